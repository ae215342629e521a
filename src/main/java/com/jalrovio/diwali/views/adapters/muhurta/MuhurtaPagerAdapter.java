package com.jalrovio.diwali.views.adapters.muhurta;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.jalrovio.diwali.views.adapters.CalendarPagerAdapter;
import com.jalrovio.diwali.views.base.DatePagerFragment;
import com.jalrovio.diwali.views.muhurta.MuhurtaFragment;
import com.jalrovio.drikastrolib.calendar.CalendarState;

import java.util.Calendar;
import java.util.GregorianCalendar;

public final class MuhurtaPagerAdapter extends CalendarPagerAdapter {
    protected int viewId;

    /**
     * Constructor
     *
     * @param pagerFragment : Fragment Page of the current view
     * @param panchangData  : Panchang parameter to fetch information
     * @param context       : Context
     */
    public MuhurtaPagerAdapter(DatePagerFragment pagerFragment, CalendarState panchangData, Context context) {
        super(pagerFragment, panchangData, context);
    }

    /**
     * Sets the fragment and returns it
     *
     * @param position : current selected position for the view pager
     * @return fragment
     */
    @Override
    public final Fragment getItem(int position) {
        // Each position is treated as a count of Calendar.YEAR units, so every page carries a
        // different year's date.
        GregorianCalendar panchangDate = panchangData.addToDate(position, Calendar.YEAR);
        // This goes into the shared fragment field before super.getItem runs, so this assignment
        // must stay ahead of the call.
        fragment = MuhurtaFragment.newInstance(panchangData, panchangDate, position);
        MuhurtaFragment muhurtaFragment = (MuhurtaFragment) fragment;
        muhurtaFragment.muhurtaType = viewId;
        return super.getItem(position);
    }

    /**
     * @return fixed value 2401 for this pager
     */
    @Override
    public final int getCount() {
        return 2401;
    }

    /**
     * Sets the local variable with the Type of the selected page.
     *
     * @param pageViewType : Type of selected page
     */
    @Override
    public final void setSelectedPage(int pageViewType) {
        // This only affects pages built later by getItem.
        this.viewId = pageViewType;
    }

    /**
     * @return POSITION_NONE for this pager
     */
    @Override
    public final int getItemPosition(Object object) {
        // POSITION_NONE makes ViewPager rebuild every page on notifyDataSetChanged, so a new
        // viewId reaches pages already on screen.
        return POSITION_NONE;
    }
}
