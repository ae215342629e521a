// Stand-in for Picasso's TargetAction under its obfuscated name; t.a(ad) hands it on to Picasso.
package com.c.a;

import android.graphics.drawable.Drawable;

public class ad {
    final t a;
    final ac b;
    final w c;
    final int d;
    final int e;
    final Drawable f;
    final String g;
    final Object h;
    final int i;

    public ad(t picasso, ac target, w request, int memoryPolicy, int networkPolicy, Drawable errorDrawable,
              String key, Object tag, int errorResId) {
        a = picasso;
        b = target;
        c = request;
        d = memoryPolicy;
        e = networkPolicy;
        f = errorDrawable;
        g = key;
        h = tag;
        i = errorResId;
    }
}
