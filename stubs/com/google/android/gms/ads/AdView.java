// Stand-in for Google Play services' banner AdView, which is not served here: an empty view that
// the layouts hold. There is no ad server, so a load only logs the request.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class AdView extends View
{
	public AdView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public void loadAd(AdRequest request)
	{
		Log.i("AdView", "banner requested: " + request);
	}
}
