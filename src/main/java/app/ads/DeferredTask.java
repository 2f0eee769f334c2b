/*
 * Base for work run later: subclasses implement execute, and toFuture hands this instance's
 * handler to xv.a.a.
 */
package app.ads;

import com.google.android.gms.internal.ads.l31;
import com.google.android.gms.internal.ads.xv;

public abstract class DeferredTask {
    public final androidx.activity.e_2 handler = new androidx.activity.e_2(25, this);

    public abstract void execute();

    public l31 toFuture() {
        return xv.a.a(this.handler);
    }
}
