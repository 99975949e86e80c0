// Stand-in for Google Play services' GoogleAnalytics, which is not served here: hands out trackers
// that log their hits instead of sending them.
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics
{
	private final Context mContext;

	private GoogleAnalytics(Context context)
	{
		mContext = context;
	}

	public static GoogleAnalytics getInstance(Context context)
	{
		return new GoogleAnalytics(context.getApplicationContext());
	}

	public Tracker newTracker(int configResId)
	{
		return new Tracker(mContext.getString(configResId));
	}
}
