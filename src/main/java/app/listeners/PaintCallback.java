/*
 * A paint-screen callback whose mode decides what a received item triggers. Modes 1 and 2 mark the
 * work saved, mode 3 finishes painting, mode 4 shows loading, and any other mode loads colour data
 * into the renderer. It writes straight into PaintActivity fields and views, so the branches that
 * touch views have to run on the main thread.
 */
package app.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.creation.CreationColours;

import com.selritra.colorfy.database.entities.Creation;
import com.selritra.colorfy.ui.activity.PaintActivity;
import com.selritra.colorfy.ui.activity.PublishActivity;
import com.selritra.colorfy.ui.widget.graphic.GraphicHintView;
import com.umeng.analytics.MobclickAgent;
import io.reactivex.functions.Consumer;

public final class PaintCallback implements GraphicHintView.HintCallback, Consumer {
    public final PaintActivity activity;
    public final int mode;

    public PaintCallback(PaintActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void accept(Object data) {
        switch (this.mode) {
            case 1: {
                activity.saved = true;
                break;
            }
            case 2: {
                activity.saved = true;
                break;
            }
            case 3: {
                final Creation creation = (Creation) data;

                MobclickAgent.onEvent(activity, "fill_complete_count");
                // If the paint screen was opened for a result, the finished creation goes back in
                // an Intent under extra_creation. Otherwise the publish screen starts with the
                // creation and the renderer. The activity finishes in either case.
                if (activity.fromResult) {
                    Intent intent = new Intent();
                    intent.putExtra("extra_creation", creation);
                    activity.setResult(Activity.RESULT_OK, intent);
                } else {
                    PublishActivity.start(activity, creation, activity.mGraphicRender);
                }
                activity.finish();
                break;
            }
            case 4: {
                activity.showLoading();
                break;
            }
            default: {
                final CreationColours creation = (CreationColours) data;
                activity.mGraphicRender.setData(creation);
                activity.mSharedElement.setVisibility(View.GONE);
                // The progress view's limits come from the loaded data's shapeCount and size().
                activity.progressView.setMaxProgress(creation.shapeCount, creation.size());
                activity.mToolbar.animate().translationY(0f).start();
                break;
            }
        }
    }
}
