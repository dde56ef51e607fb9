/*
 * Serves as both an insets listener and an RxJava consumer, casting the untyped host for each use.
 * The host is a BaseActivity for insets, a LoaderButton for mode 8, and one of two fragment types
 * otherwise. A mismatched host fails only when the call arrives.
 */
package app.listeners;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.selritra.colorfy.ui.activity.BaseActivity;
import com.selritra.colorfy.ui.fragment.Creation2ListFragment;
import com.selritra.colorfy.ui.fragment.CreationListFragment;
import com.selritra.colorfy.ui.widget.button.LoaderButton;

import java.util.List;

import io.reactivex.functions.Consumer;

/**
 * Mode selects the branch: 5 hands the window insets to the screen, 8 shows a button's loading
 * state when its request starts, 9 and 10 show the works of a works list as the database emits
 * them.
 */
public final class ViewStateConsumer implements OnApplyWindowInsetsListener, Consumer<Object> {
    public final Object host;
    public final int mode;

    public ViewStateConsumer(Object host, int mode) {
        this.host = host;
        this.mode = mode;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        ((BaseActivity) host).onApplyInsets(insets);
        // Returning the insets unchanged leaves them unconsumed, so child views still receive them
        // after the activity has seen them.
        return insets;
    }

    @Override
    public void accept(Object value) {
        // The mode only picks among the accept branches; onApplyWindowInsets ignores it.
        switch (mode) {
            case 8:
                ((LoaderButton) host).showLoading();
                break;
            case 9:
                ((Creation2ListFragment) host).adapter.setItems((List) value);
                break;
            // Any mode but 8 and 9 lands here, so mode 10 uses CreationListFragment. The emitted
            // value must be a List, because it replaces the adapter's items.
            default:
                ((CreationListFragment) host).adapter.setItems((List) value);
                break;
        }
    }
}
