// Stand-in for Firebase Analytics' consent settings. A flags string has one character per
// ConsentType, in order: '0' denied, '1' granted; a type without one is not denied.
package analytics;

public final class ConsentSettings {
    public final String flags;
    public final int priority;

    public ConsentSettings(String flags, int priority) {
        this.flags = flags == null ? "" : flags;
        this.priority = priority;
    }

    public static ConsentSettings fromFlags(String flags, int priority) {
        return new ConsentSettings(flags, priority);
    }

    public boolean allows(ConsentType type) {
        return type.ordinal() >= flags.length() || flags.charAt(type.ordinal()) != '0';
    }
}
