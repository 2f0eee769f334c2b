/*
 * Client proxy over an IBinder carrying the IWorkManagerUtil descriptor. Each method writes the
 * wrapped context through a9_2.e into the parcel from X(). initialize passes its parcel and 2 to
 * y1 and reads nothing back. scheduleWork adds both strings, passes the parcel and 1 to U0, reads
 * one int from the returned parcel, treats non-zero as true, and recycles that parcel.
 */
package app.ads;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.a9_2;
import com.google.android.gms.internal.ads.y8_2;

import wrappers.ObjectWrapper;

public final class WorkManagerUtilProxy extends y8_2 implements WorkManagerUtil {
    public WorkManagerUtilProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.util.IWorkManagerUtil", 0);
    }

    @Override
    public final void initialize(ObjectWrapper context) {
        Parcel data = X();
        a9_2.e(data, context);
        y1(data, 2);
    }

    @Override
    public final boolean scheduleWork(ObjectWrapper context, String str, String str2) throws RemoteException {
        Parcel data = X();
        a9_2.e(data, context);
        data.writeString(str);
        data.writeString(str2);
        Parcel reply = U0(data, 1);
        boolean result = reply.readInt() != 0;
        reply.recycle();
        return result;
    }
}
