/*
 * Splash screen content: an image, a title, a link and a display duration.
 */
package com.selritra.colorfy.model.deploy;

public class Splash {

    public String image;
    public String title;
    public String url;
    public int    duration;

}
