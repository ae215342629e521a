// Stand-in for Google Mobile Ads' AdListener: callbacks the stand-in ad service may call.
package com.google.android.gms.ads;

public abstract class AdListener
{
	/** the ad was closed */
	public void a()
	{
	}

	public void onAdFailedToLoad(int errorCode)
	{
	}
}
