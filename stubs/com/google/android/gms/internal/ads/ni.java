// Stand-in for the ads SDK's flag list: the flags the app reads, with plain defaults.
package com.google.android.gms.internal.ads;

import android.content.Context;

public final class ni {
    /** Pin the ad WebView's text zoom to 100. */
    public static final ii y0 = new ii("text_zoom_pinned", true);
    /** Use the disk cache and try Play services for assets. */
    public static final ii t3 = new ii("gmscore_asset_fetch", false);
    /** Pattern of the URLs that Play services may serve. */
    public static final ii u3 = new ii("gmscore_asset_pattern", "");

    /** The real SDK loads flag values here; this stand-in keeps the defaults. */
    public static void b(Context context) {
    }
}
