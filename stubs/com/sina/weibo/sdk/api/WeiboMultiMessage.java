/* Stand-in for the Weibo SDK (not served): a share answers cancelled. */
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
    public BaseMediaObject mediaObject;
}
