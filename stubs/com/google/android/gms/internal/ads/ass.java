// Stand-in for Google Mobile Ads' internal MobileAdsSettingManager (obfuscated ass): the settings singleton, doing nothing.
package com.google.android.gms.internal.ads;

import android.content.Context;

public final class ass
{
	/** the lock */
	public static final Object a = new Object();

	private static final ass instance = new ass();

	/** the ad manager, set once */
	public art b;

	public static ass a()
	{
		return instance;
	}

	/** called once the ad manager is initialized */
	public void a(Context context)
	{
	}
}
