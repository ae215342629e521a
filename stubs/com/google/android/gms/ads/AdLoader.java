// Stand-in for Google Mobile Ads' AdLoader and its Builder: answers each request with one plain native ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

public final class AdLoader
{
	private final UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener;

	AdLoader(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener)
	{
		this.listener = listener;
	}

	/** delivers one plain ad later on the main thread, as the real service answers asynchronously */
	public void loadAd(AdRequest request)
	{
		if (listener == null)
			return;
		new Handler(Looper.getMainLooper()).post(new Runnable()
		{
			@Override public void run()
			{
				listener.onUnifiedNativeAdLoaded(new UnifiedNativeAd("Test Ad", "Open"));
			}
		});
	}

	public static final class Builder
	{
		private UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener;

		public Builder(Context context, String adUnitId)
		{
		}

		public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener)
		{
			this.listener = listener;
			return this;
		}

		public Builder withNativeAdOptions(NativeAdOptions options)
		{
			return this;
		}

		/**
		 * The listener is dropped, so no load failure is ever reported, unlike the real loader.
		 */
		public Builder withAdListener(AdListener adListener)
		{
			return this;
		}

		public AdLoader build()
		{
			return new AdLoader(listener);
		}
	}
}
