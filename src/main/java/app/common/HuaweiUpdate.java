/*
 * A plain holder of one context, fixed at construction.
 */
package app.common;

import android.content.Context;

/**
 * What the Huawei update client is built from.
 */
public final class HuaweiUpdate {
    public final Context context;

    public HuaweiUpdate(Context context) {
        this.context = context;
    }
}
