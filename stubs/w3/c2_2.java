// Stand-in for the ads SDK's ad request parameters; this stand-in sets none.
package w3;

public final class c2_2 {
}
