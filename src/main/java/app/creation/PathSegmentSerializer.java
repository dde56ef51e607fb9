package app.creation;

import com.twitter.serial.serializer.ObjectSerializer;
import com.twitter.serial.serializer.SerializationContext;
import com.twitter.serial.stream.SerializerInput;
import com.twitter.serial.stream.SerializerOutput;

import java.io.IOException;

/**
 * Frames each segment as an int tag from getType followed by that subclass's writeTo payload.
 */
public final class PathSegmentSerializer extends ObjectSerializer {
    public PathSegmentSerializer() {
        super();
    }

    @Override
    public Object deserializeObject(SerializationContext context, SerializerInput input, int versionNumber) throws IOException, ClassNotFoundException {
        // Each case must match one subclass's getType value, so a new segment type needs both a
        // new tag and a case here. A tag with no case returns null after reading only the tag,
        // leaving that segment's payload unread.
        switch(input.readInt()) {
            case 2: {
                return new PathData2.ArcSegment(context, input);
            }
            case 3: {
                return new PathData2.CircleSegment(input);
            }
            case 4: {
                return new PathData2.OvalSegment(context, input);
            }
            case 5: {
                return new PathData2.AddPathSegment(context, input);
            }
            case 6: {
                return new PathData2.RectSegment(context, input);
            }
            case 7: {
                return new PathData2.RoundRectRadiiSegment(context, input);
            }
            case 8: {
                return new PathData2.RoundRectSegment(context, input);
            }
            case 9: {
                return new PathData2.ArcToSegment(context, input);
            }
            case 10: {
                // Close has no payload; the 0 only selects the deserializing constructor.
                return new PathData2.ClosePathSegment(0);
            }
            case 11: {
                return new PathData2.CubicSegment(input);
            }
            case 12: {
                return new PathData2.LineSegment(input);
            }
            case 13: {
                return new PathData2.MoveSegment(input);
            }
            case 14: {
                return new PathData2.OffsetSegment(input);
            }
            case 15: {
                return new PathData2.QuadSegment(input);
            }
            case 16: {
                return new PathData2.SetLastPointSegment(input);
            }
            case 17: {
                return new PathData2.TransformSegment(context, input);
            }
        }

        return null;
    }

    @Override
    public void serializeObject(SerializationContext context, SerializerOutput output, Object object) throws IOException {
        // The tag goes first, so deserializeObject can pick the constructor before reading any
        // field.
        output.writeInt(((PathData2.PathSegment)object).getType());
        ((PathData2.PathSegment)object).writeTo(context, output);
    }
}
