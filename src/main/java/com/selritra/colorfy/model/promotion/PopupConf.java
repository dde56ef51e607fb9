/*
 * Promotional popup settings: images, a button, a link and a list of placed items. closeable
 * defaults to true, and the other flags default to false.
 */
package com.selritra.colorfy.model.promotion;

import java.util.List;

public class PopupConf {

    public String          key;
    public int             type;

    public String          bgImgSign;
    public String          imageSign;
    public String          buttonText;
    public String          url;
    public boolean         closeable = true;
    public List<PopupItem> items;
    public boolean         isRender;
    public int             dayCount;

}
