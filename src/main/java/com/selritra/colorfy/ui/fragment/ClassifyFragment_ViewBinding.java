/*
 * Assigns ClassifyFragment's three bound view fields from the inflated layout by id and sets them
 * back to null on unbind. ButterKnife.bind in BaseFragment finds this class by its name.
 */
package com.selritra.colorfy.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.selritra.colorfy.R;

public final class ClassifyFragment_ViewBinding implements Unbinder {
    public ClassifyFragment target;

    @UiThread
    public ClassifyFragment_ViewBinding(ClassifyFragment target, View source) {
        this.target = target;

        // Throws an exception naming the field if the id is missing or the view is of another
        // type.
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
        target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", TextView.class);
    }

    @Override
    public final void unbind() {
        ClassifyFragment target = this.target;
        // Unbinding is allowed once; the target is nulled before the fields, so a second call
        // fails this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTabLayout = null;
        target.mViewPager = null;
        target.mEmptyView = null;
    }
}
