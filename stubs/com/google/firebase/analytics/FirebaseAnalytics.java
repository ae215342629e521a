// Stand-in for Firebase Analytics: keeps the user properties and the current screen it is given.
package com.google.firebase.analytics;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class FirebaseAnalytics
{
	private static FirebaseAnalytics instance;

	public final Map<String, String> userProperties = new HashMap<String, String>();
	public String currentScreen;

	public static synchronized FirebaseAnalytics getInstance(Context context)
	{
		if (instance == null)
			instance = new FirebaseAnalytics();
		return instance;
	}

	public void setUserProperty(String name, String value)
	{
		userProperties.put(name, value);
	}

	public void setCurrentScreen(Activity activity, String screenName, String screenClassOverride)
	{
		currentScreen = screenName;
	}
}
