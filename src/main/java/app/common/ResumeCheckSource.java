/*
 * Sends the User.getInfo command synchronously within call and returns the reply typed as
 * Data<Account>; failures propagate as the call's exception.
 */
package app.common;

import com.google.gson.reflect.TypeToken;
import com.selritra.colorfy.model.account.Account;
import com.selritra.colorfy.model.http.Data;

import java.util.concurrent.Callable;

import api.client.ApiClient;

/**
 * Asks the backend for the signed-in account as it is now.
 */
public final class ResumeCheckSource implements Callable<Data<Account>> {
    @Override
    public Data<Account> call() throws Exception {
        return ApiClient.createCommandRequest("User.getInfo").executeAs(new TypeToken<Data<Account>>() {}.getType());
    }
}
