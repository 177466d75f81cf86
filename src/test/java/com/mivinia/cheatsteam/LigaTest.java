package com.mivinia.cheatsteam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.mivinia.cheatsteam.dto.JugadorDto;
import com.mivinia.cheatsteam.log.Storage;
import com.mivinia.cheatsteam.net.Peticiones;
import com.mivinia.cheatsteam.util.Util;

import org.json.simple.JSONObject;
import org.json.simple.JSONValue;
import org.junit.Test;

public class LigaTest extends AppTest {

    /** A player as the app makes one, past the tutorial, known to the server (/aut). */
    private long player() {
        returningPlayer();
        return prefs().getLong("db_id", -1);
    }

    /** Opens the league screen and lets its /league_status answer. */
    private V_Liga liga() {
        V_Liga screen = start(V_Liga.class);
        assertTrue(until(() -> dialog() == null));
        return screen;
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static JSONObject json(String body) {
        return (JSONObject) JSONValue.parse(body);
    }

    @Test
    public void leagueStatus_shownFromServer() throws Exception {
        long dbId = player();
        // a league match played and won earlier (as V_Liga and V_Resumen send them)
        Peticiones.peticionLeagueNew(dbId);
        JSONObject status = json(Peticiones.peticionLeagueEnd(dbId, 1));

        V_Liga screen = liga();
        assertEquals("2 / " + Util.DAILY_LEAGUE_COUNT, text(screen, R.id.tcountpartidos));
        assertEquals(status.get("division").toString(), text(screen, R.id.tdivision));
        assertEquals(status.get("position") + " / " + Util.LEAGUE_MAX_POSITION, text(screen, R.id.tposicion));
        assertEquals(Integer.parseInt(status.get("division").toString()), prefs().getInt("num_last_division", -1));
        assertTrue(screen.findViewById(R.id.tplay).isEnabled());
    }

    @Test
    public void buyExtraLeagueMatch_tooLittleMoneyDialog() throws Exception {
        long dbId = player();
        V_Liga screen = liga();

        // a new player's 5 diamonds don't pay for an extra match
        tap(screen.findViewById(R.id.textra));
        assertTrue(until(() -> dialog() != null && dialog().findViewById(R.id.bcancelar) != null));
        assertEquals(screen.getString(R.string.m_no_money),
                ((TextView) dialog().findViewById(R.id.titulo)).getText().toString());
        assertEquals("3 / " + Util.DAILY_LEAGUE_COUNT, text(screen, R.id.tcountpartidos));
        tap(dialog().findViewById(R.id.bcancelar));

        // diamonds won elsewhere (a claimed reward), then the purchase goes through
        Peticiones.peticionClaimReward(dbId, 0, 20, 0, 0);
        tap(screen.findViewById(R.id.textra));
        assertTrue(until(() -> text(screen, R.id.tcountpartidos).startsWith("4")));
        assertEquals(25 - Util.PRIZE_LEAGUE_EXTRA, Storage.getInstance(app()).getBanco().diamantes);
        assertEquals(Util.bigNumberFormat(25 - Util.PRIZE_LEAGUE_EXTRA), text(screen, R.id.tdiamonds));
        assertEquals("4", json(Peticiones.peticionLeagueStatus(dbId)).get("available_count").toString());
    }

    @Test
    public void playLeagueMatch_cancelSearchThenPaired() throws Exception {
        long dbId = player();
        V_Liga screen = liga();

        // nobody else is searching: the search waits, and is cancelled
        tap(screen.findViewById(R.id.tplay));
        assertTrue(until(() -> dialog() != null && dialog().findViewById(R.id.bcancelar) != null));
        String cancelled = prefs().getString("id_part", "");
        assertTrue(dialog().findViewById(R.id.bcancelar).isEnabled());
        tap(dialog().findViewById(R.id.bcancelar));
        assertTrue(until(() -> dialog() == null));

        // another player searches from its app: it gets a new match, not the cancelled one
        JugadorDto rival = new JugadorDto("ligarival", 5, 6, 1, 9, 0, 1, 2, 3);
        String waiting = json(Peticiones.peticionNuevoLiga("rival_" + System.nanoTime(), rival)).get("id_part").toString();
        assertNotEquals(cancelled, waiting);

        // searching again pairs the two, the match is counted (/league_new) and V_Vs opens
        tap(screen.findViewById(R.id.tplay));
        assertTrue(until(() -> V_Vs.class.getName().equals(nextScreen(screen))));
        assertEquals(waiting, prefs().getString("id_part", ""));
        assertEquals("ligarival", prefs().getString("nombre_rival", ""));
        assertEquals(9, prefs().getInt("amis_num", 0));
        assertTrue(prefs().getBoolean("esLiga", false));
        assertTrue(prefs().getBoolean("esOnline", false));
        assertEquals(2, Storage.getInstance(app()).getLiga().available_count);
        assertEquals("2", json(Peticiones.peticionLeagueStatus(dbId)).get("available_count").toString());
    }
}
