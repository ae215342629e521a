/*
 * Shows Diwali muhurta pages in a ViewPager where each page is one year, on top of the shared
 * DatePagerFragment flow. setupViews attaches a MuhurtaPagerAdapter to the pager. onPrepareData
 * wires the previous and next arrows and the year title. The page listener moves the shared
 * CalendarState's current date whenever a page is selected. Pager indices map to years through an
 * offset of 1200: getPagerCalendar puts the base 1200 years before the display date, and
 * getPagerCurrentIndex returns 1200 plus the current year's distance from the display year.
 * onPageDateChanged jumps to another year by resetting the current and base dates, shifting the
 * pager by the year difference and refreshing every page.
 */
package com.jalrovio.diwali.views.muhurta;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrovio.diwali.R;
import com.jalrovio.diwali.views.adapters.muhurta.MuhurtaPagerAdapter;
import com.jalrovio.diwali.views.base.DatePagerFragment;
import com.jalrovio.drikastrolib.calendar.CalendarState;
import com.jalrovio.drikastrolib.settings.AppSettings;
import com.jalrovio.drikastrolib.text.LocaleFormatter;
import com.jalrovio.drikastrolib.compat.CompatUtils;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * Diwali Muhurta pages, navigated year by year.
 *
 */
public final class MuhurtaDayFragment extends DatePagerFragment {

    /**
     * Page id handed to the adapter as its selected page; only newInstance assigns it.
     */
    private int viewId;

    /**
     * The calendar state and page id go straight into fields, not an arguments Bundle, so they
     * live only in this instance.
     */
    public static MuhurtaDayFragment newInstance(CalendarState astroCalendar,
            int viewId) {
        MuhurtaDayFragment mFragment = new MuhurtaDayFragment();
        mFragment.astroCalendar = astroCalendar;
        mFragment.viewId = viewId;
        return mFragment;
    }

    @Override
    public void setupViews() {
        // Set up the ViewPager
        pager = (ViewPager) getView().findViewById(R.id.view_pager_fragment_holder);
        // The adapter gets the same astroCalendar object this fragment changes in
        // onPageDateChanged and the page listener.
        adapter = new MuhurtaPagerAdapter(this, astroCalendar, getContext());
        adapter.setSelectedPage(viewId);
        pager.setAdapter(adapter);
    }

