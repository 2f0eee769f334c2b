// Stand-in for the ads SDK's cache-folder supplier: a folder in the app's cache dir.
package com.google.android.gms.internal.ads;

import android.content.Context;

import java.io.File;

public final class ga0 {
    public final Context context;

    public ga0(Context context) {
        this.context = context;
    }

    public File get() {
        return new File(context.getCacheDir(), "volley");
    }
}
