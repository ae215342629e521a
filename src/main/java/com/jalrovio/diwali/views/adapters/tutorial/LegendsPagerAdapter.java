/*
 * Pages through the Diwali legends, twelve pages in all. Each page is a new DiwaliLegendFragment
 * for its index, tagged with whatever view id setSelectedPage last stored. Tab titles come from a
 * string array indexed by position, so that array needs at least twelve entries. Because
 * getItemPosition returns POSITION_NONE, the ViewPager recreates every page on
 * notifyDataSetChanged.
 */
package com.jalrovio.diwali.views.adapters.tutorial;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.jalrovio.diwali.R;
import com.jalrovio.diwali.views.adapters.CalendarPagerAdapter;
import com.jalrovio.diwali.views.base.DatePagerFragment;
import com.jalrovio.diwali.views.tutorial.DiwaliLegendFragment;

/**
 * Custom pager adapter to show diwali legends
 */
public final class LegendsPagerAdapter extends CalendarPagerAdapter {

    protected int viewId;

    public LegendsPagerAdapter(DatePagerFragment host, Context context) {
        super(host, null, context);
    }

    @Override
    public final int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public final int getCount() {
        return 12;
    }

    @Override
    public final Fragment getItem(int index) {
        // Sets the inherited fragment field, gives it the current view id, and then delegates to
        // super.getItem.
        fragment = DiwaliLegendFragment.newInstance(index);
        ((DiwaliLegendFragment) fragment).setViewId(this.viewId);
        return super.getItem(index);
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        // Generate title based on item position
        return context.getResources().getStringArray(R.array.tutorial_diwali_legends_tab_strings_map)[position];
    }

    @Override
    public final void setSelectedPage(int viewId) {
        // This only affects fragments created afterwards in getItem.
        this.viewId = viewId;
    }
}
