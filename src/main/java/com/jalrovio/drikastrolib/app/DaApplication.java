package com.jalrovio.drikastrolib.app;

import android.app.Application;

import com.a.a.a_2;
import com.c.a.t;
import com.google.android.gms.analytics.d;
import com.google.android.gms.analytics.h;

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
        t.a_2 builder = new t.a_2(this);
        a_2 okHttp3PicassoDownloader = new a_2(this);
        if (builder.a != null) {
            throw new IllegalStateException("Downloader already set.");
        }
        builder.a = okHttp3PicassoDownloader;
        t picasso = builder.a();
        t.a(picasso);
    }
}
