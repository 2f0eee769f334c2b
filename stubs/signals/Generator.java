// Stand-in for the ads SDK's signal generator, which the SDK hands in with its source.
package signals;

public abstract class Generator {
    public final Object source;

    public Generator(Object source) {
        this.source = source;
    }

    public abstract Object buildSignals(Object source, Object v, Object w, Object x, Object y);
}
