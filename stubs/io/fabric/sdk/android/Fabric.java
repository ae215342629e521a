// Stand-in for Fabric: starting the kits does nothing here.
package io.fabric.sdk.android;

import android.content.Context;

public final class Fabric
{
	public static void with(Context context, Object... kits)
	{
	}
}
