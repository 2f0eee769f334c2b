// Stand-in for the ads SDK's settable future: c sets the value, d the failure.
package com.google.android.gms.internal.ads;

import java.util.concurrent.CompletableFuture;

public class aw extends CompletableFuture<Object> {
    public final boolean c(Object value) {
        return complete(value);
    }

    public final boolean d(Throwable error) {
        return completeExceptionally(error);
    }
}
