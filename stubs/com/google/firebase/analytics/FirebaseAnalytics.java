// Stand-in for Firebase Analytics: the calls do nothing here.
package com.google.firebase.analytics;

import android.app.Activity;
import android.content.Context;

public final class FirebaseAnalytics
{
	private static FirebaseAnalytics instance;

	public static synchronized FirebaseAnalytics getInstance(Context context)
	{
		if (instance == null)
			instance = new FirebaseAnalytics();
		return instance;
	}

	public void setUserProperty(String name, String value)
	{
	}

	/**
	 * Ignored here; the real call records the screen.
	 */
	public void setCurrentScreen(Activity activity, String screenName, String screenClassOverride)
	{
	}
}
