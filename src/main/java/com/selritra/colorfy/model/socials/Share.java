/*
 * Holds share title, content, image URL and commImage on top of BaseData's fields.
 */
package com.selritra.colorfy.model.socials;

import com.selritra.colorfy.model.base.BaseData;

public class Share extends BaseData {
    public String shareTitle;
    public String shareContent;
    public String shareImgUrl;
    public String commImage;
}
