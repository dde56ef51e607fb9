/*
 * Fields of a Huawei payment order, with the price held as an int.
 */
package com.selritra.colorfy.model.pay;

public class HuaweiOrder {

    public String orderId;
    public int    price;

    public String productName;
    public String merchantName;
    public String url;
    public String requestId;

    public String body;

}
