package app.listeners;

import com.selritra.colorfy.ui.activity.ClassifyActivity;

import java.util.List;

import app.common.AnalyticsLogger;
import app.common.SnackbarUtil;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

/**
 * Loading callbacks for the category pager: mode 0 on subscribe, 1 on data, others on error.
 */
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
                ClassifyActivity activity = this.activity;
                Disposable result = (Disposable) o;
                activity.mLoading.show();
                break;
            case 1:
                ClassifyActivity activity2 = this.activity;
                List list = (List) o;
                activity2.pagerAdapter.setData(list);
                // A name missing from the list gives -1, clamped to 0 so the pager opens on the
                // first page.
                int max = Math.max(0, list.indexOf(activity2.classifyName));
                // The event is logged only when landing on page 0, and an empty list has none.
                if (max == 0 && !list.isEmpty()) {
                    AnalyticsLogger.logEvent(activity2, "material_list_display", (String) list.get(0));
                }

                activity2.mViewPager.setCurrentItem(max);
                break;
            default:
                ClassifyActivity activity3 = this.activity;
                Throwable th = (Throwable) o;
                SnackbarUtil.showError(activity3, th);
                break;
        }
    }

}
