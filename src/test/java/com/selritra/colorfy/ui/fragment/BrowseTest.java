/*
 * Robolectric tests of the home, topic and category screens against the test backend, whose
 * address is kept in the "colorfy.server" system property and changed with pointAt. Every screen
 * loads its lists asynchronously, so each check polls with await instead of asserting once.
 * withCatalogue starts a separate Backend serving a given template list and no topics, points the
 * app at it, and restores the previous address afterwards. backendLog returns the backend's log
 * text, which the category test searches to count requests for one category.
 */
package com.selritra.colorfy.ui.fragment;

import static com.selritra.colorfy.TestBackend.await;
import static com.selritra.colorfy.TestBackend.backendLog;
import static com.selritra.colorfy.TestBackend.pointAt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.selritra.colorfy.R;
import com.selritra.colorfy.TestBackend;
import com.selritra.colorfy.ui.activity.QQActionActivity;
import com.selritra.colorfy.ui.dialog.ShareDialog;
import com.selritra.colorfy.database.entities.Creation;
import com.selritra.colorfy.model.topic.Topic;
import com.selritra.colorfy.ui.activity.ClassifyActivity;
import com.selritra.colorfy.ui.activity.MainActivity;
import com.selritra.colorfy.ui.activity.PaintActivity;
import com.selritra.colorfy.ui.activity.TopicActivity;
import com.selritra.colorfy.ui.dialog.UnlockDialog;
import com.sun.net.httpserver.HttpServer;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;

