/*
 * Builds lists of the resource names that game code composes from strings and asserts
 * getIdentifier finds each one, since a missing name yields 0 instead of a compile error. It then
 * decodes the cells and effects that must be GIFs. A second test starts several screens in four
 * languages and asks assertWhole whether each translated text fits its view. Both the JVM default
 * Locale and Robolectric's qualifiers are switched, and the Locale is restored in a finally block.
 */
package com.mivinia.cheatsteam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.res.Resources;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.mivinia.cheatsteam.dto.LogroDto;
import com.mivinia.cheatsteam.log.Storage;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import pl.droidsonroids.gif.GifDrawable;

/** Every name the code builds at run time resolves, over the whole range the code can reach; texts fit in each language. */
public class ResourcesTest extends AppTest {

    @Test
    public void computedNames_resolveOverTheirRanges() throws Exception {
        List<String> drawables = new ArrayList<>();
        List<String> strings = new ArrayList<>();
        // The race prefixes are listed by race index, so race 0 is "n" and race 2 is "j", as the
        // drawables checked in ProfileTest assume.
        String[] races = {"n", "h", "j", "y", "m"};
        for (int i = 0; i < 3; i++) drawables.add("dif_" + i);
        for (String r : races) {
            for (int c = 0; c < 4; c++) {
                // Five races by four cards by five states give 100 cell pictures, plus 20 face
                // pictures.
                for (int s = 0; s < 5; s++) drawables.add(r + "_p" + c + "e" + s);
                drawables.add(r + "_p" + c + "e0_face");
            }
        }
        drawables.add("p4"); // p0..p3 in a hand are shown as the team's own card of that column
        for (String kind : new String[] {"a", "c", "e"}) {
            for (int i = 0; i < 5; i++) drawables.add(kind + i);
        }
        for (int i = 0; i < 6; i++) drawables.add("t" + i);
        drawables.add("dorso");
        // Twenty tournaments, each with three trainer pictures, a badge, a field, a dialog face
        // and a name string.
        for (int n = 0; n < 20; n++) {
            for (int s = 0; s < 3; s++) drawables.add("en" + n + "_" + s);
            drawables.add("torneo_" + n);
            drawables.add("field_torneo_" + n);
            drawables.add("face_dialog_" + n);
            strings.add("torneo_" + n);
        }
        // Achievements come from Storage, so every image key it holds is checked, including ones
        // added later.
        for (LogroDto logro : Storage.getInstance(app()).getLogros()) {
            drawables.add(logro.image_key);
            // tournament achievements share logro_win_tourney / logro_own_tourney with the tournament's name
            if (!logro.logro_key.matches("(win|own)_tourney_\\d+")) strings.add("logro_" + logro.logro_key);
        }
        strings.add("logro_win_tourney");
        strings.add("logro_own_tourney");
        Resources res = app().getResources();
        for (String name : drawables) assertTrue(name, res.getIdentifier(name, "drawable", app().getPackageName()) != 0);
        for (String name : strings) assertTrue(name, res.getIdentifier(name, "string", app().getPackageName()) != 0);
        // Colours ecol0 to ecol14 cover the 15 values the colour taps in ProfileTest cycle
        // through.
        for (int i = 0; i < 15; i++) assertTrue("ecol" + i, res.getIdentifier("ecol" + i, "color", app().getPackageName()) != 0);
        // the hurt (e3) and immune (e2) cells and the effects are animated GIFs
        for (String r : races) {
            for (int c = 0; c < 4; c++) {
                for (String s : new String[] {"e2", "e3"}) {
                    // Constructing a GifDrawable throws if the resource is not a decodable GIF;
                    // recycle frees its native frame buffer.
                    new GifDrawable(res, res.getIdentifier(r + "_p" + c + s, "drawable", app().getPackageName())).recycle();
                }
            }
        }
        // The hit effect must hold exactly two frames.
        assertEquals(2, new GifDrawable(res, R.drawable.gif_golpe).getNumberOfFrames());
        new GifDrawable(res, R.drawable.gif_dope).recycle();
    }

    @Test
    public void translations_showWholeInTheRoomTheCodeGives() {
        returningPlayer();
        prefs().edit().putBoolean("home_tutorial_done", true).commit();
        Locale before = Locale.getDefault();
        try {
            for (String language : new String[] {"en", "es", "de", "fr"}) {
                Locale.setDefault(new Locale(language));
                // The "+" qualifier adds the language to Robolectric's current configuration, so
                // resources resolve in it while the default Locale covers formatting.
                RuntimeEnvironment.setQualifiers("+" + language);
                V_Liga liga = start(V_Liga.class);
                // The test waits until no dialog is showing on V_Liga before measuring its text.
                assertTrue(until(() -> dialog() == null));
                assertWhole(liga.findViewById(R.id.tinfoextra));
                assertWhole(start(V_Amistoso.class).findViewById(R.id.tdificultad));

                V_Profile profile = start(V_Profile.class);
                tap(profile.findViewById(R.id.tguardar));
                assertWhole(dialog().findViewById(R.id.titulo));
                assertWhole(dialog().findViewById(R.id.info));
                dialog().dismiss();

                V_Home home = start(V_Home.class);
                // Back on the home screen must open the exit dialog, whose text is checked and
                // then cancelled.
                home.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                Dialog exit = dialog();
                assertWhole(exit.findViewById(R.id.info));
                tap(exit.findViewById(R.id.bcancelar));
                tap(home.tab1);
                ListView list = home.list_logros;
                for (int i = 0; i < list.getAdapter().getCount(); i++) {
                    View row = list.getAdapter().getView(i, null, list);
                    // Each row is built outside the list, so it is measured at the list's exact
                    // width with an unbounded height, then laid out, giving assertWhole real
                    // sizes.
                    row.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                    row.layout(0, 0, row.getMeasuredWidth(), row.getMeasuredHeight());
                    assertWhole(row.findViewById(R.id.tlogro));
                }
            }
        } finally {
            Locale.setDefault(before);
        }
    }
}
