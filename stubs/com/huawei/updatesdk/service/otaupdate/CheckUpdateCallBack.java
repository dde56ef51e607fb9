/* Stand-in for Huawei HMS (not served): sign-in answers cancelled and the update check finds nothing. */
package com.huawei.updatesdk.service.otaupdate;

public interface CheckUpdateCallBack {
}
