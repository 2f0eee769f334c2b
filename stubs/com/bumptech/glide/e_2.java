// Stand-in for Firebase's precondition helper.
package com.bumptech.glide;

import android.text.TextUtils;

public final class e_2 {
    public static String j(String value) {
        if (TextUtils.isEmpty(value)) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
        return value;
    }
}
