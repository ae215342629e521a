/*
 * Hosts the settings screen by placing a new SettingsFragment into the wrapper container. It sends
 * an analytics screen view each time it resumes. Its toolbar always shows the settings icon and
 * title.
 */
package com.jalrovio.drikastrolib.settings;

import android.os.Bundle;
import android.widget.ImageView;

import com.jalrovio.diwali.R;
import com.jalrovio.diwali.main.BaseActivity;
import com.google.android.gms.analytics.HitBuilders;

public class DaSettingsActivity extends BaseActivity
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_wrapper);
        loadPlaceholderAds();
        // The argument is ignored, because the override below always replaces it with the settings
        // title.
        setToolbarTitle(null);
        final SettingsFragment preferenceFragment = new SettingsFragment();
        getFragmentManager().beginTransaction().replace(R.id.fragment_wrapper_container, preferenceFragment).commit();
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // "&cd" sets the analytics screen name, so the hit sent next is reported under the
        // settings screen.
        tracker.set("&cd", getString(R.string.analytics_screen_app_settings));
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    public final void setToolbarTitle(String screenTitle)
    {
        ImageView icon = (ImageView) findViewById(R.id.imageview_title_bar_icon);
        icon.setImageResource(R.mipmap.icon_actionbar_settings);
        screenTitle = getString(R.string.anchor_settings);
        super.setToolbarTitle(screenTitle);
    }
}
