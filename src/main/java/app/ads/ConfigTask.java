/*
 * Resolves a path from the context and file name, builds an sv on it, and passes the stored string
 * to that sv when execute runs.
 */
package app.ads;

import android.content.Context;

import com.google.android.gms.internal.ads.sv;

import adsinternal.AppGlobals;

public final class ConfigTask extends DeferredTask {
    public final sv store;
    public final String key;

    public ConfigTask(Context context, String fileName, String valueToStore) {
        String path = AppGlobals.instance.util.resolvePath(context, fileName);
        this.store = new sv(path);
        this.key = valueToStore;
    }

    @Override
    public final void execute() {
        this.store.c(this.key);
    }
}
