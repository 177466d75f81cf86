package com.mivinia.cheatsteam;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.mivinia.cheatsteam.log.Match;
import com.mivinia.cheatsteam.log.Storage;
import com.mivinia.cheatsteam.ui.Campo;
import com.mivinia.cheatsteam.ui.CartaJuego;
import com.mivinia.cheatsteam.ui.Entrenador;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;

import pl.droidsonroids.gif.GifImageView;

/** The rules log/Match applies to a match: legal moves, card effects, goals, deaths, turns, centre specials. */
public class MatchRulesTest extends AppTest {

    private Match m;
    private Campo campo;
    private CartaJuego[][] cells = new CartaJuego[2][4];
    private Entrenador[] trainers = new Entrenador[2];

    @Before
    public void board() {
        Storage.getInstance(app()).creaNuevoUser(); // own cards car0..3 = 0 ("n")
        prefs().edit().putInt("amis_car0", 1).putInt("amis_car1", 1).putInt("amis_car2", 1).putInt("amis_car3", 1).commit();
        View root = LayoutInflater.from(app()).inflate(R.layout.v_match, null);
        campo = new Campo((RelativeLayout) root.findViewById(R.id.rel_main), (ImageView) root.findViewById(R.id.imaGol),
                (LottieAnimationView) root.findViewById(R.id.confetti), app());
        for (int i = 0; i < 2; i++)
            for (int j = 0; j < 4; j++)
                cells[i][j] = new CartaJuego(v(root, "carta" + i + j), (GifImageView) v(root, "effect" + i + j),
                        (GifImageView) v(root, "estado" + i + j), v(root, "place" + i + j), app());
        for (int t = 0; t < 2; t++) {
            View[] bars = new View[9];
            for (int b = 0; b < 9; b++) bars[b] = root.findViewById(app().getResources().getIdentifier("vbarra" + t + b, "id", app().getPackageName()));
            trainers[t] = new Entrenador(t, 0, 0, 0, 1, bars, 1080, 1920, v(root, "ientrena" + t), app());
        }
        m = new Match(0);
        m.iniciaLogica(0);
    }

    private ImageView v(View root, String id) {
        return root.findViewById(app().getResources().getIdentifier(id, "id", app().getPackageName()));
    }

    private void hand(int who, String... cards) {
        m.imanos[who] = cards;
    }

    private void row(int who, String... cells) {
        m.ijuego[who] = cells;
    }

    private void play(int who, int slot, int row, int col) {
        m.tiraCarta(who, slot, row, col, cells[row][col], campo, trainers, prefs());
    }

    @Test
    public void moveRules_playerAttackHealAndSpecialCards() {
        hand(1, "p2", "p4", "a1");
        row(0, " ", "n_p1e0", " ", "n_p3e2");
        row(1, " ", " ", " ", " ");
        assertTrue(m.puedeTirar(1, 0, 1, 2, false));   // pN on its own empty column N
        assertFalse(m.puedeTirar(1, 0, 1, 1, false));  // not another column
        assertFalse(m.puedeTirar(1, 0, 0, 2, false));  // not the other side
        assertTrue(m.puedeTirar(1, 1, 1, 3, false));   // p4 fits any own empty column
        assertTrue(m.puedeTirar(1, 2, 0, 1, false));   // aN attacks the other side's column N
        assertFalse(m.puedeTirar(1, 2, 0, 0, false));  // not an empty cell

        hand(1, "a4", "c3", "c4");
        row(1, " ", " ", "h_p2e3", " ");
        assertFalse(m.puedeTirar(1, 0, 0, 3, false));  // a marked (e2) player can't be attacked
        assertFalse(m.puedeTirar(1, 1, 1, 2, false));  // cN heals only column N
        assertTrue(m.puedeTirar(1, 2, 1, 2, false));   // c4 heals any own player
        assertFalse(m.puedeTirar(1, 2, 0, 1, false));  // the CPU doesn't heal the other side

        hand(1, "e1", "e3", "e1");
        row(1, " ", "h_p1e0", "h_p2e3", " ");
        assertFalse(m.puedeTirar(1, 0, 0, 1, false));  // e1 needs its own cell in that column free
        assertFalse(m.puedeTirar(1, 0, 0, 3, false));  // and can't steal a marked player
        row(1, " ", " ", "h_p2e3", " ");
        assertTrue(m.puedeTirar(1, 0, 0, 1, false));
        assertTrue(m.puedeTirar(1, 1, 0, 1, false));   // e3 expels a living rival
        assertFalse(m.puedeTirar(1, 1, 1, 2, false));  // but not its own player
        assertFalse(m.puedeTirar(1, 1, 0, 3, false));  // nor a marked one

        hand(0, "e0", "e2", "e4");
        row(0, "n_p0e0", " ", " ", " ");
        row(1, "h_p0e0", " ", " ", " ");
        assertFalse(m.puedeTirarEspecialCampo(0, 0));  // e0 needs a free opposite cell on each side
        assertTrue(m.puedeTirarEspecialCampo(0, 1));
        assertTrue(m.puedeTirarEspecialCampo(0, 2));
        assertTrue(m.esEspecialDeCampo(0, 0) && m.esEspecialDeCampo(0, 2));
        hand(0, "e1", "e3", "p0");
        assertFalse(m.esEspecialDeCampo(0, 0) || m.esEspecialDeCampo(0, 1) || m.esEspecialDeCampo(0, 2));
    }

