/*
 * Handles a tap in the creation dialog according to the action code fixed at construction. Removal
 * passes the creation through ResponseMapper off the main thread and reports back through a
 * DialogCallback bound to the dialog and its anchor view. The other actions close the dialog and
 * then start an activity from the dialog's context and anchor view.
 */
package app.dialog.callback;

import android.view.View;

import com.selritra.colorfy.database.entities.Creation;
import com.selritra.colorfy.ui.activity.PaintActivity;
import com.selritra.colorfy.ui.activity.PublishActivity;
import com.selritra.colorfy.ui.dialog.CreationDialog;

import app.listeners.DialogCallback;
import app.listeners.ResponseMapper;
import app.rx.CallbackObserver;
import app.scheduler.AndroidSchedulers;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

/**
 * Action 0 removes the work, 1 and 3 open it on the publish screen to share or view it, and 2
 * goes on colouring it.
 */
public final class CreationActionListener implements View.OnClickListener {
    public final CreationDialog dialog;
    public final Creation creation;
    public final int action;

    public CreationActionListener(CreationDialog dialog, Creation creation, int action) {
        this.dialog = dialog;
        this.creation = creation;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 0:
                // The mapping runs on an io thread, and the callback observer receives the result
                // on the main thread so it can update the dialog's views.
                Observable.just(creation)
                        .map(new ResponseMapper(7))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new CallbackObserver<>(new DialogCallback(3, dialog, dialog.anchorView), new ResponseMapper(7)));
                break;
            case 2:
                dialog.dismiss();
                PaintActivity.start(dialog.context, creation, dialog.anchorView);
                break;
            // Every code except 0 and 2 lands here, so 1, 3 and any unknown code all open the
            // publish screen.
            default:
                dialog.dismiss();
                PublishActivity.start(dialog.context, creation, dialog.anchorView);
                break;
        }
    }
}
