/*
 * Shows one tournament's bracket of matches and handles each match's result when the player comes
 * back from a game. onCreate reads the chosen tournament id from SharedPreferences, loads its data
 * from Torneos and its matches from Storage, and lays out every view as a fraction of the screen
 * size. Touching an unfinished match row goes through tocaAccion, then possibly a cheats dialog,
 * then equipDone, which writes the rival's data to preferences and opens V_Vs. When this activity
 * resumes, onResume reads the result that screen left under the "last_result_torneo" keys, records
 * it, and either adds the next match or pays out the final through a background network request.
 * The fields partidos, last_pos, ID_TORNEO, dataTorneo and dialog are shared by these steps.
 */
package com.mivinia.cheatsteam;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.mivinia.cheatsteam.dto.ListTorneoDto;
import com.mivinia.cheatsteam.dto.PartidoDto;
import com.mivinia.cheatsteam.list.PartidosItemAdapter;
import com.mivinia.cheatsteam.log.Logros;
import com.mivinia.cheatsteam.log.Musica;
import com.mivinia.cheatsteam.log.Storage;
import com.mivinia.cheatsteam.log.Torneos;
import com.mivinia.cheatsteam.net.Peticiones;
import com.mivinia.cheatsteam.ui.Dialogs;
import com.mivinia.cheatsteam.util.Util;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

/**
 * Activity for a single tournament screen; its views are sized in code from mW and mH rather than
 * from the layout file.
 */
public class V_Torneo extends Activity {

    private RelativeLayout rel_main, rel_torneos, rel_partidos, rel_entrada, rel_premio;
    private ImageView ilogo,  icoin, ipartidos, igoles, iticket, ioro, btorneo, ilogo_torneo, ioro1, ipremio_oro, idiamante;
    private ImageView idiamond;
    private TextView tcoins, tpartidos, tticket, tpremio_oro, tpremio_diamante, tdiamonds;
    private ImageView tab0, tab1, tab2, tab3, tab4;
    private View vstatus, vcaja0, vcaja1, vtabs, vcentral, vline0, vline1, vline2, vline3, vline4;
    private ListView lista;

    private Dialog dialog;
    /**
     * Adapter over partidos; it is rebuilt whenever the list is reloaded, so it always shows the
     * same list object that positions index into.
     */
    private PartidosItemAdapter adpt;
    /**
     * Screen width and height in pixels that all layout sizes derive from; mW holds the value
     * returned by Util.ajustaWidthRatio, not the raw width.
     */
    private int mW, mH;

    /**
     * Id of the tournament on screen, read once from the "sel_torneo" preference in onCreate (0
     * when missing); it also keys the match list, the logo drawable name and the reward request.
     */
    private int ID_TORNEO;
    private SharedPreferences pref;
    /**
     * Tournament record from Torneos for ID_TORNEO, supplying goal count, level, entry price and
     * gold and diamond prizes.
     */
    private ListTorneoDto dataTorneo;

    /**
     * Index into partidos of the match the player last touched, used by equipDone after a possible
     * cheats dialog.
     */
    private int last_pos;
    /**
     * Matches of this tournament in reversed storage order; the index saved as "last_pos_torneo"
     * refers to this order.
     */
    private ArrayList<PartidoDto> partidos;

    /**
     * Order matters: init must find the views before adjust sizes them, and ID_TORNEO and
     * dataTorneo must be set before adjustTorneos, which reads both.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.v_torneo);

        DisplayMetrics metrics = new DisplayMetrics();
        // Real metrics include system bar areas, matching the full-screen flag set above.
        getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        mH = metrics.heightPixels;
        mW = metrics.widthPixels;

        // Every later size uses this adjusted width, so changing it shifts the whole layout.
        mW = Util.ajustaWidthRatio(mW, mH);

        pref = getSharedPreferences(getString(R.string.pref_name), Context.MODE_PRIVATE);

        init();
        adjust();

        // The central tab background is set here even though adjust has just made vcentral
        // invisible.
        vcentral.setBackgroundResource(R.drawable.vcentraltabsel);
        tab2.setImageResource(R.drawable.tab_punch_unselect);

        ID_TORNEO = pref.getInt("sel_torneo", 0);

        dataTorneo = Torneos.getInstance(this).getCurrentTorneo(ID_TORNEO);
        adjustTorneos();

        // Reversing the stored list gives the order the rows are shown in; equipDone and onResume
        // both rely on this same order for the saved position.
        partidos = Storage.getInstance(this).getPartidos(ID_TORNEO);
        Collections.reverse(partidos);
        adpt = new PartidosItemAdapter(this, R.layout.lista_torneo, partidos, mW, mH, this);
        lista.setAdapter(adpt);
    }
    /**
     * Reloads the matches from Storage and installs a new adapter, so rows show results or new
     * matches written through Torneos since the last load.
     */
    public void refrescaLista(){
        partidos = Storage.getInstance(this).getPartidos(ID_TORNEO);
        Collections.reverse(partidos);
        adpt = new PartidosItemAdapter(this, R.layout.lista_torneo, partidos, mW, mH, this);
        lista.setAdapter(adpt);
    }
    /**
     * Refreshes the balances and restarts menu music, then applies any pending match result. A
     * "last_result_torneo" value of -1 (also the default) means none is pending; equipDone stores
     * -1 before each match. The result keys are reset and committed before the result is used, so
     * a later resume cannot apply the same result twice.
     */
    @Override public void onResume() {
        super.onResume();
        updateBancoUI();
        Musica.getInstance(this).playMenu();
        if(pref.getInt("last_result_torneo", -1) != -1){
            int last_result = pref.getInt("last_result_torneo", -1);
            int amis_score0 = pref.getInt("last_result_torneo_score0", 0);
            int amis_score1 = pref.getInt("last_result_torneo_score1", 0);

            SharedPreferences.Editor editor = pref.edit();
            editor.putInt("last_result_torneo", -1);
            editor.putInt("last_result_torneo_score0", 0);
            editor.putInt("last_result_torneo_score1", 0);
            // commit writes synchronously, so the cleared flag is stored before the result is
            // applied.
            editor.commit();

            // Local last_pos hides the field; the value comes from preferences because the field
            // may not survive the activity being recreated while the match screen was shown.
            int last_pos = pref.getInt("last_pos_torneo", 0);
            // Result 0 is taken as a loss; any other value except -1 is handled as a win.
            if(last_result == 0){
                // The saved index must still be in range for the list loaded in onCreate, or get
                // throws IndexOutOfBoundsException.
                PartidoDto partido = partidos.get(last_pos);
                partido.end = true;
                partido.score0 = amis_score0;
                partido.score1 = amis_score1;
                // The loss reward text comes from the "reward_lose_torney" preference, or
                // Util.DEFAULT_REWARD_LOSE_TORNEY when that is not stored.
                partido.premio0 = "+ "+pref.getLong("reward_lose_torney", Util.DEFAULT_REWARD_LOSE_TORNEY);
                partido.premio1 = "- 30 XP";
                Torneos.getInstance(this).insertaResultadoPartido(partido, ID_TORNEO);

                // The third argument to actualizaTorneo is 2 for a lost final. For other rounds it
                // is twice the number that follows "/ " in tipo: a tipo ending in "/ 4" gives 4*2
                // = 8. If that text is not a plain integer, Integer.valueOf throws
                // NumberFormatException.
                int cambio = 2;
                if(!partido.tipo.equals("FINAL")){
                    String tmp = partido.tipo;
                    tmp = tmp.substring(tmp.indexOf("/ ")+2);
                    cambio = Integer.valueOf(tmp)*2;
                }
                Torneos.getInstance(this).actualizaTorneo(ID_TORNEO, 0, cambio, false);

                cargaVentanaPierdeTorneo();
            }else{
                // Win path: the match is closed with the scores the match screen stored and the
                // win reward text.
                PartidoDto partido = partidos.get(last_pos);
                partido.end = true;
                partido.score0 = amis_score0;
                partido.score1 = amis_score1;
                partido.premio0 = "+ "+pref.getLong("reward_win_torney", Util.DEFAULT_REWARD_WIN_TORNEY);
                partido.premio1 = "+ 30 XP";
                Torneos.getInstance(this).insertaResultadoPartido(partido, ID_TORNEO);

                // A non-final win only asks Torneos for the next match; the list refresh at the
                // end then shows it.
                if(!partido.tipo.equals("FINAL")) {
                    Torneos.getInstance(this).insertaNuevoPartido(ID_TORNEO);
                } else {
                    // Winning the final sends the prize claim on a background thread, computes a
                    // rating from Torneos, and grants achievements: the tournament win always, a
                    // second one when the rating is 3, and "final_clean" when the rival scored 0.
                    peticionClaim(dataTorneo.premio_oro, dataTorneo.premio_diamantes);
                    int rate = Torneos.getInstance(this).calculaRatePartido(ID_TORNEO);
                    Logros.getInstance(this).logroWinTorneo(ID_TORNEO);
                    if(rate == 3){
                        Logros.getInstance(this).logroOwnTorneo(ID_TORNEO);
                    }
                    if(amis_score1 == 0){
                        Logros.getInstance(this).nuevoLogro("final_clean");
                    }
                    // The victory dialog shows the rating as stars before actualizaTorneo stores
                    // it with the finished flag set to true.
                    cargaVentanaGanaTorneo(dataTorneo.premio_oro, dataTorneo.premio_diamantes, rate);
                    Torneos.getInstance(this).actualizaTorneo(ID_TORNEO, rate, 1, true);
                }
            }
            // Rebuilds the list so partidos and the adapter match the results just stored.
            refrescaLista();
        }
    }

