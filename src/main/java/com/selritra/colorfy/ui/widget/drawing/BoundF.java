/*
 * A RectF that can travel both through a Parcel and through Java serialization. Parcel transport
 * reuses RectF's own format. Java serialization writes and reads the four edges by hand.
 */
package com.selritra.colorfy.ui.widget.drawing;

import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Parcel;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public final class BoundF extends RectF implements Serializable {
    public BoundF(float left, float top, float right, float bottom) {
        super(left, top, right, bottom);
    }

    public BoundF(Rect r) {
        super(r);
    }

    public BoundF() {
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the flags are zero.
        return 0;
    }

    /**
     * Builds an empty bound and fills it through readFromParcel, so the read order is exactly the
     * one RectF.writeToParcel produces.
     */
    public static final Creator<BoundF> CREATOR = new Creator() {
        public final BoundF createFromParcel(Parcel in) {
            BoundF r = new BoundF();
            r.readFromParcel(in);
            return r;
        }

        public final BoundF[] newArray(int size) {
            return new BoundF[size];
        }
    };

    @Override
    public final void readFromParcel(Parcel in) {
        super.readFromParcel(in);
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
    }

    /**
     * RectF is not Serializable, so its edges are written here; Java serialization would leave
     * them out.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        out.writeFloat(left);
        out.writeFloat(top);
        out.writeFloat(right);
        out.writeFloat(bottom);
    }

    /**
     * Java evaluates the arguments left to right, so the four reads land in left, top, right,
     * bottom order, matching writeObject.
     */
    private void readObject(ObjectInputStream in) throws IOException {
        set(in.readFloat(), in.readFloat(), in.readFloat(), in.readFloat());
    }
}
