// Stand-in for the ads SDK's globals: its client utilities.
package adsinternal;

import com.google.android.gms.internal.ads.ov;

public class AppGlobals {
    public static final AppGlobals instance = new AppGlobals();
    public final ov util = new ov();
}
