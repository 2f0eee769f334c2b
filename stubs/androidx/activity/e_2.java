// Stand-in for the ads SDK's runnable wrapper: runs a deferred task's execute.
package androidx.activity;

import app.ads.DeferredTask;

public final class e_2 implements Runnable {
    public final int kind;
    public final Object target;

    public e_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        ((DeferredTask) target).execute();
    }
}
