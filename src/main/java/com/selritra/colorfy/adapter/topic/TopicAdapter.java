/*
 * Binds each Topic to an item_topic row, showing an image loaded from a URL built from the topic's
 * image sign and the topic's name, and makes the whole row clickable.
 */
package com.selritra.colorfy.adapter.topic;

import android.widget.TextView;

import androidx.annotation.NonNull;

import app.listeners.NavigationClickListener;
import com.selritra.colorfy.R;
import com.selritra.colorfy.adapter.ListAdapter;
import com.selritra.colorfy.adapter.ViewHolder;
import com.selritra.colorfy.model.topic.Topic;

import api.client.ApiClient;
import image.ImageLoader;

public class TopicAdapter extends ListAdapter<Topic>
{
    public TopicAdapter()
    {
        super();
    }

    @Override
    public final void bind(@NonNull ViewHolder holder, @NonNull Topic topic)
    {
        //加载图片
        ImageLoader.with(holder.itemView).load(ApiClient.buildImageUrl(topic.imgSign)).into(holder.getImageView(R.id.image));
        //名称
        String name = topic.name;
        ((TextView)holder.findView(R.id.name)).setText(name);
        // setOnClickListener replaces any earlier listener, so a recycled row never keeps the
        // previous topic as its click target.
        holder.itemView.setOnClickListener(new NavigationClickListener(topic, 1));
    }

    @Override
    public final int getLayoutId()
    {
        return R.layout.item_topic;
    }
}
