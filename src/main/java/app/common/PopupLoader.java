package app.common;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;

import com.selritra.colorfy.model.http.Data;
import com.selritra.colorfy.model.promotion.PopupConf;

import animation.PromotionPopupHandler;
import api.client.ApiClient;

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
                .g(a6.a_2.b);
        // Only the data field of the response reaches PromotionPopupHandler.
        new r5.m_2<>(request, (Data<PopupConf> data) -> data.data)
                .e(h5.a_2.a())
                .d(new o5.f_2<>(new PromotionPopupHandler(context), m5.a_2.d));
    }

}
