/*
 * Rx consumer that finishes a template list request for the fragment: type 0 receives the loaded
 * page and any other type receives the error. Both paths first stop the refresh or load-more
 * indicator so the layout does not keep spinning. The page path then updates the adapter, and the
 * error path shows a snackbar.
 */
package app.ui.callback;

import com.selritra.colorfy.adapter.classify.ClassifyTemplateAdapter;
import com.selritra.colorfy.ui.fragment.ClassifyListFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.List;

import app.common.SnackbarUtil;
import io.reactivex.functions.Consumer;

public final class ClassifyListConsumer implements Consumer {

    public final int type;
    public final ClassifyListFragment fragment;
    public final boolean loadMore;

    public ClassifyListConsumer(ClassifyListFragment fragment, boolean loadMore, int type) {
        this.type = type;
        this.fragment = fragment;
        this.loadMore = loadMore;
    }

    @Override
    public final void accept(Object o) {
        switch (this.type) {
            case 0: {
                List templates = (List) o;
                // Fewer items than a full page means there is nothing more to load
                boolean sizeFine = templates.size() < 20;
                SmartRefreshLayout mRefreshLayout = fragment.mRefreshLayout;
                // A null layout skips only the indicator step, and the adapter is still updated.
                if (mRefreshLayout != null) {
                    if (loadMore) {
                        if (sizeFine) {
                            mRefreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            mRefreshLayout.finishLoadMore();
                        }
                    } else {
                        mRefreshLayout.finishRefresh();
                    }
                }
                // Load-more appends and reports only the inserted range, e.g. 20 old plus 12 new
                // items notifies positions 20 to 31. A refresh replaces the whole list.
                if (loadMore) {
                    ClassifyTemplateAdapter adapter = fragment.templateAdapter;
                    synchronized (adapter) {
                        int oldSize = adapter.items.size();
                        adapter.items.addAll(templates);
                        adapter.notifyItemRangeInserted(oldSize, templates.size());
                    }
                } else {
                    fragment.templateAdapter.setItems(templates);
                }
                return;
            }
            default: {
                Throwable throwable = (Throwable) o;
                SmartRefreshLayout mRefreshLayout = fragment.mRefreshLayout;
                if (mRefreshLayout != null) {
                    if (loadMore) {
                        mRefreshLayout.finishLoadMore();
                    } else {
                        mRefreshLayout.finishRefresh();
                    }
                }
                // Errors leave the adapter untouched, so items already shown stay visible.
                SnackbarUtil.showError(fragment.getContext(), throwable);
            }
        }
    }
}
