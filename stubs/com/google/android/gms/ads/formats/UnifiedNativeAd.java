// Stand-in for Google Mobile Ads' UnifiedNativeAd: a plain ad with a headline and a call to action, other parts absent.
package com.google.android.gms.ads.formats;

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

	public String getHeadline()
	{
		return headline;
	}

	/**
	 * Body, icon, advertiser, rating, store and price always give null here; real ads return
	 * served assets.
	 */
	public String getBody()
	{
		return null;
	}

	public NativeAd.Image getIcon()
	{
		return null;
	}

	public String getCallToAction()
	{
		return callToAction;
	}

	public String getAdvertiser()
	{
		return null;
	}

	public Double getStarRating()
	{
		return null;
	}

	public String getStore()
	{
		return null;
	}

	public String getPrice()
	{
		return null;
	}

	public VideoController getVideoController()
	{
		return videoController;
	}

	public interface OnUnifiedNativeAdLoadedListener
	{
		void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
	}
}
