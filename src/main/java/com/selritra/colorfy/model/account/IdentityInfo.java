/*
 * Age details for an identity, with a flag for whether children are allowed and a toString for
 * printing.
 */
package com.selritra.colorfy.model.account;

public class IdentityInfo {

    public int     age;
    public boolean isAllowChildren;

    @Override
    public final String toString() {
        return "IdentityInfo{" +
                "age=" + age +
                ", isAllowChildren=" + isAllowChildren +
                '}';
    }

}
