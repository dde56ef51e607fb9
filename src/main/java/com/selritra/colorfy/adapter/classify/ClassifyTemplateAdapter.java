/*
 * Converts each template to its Creation at bind time to draw the row, and converts it again at
 * tap time to decide what opens.
 */
package com.selritra.colorfy.adapter.classify;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;

import com.selritra.colorfy.R;
import com.selritra.colorfy.adapter.ListAdapter;
import com.selritra.colorfy.adapter.ViewHolder;
import com.selritra.colorfy.database.entities.Creation;
import com.selritra.colorfy.model.material.Template;
import com.selritra.colorfy.ui.activity.PaintActivity;
import com.selritra.colorfy.ui.dialog.UnlockDialog;
import com.selritra.colorfy.ui.widget.progress.CreationProgressView;

import app.listeners.DialogCallback;
import image.ImageLoader;

/**
 * A grid of templates: the preview, a lock on locked ones and the progress of the local work. A
 * tap opens the template, or its unlock dialog when it is locked.
 */
public final class ClassifyTemplateAdapter extends ListAdapter<Template> {
    @Override
    public int getLayoutId() {
        return R.layout.item_classify_template;
    }

    @Override
    public void bind(@NonNull ViewHolder holder, @NonNull Template template) {
        Creation creation = Creation.fromTemplate(template);
        ImageLoader.with(holder.itemView).loadUri(creation.previewUri).into(holder.getImageView(R.id.image));
        // Resource 0 clears the image, so a recycled row that showed a lock loses it once its
        // template is available.
        holder.getImageView(R.id.unlock).setImageResource(creation.isAvailable() ? 0 : R.mipmap.ic_coloring_lock);
        CreationProgressView progress = holder.findView(R.id.progress);
        // INVISIBLE rather than GONE keeps the progress view's space, so rows with and without
        // progress line up.
        progress.setVisibility(creation.count > 0 ? View.VISIBLE : View.INVISIBLE);
        progress.setMaxProgress(creation.count, creation.progress);
        holder.itemView.setOnClickListener(v -> {
            // A fresh conversion at tap time uses the template's current state rather than its
            // state at bind, for example if it was unlocked since.
            Creation current = Creation.fromTemplate(template);
            if (current.isAvailable()) {
                // The preview image view goes along with the creation.
                PaintActivity.start(v.getContext(), current, holder.getImageView(R.id.image));
            } else {
                // The holder goes to the callback with mode 2. The context is cast to Activity, so
                // the row must sit in an activity.
                UnlockDialog.show((Activity) v.getContext(), current, new DialogCallback(2, holder, current));
            }
        });
    }
}
