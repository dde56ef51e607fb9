/*
 * Holds one drawable shape: a name, a recorded path, its bounds, an optional second bound and a
 * fill color, plus a paint kept only in memory. parseNodes turns path attribute text into a
 * RecordedPath through VectorNode. transform builds a moved copy by appending a matrix segment and
 * mapping the bounds. The nested Serializer writes and reads the five persistent fields in one
 * fixed order. Equality, hashing and serialization all skip paint, so a deserialized instance
 * starts with a null paint.
 */
package app.creation;

import android.graphics.Matrix;
import android.text.TextPaint;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import text.StringUtils;

import com.selritra.colorfy.graphic.VectorNode;
import com.selritra.colorfy.ui.widget.drawing.BoundF;
import com.twitter.serial.serializer.ObjectSerializer;
import com.twitter.serial.serializer.SerializationContext;
import com.twitter.serial.stream.SerializerInput;
import com.twitter.serial.stream.SerializerOutput;

import java.io.IOException;
import java.util.ArrayList;

public final class PathData implements Serializers {

    /**
     * Shared instance, also used by PathGroup's list serializer to write each element.
     */
    public static final Serializer serializer = new Serializer();

    /*
     * Разбитый до конечных узлов путь
     */
    public final RecordedPath nodes;

    /*
     * Граница фигуры
     */
    public final BoundF bounds;

    /*
     * Дополнительная граница, может быть null
     */
    public final BoundF extraBounds;

    /**
     * Not serialized, not compared and not passed on by transform, so copies and deserialized
     * instances have it null until it is set.
     */
    public transient TextPaint paint;

    public final String name;

    public final int fillColor;

    /**
     * Stores the given references directly, so later changes to nodes or bounds show through this
     * instance.
     */
    public PathData(@NonNull String name, @NonNull RecordedPath nodes, @NonNull BoundF bounds, @Nullable BoundF extraBounds, int fillColor) {
        this.name = name;
        this.nodes = nodes;
        this.bounds = bounds;
        this.extraBounds = extraBounds;
        this.fillColor = fillColor;
    }

    /**
     * Splits the attribute into one node per command letter, then appends them to a new RecordedPath.
     * Returns null only for a null attribute; an empty string gives a RecordedPath with no nodes
     * appended.
     */
    public static RecordedPath parseNodes(String pathAttr) {
        RecordedPath nodes = new RecordedPath();
        final VectorNode[] nodesValues;
        if (pathAttr == null) {
            nodesValues = null;
        } else {
            final ArrayList<VectorNode> list = new ArrayList<>();
            // start marks the command letter of the current segment, and end begins one past it,
            // so the scan below never stops on that same letter.
            int start = 0;
            int end = 1;
            while (end < pathAttr.length()) {
                // Команда начинается с буквы, кроме 'e'/'E' экспоненты
                for (; end < pathAttr.length(); end++) {
                    final char c = pathAttr.charAt(end);
                    // Each product is at most zero exactly when c lies in 'A'..'Z' or 'a'..'z'.
                    // For example, in "M10,20L30-5z" the scan from index 1 stops at 'L' at index
                    // 6, giving the segment "M10,20".
                    if (((c - 'Z') * (c - 'A') <= 0 || (c - 'z') * (c - 'a') <= 0) && c != 'e' && c != 'E') {
                        break;
                    }
                }
                // trim makes an all-space segment empty so it is skipped, and leaves the command
                // letter at index 0.
                final String segment = pathAttr.substring(start, end).trim();
                if (segment.length() > 0) {
                    final float[] values;
                    if (segment.charAt(0) != 'z' && segment.charAt(0) != 'Z') {
                        try {
                            // Sized to the segment length, an upper bound on the count of numbers,
                            // since each number needs at least one char.
                            final float[] results = new float[segment.length()];
                            int count = 0;
                            final int totalLength = segment.length();
                            int startPosition = 1;
                            while (startPosition < totalLength) {
                                // '-' или вторая '.' уже относятся к следующему числу
                                boolean keepSeparator = false;
                                boolean dotSeen = false;
                                boolean foundSeparator = false;
                                boolean prevExponent = false;
                                int endPosition = startPosition;
                                for (; endPosition < totalLength; endPosition++) {
                                    final char c = segment.charAt(endPosition);
                                    switch (c) {
                                        case ' ':
                                        case ',':
                                            foundSeparator = true;
                                            break;
                                        case '-':
                                            // A minus at a number's start is its sign, and one
                                            // right after e or E is an exponent sign. So "L30-5"
                                            // yields 30 then -5, and "1e-5" stays one number.
                                            if (endPosition != startPosition && !prevExponent) {
                                                keepSeparator = true;
                                                foundSeparator = true;
                                            }
                                            break;
                                        case '.':
                                            if (!dotSeen) {
                                                dotSeen = true;
                                            } else {
                                                // For example, "0.5.5" yields 0.5, then .5 starting
                                                // at the second dot.
                                                keepSeparator = true;
                                                foundSeparator = true;
                                            }
                                            break;
                                        default:
                                            break;
                                    }
                                    prevExponent = c == 'e' || c == 'E';
                                    if (foundSeparator) {
                                        break;
                                    }
                                }
                                // Skips empty pieces, such as the one between a comma and a
                                // following space.
                                if (startPosition < endPosition) {
                                    results[count++] = Float.parseFloat(segment.substring(startPosition, endPosition));
                                }
                                // A kept minus or dot starts the next number, so the scan resumes
                                // on it, while a space or comma is consumed.
                                startPosition = keepSeparator ? endPosition : endPosition + 1;
                            }
                            values = new float[count];
                            System.arraycopy(results, 0, values, 0, Math.min(count, results.length));
                        } catch (NumberFormatException e) {
                            throw new RuntimeException(StringUtils.concatThree("error in parsing \"", segment, "\""), e);
                        }
                    } else {
                        values = new float[0];
                    }
                    list.add(new VectorNode(segment.charAt(0), values));
                }
                start = end;
                end++;
            }
            // The loop runs only while end is below the length, so a lone final letter is left
            // over. For "M10,20L30-5z", z is added here with no values. For an empty string, start
            // is not below the length and nothing is added.
            if (end - start == 1 && start < pathAttr.length()) {
                list.add(new VectorNode(pathAttr.charAt(start), new float[0]));
            }
            nodesValues = list.toArray(new VectorNode[0]);
        }
        if(nodesValues != null) {
            try {
                // Any runtime failure while building segments is rethrown with the whole attribute
                // text.
                VectorNode.appendPath(nodesValues, nodes);
            } catch (RuntimeException e) {
                throw new RuntimeException(StringUtils.concat("Error in parsing ", pathAttr), e);
            }
            return nodes;
        }
        return null;
    }

