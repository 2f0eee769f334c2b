// Stand-in for the ads SDK's network response: status, body and headers as the server named them.
package com.google.android.gms.internal.ads;

import java.util.Map;

public final class u4_2 {
    public final int a;
    public final byte[] b;
    public final Map<String, String> c;

    public u4_2(int status, byte[] body, Map<String, String> headers) {
        a = status;
        b = body;
        c = headers;
    }
}
