/*
 * Holds a user's profile, location fields and unionid, plus errcode and errmsg for reporting an
 * error.
 */
package com.selritra.colorfy.model.socials;

public class WXUser {
    public String openid;
    public String nickname;
    public String sex;
    public String province;
    public String city;
    public String country;
    public String headimgurl;
    public String unionid;
    public int errcode;
    public String errmsg;
}
