/*
 * Tests the weekly subscription offer that the app opens over its main screen for a user who has
 * not paid, and the refund entry on the main screen. Each test starts from MineSettingsTest's
 * setup and a weekly product priced at $4.99, then drives the screens by clicking through the
 * helpers imported from MineSettingsTest. ControllerModel.isSubsWeekly is what each test checks
 * for the unlock. The refund test switches from a non-subscriber to a subscriber within one run by
 * adding a stored purchase and relaunching the app.
 */
package com.solrenia.seach;

import static com.solrenia.seach.MineSettingsTest.WEEKLY;
import static com.solrenia.seach.MineSettingsTest.click;
import static com.solrenia.seach.MineSettingsTest.dialogShows;
import static com.solrenia.seach.MineSettingsTest.main;
import static com.solrenia.seach.MineSettingsTest.opened;
import static com.solrenia.seach.MineSettingsTest.toast;
import static com.solrenia.seach.MineSettingsTest.weeklyPurchase;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.solrenia.seach.activity.MineActivity;
import com.solrenia.seach.activity.TryActivity;
import com.solrenia.seach.model.ControllerModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

import prefs.PrefsHelper;

/** The weekly offer (TryActivity, TryPopup) and the refund, from MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class OfferRefundTest {

    Application app;

    @Before
    public void setUp() {
        // Runs MineSettingsTest's own setup first, so both classes start from the same app and
        // store state.
        new MineSettingsTest().setUp();
        app = RuntimeEnvironment.getApplication();
        // 4990000 is 4.99 times one million, which agrees with the "$4.99" string the offer screen
        // is expected to show.
        BillingClient.setProduct(WEEKLY, BillingClient.ProductType.SUBS, "$4.99", 4990000, "USD");
    }

    /** The offer Main opens over itself for a non-subscriber at the start, with the store's price. */
    TryActivity offer() {
        // The cast holds only because, for a non-subscriber, the screen on top after launch is the
        // offer rather than Main.
        TryActivity offer = (TryActivity) StartApp.launch();
        assertEquals(app.getString(R.string._1_s_billed_weekly, "$4.99"),
                ((TextView) offer.findViewById(R.id.tv_free)).getText().toString());
        return offer;
    }

    @Test
    public void unpaidOfferUnlocksNothingAndClosesThroughThePopup() {
        TryActivity offer = offer();
        // Without payNextFlow the purchase flow does not pay, so the tap must leave the user
        // unsubscribed and the offer open.
        click(offer, R.id.btn_subannual);
        assertFalse(ControllerModel.isSubsWeekly());
        assertFalse(offer.isFinishing());

        // Closing the offer does not finish it at once; it brings up TryPopup, whose buttons
        // decide what happens next.
        click(offer, R.id.btn_close);
        assertTrue("TryPopup", dialogShows(R.id.tryBt));
        click(offer, R.id.tryBt);
        assertTrue("unpaid: the popup stays", dialogShows(R.id.tryBt));
        assertFalse(ControllerModel.isSubsWeekly());
        click(offer, R.id.noBt);
        assertFalse(dialogShows(R.id.tryBt));
        assertTrue(offer.isFinishing());
    }

    @Test
    public void paidOfferUnlocksAndCloses() {
        TryActivity offer = offer();
        // Primes the store so the next purchase flow ends paid, which the two asserts after the
        // click depend on.
        BillingClient.payNextFlow();
        click(offer, R.id.btn_subannual);
        assertTrue(ControllerModel.isSubsWeekly());
        assertTrue(offer.isFinishing());

        // The second half needs a non-subscriber again, so that Main opens the offer and the
        // popup's try button can be tested on its own.
        setUp(); // the store forgets that purchase
        offer = offer();
        click(offer, R.id.btn_close);
        BillingClient.payNextFlow();
        click(offer, R.id.tryBt);
        assertTrue(ControllerModel.isSubsWeekly());
        assertFalse("paid: the popup closes", dialogShows(R.id.tryBt));
        assertTrue(offer.isFinishing());
    }

    @Test
    public void refundIsForSubscribersOnly() throws Exception {
        MainActivity main = main();
        click(main, R.id.main_refund);
        assertEquals(app.getString(R.string.refund_main_novip), toast());
        // A non-subscriber's refund tap shows the toast and also sends them to the offer.
        opened(main, TryActivity.class);

        // Begins the relaunch with an empty map under this key.
        PrefsHelper.put("_orderId", new HashMap<String, String>());
        BillingClient.addPurchase(BillingClient.ProductType.SUBS, weeklyPurchase());
        ControllerModel.setSubsWeekly(true); // as the last run left it; the store confirms it
        // Relaunching lets the app read the stored purchase, so Main comes up directly instead of
        // the offer.
        main = (MainActivity) StartApp.launch();
        click(main, R.id.main_refund);
        assertTrue("RefundDialog", dialogShows(R.id.btn_Refund));
        click(main, R.id.btn_Refund);
        // The refund button starts a mail intent; its subject must end with the order id the test
        // expects, and its body must carry the store price.
        Intent mail = shadowOf(main).getNextStartedActivity();
        assertEquals("mailto:", mail.getDataString());
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).endsWith("GPA.1234"));
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("$4.99"));
        assertTrue("ApplyDialog", dialogShows(R.id.btn_confirm));
        click(main, R.id.btn_confirm);
        assertFalse(dialogShows(R.id.btn_confirm));

        // A second refund tap shows the dialog again; cancelling closes it and sends the user to
        // MineActivity instead.
        click(main, R.id.main_refund);
        click(main, R.id.btn_Cancel);
        opened(main, MineActivity.class);
        assertFalse(dialogShows(R.id.btn_Refund));
    }
}
