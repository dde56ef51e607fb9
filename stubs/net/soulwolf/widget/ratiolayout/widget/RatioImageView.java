/* Stand-in for net.soulwolf's RatioImageView (not served): an ImageView whose height follows its
 * width at the ratioWidth:ratioHeight ratio given in the layout. */
package net.soulwolf.widget.ratiolayout.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.selritra.colorfy.R;

public class RatioImageView extends AppCompatImageView {
    private final float ratioWidth;
    private final float ratioHeight;

    public RatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RatioImageView);
        ratioWidth = a.getFloat(R.styleable.RatioImageView_ratioWidth, 0);
        ratioHeight = a.getFloat(R.styleable.RatioImageView_ratioHeight, 0);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (ratioWidth > 0 && ratioHeight > 0) {
            int width = getMeasuredWidth();
            setMeasuredDimension(width, Math.round(width * ratioHeight / ratioWidth));
        }
    }
}
