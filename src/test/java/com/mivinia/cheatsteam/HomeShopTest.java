/*
 * Checks V_Home's shop tab: buying cards, trainers and gold packs with diamonds, cheats with gold,
 * and diamonds through the store's billing. shop() builds a returning player whose new account
 * holds 10000 gold and 5 diamonds, then opens the tab. winDiamonds credits diamonds on the server
 * only, so they show in the app's bank only after a purchase answer returns the server's balance.
 * Each purchase answers on a background thread, so tests wait with until() before reading Storage
 * and preferences.
 */
package com.mivinia.cheatsteam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.mivinia.cheatsteam.dto.LogroDto;
import com.mivinia.cheatsteam.log.Storage;
import com.mivinia.cheatsteam.net.Peticiones;

import java.util.Collections;

import org.junit.Test;

/** Home screen, shop tab (V_Home): /buy_shop_item, /buy_cheat, billing. */
public class HomeShopTest extends AppTest {

    private V_Home home;

    /** A returning player as the app makes one: local account, /aut through V_Splash, then V_Home's shop. */
    private V_Home shop() {
        Intent intent = returningPlayer();
        // Set before V_Home starts so the home tour does not cover the shop.
        prefs().edit().putBoolean("home_tutorial_done", true).commit();
        home = start(V_Home.class, intent);
        tap(home.tab0);
        return home;
    }


    /** Diamonds the player wins elsewhere (a match reward, /claim_reward), kept on the server. */
    private void winDiamonds(long diamonds) throws Exception {
        // Goes through the claim-reward request for this player's db_id, so the local bank is not
        // changed.
        Peticiones.peticionClaimReward(prefs().getLong("db_id", 0), 0, diamonds, 0, -1);
    }

