package app.creation;

import com.twitter.serial.serializer.CollectionSerializers;
import com.twitter.serial.serializer.ObjectSerializer;
import com.twitter.serial.serializer.SerializationContext;
import com.twitter.serial.stream.SerializerInput;
import com.twitter.serial.stream.SerializerOutput;

import java.io.IOException;

/**
 * Writes fillType's ordinal and then the segment list. PathData2's deserializing constructor reads
 * the same two items in the same order. versionNumber is not consulted.
 */
public final class PathDataSerializer extends ObjectSerializer {
    public PathDataSerializer() {
        super();
    }

    @Override
    public Object deserializeObject(SerializationContext context, SerializerInput input, int versionNumber) throws IOException, ClassNotFoundException {
        return new PathData2(context, input);
    }

    @Override
    public void serializeObject(SerializationContext context, SerializerOutput output, Object object) throws IOException {
        output.writeInt(((PathData2)object).fillType.ordinal());
        output.writeObject(context, ((PathData2)object).segments, CollectionSerializers.getListSerializer(PathData2.PathSegment.serializer));
    }
}
