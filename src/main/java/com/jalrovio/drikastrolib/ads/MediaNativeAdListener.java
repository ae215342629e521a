/*
 * Load callback for native ads with media. It inflates the media layout, fills it through
 * NativeAdLoader.populateAdView, adds it to the container and only then tells the calendar adapter
 * that an ad arrived. Each listener is bound to one container and one adapter.
 */
package com.jalrovio.drikastrolib.ads;

import android.view.View;
import android.widget.FrameLayout;

import com.jalrovio.diwali.R;
import com.jalrovio.diwali.views.adapters.CalendarRecyclerAdapter;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

/** adds a loaded native ad with media to the container and notifies the adapter */
public final class MediaNativeAdListener
	implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener
{
	// ------------------------------------------------------------------------
	//  Private Data
	// ------------------------------------------------------------------------

	final NativeAdLoader          nativeAdLoader;
	final View                    container;
	final CalendarRecyclerAdapter adapter;

	// ------------------------------------------------------------------------
	//  CTOR
	// ------------------------------------------------------------------------

	public MediaNativeAdListener(NativeAdLoader nativeAdLoader, View container, CalendarRecyclerAdapter adapter)
	{
		this.nativeAdLoader = nativeAdLoader;
		this.container      = container;
		this.adapter        = adapter;
	}

	// ------------------------------------------------------------------------
	//  onUnifiedNativeAdLoaded
	// ------------------------------------------------------------------------

	@Override
	public final void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd)
	{
		// Inflated without a parent, so the layout's root must be a UnifiedNativeAdView, and it
		// takes the container's default layout params when it is added.
		UnifiedNativeAdView adView = (UnifiedNativeAdView) nativeAdLoader.activity.getLayoutInflater()
				.inflate(R.layout.content_unified_native_adview_with_media, null);

		// populateAdView is package-private, which ties this class to the ads package.
		NativeAdLoader.populateAdView(nativeAdLoader, unifiedNativeAd, adView);

		((FrameLayout) container).addView(adView);
		// The adapter is notified only after the view is attached; the container must be a
		// FrameLayout, and any views already in it are kept.
		adapter.onNativeAdLoaded();
	}
}
