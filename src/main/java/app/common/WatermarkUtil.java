/*
 * Makes a JPEG copy of a creation's preview image, with a watermark bitmap and a caption drawn in
 * the bottom-right corner at sizes scaled to the image width. The output name is a digest of the
 * source file's name, so an existing non-empty output is returned without drawing again. The image
 * is saved to a .bak file and then renamed to the .jpg name, and any failure reaches the caller as
 * an IOException.
 */
package app.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.google.common.base.Throwables;
import com.selritra.colorfy.R;
import com.selritra.colorfy.app.App;
import com.selritra.colorfy.database.entities.Creation;
import com.selritra.colorfy.ui.widget.drawing.BoundF;

import java.io.File;
import java.io.IOException;

import app.format.BitmapUtil;
import text.StringUtils;

/**
 * 对本地文件加水印，返回水印图文件(jpg)
 */
public final class WatermarkUtil {

    /**
     * 生成水印图
     */
    public static File createWatermarkedFile(@NonNull Creation item) throws IOException {
        Uri previewUri = item.previewUri;
        // An opaque Uri has no path and cannot name a local file.
        if (previewUri.getPath() == null) {
            throw new IOException();
        }
        File source = new File(previewUri.getPath());
        final String DIGEST_FILE = StringUtils.digest(source.getName() + "::watermark");
        File target = new File(IoUtil.outputDir(), DIGEST_FILE + ".jpg");
        // A zero-length file is treated as absent and is drawn again.
        if (target.exists() && target.length() > 0) {
            return target;
        }
        File temp = new File(IoUtil.outputDir(), DIGEST_FILE + ".bak");
        Canvas canvas = new Canvas();
        RectF dst = new BoundF();
        Paint paint = new Paint();
        String watermark = App.instance.getString(R.string.watermark_name);

        Bitmap source_bp = null;
        Bitmap watermark_bp = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The decoded bitmap must be mutable, because Canvas.setBitmap draws onto it in place.
            options.inMutable = true;
            source_bp = BitmapFactory.decodeFile(source.getAbsolutePath(), options);
            if (source_bp == null) {
                throw new IOException("Bitmap decode fail");
            }
            int bp_width = source_bp.getWidth();
            int bp_height = source_bp.getHeight();
            // All sizes scale with rate = width / 700. For a 1400 px wide image, rate is 2 and the
            // margin m is 40, so the watermark box is 254 wide by 320 tall and sits 40 px in from
            // the right and bottom edges.
            float rate = bp_width / 700f; // 按图片宽度缩放
            float m = 20 * rate;
            dst.bottom = bp_height - m;
            dst.right = bp_width - m;
            dst.left = dst.right - (127 * rate);
            dst.top = dst.bottom - (160 * rate);
            paint.setAntiAlias(true);
            paint.setDither(true);
            paint.setColor(Color.BLACK);
            // The text size equals the margin, 20 px at a width of 700.
            paint.setTextSize(m);
            paint.setTextAlign(Paint.Align.CENTER);
            watermark_bp = BitmapUtil.decodeResource(App.instance.getResources(),
                    R.mipmap.download_watermark
            );
            canvas.setBitmap(source_bp);
            canvas.drawBitmap(watermark_bp, null, dst, paint);
            // The caption is centered on the box horizontally, with its baseline one text size
            // above the box bottom, so it overlaps the lower part of the watermark image.
            canvas.drawText(watermark, dst.centerX(), dst.bottom - paint.getTextSize(), paint);
            BitmapUtil.saveBitmap(source_bp, temp, Bitmap.CompressFormat.JPEG);
            // Renaming only after a full save means the .jpg name never points to a partly written
            // file that the exists-and-non-empty check would accept.
            if (!temp.renameTo(target)) {
                throw new IOException("renameTo(dst)");
            }
        } catch (Throwable th) {
            // throws IOException when necessary
            Throwables.propagateIfPossible(th, IOException.class);
            // Reached only for checked throwables other than IOException, because
            // propagateIfPossible rethrows IOException, RuntimeException and Error unchanged.
            throw new IOException(th);
        } finally {
            // The bitmap is detached from the canvas before both bitmaps are recycled, on failure
            // as well as on success.
            canvas.setBitmap(null);
            BitmapUtil.recycle(source_bp);
            BitmapUtil.recycle(watermark_bp);
        }
        return target;
    }

}
