/*
 * Runs a scripted tutorial match on the game board, driven by the integer tuto_step that every
 * handler reads and advances. The first steps advance on plain taps while match.enabledUI is
 * false, changing the text and showing or hiding the three vdark overlays. From then on,
 * movimientoTutorial pulses one hand card and one target slot, onTouchEvent accepts only that
 * drag, and nextStepTuto narrates and opens the next step. Tapping the turn button runs tocaTurno,
 * which deals scripted cards; updateTurno then hands control to juegaRivalTutorial and
 * ponCartaCPU, which call each other to place the scripted side's cards until the script gives the
 * turn back. updateJuego redraws the board from match after each play and handles dead cards and
 * goals, and newMatch stores play_tutorial_done and opens V_Home.
 */
package com.mivinia.cheatsteam;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.mivinia.cheatsteam.log.Logros;
import com.mivinia.cheatsteam.log.Match;
import com.mivinia.cheatsteam.log.Musica;
import com.mivinia.cheatsteam.ui.Campo;
import com.mivinia.cheatsteam.ui.CartaCentro;
import com.mivinia.cheatsteam.ui.CartaJuego;
import com.mivinia.cheatsteam.ui.CartaMov;
import com.mivinia.cheatsteam.ui.Dialogs;
import com.mivinia.cheatsteam.ui.Entrenador;
import com.mivinia.cheatsteam.util.Util;

import java.util.Timer;
import java.util.TimerTask;

import pl.droidsonroids.gif.GifImageView;

/**
 * Board drags are read in the activity's own onTouchEvent, not by listeners on the card views;
 * only bturno and bcheats get their own OnTouchListener, which init sets up.
 */
public class V_Tutorial extends Activity {

    //Salir Juego
    private Dialog dialog;
    private LottieAnimationView ipensando;

    /**
     * Three hand slot views indexed 0 to 2. They use the same indices as match.imanos[0][i],
     * match.icheats[i], moving and last_down_pos, and are filled from mano0 to mano2 in init.
     */
    private ImageView [] mano;
    private ImageView mano0;
    private ImageView mano1;
    private ImageView mano2;
    private View place0;
    private View place1;
    private View place2;
    /**
     * Board grid built in init as [row][column], 2 rows by 4 columns. updateJuego draws row 0 from
     * match.ijuego[0] and row 1 from match.ijuego[1]. adjust lays it out so that, from left to
     * right, the top line reads [0][0], [0][2], [1][2], [1][0] and the bottom line reads [0][1],
     * [0][3], [1][3], [1][1].
     */
    private CartaJuego [][] juego;
    private View vtop;
    private View vtrain;
    private View vfield;
    private View vbench;
    private ImageView ifieldlogo;
    private TextView score0;
    private TextView score1;
    private TextView tname0;
    private TextView tname1;
    private View vselected0;
    private View vselected1;
    private View vdivtrain;
    private ImageView icartas;
    private TextView bturno;
    private TextView bcheats;
    private ImageView icheats;
    /**
     * Floating card used both for the user's drag (accionMueve on ACTION_MOVE) and for flying
     * scripted cards from the top toward a board slot. It is hidden with ocultaCarta after every
     * drop or miss.
     */
    private CartaMov cartaMov;
    /**
     * Centre card shown when a field-wide special is played by either side, before
     * tiraEspecialCampo applies it one second later.
     */
    private CartaCentro cartaMid;
    /**
     * Index 0 belongs to side 0 and index 1 to side 1. updateScores calls updateEstado with 1 for
     * the leading side, 2 for the trailing side and 0 for both on a tie.
     */
    private Entrenador [] entrenadores;
    /**
     * Nine bar views per side: vbarras for side 0 and vbarras1 for side 1. Both are handed to the
     * Entrenador constructors in init.
     */
    private View [] vbarras;
    private View [] vbarras1;
    /**
     * Sound and goal-animation helper built in init. It is passed into match's play methods
     * together with the slot views.
     */
    private Campo campo;
    /**
     * Shown by updateTurno during turn 1; hidden on turn 0 and when a goal is scored.
     */
    private RelativeLayout vpensando;
    private TextView tpensando;

    /**
     * Turn progress bar; only checkTurno fills and colours it.
     */
    private RoundCornerProgressBar progress;

    /**
     * Game state shared by every method: hands (imanos, icheats), board (ijuego), turn, scores and
     * enabledUI. enabledUI decides whether onTouchEvent runs the drag logic or the tap-to-advance
     * narration.
     */
    Match match;
    /**
     * Count of non-empty cheat slots. updateMano recomputes it only while cheats_mode is on, and
     * updateTurno shows the cheats button only when it is above zero.
     */
    int num_cheats;

    /**
     * Index of the hand card being dragged, or -1 when none. ACTION_MOVE sets it once the drag
     * threshold is passed, and delayed runnables read it, so it must stay set until those
     * runnables clear it.
     */
    private int moving;
    /**
     * Per-second turn clock created by startTurno. onDestroy cancels it so its thread stops
     * ticking.
     */
    private Timer protimer;
    /**
     * Ticks elapsed in the current turn. startTurno resets it and checkTurno increments it on the
     * timer thread.
     */
    private int time_count;
    /**
     * Three stacked overlays that adjust places at heights mH/4, mH/2 and mH/2. tjugtuto and
     * ijugtuto show the tutorial text and picture above them.
     */
    private View vdarktop;
    private View vdarkmid;
    private View vdarkbot;
    private TextView tjugtuto;
    private ImageView ijugtuto;
    /**
     * blink0 pulses the hand card and blink1 the target slot, both started by movimientoTutorial;
     * blink2 pulses the turn button and is started by nextStepTuto. Each fades alpha between 1 and
     * 0.6 over 500 ms, reversing forever until cancelled.
     */
    AlphaAnimation blink0;
    AlphaAnimation blink1;
    AlphaAnimation blink2;

    /**
     * Position in the tutorial script. Steps 0 to 6 advance on taps, 7 to 9 advance during the
     * first deal, and later steps advance through nextStepTuto, tocaTurno, juegaRivalTutorial and
     * newMatch. Steps 9, 10, 15, 16, 17, 20, 25, 30, 36, 37, 42 and 43 are the drag steps.
     * movimientoTutorial, the permission checks in onTouchEvent and every blink0 check all list
     * this same set, so a new drag step has to be added in all of them.
     */
    private int tuto_step;
    /**
     * Turn length in timer ticks. checkTurno ticks once per second, so 30 ticks make 30 seconds;
     * the progress percentage divides by this value.
     */
    private static int TURN_TIME = 30;

    private SharedPreferences pref;
    /**
     * Horizontal offset from Util.ajustaEventRatio. onTouchEvent subtracts it from every touch X
     * before hit testing against view bounds.
     */
    private int eventRatio = 0;

    /**
     * Screen height and adjusted width in pixels. Every size in adjust and every animation target
     * is a fraction of these two values.
     */
    private int mH;
    private int mW;

    private RelativeLayout rel_main;
    /**
     * Board card height and width, set in adjust. The hand slots, the button column and the
     * floating cards reuse them, and juegaRivalTutorial uses them for the start point of the
     * scripted cards.
     */
    private int altoCarta;
    private int anchoCarta;

    /**
     * True from an ACTION_DOWN on a non-empty hand slot until the next ACTION_UP. It only marks a
     * candidate drag, which becomes a real drag once the finger moves past the threshold.
     */
    boolean pre_moving = false;
    /**
     * Point of that ACTION_DOWN, already shifted by eventRatio, used to measure the drag
     * threshold.
     */
    float lastX, lastY;
    /**
     * Hand slot under that ACTION_DOWN; copied into moving when the drag starts.
     */
    int last_down_pos;

    /**
     * Cleared in onDestroy. Delayed callbacks that test it skip touching views or starting
     * activities once the activity is gone.
     */
    private boolean enVista = true;

    /**
     * When true, the hand slots show match.icheats instead of match.imanos[0], and drags play
     * cheats. cheatsMode toggles it.
     */
    boolean cheats_mode;

    /**
     * Milliseconds each tutorial text stays up before the script moves on. Two texts in a row take
     * 2 × 2500 = 5000 ms.
     */
    int TIEMPO_TUTO_LEER = 2500;

