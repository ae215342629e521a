// Stand-in for OkHttp3Downloader under its obfuscated name; hands on to com.jakewharton.picasso.OkHttp3Downloader.
package com.a.a;

import android.content.Context;
import android.net.Uri;

import com.jakewharton.picasso.OkHttp3Downloader;
import com.squareup.picasso.Downloader;

import java.io.IOException;

public class a_2 implements Downloader {
    private final OkHttp3Downloader downloader;

    public a_2(Context context) {
        downloader = new OkHttp3Downloader(context);
    }

    // Sends http(s) requests to the origin in the diwali.server setting, when set.
    @Override
    public Response load(Uri uri, int networkPolicy) throws IOException {
        String server = System.getProperty("diwali.server");
        if (server != null) {
            uri = Uri.parse(uri.toString().replaceFirst("(?i)^https?://[^/?#]*", server));
        }
        return downloader.load(uri, networkPolicy);
    }

    @Override
    public void shutdown() {
        downloader.shutdown();
    }
}
