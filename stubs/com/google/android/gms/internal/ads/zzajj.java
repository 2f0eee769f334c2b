// Stand-in for the ads SDK's auth-failure error of the network requests.
package com.google.android.gms.internal.ads;

public class zzajj extends Exception {
    public zzajj(String message) {
        super(message);
    }
}
