// Stand-in for Picasso's Utils under its obfuscated name.
package com.c.a;

import android.os.Looper;

public final class ag {
    // Checks that the call is on the main thread.
    public static void a() {
        if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
            throw new IllegalStateException("Method call should happen from the main thread.");
        }
    }

    // The request's memory cache key, as Picasso builds it.
    public static String a(w request) {
        StringBuilder key = new StringBuilder(request.a).append('\n');
        if (request.b != 0 || request.c != 0) {
            key.append("resize:").append(request.b).append('x').append(request.c).append('\n');
        }
        return key.toString();
    }
}
