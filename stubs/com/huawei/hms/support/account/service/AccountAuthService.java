/* Stand-in for Huawei HMS (not served): sign-in answers cancelled and the update check finds nothing. */
package com.huawei.hms.support.account.service;

import android.content.Intent;

public interface AccountAuthService {
    Intent getSignInIntent();

    void logout();
}
