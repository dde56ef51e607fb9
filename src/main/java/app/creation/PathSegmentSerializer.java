/*
 * Converts recorded path segments to and from a serial stream. Writing puts an int type tag first,
 * then lets the segment write its own fields. Reading takes that tag and builds the matching
 * segment type, which reads its own fields from the same input. The tags each segment returns from
 * getType must match the cases in deserializeObject, or the stream will not read back.
 */
package app.creation;

import com.twitter.serial.serializer.ObjectSerializer;
import com.twitter.serial.serializer.SerializationContext;
import com.twitter.serial.stream.SerializerInput;
import com.twitter.serial.stream.SerializerOutput;

import java.io.IOException;

public final class PathSegmentSerializer extends ObjectSerializer {
    public PathSegmentSerializer() {
        super();
    }

    @Override
    public Object deserializeObject(SerializationContext context, SerializerInput input, int versionNumber) throws IOException, ClassNotFoundException {
        // The tag is read before anything else, so it must be the first value serializeObject
        // wrote for this object; the segment's fields follow it in the stream.
        switch(input.readInt()) {
            case 2: {
                return new RecordedPath.ArcSegment(context, input);
            }
            case 3: {
                return new RecordedPath.CircleSegment(input);
            }
            case 4: {
                return new RecordedPath.OvalSegment(context, input);
            }
            case 5: {
                return new RecordedPath.AddPathSegment(context, input);
            }
            case 6: {
                return new RecordedPath.RectSegment(context, input);
            }
            case 7: {
                return new RecordedPath.RoundRectRadiiSegment(context, input);
            }
            case 8: {
                return new RecordedPath.RoundRectSegment(context, input);
            }
            case 9: {
                return new RecordedPath.ArcToSegment(context, input);
            }
            case 10: {
                // Only the tag is consumed here; this segment is rebuilt from a fixed argument,
                // not from the input.
                return new RecordedPath.ClosePathSegment(0);
            }
            case 11: {
                return new RecordedPath.CubicSegment(input);
            }
            case 12: {
                return new RecordedPath.LineSegment(input);
            }
            case 13: {
                return new RecordedPath.MoveSegment(input);
            }
            case 14: {
                return new RecordedPath.OffsetSegment(input);
            }
            case 15: {
                return new RecordedPath.QuadSegment(input);
            }
            case 16: {
                return new RecordedPath.SetLastPointSegment(input);
            }
            case 17: {
                return new RecordedPath.TransformSegment(context, input);
            }
        }

        // Any tag without a case above yields null, and no further input is read for it.
        return null;
    }

    @Override
    public void serializeObject(SerializationContext context, SerializerOutput output, Object object) throws IOException {
        // Writing the tag before writeTo mirrors the read order in deserializeObject. The cast
        // throws ClassCastException if the object is not a PathSegment.
        output.writeInt(((RecordedPath.PathSegment)object).getType());
        ((RecordedPath.PathSegment)object).writeTo(context, output);
    }
}
