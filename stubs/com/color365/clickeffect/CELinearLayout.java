/* Stand-in for the clickeffect library (not served): a LinearLayout that dims while pressed. */
package com.color365.clickeffect;

import android.content.Context;
import android.util.AttributeSet;

public class CELinearLayout extends android.widget.LinearLayout {
    public CELinearLayout(Context context) {
        super(context);
    }

    public CELinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        setAlpha(isPressed() ? 0.6f : 1f);
    }
}
