// Stand-in for the ads SDK's network stage: performs a request through its HTTP stack.
package com.google.android.gms.internal.ads;

import java.io.IOException;
import java.io.UncheckedIOException;

public class ns0 {
    public final to stack;

    public ns0(to stack) {
        this.stack = stack;
    }

    public u4_2 h(w4_2 request) {
        try {
            return stack.a(request);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
