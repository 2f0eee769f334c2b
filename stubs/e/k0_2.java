// Stand-in for the ads SDK's ad request builder: w holds the parameters.
package e;

import w3.c2_2;

public final class k0_2 {
    public final Object w = new c2_2();

    public k0_2(int kind) {
    }
}
