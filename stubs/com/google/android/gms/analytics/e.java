// Stand-in for Google Analytics' HitBuilders (obfuscated e): the screen-view (d) and event (a_2) hit builders.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public final class e
{
	/** screen view hit */
	public static final class d
	{
		public Map<String, String> a()
		{
			Map<String, String> hit = new HashMap<String, String>();
			hit.put("&t", "screenview");
			return hit;
		}
	}

	/** event hit */
	public static final class a_2
	{
		private final Map<String, String> hit = new HashMap<String, String>();

		/** category */
		public a_2 a(String category)
		{
			hit.put("&ec", category);
			return this;
		}

		/** action */
		public a_2 b(String action)
		{
			hit.put("&ea", action);
			return this;
		}

		public Map<String, String> a()
		{
			Map<String, String> built = new HashMap<String, String>(hit);
			built.put("&t", "event");
			return built;
		}
	}
}
