// Stand-in for the ads SDK's network event logger; logging is off in this stand-in.
package com.google.android.gms.internal.ads;

import app.ads.AdLog;

public final class rv {
    public static boolean c() {
        return false;
    }

    public void d(String event, Object payload) {
        AdLog.debug(event + ": " + payload);
    }
}
