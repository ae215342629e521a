// Stand-in for Google Mobile Ads' internal logger (obfuscated nq).
package com.google.android.gms.internal.ads;

import android.util.Log;

public final class nq
{
	/** logs an error */
	public static void c(String message, Throwable error)
	{
		Log.e("Ads", message, error);
	}
}
