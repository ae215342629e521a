// Stand-in for Fabric's Logger: writes to the platform log.
package io.fabric.sdk.android;

import android.util.Log;

public final class Logger
{
	public void d(String tag, String text)
	{
		Log.d(tag, text);
	}
}
