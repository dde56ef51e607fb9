/* Stand-in for Huawei HMS (not served): sign-in answers cancelled and the update check finds nothing. */
package com.huawei.hms.support.account;

import android.content.Context;
import android.content.Intent;

import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.account.service.AccountAuthService;
import com.huawei.hms.support.account.service.SignInActivity;

import tasks.Task;
import tasks.TaskCompletionSource;

public final class AccountAuthManager {
    public static AccountAuthService getService(Context context, AccountAuthParams params) {
        return new AccountAuthService() {
            @Override
            public Intent getSignInIntent() {
                return new Intent(context, SignInActivity.class);
            }

            @Override
            public void logout() {
            }
        };
    }

    /**
     * The intent is ignored and the task always fails, where HMS would parse the signed-in account
     * from it.
     */
    public static Task<AuthAccount> parseAuthResultFromIntent(Intent data) {
        TaskCompletionSource<AuthAccount> source = new TaskCompletionSource<>();
        source.setException(new IllegalStateException("Huawei sign-in is not available"));
        return source.task;
    }
}
