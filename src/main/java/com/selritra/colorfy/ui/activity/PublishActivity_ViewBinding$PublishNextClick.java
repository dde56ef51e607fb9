/*
 * Debounced click listener that forwards a tap on the publish_next view to
 * PublishActivity.onPublishNext, passing along the clicked view unchanged.
 */
package com.selritra.colorfy.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class PublishActivity_ViewBinding$PublishNextClick extends DebouncingOnClickListener {
    public final PublishActivity target;

    public PublishActivity_ViewBinding$PublishNextClick(PublishActivity publishActivity) {
        this.target = publishActivity;
    }

    @Override
    public final void doClick(View view) {
        // The view goes straight through, with no cast, because onPublishNext accepts any View.
        target.onPublishNext(view);
    }
}
