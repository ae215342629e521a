/*
 * Hosts the app's Diwali screens inside a navigation drawer and swaps them in one at a time.
 * onCreate picks the first screen from saved state, a deep-link URL or an intent extra, and falls
 * back to home for any id not on its allowed list. It then builds the drawer, its colors and the
 * status bar. Drawer clicks and options-menu actions go through showView, which turns a view id
 * into a fragment, an in-app web page or the settings activity. currentViewId, currentFragment and
 * calendarState carry the current screen between these methods and across recreation, where the
 * view id is saved as a ScreenId code.
 */
package com.jalrovio.diwali.main;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrovio.diwali.R;
import com.jalrovio.diwali.anchor.AnchorUtils;
import com.jalrovio.diwali.anchor.ScreenId;
import com.jalrovio.diwali.views.base.CelebrationFragment;
import com.jalrovio.diwali.views.base.DatePagerFragment;
import com.jalrovio.diwali.views.anchor.DashboardFragment;
import com.jalrovio.diwali.views.anchor.DeityFragment;
import com.jalrovio.diwali.views.anchor.LyricsDashboardFragment;
import com.jalrovio.diwali.views.anchor.MantraFragment;
import com.jalrovio.diwali.views.anchor.PujaVidhiFragment;
import com.jalrovio.diwali.views.anchor.RangoliFragment;
import com.jalrovio.diwali.views.calendar.CalendarListFragment;
import com.jalrovio.diwali.views.collage.GreetingsCollageFragment;
import com.jalrovio.diwali.views.fireworks.FireworksFragment;
import com.jalrovio.diwali.views.lyrics.LyricsListFragment;
import com.jalrovio.diwali.views.muhurta.MuhurtaDayFragment;
import com.jalrovio.diwali.views.muhurta.MuhurtaTabsFragment;
import com.jalrovio.diwali.views.rangoli.RangoliCollageFragment;
import com.jalrovio.diwali.views.tutorial.TutorialPagerFragment;
import com.jalrovio.diwali.web.DpWebViewActivity;
import com.jalrovio.drikastrolib.calendar.CalendarState;
import com.jalrovio.drikastrolib.data.AstroDataStore;
import com.jalrovio.drikastrolib.geo.DaCitySearchActivity;
import com.jalrovio.drikastrolib.settings.AppSettings;
import com.jalrovio.drikastrolib.settings.DaSettingsActivity;
import com.google.android.gms.analytics.HitBuilders;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Receives drawer item clicks through onNavigationItemSelected and acts as the listener that
 * hosted CelebrationFragments report to. Subclasses hook into onCreate through onInitViews and
 * onPostInit.
 */
