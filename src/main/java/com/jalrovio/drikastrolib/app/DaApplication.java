package com.jalrovio.drikastrolib.app;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.jakewharton.picasso.OkHttp3Downloader;
import com.jalrovio.drikastrolib.utils.network.HttpFetcher;
import com.squareup.picasso.Picasso;

/**
 * A class that extends Application for
 * implementing Google Analytics tracker methods.
 * The getTracker() method is synchronized so that
 * only one tracker is created.
 * <p/>
 */

public class DaApplication extends Application {
    /**
     * Created lazily by getTracker() and then reused for the life of the process.
     */
    private Tracker tracker;

    /**
     * Get the Tracker instance of Google Analytics
     * @return the tracker
     */
    public final synchronized Tracker getTracker() {
        // The method is synchronized, so the first caller builds the tracker and every later
        // caller gets the same one.
        if (tracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            analytics.dispatchLocalHits();

            tracker = analytics.newTracker();
            tracker.enableExceptionReporting(true);
            tracker.enableAdvertisingIdCollection(true);
            // Activity starts are not reported automatically, so any screen hit has to be sent by
            // the caller.
            tracker.enableAutoActivityTracking(false);
        }
        return tracker;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Build the singleton instance with a custom downloader.
        Picasso.Builder builder = new Picasso.Builder(this);
        OkHttp3Downloader okHttp3PicassoDownloader = new OkHttp3Downloader(this);
        builder.downloader(okHttp3PicassoDownloader);
        // Every image request passes through HttpFetcher.IMAGE_REDIRECT before it is loaded.
        builder.requestTransformer(HttpFetcher.IMAGE_REDIRECT);
        Picasso picasso = builder.build();
        // This must run before any other code fetches the Picasso singleton, or Picasso throws
        // because a default instance already exists.
        Picasso.setSingletonInstance(picasso);
    }
}
