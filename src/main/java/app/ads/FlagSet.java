/*
 * Answers each flag lookup from the values set here, or from the key's defaultValue when none is
 * set; clearing the map restores every default.
 */
package app.ads;

import com.google.android.gms.internal.ads.ii;

import java.util.concurrent.ConcurrentHashMap;

/** Ad flag values: a value set here, else the flag's default. */
public class FlagSet {
    public final ConcurrentHashMap<ii, Object> values = new ConcurrentHashMap<>();

    public Object get(ii flag) {
        return values.getOrDefault(flag, flag.defaultValue);
    }
}
