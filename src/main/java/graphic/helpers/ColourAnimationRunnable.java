package graphic.helpers;

import android.view.View;

import com.selritra.colorfy.graphic.Colour;
import com.selritra.colorfy.ui.widget.graphic.GraphicView;
import com.selritra.colorfy.ui.widget.progress.ColourView;

public final class ColourAnimationRunnable implements Runnable {

    public final GraphicView.ColourAdapter presenter;
    public final Colour colour;
    public final ColourView colourView;
    public final Runnable preEndAction;
    public final Runnable endAction;

    @Override
    public void run() {
        GraphicView.ColourAdapter p = this.presenter;
        Colour c = this.colour;
        View cv = this.colourView;
        Runnable preEnd = this.preEndAction;
        Runnable end = this.endAction;
        // Removes the colour first. The pre-end action is posted at once and the end action after
        // half the adapter's remove duration, e.g. 300 ms removal gives 150 ms.
        p.removeColour(c);
        cv.post(preEnd);
        cv.postDelayed(end, p.itemAnimator.getRemoveDuration() / 2L);
    }

    public ColourAnimationRunnable(GraphicView.ColourAdapter presenter, Colour colour, ColourView colourView, Runnable preEndAction, Runnable endAction) {
        this.presenter = presenter;
        this.colour = colour;
        this.colourView = colourView;
        this.preEndAction = preEndAction;
        this.endAction = endAction;
    }

}
