// Stand-in for Picasso's Target under its obfuscated name.
package com.c.a;

import android.graphics.Bitmap;

public interface ac {
    // Bitmap loaded.
    void a(Bitmap bitmap);

    // Load failed.
    void a();
}
