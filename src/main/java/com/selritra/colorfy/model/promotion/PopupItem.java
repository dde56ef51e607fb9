/*
 * One element placed on a popup, with text, text styling, colors, a size and a position rectangle.
 */
package com.selritra.colorfy.model.promotion;

import android.graphics.Rect;

public class PopupItem {

    public String      align;
    public String      layoutAlign;
    public String      textColor;
    public String      textStyle;
    public String      text;
    public String      url;
    public String      backgroundColor;
    public int         textSize;
    /**
     * Width and height start at -2 rather than zero when no value is supplied.
     */
    public int         width  = -2;
    public int         height = -2;
    public Rect        position;
    public int         backgroundRadius;

}
