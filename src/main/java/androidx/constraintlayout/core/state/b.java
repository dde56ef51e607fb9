package androidx.constraintlayout.core.state;

import android.content.Context;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshFooterCreator;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator;

/**
 * Mode selects the branch: 14 creates the pull-to-refresh header and 15 the load-more footer that
 * every SmartRefreshLayout of the app uses.
 */
public final class b implements DefaultRefreshHeaderCreator, DefaultRefreshFooterCreator {
    public final int mode;

    public b(int mode) {
        this.mode = mode;
    }

    @NonNull
    @Override
    public RefreshHeader createRefreshHeader(@NonNull Context context, @NonNull RefreshLayout layout) {
        return new ClassicsHeader(context);
    }

    @NonNull
    @Override
    public RefreshFooter createRefreshFooter(@NonNull Context context, @NonNull RefreshLayout layout) {
        return new ClassicsFooter(context);
    }
}
