package app.listeners;

import app.common.WatermarkUtil;

import com.selritra.colorfy.ui.activity.PublishActivity;

import java.io.IOException;
import java.util.concurrent.Callable;

/**
 * Modes 0 and 1 both build a watermarked file from the publish screen's creation. Any other mode
 * wraps the host in a new e.c0_2.
 */
public final class ResultCallable implements Callable<Object> {
    public final Object host;
    public final int mode;

    public ResultCallable(Object host, int mode) {
        this.mode = mode;
        this.host = host;
    }

    @Override
    public Object call() throws IOException {
        switch (this.mode) {
            case 0: {
                final PublishActivity activity = (PublishActivity) this.host;
                return WatermarkUtil.createWatermarkedFile(activity.creation);
            }
            case 1: {
                final PublishActivity activity = (PublishActivity) this.host;
                return WatermarkUtil.createWatermarkedFile(activity.creation);
            }
            default: {
                final e.i_2 composition = (e.i_2) this.host;
                return new e.c0_2<>(composition);
            }
        }
    }
}