public abstract class DiwaliBaseActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener,
        CelebrationFragment.FragmentUpdateListener {
    /**
     * R.id value of the screen on display. showView sets it before building anything, onCreate
     * restores it, and onSaveInstanceState converts it to a ScreenId code, so it must always be an
     * id those switches know.
     */
    protected int currentViewId;

    /**
     * Snapshot of AppSettings taken in onCreate and by loadSettings. language is what
     * onLanguageChanged compares a new choice against.
     */
    protected String language;
    protected String theme;
    protected int geoId;
    protected boolean localizedNumerals;

    /**
     * Shared date and time-zone state, restored from the saved bundle under "kDaAppContextKey" or
     * created fresh in onCreate. It is handed to the calendar and muhurta fragments and read by
     * the go-to-today action.
     */
    protected CalendarState calendarState;

    /**
     * Set to true by showMuhurtaFragment whenever it puts a muhurta fragment on the back stack.
     */
    protected boolean fragmentReplaced;

    /**
     * Assigned in onCreate. showView reads its menu to move the checked mark, so showView must not
     * run before onCreate has set this.
     */
    protected NavigationView navigationView;

    /**
     * The fragment most recently built by showView. The options menu and onConfigurationChanged
     * check its type before calling fragment-specific methods.
     */
    protected Fragment currentFragment;

    /**
     * Hook that runs inside onCreate after the locale and fragmentManager are set up. It runs
     * before initToolbar and before the drawer and navigation view are looked up, so those views
     * must be in the layout when it returns.
     */
    protected void onInitViews() {
        // Do nothing by default
    }
    /**
     * Hook that runs as the very last step of onCreate, after the drawer, navigation view and
     * status bar are configured.
     */
    protected void onPostInit() {
        // Do nothing by default
    }

    /**
     * Rereads the same four settings that onCreate captures, so subclasses can refresh the
     * snapshot after settings change.
     */
    protected final void loadSettings() {
        theme = AppSettings.getTheme();
        geoId = AppSettings.getLocationId();
        language = AppSettings.getLanguage();
        localizedNumerals = AppSettings.isLocalizedNumerals();
    }

    /**
     * Applies a newly chosen language and reports whether the activity was rebuilt for it. The
     * language field is not updated here. It is refreshed when onCreate runs again in the
     * recreated activity, or when loadSettings is called.
     */
    @Override
    protected final boolean onLanguageChanged(String newLang) {
        boolean isChanged = false;
        // An empty string, or the current language in any letter case (for example "HI" when
        // language is "hi"), changes nothing and returns false.
        if (!newLang.equals("") && !newLang.equalsIgnoreCase(this.language)) {
            AppSettings.setLanguage(newLang);
            AppSettings.applyLocale(getBaseContext());
            // Only a DpMainActivity rebuilds its data and recreates itself. Any other subclass
            // still stores and applies the new locale but returns false.
            if (this instanceof DpMainActivity) {
                // Runs after applyLocale, so the cache is cleared and then reloaded with the new
                // locale already set on the base context.
                AstroDataStore.resetCache(getBaseContext());
                AstroDataStore.reloadCache(getBaseContext());
                ((DpMainActivity)this).recreateActivity();
                Toast.makeText(getApplicationContext(),
                        getString(R.string.string_app_language_changed), Toast.LENGTH_SHORT).show();
                isChanged = true;
            }
        }
        // True only when the DpMainActivity branch ran.
        return isChanged;
    }

    /**
     * The locale is applied again because a configuration change can carry the system locale
     * rather than the one chosen in the app. The dashboard then rebuilds its layout for the new
     * configuration.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Re-apply the app locale
        AppSettings.applyLocale(getBaseContext());

        if (currentFragment instanceof DashboardFragment) {
            ((DashboardFragment)currentFragment).reloadLayout();
        }
    }

    /**
     * The initial screen is chosen in a fixed order: saved state first, then the intent's data
     * URL, then the intent's "kDpSelectedPagerFragmentTag" extra, then home. The choice is then
     * checked against the allowed list, and only after that are the settings, locale, drawer and
     * status bar set up.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // 0 means no screen was requested through the extras.
        int intentFragmentTag = 0;

        super.onCreate(savedInstanceState);

        // On the first launch of a non-instant app opened without a data URL, the city search
        // activity starts and this activity finishes. The early return skips all view setup, so
        // none of the fields below are assigned in that case.
        if (!instantApp && getIntent().getData() == null && AppSettings.isFirstLaunch()) {
            Intent citySearchIntent = new Intent(this, DaCitySearchActivity.class);
            startActivity(citySearchIntent);
            finish();
            return;
        }

        // Restores the screen from the ScreenId code written by onSaveInstanceState, together with
        // the serialized calendar state.
        if (savedInstanceState != null) {
            currentViewId = AnchorUtils.getAnchorViewId(
                    ScreenId.fromCode(savedInstanceState.getInt("kDpSelectedPagerFragmentTag")));
            calendarState = (CalendarState)savedInstanceState.getSerializable("kDaAppContextKey");
        }
        else {
            // A deep link chooses the screen by substring match on the full URL. For example, a
            // URL containing "diwali-puja-calendar" opens the calendar, and any URL matching
            // neither string opens home.
            if (getIntent().getData() != null) {
                calendarState = new CalendarState(getApplicationContext());
                String dataUrl = getIntent().getData().toString();
                if (dataUrl.contains("festivals-lakshmipuja-timings")) {
                    currentViewId = R.id.kViewDiwaliMuhurta;
                } else if (dataUrl.contains("diwali-puja-calendar")) {
                    currentViewId = R.id.kViewDiwaliCalendar;
                } else {
                    currentViewId = R.id.kViewAnchorHome;
                }
            }
            else {
                calendarState = new CalendarState(getApplicationContext());
                Bundle extras = getIntent().getExtras();
                if (extras != null) {
                    // A missing key yields 0, which the next check treats as no request.
                    intentFragmentTag = extras.getInt("kDpSelectedPagerFragmentTag");
                }

                if (intentFragmentTag != 0) {
                    // A nonzero tag is a ScreenId code, mapped back to a view id the same way as a
                    // restored state.
                    currentViewId = AnchorUtils.getAnchorViewId(ScreenId.fromCode(intentFragmentTag));
                } else {
                    currentViewId = R.id.kViewAnchorHome;
                }
            }
        }

        // Only ids on this list can become the starting screen. For example, a tag that maps to
        // kViewDhanterasMuhurta or kViewSettings falls through to default and starts at home.
        switch (currentViewId) {
            case R.id.kViewAnchorHome:
            case R.id.kViewDiwaliCalendar:
            case R.id.kViewDiwaliMuhurta:
            case R.id.kViewPujaVidhiAnchor:
            case R.id.kViewDiwaliRangoliAnchor:
            case R.id.kViewDiwaliDeitiesAnchor:
            case R.id.kViewDiwaliGreetingsAnchor:
            case R.id.kViewMantrasAnchor:
            case R.id.kViewDiwaliLegends:
            case R.id.kViewDiwaliRemedies:
            case R.id.kViewLyricsAnchor:
            case R.id.kViewDiwaliFireworks:
            case R.id.kViewPanchangTutorial:
            case R.id.kViewLakshmiPujaSamagri:
            case R.id.kViewLakshmiSymbols:
            case R.id.kViewDiwaliInfo:
            case R.id.kViewDiwaliPujaVidhi:
            case R.id.kViewLakshmiPujaVidhi:
            case R.id.kViewGaneshaPujaVidhi:
            case R.id.kViewSaraswatiPujaVidhi:
            case R.id.kViewKaliPujaVidhi:
            case R.id.kViewHanumanPujaVidhi:
            case R.id.kViewKuberaPujaVidhi:
            case R.id.kViewGovardhanPujaVidhi:
            case R.id.kViewNarakaChaturdashiPujaVidhi:
            case R.id.kViewDhanvantariPujaVidhi:
            case R.id.kViewDeityAshtaLakshmi:
            case R.id.kViewDeityLakshmi:
            case R.id.kViewDeityGanesha:
            case R.id.kViewDeitySaraswati:
            case R.id.kViewDeityKali:
            case R.id.kViewDeityHanuman:
            case R.id.kViewDeityKubera:
            case R.id.kViewDiwaliMantras:
            case R.id.kViewLakshmiMantra:
            case R.id.kViewGaneshaMantra:
            case R.id.kViewSaraswatiMantra:
            case R.id.kViewKaliMantra:
            case R.id.kViewLakshmiGaneshaMantra:
            case R.id.kViewHanumanMantra:
            case R.id.kViewKuberaMantra:
            case R.id.kViewLyricsLakshmi:
            case R.id.kViewLyricsGanesha:
            case R.id.kViewLyricsSaraswati:
            case R.id.kViewLyricsKali:
            case R.id.kViewLyricsHanuman:
            case R.id.kViewLyricsKubera:
            case R.id.kViewLyricsDhanvantari:
            case R.id.kViewLyricsGovardhan:
            case R.id.kViewDiwaliRangoli:
            case R.id.kViewLakshmiPadaRangoli:
            case R.id.kViewHridayaKamalaRangoli:
            case R.id.kViewGaneshaRangoli:
            case R.id.kViewSaraswatiRangoli:
            case R.id.kViewTulasiRangoli:
            case R.id.kViewDurgaRangoli:
            case R.id.kViewSimpleRangoli:
            case R.id.kViewPeacockRangoli:
            {
                break;
            }
            default:
            {
                // Every id not listed above, including any id the mapping above did not recognise,
                // becomes the home view.
                currentViewId = R.id.kViewAnchorHome;
            }
        }

        // Same reads as loadSettings. They come before applyLocale so that the chosen language is
        // what gets applied.
        theme = AppSettings.getTheme();
        geoId = AppSettings.getLocationId();
        language = AppSettings.getLanguage();
        localizedNumerals = AppSettings.isLocalizedNumerals();

        // Applying Locale
        AppSettings.applyLocale(getBaseContext());

        // Assigned before onInitViews so the subclass hook can already use the fragment manager.
        fragmentManager = getSupportFragmentManager();

        onInitViews();

        // Must run before the toggle is built, because the toggle takes the toolbar field that
        // this sets up.
        initToolbar();

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.app_drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar);
        drawer.addDrawerListener(toggle);
        // Syncs the toggle icon with the drawer's current open or closed state, which matters when
        // the drawer was left open before recreation.
        toggle.syncState();

        navigationView = (NavigationView) findViewById(R.id.app_navigation_view);

        // A long press on the drawer header opens the language menu, which ends up in
        // onLanguageChanged.
        LinearLayout navHeader = (LinearLayout)
                navigationView.getHeaderView(0).findViewById(R.id.layout_navigation_header);
        navHeader.setOnLongClickListener(new LanguageMenuLongClickListener(this));

        // Item colors come from theme attributes so that they follow the theme stored in settings.
        int bgColor = themeHelper.getThemeColor(R.attr.navigationItemBackground);
        int pressedColor = themeHelper.getThemeColor(R.attr.navigationItemPressed);
        int checkedColor = themeHelper.getThemeColor(R.attr.navigationItemChecked);
        
        // StateListDrawable uses the first state that matches, so a pressed item shows the pressed
        // color even when it is also checked. The empty state set added last is the fallback for
        // every other case.
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(pressedColor));
        stateListDrawable.addState(new int[]{android.R.attr.state_checked}, new ColorDrawable(checkedColor));
        stateListDrawable.addState(new int[]{}, new ColorDrawable(bgColor));
        navigationView.setItemBackground(stateListDrawable);

        int highlightColor = themeHelper.getPrimaryColor();
        int textColor = themeHelper.getThemeColor(R.attr.navigationItemTextColor);
        // ColorStateList also takes the first match. A pressed item uses the normal text color, a
        // checked item that is not pressed uses the primary color, and any other enabled item uses
        // the normal text color.
        int[][] states = new int[][] {
                new int[] {android.R.attr.state_pressed},
                new int[] {android.R.attr.state_checked},
                new int[] {android.R.attr.state_enabled}
        };
        int[] colors = new int[] {
                textColor,
                highlightColor,
                textColor
        };
        ColorStateList colorStateList = new ColorStateList(states, colors);
        navigationView.setItemTextColor(colorStateList);


        // A null tint list leaves menu icons in their own drawable colors instead of tinting them
        // with the text colors.
        navigationView.setItemIconTintList(null);

        navigationView.setNavigationItemSelectedListener(this);

        // setStatusBarColor exists only from API 21. It takes effect only when
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set, so the flag is added first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            TypedValue typedValue = new TypedValue();
            // With resolveRefs set to true, a reference is followed through to its final value, so
            // typedValue.data holds the color integer itself.
            themeHelper.context.getTheme().resolveAttribute(R.attr.colorPrimaryDark, typedValue, true);
            window.setStatusBarColor(typedValue.data);
        }

        onPostInit();
    }

    /**
     * Every subclass gets the shared options menu, which holds the settings, choose-date and
     * go-to-today actions handled below.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.diwali_menu_common_options, menu);
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Two analytics events are sent on every resume, not just the first. One records the
        // numeral setting and the other the current location.
        tracker.send(new HitBuilders.EventBuilder()
                .setCategory("Localized Numerals")
                .setAction(AppSettings.getLocalizedNumeralsSummary(getBaseContext()))
                .build());
        // Builds a string shaped like "City, State, Country - 42" from the stored location fields
        // and the location id.
        String geoInfo = AppSettings.getCity() + ", " +
                AppSettings.getState() + ", " +
                AppSettings.getCountry() + " - " +
                AppSettings.getLocationId();
        tracker.send(new HitBuilders.EventBuilder()
                .setCategory("Geo Info")
                .setAction(geoInfo)
                .build());
    }

    /**
     * Saves the calendar state and the current screen as a ScreenId code, the same code that
     * onCreate reads back under "kDpSelectedPagerFragmentTag".
     */
    @Override
    public void onSaveInstanceState(final Bundle outState) {
        // The default applies whenever currentViewId matches no case below. For example,
        // kViewDiwaliLagnaMuhurta and kViewDhanterasMuhurta are saved as kAnchorHome and come back
        // as home.
        ScreenId screenId = ScreenId.kAnchorHome;
        outState.putSerializable("kDaAppContextKey", calendarState);

        // Each case maps a view id to its ScreenId by hand. Any screen added to onCreate's allowed
        // list needs a matching case here, or it is restored as home.
        switch (currentViewId) {
            case R.id.kViewAnchorHome: {
                screenId = ScreenId.kAnchorHome;
                break;
            }
            case R.id.kViewDiwaliCalendar: {
                screenId = ScreenId.kDiwaliCalendar;
                break;
            }
            case R.id.kViewDiwaliMuhurta: {
                screenId = ScreenId.kDiwaliMuhurta;
                break;
            }
            case R.id.kViewPujaVidhiAnchor: {
                screenId = ScreenId.kDiwaliPujaVidhiAnchor;
                break;
            }
            case R.id.kViewDiwaliRangoliAnchor: {
                screenId = ScreenId.kDiwaliRangoliAnchor;
                break;
            }
            case R.id.kViewDiwaliDeitiesAnchor: {
                screenId = ScreenId.kDiwaliDeitiesAnchor;
                break;
            }
            case R.id.kViewDiwaliGreetingsAnchor: {
                screenId = ScreenId.kDiwaliGreetingsAnchor;
                break;
            }
            case R.id.kViewMantrasAnchor: {
                screenId = ScreenId.kDiwaliMantrasAnchor;
                break;
            }
            case R.id.kViewDiwaliLegends: {
                screenId = ScreenId.kDiwaliLegends;
                break;
            }
            case R.id.kViewDiwaliRemedies: {
                screenId = ScreenId.kDiwaliRemedies;
                break;
            }
            case R.id.kViewLyricsAnchor: {
                screenId = ScreenId.kLyricsAnchor;
                break;
            }
            case R.id.kViewDiwaliFireworks: {
                screenId = ScreenId.kDiwaliFireworks;
                break;
            }
            case R.id.kViewPanchangTutorial: {
                screenId = ScreenId.kPanchangTutorial;
                break;
            }
            case R.id.kViewLakshmiPujaSamagri: {
                screenId = ScreenId.kLakshmiPujaSamagri;
                break;
            }
            case R.id.kViewLakshmiSymbols: {
                screenId = ScreenId.kLakshmiSymbols;
                break;
            }
            case R.id.kViewDiwaliInfo: {
                screenId = ScreenId.kDiwaliInfo;
                break;
            }
            case R.id.kViewDiwaliPujaVidhi: {
                screenId = ScreenId.kDiwaliPujaVidhi;
                break;
            }
            case R.id.kViewLakshmiPujaVidhi: {
                screenId = ScreenId.kLakshmiPujaVidhi;
                break;
            }
            case R.id.kViewGaneshaPujaVidhi: {
                screenId = ScreenId.kGaneshaPujaVidhi;
                break;
            }
            case R.id.kViewSaraswatiPujaVidhi: {
                screenId = ScreenId.kSaraswatiPujaVidhi;
                break;
            }
            case R.id.kViewKaliPujaVidhi: {
                screenId = ScreenId.kKaliPujaVidhi;
                break;
            }
            case R.id.kViewHanumanPujaVidhi: {
                screenId = ScreenId.kHanumanPujaVidhi;
                break;
            }
            case R.id.kViewKuberaPujaVidhi: {
                screenId = ScreenId.kKuberaPujaVidhi;
                break;
            }
            case R.id.kViewGovardhanPujaVidhi: {
                screenId = ScreenId.kGovardhanPujaVidhi;
                break;
            }
            case R.id.kViewNarakaChaturdashiPujaVidhi: {
                screenId = ScreenId.kNarakaChaturdashiPujaVidhi;
                break;
            }
            case R.id.kViewDhanvantariPujaVidhi: {
                screenId = ScreenId.kDhanvantariPujaVidhi;
                break;
            }
            case R.id.kViewDeityAshtaLakshmi: {
                screenId = ScreenId.kDeityAshtaLakshmi;
                break;
            }
            case R.id.kViewDeityLakshmi: {
                screenId = ScreenId.kDeityLakshmi;
                break;
            }
            case R.id.kViewDeityGanesha: {
                screenId = ScreenId.kDeityGanesha;
                break;
            }
            case R.id.kViewDeitySaraswati: {
                screenId = ScreenId.kDeitySaraswati;
                break;
            }
            case R.id.kViewDeityKali: {
                screenId = ScreenId.kDeityKali;
                break;
            }
            case R.id.kViewDeityHanuman: {
                screenId = ScreenId.kDeityHanuman;
                break;
            }
            case R.id.kViewDeityKubera: {
                screenId = ScreenId.kDeityKubera;
                break;
            }
            case R.id.kViewDiwaliMantras: {
                screenId = ScreenId.kDiwaliMantras;
                break;
            }
            case R.id.kViewLakshmiMantra: {
                screenId = ScreenId.kLakshmiMantra;
                break;
            }
            case R.id.kViewGaneshaMantra: {
                screenId = ScreenId.kGaneshaMantra;
                break;
            }
            case R.id.kViewSaraswatiMantra: {
                screenId = ScreenId.kSaraswatiMantra;
                break;
            }
            case R.id.kViewKaliMantra: {
                screenId = ScreenId.kKaliMantra;
                break;
            }
            case R.id.kViewLakshmiGaneshaMantra: {
                screenId = ScreenId.kLakshmiGaneshaMantra;
                break;
            }
            case R.id.kViewHanumanMantra: {
                screenId = ScreenId.kHanumanMantra;
                break;
            }
            case R.id.kViewKuberaMantra: {
                screenId = ScreenId.kKuberaMantra;
                break;
            }
            case R.id.kViewLyricsLakshmi: {
                screenId = ScreenId.kLyricsLakshmi;
                break;
            }
            case R.id.kViewLyricsGanesha: {
                screenId = ScreenId.kLyricsGanesha;
                break;
            }
            case R.id.kViewLyricsSaraswati: {
                screenId = ScreenId.kLyricsSaraswati;
                break;
            }
            case R.id.kViewLyricsKali: {
                screenId = ScreenId.kLyricsKali;
                break;
            }
            case R.id.kViewLyricsHanuman: {
                screenId = ScreenId.kLyricsHanuman;
                break;
            }
            case R.id.kViewLyricsKubera: {
                screenId = ScreenId.kLyricsKubera;
                break;
            }
            case R.id.kViewLyricsDhanvantari: {
                screenId = ScreenId.kLyricsDhanvantari;
                break;
            }
            case R.id.kViewLyricsGovardhan: {
                screenId = ScreenId.kLyricsGovardhan;
                break;
            }
            case R.id.kViewDiwaliRangoli: {
                screenId = ScreenId.kDiwaliRangoli;
                break;
            }
            case R.id.kViewLakshmiPadaRangoli: {
                screenId = ScreenId.kLakshmiPadaRangoli;
                break;
            }
            case R.id.kViewHridayaKamalaRangoli: {
                screenId = ScreenId.kHridayaKamalaRangoli;
                break;
            }
            case R.id.kViewGaneshaRangoli: {
                screenId = ScreenId.kGaneshaRangoli;
                break;
            }
            case R.id.kViewSaraswatiRangoli: {
                screenId = ScreenId.kSaraswatiRangoli;
                break;
            }
            case R.id.kViewTulasiRangoli: {
                screenId = ScreenId.kTulasiRangoli;
                break;
            }
            case R.id.kViewDurgaRangoli: {
                screenId = ScreenId.kDurgaRangoli;
                break;
            }
            case R.id.kViewSimpleRangoli: {
                screenId = ScreenId.kSimpleRangoli;
                break;
            }
            case R.id.kViewPeacockRangoli: {
                screenId = ScreenId.kPeacockRangoli;
                break;
            }
            default: {
                break;
            }
        }
        outState.putInt("kDpSelectedPagerFragmentTag", screenId.code);
        // The subclass state is written before the superclass saves its own fragment and view
        // state.
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        // Removes the requested-screen extra from this Intent object. If onCreate later reads the
        // same Intent with no saved state, it finds tag 0 and starts at home.
        getIntent().removeExtra("kDpSelectedPagerFragmentTag");
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Settings go through showView, which starts the settings activity and keeps currentViewId
        // on the current screen.
        if (id == R.id.action_settings) {
            showView(R.id.kViewSettings);
            return true;
        }
        else if (id == R.id.action_choose_date || id == R.id.action_choose_date_addon) {
            // Only date-paged and muhurta-tab fragments have a date picker. For any other fragment
            // the action does nothing but is still reported as handled.
            if (currentFragment instanceof DatePagerFragment) {
                ((DatePagerFragment)currentFragment).showDatePicker();
            }
            else if (currentFragment instanceof MuhurtaTabsFragment) {
                ((MuhurtaTabsFragment)currentFragment).showDatePicker();
            }

            return true;
        }
        else if (id == R.id.action_goto_today) {
            // Reads year and month from the calendar state's display date. Calendar.MONTH is
            // zero-based, so November is passed as 10.
            GregorianCalendar iterateCalendar = calendarState.getDisplayDate();
            int dayOfMonth = iterateCalendar.get(Calendar.DAY_OF_MONTH);
            int month = iterateCalendar.get(Calendar.MONTH);
            int year = iterateCalendar.get(Calendar.YEAR);

            // The two fragment types take the same year and month under different method names.
            if (currentFragment instanceof DatePagerFragment) {
                ((DatePagerFragment)currentFragment).onPageDateChanged(year, month);
            }
            else if (currentFragment instanceof MuhurtaTabsFragment) {
                ((MuhurtaTabsFragment)currentFragment).goToDate(year, month);
            }

            return true;
        }

        // Items not handled here, such as the drawer toggle, go to the superclass.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Handles a drawer item, then closes the drawer and returns true in every case, even when no
     * branch matched the id.
     */
    @Override
    public final boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.kViewAnchorHome) {
            // The calendar's time zone is reset before going home, so the dashboard is built after
            // the reset.
            calendarState.resetTimeZone();
            showView(R.id.kViewAnchorHome);
        }
        else if (id == R.id.kViewDiwaliCalendar || id == R.id.kViewDiwaliMuhurta
                || id == R.id.kViewPujaVidhiAnchor || id == R.id.kViewDiwaliRangoliAnchor
                || id == R.id.kViewDiwaliDeitiesAnchor || id == R.id.kViewDiwaliGreetingsAnchor
                || id == R.id.kViewMantrasAnchor) {
            // These top-level sections map straight to showView with the same id.
            showView(id);
        }
        else if (id == R.id.kViewShareApp) {
            // A plain-text share of the app name and a store link built from this app's package
            // name.
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
            sharingIntent.putExtra(Intent.EXTRA_TEXT,
                    new StringBuilder()
                            .append(getString(R.string.app_link_share_msg))
                            .append(" https://play.google.com/store/apps/details?id=")
                            .append(getPackageName())
                            .toString());
            // Any exception from starting the chooser is caught and ignored, so a failed share
            // does nothing visible.
            try {
                startActivity(Intent.createChooser(sharingIntent, getString(R.string.app_share_choice)));
            }
            catch (Exception ignore) {
            }
        }
        else if (id == R.id.kViewRateApp) {
            // Opens the store listing for this package through a web URL, so any app that handles
            // that URL can open it.
            Uri marketUri = Uri.parse(new StringBuilder()
                    .append("https://play.google.com/store/apps/details?id=")
                    .append(getPackageName())
                    .toString());
            Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
            // NO_HISTORY keeps the opened page out of the back stack. MULTIPLE_TASK lets it start
            // in a task of its own.
            marketIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

            startActivity(marketIntent);
        }
        else if (id == R.id.kViewFacebook) {
            // Passed with isExternal true, and through the Facebook branch of openWebPage.
            openWebPage("https://social.example/app-page", id, true);
        }
        else if (id == R.id.kViewGotoDpDotCom) {
            // A site-relative path with isExternal false, so it goes under "kDpAppLocalUrlFlag".
            openWebPage("/", id, false);
        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.app_drawer_layout);
        drawer.closeDrawers();
        return true;
    }

    /**
     * Opens url in the in-app web view activity and passes the originating view id along with it.
     */
    private void openWebPage(String url, int viewId, boolean isExternal) {
        Intent intentWeb = new Intent(getApplicationContext(), DpWebViewActivity.class);
        intentWeb.putExtra("kDpWebPageURL", url);

        intentWeb.putExtra("kDpViewId", viewId);

        // Only the Facebook item uses "kDpExternalUrlFlag". Every other id stores isExternal under
        // "kDpAppLocalUrlFlag", so a tutorial page from showView puts true there.
        intentWeb.putExtra(viewId == R.id.kViewFacebook ? "kDpExternalUrlFlag" : "kDpAppLocalUrlFlag", isExternal);

        // With CLEAR_TOP, a DpWebViewActivity already in the task has the activities above it
        // removed instead of another copy being stacked on top.
        intentWeb.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intentWeb);
    }

    /**
     * Unlike showView, puts the muhurta fragment on the back stack so Back returns to the previous
     * content. It does not change currentViewId, currentFragment, the title or the drawer check.
     */
    public final void showMuhurtaFragment(int fragmentRes) {
        Fragment fragment = null;
        switch (fragmentRes) {
            case R.id.kViewDiwaliMuhurta: {
                // The tabbed view is used for the Diwali muhurta and the single-day view for
                // Dhanteras. Both take the same calendar state.
                fragment = MuhurtaTabsFragment.newInstance(calendarState, fragmentRes);
                break;
            }
            case R.id.kViewDhanterasMuhurta: {
                fragment = MuhurtaDayFragment.newInstance(calendarState, fragmentRes);
                break;
            }
        }

        fragmentReplaced = true;
        // The fragment replaces whatever is in layout_content_frame, and addToBackStack(null)
        // records the change without a name.
        fragmentManager.beginTransaction().replace(R.id.layout_content_frame, fragment).addToBackStack(null).commit();
    }

    /**
     * Central router from a view id to what is shown. Most ids build a fragment, set the toolbar
     * title and a tag, and are displayed through showFragment. Web-page ids and settings instead
     * start another activity and leave the current screen in place.
     */
    public final void showView(int fragmentRes) {
        // The ad helper counts a page view on every call, including calls that only open a web
        // page or the settings activity.
        adHelper.onPageViewed();

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // If a screen hid the toolbar, it is shown again with the standard action bar height, and
        // requestLayout makes the new height take effect.
        if (toolbar != null && View.GONE == toolbar.getVisibility()) {
            toolbar.setVisibility(View.VISIBLE);
            ((AppBarLayout.LayoutParams)toolbar.getLayoutParams()).height = actionBarSize;
            toolbar.requestLayout();
        }

        Bundle args = new Bundle();
        // The previous id is kept so that the early-return cases can restore it and so that its
        // drawer item can be unchecked.
        int oldViewId = currentViewId;
        // Set before the switch so that the fragment factories and the save logic see the new id.
        // The two early-return cases put the old one back.
        currentViewId = fragmentRes;
        String fragmentTag = null;
        switch (fragmentRes) {
            case R.id.kViewAnchorHome: {
                currentFragment = new DashboardFragment();
                setTitleBarText(getString(R.string.anchor_home_toolbar_title));
                fragmentTag = "kDpFragmentHome";
                break;
            }
            case R.id.kViewDiwaliCalendar: {
                currentFragment = CalendarListFragment.newInstance(calendarState);
                setTitleBarText(getString(R.string.anchor_diwali_calendar));
                fragmentTag = "kDpFragmentDiwaliCalendar";
                break;
            }
            // The Diwali and Lagna muhurta share the tabbed fragment. The view id passed in tells
            // it which muhurta to show, and AnchorUtils supplies the title and tag from the same
            // id.
            case R.id.kViewDiwaliMuhurta:
            {
                currentFragment = MuhurtaTabsFragment.newInstance(calendarState, fragmentRes);
                setTitleBarText(AnchorUtils.getAnchorTitle(this, fragmentRes));
                fragmentTag = AnchorUtils.getFragmentName(fragmentRes);
                break;
            }
            case R.id.kViewDiwaliLagnaMuhurta:
            {
                currentFragment = MuhurtaTabsFragment.newInstance(calendarState, fragmentRes);
                setTitleBarText(AnchorUtils.getAnchorTitle(this, fragmentRes));
                fragmentTag = AnchorUtils.getFragmentName(fragmentRes);
                break;
            }
            case R.id.kViewDhanterasMuhurta:
            {
                currentFragment = MuhurtaDayFragment.newInstance(calendarState, fragmentRes);
                setTitleBarText(AnchorUtils.getAnchorTitle(this, fragmentRes));
                fragmentTag = AnchorUtils.getFragmentName(fragmentRes);
                break;
            }
            // These topics open as web pages instead of fragments. currentViewId is restored so
            // the screen underneath stays the current one for saving and for the drawer. The early
            // return also skips the menu check and showFragment.
            case R.id.kViewGovardhanPujaVidhi:
            case R.id.kViewGaneshaPujaVidhi:
            case R.id.kViewSaraswatiPujaVidhi:
            case R.id.kViewKaliPujaVidhi:
            case R.id.kViewHanumanPujaVidhi:
            case R.id.kViewKuberaPujaVidhi:
            case R.id.kViewDhanvantariPujaVidhi:
            case R.id.kViewLakshmiPujaVidhi:
            case R.id.kViewLakshmiSymbols:
            case R.id.kViewLakshmiPujaSamagri:
            case R.id.kViewGaneshaMantra:
            case R.id.kViewSaraswatiMantra:
            case R.id.kViewKaliMantra:
            case R.id.kViewHanumanMantra:
            case R.id.kViewKuberaMantra:
            case R.id.kViewLakshmiMantra:
            case R.id.kViewLakshmiGaneshaMantra:
            case R.id.kViewDiwaliPujaVidhi:
            case R.id.kViewNarakaChaturdashiPujaVidhi:
            case R.id.kViewDeityAshtaLakshmi:
            case R.id.kViewDeityLakshmi:
            case R.id.kViewDeityGanesha:
            case R.id.kViewDeityHanuman:
            case R.id.kViewDeityKali:
            case R.id.kViewDeityKubera:
            case R.id.kViewDeitySaraswati:
            case R.id.kViewDiwaliInfo:
            case R.id.kViewDiwaliRemedies:
            case R.id.kViewDiwaliMantras:
            {
                currentViewId = oldViewId;
                // AnchorUtils turns the view id into the page URL using the application context.
                String webUrl = AnchorUtils.getTutorialUrl(getApplicationContext(), fragmentRes);

                openWebPage(webUrl, fragmentRes, true);
                return;
            }
            case R.id.kViewDiwaliFireworks:
            {
                currentFragment = new FireworksFragment();
                setTitleBarText(getString(R.string.anchor_diwali_fireworks));
                fragmentTag = "kDpFragmentDiwaliFirework";
                break;
            }
            // One list fragment serves every deity's lyrics. The view id passed to newInstance
            // picks which lyrics it loads.
            case R.id.kViewLyricsLakshmi:
            case R.id.kViewLyricsGanesha:
            case R.id.kViewLyricsSaraswati:
            case R.id.kViewLyricsKali:
            case R.id.kViewLyricsHanuman:
            case R.id.kViewLyricsKubera:
            case R.id.kViewLyricsDhanvantari:
            case R.id.kViewLyricsGovardhan:
            {
                currentFragment = LyricsListFragment.newInstance(fragmentRes);
                setTitleBarText(AnchorUtils.getAnchorTitle(this, fragmentRes));
                // The lyrics list and the lyrics dashboard share this tag.
                fragmentTag = "kDpFragmentAnchorLyrics";
                break;
            }
            case R.id.kViewLyricsAnchor:
            {
                currentFragment = new LyricsDashboardFragment();
                setTitleBarText(getString(R.string.anchor_devotional_lyrics));
                fragmentTag = "kDpFragmentAnchorLyrics";
                break;
            }
            case R.id.kViewDiwaliDeitiesAnchor:
            {
                currentFragment = new DeityFragment();
                setTitleBarText(getString(R.string.anchor_diwali_deities));
                fragmentTag = "kDpFragmentDiwaliDeities";
                break;
            }
            case R.id.kViewMantrasAnchor:
            {
                currentFragment = new MantraFragment();
                setTitleBarText(getString(R.string.anchor_diwali_mantra));
                fragmentTag = "kDpFragmentDiwaliMantra";
                break;
            }
            case R.id.kViewDiwaliRangoliAnchor:
            {
                currentFragment = new RangoliFragment();
                setTitleBarText(getString(R.string.anchor_diwali_rangoli));
                fragmentTag = "kDpFragmentDiwaliRangoli";
                break;
            }
            case R.id.kViewDiwaliLegends:
            {
                // The tutorial pager takes its content from the view id it is given.
                currentFragment = TutorialPagerFragment.newInstance(fragmentRes);
                setTitleBarText(AnchorUtils.getAnchorTitle(this, fragmentRes));
                fragmentTag = AnchorUtils.getFragmentName(fragmentRes);
                break;
            }
            case R.id.kViewDiwaliGreetingsAnchor:
            {
                currentFragment = new GreetingsCollageFragment();
                setTitleBarText(getString(R.string.anchor_diwali_greetings));
                fragmentTag = "kDpFragmentGreetings";
                break;
            }
            case R.id.kViewSettings:
            {
                // Settings open as a separate activity. The old view id is restored and the method
                // returns before the drawer and fragment updates.
                Intent intent = new Intent(this, DaSettingsActivity.class);
                currentViewId = oldViewId;
                startActivity(intent);
                return;
            }
            case R.id.kViewPujaVidhiAnchor: {
                currentFragment = new PujaVidhiFragment();
                setTitleBarText(getString(R.string.anchor_diwali_puja_vidhi));
                fragmentTag = "kDpFragmentDiwaliPujaVidhi";
                break;
            }
            case R.id.kViewDiwaliRangoli:
            case R.id.kViewLakshmiPadaRangoli:
            case R.id.kViewGaneshaRangoli:
            case R.id.kViewSaraswatiRangoli:
            case R.id.kViewTulasiRangoli:
            case R.id.kViewDurgaRangoli:
            case R.id.kViewPeacockRangoli:
            case R.id.kViewHridayaKamalaRangoli:
            case R.id.kViewSimpleRangoli: {
                // One collage fragment serves every rangoli design. It reads which design to show
                // from the "kDpViewId" argument.
                currentFragment = new RangoliCollageFragment();
                setTitleBarText(AnchorUtils.getAnchorTitle(this, fragmentRes));
                fragmentTag = AnchorUtils.getFragmentName(fragmentRes);
                args.putInt("kDpViewId", fragmentRes);
                currentFragment.setArguments(args);
                break;
            }
        }

        // Moves the drawer's checked mark from the old view's item to the new one. findItem
        // returns null for ids that have no drawer entry, and those are skipped.
        Menu menu = navigationView.getMenu();
        MenuItem newMenuItem = menu.findItem(fragmentRes);
        if (newMenuItem != null && !newMenuItem.isChecked()) {
            newMenuItem.setChecked(true);
        }

        MenuItem oldMenuItem = menu.findItem(oldViewId);
        if (oldMenuItem != null && oldMenuItem.isChecked()) {
            oldMenuItem.setChecked(false);
        }

        // showFragment runs only when a case above set a tag. The web-page and settings cases
        // return before reaching this point.
        if (fragmentTag != null) {
            showFragment(currentFragment, fragmentTag);
        }
    }

    /**
     * Sets the title on the custom TextView inside the toolbar. It does nothing if the current
     * layout has no such view.
     */
    private void setTitleBarText(String title) {
        TextView textToolbarTitle = (TextView) findViewById(R.id.textview_title_bar_app_name);
        if (null != textToolbarTitle) {
            textToolbarTitle.setText(title);
        }
    }
}
