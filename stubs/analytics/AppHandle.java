// Stand-in for Firebase Analytics' app handle.
package analytics;

public final class AppHandle {
    public final AnalyticsEngine engine;

    public AppHandle(AnalyticsEngine engine) {
        this.engine = engine;
    }
}
