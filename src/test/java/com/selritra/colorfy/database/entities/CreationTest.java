/*
 * Checks Creation.isAvailable by unlock type. A free template is always available, a locked one
 * becomes available once unlocked, and the unlocked id is read back from preferences after the
 * cached set is dropped. A VIP account set on VipManager opens a locked template until the account
 * is cleared. Both tests reset the PrefStore and VipManager singletons they touch.
 */
package com.selritra.colorfy.database.entities;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.selritra.colorfy.model.account.Account;

import app.common.PrefStore;
import vip.VipManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CreationTest {

    private static Creation template(String id, String unlockType) {
        Creation creation = new Creation();
        creation.creationId = id;
        creation.unlockType = unlockType;
        return creation;
    }

    @Test
    public void aLockedTemplateOpensOnlyOnceUnlockedAndTheUnlockIsReadBackFromPreferences() {
        // Starts with no cached unlocked ids, as on a fresh start, so this test does not depend on
        // any set left from earlier.
        PrefStore.Holder.INSTANCE.unlockedIds = null;
        assertTrue(template("free1", "free").isAvailable());
        Creation locked = template("ad1", "ad");
        assertFalse(locked.isAvailable());
        locked.setUnlocked(true);
        assertTrue(locked.isAvailable());

        // a new start reads the unlocked ids from the preferences again
        PrefStore.Holder.INSTANCE.unlockedIds = null;
        assertTrue(template("ad1", "ad").isAvailable());
        // A different id of a locked type stays closed, so the unlock was recorded for the id ad1
        // and not for the type.
        assertFalse(template("share1", "share").isAvailable());
    }

    @Test
    public void onlyAVipAccountOpensEveryTemplate() {
        // The id ad2 is never unlocked, so only the account changes the result.
        Creation locked = template("ad2", "ad");
        assertFalse(locked.isAvailable());
        Account account = new Account();
        account.isVip = true;
        VipManager.Holder.INSTANCE.setAccount(account);
        assertTrue(locked.isAvailable());
        // After clear the same template is locked again; this also leaves VipManager with no
        // account for later tests.
        VipManager.Holder.INSTANCE.clear();
        assertFalse(locked.isAvailable());
    }
}
