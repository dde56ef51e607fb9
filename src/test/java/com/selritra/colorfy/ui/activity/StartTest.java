package com.selritra.colorfy.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import com.selritra.colorfy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    static {
        System.setProperty("colorfy.server", "http://127.0.0.1:9");
    }

    @Test
    public void firstLaunchAsksForConsentAndAgreeingOpensTheMainScreen() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        dialog.findViewById(R.id.button1).performClick();
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper();
            Intent next = Shadows.shadowOf(splash).peekNextStartedActivity();
            if (next != null) break;
            Thread.sleep(100);
        }
        Intent next = Shadows.shadowOf(splash).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        Robolectric.buildActivity(MainActivity.class, next).setup();
    }

    @Test
    public void decliningQuitsWithoutGoingOn() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.button2).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(splash.isFinishing());
        assertEquals(null, Shadows.shadowOf(splash).getNextStartedActivity());
    }
}
