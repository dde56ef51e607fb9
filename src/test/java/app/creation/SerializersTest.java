/*
 * Round-trips bounds, rects and float arrays through ByteBufferSerial with the app's serializers,
 * and a BoundF through Java serialization, and expects equal values back.
 */
package app.creation;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.RectF;

import com.selritra.colorfy.ui.widget.drawing.BoundF;
import com.twitter.serial.serializer.Serializer;
import com.twitter.serial.stream.bytebuffer.ByteBufferSerial;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The plain Application replaces the app's own, so the app's start-up code does not run in these
 * tests.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SerializersTest {

    private static <T> T roundTrip(T value, Serializer<T> serializer) throws Exception {
        ByteBufferSerial serial = new ByteBufferSerial();
        // Writes the value to bytes and reads it back with the same serializer, so a field written
        // and read in a different order shows up as a mismatch.
        return serial.fromByteArray(serial.toByteArray(value, serializer), serializer);
    }

    @Test
    public void boundsAndFloatArraysReadBackAsWritten() throws Exception {
        BoundF bounds = roundTrip(new BoundF(-1.5f, 2f, 300.25f, 400f), Serializers.boundFSerializer);
        assertEquals(new BoundF(-1.5f, 2f, 300.25f, 400f), bounds);
        assertEquals(new RectF(0f, -3f, 7f, 9.5f), roundTrip(new RectF(0f, -3f, 7f, 9.5f), Serializers.rectFSerializer));
        // A delta of 0 requires exact floats, including the negative fraction and 1e6.
        assertArrayEquals(new float[] {3f, -0.5f, 1e6f}, roundTrip(new float[] {3f, -0.5f, 1e6f}, Serializers.floatArraySerializer), 0f);
        // An empty array must come back empty.
        assertArrayEquals(new float[0], roundTrip(new float[0], Serializers.floatArraySerializer), 0f);

        // and a bound kept by Java serialization
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        out.writeObject(bounds);
        out.flush();
        // BoundF must also be java.io.Serializable and compare equal after a Java round trip.
        assertEquals(bounds, new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject());
    }
}
