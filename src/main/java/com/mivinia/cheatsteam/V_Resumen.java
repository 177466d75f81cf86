/*
 * Runs the post-match summary screen: reads the finished match that earlier screens left in
 * SharedPreferences (both scores, the win flag, the league/tournament/online mode flags, the
 * rival's coach data), draws both coaches, cards and scores, and works out the gold prize for that
 * mode. onCreate calls init (find views, attach touch listeners), then adjust and adjustResumen
 * (size every view from the screen's pixels). After that it records league or tournament results,
 * grants achievements, paints the coaches through actualizaEntrenador and starts the ads. The
 * prize is paid either by the yellow claim button or, doubled, after a rewarded video. Each
 * payment goes to the server on a background thread in peticionClaim, and the reply updates the
 * stored bank. The fields val_premio, te_rendiste and watched_ads are shared by onCreate, the
 * touch listeners and the ad callbacks.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.mivinia.cheatsteam.dto.JugadorDto;
import com.mivinia.cheatsteam.dto.LigaDto;
import com.mivinia.cheatsteam.dto.PartidoDto;
import com.mivinia.cheatsteam.dto.TorneoDto;
import com.mivinia.cheatsteam.log.Logros;
import com.mivinia.cheatsteam.log.Match;
import com.mivinia.cheatsteam.log.Musica;
import com.mivinia.cheatsteam.log.Storage;
import com.mivinia.cheatsteam.net.Peticiones;
import com.mivinia.cheatsteam.ui.Dialogs;
import com.mivinia.cheatsteam.util.Util;

import java.io.IOException;

import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

/**
 * The activity is itself the rewarded-video listener, so onRewarded below receives the reward for
 * whichever of the two ad buttons started the video; watched_ads tells them apart.
 */
public class V_Resumen extends Activity implements RewardedVideoAdListener {

    /**
     * Opened in onCreate before anything reads it; every match value shown on this screen comes
     * from these preferences.
     */
    private SharedPreferences pref = null;

    /**
     * Interstitial shown at most once, three seconds after creation, and reloaded each time it
     * closes; the rewarded ad is created in initAdmob and released in onDestroy.
     */
    private InterstitialAd mInterstitialAd;
    private RewardedVideoAd mRewardedVideoAd;

    /**
     * Base gold prize, set in onCreate from the mode and the result. It is claimed as it is
     * through tclaim0, or doubled after a rewarded video unless the player surrendered.
     */
    private long val_premio;
    /**
     * Set true by setReclamado when a claim starts, and reset to false by peticionClaim when the
     * request fails so the player can claim again.
     */
    private boolean reclamado;

    /**
     * The match-result and bank views are found in init and sized in adjust and adjustResumen;
     * rel_box_0 holds the prize offer and rel_box_1 the tournament retry offer.
     */
    private RelativeLayout rel_main, rel_resumen, rel_box_0, rel_box_1;
    private View vstatus, vcaja0, vcaja1, vtabs, vcentral, vline0, vline1, vline2, vline3, vline4;
    private ImageView icoin, ilogo, idiamond, tab0, tab1, tab2, tab3, tab4, tima0, tima1;
    private TextView tcoins, tdiamonds, tcontinuar, tinfo, score0, score1, scoremid, tname0, tname1,
            tinfo0, ttitulo0, tads0, tclaim0, ttitulo1, tads1;

    /**
     * Nine stripes drawn behind each coach image, player (vbarras0) and rival (vbarras1).
     * actualizaEntrenador gives them alternating colours and lays them out as columns or rows.
     */
    private View vbarras0[];
    private View vbarras1[];
    private ImageView ientrena0, ientrena1, carta00, carta01, carta02, carta03, carta10, carta11, carta12, carta13;
    private RelativeLayout rel_jug_0, rel_jug_1;
    /**
     * Real screen height and adjusted width in pixels; every size and margin on this screen is an
     * integer fraction of these two values.
     */
    private int mH, mW;
    /**
     * The dialog most recently built by cargaVentanaInformacion or cargaVentanaPremio.
     * errorPeticion dismisses it and passes it to Dialogs.getInstance.
     */
    private Dialog dialog;
    /**
     * True only when the player lost and the "rendicion" flag is set. It then disables the direct
     * claim, and onRewarded pays the prize without doubling.
     */
    boolean te_rendiste;

    private LottieAnimationView confetti, stars_ima0;

    /**
     * Which ad button started the current video: 0 for the doubling button tads0, 1 for the
     * tournament retry button tads1. onRewarded branches on it.
     */
    private int watched_ads = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full-screen flag set before setContentView so the layout is inflated without the status
        // bar.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.v_resumen);

        DisplayMetrics metrics = new DisplayMetrics();
        // getRealMetrics reports the whole display, including areas covered by system bars, which
        // matches the full-screen window.
        getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        mH = metrics.heightPixels;
        mW = metrics.widthPixels;

        // The width is replaced by whatever Util.ajustaWidthRatio returns for this aspect ratio;
        // adjust then centres rel_main at that width, so a narrower value leaves side bands.
        mW = Util.ajustaWidthRatio(mW, mH);

        pref = getSharedPreferences(getString(R.string.pref_name),Context.MODE_PRIVATE);

        // Order matters: init assigns the view fields that adjust and adjustResumen size, and
        // adjustResumen chains views on ids laid out by adjust. The result logic below writes text
        // into views that already exist.
        init();
        adjust();
        adjustResumen();


        // A new summary starts unclaimed; only setReclamado or a failed request changes this
        // afterwards.
        reclamado = false;

        // vcentral gets its background and tab2 its image here, after adjust has already set their
        // visibility; adjust left vcentral invisible and tab2 visible.
        vcentral.setBackgroundResource(R.drawable.vcentraltabsel);
        tab2.setImageResource(R.drawable.tab_punch_unselect);

        // Final scores written by the match screen; both default to 0, which updateScores shows as
        // a white draw.
        int score0 = pref.getInt("amis_score0",0);
        int score1 = pref.getInt("amis_score1",0);
        updateScores(score0,score1);

        te_rendiste = false;

        // League match: the 1/0 result goes to the server, and a PartidoDto describing this match
        // is stored as the league's last match.
        boolean esLiga = pref.getBoolean("esLiga",false);
        if(esLiga) {

            // The stored win flag becomes 1 for a win and 0 for a loss, the form the league
            // request expects.
            int win = pref.getBoolean("amis_ganas", false) ? 1 : 0;

            // The request runs on its own thread, and its reply is posted with runOnUiThread, so
            // respuestaLeagueEnd cannot run until onCreate returns. By then the last_partido saved
            // below is already in Storage when the reply reloads the liga.
            peticionLeagueEnd(win);

            JugadorDto jug0 = Storage.getInstance(this).getJugador();
            // The rival is rebuilt from the amis_* keys, with 0 or "" for any key never written;
            // the player comes from Storage.
            JugadorDto jug1 = new JugadorDto(pref.getString("nombre_rival",""),
                    pref.getInt("amis_color0",0),pref.getInt("amis_color1",0),pref.getInt("amis_pos",0),pref.getInt("amis_num",0),
                    pref.getInt("amis_car0",0),pref.getInt("amis_car1",0),pref.getInt("amis_car2",0),pref.getInt("amis_car3",0));

            // The prize shown in the stored match record uses the league constants only, matching
            // what val_premio gets below for a league win or loss.
            long prize = win==1?Util.DEFAULT_REWARD_WIN_LEAGUE:Util.DEFAULT_REWARD_LOSE_LEAGUE;

            // The match record holds both scores, the l_last label and the prize text such as "+
            // <prize>", plus both players.
            PartidoDto last_partido = new PartidoDto(0,true,pref.getInt("amis_score0",0),pref.getInt("amis_score1",0),
                    getString(R.string.l_last),"+ "+prize,"",jug0,jug1);
            // Read-modify-write of the stored league: only last_partido changes here, the other
            // fields are kept as loaded.
            LigaDto liga = Storage.getInstance(this).getLiga();
            liga.last_partido = last_partido;
            Storage.getInstance(this).setLiga(liga);
        }

        // The three mode flags together pick the prize below, in the priority league, tournament,
        // bot friendly, online friendly.
        boolean esOnline = pref.getBoolean("esOnline",false);
        boolean esTorneo = pref.getBoolean("esTorneo",false);

        // Tournament match: the result and the scores are saved under the last_result_torneo keys.
        // onRewarded resets them to -1 and 0-0 when a retry is bought.
        if(esTorneo){

            int win = pref.getBoolean("amis_ganas", false) ? 1 : 0;
            SharedPreferences.Editor editor = pref.edit();
            editor.putInt("last_result_torneo",win);
            editor.putInt("last_result_torneo_score0",pref.getInt("amis_score0",0));
            editor.putInt("last_result_torneo_score1",pref.getInt("amis_score1",0));
            // commit writes synchronously, so the values are stored before this screen goes on.
            editor.commit();

            int id_torneo = pref.getInt("amis_id_torneo",0);
            // Retries left for this tournament, read from the TorneoDto stored under the same id
            // the match used.
            int retries = Storage.getInstance(this).getTorneo(id_torneo).retry;

            // The retry box appears only after a lost tournament match with retries left. Its
            // picture is the drawable named "torneo_" plus the id, for example id 3 loads
            // torneo_3.
            if(win==0 && retries > 0){
                rel_box_1.setVisibility(View.VISIBLE);
                tima1.setImageDrawable(getResources().getDrawable(
                        getResources().getIdentifier("torneo_"+pref.getInt("amis_id_torneo",0), "drawable", getPackageName())));
            }
            else{
                // A win, or a loss with no retries, keeps the retry box hidden, as init already
                // left it.
                rel_box_1.setVisibility(View.INVISIBLE);
            }

        }

        // Winner branch. The first matching mode sets the prize, so a league flag takes precedence
        // even if the tournament flag is also set.
        if(pref.getBoolean("amis_ganas",false)){
            tinfo.setText(getString(R.string.m_ganas_partido));
            if(esLiga){
                val_premio = Util.DEFAULT_REWARD_WIN_LEAGUE;
            }
            else if(esTorneo){
                val_premio = Util.DEFAULT_REWARD_WIN_TORNEY;
            }
            else if(!esOnline){
                // Bot friendlies pay per goal scored. Inside this branch esOnline is false, so the
                // ternary below always multiplies: a base of B with 3 goals gives 3B, and 0 goals
                // gives 0.
                val_premio = Util.DEFAULT_REWARD_WIN_FRIENDLY_BOT;
                int goles = pref.getInt("amis_num_goles",0);
                val_premio = esOnline?val_premio:val_premio*goles;
            }
            else{
                // Online friendlies pay a flat amount, whatever the score.
                val_premio = Util.DEFAULT_REWARD_WIN_FRIENDLY_ONLINE;
            }
            // Replaces the text that adjustResumen wrote while val_premio was still 0.
            tinfo0.setText("+ "+val_premio+" "+getString(R.string.l_oro)+"!");

            // On a win, the "rendicion" flag means the rival gave up, so an information dialog
            // says so over the summary.
            if(pref.getBoolean("rendicion",false)){
                cargaVentanaInformacion(getString(R.string.m_final_partido),getString(R.string.m_rendicion_rival));
            }

        }
        else{
            tinfo.setText(getString(R.string.m_pierdes_partido));
            // Loser prize, with the same mode priority as the win branch: league, then tournament,
            // then bot friendly, then online friendly.
            val_premio = esLiga?Util.DEFAULT_REWARD_LOSE_LEAGUE:(esTorneo?Util.DEFAULT_REWARD_LOSE_TORNEY:(!esOnline?Util.DEFAULT_REWARD_LOSE_FRIENDLY_BOT:Util.DEFAULT_REWARD_LOSE_FRIENDLY_ONLINE));
            tinfo0.setText("+ "+val_premio+" "+getString(R.string.l_oro)+"!");
            // No confetti animation on a loss.
            confetti.setVisibility(View.INVISIBLE);

            // On a loss the flag means the player gave up; te_rendiste then changes how the prize
            // can be claimed.
            if(pref.getBoolean("rendicion",false)){
                cargaVentanaInformacion(getString(R.string.m_final_partido),getString(R.string.m_rendicion_tuya));
                te_rendiste=true;
            }

        }

