package com.mivinia.cheatsteam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.mivinia.cheatsteam.dto.JugadorDto;
import com.mivinia.cheatsteam.log.Storage;
import com.mivinia.cheatsteam.net.Peticiones;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** An online friendly on V_Online; the test plays the other app's part through net/Peticiones. */
public class OnlineTest extends AppTest {

    private final List<ActivityController<?>> opened = new ArrayList<>();
    private final String rival = "rival_" + System.nanoTime();
    private String idPart;
    private int ts = 1;

    @After
    public void close() {
        for (ActivityController<?> c : opened) c.destroy();
    }

    /** A returning player, a friendly the rival created and the player joined by PIN, then V_Online. */
    private V_Online online() throws Exception {
        returningPlayer();

        JSONObject created = json(Peticiones.peticionCrearAmistoso(rival, new JugadorDto("Rival", 1, 2, 0, 3, 1, 1, 1, 1), 3));
        String me = prefs().getString("id_user", "");
        idPart = json(Peticiones.peticionUnirAmistoso(me, Storage.getInstance(app()).getJugador(), created.get("pin").toString())).get("id_part").toString();
        JSONObject r = json(Peticiones.peticionEsperaAmistoso(me, idPart));
        // what V_Amistoso stores once the match is ready
        prefs().edit().putString("id_part", idPart).putString("nombre_rival", r.get("nick").toString())
                .putInt("amis_color0", num(r, "color0")).putInt("amis_color1", num(r, "color1"))
                .putInt("amis_pos", num(r, "color_pos")).putInt("amis_num", num(r, "entrenador"))
                .putInt("amis_car0", num(r, "car0")).putInt("amis_car1", num(r, "car1"))
                .putInt("amis_car2", num(r, "car2")).putInt("amis_car3", num(r, "car3"))
                .putBoolean("esOnline", true).putBoolean("esLiga", false).putBoolean("esTorneo", false).commit();

        ActivityController<V_Online> c = Robolectric.buildActivity(V_Online.class).setup();
        opened.add(c);
        V_Online o = c.get();
        assertTrue(await(() -> o.match.num_turno == 1));
        return o;
    }

    private static JSONObject json(String s) {
        return (JSONObject) JSONValue.parse(s);
    }

    private static int num(JSONObject o, String k) {
        return Integer.parseInt(o.get(k).toString());
    }

    /** The rival's estado poll, as the other app sends it. */
    private JSONObject rivalEstado(boolean termina, int numTurno, String... acciones) throws Exception {
        String dec = "[]";
        if (acciones.length > 0) {
            JSONArray arr = new JSONArray();
            for (String a : acciones) {
                JSONObject d = new JSONObject();
                d.put("timestamp", "" + ts++);
                d.put("accion", a);
                d.put("num_turno", "" + numTurno);
                arr.add(d);
            }
            JSONObject o = new JSONObject();
            o.put("decisiones", arr);
            dec = o.toJSONString();
        }
        return json(Peticiones.peticionEstadoAmistoso(rival, idPart, dec, termina, numTurno, false));
    }

