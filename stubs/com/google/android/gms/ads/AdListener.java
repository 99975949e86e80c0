// Stand-in for Google Play services' AdListener, which is not served here: the callbacks an ad
// makes, empty until overridden.
package com.google.android.gms.ads;

public class AdListener
{
	public void onAdClosed()
	{
	}
}