    @Override
    public void onPrepareData() {
        // Set up the UI layout and associated listeners
        // Set up Previous arrow layout
        RelativeLayout layout = (RelativeLayout)
                getView().findViewById(R.id.layout_navi_previous);
        ImageView imageview = (ImageView) getView().findViewById(R.id.imageview_navi_previous);
        imageview.setImageDrawable(themeHelper.getNavigationIcon(
                R.mipmap.navi_left_arrow));
        CompatUtils.setBackgroundCompat(layout, themeHelper.getTransparentSelector());
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigate to previous date
                int currentPage = pager.getCurrentItem();
                // ViewPager clamps out-of-range items, so on the first page this arrow leaves the
                // pager where it is.
                pager.setCurrentItem(currentPage - 1);
            }
        });

        // Set up Next arrow layout
        layout = (RelativeLayout) getView().findViewById(R.id.layout_navi_next);
        imageview = (ImageView) getView().findViewById(R.id.imageview_navi_next);
        imageview.setImageDrawable(themeHelper.getNavigationIcon(
                R.mipmap.navi_right_arrow));
        CompatUtils.setBackgroundCompat(layout, themeHelper.getTransparentSelector());
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigate to next date
                int currentPage = pager.getCurrentItem();
                // One page forward is one year forward; the page listener then updates the current
                // date and the title.
                pager.setCurrentItem(currentPage + 1);
            }
        });

        // Set up the TextView date
        final TextView datetext = (TextView) getView().findViewById(R.id.textview_navi_date);
        CompatUtils.setBackgroundCompat(datetext, themeHelper.getTransparentSelector());
        datetext.setOnLongClickListener(new View.OnLongClickListener() {
            // Filled from the display date on each long press.
            int day, month, year;

            @Override
            public boolean onLongClick(View v) {
                // A long press jumps back to the display date's year and month. For example, with
                // display year 2024 and current year 2030, onPageDateChanged(2024, m) shifts the
                // pager by 2024 - 2030 = -6 pages.
                Calendar curdate = astroCalendar.getDisplayDate();
                day = curdate.get(Calendar.DAY_OF_MONTH);
                month = curdate.get(Calendar.MONTH);
                year = curdate.get(Calendar.YEAR);
                onPageDateChanged(year, month);
                String infoString = getString(
                        R.string.goto_current_year_info_string);
                Toast.makeText(getContext(), infoString, Toast.LENGTH_SHORT).show();
                return true;
            }
        });
        // Sets the title once now; later changes arrive through page selection and
        // onPageDateChanged.
        updateDateTitle();
    }

    /**
     * Shows only the current date's year, in local numerals; the null check lets callers use it
     * when no view exists.
     */
    protected void updateDateTitle() {
        Calendar curdate;
        if (getView() != null) {
            TextView datetext = (TextView) getView().findViewById(R.id.textview_navi_date);
            curdate = astroCalendar.getCurrentDate();
            datetext.setText(LocaleFormatter.toLocalNumerals(
                    Integer.toString(curdate.get(Calendar.YEAR))));
        }
    }

    @Override
    public void onPageDateChanged(final int year, final int month) {
        GregorianCalendar currentDate = astroCalendar.getCurrentDate();
        int currentYear = currentDate.get(Calendar.YEAR);
        int currentMonth = currentDate.get(Calendar.MONTH);
        // The day of the month is kept so that only the year and month change.
        int currentDay = currentDate.get(Calendar.DAY_OF_MONTH);

        // Move the current date to the chosen year and month
        GregorianCalendar newCurrentDate = (GregorianCalendar)
                GregorianCalendar.getInstance(TimeZone.getTimeZone(AppSettings.getTimezone()));
        // Lenient GregorianCalendar rolls an overflowing day forward, e.g. day 31 set into a
        // 30-day month becomes the 1st of the next month; the time of day comes from getInstance.
        newCurrentDate.set(year, month, currentDay);
        astroCalendar.setCurrentDate(newCurrentDate);

        // Set the new base date of the pager
        GregorianCalendar baseDate;
        // The base date is recomputed from the display date minus 1200 years, so index 1200 stays
        // on the display year.
        baseDate = getPagerCalendar();
        astroCalendar.setBaseDate(baseDate);

        updateDateTitle();

        // Shift the ViewPager index by the change in year
        int newPosition = pager.getCurrentItem() +
                (year - currentYear);
        pager.setCurrentItem(newPosition, false);

        // notify all pages
        adapter.notifyDataSetChanged();
    }

    @Override
    public int getPagerStartIndex() {
        return 1;
    }

    @Override
    public int getPagerCurrentIndex() {
        // Example: current year 2026 with display year 2024 gives index 1202; the display year
        // itself is index 1200.
        Calendar curdate = astroCalendar.getCurrentDate();
        Calendar begdate = astroCalendar.getDisplayDate();
        return 1200 +
                (curdate.get(Calendar.YEAR) - begdate.get(Calendar.YEAR));
    }

    @Override
    public GregorianCalendar getPagerCalendar() {
        // The pager starts 1200 years before the display date
        GregorianCalendar displayDate = astroCalendar.getDisplayDate();
        // Moving the base back 1200 years gives earlier years non-negative indices, matching the
        // 1200 offset in getPagerCurrentIndex.
        displayDate.add(Calendar.YEAR, -1200);
        return displayDate;
    }

    @Override
    public void loadAds() {
    }

    @Override
    public void setPagerListener() {
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }


            @Override
            public void onPageSelected(int position) {
                // The page position is passed to addToDate as a count of years, and the result
                // becomes the current date before the title is redrawn.
                GregorianCalendar curDate = astroCalendar.addToDate(position, Calendar.YEAR);
                astroCalendar.setCurrentDate(curDate);
                pager.setCurrentItem(position);
                updateDateTitle();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.content_festival_muhurta_pager_fragment,
                container, false);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        MenuItem menuItemDate = menu.findItem(R.id.action_choose_date);
        MenuItem menuItemDateAddon = menu.findItem(R.id.action_choose_date_addon);
        MenuItem menuItemGotoToday = menu.findItem(R.id.action_goto_today);
        // When the date items are missing, the menu is inflated and left as inflated; only items
        // already present are hidden, since this screen navigates by year.
        if (menuItemDate == null) {
            // menu items not found, inflate from menu resource
            menuInflater.inflate(R.menu.diwali_date_options, menu);
        } else {
            // Date picker items made invisible
            menuItemDate.setVisible(false);
            if (menuItemDateAddon != null) {
                menuItemDateAddon.setVisible(false);
            }
            // Go to today button made invisible
            if (menuItemGotoToday != null) {
                menuItemGotoToday.setVisible(false);
            }
        }
        // Runs after the local menu changes so the base class sees the final menu.
        super.onCreateOptionsMenu(menu, menuInflater);
    }
}
