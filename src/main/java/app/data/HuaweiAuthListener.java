/*
 * A sign-in result arrives as an account, a cancellation or an exception.
 */
package app.data;

import com.huawei.hms.support.account.result.AuthAccount;

/**
 * Hears how a Huawei sign-in ended.
 */
public interface HuaweiAuthListener {
    void onSuccess(AuthAccount account);

    void onCancel();

    void onError(Exception e);
}
