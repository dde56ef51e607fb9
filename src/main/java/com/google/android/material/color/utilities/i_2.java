package com.google.android.material.color.utilities;

import java.util.Comparator;

/**
 * Mode selects the order: 3 sorts request parameter names alphabetically.
 */
public final class i_2 implements Comparator<Object> {
    public final int mode;

    public i_2(int mode) {
        this.mode = mode;
    }

    @Override
    public int compare(Object a, Object b) {
        return ((String) a).compareTo((String) b);
    }
}
