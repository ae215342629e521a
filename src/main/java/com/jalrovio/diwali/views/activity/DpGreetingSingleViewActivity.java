package com.jalrovio.diwali.views.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrovio.diwali.R;
import com.jalrovio.diwali.main.BaseActivity;
import com.jalrovio.drikastrolib.calendar.CalendarState;
import com.jalrovio.drikastrolib.calendar.DateHelper;
import com.jalrovio.drikastrolib.compat.DisplayDensity;
import com.jalrovio.drikastrolib.image.ShareImages;

import java.util.Locale;

/**
 * Activity to display Diwali Greeting
 */
public class DpGreetingSingleViewActivity extends BaseActivity {

    /**
     * Builds the greeting image URL from the category, the device density bucket and the image
     * name. For example, category "diwali" and name "a" give
     * .../greetings/images/diwali/<bucket>/a.jpg.
     */
    private String buildGreetingUrl(String category, String imageName) {
        return ("https://media.almanac-app.example/android/diwali/greetings/images/"
                + category + "/" + DisplayDensity.getDensityBucket(getBaseContext()) + "/" + imageName + ".jpg");
    }

    /**
     * Ads are shown and requested only in portrait. In landscape the holder is hidden and no ads
     * are requested, and a layout without the holder skips both.
     */
    @Override
    public final void loadPlaceholderAds() {
        // Get info about the layout the user is currently on
        int orientation = getResources().getConfiguration().orientation;

        // Check for the presence of layout and guard against null
        LinearLayout container = (LinearLayout) findViewById(R.id.layout_native_ad_holder);
        if (container != null) {
            if (Configuration.ORIENTATION_LANDSCAPE == orientation) {
                container.setVisibility(View.GONE);
            } else {
                container.setVisibility(View.VISIBLE);
                super.loadPlaceholderAds();
            }
        }
    }

    /**
     * Applies the portrait-only ad rule again after a configuration change reaches this activity.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Re-apply ad placeholder visibility for the new orientation
        loadPlaceholderAds();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Calendar state used for the year in the share caption
        CalendarState calendarState = new CalendarState(getApplicationContext());

        // Get DP greeting attributes
        String[] info = (String[]) getIntent().getSerializableExtra("kDpGreetingsInfoTags");

        // Setup view components
        setContentView(R.layout.activity_diwali_greeting);
        setToolbarTitle(getString(R.string.anchor_diwali_greeting_single));
        // Must run after setContentView, because the ad holder is looked up in the inflated
        // layout.
        loadPlaceholderAds();

        // Extract attributes
        String DPGreetingName = info[0];
        // The intent extra must be a String[] of at least three entries: name, category and image
        // name. A missing extra fails at info[0].
        String DPGreetingCategory = info[1];
        String imageName = info[2];

        // Get handles to various widgets which makeup the layout
        TextView title = (TextView) findViewById(R.id.textview_greeting_title);
        TextView description = (TextView) findViewById(R.id.textview_greeting_description);
        ImageView imageView = (ImageView) findViewById(R.id.imageview_greeting);
        title.setText(DPGreetingName);
        // The category is shown as the description text, while both URLs below always use the
        // "diwali" folder.
        description.setText(DPGreetingCategory);

        //Load desired image or a placeholder image
        String greetingWebUrl = buildGreetingUrl("diwali", imageName);
        ShareImages.loadImage(this, null, imageView, greetingWebUrl, R.mipmap.placeholder_greeting_single);

        // Share button setup
        String shareUrl = buildGreetingUrl("diwali", info[2]);
        // shareUrl is built from the same arguments as greetingWebUrl, so the shared link is the
        // displayed image.
        String defaultShareMessage = getString(R.string.greeting_share_caption);

        // The year is taken by formatting the calendar and parsing it back. The caption is
        // expected to hold one integer specifier, and Locale.US keeps its digits ASCII.
        int year = DateHelper.parseYear(DateHelper.formatCalendar(calendarState.newCalendar()));
        ShareImages.setupShareButton(this, shareUrl, String.format(Locale.US, defaultShareMessage, year));
    }
}
