/*
 * Generic response envelope holding error fields, a result of type T and extra data of type E.
 */
package com.selritra.colorfy.model.http;

public class Resp<T, E> {

    /**
     * 错误码
     */
    public String err;

    /**
     * 错误类型
     */
    public String errType;

    /**
     * 错误消息体
     */
    public String errMsg;
    //用户提示信息
    public String errUserMsg;

    public T res;
    public E ext;

    /**
     * Only the error fields are printed; res and ext are left out.
     */
    @Override
    public final String toString() {
        return "Resp{" +
                "err='" + err + '\'' +
                ", errType='" + errType + '\'' +
                ", errMsg='" + errMsg + '\'' +
                ", errUserMsg='" + errUserMsg + '\'' +
                '}';
    }

}
