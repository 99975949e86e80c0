// Stand-in for Google Play services' InterstitialAd, which is not served here. There is no ad
// server: a load only logs the request and leaves the ad neither loaded nor loading.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd
{
	private String mAdUnitId;
	private AdListener mAdListener;

	public InterstitialAd(Context context)
	{
	}

	public void setAdUnitId(String adUnitId)
	{
		mAdUnitId = adUnitId;
	}

	public void setAdListener(AdListener listener)
	{
		mAdListener = listener;
	}

	public void loadAd(AdRequest request)
	{
		Log.i("InterstitialAd", "load " + mAdUnitId + ": " + request);
	}

	public boolean isLoaded()
	{
		return false;
	}

	public boolean isLoading()
	{
		return false;
	}

	/**
	 * Has no ad to show; the ad counts as shown and closed at once.
	 */
	public void show()
	{
		Log.i("InterstitialAd", "show " + mAdUnitId);
		if (mAdListener != null)
		{
			mAdListener.onAdClosed();
		}
	}
}
