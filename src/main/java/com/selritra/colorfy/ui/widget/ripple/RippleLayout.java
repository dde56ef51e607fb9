/*
 * Gives a FrameLayout the theme's selectable-item background as its foreground, so the ripple
 * draws over the children, and makes it clickable so that touches reach that ripple.
 */
package com.selritra.colorfy.ui.widget.ripple;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A clickable frame that shows the theme's ripple when touched.
 */
public class RippleLayout extends FrameLayout {
    public RippleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(new int[] {android.R.attr.selectableItemBackground});
        setForeground(a.getDrawable(0));
        a.recycle();
        setClickable(true);
    }
}
