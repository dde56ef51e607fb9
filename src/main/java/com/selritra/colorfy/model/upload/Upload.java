/*
 * Holds one sign value; toString prints it as Upload{sign='...'}.
 */
package com.selritra.colorfy.model.upload;

public class Upload {
    public String sign;

    @Override
    public final String toString() {
        return "Upload{" + "sign='" + sign + '\'' + '}';
    }
}
