// Stand-in for Google Mobile Ads' internal client singleton (obfuscated aqk).
package com.google.android.gms.internal.ads;

public final class aqk
{
	private static final aqk instance = new aqk();

	public static aqk b()
	{
		return instance;
	}
}
