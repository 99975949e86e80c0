/*
 * Binds deal items into recycled list rows that show a type icon, a name, expiry text, a code and
 * a save state, plus a hidden button row that a tap on the row slides open or shut. Expansion is
 * remembered per deal in mExpandedDeals, not per view, so a recycled row gets its own deal's
 * height back on each bind. Saving is handed to an outside listener. The shop button copies any
 * code and opens WebViewActivity with the deal's name and address. changeHeight drives both the
 * instant and the animated height changes.
 */
package com.melvovan.adapters;

import android.animation.ValueAnimator;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvovan.R;
import com.melvovan.activities.WebViewActivity;
import com.melvovan.bases.MyBaseAdapter;
import com.melvovan.models.DealItem;
import com.melvovan.utils.DBUtils;
import com.melvovan.utils.RakutenConstant;
import com.melvovan.utils.Utils;
import com.melvovan.views.FilterButton;

import java.util.ArrayList;
import java.util.Date;

public class DealAdapter extends MyBaseAdapter {

    /**
     * Receives save taps. While it is unset, the save button does nothing.
     */
    private OnCouponActionListener mOnCouponActionListener;
    /**
     * When set, this type list replaces every item's own type when the icon is chosen. When null,
     * each deal is judged by its own type.
     */
    private ArrayList<Integer> mForceType = null;
    /**
     * Holds the deals whose button row is open. Lookup and removal here rely on DealItem equality.
     */
    private ArrayList<DealItem> mExpandedDeals = new ArrayList<>();

    public interface OnCouponActionListener {
        void onSave(DealItem item);
    }

    public void setOnCouponActionListener(OnCouponActionListener listener) {
        mOnCouponActionListener = listener;
    }

    public void setForceType(ArrayList<Integer> forceType) {
        mForceType = forceType;
        notifyDataSetChanged();
    }

    public DealAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when no recycled view is passed in. Otherwise the old view is
        // rebound, so every field below must be set on each call, including the empty cases.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_coupon, null);
        }

        ImageView typeImageView = (ImageView) convertView.findViewById(R.id.iv_coupon_type);
        TextView nameTextView = (TextView) convertView.findViewById(R.id.tv_coupon_name);
        TextView expiresTextView = (TextView) convertView.findViewById(R.id.tv_expires);
        ImageButton saveButton = (ImageButton) convertView.findViewById(R.id.btn_save);
        TextView codeTextView = (TextView) convertView.findViewById(R.id.tv_coupon_code);
        FilterButton copyButton = (FilterButton) convertView.findViewById(R.id.btn_copy);
        final LinearLayout buttonsLayout = (LinearLayout) convertView.findViewById(R.id.ll_buttons);

        final DealItem deal = (DealItem) getItem(position);

        // The checks run in the order coupon, deal, other, and the first match picks the icon. A
        // type that matches none clears the image, so a recycled row does not keep an old icon.
        if (RakutenConstant.isCoupon(mForceType == null ? deal.getDealType() : mForceType)) {
            typeImageView.setImageResource(R.mipmap.ic_coupons);
        } else if (RakutenConstant.isDeal(mForceType == null ? deal.getDealType() : mForceType)) {
            typeImageView.setImageResource(R.mipmap.ic_deals);
        } else if (RakutenConstant.isOther(mForceType == null ? deal.getDealType() : mForceType)) {
            typeImageView.setImageResource(R.mipmap.ic_other);
        } else {
            typeImageView.setImageBitmap(null);
        }

        nameTextView.setText(deal.getName());

        // Without an end date the text is set to empty rather than left alone, because the view
        // may still hold another deal's expiry.
        if (deal.getEndOn() != null) {
            Date date = Utils.getDate(deal.getEndOn());
            expiresTextView.setText(Utils.calculateTime(date));
        } else {
            expiresTextView.setText("");
        }

        codeTextView.setText(deal.getCode());
        codeTextView.setBackgroundColor(ContextCompat.getColor(getContext(), deal.hasCode() ? R.color.bg_coupon_code : R.color.bg_coupon_without_code));

        // The save icon is read from the database on each bind, so it reflects the current saved
        // state whenever the list is redrawn.
        saveButton.setSelected(DBUtils.isContainsCoupon(deal.getId()));
        copyButton.setText(deal.hasCode() ? "Copy & shop" : "Shop now");

        // Duration 0 sets the height without visible animation. The open height is 45 dp converted
        // to pixels; for example, at density 2.0 it is 45 × 2.0 = 90 px.
        if (mExpandedDeals.contains(deal)) {
            changeHeight(buttonsLayout, 0, (int) (45 * getContext().getResources().getDisplayMetrics().density));
        } else {
            changeHeight(buttonsLayout, 0, 0);
        }

        // Listeners are set anew on every bind. This way they capture this position's deal and
        // replace the listeners left on a recycled view.
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnCouponActionListener != null){
                    mOnCouponActionListener.onSave(deal);
                }
            }
        });

        copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a deal that has a code copies it to the clipboard. Every deal then opens
                // its page in WebViewActivity.
                if (deal.hasCode()) {
                    ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("label", deal.getCode());
                    clipboard.setPrimaryClip(clip);
                }

                Intent intent = new Intent(getContext(), WebViewActivity.class);
                intent.putExtra(WebViewActivity.KEY_TITLE, deal.getName());
                intent.putExtra(WebViewActivity.KEY_URL, deal.getUrl());
                getContext().startActivity(intent);
            }
        });

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap toggles the row over 500 ms and updates mExpandedDeals to match, so later
                // binds restore the same state.
                if (mExpandedDeals.contains(deal)) {
                    changeHeight(buttonsLayout, 500, 0);
                    mExpandedDeals.remove(deal);
                } else {
                    changeHeight(buttonsLayout, 500, (int) (45 * getContext().getResources().getDisplayMetrics().density));
                    mExpandedDeals.add(deal);
                }
            }
        });

        return convertView;
    }

    public static void changeHeight(final View v, int duration, int toHeight) {

        // The animation starts from the current laid-out height, which is 0 for a view not yet
        // measured. For example, 0 to 90 px opens the row and 90 to 0 closes it.
        int fromHeight = v.getHeight();

        ValueAnimator valueAnimator = ValueAnimator.ofInt(fromHeight, toHeight);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame writes the animated value into the layout params and requests a
                // layout, because changing the params alone does not resize the view.
                v.getLayoutParams().height = (Integer) animation.getAnimatedValue();
                v.requestLayout();
            }
        });

        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.setDuration(duration);
        valueAnimator.start();
    }
}
