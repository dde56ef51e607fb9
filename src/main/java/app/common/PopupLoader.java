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

/**
 * 宣传弹窗控件处理
 */
public final class PopupLoader {

    /**
     * The subscription returned here is discarded, so the request cannot be cancelled from this
     * method.
     */
    @SuppressLint("CheckResult")
    public static void load(@NonNull Context context) {
        r5.x_2 request = ApiClient.newRequest("ColorFill.getPopupConfV3")
                .createObservable(new q2.a_2<Data<PopupConf>>() {})
                .g(Schedulers.io());
        // Only the data field of the response reaches PromotionPopupHandler.
        new r5.m_2<>(request, (Data<PopupConf> data) -> data.data)
                .e(AndroidSchedulers.mainThread())
                .d(new CallbackObserver<>(new PromotionPopupHandler(context), Functions.ON_ERROR_MISSING));
    }

}
