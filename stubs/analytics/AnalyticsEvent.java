// Stand-in for Firebase Analytics' app event: the app and its consent flags.
package analytics;

public final class AnalyticsEvent {
    public final String appId;
    public final String consentFlags;

    public AnalyticsEvent(String appId, String consentFlags) {
        this.appId = appId;
        this.consentFlags = consentFlags;
    }
}
