// Stand-in for the ads SDK's click-signal source, which the SDK hands in.
package signals;

public interface ClickSignalProvider {
    Object getClickSignals(String request);
}
