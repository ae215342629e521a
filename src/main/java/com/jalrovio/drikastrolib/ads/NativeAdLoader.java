/*
 * Requests unified native ads and shows them in placeholder containers. loadAdIntoView builds an
 * AdLoader for the native ad unit and can ask for muted video. On success it inflates the caller's
 * layout, fills it with populateAdView and swaps it into the container; a failure leaves the
 * container as it was. populateAdView, shared with MediaNativeAdListener, binds each asset view,
 * fills it from the ad and registers the ad with the view last. The activity field supplies
 * resources and the layout inflater for both paths.
 */
package com.jalrovio.drikastrolib.ads;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.jalrovio.diwali.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

/** loads unified native ads into a FrameLayout container */
public final class NativeAdLoader
{
	// ------------------------------------------------------------------------
	//  Public Data
	// ------------------------------------------------------------------------

	public Activity activity;

	// ------------------------------------------------------------------------
	//  CTOR
	// ------------------------------------------------------------------------

	public NativeAdLoader(Activity owner)
	{
		activity = owner;
	}

	// ------------------------------------------------------------------------
	//  populate ad view
	// ------------------------------------------------------------------------

	/** wires the ad asset views of the given ad view and fills them from the ad */
	static void populateAdView(NativeAdLoader loader, UnifiedNativeAd unifiedNativeAd, UnifiedNativeAdView adView)
	{
		// The media view is optional, so layouts without one still work.
		MediaView mediaView = adView.findViewById(R.id.ad_media);

		if (mediaView != null)
			adView.setMediaView(mediaView);

		// Every populated ad gets its own lifecycle listener tied to this loader.
		unifiedNativeAd.getVideoController().setVideoLifecycleCallbacks(new VideoLifecycleListener(loader));

		// These lookups return null for views a layout lacks; the code below needs the headline,
		// call-to-action, icon, price, stars, store and advertiser views to exist.
		adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
		adView.setBodyView(adView.findViewById(R.id.ad_body));
		adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
		adView.setIconView(adView.findViewById(R.id.ad_app_icon));
		adView.setPriceView(adView.findViewById(R.id.ad_price));
		adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
		adView.setStoreView(adView.findViewById(R.id.ad_store));
		adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

		// some assets are guaranteed; others may be null!

		((TextView) adView.getHeadlineView()).setText(unifiedNativeAd.getHeadline());
		((Button) adView.getCallToActionView()).setText(unifiedNativeAd.getCallToAction());

		// Only the body view is checked for presence, so a layout may leave it out.
		if (adView.findViewById(R.id.ad_body) != null)
		{
			if (unifiedNativeAd.getBody() == null)
			{
				// INVISIBLE keeps the view's space, so the layout does not shift when an optional
				// asset is missing.
				adView.getBodyView().setVisibility(View.INVISIBLE);
			}
			else
			{
				((TextView) adView.getBodyView()).setText(unifiedNativeAd.getBody());
				adView.getBodyView().setVisibility(View.VISIBLE);
			}
		}

		if (unifiedNativeAd.getIcon() == null)
		{
			// Unlike the other optional assets, a missing icon collapses its space with GONE.
			adView.getIconView().setVisibility(View.GONE);
		}
		else
		{
			((ImageView) adView.getIconView()).setImageDrawable(unifiedNativeAd.getIcon().getDrawable());
			adView.getIconView().setVisibility(View.VISIBLE);
		}

		if (unifiedNativeAd.getPrice() == null)
		{
			adView.getPriceView().setVisibility(View.INVISIBLE);
		}
		else
		{
			adView.getPriceView().setVisibility(View.VISIBLE);
			((TextView) adView.getPriceView()).setText(unifiedNativeAd.getPrice());
		}

		if (unifiedNativeAd.getStore() == null)
		{
			adView.getStoreView().setVisibility(View.INVISIBLE);
		}
		else
		{
			adView.getStoreView().setVisibility(View.VISIBLE);
			((TextView) adView.getStoreView()).setText(unifiedNativeAd.getStore());
		}

		// The rating arrives as a Double and is narrowed to float for the RatingBar.
		if (unifiedNativeAd.getStarRating() == null)
		{
			adView.getStarRatingView().setVisibility(View.INVISIBLE);
		}
		else
		{
			((RatingBar) adView.getStarRatingView()).setRating(unifiedNativeAd.getStarRating().floatValue());
			adView.getStarRatingView().setVisibility(View.VISIBLE);
		}

		if (unifiedNativeAd.getAdvertiser() == null)
		{
			adView.getAdvertiserView().setVisibility(View.INVISIBLE);
		}
		else
		{
			((TextView) adView.getAdvertiserView()).setText(unifiedNativeAd.getAdvertiser());
			adView.getAdvertiserView().setVisibility(View.VISIBLE);
		}

		// The ad is registered last, after all asset views are set and filled, so the SDK sees the
		// complete view.
		adView.setNativeAd(unifiedNativeAd);
	}

	// ------------------------------------------------------------------------
	//  loadAdIntoView
	// ------------------------------------------------------------------------

	/**
     * Loads a native ad into the provided ad placeholder view
     * @param container          the ad placeholder view, a FrameLayout
     * @param nativeAdLayoutId   the layout resource of the unified native ad view
     * @param startMuted         whether to ask that video ads start muted
     */
	public final void loadAdIntoView(final View container, final int nativeAdLayoutId, boolean startMuted)
	{
		// A new loader and request are built on every call; nothing is reused between loads.
		String adUnitId = activity.getString(R.string.native_advanced_ad_unit_id);
		AdLoader.Builder builder = new AdLoader.Builder(activity, adUnitId);

		builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener()
		{
			@Override
			public final void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd)
			{
				 // Runs when the ad arrives, after this method has returned, so the container and
				 // layout id are captured as final; the layout root must be a UnifiedNativeAdView.
				 UnifiedNativeAdView adView =
				 (UnifiedNativeAdView) activity.getLayoutInflater()
						 			   .inflate(nativeAdLayoutId, null);

				// Filling happens before the old children are removed, so a previous ad stays
				// visible until the new one is ready; the container must be a FrameLayout.
				populateAdView(NativeAdLoader.this, unifiedNativeAd, adView);

				((FrameLayout) container).removeAllViews();
				((FrameLayout) container).addView(adView);
			}
		});

		// When false, no native ad options are set and the SDK's default video behavior applies.
		if (startMuted)
		{
			VideoOptions.Builder videoOptionsBuilder = new VideoOptions.Builder();
			videoOptionsBuilder.setStartMuted(true);
			VideoOptions videoOptions = videoOptionsBuilder.build();

			NativeAdOptions.Builder adOptionsBuilder = new NativeAdOptions.Builder();
			adOptionsBuilder.setVideoOptions(videoOptions);

			builder.withNativeAdOptions(adOptionsBuilder.build());
		}

		// On failure nothing is removed, so the container keeps its placeholder or a previously
		// shown ad.
		AdListener adLoaderListener = new AdListener()
		{
			@Override
			public final void onAdFailedToLoad(int errorCode)
			{
				// failures are ignored
			}
		};

		AdLoader adLoader = builder.withAdListener(adLoaderListener).build();

		// Uses the shared request with the test devices from AdRequestFactory.
		AdRequest adRequest = AdRequestFactory.buildAdRequest();
		adLoader.loadAd(adRequest);
	}
}
