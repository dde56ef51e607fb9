/*
 * An immutable 1024 by 1024 float size with value equality; because both fields are fixed
 * constants, every instance equals every other.
 */
package app.format;

public final class Dimensions {
    public final float width = 1024F;
    public final float height = 1024F;

    @Override
    public final boolean equals(Object o) {
        boolean flag = true;
        if (o != null) {
            if (this != o) {
                if (o instanceof Dimensions) {
                    o = (Dimensions) o;
                    if (width != ((Dimensions) (o)).width || height != ((Dimensions) (o)).height) {
                        flag = false;
                    }
                } else {
                    flag = false;
                }
            }
        } else {
            flag = false;
        }
        return flag;
    }

    @Override
    public final int hashCode() {
        // Width and height have identical bits, so the XOR is always 0.
        return Float.floatToIntBits(width) ^ Float.floatToIntBits(height);
    }

    @Override
    public final String toString() {
        // Prints as 1024.0x1024.0, using Float's decimal form.
        return width + "x" + height;
    }
}
