/*
 * Shows a watermark bitmap with a localized name drawn in black over it, centred horizontally. The
 * text size and its position from the bottom edge both scale with the view width, which
 * onSizeChanged sets before drawing.
 */
package com.selritra.colorfy.ui.widget.graphic;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.selritra.colorfy.R;
import com.selritra.colorfy.ui.widget.drawing.BoundF;

public class WatermarkView extends AppCompatImageView {

    @NonNull
    private final String mName;
    @NonNull
    private final BoundF mBounds = new BoundF();
    @NonNull
    private final Paint mPaint;

    public WatermarkView(Context context) {
        this(context, null);
    }

    public WatermarkView(Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WatermarkView(Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        setImageResource(R.mipmap.download_watermark);
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setColor(0xFF000000);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mName = getResources().getString(R.string.watermark_name);
    }

    @Override
    public void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        int count = canvas.save();
        // The baseline sits one text size above the bottom edge, so the glyphs clear that edge.
        canvas.drawText(mName, mBounds.centerX(), mBounds.bottom - mPaint.getTextSize(), mPaint);
        canvas.restoreToCount(count);
    }

    @Override
    public void onSizeChanged(final int w, final int h, final int oldW, final int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        mBounds.set(0, 0, w, h);
        // The text size is 20/127 of the width. For example, a 254 px wide view gets 40 px text
        // with its baseline 40 px above the bottom.
        mPaint.setTextSize(w / 127f * 20f);
    }

}
