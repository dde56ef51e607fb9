/*
 * Turns a parsed SVG and a saved Creation into the state of a colouring session. create scales
 * every shape to a target width. It then splits the shapes into two sets: those whose names are
 * listed in the creation's vectorIds, kept in that order, and the rest, grouped by fill value into
 * numbered Colour entries. The ordered shapes and the counts feed title, which keys the cached
 * thumbnail files that imageForIndex and fileForIndex either return or render through
 * VideoRecorder. They also feed onSaveWorks, which writes the progress back to the database, the
 * shared cache and the event bus. All fields are final and set once.
 */
package app.creation;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;

import androidx.annotation.NonNull;

import com.google.common.collect.LinkedListMultimap;
import com.google.common.collect.ListMultimap;
import com.google.common.collect.Lists;
import com.selritra.colorfy.app.App;
import com.selritra.colorfy.database.entities.Creation;
import com.selritra.colorfy.graphic.Colour;
import com.selritra.colorfy.ui.widget.drawing.BoundF;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.internal.operators.observable.ObservableMap;
import io.reactivex.internal.operators.observable.ObservableJust;
import io.reactivex.Observable;
import storage.ShapeNameFunction;
import app.common.IoUtil;
import text.StringUtils;
import android.net.Uri;
import app.common.CreationCache;
import com.selritra.colorfy.database.AppDatabase;
import event.CreationEvent;
import org.greenrobot.eventbus.EventBus;
import app.listeners.OrderComparator;

public final class CreationColours {
    /**
     * Sort order for the colours list; create applies it once, so colours may differ from the key
     * order of colourGroups.
     */
    public static final OrderComparator COLOUR_ORDER = new OrderComparator(1);
    public final int colourCount;
    public final List<Colour> colours;
    public final Creation creation;
    /**
     * Shapes not yet in vectorIds, keyed by the Colour of their fill; a Colour key is present only
     * when it has at least one such shape.
     */
    public final ListMultimap<Colour, PathData> colourGroups;
    public final RectF bounds;
    public final PathGroup lineArt;
    /**
     * Shapes whose names appear in creation.vectorIds, in the order of those ids; size() and
     * onSaveWorks read it as the progress.
     */
    public final List<PathData> shapes;
    /**
     * Total shapes in the scaled document, ordered or not; onSaveWorks stores it as the creation's
     * count.
     */
    public final int shapeCount;

    /**
     * Keeps the arguments as given; create builds them so that shapes and colourGroups share no
     * shape and colours holds the keys of colourGroups.
     */
    public CreationColours(@NonNull Creation creation, @NonNull LinkedListMultimap<Colour, PathData> colourGroups, @NonNull PathGroup lineArt, @NonNull ArrayList<PathData> shapes, @NonNull ArrayList<Colour> colours, @NonNull BoundF bounds, int shapeCount, int colourCount) {
        this.creation = creation;
        this.colourGroups = colourGroups;
        this.lineArt = lineArt;
        this.shapes = shapes;
        this.colours = colours;
        this.bounds = bounds;
        this.shapeCount = shapeCount;
        this.colourCount = colourCount;
    }

    @NonNull
    public static CreationColours create(@NonNull Creation creation, @NonNull SvgDocument svgDocument, float width) {
        // Fits the SVG to the requested width. With bounds 500 wide and width 1000, the scale is
        // 2. A width of 0 or less keeps scale 1.
        float scale = width > 0.0f ? width / svgDocument.bounds.width() : 1.0f;
        Matrix matrix = new Matrix();
        // The same scale on both axes keeps the drawing's proportions; every shape, path and the
        // bounds below go through this one matrix.
        matrix.setScale(scale, scale);
        ArrayList<PathData> list = Lists.newArrayList();
        for (PathData path : svgDocument.shapes) {
            list.add(path.transform(matrix));
        }
        BoundF bounds = new BoundF();
        // Maps the document bounds into the scaled space; a 500 x 300 box at scale 2 becomes 1000
        // x 600.
        matrix.mapRect(bounds, svgDocument.bounds);
        PathGroup paths = svgDocument.paths;
        PathGroup transformedPaths = new PathGroup();
        for (PathData path : paths.paths) {
            PathData transformed = path.transform(matrix);
            // Each transformed path goes into both header and paths, so the two stay parallel.
            transformedPaths.header.addSegment(new RecordedPath.AddPathSegment(transformed.nodes));
            transformedPaths.paths.add(transformed);
        }
        SvgDocument proto = new SvgDocument(bounds, transformedPaths, list);
        int size = list.size();
        List<String> vectorIds = creation.vectorIds;
        // A creation with no saved ids counts as fresh: no shape is ordered and every shape lands
        // in a colour group.
        if (vectorIds == null) {
            vectorIds = Collections.emptyList();
        }
        int length = vectorIds.size();
        // One slot per saved id; an id with no matching shape leaves a null slot that is dropped
        // below.
        PathData[] ordered = new PathData[length];
        LinkedListMultimap<Integer, PathData> groups = LinkedListMultimap.create();
        for (PathData shape : list) {
            // indexOf finds the first equal id, so a shape's slot follows its name's first
            // position; shapes sharing a name write the same slot and the later one stays.
            int index = vectorIds.indexOf(shape.name);
            if (index >= 0) {
                ordered[index] = shape;
            }
            // Every shape, ordered or not, is grouped here by its fill value; ordered ones are
            // taken out again per colour below.
            groups.put(Integer.valueOf(shape.fillColor), shape);
        }
        ArrayList<PathData> orderedShapes = Lists.newArrayList(ordered);
        // With ids [a, b, c] and only a and c found, ordered is [a, null, c] and this leaves [a,
        // c].
        orderedShapes.removeAll(Collections.singleton(null));
        // LinkedListMultimap keeps keys in first-insertion order, so i + 1 numbers fill colours in
        // the order they first appear.
        List<Integer> fillColors = Lists.newArrayList(groups.keySet());
        LinkedListMultimap<Colour, PathData> colourGroups = LinkedListMultimap.create();
        int count = fillColors.size();
        for (int i = 0; i < count; i++) {
            Integer fillColor = fillColors.get(i);
            List<PathData> shapes = groups.get(fillColor);
            int shapeCount = shapes.size();
            // Removing through the get view also removes from groups. With 5 shapes of one fill
            // and 2 ordered, shapeCount is 5, 3 shapes remain and the last Colour argument is 2. A fill
            // type with every shape ordered gets no Colour.
            shapes.removeAll(orderedShapes);
            if (!shapes.isEmpty()) {
                colourGroups.putAll(new Colour(fillColor.intValue(), i + 1, shapeCount, shapeCount - shapes.size()), shapes);
            }
        }
        ArrayList<Colour> colours = Lists.newArrayList(colourGroups.keySet());
        Collections.sort(colours, COLOUR_ORDER);
        // colourCount counts every fill colour, including those left without a Colour.
        return new CreationColours(creation, colourGroups, proto.paths, orderedShapes, colours, proto.bounds, size, fillColors.size());
    }

