// Stand-in for Google Mobile Ads' internal measurement setup (obfuscated bea): does nothing.
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.os.Bundle;

public final class bea
{
	public static void a(Context context, String applicationId, Bundle options)
	{
	}
}
