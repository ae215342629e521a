// Stand-in for Google Mobile Ads' internal mediation adapter creator (obfuscated beu).
package com.google.android.gms.internal.ads;

public final class beu
{
}
