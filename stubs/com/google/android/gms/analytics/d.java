// Stand-in for Google Analytics' GoogleAnalytics (obfuscated d): the instance that hands out trackers.
package com.google.android.gms.analytics;

import android.content.Context;

public final class d
{
	private static d instance;

	/** the analytics service */
	public final Service e = new Service();

	public static synchronized d a(Context context)
	{
		if (instance == null)
			instance = new d();
		return instance;
	}

	/** a new tracker */
	public h c()
	{
		return new h();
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
