// Stand-in for Google Mobile Ads' InterstitialAd: it never becomes loaded, so it is never shown.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd
{
	public final Impl a = new Impl();

	public InterstitialAd(Context context)
	{
	}

	public void setAdUnitId(String adUnitId)
	{
	}

	public void setAdListener(AdListener listener)
	{
	}

	public void loadAd(AdRequest request)
	{
	}

	public static final class Impl
	{
		/** whether an ad is loaded */
		public boolean a()
		{
			return false;
		}

		/** shows the ad */
		public void c()
		{
		}
	}
}
