// Stand-in for the ads SDK's native-ad options; this stand-in reads none of them.
package com.google.android.gms.internal.ads;

public final class lk {
    public lk(int version, boolean returnUrlsForImageAssets, int imageOrientation, boolean requestMultipleImages,
              int adChoicesPlacement, Object videoOptions, boolean customMuteThisAd, int mediaAspectRatio,
              int swipeGestureDirection, boolean tapsAllowed) {
    }
}
