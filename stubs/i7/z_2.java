// Stand-in for the ads SDK's request converter; this stand-in hands the request on as it is.
package i7;

import android.content.Context;

import w3.d2_2;

public final class z_2 {
    public static d2_2 s(Context context, d2_2 request) {
        return request;
    }
}
