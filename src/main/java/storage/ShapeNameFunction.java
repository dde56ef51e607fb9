/*
 * A Guava Function that maps a PathData shape to its name field and returns that field as it is,
 * null included.
 */
package storage;

import app.creation.PathData;
import com.google.common.base.Function;

/**
 * Mode 1 names a shape by its name, for the key of a work's rendered files.
 */
public final class ShapeNameFunction implements Function<PathData, String> {
    public final int mode;

    public ShapeNameFunction(int mode) {
        this.mode = mode;
    }

    @Override
    public String apply(PathData shape) {
        return shape.name;
    }
}
