/*
 * Adapts a GraphicView to a Consumer of ripples, passing each accepted ripple with the view to
 * GraphicView.handleRipple.
 */
package graphic.helpers;

import androidx.core.util.Consumer;

import com.selritra.colorfy.ui.widget.graphic.GraphicView;

public final class GraphicViewConsumer implements Consumer<GraphicView.Ripple> {

    public final GraphicView view;

    public GraphicViewConsumer(GraphicView view) {
        this.view = view;
    }

    @Override
    public void accept(GraphicView.Ripple ripple) {
        GraphicView.handleRipple(view, ripple);
    }

}
