package com.melvovan.bases;

import android.app.Application;
import android.os.Handler;

import com.melvovan.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class BaseApplication extends Application
{
	private final static int DELAY = 20 * 1000;
	private InterstitialAd mInterstitialAd;
	private Handler mHandler = new Handler();
	/**
	 * Polls every DELAY ms (20 * 1000 = 20000 ms) while no activity is resumed; once one is, shows
	 * a loaded ad or starts a load if none is pending, and polls on while one is loading.
	 */
	private Runnable mRunnable = new Runnable()
	{
		@Override
		public void run()
		{
			if (!BaseActivity.isAppRunning) {
				mHandler.postDelayed(mRunnable, DELAY);
			} else if (mInterstitialAd.isLoaded()) {
				mInterstitialAd.show();
			} else if (!mInterstitialAd.isLoading()) {
				requestNewInterstitial();
			} else {
				mHandler.postDelayed(mRunnable, DELAY);
			}
		}
	};

	@Override
	public void onCreate()
	{
		super.onCreate();

		startInterstitial();
	}

	private void requestNewInterstitial()
	{
		AdRequest adRequest = new AdRequest.Builder().addTestDevice(getString(R.string.google_test_device)).build();

		mInterstitialAd.loadAd(adRequest);

		// Each load also schedules the next poll.
		mHandler.postDelayed(mRunnable, DELAY);
	}

	public void startInterstitial()
	{
		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId(getString(R.string.google_interstitial_id));
		mInterstitialAd.setAdListener(new AdListener()
		{
			@Override
			public void onAdClosed()
			{
				// Closing an ad starts loading the next one.
				requestNewInterstitial();
			}
		});

		requestNewInterstitial();
	}

	public void stopInterstitial()
	{
		mHandler.removeCallbacks(mRunnable);
	}

}
