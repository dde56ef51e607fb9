/*
 * Packs several small RxJava steps and SmartRefreshLayout's refresh initializer into one class.
 * The mode fixed at construction decides which apply branch runs, while accept ignores it and
 * always prints the stack trace. Because input is untyped, each mode must be wired where its
 * expected type flows: mode 21, for example, only where a Resp whose res is a DataList arrives.
 */
package app.listeners;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshInitializer;
import com.selritra.colorfy.model.http.Resp;

import android.content.res.Resources;

import com.selritra.colorfy.database.entities.Creation;
import com.selritra.colorfy.model.http.DataList;

import java.io.File;
import java.io.IOException;

import api.client.ApiException;
import app.common.ImageCache;
import app.common.IoUtil;
import common.GraphicGesture;
import io.reactivex.functions.Consumer;
import api.client.ApiRequest;
import io.reactivex.Observable;
import io.reactivex.functions.Function;
import text.StringUtils;

/**
 * Mode selects the branch: 14 reports an error that reached no subscriber, 15 gives every
 * SmartRefreshLayout of the app its pull-to-refresh header and load-more footer; 16 and 19 turn a
 * failed call into an ApiException, 18 signs a request over its sorted parameters and 20 turns a
 * reply whose err is set into one; 21
 * takes the names out of a category list and 25 the template out of its reply; 23 loads a work's
 * template and builds its colouring at screen width; 26 puts a picture in the share cache and 28 in
 * the gallery folder; 22, 24, 27 and 29 report an error too.
 */
public final class RxFunction implements DefaultRefreshInitializer, Function, Consumer {
    public final int mode;

    public RxFunction(int mode) {
        this.mode = mode;
    }

    @Override
    public void initialize(@NonNull Context context, @NonNull RefreshLayout layout) {
        // Header and footer are built from the context the layout supplies, one new pair for each
        // layout.
        layout.setRefreshHeader(new ClassicsHeader(context));
        layout.setRefreshFooter(new ClassicsFooter(context));
    }

    @Override
    public Object apply(Object o) throws IOException {
        switch (mode) {
            case 21:
                // Unwraps two layers: first the reply's res, then that list's datas.
                return ((DataList) ((Resp) o).res).datas;
            case 23:
                // fromCallable defers the work, so nothing loads until the returned Observable is
                // subscribed. The width is the system display's pixel width, not the window's.
                return Observable.fromCallable(new GraphicGesture(ImageCache.ImageCacheHolder.instance, (Creation) o,
                        Resources.getSystem().getDisplayMetrics().widthPixels));
            case 25:
                return ((Resp) o).res;
            case 26:
                // Returns whatever IoUtil.copy gives for the file copied into the share cache
                // directory. Modes 26 and 28 differ only in the target directory.
                return IoUtil.copy((File) o, IoUtil.getCacheDir("share"));
            case 28:
                return IoUtil.copy((File) o, IoUtil.directoryFor("artworks"));
            case 18: {
                ApiRequest request = (ApiRequest) o;
                // The digest is taken before sign is added, so it covers every other parameter but
                // not itself. The request is changed in place and returned to the next step.
                request.putParam("sign", StringUtils.digest(request.params.toString()));
                return request;
            }
            case 16:
            case 19: {
                Throwable error = (Throwable) o;
                // An ApiException passes through as it is, so already-mapped errors are not
                // wrapped twice; anything else is wrapped. The error is re-emitted as an error
                // Observable rather than returned as a value.
                return Observable.error(error instanceof ApiException ? error : new ApiException(error));
            }
            // Every mode not listed above lands here, treating the input as a Resp.
            default: {
                Resp resp = (Resp) o;
                // A reply whose err is null or empty passes through untouched. Otherwise the
                // message prefers errUserMsg: with err set, an empty errUserMsg and errMsg
                // "timeout", it throws with "timeout".
                if (!TextUtils.isEmpty(resp.err)) {
                    throw new ApiException(resp, TextUtils.isEmpty(resp.errUserMsg) ? resp.errMsg : resp.errUserMsg);
                }
                return resp;
            }
        }
    }

    @Override
    public void accept(Object error) {
        ((Throwable) error).printStackTrace();
    }
}
