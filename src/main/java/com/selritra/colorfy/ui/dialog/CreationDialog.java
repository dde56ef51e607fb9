/*
 * Builds a transparent dialog for one saved Creation: it loads the preview image, wires the close
 * and remove buttons, and sets up one or two action buttons from the creation's type and progress.
 * Every listener gets this dialog plus an integer action code, and the remove and action listeners
 * also get the creation.
 */
package com.selritra.colorfy.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.selritra.colorfy.R;
import com.selritra.colorfy.adapter.ViewHolder;
import com.selritra.colorfy.database.entities.Creation;

import app.dialog.callback.CreationActionListener;
import app.dialog.callback.DialogActionListener;
import image.ImageLoader;

public final class CreationDialog extends BaseDialog {
    public static final int DEFAULT_ACTION = 0x0000;
    public final Context context;
    public final View anchorView;

    public CreationDialog(@NonNull View anchorView, @NonNull Creation creation) {
        super(anchorView.getContext(), R.style.Dialog_Transparent);
        this.context = anchorView.getContext();
        this.anchorView = anchorView;

        // The content view must be set before any findView call, or the lookups below throw.
        this.setContentView(R.layout.dialog_creation);

        // The ViewHolder wraps the dialog's content frame so later lookups and click wiring go
        // through it.
        View content = this.findView(android.R.id.content);
        ViewHolder viewHolder = new ViewHolder(content);
        viewHolder.setOnClickListener(R.id.close, new DialogActionListener(this, DEFAULT_ACTION));
        viewHolder.setOnClickListener(R.id.remove, new CreationActionListener(this, creation, CreationDialog.DEFAULT_ACTION));
        ImageLoader.with(viewHolder.getContext()).loadUri(creation.previewUri).into(this.<ImageView>findView(R.id.image));

        // Type 2 shows two buttons: button1 says continue drawing and uses DialogActionListener
        // code 1, and button2 is made visible as share and uses CreationActionListener code 1.
        if (creation.type == 2) {
            ((TextView) viewHolder.findView(R.id.button1)).setText(R.string.continue_drawing);
            viewHolder.setOnClickListener(R.id.button1, new DialogActionListener(this, 1));
            viewHolder.findView(R.id.button2).setVisibility(View.VISIBLE);
            ((TextView) viewHolder.findView(R.id.button2)).setText(R.string.share);
            viewHolder.setOnClickListener(R.id.button2, new CreationActionListener(this, creation, 1));
        } else {
            // Done means progress equals a non-zero count. For example, count 40 and progress 40
            // give View with code 3, while count 0 and progress 0 count as unfinished and give
            // Continue coloring with code 2.
            if (creation.count != 0 && creation.count == creation.progress) {
                ((TextView) viewHolder.findView(R.id.button1)).setText(R.string.view);
                viewHolder.setOnClickListener(R.id.button1, new CreationActionListener(this, creation, 3));
            } else {
                ((TextView) viewHolder.findView(R.id.button1)).setText(R.string.continue_coloring);
                viewHolder.setOnClickListener(R.id.button1, new CreationActionListener(this, creation, 2));
            }
            // Only type 2 uses the second button, so every other type hides it.
            viewHolder.findView(R.id.button2).setVisibility(View.GONE);
        }
    }
}
