/*
 * Exercises PublishActivity for a finished four-region work. It saves the picture and the replay
 * video to the artworks folder, shares to the qq screen and through the system chooser via the
 * app's FileProvider, and picks the next template to paint. finishedWork builds the activity and
 * waits for its exporter, which the save and share actions use. It first clears FileProvider's
 * static root cache so no root resolved for an earlier test's folders is reused.
 */
package com.selritra.colorfy.ui.activity;

import static com.selritra.colorfy.TestBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.google.common.collect.Lists;
import com.selritra.colorfy.R;
import com.selritra.colorfy.TestBackend;
import com.selritra.colorfy.database.AppDatabase;
import com.selritra.colorfy.database.entities.Creation;
import com.selritra.colorfy.model.socials.Data;
import com.selritra.colorfy.ui.widget.button.CompoundProgressButton;

import java.io.File;
import java.util.ArrayList;

import app.common.IoUtil;
import app.creation.dao.CreationDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PublishTest extends TestBackend {
    private static PublishActivity finishedWork() throws Exception {
        TestBackend.forgetFileProviderRoots();
        Creation creation = PaintTest.creation("t1", "cat", "free");
        creation.vectorIds = Lists.newArrayList();
        // a shape is named by the hash of its id
        for (String id : new String[] {"a_20_20_20_20", "a_60_60_20_20", "b_60_20_20_20", "b_20_60_20_20"}) creation.vectorIds.add(Integer.toString(id.hashCode(), 16));
        creation.count = 4;
        creation.progress = 4;
        PublishActivity publish = Robolectric.buildActivity(PublishActivity.class, new Intent().putExtra("extra.creation", creation)).setup().get();
        // The exporter is set some time after setup, so it is awaited before any button is
        // clicked.
        assertTrue(await(() -> publish.exporter != null));
        return publish;
    }

    private static File[] artworks() {
        // listFiles returns null while the folder does not exist, as before the first save; an
        // empty array keeps the length checks working.
        File[] files = IoUtil.directoryFor("artworks").listFiles();
        return files == null ? new File[0] : files;
    }

    /** Taps the save button and waits for one non-empty file of the extension and the saved message. */
    private static void savingWritesTheGalleryFileAndSaysSo(int button, String extension) throws Exception {
        PublishActivity publish = finishedWork();
        publish.findViewById(button).performClick();
        // Exactly one file is required, so this relies on the folder being empty when the test
        // starts.
        assertTrue(await(() -> artworks().length == 1 && artworks()[0].getName().endsWith(extension)));
        assertTrue(artworks()[0].length() > 0);
        ArrayList<View> said = new ArrayList<>();
        assertTrue(await(() -> {
            // findViewsWithText appends to said on every poll; the check only needs it non-empty,
            // so repeated matches do no harm.
            publish.getWindow().getDecorView().findViewsWithText(said, publish.getString(R.string.save_success), View.FIND_VIEWS_WITH_TEXT);
            return !said.isEmpty();
        }));
    }

    @Test
    public void savingThePictureWritesItToTheGalleryFolder() throws Exception {
        savingWritesTheGalleryFileAndSaysSo(R.id.save_image, ".jpg");
    }

    @Test
    public void savingTheVideoWritesTheReplayToTheGalleryFolder() throws Exception {
        savingWritesTheGalleryFileAndSaysSo(R.id.save_video, ".mp4");
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void sharingToQqHandsThePictureToItsScreenWhichTheStandInCancels() throws Exception {
        PublishActivity publish = finishedWork();
        CompoundProgressButton button = publish.findViewById(R.id.share_qq);
        button.performClick();
        // the progress ring, stroke and all, stays inside the button's icon
        CompoundProgressButton.ProgressDrawable icon = (CompoundProgressButton.ProgressDrawable) button.getCompoundDrawables()[1];
        // Drawing once, even on a bare Canvas, sets arcBounds. Its left edge must lie at least
        // half of normal_8dp, in pixels at xhdpi, inside the icon, so the stroke is not clipped.
        icon.draw(new Canvas());
        assertTrue(icon.arcBounds.left >= publish.getResources().getDimension(R.dimen.normal_8dp) / 2);
        ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        assertTrue(await(() -> app.peekNextStartedActivity() != null));
        Intent share = app.getNextStartedActivity();
        assertEquals(QQActionActivity.class.getName(), share.getComponent().getClassName());
        // The share data in the intent must be valid; the qq screen then finishes by itself.
        assertTrue(((Data) share.getParcelableExtra("extra_data")).isValid());
        QQActionActivity qq = Robolectric.buildActivity(QQActionActivity.class, share).setup().get();
        assertTrue(await(qq::isFinishing));
    }

    @Test
    public void theSystemShareSendsTheReplayThroughTheAppsFileProvider() throws Exception {
        PublishActivity publish = finishedWork();
        ResolveInfo receiver = new ResolveInfo();
        receiver.activityInfo = new ActivityInfo();
        receiver.activityInfo.packageName = "org.example.receiver";
        receiver.activityInfo.name = "org.example.receiver.Share";
        Shadows.shadowOf(publish.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("video/*"), receiver);

        // on a device the public Pictures folder lies inside external storage; Robolectric puts it elsewhere
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getParentFile().toPath());
        publish.findViewById(R.id.share_more).performClick();
        ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        assertTrue(await(() -> app.peekNextStartedActivity() != null));
        Intent chooser = app.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The actual send intent travels inside the chooser as EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // A content uri with the app's provider authority and a .mp4 path shows that the replay
        // file is shared through the FileProvider.
        assertEquals("content", stream.getScheme());
        assertEquals("com.selritra.colorfy.fileprovider", stream.getAuthority());
        assertTrue(stream.getPath().endsWith(".mp4"));
    }

    @Test
    public void nextOpensATemplateThatIsNotAmongTheWorks() throws Exception {
        // Two works are stored, so the next template must differ from them as well as from t1.
        CreationDao works = AppDatabase.InstanceHolder.INSTANCE.getCreationDao();
        Creation dog = PaintTest.creation("t2", "dog", "free");
        Creation fish = PaintTest.creation("t3", "fish", "ad");
        works.insert(dog);
        works.insert(fish);
        try {
            PublishActivity publish = finishedWork();
            publish.findViewById(R.id.publish_next).performClick();
            assertTrue(await(() -> Shadows.shadowOf(publish).peekNextStartedActivity() != null));
            Intent next = Shadows.shadowOf(publish).getNextStartedActivity();
            assertEquals(PaintActivity.class.getName(), next.getComponent().getClassName());
            // The chosen id must be neither the current t1 nor any stored work id.
            String id = ((Creation) next.getParcelableExtra("extra_creation")).creationId;
            assertNotEquals("t1", id);
            assertFalse(works.getIds(0).contains(id));
        } finally {
            // The finally block removes the two rows even when an assertion fails, so later tests
            // do not find them.
            works.delete(dog);
            works.delete(fish);
        }
    }
}
