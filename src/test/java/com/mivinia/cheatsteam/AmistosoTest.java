/*
 * Checks the friendly-match screen V_Amistoso: the goal and difficulty pickers, the cheat slots, a
 * bot match, and creating and joining an online friendly by PIN. Each test first builds a
 * returning player through AppTest's returningPlayer(), then starts screens, taps their views and
 * reads the shared preferences the app writes and the next activity it asks for. Screens are not
 * chained by Robolectric, so a test that follows a match starts each next screen (V_Vs, V_Match)
 * itself once the previous one has recorded its intent. Server answers arrive on background
 * threads, so those steps wait with until().
 */
package com.mivinia.cheatsteam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.mivinia.cheatsteam.dto.JugadorDto;
import com.mivinia.cheatsteam.log.Storage;
import com.mivinia.cheatsteam.net.Peticiones;
import com.mivinia.cheatsteam.util.Util;

import org.json.simple.JSONObject;
import org.json.simple.JSONValue;
import org.junit.Test;

public class AmistosoTest extends AppTest {


    /**
     * Trimmed, so a label that pads its text with spaces still compares equal to the plain string.
     */
    private String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString().trim();
    }

    /**
     * The cast assumes the reply is a JSON object; any other JSON value fails here with a
     * ClassCastException.
     */
    private static JSONObject json(String body) {
        return (JSONObject) JSONValue.parse(body);
    }

    @Test
    public void setGoalsAndDifficulty_boundsKept() {
        returningPlayer();
        V_Amistoso screen = start(V_Amistoso.class);
        TextView goals = screen.findViewById(R.id.tnumgoles);
        RoundCornerProgressBar difficulty = screen.findViewById(R.id.progress_dif);

        // One minus tap already shows 1, which sets the lowest goal count the picker reaches.
        tap(screen.findViewById(R.id.tmenos));
        assertEquals(screen.getString(R.string.m_amistoso_num_0) + " 1 " + screen.getString(R.string.m_amistoso_num_1),
                goals.getText().toString());
        // Twelve plus taps show only 10, so the count stops at 10 however often plus is tapped.
        for (int i = 0; i < 12; i++) tap(screen.findViewById(R.id.tmas));
        assertEquals(screen.getString(R.string.m_amistoso_num_0) + " 10 " + screen.getString(R.string.m_amistoso_num_1),
                goals.getText().toString());
        // The gold prize grows with the goal count: at 10 goals it reads ten times
        // DEFAULT_REWARD_WIN_FRIENDLY_BOT.
        assertEquals("" + Util.DEFAULT_REWARD_WIN_FRIENDLY_BOT * 10,
                ((TextView) screen.findViewById(R.id.tpremio_oro)).getText().toString());

        // Difficulty runs from 1 to 5: minus stops at 1, seven pluses stop at 5, and one minus
        // then gives 4.
        tap(screen.findViewById(R.id.tmenos_dif));
        assertEquals(1f, difficulty.getProgress(), 0f);
        for (int i = 0; i < 7; i++) tap(screen.findViewById(R.id.tmas_dif));
        assertEquals(5f, difficulty.getProgress(), 0f);
        tap(screen.findViewById(R.id.tmenos_dif));
        assertEquals(4f, difficulty.getProgress(), 0f);

        // the values chosen are the ones the match is set up with
        tap(screen.findViewById(R.id.tbots));
        assertEquals(10, prefs().getInt("amis_num_goles", 0));
        // The stored level is one below the bar's progress: progress 4 is saved as nivel_dif 3.
        assertEquals(3, prefs().getInt("nivel_dif", -1));
    }

    @Test
    public void chooseCheats_noneLeftGoesToShop() {
        returningPlayer();
        // Written straight into preferences, the same key a shop purchase counts in.
        prefs().edit().putInt("num_cheats_2", 1).commit(); // one cheat 2 bought in the shop
        V_Amistoso screen = start(V_Amistoso.class);

        tap(screen.findViewById(R.id.tbots));
        // Tapping a slot icon opens the selection dialog for that slot.
        tap(dialog().findViewById(R.id.icheat0));
        Dialog select = dialog();
        tap(select.findViewById(R.id.tmas));
        tap(select.findViewById(R.id.tmas));
        // The two plus taps move the choice to cheat 2, as the saved cheat0 of 2 below confirms,
        // and the amount shows the one owned.
        assertEquals("1", text(select, R.id.tamount));
        assertEquals(screen.getString(R.string.l_aplicar), text(select, R.id.baplicar));
        tap(select.findViewById(R.id.baplicar));
        assertEquals(2, prefs().getInt("cheat0", -1));
        tap(dialog().findViewById(R.id.bcontinuar));
        assertEquals(V_Vs.class.getName(), nextScreen(screen));

        // the only cheat 2 is now in slot 0: none left for slot 1, so the button buys in the shop
        V_Amistoso again = start(V_Amistoso.class);
        tap(again.findViewById(R.id.tbots));
        tap(dialog().findViewById(R.id.icheat1));
        select = dialog();
        tap(select.findViewById(R.id.tmas));
        tap(select.findViewById(R.id.tmas));
        // The amount counts only copies not already placed in another slot, so it reads 0 here.
        assertEquals("0", text(select, R.id.tamount));
        assertEquals(again.getString(R.string.l_comprar), text(select, R.id.baplicar));
        tap(select.findViewById(R.id.baplicar));
        Intent shop = shadowOf(again).getNextStartedActivity();
        assertEquals(V_Home.class.getName(), shop.getComponent().getClassName());
        assertEquals(4, shop.getIntExtra("goShop", 0));
        // Choosing to buy leaves slot 1 at -1 rather than assigning a cheat.
        assertEquals(-1, prefs().getInt("cheat1", 0));
    }

    @Test
    public void playAgainstBot_vsMatchResumen() {
        returningPlayer();
        prefs().edit().putBoolean("esLiga", true).commit(); // as V_Liga leaves it after a league match
        V_Amistoso screen = start(V_Amistoso.class);
        tap(screen.findViewById(R.id.tmas_dif));
        tap(screen.findViewById(R.id.tmas_dif)); // difficulty 3
        tap(screen.findViewById(R.id.tbots));
        assertEquals(V_Vs.class.getName(), nextScreen(screen));
        // Starting a bot match overwrites the esLiga flag seeded above with false.
        assertFalse("a bot friendly is not a league match", prefs().getBoolean("esLiga", true));

        V_Vs vs = start(V_Vs.class);
        assertEquals(vs.getString(R.string.l_amistoso), ((TextView) vs.findViewById(R.id.tamistoso)).getText().toString());
        // 3.1 s of app time, in steps of 100 ms, lets V_Vs's timed hand-off to V_Match run.
        run(3100);
        assertEquals(V_Match.class.getName(), nextScreen(vs));

        V_Match match = start(V_Match.class);
        // Same one-below offset as nivel_dif: progress 3 reaches the bot as level 2.
        assertEquals("the chosen difficulty reaches the bot", 2, match.match.nivel_cpu);
        long now = SystemClock.uptimeMillis();
        // Calling onKeyUp directly delivers the back key without a window, and it opens the
        // surrender confirmation.
        match.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(now, now, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0));
        tap(dialog().findViewById(R.id.baceptar)); // surrender
        assertEquals(V_Resumen.class.getName(), nextScreen(match));
        assertTrue(prefs().getBoolean("rendicion", false));
        // A surrendered friendly is recorded as not won.
        assertFalse(prefs().getBoolean("amis_ganas", true));
    }

    @Test
    public void createOnlineFriendly_pinShownThenCancel() throws Exception {
        returningPlayer();
        V_Amistoso screen = start(V_Amistoso.class);
        // The rival label must show whole on this layout before anything is tapped.
        assertWhole(screen.findViewById(R.id.trival));
        tap(screen.findViewById(R.id.tmas)); // 2 goals
        tap(screen.findViewById(R.id.tamigo));
        // The PIN comes from the server's answer, so the test waits until the waiting dialog shows
        // it.
        assertTrue(until(() -> dialog() != null && dialog().findViewById(R.id.pin) != null));
        Dialog waiting = dialog();
        String pin = text(waiting, R.id.pin);
        assertTrue(pin.matches("\\d{4}"));
        // The created match's id is kept in preferences, the same key a joining player gets.
        assertFalse(prefs().getString("id_part", "").isEmpty());

        tap(waiting.findViewById(R.id.bcancelar));
        assertFalse(waiting.isShowing());
        // Cancelling closes the dialog and tells the server to drop the match before the test
        // checks it.
        assertTrue(until(() -> dialog() == null));
        // the match is gone: the rival can no longer join with that PIN
        String joined = Peticiones.peticionUnirAmistoso("rival_" + System.nanoTime(),
                Storage.getInstance(app()).getJugador(), pin);
        // A join with the old PIN is refused with exito false.
        assertEquals("false", json(joined).get("exito").toString());
    }

    @Test
    public void joinFriendlyByPin_wrongPinNotFound() throws Exception {
        returningPlayer();
        // the other player creates a friendly from its own app
        JugadorDto rival = new JugadorDto("rivalnick", 3, 4, 1, 7, 1, 2, 3, 4);
        // The rival creates its match through the same request the app sends, under a fresh id, so
        // its PIN is one the server really holds.
        JSONObject created = json(Peticiones.peticionCrearAmistoso("rival_" + System.nanoTime(), rival, 2));
        String pin = created.get("pin").toString();
        // Any PIN other than the real one serves; if the real one is 0000, 0001 is used instead.
        String wrong = pin.equals("0000") ? "0001" : "0000";

        V_Amistoso screen = start(V_Amistoso.class);
        tap(screen.findViewById(R.id.tunirse));
        ((EditText) dialog().findViewById(R.id.campo_pin)).setText(wrong);
        tap(dialog().findViewById(R.id.baceptar));
        // The not-found answer shows in a dialog with a continue button, which is awaited before
        // its text is read.
        assertTrue(until(() -> dialog() != null && dialog().findViewById(R.id.bcontinuar) != null));
        assertEquals(screen.getString(R.string.m_partido_no_encontrado), text(dialog(), R.id.info));
        tap(dialog().findViewById(R.id.bcontinuar));

        tap(screen.findViewById(R.id.tunirse));
        ((EditText) dialog().findViewById(R.id.campo_pin)).setText(pin);
        tap(dialog().findViewById(R.id.baceptar));
        // With the right PIN the app moves on to V_Vs once the server confirms.
        assertTrue(until(() -> V_Vs.class.getName().equals(nextScreen(screen))));
        assertEquals(created.get("id_part").toString(), prefs().getString("id_part", ""));
        assertEquals("rivalnick", prefs().getString("nombre_rival", ""));
        // Joining copies the created match's settings into the joiner's preferences and marks it
        // online and not a league match.
        assertEquals(7, prefs().getInt("amis_num", 0));
        assertTrue(prefs().getBoolean("esOnline", false));
        assertFalse(prefs().getBoolean("esLiga", true));
    }
}
