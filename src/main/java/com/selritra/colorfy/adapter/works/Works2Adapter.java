/*
 * Binds saved Creation rows to the item_works2 layout: a preview image loaded from the creation's
 * URI, a progress view fed its count and progress, and a click listener on the whole row.
 */
package com.selritra.colorfy.adapter.works;

import android.view.View;

import androidx.annotation.NonNull;

import image.ImageLoader;
import listeners.CreationClickListener;

import com.selritra.colorfy.R;
import com.selritra.colorfy.adapter.ListAdapter;
import com.selritra.colorfy.adapter.ViewHolder;
import com.selritra.colorfy.database.entities.Creation;
import com.selritra.colorfy.ui.widget.progress.CreationProgressView;

public final class Works2Adapter extends ListAdapter<Creation>
{
    public Works2Adapter()
    {
        super();
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.item_works2;
    }

    @Override
    public void bind(@NonNull ViewHolder holder, @NonNull Creation creation)
    {
        ImageLoader.with(holder.getContext()).loadUri(creation.previewUri).into(holder.getImageView(R.id.image));
        final boolean nonLocalType = creation.type == 2;
        // A type of 2 hides the progress view with INVISIBLE, not GONE, so it keeps its space and
        // rows stay the same size; every other type shows it.
        holder.findView(R.id.progress).setVisibility(nonLocalType ? View.INVISIBLE : View.VISIBLE);
        //进度
        ((CreationProgressView)holder.findView(R.id.progress)).setMaxProgress(creation.count, creation.progress);

        // Passes 0 where WorksAdapter passes 1; only CreationClickListener decides what that value
        // changes.
        holder.itemView.setOnClickListener(new CreationClickListener(creation, 0));
    }
}
