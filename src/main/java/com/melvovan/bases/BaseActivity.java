/*
 * Base for activities: locks portrait orientation, keeps the soft keyboard hidden, and tracks
 * whether an activity is in the foreground in a static flag.
 */
package com.melvovan.bases;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.WindowManager;

public class BaseActivity extends Activity
{
	/**
	 * True from onResume until the next onPause of any subclass; the ad timer in BaseApplication
	 * polls it.
	 */
	static public boolean isAppRunning;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		super.onCreate(savedInstanceState);
	}

	@Override
	public void onPause()
	{
		isAppRunning = false;
		super.onPause();
	}

	@Override
	public void onResume()
	{
		super.onResume();
		isAppRunning = true;
	}
}
