/*
 * WeChat payment parameters. Because package is a Java keyword, the JSON key package is mapped to
 * _package through SerializedName.
 */
package com.selritra.colorfy.model.pay;

import com.google.gson.annotations.SerializedName;

public class WeChatOrder {

    public String appid;
    public String partnerid;
    public String prepayid;
    public String noncestr;
    public String timestamp;
    public String sign;
    public String mweb_url;
    public String orderId;
    @SerializedName("package")
    public String _package;

    public String extData;

}
