/* Stand-in for the QQ SDK (not served): login, sharing and user info answer cancelled. */
package com.tencent.connect.auth;

public class QQToken {
    public final String appId;
    public String openId;
    public String accessToken;

    public QQToken(String appId) {
        this.appId = appId;
    }
}