        // After a surrender the direct claim is greyed out and disabled, and only the ad button
        // stays usable; onRewarded then pays val_premio without doubling.
        if(te_rendiste){
            tclaim0.setEnabled(false);
            tclaim0.setBackgroundResource(R.drawable.bgray);
        }

        // Achievements for winners only. Clean-sheet checks use the rival's score goles1, and goal
        // checks use the player's score goles0.
        if(pref.getBoolean("amis_ganas",false)){
            int goles0 = pref.getInt("amis_score0",0);
            int goles1 = pref.getInt("amis_score1",0);
            if(esTorneo || esLiga){
                if(esLiga){
                    SharedPreferences.Editor editor = pref.edit();
                    // The win counter is incremented and committed before the thresholds are read
                    // back. Every later win repeats the calls for all thresholds already passed,
                    // and Logros decides how repeats are handled.
                    editor.putInt("num_win_league",pref.getInt("num_win_league",0)+1);
                    editor.commit();
                    if(pref.getInt("num_win_league",0) >= 50){
                        Logros.getInstance(this).nuevoLogro("win_50_league");
                    }
                    if(pref.getInt("num_win_league",0) >= 100){
                        Logros.getInstance(this).nuevoLogro("win_100_league");
                    }
                    if(pref.getInt("num_win_league",0) >= 250){
                        Logros.getInstance(this).nuevoLogro("win_250_league");
                    }
                    if(pref.getInt("num_win_league",0) >= 500){
                        Logros.getInstance(this).nuevoLogro("win_500_league");
                    }
                    Logros.getInstance(this).nuevoLogro("win_league_match");
                    // A league win where the rival scored 0 also grants the clean-sheet
                    // achievement.
                    if(goles1==0)
                        Logros.getInstance(this).nuevoLogro("league_clean");
                }
                else if(esTorneo){
                    SharedPreferences.Editor editor = pref.edit();
                    // Same counter-and-threshold pattern as the league, using the tournament
                    // counter and tournament achievement keys.
                    editor.putInt("num_win_torney",pref.getInt("num_win_torney",0)+1);
                    editor.commit();
                    if(pref.getInt("num_win_torney",0) >= 50){
                        Logros.getInstance(this).nuevoLogro("win_50_torney");
                    }
                    if(pref.getInt("num_win_torney",0) >= 100){
                        Logros.getInstance(this).nuevoLogro("win_100_torney");
                    }
                    if(pref.getInt("num_win_torney",0) >= 250){
                        Logros.getInstance(this).nuevoLogro("win_250_torney");
                    }
                    if(pref.getInt("num_win_torney",0) >= 500){
                        Logros.getInstance(this).nuevoLogro("win_500_torney");
                    }
                    if(goles1==0)
                        Logros.getInstance(this).nuevoLogro("torney_clean");
                }
            }
            else{
                // Friendlies have no counter. Every win grants win_friend or win_bot, plus extra
                // achievements when the player scored exactly 1 or exactly 10 goals.
                if(esOnline){
                    Logros.getInstance(this).nuevoLogro("win_friend");
                    if(goles0==1)
                        Logros.getInstance(this).nuevoLogro("goal_1_friend");
                    if(goles0==10)
                        Logros.getInstance(this).nuevoLogro("goal_max_friend");
                }
                else{
                    Logros.getInstance(this).nuevoLogro("win_bot");
                    if(goles0==1)
                        Logros.getInstance(this).nuevoLogro("goal_1_bot");
                    if(goles0==10)
                        Logros.getInstance(this).nuevoLogro("goal_max_bot");
                }
            }
        }

        // Runs after the result has been decided, because the coach images it picks depend on
        // amis_ganas.
        actualizaEntrenador();

        // initAdmob assigns mRewardedVideoAd, which the ad-button listeners from init and
        // onDestroy use. Touches are not delivered until onCreate returns, so the listeners cannot
        // run before it is set.
        initAdmob();
        mInterstitialAd = new InterstitialAd(this);
        // set the ad unit ID
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        // Load ads into Interstitial Ads
        mInterstitialAd.loadAd(new AdRequest.Builder().build());


