/*
 * Holds pixel gaps for a RecyclerView, and an ItemDecoration that reads them on every layout pass,
 * so a changed field shows up at the next layout. Each item gets half of each spacing on every
 * side, so two neighbours end up one full spacing apart. The left and right spaces are added to
 * every item.
 */
package decoration;

import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.DimenRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selritra.colorfy.app.App;

/**
 * Gaps around list items: half of each spacing on either side of an item, plus the left and right
 * spaces.
 */
public final class GridSpacing {
    /**
     * Taken from the application instance when the object is built, so App.instance must exist by
     * then.
     */
    public final Resources resources = App.instance.getResources();
    public int horizontalSpacing;
    public int verticalSpacing;
    public int leftSpace;
    public int rightSpace;

    public static GridSpacing create() {
        return new GridSpacing();
    }

    public void setSpacingRes(@DimenRes int spacingRes) {
        // Both directions get the same value, converted from the dimension resource to whole
        // pixels.
        horizontalSpacing = verticalSpacing = resources.getDimensionPixelSize(spacingRes);
    }

    public static final class Decoration extends RecyclerView.ItemDecoration {
        public final GridSpacing spacing;

        public Decoration(GridSpacing spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            // Example: spacing 16 px with left and right space 4 gives every item 12 px left and
            // right and 8 px top and bottom.
            outRect.set(spacing.leftSpace + spacing.horizontalSpacing / 2, spacing.verticalSpacing / 2,
                    spacing.rightSpace + spacing.horizontalSpacing / 2, spacing.verticalSpacing / 2);
        }
    }
}
