// Stand-in for the ads SDK's client utilities.
package com.google.android.gms.internal.ads;

import android.content.Context;

import java.io.File;

public final class ov {
    /** The file of that name in the app's files dir. */
    public String resolvePath(Context context, String fileName) {
        return new File(context.getFilesDir(), fileName).getAbsolutePath();
    }
}
