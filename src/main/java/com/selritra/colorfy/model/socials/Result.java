/*
 * Carries a single success flag describing an operation's outcome.
 */
package com.selritra.colorfy.model.socials;

public final class Result {
    public boolean isSuccessful;
}
