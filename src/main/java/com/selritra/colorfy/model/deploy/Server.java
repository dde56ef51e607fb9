/*
 * Deployment config from the server, with built-in defaults for hosts and counts; splash and ad
 * configs stay null until filled in.
 */
package com.selritra.colorfy.model.deploy;

import java.util.Map;

import ads.PositionConfig;

/**
 * 服务器数据
 */
public class Server {

    public static final Server DEFAULT = new Server();

    /**
     * The prefilled host values are used whenever these fields are not overwritten.
     */
    public String cdnHost = "https://cdn.sketcherapp.com";
    public int androidTrialColorNumber = 5;
    public int     androidShowGuideCount = 1;
    public int     androidShowVipCount   = 1;

    public boolean androidColoringUnlock = false;

    public String host = "https://www.sketcherapp.com";

    public Splash splash;

    /**
     * Ad config comes in two forms: V3 maps a string key to a PositionConfig, and V2 is a single
     * AdConfModel.
     */
    public Map<String, PositionConfig> androidAdConfV3;
    public AdConfModel androidAdConfV2;

}