    /** Lets the app run (its polls go every 2 s of real time) until the condition holds, at most 25 s. */
    private boolean await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 25000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) run(100);
        return condition.getAsBoolean();
    }

    private boolean myTurn(V_Online o) {
        return o.TURNO == o.ID_JUG && o.match.turn == 0 && o.match.enabledUI;
    }




    /** The rival ends its turn with the action, as the other app does, again while its hand held e2, until the turn is the player's. */
    private void rivalPasses(V_Online o, String accion) {
        int[] passed = {-1};
        assertTrue(await(() -> {
            try {
                JSONObject e = rivalEstado(false, 0);
                int n = num(e, "num_turno");
                if (num(e, "turno") == 0 && n != passed[0]) {
                    rivalEstado(true, n, accion);
                    passed[0] = n;
                }
            } catch (Exception x) { throw new RuntimeException(x); }
            return myTurn(o) && o.match.num_turno > passed[0];
        }));
    }

    private String acciones(JSONObject estado) {
        StringBuilder b = new StringBuilder();
        for (Object d : (JSONArray) estado.get("decisiones")) b.append(((JSONObject) d).get("accion")).append(' ');
        return b.toString();
    }

    @Test
    public void playTurnsThroughServer_ownMovesSent_rivalsReplayed() throws Exception {
        V_Online o = online();
        if (num(rivalEstado(false, 0), "turno") == 0) rivalPasses(o, "END_TURN"); // the rival starts: it passes
        assertTrue(await(() -> myTurn(o)));

        // own turn: a player card onto its column, then the end-turn button
        int slot = o.match.imanos[0][0].equals("e2") ? 1 : 0; // e2 would give another turn
        o.match.imanos[0][slot] = "p0";                        // the card dealt in that slot
        drag(o, view(o, "mano" + slot), view(o, "carta00"));
        assertEquals("n_p0e0", o.match.ijuego[0][0]);
        tap(view(o, "bturno"));
        String mine = "1_" + slot + "_0_0";
        assertTrue(await(() -> {
            try { return acciones(rivalEstado(false, 0)).equals(mine + " END_TURN "); } catch (Exception e) { throw new RuntimeException(e); }
        }));
        rivalEstado(true, num(rivalEstado(false, 0), "num_turno")); // the rival is done with that turn

        // the rival's turn: cheats on a cell, a card, a centre cheat
        JSONObject s = rivalEstado(false, 0);
        assertEquals(0, num(s, "turno"));
        int n = num(s, "num_turno");
        JSONArray mano = (JSONArray) s.get("mano");
        int k = 0;
        while (((JSONObject) mano.get(k)).get("carta").toString().matches("e0|e2")) k++;
        String card = ((JSONObject) mano.get(k)).get("carta").toString();
        String cardMove = card.startsWith("p") ? "0_" + k + "_0_1" : card.equals("e4") ? "0_" + k + "_MID" : "0_" + k + "_0_2";
        assertTrue(await(() -> o.match.num_turno == n));
        assertEquals(card, o.match.imanos[1][k]);
        rivalEstado(true, n, "0_t0_0_2_CHEAT", "0_t1_1_0_CHEAT", cardMove, "0_t2_CHEATMID", "END_TURN");

        assertTrue(await(() -> "h_p2e0".equals(o.match.ijuego[1][2])));  // t0 puts the rival's player
        assertTrue(await(() -> "n_p0e0".equals(o.match.ijuego[1][0])));  // t1 takes the player's one
        assertEquals(" ", o.match.ijuego[0][0]);
        final int kk = k;
        String[][] before = {o.match.ijuego[0].clone(), o.match.ijuego[1].clone()};
        assertTrue(await(() -> o.match.imanos[1][kk].equals(" ")));  // the rival's card is played
        assertFalse(Arrays.deepEquals(before, new String[][] {o.match.ijuego[0], o.match.ijuego[1]}));
        String[][] afterCard = {o.match.ijuego[0].clone(), o.match.ijuego[1].clone()};
        assertTrue(await(() -> Arrays.equals(afterCard[1], o.match.ijuego[0]))); // t2 swaps the rows
        assertTrue(Arrays.equals(afterCard[0], o.match.ijuego[1]));

        assertTrue(await(() -> myTurn(o) && o.match.num_turno == n + 1)); // the turn comes back
    }

    @Test
    public void rivalTurnEndedByTime_isReplayedAndTheTurnComesBack() throws Exception {
        V_Online o = online();
        JSONObject s;
        while (num(s = rivalEstado(false, 0), "turno") != 0) { // the player starts: it passes, again while its hand held e2
            int n = num(s, "num_turno");
            assertTrue(await(() -> myTurn(o) && o.match.num_turno == n));
            tap(view(o, "bturno"));
            assertTrue(await(() -> {
                try { return acciones(rivalEstado(false, 0)).equals("END_TURN "); } catch (Exception e) { throw new RuntimeException(e); }
            }));
            rivalEstado(true, n);
        }
        rivalPasses(o, "END_TURN_TIME");
    }

    @Test
    public void surrender_toResumen() throws Exception {
        V_Online o = online();
        o.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        o.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        tap(dialog().findViewById(R.id.baceptar));
        assertTrue(await(() -> nextScreen(o) != null));
        assertEquals(V_Resumen.class.getName(), nextScreen(o));
        assertTrue(prefs().getBoolean("rendicion", false));
        assertFalse(prefs().getBoolean("amis_ganas", true));
        assertEquals(3, prefs().getInt("amis_score1", 0));
        JSONObject s = rivalEstado(false, 0);
        assertEquals(0, num(s, "ganador"));
        assertEquals("true", s.get("rendicion").toString());
    }
}
