// Stand-in for the ads SDK's service registry: the ad flags.
package adsclient;

import app.ads.AdsFlags;
import app.ads.FlagSet;

public final class AdServices {
    public static final AdServices instance = new AdServices();
    public final FlagSet flags = AdsFlags.instance;
}
