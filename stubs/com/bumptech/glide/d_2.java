// Stand-in for Kotlin's failure result of a continuation.
package com.bumptech.glide;

import results.FailureResult;

public final class d_2 {
    public static FailureResult n(Exception error) {
        return new FailureResult(error);
    }
}
