// Stand-in for Google Analytics' Tracker: keeps the hits it is sent.
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Tracker
{
	private final Map<String, String> params = new HashMap<String, String>();
	public final List<Map<String, String>> hits = new ArrayList<Map<String, String>>();

	public void enableExceptionReporting(boolean enabled)
	{
	}

	public void enableAdvertisingIdCollection(boolean enabled)
	{
	}

	public void enableAutoActivityTracking(boolean enabled)
	{
	}

	/** sets a parameter sent with every later hit */
	public void set(String key, String value)
	{
		params.put(key, value);
	}

	/**
	 * Keeps hits in memory; Google Analytics dispatches them to its servers.
	 */
	public void send(Map<String, String> hit)
	{
		Map<String, String> sent = new HashMap<String, String>(params);
		sent.putAll(hit);
		hits.add(sent);
	}
}
