// Stand-in for Firebase Analytics' app-instance store: values by key, once initialized.
package analytics;

import java.util.concurrent.ConcurrentHashMap;

public final class AppInstanceStore {
    public final ConcurrentHashMap<String, Object> values = new ConcurrentHashMap<>();
    public volatile boolean initialized;

    public Object query(String key) {
        return values.get(key);
    }
}
