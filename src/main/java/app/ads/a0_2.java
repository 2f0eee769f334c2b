package app.ads;

import android.util.Log;

public class a0_2 extends AdLog {
    public static void k(String message, Throwable error) {
        Log.w(TAG, message, error);
    }

    public static void h(String message, Throwable error) {
        Log.e(TAG, message, error);
    }
}
