/*
 * Drives the launch flow under Robolectric. On a first start SplashActivity shows a consent
 * dialog: button1 leads on to MainActivity, while button2 finishes the splash without starting
 * anything. Storing false under "app_start_first_time" beforehand makes the splash skip that
 * dialog. MainActivity must also follow TabChangedEvent and QuitEvent posted on the default
 * EventBus. ShadowDialog keeps only the latest dialog shown, so a check for a second dialog must
 * reset it first.
 */
package com.selritra.colorfy.ui.activity;

import static com.selritra.colorfy.TestBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import com.selritra.colorfy.R;
import com.selritra.colorfy.ui.dialog.PromotionDialog;
import com.selritra.colorfy.TestBackend;

import app.common.PrefStore;
import event.QuitEvent;
import event.TabChangedEvent;
import org.greenrobot.eventbus.EventBus;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends TestBackend {
    @Test
    public void firstLaunchAsksForConsentAndAgreeingOpensTheMainScreen() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        dialog.findViewById(R.id.button1).performClick();
        // The next activity can start after the click has returned, so the check is polled with
        // await rather than made once.
        assertTrue(await(() -> Shadows.shadowOf(splash).peekNextStartedActivity() != null));
        Intent next = Shadows.shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Building MainActivity from the captured intent checks that the main screen sets up from
        // exactly what the splash sent.
        Robolectric.buildActivity(MainActivity.class, next).setup();
    }

    @Test
    public void aLaterLaunchSkipsTheConsentAndThePopupShowsOnlyItsDayCount() throws Exception {
        // commit writes synchronously, so the flag is stored before the splash reads it during
        // setup.
        PrefStore.getPreferences().edit().putBoolean("app_start_first_time", false).commit();
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(null, ShadowDialog.getLatestDialog());

        assertTrue(popupShownOnMainScreen());
        // Clearing the latest dialog means a PromotionDialog seen during the second launch could
        // only come from that launch, and the assertion requires that none appears.
        ShadowDialog.reset();
        assertFalse(popupShownOnMainScreen());
    }

    private static boolean popupShownOnMainScreen() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        // Runs up to 30 rounds of 100 ms, about three seconds. Each round drains the main looper
        // first, so a popup posted after background work is still caught.
        for (int i = 0; i < 30; i++) {
            ShadowLooper.idleMainLooper();
            if (ShadowDialog.getLatestDialog() instanceof PromotionDialog) return true;
            Thread.sleep(100);
        }
        return false;
    }

    @Test
    public void mainScreenFollowsTabAndQuitEvents() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        EventBus.getDefault().post(new TabChangedEvent(1));
        // Draining the main looper lets any event delivery posted to the main thread run before
        // the pager position is read.
        ShadowLooper.idleMainLooper();
        assertEquals(1, main.mViewPager.getCurrentItem());
        EventBus.getDefault().post(new QuitEvent());
        ShadowLooper.idleMainLooper();
        assertTrue(main.isFinishing());
    }

    @Test
    public void decliningQuitsWithoutGoingOn() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.button2).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(splash.isFinishing());
        // getNextStartedActivity gives null when no activity was started, so declining must not
        // lead anywhere.
        assertEquals(null, Shadows.shadowOf(splash).getNextStartedActivity());
    }
}
