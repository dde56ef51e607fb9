/*
 * Empty base type for the extra payload in Data responses, extended through BaseExt.
 */
package com.selritra.colorfy.model.http;

public class DataExt {

}
