/*
 * Timer task bound to one InterstitialAdManager; a show only happens if the manager has an ad
 * loaded, and a successful show cancels this task and its timer through cancelTimers.
 */
package com.jalrovio.drikastrolib.ads;

import java.util.TimerTask;

/** shows the interstitial ad on the UI thread when the timer fires */
public final class AdRefreshTask
	extends TimerTask
{
	// ------------------------------------------------------------------------
	//  CTOR
	// ------------------------------------------------------------------------

	final InterstitialAdManager  manager;

	public AdRefreshTask(InterstitialAdManager owner)
	{
		super();
		manager = owner;
	}

	// ------------------------------------------------------------------------
	//  run
	// ------------------------------------------------------------------------

	@Override public final void run()
	{
		// Timer tasks run on the timer's background thread, so the show is posted to the
		// activity's UI thread; it reads the manager's package-private activity field, which keeps
		// this class in the same package.
		manager.activity.runOnUiThread(new Runnable()
		{
			@Override public final void run()
			{
				manager.showInterstitial();
			}
		});
	}
}
