// Stand-in for Google Play services' analytics Tracker, which is not served here: it logs each hit
// with the screen name set at the time instead of sending it.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker
{
	private final String mTrackingId;
	private String mScreenName;

	Tracker(String trackingId)
	{
		mTrackingId = trackingId;
	}

	public void enableExceptionReporting(boolean enable)
	{
	}

	public void enableAdvertisingIdCollection(boolean enable)
	{
	}

	public void enableAutoActivityTracking(boolean enable)
	{
	}

	public void setScreenName(String screenName)
	{
		mScreenName = screenName;
	}

	public void send(Map<String, String> hit)
	{
		Log.i("Tracker", mTrackingId + " " + hit + " screen " + mScreenName);
	}
}
