/*
 * Order values payTime and looper, both stored as longs.
 */
package com.selritra.colorfy.model.pay;

public class Order {

    public long payTime;
    public long looper;

}
