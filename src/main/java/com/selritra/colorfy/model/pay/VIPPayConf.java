/*
 * One VIP purchase option; it is Serializable through Payment.
 */
package com.selritra.colorfy.model.pay;

public class VIPPayConf implements Payment {

    public int    level;
    public int    duration;
    public int    payMoney;
    public String type;
    public String showText;

}
