package com.jalrovio.drikastrolib.utils.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Opens the web API streams and tells whether the device is connected
 */
public final class HttpFetcher {

    /**
     * Opens the stream of the URL; the system property diwali.server, when set,
     * replaces the URL's scheme and host with that origin
     *
     * @param url URL to open
     * @return InputStream of the response
     */
    public static InputStream openStream(String url) throws IOException {
        String server = System.getProperty("diwali.server");
        if (server != null && !server.isEmpty()) {
            url = url.replaceFirst("^https?://[^/?#]*", server);
        }
        return new URL(url).openConnection().getInputStream();
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    public static boolean isOnline(Context context) {
        return isNetworkAvailable(context);
    }
}
