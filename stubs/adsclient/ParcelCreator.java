// Stand-in for the ads SDK's parcel creators: reads back an AssetKey as com.bumptech.glide.c_2
// writes it (a header, then fields 1 key and 2 code, each with its id and size).
package adsclient;

import android.os.Parcel;
import android.os.Parcelable;

import app.ads.AssetKey;

public final class ParcelCreator implements Parcelable.Creator {
    public final int kind;

    public ParcelCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public AssetKey createFromParcel(Parcel in) {
        in.readInt();
        int end = in.readInt() + in.dataPosition();
        String key = null;
        int code = 0;
        while (in.dataPosition() < end) {
            int field = in.readInt() & 0xFFFF;
            int next = in.readInt() + in.dataPosition();
            if (field == 1) {
                key = in.readString();
            } else if (field == 2) {
                code = in.readInt();
            }
            in.setDataPosition(next);
        }
        return new AssetKey(key, code);
    }

    @Override
    public AssetKey[] newArray(int size) {
        return new AssetKey[size];
    }
}
