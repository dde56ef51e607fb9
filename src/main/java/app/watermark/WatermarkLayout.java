/*
 * Pure static helpers that map layout codes.
 */
package app.watermark;

import com.selritra.colorfy.R;

/**
 * Where a render's watermark goes: 1 none, 2 inside the picture, 3 in a strip below it.
 */
public final class WatermarkLayout {
    /**
     * A video has no strip below, so it gets the watermark inside instead. mode is 1 for a picture
     * and 2 for a video.
     */
    public static int resolveLayout(int layout, int mode) {
        // For example, resolveLayout(3, 2) gives 2, while (3, 1) and (2, 2) keep their layout.
        return mode == 2 && layout == 3 ? 2 : layout;
    }

    /**
     * The watermark image of a layout, 0 for none.
     */
    public static int watermarkResource(int layout) {
        // Every layout but 1 shares the same image, unknown values included.
        return layout == 1 ? 0 : R.mipmap.download_watermark;
    }
}
