package com.jalrovio.drikastrolib.app.rating;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.widget.RatingBar;
import android.widget.TextView;

import com.jalrovio.diwali.R;
import com.jalrovio.drikastrolib.theme.ThemeHelper;

/**
 * A class to rate the App from Google Play.
 * It implements singleton.
 */

public final class AppRatingHelper {
    public SharedPreferences prefs;
    private static AppRatingHelper instance;

    // Private Constructor
    private AppRatingHelper(Context context) {
        // The preferences file name comes from a string resource, so any code using the same
        // resource key reads and writes the same file.
        String key = context.getResources().getString(R.string.app_preference_storage_key);
        prefs = context.getSharedPreferences(key, Context.MODE_PRIVATE);
    }

    /**
     * Get the instance of this class.
     * @param context The context to get pref from.
     * @return The instance of this class.
     */
    public static AppRatingHelper getInstance(Context context) {
        // Only the context of the first call is used. Later calls return the same instance
        // whatever context they pass.
        if (instance == null) {
            instance = new AppRatingHelper(context);
        }
        return instance;
    }

    /**
     * Shows a rating dialog.
     * @param activity The activity
     */
    public static void showRatingDialog(final Activity activity) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_show_app_rating);
        // Back and outside touches do not close the dialog, so only the two buttons dismiss it.
        dialog.setCancelable(false);

        TextView laterButton = (TextView) dialog.findViewById(R.id.button_app_rate_later);
        TextView rateButton = (TextView) dialog.findViewById(R.id.button_app_rate_now);

        // Animate a 5-star rating
        RatingBar appRating = (RatingBar) dialog.findViewById(R.id.app_rating_stars);
        // Animates the "rating" property through setRating, from the current value up to 5 stars
        // over 1.6 seconds.
        ObjectAnimator anim = ObjectAnimator.ofFloat(appRating, "rating", appRating.getRating(), 5.0f);
        anim.setDuration(1600);
        anim.start();

        // With Pre-Lollipop,
        // set the color for RatingBar
        int sdkVersion = android.os.Build.VERSION.SDK_INT;
        // Before API 21 the stars are tinted with the theme's primary color. A failure is only
        // printed, so the dialog is still shown.
        if (sdkVersion < android.os.Build.VERSION_CODES.LOLLIPOP) {
            try {
                Drawable stars = appRating.getProgressDrawable();
                if (stars != null) {
                    stars.setColorFilter(new ThemeHelper(activity).getPrimaryColor(), PorterDuff.Mode.SRC_ATOP);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        // Press "Later"
        laterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Press "Rate Now"
        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens this package's Play Store page as an https link, so either a browser or
                // the store app can handle it.
                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName());
                activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Returns the App Launch Count
     * @return A long indicating the App Launch Count.
     */
    public long getLaunchCount() {
        // Returns 0 when the count has never been written.
        return prefs.getLong("pref_app_launch_count", 0);
    }
}
