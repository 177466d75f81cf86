/*
 * Robolectric tests that drive the V_Profile screen through its views and dialogs, then check each
 * change in three places: the shared preferences, the player object held by Storage, and the views
 * on screen. Most tests start the screen through profile(). Tests that must alter Storage or
 * tournaments first call returningPlayer() and start() themselves. color and music let assertions
 * compare against named color resources and against the Musica singleton's private players.
 * lockedGoesToShop holds the shared check that stepping onto an unowned choice turns the apply
 * button into an unlock that opens V_Home on a shop tab.
 */
package com.mivinia.cheatsteam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.mivinia.cheatsteam.dto.JugadorDto;
import com.mivinia.cheatsteam.dto.ShopItemDto;
import com.mivinia.cheatsteam.log.Musica;
import com.mivinia.cheatsteam.log.Storage;
import com.mivinia.cheatsteam.log.Torneos;
import com.mivinia.cheatsteam.net.Peticiones;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Locale;

import org.json.simple.JSONObject;
import org.json.simple.JSONValue;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;

public class ProfileTest extends AppTest {

    /**
     * Runs returningPlayer() before starting V_Profile, so the screen reads whatever prefs and
     * Storage that call leaves; the tests read their baselines from those same stores instead of
     * assuming fixed values.
     */
    private V_Profile profile() {
        returningPlayer();
        return start(V_Profile.class);
    }

    /**
     * Resolves a color resource from a name built at run time, such as "ecol" + index, into the
     * ARGB int a ColorDrawable background reports, so the two can be compared directly.
     */
    private int color(String name) {
        return ContextCompat.getColor(app(), app().getResources().getIdentifier(name, "color", app().getPackageName()));
    }

    /**
     * Reads the private MediaPlayer field with the given name from the Musica singleton by
     * reflection, so a test can ask whether that exact player is playing; each call reads the
     * field again, so it sees any new player Musica has put there.
     */
    private MediaPlayer music(String name) throws Exception {
        Field player = Musica.class.getDeclaredField(name);
        player.setAccessible(true);
        return (MediaPlayer) player.get(Musica.getInstance(app()));
    }

    /**
     * The name dialog opens pre-filled with the saved name; an empty entry must keep it open and
     * leave the pref unchanged, while a non-empty entry closes it and reaches the view, the
     * "nombre" pref and the Storage player.
     */
    @Test
    public void changeName_emptyRefused() {
        V_Profile profile = profile();
        String before = prefs().getString("nombre", "");
        tap(profile.findViewById(R.id.tname));
        Dialog d = dialog();
        EditText field = d.findViewById(R.id.campo_pin);
        assertEquals(before, field.getText().toString());

        field.setText("");
        tap(d.findViewById(R.id.baceptar));
        assertTrue(d.isShowing());
        assertEquals(before, prefs().getString("nombre", ""));

        field.setText("Pele");
        tap(d.findViewById(R.id.baceptar));
        assertFalse(d.isShowing());
        assertEquals("Pele", ((TextView) profile.findViewById(R.id.tname)).getText().toString());
        assertEquals("Pele", prefs().getString("nombre", ""));
        assertEquals("Pele", Storage.getInstance(app()).getJugador().name);
    }

