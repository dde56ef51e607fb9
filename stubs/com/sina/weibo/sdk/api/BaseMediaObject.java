/* Stand-in for the Weibo SDK (not served): a share answers cancelled. */
package com.sina.weibo.sdk.api;

public class BaseMediaObject {
    public String title;
    public String actionUrl;
}
