/*
 * Binds TopicActivity's five view fields from an inflated view tree and clears them again on
 * unbind. The constructor looks up each id in source and casts it to the field's type;
 * ButterKnife's findRequiredViewAsType throws if a view is missing or of the wrong type. unbind
 * clears target first, then nulls each field, so the binding can only be undone once.
 */
package com.selritra.colorfy.ui.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.selritra.colorfy.R;
import com.selritra.colorfy.ui.widget.appbar.AppBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class TopicActivity_ViewBinding implements Unbinder {

    /**
     * Set in the constructor and cleared by unbind; null means the bindings were already removed.
     */
    public TopicActivity target;

    @UiThread
    public TopicActivity_ViewBinding(TopicActivity target, View source) {
        this.target = target;
        target.mAppBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'mAppBar'", AppBar.class);
        target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", ImageView.class);
        target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'mAppBarLayout'", AppBarLayout.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    }

    @CallSuper
    @Override
    public final void unbind() {
        TopicActivity target = this.target;
        // A second unbind call fails here, because target was set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAppBar = null;
        target.mBanner = null;
        target.mAppBarLayout = null;
        target.mRefreshLayout = null;
        target.mRecyclerView = null;
    }
}
