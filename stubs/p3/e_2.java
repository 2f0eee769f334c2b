// Stand-in for the ads SDK's ad loader.
package p3;

import android.content.Context;

public final class e_2 {
    public final Context a;
    public final AdLoaderClient b;

    public e_2(Context context, AdLoaderClient client) {
        a = context;
        b = client;
    }
}
