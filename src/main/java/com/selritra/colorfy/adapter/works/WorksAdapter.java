/*
 * Binds saved Creation rows to the item_works layout, showing a preview image from the creation's
 * URI and a progress view fed its count and progress, and making the row clickable.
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

public final class WorksAdapter extends ListAdapter<Creation>
{
    public WorksAdapter()
    {
        super();
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.item_works;
    }

    @Override
    public void bind(@NonNull ViewHolder holder, @NonNull Creation creation)
    {
        ImageLoader.with(holder.getContext()).loadUri(creation.previewUri).into(holder.getImageView(R.id.image));
        final boolean nonLocalType = creation.type == 2;
        // For type 2 the view becomes INVISIBLE rather than GONE, so its space is kept and row
        // height does not change between types.
        holder.findView(R.id.progress).setVisibility(nonLocalType ? View.INVISIBLE : View.VISIBLE);
        //进度
        ((CreationProgressView)holder.findView(R.id.progress)).setMaxProgress(creation.count, creation.progress);

        // Passes 1 where Works2Adapter passes 0, so both lists share one listener class.
        holder.itemView.setOnClickListener(new CreationClickListener(creation, 1));
    }
}
