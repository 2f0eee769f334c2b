/*
 * Binder interface with two calls: initialize with a wrapped context, and scheduleWork, which
 * takes two strings and returns a boolean.
 */
package app.ads;

import android.os.IInterface;
import android.os.RemoteException;

import wrappers.ObjectWrapper;

public interface WorkManagerUtil extends IInterface {
    void initialize(ObjectWrapper context);
    boolean scheduleWork(ObjectWrapper context, String str, String str2) throws RemoteException;
}