    @Test
    public void cardEffects_placeAttackHealStealExpel() {
        hand(0, "p4", "a2", "c2");
        row(0, " ", " ", " ", " ");
        row(1, " ", " ", "h_p2e0", "h_p3e1");
        play(0, 0, 0, 3);
        assertEquals("n_p3e0", m.ijuego[0][3]);      // p4 takes the column it lands on
        assertEquals(" ", m.imanos[0][0]);
        play(0, 1, 1, 2);
        assertEquals("h_p2e3", m.ijuego[1][2]);      // attack: 0 -> 3
        play(0, 2, 1, 2);
        assertEquals("h_p2e0", m.ijuego[1][2]);      // heal: 3 -> 0
        assertEquals(" ", m.imanos[0][2]);
        assertTrue(m.discard.contains("a2") && m.discard.contains("c2"));

        hand(0, "a3", "c4", "c4");
        play(0, 0, 1, 3);
        assertEquals("h_p3e0", m.ijuego[1][3]);      // attack: 1 -> 0
        play(0, 1, 0, 3);
        play(0, 2, 0, 3);
        assertEquals("n_p3e2", m.ijuego[0][3]);      // heal: 0 -> 1 -> 2 (marked)
        hand(0, "a4", "a4", "a4");
        row(1, " ", " ", "h_p2e3", " ");
        play(0, 0, 1, 2);
        assertEquals("h_p2e4", m.ijuego[1][2]);      // attack: 3 -> 4 (dead)

        hand(1, "e1", "e3", " ");
        row(0, "n_p0e0", "n_p1e0", " ", " ");
        row(1, " ", " ", " ", " ");
        play(1, 0, 0, 0);
        assertArrayEquals(new String[] {" ", "n_p1e0", " ", " "}, m.ijuego[0]);
        assertEquals("n_p0e0", m.ijuego[1][0]);      // stolen into the same column
        play(1, 1, 0, 1);
        assertEquals(" ", m.ijuego[0][1]);           // expelled
        assertTrue(m.discard.contains("p1"));        // and back to the discard as its column card
    }

    @Test
    public void goalsAndDeaths() {
        row(0, "n_p0e0", "n_p1e1", "n_p2e2", "n_p3e3");
        row(1, "h_p0e0", "h_p1e0", "h_p2e0", "h_p3e0");
        assertEquals(1, m.compruebaGol());           // an injured player (e3) doesn't count
        assertArrayEquals(new int[] {0, 1}, m.score);
        row(0, "n_p0e0", "n_p1e1", "n_p2e2", "n_p3e0");
        assertEquals(0, m.compruebaGol());
        assertArrayEquals(new int[] {1, 1}, m.score);
        row(1, "h_p0e0", "h_p1e0", "h_p2e0", "h_p3e4");
        row(0, "n_p0e0", " ", "n_p2e0", "n_p3e0");
        assertEquals(-1, m.compruebaGol());          // nor a dead one, nor an empty cell
        assertEquals(-1, m.compruebaGolOnline());

        assertTrue(m.algunMuerto());
        int discarded = m.discard.size();
        m.limpiaMuertos();
        assertFalse(m.algunMuerto());
        assertEquals(" ", m.ijuego[1][3]);
        assertEquals("h_p2e0", m.ijuego[1][2]);
        assertEquals(discarded + 1, m.discard.size());
        assertEquals("p3", m.discard.get(discarded));
    }

