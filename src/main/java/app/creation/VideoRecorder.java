/*
 * Renders a CreationColours document's filled shapes under its line art, either as one JPEG in
 * mode 1 or as an H.264 video in an MP4 that builds the picture up shape by shape.
 * RecordObservable runs the work on the subscribing thread while holding the recorder's lock, and
 * emits the same RecordOutput object as progress. For video, frames are drawn with a hardware
 * canvas onto the encoder's input surface, and drainEncoder moves encoded output to the muxer
 * after each frame. RecordingState sets which shapes a frame shows and how long it waits, and
 * release frees the bitmaps and codec objects.
 */
package app.creation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.SystemClock;
import android.view.Surface;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import app.common.IoUtil;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.exceptions.CompositeException;
import app.format.BitmapUtil;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.Observer;
import io.reactivex.Observable;
import app.watermark.WatermarkLayout;

import com.selritra.colorfy.R;
import com.selritra.colorfy.app.App;
import com.selritra.colorfy.ui.widget.drawing.BoundF;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class VideoRecorder {

    public final CreationColours                document;				// [in]
    public final Rect                           bounds              = new Rect();
    public final RectF                          watermarkBounds     = new RectF();

    public final int mode, layoutMode;

    public RecordingState state;
    public final RecordOutput output;

    public final Paint          outlinePaint = new Paint();
    public final Paint          pathPaint       = new Paint();
    public final Paint          bitmapPaint     = new Paint();
    public final Paint          textPaint       = new Paint();
    public final Matrix         matrix          = new Matrix();

    public final MediaCodec.BufferInfo bufferInfo    = new MediaCodec.BufferInfo();
    public MediaCodec 	                encoder;
    public MediaMuxer    	            muxer;
    public int                          trackIndex  = -1;
    public boolean                      muxerStarted, codecStarted;
    public Surface						inputSurface;

    public boolean released;
    public String watermarkText;
    public Bitmap frameBitmap, overlayBitmap;

    public VideoRecorder(@NonNull CreationColours document, @NonNull Rect bounds, @NonNull File output, @NonNull int mode, @NonNull int layoutMode) {
        final RectF documentRect = new RectF();
        final float scale;

        // Content
        this.document = document;
        this.mode 	  = mode;
        this.layoutMode = WatermarkLayout.resolveLayout(layoutMode, mode);
        this.state    = new RecordingState(document.size());
        // total is one more than the shape count: the opening full picture plus one frame for each
        // shape count from 1 to limit.
        this.output   = new RecordOutput(output, state.limit + 1);
        this.bounds.set(bounds); documentRect.set(document.bounds);
        // Scales evenly and centres, so a square document in a 1280x720 output is drawn 720 high
        // with white margins at the sides.
        this.matrix.setRectToRect(documentRect, new BoundF(bounds), Matrix.ScaleToFit.CENTER);

        // Painters
        this.outlinePaint.setAntiAlias(true);
        this.outlinePaint.setDither(true);
        this.outlinePaint.setStyle(Paint.Style.FILL);
        this.outlinePaint.setColor(Color.BLACK);
        this.pathPaint.setAntiAlias(true);
        this.pathPaint.setDither(true);
        this.pathPaint.setStyle(Paint.Style.FILL);

        // Watermark
        scale = bounds.width() / 700f;
        // The watermark box is laid out for a 700-pixel-wide output and scaled. At width 1400 the
        // scale is 2, giving a box from 1114, 1008 to 1368, 1328 and a text size of 40.
        watermarkBounds.set(557f * scale, 504f * scale, 684f * scale, 664f * scale);
        watermarkText = App.instance.getString(R.string.watermark_name);

        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setDither(true);
        bitmapPaint.setFilterBitmap(true);
        textPaint.setAntiAlias(true);
        textPaint.setDither(true);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(20f * scale);
    }

    /**
     * Throws IllegalStateException with the given message once release has freed the video
     * objects. In mode 1 released is never set, so it never throws.
     */
    public final void ensureNotReleased(String message) {
        if (released) {
            throw new IllegalStateException(message);
        }
    }

    /**
     * Moves every encoded buffer that is ready now into the muxer without waiting, since the
     * timeout is zero, and stops when the encoder has none. A format change adds the track and
     * starts the muxer once, which writeSampleData requires; that call writes no data, and later
     * calls drain the buffers.
     */
    public final void drainEncoder()
            throws Throwable {

        int index = encoder.dequeueOutputBuffer(bufferInfo, 0L);

        if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
            MediaFormat f = encoder.getOutputFormat();
            trackIndex = muxer.addTrack(f);

            ensureNotReleased("Can't startMuxer a recycled encoder");
            if (!muxerStarted) {

                muxer.start();
                muxerStarted = true;
            }
        } else {

            while (index >= 0) {
                ByteBuffer outData = encoder.getOutputBuffer(index);

                // Codec config data travels in the output format given to addTrack, so it is
                // zeroed here and not written as a sample.
                if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                    bufferInfo.size = 0;
                }

                // Position and limit bound the buffer to exactly this sample's bytes.
                if (bufferInfo.size != 0) {
                    ((Buffer) outData).position(bufferInfo.offset);
                    ((Buffer) outData).limit(bufferInfo.offset + bufferInfo.size);
                    muxer.writeSampleData(trackIndex, outData, bufferInfo);
                }

                // Every dequeued buffer is handed back, written or not, so the codec can reuse it.
                encoder.releaseOutputBuffer(index, false);

                index = encoder.dequeueOutputBuffer(bufferInfo, 0L);
            }
        }
    }

    /**
     * Paints white, then shapes 1 to frameCount of document.shapes in their fill colours, then the
     * line art in black on top, all through the document-to-output matrix. With frameCount 0 only
     * the line art shows.
     */
    public final void drawFrame(@NonNull Canvas canvas, @NonNull RecordingState state) {
        final int matrixCount;

        // Draw path(s)
        {
            matrixCount = canvas.save();
            canvas.drawColor(Color.WHITE);
            canvas.setMatrix(matrix);
            for (int depth = 1; depth <= state.frameCount; depth++) {
                PathData graphic = document.shapes.get(Math.max(0, depth - 1));
                pathPaint.setColor(graphic.fillColor);
                canvas.drawPath(graphic.nodes.getPath(), pathPaint);
            }
            canvas.drawPath(document.lineArt.header.getPath(), outlinePaint);
            // Restoring drops the matrix, so the watermark is placed in output pixels.
            canvas.restoreToCount(matrixCount);
        }

        // Draw watermark
        if (this.layoutMode == 2) {
            // Layout 2 draws the watermark image and its name inside the frame, with the text
            // baseline one text size above the box bottom.
            canvas.drawBitmap(getOverlayBitmap(), null            , watermarkBounds, bitmapPaint);
            canvas.drawText  (watermarkText     , watermarkBounds.centerX(), watermarkBounds.bottom - textPaint.getTextSize(), textPaint );
        }
    }

    /**
     * Draws the finished picture into a new bitmap, writes it to the output file as a JPEG at
     * quality 100, and emits one progress event at 0.
     */
    public final synchronized void saveImage(@NonNull RecordingDisposable disposable) throws Throwable {
        final Bitmap overlayBitmap;
        final int width, height, frameHeight;
        FileOutputStream fileOutputStream = null;

        width  = this.bounds.width ();
        height = this.bounds.height();
        overlayBitmap = this.getOverlayBitmap();
        // Layout 3 appends the overlay below the picture
        frameHeight = layoutMode == 3 && overlayBitmap != null
                ? (int) ((float) width / (float) overlayBitmap.getWidth() * (float) overlayBitmap.getHeight()) : 0;

        // The overlay is scaled to the full width: width 700 and a 350x100 overlay give 200 extra
        // rows, making a 700x900 bitmap.
        frameBitmap = BitmapUtil.createBitmap(width, height + frameHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas();
        try {
            canvas.setBitmap(frameBitmap);
            // Showing all limit shapes gives the completed picture.
            this.state.frameCount = this.state.limit;
            this.drawFrame(canvas, this.state);

            if (layoutMode == 3 && overlayBitmap != null) {
                canvas.drawBitmap(overlayBitmap  , null, new RectF(0f, (float) height, width, height + frameHeight), bitmapPaint);
            }

            fileOutputStream = new FileOutputStream(this.output.file);
            // A failed compress throws, so the subscriber gets onError instead of a finished
            // result.
            if (!frameBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream)) {
                throw new IllegalStateException();
            }

            this.output.progress = 0;
            if (!disposable.disposed) disposable.subscriber.onNext(this.output);
        } finally {
            IoUtil.closeQuietly(fileOutputStream);
            // frameBitmap stays in its field, where release recycles it in mode 1.
            canvas.setBitmap(null);
        }
    }

    /**
     * Encodes the opening full picture, then one frame for each shape count from 1 to limit. It
     * then signals end of stream, stops the codec and muxer, and releases them.
     */
    @WorkerThread
    public final synchronized void recordVideo(@NonNull RecordingDisposable disposable) throws Throwable {

        // startEncoder builds a new encoder, input surface and muxer on each call and clears
        // released, so the checks below pass.
        this.ensureNotReleased("Can't start a recycled encoder"); this.startEncoder();				// Prepare the encoder
        this.ensureNotReleased("Can't startCodec a recycled encoder"); if (!codecStarted) { 			// Make sure the codec was stopped, startCodec the encoder.
            encoder.start(); codecStarted = true;
        }

        // The first frame shows every shape, so the video opens on the finished picture.
        this.state.frameCount = this.state.limit;
        {
            final Canvas canvas;

            this.ensureNotReleased("Can't draw a recycled encoder");
            // The locked canvas is posted back even when drawing throws, since that failure is
            // caught before the unlock.
            canvas = inputSurface.lockHardwareCanvas();
            try    { drawFrame(canvas, this.state); }
            catch (Exception e) { }
            try    { inputSurface.unlockCanvasAndPost(canvas); }
            catch (RuntimeException e) { }

            this.output.progress = 0;
            if (!disposable.disposed) disposable.subscriber.onNext(output);
            // Drained after every frame so encoded output doesn't pile up inside the codec.
            drainEncoder();
        }

        // pending makes the next advance restart at one shape after a one-second pause.
        this.state.pending = true;
        // A disposed recording stops at the next frame and releases its encoder itself.
        while (!disposable.disposed && RecordingState.advance(this.state)) {
            final Canvas canvas;

            this.ensureNotReleased("Can't draw a recycled encoder");
            canvas = inputSurface.lockHardwareCanvas();
            try    { drawFrame(canvas, this.state); }
            catch (Exception e) { }
            try    { inputSurface.unlockCanvasAndPost(canvas); }
            catch (RuntimeException e) { }

            // Progress runs from 1 to limit across these frames; subscribeActual later sets it to
            // total.
            ++this.output.progress;
            if (!disposable.disposed) disposable.subscriber.onNext(output);
            drainEncoder();
        }

        // Input comes from the surface, so the end of stream is signalled on the codec rather than
        // with a flagged input buffer. Draining goes on until the encoder hands back that end, so
        // the frames it still holds reach the muxer.
        encoder.signalEndOfInputStream();
        do {
            drainEncoder();
        } while ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) == 0);

        // The codec stops before the muxer; stopping the muxer completes the MP4 file.
        this.ensureNotReleased("Can't stopCodec a recycled encoder"); if (codecStarted  ) { encoder.stop(); codecStarted  = false; }
        this.ensureNotReleased("Can't stopMuxer a recycled encoder"); if (muxerStarted ) { muxer.stop() ; muxerStarted = false; }

        // This sets released, so a later dispose or failure handler returns at once.
        this.release();
    }

    /**
     * Loads the layout's watermark image when the layout has one and the cached bitmap is
     * recycled, then returns the cache. For a layout with no watermark resource it always returns
     * null.
     */
    public final synchronized Bitmap getOverlayBitmap() {
        if (WatermarkLayout.watermarkResource(layoutMode) != 0 && BitmapUtil.isRecycled(overlayBitmap)) {
            overlayBitmap = BitmapUtil.decodeResource(App.instance.getResources(), WatermarkLayout.watermarkResource(layoutMode));
        }
        return overlayBitmap;
    }

    /**
     * Creates a surface-input H.264 encoder sized to bounds and an MP4 muxer on the output file.
     * Anything still held is released first. Because released starts false, this also runs on a
     * new recorder and recycles the overlay bitmap.
     */
    public final void startEncoder() throws Exception {
        final int width  = this.bounds.width();
        final int height = this.bounds.height();

        if (!this.released) {
            this.release();
        }

        final MediaFormat format = MediaFormat.createVideoFormat("video/avc", width, height);
        // COLOR_FormatSurface lets createInputSurface feed the encoder from a canvas; that surface
        // must be made after configure and before start.
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        // Four bits per pixel per second: 700x700 gives 1,960,000.
        format.setInteger(MediaFormat.KEY_BIT_RATE, width * height * 4);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, 30);
        // A key frame every second.
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);

        this.encoder = MediaCodec.createEncoderByType("video/avc");
        this.encoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);

        this.inputSurface = this.encoder.createInputSurface();
        // Cleared only after the new objects exist, so ensureNotReleased passes during this run.
        this.released = false;

        // Any old file is removed before the muxer writes a new one.
        if (this.output.file.exists())
            this.output.file.delete();

        final String outputPath = this.output.file.getAbsolutePath();
        try {
            this.muxer = new MediaMuxer(outputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);

        } catch(IOException ex) {
            // The checked failure is rethrown unchecked and reaches the subscriber through
            // subscribeActual's catch.
            throw new RuntimeException("MediaMuxer creation failed", ex);
        }
    }

    /**
     * Returns immediately once released is set. In mode 1 only bitmaps are recycled and released
     * stays false. Otherwise the encoder, its input surface and the muxer are released and the
     * started flags are cleared. It holds the recorder's lock, so it waits for a recording or
     * save in progress rather than freeing what that still uses.
     */
    public final synchronized void release() {

        if (this.released) {
            return;
        }

        BitmapUtil.recycle(overlayBitmap);
        // Image mode only holds the frame bitmap
        if (mode == 1) BitmapUtil.recycle(frameBitmap);
        else {
            // Release.
            this.released = true;
            this.codecStarted = false;
            this.muxerStarted = false;

            // Each object is nulled after release, so a second pass or a new startEncoder never
            // touches the freed one.
            if (this.encoder != null) {
                this.encoder.release();
                this.encoder = null;
            }

            if (this.inputSurface != null) {
                this.inputSurface.release();
                this.inputSurface = null;
            }

            if (this.muxer != null) {
                this.muxer.release();
                this.muxer = null;
            }
        }
    }

    /** Disposable handle for working thread to check if the work is disposed. */
    public static final class RecordingDisposable implements Disposable {

        /**
         * Volatile because dispose sets it from another thread while the recording loop reads it
         * between frames.
         */
        public volatile boolean disposed;

        /**
         * Events go straight to this observer, and each send checks disposed first.
         */
        public final Observer<? super RecordOutput> subscriber;		// [in]
        public final VideoRecorder recorder;					// [in]

        public RecordingDisposable(@NonNull Observer<? super RecordOutput> subscriber, @NonNull VideoRecorder recorder) {
            this.subscriber = subscriber;
            this.recorder   = recorder  ;
        }

        /**
         * Stops further emissions and frees the recorder's resources, once a recording in progress
         * has stopped at its next frame.
         */
        @Override public final void dispose() {
            this.disposed = true;
            this.recorder.release();
        }

        @Override public final boolean isDisposed() {
            return this.disposed;
        }
    }

    /**
     * progress counts from 0 to total. done becomes true only after a
     * run succeeds.
     */
    public static final class RecordOutput {

        /**
         * The same instance is sent with every onNext, so a subscriber that keeps it sees later
         * changes.
         */
        public int progress;
        public boolean done;

        public final File file;
        public final int  total;

        public RecordOutput(@NonNull File file, int total) {
            this.file   = file;
            this.total = total;
        }
    }

    /**
     * Each subscription runs the whole save or recording again on the same recorder.
     */
    public static final class RecordObservable extends Observable<RecordOutput> {

        public VideoRecorder recorder;

        public RecordObservable(VideoRecorder recorder) {
            this.recorder   = recorder;
        }

        /** Runs the recording on the subscribing thread and emits its progress. */
        @Override public final void subscribeActual(Observer<? super RecordOutput> subscriber) {
            final RecordingDisposable disposable = new RecordingDisposable(subscriber, this.recorder);

            boolean success = false;
            // onSubscribe comes first so the observer can dispose before any work starts, which is
            // checked just below.
            subscriber.onSubscribe(disposable);

            if (disposable.disposed) return;
            // Executes.
            synchronized (this.recorder) {
                // The lock taken here is the one the recorder's synchronized methods use, so a
                // concurrent dispose waits in release until the work ends.
                try {
                    if (this.recorder.mode == 1) this.recorder.saveImage(disposable);
                    else this.recorder.recordVideo(disposable);

                    // Progress is forced to total, so the last onNext always reports 100%
                    // whatever count was reached.
                    this.recorder.output.progress = this.recorder.output.total;
                    this.recorder.output.done = true;

                    if (!disposable.disposed) {
                        subscriber.onNext(this.recorder.output);
                    }
                    // From here on the result has reached the subscriber, so a later failure in
                    // onComplete can't go to onError.
                    success = true;

                    if (!disposable.disposed) subscriber.onComplete();
                } catch (Throwable t) {
                    // A failed recording frees its codec, surface and muxer too.
                    this.recorder.release();
                    // Fatal errors are rethrown at once, after the release above.
                    Exceptions.throwIfFatal(t);
                    if (success) {
                        // The result was already delivered, report the failure globally
                        RxJavaPlugins.onError(t);
                    } else {
                        try {
                            if (!disposable.disposed) disposable.subscriber.onError(t);
                        } catch (Throwable t1) {
                            Exceptions.throwIfFatal(t1);
                            // An onError that throws is reported together with the original
                            // failure in one CompositeException.
                            RxJavaPlugins.onError(new CompositeException(t, t1));
                        }
                    }
                }
            }
        }
    }

    /** Recording movie flow state. */
    public static final class RecordingState {

        public boolean   pending;              // Restart from the first frame on next advance
        public int       frameCount;			// Current flow position
        public final int limit;                // Max flow limit

        public RecordingState(int limit) {
            this.limit = limit;
        }

        /** Tick on next flow frame, return true if has more. */
        public static boolean advance(RecordingState flowState) {
            boolean has;

            // With limit 3 after the opening frame: pending gives 1 after one second, then 2 and 3
            // follow after 100 ms each. frameCount then equals limit, so it waits one more second,
            // moves to 4 and returns false, giving three frames. With limit 0 it returns false
            // after the first pause. All sleeps happen while holding flowState's lock.
            synchronized (flowState) {
                if (flowState.pending) {
                    flowState.pending  = false;
                    SystemClock.sleep(1000L);
                    flowState.frameCount = 1;
                } else if (flowState.frameCount == flowState.limit) {
                    SystemClock.sleep(1000L);
                    ++flowState.frameCount;
                } else {
                    SystemClock.sleep(100L);
                    ++flowState.frameCount;
                }

                has = flowState.frameCount <= flowState.limit;
            }

            return has;
        }
    }
}
