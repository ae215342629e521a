// Stand-in for Google Analytics' GoogleAnalytics: the instance that hands out trackers.
package com.google.android.gms.analytics;

import android.content.Context;

public final class GoogleAnalytics
{
	private static GoogleAnalytics instance;

	public static synchronized GoogleAnalytics getInstance(Context context)
	{
		if (instance == null)
			instance = new GoogleAnalytics();
		return instance;
	}

	/**
	 * Takes no tracking ID, unlike Google Analytics, whose newTracker needs one.
	 */
	public Tracker newTracker()
	{
		return new Tracker();
	}

	/** sends the hits stored on the device: nothing is stored here */
	public void dispatchLocalHits()
	{
	}
}
