/*
 * A spacer view whose height, when StatusBarUtils reports translucent status bar support, is
 * forced to the status bar height; otherwise it measures like a plain View.
 */
package com.selritra.colorfy.ui.widget.compat;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import app.common.StatusBarUtils;

public final class StatusBarView extends View {
    /**
     * Evaluated once, when the instance is created, so later changes to the support check do not
     * affect this view.
     */
    private final boolean mSupportTranslucent = StatusBarUtils.isTranslucentSupported();

    /**
     * -1 means the height has not been read yet; it is fetched on the first translucent measure
     * pass and reused afterwards.
     */
    private int mStatusBarHeight = -1;

    public StatusBarView(Context context) {
        super(context);
    }

    public StatusBarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public StatusBarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public StatusBarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mSupportTranslucent) {
            if (mStatusBarHeight < 0) {
                mStatusBarHeight = StatusBarUtils.getStatusBarHeight(getContext());
            }

            // EXACTLY overrides whatever the parent offered, so any height from the layout is
            // ignored on supported platforms; the width spec passes through unchanged.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(
                    mStatusBarHeight, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