    /**
     * Pauses menu music so it does not keep playing while another screen or app is in front.
     */
    @Override public void onPause() {
        super.onPause();
        Musica.getInstance(this).pauseMenu();
    }

    /**
     * The menu key is reported unhandled; back closes this screen with a fade, and any other key
     * is consumed by returning true.
     */
    @Override public boolean onKeyUp(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_MENU){
            return false;
        }else if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.fadein, R.anim.fadeout);
        }
        return true;
    }

    /**
     * Shows the player's gold and diamonds from Storage in the formatted form Util.bigNumberFormat
     * gives; it runs on every resume and after a reward claim succeeds.
     */
    private void updateBancoUI(){
        tcoins.setText(""+ Util.bigNumberFormat(Storage.getInstance(this).getBanco().oro));
        tdiamonds.setText(""+ Util.bigNumberFormat(Storage.getInstance(this).getBanco().diamantes));
    }

    /**
     * Looks up every view held in a field and attaches the touch handlers; it must run before
     * adjust, which reads these fields.
     */
    private void init(){
        rel_main = (RelativeLayout) findViewById(R.id.rel_main);

        rel_torneos = (RelativeLayout) findViewById(R.id.rel_torneos);

        rel_partidos = (RelativeLayout) findViewById(R.id.rel_partidos);
        rel_entrada = (RelativeLayout) findViewById(R.id.rel_entrada);
        rel_premio = (RelativeLayout) findViewById(R.id.rel_premio);
        ipartidos = (ImageView) findViewById(R.id.ipartidos);
        igoles = (ImageView) findViewById(R.id.igoles);
        iticket = (ImageView) findViewById(R.id.iticket);
        ioro = (ImageView) findViewById(R.id.ioro);
        ioro1 = (ImageView) findViewById(R.id.ioro1);
        ipremio_oro = (ImageView) findViewById(R.id.ipremio_oro);
        idiamante = (ImageView) findViewById(R.id.idiamante);
        tpartidos = (TextView) findViewById(R.id.tpartidos);
        tticket = (TextView) findViewById(R.id.tticket);
        tpremio_oro = (TextView) findViewById(R.id.tpremio_oro);
        tpremio_diamante = (TextView) findViewById(R.id.tpremio_diamante);

        vstatus = findViewById(R.id.vstatus);
        vcaja0 = findViewById(R.id.vcaja0);
        // Both balance boxes react to any touch event, not just a release: they open V_Home with
        // the "goShop" extra set to 3, then finishAffinity closes this activity and those below it
        // in the task.
        vcaja0.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                Musica.getInstance(V_Torneo.this).soundTap();
                Intent intent = new Intent(getApplicationContext(), V_Home.class);
                intent.putExtra("goShop", 3);
                // SINGLE_TOP reuses a V_Home already on top instead of stacking a second one.
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                finishAffinity();
                return false;
            }
        });
        vcaja1 = findViewById(R.id.vcaja1);
        vcaja1.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                Musica.getInstance(V_Torneo.this).soundTap();
                Intent intent = new Intent(getApplicationContext(), V_Home.class);
                intent.putExtra("goShop", 3);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                finishAffinity();
                return false;
            }
        });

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

        btorneo = (ImageView) findViewById(R.id.btorneo);
        ilogo_torneo = (ImageView) findViewById(R.id.ilogo_torneo);
        lista = (ListView) findViewById(R.id.lista);
        tcoins = (TextView) findViewById(R.id.tcoins);
        tdiamonds = (TextView) findViewById(R.id.tdiamonds);

        tab0 = (ImageView) findViewById(R.id.tab0);
        // The first tab closes this screen and returns to the previous activity with a fade.
        tab0.setOnTouchListener(new View.OnTouchListener() {
            @Override public boolean onTouch(View v, MotionEvent event) {
                finish();
                overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                return false;
            }
        });
        tab1 = (ImageView) findViewById(R.id.tab1);
        // Tabs 1 to 4 ignore touches; adjust hides all of them except tab 2, which stays visible.
        tab1.setOnTouchListener(new View.OnTouchListener() {
            @Override public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        tab2 = (ImageView) findViewById(R.id.tab2);
        tab2.setOnTouchListener(new View.OnTouchListener() {
            @Override public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        tab3 = (ImageView) findViewById(R.id.tab3);
        tab3.setOnTouchListener(new View.OnTouchListener() {
            @Override public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        tab4 = (ImageView) findViewById(R.id.tab4);
        tab4.setOnTouchListener(new View.OnTouchListener() {
            @Override public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
    }
    /**
     * Sizes the top status bar with the two balance boxes and logo, the tournament area, and the
     * bottom tab bar, all with integer division of mW and mH. With mW = 1080 and mH = 1920, the
     * status bar is 1920/14 = 137 px tall and each balance box is 1080/3 + 1080/9 - 1080/12 = 360
     * + 120 - 90 = 390 px wide.
     */
    private void adjust(){
        Typeface BebasBook = Typeface.createFromAsset(getAssets(), "fonts/BRLNSDB.TTF");
        Typeface Rift = Typeface.createFromAsset(getAssets(), "fonts/rifnum.ttf");

        RelativeLayout.LayoutParams main_params = new RelativeLayout.LayoutParams(mW, mH);
        main_params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        rel_main.setLayoutParams(main_params);

        RelativeLayout.LayoutParams status_params = new RelativeLayout.LayoutParams(mW, mH/14);
        vstatus.setLayoutParams(status_params);
        // Box offsets and sizes are tuned to place the coin icon and text inside it; the icon's
        // margins start from the same mW/40 and mH/75.
        RelativeLayout.LayoutParams caja0_params = new RelativeLayout.LayoutParams(mW/3+mW/9-mW/12, mH/20);
        caja0_params.topMargin = mH/75;
        caja0_params.leftMargin = mW/40;
        vcaja0.setLayoutParams(caja0_params);
        RelativeLayout.LayoutParams coin_params = new RelativeLayout.LayoutParams(mH/25, mH/25);
        coin_params.topMargin = mH/75+mH/200;
        coin_params.leftMargin = mW/40+mW/150;
        icoin.setLayoutParams(coin_params);
        RelativeLayout.LayoutParams tcoin_params = new RelativeLayout.LayoutParams(mW/3-mW/13, mH/18);
        // RIGHT_OF needs icoin to have a layout id, which it gets from the inflated layout.
        tcoin_params.addRule(RelativeLayout.RIGHT_OF, icoin.getId());
        tcoin_params.topMargin = mH/40;
        tcoins.setLayoutParams(tcoin_params);
        tcoins.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4*mW/100);
        tcoins.setTypeface(Rift);
        tcoins.setGravity(Gravity.CENTER_VERTICAL);
        // The raw balance shown here is replaced with the formatted value when onResume calls
        // updateBancoUI.
        tcoins.setText(Storage.getInstance(this).getBanco().oro+"");
        // This second setGravity replaces CENTER_VERTICAL, so the text is right-aligned only.
        tcoins.setGravity(Gravity.RIGHT);
        RelativeLayout.LayoutParams logo_params = new RelativeLayout.LayoutParams(mW/6, mH/12);
        logo_params.addRule(RelativeLayout.RIGHT_OF, vcaja0.getId());
        logo_params.leftMargin = mW/30;
        logo_params.topMargin = -mH/150;
        ilogo.setLayoutParams(logo_params);

        RelativeLayout.LayoutParams caja1_params = new RelativeLayout.LayoutParams(mW/3+mW/9-mW/12, mH/20);
        caja1_params.addRule(RelativeLayout.RIGHT_OF, ilogo.getId());
        caja1_params.topMargin = mH/75;
        caja1_params.leftMargin = mW/30;
        vcaja1.setLayoutParams(caja1_params);
        RelativeLayout.LayoutParams coin1_params = new RelativeLayout.LayoutParams(mH/25, mH/25);
        coin1_params.addRule(RelativeLayout.RIGHT_OF, ilogo.getId());
        coin1_params.topMargin = mH/75+mH/200;
        coin1_params.leftMargin = mW/30+mW/80;
        idiamond.setLayoutParams(coin1_params);
        RelativeLayout.LayoutParams tcoin1_params = new RelativeLayout.LayoutParams(mW/3-mW/13-mW/100, mH/18);
        tcoin1_params.addRule(RelativeLayout.RIGHT_OF, idiamond.getId());
        tcoin1_params.topMargin = mH/40;
        tdiamonds.setLayoutParams(tcoin1_params);
        tdiamonds.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4*mW/100);
        tdiamonds.setTypeface(Rift);
        tdiamonds.setGravity(Gravity.CENTER_VERTICAL);
        tdiamonds.setText(Storage.getInstance(this).getBanco().diamantes+"");
        tdiamonds.setGravity(Gravity.RIGHT);

        // The added and subtracted mH/10 cancel, leaving everything below the status bar: with mH
        // = 1920 this is 1920 - 192 - 137 + 192 = 1783 px, placed 137 px down.
        RelativeLayout.LayoutParams rel_torneos_params = new RelativeLayout.LayoutParams(mW, mH-mH/10-mH/14+mH/10);
        rel_torneos_params.topMargin = mH/14;
        rel_torneos.setLayoutParams(rel_torneos_params);

        RelativeLayout.LayoutParams tabs_params = new RelativeLayout.LayoutParams(mW, mH/12);
        tabs_params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        vtabs.setLayoutParams(tabs_params);
        // Side tabs are mW/5 - mW/10 wide (108 px at mW = 1080), each placed right of the previous
        // separator with an mW/30 gap.
        RelativeLayout.LayoutParams tab0_params = new RelativeLayout.LayoutParams(mW/5-mW/10, mH/12);
        tab0_params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        tab0_params.leftMargin = mW/30;
        tab0.setLayoutParams(tab0_params);
        RelativeLayout.LayoutParams line0_params = new RelativeLayout.LayoutParams(mW/250, mH/12);
        line0_params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        line0_params.addRule(RelativeLayout.RIGHT_OF, tab0.getId());
        line0_params.leftMargin = mW/30;
        vline0.setLayoutParams(line0_params);
        RelativeLayout.LayoutParams tab1_params = new RelativeLayout.LayoutParams(mW/5-mW/10, mH/12);
        tab1_params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        tab1_params.addRule(RelativeLayout.RIGHT_OF, vline0.getId());
        tab1_params.leftMargin = mW/30;
        tab1.setLayoutParams(tab1_params);
        RelativeLayout.LayoutParams line1_params = new RelativeLayout.LayoutParams(mW/250, mH/12);
        line1_params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        line1_params.addRule(RelativeLayout.RIGHT_OF, tab1.getId());
        line1_params.leftMargin = mW/30;
        vline1.setLayoutParams(line1_params);
        vline1.setVisibility(View.INVISIBLE);
        // The central highlight is anchored to tab1 rather than vline1 and is taller (mH/10) than
        // the bar (mH/12).
        RelativeLayout.LayoutParams central_params = new RelativeLayout.LayoutParams(mW/5+mW/8-mW/180, mH/10);
        central_params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        central_params.addRule(RelativeLayout.RIGHT_OF, tab1.getId());
        central_params.leftMargin = mW/30;
        vcentral.setLayoutParams(central_params);
        // Tab 2 is wider and shorter than the others and lifted by mH/100, so it sits inside the
        // central area.
        RelativeLayout.LayoutParams tab2_params = new RelativeLayout.LayoutParams(mW/5+mW/22, mH/16);
        tab2_params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        tab2_params.addRule(RelativeLayout.RIGHT_OF, vline1.getId());
        tab2_params.leftMargin = mW/30;
        tab2_params.bottomMargin = mH/100;
        tab2.setLayoutParams(tab2_params);
        RelativeLayout.LayoutParams line2_params = new RelativeLayout.LayoutParams(mW/250, mH/12);
        line2_params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        line2_params.addRule(RelativeLayout.RIGHT_OF, tab2.getId());
        line2_params.leftMargin = mW/30;
        vline2.setLayoutParams(line2_params);
        vline2.setVisibility(View.INVISIBLE);
        RelativeLayout.LayoutParams tab3_params = new RelativeLayout.LayoutParams(mW/5-mW/10, mH/12);
        tab3_params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        tab3_params.addRule(RelativeLayout.RIGHT_OF, vline2.getId());
        tab3_params.leftMargin = mW/30;
        tab3.setLayoutParams(tab3_params);
        RelativeLayout.LayoutParams line3_params = new RelativeLayout.LayoutParams(mW/250, mH/12);
        line3_params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        line3_params.addRule(RelativeLayout.RIGHT_OF, tab3.getId());
        line3_params.leftMargin = mW/30;
        vline3.setLayoutParams(line3_params);
        RelativeLayout.LayoutParams tab4_params = new RelativeLayout.LayoutParams(mW/5-mW/10, mH/12);
        tab4_params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        tab4_params.addRule(RelativeLayout.RIGHT_OF, vline3.getId());
        tab4_params.leftMargin = mW/30;
        tab4.setLayoutParams(tab4_params);
        RelativeLayout.LayoutParams line4_params = new RelativeLayout.LayoutParams(mW/250, mH/12);
        line4_params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        line4_params.addRule(RelativeLayout.RIGHT_OF, tab4.getId());
        line4_params.leftMargin = mW/30;
        vline4.setLayoutParams(line4_params);
        // Final visibility: only tab0, tab2 and the separators vline0 are shown; the rest are
        // hidden, including the central highlight.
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
     * Sizes the tournament header and fills it from dataTorneo: logo, matches times goals, entry
     * price and both prizes, then places the match list under the header.
     */
    private void adjustTorneos(){
        Typeface BebasBook = Typeface.createFromAsset(getAssets(), "fonts/BRLNSDB.TTF");
        Typeface Rift = Typeface.createFromAsset(getAssets(), "fonts/rifnum.ttf");

        RelativeLayout.LayoutParams torneo_params = new RelativeLayout.LayoutParams(mW, mH/5-mH/32);
        torneo_params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        btorneo.setLayoutParams(torneo_params);

        RelativeLayout.LayoutParams ilogo_torneo_params = new RelativeLayout.LayoutParams(mW/3, mH/6);
        ilogo_torneo_params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        ilogo_torneo.setLayoutParams(ilogo_torneo_params);
        // The logo is found by resource name "torneo_" plus the id; if no such drawable exists
        // getIdentifier returns 0 and getDrawable throws Resources.NotFoundException.
        ilogo_torneo.setImageDrawable(getResources().getDrawable(getResources().getIdentifier("torneo_"+ID_TORNEO, "drawable", getPackageName())));

        // Copying the current params keeps the width and height from the layout file and only
        // changes margins.
        RelativeLayout.LayoutParams rel_partidos_params = new RelativeLayout.LayoutParams(rel_partidos.getLayoutParams());
        rel_partidos_params.topMargin = mH/40;
        rel_partidos_params.leftMargin = mW/35;
        rel_partidos.setLayoutParams(rel_partidos_params);
        RelativeLayout.LayoutParams ipartidos_params = new RelativeLayout.LayoutParams(mW/10, mW/10);
        ipartidos.setLayoutParams(ipartidos_params);
        // Text width is borrowed from tticket's layout-file width; since tticket's replacement
        // params below keep that width, later reads give the same value.
        RelativeLayout.LayoutParams tpartidos_params = new RelativeLayout.LayoutParams(tticket.getLayoutParams().width, mH/30);
        tpartidos_params.addRule(RelativeLayout.RIGHT_OF, ipartidos.getId());
        tpartidos_params.leftMargin = mW/80;
        tpartidos_params.topMargin = mH/150;
        tpartidos.setLayoutParams(tpartidos_params);
        tpartidos.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4*mW/100);
        tpartidos.setTypeface(Rift);
        // Shows the match count and goal count of the tournament as "npartidos x ngoles".
        tpartidos.setText(dataTorneo.npartidos+" x "+dataTorneo.ngoles+" ");
        tpartidos.setGravity(Gravity.CENTER_VERTICAL);
        RelativeLayout.LayoutParams igoles_params = new RelativeLayout.LayoutParams(mW/10, mW/10);
        igoles_params.addRule(RelativeLayout.RIGHT_OF, tpartidos.getId());
        igoles.setLayoutParams(igoles_params);
        RelativeLayout.LayoutParams rel_entrada_params = new RelativeLayout.LayoutParams(rel_entrada.getLayoutParams());
        rel_entrada_params.addRule(RelativeLayout.BELOW, rel_partidos.getId());
        rel_entrada_params.leftMargin = mW/35;
        rel_entrada_params.topMargin = mH/120;
        rel_entrada.setLayoutParams(rel_entrada_params);
        RelativeLayout.LayoutParams iticket_params = new RelativeLayout.LayoutParams(mW/10, mW/10);
        iticket.setLayoutParams(iticket_params);
        RelativeLayout.LayoutParams tticket_params = new RelativeLayout.LayoutParams(tticket.getLayoutParams().width, mH/30);
        tticket_params.addRule(RelativeLayout.RIGHT_OF, iticket.getId());
        tticket_params.leftMargin = mW/80;
        tticket_params.topMargin = mH/150;
        tticket.setLayoutParams(tticket_params);
        tticket.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4*mW/120);
        tticket.setTypeface(Rift);
        // An entry price of 0 shows the localized free label instead of a number.
        if(dataTorneo.pentrada == 0){
            tticket.setText(" "+getString(R.string.l_gratis)+" ");
        }else{
            tticket.setText(" "+Util.bigNumberFormat(dataTorneo.pentrada)+" ");
        }
        tticket.setGravity(Gravity.CENTER_VERTICAL);
        RelativeLayout.LayoutParams ioro_params = new RelativeLayout.LayoutParams(mW/22, mW/22);
        ioro_params.addRule(RelativeLayout.RIGHT_OF, tticket.getId());
        ioro_params.topMargin = mH/80;
        ioro_params.leftMargin = mW/80;
        ioro_params.rightMargin = mW/80;
        ioro.setLayoutParams(ioro_params);
        RelativeLayout.LayoutParams rel_premio_params = new RelativeLayout.LayoutParams(rel_premio.getLayoutParams());
        rel_premio_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rel_premio_params.topMargin = mH/35;
        rel_premio_params.rightMargin = mW/35;
        rel_premio.setLayoutParams(rel_premio_params);
        RelativeLayout.LayoutParams ipremio_oro_params = new RelativeLayout.LayoutParams(mW/10, mW/10);
        ipremio_oro_params.topMargin = mH/60;
        ipremio_oro.setLayoutParams(ipremio_oro_params);
        RelativeLayout.LayoutParams tpremio_params = new RelativeLayout.LayoutParams(tticket.getLayoutParams().width, mH/30);
        tpremio_params.addRule(RelativeLayout.RIGHT_OF, ipremio_oro.getId());
        tpremio_params.leftMargin = mW/80;
        tpremio_params.topMargin = mH/150;
        tpremio_oro.setLayoutParams(tpremio_params);
        tpremio_oro.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4*mW/120);
        tpremio_oro.setTypeface(Rift);
        tpremio_oro.setText(" "+Util.bigNumberFormat(dataTorneo.premio_oro)+" ");
        tpremio_oro.setGravity(Gravity.CENTER_VERTICAL);
        RelativeLayout.LayoutParams ioro1_params = new RelativeLayout.LayoutParams(mW/22, mW/22);
        ioro1_params.addRule(RelativeLayout.RIGHT_OF, tpremio_oro.getId());
        ioro1_params.topMargin = mH/80;
        ioro1_params.leftMargin = mW/80;
        ioro1_params.rightMargin = mW/80;
        ioro1.setLayoutParams(ioro1_params);
        // The diamond prize line sits beside the gold prize icon and directly below the gold prize
        // text.
        RelativeLayout.LayoutParams tpremio1_params = new RelativeLayout.LayoutParams(tticket.getLayoutParams().width, mH/30);
        tpremio1_params.addRule(RelativeLayout.RIGHT_OF, ipremio_oro.getId());
        tpremio1_params.addRule(RelativeLayout.BELOW, tpremio_oro.getId());
        tpremio1_params.leftMargin = mW/80;
        tpremio1_params.topMargin = mH/150;
        tpremio_diamante.setLayoutParams(tpremio1_params);
        tpremio_diamante.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4*mW/120);
        tpremio_diamante.setTypeface(Rift);
        tpremio_diamante.setText(" "+Util.bigNumberFormat(dataTorneo.premio_diamantes)+" ");
        tpremio_diamante.setGravity(Gravity.CENTER_VERTICAL);
        RelativeLayout.LayoutParams idiamante_params = new RelativeLayout.LayoutParams(mW/22, mW/22);
        idiamante_params.addRule(RelativeLayout.RIGHT_OF, tpremio_diamante.getId());
        idiamante_params.addRule(RelativeLayout.BELOW, tpremio_oro.getId());
        idiamante_params.topMargin = mH/80;
        idiamante_params.leftMargin = mW/80;
        idiamante_params.rightMargin = mW/80;
        idiamante.setLayoutParams(idiamante_params);

        // List height: with mH = 1920 this is 960 + 160 + 192 - 96 - 128 = 1088 px, below the
        // header image.
        RelativeLayout.LayoutParams lista_params = new RelativeLayout.LayoutParams(mW, mH/2+mH/12+mH/10-mH/20-mH/15);
        lista_params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lista_params.addRule(RelativeLayout.BELOW, btorneo.getId());
        lista.setLayoutParams(lista_params);
    }

    /**
     * Entry point for a touch on the row at pos of partidos. Finished matches are ignored. When
     * the player owns any cheats, the shared cheats dialog opens first; otherwise the match starts
     * at once through equipDone. The position is kept in last_pos so equipDone can find the same
     * match later.
     */
    public void tocaAccion(int pos){
        Log.d("XXX", "tocaAccion "+pos);
        last_pos = pos;
        if(!partidos.get(last_pos).end) {
            if (Storage.getInstance(this).totalCheatsAmout() > 0) {
                // The value 1 and the prefs object are handed to Dialogs; the dialog is built on
                // the shared dialog field.
                Dialogs.getInstance(dialog).cargaVentanaCheats(this, this, 1, mW, mH, pref);
            } else {
                equipDone();
            }
        }
    }

    /**
     * Starts the match at last_pos if it is not yet finished. It saves everything the match screen
     * needs to SharedPreferences (rival look and stats, goal target, difficulty, tournament flags
     * and id, zeroed scores) and opens V_Vs. onResume later uses "last_pos_torneo" to find which
     * match the returned result belongs to.
     */
    public void equipDone() {

        PartidoDto partido = partidos.get(last_pos);
        if(!partido.end) {
            int amis_num_goles = dataTorneo.ngoles;
            int amis_color0 = partido.jug1.col0;
            int amis_color1 = partido.jug1.col1;
            int amis_num = partido.jug1.num;
            int amis_car0 = partido.jug1.car0;
            int amis_car1 = partido.jug1.car1;
            int amis_car2 = partido.jug1.car2;
            int amis_car3 = partido.jug1.car3;
            int nivel = dataTorneo.nivel;

            SharedPreferences.Editor editor = pref.edit();
            // Resetting to -1 keeps onResume from applying an old result if this screen resumes
            // before the match sets one.
            editor.putInt("last_result_torneo", -1);
            editor.putInt("last_pos_torneo", last_pos);
            editor.putInt("amis_num_goles", amis_num_goles);
            // The rival's name comes from Util.nombres_entrenadores indexed by jug1.num, so that
            // number must be a valid index into it.
            editor.putString("nombre_rival", Util.nombres_entrenadores[amis_num]);
            editor.putInt("amis_color0", amis_color0);
            editor.putInt("amis_color1", amis_color1);

            editor.putInt("amis_pos", partido.jug1.pos);
            editor.putInt("amis_num", amis_num);
            editor.putInt("amis_car0", amis_car0);
            editor.putInt("amis_car1", amis_car1);
            editor.putInt("amis_car2", amis_car2);
            editor.putInt("amis_car3", amis_car3);
            editor.putInt("amis_score0", 0);
            editor.putInt("amis_score1", 0);
            editor.putBoolean("amis_ganas", false);

            // Exactly one mode flag is true, telling the shared match screens this is a tournament
            // game.
            editor.putBoolean("esOnline", false);
            editor.putBoolean("esLiga", false);
            editor.putBoolean("esTorneo", true);
            editor.putInt("amis_id_torneo", ID_TORNEO);
            editor.putInt("nivel_dif", nivel);
            // commit is synchronous, so the values are stored before V_Vs starts and reads them.
            editor.commit();
            Intent intent = new Intent(getApplicationContext(), V_Vs.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            overridePendingTransition(R.anim.fadein, R.anim.fadeout);
        }
    }

    /**
     * Decides a match at random without playing it and records it the same way onResume does,
     * except that no achievements are granted. The loser's score comes from Util.aleatorio(0,
     * ngoles - 1) and the winner gets ngoles; with ngoles = 5 a loss stores the player between 0
     * and 4 goals and the rival 5.
     */
    private void simulaPartido(int pos){
        int win = Util.aleatorio(0, 2);
        if(win == 2){//pierde 1 de 3 partidos
            PartidoDto partido = partidos.get(pos);
            partido.end = true;
            partido.score0 = Util.aleatorio(0,dataTorneo.ngoles-1);
            partido.score1 = dataTorneo.ngoles;
            partido.premio0 = "+ "+pref.getLong("reward_lose_torney", Util.DEFAULT_REWARD_LOSE_TORNEY);
            partido.premio1 = "- 30 XP";
            Torneos.getInstance(this).insertaResultadoPartido(partido, ID_TORNEO);
            // Same rule as in onResume: 2 for a lost final, else twice the number after "/ " in
            // tipo.
            int cambio = 2;
            if(!partido.tipo.equals("FINAL")){
                String tmp = partido.tipo;
                tmp = tmp.substring(tmp.indexOf("/ ")+2);
                cambio = Integer.valueOf(tmp)*2;
            }
            Torneos.getInstance(this).actualizaTorneo(ID_TORNEO, 0, cambio, false);

            cargaVentanaPierdeTorneo();
        }else{
            PartidoDto partido = partidos.get(pos);
            partido.end = true;
            partido.score0 = dataTorneo.ngoles;
            partido.score1 = Util.aleatorio(0,dataTorneo.ngoles-1);
            partido.premio0 = "+ "+pref.getLong("reward_win_torney", Util.DEFAULT_REWARD_WIN_TORNEY);
            partido.premio1 = "+ 30 XP";
            Torneos.getInstance(this).insertaResultadoPartido(partido, ID_TORNEO);
            // As in onResume, a non-final win only creates the next match; winning the final
            // claims the prize and stores the rating.
            if(!partido.tipo.equals("FINAL")){
                Torneos.getInstance(this).insertaNuevoPartido(ID_TORNEO);
            }else{
                peticionClaim(dataTorneo.premio_oro, dataTorneo.premio_diamantes);
                int rate = Torneos.getInstance(this).calculaRatePartido(ID_TORNEO);
                cargaVentanaGanaTorneo(dataTorneo.premio_oro, dataTorneo.premio_diamantes, rate);
                Torneos.getInstance(this).actualizaTorneo(ID_TORNEO, rate, 1, true);
            }
        }
        refrescaLista();
    }

    /**
     * Builds and shows the victory dialog, with the tournament logo, a star row, the gold and
     * diamond amounts and a continue button. The dialog replaces the shared dialog field. Stars
     * light as follows: stars 1 lights the left star, 2 the left and right, 3 all three, and 0
     * none.
     */
    private void cargaVentanaGanaTorneo(long val_oro, long val_diamantes, int stars){
        Typeface BebasBook = Typeface.createFromAsset(getAssets(), "fonts/BRLNSDB.TTF");
        Typeface Rift = Typeface.createFromAsset(getAssets(), "fonts/rifnum.ttf");

        dialog = new Dialog(this, R.style.cust_dialog);
        dialog.setContentView(R.layout.dialog_gana_torneo);

        View fondo = dialog.findViewById(R.id.fondo);
        // mW/4*3 divides before multiplying: with mW = 1080 it is 270*3 = 810 px.
        RelativeLayout.LayoutParams fondo_params = new RelativeLayout.LayoutParams(mW/4*3, mH/2+mH/10);
        fondo.setLayoutParams(fondo_params);
        TextView titulo = (TextView) dialog.findViewById(R.id.titulo);
        RelativeLayout.LayoutParams titulo_params = new RelativeLayout.LayoutParams(mW/4*3, mH/25);
        titulo_params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        titulo_params.topMargin = mH/150;
        titulo.setLayoutParams(titulo_params);
        titulo.setTextSize(TypedValue.COMPLEX_UNIT_PX, 5*mW/100);
        titulo.setTypeface(BebasBook);
        titulo.setGravity(Gravity.CENTER);
        titulo.setText(getString(R.string.l_enhorabuena));
        TextView info = (TextView) dialog.findViewById(R.id.info);
        RelativeLayout.LayoutParams info_params = new RelativeLayout.LayoutParams(mW/4*3, mH/25);
        info_params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        info_params.addRule(RelativeLayout.BELOW, titulo.getId());
        info.setLayoutParams(info_params);
        info.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4*mW/100);
        info.setTypeface(BebasBook);
        info.setGravity(Gravity.CENTER);
        info.setText(getString(R.string.m_ganas_torneo));

        // The animation and the logo are both placed under the info text, so they overlap in the
        // same area.
        LottieAnimationView stars_ima = (LottieAnimationView) dialog.findViewById(R.id.stars_ima);
        RelativeLayout.LayoutParams stars_ima_params = new RelativeLayout.LayoutParams(mW/4*3-mW/6, mH/4);
        stars_ima_params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        stars_ima_params.addRule(RelativeLayout.BELOW, info.getId());
        stars_ima_params.topMargin = mH/80;
        stars_ima.setLayoutParams(stars_ima_params);

        ImageView itorneo = (ImageView) dialog.findViewById(R.id.itorneo);
        RelativeLayout.LayoutParams itorneo_params = new RelativeLayout.LayoutParams(mW/4*3-mW/6-mW/7, mH/4);
        itorneo_params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        itorneo_params.addRule(RelativeLayout.BELOW, info.getId());
        itorneo_params.topMargin = mH/80;
        itorneo.setLayoutParams(itorneo_params);
        itorneo.setImageDrawable(getResources().getDrawable(getResources().getIdentifier("torneo_"+ID_TORNEO, "drawable", getPackageName())));

        RelativeLayout rel_stars = (RelativeLayout) dialog.findViewById(R.id.rel_stars);
        RelativeLayout.LayoutParams rel_stars_params = new RelativeLayout.LayoutParams(rel_stars.getLayoutParams());
        rel_stars_params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        rel_stars_params.addRule(RelativeLayout.BELOW, itorneo.getId());
        rel_stars.setLayoutParams(rel_stars_params);
        ImageView istar0 = (ImageView) dialog.findViewById(R.id.istar0);
        RelativeLayout.LayoutParams istar0_params = new RelativeLayout.LayoutParams(mW/15, mW/15);
        istar0_params.topMargin = mH/65;
        istar0.setLayoutParams(istar0_params);
        if(stars > 0){
            istar0.setImageResource(R.drawable.ic_star_sel);
        }else{
            istar0.setImageResource(R.drawable.ic_star_unsel);
        }
        ImageView istar1 = (ImageView) dialog.findViewById(R.id.istar1);
        RelativeLayout.LayoutParams istar1_params = new RelativeLayout.LayoutParams(mW/12, mW/12);
        istar1_params.addRule(RelativeLayout.RIGHT_OF, istar0.getId());
        istar1_params.topMargin = mH/120;
        istar1.setLayoutParams(istar1_params);
        // The middle star is the larger one and needs stars above 2, so it lights only for a
        // rating of 3.
        if(stars > 2){
            istar1.setImageResource(R.drawable.ic_star_sel);
        }else{
            istar1.setImageResource(R.drawable.ic_star_unsel);
        }
        ImageView istar2 = (ImageView) dialog.findViewById(R.id.istar2);
        RelativeLayout.LayoutParams istar2_params = new RelativeLayout.LayoutParams(mW/15, mW/15);
        istar2_params.addRule(RelativeLayout.RIGHT_OF, istar1.getId());
        istar2_params.topMargin = mH/65;
        istar2.setLayoutParams(istar2_params);
        if(stars > 1){
            istar2.setImageResource(R.drawable.ic_star_sel);
        }else{
            istar2.setImageResource(R.drawable.ic_star_unsel);
        }

        RelativeLayout rel_premio = (RelativeLayout) dialog.findViewById(R.id.rel_premio);
        RelativeLayout.LayoutParams rel_premio_params = new RelativeLayout.LayoutParams(rel_premio.getLayoutParams());
        rel_premio_params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        rel_premio_params.addRule(RelativeLayout.BELOW, rel_stars.getId());
        rel_premio_params.topMargin = mH/80;
        rel_premio.setLayoutParams(rel_premio_params);
        TextView tpremio = (TextView) dialog.findViewById(R.id.tpremio);
        RelativeLayout.LayoutParams tpremio_params = new RelativeLayout.LayoutParams(tpremio.getLayoutParams().width, mH/30);
        tpremio_params.leftMargin = mW/80;
        tpremio_params.topMargin = mH/150-mH/120;
        tpremio.setLayoutParams(tpremio_params);
        tpremio.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4*mW/100);
        tpremio.setTypeface(BebasBook);
        // Amounts are shown unformatted here, unlike the header prizes, which go through
        // Util.bigNumberFormat.
        tpremio.setText(" + "+val_oro+" ");
        tpremio.setGravity(Gravity.CENTER_VERTICAL);
        ImageView ioro = (ImageView) dialog.findViewById(R.id.ioro);
        RelativeLayout.LayoutParams ioro_params = new RelativeLayout.LayoutParams(mW/22, mW/22);
        ioro_params.addRule(RelativeLayout.RIGHT_OF, tpremio.getId());
        ioro_params.topMargin = mH/80-mH/120;
        ioro_params.leftMargin = mW/80;
        ioro_params.rightMargin = mW/80;
        ioro.setLayoutParams(ioro_params);

        TextView tpremio2 = (TextView) dialog.findViewById(R.id.tpremio2);
        RelativeLayout.LayoutParams tpremio2_params = new RelativeLayout.LayoutParams(tpremio.getLayoutParams().width, mH/30);
        tpremio2_params.addRule(RelativeLayout.BELOW, tpremio.getId());
        tpremio2_params.leftMargin = mW/80;
        tpremio2_params.topMargin = mH/150-mH/120;
        tpremio2.setLayoutParams(tpremio2_params);
        tpremio2.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4*mW/100);
        tpremio2.setTypeface(BebasBook);
        tpremio2.setText(" + "+val_diamantes+" ");
        tpremio2.setGravity(Gravity.CENTER_VERTICAL);
        ImageView ioro2 = (ImageView) dialog.findViewById(R.id.ioro2);
        RelativeLayout.LayoutParams ioro2_params = new RelativeLayout.LayoutParams(mW/22, mW/22);
        ioro2_params.addRule(RelativeLayout.RIGHT_OF, tpremio.getId());
        ioro2_params.addRule(RelativeLayout.BELOW, tpremio.getId());
        ioro2_params.topMargin = mH/80-mH/120;
        ioro2_params.leftMargin = mW/80;
        ioro2_params.rightMargin = mW/80;
        ioro2.setLayoutParams(ioro2_params);

        final TextView bcontinuar = (TextView) dialog.findViewById(R.id.bcontinuar);
        RelativeLayout.LayoutParams bcontinuar_params = new RelativeLayout.LayoutParams(mW/3, mH/14);
        bcontinuar_params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        bcontinuar_params.addRule(RelativeLayout.BELOW, rel_premio.getId());
        bcontinuar_params.topMargin = mH/70;
        bcontinuar.setLayoutParams(bcontinuar_params);
        bcontinuar.setTextSize(TypedValue.COMPLEX_UNIT_PX, 5*mW/100);
        bcontinuar.setTypeface(BebasBook);
        bcontinuar.setGravity(Gravity.CENTER);
        bcontinuar.setText(getString(R.string.l_continuar));
        bcontinuar.setPadding(0, 0, 0, mH/80);
        // Returning true on ACTION_DOWN makes the view receive the later ACTION_UP, which restores
        // the normal background and closes the dialog.
        bcontinuar.setOnTouchListener(new View.OnTouchListener() {
            @Override public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    bcontinuar.setBackgroundResource(R.drawable.bblue_press);
                    return true;
                }else if (event.getAction() == MotionEvent.ACTION_UP) {
                    bcontinuar.setBackgroundResource(R.drawable.bblue);
                    dialog.dismiss();
                }
                return false;
            }
        });

        // Any exception from show is swallowed, so the dialog is simply not shown.
        try{
            dialog.show();
        }catch (Exception e){}
    }

    /**
     * Builds and shows the elimination dialog with the tournament logo and a continue button; it
     * also replaces the shared dialog field.
     */
    private void cargaVentanaPierdeTorneo(){
        Typeface BebasBook = Typeface.createFromAsset(getAssets(), "fonts/BRLNSDB.TTF");
        Typeface Rift = Typeface.createFromAsset(getAssets(), "fonts/rifnum.ttf");

        dialog = new Dialog(this, R.style.cust_dialog);
        dialog.setContentView(R.layout.dialog_pierde_torneo);

        View fondo = dialog.findViewById(R.id.fondo);
        RelativeLayout.LayoutParams fondo_params = new RelativeLayout.LayoutParams(mW/4*3, mH/3+mH/30);
        fondo.setLayoutParams(fondo_params);
        TextView titulo = (TextView) dialog.findViewById(R.id.titulo);
        RelativeLayout.LayoutParams titulo_params = new RelativeLayout.LayoutParams(mW/4*3, mH/25);
        titulo_params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        titulo_params.topMargin = mH/150;
        titulo.setLayoutParams(titulo_params);
        titulo.setTextSize(TypedValue.COMPLEX_UNIT_PX, 5*mW/100);
        titulo.setTypeface(BebasBook);
        titulo.setGravity(Gravity.CENTER);
        titulo.setText(getString(R.string.l_elimninado));
        TextView info = (TextView) dialog.findViewById(R.id.info);
        RelativeLayout.LayoutParams info_params = new RelativeLayout.LayoutParams(mW/4*3, mH/25);
        info_params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        info_params.addRule(RelativeLayout.BELOW, titulo.getId());
        info.setLayoutParams(info_params);
        info.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4*mW/100);
        info.setTypeface(BebasBook);
        info.setGravity(Gravity.CENTER);
        info.setText(getString(R.string.m_pierdes_torneo));

        ImageView itorneo = (ImageView) dialog.findViewById(R.id.itorneo);
        RelativeLayout.LayoutParams itorneo_params = new RelativeLayout.LayoutParams(mW/3, mH/6);
        itorneo_params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        itorneo_params.addRule(RelativeLayout.BELOW, info.getId());
        itorneo.setLayoutParams(itorneo_params);
        itorneo.setImageDrawable(getResources().getDrawable(getResources().getIdentifier("torneo_"+ID_TORNEO, "drawable", getPackageName())));

        final TextView bcontinuar = (TextView) dialog.findViewById(R.id.bcontinuar);
        RelativeLayout.LayoutParams bcontinuar_params = new RelativeLayout.LayoutParams(mW/3, mH/14);
        bcontinuar_params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        bcontinuar_params.addRule(RelativeLayout.BELOW, itorneo.getId());
        bcontinuar_params.topMargin = mH/70;
        bcontinuar.setLayoutParams(bcontinuar_params);
        bcontinuar.setTextSize(TypedValue.COMPLEX_UNIT_PX, 5*mW/100);
        bcontinuar.setTypeface(BebasBook);
        bcontinuar.setGravity(Gravity.CENTER);
        bcontinuar.setText(getString(R.string.l_continuar));
        bcontinuar.setPadding(0, 0, 0, mH/80);
        // Same press handling as the victory dialog: pressed background on down, then restore and
        // dismiss on up.
        bcontinuar.setOnTouchListener(new View.OnTouchListener() {
            @Override public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    bcontinuar.setBackgroundResource(R.drawable.bblue_press);
                    return true;
                }else if (event.getAction() == MotionEvent.ACTION_UP) {
                    bcontinuar.setBackgroundResource(R.drawable.bblue);
                    dialog.dismiss();
                }
                return false;
            }
        });

        try{
            dialog.show();
        }catch (Exception e){}
    }

    /**
     * Sends the reward claim off the UI thread, passing the stored "db_id" (-1 if none), both
     * prize amounts, 0 and the tournament id to Peticiones. The reply, or an IOException turned
     * into an empty error code, is passed back on the UI thread, because the handlers show dialogs
     * and change views.
     */
    private void peticionClaim(final long val_oro, final long val_diamantes){
        new Thread(new Runnable() {
            public void run() {
                try {
                    final String res = Peticiones.peticionClaimReward(pref.getLong("db_id", -1), val_oro, val_diamantes, 0, ID_TORNEO);
                    V_Torneo.this.runOnUiThread(new Runnable() {
                        public void run() {
                            respuestaClaim(res);
                        }
                    });
                }catch (IOException e) {
                    V_Torneo.this.runOnUiThread(new Runnable() {
                        public void run() {
                            errorPeticion("");
                        }
                    });
                }
            }
        }).start();
    }
    /**
     * Handles the claim reply. null or an empty string is ignored; "301" and "302" go to
     * errorPeticion. Otherwise the reply is parsed as JSON, and only when "exito" reads "true" are
     * its "oro" and "diamantes" values given to Storage and the balance display refreshed. If
     * parsing returns null, nothing changes.
     */
    private void respuestaClaim(String respuesta) {
        if(respuesta != null && !"".equals(respuesta)){
            Log.d("XXX", ""+respuesta);
            if (respuesta.equals("301") || respuesta.equals("302")) {
                errorPeticion(respuesta);
            } else {
                JSONObject json = (JSONObject) JSONValue.parse(respuesta);
                if (json != null && json.get("exito").toString().equals("true"))
                {
                    long tmp_oro = Long.valueOf(json.get("oro").toString());
                    long tmp_diamantes = Long.valueOf(json.get("diamantes").toString());
                    Storage.getInstance(this).updateBanco(tmp_oro, tmp_diamantes);
                    updateBancoUI();
                }
            }
        }
    }
    /**
     * Picks the error dialog: "301" and "302" each open their own Dialogs window. Any other code,
     * including the empty one from a network failure, shows the no-internet window only when
     * Util.isOnline reports no connection; otherwise nothing is shown.
     */
    private void errorPeticion(String val) {
        if (val.equals("301")) {
            Dialogs.getInstance(dialog).cargaVentanaNoVersion(this, this, mW, mH);
        } else if (val.equals("302")) {
            Dialogs.getInstance(dialog).cargaVentanaNoMaintain(this, this, mW, mH);
        } else {
            if (!Util.isOnline(this)) {
                Dialogs.getInstance(dialog).cargaVentanaNoInternet(this, this, mW, mH);
            }
        }
    }
}