    /**
     * Prepares the screen and seeds preferences for the scripted side. It then builds a static
     * demo: a 2 to 1 score, two sample board cards and a dealt hand. The first narration taps
     * explain this demo, and empiezaPartidoTutorial clears it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.v_tutorial);
        //Inicializaciones generales
        DisplayMetrics metrics = new DisplayMetrics();
        // Reads the real display size. eventRatio is computed from the raw width before
        // Util.ajustaWidthRatio replaces mW, so swapping the next two calls would change the touch
        // offset.
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        mH = metrics.heightPixels;
        mW = metrics.widthPixels;
        eventRatio = Util.ajustaEventRatio(mW,mH);
        mW = Util.ajustaWidthRatio(mW,mH);
        pref = getSharedPreferences(getString(R.string.pref_name), Context.MODE_PRIVATE);
        //Inicio las variables para simular el modo home
        SharedPreferences.Editor editor = pref.edit();
        // Writes 0 to car0 to car3 and amis_car0 to amis_car3, and fixed values to the other amis_
        // keys. init reads amis_num, amis_pos, amis_color0 and amis_color1 to build
        // entrenadores[1], so these writes must happen before init(); commit() updates the stored
        // values before it returns.
        editor.putInt("car0", 0);
        editor.putInt("car1", 0);
        editor.putInt("car2", 0);
        editor.putInt("car3", 0);
        editor.putInt("amis_car0", 0);
        editor.putInt("amis_car1", 0);
        editor.putInt("amis_car2", 0);
        editor.putInt("amis_car3", 0);

        editor.putInt("amis_num", 6);
        editor.putInt("amis_pos", 1);
        editor.putInt("amis_color0", 0);
        editor.putInt("amis_color1", 13);
        editor.commit();


        // init looks up the views that adjust then sizes, so init must run first, and both must
        // run before any of the view fields below are used.
        init();
        adjust();

        // The buttons stay hidden until the demo hand is shown a few lines below.
        bturno.setVisibility(View.INVISIBLE);
        icartas.setVisibility(View.INVISIBLE);
        bcheats.setVisibility(View.INVISIBLE);
        icheats.setVisibility(View.INVISIBLE);

        // nivel_dif defaults to 0 when unset. iniciaLogica(0) starts the logic with turn value 0.
        // enabledUI is then forced to false so that taps reach the narration branch of
        // onTouchEvent instead of the drag logic.
        match = new Match(pref.getInt("nivel_dif",0));
        match.iniciaLogica(0);
        moving = -1;
        match.enabledUI = false;

        //RELLENO DATOS PARA TUTO
        tname0.setText(pref.getString("nombre",""));
        tname1.setText(getString(R.string.l_rival));
        // Fixed demo score, with the same colours and Entrenador states that updateScores would
        // choose for a 2 to 1 lead by side 0. empiezaPartidoTutorial resets it to 0 to 0.
        score0.setText("2");
        score1.setText("1");
        score0.setTextColor(ContextCompat.getColor(this,R.color.score_green));
        score1.setTextColor(ContextCompat.getColor(this,R.color.score_red));
        entrenadores[0].updateEstado(1);
        entrenadores[1].updateEstado(2);


        //Empiezo tuto
        vdarktop.setVisibility(View.VISIBLE);
        // All three overlays start visible. The narration taps then uncover one band at a time,
        // showing the part of the screen the current text talks about. vdarkbot is raised above
        // the hand views.
        vdarkmid.setVisibility(View.VISIBLE);
        vdarkbot.setVisibility(View.VISIBLE);
        vdarkbot.bringToFront();

        // Step 0 shows the m_tuto_0 text; the next tap in onTouchEvent moves to step 1.
        tuto_step = 0;
        tjugtuto.setText(getString(R.string.m_tuto_0));

        // Two sample board cards for the demo, loaded by drawable name; empiezaPartidoTutorial
        // hides them again.
        juego[0][1].carta.setVisibility(View.VISIBLE);
        juego[0][1].carta.setImageDrawable(getResources().getDrawable(getResources().getIdentifier("n_p1e0", "drawable", getPackageName())));
        juego[1][0].carta.setVisibility(View.VISIBLE);
        juego[1][0].carta.setImageDrawable(getResources().getDrawable(getResources().getIdentifier("n_p0e0", "drawable", getPackageName())));


        // The turn button is shown but disabled. Android does not call a view's OnTouchListener
        // while the view is disabled, so the demo cannot end a turn.
        bturno.setVisibility(View.VISIBLE);
        icartas.setVisibility(View.VISIBLE);
        bturno.setEnabled(false);
        // Shows the three cards that iniciaLogica put in match.imanos[0], turned into drawable
        // names for side 0 by conviertePosicionEstado.
        mano[0].setImageDrawable(getResources().getDrawable(getResources().getIdentifier(match.conviertePosicionEstado(match.imanos[0][0], 0, pref), "drawable", getPackageName())));
        mano[0].setVisibility(View.VISIBLE);
        mano[1].setImageDrawable(getResources().getDrawable(getResources().getIdentifier(match.conviertePosicionEstado(match.imanos[0][1], 0, pref), "drawable", getPackageName())));
        mano[1].setVisibility(View.VISIBLE);
        mano[2].setImageDrawable(getResources().getDrawable(getResources().getIdentifier(match.conviertePosicionEstado(match.imanos[0][2], 0, pref), "drawable", getPackageName())));
        mano[2].setVisibility(View.VISIBLE);

    }
    /**
     * Called by the tap that moves to step 6 to undo the onCreate demo. It hides the sample cards,
     * the hand and the turn controls, and resets both scores to a white 0 with Entrenador state 0,
     * the state updateScores uses for a tie.
     */
    public void empiezaPartidoTutorial(){
        juego[0][1].carta.setVisibility(View.INVISIBLE);
        juego[1][0].carta.setVisibility(View.INVISIBLE);

        bturno.setVisibility(View.INVISIBLE);
        icartas.setVisibility(View.INVISIBLE);
        // bturno is enabled while still hidden. The step 6 tap disables it again before the first
        // deal makes it visible.
        bturno.setEnabled(true);

        mano[0].setVisibility(View.INVISIBLE);
        mano[1].setVisibility(View.INVISIBLE);
        mano[2].setVisibility(View.INVISIBLE);

        score0.setText("0");
        score1.setText("0");
        score0.setTextColor(ContextCompat.getColor(this,R.color.score_white));
        score1.setTextColor(ContextCompat.getColor(this,R.color.score_white));
        entrenadores[0].updateEstado(0);
        entrenadores[1].updateEstado(0);
    }
    /**
     * Starts the pulse for the current drag step: blink0 on the hand slot to drag and blink1 on
     * its target. Mapping by step: 9 slot 0 to [0][0]; 10 slot 1 to [0][3]; 15 slot 1 to [0][0];
     * 16 slot 0 to [0][2]; 17 slot 2 to [0][2]; 20 slot 0 to [0][1]; 25 slot 1 to [1][0]; 30 slot
     * 1 to [1][2]; 36 slot 1 to [0][2]; 37 slot 2 to [1][1]; 42 slot 1 to [0][0]; 43 slot 2 to
     * [0][1]. Other steps do nothing.
     */
    public void movimientoTutorial(){
        if(tuto_step==9){
            // Cancels the previous hand pulse before the field is replaced, so the old animation
            // does not keep running on a hand slot that is no longer the one to drag.
            if(blink0!=null)blink0.cancel();
            blink0 = new AlphaAnimation(1f, 0.6f);
            blink0.setDuration(500);
            blink0.setInterpolator(new LinearInterpolator());
            blink0.setRepeatCount(Animation.INFINITE);
            blink0.setRepeatMode(Animation.REVERSE);
            mano[0].startAnimation(blink0);
            blink1 = new AlphaAnimation(1f, 0.6f);
            blink1.setDuration(500);
            blink1.setInterpolator(new LinearInterpolator());
            blink1.setRepeatCount(Animation.INFINITE);
            blink1.setRepeatMode(Animation.REVERSE);
            juego[0][0].place.startAnimation(blink1);
        }else if(tuto_step==10){
            if(blink0!=null)blink0.cancel();
            blink0 = new AlphaAnimation(1f, 0.6f);
            blink0.setDuration(500);
            blink0.setInterpolator(new LinearInterpolator());
            blink0.setRepeatCount(Animation.INFINITE);
            blink0.setRepeatMode(Animation.REVERSE);
            mano[1].startAnimation(blink0);
            blink1 = new AlphaAnimation(1f, 0.6f);
            blink1.setDuration(500);
            blink1.setInterpolator(new LinearInterpolator());
            blink1.setRepeatCount(Animation.INFINITE);
            blink1.setRepeatMode(Animation.REVERSE);
            juego[0][3].place.startAnimation(blink1);
        }
        else if(tuto_step==15){
            if(blink0!=null)blink0.cancel();
            blink0 = new AlphaAnimation(1f, 0.6f);
            blink0.setDuration(500);
            blink0.setInterpolator(new LinearInterpolator());
            blink0.setRepeatCount(Animation.INFINITE);
            blink0.setRepeatMode(Animation.REVERSE);
            mano[1].startAnimation(blink0);
            blink1 = new AlphaAnimation(1f, 0.6f);
            blink1.setDuration(500);
            blink1.setInterpolator(new LinearInterpolator());
            blink1.setRepeatCount(Animation.INFINITE);
            blink1.setRepeatMode(Animation.REVERSE);
            juego[0][0].place.startAnimation(blink1);
        }
        else if(tuto_step==16){
            if(blink0!=null)blink0.cancel();
            blink0 = new AlphaAnimation(1f, 0.6f);
            blink0.setDuration(500);
            blink0.setInterpolator(new LinearInterpolator());
            blink0.setRepeatCount(Animation.INFINITE);
            blink0.setRepeatMode(Animation.REVERSE);
            mano[0].startAnimation(blink0);
            blink1 = new AlphaAnimation(1f, 0.6f);
            blink1.setDuration(500);
            blink1.setInterpolator(new LinearInterpolator());
            blink1.setRepeatCount(Animation.INFINITE);
            blink1.setRepeatMode(Animation.REVERSE);
            juego[0][2].place.startAnimation(blink1);
        }
        else if(tuto_step==17){
            if(blink0!=null)blink0.cancel();
            blink0 = new AlphaAnimation(1f, 0.6f);
            blink0.setDuration(500);
            blink0.setInterpolator(new LinearInterpolator());
            blink0.setRepeatCount(Animation.INFINITE);
            blink0.setRepeatMode(Animation.REVERSE);
            mano[2].startAnimation(blink0);
            blink1 = new AlphaAnimation(1f, 0.6f);
            blink1.setDuration(500);
            blink1.setInterpolator(new LinearInterpolator());
            blink1.setRepeatCount(Animation.INFINITE);
            blink1.setRepeatMode(Animation.REVERSE);
            juego[0][2].place.startAnimation(blink1);
        }
        else if(tuto_step==20){
            if(blink0!=null)blink0.cancel();
            blink0 = new AlphaAnimation(1f, 0.6f);
            blink0.setDuration(500);
            blink0.setInterpolator(new LinearInterpolator());
            blink0.setRepeatCount(Animation.INFINITE);
            blink0.setRepeatMode(Animation.REVERSE);
            mano[0].startAnimation(blink0);
            blink1 = new AlphaAnimation(1f, 0.6f);
            blink1.setDuration(500);
            blink1.setInterpolator(new LinearInterpolator());
            blink1.setRepeatCount(Animation.INFINITE);
            blink1.setRepeatMode(Animation.REVERSE);
            juego[0][1].place.startAnimation(blink1);
        }
        else if(tuto_step==25){
            if(blink0!=null)blink0.cancel();
            blink0 = new AlphaAnimation(1f, 0.6f);
            blink0.setDuration(500);
            blink0.setInterpolator(new LinearInterpolator());
            blink0.setRepeatCount(Animation.INFINITE);
            blink0.setRepeatMode(Animation.REVERSE);
            mano[1].startAnimation(blink0);
            blink1 = new AlphaAnimation(1f, 0.6f);
            blink1.setDuration(500);
            blink1.setInterpolator(new LinearInterpolator());
            blink1.setRepeatCount(Animation.INFINITE);
            blink1.setRepeatMode(Animation.REVERSE);
            // Row 0 targets pulse the place view behind an empty slot. The row 1 targets at steps
            // 25, 30 and 37 pulse the card image itself, because scripted moves at steps 21, 26
            // and 33 placed cards on [1][0], [1][2] and [1][1].
            juego[1][0].carta.startAnimation(blink1);
        }
        else if(tuto_step==30){
            if(blink0!=null)blink0.cancel();
            blink0 = new AlphaAnimation(1f, 0.6f);
            blink0.setDuration(500);
            blink0.setInterpolator(new LinearInterpolator());
            blink0.setRepeatCount(Animation.INFINITE);
            blink0.setRepeatMode(Animation.REVERSE);
            mano[1].startAnimation(blink0);
            blink1 = new AlphaAnimation(1f, 0.6f);
            blink1.setDuration(500);
            blink1.setInterpolator(new LinearInterpolator());
            blink1.setRepeatCount(Animation.INFINITE);
            blink1.setRepeatMode(Animation.REVERSE);
            juego[1][2].carta.startAnimation(blink1);
        }
        else if(tuto_step==36){
            if(blink0!=null)blink0.cancel();
            blink0 = new AlphaAnimation(1f, 0.6f);
            blink0.setDuration(500);
            blink0.setInterpolator(new LinearInterpolator());
            blink0.setRepeatCount(Animation.INFINITE);
            blink0.setRepeatMode(Animation.REVERSE);
            mano[1].startAnimation(blink0);
            blink1 = new AlphaAnimation(1f, 0.6f);
            blink1.setDuration(500);
            blink1.setInterpolator(new LinearInterpolator());
            blink1.setRepeatCount(Animation.INFINITE);
            blink1.setRepeatMode(Animation.REVERSE);
            juego[0][2].place.startAnimation(blink1);
        }
        else if(tuto_step==37){
            if(blink0!=null)blink0.cancel();
            blink0 = new AlphaAnimation(1f, 0.6f);
            blink0.setDuration(500);
            blink0.setInterpolator(new LinearInterpolator());
            blink0.setRepeatCount(Animation.INFINITE);
            blink0.setRepeatMode(Animation.REVERSE);
            mano[2].startAnimation(blink0);
            blink1 = new AlphaAnimation(1f, 0.6f);
            blink1.setDuration(500);
            blink1.setInterpolator(new LinearInterpolator());
            blink1.setRepeatCount(Animation.INFINITE);
            blink1.setRepeatMode(Animation.REVERSE);
            juego[1][1].carta.startAnimation(blink1);
        }
        else if(tuto_step==42){
            if(blink0!=null)blink0.cancel();
            blink0 = new AlphaAnimation(1f, 0.6f);
            blink0.setDuration(500);
            blink0.setInterpolator(new LinearInterpolator());
            blink0.setRepeatCount(Animation.INFINITE);
            blink0.setRepeatMode(Animation.REVERSE);
            mano[1].startAnimation(blink0);
            blink1 = new AlphaAnimation(1f, 0.6f);
            blink1.setDuration(500);
            blink1.setInterpolator(new LinearInterpolator());
            blink1.setRepeatCount(Animation.INFINITE);
            blink1.setRepeatMode(Animation.REVERSE);
            juego[0][0].place.startAnimation(blink1);
        }
        else if(tuto_step==43){
            if(blink0!=null)blink0.cancel();
            blink0 = new AlphaAnimation(1f, 0.6f);
            blink0.setDuration(500);
            blink0.setInterpolator(new LinearInterpolator());
            blink0.setRepeatCount(Animation.INFINITE);
            blink0.setRepeatMode(Animation.REVERSE);
            mano[2].startAnimation(blink0);
            blink1 = new AlphaAnimation(1f, 0.6f);
            blink1.setDuration(500);
            blink1.setInterpolator(new LinearInterpolator());
            blink1.setRepeatCount(Animation.INFINITE);
            blink1.setRepeatMode(Animation.REVERSE);
            juego[0][1].place.startAnimation(blink1);
        }
    }
    /**
     * Advances the script. It is called 1500 ms after a successful drop from onTouchEvent, or from
     * juegaRivalTutorial when the scripted side hands the turn back. Each branch shows its text
     * for TIEMPO_TUTO_LEER, locks or unlocks match.enabledUI, and then either pulses the next drag
     * through movimientoTutorial or arms the turn button with blink2. Several branches change
     * tuto_step only inside the delayed runnable, so the step stays unchanged during the reading
     * time.
     */
    public void nextStepTuto(){
        // After the first drop: moves to step 10, shows one text, then opens the second drag (hand
        // slot 1 to [0][3]).
        if(tuto_step==9){
            tuto_step = 10;
            tjugtuto.setText(getString(R.string.m_tuto_8));
            tjugtuto.setVisibility(View.VISIBLE);
            ijugtuto.setVisibility(View.VISIBLE);
            vdarkmid.setVisibility(View.VISIBLE);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    tjugtuto.setVisibility(View.INVISIBLE);
                    ijugtuto.setVisibility(View.INVISIBLE);
                    vdarkmid.setVisibility(View.INVISIBLE);
                    movimientoTutorial();
                }
            },TIEMPO_TUTO_LEER);
        }
        else if(tuto_step==10){
            // After the second drop: locks the board and shows m_tuto_9, then switches to
            // m_tuto_10 and makes the turn button pulse and respond. The overlay stays visible;
            // tocaTurno's step 11 branch hides it when the button is tapped.
            tuto_step = 11;
            match.enabledUI = false;
            tjugtuto.setText(getString(R.string.m_tuto_9));
            tjugtuto.setVisibility(View.VISIBLE);
            ijugtuto.setVisibility(View.VISIBLE);
            vdarkmid.setVisibility(View.VISIBLE);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    tjugtuto.setText(getString(R.string.m_tuto_10));
                    //Ahora se pulsa en el turno
                    blink2 = new AlphaAnimation(1f, 0.6f);
                    blink2.setDuration(500);
                    blink2.setInterpolator(new LinearInterpolator());
                    blink2.setRepeatCount(Animation.INFINITE);
                    blink2.setRepeatMode(Animation.REVERSE);
                    bturno.startAnimation(blink2);
                    bturno.setEnabled(true);
                }
            },TIEMPO_TUTO_LEER);
        }
        else if(tuto_step==14){
            // Reached from juegaRivalTutorial at step 14, when the turn comes back. It shows
            // m_tuto_12 with the tutorial0 image, then unlocks the board for the step 15 drag.
            tuto_step = 15;
            match.enabledUI = false;
            tjugtuto.setText(getString(R.string.m_tuto_12));
            tjugtuto.setVisibility(View.VISIBLE);
            ijugtuto.setImageResource(R.drawable.tutorial0);
            ijugtuto.setVisibility(View.VISIBLE);
            vdarkmid.setVisibility(View.VISIBLE);

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    tjugtuto.setVisibility(View.INVISIBLE);
                    ijugtuto.setVisibility(View.INVISIBLE);
                    vdarkmid.setVisibility(View.INVISIBLE);
                    match.enabledUI = true;
                    movimientoTutorial();
                }
            },TIEMPO_TUTO_LEER);
        }
        else if(tuto_step==15){
            // After the step 15 drop: two texts of TIEMPO_TUTO_LEER each, 5000 ms in all, before
            // step 16. tuto_step stays at 15 and enabledUI stays false meanwhile, so no drop can
            // be made until the step changes.
            match.enabledUI = false;
            tjugtuto.setText(getString(R.string.m_tuto_13));
            tjugtuto.setVisibility(View.VISIBLE);
            ijugtuto.setImageResource(R.drawable.tutorial1);
            ijugtuto.setVisibility(View.VISIBLE);
            vdarkmid.setVisibility(View.VISIBLE);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    tjugtuto.setText(getString(R.string.m_tuto_14));
                    ijugtuto.setImageResource(R.drawable.tutorial0);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            tuto_step = 16;

                            tjugtuto.setVisibility(View.INVISIBLE);
                            ijugtuto.setVisibility(View.INVISIBLE);
                            vdarkmid.setVisibility(View.INVISIBLE);
                            match.enabledUI = true;
                            movimientoTutorial();
                        }
                    },TIEMPO_TUTO_LEER);
                }
            },TIEMPO_TUTO_LEER);
        }
        else if(tuto_step==16){
            // Same pattern after the step 16 drop, ending at step 17 with the drag from hand slot
            // 2.
            match.enabledUI = false;
            tjugtuto.setText(getString(R.string.m_tuto_15));
            tjugtuto.setVisibility(View.VISIBLE);
            ijugtuto.setImageResource(R.drawable.tutorial0);
            ijugtuto.setVisibility(View.VISIBLE);
            vdarkmid.setVisibility(View.VISIBLE);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    tjugtuto.setText(getString(R.string.m_tuto_16));
                    ijugtuto.setImageResource(R.drawable.tutorial0);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            tuto_step = 17;

                            tjugtuto.setVisibility(View.INVISIBLE);
                            ijugtuto.setVisibility(View.INVISIBLE);
                            vdarkmid.setVisibility(View.INVISIBLE);
                            match.enabledUI = true;
                            movimientoTutorial();
                        }
                    },TIEMPO_TUTO_LEER);
                }
            },TIEMPO_TUTO_LEER);
        }
        else if(tuto_step==17){
            //Ahora se pulsa en el turno
            blink2 = new AlphaAnimation(1f, 0.6f);
            blink2.setDuration(500);
            blink2.setInterpolator(new LinearInterpolator());
            blink2.setRepeatCount(Animation.INFINITE);
            blink2.setRepeatMode(Animation.REVERSE);
            // After the step 17 drop, only the turn button is armed. The step is left at 17
            // because tocaTurno and juegaRivalTutorial both have step 17 branches that take over
            // from here.
            bturno.startAnimation(blink2);
            bturno.setEnabled(true);

        }
        else if(tuto_step==19){
            // Reached from juegaRivalTutorial at step 19: one text, then step 20 and its drag
            // (hand slot 0 to [0][1]).
            match.enabledUI = false;
            tjugtuto.setText(getString(R.string.m_tuto_17));
            tjugtuto.setVisibility(View.VISIBLE);
            ijugtuto.setImageResource(R.drawable.tutorial1);
            ijugtuto.setVisibility(View.VISIBLE);
            vdarkmid.setVisibility(View.VISIBLE);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    tuto_step = 20;
                    tjugtuto.setVisibility(View.INVISIBLE);
                    ijugtuto.setVisibility(View.INVISIBLE);
                    vdarkmid.setVisibility(View.INVISIBLE);

                    match.enabledUI = true;
                    movimientoTutorial();
                }
            },TIEMPO_TUTO_LEER);
        }

        else if(tuto_step==20) {
            // After the step 20 drop, the board is only locked. Nothing further is scheduled here;
            // newMatch has its own step 20 branch that ends the tutorial.
            match.enabledUI = false;
        }
        else if(tuto_step==24){
            // Reached from juegaRivalTutorial at step 24: the m_tuto_20 text, then the step 25
            // drag onto [1][0].
            match.enabledUI = false;
            tjugtuto.setText(getString(R.string.m_tuto_20));
            tjugtuto.setVisibility(View.VISIBLE);
            ijugtuto.setImageResource(R.drawable.tutorial0);
            ijugtuto.setVisibility(View.VISIBLE);
            vdarkmid.setVisibility(View.VISIBLE);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    tuto_step = 25;
                    tjugtuto.setVisibility(View.INVISIBLE);
                    ijugtuto.setVisibility(View.INVISIBLE);
                    vdarkmid.setVisibility(View.INVISIBLE);

                    match.enabledUI = true;
                    movimientoTutorial();
                }
            },TIEMPO_TUTO_LEER);
        }
        else if(tuto_step==25){
            // After the step 25 drop: moves to step 26 and arms the turn button, whose tap reaches
            // tocaTurno's step 26 branch.
            tuto_step = 26;
            //Ahora se pulsa en el turno
            bturno.setEnabled(true);
            blink2 = new AlphaAnimation(1f, 0.6f);
            blink2.setDuration(500);
            blink2.setInterpolator(new LinearInterpolator());
            blink2.setRepeatCount(Animation.INFINITE);
            blink2.setRepeatMode(Animation.REVERSE);
            bturno.startAnimation(blink2);
        }
        else if(tuto_step==29){
            // Reached at step 29. The overlay, the text and the image are raised in that order, so
            // the text and image end up above the overlay.
            match.enabledUI = false;
            tjugtuto.setText(getString(R.string.m_tuto_21));
            tjugtuto.setVisibility(View.VISIBLE);
            ijugtuto.setImageResource(R.drawable.tutorial0);
            ijugtuto.setVisibility(View.VISIBLE);
            vdarkmid.setVisibility(View.VISIBLE);
            vdarkmid.bringToFront();
            tjugtuto.bringToFront();
            ijugtuto.bringToFront();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    tuto_step = 30;
                    tjugtuto.setVisibility(View.INVISIBLE);
                    ijugtuto.setVisibility(View.INVISIBLE);
                    vdarkmid.setVisibility(View.INVISIBLE);

                    match.enabledUI = true;
                    movimientoTutorial();
                }
            },TIEMPO_TUTO_LEER);
        }
        else if(tuto_step==30){
            // After the step 30 drop: moves to step 31 and arms the turn button for tocaTurno's
            // step 31 branch.
            tuto_step = 31;
            //Ahora se pulsa en el turno
            bturno.setEnabled(true);
            blink2 = new AlphaAnimation(1f, 0.6f);
            blink2.setDuration(500);
            blink2.setInterpolator(new LinearInterpolator());
            blink2.setRepeatCount(Animation.INFINITE);
            blink2.setRepeatMode(Animation.REVERSE);
            bturno.startAnimation(blink2);
        }
        else if(tuto_step==35){
            // Steps 35 to 37 chain without any text. Steps 35 and 36 each unlock the board and
            // pulse the next drag, and step 37 arms the turn button for tocaTurno's step 38
            // branch.
            tuto_step = 36;
            match.enabledUI = true;
            movimientoTutorial();
        }
        else if(tuto_step==36){
            tuto_step = 37;

            match.enabledUI = true;
            movimientoTutorial();
        }
        else if(tuto_step==37){
            tuto_step = 38;
            //Ahora se pulsa en el turno
            bturno.setEnabled(true);
            blink2 = new AlphaAnimation(1f, 0.6f);
            blink2.setDuration(500);
            blink2.setInterpolator(new LinearInterpolator());
            blink2.setRepeatCount(Animation.INFINITE);
            blink2.setRepeatMode(Animation.REVERSE);
            bturno.startAnimation(blink2);
        }
        else if(tuto_step==41){
            // Steps 41 to 43 follow the same pattern. Step 43 is the last drag, and the goal
            // handling in updateJuego treats step 43 specially.
            tuto_step = 42;
            match.enabledUI = true;
            movimientoTutorial();
        }
        else if(tuto_step==42){
            tuto_step = 43;

            match.enabledUI = true;
            movimientoTutorial();
        }
        // Stops the hand pulse when the step now stored is not a drag step. Step changes made
        // later inside delayed runnables are not seen here: the step 15 branch, for example,
        // leaves tuto_step at 15, so blink0 is kept.
        if(tuto_step!=9 && tuto_step!=10 && tuto_step!=15 && tuto_step!=16 && tuto_step!=17
        && tuto_step!=20 && tuto_step!=25 && tuto_step!=30
                && tuto_step!=36 && tuto_step!=37 && tuto_step!=42 && tuto_step!=43)if(blink0!=null)blink0.cancel();
    }

    /**
     * Plays the scripted side's turn, one move per call. Each move branch writes a fixed card into
     * match.imanos[1], points match.cartaCPU at it, and flies cartaMov from (mW/2 + anchoCarta,
     * altoCarta) to the target slot. After the same delay it calls ponCartaCPU, which calls back
     * here at least 3000 ms later for the next step. With mW 1080 and anchoCarta 261, the start x
     * is 540 + 261 = 801. The last branch of each turn flips match.turn, refreshes the hand and
     * turn views, and calls nextStepTuto.
     */
    public void juegaRivalTutorial(){
        // First scripted turn, started by tocaTurno at step 11: one card to [1][1] with a 375 ms
        // flight.
        if(tuto_step==11){
            tuto_step = 12;

            match.imanos[1][0] = "p1";
            match.cartaCPU = 0;
            cartaMov.setImage(match.conviertePosicionEstado(match.imanos[1][match.cartaCPU], 1, pref));
            cartaMov.muestraCarta();
            cartaMov.animacionMueve(mW/2 + anchoCarta, altoCarta, juego[1][1].carta.getX(), juego[1][1].carta.getY(), mW, mH, altoCarta, anchoCarta, 375);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (enVista) ponCartaCPU(1,1);
                }
            }, 375);
        }else if(tuto_step==12){
            // This move writes hand slot 1 and sets cartaCPU to 1 to match; the target is [0][0].
            tuto_step = 13;

            match.imanos[1][1] = "a0";
            match.cartaCPU = 1;
            cartaMov.setImage(match.conviertePosicionEstado(match.imanos[1][match.cartaCPU], 1, pref));
            cartaMov.muestraCarta();

            cartaMov.animacionMueve(mW/2 + anchoCarta, altoCarta, juego[0][0].carta.getX(), juego[0][0].carta.getY(), mW, mH, altoCarta, anchoCarta, 375);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (enVista) ponCartaCPU(0,0);
                }
            }, 375);
        }
        else if(tuto_step==13){
            // End of the first scripted turn. It shows narration with the tutorial2 image, then
            // moves to step 14, flips match.turn ((1 + 1) % 2 = 0), refreshes the hand and turn
            // views, disables the turn button, and enters nextStepTuto's step 14 branch.
            tjugtuto.setText(getString(R.string.m_tuto_11));
            tjugtuto.setVisibility(View.VISIBLE);
            ijugtuto.setVisibility(View.VISIBLE);
            vdarkmid.setVisibility(View.VISIBLE);
            ijugtuto.setImageResource(R.drawable.tutorial2);
            vdarkmid.bringToFront();
            tjugtuto.bringToFront();
            ijugtuto.bringToFront();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    tjugtuto.setVisibility(View.INVISIBLE);
                    ijugtuto.setVisibility(View.INVISIBLE);
                    vdarkmid.setVisibility(View.INVISIBLE);

                    tuto_step = 14;

                    match.turn = (match.turn+1)%2;
                    updateMano();
                    updateTurno();
                    bturno.setEnabled(false);

                    nextStepTuto();
                }
            },TIEMPO_TUTO_LEER);

        }
        else if(tuto_step==17){
            // Second scripted turn: one card to [0][2] with the longer 750 ms flight; step 18 then
            // hands the turn back.
            tuto_step = 18;

            match.imanos[1][0] = "a2";
            match.cartaCPU = 0;
            cartaMov.setImage(match.conviertePosicionEstado(match.imanos[1][match.cartaCPU], 1, pref));
            cartaMov.muestraCarta();
            cartaMov.animacionMueve(mW/2 + anchoCarta, altoCarta, juego[0][2].carta.getX(), juego[0][2].carta.getY(), mW, mH, altoCarta, anchoCarta, 750);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (enVista) ponCartaCPU(0,2);
                }
            }, 750);
        }
        else if(tuto_step==18){
            // Reached from ponCartaCPU. It flips the turn and continues in nextStepTuto at step
            // 19.
            tuto_step = 19;
            match.turn = (match.turn+1)%2;
            updateMano();
            updateTurno();
            bturno.setEnabled(false);

            nextStepTuto();
        }
        else if(tuto_step==21){
            // Third scripted turn: two cards, to [1][0] and then to [1][3]. Each move reuses hand
            // slot 0, overwriting the previous entry.
            tuto_step = 22;

            match.imanos[1][0] = "p0";
            match.cartaCPU = 0;

            cartaMov.setImage(match.conviertePosicionEstado(match.imanos[1][match.cartaCPU], 1, pref));
            cartaMov.muestraCarta();
            cartaMov.animacionMueve(mW/2 + anchoCarta, altoCarta, juego[1][0].carta.getX(), juego[1][0].carta.getY(), mW, mH, altoCarta, anchoCarta, 375);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (enVista) ponCartaCPU(1,0);
                }
            }, 375);
        }
        else if(tuto_step==22){
            tuto_step = 23;
            match.imanos[1][0] = "p3";
            match.cartaCPU = 0;
            cartaMov.setImage(match.conviertePosicionEstado(match.imanos[1][match.cartaCPU], 1, pref));
            cartaMov.muestraCarta();
            cartaMov.animacionMueve(mW/2 + anchoCarta, altoCarta, juego[1][3].carta.getX(), juego[1][3].carta.getY(), mW, mH, altoCarta, anchoCarta, 750);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (enVista) ponCartaCPU(1,3);
                }
            }, 750);
        }
        else if(tuto_step==23){
            // Hands the turn back and continues at nextStepTuto's step 24 branch.
            tuto_step = 24;
            match.turn = (match.turn+1)%2;
            updateMano();
           updateTurno();
            bturno.setEnabled(false);

            nextStepTuto();
        }
        else if(tuto_step==26){
            // Fourth scripted turn: cards to [1][2] and then [0][0]; step 28 then hands back to
            // nextStepTuto's step 29 branch.
            tuto_step = 27;

            match.imanos[1][0] = "p2";
            match.cartaCPU = 0;
            cartaMov.setImage(match.conviertePosicionEstado(match.imanos[1][match.cartaCPU], 1, pref));
            cartaMov.muestraCarta();
            cartaMov.animacionMueve(mW/2 + anchoCarta, altoCarta, juego[1][2].carta.getX(), juego[1][2].carta.getY(), mW, mH, altoCarta, anchoCarta, 750);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (enVista) ponCartaCPU(1,2);
                }
            }, 750);
        }
        else if(tuto_step==27){
            tuto_step = 28;

            match.imanos[1][0] = "a0";
            match.cartaCPU = 0;

            cartaMov.setImage(match.conviertePosicionEstado(match.imanos[1][match.cartaCPU], 1, pref));
            cartaMov.muestraCarta();
            cartaMov.animacionMueve(mW/2 + anchoCarta, altoCarta, juego[0][0].carta.getX(), juego[0][0].carta.getY(), mW, mH, altoCarta, anchoCarta, 375);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (enVista) ponCartaCPU(0,0);
                }
            }, 375);
        }
        else if(tuto_step==28){
            tuto_step = 29;
            match.turn = (match.turn+1)%2;
            updateMano();
           updateTurno();
            bturno.setEnabled(false);

            nextStepTuto();
        }
        else if(tuto_step==31){
            // The fifth scripted turn opens with a field-wide special shown through cartaMid
            // instead of ponCartaCPU. After 1000 ms, tiraEspecialCampo applies it and the board is
            // redrawn. After another 2000 ms the m_tuto_22 text appears, and after
            // TIEMPO_TUTO_LEER this method is called again for step 32. That is 1000 + 2000 + 2500
            // = 5500 ms before the next move.
            tuto_step = 32;

            match.imanos[1][0] = "e4";
            match.cartaCPU = 0;
            match.sonidoCartaCentro(1,match.cartaCPU,campo);
            cartaMid.setCenterPosition(mW,mH);
            cartaMid.setImage(match.imanos[1][match.cartaCPU]);
            cartaMid.muestraCarta();
            cartaMid.animaCarta(500);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(enVista) {
                        match.tiraEspecialCampo(1, match.cartaCPU, campo);
                        updateJuego();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (enVista) {
                                    tjugtuto.setText(getString(R.string.m_tuto_22));
                                    tjugtuto.setVisibility(View.VISIBLE);
                                    ijugtuto.setImageResource(R.drawable.tutorial2);
                                    ijugtuto.setVisibility(View.VISIBLE);
                                    vdarkmid.setVisibility(View.VISIBLE);
                                    vdarkmid.bringToFront();
                                    ijugtuto.bringToFront();
                                    tjugtuto.bringToFront();
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            tjugtuto.setVisibility(View.INVISIBLE);
                                            ijugtuto.setVisibility(View.INVISIBLE);
                                            vdarkmid.setVisibility(View.INVISIBLE);
                                            juegaRivalTutorial();
                                        }
                                    }, TIEMPO_TUTO_LEER);
                                }
                            }
                        }, 2000);
                    }
                }
            }, 1000);
        }
        else if(tuto_step==32){
            // Then two normal cards go to [1][0] and [1][1] at steps 32 and 33, and step 34 hands
            // back to nextStepTuto at 35.
            tuto_step = 33;

            match.imanos[1][0] = "c0";
            match.cartaCPU = 0;
            cartaMov.setImage(match.conviertePosicionEstado(match.imanos[1][match.cartaCPU], 1, pref));
            cartaMov.muestraCarta();
            cartaMov.animacionMueve(mW/2 + anchoCarta, altoCarta, juego[1][0].carta.getX(), juego[1][0].carta.getY(), mW, mH, altoCarta, anchoCarta, 375);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (enVista) ponCartaCPU(1,0);
                }
            }, 375);
        }
        else if(tuto_step==33){
            tuto_step = 34;

            match.imanos[1][0] = "p1";
            match.cartaCPU = 0;
            cartaMov.setImage(match.conviertePosicionEstado(match.imanos[1][match.cartaCPU], 1, pref));
            cartaMov.muestraCarta();
            cartaMov.animacionMueve(mW/2 + anchoCarta, altoCarta, juego[1][1].carta.getX(), juego[1][1].carta.getY(), mW, mH, altoCarta, anchoCarta, 375);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (enVista) ponCartaCPU(1,1);
                }
            }, 375);
        }
        else if(tuto_step==34){
            tuto_step = 35;
            match.turn = (match.turn+1)%2;
            updateMano();
            updateTurno();
            bturno.setEnabled(false);

            nextStepTuto();
        }
        else if(tuto_step==38){
            // Last scripted turn: two cards, both aimed at [1][0]; step 40 then hands back to
            // nextStepTuto at 41.
            tuto_step = 39;

            match.imanos[1][0] = "c0";
            match.cartaCPU = 0;
            cartaMov.setImage(match.conviertePosicionEstado(match.imanos[1][match.cartaCPU], 1, pref));
            cartaMov.muestraCarta();
            cartaMov.animacionMueve(mW/2 + anchoCarta, altoCarta, juego[1][0].carta.getX(), juego[1][0].carta.getY(), mW, mH, altoCarta, anchoCarta, 375);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (enVista) ponCartaCPU(1,0);
                }
            }, 375);
        }
        else if(tuto_step==39){
            tuto_step = 40;

            match.imanos[1][0] = "c4";
            match.cartaCPU = 0;
            cartaMov.setImage(match.conviertePosicionEstado(match.imanos[1][match.cartaCPU], 1, pref));
            cartaMov.muestraCarta();
            cartaMov.animacionMueve(mW/2 + anchoCarta, altoCarta, juego[1][0].carta.getX(), juego[1][0].carta.getY(), mW, mH, altoCarta, anchoCarta, 375);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (enVista) ponCartaCPU(1,0);
                }
            }, 375);
        }
        else if(tuto_step==40){
            tuto_step = 41;
            match.turn = (match.turn+1)%2;
            updateMano();
            updateTurno();
            bturno.setEnabled(false);

            nextStepTuto();
        }
        // Stops blink0 unless the step now stored is a drag step, possibly after the nextStepTuto
        // call above has already moved it on. At step 34, for example, nextStepTuto moves 35 to 36
        // synchronously and starts the pulse, so this check keeps it.
        if(tuto_step!=9 && tuto_step!=10 && tuto_step!=15 && tuto_step!=16 && tuto_step!=17
                && tuto_step!=20 && tuto_step!=25 && tuto_step!=30
                && tuto_step!=36 && tuto_step!=37 && tuto_step!=42 && tuto_step!=43)if(blink0!=null)blink0.cancel();

    }

    /**
     * Game music plays only while the activity is in the foreground: onResume starts it, onPause
     * pauses it and onDestroy stops it, all through the shared Musica instance.
     */
    @Override
    public void onResume() {
        super.onResume();
        Musica.getInstance(this).playGame();
    }
    @Override
    public void onPause() {
        super.onPause();
        Musica.getInstance(this).pauseGame();
    }
    @Override
    protected void onDestroy() {
        // The timer is cancelled and enVista cleared before super.onDestroy. This way neither
        // timer ticks nor delayed callbacks that check enVista act on the destroyed screen.
        if(protimer!=null)protimer.cancel();
        enVista = false;
        super.onDestroy();

        Musica.getInstance(this).stopGame();
    }

    /**
     * Both tests need the shifted touch point to be strictly inside vfield's bounds and the
     * dragged index (moving) to be a field-wide special for side 0. especialEnCampoCheats asks
     * about cheat slots, especialEnCampo about hand slots. The bounds are in parent coordinates,
     * the same space as the hand and board hit tests.
     */
    private boolean especialEnCampoCheats(MotionEvent event){
        return (event.getY()>vfield.getTop() && event.getY()<vfield.getBottom()
                && event.getX()>vfield.getLeft() && event.getX()<vfield.getRight()
                && match.esEspecialDeCampoCheats(0,moving));
    }
    private boolean especialEnCampo(MotionEvent event){
        return  (event.getY()>vfield.getTop() && event.getY()<vfield.getBottom()
                && event.getX()>vfield.getLeft() && event.getX()<vfield.getRight()
                && match.esEspecialDeCampo(0,moving));
    }

    /**
     * Handles all board input. While match.enabledUI is true it runs a drag. ACTION_DOWN over a
     * non-empty slot records a candidate, and ACTION_MOVE starts the drag after 50 px and then
     * moves cartaMov. ACTION_UP drops the card on the field or a board slot, or returns it to the
     * hand. While enabledUI is false, only ACTION_DOWN matters, and it advances the narration of
     * steps 0 to 6.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Shifts X by eventRatio once, so every hit test below and the lastX used for the
        // threshold work in the same space.
        event.setLocation(event.getX() - eventRatio, event.getY());

        if(match.enabledUI) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (cheats_mode) {
                    for (int i = 0; i < 3; i++) {
                        if (event.getY() > mano[i].getTop() && event.getY() < mano[i].getBottom()
                                && event.getX() > mano[i].getLeft() && event.getX() < mano[i].getRight()) {
                            // A slot counts as occupied when its string is not a single space.
                            // pre_moving keeps the first candidate until ACTION_UP resets it.
                            if (!match.icheats[i].equals(" ") && !pre_moving) {
                                pre_moving = true;
                                last_down_pos = i;
                                lastX = event.getX();
                                lastY = event.getY();
                            }
                        }
                    }
                } else {
                    for (int i = 0; i < 3; i++) {
                        if (event.getY() > mano[i].getTop() && event.getY() < mano[i].getBottom()
                                && event.getX() > mano[i].getLeft() && event.getX() < mano[i].getRight()) {
                            if (!match.imanos[0][i].equals(" ") && !pre_moving) {
                                pre_moving = true;
                                last_down_pos = i;
                                lastX = event.getX();
                                lastY = event.getY();
                            }
                        }
                    }
                }
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                // Cheat drop. A field special needs puedeTirarEspecialCampoCheats. Anything else
                // needs a board slot under the finger that puedeTirarCheats accepts; the first
                // such slot in row-major order wins, and tiraCartaCheats plays it at once.
                if (cheats_mode) {
                    pre_moving = false;
                    if (moving != -1) {
                        boolean miss = false;
                        boolean tira_camp = false;
                        if (especialEnCampoCheats(event)) {
                            if (match.puedeTirarEspecialCampoCheats(0, moving)) {
                                tira_camp = true;
                            } else {
                                miss = true;
                            }
                        } else {
                            boolean han_tirado = false;
                            for (int i = 0; i < 2 && !han_tirado; i++) {
                                for (int j = 0; j < 4 && !han_tirado; j++) {
                                    if (event.getY() > juego[i][j].carta.getTop() && event.getY() < juego[i][j].carta.getBottom()
                                            && event.getX() > juego[i][j].carta.getLeft() && event.getX() < juego[i][j].carta.getRight()
                                            && match.puedeTirarCheats(0, moving, i, j, true)) {
                                        han_tirado = true;
                                        match.tiraCartaCheats(0, moving, i, j, juego[i][j], campo, entrenadores, pref);
                                    }
                                }
                            }
                            if (!han_tirado) {
                                miss = true;
                            }
                        }
                        // Miss: the floating card disappears and the hand slot shows again, so the
                        // cheat stays in match.icheats.
                        if (miss) {
                            //No se ha tirado la carta
                            campo.soundNope();
                            cartaMov.ocultaCarta();
                            mano[moving].setVisibility(View.VISIBLE);
                            moving = -1;
                        } else {
                            if (tira_camp) {
                                // Spends the cheat in preferences. The slot's cheat id is read
                                // from cheat<slot>, its count num_cheats_<id> drops by one, and
                                // the slot is set to -1. Example: cheat2 = 5 and num_cheats_5 = 3
                                // give num_cheats_5 = 2 and cheat2 = -1. Both reads happen before
                                // commit, so the same id is used for both writes.
                                int num_cheats = pref.getInt("num_cheats_" + pref.getInt("cheat" + moving, 0), 0);
                                SharedPreferences.Editor editor = pref.edit();
                                editor.putInt("num_cheats_" + pref.getInt("cheat" + moving, 0), num_cheats - 1);
                                editor.putInt("cheat" + moving, -1);
                                editor.commit();

                                // The achievement key is use_cheat_ followed by the cheat's name
                                // with every t removed.
                                Logros.getInstance(this).nuevoLogro("use_cheat_" + match.icheats[moving].replace("t", ""));

                                match.sonidoCartaCentroCheats(moving, campo);
                                cartaMov.ocultaCarta();
                                // The board is locked while the centre card animates for 1000 ms.
                                // moving is cleared only in the runnable, because the runnable
                                // needs it to know which cheat to apply.
                                match.enabledUI = false;
                                cartaMid.setCenterPosition(mW, mH);
                                cartaMid.setImage(match.icheats[moving]);
                                cartaMid.muestraCarta();
                                cartaMid.animaCarta(500);
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (enVista) {
                                            match.tiraEspecialCampoCheats(0, moving, campo, juego);
                                            updateJuego();
                                            moving = -1;
                                            match.enabledUI = true;
                                        }
                                    }
                                }, 1000);
                            } else {

                                int num_cheats = pref.getInt("num_cheats_" + pref.getInt("cheat" + moving, 0), 0);
                                SharedPreferences.Editor editor = pref.edit();
                                editor.putInt("num_cheats_" + pref.getInt("cheat" + moving, 0), num_cheats - 1);
                                editor.putInt("cheat" + moving, -1);
                                editor.commit();

                                Logros.getInstance(this).nuevoLogro("use_cheat_" + match.icheats[moving].replace("t", ""));
                                // Board-slot cheat: tiraCartaCheats already ran inside the loop
                                // above, so only the redraw and cleanup remain.
                                updateJuego();
                                moving = -1;
                                cartaMov.ocultaCarta();
                            }
                        }
                    }
                } else {
                    // Normal drop with the tutorial restriction. Even a slot that puedeTirar
                    // accepts is refused unless the current step and the dragged hand slot match
                    // the highlighted drag. A refused slot leaves han_tirado false, so the drop
                    // counts as a miss.
                    pre_moving = false;
                    if (moving != -1) {
                        boolean miss = false;
                        boolean tira_camp = false;
                        if (especialEnCampo(event)) {
                            if (match.puedeTirarEspecialCampo(0, moving)) {
                                tira_camp = true;
                            } else {
                                miss = true;
                            }
                        } else {
                            boolean han_tirado = false;
                            for (int i = 0; i < 2 && !han_tirado; i++) {
                                for (int j = 0; j < 4 && !han_tirado; j++) {
                                    if (event.getY() > juego[i][j].carta.getTop() && event.getY() < juego[i][j].carta.getBottom()
                                            && event.getX() > juego[i][j].carta.getLeft() && event.getX() < juego[i][j].carta.getRight()
                                            && match.puedeTirar(0, moving, i, j, true)) {
                                        boolean permitido = false;
                                        //En el tutorial solo se puede tirar la carta indicada
                                        if (tuto_step == 9 && moving==0) {
                                            permitido = true;
                                        }
                                        if (tuto_step == 10 && moving==1) {
                                            permitido = true;
                                        }
                                        if (tuto_step == 15 && moving==1) {
                                            permitido = true;
                                        }
                                        if (tuto_step == 16 && moving==0) {
                                            permitido = true;
                                        }
                                        if (tuto_step == 17 && moving==2) {
                                            permitido = true;
                                        }
                                        if (tuto_step == 20 && moving==0) {
                                            permitido = true;
                                        }
                                        // Only steps 25 and 30 also fix the column j (0 and 2);
                                        // the row i is never checked here.
                                        if (tuto_step == 25 && moving==1 && j == 0) {
                                            permitido = true;
                                        }
                                        if (tuto_step == 30 && moving==1 && j == 2) {
                                            permitido = true;
                                        }
                                        if (tuto_step == 36 && moving==1) {
                                            permitido = true;
                                        }
                                        if (tuto_step == 37 && moving==2) {
                                            permitido = true;
                                        }
                                        if (tuto_step == 42 && moving==1) {
                                            permitido = true;
                                        }
                                        if (tuto_step == 43 && moving==2) {
                                            permitido = true;
                                        }

                                        if(permitido) {
                                            han_tirado = true;
                                            match.tiraCarta(0, moving, i, j, juego[i][j], campo, entrenadores, pref);
                                            // blink1, the target pulse, stops once the card lands.
                                            blink1.cancel();
                                        }
                                    }
                                }
                            }
                            if (!han_tirado) {
                                miss = true;
                            }
                        }
                        // Miss: movimientoTutorial restarts the hand pulse that ACTION_MOVE
                        // cancelled when the drag began, and the card returns to its slot.
                        if (miss) {
                            //No se ha tirado la carta
                            movimientoTutorial();
                            campo.soundNope();
                            cartaMov.ocultaCarta();
                            mano[moving].setVisibility(View.VISIBLE);
                            moving = -1;
                        } else {
                            // A field special from the hand skips the per-step permission check,
                            // which only guards board slots. The board is locked, cartaMid is
                            // shown, and the card is applied after 1000 ms.
                            if (tira_camp) {
                                match.sonidoCartaCentro(0, moving, campo);
                                cartaMov.ocultaCarta();
                                match.enabledUI = false;
                                cartaMid.setCenterPosition(mW, mH);
                                cartaMid.setImage(match.imanos[0][moving]);
                                cartaMid.muestraCarta();
                                cartaMid.animaCarta(500);
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if(enVista) {
                                            match.tiraEspecialCampo(0, moving, campo);
                                            updateJuego();
                                            moving = -1;
                                            match.enabledUI = true;
                                        }
                                    }
                                }, 1000);
                            } else {
                                // Board drop: the board is redrawn at once, and nextStepTuto
                                // narrates the next step 1500 ms later.
                                updateJuego();
                                moving = -1;
                                cartaMov.ocultaCarta();
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                       nextStepTuto();
                                    }
                                }, 1500);

                            }
                        }
                    }
                }
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                // During a drag, the hand pulse stops if this is the highlighted drag, and on a
                // non-drag step it stops regardless. Dragging a different card on a drag step
                // leaves the pulse running. cartaMov then follows the finger.
                if (moving != -1) {
                    if (tuto_step == 9 && moving==0)blink0.cancel();
                    if (tuto_step == 10 && moving==1)blink0.cancel();
                    if (tuto_step == 15 && moving==1)blink0.cancel();
                    if (tuto_step == 16 && moving==0)blink0.cancel();
                    if (tuto_step == 17 && moving==2)blink0.cancel();
                    if (tuto_step == 20 && moving==0)blink0.cancel();
                    if (tuto_step == 25 && moving==1)blink0.cancel();
                    if (tuto_step == 30 && moving==1)blink0.cancel();
                    if (tuto_step == 36 && moving==1)blink0.cancel();
                    if (tuto_step == 37 && moving==2)blink0.cancel();
                    if (tuto_step == 42 && moving==1)blink0.cancel();
                    if (tuto_step == 43 && moving==2)blink0.cancel();
                    if (tuto_step != 9 && tuto_step != 10 && tuto_step != 15 && tuto_step != 16 && tuto_step != 17
                            && tuto_step != 20 && tuto_step != 25 && tuto_step != 30
                            && tuto_step != 36 && tuto_step != 37 && tuto_step != 42 && tuto_step != 43)if(blink0!=null)blink0.cancel();

                    cartaMov.muestraCarta();
                    cartaMov.accionMueve(event, mW, mH);
                } else {
                    // Drag threshold: the finger must move more than 50 px on either axis from the
                    // DOWN point. Example: DOWN at (100, 900) and MOVE at (130, 960) give distX 30
                    // and distY 60, so the drag starts; a MOVE at (120, 930) does not. The image
                    // comes from icheats or imanos[0] according to cheats_mode, and the real hand
                    // slot is hidden while cartaMov stands in for it.
                    if (pre_moving) {
                        float distX = Math.abs(lastX - event.getX());
                        float distY = Math.abs(lastY - event.getY());
                        if (distX > 50 || distY > 50) {
                            moving = last_down_pos;
                            if (cheats_mode) {
                                cartaMov.setImage(match.conviertePosicionEstado(match.icheats[last_down_pos], 0, pref));
                            } else {
                                cartaMov.setImage(match.conviertePosicionEstado(match.imanos[0][last_down_pos], 0, pref));
                            }
                            mano[last_down_pos].setVisibility(View.INVISIBLE);
                        }
                    }
                }
            }
        }else{
            // Narration taps, handled only while the board is locked. Each tap from step 0 to 6
            // changes the text. The tap into step 2 hides vdarktop; into 3 it shows vdarktop and
            // hides vdarkmid; into 4 it shows vdarkmid and hides vdarkbot; into 5 it shows
            // vdarkbot again. Taps at other steps change nothing but the blink0 check.
            if (tuto_step >= 0 && event.getAction() == MotionEvent.ACTION_DOWN) {
                if(tuto_step==0){
                    tuto_step = 1;
                    tjugtuto.setText(getString(R.string.m_tuto_1));
                }
                else if(tuto_step==1){
                    tuto_step = 2;
                    tjugtuto.setText(getString(R.string.m_tuto_2));
                    vdarktop.setVisibility(View.INVISIBLE);
                }
                else if(tuto_step==2){
                    tuto_step = 3;
                    tjugtuto.setText(getString(R.string.m_tuto_3));
                    vdarktop.setVisibility(View.VISIBLE);
                    vdarkmid.setVisibility(View.INVISIBLE);
                }
                else if(tuto_step==3){
                    tuto_step = 4;
                    tjugtuto.setText(getString(R.string.m_tuto_4));
                    vdarkmid.setVisibility(View.VISIBLE);
                    vdarkbot.setVisibility(View.INVISIBLE);

                }
                else if(tuto_step==4){
                    tuto_step++;
                    tjugtuto.setText(getString(R.string.m_tuto_5));
                    vdarkbot.setVisibility(View.VISIBLE);
                    ijugtuto.setImageResource(R.drawable.tutorial1);
                }else if(tuto_step==5){
                    tuto_step++;
                    tjugtuto.setText(getString(R.string.m_tuto_6));
                    ijugtuto.setImageResource(R.drawable.tutorial0);
                    // The tap into step 6 also clears the demo board through
                    // empiezaPartidoTutorial.
                    empiezaPartidoTutorial();
                }
                else if(tuto_step==6){
                    // The tap at step 6 starts play. It writes the first scripted hand into
                    // match.imanos[0] before dealing, so the dealt cards show those values. All
                    // three slots are dealt with es_turno true, which leads into step 7 in
                    // animaReparteCartas. The board and turn button stay locked during the deal.
                    tuto_step = 7;
                    tjugtuto.setVisibility(View.INVISIBLE);
                    vdarkbot.setVisibility(View.INVISIBLE);
                    match.imanos[0][0] = "p0";
                    match.imanos[0][1] = "p3";
                    match.imanos[0][2] = "c2";

                    animaReparteCartas(new int[]{1, 1, 1}, true);
                    match.enabledUI = false;
                    bturno.setEnabled(false);
                }
                if(tuto_step!=9 && tuto_step!=10 && tuto_step!=15 && tuto_step!=16 && tuto_step!=17
                        && tuto_step!=20 && tuto_step!=25 && tuto_step!=30
                        && tuto_step!=36 && tuto_step!=37 && tuto_step!=42 && tuto_step!=43)if(blink0!=null)blink0.cancel();
            }
        }
        // Returns false for every event; all the effects come from the field updates above.
        return false;
    }
    /**
     * Aqui añado el onkeyup de las teclas del móvil
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Menu returns false, leaving the key unhandled. Back opens the exit dialog through
        // Dialogs with mode 1 and the screen size. Back and every other key return true, so they
        // are consumed.
        if(keyCode == KeyEvent.KEYCODE_MENU) {
            return false;
        }
        else if (keyCode == KeyEvent.KEYCODE_BACK) {
            Dialogs.getInstance(dialog).cargaVentanaSalirApp(this,this,1,mW,mH);
        }
        return true;
    }
    /**
     * Redraws all eight board slots from match.ijuego, whose entries are drawable names or a
     * single space for an empty slot. It then handles dead cards and goals, and finally refreshes
     * the hand. It is re-entered from its own dead-card runnable, and match must already hold the
     * played card before each call.
     */
    private void updateJuego(){
        if(tuto_step!=9 && tuto_step!=10 && tuto_step!=15 && tuto_step!=16 && tuto_step!=17
                && tuto_step!=20 && tuto_step!=25 && tuto_step!=30
                && tuto_step!=36 && tuto_step!=37 && tuto_step!=42 && tuto_step!=43)if(blink0!=null)blink0.cancel();
        Log.d("LOL","updateJuego");
        for(int i=0;i<2;i++){
            for(int j=0;j<4;j++){
                if(!match.ijuego[i][j].equals(" ")) {
                    Log.d("updateJuego","c: "+match.ijuego[i][j]);
                    juego[i][j].carta.setVisibility(View.VISIBLE);
                    juego[i][j].carta.setImageDrawable(getResources().getDrawable(getResources().getIdentifier(match.ijuego[i][j], "drawable", getPackageName())));

                    // The status animation is chosen from the end of the name: e2 gives
                    // animaInmune, e3 gives animaHerido, and anything else clears it with
                    // quitaEstatico. Empty slots are cleared too, so no status stays on a hidden
                    // card.
                    if(match.ijuego[i][j].endsWith("e2")){
                        juego[i][j].animaInmune(j,match.ijuego[i][j]);
                    }
                    else if(match.ijuego[i][j].endsWith("e3")){
                        juego[i][j].animaHerido(j,match.ijuego[i][j]);
                    }else{
                        juego[i][j].quitaEstatico();
                    }

                }
                else{
                    juego[i][j].carta.setVisibility(View.INVISIBLE);
                    juego[i][j].quitaEstatico();
                }
            }
        }
        // Dead cards. The board locks at once. After 500 ms, every entry that contains _p and
        // whose text from index 4 on is exactly e4 plays its death sound and animation; for a
        // six-character name, that means its last two characters. After 1000 ms more,
        // limpiaMuertos removes them and updateJuego redraws, and the board unlocks only on turn
        // 0.
        if(match.algunMuerto()){

            match.enabledUI = false;

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(enVista) {
                        for (int i = 0; i < 2; i++) {
                            for (int j = 0; j < 4; j++) {
                                if (match.ijuego[i][j].contains("_p") && match.ijuego[i][j].substring(4).equals("e4")) {
                                    campo.soundDead(j);
                                    juego[i][j].animaMuerto(mH);
                                }
                            }
                        }
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if(enVista) {
                                    match.limpiaMuertos();
                                    updateJuego();
                                    if (match.turn == 0) match.enabledUI = true;
                                }
                            }
                        }, 1000);
                    }
                }
            }, 500);
        }
        // compruebaGol returns -1 for no goal, 0 for side 0 and any other value for side 1.
        // match.turn becomes -1 or -2, values that updateTurno and the dead-card unlock both
        // ignore, so no one can move during animaGol. After TIEMPO_TUTO_LEER the scores are
        // redrawn and newMatch runs; at step 43, side 0's score is first forced to 2.
        int golfavor = match.compruebaGol();
        if(golfavor!=-1){
            if(golfavor==0) {
                match.turn = -1;
            }
            else{
                match.turn = -2;
            }
            vpensando.setVisibility(View.GONE);
            campo.animaGol(golfavor,juego);


            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(enVista) {
                        if (tuto_step == 43) {
                            match.score[0] = 2;
                        }
                        updateScores();
                        newMatch();
                    }
                }
            }, TIEMPO_TUTO_LEER);
        }

        // Runs on every call, so the hand views and the turn button label follow each board
        // change.
        updateMano();
    }

    /**
     * Shows the three hand slots from match.icheats or match.imanos[0], hiding slots that hold a
     * single space. In normal mode it labels the turn button with how many cards ending the turn
     * would add: 3 minus the cards held, or 3 when the hand is full. Example: one card held gives
     * + 2, while three cards and no cards both give + 3.
     */
    private void updateMano(){

        Log.d("LOL","updateMano");

        if(cheats_mode) {
            int total_cheats = 0;
            for(int i=0;i<3;i++){
                if(!match.icheats[i].equals(" ")){
                    mano[i].setImageDrawable(getResources().getDrawable(getResources().getIdentifier(match.conviertePosicionEstado(match.icheats[i],0,pref), "drawable", getPackageName())));
                    mano[i].setVisibility(View.VISIBLE);
                    total_cheats++;
                }
                else {
                    mano[i].setVisibility(View.INVISIBLE);
                }
            }
            // In cheats mode the count becomes num_cheats and the button label. At zero,
            // cheatsMode(!cheats_mode) switches to normal mode and calls updateMano again, where
            // the normal branch ends the recursion; the cheats button is then hidden.
            num_cheats = total_cheats;
            bcheats.setText(" "+num_cheats+" ");
            if (num_cheats == 0){
                cheatsMode(!cheats_mode);
                bcheats.setVisibility(View.INVISIBLE);
                icheats.setVisibility(View.INVISIBLE);
            }
        }
        else {
            int total_cartas = 0;
            for(int i=0;i<3;i++){
                if(!match.imanos[0][i].equals(" ")){
                    mano[i].setImageDrawable(getResources().getDrawable(getResources().getIdentifier(match.conviertePosicionEstado(match.imanos[0][i],0,pref), "drawable", getPackageName())));
                    mano[i].setVisibility(View.VISIBLE);
                    total_cartas++;
                }
                else {
                    mano[i].setVisibility(View.INVISIBLE);
                }
            }

            int cartas_a_pillar = 3;
            if(total_cartas<3){
                cartas_a_pillar = 3-total_cartas;
            }
            bturno.setText("+ "+cartas_a_pillar);

        }


    }
    /**
     * Colours and Entrenador states follow the score difference. A tie gives white and state 0 to
     * both. Otherwise the leader gets green and state 1 and the other side red and state 2.
     * Example: 1 to 2 makes side 0 red with state 2 and side 1 green with state 1.
     */
    private void updateScores(){
        score0.setText(""+match.score[0]);
        score1.setText(""+match.score[1]);
        if(match.score[0]==match.score[1]){
            score0.setTextColor(ContextCompat.getColor(this,R.color.score_white));
            score1.setTextColor(ContextCompat.getColor(this,R.color.score_white));
            entrenadores[0].updateEstado(0);
            entrenadores[1].updateEstado(0);
        }else{
            if(match.score[0]>match.score[1]){
                score0.setTextColor(ContextCompat.getColor(this,R.color.score_green));
                score1.setTextColor(ContextCompat.getColor(this,R.color.score_red));
                entrenadores[0].updateEstado(1);
                entrenadores[1].updateEstado(2);
            }else{
                score0.setTextColor(ContextCompat.getColor(this,R.color.score_red));
                score1.setTextColor(ContextCompat.getColor(this,R.color.score_green));
                entrenadores[0].updateEstado(2);
                entrenadores[1].updateEstado(1);
            }
        }

    }
    /**
     * Applies match.turn to the views. Turn 0 hides vpensando, shows vselected1 and the turn
     * controls (the cheats button only when num_cheats is above 0), and unlocks the board. Turn 1
     * shows vpensando and vselected0, hides every control, locks the board, resets cartaCPU and
     * num_jug_cpu to 0, and calls juegaRivalTutorial 2000 ms later. Any other value, such as the
     * -1 or -2 set after a goal, changes nothing.
     */
    public void updateTurno(){

        Log.d("LOL","updateTurno");
        if(match.turn==0){
            vpensando.setVisibility(View.GONE);

            vselected1.setVisibility(View.VISIBLE);
            vselected0.setVisibility(View.INVISIBLE);

            bturno.setVisibility(View.VISIBLE);
            icartas.setVisibility(View.VISIBLE);
            if(num_cheats>0){
                bcheats.setVisibility(View.VISIBLE);
                icheats.setVisibility(View.VISIBLE);
            }else{
                bcheats.setVisibility(View.INVISIBLE);
                icheats.setVisibility(View.INVISIBLE);
            }
            match.enabledUI = true;

        }
        else if(match.turn==1){
            vpensando.bringToFront();
            vpensando.setVisibility(View.VISIBLE);
            vselected1.setVisibility(View.INVISIBLE);
            vselected0.setVisibility(View.VISIBLE);
            bturno.setVisibility(View.INVISIBLE);
            icartas.setVisibility(View.INVISIBLE);
            bcheats.setVisibility(View.INVISIBLE);
            icheats.setVisibility(View.INVISIBLE);
            match.enabledUI = false;
            match.cartaCPU = 0;

            match.num_jug_cpu=0;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(enVista) {
                        juegaRivalTutorial();
                    }
                }
            }, 2000);
        }
    }
    /**
     * Deals the hand slots flagged 1 in reparte. They get the card-back image and are hidden at
     * once, then cartaMov.reparteMuestraCarta reveals each one 500 ms after the previous, in slot
     * order. c counts only flagged slots, so {0, 1, 1} deals slot 1 at 0 ms and slot 2 at 500 ms.
     * The board stays locked until updateTurno unlocks it.
     */
    private void animaReparteCartas(final int [] reparte, final boolean es_turno){

        Log.d("LOL","animaReparteCartas");

        match.enabledUI = false;
        for(int i=0;i<3;i++){
            if(reparte[i]==1){
                mano[i].setImageResource(R.drawable.dorso);
                mano[i].setVisibility(View.INVISIBLE);
            }
        }

        int c = 0;
        for(int i=0;i<3;i++){
            if(reparte[i]==1){
                final int aux = i;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(enVista) {
                            campo.soundReparte(aux);
                            cartaMov.reparteMuestraCarta(aux, mano, match, mW, mH, altoCarta, anchoCarta);
                        }
                    }
                }, c*500);
                c++;
            }
        }
        // With es_turno, the turn views are refreshed 1500 ms after the deal starts, 500 ms after
        // a three-card deal (0, 500, 1000 ms) starts its last card. At step 7 this also shows
        // m_tuto_7 as step 8, and after TIEMPO_TUTO_LEER it opens step 9, the first drag.
        if (es_turno) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(enVista) {
                        updateTurno();

                        if(tuto_step==7){
                            tuto_step++;
                            tjugtuto.setVisibility(View.VISIBLE);
                            tjugtuto.setText(getString(R.string.m_tuto_7));
                            vdarkbot.setVisibility(View.INVISIBLE);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    tuto_step = 9;
                                    tjugtuto.setVisibility(View.INVISIBLE);
                                    ijugtuto.setVisibility(View.INVISIBLE);
                                    vdarkmid.setVisibility(View.INVISIBLE);
                                    vdarktop.setVisibility(View.INVISIBLE);
                                    movimientoTutorial();

                                }
                            }, TIEMPO_TUTO_LEER);
                        }
                    }
                }
            }, 1500);
        }
    }
    /**
     * Automatic move choice for side 1, walking hand slots from match.cartaCPU up to 2. Each card
     * gets kind 0 (skip), kind 1 (field special, when puedeTirarEspecialCampo and
     * debeTirarEspecialCampo both agree) or kind 2 (the first board slot in row-major order that
     * both puedeTirar and debeTirar accept). A skip recurses to the next slot; after slot 2 the
     * turn ends through tocaTurno(1).
     */
    private void juegaCPU(){
        if(match.turn==1){
            int tipo_carta = 0;
            int id_final=0, id_final_nolado=0;
            boolean es_de_campo = match.esEspecialDeCampo(1,match.cartaCPU);


            if(es_de_campo){
                if(match.puedeTirarEspecialCampo(1,match.cartaCPU)){
                    tipo_carta = 1;
                    if(match.debeTirarEspecialCampo(1,match.cartaCPU)) {
                        tipo_carta = 1;
                    }else{
                        tipo_carta = 0;
                    }

                }else{
                    tipo_carta = 0;
                }

            }else{
                boolean han_encontrado = false;
                for(int i=0;i<2 && !han_encontrado;i++){
                    for(int j=0;j<4 && !han_encontrado;j++){
                        if(match.puedeTirar(1,match.cartaCPU,i,j,false)){
                            if(match.debeTirar(1,match.cartaCPU,i,j,false)){
                                han_encontrado=true;
                                tipo_carta=2;
                                id_final=i;
                                id_final_nolado=j;
                            }
                        }
                    }
                }
            }
            if(tipo_carta==0){

                match.cartaCPU++;
                if(match.cartaCPU>2){

                    // num_jug_cpu counts the cards played this turn. When it is still 0, ending
                    // the turn waits 1000 ms and is then skipped if match.turn is no longer 1.
                    if(match.num_jug_cpu==0){
                        //Si no ha tirado nada la cpu lanzo el turno al player
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if(enVista && match.turn==1) {
                                    tocaTurno(1);
                                }
                            }
                        }, 1000);
                    }else{
                        tocaTurno(1);
                    }

                }else{
                    juegaCPU();
                }

            }
            else if(tipo_carta==1) {
                match.sonidoCartaCentro(1,match.cartaCPU,campo);
                match.num_jug_cpu++;
                cartaMid.setCenterPosition(mW,mH);
                cartaMid.setImage(match.imanos[1][match.cartaCPU]);
                cartaMid.muestraCarta();
                cartaMid.animaCarta(500);
                // After the 1000 ms centre animation, the special is applied and the next slot is
                // tried. If slot 2 was the last, the turn ends, but only while match.turn is still
                // 1.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(enVista) {
                            match.tiraEspecialCampo(1, match.cartaCPU, campo);
                            updateJuego();
                            match.cartaCPU++;
                            if (match.cartaCPU > 2) {
                                if (match.turn == 1) tocaTurno(1);
                            } else {
                                juegaCPU();
                            }
                        }
                    }
                }, 1000);
            }
            else if(tipo_carta==2){
                match.num_jug_cpu++;
                cartaMov.setImage(match.conviertePosicionEstado(match.imanos[1][match.cartaCPU], 1, pref));
                cartaMov.muestraCarta();
                // Columns 0 and 1 use a 375 ms flight and columns 2 and 3 use 750 ms. ponCartaCPU
                // waits the same delay, so the card lands before it is placed.
                int t_anim = 375;
                if(id_final_nolado==0||id_final_nolado==1)t_anim=375;
                else t_anim=750;
                cartaMov.animacionMueve(mW/2 + anchoCarta, altoCarta, juego[id_final][id_final_nolado].carta.getX(), juego[id_final][id_final_nolado].carta.getY(), mW, mH, altoCarta, anchoCarta, t_anim);
                final int tipo_anim = t_anim;
                final int finalJuego_i = id_final;
                final int finalJuego_j = id_final_nolado;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(enVista)ponCartaCPU(finalJuego_i,finalJuego_j);
                    }
                }, tipo_anim);

            }

        }
    }

    /**
     * Finishes a scripted move on slot (juego_i, juego_j) with the card at
     * match.imanos[1][match.cartaCPU], then schedules the next juegaRivalTutorial call. A name
     * starting with e first flies to a point inside the slot (x + anchoCarta/2, y + altoCarta/2 +
     * altoCarta/6), is applied 500 ms later, and then waits 1000 + 2000 ms. Any other card is
     * applied at once and waits t_espera + 2000 ms. cartaCPU is incremented only after tiraCarta,
     * which needs the old index.
     */
    private void ponCartaCPU(final int juego_i, final int juego_j){
        if(match.imanos[1][match.cartaCPU].startsWith("e")){
            cartaMov.muestraCarta();
            cartaMov.animacionMueveEspecial(juego[juego_i][juego_j].carta.getX()+anchoCarta/2,juego[juego_i][juego_j].carta.getY()+altoCarta/2+altoCarta/6
                    ,mW
                    ,mH);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(enVista) {
                        cartaMov.ocultaCarta();
                        match.tiraCarta(1, match.cartaCPU, juego_i, juego_j, juego[juego_i][juego_j], campo, entrenadores, pref);
                        updateJuego();
                        match.cartaCPU = match.cartaCPU + 1;
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if(enVista) {
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (enVista) juegaRivalTutorial();
                                        }
                                    }, 2000);
                                }
                            }
                        }, 1000);
                    }
                }
            }, 500);

        }else{
            cartaMov.ocultaCarta();
            match.tiraCarta(1,match.cartaCPU,juego_i,juego_j,juego[juego_i][juego_j],campo,entrenadores,pref);
            updateJuego();
            match.cartaCPU++;
            // A pending death doubles the first wait to 2000 ms, so updateJuego's 500 + 1000 ms
            // removal finishes before the next scripted move; the total becomes 4000 ms instead of
            // 3000.
            int t_espera = 1000;
            if(match.algunMuerto()){
                t_espera = 2000;
            }
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(enVista) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (enVista) juegaRivalTutorial();
                            }
                        }, 2000);
                    }
                }
            }, t_espera);
        }
    }

    /**
     * Sets cheats_mode to the argument, redraws the hand from the matching source, and swaps the
     * vbench background to match. bcheats and updateMano call it as cheatsMode(!cheats_mode),
     * which toggles the mode.
     */
    private void cheatsMode(boolean cheats){
        if(cheats) cheats_mode=true;
        else cheats_mode = false;
        updateMano();
        if(cheats_mode){
            vbench.setBackgroundResource(R.drawable.temp_wood_cheats);
        }else{
            vbench.setBackgroundResource(R.drawable.temp_wood2);
        }
    }

    /**
     * Ends side 0's turn at the steps where the script arms the turn button: 11, 17, 26, 31 and
     * 38. Each of these steps is the one at which nextStepTuto created blink2, so blink2 is set
     * when it is cancelled here. Scripted cards are written into match.imanos[0] after
     * match.terminaTurno(num), whose result is used as a per-slot deal mask with 1 meaning deal.
     * The refresh then calls updateTurno, which starts juegaRivalTutorial when match.turn is 1.
     */
    private void tocaTurno(int num){

        if(tuto_step==11) {
            tjugtuto.setVisibility(View.INVISIBLE);
            ijugtuto.setVisibility(View.INVISIBLE);
            vdarkmid.setVisibility(View.INVISIBLE);
            bturno.setVisibility(View.INVISIBLE);
            icartas.setVisibility(View.INVISIBLE);
            blink2.cancel();

            int [] reparte = match.terminaTurno(num);
            // The refresh waits numeroReparte × 500 ms. Example: if numeroReparte returns 2,
            // updateMano runs after 1000 ms, 500 ms after the second card started its reveal.
            int num_cartas = match.numeroReparte(reparte);
            match.imanos[0][0] = "p2";
            match.imanos[0][1] = "c0";

            animaReparteCartas(reparte, false);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(enVista) {
                        updateMano();
                        updateTurno();
                    }
                }
            }, num_cartas * 500);

        }
        else if(tuto_step==17){
            tjugtuto.setVisibility(View.INVISIBLE);
            ijugtuto.setVisibility(View.INVISIBLE);
            vdarkmid.setVisibility(View.INVISIBLE);
            bturno.setVisibility(View.INVISIBLE);
            icartas.setVisibility(View.INVISIBLE);
            blink2.cancel();

            int [] reparte = match.terminaTurno(num);
            int num_cartas = match.numeroReparte(reparte);
            match.imanos[0][0] = "p1";
            match.imanos[0][1] = "a0";
            match.imanos[0][2] = "c2";
            animaReparteCartas(reparte, false);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(enVista) {
                        updateMano();
                        updateTurno();
                    }
                }
            }, num_cartas * 500);
        }
        else if(tuto_step==26){

            bturno.setVisibility(View.INVISIBLE);
            icartas.setVisibility(View.INVISIBLE);
            blink2.cancel();
            int [] reparte = match.terminaTurno(num);
            int num_cartas = match.numeroReparte(reparte);
            // Only slot 1 is overwritten here; the other slots keep whatever terminaTurno and the
            // earlier steps left in them.
            match.imanos[0][1] = "e3";
            animaReparteCartas(reparte, false);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(enVista) {
                        updateMano();
                        updateTurno();
                    }
                }
            }, num_cartas * 500);
        }
        else if(tuto_step==31){

            bturno.setVisibility(View.INVISIBLE);
            icartas.setVisibility(View.INVISIBLE);
            blink2.cancel();
            int [] reparte = match.terminaTurno(num);
            int num_cartas = match.numeroReparte(reparte);
            match.imanos[0][1] = "p2";
            animaReparteCartas(reparte, false);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(enVista) {
                        updateMano();
                        updateTurno();
                    }
                }
            }, num_cartas * 500);
        }else if(tuto_step==38){

            bturno.setVisibility(View.INVISIBLE);
            icartas.setVisibility(View.INVISIBLE);
            blink2.cancel();
            int [] reparte = match.terminaTurno(num);
            int num_cartas = match.numeroReparte(reparte);
            match.imanos[0][1] = "p0";
            match.imanos[0][2] = "p1";
            animaReparteCartas(reparte, false);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(enVista) {
                        updateMano();
                        updateTurno();
                    }
                }
            }, num_cartas * 500);
        }
        if(tuto_step!=9 && tuto_step!=10 && tuto_step!=15 && tuto_step!=16 && tuto_step!=17
                && tuto_step!=20 && tuto_step!=25 && tuto_step!=30
                && tuto_step!=36 && tuto_step!=37 && tuto_step!=42 && tuto_step!=43)if(blink0!=null)blink0.cancel();
        Log.d("LOL","tocaTurno");
    }
    //GESTION DE PARTIDOS----------
    private void newMatch(){
        // Ends the tutorial at step 20 or 43 and does nothing at other steps. After 2000 ms it
        // restarts the match logic with the current match.turn, clears the board and hand views,
        // and moves to step 21 or 44 with closing texts. Finally it stores play_tutorial_done =
        // true and opens V_Home with goShop 0, finishing this activity with a fade. The last
        // runnable returns before writing or navigating if enVista is false.
        if(tuto_step==20){
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    bturno.setVisibility(View.INVISIBLE);
                    icartas.setVisibility(View.INVISIBLE);
                    match.iniciaLogica(match.turn);
                    moving = -1;

                    updateJuego();
                    // The hand entries are blanked after updateJuego, so the following updateMano
                    // shows three empty slots.
                    match.imanos[0][0] = " ";
                    match.imanos[0][1] = " ";
                    match.imanos[0][2] = " ";
                    updateMano();
                    tuto_step = 21;
                    tjugtuto.setVisibility(View.VISIBLE);
                    ijugtuto.setVisibility(View.VISIBLE);
                    vdarkmid.setVisibility(View.VISIBLE);
                    vdarkbot.setVisibility(View.VISIBLE);
                    tjugtuto.setText(getString(R.string.m_tuto_18));
                    ijugtuto.setImageResource(R.drawable.tutorial1);
                    vdarkbot.bringToFront();
                    tjugtuto.bringToFront();
                    ijugtuto.bringToFront();
                    // The step 20 ending shows two texts of TIEMPO_TUTO_LEER each; the step 43
                    // ending below uses fixed 2000 ms waits instead.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            tjugtuto.setText(getString(R.string.m_tuto_24));
                            ijugtuto.setImageResource(R.drawable.tutorial0);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if(!enVista) return;

                                    SharedPreferences.Editor editor = pref.edit();
                                    editor.putBoolean("play_tutorial_done",true);
                                    editor.commit();

                                    Intent intent = new Intent(getApplicationContext(),V_Home.class);
                                    intent.putExtra("goShop", 0);
                                    // FLAG_ACTIVITY_SINGLE_TOP reuses V_Home if it is already at
                                    // the top of the task instead of creating another instance;
                                    // finish() then removes this screen.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                    startActivity(intent);
                                    finish();
                                    overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                                }
                            }, TIEMPO_TUTO_LEER);
                        }
                    }, TIEMPO_TUTO_LEER);
                }
            }, 2000);
        }
        else if(tuto_step==43){

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    bturno.setVisibility(View.INVISIBLE);
                    icartas.setVisibility(View.INVISIBLE);
                    match.iniciaLogica(match.turn);
                    moving = -1;

                    updateJuego();
                    match.imanos[0][0] = " ";
                    match.imanos[0][1] = " ";
                    match.imanos[0][2] = " ";
                    updateMano();
                    tuto_step = 44;
                    tjugtuto.setVisibility(View.VISIBLE);
                    ijugtuto.setVisibility(View.VISIBLE);
                    vdarkmid.setVisibility(View.VISIBLE);
                    vdarkbot.setVisibility(View.VISIBLE);
                    tjugtuto.setText(getString(R.string.m_tuto_23));
                    ijugtuto.setImageResource(R.drawable.tutorial1);
                    vdarkbot.bringToFront();
                    tjugtuto.bringToFront();
                    ijugtuto.bringToFront();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // This ending also shows vdarktop, so all three overlays are up for
                            // the final text.
                            vdarktop.setVisibility(View.VISIBLE);
                            tjugtuto.setText(getString(R.string.m_tuto_24));
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if(!enVista) return;

                                    SharedPreferences.Editor editor = pref.edit();
                                    editor.putBoolean("play_tutorial_done",true);
                                    editor.commit();

                                    Intent intent = new Intent(getApplicationContext(),V_Home.class);
                                    intent.putExtra("goShop", 0);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                    startActivity(intent);
                                    finish();
                                    overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                                }
                            }, 2000);
                        }
                    }, 2000);
                }
            }, 2000);
        }
    }

    //----------------
    //Cosas básicas del partido
    private void checkTurno(){
        // Timer tick, run on the Timer's background thread, so every view change goes through
        // runOnUiThread. Above TURN_TIME ticks it ends side 0's turn with tocaTurno(0) if it is
        // still turn 0; otherwise it colours and fills the progress bar. Example: tick 15 gives
        // prog2 (ticks 10 to 17) and 15 × 100 / 30 = 50 percent, and ticks 25 to 30 use prog4.
        time_count++;
        if(time_count>TURN_TIME){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(match.turn==0) {
                        tocaTurno(0);
                    }
                }
            });
        }else{
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(time_count<10) {
                        progress.setProgressColor(ContextCompat.getColor(getApplicationContext(),R.color.prog0));
                    }else if(time_count<18) {
                        progress.setProgressColor(ContextCompat.getColor(getApplicationContext(),R.color.prog2));
                    }else if(time_count<25) {
                        progress.setProgressColor(ContextCompat.getColor(getApplicationContext(),R.color.prog3));
                    }else{
                        progress.setProgressColor(ContextCompat.getColor(getApplicationContext(),R.color.prog4));
                    }
                    progress.setProgress(time_count*100/TURN_TIME);

                }
            });
        }
    }
    /**
     * Resets the count and cancels any running timer before creating a new one, so only the new
     * timer keeps ticking. The first tick runs immediately and then every 1000 ms.
     */
    private void startTurno(){
        time_count = 0;
        if(protimer!=null){
            protimer.cancel();
        }

        protimer = new Timer();
        protimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                checkTurno();
            }
        },0,1000);

    }

    /**
     * Looks up every view from R.layout.v_tutorial and wraps them in the Campo, CartaMov,
     * CartaCentro, Entrenador and CartaJuego objects the rest of the class works with. It reads
     * preferences for both Entrenador objects and passes them mW and mH, so it must run after
     * onCreate has seeded the amis_ keys and measured the screen.
     */
    private void init(){
        ImageView imaGol = (ImageView)findViewById(R.id.imaGol);
        rel_main = (RelativeLayout)findViewById(R.id.rel_main);
        LottieAnimationView confetti = (LottieAnimationView)findViewById(R.id.confetti);
        campo = new Campo(rel_main,imaGol,confetti,getApplicationContext());
        vtop = findViewById(R.id.vtop);
        vtrain = findViewById(R.id.vtrain);
        vfield = findViewById(R.id.vfield);
        vbench = findViewById(R.id.vbench);
        ifieldlogo = (ImageView)findViewById(R.id.ifieldlogo);
        vselected0 = findViewById(R.id.vselected0);
        vselected1 = findViewById(R.id.vselected1);
        score0 = (TextView)findViewById(R.id.score0);
        score1 = (TextView)findViewById(R.id.score1);
        tname0 = (TextView)findViewById(R.id.tname0);
        tname1 = (TextView)findViewById(R.id.tname1);
        vdivtrain = findViewById(R.id.vdivtrain);
        icartas = (ImageView)findViewById(R.id.icartas);

        vdarktop = findViewById(R.id.vdarktop);
        vdarkmid = findViewById(R.id.vdarkmid);
        vdarkbot = findViewById(R.id.vdarkbot);
        tjugtuto = (TextView)findViewById(R.id.tjugtuto);
        ijugtuto = (ImageView)findViewById(R.id.ijugtuto);

        icheats = (ImageView)findViewById(R.id.icheats);
        bcheats = (TextView)findViewById(R.id.bcheats);
        // bcheats toggles cheats mode on release, but only while the board is unlocked. Consuming
        // ACTION_DOWN by returning true is what lets the view receive the matching ACTION_UP;
        // while the board is locked, DOWN is not consumed and the release never arrives.
        bcheats.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if(match.enabledUI) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        bcheats.setBackgroundResource(R.drawable.byellow_press);
                        return true;
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        bcheats.setBackgroundResource(R.drawable.byellow);
                        cheatsMode(!cheats_mode);
                    }
                }

                return false;
            }
        });
        bturno = (TextView)findViewById(R.id.bturno);
        // bturno has no enabledUI check; only setEnabled(false) blocks it, because Android then
        // stops calling this listener. The release calls tocaTurno(0), which acts only at the
        // scripted turn-end steps.
        bturno.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {

                if(event.getAction()== MotionEvent.ACTION_DOWN) {
                    bturno.setBackgroundResource(R.drawable.bgreen_press);
                    return true;
                }else if(event.getAction()== MotionEvent.ACTION_UP){
                    bturno.setBackgroundResource(R.drawable.bgreen);
                    tocaTurno(0);
                }

                return false;
            }
        });
        ImageView ientrena0 = (ImageView) findViewById(R.id.ientrena0);
        ImageView ientrena1 = (ImageView) findViewById(R.id.ientrena1);
        View vbarra00 = findViewById(R.id.vbarra00);
        View vbarra01 = findViewById(R.id.vbarra01);
        View vbarra02 = findViewById(R.id.vbarra02);
        View vbarra03 = findViewById(R.id.vbarra03);
        View vbarra04 = findViewById(R.id.vbarra04);
        View vbarra05 = findViewById(R.id.vbarra05);
        View vbarra06 = findViewById(R.id.vbarra06);
        View vbarra07 = findViewById(R.id.vbarra07);
        View vbarra08 = findViewById(R.id.vbarra08);
        vbarras = new View[9];
        vbarras[0] = vbarra00;
        vbarras[1] = vbarra01;
        vbarras[2] = vbarra02;
        vbarras[3] = vbarra03;
        vbarras[4] = vbarra04;
        vbarras[5] = vbarra05;
        vbarras[6] = vbarra06;
        vbarras[7] = vbarra07;
        vbarras[8] = vbarra08;

        View vbarra10 = findViewById(R.id.vbarra10);
        View vbarra11 = findViewById(R.id.vbarra11);
        View vbarra12 = findViewById(R.id.vbarra12);
        View vbarra13 = findViewById(R.id.vbarra13);
        View vbarra14 = findViewById(R.id.vbarra14);
        View vbarra15 = findViewById(R.id.vbarra15);
        View vbarra16 = findViewById(R.id.vbarra16);
        View vbarra17 = findViewById(R.id.vbarra17);
        View vbarra18 = findViewById(R.id.vbarra18);
        vbarras1 = new View[9];
        vbarras1[0] = vbarra10;
        vbarras1[1] = vbarra11;
        vbarras1[2] = vbarra12;
        vbarras1[3] = vbarra13;
        vbarras1[4] = vbarra14;
        vbarras1[5] = vbarra15;
        vbarras1[6] = vbarra16;
        vbarras1[7] = vbarra17;
        vbarras1[8] = vbarra18;

        entrenadores = new Entrenador[2];
        // Side 0 uses the user's own num, pos, color0 and color1 keys, and side 1 uses the amis_
        // keys written in onCreate. Missing keys default to 0.
        entrenadores[0] = new Entrenador(0, pref.getInt("num", 0), pref.getInt("pos", 0),pref.getInt("color0", 0),pref.getInt("color1", 0),vbarras,mW,mH,ientrena0,getApplicationContext());
        entrenadores[1] = new Entrenador(1, pref.getInt("amis_num", 0), pref.getInt("amis_pos", 0),pref.getInt("amis_color0", 0),pref.getInt("amis_color1", 0),vbarras1,mW,mH,ientrena1,getApplicationContext());
        vdivtrain.bringToFront();

        progress = (RoundCornerProgressBar)findViewById(R.id.progress);
        ImageView carta00 = (ImageView)findViewById(R.id.carta00);
        ImageView carta01 = (ImageView)findViewById(R.id.carta01);
        ImageView carta02 = (ImageView)findViewById(R.id.carta02);
        ImageView carta03 = (ImageView)findViewById(R.id.carta03);
        ImageView carta10 = (ImageView)findViewById(R.id.carta10);
        ImageView carta11 = (ImageView)findViewById(R.id.carta11);
        ImageView carta12 = (ImageView)findViewById(R.id.carta12);
        ImageView carta13 = (ImageView)findViewById(R.id.carta13);

        ImageView place00 = (ImageView)findViewById(R.id.place00);
        ImageView place01 = (ImageView)findViewById(R.id.place01);
        ImageView place02 = (ImageView)findViewById(R.id.place02);
        ImageView place03 = (ImageView)findViewById(R.id.place03);
        ImageView place10 = (ImageView)findViewById(R.id.place10);
        ImageView place11 = (ImageView)findViewById(R.id.place11);
        ImageView place12 = (ImageView)findViewById(R.id.place12);
        ImageView place13 = (ImageView)findViewById(R.id.place13);

        GifImageView effect00 = (GifImageView)findViewById(R.id.effect00);
        GifImageView effect01 = (GifImageView)findViewById(R.id.effect01);
        GifImageView effect02 = (GifImageView)findViewById(R.id.effect02);
        GifImageView effect03 = (GifImageView)findViewById(R.id.effect03);
        GifImageView effect10 = (GifImageView)findViewById(R.id.effect10);
        GifImageView effect11 = (GifImageView)findViewById(R.id.effect11);
        GifImageView effect12 = (GifImageView)findViewById(R.id.effect12);
        GifImageView effect13 = (GifImageView)findViewById(R.id.effect13);

        GifImageView estado00 = (GifImageView)findViewById(R.id.estado00);
        GifImageView estado01 = (GifImageView)findViewById(R.id.estado01);
        GifImageView estado02 = (GifImageView)findViewById(R.id.estado02);
        GifImageView estado03 = (GifImageView)findViewById(R.id.estado03);
        GifImageView estado10 = (GifImageView)findViewById(R.id.estado10);
        GifImageView estado11 = (GifImageView)findViewById(R.id.estado11);
        GifImageView estado12 = (GifImageView)findViewById(R.id.estado12);
        GifImageView estado13 = (GifImageView)findViewById(R.id.estado13);

        mano0 = (ImageView)findViewById(R.id.mano0);
        mano1 = (ImageView)findViewById(R.id.mano1);
        mano2 = (ImageView)findViewById(R.id.mano2);
        place0 = findViewById(R.id.place0);
        place1 = findViewById(R.id.place1);
        place2 = findViewById(R.id.place2);
        ImageView movCard = (ImageView)findViewById(R.id.movCard);
        ImageView movShadow = (ImageView)findViewById(R.id.movShadow);
        cartaMov = new CartaMov(movCard,movShadow,getApplicationContext());
        cartaMov.ocultaCarta();

        ImageView midCard = (ImageView)findViewById(R.id.midCard);
        ImageView midShadow = (ImageView)findViewById(R.id.midShadow);
        cartaMid = new CartaCentro(midCard,midShadow,getApplicationContext());
        cartaMid.ocultaCarta();

        vpensando = (RelativeLayout)findViewById(R.id.vpensando);
        ipensando = (LottieAnimationView)findViewById(R.id.ipensando);
        tpensando = (TextView)findViewById(R.id.tpensando);
        mano = new ImageView[3];
        mano[0] = mano0;
        mano[1] = mano1;
        mano[2] = mano2;


        // Each CartaJuego groups one slot's card image, effect and estado GIF views, and place
        // view. The indices follow the view ids, so carta12 goes to juego[1][2].
        juego = new CartaJuego[2][4];
        juego[0][0] = new CartaJuego(carta00,effect00,estado00,place00,getApplicationContext());
        juego[0][1] = new CartaJuego(carta01,effect01,estado01,place01,getApplicationContext());
        juego[0][2] = new CartaJuego(carta02,effect02,estado02,place02,getApplicationContext());
        juego[0][3] = new CartaJuego(carta03,effect03,estado03,place03,getApplicationContext());
        juego[1][0] = new CartaJuego(carta10,effect10,estado10,place10,getApplicationContext());
        juego[1][1] = new CartaJuego(carta11,effect11,estado11,place11,getApplicationContext());
        juego[1][2] = new CartaJuego(carta12,effect12,estado12,place12,getApplicationContext());
        juego[1][3] = new CartaJuego(carta13,effect13,estado13,place13,getApplicationContext());

    }
    /**
     * Sizes and places every view in pixels as fractions of mW and mH. The carta, effect/estado
     * and place views of a slot each get their own copy of identical parameters so they line up. A
     * change to one slot's geometry therefore has to be repeated in all three blocks.
     */
    private void adjust(){

        Typeface duepixel = Typeface.createFromAsset(getAssets(), "fonts/BRLNSDB.TTF");
        Typeface scoreboard = Typeface.createFromAsset(getAssets(), "fonts/scoreboard.ttf");


        //ELEMENTO PRINCIPAL
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(mW, mH+mH/10);
        // Example with mW 1080 and mH 1920: rel_main is 1080 × 2112 (mH + mH/10), and vtop is
        // 1920/4/5 = 96 px high.
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        rel_main.setLayoutParams(params);

        RelativeLayout.LayoutParams params0 = new RelativeLayout.LayoutParams(mW, mH/4/5);
        vtop.setLayoutParams(params0);
        params0 = new RelativeLayout.LayoutParams(mW/2, mH/4-mH/4/5);
        params0.topMargin = mH/4/5;
        vselected0.setLayoutParams(params0);
        vselected0.bringToFront();
        vselected0.setVisibility(View.INVISIBLE);
        params0 = new RelativeLayout.LayoutParams(mW/2, mH/4-mH/4/5);
        params0.topMargin = mH/4/5;
        params0.addRule(RelativeLayout.RIGHT_OF,vselected0.getId());
        vselected1.setLayoutParams(params0);
        vselected1.bringToFront();
        vselected1.setVisibility(View.INVISIBLE);


        // The overlays stack as mH/4, then mH/2 below it, then mH/2 below that; with mH 1920 they
        // span 480, 960 and 960 px. Each starts hidden here, and onCreate shows them afterwards.
        params0 = new RelativeLayout.LayoutParams(mW, mH/4);
        params0.addRule(RelativeLayout.CENTER_HORIZONTAL);
        vdarktop.setLayoutParams(params0);
        vdarktop.bringToFront();
        vdarktop.setVisibility(View.INVISIBLE);
        params0 = new RelativeLayout.LayoutParams(mW, mH/2);
        params0.addRule(RelativeLayout.BELOW,vdarktop.getId());
        params0.addRule(RelativeLayout.CENTER_HORIZONTAL);
        vdarkmid.setLayoutParams(params0);
        vdarkmid.bringToFront();
        vdarkmid.setVisibility(View.INVISIBLE);
        params0 = new RelativeLayout.LayoutParams(mW, mH/2);
        params0.addRule(RelativeLayout.BELOW,vdarkmid.getId());
        params0.addRule(RelativeLayout.CENTER_HORIZONTAL);
        vdarkbot.setLayoutParams(params0);
        vdarkbot.bringToFront();
        vdarkbot.setVisibility(View.INVISIBLE);

        // The tutorial image sits in the right half, mW/2 × mH/4, below vdarktop. The text box
        // sits mW/12 from the left, sized mW/2 × mH/6, with a text size of 5 % of mW.
        params0 = new RelativeLayout.LayoutParams(mW/2, mH/4);
        params0.addRule(RelativeLayout.BELOW,vdarktop.getId());
        params0.topMargin = mH/4;
        params0.leftMargin = mW/2;
        ijugtuto.setLayoutParams(params0);
        ijugtuto.bringToFront();

        params0 = new RelativeLayout.LayoutParams(mW/2, mH/6);
        params0.addRule(RelativeLayout.BELOW,vdarktop.getId());
        params0.topMargin = mH/9;
        params0.leftMargin = mW/12;
        tjugtuto.setLayoutParams(params0);
        tjugtuto.bringToFront();
        tjugtuto.setTextSize(TypedValue.COMPLEX_UNIT_PX,mW*5/100);
        tjugtuto.setTypeface(duepixel);
        tjugtuto.setGravity(Gravity.CENTER);
        tjugtuto.setPadding(mW/200,0,mW/200,mH/40);

        // The name boxes are mW/2 - (mW/10 + mW/12) wide so they stop short of the two score boxes
        // near the centre. With mW 1080 that is 540 - (108 + 90) = 342 px.
        params0 = new RelativeLayout.LayoutParams(mW/2-(mW/10+mW/12), mH/4/5);
        params0.leftMargin = mW/30;
        tname0.setLayoutParams(params0);
        tname0.setTextSize(TypedValue.COMPLEX_UNIT_PX,mW*4/100);
        tname0.setTypeface(duepixel);
        tname0.setGravity(Gravity.CENTER_VERTICAL);

        params0 = new RelativeLayout.LayoutParams(mW/2-(mW/10+mW/12), mH/4/5);
        params0.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params0.rightMargin = mW/30;
        tname1.setLayoutParams(params0);
        tname1.setTextSize(TypedValue.COMPLEX_UNIT_PX,mW*4/100);
        tname1.setTypeface(duepixel);
        tname1.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);

        params0 = new RelativeLayout.LayoutParams(mW/10, mH/4/5);
        params0.leftMargin = mW/2-mW/12;
        score0.setLayoutParams(params0);
        score0.setTextSize(TypedValue.COMPLEX_UNIT_PX,mW*9/100);
        score0.setTypeface(scoreboard);

        params0 = new RelativeLayout.LayoutParams(mW/10, mH/4/5);
        params0.leftMargin = mW/2+mW/12/2;
        score1.setLayoutParams(params0);
        score1.setTextSize(TypedValue.COMPLEX_UNIT_PX,mW*9/100);
        score1.setTypeface(scoreboard);

        params0 = new RelativeLayout.LayoutParams(mW, mH/4-mH/4/5);
        params0.addRule(RelativeLayout.BELOW,vtop.getId());
        vtrain.setLayoutParams(params0);

        // A divider mW/200 wide, centred by moving it half its width left of the middle: with mW
        // 1080 it is 5 px wide at x = 540 - 2 = 538.
        params0 = new RelativeLayout.LayoutParams(mW/200, mH/4);
        params0.leftMargin = mW/2-mW/400;
        vdivtrain.setLayoutParams(params0);


        params0 = new RelativeLayout.LayoutParams(mW/2, mH/4-mH/4/5);
        params0.addRule(RelativeLayout.BELOW,vtop.getId());
        entrenadores[0].imaEntrenador.setLayoutParams(params0);
        params0 = new RelativeLayout.LayoutParams(mW/2, mH/4-mH/4/5);
        params0.addRule(RelativeLayout.RIGHT_OF,entrenadores[0].imaEntrenador.getId());
        params0.addRule(RelativeLayout.BELOW,vtop.getId());
        entrenadores[1].imaEntrenador.setLayoutParams(params0);

        //VIEW DEL CAMPO

        params0 = new RelativeLayout.LayoutParams(mW, mH/2);
        // vfield is mW × mH/2, placed below vtrain. especialEnCampo tests its bounds for
        // field-wide drops, and confetti reuses the same parameters to cover it.
        params0.addRule(RelativeLayout.BELOW,vtrain.getId());
        vfield.setLayoutParams(params0);
        //ADJUST ANI GOL
        campo.confetti.setLayoutParams(params0);
        campo.confetti.setVisibility(View.INVISIBLE);

        params0 = new RelativeLayout.LayoutParams(mW/3, mW/3);
        params0.addRule(RelativeLayout.BELOW,vtrain.getId());
        params0.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params0.topMargin = mH/7+mH/60;
        ifieldlogo.setLayoutParams(params0);

        //view pensando
        params0 = new RelativeLayout.LayoutParams(mW, mH/4+mH/10);
        // vpensando and vbench share the same size and position below the field, so showing
        // vpensando in updateTurno covers the hand area during turn 1.
        params0.addRule(RelativeLayout.BELOW,vfield.getId());
        vpensando.setLayoutParams(params0);
        vpensando.setVisibility(View.GONE);

        params0 = new RelativeLayout.LayoutParams(mW/4, mW/4);
        params0.topMargin = mH/50;
        params0.leftMargin = mW/12;
        ipensando.setLayoutParams(params0);

        params0 = new RelativeLayout.LayoutParams(mW/4*3, mW/3);
        params0.addRule(RelativeLayout.RIGHT_OF,ipensando.getId());
        params0.topMargin = mH/50+mH/16;
        tpensando.setTextSize(TypedValue.COMPLEX_UNIT_PX,mW*6/100);
        tpensando.setTypeface(duepixel);
        tpensando.setLayoutParams(params0);
        tpensando.setText(getString(R.string.m_esperando_rival));

        //banquillo
        params0 = new RelativeLayout.LayoutParams(mW, mH/4+mH/10);
        params0.addRule(RelativeLayout.BELOW,vfield.getId());
        vbench.setLayoutParams(params0);

        //cartas del campo
        anchoCarta = mW/4-mW/120;
        // Example with mW 1080 and mH 1920: anchoCarta = 270 - 9 = 261 and altoCarta = 480 - 38 ×
        // 3 = 366, since integer division makes 1920/50 = 38.
        altoCarta = mH/2/2-mH/50*3;
        params0 = new RelativeLayout.LayoutParams((int)anchoCarta, (int)altoCarta);
        params0.addRule(RelativeLayout.BELOW,vtrain.getId());
        params0.topMargin = mH/20+mH/160;
        params0.leftMargin = mW/240;
        // Board slots form two lines of four. The outer columns get a top margin of mH/20 + mH/160
        // and the inner ones mH/20 - mH/30, so the inner top cards sit higher: with mH 1920 that
        // is 32 px versus 108 px below vtrain.
        juego[0][0].carta.setLayoutParams(params0);

        params0 = new RelativeLayout.LayoutParams((int)anchoCarta, (int)altoCarta);
        params0.addRule(RelativeLayout.BELOW,vtrain.getId());
        params0.addRule(RelativeLayout.RIGHT_OF,juego[0][0].carta.getId());
        params0.topMargin = mH/20-mH/30;
        params0.leftMargin = mW/240;
        juego[0][2].carta.setLayoutParams(params0);

        params0 = new RelativeLayout.LayoutParams((int)anchoCarta, (int)altoCarta);
        params0.addRule(RelativeLayout.BELOW,juego[0][0].carta.getId());
        params0.topMargin = mH/50-mH/80;
        params0.leftMargin = mW/240;
        juego[0][1].carta.setLayoutParams(params0);

        params0 = new RelativeLayout.LayoutParams((int)anchoCarta, (int)altoCarta);
        params0.addRule(RelativeLayout.BELOW,juego[0][0].carta.getId());
        params0.addRule(RelativeLayout.RIGHT_OF,juego[0][1].carta.getId());
        params0.topMargin = mH/50+mH/30;
        params0.leftMargin = mW/240;
        juego[0][3].carta.setLayoutParams(params0);

        params0 = new RelativeLayout.LayoutParams((int)anchoCarta, (int)altoCarta);
        params0.addRule(RelativeLayout.BELOW,vtrain.getId());
        params0.addRule(RelativeLayout.RIGHT_OF,juego[0][3].carta.getId());
        params0.topMargin = mH/20-mH/30;
        params0.leftMargin = mW/60;
        // The gap between the two sides is mW/60 (18 px for mW 1080) instead of mW/240 (4 px).
        juego[1][2].carta.setLayoutParams(params0);

        params0 = new RelativeLayout.LayoutParams((int)anchoCarta, (int)altoCarta);
        params0.addRule(RelativeLayout.BELOW,juego[0][0].carta.getId());
        params0.addRule(RelativeLayout.RIGHT_OF,juego[0][3].carta.getId());
        params0.topMargin = mH/50+mH/30;
        params0.leftMargin = mW/60;
        juego[1][3].carta.setLayoutParams(params0);

        params0 = new RelativeLayout.LayoutParams((int)anchoCarta, (int)altoCarta);
        params0.addRule(RelativeLayout.BELOW,vtrain.getId());
        params0.addRule(RelativeLayout.RIGHT_OF,juego[1][3].carta.getId());
        params0.topMargin = mH/20+mH/160;
        params0.leftMargin = mW/240;
        juego[1][0].carta.setLayoutParams(params0);

        params0 = new RelativeLayout.LayoutParams((int)anchoCarta, (int)altoCarta);
        params0.addRule(RelativeLayout.BELOW,juego[1][0].carta.getId());
        params0.addRule(RelativeLayout.RIGHT_OF,juego[1][3].carta.getId());
        params0.topMargin = mH/50-mH/80;
        params0.leftMargin = mW/240;
        juego[1][1].carta.setLayoutParams(params0);


        params0 = new RelativeLayout.LayoutParams((int)anchoCarta, (int)altoCarta);
        params0.addRule(RelativeLayout.BELOW,vtrain.getId());
        params0.topMargin = mH/20+mH/160;
        params0.leftMargin = mW/240;
        juego[0][0].effect.setLayoutParams(params0);
        juego[0][0].estado.setLayoutParams(params0);

        params0 = new RelativeLayout.LayoutParams((int)anchoCarta, (int)altoCarta);
        params0.addRule(RelativeLayout.BELOW,vtrain.getId());
        params0.addRule(RelativeLayout.RIGHT_OF,juego[0][0].carta.getId());
        params0.topMargin = mH/20-mH/30;
        params0.leftMargin = mW/240;
        juego[0][2].effect.setLayoutParams(params0);
        juego[0][2].estado.setLayoutParams(params0);

        params0 = new RelativeLayout.LayoutParams((int)anchoCarta, (int)altoCarta);
        params0.addRule(RelativeLayout.BELOW,juego[0][0].carta.getId());
        params0.topMargin = mH/50-mH/80;
        params0.leftMargin = mW/240;
        juego[0][1].effect.setLayoutParams(params0);
        juego[0][1].estado.setLayoutParams(params0);

        params0 = new RelativeLayout.LayoutParams((int)anchoCarta, (int)altoCarta);
        params0.addRule(RelativeLayout.BELOW,juego[0][0].carta.getId());
        params0.addRule(RelativeLayout.RIGHT_OF,juego[0][1].carta.getId());
        params0.topMargin = mH/50+mH/30;
        params0.leftMargin = mW/240;
        juego[0][3].effect.setLayoutParams(params0);
        juego[0][3].estado.setLayoutParams(params0);

        params0 = new RelativeLayout.LayoutParams((int)anchoCarta, (int)altoCarta);
        params0.addRule(RelativeLayout.BELOW,vtrain.getId());
        params0.addRule(RelativeLayout.RIGHT_OF,juego[0][3].carta.getId());
        params0.topMargin = mH/20-mH/30;
        params0.leftMargin = mW/60;
        juego[1][2].effect.setLayoutParams(params0);
        juego[1][2].estado.setLayoutParams(params0);

        params0 = new RelativeLayout.LayoutParams((int)anchoCarta, (int)altoCarta);
        params0.addRule(RelativeLayout.BELOW,juego[0][0].carta.getId());
        params0.addRule(RelativeLayout.RIGHT_OF,juego[0][3].carta.getId());
        params0.topMargin = mH/50+mH/30;
        params0.leftMargin = mW/60;
        juego[1][3].effect.setLayoutParams(params0);
        juego[1][3].estado.setLayoutParams(params0);

        params0 = new RelativeLayout.LayoutParams((int)anchoCarta, (int)altoCarta);
        params0.addRule(RelativeLayout.BELOW,vtrain.getId());
        params0.addRule(RelativeLayout.RIGHT_OF,juego[1][3].carta.getId());
        params0.topMargin = mH/20+mH/160;
        params0.leftMargin = mW/240;
        juego[1][0].effect.setLayoutParams(params0);
        juego[1][0].estado.setLayoutParams(params0);

        params0 = new RelativeLayout.LayoutParams((int)anchoCarta, (int)altoCarta);
        params0.addRule(RelativeLayout.BELOW,juego[1][0].carta.getId());
        params0.addRule(RelativeLayout.RIGHT_OF,juego[1][3].carta.getId());
        params0.topMargin = mH/50-mH/80;
        params0.leftMargin = mW/240;
        juego[1][1].effect.setLayoutParams(params0);
        juego[1][1].estado.setLayoutParams(params0);

        juego[0][0].effect.setVisibility(View.INVISIBLE);
        juego[0][1].effect.setVisibility(View.INVISIBLE);
        juego[0][2].effect.setVisibility(View.INVISIBLE);
        juego[0][3].effect.setVisibility(View.INVISIBLE);
        juego[1][0].effect.setVisibility(View.INVISIBLE);
        juego[1][1].effect.setVisibility(View.INVISIBLE);
        juego[1][2].effect.setVisibility(View.INVISIBLE);
        juego[1][3].effect.setVisibility(View.INVISIBLE);

        juego[0][0].estado.setVisibility(View.INVISIBLE);
        juego[0][1].estado.setVisibility(View.INVISIBLE);
        juego[0][2].estado.setVisibility(View.INVISIBLE);
        juego[0][3].estado.setVisibility(View.INVISIBLE);
        juego[1][0].estado.setVisibility(View.INVISIBLE);
        juego[1][1].estado.setVisibility(View.INVISIBLE);
        juego[1][2].estado.setVisibility(View.INVISIBLE);
        juego[1][3].estado.setVisibility(View.INVISIBLE);

        // The hand slots and their place views share the board card size, sit mH/50 below the
        // field, and are laid out side by side. The mano views are brought to the front so they
        // cover the place views.
        params0 = new RelativeLayout.LayoutParams((int)anchoCarta, (int)altoCarta);
        params0.addRule(RelativeLayout.BELOW,vfield.getId());
        params0.leftMargin = mW/120;
        params0.topMargin = mH/50;
        mano0.setLayoutParams(params0);



        params0 = new RelativeLayout.LayoutParams((int)anchoCarta, (int)altoCarta);
        params0.addRule(RelativeLayout.BELOW,vfield.getId());
        params0.addRule(RelativeLayout.RIGHT_OF,mano0.getId());
        params0.leftMargin = mW/180;
        params0.topMargin = mH/50;
        mano1.setLayoutParams(params0);



        params0 = new RelativeLayout.LayoutParams((int)anchoCarta, (int)altoCarta);
        params0.addRule(RelativeLayout.BELOW,vfield.getId());
        params0.addRule(RelativeLayout.RIGHT_OF,mano1.getId());
        params0.leftMargin = mW/180;
        params0.topMargin = mH/50;
        mano2.setLayoutParams(params0);



        params0 = new RelativeLayout.LayoutParams((int)anchoCarta, (int)altoCarta);
        params0.addRule(RelativeLayout.BELOW,vfield.getId());
        params0.leftMargin = mW/120;
        params0.topMargin = mH/50;
        place0.setLayoutParams(params0);

        params0 = new RelativeLayout.LayoutParams((int)anchoCarta, (int)altoCarta);
        params0.addRule(RelativeLayout.BELOW,vfield.getId());
        params0.addRule(RelativeLayout.RIGHT_OF,place0.getId());
        params0.leftMargin = mW/180;
        params0.topMargin = mH/50;
        place1.setLayoutParams(params0);

        params0 = new RelativeLayout.LayoutParams((int)anchoCarta, (int)altoCarta);
        params0.addRule(RelativeLayout.BELOW,vfield.getId());
        params0.addRule(RelativeLayout.RIGHT_OF,place1.getId());
        params0.leftMargin = mW/180;
        params0.topMargin = mH/50;
        place2.setLayoutParams(params0);

        mano0.bringToFront();
        mano1.bringToFront();
        mano2.bringToFront();

        //progreso
        params0 = new RelativeLayout.LayoutParams((int)anchoCarta, mH/50);
        // Right of the hand: a progress bar mH/50 high, then bturno and bcheats, each anchoCarta
        // wide and mH/12 high.
        params0.addRule(RelativeLayout.BELOW,vfield.getId());
        params0.addRule(RelativeLayout.RIGHT_OF,mano2.getId());
        params0.leftMargin = mW/180;
        params0.topMargin = mH/50;
        progress.setLayoutParams(params0);

        params0 = new RelativeLayout.LayoutParams((int)anchoCarta, mH/12);
        params0.addRule(RelativeLayout.BELOW,progress.getId());
        params0.addRule(RelativeLayout.RIGHT_OF,mano2.getId());
        params0.leftMargin = mW/180;
        params0.topMargin = mH/120;
        bturno.setLayoutParams(params0);
        bturno.setTextSize(TypedValue.COMPLEX_UNIT_PX,mW*7/100);
        bturno.setTypeface(duepixel);
        bturno.setGravity(Gravity.CENTER_VERTICAL);
        bturno.setGravity(Gravity.CENTER);
        bturno.setPadding(0,0,mW/12,mH/85);
        bturno.setText("+ 3");

        params0 = new RelativeLayout.LayoutParams(mH/22, mH/22);
        params0.addRule(RelativeLayout.BELOW,progress.getId());
        params0.addRule(RelativeLayout.RIGHT_OF,bturno.getId());
        params0.topMargin = mH/120+mH/65;
        // The card icon's left margin is negative, pulling it back over bturno. It depends on the
        // label length at this moment ("+ 3", 3 characters): with mW 1080 and anchoCarta 261 it is
        // 5 - 130 + 32 - 21 = -114 px. Later label changes do not move the icon.
        params0.leftMargin = mW/200-anchoCarta/2+mW*bturno.getText().length()/100-mW/50;
        icartas.setLayoutParams(params0);
        icartas.bringToFront();

        params0 = new RelativeLayout.LayoutParams((int)anchoCarta, mH/12);
        params0.addRule(RelativeLayout.BELOW,bturno.getId());
        params0.addRule(RelativeLayout.RIGHT_OF,mano2.getId());
        params0.leftMargin = mW/180;
        params0.topMargin = mH/180;
        bcheats.setLayoutParams(params0);
        bcheats.setTextSize(TypedValue.COMPLEX_UNIT_PX,mW*7/100);
        bcheats.setTypeface(duepixel);
        bcheats.setGravity(Gravity.CENTER_VERTICAL);
        bcheats.setGravity(Gravity.CENTER);
        bcheats.setPadding(0,0,mW/12,mH/85);
        bcheats.setText(" 3 ");

        params0 = new RelativeLayout.LayoutParams(mH/15, mH/15);
        params0.addRule(RelativeLayout.BELOW,bturno.getId());
        params0.addRule(RelativeLayout.RIGHT_OF,bcheats.getId());
        params0.topMargin = mH/180+mH/150;
        // Same idea for the cheats icon with " 3 " (3 characters) and a larger mW/15 correction: 5
        // - 130 + 32 - 72 = -165 px for mW 1080 and anchoCarta 261.
        params0.leftMargin = mW/200-anchoCarta/2+mW*bcheats.getText().length()/100-mW/15;
        icheats.setLayoutParams(params0);
        icheats.bringToFront();


        //carta en movimiento y carta del centro
        params0 = new RelativeLayout.LayoutParams((int)anchoCarta+((int)anchoCarta/100*10), ((int)altoCarta+((int)altoCarta/100*10)));
        // The floating cards are about 10 % larger than board cards, computed as x/100 × 10 with
        // integers: 261 gives 261 + 20 = 281, and 366 gives 366 + 30 = 396.
        cartaMov.carta.setLayoutParams(params0);
        params0 = new RelativeLayout.LayoutParams((int)anchoCarta+((int)anchoCarta/100*10), ((int)altoCarta+((int)altoCarta/100*10)));
        cartaMov.shadow.setLayoutParams(params0);

        params0 = new RelativeLayout.LayoutParams((int)anchoCarta+((int)anchoCarta/100*10), ((int)altoCarta+((int)altoCarta/100*10)));
        cartaMid.carta.setLayoutParams(params0);
        params0 = new RelativeLayout.LayoutParams((int)anchoCarta+((int)anchoCarta/100*10), ((int)altoCarta+((int)altoCarta/100*10)));
        cartaMid.shadow.setLayoutParams(params0);

        //IMAGEN DE GOL
        params0 = new RelativeLayout.LayoutParams(mW-mW/7, mH/2-mH/5);
        // The goal image is mW - mW/7 wide and mH/2 - mH/5 high, mH/10 below vtrain: 926 × 576 px
        // for mW 1080 and mH 1920. It starts hidden.
        params0.addRule(RelativeLayout.BELOW,vtrain.getId());
        params0.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params0.topMargin = mH/10;
        campo.imaGol.setLayoutParams(params0);
        campo.imaGol.setVisibility(View.INVISIBLE);

        //fondos de carta
        params0 = new RelativeLayout.LayoutParams((int)anchoCarta, (int)altoCarta);
        // The place views repeat the carta geometry above, so the movimientoTutorial pulse on an
        // empty slot lines up with where the card will land.
        params0.addRule(RelativeLayout.BELOW,vtrain.getId());
        params0.topMargin = mH/20+mH/160;
        params0.leftMargin = mW/240;
        juego[0][0].place.setLayoutParams(params0);

        params0 = new RelativeLayout.LayoutParams((int)anchoCarta, (int)altoCarta);
        params0.addRule(RelativeLayout.BELOW,vtrain.getId());
        params0.addRule(RelativeLayout.RIGHT_OF,juego[0][0].carta.getId());
        params0.topMargin = mH/20-mH/30;
        params0.leftMargin = mW/240;
        juego[0][2].place.setLayoutParams(params0);

        params0 = new RelativeLayout.LayoutParams((int)anchoCarta, (int)altoCarta);
        params0.addRule(RelativeLayout.BELOW,juego[0][0].carta.getId());
        params0.topMargin = mH/50-mH/80;
        params0.leftMargin = mW/240;
        juego[0][1].place.setLayoutParams(params0);

        params0 = new RelativeLayout.LayoutParams((int)anchoCarta, (int)altoCarta);
        params0.addRule(RelativeLayout.BELOW,juego[0][0].carta.getId());
        params0.addRule(RelativeLayout.RIGHT_OF,juego[0][1].carta.getId());
        params0.topMargin = mH/50+mH/30;
        params0.leftMargin = mW/240;
        juego[0][3].place.setLayoutParams(params0);

        params0 = new RelativeLayout.LayoutParams((int)anchoCarta, (int)altoCarta);
        params0.addRule(RelativeLayout.BELOW,vtrain.getId());
        params0.addRule(RelativeLayout.RIGHT_OF,juego[0][3].carta.getId());
        params0.topMargin = mH/20-mH/30;
        params0.leftMargin = mW/60;
        juego[1][2].place.setLayoutParams(params0);

        params0 = new RelativeLayout.LayoutParams((int)anchoCarta, (int)altoCarta);
        params0.addRule(RelativeLayout.BELOW,juego[0][0].carta.getId());
        params0.addRule(RelativeLayout.RIGHT_OF,juego[0][3].carta.getId());
        params0.topMargin = mH/50+mH/30;
        params0.leftMargin = mW/60;
        juego[1][3].place.setLayoutParams(params0);

        params0 = new RelativeLayout.LayoutParams((int)anchoCarta, (int)altoCarta);
        params0.addRule(RelativeLayout.BELOW,vtrain.getId());
        params0.addRule(RelativeLayout.RIGHT_OF,juego[1][3].carta.getId());
        params0.topMargin = mH/20+mH/160;
        params0.leftMargin = mW/240;
        juego[1][0].place.setLayoutParams(params0);

        params0 = new RelativeLayout.LayoutParams((int)anchoCarta, (int)altoCarta);
        params0.addRule(RelativeLayout.BELOW,juego[1][0].carta.getId());
        params0.addRule(RelativeLayout.RIGHT_OF,juego[1][3].carta.getId());
        params0.topMargin = mH/50-mH/80;
        params0.leftMargin = mW/240;
        juego[1][1].place.setLayoutParams(params0);
    }

    /**
     * Builds the exit confirmation as a Dialog using R.layout.dialog_salir_juego, sized from mW
     * and mH as in adjust. Cancel only dismisses; accept dismisses and runs salirPartida. The face
     * picture is face_dialog_ plus the number from Util.aleatorio(0, 19). Any exception from
     * show() is caught and dropped, in which case the dialog does not appear.
     */
    private void cargaVentanaSalirJuego(){
        Typeface duepixel = Typeface.createFromAsset(getAssets(), "fonts/BRLNSDB.TTF");
        Typeface rifnum = Typeface.createFromAsset(getAssets(), "fonts/rifnum.ttf");

        dialog = new Dialog(this, R.style.cust_dialog);
        dialog.setContentView(R.layout.dialog_salir_juego);
        View fondo = dialog.findViewById(R.id.fondo);
        RelativeLayout.LayoutParams params0 = new RelativeLayout.LayoutParams(mW/4*3, mH/3+mH/22);
        fondo.setLayoutParams(params0);

        TextView titulo = (TextView) dialog.findViewById(R.id.titulo);
        params0 = new RelativeLayout.LayoutParams(mW/4*3, mH/28);
        params0.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params0.topMargin = mH/70;
        titulo.setLayoutParams(params0);
        titulo.setTextSize(TypedValue.COMPLEX_UNIT_PX,mW*5/100);
        titulo.setTypeface(duepixel);
        titulo.setText(getString(R.string.m_salir_juego));
        titulo.setGravity(Gravity.CENTER);

        TextView info = (TextView) dialog.findViewById(R.id.info);
        // info keeps the height from its own layout; only its width and position are replaced.
        params0 = new RelativeLayout.LayoutParams(mW/4*3, info.getLayoutParams().height);
        params0.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params0.addRule(RelativeLayout.BELOW,titulo.getId());
        params0.topMargin = mH/80;
        info.setLayoutParams(params0);
        info.setTextSize(TypedValue.COMPLEX_UNIT_PX,mW*4/100);
        info.setTypeface(duepixel);
        info.setText(getString(R.string.m_confirm_salir_juego));
        info.setGravity(Gravity.CENTER);

        ImageView ima = (ImageView)dialog.findViewById(R.id.ima);
        params0 = new RelativeLayout.LayoutParams(mW/3, mH/6);
        params0.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params0.addRule(RelativeLayout.BELOW,info.getId());
        ima.setLayoutParams(params0);
        ima.setImageResource(getResources().getIdentifier("face_dialog_"+Util.aleatorio(0,19), "drawable", getPackageName()));

        RelativeLayout rel_botones = (RelativeLayout) dialog.findViewById(R.id.rel_botones);
        params0 = new RelativeLayout.LayoutParams(rel_botones.getLayoutParams());
        params0.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params0.addRule(RelativeLayout.BELOW,ima.getId());
        params0.topMargin = mH/50;
        rel_botones.setLayoutParams(params0);

        TextView bcancelar = (TextView) dialog.findViewById(R.id.bcancelar);
        bcancelar.setLayoutParams(new RelativeLayout.LayoutParams(mW/3-mW/14,mH/14));

        bcancelar.setTextSize(TypedValue.COMPLEX_UNIT_PX,mW*4/100);
        bcancelar.setTypeface(duepixel);
        bcancelar.setGravity(Gravity.CENTER);

        bcancelar.setText(getString(R.string.l_cancelar));
        bcancelar.setPadding(0,0,0,mH/80);


        TextView baceptar = (TextView) dialog.findViewById(R.id.baceptar);
        params0 = new RelativeLayout.LayoutParams(mW/3-mW/14,mH/14);
        params0.addRule(RelativeLayout.RIGHT_OF,bcancelar.getId());
        params0.leftMargin = mW/60;
        baceptar.setLayoutParams(params0);
        baceptar.setTextSize(TypedValue.COMPLEX_UNIT_PX,mW*4/100);
        baceptar.setTypeface(duepixel);
        baceptar.setGravity(Gravity.CENTER);
        baceptar.setText(getString(R.string.m_si_igualmente));
        baceptar.setPadding(0,0,0,mH/80);



        // Both buttons consume ACTION_DOWN so that they receive the release, where the action
        // happens and the normal drawable is restored.
        bcancelar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction()== MotionEvent.ACTION_DOWN) {
                    bcancelar.setBackgroundResource(R.drawable.bred_press);
                    return true;
                }else if(event.getAction()== MotionEvent.ACTION_UP) {
                    bcancelar.setBackgroundResource(R.drawable.bred);
                    dialog.dismiss();
                }
                return false;
            }
        });
        baceptar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction()== MotionEvent.ACTION_DOWN) {
                    baceptar.setBackgroundResource(R.drawable.bgreen_press);
                    return true;
                }else if(event.getAction()== MotionEvent.ACTION_UP) {
                    baceptar.setBackgroundResource(R.drawable.bgreen);
                    dialog.dismiss();
                    salirPartida();

                }
                return false;
            }
        });
        try{
            dialog.show();
        }catch (Exception e){
            //Se ignoran los errores al mostrar el diálogo
        }
    }

    /**
     * Records a surrender for the summary screen. Side 1's score comes from amis_num_goles (0 if
     * unset), both scores go to amis_score0 and amis_score1, amis_ganas is set false and rendicion
     * true. Then V_Resumen opens and this activity finishes. commit() stores the values before the
     * next activity starts.
     */
    private void salirPartida(){
        match.score[1] = pref.getInt("amis_num_goles",0);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt("amis_score0", match.score[0]);
        editor.putInt("amis_score1", match.score[1]);
        editor.putBoolean("amis_ganas", false);
        editor.putBoolean("rendicion", true);
        editor.commit();
        Intent intent = new Intent(getApplicationContext(),V_Resumen.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
        finish();
    }
}
