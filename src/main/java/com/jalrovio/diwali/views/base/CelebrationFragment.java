/*
 * Base fragment for celebration pages that keeps the page's date and calendar state, theme and
 * analytics helpers, and a one-time confetti animation with a looping firework sound.
 * onActivityCreated builds the helpers, sets loadState to RESET and then calls notifyMainActivity.
 * onResume, onPause and startConfetti use confetti without a null check, so they depend on
 * onActivityCreated having run first. onResume restarts the sound and sends a screen view, onPause
 * pauses the sound, and onDestroy stops and releases the player and cancels every particle system
 * it finds. Subclasses hook in through onDataReady, getTrackingLabel and notifyMainActivity.
 */
package com.jalrovio.diwali.views.base;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import com.jalrovio.animation.ConfettiAnimations;
import com.jalrovio.diwali.R;
import com.jalrovio.diwali.main.BaseActivity;
import com.jalrovio.drikastrolib.app.DaApplication;
import com.jalrovio.drikastrolib.calendar.CalendarState;
import com.jalrovio.drikastrolib.text.LocaleFormatter;
import com.jalrovio.drikastrolib.theme.ThemeHelper;
import com.jalrovio.drikastrolib.url.AnalyticsUrlBuilder;
import com.plattysoft.leonids.ParticleSystem;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.GregorianCalendar;

/**
 * Base class for all content fragments that will be added to the Main Activity
 */
public class CelebrationFragment extends Fragment {

	/**
	 * Assigned in onActivityCreated from the host activity; it stays null when getActivity
	 * returned null.
	 */
	protected BaseActivity mainActivity;
	/**
	 * getView returns this field instead of the framework's view, so a subclass must assign it in
	 * onCreateView.
	 */
	protected View rootView;
	/**
	 * Holds one of the LoadState constants; subclass state machines such as
	 * YearFestivalFragment.onDataReady advance it and set it back to RESET.
	 */
	public int loadState;

	/**
	 * Stored as given by setAstroData and returned as the same reference, so callers share the
	 * object.
	 */
	protected CalendarState astroData;
	protected GregorianCalendar calendar;
	protected AnalyticsUrlBuilder urlBuilder;
	/**
	 * Created in onActivityCreated; it owns the particle systems and the media player that
	 * onDestroy releases.
	 */
	protected ConfettiAnimations confetti;
	protected LocaleFormatter localeFormatter;
	protected ThemeHelper themeHelper;
	protected FragmentUpdateListener listener;
	protected int selectedIndex;
	/**
	 * Read once from the theme helper in onActivityCreated.
	 */
	protected int primaryColor;
	protected Tracker tracker;

	/**
	 * The loading states for this fragment
     */
	public static final class LoadState
	{
		/**
		 * The constants run from 1 to 6; YearFestivalFragment.onDataReady has no branch for
		 * WAITING, so that state makes it return at once.
		 */
		public static final int RESET = 0x1;
		public static final int STARTED = 0x2;
		public static final int WAITING = 0x3;
		public static final int PRESENTED = 0x4;
		public static final int POSTED = 0x5;
		public static final int FINISHED = 0x6;

		private static final int[] STATES =
				{ RESET, STARTED, WAITING, PRESENTED, POSTED, FINISHED };

		/**
		 * Gets a copy of all loading states
		 */
		public static int[] values()
		{
			// Returns a clone so callers cannot reorder or overwrite the shared array.
			return STATES.clone();
		}

		protected LoadState() {} // Cannot be initialized
	}

	/**
	 * Interface for activities that handle fragment updates
     */
	public interface FragmentUpdateListener
	{

	}

	/**
	 * Gets the dates of the fragment
	 */
	public final GregorianCalendar getCalendar() {
		return calendar;
	}
	
	/**
	 * Gets the astronomical data of the fragment
	 */
	public final CalendarState getAstroData() {
		return astroData;
	}

	/**
	 * When the fragment is attached, bind to the Update Listener
     */
	@Override
	public final void onAttach(Context context)
	{
		super.onAttach(context);
		// If the context is not an Activity, activity stays null; casting null succeeds, so
		// listener ends up null.
		Activity activity = null;
		try {
			if (context instanceof Activity)
			{
				activity = (Activity) context;
			}
			// Throws ClassCastException when the activity does not implement
			// FragmentUpdateListener, and the catch rethrows it with a clearer message.
			listener = (FragmentUpdateListener) activity;
		} catch (ClassCastException ex) {
			throw new ClassCastException(activity.toString() + " must implement FragmentUpdateListener");
		}
	}
	
	/**
	 * Sets the astronomical data of the fragment
     */
	public final void setAstroData(CalendarState data)
	{
		astroData = data;
	}

	/**
	 * Sets the dates of the fragment
     */
	public final void setCalendar(GregorianCalendar cal)
	{
		calendar = cal;
	}
	
	/**
	 * Gets the theme helper
     */
	public final ThemeHelper getThemeHelper()
	{
		return themeHelper;
	}

	/**
	 * Executed when the data is ready
     */
	public void onDataReady()
	{

	}

	/**
	 * Notify the main activity of post-creation tasks
     */
	protected void notifyMainActivity() {
		if (mainActivity != null) {
			mainActivity.loadPlaceholderAds();
		}
	}

	/**
	 * Gets the tracking label
	 */
	protected String getTrackingLabel()
	{
		// The default label is null, which onResume writes as the screen name.
		return null;
	}

