// Stand-in for Google Mobile Ads' VideoController: the stand-in ads have no video.
package com.google.android.gms.ads;

public final class VideoController
{
	public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks)
	{
	}

	public abstract static class VideoLifecycleCallbacks
	{
	}
}
