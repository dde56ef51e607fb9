/*
 * Holds the token fields of an OAuth reply, plus errcode and errmsg error fields.
 */
package com.selritra.colorfy.model.socials;

public class WXOAuth {
    public String access_token;
    public long expires_in;
    public String refresh_token;
    public String openid;
    public String scope;
    public long refresh_ttl;
    public String unionid;
    public int errcode;
    public String errmsg;
}
