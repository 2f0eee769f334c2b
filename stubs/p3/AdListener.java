// Stand-in for the ads SDK's ad listener.
package p3;

public abstract class AdListener {
    public void onAdFailedToLoad(int errorCode) {
    }
}
