/*
 * Tries to answer qualifying requests through GmsAssetRequester before the normal ns0 path. A
 * request qualifies when its w is 0 and its x fully matches the regular expression stored under
 * flag u3, since Pattern.matches requires the whole string to match. When the availability check
 * returns anything but 0, or the requester returns null, super.h handles the request instead.
 */
package app.ads;

import android.content.Context;

import com.google.android.gms.internal.ads.ii;
import com.google.android.gms.internal.ads.ni;
import com.google.android.gms.internal.ads.ns0;
import com.google.android.gms.internal.ads.ov;
import com.google.android.gms.internal.ads.to;
import com.google.android.gms.internal.ads.u4_2;
import com.google.android.gms.internal.ads.w4_2;

import java.util.regex.Pattern;

import adsclient.AdGlobals;
import adsclient.AdServices;
import playservices.ApiAvailability;
import playservices.GmsAssetRequester;

public final class GmsAssetFetcher extends ns0 {
    public final Context context;

    public GmsAssetFetcher(Context context, to dependencies) {
        super(dependencies);
        this.context = context;
    }

    @Override
    public final u4_2 h(w4_2 request) {
        if (request.w == 0) {
            ii requirementFlag = ni.u3;
            if (Pattern.matches((String) AdServices.instance.flags.get(requirementFlag), request.x)) {
                ov clientUtil = AdGlobals.instance.util;
                // Only a result of 0 lets the request reach GmsAssetRequester; a null response is
                // logged and then falls through to the base path.
                if (ApiAvailability.instance.checkAvailability(this.context, 13400000) == 0) {
                    u4_2 response = new GmsAssetRequester((Object) this.context).h(request);
                    if (response != null) {
                        AdLog.debug("Got gmscore asset response: " + request.x);
                        return response;
                    }
                    AdLog.debug("Failed to get gmscore asset response: " + request.x);
                }
            }
        }
        return super.h(request);
    }
}
