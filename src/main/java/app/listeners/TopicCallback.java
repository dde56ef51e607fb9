/*
 * Serves two roles, chosen by constructor. Built with a TopicActivity, it is a Consumer: mode 0
 * receives a page of templates and fills the list, any other mode receives an error, and both
 * close the refresh layout's pending refresh or load-more. Built with a Platform, it sets mode 2
 * and works as a Function that turns a recorded output into share Data, reusing the boolean field
 * as the video flag.
 */
package app.listeners;

import app.common.SnackbarUtil;
import app.creation.VideoRecorder;

import com.selritra.colorfy.adapter.classify.ClassifyTemplateAdapter;
import com.selritra.colorfy.model.socials.Data;
import com.selritra.colorfy.model.socials.Platform;
import com.selritra.colorfy.ui.activity.TopicActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.List;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

public final class TopicCallback implements Consumer, Function {
    public final boolean refresh;
    public final Object target;
    public final int mode;

    public TopicCallback(TopicActivity activity, boolean refresh, int mode) {
        this.mode = mode;
        this.target = activity;
        this.refresh = refresh;
    }

    public TopicCallback(boolean refresh, Platform target) {
        this.mode = 2;
        this.refresh = refresh;
        this.target = target;
    }

    @Override
    public void accept(Object data) {
        switch (mode) {
            case 0: {
                final TopicActivity activity = (TopicActivity) this.target;
                final boolean refresh = this.refresh;
                final List datas = (List) data;
                // a page shorter than 20 items is the last one
                final boolean noMoreData = datas.size() < 20;
                final SmartRefreshLayout mRefreshLayout = activity.mRefreshLayout;
                if (mRefreshLayout != null) {
                    // Here refresh true means a load-more page, so load-more finishes and is
                    // marked as having no more data when fewer than 20 items arrived. For example,
                    // 12 items ends paging while 20 does not. False means a fresh pull, which only
                    // finishes the refresh.
                    if (refresh) {
                        if (noMoreData) {
                            mRefreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            mRefreshLayout.finishLoadMore();
                        }
                    } else {
                        mRefreshLayout.finishRefresh();
                    }
                }
                if (refresh) {
                    final ClassifyTemplateAdapter adapter = activity.adapter;
                    // Appended items are added and announced under the adapter's lock. itemCount
                    // is taken before addAll, so the notified range starts at the old end: 40
                    // existing items plus 15 new ones notifies positions 40 to 54.
                    synchronized (adapter) {
                        final int itemCount = adapter.items.size();
                        adapter.items.addAll(datas);
                        adapter.notifyItemRangeInserted(itemCount, datas.size());
                    }
                } else {
                    activity.adapter.setItems(datas);
                }
                break;
            }
            default: {
                final TopicActivity activity = (TopicActivity) this.target;
                final boolean refresh = this.refresh;
                final Throwable error = (Throwable) data;
                final SmartRefreshLayout mRefreshLayout = activity.mRefreshLayout;
                if (mRefreshLayout != null) {
                    if (refresh) {
                        mRefreshLayout.finishLoadMore();
                    } else {
                        mRefreshLayout.finishRefresh();
                    }
                }
                SnackbarUtil.showError(activity, error);
                break;
            }
        }
    }

    @Override
    public Object apply(Object inputFile) {
        final boolean isVideo = this.refresh;
        final Platform platform = (Platform) this.target;
        final VideoRecorder.RecordOutput outputFile = (VideoRecorder.RecordOutput) inputFile;
        return Data.createForPlatform(outputFile.file, isVideo, platform);
    }
}
