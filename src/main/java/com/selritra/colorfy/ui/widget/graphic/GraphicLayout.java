/*
 * A FrameLayout that clips its whole drawing to a rounded rectangle the size of the view and
 * strokes a border along that outline. The outline path is built in onSizeChanged and used by
 * draw, so nothing is clipped usefully before the first size change. Measuring passes the incoming
 * specs through a reused holder to the overridable onUpdateMeasureSpec hook, then measures with
 * whatever the hook left there. The default hook derives a wrapping side from the other side so
 * the content area comes out square.
 */
package com.selritra.colorfy.ui.widget.graphic;


import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selritra.colorfy.R;

public class GraphicLayout extends FrameLayout {
    /**
     * One holder reused for every measure pass; the hook rewrites its fields in place.
     */
    private final MeasureSpecHolder mSpec = new MeasureSpecHolder();
    private final Paint mPaint = new Paint();
    private final Path mPath = new Path();
    private final float mRadius;

    public GraphicLayout(@NonNull Context context) {
        this(context, null);
    }

    public GraphicLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GraphicLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setStyle(Paint.Style.STROKE);
        // The stroke is centred on the path, and the clip stays active while it is drawn, so only
        // the inner half of this width is visible.
        mPaint.setStrokeWidth(getResources().getDimensionPixelSize(R.dimen.normal_10dp));

        // The border colour defaults to 0xFFEBEBEB and the corner radius to 20dp.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.GraphicLayout, defStyleAttr, 0);
        // Read in pixels, with 20dp as the default when the attribute is not set.
        mRadius = a.getDimensionPixelSize(R.styleable.GraphicLayout_glRadius,
                getResources().getDimensionPixelSize(R.dimen.normal_20dp));
        mPaint.setColor(a.getColor(R.styleable.GraphicLayout_glBorderColor, 0xFFEBEBEB));
        a.recycle();

        // A non-null background makes the framework call draw() on this group, so the clip and
        // border below run.
        setBackground(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void draw(Canvas canvas) {
        // The clip is not saved and restored, so it also applies to the border drawn after the
        // children.
        canvas.clipPath(mPath);
        super.draw(canvas);
        canvas.drawPath(mPath, mPaint);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        mSpec.widthSpec = widthMeasureSpec;
        mSpec.heightSpec = heightMeasureSpec;

        ViewGroup.LayoutParams params = getLayoutParams();
        int horizontalPadding = getPaddingLeft() + getPaddingRight();
        int verticalPadding = getPaddingTop() + getPaddingBottom();

        // onMeasure is final, so subclasses change sizing only through this hook, which may
        // rewrite either spec.
        onUpdateMeasureSpec(mSpec, params, horizontalPadding, verticalPadding);
        super.onMeasure(mSpec.widthSpec, mSpec.heightSpec);
    }

    // Sizes a wrapping side so that the content area matches the other side
    public void onUpdateMeasureSpec(@NonNull MeasureSpecHolder spec, @NonNull ViewGroup.LayoutParams params,
                                       int horizontalPadding, int verticalPadding) {
        // Height is checked first, so if both sides wrap, only the height is derived. For example,
        // width 1000 with padding 40 horizontal and 20 vertical asks for 980, and resolveSize
        // trims this to an AT_MOST height limit of 800.
        if (params.height == ViewGroup.LayoutParams.WRAP_CONTENT || params.height == 0) {
            int oldW = MeasureSpec.getSize(spec.widthSpec);
            int newH = resolveSize(oldW - horizontalPadding + verticalPadding, spec.heightSpec);
            spec.heightSpec = MeasureSpec.makeMeasureSpec(newH, MeasureSpec.EXACTLY);
        } else if (params.width == ViewGroup.LayoutParams.WRAP_CONTENT || params.width == 0) {
            int oldH = MeasureSpec.getSize(spec.heightSpec);
            int newW = resolveSize(oldH - verticalPadding + horizontalPadding, spec.widthSpec);
            spec.widthSpec = MeasureSpec.makeMeasureSpec(newW, MeasureSpec.EXACTLY);
        }
    }

    /**
     * A non-static inner class, so each holder belongs to a GraphicLayout instance.
     */
    public final class MeasureSpecHolder {
        public int widthSpec;
        public int heightSpec;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Rebuilt on every size change, so the clip and border follow the current bounds.
        mPath.reset();
        mPath.addRoundRect(new RectF(0, 0, w, h), mRadius, mRadius, Path.Direction.CW);
        mPath.close();
    }
}
