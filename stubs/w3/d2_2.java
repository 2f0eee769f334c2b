// Stand-in for the ads SDK's ad request.
package w3;

public final class d2_2 {
    public final c2_2 params;

    public d2_2(c2_2 params) {
        this.params = params;
    }
}
