/*
 * Holds the user's settings and chosen location in static fields, mirrored to one
 * SharedPreferences file. The first getInstance call resolves the file and every key from string
 * resources, loads each value with a default, and either fills a built-in default city or parses
 * the stored pipe-separated location record. Setters update the static field and then write it
 * with apply, while getters read only the static copies. getInstance must therefore run before any
 * other member, because preferences and location stay null until it does.
 */
package com.jalrovio.drikastrolib.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Log;

import com.jalrovio.diwali.R;
import com.jalrovio.drikastrolib.io.StreamUtils;
import com.jalrovio.drikastrolib.compat.CompatUtils;
import com.jalrovio.drikastrolib.data.CityLocation;

import java.io.File;
import java.io.FileInputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Locale;

/**
 * All state is static, so serializing an instance carries none of the settings with it.
 */
public final class AppSettings implements Serializable
{
    private static SharedPreferences preferences;
    private static boolean firstLaunch = true;
    private static boolean localizedNumerals;
    private static boolean ratingDialog;
    private static boolean adsFree = false;
    private static boolean pushNotification;
    private static boolean showIntroduction = true;
    private static boolean updateAvailable = true;
    private static String firstLaunchKey;
    private static String localizedNumeralsKey;
    private static String ratingDialogKey;
    private static String adsFreeKey;
    private static String pushNotificationKey;
    private static String introductionKey;
    private static String updateAvailableKey;
    private static String themeKey;
    private static String languageKey;
    private static String geoDataKey;
    private static CityLocation location;
    private static String language;
    private static String theme;
    /**
     * Set once by getInstance; a non-null value means the static fields have already been loaded.
     */
    private static AppSettings instance;

    public static AppSettings getInstance(Context context)
    {
        // The load below runs only on the first call. Later calls return the cached instance
        // without rereading the file, so edits made to the file by other code are not picked up.
        if(instance==null)
        {
            // The constructor has to run first, because it sets preferences and every key that the
            // reads below use.
            instance = new AppSettings(context);
            firstLaunch = preferences.getBoolean(firstLaunchKey, true);
            showIntroduction = preferences.getBoolean(introductionKey, true);
            adsFree = preferences.getBoolean(adsFreeKey, false);
            localizedNumerals = preferences.getBoolean(localizedNumeralsKey, false);
            updateAvailable = preferences.getBoolean(updateAvailableKey, true);
            ratingDialog = preferences.getBoolean(ratingDialogKey, false);

            // A missing or empty record selects the default city. Anything else is parsed as the
            // nine-field record that saveLocation writes, and too few fields or a non-numeric
            // number field throws while parsing.
            String geoData = preferences.getString(geoDataKey, null);
            location = new CityLocation();
            if(TextUtils.isEmpty(geoData))
            {
                location.locationId = 1253914;
                location.latitude = 23.18239;
                location.longitude = 75.77643;
                location.elevation = 494.0;
                location.timezoneOffset = 5.5;
                location.timezone = "Asia/Kolkata";
                location.city = "Ujjain";
                location.state = "Madhya Pradesh";
                location.country = "India";
            }else
            {
                // The pipe is escaped because a bare | in a regex would split between every
                // character. saveLocation ends the record with a pipe, and split drops that
                // trailing empty string, which leaves nine tokens.
                String[] geoDataTokens = geoData.split("\\|");
                location.locationId = Integer.parseInt(geoDataTokens[0]);
                location.latitude = Double.parseDouble(geoDataTokens[1]);
                location.longitude = Double.parseDouble(geoDataTokens[2]);
                location.elevation = Double.parseDouble(geoDataTokens[3]);
                location.timezone = geoDataTokens[4];
                location.timezoneOffset = Double.parseDouble(geoDataTokens[5]);
                location.city = geoDataTokens[6];
                location.state = geoDataTokens[7];
                location.country = geoDataTokens[8];


                // The latitude is narrowed to float through its string form and then split into a
                // hemisphere and a magnitude. For example, -33.86 gives S and 33.86 for
                // formatDegrees.
                String strLatDegree = Double.toString(location.latitude);
                float latDegree = Float.parseFloat(strLatDegree);
                String latHemisphere = "N";
                if(latDegree<0)
                {
                    latHemisphere = "S";
                    latDegree = -latDegree;
                }

                location.latitudeText = CityLocation.formatDegrees(latDegree, latHemisphere);
                // formatDegrees must return at least four pipe-separated parts, read as degrees,
                // minutes, seconds and direction. Fewer parts throw
                // ArrayIndexOutOfBoundsException.
                String[] elements = location.latitudeText.split("\\|");
                location.latitudeDegrees = elements[0];
                location.latitudeMinutes = elements[1];
                location.latitudeSeconds = elements[2];
                location.latitudeDirection = elements[3];


                // Same steps as for latitude: zero or positive gives E, and negative gives W with
                // the magnitude flipped.
                String strLongDegree = Double.toString(location.longitude);
                float longDegree = Float.parseFloat(strLongDegree);
                String longHemisphere = "E";
                if(longDegree<0)
                {
                    longHemisphere = "W";
                    longDegree = -longDegree;
                }

                location.longitudeText = CityLocation.formatDegrees(longDegree, longHemisphere);
                elements = location.longitudeText.split("\\|");
                location.longitudeDegrees = elements[0];
                location.longitudeMinutes = elements[1];
                location.longitudeSeconds = elements[2];
                location.longitudeDirection = elements[3];

            }
            language = preferences.getString(languageKey, "en");
            theme = preferences.getString(themeKey, "Classic");
            pushNotification = preferences.getBoolean(pushNotificationKey, false);
        }

        return instance;
    }

