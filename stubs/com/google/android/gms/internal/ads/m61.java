// Stand-in for the ads SDK's cache-header parser.
package com.google.android.gms.internal.ads;

public final class m61 {
    /** This stand-in keeps no cache entries. */
    public static Object z(u4_2 response) {
        return null;
    }
}
