/*
 * A GraphicLayout that measures itself as a square, using the smaller of the offered width and
 * height after padding is taken off.
 */
package com.selritra.colorfy.ui.widget.graphic;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FitGraphicLayout extends GraphicLayout {

    public FitGraphicLayout(@NonNull Context context) {
        super(context);
    }

    public FitGraphicLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FitGraphicLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onUpdateMeasureSpec(@NonNull MeasureSpecHolder spec, @NonNull ViewGroup.LayoutParams params,
                                       int horizontalPadding, int verticalPadding) {
        // The spec sizes are used whatever their mode, and the layout params are ignored. For
        // example, a 1080 by 1500 spec with 40 horizontal and 60 vertical padding gives w = 1040
        // and h = 1440, so both sides become exactly 1040.
        int w = MeasureSpec.getSize(spec.widthSpec) - horizontalPadding;
        int h = MeasureSpec.getSize(spec.heightSpec) - verticalPadding;
        int size = Math.min(w, h);
        spec.widthSpec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
        spec.heightSpec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
    }
}
