// Stand-in for the ads SDK's request queue: one worker thread runs each request through the
// network stage and hands the parsed result, or the error, to the request.
package com.google.android.gms.internal.ads;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class x4_2 {
    public final h5_2 cache;
    public final ns0 network;
    public ExecutorService worker;

    public x4_2(h5_2 cache, ns0 network) {
        this.cache = cache;
        this.network = network;
    }

    public void c() {
        worker = Executors.newSingleThreadExecutor(r -> {
            Thread thread = new Thread(r, "ad-requests");
            thread.setDaemon(true);
            return thread;
        });
        worker.execute(cache::initialize);
    }

    public void a(w4_2 request) {
        worker.execute(() -> {
            try {
                request.e(request.a(network.h(request)).a);
            } catch (RuntimeException e) {
                request.errorListener.onErrorResponse(e);
            }
        });
    }
}
