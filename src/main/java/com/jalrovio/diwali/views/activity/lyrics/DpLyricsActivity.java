package com.jalrovio.diwali.views.activity.lyrics;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Spanned;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrovio.diwali.R;
import com.jalrovio.diwali.main.BaseActivity;
import com.jalrovio.drikastrolib.lyrics.LyricsLoadTask;
import com.jalrovio.drikastrolib.lyrics.CacheUtil;
import com.jalrovio.drikastrolib.compat.CompatUtils;
import com.google.android.gms.analytics.HitBuilders;

import java.util.ArrayList;

/**
 * Activity for showing lyrics for respective topics
 */
public class DpLyricsActivity extends BaseActivity {
    private ArrayList<String> lyricsData;
    private String language;
    private Context appContext;
    private CacheUtil lyricsRepository;
    private String title;
    private String apiUrl;

    /**
     * Id of the card that opened this screen. It decides whether the title line is shown.
     */
    public int viewId;

    /**
     * Lyrics are cached per full URL, language included. A hit is shown at once and a miss starts
     * LyricsLoadTask. apiUrl must already carry a query string: ".../lyrics?id=5" with "hi" gives
     * ".../lyrics?id=5&lang=hi".
     */
    private void loadLyrics(String language) {

        // Compose the request URL with the language
        String url = this.apiUrl + "&lang=" + language;

        // Check if lyrics with specified language-code can be fetched from the cache
        String key = CacheUtil.buildLyricsKey(url);
        String dataInCache = CacheUtil.readCachedString(getApplicationContext(), key);
        if (dataInCache != null) {
            this.showLyrics(dataInCache);
        } else {
            LyricsLoadTask asyncTask = new LyricsLoadTask(this);
            asyncTask.execute(new String[]{url});
        }
    }

    /**
     * The title is only ever made visible, for the five name-list cards. Other cards keep the
     * layout's visibility.
     */
    private void updateTitleVisibility() {
        TextView lyricsTitle = (TextView) findViewById(R.id.textview_lyrics_title);
        if (viewId == R.id.kViewLyrics1000Names ||
                viewId == R.id.kViewLyrics108Names ||
                viewId == R.id.kViewLyrics24Names ||
                viewId == R.id.kViewLyrics21Names ||
                viewId == R.id.kViewLyrics12Names) {
            lyricsTitle.setVisibility(View.VISIBLE);
            lyricsTitle.setText(title);
        }
    }

    /**
     * Returns true only when a reload is started. The comparison ignores case, so "HI" after "hi"
     * does nothing. newLanguage must not be null.
     */
    @Override
    public final boolean onLanguageChanged(String newLanguage) {
        // Reload only for a non-empty language that differs from the current one
        if (!newLanguage.equals("") && !newLanguage.equalsIgnoreCase(language)) {
            loadLyrics(newLanguage);
            // loadLyrics uses its parameter, so the field can be updated afterwards.
            this.language = newLanguage;
            return true;
        } else
            return false;
    }

    /**
     * The title and end decoration appear only once lyrics text has been set.
     */
    public final void showLyrics(String data) {
        updateTitleVisibility();
        TextView lyrics = (TextView) findViewById(R.id.textview_lyrics);
        Spanned source = CompatUtils.toSpanned(data);
        lyrics.setText(source);

        // Display end decoration
        ImageView decoration = (ImageView) findViewById(R.id.imageview_lyrics_end_decoration);
        decoration.setVisibility(View.VISIBLE);
    }

    @Override
    public void loadNativeAd(View view) {
        // This screen uses the alternate native ad layout.
        adHelper.showNativeAd(view, R.layout.content_unified_native_adview_alternate);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Get latest orientation change
        int currentOrientation = newConfig.orientation;

        // Change vertical alignment of toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The toolbar's parent must be a LinearLayout, or this cast fails.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) toolbar.getLayoutParams();
        params.gravity = Gravity.CENTER_VERTICAL;

        // Change toolbar ideal height
        if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Hide status bar
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // Heights are raw pixels, not dp: 100 in landscape and 160 in portrait.
            params.height = 100;
        } else {
            // Show status bar
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            params.height = 160;
        }

        // Set the layout with parameters
        toolbar.setLayoutParams(params);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Initialize context and repository
        appContext = getApplicationContext();
        lyricsRepository = CacheUtil.getInstance();

        // Set the activity layout
        setContentView(R.layout.activity_show_lyrics);
        // Runs after setContentView so the ad views exist.
        loadPlaceholderAds();

        // Set up window flags
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Hide status bar
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

            // Mirrors the landscape branch of onConfigurationChanged for the starting orientation.
            // Portrait keeps the height from the layout.
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) toolbar.getLayoutParams();
            params.gravity = Gravity.CENTER_VERTICAL;
            params.height = 100;
            toolbar.setLayoutParams(params);
        }

        // Get data included with the intent
        Bundle bundle = this.getIntent().getExtras();

        // Without extras, title and apiUrl stay null and viewId stays 0.
        if (bundle != null) {
            // Assign activity title
            this.title = bundle.getString("kDpActionbarTitle");

            // Get view id of the origin card
            this.viewId = bundle.getInt("kDpViewId");

            // Get lyrics data
            this.lyricsData = bundle.getStringArrayList("kDpLyricsData");

            // Get web api url
            this.apiUrl = bundle.getString("kDpWebApiURL");
        }

        // Default language
        language = "hi";

        // Load lyrics
        loadLyrics(language);

        // Update toolbar title
        setToolbarTitle(title);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.diwali_prominent_options, menu);

        // Add transliteration functionality
        getMenuInflater().inflate(R.menu.language_selector, menu);
        // Looked up after both menus are inflated. It is null if language_selector lacks this id.
        final MenuItem languageSelector = menu.findItem(R.id.language_option_menu);

        // Set an appropriate icon tint for menu items
        for (int i = 0; i < menu.size(); i++) {
            Drawable icon = menu.getItem(i).getIcon();
            if (icon != null) {
                // mutate gives this item its own drawable state, so the tint does not spread to
                // other users of the same drawable.
                icon.mutate();
                icon.setColorFilter(getResources().getColor(R.color.theme_universal_white_focused_text),
                        PorterDuff.Mode.SRC_ATOP);
            }
        }

        languageSelector.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                // Required to show popup options
                View v = findViewById(R.id.language_option_menu);
                showLanguageOptionsPopupMenu(v);
                return true;
            }
        });

        return true;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The screen name is set on the tracker before the hit is sent, so each resume counts one
        // view of this screen.
        tracker.set("&cd", getString(R.string.analytics_screen_lyrics_activity));
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }
}
