/*
 * Checks V_Home's daily tab: the five daily slots, today's and yesterday's chests, the ad-paid
 * items and the rewards they pay. The server picks prizes at random, so serverDaily reaches by
 * reflection into AppTest's static server and overwrites today's offer on the account whose id
 * matches the player's db_id, keeping the same array in offered. home() has to come first, since
 * the account and its db_id exist only after returningPlayer, and openDailyTab then waits until
 * the app's Storage holds exactly that offer. Tests then tap and watch ads and read the bank,
 * dailys, achievements and preferences that Storage keeps.
 */
package com.mivinia.cheatsteam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.mivinia.cheatsteam.dto.DailyDto;
import com.mivinia.cheatsteam.dto.LogroDto;
import com.mivinia.cheatsteam.log.Storage;
import com.mivinia.cheatsteam.log.Torneos;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.util.List;

import org.json.simple.JSONObject;
import org.junit.Test;

/** Home screen, daily tab (V_Home): /daily, chests, rewarded ads, /claim_daily. */
public class HomeDailyTest extends AppTest {

    /**
     * Set by home(); openDailyTab, watchAd and the tests read it, so each test calls home() before
     * them.
     */
    private V_Home home;

    /** A returning player as the app makes one: local account, /aut through V_Splash, then V_Home. */
    private V_Home home() {
        Intent intent = returningPlayer();
        // Written before V_Home starts, so the home tour does not cover the tab.
        prefs().edit().putBoolean("home_tutorial_done", true).commit();
        return home = start(V_Home.class, intent);
    }


    private String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private List<DailyDto> dailys() {
        return Storage.getInstance(app()).getDailys();
    }

    /**
     * An unknown key throws, so a misspelt key fails the test instead of reading as not done.
     */
    private boolean logro(String key) {
        for (LogroDto l : Storage.getInstance(app()).getLogros()) if (l.logro_key.equals(key)) return l.done;
        throw new AssertionError(key);
    }

    private long gold() { return Storage.getInstance(app()).getBanco().oro; }

    private long diamonds() { return Storage.getInstance(app()).getBanco().diamantes; }

    /**
     * Static, so ids keep growing across tests in one JVM and a new offer never repeats an id the
     * app may have cached from an earlier test.
     */
    private static int nextId = 1000;
    /**
     * The last offer written by serverDaily; openDailyTab compares the app's fifth slot against
     * it.
     */
    private JSONObject[] offered;

    /** What the stand-in server offers: {type, count, id_carta, id_entrena} per slot. */
    private static JSONObject prize(int type, long count, int carta, int entrena) {
        JSONObject o = new JSONObject();
        // The id is what openDailyTab uses to tell this offer from an older one.
        o.put("id_daily", nextId++);
        o.put("type", type);
        o.put("level", 1);
        o.put("count", count);
        o.put("id_torneo", -1);
        o.put("id_carta", carta);
        o.put("id_entrena", entrena);
        return o;
    }

    /** Fixes today's five prizes of this player's account on the stand-in server (it draws them at random). */
    private void serverDaily(JSONObject... prizes) throws Exception {
        // AppTest keeps the server in a private static field, so reflection is the only way to
        // reach it.
        Field f = AppTest.class.getDeclaredField("server");
        f.setAccessible(true);
        Object server = f.get(null);
        f = server.getClass().getDeclaredField("accounts");
        f.setAccessible(true);
        for (Object account : (List<?>) f.get(server)) {
            // Only the player's own account is changed; db_id defaults to 0 when no login has
            // stored it.
            if (field(account, "id").getLong(account) != prefs().getLong("db_id", 0)) continue;
            // LocalDate.toString gives the ISO yyyy-MM-dd form, which marks the offer as drawn
            // today so the server does not draw again.
            field(account, "dailyDay").set(account, LocalDate.now().toString());
            field(account, "daily").set(account, prizes);
            offered = prizes;
            // A fresh all-false array: none of the five slots claimed.
            field(account, "claimed").set(account, new boolean[5]);
            return;
        }
        throw new AssertionError("no account");
    }

    private static Field field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    /** Opens the daily tab and waits until the app holds the server's offer. */
    private void openDailyTab() {
        tap(home.tab4);
        // The Integer cast unboxes the id stored by prize() for an int comparison, and the fifth
        // slot is compared because it holds the last prize.
        assertTrue(until(() -> dailys().size() == 5 && dailys().get(4).id_daily == (Integer) offered[4].get("id_daily")));
    }

