/*
 * Dialog show listener that writes count + 1 under key in the promotions preferences. The stored
 * value comes from the count given to the constructor and is not read back from the preferences.
 */
package app.common;

import android.content.DialogInterface;

/**
 * {@link Dialog} 弹出计数器
 * <P>
 * 在对话框弹出时【+1】
 */
public final class ShowCounter implements DialogInterface.OnShowListener {

    public final String key;

    public final int count;

    public ShowCounter(String key, int count) {
        this.key = key;
        this.count = count;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // Locks the PrefStore singleton, the same monitor that PrefStore's synchronized methods
        // use.
        synchronized (PrefStore.Holder.INSTANCE) {
            PrefStore.getPrefs("com.selritra.colorfy.promotions").edit().putInt(key, count + 1).apply();
        }
    }

}
