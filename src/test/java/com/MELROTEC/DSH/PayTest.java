/*
 * Checks the game's purchase entry point against the billing helper, whose static paid switch and
 * owned list persist between tests. Each test reads the Lua answer for its handle. owned queries
 * the helper's inventory, whose listener runs before the query returns, so the list is filled when
 * owned returns it.
 */
package com.MELROTEC.DSH;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.example.android.trivialdrivesample.util.IabHelper;
import com.example.android.trivialdrivesample.util.Purchase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PayTest {
    /**
     * The paid switch is static, so it is reset after every test to keep the unpaid default.
     */
    @After
    public void storeUnpaid() {
        IabHelper.setPaid(false);
    }

    @Test
    public void unpaidPurchaseAnswersZero() {
        Robolectric.buildActivity(DSH.class).setup();
        DSH.pay("Gems", "60 gems", "0.99", "player-7", "s1", "gems_60", "0", 11);
        // An unpaid purchase answers the plain string 0, not JSON.
        assertEquals("0", Lua.answer(11));
    }

    @Test
    public void paidPurchaseAnswersItsJsonAndIsConsumed() throws Exception {
        IabHelper.setPaid(true);
        Robolectric.buildActivity(DSH.class).setup();
        DSH.pay("Gems", "60 gems", "0.99", "player-7", "s1", "gems_60", "0", 12);

        JSONObject answer = new JSONObject(Lua.answer(12));
        // originalJson is a JSON string nested inside the answer, so it is parsed a second time.
        JSONObject purchase = new JSONObject(answer.getString("originalJson"));
        assertEquals("gems_60", purchase.getString("productId"));
        assertEquals("player-7", purchase.getString("developerPayload"));
        assertTrue(answer.has("signature"));
        // An empty inventory shows the purchase was consumed after it was paid.
        assertTrue(owned().isEmpty());
    }

    @Test
    public void startConsumesPurchasesAlreadyOwned() {
        IabHelper.setPaid(true);
        // Buys through a fresh helper with no activity, which leaves one owned purchase for the
        // game's start-up to find.
        new IabHelper(RuntimeEnvironment.getApplication(), "").launchPurchaseFlow(null, "gems_60", 1, (result, purchase) -> { }, "player-7");
        assertEquals(1, owned().size());

        Robolectric.buildActivity(DSH.class).setup();
        assertTrue(owned().isEmpty());
    }

    private static List<Purchase> owned() {
        List<Purchase> owned = new ArrayList<Purchase>();
        new IabHelper(RuntimeEnvironment.getApplication(), "").queryInventoryAsync((result, inventory) -> owned.addAll(inventory.getPurchasesAry()));
        return owned;
    }
}
