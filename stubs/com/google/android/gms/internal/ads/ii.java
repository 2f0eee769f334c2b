// Stand-in for the ads SDK's flag type: a named flag with its default value.
package com.google.android.gms.internal.ads;

public final class ii {
    public final String name;
    public final Object defaultValue;

    public ii(String name, Object defaultValue) {
        this.name = name;
        this.defaultValue = defaultValue;
    }
}
