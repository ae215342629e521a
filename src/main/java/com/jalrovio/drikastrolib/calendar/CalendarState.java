package com.jalrovio.drikastrolib.calendar;

import android.content.Context;

import com.jalrovio.drikastrolib.settings.AppSettings;

import java.io.Serializable;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * A class that represents the state of the Calendar.
 * It exposes the date, time period and the timezone
 * concept.
 * <p/>
 */

public final class CalendarState implements Serializable {
    // Object for AppSettings
    private AppSettings settings;

    // GregorianCalendar objects
    private GregorianCalendar displayDate;
    private GregorianCalendar currentDate;
    private GregorianCalendar baseDate;

    // TimeZone object
    private TimeZone timeZone;

    // Constructor
    public CalendarState(Context context) {
        // Create the AppSettings instance.
        settings = AppSettings.getInstance(context);

        // Initialize the TimeZone instance.
        timeZone = TimeZone.getTimeZone(AppSettings.getTimezone());
        // Set the default TimeZone
        TimeZone.setDefault(timeZone);

        // Initialize 'currentDate'.
        currentDate = (GregorianCalendar) GregorianCalendar.getInstance(timeZone);
        // Weeks start on Sunday for all three dates, which affects the week-based calendar fields.
        currentDate.setFirstDayOfWeek(Calendar.SUNDAY);

        // Initialize 'displayDate'.
        displayDate = (GregorianCalendar) GregorianCalendar.getInstance(timeZone);
        displayDate.setFirstDayOfWeek(Calendar.SUNDAY);

        // Initialize 'baseDate'.
        baseDate = (GregorianCalendar) GregorianCalendar.getInstance(timeZone);
        baseDate.setFirstDayOfWeek(Calendar.SUNDAY);
    }

    /**
     * Method returns 'currentDate'
     * @return GregorianCalendar
     */
    public GregorianCalendar getCurrentDate() {
        // Returns a copy, so a caller changing it does not move the stored date.
        return (GregorianCalendar) this.currentDate.clone();
    }

    /**
     * Add the amount to the given field of the base date.
     * When the field is the month, the day of the current date is kept
     * (limited to the last day of the resulting month).
     * @return GregorianCalendar
     */
    public GregorianCalendar addToDate(int amount, int field) {
        // Only the day, month and year of the base date are used. The time of day comes from the
        // moment of the call.
        int day = baseDate.get(Calendar.DAY_OF_MONTH);
        int month = baseDate.get(Calendar.MONTH);
        int year = baseDate.get(Calendar.YEAR);

        // The zone is read from settings on every call rather than from the cached timeZone field.
        GregorianCalendar gCalendar = (GregorianCalendar) GregorianCalendar.getInstance(TimeZone.getTimeZone(AppSettings.getTimezone()));
        gCalendar.set(year, month, day);
        gCalendar.add(field, amount);

        // The day comes from currentDate, not baseDate. For example, base 31 Jan plus 1 month
        // gives 28 Feb. With a current day of 15 the result is 15 Feb, and with a current day of
        // 30 it stays at 28 Feb.
        if (Calendar.MONTH == field) {
            int lastDayOfMonth = gCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            int currentDay = currentDate.get(Calendar.DAY_OF_MONTH);

            if (currentDay <= lastDayOfMonth) {
                gCalendar.set(Calendar.DAY_OF_MONTH, currentDay);
            } else {
                gCalendar.set(Calendar.DAY_OF_MONTH, lastDayOfMonth);
            }
        }
        return gCalendar;
    }

    /**
     * Set the current date to the parameter.
     */
    public void setCurrentDate(GregorianCalendar calendar) {
        // Only the year, month and day are copied. The argument's time of day and zone are
        // ignored.
        currentDate.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Method returns 'displayDate'
     * @return GregorianCalendar
     */
    public GregorianCalendar getDisplayDate() {
        // Returns a copy, so a caller changing it does not move the stored date.
        return (GregorianCalendar) this.displayDate.clone();
    }

    /**
     * Method that sets the baseDate.
     * @param baseDate the base date
     */
    public void setBaseDate(GregorianCalendar baseDate) {
        int day = baseDate.get(Calendar.DAY_OF_MONTH);
        int month = baseDate.get(Calendar.MONTH);
        int year = baseDate.get(Calendar.YEAR);
        // Writes into the existing object, so its time fields and zone are kept.
        this.baseDate.set(year, month, day);
    }

    /**
     * A method that returns an instance of current date.
     * @return instance of GregorianCalendar
     */
    public GregorianCalendar newCalendar() {
        // A fresh "now" in the cached zone, not tied to any of the stored dates.
        GregorianCalendar gCalendar = (GregorianCalendar) GregorianCalendar.getInstance(timeZone);
        gCalendar.setFirstDayOfWeek(Calendar.SUNDAY);
        return gCalendar;
    }

    /**
     * A method that resets the TimeZone with timeZone string.
     */
    public void resetTimeZone() {
        // Reset the TimeZone instance.
        timeZone = TimeZone.getTimeZone(AppSettings.getTimezone());
        // Set the default TimeZone
        TimeZone.setDefault(timeZone);

        // Re-initialize 'currentDate' for new TimeZone.
        currentDate = (GregorianCalendar) GregorianCalendar.getInstance(timeZone);
        // All three dates are reset to now in the new zone, so any date set earlier is lost.
        currentDate.setFirstDayOfWeek(Calendar.SUNDAY);

        // Re-initialize 'displayDate' for new TimeZone.
        displayDate = (GregorianCalendar) GregorianCalendar.getInstance(timeZone);
        displayDate.setFirstDayOfWeek(Calendar.SUNDAY);

        // Re-initialize 'baseDate' for new TimeZone.
        baseDate = (GregorianCalendar) GregorianCalendar.getInstance(timeZone);
        baseDate.setFirstDayOfWeek(Calendar.SUNDAY);
    }
}
