// Stand-in for the ads SDK's listenable future.
package com.google.android.gms.internal.ads;

import java.util.concurrent.FutureTask;

public final class l31 extends FutureTask<Object> {
    public l31(Runnable work) {
        super(work, null);
    }
}
