// Stand-in for the ads client's globals: the same globals as adsinternal.AppGlobals.
package adsclient;

import adsinternal.AppGlobals;

public final class AdGlobals extends AppGlobals {
}
