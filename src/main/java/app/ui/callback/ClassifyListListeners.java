/*
 * Connects the refresh layout's gestures to the fragment's list loading. Pull-to-refresh reloads
 * from offset 0, and load-more requests the next page starting at the adapter's current item
 * count, e.g. offset 40 while 40 items are shown.
 */
package app.ui.callback;

import com.selritra.colorfy.ui.fragment.ClassifyListFragment;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public final class ClassifyListListeners implements OnLoadMoreListener, OnRefreshListener {
    public final ClassifyListFragment fragment;

    public ClassifyListListeners(ClassifyListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        fragment.loadList(fragment.templateAdapter.getItemCount(), true);
    }

    @Override
    public final void onRefresh(@NonNull RefreshLayout refreshLayout) {
        fragment.loadList(0, false);
    }
}
