/*
 * Converts a RecordedPath to and from the serial stream. Writing happens here, but reading is left
 * to RecordedPath's own constructor, so the two must change together.
 */
package app.creation;

import com.twitter.serial.serializer.CollectionSerializers;
import com.twitter.serial.serializer.ObjectSerializer;
import com.twitter.serial.serializer.SerializationContext;
import com.twitter.serial.stream.SerializerInput;
import com.twitter.serial.stream.SerializerOutput;

import java.io.IOException;

/**
 * Writes fillType's ordinal and then the segment list. RecordedPath's deserializing constructor reads
 * the same two items in the same order. versionNumber is not consulted.
 */
public final class RecordedPathSerializer extends ObjectSerializer {
    public RecordedPathSerializer() {
        super();
    }

    @Override
    public Object deserializeObject(SerializationContext context, SerializerInput input, int versionNumber) throws IOException, ClassNotFoundException {
        return new RecordedPath(context, input);
    }

    @Override
    public void serializeObject(SerializationContext context, SerializerOutput output, Object object) throws IOException {
        // Because the ordinal is stored, saved paths depend on the fill type enum's declaration
        // order, and reordering its constants would change how old data reads back.
        output.writeInt(((RecordedPath)object).fillType.ordinal());
        output.writeObject(context, ((RecordedPath)object).segments, CollectionSerializers.getListSerializer(RecordedPath.PathSegment.serializer));
    }
}
