/*
 * Appends every native ad that loads to the fragment's nativeAds and marks that at least one has
 * arrived.
 */
package listeners;

import com.cysatra.simplewallpaper.fragments.WallsFragment;

import p3.NativeAdListener;

/** Keeps each loaded native ad for the grid. */
public class WallsAdCallback implements NativeAdListener {
    public final WallsFragment fragment;

    public WallsAdCallback(WallsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNativeAdLoaded(Object nativeAd) {
        fragment.nativeAds.add(nativeAd);
        fragment.adsLoaded = true;
    }
}
