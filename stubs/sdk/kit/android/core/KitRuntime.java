// Stand-in for Fabric's runtime (Fabric.getLogger()): a logger writing to the platform log.
package sdk.kit.android.core;

import android.util.Log;

public final class KitRuntime
{
	private static final Logger logger = new Logger();

	public static Logger getLogger()
	{
		return logger;
	}

	public static final class Logger
	{
		public void log(String tag, String message)
		{
			Log.d(tag, message);
		}
	}
}
