/*
 * Handles results on the publish screen, chosen by mode. Mode 0 shows loading, 1 prints an error
 * and reports no more material, 2 saves a JPEG file to the gallery, and any other mode installs
 * exported colour data and then runs the save and share requests that were queued while it loaded.
 */
package app.listeners;

import android.text.TextUtils;

import app.common.MediaSaver;
import app.common.SnackbarUtil;
import app.creation.CreationColours;

import com.selritra.colorfy.R;
import com.selritra.colorfy.model.socials.Platform;
import com.selritra.colorfy.ui.activity.PublishActivity;
import com.selritra.colorfy.ui.widget.button.CompoundProgressButton;
import graphic.helpers.PathAnimationDrawable;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import io.reactivex.functions.Consumer;

public final class PublishCallback implements Consumer {
    public final PublishActivity activity;
    public final int mode;

    public PublishCallback(PublishActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void accept(Object data) throws IOException {
        switch (mode) {
            case 0: {
                activity.showLoading();
                break;
            }
            case 1: {
                final Throwable throwable = (Throwable) data;
                throwable.printStackTrace();
                SnackbarUtil.showMessage(activity, R.string.no_more_material);
                break;
            }
            case 2: {
                final File file = (File) data;
                MediaSaver.saveToGallery(file, "image/jpeg");
                SnackbarUtil.showMessage(activity, R.string.save_success);
                break;
            }
            default: {
                final CreationColours result = (CreationColours) data;
                // Setting exporter first means it already holds this result when the queued
                // startSave and startShare calls below run.
                activity.exporter = result;
                activity.mLiveView.setGraphicDrawable(new PathAnimationDrawable(result));
                // run the saves and shares that waited for the artwork
                final Iterator<CompoundProgressButton> saveIterator = activity.pendingSaveButtons.iterator();
                while (saveIterator.hasNext()) {
                    final CompoundProgressButton btn = saveIterator.next();
                    // Each button is removed through the iterator before its action starts, so the
                    // queue is emptied as it drains and no queued button is started twice from it.
                    saveIterator.remove();
                    activity.startSave(btn);
                }
                final Iterator<CompoundProgressButton> shareIterator = activity.pendingShareButtons.iterator();
                while (shareIterator.hasNext()) {
                    final CompoundProgressButton btn = shareIterator.next();
                    shareIterator.remove();
                    // The button's tag text is matched against each Platform's type, and the first
                    // match wins. If no type equals the tag, target stays null and startShare
                    // receives null.
                    final String platformType = btn.getTag().toString();
                    Platform target = null;
                    for (Platform platform : Platform.values()) {
                        if (TextUtils.equals(platform.type, platformType)) {
                            target = platform;
                            break;
                        }
                    }
                    activity.startShare(btn, target);
                }
                break;
            }
        }
    }
}
