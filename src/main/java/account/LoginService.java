/*
 * Builds a User.login command from the five third-party profile values and returns a stream of the
 * account in the reply. subscribeOn puts the subscription on the IO scheduler.
 */
package account;

import com.google.gson.reflect.TypeToken;
import com.selritra.colorfy.model.account.Account;
import com.selritra.colorfy.model.http.Data;

import api.client.ApiClient;
import api.client.ApiRequest;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

/**
 * Signs in to the backend with a third-party account and returns the backend's account.
 */
public final class LoginService {
    public static Observable<Account> login(String thirdType, String openId, String nickName, String sex, String headImage) {
        ApiRequest request = ApiClient.createCommandRequest("User.login");
        request.putParam("thirdType", thirdType);
        request.putParam("openId", openId);
        request.putParam("nickName", nickName);
        request.putParam("sex", sex);
        request.putParam("headImage", headImage);
        // The anonymous TypeToken subclass keeps Data<Account> as a full generic type at run time.
        Observable<Data<Account>> reply = request.createSingle(new TypeToken<Data<Account>>() {});
        return reply.subscribeOn(Schedulers.io()).map(data -> data.res);
    }
}
