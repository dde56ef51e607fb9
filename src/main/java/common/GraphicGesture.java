/*
 * Wraps one colouring build as a Callable, so the cache lookup and the build run on whichever
 * thread or executor calls it, not at construction.
 */
package common;

import com.selritra.colorfy.database.entities.Creation;

import java.util.concurrent.Callable;

import app.common.ImageCache;
import app.creation.CreationColours;

/**
 * Loads a work's template and builds its colouring at the given width, for the publish screen's
 * replay and exports.
 */
public final class GraphicGesture implements Callable<CreationColours> {
    public final ImageCache imageCache;
    public final Creation creation;
    public final float width;

    public GraphicGesture(ImageCache imageCache, Creation creation, float width) {
        this.imageCache = imageCache;
        this.creation = creation;
        this.width = width;
    }

    @Override
    public CreationColours call() {
        // The template is fetched from imageCache by the work's sourceUri, and
        // CreationColours.create builds the colouring from it at the given width.
        return CreationColours.create(creation, imageCache.get(creation.sourceUri), width);
    }
}
