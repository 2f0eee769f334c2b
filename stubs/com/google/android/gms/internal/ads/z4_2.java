// Stand-in for the ads SDK's parsed response: the result and its cache entry.
package com.google.android.gms.internal.ads;

public final class z4_2 {
    public final Object a;
    public final Object b;

    public z4_2(Object result, Object cacheEntry) {
        a = result;
        b = cacheEntry;
    }
}
