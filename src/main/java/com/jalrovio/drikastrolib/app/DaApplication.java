package com.jalrovio.drikastrolib.app;

import android.app.Application;

import com.google.android.gms.analytics.d;
import com.google.android.gms.analytics.h;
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
    private h tracker;

    /**
     * Get the Tracker instance of Google Analytics
     * @return the tracker
     */
    public final synchronized h getTracker() {
        if (tracker == null) {
            d analytics = d.a(this);
            analytics.e.c().b();

            tracker = analytics.c();
            tracker.a(true);
            tracker.a = true;
            tracker.b(false);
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
        builder.requestTransformer(HttpFetcher.IMAGE_REDIRECT);
        Picasso picasso = builder.build();
        Picasso.setSingletonInstance(picasso);
    }
}
