// Stand-in for Google Play services' ObjectWrapper (obfuscated com.google.android.gms.b.b_2): wraps an object.
package com.google.android.gms.b;

public final class b_2
{
	private final Object object;

	private b_2(Object object)
	{
		this.object = object;
	}

	/** wraps the object */
	public static b_2 a(Object object)
	{
		return new b_2(object);
	}
}
