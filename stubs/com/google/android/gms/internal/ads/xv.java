// Stand-in for the ads SDK's background executor.
package com.google.android.gms.internal.ads;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class xv {
    public static final xv a = new xv();
    public final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "ad-background");
        thread.setDaemon(true);
        return thread;
    });

    public l31 a(Runnable work) {
        l31 future = new l31(work);
        executor.execute(future);
        return future;
    }
}
