/*
 * Alipay order: the order id plus the data string used for payment.
 */
package com.selritra.colorfy.model.pay;

public class AlipayOrder {

    public String orderId;
    public String data;

}
