/* Stand-in for the Pangle/CSJ ads SDK (not served): the SDK never becomes ready and every ad load fails, so no ad shows and no reward is granted. */
package com.bytedance.sdk.openadsdk;

public final class CSJAdError {
    private final int code;
    private final String msg;

    public CSJAdError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
