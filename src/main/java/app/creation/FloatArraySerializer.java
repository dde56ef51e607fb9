/*
 * Writes a float array as its length, as an int, followed by each element, and reads it back into
 * an array of exactly that length. An empty array is stored as the count 0 alone.
 */
package app.creation;

import com.twitter.serial.serializer.ObjectSerializer;
import com.twitter.serial.serializer.SerializationContext;
import com.twitter.serial.stream.SerializerInput;
import com.twitter.serial.stream.SerializerOutput;

import java.io.IOException;

public final class FloatArraySerializer extends ObjectSerializer<float[]> {

    @Override
    public final float[] deserializeObject(SerializationContext context, SerializerInput input, int version) throws IOException, ClassNotFoundException {
        // A negative count from corrupt data makes the allocation below throw
        // NegativeArraySizeException.
        final int size = input.readInt();
        final float[] out = new float[size];
        for (int index = 0; index < size; index++) {
            out[index] = input.readFloat();
        }
        return out;
    }

    @Override
    public final void serializeObject(SerializationContext context, SerializerOutput output, float[] in) throws IOException {
        final int size = in.length;
        output.writeInt(size);

        for (int index = 0; index < size; index++) {
            output.writeFloat(in[index]);
        }
    }


}
