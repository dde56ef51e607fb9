package com.selritra.colorfy.ui.activity;

import static com.selritra.colorfy.TestBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.graphics.RectF;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.MotionEvent;

import com.selritra.colorfy.TestBackend;
import com.selritra.colorfy.database.AppDatabase;
import com.selritra.colorfy.database.entities.Creation;
import com.selritra.colorfy.model.material.Template;
import com.selritra.colorfy.ui.dialog.HintPlusDialog;
import com.selritra.colorfy.ui.widget.graphic.GraphicView;

import app.common.PrefStore;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PaintTest extends TestBackend {
    static Creation creation(String id, String sign, String unlockType) {
        Template template = new Template();
        template.id = id;
        template.name = id;
        template.category = "Animals";
        template.imgSign = sign;
        template.previewImg = sign;
        template.unlockType = unlockType;
        return Creation.fromTemplate(template);
    }

    /** A finger down and up at a point of the template, in percent of its width and height. */
    static void tap(GraphicView view, float x, float y) {
        RectF bounds = new RectF();
        view.getContentBounds(bounds);
        float viewX = (bounds.left + bounds.width() * x / 100) * view.getScale() + view.getTranslateX();
        float viewY = (bounds.top + bounds.height() * y / 100) * view.getScale() + view.getTranslateY();
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, viewX, viewY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, viewX, viewY, 0));
    }

    private static String progress(PaintActivity paint) {
        return ReflectionHelpers.getField(paint.progressView, "mProgressTip");
    }

    @Test
    public void fillingEveryRegionShowsProgressSavesReportsAndOpensPublish() throws Exception {
        Intent intent = new Intent().putExtra("extra_creation", creation("t1", "cat", "free"));
        ActivityController<PaintActivity> controller = Robolectric.buildActivity(PaintActivity.class, intent).setup();
        PaintActivity paint = controller.get();
        GraphicView graphic = paint.mGraphicRender;
        assertTrue(await(() -> graphic.getColourAdapter().getItemCount() == 2));
        tap(graphic, 30, 30);
        assertTrue(await(() -> graphic.getSuppScale() == 2f));
        tap(graphic, 30, 30);
        assertTrue(await(() -> "25%".equals(progress(paint))));
        controller.pause();
        assertTrue(await(() -> AppDatabase.InstanceHolder.INSTANCE.getCreationDao().get("t1") != null));
        Creation saved = AppDatabase.InstanceHolder.INSTANCE.getCreationDao().get("t1");
        assertEquals(4, saved.count);
        assertEquals(1, saved.progress);
        controller.resume();

        tap(graphic, 70, 70);
        assertTrue(await(() -> graphic.getColourAdapter().getItemCount() == 1));
        Vibrator vibrator = (Vibrator) paint.getSystemService(Context.VIBRATOR_SERVICE);
        assertEquals(50, Shadows.shadowOf(vibrator).getMilliseconds());
        PrintStream out = System.out;
        ByteArrayOutputStream backendLog = new ByteArrayOutputStream();
        System.setOut(new PrintStream(backendLog, true));
        try {
            tap(graphic, 70, 30);
            tap(graphic, 30, 70);
            assertTrue(await(() -> Shadows.shadowOf(paint).peekNextStartedActivity() != null));
            assertTrue(await(() -> backendLog.toString().lines().anyMatch(line ->
                    line.contains("cmd=ColorFill.report") && line.contains("id=t1") && line.contains("type=done"))));
        } finally {
            System.setOut(out);
        }
        Intent publish = Shadows.shadowOf(paint).getNextStartedActivity();
        assertEquals(PublishActivity.class.getName(), publish.getComponent().getClassName());
        assertEquals(4, ((Creation) publish.getParcelableExtra("extra.creation")).progress);
        assertTrue(paint.isFinishing());
    }

    @Test
    public void aHintSpendsOneOfTheStoredCountAndWithNoneLeftMoreAreOffered() throws Exception {
        PrefStore.getPreferences().edit().putInt("hint_count", 1).commit();
        Intent intent = new Intent().putExtra("extra_creation", creation("t2", "dog", "free"));
        PaintActivity paint = Robolectric.buildActivity(PaintActivity.class, intent).setup().get();
        assertTrue(await(() -> paint.mGraphicRender.getColourAdapter().getItemCount() == 2 && paint.mGraphicHint.isHintAvailable()));
        paint.mGraphicHint.performClick();
        assertEquals(0, PrefStore.getPreferences().getInt("hint_count", 3));
        assertTrue(await(() -> paint.mGraphicRender.getSuppScale() > 1f));
        paint.mGraphicHint.performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof HintPlusDialog);
    }
}
