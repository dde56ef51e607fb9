/*
 * Describes a coloring template that can be passed between Android components as a Parcelable.
 * Identity rests only on id. equals compares ids with TextUtils.equals, and hashCode uses the id's
 * hash, so two templates with the same id match whatever their other fields hold. writeToParcel
 * and the Parcel constructor must write and read the same fields in the same order.
 */
package com.selritra.colorfy.model.material;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.selritra.colorfy.model.base.BaseData;

import com.google.gson.annotations.SerializedName;

public class Template extends BaseData implements Parcelable {

    public String category;
    public String name;
    public String imgSign;
    public String colorImgSign;
    /**
     * The JSON key is spelled priviewImg, and SerializedName maps it to this field.
     */
    @SerializedName("priviewImg")
    public String previewImg;  //预览图标识
    public String unlockType; //模板解锁方式
    public int    isNew;      //是否是新图
    public int    isHot;      //是否是热门
    public long   time;

    public Template() {}

    @Override
    public final boolean equals(@Nullable Object obj) {
        // Comparing getClass() rejects subclasses, and TextUtils.equals treats two null ids as
        // equal.
        return this == obj || obj != null && obj.getClass() == getClass() && TextUtils.equals(((Template) obj).id, id);
    }

    @Override
    public final int hashCode() {
        // Templates without an id are equal, so they share one hash.
        return id != null ? id.hashCode() : 0;
    }

    /**********************************************************************************************
     *****************************************Parcelable*******************************************
     *********************************************************************************************/

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // previewImg and colorImgSign are not written, so they come back null after unparceling.
        dest.writeString(id);
        dest.writeString(category);
        dest.writeString(name);
        dest.writeString(imgSign);
        dest.writeString(unlockType);
        dest.writeInt(isNew);
        dest.writeInt(isHot);
        dest.writeLong(time);
    }

    /**
     * Reads fields in the exact order writeToParcel writes them; if one is reordered on only one
     * side, every later value shifts.
     */
    public Template(Parcel in) {
        id = in.readString();
        category = in.readString();
        name = in.readString();
        imgSign = in.readString();
        unlockType = in.readString();
        isNew = in.readInt();
        isHot = in.readInt();
        time = in.readLong();
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    /**
     * The platform uses this creator to rebuild single templates and arrays of them from a Parcel.
     */
    public static final Parcelable.Creator<Template> CREATOR = new Parcelable.Creator<Template>() {
        @Override
        public final Template createFromParcel(Parcel in) {
            return new Template(in);
        }

        @Override
        public final Template[] newArray(int size) {
            return new Template[size];
        }
    };

}
