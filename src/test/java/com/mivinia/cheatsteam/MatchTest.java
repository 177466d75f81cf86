/*
 * Drives V_Match against the bot in Robolectric. Each test writes the prefs a bot friendly leaves,
 * opens the screen through its life cycle and, except the stripe check, waits for the player's
 * turn. It then drags cards, taps buttons or sends back-key events, and checks the match arrays,
 * view visibility and prefs that result. Every screen built is remembered and destroyed after its
 * test.
 */
package com.mivinia.cheatsteam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** A match against the bot on V_Match. */
public class MatchTest extends AppTest {

    /**
     * JUnit 4 makes a new instance per test, so this list only ever holds the screens of the
     * running test.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    /** Builds the screen through its life cycle and destroys it after the test (its turn timer runs on a thread). */
    private <T extends Activity> T open(Class<T> cls) {
        // setup() takes the activity through create, start and resume, so its views and match
        // exist before idle() runs pending work.
        ActivityController<T> c = Robolectric.buildActivity(cls).setup();
        opened.add(c);
        idle();
        return c.get();
    }

    @After
    public void close() {
        for (ActivityController<?> c : opened) c.destroy();
    }


    /** The prefs V_Amistoso writes for a bot friendly (difficulty 1..5) before V_Vs. */
    private void bot(int goles, int dificultad) {
        // nivel_dif is stored zero-based: bot(3, 5) writes 4, the top level. amis_num_goles is the
        // goals needed to win: with 1, a single goal ends the match.
        prefs().edit().putInt("amis_num_goles", goles).putString("nombre_rival", "Bot")
                .putInt("amis_color0", 1).putInt("amis_color1", 2).putInt("amis_pos", 0).putInt("amis_num", 3)
                .putInt("amis_car0", 1).putInt("amis_car1", 1).putInt("amis_car2", 1).putInt("amis_car3", 1)
                .putInt("amis_score0", 0).putInt("amis_score1", 0).putBoolean("amis_ganas", false)
                .putBoolean("esOnline", false).putBoolean("esTorneo", false).putBoolean("esLiga", false)
                .putInt("nivel_dif", dificultad - 1).commit();
    }

    private V_Match playerTurn() {
        V_Match m = open(V_Match.class);
        // Both conditions are awaited because turn 0 alone does not show that the screen accepts
        // drags yet.
        assertTrue(until(() -> m.match.turn == 0 && m.match.enabledUI));
        return m;
    }




    @Test
    public void dragCards_illegalDropRefused_centreSpecial() {
        returningPlayer();
        bot(3, 3);
        V_Match m = playerTurn();
        // The dealt hand is replaced after the deal so that each drag below uses a known card.
        m.match.imanos[0] = new String[] {"p0", "p1", "e4"}; // the dealt hand

        // Neither drop is legal for p0, which fits only its own column 0. The asserts after the
        // drops check that the card stays in hand and both cells stay empty.
        drag(m, view(m, "mano0"), view(m, "carta10")); // a player card on the rival's side
        drag(m, view(m, "mano0"), view(m, "carta01")); // on its own side but another column
        assertEquals("p0", m.match.imanos[0][0]);
        assertEquals(View.VISIBLE, view(m, "mano0").getVisibility());
        assertEquals(" ", m.match.ijuego[1][0]);
        assertEquals(" ", m.match.ijuego[0][1]);

        drag(m, view(m, "mano0"), view(m, "carta00"));
        assertEquals("n_p0e0", m.match.ijuego[0][0]);
        assertEquals(" ", m.match.imanos[0][0]);
        assertEquals(View.VISIBLE, view(m, "carta00").getVisibility());

        // run(1500) lets the swap play out before checking: the player moves to row 1, so carta10
        // shows and the emptied carta00 hides.
        drag(m, view(m, "mano2"), view(m, "vfield")); // e4 to the centre swaps the rows
        run(1500);
        assertEquals("n_p0e0", m.match.ijuego[1][0]);
        assertEquals(" ", m.match.ijuego[0][0]);
        assertEquals(View.VISIBLE, view(m, "carta10").getVisibility());
        assertEquals(View.INVISIBLE, view(m, "carta00").getVisibility());
        assertTrue(m.match.enabledUI);
    }

