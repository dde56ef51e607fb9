/*
 * Rx consumer for the home screen load, selected by type: 0 shows the loading view and 1 fills the
 * screen from a HomePager2. Any other value treats the object as a Throwable, shows the empty view
 * and reports the error.
 */
package app.ui.callback;

import android.view.View;

import image.ImageLoader;

import com.selritra.colorfy.model.material.HomePager2;
import com.selritra.colorfy.model.material.Template;
import com.selritra.colorfy.ui.fragment.HomeFragment;

import api.client.ApiClient;
import app.common.SnackbarUtil;
import io.reactivex.functions.Consumer;
import app.listeners.OpenClickListener;

public final class HomeConsumer implements Consumer {
    public final int type;
    public final HomeFragment fragment;

    public HomeConsumer(HomeFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object o) {
        switch (this.type) {
            case 0:
                fragment.mLoading.show();
                return;
            case 1:
                HomePager2 pager = (HomePager2) o;

                Template newest = pager.newest;
                // The newest-template banner is loaded and made clickable only when the response
                // has one; otherwise the view keeps its earlier image and click listener.
                if (newest != null) {
                    ImageLoader.with(fragment.mTodayNewest).load(ApiClient.buildImageUrl(newest.colorImgSign)).into(fragment.mTodayNewest);
                    fragment.mTodayNewest.setOnClickListener(new OpenClickListener(3, fragment, newest));
                }

                // Hiding the empty view undoes one shown by an earlier failed load before the tag
                // and category adapters are refilled.
                fragment.mEmptyView.setVisibility(View.GONE);
                fragment.topicAdapter.setItems(pager.tags);
                fragment.classifyPagerAdapter.setData(pager.category);
                return;
            default:
                Throwable throwable = (Throwable) o;

                fragment.mEmptyView.setVisibility(View.VISIBLE);
                SnackbarUtil.showError(fragment.getContext(), throwable);
        }
    }
}
