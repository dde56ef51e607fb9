/*
 * Drives PaintActivity on small templates from the local backend, tapping regions by percentage
 * position. It checks fill rendering, the progress text, saving on pause, vibration, the
 * completion report and the hand-off to PublishActivity. It also checks the palette on a narrow
 * screen and the spending of hints. GraphicView is drawn into bitmaps, hence native graphics mode.
 * For the cat template the tests tap four regions at the quarter points in two colours; creation
 * and tap are also used by the other tests.
 */
package com.selritra.colorfy.ui.activity;

import static com.selritra.colorfy.TestBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.MotionEvent;

import com.selritra.colorfy.TestBackend;
import com.selritra.colorfy.database.AppDatabase;
import com.selritra.colorfy.database.entities.Creation;
import com.selritra.colorfy.graphic.Colour;
import com.selritra.colorfy.model.material.Template;
import com.selritra.colorfy.ui.dialog.HintPlusDialog;
import com.selritra.colorfy.ui.widget.graphic.GraphicView;

import app.common.PrefStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PaintTest extends TestBackend {
    /**
     * Builds a Template with the id as name, a fixed category and the sign as both image and
     * preview, then converts it with Creation.fromTemplate. AccountTest and PublishTest use it to
     * seed works.
     */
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

    /** Where a point of the template, in percent of its width and height, shows in the view. */
    private static float[] at(GraphicView view, float x, float y) {
        // Maps a template point to view pixels: first a percentage of the content bounds, then the
        // view's scale and translation. For example, bounds 0 to 400 wide and x 30 give 120; at
        // scale 2 with translateX -50 that is 190.
        RectF bounds = new RectF();
        view.getContentBounds(bounds);
        return new float[] {(bounds.left + bounds.width() * x / 100) * view.getScale() + view.getTranslateX(),
                (bounds.top + bounds.height() * y / 100) * view.getScale() + view.getTranslateY()};
    }

    /** A finger down and up at a point of the template, in percent of its width and height. */
    static void tap(GraphicView view, float x, float y) {
        float[] point = at(view, x, y);
        // Both events share the same down time. The up is stamped 50 ms later, with meta state 0,
        // so the pair reads as a short tap.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, point[0], point[1], 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, point[0], point[1], 0));
    }

    private static String progress(PaintActivity paint) {
        // Reads the private mProgressTip field through reflection; callers compare it with a
        // percentage string.
        return ReflectionHelpers.getField(paint.progressView, "mProgressTip");
    }

    @Test
    public void fillingEveryRegionShowsProgressSavesReportsAndOpensPublish() throws Exception {
        Intent intent = new Intent().putExtra("extra_creation", creation("t1", "cat", "free"));
        ActivityController<PaintActivity> controller = Robolectric.buildActivity(PaintActivity.class, intent).setup();
        PaintActivity paint = controller.get();
        GraphicView graphic = paint.mGraphicRender;
        // The palette fills only once the template has loaded, here with two colours.
        assertTrue(await(() -> graphic.getColourAdapter().getItemCount() == 2));
        tap(graphic, 30, 30);
        // The first tap zooms in to a support scale of 2. The same point is tapped again once the
        // zoom has settled, and at() recomputes it for the new scale.
        assertTrue(await(() -> graphic.getSuppScale() == 2f));
        tap(graphic, 30, 30);
        // the filled region's colour spreads from the finger
        ReflectionHelpers.<GraphicView.Ripple>getField(graphic, "mRipple").animator.setCurrentPlayTime(50);
        Bitmap shown = Bitmap.createBitmap(graphic.getWidth(), graphic.getHeight(), Bitmap.Config.ARGB_8888);
        graphic.draw(new Canvas(shown));
        float[] finger = at(graphic, 30, 30);
        assertEquals(0xFFF4A261, shown.getPixel((int) finger[0], (int) finger[1]));
        // One of four regions filled reads 25%.
        assertTrue(await(() -> "25%".equals(progress(paint))));
        // Pausing saves the work; the row appears later, so it is awaited before it is read.
        controller.pause();
        assertTrue(await(() -> AppDatabase.InstanceHolder.INSTANCE.getCreationDao().get("t1") != null));
        Creation saved = AppDatabase.InstanceHolder.INSTANCE.getCreationDao().get("t1");
        assertEquals(4, saved.count);
        assertEquals(1, saved.progress);
        // Resumed, so the later taps reach a running activity.
        controller.resume();

        tap(graphic, 70, 70);
        // Filling 30/30 and 70/70 finishes the first colour and drops it from the palette, leaving
        // one; the vibrator has run for 50 ms by then.
        assertTrue(await(() -> graphic.getColourAdapter().getItemCount() == 1));
        Vibrator vibrator = (Vibrator) paint.getSystemService(Context.VIBRATOR_SERVICE);
        assertEquals(50, Shadows.shadowOf(vibrator).getMilliseconds());
        // The last two taps run inside backendLog so the request line the backend prints can be
        // matched. The finished work both starts PublishActivity and reports done for t1.
        TestBackend.backendLog(log -> {
            tap(graphic, 70, 30);
            tap(graphic, 30, 70);
            assertTrue(await(() -> Shadows.shadowOf(paint).peekNextStartedActivity() != null));
            assertTrue(await(() -> log.toString().lines().anyMatch(line ->
                    line.contains("cmd=ColorFill.report") && line.contains("id=t1") && line.contains("type=done"))));
        });
        Intent publish = Shadows.shadowOf(paint).getNextStartedActivity();
        assertEquals(PublishActivity.class.getName(), publish.getComponent().getClassName());
        // PublishActivity gets its Creation under extra.creation, while PaintActivity was given
        // extra_creation; progress 4 is every region.
        assertEquals(4, ((Creation) publish.getParcelableExtra("extra.creation")).progress);
        assertTrue(paint.isFinishing());
    }

    @Test
    @Config(qualifiers = "w100dp")
    public void aColourFinishedWhileItsSwatchIsScrolledAwayMovesOnAndShowsItsMark() throws Exception {
        Intent intent = new Intent().putExtra("extra_creation", creation("p1", "cat", "free"));
        PaintActivity paint = Robolectric.buildActivity(PaintActivity.class, intent).setup().get();
        GraphicView graphic = paint.mGraphicRender;
        GraphicView.ColourAdapter palette = graphic.getColourAdapter();
        assertTrue(await(() -> palette.getItemCount() == 2));
        Colour first = palette.items.get(0);
        paint.mPaintColor.scrollToPosition(1);
        // Waits until the first colour has no view, so it is finished while off screen.
        assertTrue(await(() -> palette.findColourView(first) == null));
        tap(graphic, 30, 30);
        assertTrue(await(() -> graphic.getSuppScale() == 2f));
        tap(graphic, 30, 30);
        tap(graphic, 70, 70);

        paint.mPaintColor.scrollToPosition(0);
        assertTrue(await(() -> palette.findColourView(first) != null));
        // Scrolled back, the rebound view shows the completed mark: the completedPath of its
        // mCompleted child is non-empty, so the completion survived the view being rebound.
        Path mark = ReflectionHelpers.getField(ReflectionHelpers.getField(palette.findColourView(first), "mCompleted"), "completedPath");
        assertFalse(mark.isEmpty());
        // The two remaining regions still finish the work and start the next screen.
        tap(graphic, 70, 30);
        tap(graphic, 30, 70);
        assertTrue(await(() -> Shadows.shadowOf(paint).peekNextStartedActivity() != null));
    }

    @Test
    public void aHintSpendsOneOfTheStoredCountAndWithNoneLeftMoreAreOffered() throws Exception {
        // One stored hint; commit writes synchronously, so the activity reads 1 when it starts.
        PrefStore.getPreferences().edit().putInt("hint_count", 1).commit();
        Intent intent = new Intent().putExtra("extra_creation", creation("t2", "dog", "free"));
        PaintActivity paint = Robolectric.buildActivity(PaintActivity.class, intent).setup().get();
        // Waits for both the palette and the hint button, which becomes available only after
        // loading.
        assertTrue(await(() -> paint.mGraphicRender.getColourAdapter().getItemCount() == 2 && paint.mGraphicHint.isHintAvailable()));
        paint.mGraphicHint.performClick();
        // The default 3 applies only to a missing key, so reading 0 shows the hint count was
        // written down by one.
        assertEquals(0, PrefStore.getPreferences().getInt("hint_count", 3));
        // A spent hint zooms the view in toward a region.
        assertTrue(await(() -> paint.mGraphicRender.getSuppScale() > 1f));
        // With no hints left, a second click offers more through HintPlusDialog.
        paint.mGraphicHint.performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof HintPlusDialog);
    }
}
