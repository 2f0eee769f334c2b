// Stand-in for the ads SDK's digestible data source.
package com.google.android.gms.internal.ads;

import java.io.IOException;
import java.security.MessageDigest;

public interface k4_2 {
    void c(MessageDigest[] digests, long bytePos, int count) throws IOException;

    long zza();
}
