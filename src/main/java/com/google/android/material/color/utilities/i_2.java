package com.google.android.material.color.utilities;

import com.selritra.colorfy.graphic.Colour;

import java.util.Comparator;

/**
 * Mode selects the order: 1 sorts palette colours by their number, 3 sorts request parameter
 * names alphabetically.
 */
public final class i_2 implements Comparator<Object> {
    public final int mode;

    public i_2(int mode) {
        this.mode = mode;
    }

    @Override
    public int compare(Object a, Object b) {
        if (mode == 1) {
            return Integer.compare(((Colour) a).colourIndex, ((Colour) b).colourIndex);
        }
        return ((String) a).compareTo((String) b);
    }
}
