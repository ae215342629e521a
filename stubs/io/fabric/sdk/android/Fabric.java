// Stand-in for Fabric: starting the kits does nothing here; its logger writes to the platform log.
package io.fabric.sdk.android;

import android.content.Context;

public final class Fabric
{
	private static final Logger logger = new Logger();

	public static void with(Context context, Object... kits)
	{
	}

	public static Logger getLogger()
	{
		return logger;
	}
}
