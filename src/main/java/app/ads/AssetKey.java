/*
 * Parcelable pair of a string key and an int code; the constructor maps a null key to "", so key
 * is never null. writeToParcel hands key with 1 and code with 2 to helper calls, placed between a
 * first call and a last call that receives the first call's returned start value.
 */
package app.ads;

import android.os.Parcel;
import android.os.Parcelable;

import adsclient.ParcelCreator;
import safeparcel.SafeParcelBase;

public final class AssetKey extends SafeParcelBase {
    public static final Parcelable.Creator<AssetKey> CREATOR = new ParcelCreator(6);
    public final String key;
    public final int code;

    public AssetKey(String key, int code) {
        this.key = (key == null) ? "" : key;
        this.code = code;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        int start = com.bumptech.glide.c_2.J(out, 20293);
        com.bumptech.glide.c_2.E(out, 1, this.key);
        com.bumptech.glide.c_2.B(out, 2, this.code);
        com.bumptech.glide.c_2.O(out, start);
    }
}
