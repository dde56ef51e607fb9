/*
 * Robolectric tests of the ad paths when no ad loads. The full-screen ad activity must finish with
 * its failure result. The unlock dialog's ad button must show the unavailable toast and unlock
 * nothing.
 */
package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;


import com.selritra.colorfy.R;
import com.selritra.colorfy.database.entities.Creation;
import com.selritra.colorfy.ui.activity.FullScreenAdActivity;
import com.selritra.colorfy.ui.activity.SettingActivity;
import com.selritra.colorfy.ui.dialog.UnlockDialog;

import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Test
    public void aFullScreenAdThatDoesNotLoadEndsWithTheFailureResult() {
        Intent intent = new Intent().putExtra("extra_data", "full_screen_coloring_enter");
        FullScreenAdActivity activity = Robolectric.buildActivity(FullScreenAdActivity.class, intent).setup().get();
        // Runs everything queued on the main looper, so the activity's pending callbacks finish
        // before the checks.
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
        assertEquals(FullScreenAdActivity.FAILED_RESULT, Shadows.shadowOf(activity).getResultCode());
    }

    @Test
    public void aRewardAdThatFailsToLoadNeverUnlocks() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Creation creation = new Creation();
        creation.creationId = "t3";
        creation.unlockType = "ad";
        AtomicBoolean unlocked = new AtomicBoolean();
        // The callback records any unlock, so the test can check that it never ran.
        UnlockDialog dialog = new UnlockDialog(activity, creation, value -> unlocked.set(true), true);
        dialog.show();
        dialog.findViewById(R.id.unlock_ad).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(activity.getString(R.string.ad_unavailable), ShadowToast.getTextOfLatestToast());
        assertFalse(unlocked.get());
        // The work's own state must stay locked as well, not just the callback.
        assertFalse(creation.isAvailable());
    }
}
