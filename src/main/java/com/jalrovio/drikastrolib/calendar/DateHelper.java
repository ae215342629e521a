package com.jalrovio.drikastrolib.calendar;

import android.content.Context;

import com.jalrovio.drikastrolib.data.Constants;
import com.jalrovio.drikastrolib.data.AstroDataStore;
import com.jalrovio.drikastrolib.text.LocaleFormatter;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.StringTokenizer;

/**
 * A class that converts date into custom friendly
 * format for displaying as a String in views of
 * this app.
 * It implements singleton.
 * <p/>
 */

public final class DateHelper {
	public LocaleFormatter textFormatter;
	private AstroDataStore astroDataStore;
    private static DateHelper instance;
    private SimpleDateFormat dayFirstFormat;
    private SimpleDateFormat isoDateFormat;
    private SimpleDateFormat isoDateTimeFormat;

	// Constructor
	private DateHelper(Context context) {
		// The context is only used when the first getInstance call builds the instance.
		astroDataStore = AstroDataStore.getInstance(context);
        textFormatter = LocaleFormatter.getInstance(context);
        dayFirstFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        isoDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        isoDateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
	}

    /**
     * Get the instance of this class.
     * @param context The context to construct this instance.
     * @return The data helper instance.
     */
    public static DateHelper getInstance(Context context) {
        // The first caller's context wins, and later calls return the same instance.
        if (instance == null) {
            instance = new DateHelper(context);
        }
        return instance;
    }

    /**
     * Method that converts an instance of Calendar
     * into a string of the format 10/10/2019.
     *
     * @param cal the instance of Calendar
     * @return A string in the format 10/10/2015
     */
    public static String formatCalendar(Calendar cal) {
        int day = cal.get(Calendar.DAY_OF_MONTH);
        // Calendar.MONTH is zero-based, hence the +1. For example, 10 October 2019 gives
        // "10/10/2019", and year 987 gives "0987".
        int month = cal.get(Calendar.MONTH) + 1;
        int year = cal.get(Calendar.YEAR);
        return String.format(Locale.US, "%02d/%02d/%04d", day, month, year);
    }

	/**
	 * Given a date, this method returns the month name
	 * followed by the two-digit day and the year.
	 *
	 * @param date the local date
	 * @return String in the format of month name, day, year
	 */
	public static String formatLongDate(GregorianCalendar date) {
		int year = date.get(Calendar.YEAR);
		int month = date.get(Calendar.MONTH);
		int day = date.get(Calendar.DAY_OF_MONTH);

		// Compose a long date
		StringBuilder builder = new StringBuilder();
		// The month name is looked up by the zero-based month index. The day is padded before
		// numeral conversion, so 5 becomes "05".
		builder.append(AstroDataStore.getMonthName(month)).append(" ");
        builder.append(LocaleFormatter.toLocalNumerals(String.format(Locale.US,"%02d", day)));
		builder.append(", ");
        builder.append(LocaleFormatter.toLocalNumerals(Integer.toString(year)));
		return builder.toString();
	}

    /**
     * Method that parses a date of the format
     * 10-04-2015 into a Calendar instance.
     *
     * @param dateText a string like 10-04-2015
     * @return an instance of Calendar
     */
    public static Calendar parseDate(String dateText) {
        Calendar dateCal;
        try {
            // Each character of the delimiter set splits on its own. "10-04-2015", "10/04/2015"
            // and "10.04.2015" all give day 10, month 4, year 2015.
            StringTokenizer tokenizer = new StringTokenizer(dateText, Constants.dateTimeDelimiters, false);
            int day = Integer.parseInt(tokenizer.nextToken());
            int month = Integer.parseInt(tokenizer.nextToken());
            int year = Integer.parseInt(tokenizer.nextToken());

            // This uses the default zone and the current time of day. Calendar is lenient, so
            // "32-01-2015" rolls over to 1 February.
            dateCal = Calendar.getInstance();
            dateCal.set(year, month - 1, day);
        } catch (Exception ex) {
            // Null text, fewer than three tokens or a non-numeric token all end up here and return
            // null.
            dateCal = null;
        }
        return dateCal;
    }

    /**
     * Method that returns the year from
     * the input date text.
     *
     * @param dateText a string like 10-04-2015
     * @return an integer (like 2015)
     */
    public static int parseYear(String dateText) {
        // Returns 0 when parsing fails. The first two tokens must still be numeric, so
        // "aa-04-2015" gives 0.
        int year = 0;
        try {
            StringTokenizer tokenizer = new StringTokenizer(dateText, Constants.dateTimeDelimiters, false);
            Integer.parseInt(tokenizer.nextToken());
            Integer.parseInt(tokenizer.nextToken());
            year = Integer.parseInt(tokenizer.nextToken());
        } catch (Exception ex) {}
        return year;
    }
}
