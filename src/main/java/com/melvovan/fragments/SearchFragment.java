/*
 * Search screen with three filter buttons and a result list fed from the network. The selected
 * filter sets the adapter's forced type list and puts that category's static deals, matched
 * against the current keyword, at the top; rows with negative ids are treated as those static
 * deals and swapped out on each filter change. onSearch acts only when the keyword changes: it
 * clears the list, reapplies the selected filter and fetches.
 */
package com.melvovan.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.melvovan.R;
import com.melvovan.adapters.DealAdapter;
import com.melvovan.bases.BaseFragment;
import com.melvovan.models.DealItem;
import com.melvovan.utils.AnalyticsUtils;
import com.melvovan.utils.DBUtils;
import com.melvovan.utils.RakutenConstant;
import com.melvovan.utils.connections.ApiCalls;
import com.melvovan.views.FilterButton;

import java.util.ArrayList;
import java.util.Collections;

public class SearchFragment extends BaseFragment implements View.OnClickListener, DealAdapter.OnCouponActionListener
{
	private String mKeyword = null;
	private DealAdapter mAdapter;
	public FilterButton mCouponsButton;
	public FilterButton mDealsButton;
	public FilterButton mOtherButton;
	private View mView;
	private ListView mListView;
	private ProgressBar mProgressBar;

	// retries without keyword after an empty result
	private int tryCounter = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		mView = inflater.inflate(R.layout.fragment_search, container, false);

		initUI();
		initListeners();
		setAdapter();
		// Selects the coupons filter at start; no network fetch starts here.
		onFilter(mCouponsButton);

		return mView;
	}

	private void initUI()
	{
		mCouponsButton = (FilterButton) mView.findViewById(R.id.btn_coupons);
		mDealsButton = (FilterButton) mView.findViewById(R.id.btn_deals);
		mOtherButton = (FilterButton) mView.findViewById(R.id.btn_other);
		mListView = (ListView) mView.findViewById(R.id.lv_search);
		mProgressBar = (ProgressBar) mView.findViewById(R.id.pb_loading);
	}

	private void initListeners()
	{
		mCouponsButton.setOnClickListener(this);
		mDealsButton.setOnClickListener(this);
		mOtherButton.setOnClickListener(this);
	}

	private void setAdapter()
	{
		mAdapter = new DealAdapter(getActivity());
		mAdapter.setOnCouponActionListener(this);
		mListView.setAdapter(mAdapter);
	}

	public void onFilter(View button)
	{
		mCouponsButton.setSelected(false);
		mDealsButton.setSelected(false);
		mOtherButton.setSelected(false);
		button.setSelected(true);

		ArrayList<DealItem> deals = new ArrayList<DealItem>();
		ArrayList<Integer> types = null;
		if (button == mCouponsButton)
		{
			types = RakutenConstant.COUPONS;
			deals.addAll(RakutenConstant.getStaticDeals(mKeyword, 1));
		}
		else if (button == mDealsButton)
		{
			types = RakutenConstant.DEALS;
			deals.addAll(RakutenConstant.getStaticDeals(mKeyword, 2));
		}
		else if (button == mOtherButton)
		{
			types = RakutenConstant.OTHER;
			deals.addAll(RakutenConstant.getStaticDeals(mKeyword, 3));
		}

		if (mAdapter != null)
		{
			mAdapter.setForceType(types);
			ArrayList<DealItem> adapterDeals = mAdapter.getObjects();
			ArrayList<DealItem> dealsToDelete = new ArrayList<DealItem>();
			for (DealItem deal : adapterDeals)
			{
				// Negative-id rows are gathered first and removed afterwards, so the adapter's
				// list isn't changed while it is being iterated.
				if (deal.getId() < 0)
				{
					dealsToDelete.add(deal);
				}
			}
			for (DealItem deal : dealsToDelete)
			{
				mAdapter.remove(deal);
			}

			// Reversing and then inserting each at the front keeps the original order: for A, B, C
			// the loop inserts C, then B, then A at index 0, leaving A, B, C.
			Collections.reverse(deals);
			for (DealItem deal : deals)
			{
				mAdapter.addFirst(deal);
			}

		}
	}

	public void onSearch(String keyword)
	{
		// Both null or equal strings mean the keyword is unchanged, so nothing happens.
		if ((keyword == null && mKeyword == null) || (keyword != null && mKeyword != null && keyword.equals(mKeyword)))
		{
		}
		else
		{
			mAdapter.clear();
			// Set before onFilter so the static deals are matched against the new keyword.
			mKeyword = keyword;

			// Falls back to the other button when neither coupons nor deals is selected.
			View filterButton = mCouponsButton.isSelected() ? mCouponsButton : (mDealsButton.isSelected() ? mDealsButton : mOtherButton);
			onFilter(filterButton);
			getDeals(mKeyword);
		}
	}

	public void getDeals(String keyword)
	{
		mProgressBar.setVisibility(View.VISIBLE);
		ApiCalls.GetCouponsData(getActivity(), keyword, new ApiCalls.OnGetCouponsListener()
		{
			@Override
			public void onGetCoupons(ArrayList<DealItem> coupons)
			{
				mProgressBar.setVisibility(View.GONE);
				// With tryCounter at 0, an empty reply triggers a keyword-less call (counter 1), a
				// second empty one another (counter 2); a third empty reply is added as is and
				// resets the counter to 0.
				if(coupons.size() == 0 && tryCounter < 2)
				{
					tryCounter++;
					getDeals(null);
				}
				else
				{
					tryCounter = 0;
					mAdapter.addAll(coupons);
				}
			}
		});
	}

	public void refreshData()
	{
		if (mAdapter != null)
		{
			// Fetches only when the list is empty and no request is loading; otherwise just redraws
			// the rows.
			if (mAdapter.getCount() == 0 && mProgressBar.getVisibility() != View.VISIBLE)
			{
				getDeals(mKeyword);
			}
			mAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View v)
	{
		// Only the three filter buttons register this listener, so any other id falls to the empty
		// default.
		switch (v.getId())
		{
		case R.id.btn_coupons:
		case R.id.btn_deals:
		case R.id.btn_other:
			onFilter(v);
			break;
		default:
			break;
		}
	}

	@Override
	public void onSave(final DealItem coupon)
	{
		// A stored coupon is deleted and any other is added, then the rows are redrawn.
		if (DBUtils.isContainsCoupon(coupon.getId()))
		{
			DBUtils.deleteCoupon(getActivity(), coupon);
		}
		else
		{
			DBUtils.addCoupon(getActivity(), coupon);
		}
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public String getName()
	{
		return AnalyticsUtils.SCREEN_SEARCH;
	}

}
