// Stand-in for Picasso's NetworkPolicy under its obfuscated name; the bit matches com.squareup.picasso.NetworkPolicy.
package com.c.a;

public enum q {
    OFFLINE(1 << 2);

    final int a;

    q(int index) {
        a = index;
    }
}