    public static boolean isFirstLaunch()
    {
        return firstLaunch;
    }

    /**
     * The Boolean is unboxed into the primitive field, so null throws NullPointerException before
     * anything is written. The field changes at once, so getters see the new value before apply
     * finishes writing.
     */
    public static void setLocalizedNumerals(Boolean localizedNumerals)
    {
        AppSettings.localizedNumerals = localizedNumerals;

        final SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(AppSettings.localizedNumeralsKey, AppSettings.localizedNumerals);
        editor.apply();
    }

    public static void setLanguage(String language)
    {
        AppSettings.language = language;
        final SharedPreferences.Editor editor = preferences.edit();
        editor.putString(AppSettings.languageKey, AppSettings.language);
        editor.apply();
    }


    /**
     * The list order differs from the stored order. It must hold at least nine entries, with
     * numbers at indexes 0, 4, 5, 6 and 8. A parse failure leaves the fields already assigned
     * before it changed.
     */
    public static void saveLocation(ArrayList<String> array)
    {
        final SharedPreferences.Editor editor = preferences.edit();
        location.locationId = Integer.parseInt(array.get(0));
        location.city = array.get(1);
        location.state = array.get(2);
        location.country = array.get(3);
        location.latitude = Double.parseDouble(array.get(4));
        location.longitude = Double.parseDouble(array.get(5));
        location.elevation = Double.parseDouble(array.get(6));
        location.timezone = array.get(7);
        location.timezoneOffset = Double.parseDouble(array.get(8));
        // Stored as one pipe-separated record, in the order read back by getInstance.
        String geoData = Integer.toString(location.locationId) + "|";
        // Locale.US keeps a dot as the decimal separator, so getInstance can parse the text back.
        // For example, 23.18239 is written as 23.18239000, elevation 494 as 494.00 and offset 5.5
        // as 5.50.
        geoData += String.format(Locale.US, "%.8f", location.latitude) + "|";
        geoData += String.format(Locale.US, "%.8f", location.longitude) + "|";
        geoData += String.format(Locale.US, "%.2f", location.elevation) + "|";
        // The timezone id, city, state and country are written unescaped, so none of them may
        // contain a pipe, or the fields shift when getInstance splits the record.
        geoData += location.timezone + "|";
        geoData += String.format(Locale.US, "%.2f", location.timezoneOffset) + "|";
        geoData += location.city + "|";
        geoData += location.state + "|";
        geoData += location.country + "|";
        editor.putString(AppSettings.geoDataKey, geoData);
        editor.apply();

    }

    public static void setRatingDialog(boolean ratingDialog)
    {
        AppSettings.ratingDialog = ratingDialog;

        final SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(AppSettings.ratingDialogKey, AppSettings.ratingDialog);
        editor.apply();
    }

    public static void setUpdateAvailable(boolean updateAvailable)
    {
        AppSettings.updateAvailable = updateAvailable;

        final SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(AppSettings.updateAvailableKey, AppSettings.updateAvailable);
        editor.apply();
    }

