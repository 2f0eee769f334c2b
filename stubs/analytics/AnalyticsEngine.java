// Stand-in for Firebase Analytics' engine: the store, the apps' consent and instance ids.
package analytics;

import android.util.Log;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class AnalyticsEngine {
    public final AppInstanceStore store = new AppInstanceStore();
    public final ConcurrentHashMap<String, ConsentSettings> consents = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<String, AppRecord> records = new ConcurrentHashMap<>();
    private final Logger logger = new Logger();

    public void prepare() {
        store.initialized = true;
    }

    public static void requireInitialized(AppInstanceStore store) {
        if (!store.initialized) {
            throw new IllegalStateException("Component not initialized");
        }
    }

    /** The app's stored consent; with none stored, nothing is denied. */
    public ConsentSettings getConsent(String appId) {
        return consents.getOrDefault(appId, new ConsentSettings("", 100));
    }

    public AppRecord getAppRecord(AnalyticsEvent event) {
        return records.computeIfAbsent(event.appId, id -> new AppRecord(UUID.randomUUID().toString()));
    }

    public Logger logger() {
        return logger;
    }

    public static final class AppRecord {
        private final String appInstanceId;

        public AppRecord(String appInstanceId) {
            this.appInstanceId = appInstanceId;
        }

        public String getAppInstanceId() {
            return appInstanceId;
        }
    }

    public static final class Logger {
        public final Channel warning = new Channel(Log.WARN);
    }

    public static final class Channel {
        public final int priority;

        public Channel(int priority) {
            this.priority = priority;
        }

        public void log(String message) {
            Log.println(priority, "FA", message);
        }
    }
}
