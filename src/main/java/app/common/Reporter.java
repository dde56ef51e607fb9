/*
 * Sends a report command for an item id and a report type on the io scheduler; the boolean result
 * goes to an empty consumer and is dropped.
 */
package app.common;

import androidx.annotation.NonNull;

import com.selritra.colorfy.model.http.Data;

import api.client.ApiClient;
import api.client.ApiRequest;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;
import app.rx.CallbackObserver;
import com.google.gson.reflect.TypeToken;

public final class Reporter {

    // 举报
    public static void report(@NonNull String pid, @NonNull String type) {
        ApiRequest request = ApiClient.createCommandRequest("ColorFill.report");
        request.putParam("id", pid);
        request.putParam("type", type);
        // There is no observeOn, so the observer runs on the io thread.
        request.createSingle(new TypeToken<Data<Boolean>>() {})
                .subscribeOn(Schedulers.io())
                .subscribe(new CallbackObserver<>(Functions.emptyConsumer(), Functions.ON_ERROR_MISSING));
    }

}
