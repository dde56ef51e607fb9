package storage;

import app.creation.PathData;
import com.google.common.base.Function;

/**
 * Mode 1 names a shape by its name, for the key of a work's rendered files.
 */
public final class Converters implements Function<PathData, String> {
    public final int mode;

    public Converters(int mode) {
        this.mode = mode;
    }

    @Override
    public String apply(PathData shape) {
        return shape.name;
    }
}