    @Test
    public void changeTrainerColoursStripes_lockedTrainerGoesToShop() {
        V_Profile profile = profile();
        // Baselines are read rather than assumed, because the starting colours and position depend
        // on what returningPlayer saved.
        int c0 = prefs().getInt("color0", 0), c1 = prefs().getInt("color1", 0), pos = prefs().getInt("pos", 0);
        tap(profile.findViewById(R.id.ientrena));
        Dialog d = dialog();
        // to trainer 3, one of the four (0, 3, 9, 13) a new player owns
        for (int i = (3 - prefs().getInt("num", 0) + 20) % 20; i > 0; i--) tap(d.findViewById(R.id.tmas));
        // The loop above taps forward (3 - num + 20) % 20 times, counting the trainer index modulo
        // 20: from num 0 it taps 3 times, from num 9 it taps 14 times (9 → 19 → 0 → 3). Landing on
        // an owned trainer, the button reads l_aplicar.
        assertEquals(profile.getString(R.string.l_aplicar), ((TextView) d.findViewById(R.id.baplicar)).getText().toString());
        // Each tap steps a colour by one, wrapping at 15 (colour 14 becomes 0), and the position
        // tap flips 0 and 1, as the 1 - pos checks below expect.
        tap(d.findViewById(R.id.vcolor0));
        tap(d.findViewById(R.id.vcolor1));
        tap(d.findViewById(R.id.vpos));
        tap(d.findViewById(R.id.baplicar));
        assertFalse(d.isShowing());

        assertEquals(3, prefs().getInt("num", -1));
        assertEquals((c0 + 1) % 15, prefs().getInt("color0", -1));
        assertEquals((c1 + 1) % 15, prefs().getInt("color1", -1));
        assertEquals(1 - pos, prefs().getInt("pos", -1));
        JugadorDto jugador = Storage.getInstance(app()).getJugador();
        assertEquals(3, jugador.num);
        assertEquals((c0 + 1) % 15, jugador.col0);
        assertEquals((c1 + 1) % 15, jugador.col1);
        assertEquals(1 - pos, jugador.pos);
        // The two bars must repaint with the new team colours, matched through the "ecolN"
        // resource of the same index.
        assertEquals(color("ecol" + (c0 + 1) % 15), ((ColorDrawable) profile.findViewById(R.id.vbarra00).getBackground()).getColor());
        assertEquals(color("ecol" + (c1 + 1) % 15), ((ColorDrawable) profile.findViewById(R.id.vbarra01).getBackground()).getColor());

        // trainer 4 is for sale: the button unlocks, in the shop, and nothing is saved
        lockedGoesToShop(profile, R.id.ientrena, 2);
        // Visiting the locked trainer and leaving for the shop must not overwrite the trainer
        // applied above, in prefs or in Storage.
        assertEquals(3, prefs().getInt("num", -1));
        assertEquals(3, Storage.getInstance(app()).getJugador().num);
    }

    @Test
    public void changeCardPerSlot_lockedCardGoesToShop() {
        // returningPlayer is called directly here so the shop list can be changed before V_Profile
        // starts and reads it.
        returningPlayer();
        // card 9 (race 2, slot 1) bought in the shop, as V_Home records it
        ArrayList<ShopItemDto> items = Storage.getInstance(app()).getShopItems();
        items.get(9).blocked = false;
        // The changed list is handed back to setShopItems so Storage holds the unlock when the
        // screen builds its card dialog.
        Storage.getInstance(app()).setShopItems(items);
        V_Profile profile = start(V_Profile.class);
        // slot 1: race 0 -> 2
        tap(profile.findViewById(R.id.carta1));
        Dialog d = dialog();
        tap(d.findViewById(R.id.tmas));
        tap(d.findViewById(R.id.tmas));
        // Race 2 is owned through the unlocked item 9, so the button applies instead of offering
        // to unlock.
        assertEquals(profile.getString(R.string.l_aplicar), ((TextView) d.findViewById(R.id.baplicar)).getText().toString());
        tap(d.findViewById(R.id.baplicar));
        assertFalse(d.isShowing());
        assertEquals(2, prefs().getInt("car1", -1));
        assertEquals(2, Storage.getInstance(app()).getJugador().car1);
        // The slot shows drawable j_p1e0, following the naming ResourcesTest enumerates: race 2 is
        // "j", slot 1 is "p1", state "e0".
        assertEquals(R.drawable.j_p1e0, shadowOf(((ImageView) profile.findViewById(R.id.carta1)).getDrawable()).getCreatedFromResId());

        // slot 0: race 0 -> 1 (card 4, still for sale)
        lockedGoesToShop(profile, R.id.carta0, 1);
        // The unlock path for slot 0 leaves its saved race at 0.
        assertEquals(0, prefs().getInt("car0", -1));
        assertEquals(0, Storage.getInstance(app()).getJugador().car0);
    }

