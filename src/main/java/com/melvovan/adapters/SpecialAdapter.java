/*
 * Lets a list show SpecialItem rows. A row view is inflated only when the list has none to
 * recycle, and each call sets the text again, so a recycled row never keeps the previous offer's
 * text.
 */
package com.melvovan.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melvovan.R;
import com.melvovan.bases.MyBaseAdapter;
import com.melvovan.models.SpecialItem;

/**
 * Rows of the Special tab, each showing its offer's text.
 */
public class SpecialAdapter extends MyBaseAdapter {

    public SpecialAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_special, parent, false);
        }

        // The cast throws ClassCastException if the adapter holds anything other than a
        // SpecialItem.
        SpecialItem special = (SpecialItem) getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_special)).setText(special.getText());

        return convertView;
    }
}