    @Test
    public void turns_refillDiscardAndExtraTurn() {
        m.turn = 0;
        hand(0, "a0", " ", "c1");
        assertArrayEquals(new int[] {0, 1, 0}, m.terminaTurno(0)); // only the played slot is dealt
        for (String c : m.imanos[0]) assertNotEquals(" ", c);
        assertEquals(1, m.turn);

        String[] full = {"a0", "a1", "c1"};
        hand(1, full.clone());
        int before = m.discard.size();
        assertArrayEquals(new int[] {1, 1, 1}, m.terminaTurno(1)); // a full hand is thrown and redealt
        assertEquals(before + 3, m.discard.size());
        assertEquals(0, m.turn);

        // the deck runs out while dealing: it is rebuilt from the whole discard pile
        m.discard = new ArrayList<>(Arrays.asList("a0", "a1", "c1"));
        m.currentIndex = m.currentMax - 1;
        hand(0, " ", "p0", "p1");
        m.reparteMasCartas(0);
        String[] deck = Arrays.copyOf(m.imazo, m.currentMax);
        Arrays.sort(deck);
        assertArrayEquals(new String[] {"a0", "a1", "c1"}, deck);

        hand(0, "e2", "p0", "p1");
        m.tiraEspecialCampo(0, 0, campo);            // e2: the same side plays again
        m.terminaTurno(0);
        assertEquals(0, m.turn);
        m.terminaTurno(0);
        assertEquals(1, m.turn);

        // The CPU at the top level plays every legal player card; at the lowest it may hold one back.
        Match top = new Match(4);
        top.iniciaLogica(0);
        top.imanos[1] = new String[] {"p1", "e4", "e0"};
        for (int i = 0; i < 50; i++) assertTrue(top.debeTirar(1, 0, 1, 1, false));
        top.ijuego[0] = new String[] {"n_p0e0", " ", " ", " "};
        assertTrue(top.debeTirarEspecialCampo(1, 1));   // swapping rows pays when the other row has more players
        top.ijuego[1] = new String[] {"h_p0e0", "h_p1e0", " ", " "};
        assertFalse(top.debeTirarEspecialCampo(1, 1));
        assertFalse(top.debeTirarEspecialCampo(1, 2));  // e0 only when it has more injured players
    }

    @Test
    public void centreSpecialsAndCheats() {
        hand(0, "e4", "e0", " ");
        row(0, "n_p0e0", " ", "n_p2e3", " ");
        row(1, " ", "h_p1e0", " ", " ");
        m.tiraEspecialCampo(0, 0, campo);            // e4 swaps the rows
        assertArrayEquals(new String[] {" ", "h_p1e0", " ", " "}, m.ijuego[0]);
        assertArrayEquals(new String[] {"n_p0e0", " ", "n_p2e3", " "}, m.ijuego[1]);
        row(0, "n_p0e0", " ", " ", " ");
        row(1, " ", "h_p1e0", " ", " ");
        m.tiraEspecialCampo(0, 1, campo);            // e0 swaps one player of each side, each keeping its column
        assertArrayEquals(new String[] {" ", "h_p1e0", " ", " "}, m.ijuego[0]);
        assertArrayEquals(new String[] {"n_p0e0", " ", " ", " "}, m.ijuego[1]);
        assertTrue(m.discard.contains("e4") && m.discard.contains("e0"));

        m.icheats = new String[] {"t0", "t1", "t3"};
        row(0, " ", " ", " ", " ");
        row(1, " ", "h_p1e0", " ", " ");
        assertFalse(m.puedeTirarCheats(0, 0, 1, 0, true)); // t0 only on an empty own cell
        assertTrue(m.puedeTirarCheats(0, 0, 0, 0, true));
        m.tiraCartaCheats(0, 0, 0, 0, cells[0][0], campo, trainers, prefs());
        assertEquals("n_p0e0", m.ijuego[0][0]);
        assertEquals(" ", m.icheats[0]);
        assertTrue(m.puedeTirarCheats(0, 1, 1, 1, true)); // t1 steals into the free own cell of that column
        m.tiraCartaCheats(0, 1, 1, 1, cells[1][1], campo, trainers, prefs());
        assertEquals("h_p1e0", m.ijuego[0][1]);
        assertEquals(" ", m.ijuego[1][1]);
        assertEquals(" ", m.icheats[1]);
        m.tiraEspecialCampoCheats(0, 2, campo, cells); // t3 heals the whole own row
        assertArrayEquals(new String[] {"n_p0e1", "h_p1e1", " ", " "}, m.ijuego[0]);
        assertEquals(" ", m.icheats[2]);
    }
}
