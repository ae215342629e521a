// Stand-in for Google Analytics' Tracker (obfuscated h): keeps the hits it is sent.
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class h
{
	/** advertising id collection */
	public boolean a;

	public boolean exceptionReporting;
	public boolean autoActivityTracking;

	public final Map<String, String> params = new HashMap<String, String>();
	public final List<Map<String, String>> hits = new ArrayList<Map<String, String>>();

	/** exception reporting */
	public void a(boolean enabled)
	{
		exceptionReporting = enabled;
	}

	/** auto activity tracking */
	public void b(boolean enabled)
	{
		autoActivityTracking = enabled;
	}

	/** sets a parameter sent with every later hit */
	public void a(String key, String value)
	{
		params.put(key, value);
	}

	/** sends a hit */
	public void a(Map<String, String> hit)
	{
		Map<String, String> sent = new HashMap<String, String>(params);
		sent.putAll(hit);
		hits.add(sent);
	}
}
