/*
 * Orders objects whose type is fixed by the mode. Mixing types fails with a cast error, and a null
 * fails when it is read.
 */
package app.listeners;

import com.selritra.colorfy.graphic.Colour;

import java.util.Comparator;

/**
 * Mode selects the order: 1 sorts palette colours by their number, 3 sorts request parameter
 * names alphabetically.
 */
public final class OrderComparator implements Comparator<Object> {
    public final int mode;

    public OrderComparator(int mode) {
        this.mode = mode;
    }

    @Override
    public int compare(Object a, Object b) {
        if (mode == 1) {
            return Integer.compare(((Colour) a).colourIndex, ((Colour) b).colourIndex);
        }
        // Every mode but 1 compares as strings in natural, case-sensitive order, so "B" sorts
        // before "a".
        return ((String) a).compareTo((String) b);
    }
}