import server.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class BrowseTest extends TestBackend {
    @Test
    public void homeShowsTopicsAndCategoryGridsWithTheirImagesAndATapOpensTheTemplate() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment home = find(main, HomeFragment.class);
        // The expected counts come from the default backend's catalogue: four topics, three
        // category tabs with Animals first, and no empty view once the home page has loaded.
        assertTrue(await(() -> home.topicAdapter.getItemCount() == 4));
        assertEquals(3, home.mTabLayout.getTabCount());
        assertEquals("Animals", home.mTabLayout.getTabAt(0).getText().toString());
        assertEquals(View.GONE, home.mEmptyView.getVisibility());

        // Relies on the first child fragment being the grid for the first tab, Animals, which
        // holds three templates.
        ClassifyListFragment grid = (ClassifyListFragment) home.getChildFragmentManager().getFragments().get(0);
        assertTrue(await(() -> grid.templateAdapter != null && grid.templateAdapter.getItemCount() == 3));
        // The cell is captured once it exists. Its image, and the home screen's newest-image view,
        // load later, so both drawables are polled.
        View cell = grid.mRecyclerView.findViewHolderForAdapterPosition(0).itemView;
        assertTrue(await(() -> ((ImageView) cell.findViewById(R.id.image)).getDrawable() != null
                && home.mTodayNewest.getDrawable() != null));
        cell.performClick();
        // getNextStartedActivity removes the intent it returns, so the intent read after the topic
        // click below is the topic's own.
        Intent paint = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(PaintActivity.class.getName(), paint.getComponent().getClassName());
        // t1 is the id of the first template in the Animals grid of the default catalogue, and it
        // must reach PaintActivity under "extra_creation".
        assertEquals("t1", ((Creation) paint.getParcelableExtra("extra_creation")).creationId);

        home.mTopics.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent topic = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(TopicActivity.class.getName(), topic.getComponent().getClassName());
        assertEquals("Pets", ((Topic) topic.getParcelableExtra("extra.topic")).name);
    }

    @Test
    public void aFailedHomePageShowsTheEmptyViewAndATapRetries() throws Exception {
        // Keeps the current backend address so it can be restored after the home page has been
        // made to fail against an address that serves nothing.
        String backend = System.getProperty("colorfy.server");
        pointAt("http://127.0.0.1:1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment home = find(main, HomeFragment.class);
        assertTrue(await(() -> home.mEmptyView.getVisibility() == View.VISIBLE));

        // The real address is restored before the tap, so the retry reaches the backend: the empty
        // view must go and the four topics must appear.
        pointAt(backend);
        home.mEmptyView.performClick();
        assertTrue(await(() -> home.mEmptyView.getVisibility() == View.GONE && home.topicAdapter.getItemCount() == 4));
    }

    @Test
    public void aTopicListsItsTemplates() throws Exception {
        Topic pets = new Topic();
        pets.name = "Pets";
        pets.banner = "cat";
        // The hand-built Topic carries only a name and a banner. It is passed under the same
        // "extra.topic" key that the home screen uses.
        TopicActivity topic = Robolectric.buildActivity(TopicActivity.class, new Intent().putExtra("extra.topic", pets)).setup().get();
        assertTrue(await(() -> topic.adapter.getItemCount() == 2));
        assertEquals("Dog", topic.adapter.items.get(1).name);
    }

    @Test
    public void aLockedTemplateOpensTheUnlockDialogInsteadOfPainting() throws Exception {
        // The first template of the Sea topic is locked, as the availability check at the end of
        // this test confirms.
        Topic sea = new Topic();
        sea.name = "Sea";
        TopicActivity topic = Robolectric.buildActivity(TopicActivity.class, new Intent().putExtra("extra.topic", sea)).setup().get();
        assertTrue(await(() -> topic.mRecyclerView.findViewHolderForAdapterPosition(0) != null));
        topic.mRecyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Clicking a locked template must show UnlockDialog and must start no PaintActivity.
        Dialog unlock = ShadowDialog.getLatestDialog();
        assertTrue(unlock instanceof UnlockDialog);
        assertEquals(null, Shadows.shadowOf(topic).getNextStartedActivity());

        // sharing to QZone, which the QQ stand-in cancels, leaves the template locked
        TestBackend.forgetFileProviderRoots();
        unlock.findViewById(R.id.unlock_share).performClick();
        // The share dialog may appear only after preparation work, so the dialog type is polled.
        assertTrue(await(() -> ShadowDialog.getLatestDialog() instanceof ShareDialog));
        RecyclerView platforms = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view);
        assertTrue(await(() -> platforms.findViewHolderForAdapterPosition(1) != null));
        // Position 1 of the platform list is the QZone entry named in the comment above. Its text1
        // view takes the click.
        platforms.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.text1).performClick();
        // The intent that the share step started is read from the application's shadow.
        ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        Intent share = app.getNextStartedActivity();
        assertEquals(QQActionActivity.class.getName(), share.getComponent().getClassName());
        Robolectric.buildActivity(QQActionActivity.class, share).setup();
        assertTrue(await(() -> topic.getString(R.string.share_fail).equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(unlock.isShowing());
        // After the failed share the unlock dialog is still showing and the template is still
        // unavailable.
        assertFalse(Creation.fromTemplate(topic.adapter.items.get(0)).isAvailable());
    }

    /**
     * Scans the activity's fragments for the grid whose classifyName matches and returns null when
     * no such page exists yet. For that reason the poll at 232 checks for null before reading the
     * adapter.
     */
    private static ClassifyListFragment page(ClassifyActivity classify, String name) {
        for (Fragment page : classify.getSupportFragmentManager().getFragments()) {
            if (page instanceof ClassifyListFragment && name.equals(((ClassifyListFragment) page).classifyName)) return (ClassifyListFragment) page;
        }
        return null;
    }

    @Test
    public void theCategoryScreenOpensOnTheNamedCategoryAndLoadsEachPageOnce() throws Exception {
        // Everything inside the lambda runs while the backend's log is captured, and the returned
        // text is checked afterwards.
        String log = backendLog(output -> {
            ClassifyActivity classify = Robolectric.buildActivity(ClassifyActivity.class, new Intent().putExtra("extra.classify", "Places")).setup().get();
            // The "Places" extra selects the third of the three categories, at pager index 2, and
            // that page holds a single template.
            assertTrue(await(() -> classify.pagerAdapter.getCount() == 3));
            assertEquals(2, classify.mViewPager.getCurrentItem());
            assertTrue(await(() -> page(classify, "Places").templateAdapter.getItemCount() == 1));

            // away to the first page and back again
            classify.mViewPager.setCurrentItem(0, false);
            // Paging to index 0 may have to create the Animals page first, so the lookup is polled
            // until it is found and loaded.
            assertTrue(await(() -> page(classify, "Animals") != null && page(classify, "Animals").templateAdapter.getItemCount() == 3));
            classify.mViewPager.setCurrentItem(2, false);
            // Advances the main looper by two seconds so delayed page-change and refresh work
            // runs. The Places refresh layout must then settle to None without a new load.
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
            assertTrue(await(() -> page(classify, "Places").mRefreshLayout.getState() == RefreshState.None));
        });
        // The Places page sends exactly one request over the whole visit: its first load.
        // Returning to the page must not reload it.
        assertEquals(1, log.lines().filter(line -> line.contains("category=Places")).count());
    }

    /**
     * A Runnable that may throw checked exceptions, so the steps can call await and other calls
     * declared to throw Exception.
     */
    interface Steps {
        void run() throws Exception;
    }

    /** Runs the steps with the app pointed at a stand-in that serves only the given templates. */
    private static void withCatalogue(String templates, Steps steps) throws Exception {
        Path data = Files.createTempDirectory("catalogue");
        Files.write(data.resolve("templates.tsv"), templates.getBytes(StandardCharsets.UTF_8));
        Files.write(data.resolve("topics.tsv"), new byte[0]);
        // Port 0 lets the system choose a free port, which is read back from the server's address
        // below.
        HttpServer server = Backend.start(data, 0);
        String backend = System.getProperty("colorfy.server");
        try {
            pointAt("http://127.0.0.1:" + server.getAddress().getPort());
            steps.run();
        } finally {
            server.stop(0);
            pointAt(backend);
        }
    }

    @Test
    public void aCategoryGridLoadsMorePagesUntilAShortOne() throws Exception {
        StringBuilder templates = new StringBuilder();
        // Writes 25 rows with ids m1 to m25 whose other fields are identical, enough for one full
        // page and a short one.
        for (int i = 1; i <= 25; i++) templates.append("m").append(i).append("\tM\tMany\tcat\tfree\tPets\n");
        withCatalogue(templates.toString(), () -> {
            ClassifyActivity classify = Robolectric.buildActivity(ClassifyActivity.class).setup().get();
            assertTrue(await(() -> find(classify, ClassifyListFragment.class) != null));
            ClassifyListFragment grid = find(classify, ClassifyListFragment.class);
            // The first page holds 20 templates. The second page then brings the remaining 5: 20 +
            // 5 = 25.
            assertTrue(await(() -> grid.templateAdapter != null && grid.templateAdapter.getItemCount() == 20));
            // the layout takes a load request once its refresh has settled
            assertTrue(await(() -> {
                grid.mRefreshLayout.autoLoadMore();
                return grid.templateAdapter.getItemCount() == 25;
            }));
            // Index 20 is the first item of the second page, so it must be m21.
            assertEquals("m21", grid.templateAdapter.items.get(20).id);
            assertTrue(await(() -> grid.mRefreshLayout.getState() == RefreshState.None));
            // After the short page of five, the layout refuses a further load request, so loading
            // stops there.
            assertFalse(grid.mRefreshLayout.autoLoadMore());
        });
    }

    @Test
    public void noCategoriesLeaveTheCategoryScreenEmptyWithNoError() throws Exception {
        withCatalogue("", () -> {
            ClassifyActivity classify = Robolectric.buildActivity(ClassifyActivity.class).setup().get();
            // Reads the private mDismissed field of mLoading through reflection and polls until
            // the loading indicator has been dismissed, which marks the end of the load.
            assertTrue(await(() -> ReflectionHelpers.<Boolean>getField(classify.mLoading, "mDismissed")));
            ShadowLooper.idleMainLooper();
            assertEquals(0, classify.pagerAdapter.getCount());
            // With no snackbar text view present, the empty catalogue has led to no error message,
            // only zero category pages.
            assertNull(classify.findViewById(com.google.android.material.R.id.snackbar_text));
        });
    }
}
