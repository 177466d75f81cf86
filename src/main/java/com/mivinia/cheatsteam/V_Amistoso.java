/*
 * Runs the friendly-match setup screen. The player sets a goal count (1 to 10) and a bot
 * difficulty (1 to 5), and the reward shown is the stored per-goal reward times the goal count.
 * Playing a bot writes a random match setup into SharedPreferences and opens V_Vs directly.
 * Creating or joining an online match sends a Peticiones call on a background thread and handles
 * the reply on the UI thread. A successful create or join stores id_part and starts a Timer that
 * polls every 5 seconds; once the server reports the match ready, the rival data goes into
 * preferences and V_Vs opens. One dialog field holds whichever popup is showing, and each response
 * handler dismisses it before showing the next.
 */
package com.mivinia.cheatsteam;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.mivinia.cheatsteam.log.Musica;
import com.mivinia.cheatsteam.log.Storage;
import com.mivinia.cheatsteam.net.Peticiones;
import com.mivinia.cheatsteam.ui.Dialogs;
import com.mivinia.cheatsteam.util.Util;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

public class V_Amistoso extends Activity {

    private RelativeLayout rel_main, rel_amistoso;

    private View vstatus;
    private View vcaja0, vcaja1;
    private ImageView icoin, idiamond, ilogo;
    private TextView tcoins, tdiamonds, tamistoso;

    private ImageView bamistoso;
    private TextView tunirse, tnumgoles;
    private RoundCornerProgressBar progress;

    private TextView tdificultad, trival;
    private TextView tbots, tamigo;

    private ImageView tab0, tab1, tab2, tab3, tab4;
    private View vtabs, vline0, vline1, vline2, vline3, vline4, vcentral;

    /**
     * Real display pixels, with only the width passed through Util.ajustaWidthRatio. Every size
     * and margin on this screen and in its dialogs is an integer fraction of these two values, so
     * they must be set before init, adjust or any cargaVentana method runs.
     */
    private int mW, mH;

    private SharedPreferences pref;

    /**
     * The single popup currently on screen. Each cargaVentana method overwrites it with a new
     * Dialog, and the response handlers and errorPeticion dismiss whatever it holds at that
     * moment. It is also handed to Dialogs.getInstance, so the shared dialog helpers receive the
     * current one.
     */
    private Dialog dialog;

    /**
     * Non-null only while the wait-for-rival polling runs. Both respuestaEspera and the
     * IOException path in peticionEspera test it for null to tell whether polling has been stopped
     * by cancel, by a ready reply or by a new checkEsperando.
     */
    private Timer timer;

    /**
     * Set by the tbots touch (true) or the tamigo touch (false) just before equipDone can run, and
     * read only there to choose between a local bot match and creating an online match.
     */
    boolean con_bot;
    /**
     * num_goles is kept within 1..10 by the tmenos and tmas handlers. num_dificultad is kept
     * within 1..5 by tmenos_dif and tmas_dif. Both start at 1 in onCreate.
     */
    int num_goles, num_dificultad;

