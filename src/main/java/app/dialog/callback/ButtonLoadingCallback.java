package app.dialog.callback;

import com.selritra.colorfy.ui.widget.button.LoaderButton;
import io.reactivex.disposables.Disposable;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Puts the button into its loading state. Both kinds do the same thing. The value is only cast, so
 * it must be an Disposable or the cast throws ClassCastException.
 */
public final class ButtonLoadingCallback implements Function1 {
    // Selects which dialog this callback serves: 0 for the identity dialog, otherwise the unlock dialog.
    public final int kind;
    public final LoaderButton button;

    public ButtonLoadingCallback(LoaderButton loaderButton, int kind) {
        this.kind = kind;
        this.button = loaderButton;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.kind) {
            case 0:
                this.button.showLoading();
                return Unit.INSTANCE;
            default:
                this.button.showLoading();
                return Unit.INSTANCE;
        }
    }
}
