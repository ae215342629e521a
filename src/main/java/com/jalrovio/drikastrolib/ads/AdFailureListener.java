/*
 * Bridges native ad load failures to the calendar list adapter. It keeps the loader and adapter
 * given at construction, and when the SDK reports a failed load it calls onNativeAdFailed on that
 * adapter.
 */
package com.jalrovio.drikastrolib.ads;

import com.jalrovio.diwali.views.adapters.CalendarRecyclerAdapter;
import com.google.android.gms.ads.AdListener;

/** notifies the adapter when a native ad fails to load */
public final class AdFailureListener
	extends AdListener
{
	// ------------------------------------------------------------------------
	//  Private Data
	// ------------------------------------------------------------------------

	final NativeAdLoader          nativeAdLoader;
	final CalendarRecyclerAdapter adapter;

	// ------------------------------------------------------------------------
	//  CTOR
	// ------------------------------------------------------------------------

	public AdFailureListener(NativeAdLoader nativeAdLoader, CalendarRecyclerAdapter adapter)
	{
		super();
		this.nativeAdLoader = nativeAdLoader;
		this.adapter        = adapter;
	}

	// ------------------------------------------------------------------------
	//  onAdFailedToLoad
	// ------------------------------------------------------------------------

	@Override
	public final void onAdFailedToLoad(int errorCode)
	{
		// The error code is not passed on; the adapter learns only that loading failed.
		adapter.onNativeAdFailed();
	}
}