    /** Watches an ad from the given button; the stand-in plays it to its end. */
    private void watchAd(View button) {
        tap(button);
        // 300 ms of app time let the ad play to its end and its reward callback run.
        run(300);
    }

    @Test
    public void dailyTab_showsChestsAndThreeItems() throws Exception {
        home();
        serverDaily(prize(0, 500, 0, 0), prize(1, 3, 0, 0), prize(0, 750, 0, 0), prize(1, 2, 0, 0), prize(5, 1, 2, 0));
        openDailyTab();

        assertEquals(View.VISIBLE, home.rel_daily.getVisibility());
        assertEquals(LocalDate.now().toString(), prefs().getString("last_daily_server", ""));
        int[] types = {0, 1, 0, 1, 5};
        for (int i = 0; i < 5; i++) {
            // Each slot's tipo_daily is its position, 0 to 4.
            assertEquals(i, dailys().get(i).tipo_daily);
            assertEquals(types[i], dailys().get(i).type);
            assertFalse(dailys().get(i).completed);
        }
        assertEquals(3, dailys().get(1).count);
        assertEquals(View.VISIBLE, home.stars_past_chest.getVisibility());
        assertEquals(View.VISIBLE, home.stars_chest.getVisibility());
        // Counters read remaining ads over ads needed: two for each reward item, three for the
        // mystery one.
        assertEquals("2 / 2", home.tcont0.getText().toString());
        assertEquals("2 / 2", home.tcont1.getText().toString());
        assertEquals("3 / 3", home.tcont2.getText().toString());
        for (TextView info : new TextView[] {home.tinfo0, home.tinfo1, home.tinfo2}) assertWhole(info);
        for (TextView ads : new TextView[] {home.tads0, home.tads1, home.tads2})
            assertEquals(app().getString(R.string.m_ver_ads), ads.getText().toString());
    }

    @Test
    public void claimTodaysChest_showsPrizeAndPays() throws Exception {
        home();
        serverDaily(prize(0, 500, 0, 0), prize(1, 4, 0, 0), prize(0, 750, 0, 0), prize(1, 2, 0, 0), prize(5, 1, 2, 0));
        openDailyTab();

        tap(home.chest);
        Dialog ask = dialog();
        assertEquals(app().getString(R.string.m_regalo_hoy), text(ask, R.id.titulo));
        assertWhole(ask.findViewById(R.id.info));
        tap(ask.findViewById(R.id.babrir));
        Dialog prizeShown = dialog();
        // Today's chest pays slot 1's prize, here 4 diamonds.
        assertEquals("+ 4 " + app().getString(R.string.l_diamantes) + "!", text(prizeShown, R.id.info));

        // The new account's 5 diamonds plus 4 give 9, while gold stays at its starting 10000.
        assertTrue(until(() -> diamonds() == 9));
        assertEquals(10000, gold());
        assertEquals("9", home.tdiamonds.getText().toString());
        assertTrue(dailys().get(1).completed);
        assertTrue(logro("daily_chest"));
        // The chest's stars go once it is opened.
        assertEquals(View.INVISIBLE, home.stars_chest.getVisibility());

        tap(prizeShown.findViewById(R.id.bcontinuar));
        tap(home.chest); // an opened chest asks nothing
        assertNull(dialog());
    }

