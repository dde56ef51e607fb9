/*
 * Vivo payment order fields, including a signature and a notify URL; the amount is kept as a
 * string.
 */
package com.selritra.colorfy.model.pay;

public class VivoOrder {

    public String orderId;
    public String cpOrderNumber;

    public String extuid;
    public String appId;
    public String productName;
    public String productDesc;
    public String vivoSignature;
    public String notifyUrl;

    public String orderAmount;

}
