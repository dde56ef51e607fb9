/* Stand-in for the device's H.264 encoder (hardware that Robolectric, the app's host here, does not
 * give): a Robolectric shadow of MediaCodec. Its input surface draws each frame into a bitmap and
 * queues that frame, compressed as JPEG, as an input buffer; its "video/avc" encoder copies input
 * to output, so ShadowMediaCodec's buffer loop hands the frames on and Robolectric's MediaMuxer
 * writes them to the file. Compiled with the tests and registered for all of them in
 * src/test/resources/robolectric.properties. */
package media;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.view.Surface;

import java.io.ByteArrayOutputStream;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowMediaCodec;

@Implements(MediaCodec.class)
public class ShadowVideoEncoder extends ShadowMediaCodec {
    /** Holds one compressed frame. */
    private static final int FRAME_BUFFER_SIZE = 1 << 20;

    @RealObject private MediaCodec codec;

    @Override
    @Implementation
    protected void __constructor__(String name, boolean nameIsType, boolean encoder) {
        // Robolectric forgets its codecs after each test, so the encoder is added for each codec
        addEncoder("video/avc", new CodecConfig(FRAME_BUFFER_SIZE, FRAME_BUFFER_SIZE, (in, out) -> out.put(in)));
        super.__constructor__(name, nameIsType, encoder);
    }

    @Implementation
    protected Surface createInputSurface() {
        MediaFormat format = getInputFormat();
        return new FrameSurface(codec, format.getInteger(MediaFormat.KEY_WIDTH), format.getInteger(MediaFormat.KEY_HEIGHT));
    }

    /**
     * Unlike MediaCodec, which ends surface input with no buffer, this queues an empty input
     * buffer flagged END_OF_STREAM, which the copying encoder passes to output.
     */
    @Implementation
    protected void signalEndOfInputStream() {
        codec.queueInputBuffer(codec.dequeueInputBuffer(-1), 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
    }

    /** The encoder's input surface: each posted canvas becomes one frame, 30 to the second. */
    static final class FrameSurface extends Surface {
        private final MediaCodec codec;
        private final Bitmap frame;
        private long frames;

        FrameSurface(MediaCodec codec, int width, int height) {
            this.codec = codec;
            this.frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }

        @Override
        public Canvas lockHardwareCanvas() {
            return new Canvas(frame);
        }

        @Override
        public void unlockCanvasAndPost(Canvas canvas) {
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            frame.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
            int index = codec.dequeueInputBuffer(-1);
            codec.getInputBuffer(index).put(jpeg.toByteArray());
            // Timestamps step by a thirtieth of a second in microseconds, so the third frame
            // posted, with frames at 2, gets 66666.
            codec.queueInputBuffer(index, 0, jpeg.size(), frames++ * 1000000L / 30, 0);
        }

        @Override
        public void release() {
            frame.recycle();
        }
    }
}
