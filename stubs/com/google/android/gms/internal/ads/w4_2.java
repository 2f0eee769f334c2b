// Stand-in for the ads SDK's network request: method (0 GET, 1 POST), url, error listener.
package com.google.android.gms.internal.ads;

import java.util.Collections;
import java.util.Map;

import helpers.ToStringHelper;

public abstract class w4_2 {
    public final int w;
    public final String x;
    public final ToStringHelper errorListener;

    public w4_2(int method, String url, ToStringHelper errorListener) {
        w = method;
        x = url;
        this.errorListener = errorListener;
    }

    public abstract z4_2 a(u4_2 response);

    public abstract void e(Object result);

    public Map c() throws zzajj {
        return Collections.emptyMap();
    }

    public byte[] n() {
        return null;
    }
}
