package app.ui.callback;

import com.selritra.colorfy.ui.fragment.ClassifyListFragment;

import refresh.LoadMoreListener;
import refresh.RefreshListener;

public final class ClassifyListListeners implements LoadMoreListener, RefreshListener {
    public final ClassifyListFragment fragment;

    public ClassifyListListeners(ClassifyListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLoadMore() {
        ClassifyListFragment fragment = this.fragment;
        // The current item count is the offset of the next page, so loading resumes after the last
        // shown item.
        fragment.loadList(fragment.templateAdapter.getItemCount(), true);
    }

    @Override
    public final void onRefresh() {
        ClassifyListFragment fragment = this.fragment;
        // Refresh restarts from offset 0 with loadMore false.
        fragment.loadList(0, false);
    }
}
