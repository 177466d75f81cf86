/*
 * Walks the app's screens as a user would, starting from the home screen the launcher leads to,
 * and checks that every control is visible, has a size, keeps its text inside its bounds, and is
 * the view a touch at its middle would land on. press runs that check on one control and then taps
 * it, while controlsShow runs it over a whole window's view tree. touched repeats Android's
 * hit-testing by searching children from the topmost down. open and dialogControlsShow cover the
 * two ways a step ends: a new screen started from home, or a dialog closed by a button or
 * dismissed.
 */
package com.mivinia.cheatsteam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.text.Layout;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import org.junit.Test;

/** The screens on the phone of robolectric.properties (360x740 dp), walked by touch from the launcher. */
public class ScreensTest extends AppTest {

    @Test
    public void walkFromTheStart_everyControlShowsAndTakesItsTouch() {
        Intent intent = returningPlayer(); // V_Splash, the launcher
        // Written before home starts, so the value is already stored when the activity is created.
        prefs().edit().putBoolean("home_tutorial_done", true).commit();
        V_Home home = start(V_Home.class, intent);
        controlsShow(home.getWindow().getDecorView());
        // Each pair is a tab control and the panel it should reveal. The shop sub-tabs come right
        // after tab0 because press asserts a control is shown, and they are visible only while the
        // shop panel is open.
        View[][] tabs = {{home.tab0, home.rel_shop}, {home.tshopcheats, home.rel_sub_cheats}, {home.tshopcartas, home.rel_sub_equipo},
                {home.tshopentrena, home.rel_sub_entrenador}, {home.tshopdinero, home.rel_sub_dinero}, {home.tab1, home.rel_logros},
                {home.tab3, home.rel_rank}, {home.tab2, home.rel_home}, {home.tab4, home.rel_daily}};
        // The whole window is checked again after each press, because the set of visible controls
        // has changed.
        for (View[] tab : tabs) {
            press(tab[0]);
            assertTrue(tab[1].isShown());
            controlsShow(home.getWindow().getDecorView());
        }
        // The chest is pressed only after the stars appear, since dialogControlsShow asserts that
        // a dialog is open.
        assertTrue(until(() -> home.stars_chest.getVisibility() == View.VISIBLE)); // /daily answered
        press(home.chest);
        // Zero means the dialog has no close button to press, so it is dismissed directly.
        dialogControlsShow(0);
        // This returns to the home tab, so the buttons that open is about to press are shown.
        press(home.tab2);

        V_Profile profile = open(home, home.vhome1, V_Profile.class);
        // Each of these controls is expected to open a dialog on the profile, and the dialog is
        // closed before the next press.
        for (int id : new int[] {R.id.tguardar, R.id.tshare, R.id.tajustes, R.id.tname, R.id.ientrena, R.id.carta1}) {
            press(profile.findViewById(id));
            dialogControlsShow(0);
        }
        // These change the profile's own content, so the window is checked again instead of a
        // dialog.
        for (int id : new int[] {R.id.tentrenadores, R.id.tjugadores, R.id.ttorneos}) {
            press(profile.findViewById(id));
            controlsShow(profile.getWindow().getDecorView());
        }

        open(home, home.ibook, V_Reglas.class);

        V_Amistoso amistoso = open(home, home.bamistoso, V_Amistoso.class);
        press(amistoso.findViewById(R.id.tunirse));
        dialogControlsShow(R.id.bcancelar);
        press(amistoso.findViewById(R.id.tamigo));
        // The friend dialog arrives asynchronously, so the test polls until it contains the pin
        // view.
        assertTrue(until(() -> dialog() != null && dialog().findViewById(R.id.pin) != null));
        dialogControlsShow(R.id.bcancelar); // the match is cancelled on the server

        V_Liga liga = open(home, home.bliga, V_Liga.class);
        press(liga.findViewById(R.id.tplay));
        assertTrue(until(() -> dialog() != null && dialog().findViewById(R.id.bcancelar) != null));
        dialogControlsShow(R.id.bcancelar); // and so is the search
        // The search dialog must be gone before the next screen opens.
        assertTrue(until(() -> dialog() == null));

        V_Torneos torneos = open(home, home.btorneo, V_Torneos.class);
        // getChildAt(0) is the topmost laid-out row of the list, which is the first tournament
        // while the list is unscrolled.
        press(((ListView) torneos.findViewById(R.id.lista)).getChildAt(0).findViewById(R.id.baccion));
        dialogControlsShow(R.id.bcancelar);
    }

    /** Touches a button of home that opens a screen, then starts that screen as Android would. */
    private <T extends Activity> T open(V_Home home, View button, Class<T> screen) {
        press(button);
        // nextScreen gives the class name of the intent that home started, so a button that opens
        // the wrong screen fails here.
        assertEquals(screen.getName(), nextScreen(home));
        // Starts the very intent home sent, so any extras it carries reach the new screen.
        T started = start(screen, shadowOf(home).getNextStartedActivity());
        controlsShow(started.getWindow().getDecorView());
        return started;
    }

