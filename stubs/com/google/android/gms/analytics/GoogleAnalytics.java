// Stand-in for Google Analytics' GoogleAnalytics: the instance that hands out trackers.
package com.google.android.gms.analytics;

import android.content.Context;

public final class GoogleAnalytics
{
	private static GoogleAnalytics instance;

	/** the analytics service */
	public final Service e = new Service();

	public static synchronized GoogleAnalytics getInstance(Context context)
	{
		if (instance == null)
			instance = new GoogleAnalytics();
		return instance;
	}

	public Tracker newTracker()
	{
		return new Tracker();
	}

	public static final class Service
	{
		public Service c()
		{
			return this;
		}

		public void b()
		{
		}
	}
}
