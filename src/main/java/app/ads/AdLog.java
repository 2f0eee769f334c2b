/*
 * Writes ad messages to the Android log under the single tag "Ads", at debug, warning or error
 * level; tests read the logs back by TAG.
 */
package app.ads;

import android.util.Log;

public class AdLog {
    public static final String TAG = "Ads";

    public static void debug(String message) {
        Log.d(TAG, message);
    }

    public static void warn(String message) {
        Log.w(TAG, message);
    }

    public static void warn(String message, Throwable error) {
        Log.w(TAG, message, error);
    }

    public static void error(String message, Throwable error) {
        Log.e(TAG, message, error);
    }
}
