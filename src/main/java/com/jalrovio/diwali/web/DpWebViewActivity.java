/*
 * Shows one web page in a WebView inside the app's ad-bearing activity. onCreate sets the toolbar
 * title from the intent's view id, finds the WebView and URL resolver, then feeds getPageUrl into
 * loadUrl; onNewIntent repeats that last step with the new intent. getPageUrl reads two intent
 * flags to decide whether the URL is used as given, shown with a progress bar, or resolved and
 * prefixed with the site address. Back presses walk the page history first, and onPause and
 * onResume switch JavaScript and audio focus off and on while the activity is hidden.
 */
package com.jalrovio.diwali.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.jalrovio.diwali.R;
import com.jalrovio.diwali.main.BaseActivity;
import com.jalrovio.diwali.anchor.AnchorUtils;
import com.jalrovio.drikastrolib.url.AnalyticsUrlBuilder;
import com.google.android.gms.analytics.HitBuilders;

public class DpWebViewActivity
	extends BaseActivity
{
	// ------------------------------------------------------------------------
	//  Private Data
	// ------------------------------------------------------------------------

	private WebView  webView;
	/**
	 * Set in onCreate before the first getPageUrl call, which needs it for site-relative paths.
	 */
	private AnalyticsUrlBuilder  urlResolver;

	/**
	 * Assigned only for external URLs; the chrome client callback reads it as loading progresses.
	 */
	ProgressBar progressBar;

	/**
	 * The same listener instance must be passed to requestAudioFocus in onPause and to
	 * abandonAudioFocus in onResume so that the release matches the request.
	 */
	private final AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
		@Override
		public void onAudioFocusChange (int focusChange)
		{
		}
	};

	// ------------------------------------------------------------------------
	//  loadUrl
	// ------------------------------------------------------------------------

	@SuppressLint("SetJavaScriptEnabled")
	private void loadUrl(String url) {
		// A new client is installed on every call, so links clicked in the page keep loading
		// inside this WebView.
		webView.setWebViewClient(new LinkWebViewClient());
		webView.getSettings().setLoadWithOverviewMode(true);
		// Wide viewport together with overview mode lays pages out at their declared width and
		// zooms out to fit the screen.
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.loadUrl(url);
	}

	// ------------------------------------------------------------------------
	//  getPageUrl
	// ------------------------------------------------------------------------

	private String getPageUrl()
	{
		// Stays null when the intent has no extras; getString also yields null if the URL key is
		// absent.
		String  webPageUrl = null;
		Bundle  bundle = getIntent().getExtras();

		if (bundle != null)
		{
			// Missing flags read as false, so an intent carrying only a URL takes the
			// resolve-and-prefix branch.
			boolean  externalUrl = bundle.getBoolean("kDpExternalUrlFlag");
			boolean  localUrl    = bundle.getBoolean("kDpAppLocalUrlFlag");

			webPageUrl = bundle.getString("kDpWebPageURL");

			// Local URLs skip both branches and are loaded exactly as passed.
			if (!localUrl)
			{
				if (externalUrl)
				{
					// loader bar for external url
					progressBar = findViewById(R.id.progress_bar);
					progressBar.setVisibility(View.VISIBLE);
					progressBar.setMax(100);
					progressBar.setScaleY(0.7f);

					// The chrome client is set here, so getPageUrl must run after webView is
					// assigned in onCreate.
					webView.setWebChromeClient(new WebChromeClient()
					{
						@Override
						public void onProgressChanged(WebView view, int progress)
						{
                            progressBar.setProgress(progress);
                            // At 100 percent the bar is hidden; a later external load through
                            // onNewIntent makes it visible again in this branch.
                            if (progress >= 100)
                                progressBar.setVisibility(View.GONE);

                            super.onProgressChanged(view, progress);
                        }
					});

					progressBar.setProgress(0);
				}
				else
				{
					// resolve the page path and prefix the site address
					webPageUrl = urlResolver.addUtmParams(webPageUrl);
					webPageUrl = "https://www.almanac.example" + webPageUrl;
				}
			}
		}

		return (webPageUrl);
	}

	// ------------------------------------------------------------------------
	//  loadNativeAd
	// ------------------------------------------------------------------------

	@Override
	public void loadNativeAd(View container)
	{
		// Native ads on this screen use the alternate unified layout.
		adHelper.showNativeAd(container, R.layout.content_unified_native_adview_alternate);
	}

	// ------------------------------------------------------------------------
	//  onCreate
	// ------------------------------------------------------------------------

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_webview_page);
		loadPlaceholderAds();

		Bundle  bundle = getIntent().getExtras();

		// activity title

		String  webTitle = getString(R.string.app_name);

		if (bundle != null)
		{
			// Without a view id, the home anchor's title is looked up.
			int viewId = bundle.getInt("kDpViewId", R.id.kViewAnchorHome);

			webTitle = AnchorUtils.getAnchorTitle(this, viewId);

			// An empty anchor title falls back to the app name so the toolbar is never blank.
			if (webTitle.isEmpty())
				webTitle = getString(R.string.app_name);
		}

		setToolbarTitle(webTitle);

		// webview

		webView = findViewById(R.id.webview_site_page);
		webView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
		webView.setBackgroundResource(R.drawable.background_webview);

		// Must be set before getPageUrl below, which uses it for site-relative paths.
		urlResolver = AnalyticsUrlBuilder.getInstance(getApplicationContext());
		loadUrl(getPageUrl());
	}

	// ------------------------------------------------------------------------
	//  onKeyDown
	// ------------------------------------------------------------------------

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Check if the key event was the Back button and if there's history
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			// Consumes the back key; only once the page history is empty does the activity handle
			// it and close.
			webView.goBack();
			return true;
		}

		// If it wasn't the Back key or there's no web page history, bubble up
		// to the default system behavior
		return super.onKeyDown(keyCode, event);
	}

	// ------------------------------------------------------------------------
	//  onNewIntent
	// ------------------------------------------------------------------------

	@Override
	public void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);

		// Without setIntent, getPageUrl would keep reading the extras of the intent that first
		// started the activity.
		setIntent(intent);

		loadUrl(getPageUrl());
	}

	// ------------------------------------------------------------------------
	//  onPause
	// ------------------------------------------------------------------------

	@Override
	public void onPause()
	{
		super.onPause();
		try
		{
			// Turning JavaScript off while hidden stops page scripts from running in the
			// background.
			webView.getSettings().setJavaScriptEnabled(false);
			// request transient audio focus to pause media playing in the page
			AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
			am.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
		}
		catch (Exception e)
		{
			Log.e("exception", "onPause", e);
		}
	}

	// ------------------------------------------------------------------------
	//  onResume
	// ------------------------------------------------------------------------

	@Override
	public void onResume()
	{
		try
		{
			webView.getSettings().setJavaScriptEnabled(true);
			// give back the audio focus taken in onPause
			((AudioManager) getSystemService(Context.AUDIO_SERVICE)).abandonAudioFocus(audioFocusListener);
		}
		catch (Exception e)
		{
			Log.e("exception", "onResume", e);
		}
		finally
		{
			// Runs after the try block whatever happens in it, since the platform requires
			// super.onResume to be called.
			super.onResume();
		}

		// The screen name must be set on the tracker before the hit is built, so that the screen
		// view is reported under the web view name.
		tracker.set("&cd", getString(R.string.analytics_screen_web_view));
		tracker.send(new HitBuilders.ScreenViewBuilder().build());
	}

}
