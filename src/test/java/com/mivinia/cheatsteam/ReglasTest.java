/*
 * Starts the rules screen V_Reglas and checks the coin counter, eight list rows each pairing a
 * fixed image with one of the regla00 to regla07 videos, and the video looping. Rows are built
 * through the adapter directly with getView, so every row is checked even if the list would not
 * lay out all eight.
 */
package com.mivinia.cheatsteam;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.mivinia.cheatsteam.log.Storage;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.robolectric.shadows.ShadowVideoView;

public class ReglasTest extends AppTest {

    @Test
    public void readEightRules_imageAndVideoPerRow() {
        returningPlayer();

        V_Reglas reglas = start(V_Reglas.class);
        assertEquals(String.format("%,d", Storage.getInstance(app()).getBanco().oro),
                ((TextView) reglas.findViewById(R.id.tcoins)).getText().toString());
        ListView lista = reglas.findViewById(R.id.lista);
        ListAdapter rules = lista.getAdapter();
        assertEquals(8, rules.getCount());

        int[] images = {R.drawable.e0, R.drawable.e1, R.drawable.e2, R.drawable.e3, R.drawable.e4,
                R.drawable.t3, R.drawable.t4, R.drawable.t5};
        VideoView[] videos = new VideoView[8];
        Set<String> shown = new HashSet<>();
        for (int i = 0; i < 8; i++) {
            View row = rules.getView(i, null, lista);
            assertEquals(images[i], shadowOf(((ImageView) row.findViewById(R.id.icarta)).getDrawable()).getCreatedFromResId());
            videos[i] = row.findViewById(R.id.vcarta);
            // URIs are collected into a set and compared to all eight, so the videos may come in
            // any row order, but eight rows can only match eight distinct URIs if each video
            // appears exactly once.
            shown.add(shadowOf(videos[i]).getVideoURIString());
        }
        Set<String> all = new HashSet<>();
        for (int id : new int[] {R.raw.regla00, R.raw.regla01, R.raw.regla02, R.raw.regla03, R.raw.regla04,
                R.raw.regla05, R.raw.regla06, R.raw.regla07}) {
            all.add("android.resource://" + reglas.getPackageName() + "/" + id);
        }
        assertEquals(all, shown);

        // every video starts within a moment and plays again a second after it ends
        run(1000);
        for (VideoView video : videos) assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
        videos[3].stopPlayback();
        // Firing the completion listener by hand marks the video as ended.
        shadowOf(videos[3]).getOnCompletionListener().onCompletion(null);
        run(500);
        // Half a second after completion the video is still stopped, and 1.2 seconds after it has
        // started again, which brackets the one-second restart delay.
        assertEquals(ShadowVideoView.STOP, shadowOf(videos[3]).getCurrentVideoState());
        run(700);
        assertEquals(ShadowVideoView.START, shadowOf(videos[3]).getCurrentVideoState());
    }
}
