/*
 * Runnable that applies or updates one colour on a GraphicView when run, with kind choosing the
 * static call.
 */
package graphic.helpers;

import com.selritra.colorfy.graphic.Colour;
import com.selritra.colorfy.ui.widget.graphic.GraphicView;

public final class GraphicViewTask implements Runnable {

    public final GraphicView view;

    public final Colour colour;
    public final int kind;

    public GraphicViewTask(GraphicView view, Colour colour, int kind) {
        this.kind = kind;
        this.view = view;
        this.colour = colour;
    }

    @Override
    public void run() {
        // Only kind 0 applies the colour; every other value, negative included, goes to
        // updateColour.
        switch (kind) {
            case 0:
                GraphicView.applyColour(view, colour);
                break;

            default:
                GraphicView.updateColour(view, colour);
        }
    }

}
