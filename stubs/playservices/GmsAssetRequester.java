// Stand-in for Play services' asset requester: Play services are absent, so it serves nothing.
package playservices;

import com.google.android.gms.internal.ads.u4_2;
import com.google.android.gms.internal.ads.w4_2;

public final class GmsAssetRequester {
    public final Object context;

    public GmsAssetRequester(Object context) {
        this.context = context;
    }

    public u4_2 h(w4_2 request) {
        return null;
    }
}
