// Stand-in for Google Mobile Ads' NativeAdOptions and its Builder.
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.VideoOptions;

public final class NativeAdOptions
{
	public static final class Builder
	{
		/** video options */
		public VideoOptions d;

		public NativeAdOptions a()
		{
			return new NativeAdOptions();
		}
	}
}
