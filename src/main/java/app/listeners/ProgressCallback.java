/*
 * Wraps a CompoundProgressButton for two pipeline roles. As a Function it hands each recording
 * output to the button's setOutput and returns what that call returns. As a Consumer it shows the
 * button's progress for any item. The mode is stored, but every value reaches the same code in
 * each method.
 */
package app.listeners;

import app.creation.VideoRecorder;

import com.selritra.colorfy.ui.widget.button.CompoundProgressButton;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

public final class ProgressCallback implements Function, Consumer {
    public final CompoundProgressButton button;
    public final int mode;

    public ProgressCallback(CompoundProgressButton button, int mode) {
        this.mode = mode;
        this.button = button;
    }

    @Override
    public Object apply(Object output) {
        switch (mode) {
            default:
            case 0: {
                final VideoRecorder.RecordOutput outputFile = (VideoRecorder.RecordOutput) output;
                return button.setOutput(outputFile);
            }
        }
    }

    @Override
    public void accept(Object data) {
        switch (mode) {
            default:
            case 1: {
                button.showProgress();
                break;
            }
            case 2: {
                button.showProgress();
                break;
            }
        }
    }
}
