/*
 * A Matrix that sets dirty in the overridden mutators, so a user can skip work until it clears the
 * flag. Other Matrix changes, such as preScale or setScale, leave the flag as it is.
 */
package matrix;

import android.graphics.Matrix;

/**
 * A Matrix that remembers being changed since its dirty flag was last cleared.
 */
public final class DirtyMatrix extends Matrix {
    /**
     * Starts true, so a new matrix counts as changed before any call.
     */
    public boolean dirty = true;
    /**
     * A scratch buffer reused by getValue, so reads allocate nothing.
     */
    private final float[] values = new float[9];

    public float getValue(int index) {
        getValues(values);
        return values[index];
    }

    public float getScale() {
        // Reads MSCALE_X only, which equals the zoom only while there is no rotation or skew.
        return getValue(MSCALE_X);
    }

    @Override
    public void reset() {
        super.reset();
        dirty = true;
    }

    @Override
    public void set(Matrix src) {
        super.set(src);
        dirty = true;
    }

    @Override
    public boolean setRectToRect(android.graphics.RectF src, android.graphics.RectF dst, ScaleToFit stf) {
        dirty = true;
        return super.setRectToRect(src, dst, stf);
    }

    @Override
    public boolean postScale(float sx, float sy, float px, float py) {
        dirty = true;
        return super.postScale(sx, sy, px, py);
    }

    @Override
    public boolean postTranslate(float dx, float dy) {
        dirty = true;
        return super.postTranslate(dx, dy);
    }

    @Override
    public boolean postConcat(Matrix other) {
        dirty = true;
        return super.postConcat(other);
    }
}
