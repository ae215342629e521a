package com.jalrovio.diwali.views.calendar;

import android.os.Bundle;

import com.jalrovio.diwali.R;
import com.jalrovio.diwali.views.adapters.CalendarRecyclerAdapter;
import com.jalrovio.diwali.views.festivals.FestivalListAdapter;
import com.jalrovio.diwali.views.base.YearFestivalFragment;
import com.jalrovio.drikastrolib.calendar.CalendarState;

import java.util.GregorianCalendar;

/**
 * This fragment shows the festival calendar.
 */
public final class DiwaliCalendarFragment extends YearFestivalFragment {
  /**
   * Factory method to create an instance of this fragment.
   *
   * @param astroCalendar The astro calendar state.
   * @param calendar The calendar of the page's year.
   * @param selectedIndex The position of the year's page.
   */
  public static DiwaliCalendarFragment newInstance(CalendarState astroCalendar,
                                                   GregorianCalendar calendar,
                                                   int selectedIndex) {
    DiwaliCalendarFragment diwaliCalendarFragment = new DiwaliCalendarFragment();
    // The state is set through the base class setters before the fragment is attached, so it is
    // ready when the lifecycle callbacks run.
    diwaliCalendarFragment.setAstroData(astroCalendar);
    diwaliCalendarFragment.setCalendar(calendar);
    diwaliCalendarFragment.setSelectedIndex(selectedIndex);

    return diwaliCalendarFragment;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    // This only delegates, so it adds no behaviour to the base class.
    super.onCreate(savedInstanceState);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public String getTrackingLabel() {
    return getString(R.string.analytics_screen_diwali_calendar);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public CalendarRecyclerAdapter createAdapter() {
    // A new festival list adapter is built on each call, with this fragment as its owner.
    return new FestivalListAdapter(this);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    // This only delegates; the base class does the setup.
    super.onActivityCreated(savedInstanceState);
  }
}
