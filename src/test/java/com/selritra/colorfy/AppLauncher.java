/*
 * Drives the app from its launcher activity through up to five following screens against the local
 * backend, and writes each screen's visible texts and a PNG drawing of it. Each step reads the
 * next started intent from the current activity's shadow, builds that activity with the intent,
 * lets the main looper and background threads settle, then reports it. The server is stopped in
 * finally, so a failing step does not leave it running.
 */
package com.selritra.colorfy;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selritra.colorfy.ui.activity.SplashActivity;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;


/**
 * Starts the app as a user would, against the backend stand-in: the launcher activity, the consent
 * dialog, then each screen reached. Prints every screen's visible texts and writes its picture to
 * target/screens/. Run with: mvn test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        HttpServer server = TestBackend.start();
        try {
            Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
            report(activity);
            // The consent dialog is optional: when none is showing, the loop starts at once.
            // Otherwise button1 is clicked to accept it before any next screen is awaited.
            Dialog consent = ShadowDialog.getLatestDialog();
            if (consent != null && consent.isShowing()) {
                System.out.println("dialog: " + texts(consent.getWindow().getDecorView()));
                consent.findViewById(R.id.button1).performClick();
            }
            // Five is a cap, not a count of screens; the loop stops early when await gives up
            // after ten seconds with no new activity started.
            for (int screen = 0; screen < 5; screen++) {
                ShadowActivity shown = Shadows.shadowOf(activity);
                if (!TestBackend.await(() -> shown.peekNextStartedActivity() != null)) break;
                Intent next = shown.getNextStartedActivity();
                // The unchecked cast relies on the started component being an Activity subclass;
                // Class.forName throws if that class is not on the test classpath.
                activity = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(next.getComponent().getClassName()), next).setup().get();
                // Twenty rounds of idling with 100 ms sleeps, about two seconds, let results
                // posted back from background threads run before the screen is drawn.
                settle(20);
                report(activity);
            }
        } finally {
            server.stop(0);
        }
    }

    /**
     * Alternates running the main looper with a real-time sleep, so work on other threads can post
     * results that the next round then runs. idleMainLooper() without a duration runs only what is
     * already due and does not move the looper clock on.
     */
    private static void settle(int rounds) throws InterruptedException {
        for (int i = 0; i < rounds; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
    }

    private static void report(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println(activity.getClass().getSimpleName() + ": " + texts(root));
        // A view that is not laid out yet reports 0 by 0, and Bitmap.createBitmap rejects a zero
        // size, so each side is clamped to at least one pixel.
        int width = Math.max(1, root.getWidth());
        int height = Math.max(1, root.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative, resolved against the working directory; files are named by the
        // activity's simple class name, so a screen reached twice overwrites its earlier picture.
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, activity.getClass().getSimpleName() + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // A view that is not visible hides its whole subtree, so the walk stops here. Otherwise
        // texts are collected depth-first in child order, and empty text views are skipped.
        if (view.getVisibility() != View.VISIBLE) return out;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) out.addAll(texts(group.getChildAt(i)));
        }
        return out;
    }
}
