/*
 * Describes a clickable banner: its image, link, type and an event id for the click.
 */
package com.selritra.colorfy.model.deploy;

public class Banner {

    //type
    public static final String TYPE_MARKET = "market";
    /**
     * TYPE_MARKET and TYPE_APK are the named values for the type field.
     */
    public static final String TYPE_APK    = "apk";

    public String name;
    public String image;
    public String url;
    public String type;
    public String clickEventId;

    public boolean dispatch;

}
