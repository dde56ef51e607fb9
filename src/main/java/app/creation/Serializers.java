/*
 * Shared serializer instances held as interface constants, which Java makes public, static and
 * final, so every user gets the same objects. The RectF serializer writes left, top, right and
 * bottom as four floats and reads them into a new RectF in that same order, the layout
 * BoundFSerializer uses for BoundF.
 */
package app.creation;

import android.graphics.RectF;

import com.twitter.serial.serializer.ObjectSerializer;
import com.twitter.serial.serializer.SerializationContext;
import com.twitter.serial.stream.SerializerInput;
import com.twitter.serial.stream.SerializerOutput;

import java.io.IOException;

public interface Serializers {
    ObjectSerializer<RectF> rectFSerializer = new ObjectSerializer<RectF>() {
        @Override public final RectF deserializeObject(SerializationContext context, SerializerInput s, int version) throws IOException, ClassNotFoundException {
            RectF r = new RectF();

            r.left = s.readFloat();
            r.top  = s.readFloat();
            r.right  = s.readFloat();
            r.bottom = s.readFloat();

            return r;
        }
        @Override public final void serializeObject(SerializationContext context, SerializerOutput s, RectF r) throws IOException {
            s.writeFloat(r.left);
            s.writeFloat(r.top);
            s.writeFloat(r.right);
            s.writeFloat(r.bottom);
        }
    };

    BoundFSerializer                            boundFSerializer    = new BoundFSerializer();
    FloatArraySerializer floatArraySerializer = new FloatArraySerializer();

}
