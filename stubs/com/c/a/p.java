// Stand-in for Picasso's MemoryPolicy under its obfuscated name.
package com.c.a;

public final class p {
    // Whether the memory cache may be read (NO_CACHE, bit 1, not set).
    public static boolean a(int memoryPolicy) {
        return (memoryPolicy & 1) == 0;
    }
}
