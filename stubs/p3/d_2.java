// Stand-in for the ads SDK's ad loader builder.
package p3;

import android.content.Context;

public final class d_2 {
    public final Context a;
    public final String adUnitId;
    public final AdLoaderClient b = new AdLoaderClient();

    public d_2(Context context, String adUnitId) {
        a = context;
        this.adUnitId = adUnitId;
    }

    public e_2 a() {
        return new e_2(a, b);
    }
}
