/*
 * Removes a colour from the adapter, then posts preEndAction on the colour view at once and
 * endAction after half the item animator's remove duration.
 */
package graphic.helpers;

import com.selritra.colorfy.graphic.Colour;
import com.selritra.colorfy.ui.widget.graphic.GraphicView;
import com.selritra.colorfy.ui.widget.progress.ColourView;

public final class ColourAnimationRunnable implements Runnable {

    public final GraphicView.ColourAdapter adapter;
    public final Colour colour;
    public final ColourView colourView;
    public final Runnable preEndAction;
    public final Runnable endAction;

    @Override
    public void run() {
        adapter.removeColour(colour);
        colourView.post(preEndAction);
        // A remove duration of 300 ms gives a 150 ms delay; the long division truncates, so 301 ms
        // also gives 150.
        colourView.postDelayed(endAction, adapter.itemAnimator.getRemoveDuration() / 2L);
    }

    public ColourAnimationRunnable(GraphicView.ColourAdapter adapter, Colour colour, ColourView colourView, Runnable preEndAction, Runnable endAction) {
        this.adapter = adapter;
        this.colour = colour;
        this.colourView = colourView;
        this.preEndAction = preEndAction;
        this.endAction = endAction;
    }

}
