/*
 * Stacks a text view and a progress spinner in one frame and shows exactly one of them: the text
 * by default, the spinner between showLoading and hideLoading. Both children are built from the
 * same XML attributes, while the frame itself receives the pressed state.
 */
package com.selritra.colorfy.ui.widget.button;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selritra.colorfy.R;

import widget.WidgetUtils;

public class LoaderButton extends FrameLayout {

    private final TextView mButton;
    private final ProgressBar mProgressBar;

    public LoaderButton(@NonNull Context context) {
        this(context,  null);
    }

    public LoaderButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoaderButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The same attrs go to both children, so styling and text from XML apply to them as well
        // as to the frame.
        mButton = new TextView(context, attrs);
        // Both children get transparent backgrounds so the frame's own background shows behind
        // them.
        mButton.setBackgroundColor(0x00000000);
        mButton.setGravity(Gravity.CENTER);
        mButton.setVisibility(VISIBLE);
        mProgressBar = new ProgressBar(context, attrs);
        mProgressBar.setBackgroundColor(0x00000000);
        mProgressBar.setVisibility(GONE);
        addView(mButton);
        // The spinner gets a fixed square size from resources and is centered, while the text view
        // takes the frame's default layout params.
        final LayoutParams wrap = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        wrap.width = wrap.height = getResources().getDimensionPixelSize(R.dimen.normal_60dp);
        wrap.gravity = Gravity.CENTER;
        addView(mProgressBar, wrap);
    }

    @Override
    public void dispatchSetPressed(boolean pressed) {
        super.dispatchSetPressed(pressed);
        WidgetUtils.applyPressedState(this, pressed);
    }

    /**
     * Swaps visibility back so the text takes the spinner's place; calling it while already idle
     * changes nothing.
     */
    public void hideLoading() {
        mButton.setVisibility(VISIBLE);
        mProgressBar.setVisibility(GONE);
    }

    public void setText(CharSequence text) {
        mButton.setText(text);
    }

    public void setText(int resId) {
        mButton.setText(resId);
    }

    /**
     * GONE rather than INVISIBLE, so the hidden text no longer takes part in layout.
     */
    public void showLoading() {
        mButton.setVisibility(GONE);
        mProgressBar.setVisibility(VISIBLE);
    }

}
