// Stand-in for the ads SDK's one-value file store.
package com.google.android.gms.internal.ads;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

public final class sv {
    public final String path;

    public sv(String path) {
        this.path = path;
    }

    public void c(String value) {
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(value.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
