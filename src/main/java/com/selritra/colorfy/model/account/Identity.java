/*
 * Records whether a user is authenticated and from China, with optional age details.
 */
package com.selritra.colorfy.model.account;

import androidx.annotation.Nullable;

public class Identity {

    public boolean isAuthenticated;
    public boolean isFromChina;

    @Nullable
    public IdentityInfo info;

    /**
     * The info field is printed through its own toString, or as null when it is absent.
     */
    @Override
    public final String toString() {
        return "Identity{" +
                "isAuthenticated=" + isAuthenticated +
                ", isFromChina=" + isFromChina +
                ", info=" + info +
                '}';
    }

}
