/*
 * Builds one process-wide request queue on first construction, and sendRequest enqueues
 * ByteRequests on it. The constructor does work only while requestQueue is null, under lock, so
 * later instances reuse the first queue. sendRequest reads requestQueue without that lock and
 * needs a constructor call to have happened first, otherwise it throws NullPointerException.
 */
package app.ads;

import android.content.Context;

import com.google.android.gms.internal.ads.ar0;
import com.google.android.gms.internal.ads.ga0;
import com.google.android.gms.internal.ads.h5_2;
import com.google.android.gms.internal.ads.ni;
import com.google.android.gms.internal.ads.ns0;
import com.google.android.gms.internal.ads.rv;
import com.google.android.gms.internal.ads.to;
import com.google.android.gms.internal.ads.w4_2;
import com.google.android.gms.internal.ads.x4_2;
import com.google.android.gms.internal.ads.zzajj;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import adsclient.AdServices;
import helpers.ToStringHelper;

public final class RequestQueueHolder {
    public static final Object lock = new Object();
    public static x4_2 requestQueue;

    public RequestQueueHolder(Context ctx) {
        x4_2 queue;
        // Falls back to ctx itself when it has no application context, so the static queue holds
        // the application context whenever one exists.
        Context appContext = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        synchronized (lock) {
            if (requestQueue == null) {
                ni.b(appContext);
                // When flag t3 is true, responses are cached in an admob_volley folder under the
                // cache directory and fetched through GmsAssetFetcher. Otherwise h5_2 is built
                // from a ga0 and requests go through a plain ns0.
                if ((Boolean) AdServices.instance.flags.get(ni.t3)) {
                    File builtCacheDir = new File(appContext.getCacheDir(), "admob_volley");
                    x4_2 workerPool = new x4_2(new h5_2(builtCacheDir), new GmsAssetFetcher(appContext, new to()));
                    // c() runs on each new queue before the queue is stored in requestQueue.
                    workerPool.c();
                    queue = workerPool;
                } else {
                    x4_2 workerPool2 = new x4_2(new h5_2(new ga0(appContext.getApplicationContext())), new ns0(new to()));
                    workerPool2.c();
                    queue = workerPool2;
                }
                requestQueue = queue;
            }
        }
    }

    /**
     * Returns the callback at once, and the result arrives only after the queue runs the request.
     * The error listener is built from the URL and the same callback.
     */
    public static StringCallback sendRequest(int method, String url, HashMap headers, byte[] body) {
        StringCallback sc = new StringCallback();
        ToStringHelper errorListener = new ToStringHelper(url, sc);
        rv rvVar = new rv();
        ByteRequest request = new ByteRequest(method, url, sc, errorListener, body, headers, rvVar);
        if (rv.c()) {
            try {
                // the base declaration may throw zzajj
                Map headerMap = ((w4_2) request).c();
                if (rv.c()) {
                    // In the logged entry, method 1 is labeled POST and any other value is labeled
                    // GET.
                    ar0 headerArgs = new ar0(url, method == 1 ? "POST" : "GET", headerMap, body, 7);
                    rvVar.d("onNetworkRequest", headerArgs);
                }
            } catch (zzajj error) {
                // A zzajj thrown while reading the headers only drops the log entry with a
                // warning, and the request is still queued.
                AdLog.warn(error.getMessage());
            }
        }
        requestQueue.a(request);
        return sc;
    }
}
