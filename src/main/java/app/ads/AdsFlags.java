/*
 * Holds the one process-wide FlagSet; tests put values in it and clear them afterwards.
 */
package app.ads;

public class AdsFlags {
    public static final FlagSet instance = new FlagSet();
}
