/*
 * Holds a user's profile, openid and access token, with two expiry values.
 */
package com.selritra.colorfy.model.socials;

public class QQUser {
    public String nickname;
    public String gender;
    public String figureurl;
    public String openid;
    public String accessToken;
    public long expiresTime;
    public long expiresIn;
}
