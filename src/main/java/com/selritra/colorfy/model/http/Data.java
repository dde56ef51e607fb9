/*
 * Response type whose extra payload is fixed to DataExt, leaving only the result type open.
 */
package com.selritra.colorfy.model.http;

public class Data<T> extends Resp<T, DataExt> {

}