    /**
     * Count of ordered shapes, the same figure onSaveWorks stores as progress.
     */
    public int size() {
        return this.shapes.size();
    }

    /**
     * Key text: creation id, the ordered shapes' names, then the type name of
     * size. Equal keys hash to the same cached file name.
     */
    public String title(int size) {
        // Names of the ordered shapes in order, so filling one more shape changes the key and with
        // it the cache file.
        String ids = Lists.transform(this.shapes, new ShapeNameFunction(1)).toString();
        StringBuilder builder = new StringBuilder();
        StringUtils.appendAll(builder, this.creation.creationId, "::", ids, "::");
        return builder.append(StringUtils.typeName(size)).toString();
    }

    /**
     * Gives the square video for index. When a non-empty .mp4 named by the digested title already
     * exists, it emits one finished output at 100. Otherwise it records into a .bak file and lets
     * FileRenameMapper mode 0 move it onto the final name once done. With video false it defers to
     * imageForIndex.
     */
    public Observable fileForIndex(int index, boolean video) {
        if (!video) {
            return imageForIndex(index);
        }
        String name = StringUtils.digest(title(StringUtils.variant(index, 2)));
        File thumb = new File(IoUtil.outputDir(), StringUtils.concat(name, ".mp4"));
        // A zero-length file counts as missing, so an empty leftover is recorded again.
        if (thumb.exists() && thumb.length() > 0) {
            VideoRecorder.RecordOutput output = new VideoRecorder.RecordOutput(thumb, 100);
            output.progress = 100;
            output.done = true;
            return new ObservableJust<>(output);
        }
        int size = StringUtils.variant(index, 2);
        // The recording area is a square whose sides both equal the display's pixel width.
        int width = App.instance.getResources().getDisplayMetrics().widthPixels;
        // Recording into .bak means the final name appears only once the mapper renames a done
        // output, which is what the exists check above relies on.
        return new ObservableMap<>(new VideoRecorder.RecordObservable(new VideoRecorder(this, new Rect(0, 0, width, width), new File(IoUtil.outputDir(), StringUtils.concat(name, ".mp4.bak")), 2, size)), new FileRenameMapper(thumb, 0));
    }

    public Observable imageForIndex(int index) {
        // Same flow as fileForIndex, with .jpg names, recorder mode 1 and FileRenameMapper mode 1;
        // the title is built from variant(index, 1) instead of variant(index, 2).
        String name = StringUtils.digest(title(StringUtils.variant(index, 1)));
        File thumb = new File(IoUtil.outputDir(), StringUtils.concat(name, ".jpg"));
        if (thumb.exists() && thumb.length() > 0) {
            VideoRecorder.RecordOutput output = new VideoRecorder.RecordOutput(thumb, 100);
            output.progress = 100;
            output.done = true;
            return new ObservableJust<>(output);
        }
        int size = StringUtils.variant(index, 1);
        int width = App.instance.getResources().getDisplayMetrics().widthPixels;
        return new ObservableMap<>(new VideoRecorder.RecordObservable(new VideoRecorder(this, new Rect(0, 0, width, width), new File(IoUtil.outputDir(), StringUtils.concat(name, ".jpg.bak")), 1, size)), new FileRenameMapper(thumb, 1));
    }

    /**
     * Stores the work as it is now: its filled shapes, counts, the rendered thumbnail as preview
     * and the time. Grids showing the template hear of it.
     */
    public Creation onSaveWorks(VideoRecorder.RecordOutput output) {
        // The ordered shapes become the saved ids, so the next create call orders the same shapes
        // again.
        creation.vectorIds = Lists.newArrayList(Lists.transform(shapes, new ShapeNameFunction(1)));
        creation.count = shapeCount;
        // progress against count gives how far the work is, for example 12 of 40 shapes.
        creation.progress = shapes.size();
        creation.previewUri = Uri.fromFile(output.file);
        creation.modifyTime = System.currentTimeMillis();
        // The database write comes first, then the shared cache under its lock, then the event, so
        // a receiver of the event can read the new record from the cache.
        AppDatabase.InstanceHolder.INSTANCE.getCreationDao().insert(creation);
        synchronized (CreationCache.Holder.INSTANCE) {
            CreationCache.Holder.INSTANCE.creations.put(creation.creationId, creation);
        }
        EventBus.getDefault().post(new CreationEvent(creation));
        return creation;
    }
}
