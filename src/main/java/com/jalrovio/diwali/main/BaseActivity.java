package com.jalrovio.diwali.main;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.jalrovio.diwali.R;
import com.jalrovio.diwali.main.version.VersionInfo;
import com.jalrovio.diwali.views.adapters.CalendarRecyclerAdapter;
import com.jalrovio.drikastrolib.ads.AdFailureListener;
import com.jalrovio.drikastrolib.ads.AdRefreshTask;
import com.jalrovio.drikastrolib.ads.AdRequestFactory;
import com.jalrovio.drikastrolib.ads.InterstitialAdManager;
import com.jalrovio.drikastrolib.ads.MediaNativeAdListener;
import com.jalrovio.drikastrolib.ads.NativeAdLoader;
import com.jalrovio.drikastrolib.app.DaApplication;
import com.jalrovio.drikastrolib.data.Constants;
import com.jalrovio.drikastrolib.geo.DaCityAddActivity;
import com.jalrovio.drikastrolib.geo.DaCitySearchActivity;
import com.jalrovio.drikastrolib.settings.AppSettings;
import com.jalrovio.drikastrolib.text.AppContextWrapper;
import com.jalrovio.drikastrolib.compat.CompatUtils;
import com.jalrovio.drikastrolib.theme.ThemeHelper;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.common.wrappers.InstantApps;
import com.google.firebase.analytics.FirebaseAnalytics;

import io.fabric.sdk.android.Fabric;

import java.util.Locale;
import java.util.Timer;

