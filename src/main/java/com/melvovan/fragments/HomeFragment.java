/*
 * Home screen that fetches coupons with no keyword when its view is built, shows a spinner until
 * the reply arrives, and appends the result to the list. A save action from a row toggles that
 * coupon in the local store and redraws the rows.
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
import com.melvovan.utils.connections.ApiCalls;

import java.util.ArrayList;

public class HomeFragment extends BaseFragment implements DealAdapter.OnCouponActionListener
{
	private DealAdapter mAdapter;

	private View mView;
	private ListView mListView;
	private ProgressBar mProgressBar;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		mView = inflater.inflate(R.layout.fragment_home, container, false);

		initUI();
		setAdapter();
		// Must come after setAdapter, since the reply handler adds to mAdapter.
		getDeals(null);

		return mView;
	}

	private void initUI()
	{
		mListView = (ListView) mView.findViewById(R.id.lv_home);
		mProgressBar = (ProgressBar) mView.findViewById(R.id.pb_loading);
	}

	private void setAdapter()
	{
		mAdapter = new DealAdapter(getActivity());
		mAdapter.setOnCouponActionListener(this);
		mListView.setAdapter(mAdapter);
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
				// Appends rather than replaces, so a second call adds its results after the
				// existing rows.
				mAdapter.addAll(coupons);
			}
		});
	}

	@Override
	public void onSave(final DealItem coupon)
	{
		// isContainsCoupon decides the direction: a stored coupon is deleted and any other is
		// added.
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
		return AnalyticsUtils.SCREEN_HOME;
	}

}
