// Stand-in for Google Mobile Ads' UnifiedNativeAd: a plain ad with a headline and a call to action, other parts absent.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.VideoController;

public class UnifiedNativeAd
{
	private final String headline;
	private final String callToAction;
	private final VideoController videoController = new VideoController();

	public UnifiedNativeAd(String headline, String callToAction)
	{
		this.headline = headline;
		this.callToAction = callToAction;
	}

	/** headline */
	public String a()
	{
		return headline;
	}

	/** body */
	public String c()
	{
		return null;
	}

	/** icon */
	public Image d()
	{
		return null;
	}

	/** call to action */
	public String e()
	{
		return callToAction;
	}

	/** advertiser */
	public String f()
	{
		return null;
	}

	/** star rating */
	public Double g()
	{
		return null;
	}

	/** store */
	public String h()
	{
		return null;
	}

	/** price */
	public String i()
	{
		return null;
	}

	/** video controller */
	public VideoController j()
	{
		return videoController;
	}

	public abstract static class Image
	{
		/** the drawable */
		public abstract Drawable a();
	}

	public interface OnUnifiedNativeAdLoadedListener
	{
		void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
	}
}
