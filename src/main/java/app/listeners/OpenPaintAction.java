/*
 * An unlock callback for a creation. Once sharing unlocks it, this opens the paint screen with the
 * given view as shared element and then finishes the publish screen, so that screen does not stay
 * behind painting.
 */
package app.listeners;

import android.view.View;

import app.dialog.callback.UnlockCallback;

import com.selritra.colorfy.database.entities.Creation;
import com.selritra.colorfy.ui.activity.PaintActivity;
import com.selritra.colorfy.ui.activity.PublishActivity;

public final class OpenPaintAction implements UnlockCallback {
    public final PublishActivity activity;
    public final Creation creation;
    public final View view;

    @Override
    public void onShareUnlocked() {
        PaintActivity.start(activity, creation, view);
        activity.finish();
    }

    public OpenPaintAction(PublishActivity activity, Creation creation, View view) {
        this.activity = activity;
        this.creation = creation;
        this.view = view;
    }
}