    private String title(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.titulo)).getText().toString();
    }

    private boolean logro(String key) {
        for (LogroDto l : Storage.getInstance(app()).getLogros()) if (l.logro_key.equals(key)) return l.done;
        throw new AssertionError(key);
    }

    private boolean blocked(int item) { return Storage.getInstance(app()).getShopItems().get(item).blocked; }

    private long gold() { return Storage.getInstance(app()).getBanco().oro; }

    private long diamonds() { return Storage.getInstance(app()).getBanco().diamantes; }

    @Test
    public void buyCard_unlocksIt_tooLittleMoneyAsksForMore() throws Exception {
        shop();
        tap(home.tshopcartas);
        assertEquals(View.VISIBLE, home.rel_sub_equipo.getVisibility());
        // 100 against the 5 held, so the first tap must fail.
        assertEquals("100", home.bshop[4].getText().toString()); // card 4 costs 100 diamonds; the player has 5

        tap(home.bshop[4]);
        assertTrue(until(() -> dialog() != null && title(dialog()).equals(app().getString(R.string.m_no_money))));
        assertTrue(blocked(4));
        tap(dialog().findViewById(R.id.baceptar)); // "get more" -> the shop's money tab
        Intent more = shadowOf(home).getNextStartedActivity();
        assertEquals(V_Home.class.getName(), more.getComponent().getClassName());
        // The get-more button restarts V_Home with goShop 5.
        assertEquals(5, more.getIntExtra("goShop", 0));

        winDiamonds(100);
        tap(home.bshop[4]);
        assertTrue(until(() -> !blocked(4)));
        // 5 + 100 from winDiamonds − 100 for the card leaves 5, the balance the server returns.
        assertEquals(5, diamonds());
        assertEquals(app().getString(R.string.l_equipar), home.bshop[4].getText().toString());
        assertTrue(logro("shop_item"));
        assertTrue(logro("shop_card"));
        assertFalse(logro("shop_trainer"));

        // Once owned, the same button sends the player to V_Profile instead of buying.
        tap(home.bshop[4]); // owned: equip it in the profile
        assertEquals(V_Profile.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void goldPack_paidWithDiamonds() throws Exception {
        shop();
        assertEquals(View.VISIBLE, home.rel_sub_dinero.getVisibility());
        winDiamonds(50);
        tap(home.bshop[46]); // 10000 gold for 50 diamonds
        // 10000 + 10000 = 20000 gold, and 5 + 50 − 50 leaves 5 diamonds.
        assertTrue(until(() -> gold() == 20000));
        assertEquals(5, diamonds());
        // Gold shows with a grouping comma.
        assertEquals("20,000", home.tcoins.getText().toString());
        // Packs stay blocked after a purchase, unlike cards and trainers.
        assertTrue(blocked(46)); // a pack can be bought again
    }

    @Test
    public void diamondsWithMoney_unpaidBuysNothing_paidIsCredited() throws Exception {
        shop();
        run(200);
        // n/a is shown when the store has no price for the product.
        assertEquals("n/a", home.bshop[40].getText().toString()); // the store's price label
        tap(home.bshop[40]);
        run(500);
        // Tapping it credits nothing until the store reports a paid purchase.
        assertEquals(5, diamonds());
        assertFalse(logro("app_purchase"));

        // the store reporting a paid purchase of the second tier (220 diamonds)
        home.onPurchasesUpdated(new BillingResult(BillingClient.BillingResponseCode.OK),
                Collections.singletonList(new Purchase("diamonds_tier_2", Purchase.PurchaseState.PURCHASED)));
        // 5 + 220 = 225.
        assertTrue(until(() -> diamonds() == 225));
        assertTrue(logro("app_purchase"));

        home.onPurchasesUpdated(new BillingResult(BillingClient.BillingResponseCode.OK),
                Collections.singletonList(new Purchase("diamonds_tier_1", Purchase.PurchaseState.PENDING)));
        // A pending purchase only shows a dialog and credits nothing.
        assertEquals(app().getString(R.string.m_no_pending), title(dialog()));
        run(300);
        assertEquals(225, diamonds());
    }

    @Test
    public void buyCheat_addsOne_tooLittleMoneyAsksForMore() {
        shop();
        tap(home.tshopcheats);
        assertEquals(View.VISIBLE, home.rel_sub_cheats.getVisibility());
        assertEquals("0", home.tcheatnum0.getText().toString());

        tap(home.tcheatbut0); // 500 gold
        assertTrue(until(() -> prefs().getInt("num_cheats_0", 0) == 1));
        assertEquals("1", home.tcheatnum0.getText().toString());
        // 10000 − 500 = 9500.
        assertEquals(9500, gold());
        assertTrue(logro("buy_cheat"));

        for (int i = 1; i <= 3; i++) { // 2500 gold each
            tap(home.tcheatbut5);
            final int n = i;
            assertTrue(until(() -> prefs().getInt("num_cheats_5", 0) == n));
        }
        // Three at 2500 leave 9500 − 7500 = 2000, less than the next cheat's 2500.
        tap(home.tcheatbut5); // 2000 gold left
        assertTrue(until(() -> dialog() != null && title(dialog()).equals(app().getString(R.string.m_no_money))));
        assertEquals(3, prefs().getInt("num_cheats_5", 0));
        assertEquals("3", home.tcheatnum5.getText().toString());
        assertEquals(2000, gold());
    }

    @Test
    public void shopUnlocks_trainerByItsId_andAFullCardGroupEarnsItsAchievement() throws Exception {
        // Restored before shop() so the new account starts owning cards 4, 5 and 6.
        Storage.getInstance(app()).restoreArrays("[4,5,6]", "[]", "[]"); // a restored account owning 3 hooligans
        shop();
        assertFalse(logro("unlock_hooligan"));
        winDiamonds(150);

        tap(home.tshopcartas);
        tap(home.bshop[7]); // the fourth hooligan card, 100 diamonds
        assertTrue(until(() -> !blocked(7)));
        // The fourth card completes the group, so its achievement comes with the purchase.
        assertTrue(logro("unlock_hooligan"));
        assertFalse(Storage.getInstance(app()).cartaBlocked(1, 3));

        tap(home.tshopentrena);
        tap(home.bshop[24]); // trainer 8, 50 diamonds
        assertTrue(until(() -> !blocked(24)));
        assertFalse(Storage.getInstance(app()).entrenaBlocked(8));
        assertTrue(logro("shop_trainer"));
        // 5 + 150 − 100 − 50 leaves 5.
        assertEquals(5, diamonds());
    }
}
