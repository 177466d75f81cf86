package com.mivinia.cheatsteam;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Layout;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.mivinia.cheatsteam.log.Storage;
import com.mivinia.cheatsteam.util.Util;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import standin.server.GameServer;

/** What every job test shares: the stand-in server on loopback, starting screens, time, taps. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured and drawn as on a device, as the start command draws it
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

    /** A finger down and up at the middle of the view where it is drawn, through its window as a device sends it. */
    protected void tap(View view) {
        idle(); // drawn first
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        View window = view.getRootView();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** The text shows whole where it is drawn: all its lines within the view's height, no word split between lines. */
    protected void assertWhole(TextView view) {
        idle();
        Layout layout = view.getLayout();
        String text = view.getText().toString();
        int lines = layout.getLineCount();
        assertTrue(text, lines * view.getLineHeight() <= view.getHeight() - view.getCompoundPaddingTop() - view.getCompoundPaddingBottom());
        for (int i = 0; i < lines - 1; i++) assertTrue(text, Character.isWhitespace(text.charAt(layout.getLineEnd(i) - 1)));
    }

    protected Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    protected String nextScreen(Activity activity) {
        Intent next = shadowOf(activity).peekNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /** A returning player as the app makes one: a local account, /aut through V_Splash; the intent it sent (V_Home). */
    protected Intent returningPlayer() {
        Storage.getInstance(app()).creaNuevoUser();
        prefs().edit().putBoolean("play_tutorial_done", true).commit();
        V_Splash splash = start(V_Splash.class);
        assertTrue(until(() -> V_Home.class.getName().equals(nextScreen(splash))));
        return shadowOf(splash).getNextStartedActivity();
    }

    protected View view(Activity a, String id) {
        return a.findViewById(a.getResources().getIdentifier(id, "id", a.getPackageName()));
    }

    protected void touch(Activity a, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        a.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
        idle();
    }

    /** A finger drag from one view's centre to another's, in the screen coordinates the match screens read. */
    protected void drag(Activity a, View from, View to) {
        DisplayMetrics dm = new DisplayMetrics();
        a.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int ratio = Util.ajustaEventRatio(dm.widthPixels, dm.heightPixels);
        float x1 = (to.getLeft() + to.getRight()) / 2f + ratio, y1 = (to.getTop() + to.getBottom()) / 2f;
        touch(a, MotionEvent.ACTION_DOWN, (from.getLeft() + from.getRight()) / 2f + ratio, (from.getTop() + from.getBottom()) / 2f);
        touch(a, MotionEvent.ACTION_MOVE, x1, y1);
        touch(a, MotionEvent.ACTION_MOVE, x1, y1);
        touch(a, MotionEvent.ACTION_UP, x1, y1);
    }
}
