// Stand-in for the ads SDK's logged request: url, method, headers, body.
package com.google.android.gms.internal.ads;

import java.util.Map;

public final class ar0 {
    public final String url, method;
    public final Map headers;
    public final byte[] body;

    public ar0(String url, String method, Map headers, byte[] body, int kind) {
        this.url = url;
        this.method = method;
        this.headers = headers;
        this.body = body;
    }
}
