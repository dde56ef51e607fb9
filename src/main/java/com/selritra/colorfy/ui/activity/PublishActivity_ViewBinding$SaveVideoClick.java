/*
 * Debounced click listener for the save_video view that forwards to PublishActivity.onSaveClick.
 * Before forwarding, it casts the clicked view to CompoundProgressButton.
 */
package com.selritra.colorfy.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selritra.colorfy.ui.widget.button.CompoundProgressButton;

public final class PublishActivity_ViewBinding$SaveVideoClick extends DebouncingOnClickListener {
    public final PublishActivity target;

    public PublishActivity_ViewBinding$SaveVideoClick(PublishActivity publishActivity) {
        this.target = publishActivity;
    }

    @Override
    public final void doClick(View view) {
        // Both save listeners call the same handler, which tells video from image by the button
        // id.
        target.onSaveClick(Utils.castParam(view, "doClick", 0, "onSaveClick", 0, CompoundProgressButton.class));
    }
}
