/*
 * Tests Util under the app's test base class. Screens shorter than the minimum height-to-width
 * ratio must get a narrower, centred width, the random helpers must stay in range and keep their
 * formats, and the two timestamps must agree. Number formatting must group digits by locale, and
 * isOnline must follow the connectivity manager's active network.
 */
package com.mivinia.cheatsteam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.mivinia.cheatsteam.util.Util;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import org.junit.Test;
import org.robolectric.shadows.ShadowNetworkInfo;

public class UtilTest extends AppTest {

    @Test
    public void screenRatio_narrowsWideScreensAndCentresThem() {
        // 1080 x 1800 is too wide: 1800 / 1.76 = 1022.7 -> 1023, centred by (1080 - 1023) / 2
        assertEquals(1023, Util.ajustaWidthRatio(1080, 1800));
        assertEquals(28, Util.ajustaEventRatio(1080, 1800));
        // tall enough screens are kept
        assertEquals(1080, Util.ajustaWidthRatio(1080, 2340));
        assertEquals(0, Util.ajustaEventRatio(1080, 2340));
        assertEquals(1000, Util.ajustaWidthRatio(1000, 1750));
        assertEquals(0, Util.ajustaEventRatio(1000, 1750));
        // Widths 300 to 2000 in steps of 7 and heights from square up to just under 1.75 times the
        // width are all narrow enough to be cut, so every case must shrink the width.
        for (int w = 300; w <= 2000; w += 7) {
            for (int h = w; h < w * 1.75; h += 13) {
                int width = Util.ajustaWidthRatio(w, h);
                int offset = Util.ajustaEventRatio(w, h);
                assertTrue(w + "x" + h, (double) h / width >= Util.MIN_RATIO);
                assertTrue(w + "x" + h, width < w);
                // The leftover of 0 or 1 comes from halving an odd gap: 1080 - 1023 = 57, 2 * 28 =
                // 56, leaving 1.
                assertTrue(w + "x" + h, w - width - 2 * offset <= 1 && w - width - 2 * offset >= 0);
            }
        }
    }

    @Test
    public void randomPinAndNumbers() {
        Set<Integer> seen = new HashSet<>();
        for (int i = 0; i < 2000; i++) {
            int n = Util.aleatorio(3, 6);
            assertTrue(n >= 3 && n <= 6);
            seen.add(n);
        }
        // Over 2000 draws all four values from 3 to 6 appear, so both bounds are inclusive.
        assertEquals(4, seen.size());
        assertTrue(Util.generaRandomPin().matches("\\d{4}"));
        long millis = Long.parseLong(Util.getTimestamp());
        long seconds = Long.parseLong(Util.getTimestampServer());
        // One reading is in ms and one in seconds; a difference of 1 is allowed because a second
        // can tick over between the two calls.
        assertTrue(Math.abs(millis / 1000 - seconds) <= 1);
        // 36 hex digits and dashes, as in a UUID string, then an underscore and a number.
        assertTrue(Util.getCheatsID().matches("[0-9a-f-]{36}_\\d+"));
        // The default locale is process-wide, so it is put back in finally and the US grouping
        // cannot leak into other tests.
        Locale before = Locale.getDefault();
        try {
            Locale.setDefault(Locale.US);
            assertEquals("1,234,567", Util.bigNumberFormat(1234567));
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void isOnline_followsTheActiveNetwork() {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The test environment's default active network counts as online; a connecting network
        // still counts, while a disconnected one or none does not.
        assertTrue(Util.isOnline(app()));
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTING,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTING));
        assertTrue(Util.isOnline(app()));
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        assertFalse(Util.isOnline(app()));
        shadowOf(cm).setActiveNetworkInfo(null);
        assertFalse(Util.isOnline(app()));
    }
}
