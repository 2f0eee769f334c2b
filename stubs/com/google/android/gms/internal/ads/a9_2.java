// Stand-in for the ads SDK's parcel helper: writes a binder.
package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.Parcel;

public final class a9_2 {
    public static void e(Parcel data, IBinder binder) {
        data.writeStrongBinder(binder);
    }
}
