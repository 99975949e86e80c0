/*
 * Sends screen-view hits to Google Analytics through one tracker, which the class creates on first
 * use and keeps in a static field for the life of the process. The screen constants are the names
 * passed to sendScreenName.
 */
package com.melvovan.utils;

import android.app.Activity;
import android.content.Context;

import com.melvovan.R;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class AnalyticsUtils {

	public static final String SCREEN_HOME = "Home";
	public static final String SCREEN_WEB_VIEW = "WebView";
	public static final String SCREEN_SPECIAL = "Special";
	public static final String SCREEN_SAVED = "Saved";
	public static final String SCREEN_SEARCH = "Search";

	private static Tracker mTracker;

	/**
	 * Synchronized so that concurrent first calls build only one tracker; later calls return that
	 * tracker, whatever context they pass.
	 */
	private static synchronized Tracker getDefaultTracker(Context context) {
		if (mTracker == null) {
			GoogleAnalytics analytics = GoogleAnalytics.getInstance(context);
			mTracker = analytics.newTracker(context.getString(R.string.google_analytics_id));
			mTracker.enableExceptionReporting(true);
			mTracker.enableAdvertisingIdCollection(true);
			mTracker.enableAutoActivityTracking(true);
		}
		return mTracker;
	}

	// let pass activity here
	public static void sendScreenName(Activity activity, String name) {
		Tracker t = getDefaultTracker(activity);
		// Set screen name.
		t.setScreenName(name);
		// Send a screen view.
		t.send(new HitBuilders.ScreenViewBuilder().build());
	}
}
