// Stand-in for Google Mobile Ads' AdRequest (obfuscated c_2) and its Builder (c_2.a_2): a plain request.
package com.google.android.gms.ads;

public final class AdRequest
{
	public static final class Builder
	{
		/** adds a test device */
		public Builder a(String deviceId)
		{
			return this;
		}

		/** builds the request */
		public AdRequest a()
		{
			return new AdRequest();
		}
	}
}
