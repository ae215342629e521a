// Stand-in for Google Mobile Ads' AdRequest and its Builder: a plain request.
package com.google.android.gms.ads;

public final class AdRequest
{
	public static final class Builder
	{
		/** adds a test device */
		public Builder addTestDevice(String deviceId)
		{
			return this;
		}

		public AdRequest build()
		{
			return new AdRequest();
		}
	}
}
