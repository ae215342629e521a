package com.jalrovio.drikastrolib.data;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.SparseArray;

import com.jalrovio.diwali.R;
import com.jalrovio.drikastrolib.compat.CompatUtils;
import com.jalrovio.drikastrolib.settings.AppSettings;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Locale;

/**
 * A class that holds the localized names the app shows: months, weekdays,
 * digits, festivals with their Hindu calendar dates and pages, and the
 * cities of the app's city list.
 * The names are read from the resources in the language chosen in the
 * app settings.
 * It implements singleton.
 * <p/>
 */

public final class AstroDataStore {
    private static AstroDataStore instance;
    private static String[] monthNames;
    private static String[] weekdayNames;
    private static String[] localDigits;
    private static SparseArray<String> tithiNames;
    private static SparseArray<String> regionalDates;
    private static SparseArray<String> pageNames;
    private static SparseArray<String[]> cities;

    // Constructor
    private AstroDataStore() {
    }

    /**
     * Gets the instance, loading the names on first use.
     *
     * @param context Context
     * @return AstroDataStore object
     */
    public static AstroDataStore getInstance(Context context) {
        if (instance == null) {
            loadData(context);
        }
        return instance;
    }

    /**
     * Loads the names in the language of the app settings.
     *
     * @param context Context
     */
    public static void loadData(Context context) {
        AppSettings.getInstance(context);
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        CompatUtils.setConfigLocale(configuration, new Locale(AppSettings.getLanguage(), "IN"));
        Resources resources = context.createConfigurationContext(configuration).getResources();

        monthNames = resources.getStringArray(R.array.astro_month_names);
        weekdayNames = resources.getStringArray(R.array.astro_weekday_names);
        localDigits = resources.getStringArray(R.array.astro_local_digits);

        // Festival names, dates and pages by festival id
        int[] festivalIds = resources.getIntArray(R.array.astro_festival_ids);
        String[] festivalNames = resources.getStringArray(R.array.astro_festival_names);
        String[] festivalDates = resources.getStringArray(R.array.astro_festival_regional_dates);
        String[] festivalPages = resources.getStringArray(R.array.astro_festival_pages);
        tithiNames = new SparseArray<String>();
        regionalDates = new SparseArray<String>();
        pageNames = new SparseArray<String>();
        for (int i = 0; i < festivalIds.length; i++) {
            tithiNames.put(festivalIds[i], festivalNames[i]);
            regionalDates.put(festivalIds[i], festivalDates[i]);
            pageNames.put(festivalIds[i], festivalPages[i]);
        }

        // City list: geoname id|city|state|country|latitude|longitude|elevation|timezone id|offset
        cities = new SparseArray<String[]>();
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    resources.openRawResource(R.raw.dp_cities), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                String[] city = line.split(Constants.pipePattern);
                cities.put(Integer.parseInt(city[0]), city);
            }
            reader.close();
        } catch (IOException ignore) {
        }

        instance = new AstroDataStore();
    }

    /**
     * Drops the loaded names.
     *
     * @param context Context
     */
    public static void resetCache(Context context) {
        instance = null;
        monthNames = null;
        weekdayNames = null;
        localDigits = null;
        tithiNames = null;
        regionalDates = null;
        pageNames = null;
        cities = null;
    }

    /**
     * Loads the names again.
     *
     * @param context Context
     */
    public static void reloadCache(Context context) {
        loadData(context);
    }

    /**
     * @param month month, 0 for January
     * @return month name
     */
    public static String getMonthName(int month) {
        return monthNames[month];
    }

    /**
     * @param weekday weekday, 0 for Sunday
     * @return weekday name
     */
    public static String getWeekdayName(int weekday) {
        return weekdayNames[weekday];
    }

    /**
     * @param digit digit 0 to 9
     * @return the digit in the numerals of the language
     */
    public static String getLocalDigit(int digit) {
        return localDigits[digit];
    }

    /**
     * @param id festival or tithi id of the almanac data
     * @return festival name, null when unknown
     */
    public static String getTithiName(int id) {
        return tithiNames.get(id);
    }

    /**
     * @param context Context
     * @param id      festival or tithi id of the almanac data
     * @return the Hindu calendar date of the festival, null when unknown
     */
    public static String getRegionalDate(Context context, Integer id) {
        getInstance(context);
        return regionalDates.get(id);
    }

    /**
     * @param id festival or tithi id of the almanac data
     * @return path of the festival's page on the almanac site, null when unknown
     */
    public static String getPageName(Integer id) {
        return pageNames.get(id);
    }

    /**
     * @param id geoname id
     * @return city name, null when unknown
     */
    public static String getCityName(Integer id) {
        String[] city = cities.get(id);
        return (city == null) ? null : city[1];
    }

    /**
     * @param id geoname id
     * @return country name, null when unknown
     */
    public static String getCountryName(Integer id) {
        String[] city = cities.get(id);
        return (city == null) ? null : city[3];
    }
}
