/*
 * Runs a year-paged festival calendar: a ViewPager whose pages each stand for one year, a header
 * counting down to the Lakshmi Puja date, and a navigation bar showing the selected year. Page
 * positions and years are tied by a fixed offset of 1200: getPagerCalendar puts page 0 at 1200
 * years before the display date, and getPagerCurrentIndex adds 1200 to the year difference.
 * Selecting a page, tapping an arrow or long-pressing the year label each change the selection,
 * and updateNaviDate refreshes the label. setupViews needs a subclass to return an adapter from
 * createAdapter, and the view lookups need getView() to be non-null.
 */
package com.jalrovio.diwali.views.base;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrovio.diwali.R;
import com.jalrovio.diwali.views.adapters.CalendarPagerAdapter;
import com.jalrovio.drikastrolib.data.AstroDataStore;
import com.jalrovio.drikastrolib.data.CalendarUrlBuilder;
import com.jalrovio.drikastrolib.data.Constants;
import com.jalrovio.drikastrolib.data.FestivalCache;
import com.jalrovio.drikastrolib.calendar.DateHelper;
import com.jalrovio.drikastrolib.settings.AppSettings;
import com.jalrovio.drikastrolib.text.LocaleFormatter;
import com.jalrovio.drikastrolib.compat.CompatUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Base class for common implementation:
 * - Calendar header
 * - Floating action bar (navigation)
 */
public class DateFragment extends DatePagerFragment
{
    /**
     * @brief Page selected in the adapter on setup
     */
    private int initialPage;

    /**
     * @brief Inflates the pager holder layout
     * 
     * @param inflater inflater
     * @param container parent container
     * @return view
     */
    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
    {
        // Returned detached (attachToRoot false); the pager and header views used later are looked
        // up inside this layout.
        return inflater.inflate(R.layout.content_recycle_list_pager_fragment, container, false);
    }

