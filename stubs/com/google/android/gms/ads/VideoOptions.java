// Stand-in for Google Mobile Ads' VideoOptions and its Builder.
package com.google.android.gms.ads;

public final class VideoOptions
{
	public static final class Builder
	{
		/** start muted */
		public boolean a;

		public VideoOptions a()
		{
			return new VideoOptions();
		}
	}
}
