/*
 * Maps the screen's densityDpi to the name of the Android resource density bucket it matches, such
 * as "xhdpi" or "420dpi", for callers that pick density-specific assets.
 */
package com.jalrovio.drikastrolib.compat;

import android.content.Context;
import android.util.DisplayMetrics;

public final class DisplayDensity {
    public static int defaultDensity = DisplayMetrics.DENSITY_XXHIGH;

    public static String getDensityBucket(Context context) {
        String bucket = "xxhdpi";
        int density = context.getResources().getDisplayMetrics().densityDpi;
        // Only exact dpi values match a case: TV (213 dpi) is grouped with hdpi, and any unlisted
        // value, such as 400 or 280 dpi, keeps the "xxhdpi" default.
        switch (density) {
            case DisplayMetrics.DENSITY_LOW:
                bucket = "ldpi";
                break;
            case DisplayMetrics.DENSITY_MEDIUM:
                bucket = "mdpi";
                break;
            case DisplayMetrics.DENSITY_TV:
            case DisplayMetrics.DENSITY_HIGH:
                bucket = "hdpi";
                break;
            case DisplayMetrics.DENSITY_XHIGH:
                bucket = "xhdpi";
                break;
            case DisplayMetrics.DENSITY_420:
                bucket = "420dpi";
                break;
            case DisplayMetrics.DENSITY_XXHIGH:
                bucket = "xxhdpi";
                break;
            case DisplayMetrics.DENSITY_560:
                bucket = "560dpi";
                break;
            case DisplayMetrics.DENSITY_XXXHIGH:
                bucket = "xxxhdpi";
                break;
            default:
                break;
        }
        return bucket;
    }
}
