/*
 * Formats place names and numerals using values from AppSettings and AstroDataStore.
 */
package com.jalrovio.drikastrolib.text;

import android.content.Context;

import com.jalrovio.drikastrolib.data.AstroDataStore;
import com.jalrovio.drikastrolib.settings.AppSettings;

public final class LocaleFormatter {
    private static LocaleFormatter instance;
    private AppSettings settings;
    private AstroDataStore astroDataStore;

    private LocaleFormatter(Context context) {
        this.settings = AppSettings.getInstance(context);
        this.astroDataStore = AstroDataStore.getInstance(context);
    }

    /**
     * Lazy singleton: the first caller's context builds it, and the contexts passed on later calls
     * are ignored.
     */
    public static LocaleFormatter getInstance(Context context) {
        if (instance == null) {
            instance = new LocaleFormatter(context);
        }
        return instance;
    }

    /**
     * Joins city and country for the id, e.g. "City, Country". Either part falls back to the
     * settings value when its lookup returns null.
     */
    public static String formatPlace(Integer id) {
        String city = AstroDataStore.getCityName(id);
        if (city == null) {
            city = AppSettings.getCity();
        }
        String country = AstroDataStore.getCountryName(id);
        if (country == null) {
            country = AppSettings.getCountry();
        }
        return city + ", " + country;
    }

    /**
     * Returns the text unchanged when localized numerals are off. Otherwise each digit is replaced
     * by the first character of AstroDataStore's local digit for its value, so "12" becomes the
     * local forms of 1 and 2.
     */
    public static String toLocalNumerals(String text) {
        if (!AppSettings.isLocalizedNumerals()) {
            return text;
}

        char[] chars = text.toCharArray();

        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < chars.length; ++i) {
            if (Character.isDigit(chars[i])) {
                sb.append(AstroDataStore.getLocalDigit(Character.getNumericValue(chars[i])).charAt(0));
            } else {
                sb.append(chars[i]);
            }
        }

        return sb.toString();
    }
}
