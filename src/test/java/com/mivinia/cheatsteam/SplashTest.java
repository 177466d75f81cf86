package com.mivinia.cheatsteam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.mivinia.cheatsteam.log.Storage;

import org.junit.Test;

public class SplashTest extends AppTest {

    @Test
    public void job1_newPlayer_getsAccountAndTutorial() {
        V_Splash splash = start(V_Splash.class);
        assertTrue(until(() -> nextScreen(splash) != null));
        assertTrue(prefs().getBoolean("logged", false));
        assertTrue(prefs().getLong("db_id", 0) > 0);
        assertEquals(10000, Storage.getInstance(app()).getBanco().oro);
        assertEquals(V_Tutorial.class.getName(), nextScreen(splash));
    }

}
