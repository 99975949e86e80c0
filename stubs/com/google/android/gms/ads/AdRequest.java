// Stand-in for Google Play services' AdRequest, which is not served here: a plain request built by
// its Builder, holding the test devices it names.
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

public class AdRequest
{
	private final List<String> mTestDevices;

	private AdRequest(List<String> testDevices)
	{
		mTestDevices = testDevices;
	}

	@Override
	public String toString()
	{
		return "AdRequest(test devices " + mTestDevices + ")";
	}

	public static class Builder
	{
		private final List<String> mTestDevices = new ArrayList<String>();

		public Builder addTestDevice(String deviceId)
		{
			mTestDevices.add(deviceId);
			return this;
		}

		public AdRequest build()
		{
			return new AdRequest(new ArrayList<String>(mTestDevices));
		}
	}
}
