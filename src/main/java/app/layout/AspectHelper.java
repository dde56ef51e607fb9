/*
 * Keeps a view at an aspect ratio. Its settings come from styled attributes, and onMeasure turns
 * the incoming measure specs into adjusted ones. The view calls onMeasure first and then reads
 * widthMeasureSpec and heightMeasureSpec. One side, the datum, keeps its given size, and the other
 * side is replaced with an EXACTLY spec derived from it. With DATUM_AUTO the datum is chosen from
 * the layout params on each call.
 */
package app.layout;

import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.selritra.colorfy.R;

public final class AspectHelper<TARGET extends View> {
    public float ratio;
    public float ratioHeight;
    public float ratioWidth;
    public final TARGET target;
    /**
     * The constructor always overwrites this value. An unset attribute reads as 0 and becomes
     * DATUM_AUTO.
     */
    public AspectDatum datum = AspectDatum.DATUM_WIDTH;
    public boolean fixed = false;
    /**
     * These hold the specs from the last onMeasure. Before any call they are 0, and a side that is
     * not derived keeps its incoming spec.
     */
    public int widthMeasureSpec = 0;
    public int heightMeasureSpec = 0;

    public AspectHelper(TARGET target, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        this.target = target;

        // Attribute indexes in R.styleable.common: 0 is the datum, 1 is ratioHeight, 2 is ratio, 3
        // is fixed and 4 is ratioWidth. Each default is the field's current value, so unset
        // attributes leave 0 or false.
        TypedArray a = target.getContext().obtainStyledAttributes(attrs, R.styleable.common, defStyleAttr, defStyleRes);
        final int datumValue = a.getInt(0, 0);
        AspectDatum datum;
        switch (datumValue) {
            case 1: {
                datum = AspectDatum.DATUM_WIDTH;
                break;
            }
            case 2: {
                datum = AspectDatum.DATUM_HEIGHT;
                break;
            }
            default: {
                datum = AspectDatum.DATUM_AUTO;
                break;
            }
        }
        this.datum = datum;
        this.ratioWidth = a.getFloat(4, ratioWidth);
        this.ratioHeight = a.getFloat(1, ratioHeight);
        this.fixed = a.getBoolean(3, fixed);
        this.ratio = a.getFloat(2, ratio);
        a.recycle();
    }

    public static <TARGET extends View> AspectHelper create(TARGET target, AttributeSet attrs) {
        AspectHelper<TARGET> aspectHelper = new AspectHelper<>(target, attrs, 0, 0);
        return aspectHelper;
    }

    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        this.widthMeasureSpec = widthMeasureSpec;
        this.heightMeasureSpec = heightMeasureSpec;

        AspectDatum datum;

        final TARGET target = this.target;
        final ViewGroup.LayoutParams lp = target.getLayoutParams();
        datum = this.datum;
        label:
        {
            // In auto mode the layout params must already be set, because lp.width is read without
            // a null check.
            if (datum == null || datum == AspectDatum.DATUM_AUTO) {
                final int width = lp.width;

                if (width <= 0) {
                    // A zero width with a positive LinearLayout weight counts like MATCH_PARENT,
                    // since the parent supplies the real width.
                    boolean weighted = lp instanceof LinearLayout.LayoutParams
                            && ((LinearLayout.LayoutParams) lp).width == 0
                            && ((LinearLayout.LayoutParams) lp).weight > 0;

                    if (weighted || width == ViewGroup.LayoutParams.MATCH_PARENT) {
                        datum = AspectDatum.DATUM_WIDTH;
                        break label;
                    }

                    final int height = lp.height;
                    if (height <= 0) {
                        weighted = lp instanceof LinearLayout.LayoutParams
                                && ((LinearLayout.LayoutParams) lp).height == 0
                                && ((LinearLayout.LayoutParams) lp).weight > 0;

                        if (weighted || height == ViewGroup.LayoutParams.MATCH_PARENT) {
                            datum = AspectDatum.DATUM_HEIGHT;
                            break label;
                        }

                        // Neither side is fixed or stretched, for example both WRAP_CONTENT. With
                        // no datum, both specs are left as they came in.
                        datum = null;
                    } else {
                        datum = AspectDatum.DATUM_HEIGHT;
                    }
                } else {
                    // A positive width is an exact pixel size, so width is the datum even if a
                    // height is also given.
                    datum = AspectDatum.DATUM_WIDTH;
                }
            }
        }
        final int paddingLeft = target.getPaddingLeft();
        final int paddingRight = target.getPaddingRight();
        // Padding is removed before the ratio is applied and added back afterwards, so the ratio
        // holds for the content area only.
        final int paddingHorizontal = (paddingLeft + paddingRight);

        final int paddingTop = target.getPaddingTop();
        final int paddingBottom = target.getPaddingBottom();
        final int paddingVertical = (paddingTop + paddingBottom);

        // Only the size of the spec is used and its mode is ignored. The options are tried in
        // order: fixed first, then ratio, then ratioWidth with ratioHeight. If none is set, the
        // spec is unchanged.
        if (datum == AspectDatum.DATUM_WIDTH) {
            final int originWidth = View.MeasureSpec.getSize(widthMeasureSpec);

            if (fixed) {
                // fixed makes the content square. A width of 400 with horizontal and vertical
                // padding of 20 each gives 400 - 20 + 20 = 400.
                this.heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(originWidth - paddingHorizontal + paddingVertical, View.MeasureSpec.EXACTLY);
            } else if (ratio > 0) {
                // With a width of 400, both paddings 20 and a ratio of 2, the height is (400 - 20)
                // / 2 + 20 = 210.
                int size = Math.round((originWidth - paddingHorizontal) / ratio + paddingVertical);
                this.heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY);
            } else if (ratioWidth > 0 && ratioHeight > 0) {
                // With a width of 400, both paddings 20 and 16:9, the height is 380 / 16 * 9 + 20
                // = 233.75, which rounds to 234.
                final int size = Math.round((originWidth - paddingHorizontal) / ratioWidth * ratioHeight + paddingVertical);
                this.heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY);
            }
        } else if (datum == AspectDatum.DATUM_HEIGHT) {
            final int originHeight = View.MeasureSpec.getSize(heightMeasureSpec);

            if (fixed) {
                this.widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(originHeight - paddingVertical + paddingHorizontal, View.MeasureSpec.EXACTLY);
            } else if (ratio > 0) {
                // ratio is width / height, so the width grows with the height
                int size = Math.round((originHeight - paddingVertical) * ratio + paddingHorizontal);
                this.widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY);
            } else if (ratioWidth > 0 && ratioHeight > 0) {
                // With a height of 200, both paddings 20 and 16:9, the width is 180 / 9 * 16 + 20
                // = 340.
                final int size = Math.round((originHeight - paddingVertical) / ratioHeight * ratioWidth + paddingHorizontal);
                this.widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY);
            }
        }
    }
}
