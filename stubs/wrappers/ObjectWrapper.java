// Stand-in for Play services' object wrapper: an object passed as a binder.
package wrappers;

import android.os.Binder;

public final class ObjectWrapper extends Binder {
    public final Object wrapped;

    public ObjectWrapper(Object wrapped) {
        this.wrapped = wrapped;
    }
}
