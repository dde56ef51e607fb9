/*
 * Bound to one Platform. As a Function it turns an image file into share Data for that platform,
 * passing false for the flag that TopicCallback.apply fills from its isVideo value. As a Consumer
 * it hands Data to ShareHelper with a null last argument. apply ignores mode, and both branches in
 * accept do the same thing.
 */
package app.listeners;

import java.io.File;

import app.common.ShareHelper;

import com.selritra.colorfy.model.socials.Data;
import com.selritra.colorfy.model.socials.Platform;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

public final class ShareCallback implements Function, Consumer {
    public final Platform platform;
    public final int mode;

    public ShareCallback(Platform platform, int mode) {
        this.mode = mode;
        this.platform = platform;
    }

    @Override
    public Object apply(Object file) {
        final File imageFile = (File) file;
        return Data.createForPlatform(imageFile, false, platform);
    }

    @Override
    public void accept(Object data) {
        switch (mode) {
            case 1: {
                final Data shareData = (Data) data;
                ShareHelper.share(shareData, platform, null);
                break;
            }
            default: {
                final Data result = (Data) data;
                ShareHelper.share(result, platform, null);
                break;
            }
        }
    }
}
