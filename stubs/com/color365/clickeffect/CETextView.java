/* Stand-in for the clickeffect library (not served): a TextView that dims while pressed. */
package com.color365.clickeffect;

import android.content.Context;
import android.util.AttributeSet;

public class CETextView extends android.widget.TextView {
    public CETextView(Context context) {
        super(context);
    }

    public CETextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        setAlpha(isPressed() ? 0.6f : 1f);
    }
}
