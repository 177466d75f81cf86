/*
 * Checks V_Home outside the shop and daily tabs: the first-visit tour, the buttons that open other
 * screens, the achievements and rankings tabs, the back key, push tokens and messages, and how
 * Logros marks achievements. Most tests build a returning player with home(), whose flag decides
 * whether the tour runs, then tap views and read the started intent, the latest dialog, Storage
 * and preferences. The rankings test waits with until() for the server's answer. The last test
 * uses Logros and Storage directly on a new local account without starting any screen.
 */
package com.mivinia.cheatsteam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;
import com.mivinia.cheatsteam.dto.ListRankDto;
import com.mivinia.cheatsteam.dto.LogroDto;
import com.mivinia.cheatsteam.log.Logros;
import com.mivinia.cheatsteam.log.Storage;
import com.mivinia.cheatsteam.not.MyFirebaseMessagingService;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

/** Home screen (V_Home): tour, navigation, achievements, rankings, back, push. */
public class HomeTest extends AppTest {

    /** A returning player as the app makes one: local account, /aut through V_Splash, then V_Home. */
    private V_Home home(boolean tourDone) {
        Intent intent = returningPlayer();
        // Written before V_Home starts, so this flag decides whether the tour shows.
        prefs().edit().putBoolean("home_tutorial_done", tourDone).commit();
        return start(V_Home.class, intent);
    }


