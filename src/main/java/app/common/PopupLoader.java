/*
 * Fetches the promotion popup configuration on the io scheduler, unwraps the response's res field,
 * and hands it on the main thread to a PromotionPopupHandler built for the given context.
 */
package app.common;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;

import com.selritra.colorfy.model.http.Data;
import com.selritra.colorfy.model.promotion.PopupConf;

import animation.PromotionPopupHandler;
import api.client.ApiClient;
import app.scheduler.AndroidSchedulers;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;
import app.rx.CallbackObserver;
import io.reactivex.Observable;
import com.google.gson.reflect.TypeToken;

/**
 * 宣传弹窗控件处理
 */
public final class PopupLoader {

    /**
     * CheckResult is suppressed because the returned subscription is not kept, so nothing here can
     * cancel the request once it has started.
     */
    @SuppressLint("CheckResult")
    public static void load(@NonNull Context context) {
        Observable<Data<PopupConf>> request = ApiClient.createCommandRequest("ColorFill.getPopupConfV3")
                .createObservable(new TypeToken<Data<PopupConf>>() {})
                .subscribeOn(Schedulers.io());
        request.map((Data<PopupConf> data) -> data.res)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CallbackObserver<>(new PromotionPopupHandler(context), Functions.ON_ERROR_MISSING));
    }

}
