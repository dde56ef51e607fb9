/*
 * Debounced click listener for the share_more view that forwards to PublishActivity.onShareClick.
 * Before forwarding, it casts the clicked view to CompoundProgressButton.
 */
package com.selritra.colorfy.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selritra.colorfy.ui.widget.button.CompoundProgressButton;

public final class PublishActivity_ViewBinding$ShareMoreClick extends DebouncingOnClickListener {
    public final PublishActivity target;

    public PublishActivity_ViewBinding$ShareMoreClick(PublishActivity publishActivity) {
        this.target = publishActivity;
    }

    @Override
    public final void doClick(View view) {
        // onShareClick picks the platform from the button's tag, so every share listener forwards
        // the same way.
        target.onShareClick(Utils.castParam(view, "doClick", 0, "onShareClick", 0, CompoundProgressButton.class));
    }
}
