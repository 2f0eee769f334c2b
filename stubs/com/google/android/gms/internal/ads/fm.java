// Stand-in for the ads SDK's native-ad listener wrapper.
package com.google.android.gms.internal.ads;

import p3.NativeAdListener;

public final class fm {
    public final NativeAdListener listener;

    public fm(int kind, NativeAdListener listener) {
        this.listener = listener;
    }
}