    private String opened(V_Home home, View button) {
        tap(button);
        // getNextStartedActivity removes the intent it returns, so each call sees only what its
        // own tap started, or null if nothing.
        Intent next = shadowOf(home).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    private String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void firstVisit_homeTourRunsToItsEnd() {
        V_Home home = home(false);
        assertEquals(View.VISIBLE, home.tjugtuto.getVisibility());
        assertEquals(app().getString(R.string.m_tuto_25), home.tjugtuto.getText().toString());

        tap(home.vdark0);
        assertEquals(app().getString(R.string.m_tuto_26), home.tjugtuto.getText().toString());
        // The tour ends after eight taps beyond the first text.
        for (int i = 0; i < 7; i++) tap(home.vdark0);

        assertEquals(View.GONE, home.tjugtuto.getVisibility());
        assertEquals(View.GONE, home.vdark0.getVisibility());
        assertTrue(prefs().getBoolean("home_tutorial_done", false));
        // Finishing the tour marks the first achievement entry done.
        assertTrue(Storage.getInstance(app()).getLogros().get(0).done); // "tutorial"
    }

    @Test
    public void homeButtons_openProfileRulesFriendlyLeagueTournaments() {
        V_Home home = home(true);
        assertEquals(V_Profile.class.getName(), opened(home, home.vhome1));
        assertEquals(V_Reglas.class.getName(), opened(home, home.ibook));
        assertEquals(V_Amistoso.class.getName(), opened(home, home.bamistoso));
        assertEquals(V_Liga.class.getName(), opened(home, home.bliga));
        assertEquals(V_Torneos.class.getName(), opened(home, home.btorneo));
    }

    @Test
    public void achievementsTab_listsAll_doneOneOpensItsDialog() {
        V_Home home = home(true);
        tap(home.tab1);
        assertEquals(View.VISIBLE, home.rel_logros.getVisibility());
        assertEquals(100, home.list_logros.getAdapter().getCount());
        // A new account has none of the 100 achievements done.
        assertEquals(app().getString(R.string.l_logros) + " 0 / 100", home.tlogros.getText().toString());

        Dialog before = dialog();
        click(home.list_logros, 3); // not done yet: nothing opens
        // The latest dialog is still the same one, so a pending achievement opens nothing.
        assertEquals(before, dialog());

        Logros.getInstance(app()).nuevoLogro("shop_item");
        // The tab is tapped again so the list and its count pick up the new achievement.
        tap(home.tab1);
        assertEquals(app().getString(R.string.l_logros) + " 1 / 100", home.tlogros.getText().toString());
        click(home.list_logros, 3);
        assertNotNull(dialog());
        assertEquals(app().getString(R.string.logro_shop_item), text(dialog(), R.id.info));
    }

    private void click(ListView list, int position) {
        // The row view comes from the adapter because the list is not drawn with the item on
        // screen.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idle();
    }

    @Test
    public void rankingsTab_showsWinsGoldDiamondsFromServer() {
        V_Home home = home(true);
        tap(home.tab3);
        // The cache time is written once the rankings answer is stored, so it signals that the
        // data has arrived.
        assertTrue(until(() -> !prefs().getString("cache_time_rank", "").isEmpty()));
        String me = prefs().getString("nombre", "");

        for (int tab = 0; tab < 3; tab++) {
            tap(new TextView[] {home.trankwin, home.trankgold, home.trankdiam}[tab]);
            ArrayList<ListRankDto> shown = new ArrayList<>();
            for (int i = 0; i < home.list_rank.getAdapter().getCount(); i++)
                shown.add((ListRankDto) home.list_rank.getAdapter().getItem(i));
            assertFalse(shown.isEmpty());
            boolean found = false;
            for (int i = 0; i < shown.size(); i++) {
                assertEquals(tab, shown.get(i).tipo);
                // Each list is sorted highest first.
                if (i > 0) assertTrue(shown.get(i - 1).count >= shown.get(i).count); // highest first
                if (shown.get(i).name.equals(me)) {
                    found = true;
                    // The player appears with the new account's 10000 gold and 5 diamonds.
                    if (tab == 1) assertEquals(10000, shown.get(i).count);
                    if (tab == 2) assertEquals(5, shown.get(i).count);
                }
            }
            assertTrue(found);
        }
    }

    @Test
    public void back_asksBeforeLeaving() {
        V_Home home = home(true);
        // Delivered straight to onKeyUp; the app asks before leaving.
        home.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        Dialog exit = dialog();
        assertEquals(app().getString(R.string.m_salir_app), text(exit, R.id.titulo));
        tap(exit.findViewById(R.id.bcancelar));
        assertNull(dialog());
        // Cancelling keeps the activity running; only accepting finishes it.
        assertFalse(home.isFinishing());

        home.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        tap(dialog().findViewById(R.id.baceptar));
        assertTrue(home.isFinishing());
    }

    @Test
    public void pushToken_keptAndMessagesLogged() {
        home(true);
        String token = FirebaseInstanceId.getInstance().getToken();
        assertEquals(token, prefs().getString("not_token", ""));

        // Cleared so that onNewToken has to store the token again.
        prefs().edit().putString("not_token", "").commit();
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        service.onNewToken(token);
        assertEquals(token, prefs().getString("not_token", ""));

        service.onMessageReceived(new RemoteMessage(new RemoteMessage.Notification("Match ready"), null));
        service.onMessageReceived(new RemoteMessage(null, Collections.singletonMap("k", "v"))); // data only
        ArrayList<String> logged = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TXL")) logged.add(item.msg);
        // Only the message with a notification is logged, under tag TXL with a notification
        // prefix; the data-only one leaves no log.
        assertEquals(Collections.singletonList("notification Match ready"), logged);
    }

    @Test
    public void newAchievement_popsUpOnceOnHome() {
        V_Home home = home(true);
        tap(home.tab1);
        // Earned while another tab is showing; the popup comes on the next tab change.
        Logros.getInstance(app()).nuevoLogro("buy_cheat");
        tap(home.tab2);
        Dialog popup = dialog();
        assertNotNull(popup);
        assertEquals(app().getString(R.string.logro_buy_cheat), text(popup, R.id.info));
        tap(popup.findViewById(R.id.bcontinuar));
        assertNull(dialog());

        // The popup shows once for each achievement.
        tap(home.tab2); // already shown: no popup again
        assertNull(dialog());
    }

    @Test
    public void logros_markTheEntryTheirKeyOrTournamentNames() {
        // A new local account without the splash, so Storage holds an achievement list for Logros
        // to mark.
        Storage.getInstance(app()).creaNuevoUser();
        Logros logros = Logros.getInstance(app());
        logros.logroWinTorneo(3);
        logros.logroOwnTorneo(0);
        logros.nuevoLogro("follow");
        // A key with no entry marks nothing.
        logros.nuevoLogro("no_such_key");

        ArrayList<String> done = new ArrayList<>();
        for (LogroDto l : Storage.getInstance(app()).getLogros()) if (l.done) done.add(l.logro_key);
        // Sorted so the comparison does not depend on the list's order.
        Collections.sort(done);
        assertEquals(java.util.Arrays.asList("follow", "own_tourney_0", "win_tourney_3"), done);
    }
}
