// Stand-in for the ads SDK's ad listener wrapper.
package w3;

import p3.AdListener;

public final class y2_2 {
    public final AdListener listener;

    public y2_2(AdListener listener) {
        this.listener = listener;
    }
}
