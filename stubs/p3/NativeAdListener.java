// Stand-in for the ads SDK's native-ad-loaded listener.
package p3;

public interface NativeAdListener {
    void onNativeAdLoaded(Object nativeAd);
}
