/*
 * Ad display settings, mostly percentages plus a delay in seconds, with defaults that stay in
 * place unless replaced.
 */
package com.selritra.colorfy.model.deploy;

public class AdConfModel {
    /**
     * Shared default instance; its fields are public and mutable, so a change is seen by every
     * holder of this reference.
     */
    public static final AdConfModel DEFAULT = new AdConfModel();

    public int showInsAdDelaySecond = 90;

    public int showSplashAdPercent = 100;
    public int showUnlockRewardPercent = 100;
    public int showGetHintRewardPercent = 100;
    public int showColoringUnlockRewardPercent = 100;
    public int showColoringBannerPercent = 100;


    /**
     * These three interstitial percentages default to zero, unlike the fields above, which default
     * to 100.
     */
    public int showColoringEnterInsPercent;//初始进入涂色页展示插屏
    public int showColoringFinishedInsPercent; //上色结束之后，展示弹框
    public int showColoringExitInsPercent; //返回键退出时展示弹框

}
