// Stand-in for Picasso's Callback under its obfuscated name.
package com.c.a;

public interface e {
    // Success.
    void a();

    // Error.
    void b();
}
