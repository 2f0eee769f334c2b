/*
 * Logs each failed native ad load, with its error code, under AdLog's tag.
 */
package listeners;

import app.ads.AdLog;
import p3.AdListener;

/** Logs a native ad request that failed. */
public class AdListenerAdapter extends AdListener {
    @Override
    public void onAdFailedToLoad(int errorCode) {
        AdLog.warn("Native ad failed to load: " + errorCode);
    }
}