    /**
     * A control is checked before it is tapped, so a tap never reaches one a user could not see or
     * reach.
     */
    private void press(View control) {
        controlShows(control);
        tap(control);
    }

    /** The open dialog's controls show; it closes by the given control, or else as the system closes it. */
    private void dialogControlsShow(int close) {
        assertNotNull(dialog());
        controlsShow(dialog().getWindow().getDecorView());
        if (close != 0) press(dialog().findViewById(close));
        else dialog().dismiss();
        // Idling lets the dismissal, and anything the closing tap posted, run before the next
        // step.
        idle();
    }

    /** Every control of the window (a view that takes touches or clicks) shows and is the one a touch at its middle reaches. */
    private void controlsShow(View view) {
        // Pending layout and posted work run first, so visibility and sizes are current.
        idle();
        // When a view is not shown, none of its descendants are shown either, so the whole subtree
        // is skipped.
        if (!view.isShown()) return;
        if (shadowOf(view).getOnTouchListener() != null || shadowOf(view).getOnClickListener() != null) controlShows(view);
        // The rows of a list are not walked, although the list view itself is checked if it has a
        // listener.
        if (view instanceof ViewGroup && !(view instanceof AbsListView))
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) controlsShow(((ViewGroup) view).getChildAt(i));
    }

    private void controlShows(View control) {
        View window = control.getRootView();
        // Views without an id use toString, so the failure message still names something.
        String name = control.getId() == View.NO_ID ? control.toString() : control.getResources().getResourceEntryName(control.getId());
        assertTrue(name + " is shown", control.isShown());
        assertTrue(name + " is 0 px", control.getWidth() > 0 && control.getHeight() > 0);
        if (control instanceof TextView) wordShows(name, (TextView) control);
        // Inside a scroll view or a list, a control may lie outside the window until it is
        // scrolled to, so the position and cover checks are skipped.
        for (ViewParent p = control.getParent(); p instanceof View; p = p.getParent())
            if (p instanceof ScrollView || p instanceof HorizontalScrollView || p instanceof AbsListView) return; // scrolled to
        int[] at = new int[2];
        control.getLocationInWindow(at);
        // The middle point in window coordinates; for example, a control at (40, 100) that is
        // 80×30 is touched at (80, 115).
        int x = at[0] + control.getWidth() / 2, y = at[1] + control.getHeight() / 2;
        assertTrue(name + " is off the screen", x >= 0 && y >= 0 && x < window.getWidth() && y < window.getHeight());
        // The hit test must return this very control, not a listening child of it or a sibling
        // drawn above it.
        assertSame(name + " is covered", control, touched(window, x, y));
    }

    /** The ink of the control's word lies within it, give or take a pixel or two of antialiasing. */
    private void wordShows(String name, TextView control) {
        String text = control.getText().toString();
        Layout layout = control.getLayout();
        for (int i = 0; i < layout.getLineCount(); i++) {
            Rect ink = new Rect();
            // getTextBounds gives the ink relative to the baseline, so ink.top is usually
            // negative.
            control.getPaint().getTextBounds(text, layout.getLineStart(i), layout.getLineEnd(i), ink);
            // The baseline measured from the top of the view: the padding above the text plus the
            // line's baseline in the layout.
            int baseline = control.getTotalPaddingTop() + layout.getLineBaseline(i);
            // With baseline 30 and ink.top −22, the ink starts at 8, which passes the −3 limit.
            // Empty ink, such as a line of spaces, always passes.
            assertTrue(name + "'s word is cut", ink.isEmpty() || baseline + ink.top >= -3 && baseline + ink.bottom <= control.getHeight() - control.getExtendedPaddingBottom() + 3);
        }
    }

    /** The view a touch at (x, y) of the window reaches: the topmost one there that takes touches. */
    private View touched(View view, int x, int y) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Views that are not VISIBLE, and views whose rectangle in the window misses the point,
        // take no touch.
        if (view.getVisibility() != View.VISIBLE || x < at[0] || y < at[1] || x >= at[0] + view.getWidth() || y >= at[1] + view.getHeight())
            return null;
        // Later children are drawn over earlier ones, so they are searched from last to first.
        if (view instanceof ViewGroup)
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                View child = touched(((ViewGroup) view).getChildAt(i), x, y);
                if (child != null) return child;
            }
        // If no child took the touch, this view takes it only if it is clickable or has a touch
        // listener. Otherwise null lets an earlier sibling or the parent take it.
        return shadowOf(view).getOnTouchListener() != null || view.isClickable() ? view : null;
    }
}
