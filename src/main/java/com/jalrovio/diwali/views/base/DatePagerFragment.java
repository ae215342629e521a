package com.jalrovio.diwali.views.base;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalrovio.diwali.R;
import com.jalrovio.diwali.main.BaseActivity;
import com.jalrovio.diwali.views.adapters.CalendarPagerAdapter;
import com.jalrovio.drikastrolib.ads.AdRequestFactory;
import com.jalrovio.drikastrolib.calendar.CalendarController;
import com.jalrovio.drikastrolib.calendar.CalendarState;
import com.jalrovio.drikastrolib.calendar.DateHelper;
import com.jalrovio.drikastrolib.calendar.DatePickerFragment;
import com.jalrovio.drikastrolib.settings.AppSettings;
import com.jalrovio.drikastrolib.text.LocaleFormatter;
import com.jalrovio.drikastrolib.theme.ThemeHelper;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.GregorianCalendar;

/**
 * The base type for year-by-year pagers used to show calendars and festival information
 */
public abstract class DatePagerFragment extends Fragment {

	protected BaseActivity mainActivity;
	protected ThemeHelper themeHelper;
	protected Handler handler;

	protected AppSettings preferences;
	protected LocaleFormatter localeFormatter;
	protected DateHelper dateHelper;
	protected CalendarController calendarController;

	protected AdView adView;
	protected AdRequest adRequest;

	public CalendarState astroCalendar;
	public ViewPager pager;

	protected CalendarPagerAdapter adapter;
	private DatePickerFragment datePicker;

	/***************************************************
	************  Initialization Code  *****************
	 ***************************************************/

	protected void onPrepareData() {}


	
	/**************************************************
	 ***************  Helper Methods  *****************
	 ***************************************************/

	/**
	 * Create a view for the tab. Returns null by default.
     */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return null;
	}
	
	/**
	 * Handle initialization. Subclasses must not override.
     */
	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);

		// The host must be a BaseActivity.
		mainActivity = (BaseActivity)getActivity();
		handler = new Handler();

		themeHelper = new ThemeHelper(getContext());
		dateHelper = DateHelper.getInstance(getContext());
		// One CalendarController is shared by all pagers. It is built from the astroCalendar of
		// whichever fragment is created first; later fragments reuse it whatever their own
		// astroCalendar is.
		if (CalendarController.instance == null) {
			CalendarController.instance = new CalendarController(astroCalendar);
		}
		calendarController = CalendarController.instance;

		preferences = AppSettings.getInstance(getContext());
		localeFormatter = LocaleFormatter.getInstance(getContext());
	}
	
	/***************************************************
	 ***************  Menu Options  ********************
	 ***************************************************/

	/**
	 * Handler for menu creation.
	 */
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
	{
		super.onCreateOptionsMenu(menu, inflater);
	}
		
	/***************************************************
	************  Create & View the Tab  ***************
	 ***************************************************/

	protected void loadAds()
	{
		if (adView != null)
		{
			// A fresh request is built on every load.
			adRequest = AdRequestFactory.buildAdRequest();
			adView.loadAd(adRequest);
		}
	}
	
	/**
	 * Sets up the ViewPager listeners.
     */
	protected void setPagerListener()
	{
		// The start index is read once, when the listener is added, and is not re-read later.
		final int startIndex = getPagerStartIndex();
		pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public final void onPageScrollStateChanged(int state) {
			}

			@Override
			public final void onPageSelected(int position) {
				// The page's date is found from how far position is from startIndex.
				GregorianCalendar newDate = astroCalendar.addToDate(position, startIndex);

				astroCalendar.setCurrentDate(newDate);
				pager.setCurrentItem(position);
			}
		});
	}


	/**
	 * Gets the start index for this view's pager
     */
	public int getPagerStartIndex() { return 0; }

	/**
	 * Gets the current index for this view's pager
     */
	public int getPagerCurrentIndex() { return 0; }

	/**
	 * Gets the calendar for this view's pager
     */
	public GregorianCalendar getPagerCalendar() { return null; }

	/**
	 * Shows the date picker, if the main activity is not null
     */
	public final void showDatePicker()
	{
		// A new picker is created on each call. The reference is kept so onPause can dismiss an
		// open dialog.
		datePicker = new DatePickerFragment();
		datePicker.datePagerFragment = this;

		// Without an activity the picker is created but never shown.
		if (mainActivity != null) {
			datePicker.show(mainActivity.getSupportFragmentManager(), "datePicker");
		}
	}

	/**
	 * Moves the pager to the given year and month
     */
	public void onPageDateChanged(int year, int month)
	{

	}

	/**
	 * Sets up the parts of the view.
     */
	protected void setupViews() {}

	/**
	 * Handles post-creation events for the ViewPager.
     */
	@Override
	public final void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		// Subclasses must return a view from onCreateView, because getView() is used here.
		adView = (AdView)getView().findViewById(R.id.admob_adunit);

		if (adView != null)
			adView.setVisibility(View.VISIBLE);

		// setupViews must run first so pager exists for the steps below.
		setupViews();
		// The start position is set before the page listener is added, so this first jump does not
		// go through onPageSelected.
		loadPagerPosition();
		onPrepareData();

		setPagerListener();
		loadAds();
	}

	/**************************************************
	************  Events & Listeners  ******************
	 **************************************************/

	/**
	 * Set the current position's date on the page
     */
	public void loadPagerPosition()
	{
		int startIndex = getPagerCurrentIndex();
		GregorianCalendar startDate = getPagerCalendar();

		// The base date is set before the pager moves, so dates are counted from it.
		astroCalendar.setBaseDate(startDate);
		// false jumps straight to the page without a smooth scroll.
		pager.setCurrentItem(startIndex, false);
	}

	/**
	 * Handle fragment resume.
	 */
	@Override
	public final void onResume()
	{
		super.onResume();
		
		// Allow the Ad View to resume
		if (adView != null)
			adView.resume();
	}

	/**
	 * Handle fragment pause.
	 */
	@Override
	public final void onPause()
	{
		// Handle the Ad View
		if (adView != null)
			adView.pause();

		// Handle the date picker
		if (datePicker != null && datePicker.getDialog() != null && datePicker.getDialog().isShowing())
			datePicker.dismissAllowingStateLoss();
		
		super.onPause();
	}

	/**
	 * Handle fragment destroy.
	 */
	@Override
	public final void onDestroy()
	{
		if (adView != null)
		{
			// The ad view is destroyed before the fragment finishes its own destroy.
			adView.destroy();
		}
		super.onDestroy();
	}
}
