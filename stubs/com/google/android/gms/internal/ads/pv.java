// Stand-in for the ads SDK's logged response body.
package com.google.android.gms.internal.ads;

public final class pv {
    public final byte[] body;

    public pv(byte[] body) {
        this.body = body;
    }
}
