package com.mivinia.cheatsteam;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import standin.server.GameServer;

/** What every job test shares: the stand-in server on loopback, starting screens, time, taps. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    private static GameServer server;

    @Before
    public void host() throws Exception {
        synchronized (AppTest.class) {
            if (server == null) {
                try {
                    server = GameServer.start(Integer.getInteger("stub.port", 18080));
                } catch (RuntimeException alreadyRunning) {
                    // another sandbox of this JVM started it
                }
            }
        }
        // the app's singletons keep the context of the test that made them
        for (String name : new String[] {"log.Storage", "log.Logros", "log.Torneos", "log.Musica", "ui.Dialogs"}) {
            Field field = Class.forName("com.mivinia.cheatsteam." + name).getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        }
        // sounds outlast the test: a finished one replays at once under ShadowMediaPlayer and floods the looper
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
    }

    protected Context app() {
        return RuntimeEnvironment.getApplication();
    }

    protected SharedPreferences prefs() {
        return app().getSharedPreferences(app().getString(R.string.pref_name), Context.MODE_PRIVATE);
    }

    protected <T extends Activity> T start(Class<T> cls) {
        return start(cls, new Intent(app(), cls));
    }

    protected <T extends Activity> T start(Class<T> cls, Intent intent) {
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return activity;
    }

    /** Runs the main looper for ms of app time, letting background requests answer meanwhile. */
    protected void run(long ms) {
        for (long t = 0; t < ms; t += 100) {
            SystemClock.sleep(0);
            try { Thread.sleep(10); } catch (InterruptedException e) { throw new RuntimeException(e); }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the app until the condition holds (at most 15 s of app time). */
    protected boolean until(BooleanSupplier condition) {
        for (int i = 0; i < 150 && !condition.getAsBoolean(); i++) run(100);
        return condition.getAsBoolean();
    }

    /** A finger down and up on the view, which is how the app's buttons listen. */
    protected void tap(View view) {
        long now = SystemClock.uptimeMillis();
        // as on a device, the lift reaches the view only when it took the press
        if (view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0))) {
            view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        }
        idle();
    }

    protected Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    protected String nextScreen(Activity activity) {
        Intent next = shadowOf(activity).peekNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }
}
