/*
 * Groups a header path with an ordered list of PathData shapes and serializes both, header first,
 * through the RecordedPath and PathData serializers. Equality, hashing and toString look only at
 * the list, so groups with different headers but equal paths are equal.
 */
package app.creation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.twitter.serial.serializer.CollectionSerializers;
import com.twitter.serial.serializer.ObjectSerializer;
import com.twitter.serial.serializer.SerializationContext;
import com.twitter.serial.stream.SerializerInput;
import com.twitter.serial.stream.SerializerOutput;

import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

public final class PathGroup implements Serializers {

    public final static Serializer serializer = new Serializer();

    public final RecordedPath header;

    public final List<PathData> paths;

    /**
     * Starts with an empty header and an empty LinkedList for callers to fill. The references are
     * final, but their contents can change.
     */
    public PathGroup() {
        this.header = new RecordedPath();
        this.paths = new LinkedList<PathData>();
    }

    @Override
    public final boolean equals(@Nullable Object o) {
        if (this == o) return true;
        if (!(o instanceof PathGroup)) return false;

        final PathGroup that = (PathGroup) o;

        // Compares each PathData in order. header takes no part.
        return paths.equals(that.paths);
    }

    @Override
    public final int hashCode() {
        int result = 17;
        result = 31 * result + paths.hashCode();
        return result;
    }

    @NonNull
    @Override
    public final String toString() {
        return paths.toString();
    }

    /**
     * Reads header then paths, the same order serializeObject writes them.
     */
    public PathGroup(SerializationContext context, SerializerInput in) throws IOException, ClassNotFoundException {
        this.header = (RecordedPath) in.readObject(context, RecordedPath.serializer);
        this.paths = in.readObject(context, CollectionSerializers.<PathData>getListSerializer(PathData.serializer));
    }

    public static final class Serializer extends ObjectSerializer<PathGroup> {

        @Override
        public final PathGroup deserializeObject(SerializationContext serializationContext, SerializerInput serializerInput, int version) throws IOException, ClassNotFoundException {
            return new PathGroup(serializationContext, serializerInput);
        }

        @Override
        public final void serializeObject(SerializationContext serializationContext, SerializerOutput serializerOutput, PathGroup pathGroup) throws IOException {
            serializerOutput.writeObject(serializationContext, pathGroup.header, RecordedPath.serializer);
            // Each element goes through PathData.serializer and its fixed field order.
            serializerOutput.writeObject(serializationContext, pathGroup.paths, CollectionSerializers.<PathData>getListSerializer(PathData.serializer));
        }
    }
}
