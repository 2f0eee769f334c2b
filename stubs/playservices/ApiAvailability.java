// Stand-in for Play services' availability check: Play services are absent here.
package playservices;

import android.content.Context;

public final class ApiAvailability {
    public static final int SERVICE_MISSING = 1;
    public static final ApiAvailability instance = new ApiAvailability();

    /**
     * Always reports missing, unlike the real check of the device.
     */
    public int checkAvailability(Context context, int minVersion) {
        return SERVICE_MISSING;
    }
}