    @Test
    public void rewardedAds_openYesterdaysChestAndDailyItems() throws Exception {
        home();
        serverDaily(prize(0, 1500, 0, 0), prize(1, 4, 0, 0), prize(0, 750, 0, 0), prize(1, 2, 0, 0), prize(5, 1, 2, 0));
        openDailyTab();

        // yesterday's chest: only the ad opens it
        tap(home.past_chest);
        Dialog ask = dialog();
        assertWhole(ask.findViewById(R.id.info));
        // Yesterday's chest cannot be opened directly; only its ad button opens it.
        assertFalse(ask.findViewById(R.id.babrir).isEnabled());
        tap(ask.findViewById(R.id.bads));
        run(300);
        // Yesterday's chest pays slot 0: 10000 + 1500 = 11500 gold.
        assertTrue(until(() -> gold() == 11500));
        assertTrue(dailys().get(0).completed);

        // gold item: two ads, then claim
        watchAd(home.tads0);
        assertEquals("1 / 2", home.tcont0.getText().toString());
        watchAd(home.tads0);
        // Each ad lowers the counter by one: 2 / 2, then 1 / 2, then 0 / 2, and the button turns
        // into claim.
        assertEquals("0 / 2", home.tcont0.getText().toString());
        assertEquals(app().getString(R.string.l_reclamar), home.tads0.getText().toString());
        tap(home.tads0);
        assertEquals("+ 750 " + app().getString(R.string.l_oro) + "!", text(dialog(), R.id.info));
        // Slot 2 adds 750: 11500 + 750 = 12250.
        assertTrue(until(() -> gold() == 12250));
        assertTrue(logro("daily_gold"));

        // diamond item: two ads
        watchAd(home.tads1);
        watchAd(home.tads1);
        tap(home.tads1);
        // Today's chest stays closed here, so 5 + 2 from slot 3 gives 7.
        assertTrue(until(() -> diamonds() == 7));
        assertTrue(logro("daily_diamonds"));

        // mystery item: three ads, a cheat
        watchAd(home.tads2);
        watchAd(home.tads2);
        // After two of its three ads the mystery button still asks for ads.
        assertEquals(app().getString(R.string.m_ver_ads), home.tads2.getText().toString());
        watchAd(home.tads2);
        tap(home.tads2);
        assertEquals("+ 1 " + app().getString(R.string.l_cheat) + "!", text(dialog(), R.id.info));
        // The mystery prize's id_carta of 2 picks the cheat kind, so num_cheats_2 grows by one.
        assertTrue(until(() -> prefs().getInt("num_cheats_2", 0) == 1));
        assertTrue(logro("mistery_cheat"));
        assertTrue(logro("daily_mistery"));
        assertFalse(home.tads2.isEnabled());
        // One ad for yesterday's chest, two for gold, two for diamonds and three for mystery make
        // 8.
        assertEquals(8, prefs().getInt("num_ads", 0));
    }

    @Test
    public void newDay_resetsDailys_andMysteryPrizesUnlockWhatTheyName() throws Exception {
        home();
        // Taken before any mystery prize runs, so it names the tournament the ticket should open.
        int ticket = Torneos.getInstance(app()).proximoBlocked();
        // Types 2, 3 and 4 are the ticket, trainer and card mysteries, one per loop day; the
        // trainer names id 8 and the card id 5.
        JSONObject[] mystery = {prize(2, 1, 0, 0), prize(3, 1, 0, 8), prize(4, 1, 5, 0)};
        for (int day = 0; day < 3; day++) {
            serverDaily(prize(0, 500, 0, 0), prize(1, 4, 0, 0), prize(0, 750, 0, 0), prize(1, 2, 0, 0), mystery[day]);
            // Backdating the stored day and zeroing the cache time makes the app fetch the new
            // offer instead of keeping its own.
            if (day > 0) // the day after: what the app stored yesterday is stale
                prefs().edit().putString("last_daily_server", LocalDate.now().minusDays(1).toString())
                        .putString("cache_time_daily", "0").commit();
            openDailyTab();
            for (DailyDto d : dailys()) assertFalse(d.completed);
            assertEquals(View.VISIBLE, home.tcont2.getVisibility());
            assertEquals("3 / 3", home.tcont2.getText().toString());

            for (int i = 0; i < 3; i++) watchAd(home.tads2);
            tap(home.tads2);
            final int d = day;
            // d copies the loop variable so the lambda can read it.
            assertTrue(until(() -> logro(new String[] {"mistery_ticket", "mistery_trainer", "mistery_card"}[d])));
            // Lets the claim's remaining work finish before the next day's offer is written.
            run(200);
        }
        assertTrue(Torneos.getInstance(app()).getListaTorneos().get(ticket).en_curso);
        assertFalse(Torneos.getInstance(app()).getListaTorneos().get(ticket).blocked);
        assertFalse(Storage.getInstance(app()).entrenaBlocked(8));
        // Shop slot 24 is trainer 8's button and slot 5 card 5's; both now offer to equip.
        assertEquals(app().getString(R.string.l_equipar), home.bshop[24].getText().toString()); // trainer 8
        assertFalse(Storage.getInstance(app()).cartaBlocked(1, 1));
        assertEquals(app().getString(R.string.l_equipar), home.bshop[5].getText().toString()); // card 5
    }
}
