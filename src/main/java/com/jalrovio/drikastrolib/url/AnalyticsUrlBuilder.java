/*
 * Builds web URLs that carry the user's location, a date and fixed campaign tags. One shared
 * instance is created on first use, and creating it also loads AstroDataStore and AppSettings.
 * buildUrl sends the location as a single id when one is set, and otherwise as encoded place
 * names, coordinates and timezone.
 */
package com.jalrovio.drikastrolib.url;

import android.content.Context;

import com.jalrovio.drikastrolib.calendar.DateHelper;
import com.jalrovio.drikastrolib.data.AstroDataStore;
import com.jalrovio.drikastrolib.settings.AppSettings;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Calendar;
import java.util.Locale;

public final class AnalyticsUrlBuilder
{
    private static AnalyticsUrlBuilder instance;
    private AppSettings appSettings;
    private String utmMedium;
    private String utmSource;
    public int pageId;
    private AstroDataStore astroDataStore;
	private String utmCampaign;

    public static AnalyticsUrlBuilder getInstance(final Context context)
    {
        if(instance==null)
        {
            instance = new AnalyticsUrlBuilder(context);
        }
        return instance;
    }


    public final String addUtmParams(String url)
    {
        // Starts the query with "?", so the URL passed in must not already have one.
        url += "?utm_source=" + this.utmSource;
        url += "&utm_medium="+ this.utmMedium;
        url += "&utm_campaign=" + this.utmCampaign;
        return url;
    }


    public final String buildUrl(final String initialUrl, final Calendar calendar)
    {
        int locationId = AppSettings.getLocationId();

        String url = "";
        // An id of zero or less selects the explicit-location form.
        if(locationId<=0)
        {
            // Without a geoname id the location is sent as explicit place, coordinates and timezone.
            url = initialUrl + "?geoname-id=0";
            url += "&usr_city=" + encodeParam(AppSettings.getCity());
            url += "&usr_state=" + encodeParam(AppSettings.getState());
            url += "&usr_country="+encodeParam(AppSettings.getCountry());
            // "#.0000" always gives four decimals but may drop the leading zero: 23.18239 becomes
            // 23.1824, and 0.5 becomes .5000.
            DecimalFormat decimalFormat = new DecimalFormat("#.0000", DecimalFormatSymbols.getInstance(Locale.US));
            String latitude = decimalFormat.format(AppSettings.getLatitude());
            String longitude = decimalFormat.format(AppSettings.getLongitude());
            url += "&usr_latitude=" + latitude;
            url += "&usr_longitude=" + longitude;

            String tz = AppSettings.getTimezone();
            try {
                // URLEncoder turns "/" into %2F and spaces into "+", so "Asia/Kolkata" becomes
                // Asia%2FKolkata.
                tz = URLEncoder.encode(tz, "utf-8");
            } catch (UnsupportedEncodingException e) {
            }
            url += "&usr_timezone=" + tz;
            // The offset is appended in Double's own text form, so 5.5 gives rawOffset=5.5.
            url += "&rawOffset=" + AppSettings.getTimezoneOffset();
        }else
        {
            // For example, id 42 gives initialUrl?geoname-id=42, followed by the date and the
            // campaign tags.
            url = initialUrl + "?geoname-id=" + locationId;
        }

        url += "&date=" + DateHelper.formatCalendar(calendar);
        url += "&utm_source=" + this.utmSource;
        url += "&utm_medium="+ this.utmMedium;
        url += "&utm_campaign=" + this.utmCampaign;
        return url;
    }

    private static String encodeParam(String value)
    {
        // A null value comes back as null, and string concatenation then writes it as the text
        // "null".
        if(value==null)
        {
            return null;
        }
        try {
            // Spaces become "+", so "Madhya Pradesh" is sent as Madhya+Pradesh.
            return URLEncoder.encode(value, "utf-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    private AnalyticsUrlBuilder(Context context)
    {
        this.astroDataStore = AstroDataStore.getInstance(context);
        // Called for its effect: the static getters used in buildUrl need AppSettings loaded
        // first.
        this.appSettings = AppSettings.getInstance(context);
        this.utmMedium = "dp_android";
        this.utmSource = "dp_app";
        this.utmCampaign = "dp_app_diwali";
    }
}
