/*
 * Casting happens only inside call, so a host of the wrong type for its mode fails at call time,
 * not at construction. An IOException from the watermark step passes straight to whoever calls it.
 */
package app.listeners;

import animation.LottieComposition;
import animation.LottieResult;
import app.common.WatermarkUtil;

import com.selritra.colorfy.ui.activity.PublishActivity;

import java.io.IOException;
import java.util.concurrent.Callable;

/**
 * Modes 0 and 1 both build a watermarked file from the publish screen's creation. Any other mode
 * wraps the host in a new LottieResult.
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
                // The creation is read from the activity when call runs, not when this callable is
                // built.
                return WatermarkUtil.createWatermarkedFile(activity.creation);
            }
            case 1: {
                final PublishActivity activity = (PublishActivity) this.host;
                return WatermarkUtil.createWatermarkedFile(activity.creation);
            }
            default: {
                final LottieComposition composition = (LottieComposition) this.host;
                return new LottieResult<>(composition);
            }
        }
    }
}
