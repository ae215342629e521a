/*
 * Owns one interstitial ad and one native ad loader for an activity. The constructor initializes
 * the Mobile Ads SDK once per process and creates the interstitial and a NativeAdLoader;
 * loadInterstitialAd then requests an ad, and the close listener requests the next one.
 * onPageViewed counts page views in a static counter and tries a show on every showEveryNth view,
 * and AdRefreshTask can trigger the same show from a timer. A successful show resets the count and
 * cancels the timers.
 */
package com.jalrovio.drikastrolib.ads;

import android.app.Activity;
import android.view.View;

import com.jalrovio.diwali.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.util.Timer;
import java.util.TimerTask;

public final class InterstitialAdManager
{
	// ------------------------------------------------------------------------
	//  Public Data
	// ------------------------------------------------------------------------

	public static int  nativeAdInterval = 3;

	public static int  sessionHours      = 24;
	public static int  firstNativeAdPosition = 2;
	/**
	 * Used as a modulus in onPageViewed, so it must not be zero.
	 */
	public static int  showEveryNth      = 10;
	public static int  interstitialDelayMs = 30000;

	// ------------------------------------------------------------------------
	//  Private Data
	// ------------------------------------------------------------------------

	private static boolean initialized = false;
	/**
	 * Static, so the count is shared by all managers and survives activity re-creation within the
	 * process.
	 */
	protected static int   pageViewCount = 0;

	/**
	 * Package-private so that AdRefreshTask can post to this activity's UI thread.
	 */
	Activity                activity;
	private InterstitialAd  interstitialAd;

	/**
	 * Set and scheduled outside this class; cancelTimers stops and clears both fields.
	 */
	public Timer            refreshTimer;
	public TimerTask        refreshTask;
	// native
	public NativeAdLoader   nativeAdLoader;

	// ------------------------------------------------------------------------
	//  initializeAdMob
	// ------------------------------------------------------------------------

	private static void initializeAdMob(Activity activity)
	{
		// The static flag makes every later manager skip SDK initialization after the first one.
		if (!initialized)
		{
			String applicationId = activity.getString(R.string.deepavali_app_id);

			MobileAds.initialize(activity, applicationId);

			initialized = true;
		}
	}

	// ------------------------------------------------------------------------
	//  CTOR
	// ------------------------------------------------------------------------

	public InterstitialAdManager(Activity owner)
	{
		initializeAdMob(owner);

		activity = owner;
		// The constructor requests no ad; until loadInterstitialAd is called, isLoaded stays false
		// and showInterstitial does nothing.
		interstitialAd = new InterstitialAd(activity);
		interstitialAd.setAdUnitId(activity.getString(R.string.interstitial_ad_unit_id));
		// Reloading on close keeps an ad ready for the next show without the caller having to ask.
		interstitialAd.setAdListener(new AdListener()
		{
			@Override
			public void onAdClosed()
			{
				// Load next interstitial.
				loadInterstitialAd();
			}
		});

		nativeAdLoader = new NativeAdLoader(activity);
	}

	// ------------------------------------------------------------------------
	//  showInterstitial
	// ------------------------------------------------------------------------

	/**
	 * Shows the interstitial ad if one is loaded, then resets the page
	 * count and cancels the timers.
	 */
	final void showInterstitial()
	{
		// When no ad is loaded nothing changes: the count is not reset and the timers keep
		// running.
		if (interstitialAd != null && interstitialAd.isLoaded())
		{
			pageViewCount = 0;
			interstitialAd.show();
			cancelTimers();
		}
	}

	// ------------------------------------------------------------------------
	//  onPageViewed
	// ------------------------------------------------------------------------

	public final void onPageViewed()
	{
		pageViewCount++;
		// Example with showEveryNth at 10: views 1 to 9 do nothing and view 10 tries a show; if no
		// ad is loaded, the count goes on to 11 and the next attempt comes at view 20.
		if (pageViewCount % showEveryNth == 0)
			showInterstitial();
	}

	// ------------------------------------------------------------------------
	//  showNativeAd
	// ------------------------------------------------------------------------

	/**
	 * Load a native ad with the given layout into the specified container.
	 */
	public final void showNativeAd(View adPlaceholderView, int layoutId)
	{
		// Video ads in these native slots are not asked to start muted.
		nativeAdLoader.loadAdIntoView(adPlaceholderView, layoutId, false);
	}

	// ------------------------------------------------------------------------
	//  loadInterstitialAd
	// ------------------------------------------------------------------------

	public final void loadInterstitialAd()
	{
		AdRequest adRequest = AdRequestFactory.buildAdRequest();
		interstitialAd.loadAd(adRequest);
	}

	// ------------------------------------------------------------------------
	//  cancelTimers
	// ------------------------------------------------------------------------
	/**
	 * Timers can never be used again and must be re-created.
	 */
	public final void cancelTimers()
	{
		// The null checks let this be called repeatedly or before any timer exists, and clearing
		// the fields lets callers tell that new ones are needed.
		if (refreshTimer != null)
		{
			refreshTimer.cancel();
			refreshTimer = null;
		}
		if (refreshTask != null)
		{
			refreshTask.cancel();
			refreshTask = null;
		}
	}
}
