package com.jalrovio.diwali.main;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.MenuItem;
import android.widget.Toast;

import com.jalrovio.diwali.R;
import com.jalrovio.diwali.anchor.AnchorUtils;
import com.jalrovio.diwali.anchor.ScreenId;
import com.jalrovio.diwali.views.lyrics.LyricsListFragment;
import com.jalrovio.diwali.views.rangoli.RangoliCollageFragment;
import com.jalrovio.drikastrolib.app.rating.AppRatingHelper;
import com.jalrovio.drikastrolib.data.AstroDataStore;
import com.jalrovio.drikastrolib.settings.AppSettings;

/**
 * Main Activity class of the app.
 */
public class DpMainActivity extends DiwaliBaseActivity {

    /**
     * Set to true if this activity is waiting for user confirmation after user tries to exit the app.
     */
    boolean exitPending;

    /**
     * Sets the layout of this activity.
     */
    @Override
    protected final void onInitViews() {
        setContentView(R.layout.activity_diwali_main);
    }

    /**
     * Carries out tasks that should be performed after base activity's initializations are complete.
     */
    @Override
    protected final void onPostInit() {
        // Cleared on every init so a recreated activity does not start waiting for exit
        // confirmation.
        exitPending = false;

        // Show main screen.
        showView(currentViewId);
    }

    /**
     * Used after settings change that can affect the main UI of this activity.
     * If API level 14 and above, then simply recreate this activity.
     * Below API level 14, the same functionality is obtained by a series of method calls.
     */
    protected final void recreateActivity() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            recreate();
        }
        else {
            // Need backward compatibility for below API level 14.
            Intent intent = getIntent();
            // Without recreate, the activity restarts with the same intent; both
            // overridePendingTransition calls suppress the close and open animations.
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            finish();
            overridePendingTransition(0, 0);
            startActivity(intent);
            overridePendingTransition(0, 0);
        }
    }

    /**
     * Called when the activity has detected the user's press of the Back key.
     * Closes the drawer or a full screen view, returns to the Home view, and exits when Back is pressed twice on the Home view.
     */
    @Override
    public void onBackPressed() {
        // If a fragment has been replaced in this activity, then let the default handling pop it.
        if (fragmentReplaced) {
            // The flag is cleared before popping, so the next Back goes through the checks below.
            fragmentReplaced = false;
            super.onBackPressed();
            return;
        }

        // If the drawer menu is open, then pressing Back button results in closing the drawer menu.
        DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.app_drawer_layout);
        if (null != drawerLayout && drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawers();
            return;
        }

        // If the user is currently in full screen view of some fragment, then pressing back key should close the fragment and bring
        // the user back to its parent view.
        if (currentFragment instanceof RangoliCollageFragment) {
            // The collage and lyrics list are full-screen children; Back returns to their parent
            // anchor view instead of Home.
            showView(R.id.kViewDiwaliRangoliAnchor);
            return;
        }
        if (currentFragment instanceof LyricsListFragment) {
            showView(R.id.kViewLyricsAnchor);
            return;
        }
        if (R.id.kViewAnchorHome != currentViewId) {
            // In case anything different from home page is currently being displayed from the app.
            calendarState.resetTimeZone();
            showView(R.id.kViewAnchorHome);
            return;
        }

        // User would have pressed Back once.
        // Press Back again to exit the application.
        if (exitPending) {
            // ok, exit now
            super.onBackPressed();
            return;
        }
        // A second Back within 2000 ms exits; after that the handler clears the flag and the
        // prompt starts over.
        exitPending = true;
        Toast.makeText(this, getString(R.string.exit_app_help_string), Toast.LENGTH_SHORT).show();
        new Handler().postDelayed(new Runnable() {
            /**
             * Clears the pending exit state after the confirmation delay.
             */
            @Override
            public final void run() {
                exitPending = false;
            }
        }, 2000);
    }

    /**
     * Shows the viewer selected in the new intent.
     *
     * @param intent Intent delivered to this activity.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        Bundle extras = intent.getExtras();
        if (null != extras) {
            // Select appropriate viewer.
            int viewerTag = extras.getInt("kDpSelectedPagerFragmentTag");
            if (0 != viewerTag) {
                // The intent carries a viewer tag intended for this activity.
                currentViewId = AnchorUtils.getAnchorViewId(ScreenId.fromCode(viewerTag));
            }
            else {
                // No viewer tag, show home page.
                currentViewId = R.id.kViewAnchorHome;
            }
            // An intent without extras leaves the current view unchanged.
            showView(currentViewId);
        }
    }

    /**
     * Called when this activity goes to background.
     */
    @Override
    public void onPause() {
        super.onPause();
        loadSettings();
    }

    /**
     * Refreshes the activity after returning from background.
     * If the location has changed, then recreate this activity.
     * If the language has changed, then reload the data and recreate this activity.
     * If only localized numerals setting has changed, then show the current view again.
     */
    @Override
    public void onResume() {
        super.onResume();

        // this.geoId, language and localizedNumerals are compared with current settings; only the
        // first difference found is acted on, in the order location, language, numerals.
        int geoId = AppSettings.getLocationId();
        if (this.geoId != geoId) {
            calendarState.resetTimeZone();
            recreateActivity();
        }
        else if (!language.equalsIgnoreCase(AppSettings.getLanguage())) {
            // Cached data is dropped and reloaded before recreating, so the new activity shows the
            // new language's data.
            AstroDataStore.resetCache(getApplicationContext());
            AstroDataStore.loadData(getApplicationContext());
            recreateActivity();
        } else if (localizedNumerals != AppSettings.isLocalizedNumerals()) {
            // Recreate main view components.
            showView(currentViewId);
        }

        // Uncheck share, rate and website menu items.
        MenuItem item = navigationView.getMenu().findItem(R.id.kViewShareApp);
        // Share, rate and website items are actions, not views, so their checked state is cleared
        // on return.
        if (item.isChecked()) {
            item.setChecked(false);
        }
        item = navigationView.getMenu().findItem(R.id.kViewRateApp);
        if (item.isChecked()) {
            item.setChecked(false);
        }
        item = navigationView.getMenu().findItem(R.id.kViewGotoDpDotCom);
        if (item.isChecked()) {
            item.setChecked(false);
        }

        // Select current viewer's menu item.
        item = navigationView.getMenu().findItem(currentViewId);
        // findItem returns null when the current view has no drawer item.
        if (null != item) {
            if (!item.isChecked()) {
                item.setChecked(true);
            }
        }

        // Unless the rating dialog setting says otherwise, increment the launch counter, and show the rating
        // dialog when the stored launch count is 10.
        if (!AppSettings.isRatingDialog()) {
            AppRatingHelper helper = AppRatingHelper.getInstance(this);
            // Increment launch counter
            SharedPreferences.Editor prefsEditor = helper.prefs.edit();
            // The counter cycles 1 to 100: a value of 0 or 100 restarts at 1, anything else is
            // incremented.
            long launchCount = helper.getLaunchCount();
            if (0 != launchCount && 100 != launchCount) {
                ++launchCount;
            }
            else {
                launchCount = 1;
            }
            prefsEditor.putLong("pref_app_launch_count", launchCount);
            // The check calls getLaunchCount() again rather than using the local launchCount, and
            // runs before the increment is applied.
            if (helper.getLaunchCount() == 10) {
                AppRatingHelper.showRatingDialog(this);
            }
            prefsEditor.apply();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
