/*
 * Assigns Creation2ListFragment's recycler view and empty view from the inflated layout by id and
 * clears both on unbind.
 */
package com.selritra.colorfy.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selritra.colorfy.R;

public final class Creation2ListFragment_ViewBinding implements Unbinder {
    public Creation2ListFragment target;

    @UiThread
    public Creation2ListFragment_ViewBinding(Creation2ListFragment target, View source) {
        this.target = target;

        // Throws, naming the field, if the id is missing or the view has another type.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", TextView.class);
    }

    @Override
    public final void unbind() {
        Creation2ListFragment target = this.target;
        // Unbinding may happen once; the target is nulled before the fields, so a repeat call
        // throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mEmptyView = null;
    }
}
