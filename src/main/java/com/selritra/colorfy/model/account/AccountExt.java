/*
 * Extra response data that carries the logged-in account in its login field.
 */
package com.selritra.colorfy.model.account;

import com.selritra.colorfy.model.base.BaseExt;

public class AccountExt extends BaseExt {
    public Account login;
}
