// Stand-in for the ads SDK's disk cache: holds its folder; this stand-in caches no responses.
package com.google.android.gms.internal.ads;

import java.io.File;

public final class h5_2 {
    public final File root;

    public h5_2(File root) {
        this.root = root;
    }

    public h5_2(ga0 folder) {
        this(folder.get());
    }

    public void initialize() {
        root.mkdirs();
    }
}