    /*
     * Создает копию с преобразованием относительно матрицы данных
     */
    public final PathData transform(@NonNull Matrix matrix) {
        // The copy gets extra bounds only when this instance has them.
        final BoundF newBounds = new BoundF();
        final BoundF newExtraBounds = extraBounds != null ? new BoundF() : null;

        final RecordedPath newNodes = new RecordedPath();
        // The copy starts with an empty segment list and no cached path. It gets this path's
        // segment objects, then one TransformSegment with the matrix applied after them.
        newNodes.segments.clear();
        newNodes.cachedPath = null;
        newNodes.segments.addAll(nodes.segments);
        newNodes.addSegment(new RecordedPath.TransformSegment(matrix));

        // mapRect stores the axis-aligned box of the mapped bounds. For example, a 2x scale turns
        // (0, 0, 10, 5) into (0, 0, 20, 10).
        matrix.mapRect(newBounds, bounds);
        if (newExtraBounds != null) {
            matrix.mapRect(newExtraBounds, extraBounds);
        }

        // name and fillColor carry over unchanged. paint does not, so the copy has a null paint.
        return new PathData(name, newNodes, newBounds, newExtraBounds, this.fillColor);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else if(!(obj instanceof PathData)) {
            return false;
        }
        final PathData pathData = (PathData) obj;
        // TextUtils.equals treats two null names as equal. The first field that differs returns
        // false.
        if(!TextUtils.equals(this.name, pathData.name)) {
            return false;
        } else if(!this.nodes.equals(pathData.nodes)) {
            return false;
        } else if(!this.bounds.equals(pathData.bounds)) {
            return false;
        } else if(this.extraBounds == null ? pathData.extraBounds != null : !this.extraBounds.equals(pathData.extraBounds)) {
            return false;
        } else if(this.fillColor != pathData.fillColor) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int hash = 17;
        // Mixes the same five fields that equals compares, so equal instances hash alike.
        hash = 31 * hash + name.hashCode();
        hash = 31 * hash + nodes.hashCode();
        hash = 31 * hash + bounds.hashCode();
        hash = 31 * hash + (extraBounds != null ? extraBounds.hashCode() : 0);
        hash = 31 * hash + fillColor;
        return hash;
    }

    /**
     * Reads in the exact order serializeObject writes: name, nodes, bounds, extraBounds,
     * fillColor. Reordering either side breaks stored data.
     */
    public PathData(SerializationContext context, SerializerInput in) throws IOException, ClassNotFoundException {
        name = in.readString();
        nodes = (RecordedPath) in.readObject(context, RecordedPath.serializer);
        bounds = in.readObject(context, Serializers.boundFSerializer);
        extraBounds = in.readObject(context, Serializers.boundFSerializer);
        fillColor = in.readInt();
    }

    public static final class Serializer extends ObjectSerializer<PathData> {

        @Override
        public final PathData deserializeObject(SerializationContext serializationContext, SerializerInput serializerInput, int version) throws IOException, ClassNotFoundException {
            return new PathData(serializationContext, serializerInput);
        }

        @Override
        public final void serializeObject(SerializationContext serializationContext, SerializerOutput serializerOutput, PathData pathData) throws IOException {
            serializerOutput.writeString(pathData.name);
            serializerOutput.writeObject(serializationContext, pathData.nodes, RecordedPath.serializer);
            serializerOutput.writeObject(serializationContext, pathData.bounds, Serializers.boundFSerializer);
            serializerOutput.writeObject(serializationContext, pathData.extraBounds, Serializers.boundFSerializer);
            serializerOutput.writeInt(pathData.fillColor);
        }
    }
}
