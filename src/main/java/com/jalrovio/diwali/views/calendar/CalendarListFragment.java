/*
 * Supplies the pager for the festival calendar. newInstance puts the given astro calendar state on
 * a new fragment, and createAdapter passes that state, this fragment and its context to a
 * YearPagerAdapter.
 */
package com.jalrovio.diwali.views.calendar;

import com.jalrovio.diwali.views.adapters.CalendarPagerAdapter;
import com.jalrovio.diwali.views.festivals.YearPagerAdapter;
import com.jalrovio.diwali.views.base.DateFragment;
import com.jalrovio.drikastrolib.calendar.CalendarState;

/**
 * This class shows the festival calendar.
 */
public final class CalendarListFragment extends DateFragment {
  /**
   * Factory method.
   *
   * @param astroCalendar The astro calendar state.
   */
  public static CalendarListFragment newInstance(CalendarState astroCalendar) {
    CalendarListFragment calendarFragment = new CalendarListFragment();
    // The state is assigned straight to the field rather than to the arguments bundle, so only
    // this instance carries it.
    calendarFragment.astroCalendar = astroCalendar;

    return calendarFragment;
  }


  @Override
  public CalendarPagerAdapter createAdapter() {
    return new YearPagerAdapter(this,
                                         astroCalendar,
                                         getContext());
  }
}
