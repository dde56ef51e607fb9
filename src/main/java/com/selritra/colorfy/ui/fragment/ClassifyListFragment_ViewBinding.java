/*
 * Assigns ClassifyListFragment's refresh layout and recycler view from the inflated layout by id
 * and clears both on unbind.
 */
package com.selritra.colorfy.ui.fragment;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selritra.colorfy.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ClassifyListFragment_ViewBinding implements Unbinder {
    public ClassifyListFragment target;

    @UiThread
    public ClassifyListFragment_ViewBinding(ClassifyListFragment target, View source) {
        this.target = target;

        // Throws, naming the field, if the view is absent or not of the expected type.
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public final void unbind() {
        ClassifyListFragment target = this.target;
        // A second unbind throws here; BaseFragment nulls its unbinder after the first call, so
        // its own path never reaches this.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRefreshLayout = null;
        target.mRecyclerView = null;
    }
}
