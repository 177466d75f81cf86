/*
 * Tests the three ways the splash screen ends: a new player gets an account and goes to the
 * tutorial, a returning player goes home, and certain server answers or a lack of network show a
 * blocking dialog. The dialog test runs a local HTTP server and points the static
 * Peticiones.dominio_core at it. It restores the original value in finally so that later tests
 * still reach the usual address.
 */
package com.mivinia.cheatsteam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.widget.TextView;

import com.mivinia.cheatsteam.log.Storage;
import com.mivinia.cheatsteam.net.Peticiones;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.ServerSocket;

import org.junit.Test;

public class SplashTest extends AppTest {

    @Test
    public void newPlayer_getsAccountAndTutorial() {
        V_Splash splash = start(V_Splash.class);
        // The account checks run only after the splash has started its next screen.
        assertTrue(until(() -> nextScreen(splash) != null));
        assertTrue(prefs().getBoolean("logged", false));
        assertTrue(prefs().getLong("db_id", 0) > 0);
        // A new account's bank starts with 10000 gold.
        assertEquals(10000, Storage.getInstance(app()).getBanco().oro);
        assertEquals(V_Tutorial.class.getName(), nextScreen(splash));
    }

    @Test
    public void returningPlayer_goesHome() {
        Intent home = returningPlayer();
        assertEquals(V_Home.class.getName(), home.getComponent().getClassName());
        assertEquals(0, home.getIntExtra("goShop", -1));
        // the returning branch refreshes the local copies it sends to /aut
        assertEquals("[0,1,2,3,20,21,22,23]", prefs().getString("arr_shop", ""));
        assertTrue(prefs().getLong("db_id", 0) > 0);
    }

    private String title() {
        // Reads the open dialog's title, so a dialog must be showing when this is called.
        return ((TextView) dialog().findViewById(R.id.titulo)).getText().toString();
    }

    @Test
    public void versionMaintenanceAndOffline_showTheirDialogs() throws Exception {
        // Port 0 lets the system pick a free port, which is read back later through getAddress.
        HttpServer responder = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // An array, so the handler lambda sees the status code when the test changes it. Each
        // reply carries only that status, with no body (length −1).
        int[] status = {301};
        responder.createContext("/", exchange -> {
            exchange.sendResponseHeaders(status[0], -1);
            exchange.close();
        });
        responder.start();
        String core = Peticiones.dominio_core;
        try {
            // From here on, every core request reaches the local responder.
            Peticiones.dominio_core = "http://127.0.0.1:" + responder.getAddress().getPort() + "/cheatsteam-core";

            V_Splash splash = start(V_Splash.class);
            assertTrue(until(() -> dialog() != null));
            // A 301 answer shows the outdated-version dialog, no next screen starts, and cancel
            // finishes the splash.
            assertEquals(app().getString(R.string.m_no_version), title());
            assertWhole(dialog().findViewById(R.id.titulo));
            assertNull(nextScreen(splash));
            tap(dialog().findViewById(R.id.bcancelar));
            assertTrue(splash.isFinishing());

            // The next start gets 302, which shows the maintenance dialog.
            status[0] = 302;
            V_Splash again = start(V_Splash.class);
            assertTrue(until(() -> dialog() != null));
            assertEquals(app().getString(R.string.m_no_maintain), title());
            tap(dialog().findViewById(R.id.bcancelar));
            assertTrue(again.isFinishing());

            // offline: no network and the request fails
            int closed;
            // The socket is closed at once, which frees a port nothing listens on, so connecting
            // to it fails.
            try (ServerSocket socket = new ServerSocket(0)) { closed = socket.getLocalPort(); }
            Peticiones.dominio_core = "http://127.0.0.1:" + closed + "/cheatsteam-core";
            ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
            shadowOf(cm).setActiveNetworkInfo(null);
            V_Splash offline = start(V_Splash.class);
            assertTrue(until(() -> dialog() != null));
            assertEquals(app().getString(R.string.m_no_internet), title());
            tap(dialog().findViewById(R.id.bcancelar));
            // Cancelling the offline dialog opens the system settings screen.
            assertEquals(Settings.ACTION_SETTINGS, shadowOf(offline).getNextStartedActivity().getAction());
        } finally {
            Peticiones.dominio_core = core;
            responder.stop(0);
        }
    }
}
