/*
 * One callback class serves several dialog and screen flows, choosing its behavior from the
 * integer mode and casting the untyped host and extra fields to what that mode expects. As a
 * Consumer it opens painting for a loaded template, saves a recorded video to the gallery,
 * confirms a removal, or shows a share dialog. As a button listener it loads share data for a hint
 * or unlock dialog. As an unlock callback it logs the unlock and opens painting.
 */
package app.listeners;

import android.view.View;

import app.common.AnalyticsLogger;
import app.common.MediaSaver;
import app.common.SnackbarUtil;
import app.creation.VideoRecorder;
import app.dialog.callback.UnlockCallback;

import com.google.android.material.snackbar.Snackbar;
import com.selritra.colorfy.R;
import com.selritra.colorfy.adapter.ViewHolder;
import com.selritra.colorfy.database.entities.Creation;
import com.selritra.colorfy.model.material.Template;
import com.selritra.colorfy.model.socials.Data;
import com.selritra.colorfy.model.socials.Platform;
import com.selritra.colorfy.ui.activity.PaintActivity;
import com.selritra.colorfy.ui.activity.PublishActivity;
import com.selritra.colorfy.ui.dialog.CreationDialog;
import com.selritra.colorfy.ui.dialog.HintPlusDialog;
import com.selritra.colorfy.ui.dialog.PromptDialog;
import com.selritra.colorfy.ui.dialog.ShareDialog;
import com.selritra.colorfy.ui.dialog.UnlockDialog;
import com.selritra.colorfy.ui.widget.button.LoaderButton;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import io.reactivex.functions.Consumer;

public final class DialogCallback implements Consumer, UnlockCallback, PromptDialog.ButtonListener {
    public final Object host;
    public final Object extra;
    public final int mode;

    /**
     * host and extra are typed Object and cast inside each branch, so callers must pass the pair
     * that mode's branch expects; for example, mode 0 needs a PublishActivity host and a View
     * extra.
     */
    public DialogCallback(int mode, Object host, Object extra) {
        this.mode = mode;
        this.host = host;
        this.extra = extra;
    }

    /**
     * This fixes mode at 7, which no switch names, so every method takes its default branch.
     * onShareUnlocked then reads extra as the shared View and host as the Creation.
     */
    public DialogCallback(View extra, Creation host) {
        this.mode = 7;
        this.extra = extra;
        this.host = host;
    }

    @Override
    public void accept(Object data) throws IOException {
        switch (mode) {
            case 0: {
                final PublishActivity activity = (PublishActivity) this.host;
                final View sharedElement = (View) this.extra;
                final Template result = (Template) data;
                final Creation creation = Creation.fromTemplate(result);
                // An available creation opens painting at once. Otherwise the unlock dialog is
                // shown with an OpenPaintAction, which does the same start-then-finish once
                // sharing unlocks the creation.
                if (creation.isAvailable()) {
                    PaintActivity.start(activity, creation, sharedElement);
                    activity.finish();
                } else {
                    OpenPaintAction openPaintAction = new OpenPaintAction(activity, creation, sharedElement);
                    UnlockDialog.show(activity, creation, openPaintAction);
                }
                break;
            }
            case 1: {
                final PublishActivity activity = (PublishActivity) this.host;
                final String type = (String) this.extra;
                final VideoRecorder.RecordOutput outputFile = (VideoRecorder.RecordOutput) data;
                // extra holds the MIME type string given to the gallery save. If that save throws
                // IOException, accept exits before the success message is shown.
                MediaSaver.saveToGallery(outputFile.file, type);
                SnackbarUtil.showMessage(activity, R.string.save_success);
                break;
            }
            case 3: {
                final CreationDialog dialog = (CreationDialog) this.host;
                final View decorView = (View) this.extra;
                Snackbar.make(decorView, R.string.remove_success, Snackbar.LENGTH_SHORT).show();
                dialog.dismiss();
                break;
            }
            // Modes without their own case end here. host must be a HintPlusDialog and extra the
            // platform list, and the dialog is also passed to the share dialog as its last
            // argument.
            default: {
                final HintPlusDialog hintPlusDialog = (HintPlusDialog) this.host;
                final List<Platform> platforms = (List<Platform>) this.extra;
                final Data result3 = (Data) data;
                ShareDialog.showShareDialog(hintPlusDialog.context, platforms, result3, hintPlusDialog);
                break;
            }
        }
    }

    @Override
    public void onClicked() {
        // Mode 5 loads share data through a HintPlusDialog; every other mode expects an
        // UnlockDialog host. Both paths pass the LoaderButton from extra and the default platform
        // list.
        switch (mode) {
            case 5: {
                final HintPlusDialog dialog = (HintPlusDialog) this.host;
                final LoaderButton v = (LoaderButton) this.extra;
                dialog.loadShareData(v, Platform.getDefaultPlatforms());
                break;
            }
            default: {
                final UnlockDialog dialog = (UnlockDialog) this.host;
                final LoaderButton v = (LoaderButton) this.extra;
                final ArrayList platforms = Platform.getDefaultPlatforms();
                dialog.loadShareData(v, platforms);
                break;
            }
        }
    }

    @Override
    public void onShareUnlocked() {
        switch (mode) {
            case 2: {
                final ViewHolder holder = (ViewHolder) host;
                final Creation creation = (Creation) extra;
                AnalyticsLogger.logEvent(holder.getContext(), "material_unlock_success", "share");
                // Resource 0 clears the image in the holder's unlock view before painting starts
                // for this creation.
                holder.getImageView(R.id.unlock).setImageResource(0);
                PaintActivity.start(holder.getContext(), creation, null);
                break;
            }
            // This branch serves the View-and-Creation constructor. The view only supplies a
            // Context, and null is passed as the shared element, just as in mode 2.
            default: {
                final View sharedElement = (View) this.extra;
                final Creation creation = (Creation) this.host;
                AnalyticsLogger.logEvent(sharedElement.getContext(), "material_unlock_success", "share");
                PaintActivity.start(sharedElement.getContext(), creation, null);
                break;
            }
        }
    }
}
