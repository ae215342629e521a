package com.jalrovio.drikastrolib.calendar;

/**
 * A class that holds a reference to the calendar state.
 * <p/>
 */

public final class CalendarController {
    // Master Calendar instance for this calendar
    private CalendarState calendarState;

    // Shared instance
    public static CalendarController instance;

    // Constructor
    public CalendarController(final CalendarState calendarState) {
        // Keeps the given state. The static instance field is not set here.
        this.calendarState = calendarState;
    }
}
