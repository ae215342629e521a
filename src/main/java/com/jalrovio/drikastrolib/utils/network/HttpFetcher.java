package com.jalrovio.drikastrolib.utils.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Opens the web API streams and tells whether the device is connected
 */
public final class HttpFetcher {

    /**
     * Sends the image loader's requests where {@link #redirect(String)} sends the URL
     */
    public static final Picasso.RequestTransformer IMAGE_REDIRECT = new Picasso.RequestTransformer() {
        @Override
        public Request transformRequest(Request request) {
            // Requests without a uri pass through unchanged.
            if (request.uri == null) {
                return request;
            }
            return request.buildUpon().setUri(Uri.parse(redirect(request.uri.toString()))).build();
        }
    };

    /**
     * The URL to request: the system property diwali.server, when set,
     * replaces the URL's scheme and host with that origin
     *
     * @param url URL of the real host
     * @return the URL, on the origin of diwali.server when that is set
     */
    public static String redirect(String url) {
        // Read on every call, so setting the property affects the next request.
        String server = System.getProperty("diwali.server");
        if (server != null && !server.isEmpty()) {
            url = url.replaceFirst("^https?://[^/?#]*", server);
        }
        return url;
    }

    /**
     * Opens the stream of the URL, redirected by {@link #redirect(String)}
     *
     * @param url URL to open
     * @return InputStream of the response
     */
    public static InputStream openStream(String url) throws IOException {
        // The caller owns the returned stream and must close it.
        return new URL(redirect(url)).openConnection().getInputStream();
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network gives null. Both that and a network still connecting count as
        // unavailable.
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }
}
