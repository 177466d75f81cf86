/*
 * Tests tournaments both through the V_Torneos and V_Torneo screens and directly through the
 * Torneos singleton: paying an entry, playing rounds to a final or an elimination, bracket labels,
 * unlocking and star ratings. playRound records a round's result by writing the amis_ and
 * rendicion preferences, creating and finishing V_Resumen, then pausing and resuming V_Torneo.
 * rowButton scrolls a list so the wanted row exists before it is tapped.
 */
package com.mivinia.cheatsteam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.mivinia.cheatsteam.dto.JugadorDto;
import com.mivinia.cheatsteam.dto.ListTorneoDto;
import com.mivinia.cheatsteam.dto.PartidoDto;
import com.mivinia.cheatsteam.log.Storage;
import com.mivinia.cheatsteam.log.Torneos;
import com.mivinia.cheatsteam.util.Util;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class TorneosTest extends AppTest {


    /** The action button of the list row at pos, as shown on screen. */
    private View rowButton(ListView lista, int pos) {
        // setSelection scrolls the row into the list, and idle lets the layout run so its view
        // exists.
        lista.setSelection(pos);
        idle();
        // Once the list has scrolled, a child's index no longer equals its adapter position, so
        // the row is found by position.
        for (int i = 0; i < lista.getChildCount(); i++)
            if (lista.getPositionForView(lista.getChildAt(i)) == pos)
                return lista.getChildAt(i).findViewById(R.id.baccion);
        throw new AssertionError("row " + pos + " not shown");
    }

    private String text(android.app.Dialog dialog, int id) {
        // trim removes the spaces around the label, so it can be compared with plain strings.
        return ((TextView) dialog.findViewById(id)).getText().toString().trim();
    }

    private Torneos torneos() {
        return Torneos.getInstance(app());
    }

    @Test
    public void payEntryAndStartTournament_tooLittleMoney() {
        returningPlayer();
        torneos().actualizaTorneo(4, 1, 1, true); // tournament 4 won: 0..5 open
        V_Torneos screen = start(V_Torneos.class);
        ListView lista = screen.findViewById(R.id.lista);

        tap(rowButton(lista, 6)); // still locked: nothing happens
        assertNull(dialog());

        tap(rowButton(lista, 1));
        // Tournament 1's entry is 1000 gold, formatted the way the screen shows it.
        assertEquals(Util.bigNumberFormat(1000), text(dialog(), R.id.tticket));
        tap(dialog().findViewById(R.id.baceptar));
        assertTrue(until(() -> V_Torneo.class.getName().equals(nextScreen(screen))));
        // Accepting takes 10000 − 1000 = 9000, selects tournament 1, marks it in progress and
        // creates its first match.
        assertEquals(9000, Storage.getInstance(app()).getBanco().oro);
        assertEquals(1, prefs().getInt("sel_torneo", -1));
        assertTrue(Storage.getInstance(app()).getTorneo(1).en_curso);
        assertEquals(1, Storage.getInstance(app()).getPartidos(1).size());

        // 9600 for tournament 5 is more than the 9000 left
        tap(rowButton(lista, 5));
        tap(dialog().findViewById(R.id.baceptar));
        // The refusal arrives as a dialog with a cancel button and the no-money title, so the test
        // polls until all three are present.
        assertTrue(until(() -> dialog() != null && dialog().findViewById(R.id.bcancelar) != null
                && screen.getString(R.string.m_no_money).equals(text(dialog(), R.id.titulo))));
        // The refused entry starts nothing and charges nothing.
        assertFalse(Storage.getInstance(app()).getTorneo(5).en_curso);
        assertEquals(9000, Storage.getInstance(app()).getBanco().oro);
    }

    /** Plays the open round from V_Torneo's list up to V_Vs, then ends it in V_Resumen as V_Match would. */
    private void playRound(ActivityController<V_Torneo> torneo, int id_torneo, boolean win, int score0, int score1) {
        // The round being played is the last one stored.
        ArrayList<PartidoDto> partidos = Storage.getInstance(app()).getPartidos(id_torneo);
        PartidoDto round = partidos.get(partidos.size() - 1);
        tap(rowButton(torneo.get().findViewById(R.id.lista), 0)); // the newest round is on top
        // Tapping a round starts V_Vs and stores the tournament flag, the rival's name and the
        // rival's pos.
        assertEquals(V_Vs.class.getName(), nextScreen(torneo.get()));
        assertTrue(prefs().getBoolean("esTorneo", false));
        assertEquals(Util.nombres_entrenadores[round.jug1.num], prefs().getString("nombre_rival", ""));
        assertEquals("the rival's own stripe orientation", round.jug1.pos, prefs().getInt("amis_pos", -1));

        // rendicion false records the result as played out, not as a surrender.
        prefs().edit().putInt("amis_score0", score0).putInt("amis_score1", score1)
                .putBoolean("amis_ganas", win).putBoolean("rendicion", false).commit();
        // setup runs the result screen's creation and resume, and finishing it then idling lets
        // its closing work run.
        Activity resumen = Robolectric.buildActivity(V_Resumen.class).setup().get();
        resumen.finish();
        idle();
        // Pausing and resuming makes V_Torneo run its resume work again after the result.
        torneo.pause().resume();
        idle();
    }

    @Test
    public void playRounds_lostMatchEnds_finalPaysPrize() {
        returningPlayer();
        // a paid entry to tournament 0 (V_Torneos.respuestaBuyTicket), drawn against a rival
        // whose stripes run the other way than the round's index
        do torneos().nuevoTorneo(0);
        while (Storage.getInstance(app()).getPartidos(0).get(0).jug1.pos != 1);
        prefs().edit().putInt("sel_torneo", 0).commit();
        ActivityController<V_Torneo> torneo = Robolectric.buildActivity(V_Torneo.class).setup();
        idle();
        // The round count, ticket and prize labels must each show in full.
        for (int id : new int[] {R.id.tpartidos, R.id.tticket, R.id.tpremio_oro}) assertWhole(torneo.get().findViewById(id));
        View coin = torneo.get().findViewById(R.id.ipremio_oro), logo = torneo.get().findViewById(R.id.ilogo_torneo);
        int[] c = new int[2], l = new int[2];
        // Screen coordinates for both views: the coin's left edge must lie at or past the logo's
        // right edge.
        coin.getLocationOnScreen(c);
        logo.getLocationOnScreen(l);
        assertTrue("the prize coin lies clear of the logo", c[0] >= l[0] + logo.getWidth());

        // Tournament 0 has four rounds, from "1 / 8" to the final, each won 3–1.
        for (int round = 0; round < 4; round++) playRound(torneo, 0, true, 3, 1);
        ArrayList<PartidoDto> partidos = Storage.getInstance(app()).getPartidos(0);
        assertEquals(4, partidos.size());
        assertEquals("FINAL", partidos.get(3).tipo);
        // No entry was paid because nuevoTorneo was called directly, so the final win adds exactly
        // 1000 gold and one diamond.
        assertTrue(until(() -> Storage.getInstance(app()).getBanco().oro == 10000 + 1000));
        assertEquals(5 + 1, Storage.getInstance(app()).getBanco().diamantes);
        assertEquals(torneo.get().getString(R.string.l_enhorabuena), text(dialog(), R.id.titulo));
        assertFalse(Storage.getInstance(app()).getTorneo(0).en_curso);
        // A best result of 1 means the tournament was won, and winning it opens tournament 1.
        assertEquals(1, Storage.getInstance(app()).getTorneo(0).best_result);
        assertFalse(torneos().getListaTorneos().get(1).blocked);

        // tournament 1: the first match lost ends it
        torneos().nuevoTorneo(1);
        prefs().edit().putInt("sel_torneo", 1).commit();
        ActivityController<V_Torneo> second = Robolectric.buildActivity(V_Torneo.class).setup();
        idle();
        playRound(second, 1, false, 1, 3);
        assertEquals(second.get().getString(R.string.l_elimninado), text(dialog(), R.id.titulo));
        assertFalse(Storage.getInstance(app()).getTorneo(1).en_curso);
        assertEquals(32, Storage.getInstance(app()).getTorneo(1).best_result); // out in "1 / 16"
        // The loss ends the tournament without adding a round or paying a prize.
        assertEquals(1, Storage.getInstance(app()).getPartidos(1).size());
        assertEquals(10000 + 1000, Storage.getInstance(app()).getBanco().oro);
    }

    @Test
    public void torneosRules_roundsBracketsAndRandomRivals() {
        returningPlayer();
        torneos().nuevoTorneo(0);
        // Each insertion adds the next round after the first, for four in total.
        for (int i = 0; i < 3; i++) torneos().insertaNuevoPartido(0);
        ArrayList<PartidoDto> partidos = Storage.getInstance(app()).getPartidos(0);
        String[] labels = {"1 / 8", "1 / 4", "1 / 2", "FINAL"};
        for (int i = 0; i < 4; i++) {
            PartidoDto p = partidos.get(i);
            assertEquals(labels[i], p.tipo);
            assertEquals(i, p.id_partido);
            assertFalse(p.end);
            assertEquals(prefs().getString("nombre", ""), p.jug0.name);
            JugadorDto r = p.jug1;
            assertEquals(Util.nombres_entrenadores[r.num], r.name);
            // Rivals are drawn within fixed ranges: colours 0–14, pos 0 or 1, and cards 0–4.
            assertTrue(r.col0 >= 0 && r.col0 <= 14 && r.col1 >= 0 && r.col1 <= 14);
            assertTrue(r.pos == 0 || r.pos == 1);
            assertTrue(r.car0 >= 0 && r.car0 <= 4 && r.car3 >= 0 && r.car3 <= 4);
        }
        // a result is stored in its own round
        PartidoDto semi = partidos.get(2);
        semi.end = true;
        semi.score0 = 3;
        semi.score1 = 2;
        // Only the round with this id_partido takes the result, and its neighbours keep end false.
        torneos().insertaResultadoPartido(semi, 0);
        partidos = Storage.getInstance(app()).getPartidos(0);
        assertTrue(partidos.get(2).end && !partidos.get(1).end && !partidos.get(3).end);
        assertEquals(2, partidos.get(2).score1);

        // the biggest bracket: 12 matches of tournament 18
        torneos().nuevoTorneo(18);
        // The first round is "1 / 2048"; halving the field through "1 / 2" is eleven rounds, and
        // the final makes twelve.
        assertEquals("1 / 2048", Storage.getInstance(app()).getPartidos(18).get(0).tipo);
        // restarting a tournament drops the rounds played
        torneos().nuevoTorneo(0);
        // The restart leaves one round in progress.
        assertEquals(1, Storage.getInstance(app()).getPartidos(0).size());
        assertTrue(Storage.getInstance(app()).getTorneo(0).en_curso);
    }

    @Test
    public void torneosRules_unlockingAndRatings() {
        returningPlayer();
        ArrayList<ListTorneoDto> lista = torneos().getListaTorneos();
        // At first only tournament 0 is open, and proximoBlocked reports the first blocked index.
        assertFalse(lista.get(0).blocked);
        assertTrue(lista.get(1).blocked && lista.get(19).blocked);
        assertEquals(1, torneos().proximoBlocked());

        // winning tournament 2 opens 3, and with it everything below
        torneos().actualizaTorneo(2, 2, 1, true);
        lista = torneos().getListaTorneos();
        for (int i = 0; i <= 3; i++) assertFalse("open " + i, lista.get(i).blocked);
        assertTrue(lista.get(4).blocked);
        assertEquals(4, torneos().proximoBlocked());
        assertEquals(2, lista.get(2).rating);
        // a worse rating later doesn't lower the stars
        torneos().actualizaTorneo(2, 1, 1, true);
        assertEquals(2, torneos().getListaTorneos().get(2).rating);
        // the best result is the lowest round reached: a later semifinal exit keeps the win, and
        // a win after an early exit replaces it
        torneos().actualizaTorneo(2, 0, 4, false);
        // The arguments here are tournament, stars, round reached and win.
        assertEquals(1, torneos().getListaTorneos().get(2).best_result);
        torneos().actualizaTorneo(3, 0, 16, false);
        torneos().actualizaTorneo(3, 1, 1, true);
        assertEquals(1, torneos().getListaTorneos().get(3).best_result);
        // the last tournament opens nothing more
        torneos().actualizaTorneo(19, 3, 1, true);
        // The list still holds 20 tournaments.
        assertEquals(20, torneos().getListaTorneos().size());

        // stars from the goals conceded per round: <= 1 three, <= 2 two, more one
        int[][] conceded = {{0, 1, 2}, {2, 2}, {3, 2}};
        int[] stars = {3, 2, 1};
        for (int k = 0; k < conceded.length; k++) {
            // Each case restarts tournament 0 and adds rounds until there is one per entry in
            // conceded.
            torneos().nuevoTorneo(0);
            for (int i = 1; i < conceded[k].length; i++) torneos().insertaNuevoPartido(0);
            ArrayList<PartidoDto> partidos = Storage.getInstance(app()).getPartidos(0);
            for (int i = 0; i < conceded[k].length; i++) {
                partidos.get(i).score1 = conceded[k][i];
                torneos().insertaResultadoPartido(partidos.get(i), 0);
            }
            // {0,1,2} concedes 3 goals in 3 rounds, 1 per round, for 3 stars; {2,2} concedes 2 per
            // round for 2 stars; {3,2} concedes 2.5 per round for 1 star.
            assertEquals(stars[k], torneos().calculaRatePartido(0));
        }
    }
}

