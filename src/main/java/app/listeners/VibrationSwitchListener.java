/*
 * Writes the switch state under the painting_vibrator key on every change while holding the
 * PrefStore instance's lock. apply updates memory at once and saves to disk in the background.
 */
package app.listeners;

import android.widget.CompoundButton;

import app.common.PrefStore;

/**
 * Stores whether colouring vibrates when a colour is done.
 */
public final class VibrationSwitchListener implements CompoundButton.OnCheckedChangeListener {
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        synchronized (PrefStore.Holder.INSTANCE) {
            PrefStore.getPreferences().edit().putBoolean("painting_vibrator", isChecked).apply();
        }
    }
}
