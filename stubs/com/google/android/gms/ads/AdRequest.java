// Stand-in for Google Mobile Ads' AdRequest and its Builder: a plain request.
package com.google.android.gms.ads;

public final class AdRequest
{
	public static final class Builder
	{
		/** adds a test device (AdRequest.Builder.addTestDevice), under the name the caller uses */
		public Builder a(String deviceId)
		{
			return this;
		}

		public AdRequest build()
		{
			return new AdRequest();
		}
	}
}
