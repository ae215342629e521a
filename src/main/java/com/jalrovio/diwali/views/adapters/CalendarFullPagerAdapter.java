package com.jalrovio.diwali.views.adapters;

import android.content.Context;

import com.jalrovio.diwali.views.base.DatePagerFragment;
import com.jalrovio.drikastrolib.calendar.CalendarState;

/**
 * A pager adapter dedicated to show calendar views. Extended from CalendarPagerAdapter,
 * this class implements the methods needed to support a pager of type:ViewPager.
 */
public class CalendarFullPagerAdapter extends CalendarPagerAdapter {

  /** Position of the currently selected page */
  protected int selectedPosition;

  /**
   * Default constructor
   *
   * @param pagerFragment Fragment that is currently loaded and includes the view pager.
   * @param calendarData Numerical data to show in the calendar pages.
   * @param pageContext  Application context.
   */
  public CalendarFullPagerAdapter(final DatePagerFragment pagerFragment, final CalendarState calendarData, final Context pageContext) {
    super(pagerFragment, calendarData, pageContext);
  }

  @Override
  public final int getCount() {
    // Fixed page count, so positions run from 0 to 2400.
    return 2401;
  }

  @Override
  public final void setSelectedPage(int index) {
    selectedPosition = index;
  }

  @Override
  public final int getItemPosition(Object object) {
    // POSITION_NONE makes the ViewPager rebuild every page on notifyDataSetChanged, so the pages
    // pick up changed calendar data.
    return POSITION_NONE;
  }
}
