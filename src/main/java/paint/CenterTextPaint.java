/*
 * An anti-aliased, centre-aligned text paint that can centre a line on a point.
 */
package paint;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;

/**
 * Draws a line of text centred on a point.
 */
public final class CenterTextPaint extends TextPaint {
    public CenterTextPaint() {
        super(Paint.ANTI_ALIAS_FLAG);
        setTextAlign(Align.CENTER);
    }

    public void drawCenterText(Canvas canvas, String text, float x, float y) {
        if (text == null) return;
        // ascent is negative, so subtracting half of descent plus ascent moves the baseline down.
        // For example, ascent -30 and descent 8 put the baseline at y + 11, which centres the
        // glyphs vertically on y.
        canvas.drawText(text, x, y - (descent() + ascent()) / 2, this);
    }
}
