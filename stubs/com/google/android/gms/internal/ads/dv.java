// Stand-in for the ads SDK's signal request: the four values handed to the signal generator.
package com.google.android.gms.internal.ads;

public final class dv {
    public final Object v, w, x, y;

    public dv(Object v, Object w, Object x, Object y) {
        this.v = v;
        this.w = w;
        this.x = x;
        this.y = y;
    }
}
