/*
 * Tests the Storage singleton's local player data: creating a new user, writing unlocks into the
 * arr_shop, arr_torneo and arr_logro preferences and restoring them, and bank arithmetic together
 * with the wealth achievements it grants. Each test starts with creaNuevoUser, so all counts begin
 * at the new-user values.
 */
package com.mivinia.cheatsteam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mivinia.cheatsteam.dto.BancoDto;
import com.mivinia.cheatsteam.dto.JugadorDto;
import com.mivinia.cheatsteam.dto.ShopItemDto;
import com.mivinia.cheatsteam.log.Logros;
import com.mivinia.cheatsteam.log.Storage;
import com.mivinia.cheatsteam.log.Torneos;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class StorageTest extends AppTest {

    private Storage storage() {
        return Storage.getInstance(app());
    }

    @Test
    public void newUser_ownsItsTrainerAndCards_withStartingBankAndCheatCounts() {
        storage().creaNuevoUser();
        JugadorDto me = storage().getJugador();
        // The generated name is "guest-" plus four digits, and it is also stored in the "nombre"
        // preference.
        assertTrue(me.name.matches("guest-\\d{4}"));
        assertEquals(me.name, prefs().getString("nombre", ""));
        // The trainer is drawn from only these four values.
        assertTrue(Arrays.asList(0, 3, 9, 13).contains(me.num));
        // the rolled trainer and the four starting cards are owned, the next ones are not
        assertFalse(storage().entrenaBlocked(me.num));
        assertTrue(storage().entrenaBlocked(1));
        assertFalse(storage().cartaBlocked(0, me.car0));
        assertFalse(storage().cartaBlocked(0, 3));
        assertTrue(storage().cartaBlocked(1, 0));
        BancoDto banco = storage().getBanco();
        assertEquals(10000, banco.oro);
        assertEquals(5, banco.diamantes);
        // Cheat slot 0 starts at −1 and no cheats are held. The total then adds each num_cheats_
        // count, so 2 + 3 gives 5.
        assertEquals(-1, prefs().getInt("cheat0", 0));
        assertEquals(0, storage().totalCheatsAmout());
        prefs().edit().putInt("num_cheats_0", 2).putInt("num_cheats_5", 3).commit();
        assertEquals(5, storage().totalCheatsAmout());
        assertFalse(prefs().getBoolean("play_tutorial_done", true));
        // A new user starts with three league plays available.
        assertEquals(3, storage().getLiga().available_count);
    }

    @Test
    public void updateArrays_thenRestoreOnAFreshUser_givesTheSameUnlocks() {
        storage().creaNuevoUser();
        storage().updateArrays();
        // A new user owns shop items 0–3 and 20–23, with no tournament results and no
        // achievements.
        assertEquals("[0,1,2,3,20,21,22,23]", prefs().getString("arr_shop", ""));
        assertEquals("[]", prefs().getString("arr_torneo", ""));
        assertEquals("[]", prefs().getString("arr_logro", ""));

        // Unlocks item 24, earns the shop_card achievement (index 5), and records a won tournament
        // 2 with rating 3.
        ShopItemDto card = storage().getShopItems().get(24);
        card.blocked = false;
        storage().updateitem(card);
        Logros.getInstance(app()).nuevoLogro("shop_card");
        Torneos.getInstance(app()).actualizaTorneo(2, 3, 1, true);
        storage().updateArrays();
        String shop = prefs().getString("arr_shop", "");
        String torneo = prefs().getString("arr_torneo", "");
        String logro = prefs().getString("arr_logro", "");
        assertEquals("[0,1,2,3,20,21,22,23,24]", shop);
        // Each tournament entry is written as id_rating, so tournament 2 with three stars becomes
        // "2_3".
        assertEquals("[2_3]", torneo);
        assertEquals("[5]", logro);

        // another device: a fresh user gets the lists back
        prefs().edit().clear().commit();
        // After the clear, a new user holds only the default unlocks, so anything more below came
        // from restoreArrays.
        storage().creaNuevoUser();
        storage().restoreArrays(shop, torneo, logro);
        assertFalse(storage().getShopItems().get(24).blocked);
        // Only the listed items are unlocked, so item 25 stays blocked.
        assertTrue(storage().getShopItems().get(25).blocked);
        assertTrue(storage().getLogros().get(5).done);
        assertTrue(storage().getLogros().get(5).show);
        assertEquals(3, Torneos.getInstance(app()).getListaTorneos().get(2).rating);
        // Tournament 3 opens because the restored win of tournament 2 opens the next one.
        assertFalse(Torneos.getInstance(app()).getListaTorneos().get(3).blocked);
        // The restored state writes out the same three strings, so the round trip loses nothing.
        storage().updateArrays();
        assertEquals(shop, prefs().getString("arr_shop", ""));
        assertEquals(torneo, prefs().getString("arr_torneo", ""));
        assertEquals(logro, prefs().getString("arr_logro", ""));
    }

    @Test
    public void bank_updatesAddsTakesAndWealthAchievements() {
        storage().creaNuevoUser();
        storage().sumaBanco(500, 10, 7);
        // Gold 10000 + 500 − 200 = 10300, diamonds 5 + 10 − 5 = 10, experience ends at 7.
        storage().restaBanco(200, 5, 0);
        BancoDto banco = storage().getBanco();
        assertEquals(10300, banco.oro);
        assertEquals(10, banco.diamantes);
        assertEquals(7, banco.experiencia);
        // A ticket can be bought for up to exactly the gold held.
        assertTrue(storage().puedeComprarTicket(10300));
        assertFalse(storage().puedeComprarTicket(10301));

        // the server's totals replace gold and diamonds, experience stays
        storage().updateBanco(250000, 300);
        banco = storage().getBanco();
        assertEquals(250000, banco.oro);
        assertEquals(300, banco.diamantes);
        assertEquals(7, banco.experiencia);
        List<String> done = new java.util.ArrayList<>();
        storage().getLogros().forEach(l -> { if (l.done) done.add(l.logro_key); });
        // Reaching 250000 gold and 300 diamonds completes these three achievements, listed in list
        // order.
        assertEquals(Arrays.asList("win_gold_1", "win_gold_2", "win_diamond_1"), done);
    }
}