    @Test
    public void useCheatInMatch() {
        returningPlayer();
        // num_cheats_0 counts owned t0 cheats and cheat0 = 0 puts t0 in slot 0. Using it drops the
        // count to 0, clears the slot to -1 and hides bcheats.
        prefs().edit().putInt("num_cheats_0", 1).putInt("cheat0", 0).commit(); // a bought t0 chosen for slot 0
        bot(3, 3);
        V_Match m = playerTurn();
        TextView bcheats = (TextView) view(m, "bcheats");
        assertEquals(View.VISIBLE, bcheats.getVisibility());
        // After this tap, mano0 carries the cheat t0 rather than a dealt card.
        tap(bcheats);

        // t0 places a player on an empty own cell only, so a drop on row 1 leaves the cell empty
        // and the cheat count unchanged.
        drag(m, view(m, "mano0"), view(m, "carta12")); // t0 only puts a player on its own side
        assertEquals(" ", m.match.ijuego[1][2]);
        assertEquals(1, prefs().getInt("num_cheats_0", 0));

        drag(m, view(m, "mano0"), view(m, "carta02"));
        assertEquals("n_p2e0", m.match.ijuego[0][2]);
        assertEquals(0, prefs().getInt("num_cheats_0", -1));
        assertEquals(-1, prefs().getInt("cheat0", 0));
        assertEquals(View.INVISIBLE, bcheats.getVisibility());
    }

    @Test
    public void endTurn_cpuPlaysAtChosenDifficulty() {
        returningPlayer();
        bot(3, 5);
        V_Match m = playerTurn();
        // The CPU hand is fixed before ending the turn. At level 5 it plays p1 and p2 into their
        // columns. It keeps e4 because the player's row holds no more players than its own.
        m.match.imanos[1] = new String[] {"e4", "p1", "p2"}; // the CPU's dealt hand
        TextView bturno = (TextView) view(m, "bturno");

        tap(bturno);
        assertEquals(1, m.match.turn);
        assertEquals(View.INVISIBLE, bturno.getVisibility());
        assertTrue(until(() -> view(m, "vpensando").getVisibility() == View.VISIBLE));

        assertTrue(until(() -> m.match.turn == 0 && m.match.enabledUI));
        // At the top difficulty the CPU fields every player and keeps a swap that would not pay.
        assertEquals("h_p1e0", m.match.ijuego[1][1]);
        assertEquals("h_p2e0", m.match.ijuego[1][2]);
        assertEquals("e4", m.match.imanos[1][0]);
        for (String card : m.match.imanos[0]) assertNotEquals(" ", card);
        assertEquals(View.VISIBLE, bturno.getVisibility());
        assertEquals(View.GONE, view(m, "vpensando").getVisibility());
    }

    @Test
    public void goalEndsMatch_surrender_toResumen() {
        returningPlayer();
        bot(1, 3);
        V_Match m = playerTurn();
        assertEquals("0", ((TextView) view(m, "score1")).getText().toString()); // the scoreboard starts at 0
        m.match.ijuego[0] = new String[] {"n_p0e0", "n_p1e0", "n_p2e0", " "};
        m.match.imanos[0] = new String[] {"p3", "a0", "c0"};
        // Columns 0 to 3 then all hold healthy (e0) players, which scores. With one goal to win,
        // the match moves on to V_Resumen.
        drag(m, view(m, "mano0"), view(m, "carta03")); // the fourth healthy player scores
        assertEquals(1, m.match.score[0]);
        assertTrue(until(() -> nextScreen(m) != null));
        assertEquals(V_Resumen.class.getName(), nextScreen(m));
        assertEquals("1", ((TextView) view(m, "score0")).getText().toString());
        assertEquals(1, prefs().getInt("amis_score0", 0));
        assertTrue(prefs().getBoolean("amis_ganas", false));
        assertFalse(prefs().getBoolean("rendicion", true));

        bot(2, 3);
        V_Match s = playerTurn();
        // A back press, down then up, opens the surrender dialog. Accepting it records a loss with
        // rendicion set, and the rival's score becomes the goal target passed to bot(2, 3).
        s.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        s.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        tap(dialog().findViewById(R.id.baceptar));
        assertEquals(V_Resumen.class.getName(), nextScreen(s));
        assertTrue(prefs().getBoolean("rendicion", false));
        assertFalse(prefs().getBoolean("amis_ganas", true));
        assertEquals(2, prefs().getInt("amis_score1", 0));
    }

    @Test
    public void trainerStripes_followChosenOrientation() {
        returningPlayer();
        bot(3, 3);
        // The layout params show the orientation: a horizontal stripe is wider than it is tall.
        // The screen is checked right after opening, since only layout matters here.
        prefs().edit().putInt("pos", 1).putInt("amis_pos", 0).commit(); // own stripes horizontal, rival's vertical
        V_Match m = open(V_Match.class);
        RelativeLayout.LayoutParams own = (RelativeLayout.LayoutParams) view(m, "vbarra00").getLayoutParams();
        RelativeLayout.LayoutParams rival = (RelativeLayout.LayoutParams) view(m, "vbarra10").getLayoutParams();
        assertTrue(own.width > own.height);
        assertTrue(rival.width < rival.height);
    }
}
