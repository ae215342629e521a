// Stand-in for Google Play services' InstantApps: the app runs installed, never as an instant app.
package com.google.android.gms.common.wrappers;

import android.content.Context;

public final class InstantApps
{
	public static boolean isInstantApp(Context context)
	{
		return false;
	}
}
