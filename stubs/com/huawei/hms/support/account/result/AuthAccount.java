/* Stand-in for Huawei HMS (not served): sign-in answers cancelled and the update check finds nothing. */
package com.huawei.hms.support.account.result;

public class AuthAccount {
    private String openId;
    private String displayName;
    private int gender;
    private String avatarUriString;

    public String getOpenId() {
        return openId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public int getGender() {
        return gender;
    }

    public String getAvatarUriString() {
        return avatarUriString;
    }
}
