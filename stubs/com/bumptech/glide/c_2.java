// Stand-in for the ads SDK's safe-parcel writer. Each block is an int with 0xFFFF0000 and its id,
// an int with its size, then its data; J opens one, O closes it by filling in the size.
package com.bumptech.glide;

import android.os.Parcel;

public final class c_2 {
    public static int J(Parcel out, int id) {
        out.writeInt(0xFFFF0000 | id);
        out.writeInt(0);
        return out.dataPosition();
    }

    public static void O(Parcel out, int start) {
        int end = out.dataPosition();
        out.setDataPosition(start - 4);
        out.writeInt(end - start);
        out.setDataPosition(end);
    }

    public static void E(Parcel out, int id, String value) {
        if (value != null) {
            int start = J(out, id);
            out.writeString(value);
            O(out, start);
        }
    }

    public static void B(Parcel out, int id, int value) {
        int start = J(out, id);
        out.writeInt(value);
        O(out, start);
    }
}
