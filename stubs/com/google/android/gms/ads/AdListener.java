// Stand-in for Google Mobile Ads' AdListener: callbacks the stand-in ad service may call.
package com.google.android.gms.ads;

public abstract class AdListener
{
	public void onAdClosed()
	{
	}

	public void onAdFailedToLoad(int errorCode)
	{
	}
}