        // Reloading when the interstitial closes keeps a loaded ad ready if it is shown again.
        mInterstitialAd.setAdListener(new AdListener() {
            public void onAdClosed() {
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });

        // comprobar que cargó
        final Handler handler = new Handler();
        // Three seconds after creation the interstitial is shown only if it has loaded and
        // Util.aleatorio(0,3) returns 0; otherwise nothing is shown on this visit.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                if(mInterstitialAd.isLoaded()){

                    if(Util.aleatorio(0,3)==0) {
                        mInterstitialAd.show();
                    }
                }
            }

        }, 3000); // 3000 milisegundos 3 segundos

    }


    @Override
    public void onResume(){
        super.onResume();
        updateBancoUI();
        Musica.getInstance(this).playMenu();
    }


    @Override
    public void onPause(){
        super.onPause();
        Musica.getInstance(this).pauseMenu();
    }

    @Override
    protected void onDestroy(){
        mRewardedVideoAd.destroy(this);
        super.onDestroy();
    }

    /**
     * The menu key returns false so the system keeps its default handling. Back finishes with a
     * fade, and every other key release is consumed by returning true.
     */
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            return false;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.fadein, R.anim.fadeout);
        }
        return true;
    }


    /**
     * Both balances come from Storage and are formatted with Util.bigNumberFormat, replacing the
     * raw numbers that adjust wrote.
     */
    private void updateBancoUI(){
        tcoins.setText(Util.bigNumberFormat(Storage.getInstance(this).getBanco().oro));
        tdiamonds.setText(Util.bigNumberFormat(Storage.getInstance(this).getBanco().diamantes));
    }

    /**
     * Loads the next rewarded video with the unit id from resources. It is called once from
     * initAdmob and again after every close, so a new ad is requested after each view.
     */
    private void loadRewardedVideoAd() {

        mRewardedVideoAd.loadAd(getString(R.string.id_reward_admob),
                new AdRequest.Builder().build());

        mRewardedVideoAd.setRewardedVideoAdListener(this);
    }

    /**
     * MobileAds is initialised with the app id before the rewarded-ad singleton is fetched; the
     * listener is set before the first load.
     */
    private void initAdmob(){

        MobileAds.initialize(this, getString(R.string.id_app_admob));

        // Get an instance of the mRewardedVideoAd.
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        mRewardedVideoAd.setRewardedVideoAdListener(this);


        loadRewardedVideoAd();
    }

    /**
     * Greys out and disables both claim paths so the prize is paid once. peticionClaim undoes this
     * if the server request fails.
     */
    private void setReclamado(){
        reclamado = true;
        tads0.setBackgroundResource(R.drawable.bgray);
        tclaim0.setBackgroundResource(R.drawable.bgray);
        tads0.setEnabled(false);
        tclaim0.setEnabled(false);
    }



    /**
     * Finds every view and attaches the touch listeners; no sizes are set here, that is done in
     * adjust and adjustResumen.
     */
    private void init(){

        rel_main = (RelativeLayout) findViewById(R.id.rel_main);

        rel_resumen = (RelativeLayout) findViewById(R.id.rel_resumen);
        confetti = (LottieAnimationView) findViewById(R.id.confetti);

        vstatus = findViewById(R.id.vstatus);

        vcaja0 = findViewById(R.id.vcaja0);
        // Touching the gold box opens V_Home with goShop=3 and finishAffinity closes this task's
        // activities. It reacts to the first touch event of any action, since there is no
        // ACTION_UP check.
        vcaja0.setOnTouchListener(new View.OnTouchListener(){
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Musica.getInstance(V_Resumen.this).soundTap();
                Intent intent = new Intent(V_Resumen.this.getApplicationContext(), V_Home.class);
                intent.putExtra("goShop",3);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                finishAffinity();
                return false;
            }});
        vcaja1 = findViewById(R.id.vcaja1);
        // The diamond box behaves exactly like the gold box: same extra, same flags, same exit.
        vcaja1.setOnTouchListener(new View.OnTouchListener(){
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Musica.getInstance(V_Resumen.this).soundTap();
                Intent intent = new Intent(V_Resumen.this.getApplicationContext(), V_Home.class);
                intent.putExtra("goShop",3);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                finishAffinity();
                return false;
            }});

        vtabs = findViewById(R.id.vtabs);

        vline0 = findViewById(R.id.vline0);
        vline1 = findViewById(R.id.vline1);
        vline2 = findViewById(R.id.vline2);
        vline3 = findViewById(R.id.vline3);
        vline4 = findViewById(R.id.vline4);
        vcentral = findViewById(R.id.vcentral);


        icoin = (ImageView) findViewById(R.id.icoin);
        idiamond = (ImageView) findViewById(R.id.idiamond);
        ilogo = (ImageView) findViewById(R.id.ilogo);

        tcoins = (TextView) findViewById(R.id.tcoins);
        tdiamonds = (TextView) findViewById(R.id.tdiamonds);
        tcontinuar = (TextView) findViewById(R.id.tcontinuar);

        rel_jug_0 = (RelativeLayout) findViewById(R.id.rel_jug_0);
        rel_jug_1 = (RelativeLayout) findViewById(R.id.rel_jug_1);


        carta00 = (ImageView) findViewById(R.id.carta00);
        carta01 = (ImageView) findViewById(R.id.carta01);
        carta02 = (ImageView) findViewById(R.id.carta02);
        carta03 = (ImageView) findViewById(R.id.carta03);
        carta10 = (ImageView) findViewById(R.id.carta10);
        carta11 = (ImageView) findViewById(R.id.carta11);
        carta12 = (ImageView) findViewById(R.id.carta12);
        carta13 = (ImageView) findViewById(R.id.carta13);



        ientrena0 = (ImageView) findViewById(R.id.ientrena0);
        View vbarra00 = findViewById(R.id.vbarra00);
        View vbarra01 = findViewById(R.id.vbarra01);
        View vbarra02 = findViewById(R.id.vbarra02);
        View vbarra03 = findViewById(R.id.vbarra03);
        View vbarra04 = findViewById(R.id.vbarra04);
        View vbarra05 = findViewById(R.id.vbarra05);
        View vbarra06 = findViewById(R.id.vbarra06);
        View vbarra07 = findViewById(R.id.vbarra07);
        View vbarra08 = findViewById(R.id.vbarra08);

        // Index order matters: actualizaEntrenador colours even and odd indices differently, and
        // the ajusta methods chain each stripe to the one before it.
        vbarras0 = new View[9];
        vbarras0[0]=vbarra00;
        vbarras0[1]=vbarra01;
        vbarras0[2]=vbarra02;
        vbarras0[3]=vbarra03;
        vbarras0[4]=vbarra04;
        vbarras0[5]=vbarra05;
        vbarras0[6]=vbarra06;
        vbarras0[7]=vbarra07;
        vbarras0[8]=vbarra08;

        tname0 = (TextView) findViewById(R.id.tname0);
        tname1 = (TextView) findViewById(R.id.tname1);
        tinfo = (TextView) findViewById(R.id.tinfo);
        score0 = (TextView) findViewById(R.id.score0);
        score1 = (TextView) findViewById(R.id.score1);
        scoremid = (TextView) findViewById(R.id.scoremid);

        ientrena1 = (ImageView) findViewById(R.id.ientrena1);
        View vbarra10 = findViewById(R.id.vbarra10);
        View vbarra11 = findViewById(R.id.vbarra11);
        View vbarra12 = findViewById(R.id.vbarra12);
        View vbarra13 = findViewById(R.id.vbarra13);
        View vbarra14 = findViewById(R.id.vbarra14);
        View vbarra15 = findViewById(R.id.vbarra15);
        View vbarra16 = findViewById(R.id.vbarra16);
        View vbarra17 = findViewById(R.id.vbarra17);
        View vbarra18 = findViewById(R.id.vbarra18);

        // The rival's nine stripes, filled in the same order as vbarras0.
        vbarras1 = new View[9];
        vbarras1[0]=vbarra10;
        vbarras1[1]=vbarra11;
        vbarras1[2]=vbarra12;
        vbarras1[3]=vbarra13;
        vbarras1[4]=vbarra14;
        vbarras1[5]=vbarra15;
        vbarras1[6]=vbarra16;
        vbarras1[7]=vbarra17;
        vbarras1[8]=vbarra18;

        ttitulo1 = (TextView) findViewById(R.id.ttitulo1);
        ttitulo0 = (TextView) findViewById(R.id.ttitulo0);
        tinfo0 = (TextView) findViewById(R.id.tinfo0);

        tclaim0 = (TextView) findViewById(R.id.tclaim0);
        // Returning true on ACTION_DOWN is what makes the view receive the matching ACTION_UP; the
        // press background is restored and the claim fires only on release.
        tclaim0.setOnTouchListener(new View.OnTouchListener(){
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction()==MotionEvent.ACTION_DOWN){
                    tclaim0.setBackgroundResource(R.drawable.byellow_press);
                    return true;
                }else if(event.getAction()==MotionEvent.ACTION_UP){
                    tclaim0.setBackgroundResource(R.drawable.byellow);
                    // The buttons are disabled first, then the request is sent, and the prize
                    // dialog appears at once with the amount, before the server answers.
                    setReclamado();
                    peticionClaim(val_premio);
                    cargaVentanaPremio(val_premio);
                }
                return false;
            }
        }
        );
        tads0 = (TextView) findViewById(R.id.tads0);
        // Same press handling as the claim button. watched_ads is set to 0 before showing, so
        // onRewarded doubles the prize; if no video is loaded the release does nothing else.
        tads0.setOnTouchListener(new View.OnTouchListener(){
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction()==MotionEvent.ACTION_DOWN){
                    tads0.setBackgroundResource(R.drawable.bgreen_press);
                    return true;
                }else if(event.getAction()==MotionEvent.ACTION_UP){
                    tads0.setBackgroundResource(R.drawable.bgreen);

                    watched_ads=0;
                    if(mRewardedVideoAd.isLoaded()){
                        mRewardedVideoAd.show();
                    }
                }
                return false;
            }
        }
        );


        stars_ima0 = (LottieAnimationView)findViewById(R.id.stars_ima0);


        rel_box_0 = (RelativeLayout)findViewById(R.id.rel_box_0);
        tima0 = (ImageView)findViewById(R.id.tima0);
        tads1 = (TextView) findViewById(R.id.tads1);
        // Retry button for a lost tournament match. watched_ads=1 makes onRewarded reset the
        // tournament instead of paying gold.
        tads1.setOnTouchListener(new View.OnTouchListener(){
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction()==MotionEvent.ACTION_DOWN){
                    tads1.setBackgroundResource(R.drawable.bgreen_press);
                    return true;
                }else if(event.getAction()==MotionEvent.ACTION_UP){
                    tads1.setBackgroundResource(R.drawable.bgreen);

                    watched_ads=1;
                    if(mRewardedVideoAd.isLoaded()){
                        mRewardedVideoAd.show();
                    }
                }
                return false;
            }
        }
        );

        rel_box_1 = (RelativeLayout)findViewById(R.id.rel_box_1);
        // Hidden by default; onCreate shows it only for a lost tournament match with retries left.
        rel_box_1.setVisibility(View.INVISIBLE);
        tima1 = (ImageView)findViewById(R.id.tima1);

        tcontinuar = (TextView) findViewById(R.id.tcontinuar);
        // On release, a tournament match just finishes this screen. Any other mode opens V_Home as
        // single-top and closes the task's activities with finishAffinity.
        tcontinuar.setOnTouchListener(new View.OnTouchListener(){
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction()==MotionEvent.ACTION_DOWN){
                    tcontinuar.setBackgroundResource(R.drawable.bblue_press);
                    return true;
                }else if(event.getAction()==MotionEvent.ACTION_UP){
                    tcontinuar.setBackgroundResource(R.drawable.bblue);

                    if(pref.getBoolean("esTorneo",false)){
                        finish();
                        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                    }
                    else{
                        Intent intent = new Intent(V_Resumen.this.getApplicationContext(), V_Home.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                        finishAffinity();
                    }
                }
                return false;
            }
        }
        );
        // The continue button starts hidden; nothing in this class makes it visible again.
        tcontinuar.setVisibility(View.INVISIBLE);






        tab0 = (ImageView) findViewById(R.id.tab0);
        // Tab 0 leaves the screen the same way as the continue button, but on the first touch
        // event of any action.
        tab0.setOnTouchListener(new View.OnTouchListener(){
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if(pref.getBoolean("esTorneo",false)){
                    finish();
                    overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                }
                else{
                    Intent intent = new Intent(V_Resumen.this.getApplicationContext(), V_Home.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                    overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                    finishAffinity();
                }
                return false;
            }
        }
        );
        tab1 = (ImageView) findViewById(R.id.tab1);
        // Tabs 1 to 4 consume nothing and do nothing; adjust hides tabs 1, 3 and 4 and leaves tab
        // 2 as a visible image.
        tab1.setOnTouchListener(new View.OnTouchListener(){
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        }
        );
        tab2 = (ImageView) findViewById(R.id.tab2);
        tab2.setOnTouchListener(new View.OnTouchListener(){
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        }
        );
        tab3 = (ImageView) findViewById(R.id.tab3);
        tab3.setOnTouchListener(new View.OnTouchListener(){
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        }
        );

        tab4 = (ImageView) findViewById(R.id.tab4);
        tab4.setOnTouchListener(new View.OnTouchListener(){
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        }
        );


    }


    /**
     * Sizes the top status bar (gold box, logo, diamond box) and the bottom tab bar. Each value is
     * computed with integer division term by term: with mW=1080 and mH=2340, a bank box is
     * 1080/3+1080/9-1080/12 = 360+120-90 = 390 px wide and 2340/20 = 117 px high.
     */
    private void adjust(){

        Typeface tipo = Typeface.createFromAsset(getAssets(), "fonts/BRLNSDB.TTF");
        Typeface tipo2 = Typeface.createFromAsset(getAssets(), "fonts/rifnum.ttf");


        // The root gets the adjusted width and is centred, so any width removed by
        // Util.ajustaWidthRatio is split evenly on both sides.
        RelativeLayout.LayoutParams p0 = new RelativeLayout.LayoutParams(mW,mH);
        p0.addRule(RelativeLayout.CENTER_HORIZONTAL);
        rel_main.setLayoutParams(p0);

        // The status bar is mH/14 high, for example 2340/14 = 167 px; rel_resumen starts exactly
        // below it.
        RelativeLayout.LayoutParams p1 = new RelativeLayout.LayoutParams(mW,mH/14);
        vstatus.setLayoutParams(p1);



        RelativeLayout.LayoutParams p_vcaja0 = new RelativeLayout.LayoutParams(mW/3+mW/9-mW/12,mH/20);
        p_vcaja0.topMargin = mH/75;
        p_vcaja0.leftMargin = mW/40;
        vcaja0.setLayoutParams(p_vcaja0);


        // The coin icon is square and scales with the height (2340/25 = 93 px), offset inside the
        // gold box by small extra margins.
        RelativeLayout.LayoutParams p_icoin = new RelativeLayout.LayoutParams(mH/25,mH/25);
        p_icoin.topMargin = mH/75+mH/200;
        p_icoin.leftMargin = mW/40+mW/150;
        icoin.setLayoutParams(p_icoin);

        RelativeLayout.LayoutParams p_tcoins = new RelativeLayout.LayoutParams(mW/3-mW/13,mH/18);
        p_tcoins.addRule(RelativeLayout.RIGHT_OF,icoin.getId());
        p_tcoins.topMargin = mH/40;
        tcoins.setLayoutParams(p_tcoins);
        // Text sizes are given in pixels as a percentage of the width, for example 1080*4/100 = 43
        // px, so they scale with the screen and not with the font setting.
        tcoins.setTextSize(TypedValue.COMPLEX_UNIT_PX, mW*4/100);
        tcoins.setTypeface(tipo2);
        tcoins.setGravity(Gravity.CENTER_VERTICAL);
        tcoins.setText(""+Storage.getInstance(this).getBanco().oro);
        // The second setGravity replaces the first, so the number ends up right-aligned; onResume
        // replaces the raw value with the formatted one.
        tcoins.setGravity(Gravity.RIGHT);

        // The logo sits right of the gold box and the diamond box right of the logo. The negative
        // top margin lifts the logo slightly above the bar.
        RelativeLayout.LayoutParams p_logo = new RelativeLayout.LayoutParams(mW/6,mH/12);
        p_logo.addRule(RelativeLayout.RIGHT_OF,vcaja0.getId());
        p_logo.leftMargin = mW/30;
        p_logo.topMargin = -mH/150;
        ilogo.setLayoutParams(p_logo);


        RelativeLayout.LayoutParams p_vcaja1 = new RelativeLayout.LayoutParams(mW/3+mW/9-mW/12,mH/20);
        p_vcaja1.addRule(RelativeLayout.RIGHT_OF,ilogo.getId());
        p_vcaja1.topMargin = mH/75;
        p_vcaja1.leftMargin = mW/30;
        vcaja1.setLayoutParams(p_vcaja1);


        RelativeLayout.LayoutParams p_idiamond = new RelativeLayout.LayoutParams(mH/25,mH/25);
        p_idiamond.addRule(RelativeLayout.RIGHT_OF,ilogo.getId());
        p_idiamond.topMargin = mH/75+mH/200;
        p_idiamond.leftMargin = mW/30+mW/80;
        idiamond.setLayoutParams(p_idiamond);

        RelativeLayout.LayoutParams p_tdiamonds = new RelativeLayout.LayoutParams(mW/3-mW/13-mW/100,mH/18);
        p_tdiamonds.addRule(RelativeLayout.RIGHT_OF,idiamond.getId());
        p_tdiamonds.topMargin = mH/40;
        tdiamonds.setLayoutParams(p_tdiamonds);
        tdiamonds.setTextSize(TypedValue.COMPLEX_UNIT_PX, mW*4/100);
        tdiamonds.setTypeface(tipo2);
        tdiamonds.setGravity(Gravity.CENTER_VERTICAL);
        // The diamond label mirrors the gold label: it is right-aligned after the second
        // setGravity and reformatted in onResume.
        tdiamonds.setText(""+Storage.getInstance(this).getBanco().diamantes);        tdiamonds.setGravity(Gravity.RIGHT);


        // The summary area fills the space between the status bar and the tallest bottom element
        // (mH/10): 2340-234-167 = 1939 px high on the example screen.
        RelativeLayout.LayoutParams p_resumen = new RelativeLayout.LayoutParams(mW,mH-mH/10-mH/14);
        p_resumen.topMargin = mH/14;
        rel_resumen.setLayoutParams(p_resumen);

        // Confetti covers exactly the same area and is brought to front so it draws over the
        // summary; onCreate hides it on a loss.
        RelativeLayout.LayoutParams p_confetti = new RelativeLayout.LayoutParams(mW,mH-mH/10-mH/14);
        p_confetti.topMargin = mH/14;
        confetti.setLayoutParams(p_confetti);
        confetti.bringToFront();


        // The tab bar is mH/12 high and pinned to the bottom of the root.
        RelativeLayout.LayoutParams ptabs = new RelativeLayout.LayoutParams(mW,mH/12);
        ptabs.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        vtabs.setLayoutParams(ptabs);


        // The tabs are mW/5-mW/10 wide (216-108 = 108 px) and chained left to right through
        // RIGHT_OF with thin vline separators between them.
        RelativeLayout.LayoutParams p_tab0 = new RelativeLayout.LayoutParams(mW/5-mW/10,mH/12);
        p_tab0.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        p_tab0.leftMargin = mW/30;
        tab0.setLayoutParams(p_tab0);

        RelativeLayout.LayoutParams p_vline0 = new RelativeLayout.LayoutParams(mW/250,mH/12);
        p_vline0.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        p_vline0.addRule(RelativeLayout.RIGHT_OF,tab0.getId());
        p_vline0.leftMargin = mW/30;
        vline0.setLayoutParams(p_vline0);

        RelativeLayout.LayoutParams p_tab1 = new RelativeLayout.LayoutParams(mW/5-mW/10,mH/12);
        p_tab1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        p_tab1.addRule(RelativeLayout.RIGHT_OF,vline0.getId());
        p_tab1.leftMargin = mW/30;
        tab1.setLayoutParams(p_tab1);

        RelativeLayout.LayoutParams p_vline1 = new RelativeLayout.LayoutParams(mW/250,mH/12);
        p_vline1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        p_vline1.addRule(RelativeLayout.RIGHT_OF,tab1.getId());
        p_vline1.leftMargin = mW/30;
        vline1.setLayoutParams(p_vline1);
        vline1.setVisibility(View.INVISIBLE);

        // vcentral is wider and taller (mH/10) than the other tabs and sits right of tab1 in the
        // same chain.
        RelativeLayout.LayoutParams pcentral = new RelativeLayout.LayoutParams(mW/5+mW/8-mW/180,mH/10);
        pcentral.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        pcentral.addRule(RelativeLayout.RIGHT_OF,tab1.getId());
        pcentral.leftMargin = mW/30;
        vcentral.setLayoutParams(pcentral);


        // tab2 is wider than the side tabs and raised by mH/100 from the bottom.
        RelativeLayout.LayoutParams p_tab2 = new RelativeLayout.LayoutParams(mW/5+mW/22,mH/16);
        p_tab2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        p_tab2.addRule(RelativeLayout.RIGHT_OF,vline1.getId());
        p_tab2.leftMargin = mW/30;
        p_tab2.bottomMargin = mH/100;
        tab2.setLayoutParams(p_tab2);

        RelativeLayout.LayoutParams p_vline2 = new RelativeLayout.LayoutParams(mW/250,mH/12);
        p_vline2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        p_vline2.addRule(RelativeLayout.RIGHT_OF,tab2.getId());
        p_vline2.leftMargin = mW/30;
        vline2.setLayoutParams(p_vline2);
        vline2.setVisibility(View.INVISIBLE);

        RelativeLayout.LayoutParams p_tab3 = new RelativeLayout.LayoutParams(mW/5-mW/10,mH/12);
        p_tab3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        p_tab3.addRule(RelativeLayout.RIGHT_OF,vline2.getId());
        p_tab3.leftMargin = mW/30;
        tab3.setLayoutParams(p_tab3);

        RelativeLayout.LayoutParams p_vline3 = new RelativeLayout.LayoutParams(mW/250,mH/12);
        p_vline3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        p_vline3.addRule(RelativeLayout.RIGHT_OF,tab3.getId());
        p_vline3.leftMargin = mW/30;
        vline3.setLayoutParams(p_vline3);

        RelativeLayout.LayoutParams p_tab4 = new RelativeLayout.LayoutParams(mW/5-mW/10,mH/12);
        p_tab4.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        p_tab4.addRule(RelativeLayout.RIGHT_OF,vline3.getId());
        p_tab4.leftMargin = mW/30;
        tab4.setLayoutParams(p_tab4);

        RelativeLayout.LayoutParams p_vline4 = new RelativeLayout.LayoutParams(mW/250,mH/12);
        p_vline4.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        p_vline4.addRule(RelativeLayout.RIGHT_OF,tab4.getId());
        p_vline4.leftMargin = mW/30;
        vline4.setLayoutParams(p_vline4);


        // Hidden views are INVISIBLE and not GONE, so they keep their space and the RIGHT_OF chain
        // keeps tab2 in place. Visible in the end: tab0, vline0 and tab2.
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

    /**
     * Lays out the match summary from top to bottom: two player columns (coach, name, four cards),
     * the scores, the result line, the prize box, the retry box and the continue button. Each
     * element is placed BELOW or RIGHT_OF an element sized earlier in this method.
     */
    private void adjustResumen(){

        Typeface tipo = Typeface.createFromAsset(getAssets(), "fonts/BRLNSDB.TTF");
        Typeface tipo2 = Typeface.createFromAsset(getAssets(), "fonts/rifnum.ttf");
        Typeface tipo3 = Typeface.createFromAsset(getAssets(), "fonts/scoreboard.ttf");



        // Each player column is mW/3+mW/13 wide and mH/3-mH/18+mH/70 high, for example 360+83 =
        // 443 by 780-130+33 = 683 px.
        RelativeLayout.LayoutParams p_jug0 = new RelativeLayout.LayoutParams(mW/3+mW/13,mH/3-mH/18+mH/70);
        p_jug0.topMargin = mH/100;
        p_jug0.leftMargin = mW/14;
        rel_jug_0.setLayoutParams(p_jug0);


        // The coach image is a square of mW/3. The stripes behind it get the same margins and
        // size, so they line up under it.
        RelativeLayout.LayoutParams p_ientrena0 = new RelativeLayout.LayoutParams(mW/3,mW/3);
        p_ientrena0.topMargin = mH/70;
        p_ientrena0.leftMargin = mW/37+mW/70;
        ientrena0.setLayoutParams(p_ientrena0);
        // A default coach drawable, replaced by actualizaEntrenador at the end of onCreate.
        ientrena0.setImageDrawable(
                getResources().getDrawable(getResources().getIdentifier("en2_0", "drawable", getPackageName())));

        // Initial vertical stripe layout; actualizaEntrenador lays the stripes out again according
        // to the stored "pos".
        ajustaVertical0(mH/70,mW/37+mW/70,mW/3,mW/3);

        RelativeLayout.LayoutParams p_tname0 = new RelativeLayout.LayoutParams(mW/3,mH/40);
        p_tname0.addRule(RelativeLayout.BELOW,ientrena0.getId());
        p_tname0.topMargin = mH/250;
        p_tname0.leftMargin = mW/37+mW/70;
        tname0.setLayoutParams(p_tname0);
        tname0.setTextSize(TypedValue.COMPLEX_UNIT_PX, mW*4/100);
        tname0.setTypeface(tipo);
        tname0.setGravity(Gravity.CENTER_VERTICAL);
        // Placeholder text; actualizaEntrenador replaces it with the stored player name.
        tname0.setText("cheluteeeeeeeeeeeeeeeeewwwwwwww");
        tname0.setGravity(Gravity.CENTER);

        // Four cards in a row below the name, each mW/8-mW/40 wide. The first has a small left
        // margin and the others follow it through RIGHT_OF.
        RelativeLayout.LayoutParams p_car00 = new RelativeLayout.LayoutParams(mW/8-mW/40,mH/15);
        p_car00.addRule(RelativeLayout.BELOW,tname0.getId());
        p_car00.topMargin = mH/150;
        p_car00.leftMargin = mW/200;
        carta00.setLayoutParams(p_car00);
        // Default card faces, replaced in actualizaEntrenador by the drawable for each stored
        // card.
        carta00.setImageResource(R.drawable.n_p0e0_face);

        RelativeLayout.LayoutParams p_car01 = new RelativeLayout.LayoutParams(mW/8-mW/40,mH/15);
        p_car01.addRule(RelativeLayout.BELOW,tname0.getId());
        p_car01.addRule(RelativeLayout.RIGHT_OF,carta00.getId());
        p_car01.topMargin = mH/150;
        carta01.setLayoutParams(p_car01);
        carta01.setImageResource(R.drawable.n_p1e0_face);

        RelativeLayout.LayoutParams p_car02 = new RelativeLayout.LayoutParams(mW/8-mW/40,mH/15);
        p_car02.addRule(RelativeLayout.RIGHT_OF,carta01.getId());
        p_car02.addRule(RelativeLayout.BELOW,tname0.getId());
        p_car02.topMargin = mH/150;
        carta02.setLayoutParams(p_car02);
        carta02.setImageResource(R.drawable.n_p2e0_face);


        RelativeLayout.LayoutParams p_car03 = new RelativeLayout.LayoutParams(mW/8-mW/40,mH/15);
        p_car03.addRule(RelativeLayout.RIGHT_OF,carta02.getId());
        p_car03.addRule(RelativeLayout.BELOW,tname0.getId());
        p_car03.topMargin = mH/150;
        carta03.setLayoutParams(p_car03);
        carta03.setImageResource(R.drawable.n_p3e0_face);


        // The rival column sits right of the player column and repeats its internal layout.
        RelativeLayout.LayoutParams p_jug1 = new RelativeLayout.LayoutParams(mW/3+mW/13,mH/3-mH/18+mH/70);
        p_jug1.addRule(RelativeLayout.RIGHT_OF,rel_jug_0.getId());
        p_jug1.topMargin = mH/100;
        p_jug1.leftMargin = mW/30;
        rel_jug_1.setLayoutParams(p_jug1);


        RelativeLayout.LayoutParams p_ientrena1 = new RelativeLayout.LayoutParams(mW/3,mW/3);
        p_ientrena1.topMargin = mH/70;
        p_ientrena1.leftMargin = mW/37+mW/70;
        ientrena1.setLayoutParams(p_ientrena1);
        ientrena1.setImageDrawable(
                getResources().getDrawable(getResources().getIdentifier("en2_0", "drawable", getPackageName())));

        ajustaVertical1(mH/70,mW/37+mW/70,mW/3,mW/3);


        RelativeLayout.LayoutParams p_tname1 = new RelativeLayout.LayoutParams(mW/3,mH/40);
        p_tname1.addRule(RelativeLayout.BELOW,ientrena1.getId());
        p_tname1.topMargin = mH/250;
        p_tname1.leftMargin = mW/37+mW/70;
        tname1.setLayoutParams(p_tname1);
        tname1.setTextSize(TypedValue.COMPLEX_UNIT_PX, mW*4/100);
        tname1.setTypeface(tipo);
        tname1.setGravity(Gravity.CENTER_VERTICAL);
        tname1.setText("cheluteeeeeeeeeeeeeeeeewwwwwwww");
        tname1.setGravity(Gravity.CENTER);


        RelativeLayout.LayoutParams p_car10 = new RelativeLayout.LayoutParams(mW/8-mW/40,mH/15);
        p_car10.addRule(RelativeLayout.BELOW,tname1.getId());
        p_car10.topMargin = mH/150;
        p_car10.leftMargin = mW/200;
        carta10.setLayoutParams(p_car10);
        carta10.setImageResource(R.drawable.n_p0e0_face);

        RelativeLayout.LayoutParams p_car11 = new RelativeLayout.LayoutParams(mW/8-mW/40,mH/15);
        p_car11.addRule(RelativeLayout.BELOW,tname1.getId());
        p_car11.addRule(RelativeLayout.RIGHT_OF,carta10.getId());
        p_car11.topMargin = mH/150;
        carta11.setLayoutParams(p_car11);
        carta11.setImageResource(R.drawable.n_p1e0_face);

        RelativeLayout.LayoutParams p_car12 = new RelativeLayout.LayoutParams(mW/8-mW/40,mH/15);
        p_car12.addRule(RelativeLayout.RIGHT_OF,carta11.getId());
        p_car12.addRule(RelativeLayout.BELOW,tname1.getId());
        p_car12.topMargin = mH/150;
        carta12.setLayoutParams(p_car12);
        carta12.setImageResource(R.drawable.n_p2e0_face);


        RelativeLayout.LayoutParams p_car13 = new RelativeLayout.LayoutParams(mW/8-mW/40,mH/15);
        p_car13.addRule(RelativeLayout.RIGHT_OF,carta12.getId());
        p_car13.addRule(RelativeLayout.BELOW,tname1.getId());
        p_car13.topMargin = mH/150;
        carta13.setLayoutParams(p_car13);
        carta13.setImageResource(R.drawable.n_p3e0_face);



        // The score height is kept from the XML layout through getLayoutParams().height, which
        // setContentView has already filled in; only the width and position change.
        RelativeLayout.LayoutParams p_score0 = new RelativeLayout.LayoutParams(mW/3+mW/13,score0.getLayoutParams().height);
        p_score0.addRule(RelativeLayout.BELOW,rel_jug_0.getId());
        p_score0.leftMargin = mW/14;
        score0.setLayoutParams(p_score0);
        score0.setTextSize(TypedValue.COMPLEX_UNIT_PX, mW*15/100);
        score0.setTypeface(tipo3);
        score0.setGravity(Gravity.CENTER);


        RelativeLayout.LayoutParams p_score1 = new RelativeLayout.LayoutParams(mW/3+mW/13,score1.getLayoutParams().height);
        p_score1.addRule(RelativeLayout.BELOW,rel_jug_1.getId());
        p_score1.addRule(RelativeLayout.RIGHT_OF,rel_jug_0.getId());
        p_score1.leftMargin = mW/30;
        score1.setLayoutParams(p_score1);
        score1.setTextSize(TypedValue.COMPLEX_UNIT_PX, mW*15/100);
        score1.setTypeface(tipo3);
        score1.setGravity(Gravity.CENTER);

        // The middle score label is centred horizontally under the rival column, between the two
        // scores.
        RelativeLayout.LayoutParams p_scoremid = new RelativeLayout.LayoutParams(mW/3+mW/13,scoremid.getLayoutParams().height);
        p_scoremid.addRule(RelativeLayout.BELOW,rel_jug_1.getId());
        p_scoremid.addRule(RelativeLayout.CENTER_HORIZONTAL);
        scoremid.setLayoutParams(p_scoremid);
        scoremid.setTextSize(TypedValue.COMPLEX_UNIT_PX, mW*15/100);
        scoremid.setTypeface(tipo3);
        scoremid.setGravity(Gravity.CENTER);


        // The result line ("you win"/"you lose") spans the full width below the scores.
        RelativeLayout.LayoutParams p_info = new RelativeLayout.LayoutParams(mW,mH/35);
        p_info.addRule(RelativeLayout.BELOW,score0.getId());
        p_info.topMargin = mH/200;
        tinfo.setLayoutParams(p_info);
        tinfo.setTextSize(TypedValue.COMPLEX_UNIT_PX, mW*5/100);
        tinfo.setTypeface(tipo);
        tinfo.setGravity(Gravity.CENTER);


        // The prize box is centred, a little narrower than the screen, and mH/6 high.
        RelativeLayout.LayoutParams p_box0 = new RelativeLayout.LayoutParams(mW-mW/20,mH/6);
        p_box0.addRule(RelativeLayout.CENTER_HORIZONTAL);
        p_box0.addRule(RelativeLayout.BELOW,tinfo.getId());
        p_box0.topMargin = mH/50;
        rel_box_0.setLayoutParams(p_box0);


        RelativeLayout.LayoutParams p_ttitulo0 = new RelativeLayout.LayoutParams(mW/2+mW/10,ttitulo0.getLayoutParams().height);
        p_ttitulo0.addRule(RelativeLayout.RIGHT_OF,tima0.getId());
        p_ttitulo0.topMargin = mH/150;
        p_ttitulo0.leftMargin = mW/40;
        ttitulo0.setLayoutParams(p_ttitulo0);
        ttitulo0.setTextSize(TypedValue.COMPLEX_UNIT_PX, mW*4/100);
        ttitulo0.setTypeface(tipo);
        ttitulo0.setText(getString(R.string.m_reclama_mejora_partido));

        // tima0 and stars_ima0 share one LayoutParams instance, so the star animation sits exactly
        // over the prize image.
        RelativeLayout.LayoutParams p_tima0 = new RelativeLayout.LayoutParams(mW/4,mW/4);
        p_tima0.topMargin = mH/70;
        tima0.setLayoutParams(p_tima0);

        stars_ima0.setLayoutParams(p_tima0);

        RelativeLayout.LayoutParams p_tinfo0 = new RelativeLayout.LayoutParams(mW/2+mW/10,tinfo0.getLayoutParams().height);
        p_tinfo0.addRule(RelativeLayout.BELOW,ttitulo0.getId());
        p_tinfo0.addRule(RelativeLayout.RIGHT_OF,tima0.getId());
        p_tinfo0.topMargin = mH/120;
        p_tinfo0.leftMargin = mW/40;
        tinfo0.setLayoutParams(p_tinfo0);
        tinfo0.setTextSize(TypedValue.COMPLEX_UNIT_PX, mW*5/100);
        tinfo0.setTypeface(tipo);
        // val_premio is still 0 when this runs; onCreate writes the real amount afterwards.
        tinfo0.setText("+ "+val_premio+" "+getString(R.string.l_oro)+"!");
        tinfo0.setGravity(Gravity.CENTER_HORIZONTAL);

        // A negative top margin pulls both prize buttons up into the space under tinfo0; tclaim0
        // follows tads0 through RIGHT_OF.
        RelativeLayout.LayoutParams p_tads0 = new RelativeLayout.LayoutParams(mW/3-mW/25,mH/15);
        p_tads0.addRule(RelativeLayout.BELOW,tinfo0.getId());
        p_tads0.addRule(RelativeLayout.RIGHT_OF,tima0.getId());
        p_tads0.topMargin = -mH/120;
        p_tads0.leftMargin = mW/40;
        tads0.setLayoutParams(p_tads0);
        tads0.setTextSize(TypedValue.COMPLEX_UNIT_PX, mW*4/100);
        tads0.setTypeface(tipo);
        tads0.setGravity(Gravity.CENTER_VERTICAL);
        // The X2 suffix marks the ad button that pays double; onRewarded doubles only when
        // te_rendiste is false.
        tads0.setText(getString(R.string.m_ver_ads)+" X2");
        tads0.setGravity(Gravity.CENTER);
        tads0.setPadding(0,0,0,mH/85);


        RelativeLayout.LayoutParams p_tclaim0 = new RelativeLayout.LayoutParams(mW/3-mW/18,mH/15);
        p_tclaim0.addRule(RelativeLayout.BELOW,tinfo0.getId());
        p_tclaim0.addRule(RelativeLayout.RIGHT_OF,tads0.getId());
        p_tclaim0.topMargin = -mH/120;
        p_tclaim0.leftMargin = mW/80;
        tclaim0.setLayoutParams(p_tclaim0);
        tclaim0.setTextSize(TypedValue.COMPLEX_UNIT_PX, mW*4/100);
        tclaim0.setTypeface(tipo);
        tclaim0.setGravity(Gravity.CENTER_VERTICAL);
        tclaim0.setText(getString(R.string.l_reclamar));
        tclaim0.setGravity(Gravity.CENTER);
        tclaim0.setPadding(0,0,0,mH/85);


        // The retry box sits directly under the prize box with the same size; onCreate decides its
        // visibility.
        RelativeLayout.LayoutParams p_box1 = new RelativeLayout.LayoutParams(mW-mW/20,mH/6);
        p_box1.addRule(RelativeLayout.CENTER_HORIZONTAL);
        p_box1.addRule(RelativeLayout.BELOW,rel_box_0.getId());
        p_box1.topMargin = mH/120;
        rel_box_1.setLayoutParams(p_box1);


        RelativeLayout.LayoutParams p_ttitulo1 = new RelativeLayout.LayoutParams(mW/2+mW/10,ttitulo1.getLayoutParams().height);
        p_ttitulo1.addRule(RelativeLayout.RIGHT_OF,tima1.getId());
        p_ttitulo1.topMargin = mH/70+mH/90;
        p_ttitulo1.leftMargin = mW/40+mW/60;
        ttitulo1.setLayoutParams(p_ttitulo1);
        ttitulo1.setTextSize(TypedValue.COMPLEX_UNIT_PX, mW*4/100);
        ttitulo1.setTypeface(tipo);
        ttitulo1.setText(getString(R.string.m_reintento_torneo));

        RelativeLayout.LayoutParams p_tima1 = new RelativeLayout.LayoutParams(mW/4,mW/4);
        p_tima1.topMargin = mH/70;
        p_tima1.leftMargin = mW/60;
        tima1.setLayoutParams(p_tima1);

        RelativeLayout.LayoutParams p_tads1 = new RelativeLayout.LayoutParams(mW/3-mW/25,mH/15);
        p_tads1.addRule(RelativeLayout.BELOW,ttitulo1.getId());
        p_tads1.addRule(RelativeLayout.RIGHT_OF,tima1.getId());
        p_tads1.topMargin = mH/70;
        p_tads1.leftMargin = mW/10+mW/60;
        tads1.setLayoutParams(p_tads1);
        tads1.setTextSize(TypedValue.COMPLEX_UNIT_PX, mW*4/100);
        tads1.setTypeface(tipo);
        tads1.setGravity(Gravity.CENTER_VERTICAL);
        tads1.setText(getString(R.string.m_ver_ads));
        tads1.setGravity(Gravity.CENTER);
        tads1.setPadding(0,0,0,mH/85);

        // The continue button is anchored under the prize box, centred horizontally.
        RelativeLayout.LayoutParams p_tcontinuar = new RelativeLayout.LayoutParams(mW/3,mH/12);
        p_tcontinuar.addRule(RelativeLayout.CENTER_HORIZONTAL);
        p_tcontinuar.addRule(RelativeLayout.BELOW,rel_box_0.getId());
        p_tcontinuar.topMargin = mH/30;
        tcontinuar.setLayoutParams(p_tcontinuar);
        tcontinuar.setTextSize(TypedValue.COMPLEX_UNIT_PX, mW*5/100);
        tcontinuar.setTypeface(tipo);
        tcontinuar.setGravity(Gravity.CENTER_VERTICAL);
        tcontinuar.setText(getString(R.string.l_continuar));
        tcontinuar.setGravity(Gravity.CENTER);
        tcontinuar.setPadding(0,0,0,mH/85);

    }

    /**
     * Lays out nine vertical stripes side by side: each is h/9 wide and w high, the first at the
     * given margins and each next one RIGHT_OF the one before. With w=h=360 each stripe is 40 px,
     * 360 px in total, as wide as the coach image.
     */
    private void ajustaVertical0(int margintop, int marginleft, int w, int h){

        RelativeLayout.LayoutParams vbarra00_p = new RelativeLayout.LayoutParams(h/9,w);
        vbarra00_p.topMargin = margintop;
        vbarra00_p.leftMargin = marginleft;
        vbarras0[0].setLayoutParams(vbarra00_p);

        RelativeLayout.LayoutParams vbarra01_p = new RelativeLayout.LayoutParams(h/9,w);
        vbarra01_p.topMargin = margintop;
        vbarra01_p.addRule(RelativeLayout.RIGHT_OF,vbarras0[0].getId());
        vbarras0[1].setLayoutParams(vbarra01_p);

        RelativeLayout.LayoutParams vbarra02_p = new RelativeLayout.LayoutParams(h/9,w);
        vbarra02_p.topMargin = margintop;
        vbarra02_p.addRule(RelativeLayout.RIGHT_OF,vbarras0[1].getId());
        vbarras0[2].setLayoutParams(vbarra02_p);

        RelativeLayout.LayoutParams vbarra03_p = new RelativeLayout.LayoutParams(h/9,w);
        vbarra03_p.topMargin = margintop;
        vbarra03_p.addRule(RelativeLayout.RIGHT_OF,vbarras0[2].getId());
        vbarras0[3].setLayoutParams(vbarra03_p);

        RelativeLayout.LayoutParams vbarra04_p = new RelativeLayout.LayoutParams(h/9,w);
        vbarra04_p.topMargin = margintop;
        vbarra04_p.addRule(RelativeLayout.RIGHT_OF,vbarras0[3].getId());
        vbarras0[4].setLayoutParams(vbarra04_p);

        RelativeLayout.LayoutParams vbarra05_p = new RelativeLayout.LayoutParams(h/9,w);
        vbarra05_p.topMargin = margintop;
        vbarra05_p.addRule(RelativeLayout.RIGHT_OF,vbarras0[4].getId());
        vbarras0[5].setLayoutParams(vbarra05_p);

        RelativeLayout.LayoutParams vbarra06_p = new RelativeLayout.LayoutParams(h/9,w);
        vbarra06_p.topMargin = margintop;
        vbarra06_p.addRule(RelativeLayout.RIGHT_OF,vbarras0[5].getId());
        vbarras0[6].setLayoutParams(vbarra06_p);

        RelativeLayout.LayoutParams vbarra07_p = new RelativeLayout.LayoutParams(h/9,w);
        vbarra07_p.topMargin = margintop;
        vbarra07_p.addRule(RelativeLayout.RIGHT_OF,vbarras0[6].getId());
        vbarras0[7].setLayoutParams(vbarra07_p);

        RelativeLayout.LayoutParams vbarra08_p = new RelativeLayout.LayoutParams(h/9,w);
        vbarra08_p.topMargin = margintop;
        vbarra08_p.addRule(RelativeLayout.RIGHT_OF,vbarras0[7].getId());
        vbarras0[8].setLayoutParams(vbarra08_p);

        // The coach image is brought in front of the stripes so they show only as its background.
        ientrena0.bringToFront();
    }

    /**
     * Same nine stripes stacked as rows: each is h wide and w/9 high, chained with BELOW. Every
     * row repeats the left margin because BELOW sets only the vertical position; only the first
     * row gets the top margin.
     */
    private void ajustaHorizontal0(int margintop, int marginleft, int w, int h){
        RelativeLayout.LayoutParams vbarra00_p = new RelativeLayout.LayoutParams(h,w/9);
        vbarra00_p.topMargin = margintop;
        vbarra00_p.leftMargin = marginleft;
        vbarras0[0].setLayoutParams(vbarra00_p);

        RelativeLayout.LayoutParams vbarra01_p = new RelativeLayout.LayoutParams(h,w/9);
        vbarra01_p.addRule(RelativeLayout.BELOW,vbarras0[0].getId());
        vbarra01_p.leftMargin = marginleft;
        vbarras0[1].setLayoutParams(vbarra01_p);

        RelativeLayout.LayoutParams vbarra02_p = new RelativeLayout.LayoutParams(h,w/9);
        vbarra02_p.addRule(RelativeLayout.BELOW,vbarras0[1].getId());
        vbarra02_p.leftMargin = marginleft;
        vbarras0[2].setLayoutParams(vbarra02_p);

        RelativeLayout.LayoutParams vbarra03_p = new RelativeLayout.LayoutParams(h,w/9);
        vbarra03_p.addRule(RelativeLayout.BELOW,vbarras0[2].getId());
        vbarra03_p.leftMargin = marginleft;
        vbarras0[3].setLayoutParams(vbarra03_p);

        RelativeLayout.LayoutParams vbarra04_p = new RelativeLayout.LayoutParams(h,w/9);
        vbarra04_p.addRule(RelativeLayout.BELOW,vbarras0[3].getId());
        vbarra04_p.leftMargin = marginleft;
        vbarras0[4].setLayoutParams(vbarra04_p);

        RelativeLayout.LayoutParams vbarra05_p = new RelativeLayout.LayoutParams(h,w/9);
        vbarra05_p.addRule(RelativeLayout.BELOW,vbarras0[4].getId());
        vbarra05_p.leftMargin = marginleft;
        vbarras0[5].setLayoutParams(vbarra05_p);

        RelativeLayout.LayoutParams vbarra06_p = new RelativeLayout.LayoutParams(h,w/9);
        vbarra06_p.addRule(RelativeLayout.BELOW,vbarras0[5].getId());
        vbarra06_p.leftMargin = marginleft;
        vbarras0[6].setLayoutParams(vbarra06_p);

        RelativeLayout.LayoutParams vbarra07_p = new RelativeLayout.LayoutParams(h,w/9);
        vbarra07_p.addRule(RelativeLayout.BELOW,vbarras0[6].getId());
        vbarra07_p.leftMargin = marginleft;
        vbarras0[7].setLayoutParams(vbarra07_p);

        RelativeLayout.LayoutParams vbarra08_p = new RelativeLayout.LayoutParams(h,w/9);
        vbarra08_p.addRule(RelativeLayout.BELOW,vbarras0[7].getId());
        vbarra08_p.leftMargin = marginleft;
        vbarras0[8].setLayoutParams(vbarra08_p);

        ientrena0.bringToFront();
    }

    /**
     * Rival copy of ajustaVertical0, working on vbarras1 and ientrena1.
     */
    private void ajustaVertical1(int margintop, int marginleft, int w, int h){

        RelativeLayout.LayoutParams vbarra00_p = new RelativeLayout.LayoutParams(h/9,w);
        vbarra00_p.topMargin = margintop;
        vbarra00_p.leftMargin = marginleft;
        vbarras1[0].setLayoutParams(vbarra00_p);

        RelativeLayout.LayoutParams vbarra01_p = new RelativeLayout.LayoutParams(h/9,w);
        vbarra01_p.topMargin = margintop;
        vbarra01_p.addRule(RelativeLayout.RIGHT_OF,vbarras1[0].getId());
        vbarras1[1].setLayoutParams(vbarra01_p);

        RelativeLayout.LayoutParams vbarra02_p = new RelativeLayout.LayoutParams(h/9,w);
        vbarra02_p.topMargin = margintop;
        vbarra02_p.addRule(RelativeLayout.RIGHT_OF,vbarras1[1].getId());
        vbarras1[2].setLayoutParams(vbarra02_p);

        RelativeLayout.LayoutParams vbarra03_p = new RelativeLayout.LayoutParams(h/9,w);
        vbarra03_p.topMargin = margintop;
        vbarra03_p.addRule(RelativeLayout.RIGHT_OF,vbarras1[2].getId());
        vbarras1[3].setLayoutParams(vbarra03_p);

        RelativeLayout.LayoutParams vbarra04_p = new RelativeLayout.LayoutParams(h/9,w);
        vbarra04_p.topMargin = margintop;
        vbarra04_p.addRule(RelativeLayout.RIGHT_OF,vbarras1[3].getId());
        vbarras1[4].setLayoutParams(vbarra04_p);

        RelativeLayout.LayoutParams vbarra05_p = new RelativeLayout.LayoutParams(h/9,w);
        vbarra05_p.topMargin = margintop;
        vbarra05_p.addRule(RelativeLayout.RIGHT_OF,vbarras1[4].getId());
        vbarras1[5].setLayoutParams(vbarra05_p);

        RelativeLayout.LayoutParams vbarra06_p = new RelativeLayout.LayoutParams(h/9,w);
        vbarra06_p.topMargin = margintop;
        vbarra06_p.addRule(RelativeLayout.RIGHT_OF,vbarras1[5].getId());
        vbarras1[6].setLayoutParams(vbarra06_p);

        RelativeLayout.LayoutParams vbarra07_p = new RelativeLayout.LayoutParams(h/9,w);
        vbarra07_p.topMargin = margintop;
        vbarra07_p.addRule(RelativeLayout.RIGHT_OF,vbarras1[6].getId());
        vbarras1[7].setLayoutParams(vbarra07_p);

        RelativeLayout.LayoutParams vbarra08_p = new RelativeLayout.LayoutParams(h/9,w);
        vbarra08_p.topMargin = margintop;
        vbarra08_p.addRule(RelativeLayout.RIGHT_OF,vbarras1[7].getId());
        vbarras1[8].setLayoutParams(vbarra08_p);

        ientrena1.bringToFront();
    }

    /**
     * Rival copy of ajustaHorizontal0, working on vbarras1 and ientrena1.
     */
    private void ajustaHorizontal1(int margintop, int marginleft, int w, int h){
        RelativeLayout.LayoutParams vbarra00_p = new RelativeLayout.LayoutParams(h,w/9);
        vbarra00_p.topMargin = margintop;
        vbarra00_p.leftMargin = marginleft;
        vbarras1[0].setLayoutParams(vbarra00_p);

        RelativeLayout.LayoutParams vbarra01_p = new RelativeLayout.LayoutParams(h,w/9);
        vbarra01_p.addRule(RelativeLayout.BELOW,vbarras1[0].getId());
        vbarra01_p.leftMargin = marginleft;
        vbarras1[1].setLayoutParams(vbarra01_p);

        RelativeLayout.LayoutParams vbarra02_p = new RelativeLayout.LayoutParams(h,w/9);
        vbarra02_p.addRule(RelativeLayout.BELOW,vbarras1[1].getId());
        vbarra02_p.leftMargin = marginleft;
        vbarras1[2].setLayoutParams(vbarra02_p);

        RelativeLayout.LayoutParams vbarra03_p = new RelativeLayout.LayoutParams(h,w/9);
        vbarra03_p.addRule(RelativeLayout.BELOW,vbarras1[2].getId());
        vbarra03_p.leftMargin = marginleft;
        vbarras1[3].setLayoutParams(vbarra03_p);

        RelativeLayout.LayoutParams vbarra04_p = new RelativeLayout.LayoutParams(h,w/9);
        vbarra04_p.addRule(RelativeLayout.BELOW,vbarras1[3].getId());
        vbarra04_p.leftMargin = marginleft;
        vbarras1[4].setLayoutParams(vbarra04_p);

        RelativeLayout.LayoutParams vbarra05_p = new RelativeLayout.LayoutParams(h,w/9);
        vbarra05_p.addRule(RelativeLayout.BELOW,vbarras1[4].getId());
        vbarra05_p.leftMargin = marginleft;
        vbarras1[5].setLayoutParams(vbarra05_p);

        RelativeLayout.LayoutParams vbarra06_p = new RelativeLayout.LayoutParams(h,w/9);
        vbarra06_p.addRule(RelativeLayout.BELOW,vbarras1[5].getId());
        vbarra06_p.leftMargin = marginleft;
        vbarras1[6].setLayoutParams(vbarra06_p);

        RelativeLayout.LayoutParams vbarra07_p = new RelativeLayout.LayoutParams(h,w/9);
        vbarra07_p.addRule(RelativeLayout.BELOW,vbarras1[6].getId());
        vbarra07_p.leftMargin = marginleft;
        vbarras1[7].setLayoutParams(vbarra07_p);

        RelativeLayout.LayoutParams vbarra08_p = new RelativeLayout.LayoutParams(h,w/9);
        vbarra08_p.addRule(RelativeLayout.BELOW,vbarras1[7].getId());
        vbarra08_p.leftMargin = marginleft;
        vbarras1[8].setLayoutParams(vbarra08_p);

        ientrena1.bringToFront();
    }

    /**
     * Writes both scores and colours them: a draw shows both white, otherwise the higher one green
     * and the lower one red. For example 3-1 shows score0 green and score1 red.
     */
    private void updateScores(int p0,int p1){
        score0.setText(""+p0);
        score1.setText(""+p1);
        if(p0==p1){
            score0.setTextColor(ContextCompat.getColor(V_Resumen.this,R.color.score_white));
            score1.setTextColor(ContextCompat.getColor(V_Resumen.this,R.color.score_white));
        }
        else if(p0>p1){
            score0.setTextColor(ContextCompat.getColor(V_Resumen.this,R.color.score_green));
            score1.setTextColor(ContextCompat.getColor(V_Resumen.this,R.color.score_red));
        }
        else{
            score0.setTextColor(ContextCompat.getColor(V_Resumen.this,R.color.score_red));
            score1.setTextColor(ContextCompat.getColor(V_Resumen.this,R.color.score_green));
        }
    }

    /**
     * Builds and shows a one-button information dialog from dialog_rendicion with the given title
     * and message. The new dialog replaces the field reference, so errorPeticion later dismisses
     * this one.
     */
    private void cargaVentanaInformacion(String int_tit, String int_msj){

        Typeface tipo = Typeface.createFromAsset(getAssets(), "fonts/BRLNSDB.TTF");
        Typeface tipo2 = Typeface.createFromAsset(getAssets(), "fonts/rifnum.ttf");

        dialog = new Dialog(this,R.style.cust_dialog);
        dialog.setContentView(R.layout.dialog_rendicion);
        View mfondo = dialog.findViewById(R.id.fondo);
        // The dialog background is three quarters of the width, computed as (mW/4)*3: 1080/4*3 =
        // 810 px.
        mfondo.setLayoutParams(new RelativeLayout.LayoutParams(mW/4*3,mH/3+mH/40));

        TextView titulo = (TextView)dialog.findViewById(R.id.titulo);
        RelativeLayout.LayoutParams p_titulo = new RelativeLayout.LayoutParams(mW/4*3,mH/25);
        p_titulo.addRule(RelativeLayout.CENTER_HORIZONTAL);
        p_titulo.topMargin = mH/150;
        titulo.setLayoutParams(p_titulo);
        titulo.setTextSize(TypedValue.COMPLEX_UNIT_PX, mW*5/100);
        titulo.setTypeface(tipo);
        titulo.setGravity(Gravity.CENTER);
        titulo.setText(int_tit);

        TextView info = (TextView)dialog.findViewById(R.id.info);
        RelativeLayout.LayoutParams p_info = new RelativeLayout.LayoutParams(mW/4*3,mH/25);
        p_info.addRule(RelativeLayout.CENTER_HORIZONTAL);
        p_info.addRule(RelativeLayout.BELOW,titulo.getId());
        info.setLayoutParams(p_info);
        info.setTextSize(TypedValue.COMPLEX_UNIT_PX, mW*4/100);
        info.setTypeface(tipo);
        info.setGravity(Gravity.CENTER);
        info.setText(int_msj);

        ImageView ima = (ImageView)dialog.findViewById(R.id.ima);
        RelativeLayout.LayoutParams p_ima = new RelativeLayout.LayoutParams(mW/3,mH/6);
        p_ima.addRule(RelativeLayout.CENTER_HORIZONTAL);
        p_ima.addRule(RelativeLayout.BELOW,info.getId());
        ima.setLayoutParams(p_ima);

        final TextView bcontinuar = (TextView)dialog.findViewById(R.id.bcontinuar);
        RelativeLayout.LayoutParams p_continuar = new RelativeLayout.LayoutParams(mW/3-mW/20,mH/14);
        p_continuar.addRule(RelativeLayout.CENTER_HORIZONTAL);
        p_continuar.addRule(RelativeLayout.BELOW,ima.getId());
        p_continuar.topMargin = mH/70;
        bcontinuar.setLayoutParams(p_continuar);
        bcontinuar.setTextSize(TypedValue.COMPLEX_UNIT_PX, mW*5/110);
        bcontinuar.setTypeface(tipo);
        bcontinuar.setGravity(Gravity.CENTER);
        bcontinuar.setText(getString(R.string.l_continuar));
        bcontinuar.setPadding(0,0,0,mH/80);
        // Press background on ACTION_DOWN, which returns true so the release arrives; the release
        // restores the background and dismisses the dialog.
        bcontinuar.setOnTouchListener(new View.OnTouchListener(){
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction()==MotionEvent.ACTION_DOWN){
                    bcontinuar.setBackgroundResource(R.drawable.bblue_press);
                    return true;
                }else if(event.getAction()==MotionEvent.ACTION_UP){
                    bcontinuar.setBackgroundResource(R.drawable.bblue);
                    dialog.dismiss();
                }
                return false;
            }
        });


        // Any exception thrown by show is caught and ignored, so the screen continues without the
        // dialog.
        try{
            dialog.show();
        }
        catch (Exception e){
        }
    }

    /**
     * Shows the prize dialog with the amount passed in: val_premio, or twice that after a rewarded
     * video. It also replaces the dialog field reference.
     */
    private void cargaVentanaPremio(long premio){

        Typeface tipo = Typeface.createFromAsset(getAssets(), "fonts/BRLNSDB.TTF");
        Typeface tipo2 = Typeface.createFromAsset(getAssets(), "fonts/rifnum.ttf");

        dialog = new Dialog(this,R.style.cust_dialog);
        dialog.setContentView(R.layout.dialog_premio);
        View mfondo = dialog.findViewById(R.id.fondo);
        mfondo.setLayoutParams(new RelativeLayout.LayoutParams(mW/4*3,mH/2));

        TextView titulo = (TextView)dialog.findViewById(R.id.titulo);
        RelativeLayout.LayoutParams p_titulo = new RelativeLayout.LayoutParams(mW/4*3,mH/28);
        p_titulo.addRule(RelativeLayout.CENTER_HORIZONTAL);
        p_titulo.topMargin = mH/70;
        titulo.setLayoutParams(p_titulo);
        titulo.setTextSize(TypedValue.COMPLEX_UNIT_PX, mW*5/100);
        titulo.setTypeface(tipo);
        titulo.setText(getString(R.string.l_premio));
        titulo.setGravity(Gravity.CENTER);

        TextView info = (TextView)dialog.findViewById(R.id.info);
        RelativeLayout.LayoutParams p_info = new RelativeLayout.LayoutParams(mW/4*3,mH/28);
        p_info.addRule(RelativeLayout.CENTER_HORIZONTAL);
        p_info.addRule(RelativeLayout.BELOW,titulo.getId());
        info.setLayoutParams(p_info);
        info.setTextSize(TypedValue.COMPLEX_UNIT_PX, mW*5/100);
        info.setTypeface(tipo);
        info.setText("+ "+premio+" "+getString(R.string.l_oro)+"!");
        info.setGravity(Gravity.CENTER);

        // The stars animation and the gold image are both placed below the amount with the same
        // top margin; the image is narrower, so it sits centred over the stars.
        LottieAnimationView stars_ima = (LottieAnimationView)dialog.findViewById(R.id.stars_ima);
        RelativeLayout.LayoutParams p_stars = new RelativeLayout.LayoutParams(mW/4*3-mW/6,mH/4);
        p_stars.addRule(RelativeLayout.CENTER_HORIZONTAL);
        p_stars.addRule(RelativeLayout.BELOW,info.getId());
        p_stars.topMargin = mH/60;
        stars_ima.setLayoutParams(p_stars);

        ImageView ima = (ImageView)dialog.findViewById(R.id.ima);
        RelativeLayout.LayoutParams p_ima = new RelativeLayout.LayoutParams(mW/4*3-mW/6-mW/7,mH/4);
        p_ima.addRule(RelativeLayout.CENTER_HORIZONTAL);
        p_ima.addRule(RelativeLayout.BELOW,info.getId());
        p_ima.topMargin = mH/60;
        ima.setLayoutParams(p_ima);
        ima.setImageResource(R.drawable.gold_stack);


        final TextView bcontinuar = (TextView)dialog.findViewById(R.id.bcontinuar);
        RelativeLayout.LayoutParams p_continuar = new RelativeLayout.LayoutParams(mW/3,mH/14);
        p_continuar.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // The continue button is anchored below the stars view, which has the same height as the
        // image.
        p_continuar.addRule(RelativeLayout.BELOW,stars_ima.getId());
        p_continuar.topMargin = mH/60;
        bcontinuar.setLayoutParams(p_continuar);
        bcontinuar.setTextSize(TypedValue.COMPLEX_UNIT_PX, mW*4/100);
        bcontinuar.setTypeface(tipo);
        bcontinuar.setGravity(Gravity.CENTER);
        bcontinuar.setText(getString(R.string.l_continuar));
        bcontinuar.setPadding(0,0,0,mH/80);
        bcontinuar.setOnTouchListener(new View.OnTouchListener(){
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction()==MotionEvent.ACTION_DOWN){
                    bcontinuar.setBackgroundResource(R.drawable.bblue_press);
                    return true;
                }else if(event.getAction()==MotionEvent.ACTION_UP){
                    bcontinuar.setBackgroundResource(R.drawable.bblue);
                    dialog.dismiss();

                }
                return false;
            }
        });


        try{
            dialog.show();
        }
        catch (Exception e){
        }
    }

    /**
     * Paints both coaches from preferences: the player's keys have no prefix and the rival's use
     * "amis_". Stripes with an even index take colour 0 and odd ones colour 1, looked up by name,
     * so colour0=4 gives R.color.ecol4.
     */
    private void actualizaEntrenador(){
        for(int i=0; i<9; i++){
            if(i%2==0){
                vbarras0[i].setBackgroundColor(ContextCompat.getColor(V_Resumen.this,
                        getResources().getIdentifier("ecol"+pref.getInt("color0",0), "color", getPackageName())));
            }
            else{
                vbarras0[i].setBackgroundColor(ContextCompat.getColor(V_Resumen.this,
                        getResources().getIdentifier("ecol"+pref.getInt("color1",0), "color", getPackageName())));
            }
        }
        // pos 0 stacks the stripes as columns; any other value lays them out as rows.
        if(pref.getInt("pos",0)==0){
            ajustaVertical0(mH/70,mW/37+mW/70,mW/3,mW/3);
        }
        else{
            ajustaHorizontal0(mH/70,mW/37+mW/70,mW/3,mW/3);
        }
        // The player's stored name replaces the placeholder; an empty string is shown if none was
        // saved.
        tname0.setText(pref.getString("nombre",""));

        for(int i=0; i<9; i++){
            if(i%2==0){
                vbarras1[i].setBackgroundColor(ContextCompat.getColor(V_Resumen.this,
                        getResources().getIdentifier("ecol"+pref.getInt("amis_color0",0), "color", getPackageName())));
            }
            else{
                vbarras1[i].setBackgroundColor(ContextCompat.getColor(V_Resumen.this,
                        getResources().getIdentifier("ecol"+pref.getInt("amis_color1",0), "color", getPackageName())));
            }
        }
        if(pref.getInt("amis_pos",0)==0){
            ajustaVertical1(mH/70,mW/37+mW/70,mW/3,mW/3);
        }
        else{
            ajustaHorizontal1(mH/70,mW/37+mW/70,mW/3,mW/3);
        }

        // Suffix _1 is used for the winner's coach image and _2 for the loser's. For example a win
        // with num=5 and amis_num=2 shows en5_1 and en2_2.
        if(pref.getBoolean("amis_ganas",false)){
            ientrena0.setImageDrawable(getResources().getDrawable(getResources().getIdentifier("en"+pref.getInt("num",0)+"_1", "drawable", getPackageName())));
            ientrena1.setImageDrawable(getResources().getDrawable(getResources().getIdentifier("en"+pref.getInt("amis_num",0)+"_2", "drawable", getPackageName())));
        }
        else{
            ientrena0.setImageDrawable(getResources().getDrawable(getResources().getIdentifier("en"+pref.getInt("num",0)+"_2", "drawable", getPackageName())));
            ientrena1.setImageDrawable(getResources().getDrawable(getResources().getIdentifier("en"+pref.getInt("amis_num",0)+"_1", "drawable", getPackageName())));
        }
        tname1.setText(pref.getString("nombre_rival",""));

        // Each card image is the drawable named by Match.getRaza for the stored card id, followed
        // by the slot's face suffix _p0e0_face to _p3e0_face.
        carta00.setImageDrawable(getResources().getDrawable(
                getResources().getIdentifier(Match.getRaza(pref.getInt("car0",0))+"_p0e0_face", "drawable", getPackageName())));
        carta01.setImageDrawable(getResources().getDrawable(
                getResources().getIdentifier(Match.getRaza(pref.getInt("car1",0))+"_p1e0_face", "drawable", getPackageName())));
        carta02.setImageDrawable(getResources().getDrawable(
                getResources().getIdentifier(Match.getRaza(pref.getInt("car2",0))+"_p2e0_face", "drawable", getPackageName())));
        carta03.setImageDrawable(getResources().getDrawable(
                getResources().getIdentifier(Match.getRaza(pref.getInt("car3",0))+"_p3e0_face", "drawable", getPackageName())));

        carta10.setImageDrawable(getResources().getDrawable(
                getResources().getIdentifier(Match.getRaza(pref.getInt("amis_car0",0))+"_p0e0_face", "drawable", getPackageName())));
        carta11.setImageDrawable(getResources().getDrawable(
                getResources().getIdentifier(Match.getRaza(pref.getInt("amis_car1",0))+"_p1e0_face", "drawable", getPackageName())));
        carta12.setImageDrawable(getResources().getDrawable(
                getResources().getIdentifier(Match.getRaza(pref.getInt("amis_car2",0))+"_p2e0_face", "drawable", getPackageName())));
        carta13.setImageDrawable(getResources().getDrawable(
                getResources().getIdentifier(Match.getRaza(pref.getInt("amis_car3",0))+"_p3e0_face", "drawable", getPackageName())));
    }


    /**
     * Sends the claim for val gold on a background thread because the request blocks; the reply is
     * handled on the UI thread in respuestaClaim. The user id defaults to -1 when "db_id" was
     * never stored.
     */
    private void peticionClaim(final long val) {

        Thread variosThreads = new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    final String res = Peticiones.peticionClaimReward(pref.getLong("db_id",-1), val,0, 0,-1 );

                    runOnUiThread(new Runnable() {
                        public void run() {
                            respuestaClaim(res);
                        }
                    });
                } catch (IOException e) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            // errorPeticion("") dismisses the prize dialog and, when offline,
                            // shows the no-internet dialog. When online, this branch shows the
                            // not-claimed message instead, so exactly one of the two appears.
                            errorPeticion("");
                            // the gold was not credited: say so and offer the claim again
                            if(Util.isOnline(V_Resumen.this))
                                cargaVentanaInformacion(getString(R.string.l_premio),getString(R.string.m_premio_no_reclamado));
                            // Undoes setReclamado so the prize can be claimed again. After a
                            // surrender the direct claim stays disabled, as onCreate set it.
                            reclamado = false;
                            tads0.setBackgroundResource(R.drawable.bgreen);
                            tads0.setEnabled(true);
                            if(!te_rendiste){
                                tclaim0.setBackgroundResource(R.drawable.byellow);
                                tclaim0.setEnabled(true);
                            }
                        }
                    });
                }
            }
        });
        variosThreads.start();
    }

    /**
     * Handles the claim reply: null or empty is ignored, and "301" or "302" go to errorPeticion
     * for its special dialogs. Anything else is parsed as JSON, and JSONValue.parse returns null
     * for text it cannot parse, which is then ignored.
     */
    private void respuestaClaim(String res){

        if(res==null||"".equals(res))return;

        Log.d("XXX",""+res);

        if(res.equals("301")||res.equals("302")){
            errorPeticion(res);
            return;
        }

        JSONObject rresJson = (JSONObject) JSONValue.parse(res);
        if(rresJson!=null){
            boolean exito = rresJson.get("exito").toString().equals("true");
            // On exito "true" the returned gold and diamond totals go to Storage.updateBanco, and
            // the labels are refreshed from Storage.
            if(exito) {
                long oro = Long.valueOf(rresJson.get("oro").toString());
                long dia = Long.valueOf(rresJson.get("diamantes").toString());

                // update coins, diamonds...
                Storage.getInstance(this).updateBanco(oro,dia);
                updateBancoUI();


            }
        }
    }

    /**
     * Reports the league result (1 win, 0 loss) on a background thread; the reply is handled on
     * the UI thread. A network failure only calls errorPeticion, with no retry.
     */
    private void peticionLeagueEnd(int resultado) {

        Thread th = new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    final String res = Peticiones.peticionLeagueEnd(pref.getLong("db_id",-1), resultado );

                    runOnUiThread(new Runnable() {
                        public void run() {
                            respuestaLeagueEnd(res);
                        }
                    });
                } catch (IOException e) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            errorPeticion("");
                        }
                    });
                }
            }
        });
        th.start();
    }

    /**
     * Handles the league reply in the same way as respuestaClaim: empty is ignored, "301" and
     * "302" are handled by errorPeticion, and the rest is parsed as JSON.
     */
    private void respuestaLeagueEnd(String res){

        Log.d("XXX",""+res);

        if(res==null||"".equals(res))return;

        if(res.equals("301")||res.equals("302")){
            errorPeticion(res);
            return;
        }

        JSONObject rresJson = (JSONObject) JSONValue.parse(res);
        if(rresJson!=null){
            boolean exito = rresJson.get("exito").toString().equals("true");
            // On success the stored league is reloaded and only position, division and
            // available_count are overwritten, so the last_partido saved in onCreate is kept.
            if(exito) {
                int match_count = Integer.valueOf(rresJson.get("available_count").toString());
                int division = Integer.valueOf(rresJson.get("division").toString());
                int posicion = Integer.valueOf(rresJson.get("position").toString());

                LigaDto liga = Storage.getInstance(this).getLiga();
                liga.posicion = posicion;
                liga.division = division;
                liga.available_count = match_count;
                Storage.getInstance(this).setLiga(liga);

            }
        }
    }




    /**
     * Dismisses the current dialog first, so only one dialog is shown at a time. Then "301" opens
     * the version dialog, "302" the maintenance dialog, and any other code the no-internet dialog,
     * but only when the device is offline.
     */
    private void errorPeticion(String res){

        if(dialog !=null)
            dialog.dismiss();

        if(res.equals("301")) {
            Dialogs.getInstance(dialog).cargaVentanaNoVersion(this, V_Resumen.this, mW, mH);
            return;
        }
        if(res.equals("302")) {
            Dialogs.getInstance(dialog).cargaVentanaNoMaintain(this, V_Resumen.this, mW, mH);
            return;
        }

        if(!Util.isOnline(this)){
            Dialogs.getInstance(dialog).cargaVentanaNoInternet(this, V_Resumen.this, mW, mH);
            return;
        }

    }


    /**
     * The empty callbacks are required by RewardedVideoAdListener; only the close and reward
     * events are used.
     */
    @Override
    public void onRewardedVideoAdLoaded() {

    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoStarted() {

    }

    /**
     * A new video is requested after each close, so the next button press can find one loaded;
     * watched_ads keeps its value until a button sets it again.
     */
    @Override
    public void onRewardedVideoAdClosed() {
        loadRewardedVideoAd();
    }

    /**
     * Reward from the retry button (watched_ads 1): clears the stored tournament result to -1 and
     * 0-0, sets the tournament's retry count to 0, saves it, and closes this screen. Reward from
     * the doubling button: counts the ad, grants ad achievements and pays the prize.
     */
    @Override
    public void onRewarded(RewardItem reward) {

        if(watched_ads==1){
            SharedPreferences.Editor editor = pref.edit();
            editor.putInt("last_result_torneo",-1);
            editor.putInt("last_result_torneo_score0",0);
            editor.putInt("last_result_torneo_score1",0);
            editor.commit();

            int id_torneo = pref.getInt("amis_id_torneo",0);
            TorneoDto tor = Storage.getInstance(this).getTorneo(id_torneo);
            tor.retry = 0;
            Storage.getInstance(this).setTorneo(tor,id_torneo);

            finish();
            overridePendingTransition(R.anim.fadein, R.anim.fadeout);

        }
        else{
            SharedPreferences.Editor editor = pref.edit();
            // The ad counter is committed before the thresholds are read back; every later ad
            // repeats the calls for thresholds already passed.
            editor.putInt("num_ads",pref.getInt("num_ads",0)+1);
            editor.commit();
            if(pref.getInt("num_ads",0) >= 100){
                Logros.getInstance(this).nuevoLogro("watch_100_ads");
            }
            if(pref.getInt("num_ads",0) >= 200){
                Logros.getInstance(this).nuevoLogro("watch_200_ads");
            }
            if(pref.getInt("num_ads",0) >= 300){
                Logros.getInstance(this).nuevoLogro("watch_300_ads");
            }
            // Both claim buttons are disabled before paying. After a surrender the base prize is
            // paid; otherwise it is doubled, so a base of 100 requests and shows 200.
            setReclamado();
            if(te_rendiste){
                peticionClaim(val_premio);
                cargaVentanaPremio(val_premio);
            }
            else{
                peticionClaim(val_premio*2);
                cargaVentanaPremio(val_premio*2);
            }

        }

    }

    /**
     * Not used; leaving the app from the ad changes nothing here.
     */
    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    /**
     * A failed load is ignored: the ad buttons then do nothing until a later load succeeds.
     */
    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {

    }

    /**
     * Completion is not used; onRewarded is the only event that pays or resets.
     */
    @Override
    public void onRewardedVideoCompleted() {

    }
}
