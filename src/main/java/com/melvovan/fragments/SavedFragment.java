/*
 * Lists the coupons kept in the local store, read synchronously when the view is built, and shows
 * an empty-state text when there are none. A save action on a row removes it from both the store
 * and the list. refreshData reloads by clearing the adapter and refilling it from the store.
 */
package com.melvovan.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.melvovan.R;
import com.melvovan.adapters.DealAdapter;
import com.melvovan.bases.BaseFragment;
import com.melvovan.models.DealItem;
import com.melvovan.utils.AnalyticsUtils;
import com.melvovan.utils.DBUtils;

import java.util.ArrayList;

public class SavedFragment extends BaseFragment implements DealAdapter.OnCouponActionListener
{
	private DealAdapter mAdapter;
	private View mView;
	private ListView mListView;
	private TextView mEmptyTextView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		mView = inflater.inflate(R.layout.fragment_saved, container, false);

		initUI();
		initListeners();
		setAdapter();
		getDeals();

		return mView;
	}

	private void initUI()
	{
		mListView = (ListView) mView.findViewById(R.id.lv_saved);
		mEmptyTextView = (TextView) mView.findViewById(R.id.tv_empty);
	}

	private void initListeners()
	{

	}

	private void setAdapter()
	{
		mAdapter = new DealAdapter(getActivity());
		mAdapter.setOnCouponActionListener(this);
		mListView.setAdapter(mAdapter);
	}

	private void getDeals()
	{
		ArrayList<DealItem> items = DBUtils.getCoupons();
		mAdapter.addAll(items);
		checkForEmpty();
	}

	public void refreshData()
	{
		// Does nothing before onCreateView has built the adapter.
		if (mAdapter != null)
		{
			// Clearing first keeps the reload from appending duplicates.
			mAdapter.clear();
			getDeals();
		}
	}

	private void checkForEmpty()
	{
		if (mAdapter != null)
		{
			// Needs the adapter updated first, since it reads the current count.
			mEmptyTextView.setVisibility(mAdapter.getCount() == 0 ? View.VISIBLE : View.GONE);
		}
	}

	@Override
	public void onSave(final DealItem coupon)
	{
		// Deletes without checking, since every row here came from the store.
		DBUtils.deleteCoupon(getActivity(), coupon);
		mAdapter.remove(coupon);
		checkForEmpty();
	}

	@Override
	public String getName()
	{
		return AnalyticsUtils.SCREEN_SAVED;
	}

}
