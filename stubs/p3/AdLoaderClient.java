// Stand-in for the ads SDK's ad loader service. No ad server is here: a load fails with no fill,
// unless a test has put an ad in nextAd, which then reaches the native-ad listener. Both arrive
// on the main thread.
package p3;

import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.fm;
import com.google.android.gms.internal.ads.lk;

import w3.d2_2;
import w3.y2_2;

public final class AdLoaderClient {
    public static final int ERROR_NO_FILL = 3;
    public static Object nextAd;
    public fm nativeListener;
    public y2_2 adListener;

    public void q1(fm listener) throws RemoteException {
        nativeListener = listener;
    }

    public void I2(y2_2 listener) throws RemoteException {
        adListener = listener;
    }

    public void W0(lk options) throws RemoteException {
    }

    /**
     * The count is ignored, so each load gives at most one ad, unlike the SDK's multi-ad load.
     */
    public void L1(d2_2 request, int count) throws RemoteException {
        Object ad = nextAd;
        nextAd = null;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (ad != null && nativeListener != null) {
                nativeListener.listener.onNativeAdLoaded(ad);
            } else if (adListener != null) {
                adListener.listener.onAdFailedToLoad(ERROR_NO_FILL);
            }
        });
    }
}
