package com.jalrovio.diwali.views.festivals;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.jalrovio.diwali.views.adapters.CalendarFullPagerAdapter;
import com.jalrovio.diwali.views.base.DatePagerFragment;
import com.jalrovio.diwali.views.calendar.DiwaliCalendarFragment;
import com.jalrovio.drikastrolib.calendar.CalendarState;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Handles {@link ViewPager} data provided to {@link ViewPager} loader
 */
public final class YearPagerAdapter extends CalendarFullPagerAdapter {

    /**
     * Constructor
     *
     * @param pagerFragment Parent fragment initiating ViewPager
     * @param panchangData         Panchang data
     * @param context               Parent context
     */
    public YearPagerAdapter(DatePagerFragment pagerFragment, CalendarState panchangData, Context context) {
        super(pagerFragment, panchangData, context);
    }

    /**
     * Creates {@link Fragment} at every index
     *
     * @param position {@link Fragment} list index
     * @return {@link Fragment} reference
     */
    @Override
    public final Fragment getItem(int position) {
        // Calculate year
        GregorianCalendar yearCalendar = this.panchangData.addToDate(position, Calendar.YEAR);

        // Create festival list fragment
        this.fragment = DiwaliCalendarFragment.newInstance(panchangData, yearCalendar, position);
        // Position is the year offset given to addToDate, e.g. 1 gives the year after the date the
        // state adds to. The new fragment is cached under that same position.
        this.fragmentCache.put(position, this.fragment);

        // this.fragment and the cache entry are set before this call, and the value returned comes
        // from the superclass, not from the local just created.
        return super.getItem(position);
    }

}
