/*
 * Writes a BoundF as four bare floats in the order left, top, right, bottom, and reads them back
 * in that same order without consulting the version number.
 */
package app.creation;

import com.selritra.colorfy.ui.widget.drawing.BoundF;
import com.twitter.serial.serializer.ObjectSerializer;
import com.twitter.serial.serializer.SerializationContext;
import com.twitter.serial.stream.SerializerInput;
import com.twitter.serial.stream.SerializerOutput;

import java.io.IOException;

public final class BoundFSerializer extends ObjectSerializer<BoundF> {

    @Override
    public final BoundF deserializeObject(SerializationContext context, SerializerInput input, int version) throws IOException, ClassNotFoundException {
        // Java evaluates constructor arguments left to right, so the four reads land in the order
        // they were written.
        return new BoundF(input.readFloat(), input.readFloat(), input.readFloat(), input.readFloat());
    }

    @Override
    public final void serializeObject(SerializationContext context, SerializerOutput output, BoundF bounds) throws IOException {
        output.writeFloat(bounds.left);
        output.writeFloat(bounds.top);
        output.writeFloat(bounds.right);
        output.writeFloat(bounds.bottom);
    }
}
