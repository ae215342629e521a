/*
 * Base fragment that shows the banner with id admob_adunit when the layout has it, asks the host
 * activity for placeholder ads, and sends an analytics screen view on each resume.
 * onActivityCreated must run before onResume, because it assigns the tracker that onResume uses.
 */
package com.jalrovio.diwali.views.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.jalrovio.diwali.R;
import com.jalrovio.diwali.main.DpMainActivity;
import com.jalrovio.drikastrolib.app.DaApplication;
import com.jalrovio.drikastrolib.theme.ThemeHelper;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

/**
 * Base class for fragments that show an ad banner and report screen views
 */
public class TrackedAdFragment extends Fragment {

	public DpMainActivity mainActivity;
	protected AdView adView;
	protected Tracker tracker;

	protected ThemeHelper themeHelper;

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);

		themeHelper = new ThemeHelper(getContext());

		// This cast throws ClassCastException if the host is not a DpMainActivity.
		mainActivity = (DpMainActivity)getActivity();

		// getView must return a view here, so subclasses need to inflate a layout in onCreateView.
		adView = (AdView)getView().findViewById(R.id.admob_adunit);
		if (adView != null) {
			adView.setVisibility(View.VISIBLE);
			adView.loadAd(new AdRequest.Builder().build());
		}

		if (mainActivity != null) {
			mainActivity.loadPlaceholderAds();
		}

		// The tracker comes from the application object, so all fragments share one tracker.
		tracker = ((DaApplication) mainActivity.getApplication()).getTracker();
	}

	protected String getTrackingLabel()
	{
		return null;
	}
	
	/**
	 * Handle fragment resume.
	 */
	@Override
	public final void onResume()
	{
		super.onResume();

		if (adView != null) {
			adView.resume();
		}

		// Sets the screen name field to the subclass label; the default label is null.
		tracker.set("&cd", getTrackingLabel());
		tracker.send(new HitBuilders.ScreenViewBuilder().build());
	}

	/**
	 * Releases the ad view.
	 */
	@Override
	public final void onDestroy()
	{
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
	}

}
