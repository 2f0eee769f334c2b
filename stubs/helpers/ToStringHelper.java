// Stand-in for Play services' toString helper, which the ads SDK also uses as a request's error
// listener: the error fails the request's callback.
package helpers;

import com.google.android.gms.internal.ads.aw;

import java.util.ArrayList;
import java.util.List;

public final class ToStringHelper {
    public final Object instance;
    public final aw callback;
    public final List<String> parts = new ArrayList<>();

    public ToStringHelper(Object instance) {
        this.instance = instance;
        this.callback = null;
    }

    public ToStringHelper(String url, aw callback) {
        this.instance = url;
        this.callback = callback;
    }

    public ToStringHelper add(Object value, String name) {
        parts.add(name + "=" + value);
        return this;
    }

    public void onErrorResponse(Exception error) {
        callback.d(error);
    }

    @Override
    public String toString() {
        return instance.getClass().getSimpleName() + "{" + String.join(", ", parts) + "}";
    }
}
