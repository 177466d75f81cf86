/*
 * Tests the post-match screen V_Resumen. result() first writes the prefs a finished match leaves,
 * then the screen starts and the test checks the texts, the gold paid and what is stored for
 * league and tournament matches. The gold path is checked through a failed claim and through the
 * ad, and the league result through the server's answer. Balances assume the 10000 gold left by
 * returningPlayer, so a won claim of 300 reaches 10300 and the doubled ad reward reaches 10900.
 */
package com.mivinia.cheatsteam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import com.mivinia.cheatsteam.dto.LigaDto;
import com.mivinia.cheatsteam.log.Storage;
import com.mivinia.cheatsteam.log.Torneos;
import com.mivinia.cheatsteam.net.Peticiones;

import org.junit.Test;

import java.net.ServerSocket;

/** The result screen after a match. */
public class ResumenTest extends AppTest {


    /** The prefs a finished match leaves (V_Liga/V_Torneo/V_Amistoso set the kind, V_Match/V_Online the result). */
    private void result(String kind, boolean won, int score0, int score1, int goles) {
        // Only a league match is flagged online; the rival's team values are fixed and only the
        // kind, result, scores and goal count vary per call.
        prefs().edit().putBoolean("esLiga", kind.equals("liga")).putBoolean("esTorneo", kind.equals("torneo"))
                .putBoolean("esOnline", kind.equals("liga")).putString("nombre_rival", "Rival")
                .putInt("amis_color0", 1).putInt("amis_color1", 2).putInt("amis_pos", 0).putInt("amis_num", 3)
                .putInt("amis_car0", 1).putInt("amis_car1", 1).putInt("amis_car2", 1).putInt("amis_car3", 1)
                .putInt("amis_num_goles", goles).putInt("amis_id_torneo", 1)
                .putInt("amis_score0", score0).putInt("amis_score1", score1)
                .putBoolean("amis_ganas", won).putBoolean("rendicion", false).commit();
    }

    private TextView text(V_Resumen r, int id) {
        return (TextView) r.findViewById(id);
    }

    @Test
    public void resultShown_leagueSent_tournamentStored() {
        returningPlayer();
        result("liga", true, 3, 1, 3);
        V_Resumen r = start(V_Resumen.class);
        assertEquals(app().getString(R.string.m_ganas_partido), text(r, R.id.tinfo).getText().toString());
        assertEquals("3", text(r, R.id.score0).getText().toString());
        assertEquals("1", text(r, R.id.score1).getText().toString());
        assertWhole(text(r, R.id.score0));
        assertEquals("+ 300 " + app().getString(R.string.l_oro) + "!", text(r, R.id.tinfo0).getText().toString());
        // The league position is filled in only when the server answers, so the test polls before
        // reading it.
        assertTrue(until(() -> Storage.getInstance(app()).getLiga().posicion > 0)); // /league_end answered
        LigaDto liga = Storage.getInstance(app()).getLiga();
        assertEquals(1, liga.posicion);
        assertEquals(1, liga.division);
        assertEquals(3, liga.last_partido.score0);
        assertEquals(1, prefs().getInt("num_win_league", 0));

        // The tournament must exist before its result is written, so the loss is recorded against
        // tournament 1.
        Torneos.getInstance(app()).nuevoTorneo(1);
        result("torneo", false, 0, 2, 2);
        V_Resumen t = start(V_Resumen.class);
        assertEquals(app().getString(R.string.m_pierdes_partido), text(t, R.id.tinfo).getText().toString());
        SharedPreferences p = prefs();
        // A lost tournament match is stored as result 0 with its score.
        assertEquals(0, p.getInt("last_result_torneo", -1));
        assertEquals(0, p.getInt("last_result_torneo_score0", -1));
        assertEquals(2, p.getInt("last_result_torneo_score1", -1));
        assertEquals(View.VISIBLE, t.findViewById(R.id.rel_box_1).getVisibility()); // a retry is offered
    }

    @Test
    public void claimReward_doubleByAd_retryTournamentByAd() {
        returningPlayer();
        result("bot", true, 3, 0, 3);
        V_Resumen r = start(V_Resumen.class);
        // Layout params and measured height must agree, so the reward box does not squeeze either
        // button.
        for (int id : new int[] {R.id.tclaim0, R.id.tads0}) { // the reward box leaves both buttons their whole height
            assertEquals(text(r, id).getLayoutParams().height, text(r, id).getHeight());
        }
        tap(text(r, R.id.tclaim0));
        assertEquals("+ 300 " + app().getString(R.string.l_oro) + "!", ((TextView) dialog().findViewById(R.id.info)).getText().toString());
        assertTrue(until(() -> Storage.getInstance(app()).getBanco().oro == 10300)); // /claim_reward answered
        // Non-digits are stripped so grouping separators do not affect the comparison.
        assertEquals("10300", text(r, R.id.tcoins).getText().toString().replaceAll("\\D", ""));
        assertTrue(!text(r, R.id.tclaim0).isEnabled() && !text(r, R.id.tads0).isEnabled()); // claimed once

        // A fresh V_Resumen over the same prefs offers the reward again; the ad pays double, 600,
        // taking 10300 to 10900.
        V_Resumen d = start(V_Resumen.class);
        tap(text(d, R.id.tads0));
        assertTrue(until(() -> Storage.getInstance(app()).getBanco().oro == 10900)); // the ad doubles it
        assertEquals(1, prefs().getInt("num_ads", 0));

        Torneos.getInstance(app()).nuevoTorneo(1);
        result("torneo", false, 0, 2, 2);
        V_Resumen t = start(V_Resumen.class);
        tap(text(t, R.id.tads1));
        assertTrue(t.isFinishing());
        // Retrying by ad resets the tournament result to -1 and finishes the screen.
        assertEquals(-1, prefs().getInt("last_result_torneo", 0)); // the lost match is to be played again
        assertEquals(0, Storage.getInstance(app()).getTorneo(1).retry);
    }

    @Test
    public void claimThatFailsOnline_saysSoAndIsOfferedAgain() throws Exception {
        returningPlayer();
        result("bot", true, 3, 0, 3);
        V_Resumen r = start(V_Resumen.class);
        int closed; // online, but nothing answers on the server's port
        // Binding port 0 gets a free port that closes when the try ends, so connections to it are
        // refused at once.
        try (ServerSocket socket = new ServerSocket(0)) { closed = socket.getLocalPort(); }
        String core = Peticiones.dominio_core;
        try {
            // dominio_core is a static field, so it is swapped only inside this try, and the
            // finally block restores it for the later claim and for other tests.
            Peticiones.dominio_core = "http://127.0.0.1:" + closed + "/cheatsteam-core";
            tap(text(r, R.id.tclaim0));
            assertTrue(until(() -> dialog() != null && app().getString(R.string.m_premio_no_reclamado)
                    .equals(((TextView) dialog().findViewById(R.id.info)).getText().toString())));
            assertWhole((TextView) dialog().findViewById(R.id.info));
        } finally {
            Peticiones.dominio_core = core;
        }
        // The failed claim pays nothing and re-enables both buttons, and the retry below succeeds
        // once the server address is restored.
        assertEquals(10000, Storage.getInstance(app()).getBanco().oro);
        assertTrue(text(r, R.id.tclaim0).isEnabled() && text(r, R.id.tads0).isEnabled());
        tap(text(r, R.id.tclaim0));
        assertTrue(until(() -> Storage.getInstance(app()).getBanco().oro == 10300));
    }
}
