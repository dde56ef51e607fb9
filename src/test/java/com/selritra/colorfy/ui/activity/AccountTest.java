/*
 * Exercises account-related screens against the local backend: the works list on the Me tab,
 * sign-in channels that fail or are cancelled, a full login and account destruction, re-checking
 * the account on resume, the vibration switch, and the page opened from settings. Most steps start
 * database or network work on other threads, so the checks go through await, which pumps the main
 * looper until the UI shows the result. Login state lives in the VipManager singleton, so a test
 * that logs in ends logged out, either through the app or by clearing it.
 */
package com.selritra.colorfy.ui.activity;

import static com.selritra.colorfy.TestBackend.await;
import static com.selritra.colorfy.TestBackend.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.CompoundButton;

import com.huawei.hms.support.account.service.SignInActivity;
import com.selritra.colorfy.R;
import com.selritra.colorfy.TestBackend;
import com.selritra.colorfy.database.AppDatabase;
import com.selritra.colorfy.database.entities.Creation;
import com.selritra.colorfy.model.account.Account;
import com.selritra.colorfy.ui.fragment.Creation2ListFragment;
import com.selritra.colorfy.ui.fragment.MeFragment;

import app.common.PrefStore;
import app.listeners.LoginClickListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import vip.VipManager;

@RunWith(RobolectricTestRunner.class)
public class AccountTest extends TestBackend {
    /**
     * Builds MainActivity, switches to the Me tab and waits until the fragment is attached and its
     * views are bound (mNickname non-null); neither need hold when performClick returns.
     */
    private static MeFragment meTab() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.mTabMe.performClick();
        assertTrue(await(() -> find(main, MeFragment.class) != null && find(main, MeFragment.class).mNickname != null));
        return find(main, MeFragment.class);
    }

    /**
     * Linear search by creationId, -1 when absent. The position is looked up again at each use
     * because items shift as the list loads or loses an entry.
     */
    private static int indexOf(Creation2ListFragment works, String id) {
        for (int i = 0; i < works.adapter.items.size(); i++) if (works.adapter.items.get(i).creationId.equals(id)) return i;
        return -1;
    }

    @Test
    public void aSavedWorkShowsInTheMeTabAndRemovingItTakesItOut() throws Exception {
        Creation work = PaintTest.creation("t4", "tulip", "free");
        // The work is inserted straight into the DAO, so its preview uri is set by hand. count 4
        // with progress 1 is one of four regions filled, the same state PaintTest saves after its
        // first fill.
        work.previewUri = new Uri.Builder().scheme("graphic.image").path("tulip").build();
        work.count = 4;
        work.progress = 1;
        AppDatabase.InstanceHolder.INSTANCE.getCreationDao().insert(work);

        MeFragment me = meTab();
        Creation2ListFragment works = (Creation2ListFragment) me.getChildFragmentManager().findFragmentById(R.id.container);
        // Waits for both the item and its view holder, since the click below needs an attached
        // item view and not just the data.
        assertTrue(await(() -> indexOf(works, "t4") >= 0
                && works.mRecyclerView.findViewHolderForAdapterPosition(indexOf(works, "t4")) != null));
        // The count is taken before the removal, so the check below can demand exactly one item
        // fewer.
        int count = works.adapter.getItemCount();
        // as after a start on which no locked template was looked at
        PrefStore.Holder.INSTANCE.unlockedIds = null;
        // Clicking the item opens its actions dialog, taken below as the latest dialog shown.
        works.mRecyclerView.findViewHolderForAdapterPosition(indexOf(works, "t4")).itemView.performClick();
        Dialog actions = ShadowDialog.getLatestDialog();
        actions.findViewById(R.id.remove).performClick();
        // The list has shrunk by one, t4 is gone and the dialog has closed; the DAO check after
        // this confirms the removal reached the database and not only the adapter.
        assertTrue(await(() -> works.adapter.getItemCount() == count - 1 && indexOf(works, "t4") < 0 && !actions.isShowing()));
        assertNull(AppDatabase.InstanceHolder.INSTANCE.getCreationDao().get("t4"));
    }

    @Test
    public void signInWaitsForTheAgreementAndWeChatMissingOrQqOrHuaweiCancelledLeavesTheUserLoggedOut() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        // Before the agreement box is ticked, a sign-in click only shows the protocol message and
        // starts nothing.
        login.findViewById(R.id.qq).performClick();
        assertEquals(login.getString(R.string.login_protocol_message), ShadowToast.getTextOfLatestToast());
        assertNull(app.getNextStartedActivity());

        // Ticking the agreement lets the following sign-in clicks go ahead.
        login.findViewById(R.id.protocol).performClick();
        // the real WeChat SDK finds no WeChat here, and the screen says so
        login.findViewById(R.id.wechat).performClick();
        assertEquals("NoInstallApp or NoSupportApi", ShadowToast.getTextOfLatestToast());
        login.findViewById(R.id.qq).performClick();
        // The started intent is read from the application's shadow, where this start is recorded.
        Intent qq = app.getNextStartedActivity();
        assertEquals(QQActionActivity.class.getName(), qq.getComponent().getClassName());
        QQActionActivity screen = Robolectric.buildActivity(QQActionActivity.class, qq).setup().get();
        // The screen finishes by itself and the user stays logged out, so the flow ended without a
        // login.
        assertTrue(await(screen::isFinishing));
        assertFalse(VipManager.Holder.INSTANCE.isLogin());

        // the default channel offers no Huawei sign-in; a Huawei channel's button: the HMS
        // stand-in's sign-in screen ends cancelled
        assertEquals(View.GONE, login.findViewById(R.id.huawei).getVisibility());
        // The button is hidden on this channel, so a listener is built directly and invoked. It
        // shows a dialog and starts the sign-in screen for a result.
        new LoginClickListener(login, 2).onClick(login.findViewById(R.id.huawei));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowActivity.IntentForResult huawei = Shadows.shadowOf(login).getNextStartedActivityForResult();
        assertEquals(1023, huawei.requestCode);
        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class, huawei.intent).setup().get();
        // The sign-in activity's own result code is fed back to login as the answer to that
        // request. After it the dialog has closed, nobody is logged in and the login screen stays
        // open.
        Shadows.shadowOf(login).receiveResult(huawei.intent, Shadows.shadowOf(signIn).getResultCode(), null);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(VipManager.Holder.INSTANCE.isLogin());
        assertFalse(login.isFinishing());
    }

    @Test
    public void aLoginThroughTheBackendShowsTheAccountAndDestroyingItLogsOut() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The login is made with fixed values; success shows as the login screen finishing.
        LoginActivity.performLogin(login, "qq", "open-1", "Painter", "1", "");
        assertTrue(await(login::isFinishing));
        MeFragment me = meTab();
        assertEquals("Painter", me.mNickname.getText().toString());
        // The nickname shown is the one passed to performLogin, and the login button is hidden
        // while logged in.
        assertEquals(View.GONE, me.mLogin.getVisibility());

        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The Me fragment built before this is still alive and shows its login button again, so it
        // follows the login state without being rebuilt.
        setting.getDestroyAccountView().performClick();
        assertTrue(await(() -> !VipManager.Holder.INSTANCE.isLogin()));
        assertEquals(View.VISIBLE, me.mLogin.getVisibility());
    }

    @Test
    public void eachScreenResumedChecksTheAccountAgainstTheBackend() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        LoginActivity.performLogin(login, "qq", "open-2", "Checker", "1", "");
        assertTrue(await(login::isFinishing));
        // The local copy is marked VIP; the await below expects the backend's account for this
        // login to say otherwise.
        Account stale = VipManager.Holder.INSTANCE.getAccount();
        stale.isVip = true;
        VipManager.Holder.INSTANCE.setAccount(stale);
        // Building SettingActivity is enough: resuming it checks the account with the backend, and
        // the local copy loses its VIP flag.
        Robolectric.buildActivity(SettingActivity.class).setup();
        assertTrue(await(() -> !VipManager.Holder.INSTANCE.getAccount().isVip));
        // Logs out so the account does not reach later tests.
        VipManager.Holder.INSTANCE.clear();
    }

    @Test
    public void theVibrationSwitchKeepsItsStateAcrossARestart() {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        CompoundButton toggle = setting.findViewById(R.id.toggle_vibrator);
        // The switch starts on. One click turns it off, and a freshly built activity reading it as
        // off shows the state was stored and not only held by the view.
        assertTrue(toggle.isChecked());
        toggle.performClick();
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertFalse(((CompoundButton) again.findViewById(R.id.toggle_vibrator)).isChecked());
    }

    @Test
    public void aSettingsRowOpensItsPageInTheBrowser() {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.privacy).performClick();
        Intent page = Shadows.shadowOf(setting).getNextStartedActivity();
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, page).setup().get();
        WebView web = browser.findViewById(R.id.web_view);
        assertTrue(Shadows.shadowOf(web).getLastLoadedUrl().endsWith("/html/privacy.html"));
        // Besides the privacy page url, the web view refuses mixed content.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());

        // a file chooser that the user cancels hands the page no files
        Uri[][] chosen = {new Uri[0]};
        Shadows.shadowOf(web).getWebChromeClient().onShowFileChooser(web, files -> chosen[0] = files, null);
        ShadowActivity.IntentForResult chooser = Shadows.shadowOf(browser).getNextStartedActivityForResult();
        // Cancelling the file chooser's result hands the page's callback null.
        Shadows.shadowOf(browser).receiveResult(chooser.intent, Activity.RESULT_CANCELED, null);
        assertNull(chosen[0]);
    }
}
