/*
 * Holds a topic's name, imgSign and banner strings, which can travel in a Parcel between Android
 * components through CREATOR.
 */
package com.selritra.colorfy.model.topic;

import android.os.Parcel;
import android.os.Parcelable;

public class Topic implements Parcelable {

    public String name;
    public String imgSign;
    public String banner;

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.imgSign);
        dest.writeString(this.banner);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    public static final Creator<Topic> CREATOR = new Creator<Topic>() {
        @Override
        public final Topic[] newArray(int size) {
            return new Topic[size];
        }

        @Override
        public final Topic createFromParcel(Parcel source) {
            return new Topic(source);
        }
    };

    /**
     * Reads the three strings in the same order writeToParcel writes them. Changing one order
     * without the other shifts values into the wrong fields.
     */
    public Topic(Parcel in) {
        this.name = in.readString();
        this.imgSign = in.readString();
        this.banner = in.readString();
    }

    public Topic() {
    }

}