    /**
     * Clears the first-launch flag in memory and in the file. Then, if a preferences XML exists at
     * a fixed app-data path, it reads the whole file and writes the text to the debug log.
     */
    public static void markFirstLaunchDone()
    {
        AppSettings.firstLaunch = false;
        final SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(AppSettings.firstLaunchKey, AppSettings.firstLaunch);
        editor.apply();

        File sharedPrefFile = new File("/data/data/com.jalrovio.diwali/shared_prefs/com.jalrovio.diwali.xml");
        FileInputStream inputStream = null;
        try {
            if (sharedPrefFile.exists()) {
                inputStream = new FileInputStream(sharedPrefFile);
                String prefTxt = StreamUtils.readStream(inputStream);
                inputStream.close();
                Log.d("DrikAstro", "/data/data/com.jalrovio.diwali/shared_prefs/com.jalrovio.diwali.xml Shared preference are : " + prefTxt);
            }
        }catch(Exception ex)
        {
            // A read failure is only logged; the flag change above has already been applied.
            Log.e("DrikAstro", "Shared preferences could not be read", ex);
        }finally
        {
            try {
                // Closing a stream that the try block already closed has no effect, and any error
                // from this close is ignored.
                if (inputStream != null) inputStream.close();
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * Uses the stored language with country IN, so hi gives hi_IN. It sets that locale as the JVM
     * default and updates the given context's resources, so later resource lookups use it.
     */
    public static void applyLocale(Context context)
    {
        Locale locale = new Locale(AppSettings.language, "IN");
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = new Configuration();
        CompatUtils.setConfigLocale(configuration, locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    /**
     * Private, so only getInstance creates it. Although it is a constructor, it sets class-wide
     * static state: the private-mode preferences file under a name from resources, and every key
     * string.
     */
    private AppSettings(Context context)
    {
        AppSettings.preferences = context.getSharedPreferences(context.getResources().getString(R.string.app_preference_storage_key), Context.MODE_PRIVATE);

        firstLaunchKey = context.getResources().getString(R.string.key_sp_first_launch);
        introductionKey = context.getResources().getString(R.string.key_sp_app_introduction);
        adsFreeKey = context.getResources().getString(R.string.key_sp_ads_free_subscription);
        updateAvailableKey = context.getResources().getString(R.string.key_sp_app_update_available);
        localizedNumeralsKey = context.getResources().getString(R.string.key_sp_localized_numerals);
        pushNotificationKey = context.getResources().getString(R.string.key_sp_push_notification);
        geoDataKey = context.getResources().getString(R.string.key_sp_geo_data);
        languageKey = context.getResources().getString(R.string.key_sp_app_language);
        themeKey = context.getResources().getString(R.string.key_sp_app_theme);
        ratingDialogKey = context.getResources().getString(R.string.key_sp_app_rating_dialog);
    }

    /**
     * Reflects the in-memory flag, which is the last value set, and maps it to the on or off
     * label.
     */
    public static String getRatingDialogSummary(Context context)
    {
        String summary = context.getString(ratingDialog ? R.string.switch_pref_on : R.string.switch_pref_off);

        return summary;
    }

    public static String getLocalizedNumeralsSummary(Context context)
    {
        String summary = context.getString(localizedNumerals ? R.string.localized_numerals_pref_on : R.string.localized_numerals_pref_off);

        return summary;
    }

    public static boolean isLocalizedNumerals()
    {
        return AppSettings.localizedNumerals;
    }

    public static boolean isRatingDialog()
    {
        return AppSettings.ratingDialog;
    }

    /**
     * The match ignores case, so EN also maps to English. Any other code returns null.
     */
    public static String getLanguageName(Context context)
    {
        if (language.equalsIgnoreCase("en"))
        {
            return context.getResources().getString(R.string.language_option_english);
        }
        if (language.equalsIgnoreCase("hi"))
        {
            return context.getResources().getString(R.string.language_option_hindi);
        }

        return null;
    }

    public static String getLanguage()
    {
        return language;
    }

    public static String getTheme()
    {
        return theme;
    }

    /**
     * The location getters read the object filled by getInstance and updated by saveLocation, and
     * they throw NullPointerException if getInstance has not run.
     */
    public static double getElevation()
    {
        return AppSettings.location.elevation;
    }

    public static double getLongitude()
    {
        return AppSettings.location.longitude;
    }

    public static double getLatitude()
    {
        return AppSettings.location.latitude;

    }

    public static String getTimezone()
    {
        return AppSettings.location.timezone;
    }

    public static double getTimezoneOffset()
    {
        return AppSettings.location.timezoneOffset;
    }

    public static String getCountry()
    {
        return location.country;
    }

    public static String getState()
    {
        return location.state;
    }

    public static String getCity()
    {
        return location.city;
    }

    /**
     * AnalyticsUrlBuilder treats zero or a negative value as having no id and sends the explicit
     * place instead.
     */
    public static int getLocationId()
    {
        return location.locationId;
    }
}
