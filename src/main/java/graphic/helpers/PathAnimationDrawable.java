/*
 * Animates a picture built shape by shape from a CreationColours model. renderFrame paints shapes
 * 0 to currentFrame in their fill colours, then the line art, into an offscreen bitmap, and draw
 * scales that bitmap onto a white background. showFrame sets the frame and, when looping,
 * schedules run. run advances to the next frame modulo the shape count, so the cycle repeats for
 * as long as the callback stays scheduled.
 */
package graphic.helpers;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.creation.PathData;
import app.creation.CreationColours;
import app.format.BitmapUtil;

import com.selritra.colorfy.ui.widget.drawing.BoundF;

public final class PathAnimationDrawable extends Drawable implements Runnable {

    public final BoundF sourceBounds;
    public final BoundF targetBounds;
    public final Paint outlinePaint;
    public final Paint pathPaint;
    public final int backgroundColor;
    public final Matrix boundsMatrix;
    public final Canvas frameCanvas;
    public final Paint bitmapPaint;
    public final CreationColours model;
    /**
     * Set when a frame advance is scheduled and cleared by unscheduleSelf.
     */
    public boolean scheduled;

    public boolean looping;
    public int currentFrame;
    public Bitmap frameBitmap;

    public PathAnimationDrawable(@NonNull CreationColours model) {
        this.frameCanvas = new Canvas();
        this.boundsMatrix = new Matrix();
        this.sourceBounds = new BoundF();
        this.targetBounds = new BoundF();
        this.outlinePaint = new Paint();
        this.pathPaint = new Paint();
        this.bitmapPaint = new Paint();
        this.backgroundColor = Color.WHITE;
        this.model = model;

        sourceBounds.set(model.bounds);
        // Starting at the last index makes the first render show every shape, which is the
        // finished picture.
        currentFrame = model.size() - 1;

        outlinePaint.setAntiAlias(true);
        outlinePaint.setDither(true);
        outlinePaint.setStyle(Paint.Style.FILL);
        outlinePaint.setColor(Color.BLACK);

        pathPaint.setAntiAlias(true);
        pathPaint.setDither(true);
        pathPaint.setStyle(Paint.Style.FILL);

        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setDither(true);
        bitmapPaint.setFilterBitmap(true);

        // The bitmap is sized to the model bounds truncated to whole pixels, so a bound 100.7 wide
        // gives 100 px.
        frameBitmap = BitmapUtil.createBitmap(
            (int) sourceBounds.width(),
            (int) sourceBounds.height(),
            Bitmap.Config.ARGB_8888
        );

        renderFrame();
    }

    public final void renderFrame() {
        if (BitmapUtil.isRecycled(frameBitmap)) {
            return;
        }

        frameCanvas.setBitmap(frameBitmap);
        // Clearing is needed because frames wrap back to 0, and a frame with fewer shapes must not
        // keep the previous ones.
        frameCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

        final int layer = frameCanvas.save();

        // Draw every shape up to and including the current frame, then the outline on top
        for (int j = 0; j <= currentFrame; j++) {
            final PathData shape = model.shapes.get(j);

            pathPaint.setColor(shape.fillColor);
            frameCanvas.drawPath(shape.nodes.getPath(), pathPaint);
        }

        frameCanvas.drawPath(model.lineArt.header.getPath(), outlinePaint);

        frameCanvas.restoreToCount(layer);
        // Detaching the bitmap means the shared canvas holds no reference to it between renders.
        frameCanvas.setBitmap(null);
    }

    public final void showFrame(int frame, boolean looping) {
        this.looping = looping;

        currentFrame = frame;
        renderFrame();

        invalidateSelf();
        if (looping) {
            currentFrame = frame;
            scheduled = true;
            // Pause longer on the last frame before starting over
            scheduleSelf(this, SystemClock.uptimeMillis() + (frame == model.size() - 1 ? 1000 : 25));
        }
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        // The background is painted even when the bitmap has been recycled, so the bounds are
        // still filled.
        canvas.drawColor(backgroundColor);

        if (BitmapUtil.isRecycled(frameBitmap)) {
            return;
        }

        canvas.drawBitmap(frameBitmap, boundsMatrix, bitmapPaint);
    }

    @Override
    public int getIntrinsicHeight() {
        return (int) sourceBounds.height();
    }

    @Override
    public int getIntrinsicWidth() {
        return (int) sourceBounds.width();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        targetBounds.set(bounds);
        // CENTER keeps the aspect ratio and centres the picture: a 100 by 200 source in 400 by 400
        // bounds scales by 2 to 200 by 400, leaving 100 px on either side.
        boundsMatrix.setRectToRect(sourceBounds, targetBounds, Matrix.ScaleToFit.CENTER);
    }

    @Override
    public void run() {
        // With five shapes, frame 4 wraps to 0; the looping flag is passed on unchanged, so the
        // chain continues.
        final int size = model.size();
        showFrame(
            (currentFrame + 1) % size,
            looping
        );
    }

    @Override
    public void setAlpha(int alpha) {
        bitmapPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        bitmapPaint.setColorFilter(colorFilter);
    }

    @Override
    public void unscheduleSelf(@NonNull Runnable what) {
        // Clearing the flag before delegating keeps scheduled in step with the pending callback.
        scheduled = false;
        super.unscheduleSelf(what);
    }
}
