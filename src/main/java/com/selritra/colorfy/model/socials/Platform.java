/*
 * Lists the share targets, each with a type key, an icon and a label resource, and picks which
 * targets appear by default based on the install channel.
 */
package com.selritra.colorfy.model.socials;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.google.common.collect.Lists;
import com.selritra.colorfy.R;

import java.util.ArrayList;

import device.DeviceInfo;

public enum Platform {
    WECHAT("vx", R.mipmap.share_wechat, R.string.share_wechat),
    WECHAT_CIRCLE("vxQuan", R.mipmap.share_wechat_circle, R.string.share_wechat_circle),
    QQ("qq", R.mipmap.share_qq, R.string.share_qq),
    QZONE("qzone", R.mipmap.share_qzone, R.string.share_qzone),
    /**
     * MARKET and SYSTEM carry 0 for both icon and name, so neither has a drawable or label of its
     * own.
     */
    MARKET("comment", 0, 0),
    SYSTEM("system", 0, 0);

    public final String type;
    public final int icon;
    public final int name;

    Platform(String type, @DrawableRes int icon, @StringRes int name) {
        this.type = type;
        this.icon = icon;
        this.name = name;
    }

    /**
     * Returns a raw, mutable list: only QZONE for the one channel it checks, otherwise
     * WECHAT_CIRCLE followed by QZONE.
     */
    public static ArrayList getDefaultPlatforms() {
        String channel = DeviceInfo.getChannel();
        if ("meizu".equals(channel)) {
            return Lists.newArrayList(QZONE);
        }
        return Lists.newArrayList(WECHAT_CIRCLE, QZONE);
    }
}
