/*
 * Reacts to a classify-list load stream by mode. Mode 0 shows the loading view, mode 1 fills the
 * pager with the loaded names and selects the activity's current one, and any other mode shows the
 * error.
 */
package app.listeners;

import com.selritra.colorfy.ui.activity.ClassifyActivity;

import java.util.List;

import app.common.AnalyticsLogger;
import app.common.SnackbarUtil;

import io.reactivex.functions.Consumer;

public final class ClassifyResultConsumer implements Consumer {
    public final ClassifyActivity activity;
    public final int mode;

    public ClassifyResultConsumer(ClassifyActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void accept(Object o) {
        switch (mode) {
            case 0:
                activity.mLoading.show();
                break;
            case 1:
                List list = (List) o;
                activity.pagerAdapter.setData(list);
                // indexOf gives -1 when the current name is not in the list, and max turns that
                // into page 0, the first item.
                int page = Math.max(0, list.indexOf(activity.classifyName));
                // The event is logged only when landing on page 0, and an empty list has none.
                if (page == 0 && !list.isEmpty()) {
                    AnalyticsLogger.logEvent(activity, "material_list_display", (String) list.get(0));
                }

                activity.mViewPager.setCurrentItem(page);
                break;
            default:
                // Only this branch expects o to be a Throwable.
                Throwable error = (Throwable) o;
                SnackbarUtil.showError(activity, error);
                break;
        }
    }

}