    /**
     * @brief Options menu use is placed here
     * @param menu option menu to create and share later
     * @param inflater inflater
     */
    @Override
    public final void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater)
    {
        // Inflated before the parent call, so these items are already in the menu when the
        // parent's method runs.
        inflater.inflate(R.menu.diwali_date_options, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * @brief Updates the selected date whenever a page gets selected
     */
    @Override
    protected final void setPagerListener()
    {
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            /**
             * @brief Selects the date belonging to the selected page
             * @param position selected page
             */
            @Override
            public void onPageSelected(final int position)
            {
                // Passes the selected position to addToDate with Calendar.YEAR as the field and
                // makes the result the current date, so paging changes the selection by years.
                final GregorianCalendar g = astroCalendar.addToDate(position, Calendar.YEAR);
                astroCalendar.setCurrentDate(g);
                pager.setCurrentItem(position);
                updateNaviDate();
            }

            // Scroll state and offset callbacks are required by the interface but need no action
            // here.
            @Override
            public void onPageScrollStateChanged(final int state)
            {
            }

            @Override
            public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels)
            {
            }
        });
    }

    /**
     * @brief Position where pager starts
     * @return pager position
     */
    @Override
    public final int getPagerStartIndex()
    {
        return 1;
    }

    /**
     * @brief Pager index of the selected year
     * @return index
     */
    @Override
    public final int getPagerCurrentIndex()
    {
        // Year difference plus 1200, e.g. a current year of 2025 with a display year of 2023 gives
        // 1202; this matches getPagerCalendar, whose page 0 is 1200 years before the display date.
        return ((astroCalendar.getCurrentDate().get(Calendar.YEAR) - astroCalendar.getDisplayDate().get(Calendar.YEAR))
                                            + 1200);
    }

    /**
     * @brief Calendar of the first page, 1200 years before the current date
     * @return calendar
     */
    @Override
    public final GregorianCalendar getPagerCalendar()
    {
        // Adds -1200 years to the calendar returned by getDisplayDate and returns that same
        // object, e.g. display year 2023 gives 823.
        GregorianCalendar g = astroCalendar.getDisplayDate();
        g.add(Calendar.YEAR, -1200);
        return g;
    }

    /**
     * @brief Factory creator for date adapter, although unimplemented here
     * @return universal calendar pager adapter
     */
    protected CalendarPagerAdapter createAdapter()
    {
        // setupViews calls setSelectedPage on the result immediately, so a subclass must override
        // this to return a real adapter.
        return null;
    }

    /**
     * @brief Shows the selected year in the floating action bar date view
     */
    protected final void updateNaviDate()
    {
        // Works only while the fragment's view exists; the year is shown in local numerals.
        TextView navigatorDateText = (TextView) getView().findViewById(R.id.textview_navi_date);
        navigatorDateText.setText(LocaleFormatter.toLocalNumerals(Integer.toString(astroCalendar.getCurrentDate().get(Calendar.YEAR))));
    }

    /**
     * @brief Moves the selection to the given year and month, keeping the day of month
     * @param year year
     * @param month month
     */
    @Override
    public final void onPageDateChanged(int year, int month)
    {
        // The old year and day of month are kept so the day can be preserved and the pager moved
        // by the change in years.
        GregorianCalendar sCalendar = astroCalendar.getCurrentDate();
        final int sYear = sCalendar.get(Calendar.YEAR);
        final int sDate = sCalendar.get(Calendar.DATE);
        // Built in the app's configured time zone; only year, month and day are set below, so the
        // time of day is that of the call.
        final GregorianCalendar newDate = (GregorianCalendar)
                GregorianCalendar.getInstance(TimeZone.getTimeZone(AppSettings.getTimezone()));
        // Day 1 is set first so that getActualMaximum measures the target month; the old day is
        // then clamped, e.g. 31 becomes 30 in April and 29 in a leap-year February.
        newDate.set(year, month, 1);
        newDate.set(Calendar.DATE, Math.min(sDate, newDate.getActualMaximum(Calendar.DATE)));
        astroCalendar.setCurrentDate(newDate);

        /* Reset the pager's start date and move the pager by the change in years */
        final GregorianCalendar g = getPagerCalendar();
        // Resets the base to the same 1200-years-back origin that the page index assumes.
        astroCalendar.setBaseDate(g);
        updateNaviDate();
        int position = pager.getCurrentItem();
        // Jumps without animation by the change in years, e.g. from 2023 to 2025 moves two pages
        // right; notifyDataSetChanged then makes the adapter rebind its pages.
        pager.setCurrentItem(position + (year - sYear), false);
        adapter.notifyDataSetChanged();
    }

    /**
     * @brief Bind app bar layout views, navigation arrows, and special menu items
     */
    @Override
    public final void onPrepareData()
    {
        RelativeLayout previousLayout = (RelativeLayout) getView().findViewById(R.id.layout_navi_previous);
        ImageView previousView = (ImageView) getView().findViewById(R.id.imageview_navi_previous);
        previousView.setImageDrawable(themeHelper.getNavigationIcon(R.mipmap.navi_left_arrow));
        CompatUtils.setBackgroundCompat(previousLayout, themeHelper.getTransparentSelector());
        previousLayout.setOnClickListener(new View.OnClickListener()
        {
            /**
             * Scroll left control for page viewer
             * @param v click view
             */
            @Override
                    public void onClick(final View v)
            {
                // Steps one page, and so one year, back; the listener from setPagerListener then
                // updates the date and label.
                final int position = pager.getCurrentItem();
                pager.setCurrentItem(position - 1);
            }
        });

        RelativeLayout nextLayout = (RelativeLayout) getView().findViewById(R.id.layout_navi_next);
        ImageView nextView = (ImageView) getView().findViewById(R.id.imageview_navi_next);
        nextView.setImageDrawable(themeHelper.getNavigationIcon(R.mipmap.navi_right_arrow));
        CompatUtils.setBackgroundCompat(nextLayout, themeHelper.getTransparentSelector());
        nextLayout.setOnClickListener(new View.OnClickListener()
        {
            /**
             * Scroll right control for page viewer
             * @param v click view
             */
            @Override
            public void onClick(final View v)
            {
                final int position = pager.getCurrentItem();
                pager.setCurrentItem(position + 1);
            }
        });

        TextView dateTextView = (TextView) getView().findViewById(R.id.textview_navi_date);
        CompatUtils.setBackgroundCompat(dateTextView, themeHelper.getTransparentSelector());
        dateTextView.setOnLongClickListener(new View.OnLongClickListener()
        {
            @Override
            public boolean onLongClick(View v)
            {
                // Returns to the display date's year and month through onPageDateChanged, which
                // keeps the selected day where that month allows; returning true consumes the long
                // press.
                GregorianCalendar g = astroCalendar.getDisplayDate();
                final int sMonth = g.get(Calendar.MONTH);
                final int sYear = g.get(Calendar.YEAR);
                onPageDateChanged(sYear, sMonth);
                final String informationString = getString(R.string.goto_current_year_info_string);
                Toast.makeText(getContext(), informationString, Toast.LENGTH_SHORT).show();
                return true;
            }
        });

        // Bind various fields within the card header, which includes days, date etc.
        TextView gregorianDateTextView = (TextView) getView().findViewById(R.id.textview_gregorian_date);
        GregorianCalendar today = astroCalendar.getDisplayDate();
        final Date todayDate = today.getTime();
        final FestivalCache cache = new FestivalCache(getContext());
        // Header fields are set only with at least two entries; the first holds a key and a date
        // joined by Constants.keyValueSeparator, which String.split treats as a regular
        // expression, and only the trimmed text after it is parsed.
        final String lakshmiPujaTime[] = cache.getFestivalMuhurta(today, CalendarUrlBuilder.FestivalType.kLakshmiPuja);
        if (null != lakshmiPujaTime && lakshmiPujaTime.length > 1)
        {

            String lakshmiPujaDateString = lakshmiPujaTime[0].split(Constants.keyValueSeparator)[1].trim();
            GregorianCalendar lakshmiPujaDate = (GregorianCalendar) DateHelper.parseDate(lakshmiPujaDateString);
            final int year = lakshmiPujaDate.get(Calendar.YEAR);
            final int month = lakshmiPujaDate.get(Calendar.MONTH);
            final int date = lakshmiPujaDate.get(Calendar.DATE);
            // DAY_OF_WEEK runs from 1 for Sunday to 7, so subtracting 1 gives a 0-based index from
            // Sunday.
            final int day = lakshmiPujaDate.get(Calendar.DAY_OF_WEEK) - 1;
            // Padded with Locale.US so the digits are ASCII before local numeral conversion, e.g.
            // 5 becomes 05.
            final String localDate = LocaleFormatter.toLocalNumerals(String.format(Locale.US, "%02d", date));
            String gregorianDate = AstroDataStore.getWeekdayName(day) + ", "
                    + AstroDataStore.getMonthName(month)
                    + " " + localDate;
            String gregorianDateText = gregorianDate + ", " +
                    LocaleFormatter.toLocalNumerals(Integer.toString(year));

            gregorianDateTextView.setText(gregorianDateText);
            final Date targetDate = lakshmiPujaDate.getTime();
            // 86,400,000 ms per day fits in an int; the division truncates toward zero, so 36
            // hours ahead gives 1, 20 hours ahead gives 0, and a past date gives 0 or less.
            final int kMillisecondsInDay = 60 * 60 * 24 * 1000;
            final long diff = targetDate.getTime() - todayDate.getTime();
            final int numberOfDays = (int) (diff / kMillisecondsInDay);

            TextView daysTextView = (TextView) getView().findViewById(R.id.textview_days);
            TextView dayNumberTextView = (TextView) getView().findViewById(R.id.textview_header_day_number);
            TextView festivalTitleTextView = (TextView) getView().findViewById(R.id.textview_festival_title);
            ImageView kDiyaImageView = (ImageView) getView().findViewById(R.id.imageview_goddess_lakshmi_right);
            String festivalTitle;

            // Zero or fewer whole days, which includes a date less than a day ahead, shows the
            // greeting, the image and another header background instead of the counter.
            if (numberOfDays <= 0) {
                festivalTitle = getString(R.string.string_happy_deepavali);
                kDiyaImageView.setVisibility(View.VISIBLE);
                daysTextView.setVisibility(View.GONE);
                dayNumberTextView.setVisibility(View.GONE);
                CompatUtils.setBackgroundCompat(getView().findViewById(R.id.layout_calendar_header),
                        ContextCompat.getDrawable(getContext(),
                                R.drawable.background_muhurta_date_card_small));
            } else {
                festivalTitle = getString(R.string.string_diwali);
                dayNumberTextView.setText(LocaleFormatter.toLocalNumerals(Integer.toString(numberOfDays)));
                // Singular label only for exactly one day.
                daysTextView.setText(getString(1 == numberOfDays ? R.string.string_day : R.string.string_days));
                daysTextView.setVisibility(View.VISIBLE);
                dayNumberTextView.setVisibility(View.VISIBLE);
            }
            festivalTitleTextView.setText(festivalTitle);
        }

        // Set from the stored location id even when no muhurta was found.
        String geoLocationPlace = LocaleFormatter.formatPlace(AppSettings.getLocationId());
        TextView currentLocationTextView = (TextView) getView().findViewById(R.id.textview_current_location);
        currentLocationTextView.setText(geoLocationPlace);
        updateNaviDate();
    }

    /**
     * @brief Binds the view pager to a newly created adapter
     */
    @Override
    protected final void setupViews()
    {
        // The adapter gets its selected page before setAdapter, so it is in place when the pager
        // first uses it.
        pager = (ViewPager) getView().findViewById(R.id.view_pager_fragment_holder);
        adapter = createAdapter();
        adapter.setSelectedPage(this.initialPage);
        pager.setAdapter(adapter);
    }
}
