/*
 * Tests the scripted tutorial match on V_Tutorial. Playing the prompted moves in order, with waits
 * for the scripted delays between them, ends in home with play_tutorial_done set. A drop the
 * script did not ask for sends the card back to the hand, and the back key asks before leaving.
 * The drag helper resolves a hand card and a board cell by name and drags one onto the other.
 */
package com.mivinia.cheatsteam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.mivinia.cheatsteam.log.Storage;

import org.junit.Test;

public class TutorialTest extends AppTest {

    private void drag(Activity a, String hand, String cell) {
        drag(a, view(a, hand), view(a, cell));
    }

    @Test
    public void playScriptedTutorial_endsInHome() {
        Storage.getInstance(app()).creaNuevoUser();
        V_Tutorial t = start(V_Tutorial.class);
        // seven taps through the intro, then the first hand is dealt
        for (int i = 0; i < 7; i++) touch(t, MotionEvent.ACTION_DOWN, 100, 20);
        // Lets the dealing delay pass before the first drag.
        run(4500);

        // a card the rules allow there, but not the prompted one: back to the hand
        drag(t, "mano1", "carta03");
        // The rejected card stays visible in the hand, while the accepted drop hides the card it
        // moved.
        assertEquals(View.VISIBLE, view(t, "mano1").getVisibility());
        drag(t, "mano0", "carta00");
        assertEquals(View.INVISIBLE, view(t, "mano0").getVisibility());
        run(4500);
        drag(t, "mano1", "carta03");
        assertEquals(View.INVISIBLE, view(t, "mano1").getVisibility());
        run(4500);
        tap(view(t, "bturno"));
        run(14000);                       // new cards, then the rival's scripted turn
        drag(t, "mano1", "carta00");      // heal
        run(6500);
        drag(t, "mano0", "carta02");
        run(6500);
        drag(t, "mano2", "carta02");
        run(2000);
        tap(view(t, "bturno"));
        run(11000);
        // The match does not end before the last prompted move.
        assertNull(nextScreen(t));
        drag(t, "mano0", "carta01");      // the fourth player: goal
        assertTrue(until(() -> nextScreen(t) != null));
        assertEquals(V_Home.class.getName(), nextScreen(t));
        assertTrue(prefs().getBoolean("play_tutorial_done", false));
        assertTrue(t.isFinishing());
    }

    private void back(Activity a) {
        // Both key-down and key-up are sent, as a real key press would be.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
    }

    @Test
    public void back_quitDialog_leaves() {
        Storage.getInstance(app()).creaNuevoUser();
        V_Tutorial t = start(V_Tutorial.class);

        back(t);
        assertNotNull(dialog());
        assertEquals(app().getString(R.string.m_salir_app),
                ((TextView) dialog().findViewById(R.id.titulo)).getText().toString());
        tap(dialog().findViewById(R.id.bcancelar));
        assertNull(dialog());
        // Cancel closes the dialog and keeps the tutorial running.
        assertFalse(t.isFinishing());

        back(t);
        tap(dialog().findViewById(R.id.baceptar));
        assertNull(dialog());
        assertTrue(t.isFinishing());
        // Leaving through the dialog does not mark the tutorial as done.
        assertFalse(prefs().getBoolean("play_tutorial_done", true));
    }
}
