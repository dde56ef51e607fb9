/*
 * Shows the templates tagged with one topic in a two-column grid under a collapsing banner, and
 * loads them in pages of 20. onCreate wires the views, reads the Topic from the intent and
 * requests the first page. Later pages are requested by load-more, starting from the adapter's
 * current item count. Each response is mapped on the io scheduler, delivered on the main thread
 * and handed to TopicCallback objects that get this activity and the append flag. The activity
 * also listens on EventBus for creation events so it can redraw the matching cell; it registers in
 * onCreate and unregisters in onDestroy.
 */
package com.selritra.colorfy.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.material.appbar.AppBarLayout;
import com.selritra.colorfy.R;
import com.selritra.colorfy.adapter.classify.ClassifyTemplateAdapter;
import com.selritra.colorfy.database.entities.Creation;
import com.selritra.colorfy.model.material.Template;
import com.selritra.colorfy.model.topic.Topic;
import com.selritra.colorfy.ui.widget.appbar.AppBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import api.client.ApiClient;
import api.client.ApiRequest;

import decoration.GridSpacing;

import event.CreationEvent;


import app.listeners.AppBarOffsetListener;
import app.listeners.ResponseMapper;
import app.listeners.TopicCallback;

import app.rx.CallbackObserver;

import org.greenrobot.eventbus.ThreadMode;

import app.scheduler.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import com.bumptech.glide.Glide;

public class TopicActivity extends BaseActivity {
    /**
     * Used as the alpha byte of the app bar backdrop; onCreate reads its initial value 0, so the
     * backdrop starts fully transparent.
     */
    public int backdropAlpha;
    public int accentColor;

    @BindView(R.id.app_bar)
    public AppBar mAppBar;
    @BindView(R.id.banner)
    public ImageView mBanner;
    @BindView(R.id.app_bar_layout)
    public AppBarLayout mAppBarLayout;
    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recycler_view)
    public RecyclerView mRecyclerView;

    public ClassifyTemplateAdapter adapter;
    public Topic topic;

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic);

        EventBus.getDefault().register(this);

        // Masking keeps only the RGB bytes so an alpha can be OR-ed in later, e.g. 0xFF3366CC
        // becomes 0x003366CC.
        accentColor = ContextCompat.getColor(this, R.color.colorAccent) & 0x00FFFFFF;
        mAppBar.setOnLeftClickListener(c -> onBackPressed());
        mAppBar.setTitleTextColorResource(R.color.white);
        // With backdropAlpha 0 this gives (0 << 24) | RGB, i.e. the accent colour at zero alpha.
        mAppBar.setBackdropColor(accentColor | (backdropAlpha << 24));
        final int height = getResources().getDimensionPixelSize(R.dimen.normal_250dp);
        mAppBarLayout.addOnOffsetChangedListener(new AppBarOffsetListener(this, height, 0));
        // Pull-to-refresh is off; new data only arrives through load-more pages.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setEnableAutoLoadMore(true);
        // The offset is the number of items already shown: after a first page of 20, the next
        // request asks from offset 20. adapter is assigned further down, before any load-more can
        // fire.
        mRefreshLayout.setOnLoadMoreListener(r -> loadTemplates(adapter.getItemCount(), true));
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        GridSpacing spacing = GridSpacing.create();
        spacing.setSpacingRes(R.dimen.normal_15dp);
        mRecyclerView.addItemDecoration(new GridSpacing.Decoration(spacing));
        mRecyclerView.setAdapter(adapter = new ClassifyTemplateAdapter());

        // Without a topic the banner and title stay unset, and the request is sent with an empty
        // tagName.
        topic = getIntent().getParcelableExtra("extra.topic");
        if (topic != null) {
            Glide.with(this)
                    .load(ApiClient.buildImageUrl(topic.banner))
                    .into(mBanner);
            mAppBar.setTitle(topic.name);
        }

        loadTemplates(0, false);
    }

    @SuppressLint("CheckResult")
    public final void loadTemplates(int offset, boolean append) {
        ApiRequest request = ApiClient.createCommandRequest("ColorFill.getListByTag");
        request.putParam("tagName", topic != null ? topic.name : "");
        request.putLongParam("offset", offset);
        request.putLongParam("limit", 20L);
        // TemplateListToken tells the parser the reply's shape. The observer gets two
        // TopicCallback instances that differ only in their last argument, and bindToLifecycle
        // ties the request to this activity's lifecycle.
        request.createSingle(new TemplateListToken())
                .subscribeOn(Schedulers.io()) // 在子线程准备各种数据
                .map(new ResponseMapper(6))
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new CallbackObserver<>(new TopicCallback(this, append, 0), new TopicCallback(this, append, 1)));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCreationEvent(@NonNull CreationEvent event) {
        final Creation creation = event.creation;
        // Only creations of type 0 are matched against templates; other types are ignored.
        if (creation.type != 0) {
            return;
        }
        if (adapter == null) {
            return;
        }
        // The probe carries only the id; indexOf finds an entry only if Template.equals treats
        // that id as a match.
        final Template template = new Template();
        template.id = creation.creationId;
        final int position = adapter.items.indexOf(template);
        // indexOf returns -1 when nothing matches, and isPositionValid filters that out before
        // notifying.
        if (adapter.isPositionValid(position)) {
            adapter.notifyItemChanged(position);
        }
    }

    @Override
    public final void onDestroy() {
        // Unregisters before super.onDestroy so no MAIN-thread event is delivered to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