    /**
     * Seeds three of cheat 2 and one won tournament, then checks that each tab shows only its own
     * panel and that each panel builds one child per owned item.
     */
    @Test
    public void browseInventoryTabs() {
        returningPlayer();
        prefs().edit().putInt("num_cheats_2", 3).commit();
        Torneos.getInstance(app()).actualizaTorneo(1, 2, 1, true);
        V_Profile profile = start(V_Profile.class);

        View[] scrolls = {profile.findViewById(R.id.scroll_cheats), profile.findViewById(R.id.scroll_entrena),
                profile.findViewById(R.id.scroll_jugadores), profile.findViewById(R.id.scroll_torneos)};
        int[] tabs = {R.id.tcheats, R.id.tentrenadores, R.id.tjugadores, R.id.ttorneos};
        // Walking from the last tab down ends on the cheats tab, and each step checks all four
        // scrolls, so a tab that leaves another panel showing fails.
        for (int t = 3; t >= 0; t--) {
            tap(profile.findViewById(tabs[t]));
            assertWhole(profile.findViewById(tabs[t]));
            // Hidden panels must be GONE, not INVISIBLE, so they take no room in the layout.
            for (int s = 0; s < 4; s++) assertEquals(s == t ? View.VISIBLE : View.GONE, scrolls[s].getVisibility());
        }
        // cheats: six cards with their counts
        RelativeLayout cheats = profile.findViewById(R.id.rel_cheats);
        // Two views per cheat card put cheat k's count text at index 2k + 1: child 5 is cheat 2
        // (seeded to 3), child 7 is cheat 3 (0).
        assertEquals(12, cheats.getChildCount());
        assertEquals("3", ((TextView) cheats.getChildAt(5)).getText().toString());
        assertEquals("0", ((TextView) cheats.getChildAt(7)).getText().toString());
        // trainers and players: only what the player owns (trainers 0, 3, 9, 13; race 0's four cards)
        RelativeLayout trainers = profile.findViewById(R.id.rel_entrena);
        assertEquals(4, trainers.getChildCount());
        // Child 2 is the third owned trainer, 9, in its "en9_1" picture.
        assertEquals(R.drawable.en9_1, shadowOf(((ImageView) trainers.getChildAt(2)).getDrawable()).getCreatedFromResId());
        RelativeLayout players = profile.findViewById(R.id.rel_jugadores);
        assertEquals(4, players.getChildCount());
        // Child 2 is race 0's card 2, shown by its face picture n_p2e0_face.
        assertEquals(R.drawable.n_p2e0_face, shadowOf(((ImageView) players.getChildAt(2)).getDrawable()).getCreatedFromResId());
        // tournaments: the one won, with its two stars lit
        RelativeLayout torneos = profile.findViewById(R.id.rel_torneos);
        assertEquals(4, torneos.getChildCount());
        // One tournament picture, then three stars, of which the first two are selected.
        int[] shown = {R.drawable.torneo_1, R.drawable.ic_star_sel, R.drawable.ic_star_sel, R.drawable.ic_star_unsel};
        for (int i = 0; i < 4; i++) {
            assertEquals(shown[i], shadowOf(((ImageView) torneos.getChildAt(i)).getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void linkGoogleAccount_restoresSavedAccount() throws Exception {
        // an account saved before with this Google id, from another device
        String googleId = "g-" + System.nanoTime();
        // The Google id gets a nanoTime suffix so each run's server lookup matches only the
        // account created here; the player fields passed in are the values asserted after the
        // restore: colours 3 and 4, position 1, trainer 9, card 1 in slot 0.
        JSONObject saved = (JSONObject) JSONValue.parse(Peticiones.peticionSaveAccount(-1, "keeper-" + googleId, googleId,
                "k@example.com", "", "en", new JugadorDto("Keeper", 3, 4, 1, 9, 1, 0, 0, 0), "[0,1,2,3,4,20,21,22,23]", "[]", "[]"));
        long savedId = Long.parseLong(saved.get("db_id").toString());

        V_Profile profile = profile();
        // The local db_id must differ at first, so adopting the saved one is observable.
        assertTrue(prefs().getLong("db_id", 0) != savedId);
        tap(profile.findViewById(R.id.tguardar));
        tap(dialog().findViewById(R.id.benlazar));
        // The link button must start a sign-in activity for a result; the test answers that
        // request directly with RESULT_OK and the Google id and email extras.
        ShadowActivity.IntentForResult signIn = shadowOf(profile).getNextStartedActivityForResult();
        assertNotNull(signIn);
        shadowOf(profile).receiveResult(signIn.intent, Activity.RESULT_OK,
                new Intent().putExtra("id", googleId).putExtra("email", "k@example.com"));
        // The restore completes asynchronously, so the test polls until google_logged is set
        // before it checks anything else.
        assertTrue(until(() -> prefs().getBoolean("google_logged", false)));

        assertEquals(savedId, prefs().getLong("db_id", 0));
        assertEquals("keeper-" + googleId, prefs().getString("id_user", ""));
        assertEquals("Keeper", ((TextView) profile.findViewById(R.id.tname)).getText().toString());
        assertEquals(9, prefs().getInt("num", -1));
        assertEquals(1, prefs().getInt("car0", -1));
        // The saved card list includes 4, the slot-0 card of race 1 that a new player must buy, so
        // after the restore it is no longer blocked.
        assertFalse(Storage.getInstance(app()).cartaBlocked(1, 0));
        JugadorDto jugador = Storage.getInstance(app()).getJugador();
        assertEquals("Keeper", jugador.name);
        assertEquals(3, jugador.col0);
        assertEquals(4, jugador.col1);
        assertEquals(1, jugador.pos);
        assertEquals(9, jugador.num);
        assertEquals(1, jugador.car0);
        // the account dialog is back, linked: no second sign-in
        assertFalse(dialog().findViewById(R.id.benlazar).isEnabled());
    }

    @Test
    public void musicAndSoundSwitches() throws Exception {
        V_Profile profile = profile();
        // With default prefs, menu music is already playing once the profile is shown.
        assertTrue(music("menu").isPlaying());
        tap(profile.findViewById(R.id.tajustes));
        Dialog d = dialog();
        TextView music = d.findViewById(R.id.bmusica), sound = d.findViewById(R.id.bsonido);
        assertEquals("Music ON", music.getText().toString());

        // Each tap flips the pref and the label together; for music it also stops or restarts the
        // menu player.
        tap(music);
        assertFalse(prefs().getBoolean("music_on", true));
        assertEquals("Music OFF", music.getText().toString());
        assertFalse(music("menu").isPlaying());
        tap(music);
        assertTrue(prefs().getBoolean("music_on", false));
        assertEquals("Music ON", music.getText().toString());
        assertTrue(music("menu").isPlaying());

        assertEquals("Sounds ON", sound.getText().toString());
        tap(sound);
        assertFalse(prefs().getBoolean("sound_on", true));
        assertEquals("Sounds OFF", sound.getText().toString());
    }

    @Test
    public void changeLanguage_restartsInIt() {
        // profile() runs once for its returningPlayer setup; each loop pass then starts a fresh
        // V_Profile, because choosing a language finishes the previous one.
        profile();
        int[] buttons = {R.id.bspanish, R.id.bgerman, R.id.bfrench, R.id.benglish};
        String[][] languages = {{"es", "Ajustes"}, {"de", "Einstellungen"}, {"fr", "Réglages"}, {"en", "Settings"}};
        Locale before = Locale.getDefault();
        try {
            for (int i = 0; i < 4; i++) {
                V_Profile profile = start(V_Profile.class);
                tap(profile.findViewById(R.id.tajustes));
                tap(dialog().findViewById(R.id.bidioma));
                tap(dialog().findViewById(buttons[i]));
                // Choosing a language must finish the profile and relaunch through V_Splash.
                assertEquals(V_Splash.class.getName(), nextScreen(profile));
                assertTrue(profile.isFinishing());
                // The choice must change the JVM-wide default Locale, which the finally block puts
                // back so later tests do not run in the last language chosen.
                assertEquals(languages[i][0], Locale.getDefault().getLanguage());
                // A newly started splash must resolve l_ajustes in the chosen language, for
                // example "Einstellungen" for "de".
                assertEquals(languages[i][1], start(V_Splash.class).getString(R.string.l_ajustes));
            }
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void shareRateFollow_onceEach_50Gold() {
        V_Profile profile = profile();
        long gold = Storage.getInstance(app()).getBanco().oro;
        int[] buttons = {R.id.bshare, R.id.bshare, R.id.brate, R.id.bfollow};
        long[] paid = {50, 0, 50, 50};
        for (int i = 0; i < 4; i++) {
            tap(profile.findViewById(R.id.tshare));
            tap(dialog().findViewById(buttons[i]));
            assertNull(dialog());
            run(6000);
            gold += paid[i];
            // The expected total is copied into an effectively final local so the polling lambda
            // can capture it.
            long expected = gold;
            assertTrue(until(() -> Storage.getInstance(app()).getBanco().oro == expected));
            if (paid[i] > 0) {
                assertEquals("+ 50 gold!", ((TextView) dialog().findViewById(R.id.info)).getText().toString());
                tap(dialog().findViewById(R.id.bcontinuar));
            } else {
                // When nothing is paid, no reward dialog may appear.
                assertNull(dialog());
            }
        }
        // The coin counter uses %,d, so grouping separators follow the default Locale.
        assertEquals(String.format("%,d", gold), ((TextView) profile.findViewById(R.id.tcoins)).getText().toString());
    }

    @Test
    public void musicSwitch_menuAndMatchMusicObeyIt() throws Exception {
        // Music is switched off before the first play calls, so both players must stay silent.
        prefs().edit().putBoolean("music_on", false).commit();
        Musica musica = Musica.getInstance(app());
        // as on a device, a stopped player refuses to start again
        shadowOf(music("menu")).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        shadowOf(music("gameplay")).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        musica.playMenu();
        musica.playGame();
        assertFalse(music("menu").isPlaying());
        assertFalse(music("gameplay").isPlaying());

        prefs().edit().putBoolean("music_on", true).commit();
        musica.playMenu();
        assertTrue(music("menu").isPlaying());
        musica.pauseMenu();
        assertFalse(music("menu").isPlaying());
        // a stopped track plays again on the next call (a new player)
        musica.stopMenu();
        musica.playMenu();
        // The player is read again after stopMenu, so this checks whichever player Musica now
        // holds.
        assertTrue(music("menu").isPlaying());
        musica.playGame();
        musica.stopGame();
        assertFalse(music("gameplay").isPlaying());
        musica.playGame();
        assertTrue(music("gameplay").isPlaying());
    }

    /** The dialog that opener opens, on a choice still for sale: its button unlocks, opening the shop on shopTab. */
    private void lockedGoesToShop(V_Profile profile, int opener, int shopTab) {
        tap(profile.findViewById(opener));
        Dialog d = dialog();
        // One forward tap from the choice just applied lands on a choice still for sale in both
        // uses: trainer 3 moves to 4, and card race 0 moves to 1.
        tap(d.findViewById(R.id.tmas));
        TextView aplicar = d.findViewById(R.id.baplicar);
        assertEquals(profile.getString(R.string.l_desbloquear), aplicar.getText().toString());
        tap(aplicar);
        Intent shop = shadowOf(profile).getNextStartedActivity();
        assertEquals(V_Home.class.getName(), shop.getComponent().getClassName());
        // getIntExtra defaults to 0 here, so a missing "goShop" extra fails for the tabs 1 and 2
        // the callers pass.
        assertEquals(shopTab, shop.getIntExtra("goShop", 0));
    }
}