/**
 * BaseActivity gives us a basis to implement common activity methods in the child classes.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Application data and settings class.
     */
    public AppSettings settings;

    /**
     * Analytics tracker obtained from the application.
     */
    protected Tracker tracker;

    /**
     * Firebase Analytics instance used to log screens and user properties.
     */
    protected FirebaseAnalytics analytics;

    /**
     * Banner ad view, if any.
     */
    protected AdView adView;

    /**
     * Helper class that manages interstitial and native ads.
     */
    protected InterstitialAdManager adHelper;

    /**
     * Version information used to carry out upgrade tasks on launch.
     */
    protected VersionInfo versionHelper;

    /**
     * Stores timestamp of the last time the activity loses focus.
     */
    protected Long lastPauseTime;

    /**
     * Helps us manage Toolbar.
     */
    protected Toolbar toolbar;

    /**
     * Holds initialized current theme and helps set any app activity dynamically to that theme.
     */
    protected ThemeHelper themeHelper;

    /**
     * Set to true if the app is running as an instant app.
     */
    protected boolean instantApp;

    /**
     * FragmentManager of support library is needed to show fragment on screen.
     */
    protected FragmentManager fragmentManager;

    /**
     * Height of the action bar.
     */
    protected int actionBarSize;

    /**
     * BaseActivity's onCreate() method initializes variables required by other child activities.
     *
     * @param savedInstanceState bundle of application data of an earlier activity.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme is applied after super.onCreate, on the ThemeHelper's context, before any
        // layout is set by subclasses.
        super.onCreate(savedInstanceState);

        // Not yet launched with instant app.
        instantApp = false;

        // Not yet paused.
        lastPauseTime = 0l;

        // Initialize themed resources.
        themeHelper = new ThemeHelper(this);
        // Set the activity to the theme chosen in app settings.
        String themeName = "DpAppTheme." + AppSettings.getTheme();
        // The style is looked up by name at runtime, so each theme setting needs a style declared
        // as exactly "DpAppTheme." followed by that setting.
        int themeId = themeHelper.context.getResources().getIdentifier(themeName, "style", themeHelper.context.getPackageName());
        themeHelper.context.setTheme(themeId);

        // Run version code update tasks.
        versionHelper = new VersionInfo(this);
        // Runs only when the stored version code differs from the running one, whether upgrade,
        // downgrade or first run; ordinary launches skip it.
        if (versionHelper.savedVersionCode != versionHelper.versionCode) {
            String firstLaunchKey = versionHelper.context.getResources().getString(R.string.key_sp_first_launch);
            // The labeled block lets an unrecognised old version skip logging with break, while
            // still falling through to store the current version below.
            logVersionChange:
            {
                StringBuilder message;
                // A missing first-launch key marks a fresh installation rather than an upgrade;
                // its message then reads "found " followed by the new name and code.
                if (!versionHelper.preferences.contains(firstLaunchKey)) {
                    Log.d("DrikAstro", "fresh installation of Shubh Diwali noted. Proceeding without any upgrade...");
                    message = new StringBuilder("found ");
                } else {
                    // The saved version name may be absent, so it is null-checked before
                    // comparing.
                    if (null != versionHelper.savedVersionName && versionHelper.savedVersionName.equalsIgnoreCase("1.0.0")) {
                        // AppSettings is given the context before its static setter is used, as
                        // elsewhere in this class.
                        AppSettings.getInstance(versionHelper.context);
                        AppSettings.setUpdateAvailable(false);
                        message = new StringBuilder("successfully upgraded version 1.0.0");
                    } else if (null != versionHelper.savedVersionName && versionHelper.savedVersionName.equalsIgnoreCase("1.0.1")) {
                        AppSettings.getInstance(versionHelper.context);
                        AppSettings.setUpdateAvailable(false);
                        message = new StringBuilder("successfully upgraded version 1.0.1");
                    } else {
                        // No upgrade steps for other previous versions, so nothing is logged.
                        break logVersionChange;
                    }
                    message.append(Constants.dashString);
                    message.append(versionHelper.savedVersionCode);
                    message.append(" to ");
                }
                Log.d("DrikAstro", message.append(versionHelper.versionName).append(Constants.dashString)
                        .append(versionHelper.versionCode).toString());
            }
            // Store the current version.
            SharedPreferences.Editor editor = versionHelper.preferences.edit();
            // Both the integer code and the name are stored, even when logging was skipped, so the
            // next launch does not repeat this block.
            editor.putInt(versionHelper.context.getResources().getString(R.string.key_sp_version_code_intval), versionHelper.versionCode);
            editor.putString(versionHelper.context.getResources().getString(R.string.key_sp_version_code), versionHelper.versionName);
            // apply writes asynchronously.
            editor.apply();
        }

        // Get application data and settings.
        settings = AppSettings.getInstance(this);
        // The locale is applied to the application context here, in addition to the base context
        // set in attachBaseContext.
        AppSettings.applyLocale(getApplicationContext());

        // Obtain the Fragment Manager from support library.
        fragmentManager = getSupportFragmentManager();

        // Obtain the analytics tracker.
        tracker = ((DaApplication) getApplication()).getTracker();

        // Obtain ads helper class.
        adHelper = new InterstitialAdManager(this);
        // The interstitial starts loading as soon as any descendant activity is created.
        adHelper.loadInterstitialAd();

        // Obtain the FirebaseAnalytics instance.
        analytics = FirebaseAnalytics.getInstance(this);

        // Log Instant App or Installed App use case.
        if (InstantApps.isInstantApp(this)) {
            // instantApp is assigned on both branches, so it always matches the detected launch
            // type.
            instantApp = true;
            analytics.setUserProperty("app_type", "instant");
        } else {
            instantApp = false;
            analytics.setUserProperty("app_type", "installed");
        }

        // Initialize Fabric.
        Fabric.with(this, new Crashlytics());
    }

    /**
     * Shows the specified fragment in the content frame.
     *
     * @param currentFragment Fragment that is to be displayed by the Fragment Manager.
     * @param tag             String object that uniquely identifies the specified Fragment.
     */
    protected final void showFragment(Fragment currentFragment, String tag) {

        // Log Analytics event with updated fragment that user has opened.
        analytics.setCurrentScreen(this, currentFragment.getClass().getSimpleName(), tag);

        // Put this fragment into the content frame.
        fragmentManager.beginTransaction().replace(R.id.layout_content_frame, currentFragment, tag).commit();
        // commit only schedules the transaction; executing pending ones makes the fragment
        // attached by the time this method returns.
        fragmentManager.executePendingTransactions();
    }

    /**
     * Uses the native ad loader and loads native ad into the layout view specified.
     *
     * @param nativeAdView      view specified to load the native ad into.
     * @param layoutResourceId  reference id to the layout resource that references the layout used to show native ad.
     */
    public final void loadNativeAdWithLayout(View nativeAdView, int layoutResourceId) {
        adHelper.nativeAdLoader.loadAdIntoView(nativeAdView, layoutResourceId, true);
    }

    /**
     * Loads a native ad into the view specified, and notifies the adapter about the result.
     *
     * @param nativeAdView      view specified to load the native ad into.
     * @param adapter           recyclerAdapter that has to be notified after ad load is complete.
     */
    public final void loadNativeAdWithListener(View nativeAdView, CalendarRecyclerAdapter adapter) {
        // This builds its own AdLoader instead of using loadAdIntoView, so the adapter can be
        // notified of both success and failure.
        NativeAdLoader loader = adHelper.nativeAdLoader;
        String adUnitId = loader.activity.getString(R.string.native_advanced_ad_unit_id);
        AdLoader.Builder builder = new AdLoader.Builder(loader.activity, adUnitId);
        // MediaNativeAdListener reports a loaded ad; AdFailureListener below reports a failed load
        // to the same adapter.
        builder.forUnifiedNativeAd(new MediaNativeAdListener(loader, nativeAdView, adapter));
        builder.withAdListener(new AdFailureListener(loader, adapter)).build().loadAd(AdRequestFactory.buildAdRequest());
    }

    /**
     * Called when the user picks a language; descendants override it to apply the language.
     *
     * @param language String object that denotes the language code to use.
     * @return boolean value indicating success or failure in changing the language; false by default.
     */
    protected boolean onLanguageChanged(String language) {
        // Returning false means the language menu click is reported as unhandled unless a
        // descendant overrides this.
        return false;
    }

    /**
     * Sets title to the toolbar.
     *
     * @param title String value to be set as title to the toolbar.
     */
    public void setToolbarTitle(String title) {
        // Show toolbar
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        // The built-in title is hidden and the text goes into the custom title TextView instead;
        // nothing is set when there is no action bar.
        if (null != getSupportActionBar()) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            ((TextView) findViewById(R.id.textview_title_bar_app_name)).setText(title);
        }
    }

    /**
     * Initializes the Toolbar widget and its related UI Views in this activity.
     */
    protected final void initToolbar() {
        // Set up app title bar (a.k.a. tool bar)
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // A long press on the toolbar opens the city search and add shortcuts.
        toolbar.setOnLongClickListener(new View.OnLongClickListener() {
            /**
             * Expands add geo location shortcuts menu from toolbar instance.
             *
             * @param toolbar view that has been long-pressed.
             * @return {@code true} as the long click is always consumed.
             */
            @Override
            public final boolean onLongClick(View toolbar) {
                // This starts the menu with the appearance of a normal menu.
                int menuThemeId = themeHelper.getThemeColor(R.attr.popupMenuStyle);
                // Wrapping the base context with the theme's popupMenuStyle gives the popup the
                // current theme's look.
                ContextThemeWrapper wrapper = new ContextThemeWrapper(BaseActivity.this.getBaseContext(), menuThemeId);
                PopupMenu menu = new PopupMenu(wrapper, toolbar);
                menu.getMenuInflater().inflate(R.menu.app_geo_shortcuts, menu.getMenu());

                menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    /**
                     * Handles selected action menu item clicks.
                     * @param item action menu item clicked
                     */
                    @Override
                    public final boolean onMenuItemClick(MenuItem item) {
                        Intent intent;

                        // Unknown items return false, so the popup does not consume them.
                        switch (item.getItemId()) {
                            case R.id.action_search_city:
                                intent = new Intent(getApplicationContext(), DaCitySearchActivity.class);
                                break;
                            case R.id.action_add_city:
                                intent = new Intent(getApplicationContext(), DaCityAddActivity.class);
                                break;
                            default:
                                return false;
                        }
                        // Start the selected city activity.
                        startActivity(intent);
                        return true;
                    }
                });
                menu.show();
                return true;
            }
        });

        // actionBarSize is set only when the theme defines the attribute; otherwise it keeps its
        // previous value, 0 on first use.
        TypedValue typedValue = new TypedValue();
        if (getTheme().resolveAttribute(android.R.attr.actionBarSize, typedValue, true)) {
            // A complex dimension is converted to pixels, e.g. 56dp at density 2.0 gives 112 px.
            actionBarSize = TypedValue.complexToDimensionPixelSize(typedValue.data, getResources().getDisplayMetrics());
        }
        setSupportActionBar(toolbar);
        if (null != getSupportActionBar()) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
    }

    /**
     * Uses AdMob helper class and loads native ad into the layout view supplied.
     *
     * @param view   view passed to be loaded with the native ad
     */
    public void loadNativeAd(View view) {
        adHelper.showNativeAd(view, R.layout.content_unified_native_adview);
    }

    /**
     * Loads native ads into the placeholder views of the current layout, if present.
     */
    public void loadPlaceholderAds() {
        // Each placeholder is optional: the media one gets the alternate media layout, the other
        // the plain layout, and a missing id is skipped.
        View nativeAdWithMediaView = findViewById(R.id.native_ad_with_media_placeholder);
        if (nativeAdWithMediaView != null) {
            loadNativeAdWithLayout(nativeAdWithMediaView, R.layout.content_unified_native_adview_with_media_alternate);
        }
        View nativeAdWithoutMediaView = findViewById(R.id.native_ad_placeholder);
        if (nativeAdWithoutMediaView != null) {
            loadNativeAd(nativeAdWithoutMediaView);
        }
    }

    /**
     * Retrieves current theme to apply to {@link BaseActivity} descendants.
     *
     * @return {@link ThemeHelper} instance with initialized theme data.
     */
    public final ThemeHelper getThemeHelper() {
        return themeHelper;
    }

    /**
     * Inflates menu options for the app's prominent action menu items.
     *
     * @param menu Menu object that stores displayable items within.
     * @return {@code true} for the menu to be displayed, {@code false} it will not be shown.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.diwali_prominent_options, menu);
        return true;
    }

    /**
     * attachBaseContext runs before onCreate, so the saved language is applied before any
     * resources are read.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.N)
    protected void attachBaseContext(Context base) {
        // Apply the saved language preferences to base context.
        AppSettings.getInstance(base);
        // getLanguage is static, so AppSettings is initialized with the base context first, since
        // onCreate has not run yet.
        String language = AppSettings.getLanguage();
        // The country is always "IN", e.g. language "hi" gives the locale hi_IN.
        Locale locale = new Locale(language, "IN");
        Resources resources = base.getResources();
        Configuration config = resources.getConfiguration();

        // Get selected locale.
        Locale currentLocale = Build.VERSION.SDK_INT < Build.VERSION_CODES.N ? config.locale : config.getLocales().get(0);
        // Change the locale.
        if (!locale.toString().equals("") && currentLocale != locale) {
            // Setting the default locale also affects locale-dependent formatting elsewhere in the
            // process.
            Locale.setDefault(locale);
            CompatUtils.setConfigLocale(config, locale);
            resources = base.getResources();
            // Before API 17 the configuration is updated in place; from 17 a new context is
            // created from it and becomes the base.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                resources.updateConfiguration(config, resources.getDisplayMetrics());
            } else {
                base = base.createConfigurationContext(config);
            }
        }

        super.attachBaseContext(new AppContextWrapper(base));
    }

    /**
     * Shows the toolbar's overflow menu on a long press of the Back key.
     *
     * @param keyCode Key code of the key that had a long press.
     * @param event   The information about the event.
     * @return {@code true} to prevent this event from being propagated further, or {@code false} to indicate that you have not
     * handled this event and it should continue to be propagated.
     */
    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        // The overflow menu is shown only after initToolbar has set the toolbar; otherwise default
        // handling applies.
        if (keyCode == KeyEvent.KEYCODE_BACK && null != toolbar) {
            toolbar.showOverflowMenu();
            return true;
        }
        return super.onKeyLongPress(keyCode, event);
    }

    /**
     * Processes the toolbar item selected by the user.
     *
     * @param item the menu item that was selected
     * @return {@code true} if the option selected event is handled; {@code false} otherwise
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        if (android.R.id.home == item.getItemId()) {
            // The Up button behaves like Back.
            onBackPressed();
            return true;
        }
        if (R.id.action_exit_app == item.getItemId()) {
            // finishAffinity closes every activity of this task, then System.exit ends the
            // process, so the return after it is never reached.
            ActivityCompat.finishAffinity(this);
            System.exit(0);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Called as the first indication that the user is leaving the current activity.
     */
    @Override
    public void onPause() {
        super.onPause();
        // Cancel ad timers.
        adHelper.cancelTimers();
        // Stores last pause time.
        lastPauseTime = System.currentTimeMillis() / 1000l;
    }

    /**
     * Resumes the banner ad, and schedules an ad refresh if more than 5 minutes have passed since the last pause.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (null != adView) {
            adView.resume();
        }
        // 300 seconds is 5 minutes. On the first resume lastPauseTime is still 0, so the
        // difference is the whole epoch time in seconds and a refresh is always scheduled.
        if (((System.currentTimeMillis() / 1000l) - lastPauseTime) > 300l) {
            // A new task and Timer are made on each qualifying resume; onPause and onDestroy
            // cancel them through cancelTimers.
            adHelper.refreshTask = new AdRefreshTask(adHelper);
            adHelper.refreshTimer = new Timer();
            // The refresh runs once after interstitialDelayMs milliseconds.
            adHelper.refreshTimer.schedule(adHelper.refreshTask, InterstitialAdManager.interstitialDelayMs);
        }
    }

    /**
     * Releases the banner ad and cancels ad timers.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != adView) {
            adView.destroy();
        }
        // Cancel ad timers.
        adHelper.cancelTimers();
    }

    /**
     * Displays list of languages available to the app in the form of an anchored popup menu. Anchoring is based on
     * the view that is passed as a parameter to this method.
     *
     * @param view      View that indicates where the menu should be anchored.
     */
    public final void showLanguageOptionsPopupMenu(View view) {
        // This starts the menu with the appearance of a normal menu.
        int menuThemeId = themeHelper.getThemeColor(R.attr.popupMenuStyle);
        ContextThemeWrapper wrapper = new ContextThemeWrapper(BaseActivity.this.getBaseContext(), menuThemeId);
        PopupMenu menu = new PopupMenu(wrapper, view);
        menu.getMenuInflater().inflate(R.menu.app_language_shortcuts, menu.getMenu());

        menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public final boolean onMenuItemClick(MenuItem item) {
                // An unrecognised item leaves the language empty, and it is still passed on to
                // onLanguageChanged.
                String language = "";
                switch (item.getItemId()) {
                    case R.id.action_language_english:
                        language = "en";
                        break;
                    case R.id.action_language_hindi:
                        language = "hi";
                        break;
                    default:
                        break;
                }
                return BaseActivity.this.onLanguageChanged(language);
            }
        });
        menu.show();
    }
}
