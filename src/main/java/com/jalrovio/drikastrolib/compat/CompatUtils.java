package com.jalrovio.drikastrolib.compat;

import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.view.View;

import java.util.Locale;

public final class CompatUtils {

    /**
     * FROM_HTML_MODE_LEGACY on N and later keeps the block spacing of the one-argument fromHtml,
     * so the text renders the same on every version.
     */
    public static Spanned toSpanned(String html) {
        Spanned result;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            result = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        } else {
            //noinspection deprecation
            result = Html.fromHtml(html);
        }
        return result;
    }

    // setLocale is only available on API level 24 (N) or later.
    public static void setConfigLocale(Configuration config, Locale locale) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            config.setLocale(locale);
        } else {
            //noinspection deprecation
            config.locale = locale;
        }
    }

    // setBackground is only available on API level 16 or later.
    public static void setBackgroundCompat(View v, Drawable background) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            //noinspection deprecation
            v.setBackgroundDrawable(background);
        } else {
            v.setBackground(background);
        }
    }
}
