package com.mivinia.cheatsteam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;

import com.mivinia.cheatsteam.dto.LogroDto;
import com.mivinia.cheatsteam.log.Storage;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import pl.droidsonroids.gif.GifDrawable;

/** Every name the code builds at run time resolves, over the whole range the code can reach. */
public class ResourcesTest extends AppTest {

    @Test
    public void computedNames_resolveOverTheirRanges() throws Exception {
        List<String> drawables = new ArrayList<>();
        List<String> strings = new ArrayList<>();
        String[] races = {"n", "h", "j", "y", "m"};
        for (int i = 0; i < 3; i++) drawables.add("dif_" + i);
        for (String r : races) {
            for (int c = 0; c < 4; c++) {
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
        for (int n = 0; n < 20; n++) {
            for (int s = 0; s < 3; s++) drawables.add("en" + n + "_" + s);
            drawables.add("torneo_" + n);
            drawables.add("field_torneo_" + n);
            drawables.add("face_dialog_" + n);
            strings.add("torneo_" + n);
        }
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
        for (int i = 0; i < 15; i++) assertTrue("ecol" + i, res.getIdentifier("ecol" + i, "color", app().getPackageName()) != 0);
        // the hurt (e3) and immune (e2) cells and the effects are animated GIFs
        for (String r : races) {
            for (int c = 0; c < 4; c++) {
                for (String s : new String[] {"e2", "e3"}) {
                    new GifDrawable(res, res.getIdentifier(r + "_p" + c + s, "drawable", app().getPackageName())).recycle();
                }
            }
        }
        assertEquals(2, new GifDrawable(res, R.drawable.gif_golpe).getNumberOfFrames());
        new GifDrawable(res, R.drawable.gif_dope).recycle();
    }
}
