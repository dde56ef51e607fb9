/*
 * Store-review settings (a censor flag, the published version and an ad setting), with a shared
 * DEFAULT and a toString for logging.
 */
package com.selritra.colorfy.model.deploy;

public class Review {

    public static final Review DEFAULT = new Review();

    public boolean androidCensor;
    public String  androidPublishVer;
    /**
     * Held as a string, not a boolean.
     */
    public String  showAd;

    @Override
    public final String toString() {
        return "Review{" +
                "androidCensor=" + androidCensor +
                ", androidPublishVer='" + androidPublishVer + '\'' +
                ", showAd='" + showAd + '\'' +
                '}';
    }

}
