// Stand-in for Picasso's Request (and w.a_2 its Builder) under its obfuscated name.
package com.c.a;

public final class w {
    final String a;
    final int b;
    final int c;

    w(a_2 builder) {
        a = builder.a;
        b = builder.b;
        c = builder.c;
    }

    public static final class a_2 {
        final String a;
        int b;
        int c;

        a_2(String path) {
            a = path;
        }

        // Whether there is an image to load.
        public boolean a() {
            return a != null;
        }
    }
}
