// The host that starts the app here: Android can't run on this machine, so Robolectric hosts it.
// It starts the stand-in game server on loopback, launches the manifest's launcher activity the
// way Android would, lets the app run by itself, follows each screen it opens, writes a PNG of
// each screen and dialog shown (target/screens/) and prints its name and the texts on it.
package standin.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import standin.server.GameServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {

    /** Seconds of app time the host lets the app run after the last new screen. */
    private static final int QUIET_SECONDS = Integer.getInteger("host.seconds", 15);

    public static void main(String[] args) {
        GameServer server = GameServer.start(Integer.getInteger("stub.port", 18080));
        Result result = JUnitCore.runClasses(AppHost.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        server.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    private int shots;

    @Test
    public void run() throws Exception {
        // Robolectric's MediaPlayer plays any data source given media info: the host's part.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
        ActivityController<? extends Activity> current = start(launch, info.activityInfo.name);
        Dialog shownDialog = null;
        int quiet = 0;
        while (quiet < QUIET_SECONDS * 10) {
            Thread.sleep(20);
            // App time here moves by 100 ms per pass, as the host idles the main Looper for that
            // long, not with the wall clock as on a device; QUIET_SECONDS counts this app time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            quiet++;
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null) next = shadowOf(current.get()).getNextStartedActivity();
            if (next != null) {
                // Unlike Android, the old activity is never brought back: the host follows only
                // the newest one, so when that one finishes, nothing resumes the screen under it.
                current.pause().stop();
                if (current.get().isFinishing()) current.destroy();
                current = start(next, next.getComponent().getClassName());
                quiet = 0;
            }
            // Only the newest dialog is checked on each pass, so a dialog replaced within the same
            // 100 ms of app time is never printed or drawn.
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog != shownDialog && dialog.isShowing()) {
                shownDialog = dialog;
                show("dialog on " + current.get().getClass().getSimpleName(), dialog.getWindow().getDecorView());
                quiet = 0;
            }
        }
    }

    @SuppressWarnings("unchecked")
    private ActivityController<? extends Activity> start(Intent intent, String name) throws Exception {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(name);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        show(cls.getSimpleName(), controller.get().getWindow().getDecorView());
        return controller;
    }

    private void show(String name, View root) throws Exception {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        System.out.println("== screen: " + name);
        for (String t : texts) System.out.println("   " + t);
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File dir = new File("target/screens");
            dir.mkdirs();
            File file = new File(dir, String.format("%02d-%s.png", ++shots, name.replace(' ', '_')));
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("   (" + file + ")");
        }
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
