/*
 * String codes for how content can be unlocked: free, a market comment, VIP, sharing to social
 * apps, or watching an ad.
 */
package com.selritra.colorfy.model.material;

/**
 * 可解锁的对象
 */
public interface Unlockable {

    String UNLOCK_FREE         = "free";
    String UNLOCK_MARKET       = "comment";
    String UNLOCK_VIP          = "vip";
    String UNLOCK_WECHAT       = "vx";
    String UNLOCK_WECHAT_CIRCLE= "vxQuan";

    String UNLOCK_QQ           = "qq";
    String UNLOCK_WEIBO        = "sina";
    String UNLOCK_QZONE        = "qzone";

    String UNLOCK_WATCH_AD     = "watchAd";

}
