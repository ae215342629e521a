// Stand-in for Google Mobile Ads' internal settings-manager creator (obfuscated aqf): hands out a do-nothing manager.
package com.google.android.gms.internal.ads;

import android.content.Context;

public final class aqf
{
	public aqf(aqk client, Context context)
	{
	}

	/** creates the manager */
	public Object a(Context context, boolean remote)
	{
		return new art();
	}
}
