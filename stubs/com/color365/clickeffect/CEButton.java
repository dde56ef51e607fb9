/* Stand-in for the clickeffect library (not served): a Button that dims while pressed. */
package com.color365.clickeffect;

import android.content.Context;
import android.util.AttributeSet;

public class CEButton extends android.widget.Button {
    public CEButton(Context context) {
        super(context);
    }

    public CEButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        setAlpha(isPressed() ? 0.6f : 1f);
    }
}
