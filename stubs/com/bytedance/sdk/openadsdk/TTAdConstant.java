/* Stand-in for the Pangle/CSJ ads SDK (not served): the SDK never becomes ready and every ad load fails, so no ad shows and no reward is granted. */
package com.bytedance.sdk.openadsdk;

public final class TTAdConstant {
    public static final int VERTICAL = 1;
}
