/* Stand-in for Huawei HMS (not served): sign-in answers cancelled and the update check finds nothing. */
package com.huawei.hms.support.account.request;

public class AccountAuthParams {
    public static final AccountAuthParams DEFAULT_AUTH_REQUEST_PARAM = new AccountAuthParams(false);

    public final boolean uid;

    public AccountAuthParams(boolean uid) {
        this.uid = uid;
    }
}
