/*
 * Holds one palette colour of a picture: its packed argb value, its position in the palette, how
 * many shapes use it and how many of those are filled. It can travel through Parcels. isLocked
 * uses the ad config and the creation's availability to decide whether the colour may be used.
 */
package com.selritra.colorfy.graphic;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.common.AdConfigHolder;
import com.selritra.colorfy.database.entities.Creation;

/**
 * Parcelable palette entry. Equality and hashing use only argb; index and counts are not
 * compared.
 */
public final class Colour implements Parcelable {
    public static final Creator<Colour> CREATOR = new Creator<Colour>(){
        @Override
        public final Colour createFromParcel(Parcel parcel){
            return new Colour(parcel);
        }
        @Override
        public final Colour[] newArray(int size){
            return new Colour[size];
        }
    };
    public final int argb;
    public final int shapeCount;
    public final int colourIndex;
    /**
     * The only value that can change after construction; the other fields are final.
     */
    public int filledCount;

    public Colour(int argb, int colourIndex, int shapeCount, int filledCount){
        this.argb = argb;
        this.colourIndex = colourIndex;
        this.shapeCount = shapeCount;
        this.filledCount = filledCount;
    }

    // Only the trial colours stay free while colouring must be unlocked
    public final boolean isLocked(@Nullable Creation creation, int availableColours){
        if(creation != null){
            AdConfigHolder holder = AdConfigHolder.INSTANCE;
            // With no creation, with unlocking turned off, or with an available creation, no
            // colour is locked.
            if(AdConfigHolder.config.androidColoringUnlock && !creation.isAvailable()){
                int row = AdConfigHolder.config.androidTrialColorNumber;
                // A trial count of zero, or one larger than the palette, falls back to all but the
                // last three colours. With 10 colours, row becomes 7 and indices 8 and up are
                // locked.
                if( row == 0 || row > availableColours){
                    row = Math.max(0, availableColours - 3);
                }
                // A row of zero or less counts from the end of the palette. A config of -2 with 10
                // colours locks indices 8 and up. With 3 or fewer colours and no usable trial
                // count, row is 0, which locks indices from availableColours upward.
                return row > 0 ? colourIndex > row : (colourIndex >= Math.max(0, availableColours + row));
            }
        }
        return false;
    }

    @Override
    public final boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || obj.getClass() != Colour.class) {
            return false;
        }
        return argb == ((Colour) obj).argb;
    }

    @Override
    public final int hashCode() {
        return argb;
    }

    @NonNull
    @Override
    public final String toString() {
        // Forcing the alpha byte to FF keeps the hex at eight digits, even for transparent values:
        // 0x00FF0000 prints "#ffff0000".
        return "#" + Integer.toHexString(argb | 0xFF000000);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int unused){
        // The write order must match the read order in the Parcel constructor below.
        parcel.writeInt(argb);
        parcel.writeInt(colourIndex);
        parcel.writeInt(shapeCount);
        parcel.writeInt(filledCount);
    }

    @Override
    public final int describeContents(){
        return 0;
    }

    public Colour(Parcel parcel){
        argb = parcel.readInt();
        colourIndex = parcel.readInt();
        shapeCount = parcel.readInt();
        filledCount = parcel.readInt();
    }
}
