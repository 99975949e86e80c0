/*
 * Screen listing four fixed offers, each a line of text and a link, added when the adapter is set
 * up. Tapping a row opens WebViewActivity for that offer. No network or database work is done
 * here.
 */
package com.melvovan.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.melvovan.R;
import com.melvovan.activities.WebViewActivity;
import com.melvovan.adapters.SpecialAdapter;
import com.melvovan.bases.BaseFragment;
import com.melvovan.models.SpecialItem;
import com.melvovan.utils.AnalyticsUtils;

public class SpecialFragment extends BaseFragment implements AdapterView.OnItemClickListener
{
	private SpecialAdapter mAdapter;
	private View mView;
	private ListView mListView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// All content comes from the constant items added in setAdapter.
		mView = inflater.inflate(R.layout.fragment_special, container, false);

		initUI();
		initListeners();
		setAdapter();

		return mView;
	}

	private void initUI()
	{
		mListView = (ListView) mView.findViewById(R.id.lv_special);
	}

	private void initListeners()
	{
		mListView.setOnItemClickListener(this);
	}

	private void setAdapter()
	{
		mAdapter = new SpecialAdapter(getActivity());
		mListView.setAdapter(mAdapter);

		mAdapter.add(new SpecialItem("Cut up to $300 a month on your grocery bill.", "http://www.supermarket.deals.example"));
		mAdapter.add(new SpecialItem("Save up to 60% at your favorite online retailers.", "http://www.onlinestores.deals.example"));
		mAdapter.add(new SpecialItem("Save up to 50% at your favorite restaurant or fast food place.", "http://www.fastfood.deals.example"));
		mAdapter.add(new SpecialItem("Earn cash back at over 1800 stores.", "http://www.cashback.deals.example"));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// The item comes from the attached adapter, so the cast holds only while SpecialAdapter
		// holds SpecialItem objects.
		SpecialItem special = (SpecialItem) parent.getItemAtPosition(position);
		Intent intent = new Intent(getActivity(), WebViewActivity.class);
		// The title and URL extras carry the offer's text and link.
		intent.putExtra(WebViewActivity.KEY_TITLE, special.getText());
		intent.putExtra(WebViewActivity.KEY_URL, special.getLink());
		startActivity(intent);
	}

	@Override
	public String getName()
	{
		return AnalyticsUtils.SCREEN_SPECIAL;
	}

}
