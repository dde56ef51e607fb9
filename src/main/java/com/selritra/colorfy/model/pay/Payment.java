package com.selritra.colorfy.model.pay;

import java.io.Serializable;

/**
 * <p>
 * 支付的对象基类
 */
public interface Payment extends Serializable {

}
