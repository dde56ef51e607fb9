/* Stand-in for Huawei HMS (not served): sign-in answers cancelled and the update check finds nothing. */
package com.huawei.hms.support.account.request;

public class AccountAuthParamsHelper {
    private boolean uid;

    public AccountAuthParamsHelper(AccountAuthParams params) {
        uid = params.uid;
    }

    public AccountAuthParamsHelper setUid() {
        uid = true;
        return this;
    }

    public AccountAuthParams createParams() {
        return new AccountAuthParams(uid);
    }
}