    private TextView tmenos, tmas, tmenos_dif, tmas_dif;
    private View vbarras[];
    private ImageView idificultad;
    private RoundCornerProgressBar progress_dif;
    private RelativeLayout rel_premio;
    private ImageView ioro1, ipremio_oro;
    private TextView tpremio_oro;
    /**
     * Gold reward shown to the player, equal to the stored per-goal reward multiplied by
     * num_goles. It is recomputed from preferences every time num_goles changes, so it never
     * carries a stale multiplier.
     */
    long premio;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.v_amistoso);

        DisplayMetrics metrics = new DisplayMetrics();
        // getRealMetrics reports the full physical display size, including the area system bars
        // would cover. That matches the fullscreen flag set above.
        getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        mH = metrics.heightPixels;
        mW = metrics.widthPixels;
        mW = Util.ajustaWidthRatio(mW, mH);

        pref = getSharedPreferences(getString(R.string.pref_name), MODE_PRIVATE);

        // init must come first because it binds every view field. adjust and adjustAmistoso read
        // those fields and their ids for RelativeLayout rules, so reordering these calls would
        // dereference null views.
        init();
        adjust();
        adjustAmistoso();

        // These defaults are applied after adjustAmistoso on purpose. That method sets both
        // progress bars to 5 and the reward label to a fixed text, and the lines below overwrite
        // all three with the values for num_goles = 1 and num_dificultad = 1.
        con_bot = true;
        num_dificultad = 1;
        num_goles = 1;
        tnumgoles.setText(getString(R.string.m_amistoso_num_0)+" "+num_goles+" "+getString(R.string.m_amistoso_num_1));
        progress.setProgress(num_goles);

        // Maps the 1..5 difficulty onto three icons, the same way the difficulty button handlers
        // do. Values 1 give dif_0, values 2 and 3 give dif_1, and values 4 and 5 give dif_2. The
        // drawable is looked up by the built name at runtime.
        int dif = (num_dificultad>1? (num_dificultad>3? 2:1):0);
        idificultad.setImageResource(getResources().getIdentifier("dif_"+dif, "drawable", getPackageName()));
        progress_dif.setProgress(num_dificultad);

        // adjust has already made vcentral invisible, so this background only shows if something
        // later makes that view visible again.
        vcentral.setBackgroundResource(R.drawable.vcentraltabsel);
        tab2.setImageResource(R.drawable.tab_punch_unselect);

        // Example: with a stored reward_win_friendly_bot of 100 and num_goles 1, premio is 100 and
        // the label reads "100". The default constant applies only when the preference key is
        // absent.
        premio = pref.getLong("reward_win_friendly_bot", Util.DEFAULT_REWARD_WIN_FRIENDLY_BOT)*num_goles;
        tpremio_oro.setText(""+premio);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Refreshed on every resume, so gold and diamond balances changed while another screen was
        // in front are shown formatted when this one returns.
        updateBancoUI();

        // Menu music starts here and is paused in onPause, so it plays only while this screen is
        // in the foreground.
        Musica.getInstance( V_Amistoso.this ).playMenu();
    }

    @Override
    public void onPause() {
        super.onPause();

        Musica.getInstance( V_Amistoso.this ).pauseMenu();
    }

    @Override
    protected void onDestroy() {
        // Stops future polling ticks once the activity is gone. A tick already running is not
        // interrupted by Timer.cancel, but no new one is scheduled.
        if(timer!=null) timer.cancel();
        super.onDestroy();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Menu key-ups are reported as unhandled. Back closes the screen with the fade animation,
        // and every other key-up is consumed by returning true.
        if(keyCode==KeyEvent.KEYCODE_MENU)
            return false;
        if(keyCode==KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.fadein, R.anim.fadeout);
        }
        return true;
    }

    private void updateBancoUI(){
        // Uses bigNumberFormat, which replaces the raw numbers adjust wrote earlier. onResume
        // always follows onCreate, so the user sees the formatted values.
        tcoins.setText(Util.bigNumberFormat( Storage.getInstance(V_Amistoso.this).getBanco().oro ));
        tdiamonds.setText(Util.bigNumberFormat( Storage.getInstance(V_Amistoso.this).getBanco().diamantes ));
    }

    private void goShop(){
        // Sends the player to the home screen with goShop = 3 as an extra. finishAffinity below
        // then closes this activity and the others in its task below it, so Back from the home
        // screen does not return here.
        Intent i = new Intent(getApplicationContext(), V_Home.class);
        i.putExtra("goShop", 3);
        i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(i);
        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
        finishAffinity();
    }

    private void init(){
        rel_main     = (RelativeLayout) findViewById(R.id.rel_main);
        rel_amistoso = (RelativeLayout) findViewById(R.id.rel_amistoso);

        vstatus = findViewById(R.id.vstatus);
        vcaja0  = findViewById(R.id.vcaja0);
        // The touch handler does not check the event action, so the tap sound and goShop run on
        // whatever touch event reaches it first. Both top boxes (gold and diamonds) lead to the
        // same shop entry.
        vcaja0.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Musica.getInstance(V_Amistoso.this).soundTap();
                goShop();
                return false;
            }
        });
        vcaja1 = findViewById(R.id.vcaja1);
        vcaja1.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Musica.getInstance(V_Amistoso.this).soundTap();
                goShop();
                return false;
            }
        });
        rel_premio = (RelativeLayout) findViewById(R.id.rel_premio);
        ipremio_oro = (ImageView) findViewById(R.id.ipremio_oro);
        ioro1 = (ImageView) findViewById(R.id.ioro1);
        tpremio_oro = (TextView) findViewById(R.id.tpremio_oro);

        vtabs     = findViewById(R.id.vtabs);
        vline0    = findViewById(R.id.vline0);
        vline1    = findViewById(R.id.vline1);
        vline2    = findViewById(R.id.vline2);
        vline3    = findViewById(R.id.vline3);
        vline4    = findViewById(R.id.vline4);
        vcentral  = findViewById(R.id.vcentral);
        idificultad = (ImageView) findViewById(R.id.idificultad);
        icoin       = (ImageView) findViewById(R.id.icoin);
        idiamond    = (ImageView) findViewById(R.id.idiamond);
        ilogo       = (ImageView) findViewById(R.id.ilogo);

        bamistoso     = (ImageView) findViewById(R.id.bamistoso);
        tmenos = (TextView) findViewById(R.id.tmenos);
        tmenos.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true on ACTION_DOWN claims the gesture so that the matching ACTION_UP
                // reaches this listener. That is where the pressed background is restored and the
                // value changes. Other actions fall through and return false.
                if(event.getAction()==MotionEvent.ACTION_DOWN){
                    Musica.getInstance(V_Amistoso.this).soundTap();
                    tmenos.setBackgroundResource(R.drawable.bred_box_press);
                    return true;
                } else if(event.getAction()==MotionEvent.ACTION_UP){
                    tmenos.setBackgroundResource(R.drawable.bred_box);
                    // Lower bound for goals. Example: at num_goles = 1 the release only resets the
                    // background, and the count, bar and reward stay unchanged.
                    if(num_goles>1) {
                        num_goles--;
                        tnumgoles.setText(getString(R.string.m_amistoso_num_0)+" "+num_goles+" "+getString(R.string.m_amistoso_num_1));
                        progress.setProgress(num_goles);
                        // The reward is recomputed from preferences instead of being derived from
                        // the old premio. Example: going from 3 goals to 2 with a stored reward of
                        // 100 gives 200.
                        premio = pref.getLong("reward_win_friendly_bot", Util.DEFAULT_REWARD_WIN_FRIENDLY_BOT)*num_goles;
                        tpremio_oro.setText(""+premio);
                    }
                }
                return false;
            }
        });
        tmas = (TextView) findViewById(R.id.tmas);
        tmas.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction()==MotionEvent.ACTION_DOWN){
                    Musica.getInstance(V_Amistoso.this).soundTap();
                    tmas.setBackgroundResource(R.drawable.bgreen_box_press);
                    return true;
                } else if(event.getAction()==MotionEvent.ACTION_UP){
                    tmas.setBackgroundResource(R.drawable.bgreen_box);
                    // Upper bound of 10 goals. Example: at 10 a release only restores the
                    // background. The progress bar receives the raw count, so its maximum
                    // presumably matches this range in the layout.
                    if(num_goles<10) {
                        num_goles++;
                        tnumgoles.setText(getString(R.string.m_amistoso_num_0)+" "+num_goles+" "+getString(R.string.m_amistoso_num_1));
                        progress.setProgress(num_goles);
                        premio = pref.getLong("reward_win_friendly_bot", Util.DEFAULT_REWARD_WIN_FRIENDLY_BOT)*num_goles;
                        tpremio_oro.setText(""+premio);
                    }
                }
                return false;
            }
        });
        tmenos_dif = (TextView) findViewById(R.id.tmenos_dif);
        tmenos_dif.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction()==MotionEvent.ACTION_DOWN){
                    Musica.getInstance(V_Amistoso.this).soundTap();
                    tmenos_dif.setBackgroundResource(R.drawable.bred_box_press);
                    return true;
                } else if(event.getAction()==MotionEvent.ACTION_UP){
                    tmenos_dif.setBackgroundResource(R.drawable.bred_box);
                    // Difficulty floor of 1, mirrored by the ceiling of 5 in tmas_dif. The icon
                    // uses the same three-band mapping as onCreate: for example, going from 4 down
                    // to 3 switches from dif_2 to dif_1.
                    if(num_dificultad>1) {
                        num_dificultad--;
                        int dif = (num_dificultad<=1? 0:(num_dificultad>=4? 2:1) );
                        idificultad.setImageResource(getResources().getIdentifier("dif_"+dif, "drawable", getPackageName()));
                        progress_dif.setProgress(num_dificultad);
                    }
                }
                return false;
            }
        });

        tmas_dif = (TextView) findViewById(R.id.tmas_dif);
        tmas_dif.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction()==MotionEvent.ACTION_DOWN){
                    Musica.getInstance(V_Amistoso.this).soundTap();
                    tmas_dif.setBackgroundResource(R.drawable.bgreen_box_press);
                    return true;
                } else if(event.getAction()==MotionEvent.ACTION_UP){
                    tmas_dif.setBackgroundResource(R.drawable.bgreen_box);
                    if(num_dificultad<5) {
                        num_dificultad++;
                        int dif = (num_dificultad<=1? 0:(num_dificultad>=4? 2:1) );
                        idificultad.setImageResource(getResources().getIdentifier("dif_"+dif, "drawable", getPackageName()));
                        progress_dif.setProgress(num_dificultad);
                    }
                }
                return false;
            }
        });

        // Nine bar views gathered into vbarras in index order, with id vbarra0N stored at index N.
        View vbarra0 = findViewById(R.id.vbarra00);
        View vbarra1 = findViewById(R.id.vbarra01);
        View vbarra2 = findViewById(R.id.vbarra02);
        View vbarra3 = findViewById(R.id.vbarra03);
        View vbarra4 = findViewById(R.id.vbarra04);

        View vbarra5 = findViewById(R.id.vbarra05);
        View vbarra6 = findViewById(R.id.vbarra06);
        View vbarra7 = findViewById(R.id.vbarra07);
        View vbarra8 = findViewById(R.id.vbarra08);

        vbarras = new View[9];
        vbarras[0] = vbarra0;
        vbarras[1] = vbarra1;
        vbarras[2] = vbarra2;
        vbarras[3] = vbarra3;
        vbarras[4] = vbarra4;
        vbarras[5] = vbarra5;
        vbarras[6] = vbarra6;
        vbarras[7] = vbarra7;
        vbarras[8] = vbarra8;
        
        tcoins     = (TextView) findViewById(R.id.tcoins);
        tdiamonds  = (TextView) findViewById(R.id.tdiamonds);
        tamistoso  = (TextView) findViewById(R.id.tamistoso);

        tunirse    = (TextView) findViewById(R.id.tunirse);
        // Opens the PIN entry dialog on any touch event reaching the view, without checking the
        // action.
        tunirse.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Musica.getInstance(V_Amistoso.this).soundTap();
                cargaVentanaUnirse();
                return false;
            }
        });
        tnumgoles  = (TextView) findViewById(R.id.tnumgoles);
        tdificultad= (TextView) findViewById(R.id.tdificultad);
        trival     = (TextView) findViewById(R.id.trival);

        tbots      = (TextView) findViewById(R.id.tbots);
        tbots.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction()==MotionEvent.ACTION_DOWN){
                    Musica.getInstance(V_Amistoso.this).soundTap();
                    tbots.setBackgroundResource(R.drawable.byellow_press);
                    return true;
                } else if(event.getAction()==MotionEvent.ACTION_UP){
                    tbots.setBackgroundResource(R.drawable.byellow);
                    // The choice is recorded before branching, so equipDone sees the bot flag
                    // whether it is called right here or later.
                    con_bot = true;
                    // When the player holds any cheats, the cheats window from Dialogs is opened
                    // instead of calling equipDone here. With a total of zero, the bot match
                    // starts at once.
                    if(Storage.getInstance(V_Amistoso.this).totalCheatsAmout()>0)
                        Dialogs.getInstance(dialog).cargaVentanaCheats(V_Amistoso.this, V_Amistoso.this, 0, mW, mH, pref);
                    else equipDone();
                }
                return false;
            }
        });
        tamigo     = (TextView) findViewById(R.id.tamigo);
        tamigo.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction()==MotionEvent.ACTION_DOWN){
                    Musica.getInstance(V_Amistoso.this).soundTap();
                    tamigo.setBackgroundResource(R.drawable.bblue_press);
                    return true;
                } else if(event.getAction()==MotionEvent.ACTION_UP){
                    tamigo.setBackgroundResource(R.drawable.bblue);
                    // Same flow as the bot button, but con_bot is false, so equipDone creates an
                    // online match instead of a local one.
                    con_bot = false;
                    if(Storage.getInstance(V_Amistoso.this).totalCheatsAmout()>0)
                        Dialogs.getInstance(dialog).cargaVentanaCheats(V_Amistoso.this, V_Amistoso.this, 0, mW, mH, pref);
                    else equipDone();
                }
                return false;
            }
        });
        progress      = (RoundCornerProgressBar) findViewById(R.id.progress);
        progress_dif  = (RoundCornerProgressBar) findViewById(R.id.progress_dif);

        tab0 = (ImageView) findViewById(R.id.tab0);
        // Only tab0 has behavior. It leaves this screen with the fade transition, returning to
        // whatever activity is below.
        tab0.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Musica.getInstance(V_Amistoso.this).soundTap();
                finish();
                overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                return false;
            }
        });

        tab1  = (ImageView) findViewById(R.id.tab1);
        tab1.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                return false;
            }
        });
        tab2  = (ImageView) findViewById(R.id.tab2);
        tab2.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                return false;
            }
        });
        tab3  = (ImageView) findViewById(R.id.tab3);
        tab3.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                return false;
            }
        });
        tab4  = (ImageView) findViewById(R.id.tab4);
        tab4.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                return false;
            }
        });
    }

    private void adjust(){
        Typeface font   = Typeface.createFromAsset(getAssets(), "fonts/BRLNSDB.TTF");
        Typeface fontN  = Typeface.createFromAsset(getAssets(), "fonts/rifnum.ttf");

        // rel_main takes the possibly adjusted width mW and is centred horizontally, so any
        // difference from the real display width is split evenly on both sides.
        RelativeLayout.LayoutParams prms = new RelativeLayout.LayoutParams(mW, mH);
        prms.addRule(RelativeLayout.CENTER_HORIZONTAL);
        rel_main.setLayoutParams(prms);

        prms = new RelativeLayout.LayoutParams(mW, mH/14);
        vstatus.setLayoutParams(prms);

        // Width of each currency box. Example: with mW 1080 and mH 1920, integer division gives
        // 360 + 120 − 90 = 390 by 96 pixels, with a top margin of 25 and a left margin of 27.
        int w = mW/3+mW/9-mW/12, h = mH/20;
        prms = new RelativeLayout.LayoutParams(w, h);
        prms.topMargin = mH/75;
        prms.leftMargin = mW/40;
        vcaja0.setLayoutParams(prms);

        prms = new RelativeLayout.LayoutParams(mH/25, mH/25);
        prms.topMargin = (mH/75)+(mH/200);
        prms.leftMargin = (mW/40)+(mW/150);
        icoin.setLayoutParams(prms);

        prms = new RelativeLayout.LayoutParams(mW/3-mW/13, mH/18);
        prms.addRule(RelativeLayout.RIGHT_OF, icoin.getId());
        prms.topMargin = mH/40;
        tcoins.setLayoutParams(prms);
        tcoins.setTextSize(TypedValue.COMPLEX_UNIT_PX, (mW*4)/100);
        tcoins.setTypeface(fontN);
        tcoins.setGravity(Gravity.CENTER_VERTICAL);
        // The raw balance written here is replaced by the formatted value in onResume, which
        // always runs after onCreate.
        tcoins.setText(""+Storage.getInstance(V_Amistoso.this).getBanco().oro);
        // setGravity replaces rather than combines, so this second call leaves the text
        // right-aligned only. The earlier CENTER_VERTICAL has no lasting effect.
        tcoins.setGravity(Gravity.RIGHT);

        prms = new RelativeLayout.LayoutParams(mW/6, mH/12);
        prms.addRule(RelativeLayout.RIGHT_OF, vcaja0.getId());
        prms.leftMargin = mW/30;
        prms.topMargin  = -mH/150;
        ilogo.setLayoutParams(prms);

        w = mW/3+mW/9-mW/12; h = mH/20;
        prms = new RelativeLayout.LayoutParams(w, h);
        prms.addRule(RelativeLayout.RIGHT_OF, ilogo.getId());
        prms.topMargin = mH/75;
        prms.leftMargin = mW/30;
        vcaja1.setLayoutParams(prms);

        prms = new RelativeLayout.LayoutParams(mH/25, mH/25);
        prms.addRule(RelativeLayout.RIGHT_OF, ilogo.getId());
        prms.topMargin = (mH/75)+(mH/200);
        prms.leftMargin = (mW/30)+(mW/80);
        idiamond.setLayoutParams(prms);

        prms = new RelativeLayout.LayoutParams(mW/3-mW/13-mW/100, mH/18);
        prms.addRule(RelativeLayout.RIGHT_OF, idiamond.getId());
        prms.topMargin = mH/40;
        tdiamonds.setLayoutParams(prms);
        tdiamonds.setTextSize(TypedValue.COMPLEX_UNIT_PX, (mW*4)/100);
        tdiamonds.setTypeface(fontN);
        tdiamonds.setGravity(Gravity.CENTER_VERTICAL);
        tdiamonds.setText(""+Storage.getInstance(V_Amistoso.this).getBanco().diamantes);
        tdiamonds.setGravity(Gravity.RIGHT);

        // The content area sits below the status strip (mH/14) and stops above the bottom band.
        // Example: with mH 1920, it gets a top margin of 137 and a height of 1920 − 192 − 137 =
        // 1591.
        prms = new RelativeLayout.LayoutParams(mW, mH-mH/10-mH/14);
        prms.topMargin = mH/14;
        rel_amistoso.setLayoutParams(prms);

        prms = new RelativeLayout.LayoutParams(mW, mH/12);
        prms.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        vtabs.setLayoutParams(prms);

        // Tab width mW/5 − mW/10. Example: for mW 1080 that is 216 − 108 = 108 pixels. Each
        // separator line is mW/250 wide and chained RIGHT_OF the previous view.
        prms = new RelativeLayout.LayoutParams(mW/5-mW/10, mH/12);
        prms.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        prms.leftMargin = mW/30;
        tab0.setLayoutParams(prms);

        prms = new RelativeLayout.LayoutParams(mW/250, mH/12);
        prms.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        prms.addRule(RelativeLayout.RIGHT_OF, tab0.getId());
        prms.leftMargin = mW/30;
        vline0.setLayoutParams(prms);

        prms = new RelativeLayout.LayoutParams(mW/5-mW/10, mH/12);
        prms.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        prms.addRule(RelativeLayout.RIGHT_OF, vline0.getId());
        prms.leftMargin = mW/30;
        tab1.setLayoutParams(prms);

        prms = new RelativeLayout.LayoutParams(mW/250, mH/12);
        prms.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        prms.addRule(RelativeLayout.RIGHT_OF, tab1.getId());
        prms.leftMargin = mW/30;
        vline1.setLayoutParams(prms);
        vline1.setVisibility(View.INVISIBLE);

        // vcentral is anchored to the right of tab1, the same anchor as vline1, so it overlays the
        // central slot where tab2 sits.
        prms = new RelativeLayout.LayoutParams(mW/5+mW/8-mW/180, mH/10);
        prms.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        prms.addRule(RelativeLayout.RIGHT_OF, tab1.getId());
        prms.leftMargin = mW/30;
        vcentral.setLayoutParams(prms);

        prms = new RelativeLayout.LayoutParams(mW/5+mW/22, mH/16);
        prms.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        prms.addRule(RelativeLayout.RIGHT_OF, vline1.getId());
        prms.leftMargin = mW/30;
        prms.bottomMargin = mH/100;
        tab2.setLayoutParams(prms);

        prms = new RelativeLayout.LayoutParams(mW/250, mH/12);
        prms.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        prms.addRule(RelativeLayout.RIGHT_OF, tab2.getId());
        prms.leftMargin = mW/30;
        vline2.setLayoutParams(prms);
        vline2.setVisibility(View.INVISIBLE);

        prms = new RelativeLayout.LayoutParams(mW/5-mW/10, mH/12);
        prms.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        prms.addRule(RelativeLayout.RIGHT_OF, vline2.getId());
        prms.leftMargin = mW/30;
        tab3.setLayoutParams(prms);

        prms = new RelativeLayout.LayoutParams(mW/250, mH/12);
        prms.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        prms.addRule(RelativeLayout.RIGHT_OF, tab3.getId());
        prms.leftMargin = mW/30;
        vline3.setLayoutParams(prms);

        prms = new RelativeLayout.LayoutParams(mW/5-mW/10, mH/12);
        prms.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        prms.addRule(RelativeLayout.RIGHT_OF, vline3.getId());
        prms.leftMargin = mW/30;
        tab4.setLayoutParams(prms);

        prms = new RelativeLayout.LayoutParams(mW/250, mH/12);
        prms.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        prms.addRule(RelativeLayout.RIGHT_OF, tab4.getId());
        prms.leftMargin = mW/30;
        vline4.setLayoutParams(prms);

        // Only tab0, vline0 and tab2 stay visible. INVISIBLE rather than GONE keeps the hidden
        // views' space, so the RIGHT_OF chain still places tab2 at the same spot.
        vline3.setVisibility(View.INVISIBLE);
        vline4.setVisibility(View.INVISIBLE);
        tab4.setVisibility(View.INVISIBLE);
        tab3.setVisibility(View.INVISIBLE);
        tab1.setVisibility(View.INVISIBLE);
        tab2.setVisibility(View.VISIBLE);
        vline1.setVisibility(View.INVISIBLE);
        vline2.setVisibility(View.INVISIBLE);
        vcentral.setVisibility(View.INVISIBLE);
    }

    private void adjustAmistoso(){
        Typeface font   = Typeface.createFromAsset(getAssets(), "fonts/BRLNSDB.TTF");
        Typeface fontN  = Typeface.createFromAsset(getAssets(), "fonts/rifnum.ttf");

        RelativeLayout.LayoutParams prms = new RelativeLayout.LayoutParams(mW-mW/25, mH/35);
        prms.addRule(RelativeLayout.CENTER_HORIZONTAL);
        prms.topMargin = mH/150;
        tamistoso.setLayoutParams(prms);
        tamistoso.setTextSize(TypedValue.COMPLEX_UNIT_PX, (mW*4)/110);
        tamistoso.setTypeface(font);
        tamistoso.setGravity(Gravity.CENTER_VERTICAL);
        tamistoso.setText(getString(R.string.l_amistoso));
        tamistoso.setGravity(Gravity.CENTER);

        prms = new RelativeLayout.LayoutParams(mW-mW/25, mH/5-mH/32);
        prms.addRule(RelativeLayout.CENTER_HORIZONTAL);
        prms.addRule(RelativeLayout.BELOW, tamistoso.getId());
        bamistoso.setLayoutParams(prms);

        prms = new RelativeLayout.LayoutParams(mW-mW/25, mH/12);
        prms.addRule(RelativeLayout.CENTER_HORIZONTAL);
        prms.addRule(RelativeLayout.BELOW, bamistoso.getId());
        tunirse.setLayoutParams(prms);
        tunirse.setTextSize(TypedValue.COMPLEX_UNIT_PX, (mW*5)/110);
        tunirse.setTypeface(font);
        tunirse.setGravity(Gravity.CENTER_VERTICAL);
        tunirse.setText(getString(R.string.m_amistoso_espera));
        tunirse.setGravity(Gravity.CENTER);

        prms = new RelativeLayout.LayoutParams(mW-mW/10, mH/25);
        prms.addRule(RelativeLayout.CENTER_HORIZONTAL);
        prms.addRule(RelativeLayout.BELOW, tunirse.getId());
        prms.topMargin = mH/60;
        tnumgoles.setLayoutParams(prms);
        tnumgoles.setTextSize(TypedValue.COMPLEX_UNIT_PX, (mW*5)/100);
        tnumgoles.setTypeface(font);
        tnumgoles.setGravity(Gravity.CENTER_VERTICAL);
        tnumgoles.setGravity(Gravity.CENTER);

        prms = new RelativeLayout.LayoutParams(mW/2, mH/30);
        prms.addRule(RelativeLayout.CENTER_HORIZONTAL);
        prms.addRule(RelativeLayout.BELOW, tnumgoles.getId());
        prms.topMargin = mH/60;
        progress.setLayoutParams(prms);
        // This value is overwritten in onCreate with num_goles right after this method returns.
        progress.setProgress(5);

        prms = new RelativeLayout.LayoutParams(mH/20, mH/20);
        prms.addRule(RelativeLayout.BELOW, tnumgoles.getId());
        prms.topMargin = (mH/60) - (mH/100);
        prms.leftMargin = mW/10;
        this.tmenos.setLayoutParams(prms);
        this.tmenos.setTextSize(TypedValue.COMPLEX_UNIT_PX, (mW*8)/100);
        this.tmenos.setTypeface(font);
        this.tmenos.setGravity(Gravity.CENTER_VERTICAL);
        this.tmenos.setText("-");
        this.tmenos.setGravity(Gravity.CENTER);
        this.tmenos.setPadding(0, -mH/280, 0, mH/55);

        prms = new RelativeLayout.LayoutParams(mH/20, mH/20);
        prms.addRule(RelativeLayout.BELOW, tnumgoles.getId());
        prms.addRule(RelativeLayout.RIGHT_OF, progress.getId());
        prms.topMargin = (mH/60) - (mH/100);
        prms.leftMargin = mW/20;
        this.tmas.setLayoutParams(prms);
        this.tmas.setTextSize(TypedValue.COMPLEX_UNIT_PX, (mW*8)/100);
        this.tmas.setTypeface(font);
        this.tmas.setGravity(Gravity.CENTER_VERTICAL);
        this.tmas.setText("+");
        this.tmas.setGravity(Gravity.CENTER);
        this.tmas.setPadding(0, -mH/280, 0, mH/55);

        // The width is taken from the layout XML through the existing params. Only height and
        // position are computed here.
        prms = new RelativeLayout.LayoutParams(tdificultad.getLayoutParams().width, mH/25);
        prms.addRule(RelativeLayout.BELOW, progress.getId());
        prms.topMargin = mH/25;
        prms.leftMargin = mW/4;
        tdificultad.setLayoutParams(prms);
        tdificultad.setTextSize(TypedValue.COMPLEX_UNIT_PX, (mW*5)/100);
        tdificultad.setTypeface(font);
        tdificultad.setGravity(Gravity.CENTER_VERTICAL);
        tdificultad.setText(getString(R.string.l_dificultad));

        prms = new RelativeLayout.LayoutParams(mW/5, mW/5);
        prms.addRule(RelativeLayout.BELOW, progress.getId());
        prms.addRule(RelativeLayout.RIGHT_OF, tdificultad.getId());
        prms.topMargin = mH/150;
        prms.leftMargin = mW/30;
        idificultad.setLayoutParams(prms);

        prms = new RelativeLayout.LayoutParams(mW/2, mH/30);
        prms.addRule(RelativeLayout.CENTER_HORIZONTAL);
        prms.addRule(RelativeLayout.BELOW, idificultad.getId());
        prms.topMargin = mH/100;
        progress_dif.setLayoutParams(prms);
        progress_dif.setProgress(5);

        prms = new RelativeLayout.LayoutParams(mH/20, mH/20);
        prms.addRule(RelativeLayout.BELOW, idificultad.getId());
        prms.topMargin = (mH/60) - (mH/100);
        prms.leftMargin = mW/10;
        this.tmenos_dif.setLayoutParams(prms);
        this.tmenos_dif.setTextSize(TypedValue.COMPLEX_UNIT_PX, (mW*8)/100);
        this.tmenos_dif.setTypeface(font);
        this.tmenos_dif.setGravity(Gravity.CENTER_VERTICAL);
        this.tmenos_dif.setText("-");
        this.tmenos_dif.setGravity(Gravity.CENTER);
        this.tmenos_dif.setPadding(0, -mH/280, 0, mH/55);

        prms = new RelativeLayout.LayoutParams(mH/20, mH/20);
        prms.addRule(RelativeLayout.BELOW, idificultad.getId());
        prms.addRule(RelativeLayout.RIGHT_OF, progress_dif.getId());
        prms.topMargin = (mH/60) - (mH/100);
        prms.leftMargin = mW/20;
        this.tmas_dif.setLayoutParams(prms);
        this.tmas_dif.setTextSize(TypedValue.COMPLEX_UNIT_PX, (mW*8)/100);
        this.tmas_dif.setTypeface(font);
        this.tmas_dif.setGravity(Gravity.CENTER_VERTICAL);
        this.tmas_dif.setText("+");
        this.tmas_dif.setGravity(Gravity.CENTER);
        this.tmas_dif.setPadding(0, -mH/280, 0, mH/55);

        // A shared vertical offset that pushes both the reward block and the play-bot button down
        // by the same amount.
        int a = (mH/50);

        // Copies the XML width and height of rel_premio, then adds the position rules.
        prms = new RelativeLayout.LayoutParams(rel_premio.getLayoutParams());
        prms.addRule(RelativeLayout.BELOW, progress_dif.getId());
        prms.topMargin = (mH/30)+a;
        prms.leftMargin = mW/12;
        rel_premio.setLayoutParams(prms);

        prms = new RelativeLayout.LayoutParams(mW/10, mW/10);
        prms.topMargin = mH/100;
        ipremio_oro.setLayoutParams(prms);

        prms = new RelativeLayout.LayoutParams(tpremio_oro.getLayoutParams().width, mH/30);
        prms.addRule(RelativeLayout.RIGHT_OF, ipremio_oro.getId());
        prms.leftMargin = mW/80;
        prms.topMargin = (mH/90)+(mH/150);
        tpremio_oro.setLayoutParams(prms);
        tpremio_oro.setTextSize(TypedValue.COMPLEX_UNIT_PX, (mW*4)/120);
        tpremio_oro.setTypeface(fontN);
        // This text is replaced by the computed reward at the end of onCreate.
        tpremio_oro.setText(" 1000 ");
        tpremio_oro.setGravity(Gravity.CENTER_VERTICAL);

        prms = new RelativeLayout.LayoutParams(mW/22, mW/22);
        prms.addRule(RelativeLayout.RIGHT_OF, tpremio_oro.getId());
        prms.topMargin = (mH/80)+(mH/90);
        prms.leftMargin = mW/80;
        prms.rightMargin = mW/80;
        ioro1.setLayoutParams(prms);

        // The play-bot button sits to the right of the reward block. Example: for mW 1080 and mH
        // 1920 it is 360 + 90 = 450 by 160 pixels.
        int w = mW/3+mW/12, h = mH/12;
        prms = new RelativeLayout.LayoutParams(w, h);
        prms.addRule(RelativeLayout.BELOW, progress_dif.getId());
        prms.addRule(RelativeLayout.RIGHT_OF, rel_premio.getId());
        prms.topMargin = (mH/60)+a;
        prms.leftMargin = mW/70;
        tbots.setLayoutParams(prms);
        tbots.setTextSize(TypedValue.COMPLEX_UNIT_PX, (mW*5)/100);
        tbots.setTypeface(font);
        tbots.setGravity(Gravity.CENTER_VERTICAL);
        tbots.setText(getString(R.string.m_play_now));
        tbots.setGravity(Gravity.CENTER);
        tbots.setPadding(0, 0, 0, mH/85);

        prms = new RelativeLayout.LayoutParams(trival.getLayoutParams().width, mH/25);
        prms.addRule(RelativeLayout.BELOW, tbots.getId());
        prms.topMargin = (mH/40)+(mH/150);
        prms.leftMargin = mW/20;
        trival.setLayoutParams(prms);
        trival.setTextSize(TypedValue.COMPLEX_UNIT_PX, (mW*5)/100);
        trival.setTypeface(font);
        trival.setGravity(Gravity.CENTER_VERTICAL);
        trival.setText(getString(R.string.m_rival_friend));
        trival.setGravity(Gravity.CENTER);

        w = mW/3+mW/20; h = mH/12;
        prms = new RelativeLayout.LayoutParams(w, h);
        prms.addRule(RelativeLayout.BELOW, tbots.getId());
        prms.addRule(RelativeLayout.RIGHT_OF, trival.getId());
        prms.topMargin = (mH/120)+(mH/150);
        prms.leftMargin = mW/45;
        tamigo.setLayoutParams(prms);
        tamigo.setTextSize(TypedValue.COMPLEX_UNIT_PX, (mW*4)/100);
        tamigo.setTypeface(font);
        tamigo.setGravity(Gravity.CENTER_VERTICAL);
        tamigo.setText(getString(R.string.m_create_match));
        tamigo.setGravity(Gravity.CENTER);
        tamigo.setPadding(0, 0, 0, mH/85);
    }

    /**
     * The single decision point after the player has chosen a rival type and, when cheats exist,
     * passed through the cheats window. It is public, unlike the other methods here.
     */
    public void equipDone(){
        if( con_bot ) {
            empiezaPartidoBot();
        } else {
            peticionCreate();
        }
    }

    private void empiezaPartidoBot(){
        // Picks random team colours, a side, a rival coach index and four values stored as
        // amis_car0..3. num both indexes Util.nombres_entrenadores and is stored as amis_num, so
        // the name and index always agree.
        int color0 = Util.aleatorio( 0, 14 );
        int color1 = Util.aleatorio( 0, 14 );
        int pos = Util.aleatorio( 0, 1 );
        int  num = Util.aleatorio(0, 19);

        int car0 = Util.aleatorio(0, 4);
        int car1 = Util.aleatorio(0, 4);
        int car2 = Util.aleatorio(0, 4);
        int car3 = Util.aleatorio(0, 4);

        // Writes a complete local match setup. Scores reset to 0, amis_ganas is cleared, and the
        // online, league and tournament flags are all false, so V_Vs does not reuse values left by
        // a previous match.
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt("amis_num_goles", num_goles);
        editor.putString("nombre_rival", Util.nombres_entrenadores[num]);
        editor.putInt("amis_color0", color0);
        editor.putInt("amis_color1", color1);
        editor.putInt("amis_pos", pos);
        editor.putInt("amis_num", num);
        //CAR0
        editor.putInt("amis_car0", car0);
        editor.putInt("amis_car1", car1);
        editor.putInt("amis_car2", car2);
        editor.putInt("amis_car3", car3);
        //SCORE
        editor.putInt("amis_score0", 0);
        editor.putInt("amis_score1", 0);
        //GANAS
        editor.putBoolean( "amis_ganas", false );
        //ON/OFF
        editor.putBoolean("esOnline", false);
        editor.putBoolean("esTorneo", false);
        editor.putBoolean("esLiga", false);
        // Example: difficulty 3 stores nivel_dif 2.
        editor.putInt("nivel_dif", num_dificultad-1); //si MIN 1 -> DIF 0, si MAX 5 -> DIF 4
        // commit writes synchronously, so every key is on disk before V_Vs starts and reads them.
        editor.commit();

        Intent i = new Intent(getApplicationContext(), V_Vs.class);
        i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(i);
        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
        // This screen finishes, so Back from the match flow does not return to the setup screen.
        finish();
    }

    /**
     * A non-blocking "loading" popup with a custom text line. Example size for mW 1080 and mH
     * 1920: mW/4*3 = 810 wide and mH/8 − mH/40 = 240 − 48 = 192 high.
     */
    private void cargaVentanaCargando(String texto){
        Typeface font   = Typeface.createFromAsset(getAssets(), "fonts/BRLNSDB.TTF");
        Typeface fontN  = Typeface.createFromAsset(getAssets(), "fonts/rifnum.ttf");

        dialog  = new Dialog(this, R.style.cust_dialog);
        dialog.setContentView(R.layout.dialog_cargando);

        View fondo = dialog.findViewById(R.id.fondo);
        fondo.setLayoutParams(new RelativeLayout.LayoutParams(mW/4*3, mH/8-mH/40));

        LottieAnimationView balon = (LottieAnimationView) dialog.findViewById(R.id.balon);
        RelativeLayout.LayoutParams prms = new RelativeLayout.LayoutParams(mW/6, mH/12);
        prms.topMargin = mH/150;
        balon.setLayoutParams(prms);

        TextView titulo = (TextView) dialog.findViewById(R.id.titulo);
        prms = new RelativeLayout.LayoutParams(mW/2, mH/25);
        prms.addRule(RelativeLayout.RIGHT_OF, balon.getId());
        prms.topMargin = mH/70;
        titulo.setLayoutParams(prms);
        titulo.setTextSize(TypedValue.COMPLEX_UNIT_PX, (mW*5)/100);
        titulo.setTypeface(font);
        titulo.setText(getString(R.string.l_cargando));

        TextView info = (TextView) dialog.findViewById(R.id.info);
        prms = new RelativeLayout.LayoutParams(mW/2, mH/25);
        prms.addRule(RelativeLayout.RIGHT_OF, balon.getId());
        prms.addRule(RelativeLayout.BELOW, titulo.getId());
        info.setLayoutParams(prms);
        info.setTextSize(TypedValue.COMPLEX_UNIT_PX, (mW*4)/100);
        info.setTypeface(font);
        info.setText(texto);

        // Any exception from show is swallowed, so in that case the popup simply does not appear,
        // while dialog still references it.
        try{ dialog.show(); } catch (Exception e){ }
    }

    /**
     * Shown to the match creator while polling for a rival. It displays the PIN the other player
     * must enter and offers a cancel that deletes the match.
     */
    private void cargaVentanaEsperando( String pin ){
        Typeface font   = Typeface.createFromAsset(getAssets(), "fonts/BRLNSDB.TTF");
        Typeface fontN  = Typeface.createFromAsset(getAssets(), "fonts/rifnum.ttf");

        dialog  = new Dialog(this, R.style.cust_dialog);
        dialog.setContentView(R.layout.dialog_esperando);

        View fondo = dialog.findViewById(R.id.fondo);
        fondo.setLayoutParams(new RelativeLayout.LayoutParams(mW/4*3, mH/6+mH/40));

        LottieAnimationView balon = (LottieAnimationView) dialog.findViewById(R.id.balon);
        RelativeLayout.LayoutParams prms = new RelativeLayout.LayoutParams(mW/6, mH/12);
        prms.topMargin = mH/150;
        balon.setLayoutParams(prms);

        TextView titulo = (TextView) dialog.findViewById(R.id.titulo);
        prms = new RelativeLayout.LayoutParams(mW/2, mH/25);
        prms.addRule(RelativeLayout.RIGHT_OF, balon.getId());
        prms.topMargin = mH/70;
        titulo.setLayoutParams(prms);
        titulo.setTextSize(TypedValue.COMPLEX_UNIT_PX, (mW*5)/100);
        titulo.setTypeface(font);
        titulo.setText(getString(R.string.m_esperando));

        TextView info = (TextView) dialog.findViewById(R.id.info);
        prms = new RelativeLayout.LayoutParams(info.getLayoutParams().width, mH/25);
        prms.addRule(RelativeLayout.RIGHT_OF, balon.getId());
        prms.addRule(RelativeLayout.BELOW, titulo.getId());
        info.setLayoutParams(prms);
        info.setTextSize(TypedValue.COMPLEX_UNIT_PX, (mW*4)/100);
        info.setTypeface(font);
        info.setText(getString(R.string.m_pin_juego));

        TextView tpin = (TextView) dialog.findViewById(R.id.pin);
        prms = new RelativeLayout.LayoutParams(tpin.getLayoutParams().width, mH/25);
        prms.addRule(RelativeLayout.RIGHT_OF, info.getId());
        prms.addRule(RelativeLayout.BELOW, titulo.getId());
        prms.leftMargin = mW/40;
        prms.topMargin = -mH/180;
        tpin.setLayoutParams(prms);
        tpin.setTextSize(TypedValue.COMPLEX_UNIT_PX, (mW*5)/100);
        tpin.setTypeface(fontN);
        // The trailing space is added after the PIN as it is shown.
        tpin.setText(pin+" ");

        TextView bcancelar   = (TextView) dialog.findViewById(R.id.bcancelar);
        prms = new RelativeLayout.LayoutParams(mW/3-mW/14, mH/14);
        prms.addRule(RelativeLayout.CENTER_HORIZONTAL);
        prms.addRule(RelativeLayout.BELOW, tpin.getId());
        prms.topMargin = mH/80;
        bcancelar.setLayoutParams(prms);
        bcancelar.setTextSize(TypedValue.COMPLEX_UNIT_PX, (mW*4)/100);
        bcancelar.setTypeface(font);
        bcancelar.setGravity(Gravity.CENTER);
        bcancelar.setText(getString(R.string.l_cancelar));
        bcancelar.setPadding(0, 0, 0, mH/80);
        bcancelar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction()==MotionEvent.ACTION_DOWN){
                    bcancelar.setBackgroundResource(R.drawable.bred_press);
                    return true;
                } else if(event.getAction()==MotionEvent.ACTION_UP){
                    bcancelar.setBackgroundResource(R.drawable.bred);

                    // Order matters here. The timer is cancelled and set to null before the delete
                    // request, so a poll reply still in flight is dropped by the timer == null
                    // check in respuestaEspera instead of starting the match.
                    dialog.dismiss();
                    if(timer!=null) timer.cancel();
                    timer = null;

                    // The delete request identifies the match by its PIN, not by the stored
                    // id_part.
                    peticionBorrarAmistoso(pin);
                }
                return false;
            }
        });

        // Not cancelable, so Back cannot dismiss it and leave polling running without a visible
        // dialog. Only the cancel button ends the wait.
        dialog.setCancelable(false);
        try{ dialog.show(); } catch (Exception e){ }
    }

    /**
     * PIN entry popup for joining another player's match. Cancel only dismisses it, while accept
     * starts peticionJoin with the typed text.
     */
    private void cargaVentanaUnirse(){
        Typeface font   = Typeface.createFromAsset(getAssets(), "fonts/BRLNSDB.TTF");
        Typeface fontN  = Typeface.createFromAsset(getAssets(), "fonts/rifnum.ttf");

        dialog = new Dialog(this, R.style.cust_dialog);
        dialog.setContentView(R.layout.dialog_unir_amistoso);

        View fondo = dialog.findViewById(R.id.fondo);
        fondo.setLayoutParams(new RelativeLayout.LayoutParams(mW/4*3, mH/4+mH/70));

        TextView titulo = (TextView) dialog.findViewById(R.id.titulo);
        RelativeLayout.LayoutParams prms = new RelativeLayout.LayoutParams(mW/4*3, mH/28);
        prms.addRule(RelativeLayout.CENTER_HORIZONTAL);
        prms.topMargin = mH/70;
        titulo.setLayoutParams(prms);
        titulo.setTextSize(TypedValue.COMPLEX_UNIT_PX, (mW*5)/100);
        titulo.setTypeface(font);
        titulo.setText(getString(R.string.m_unirse));
        titulo.setGravity(Gravity.CENTER);

        final TextView info = (TextView) dialog.findViewById(R.id.info);
        prms = new RelativeLayout.LayoutParams(mW/4*3, mH/28);
        prms.addRule(RelativeLayout.CENTER_HORIZONTAL);
        prms.addRule(RelativeLayout.BELOW, titulo.getId());
        info.setLayoutParams(prms);
        info.setTextSize(TypedValue.COMPLEX_UNIT_PX, (mW*4)/100);
        info.setTypeface(font);
        info.setText(getString(R.string.m_introduce_pin));
        info.setGravity(Gravity.CENTER);

        final EditText campo_pin = (EditText) dialog.findViewById(R.id.campo_pin);
        prms = new RelativeLayout.LayoutParams(mW/3*2, mH/18);
        prms.topMargin = mH/80;
        prms.addRule(RelativeLayout.BELOW, info.getId());
        prms.addRule(RelativeLayout.CENTER_HORIZONTAL);
        campo_pin.setLayoutParams(prms);
        campo_pin.setTextSize(TypedValue.COMPLEX_UNIT_PX, (mW*5)/100);
        campo_pin.setTypeface(fontN);
        // Hint text only. The entered value is not checked for format or length.
        campo_pin.setHint("1234");
        campo_pin.setGravity(Gravity.CENTER);

        RelativeLayout rel_botones = (RelativeLayout) dialog.findViewById(R.id.rel_botones);
        prms = new RelativeLayout.LayoutParams(rel_botones.getLayoutParams());
        prms.addRule(RelativeLayout.CENTER_HORIZONTAL);
        prms.addRule(RelativeLayout.BELOW, campo_pin.getId());
        prms.topMargin = mH/80;
        rel_botones.setLayoutParams(prms);

        TextView bcancelar   = (TextView) dialog.findViewById(R.id.bcancelar);
        bcancelar.setLayoutParams(new RelativeLayout.LayoutParams(mW/3-mW/14, mH/14));
        bcancelar.setTextSize(TypedValue.COMPLEX_UNIT_PX, (mW*4)/100);
        bcancelar.setTypeface(font);
        bcancelar.setGravity(Gravity.CENTER);
        bcancelar.setText(getString(R.string.l_cancelar));
        bcancelar.setPadding(0, 0, 0, mH/80);

        TextView baceptar = (TextView) dialog.findViewById(R.id.baceptar);
        prms = new RelativeLayout.LayoutParams(mW/3-mW/14, mH/14);
        prms.addRule(RelativeLayout.RIGHT_OF, bcancelar.getId());
        prms.leftMargin = mW/60;
        baceptar.setLayoutParams(prms);
        baceptar.setTextSize(TypedValue.COMPLEX_UNIT_PX, (mW*4)/100);
        baceptar.setTypeface(font);
        baceptar.setGravity(Gravity.CENTER);
        baceptar.setText(getString(R.string.l_aceptar));
        baceptar.setPadding(0, 0, 0, mH/80);

        bcancelar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction()==MotionEvent.ACTION_DOWN){
                    bcancelar.setBackgroundResource(R.drawable.bred_press);
                    return true;
                } else if(event.getAction()==MotionEvent.ACTION_UP) {
                    bcancelar.setBackgroundResource(R.drawable.bred);
                    dialog.dismiss();
                }
                return false;
            }
        });

        baceptar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction()==MotionEvent.ACTION_DOWN){
                    baceptar.setBackgroundResource(R.drawable.bgreen_press);
                    return true;
                } else if(event.getAction()==MotionEvent.ACTION_UP) {
                    baceptar.setBackgroundResource(R.drawable.bgreen);
                    // Only an empty field is rejected, and in that case the dialog stays open. Any
                    // non-empty text, including spaces, is sent as the PIN.
                    if( campo_pin.getText().toString().length() > 0 ) {
                        dialog.dismiss();
                        // The entry dialog is dismissed first, because peticionJoin immediately
                        // replaces the dialog field with a loading popup.
                        peticionJoin(campo_pin.getText().toString());
                    }
                }
                return false;
            }
        });

        try{ dialog.show(); } catch (Exception e){ }
    }

    /**
     * A generic message popup with a title, a text line and a continue button that only dismisses
     * it.
     */
    private void cargaVentanaInformacion( String titulo, String texto ){
        Typeface font   = Typeface.createFromAsset(getAssets(), "fonts/BRLNSDB.TTF");
        Typeface fontN  = Typeface.createFromAsset(getAssets(), "fonts/rifnum.ttf");

        dialog  = new Dialog(V_Amistoso.this, R.style.cust_dialog);
        dialog.setContentView(R.layout.dialog_informacion);

        View fondo = dialog.findViewById(R.id.fondo);
        fondo.setLayoutParams(new RelativeLayout.LayoutParams(mW/4*3, mH/5));

        final TextView tinformacion = (TextView) dialog.findViewById(R.id.titulo);
        RelativeLayout.LayoutParams prms = new RelativeLayout.LayoutParams(mW/4*3, mH/25);
        prms.addRule(RelativeLayout.CENTER_HORIZONTAL);
        prms.topMargin = mH/150;
        tinformacion.setLayoutParams(prms);
        tinformacion.setTextSize(TypedValue.COMPLEX_UNIT_PX, (mW*5)/100);
        tinformacion.setTypeface(font);
        tinformacion.setGravity(Gravity.CENTER);
        tinformacion.setText(titulo);

        TextView tdescripcion = (TextView) dialog.findViewById(R.id.info);
        prms = new RelativeLayout.LayoutParams(mW/4*3, mH/25);
        prms.addRule(RelativeLayout.CENTER_HORIZONTAL);
        prms.addRule(RelativeLayout.BELOW, tinformacion.getId());
        tdescripcion.setLayoutParams(prms);
        tdescripcion.setTextSize(TypedValue.COMPLEX_UNIT_PX, (mW*4)/100);
        tdescripcion.setTypeface(font);
        tdescripcion.setGravity(Gravity.CENTER);
        tdescripcion.setText(texto);

        final TextView bcontinuar   = (TextView) dialog.findViewById(R.id.bcontinuar);
        prms = new RelativeLayout.LayoutParams(mW/3-mW/20, mH/14);
        prms.addRule(RelativeLayout.CENTER_HORIZONTAL);
        prms.addRule(RelativeLayout.BELOW, tdescripcion.getId());
        prms.topMargin = mH/70;
        bcontinuar.setLayoutParams(prms);
        bcontinuar.setTextSize(TypedValue.COMPLEX_UNIT_PX, (mW*5)/110);
        bcontinuar.setTypeface(font);
        bcontinuar.setGravity(Gravity.CENTER);
        bcontinuar.setText(getString(R.string.l_continuar));
        bcontinuar.setPadding(0, 0, 0, mH/80);
        bcontinuar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction()==MotionEvent.ACTION_DOWN){
                    bcontinuar.setBackgroundResource(R.drawable.bblue_press);
                    return true;
                } else if(event.getAction()==MotionEvent.ACTION_UP) {
                    bcontinuar.setBackgroundResource(R.drawable.bblue);
                    dialog.dismiss();
                }
                return false;
            }
        });

        try{ dialog.show(); } catch (Exception e){ }
    }

    /**
     * Shows a loading popup, then runs the network call off the UI thread. The reply, or an
     * IOException, is handed back to the UI thread, because respuestaCreate and errorPeticion
     * touch dialogs.
     */
    private void peticionCreate(){
        cargaVentanaCargando(getString(R.string.m_conectando));

        new Thread(new Runnable(){
            public void run() {
                try {
                    // Only IOException is caught here. id_user defaults to the empty string when
                    // it is not stored.
                    final String res = Peticiones.peticionCrearAmistoso(pref.getString("id_user", ""), Storage.getInstance(V_Amistoso.this).getJugador(), num_goles);

                    runOnUiThread(new Runnable(){
                        public void run() {
                            respuestaCreate(res);
                        }
                    });

                } catch (IOException ex) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            // An empty code makes errorPeticion show a dialog only when the device
                            // is offline. Otherwise the loading popup is dismissed with no
                            // message.
                            errorPeticion("");
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Always dismisses the loading popup first. An empty or null reply ends there, and the codes
     * 301 and 302 go to the version and maintenance dialogs.
     */
    private void respuestaCreate( String respuesta ){
        if(dialog!=null) dialog.dismiss();

        if(respuesta!=null && !"".equals(respuesta)) {
            if(respuesta.equals("301") || respuesta.equals("302") ) { errorPeticion(respuesta); return;}

            // If the reply does not parse to a JSON object (jobj is null), nothing more happens.
            // The same is true when exito is not "true".
            JSONObject jobj = (JSONObject)JSONValue.parse(respuesta);
            if(jobj!=null) {
                if(jobj.get("exito").toString().equals("true")){
                    final String id_part = jobj.get("id_part").toString();
                    final String pin_game = jobj.get("pin").toString();

                    // id_part is stored because peticionEspera reads it from preferences on every
                    // poll rather than receiving it as an argument.
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putString("id_part", id_part);
                    editor.commit();

                    // The waiting dialog is shown before polling starts. The first tick fires
                    // immediately, and its reply must find both dialog and timer set.
                    cargaVentanaEsperando(pin_game);
                    checkEsperando();
                }
            }
        }
    }

    /**
     * Called once per timer tick and starts a fresh thread each time. Both ids come from
     * preferences, written earlier by respuestaCreate or respuestaJoin.
     */
    private void peticionEspera(){
        new Thread(new Runnable(){
            public void run() {
                try {
                    final String res = Peticiones.peticionEsperaAmistoso(pref.getString("id_user", ""), pref.getString("id_part", ""));

                    runOnUiThread(new Runnable(){
                        public void run() {
                            respuestaEspera(res);
                        }
                    });

                } catch (IOException ex) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            // While polling, a failed request is retried on the next tick and the
                            // waiting dialog stays open.
                            if(timer==null) errorPeticion("");
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * A reply that is not ready, or has exito false, is ignored and the next tick asks again. The
     * waiting or loading dialog stays open until a ready reply arrives.
     */
    private void respuestaEspera( String respuesta ){
        if( respuesta!=null && !"".equals(respuesta) ){
            if(respuesta.equals("301") || respuesta.equals("302") ) { errorPeticion(respuesta); return;}

            JSONObject jobj = (JSONObject)JSONValue.parse(respuesta);
            if(jobj!=null){
                if(jobj.get("exito").toString().equals("true")){
                    if(jobj.get("ready").toString().equals("true")){
                        // The waiting dialog and the polling are stopped before navigating, so no
                        // later tick starts another request for this match. A ready reply that
                        // comes once polling has stopped (a slow overlapping one, or after cancel)
                        // is dropped.
                        if(timer==null) return;
                        // cancel rather than dismiss is used here for the waiting dialog. The
                        // timer reference is cleared in the same step, so later replies hit the
                        // guard above.
                        if(dialog!=null) dialog.cancel();
                        timer.cancel();
                        timer = null;

                        // Match data from the server. Numeric fields arrive as values whose text
                        // is parsed with Integer.valueOf. Example: a color0 of 7 is stored as
                        // amis_color0 = 7.
                        String rival        = jobj.get("nick").toString();
                        int pos             = Integer.valueOf(jobj.get("color_pos").toString());
                        int color0          = Integer.valueOf(jobj.get("color0").toString());
                        int color1          = Integer.valueOf(jobj.get("color1").toString());
                        int num_entrenador  = Integer.valueOf(jobj.get("entrenador").toString());

                        int car0          = Integer.valueOf(jobj.get("car0").toString());
                        int car1          = Integer.valueOf(jobj.get("car1").toString());
                        int car2          = Integer.valueOf(jobj.get("car2").toString());
                        int car3          = Integer.valueOf(jobj.get("car3").toString());

                        SharedPreferences.Editor editor = pref.edit();
                        editor.putString("nombre_rival", rival);
                        editor.putInt("amis_color0", color0);
                        editor.putInt("amis_color1", color1);
                        editor.putInt("amis_pos", pos);
                        editor.putInt("amis_num", num_entrenador);

                        editor.putInt("amis_car0", car0);
                        editor.putInt("amis_car1", car1);
                        editor.putInt("amis_car2", car2);
                        editor.putInt("amis_car3", car3);

                        // Marks the match as online. The keys amis_num_goles, the scores,
                        // amis_ganas and nivel_dif are not written on this path, so preferences
                        // keep whatever values they already hold.
                        editor.putBoolean("esOnline", true);
                        editor.putBoolean("esLiga", false);
                        editor.putBoolean("esTorneo", false);
                        editor.commit();

                        Intent i = new Intent(getApplicationContext(), V_Vs.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(i);
                        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                        finish();
                    }
                }
            }
        }
    }

    /**
     * Same thread and UI hand-off pattern as peticionCreate, but it sends the typed PIN instead of
     * a goal count.
     */
    private void peticionJoin( final String pin ){
        cargaVentanaCargando(getString(R.string.m_conectando));

        new Thread(new Runnable(){
            public void run() {
                try {
                    final String res = Peticiones.peticionUnirAmistoso(pref.getString("id_user", ""), Storage.getInstance(V_Amistoso.this).getJugador(), pin);

                    runOnUiThread(new Runnable(){
                        public void run() {
                            respuestaJoin(res);
                        }
                    });

                } catch (IOException ex) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            errorPeticion("");
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * On success the joiner also stores id_part and starts polling, behind a loading popup with
     * the waiting text. A reply with exito not "true" shows the "match not found" message instead.
     */
    private void respuestaJoin( String respuesta ){
        if(dialog!=null) dialog.dismiss();

        if(respuesta!=null && !"".equals(respuesta)) {
            if(respuesta.equals("301") || respuesta.equals("302") ) { errorPeticion(respuesta); return;}

            JSONObject jobj = (JSONObject)JSONValue.parse(respuesta);
            if(jobj!=null){
                if(jobj.get("exito").toString().equals("true")){
                    final String id_part = jobj.get("id_part").toString();

                    SharedPreferences.Editor editor = pref.edit();
                    editor.putString("id_part", id_part);
                    editor.commit();

                    cargaVentanaCargando(getString(R.string.m_esperando));
                    checkEsperando();

                } else cargaVentanaInformacion(getString(R.string.m_unirse), getString(R.string.m_partido_no_encontrado));
            }
        }
    }

    /**
     * Asks the server to remove the created match by its PIN, behind a loading popup. Any reply
     * content is ignored.
     */
    private void peticionBorrarAmistoso( final String pin ){
        cargaVentanaCargando(getString(R.string.m_conectando));

        new Thread(new Runnable(){
            public void run() {
                try {
                    final String res = Peticiones.peticionBorrarAmistoso(pin);

                    runOnUiThread(new Runnable(){
                        public void run() {
                            respuestaBorrarAmistoso(res);
                        }
                    });

                } catch (IOException ex) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            errorPeticion("");
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Only closes the loading popup. The screen stays open so the player can pick another option.
     */
    private void respuestaBorrarAmistoso( String respuesta ){
        if(dialog!=null) dialog.dismiss();
    }

    /**
     * Dismisses the current popup, then chooses one message. 301 gives the version dialog, 302 the
     * maintenance dialog, and any other code shows the no-internet dialog only if Util.isOnline
     * reports offline. Example: "" while online shows nothing.
     */
    private void errorPeticion( String codigo ) {
        if(dialog!=null) dialog.dismiss();
        if(codigo.equals("301"))
            Dialogs.getInstance(dialog).cargaVentanaNoVersion(V_Amistoso.this, V_Amistoso.this, mW, mH);
        else if(codigo.equals("302"))
            Dialogs.getInstance(dialog).cargaVentanaNoMaintain(V_Amistoso.this, V_Amistoso.this, mW, mH);
        else if (!Util.isOnline(V_Amistoso.this))
            Dialogs.getInstance(dialog).cargaVentanaNoInternet(V_Amistoso.this, V_Amistoso.this, mW, mH);
    }

    // Polls the server every 5 seconds until the rival has joined
    private void checkEsperando(){
        // Cancels any previous timer so only one polling loop runs at a time, for example after a
        // second create or join.
        if(timer!=null) timer.cancel();
        timer = new Timer();
        // The first check runs immediately (delay 0), then every 5000 ms at a fixed rate. Each
        // tick starts its own request thread, so a slow server can have several requests in flight
        // at once.
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                Log.d("XXX", "CHECKING!");
                peticionEspera();
            }
        }, 0, 5000);
    }
}
