/*
 * Video lifecycle callback that populateAdView attaches to each native ad's video controller. It
 * keeps a reference to the NativeAdLoader that populated the ad.
 */
package com.jalrovio.drikastrolib.ads;

import com.google.android.gms.ads.VideoController;

final class VideoLifecycleListener
	extends VideoController.VideoLifecycleCallbacks
{
	// ------------------------------------------------------------------------
	//  Private Data
	// ------------------------------------------------------------------------

	final NativeAdLoader nativeAdLoader;

	// ------------------------------------------------------------------------
	//  CTOR
	// ------------------------------------------------------------------------

	VideoLifecycleListener(NativeAdLoader nativeAdLoader)
	{
		super();
		this.nativeAdLoader = nativeAdLoader;
	}
}
