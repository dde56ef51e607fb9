/* Stand-in for the Weibo SDK (not served): a share answers cancelled. */
package com.sina.weibo.sdk.api;

import android.net.Uri;

public class VideoSourceObject extends BaseMediaObject {
    public Uri videoPath;
}
