/*
 * WeChat payment settings, with a shared DEFAULT instance whose fields start as null and false.
 */
package com.selritra.colorfy.model.deploy;

public class PayConf {
    public static final PayConf DEFAULT = new PayConf();
    public String  wxMerchantId;//微信商户ID
    public boolean wxPayInApp;//是否在微信app内支付
}