	/**
	 * Start the animation and its sound, once
	 */
	public final void startConfetti(View frame)
	{
		Activity activity = getActivity();
		// A non-null confetti1 marks the effect as already started, so any later call does
		// nothing.
		if (confetti.confetti1 == null)
		{
			// Emitters from the ParticleSystem library, each taking a particle limit and a
			// lifetime in milliseconds (3200 or 2000), then emitting from frame at 2 or 1
			// particles per second; negative vertical speeds move particles upward.
			confetti.confetti1 = new ParticleSystem(activity, 2, R.drawable.animated_confetti_1, 3200L);
			confetti.confetti1.setSpeedByComponentsRange(-0.1F, 0.11F, -0.1F, -0.08F).setScaleRange(1.0F, 1.9F).setInterpolator(new AccelerateInterpolator()).emit(frame, 2);
			confetti.confetti2 = new ParticleSystem(activity, 1, R.drawable.animated_confetti_2, 2000L);
			confetti.confetti2.setSpeedByComponentsRange(0.1F, 0.07F, -0.1F, -0.11F).setScaleRange(2.0F, 1.9F).setInterpolator(new AccelerateInterpolator()).emit(frame, 1);
			confetti.confetti4 = new ParticleSystem(activity, 1, R.drawable.animated_confetti_4, 2000L);
			confetti.confetti4.setSpeedByComponentsRange(-0.12F, 0.08F, -0.1F, -0.13F).setScaleRange(2.0F, 2.5F).setInterpolator(new AccelerateInterpolator()).emit(frame, 1);
			confetti.confetti5 = new ParticleSystem(activity, 1, R.drawable.animated_confetti_5, 2000L);
			confetti.confetti5.setSpeedByComponentsRange(-0.05F, 0.05F, -0.1F, -0.16F).setScaleRange(1.0F, 1.9F).setInterpolator(new AccelerateInterpolator()).emit(frame, 1);
			confetti.confetti7 = new ParticleSystem(activity, 1, R.drawable.animated_confetti_7, 3200L);
			confetti.confetti7.setSpeedByComponentsRange(0.0F, 0.14F, -0.12F, -0.18F).setScaleRange(1.0F, 1.9F).setInterpolator(new AccelerateInterpolator()).emit(frame, 1);
			confetti.confetti8 = new ParticleSystem(activity, 1, R.drawable.animated_confetti_8, 3200L);
			confetti.confetti8.setSpeedByComponentsRange(0.0F, 0.05F, -0.1F, -0.15F).setScaleRange(1.0F, 1.9F).setInterpolator(new AccelerateInterpolator()).emit(frame, 1);
			try {
				if (confetti.player == null)
				{
					// The player is built from the context held by confetti, not from the
					// activity, and only when none exists yet.
					confetti.player = MediaPlayer.create(confetti.context, R.raw.deepavali_firework);
					// Looping keeps the sound playing until onPause pauses it or onDestroy stops
					// it.
					confetti.player.setLooping(true);
					confetti.player.start();
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}
	
	/**
	 * Handle fragment creation & initialize helpers.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		// The cast throws ClassCastException if the host is not a BaseActivity.
		mainActivity = (BaseActivity)getActivity();

		confetti = new ConfettiAnimations(getContext());
		themeHelper = new ThemeHelper(getContext());
		urlBuilder = AnalyticsUrlBuilder.getInstance(getActivity());
		localeFormatter = LocaleFormatter.getInstance(getContext());
		primaryColor = themeHelper.getPrimaryColor();
		// Resetting here makes a subclass state machine start from its first step each time the
		// fragment is created.
		loadState = LoadState.RESET; // Ensure the fragment's state is set at this point

		tracker = ((DaApplication)getActivity().getApplication()).getTracker();

		// Called last so that overrides can rely on every helper above.
		notifyMainActivity();
	}

	/**
	 * Gets the index in the container
     */
	public final int getSelectedIndex()
	{
		return selectedIndex;
	}

	/**
	 * Sets the index of the tab
     */
	public final void setSelectedIndex(int index)
	{
		selectedIndex = index;
	}

	/**
	 * Gets the UI view
     */
	@Override
	public View getView()
	{
		return rootView;
	}

	/**
	 * Handle fragment resume.
	 */
	@Override
	public void onResume()
	{
		// Resumes the sound that onPause paused; this runs before super.onResume.
		if (confetti.player != null)
			confetti.player.start();

		// Sets the screen name field to the subclass label before sending a screen view hit.
		tracker.set("&cd", getTrackingLabel());
		tracker.send(new HitBuilders.ScreenViewBuilder().build());

		super.onResume();
	}

	/**
	 * Handle fragment pause.
     */
	@Override
	public final void onPause()
	{
		if (confetti.player != null)
			confetti.player.pause();

		super.onPause();
	}
	
	/**
	 * Cleans up related fragment objects.
     */
	@Override
	public void onDestroy()
	{
		if (confetti != null)
		{
			if (confetti.player != null)
			{
				// Stops and releases the player, then nulls it so onResume and onPause skip it
				// afterwards.
				confetti.player.stop();
				confetti.player.release();
				confetti.player = null;
			}
			// Each slot is cancelled only if set; startConfetti leaves confetti3, confetti6 and
			// confetti9 unset.
			if (confetti.confetti1 != null)
				confetti.confetti1.cancel();
			if (confetti.confetti2 != null)
				confetti.confetti2.cancel();
			if (confetti.confetti3 != null)
				confetti.confetti3.cancel();
			if (confetti.confetti4 != null)
				confetti.confetti4.cancel();
			if (confetti.confetti5 != null)
				confetti.confetti5.cancel();
			if (confetti.confetti6 != null)
				confetti.confetti6.cancel();
			if (confetti.confetti7 != null)
				confetti.confetti7.cancel();
			if (confetti.confetti8 != null)
				confetti.confetti8.cancel();
			if (confetti.confetti9 != null)
				confetti.confetti9.cancel();
		}
		super.onDestroy();
	}
}
