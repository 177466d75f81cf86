/*
 * Drives the league screen of the game: it shows the player's gold and diamonds, league division
 * and position, matches left today and the last league match, plus buttons to play and to buy an
 * extra match. onCreate sizes every view from the screen size, init binds the views and their
 * touch handlers, and onResume draws from Storage and then asks the server for fresh status.
 * Playing walks a fixed chain of steps: peticionNuevo, then respuestaNuevo, then a timer polling
 * peticionEspera and respuestaEspera, then peticionLeagueNew and respuestaLeagueNew, which opens
 * V_Vs. Each network call runs on its own thread and hands its reply back through runOnUiThread.
 * They share the dialog field, the esperando flag, the timer and the preferences.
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
import com.mivinia.cheatsteam.dto.JugadorDto;
import com.mivinia.cheatsteam.dto.LigaDto;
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
import java.util.Timer;
import java.util.TimerTask;

import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

/**
 * Activity for the league screen. All sizes are computed in code from mW and mH, not taken from
 * the layout XML, and the server replies are read as plain strings or json-simple objects.
 */
public class V_Liga extends Activity {
    private RelativeLayout rel_main, rel_liga;

    /**
     * Polling timer created by checkEsperando. It is cancelled when a rival is found, when the
     * player cancels, or in onDestroy, so that no background ticks keep firing requests.
     */
    private Timer timer;
    /**
     * Screen height and the adjusted width in pixels. Every size, margin and text size below is an
     * integer fraction of these two values, so integer division truncates each term on its own.
     */
    private int mW, mH;
    private SharedPreferences pref;
    /**
     * Holds whichever popup is current: loading, waiting or blocked waiting. Each cargaVentana
     * method replaces it with a new Dialog, and the respuesta and error methods dismiss the one it
     * holds.
     */
    private Dialog dialog;
    /**
     * True from a successful respuestaNuevo until a rival is found or the player cancels. While it
     * is set, onResume skips the status refresh, respuestaEspera handles replies, and failed polls
     * show no error dialog.
     */
    private boolean esperando;

    private View vstatus, vcaja0, vcaja1;
    private View vtabs, vline0, vline1, vline2, vline3, vline4, vcentral;
    private View vhome0, vblocked;

    private ImageView icoin, idiamond, ilogo, bliga;
    private ImageView tab0, tab1, tab2, tab3, tab4;
    private ImageView idivision;

    private TextView tcoins, tdiamonds, tliga, tdivision, tposicion, tnumpartidos,
            tcountpartidos, tinfoextra, textra, tplay;

    // *** Lista ***
    private ArrayList<PartidoDto> partidos;
    /**
     * Adapter over partidos. It is rebuilt rather than refreshed whenever the list contents
     * change.
     */
    private PartidosItemAdapter adpt;
    private ListView last_part;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fullscreen flag is added before setContentView, so the layout is inflated into a
        // window with no status bar.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.v_liga);

        // *** Saco tamano pantalla ***
        DisplayMetrics metrics = new DisplayMetrics();
        // getRealMetrics reports the full display, including areas used by system bars, which
        // matches the fullscreen window.
        getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        mH = metrics.heightPixels;
        mW = metrics.widthPixels;
        // The width is passed through Util.ajustaWidthRatio together with the height. The result,
        // not the raw width, feeds every layout size below.
        mW = Util.ajustaWidthRatio(mW, mH);

        // Private preferences store id_user, db_id, id_part, the rival data and the division seen
        // last.
        pref = getSharedPreferences(getString(R.string.pref_name), Context.MODE_PRIVATE);
        // The order matters: init must look up the views before adjust and adjustLiga set their
        // LayoutParams, and adjustLiga anchors views to last_part and vhome0, which init has
        // found.
        init();
        adjust();
        adjustLiga();

        vcentral.setBackgroundResource(R.drawable.vcentraltabsel);
        tab2.setImageResource(R.drawable.tab_punch_unselect);

        // *** Creo la lista de últimos partidos ***
        partidos = new ArrayList<PartidoDto>();
        // A placeholder row, built from the stored player against a random opponent renamed "-",
        // keeps the list from being empty. updateLigaUI later swaps it for the stored last match,
        // or covers it with vblocked when there is none.
        JugadorDto mio_j = Storage.getInstance(this).getJugador();
        JugadorDto su_j = Torneos.getInstance(this).generaJugadorRandom();
        su_j.name = "-";
        PartidoDto partido = new PartidoDto(0, true, 3, 0, getString(R.string.l_last), "+ 500", "", mio_j, su_j);
        partidos.add(partido);

        // The adapter receives mW and mH to size its rows, and uses the same row layout as the
        // tournament list.
        adpt = new PartidosItemAdapter(this, R.layout.lista_torneo, partidos, mW, mH, new V_Torneo());
        last_part.setAdapter(adpt);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to this screen. Bank and league are first drawn from local storage,
        // then, unless matchmaking is waiting, peticionLeagueStatus opens a loading dialog and
        // refreshes them from the server.
        updateBancoUI();
        updateLigaUI();
        if (!esperando) peticionLeagueStatus();
        // Musica
        Musica.getInstance(this).playMenu();
    }

    @Override
    protected void onDestroy() {
        // Stops the polling timer so its thread does not keep calling peticionEspera after the
        // activity is gone.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Musica
        Musica.getInstance(this).pauseMenu();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Returning false for MENU leaves that key to the system. BACK closes the screen with a
        // fade, and every other key is consumed by returning true.
        if (keyCode == KeyEvent.KEYCODE_MENU) return false;
        else if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.fadein, R.anim.fadeout);
        }

        return true;
    }


    // *** Funciones ***
    private void updateBancoUI() {
        // Cargo el oro
        tcoins.setText(Util.bigNumberFormat(Storage.getInstance(this).getBanco().oro));
        // Cargo los diamantes
        tdiamonds.setText(Util.bigNumberFormat(Storage.getInstance(this).getBanco().diamantes));
    }

    /**
     * Redraws the league block from the LigaDto in Storage. It is called on resume and again after
     * each server reply that changes the league, so it must only read from Storage and never from
     * the network.
     */
    private void updateLigaUI() {
        // Cargo la estadística
        LigaDto liga = Storage.getInstance(this).getLiga();
        // Position 0 counts as not yet ranked: both texts show "-" and the icon falls back to the
        // one used for division 3 and above.
        if (liga.posicion == 0) {
            tdivision.setText("-");
            tposicion.setText("-");
            idivision.setImageResource(R.drawable.ic_division_2);
        } else {
            tdivision.setText("" + liga.division);
            // For example, posicion 7 is shown as "7 / " followed by Util.LEAGUE_MAX_POSITION.
            tposicion.setText(liga.posicion + " / " + Util.LEAGUE_MAX_POSITION);

            // Division 1 maps to ic_division_0, division 2 to ic_division_1, and every other
            // value, such as 3, to ic_division_2.
            if (liga.division == 1)
                idivision.setImageResource(R.drawable.ic_division_0);
            else if (liga.division == 2)
                idivision.setImageResource(R.drawable.ic_division_1);
            else
                idivision.setImageResource(R.drawable.ic_division_2);
        }

        // Shows the matches left against the daily allowance. For example, available_count 2 shows
        // "2 / " followed by Util.DAILY_LEAGUE_COUNT.
        tcountpartidos.setText(liga.available_count + " / " + Util.DAILY_LEAGUE_COUNT);

        // Cargo el último partido
        if (!liga.last_partido.empty) {
            // A stored last match exists, so the overlay is hidden. The list is rebuilt with a new
            // ArrayList and adapter holding only that match, which drops the placeholder from
            // onCreate.
            vblocked.setVisibility(View.INVISIBLE);

            // Limpio la lista antes
            partidos = new ArrayList<PartidoDto>();
            // Añado los partidos
            partidos.add(liga.last_partido);

            adpt = new PartidosItemAdapter(this, R.layout.lista_torneo, partidos, mW, mH, new V_Torneo());
            last_part.setAdapter(adpt);
        } else
            vblocked.setVisibility(View.VISIBLE);

        // Activo el botón de jugar
        if (liga.available_count == 0) {
            // With no matches left, the button turns gray and is disabled. Android does not
            // deliver touches to an OnTouchListener on a disabled view, so the play handler in
            // init cannot fire until the count rises again.
            tplay.setBackgroundResource(R.drawable.bgray);
            tplay.setEnabled(false);
        } else {
            tplay.setBackgroundResource(R.drawable.byellow);
            tplay.setEnabled(true);
        }
    }

    // *** Inicializa y ajusta componentes ***
    private void init() {
        rel_main = (RelativeLayout) findViewById(R.id.rel_main);
        rel_liga = (RelativeLayout) findViewById(R.id.rel_liga);

        vstatus = findViewById(R.id.vstatus);
        vcaja0 = findViewById(R.id.vcaja0);
        // Fires on the first touch event delivered, not on release. It opens V_Home with the extra
        // goShop set to 3, and finishAffinity closes this activity and those below it in the task.
        vcaja0.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                Musica.getInstance(V_Liga.this).soundTap();
                Intent myIntent = new Intent(getApplicationContext(), V_Home.class);
                myIntent.putExtra("goShop", 3);
                myIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(myIntent);
                overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                finishAffinity();
                return false;
            }
        });
        vcaja1 = findViewById(R.id.vcaja1);
        // Same handler as the coin box, so tapping the diamond box also leads to V_Home with
        // goShop 3.
        vcaja1.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                Musica.getInstance(V_Liga.this).soundTap();
                Intent myIntent = new Intent(getApplicationContext(), V_Home.class);
                myIntent.putExtra("goShop", 3);
                myIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(myIntent);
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

        bliga = (ImageView) findViewById(R.id.bliga);

        tliga = (TextView) findViewById(R.id.tliga);
        tcoins = (TextView) findViewById(R.id.tcoins);
        tdiamonds = (TextView) findViewById(R.id.tdiamonds);
        tdivision = (TextView) findViewById(R.id.tdivision);
        tposicion = (TextView) findViewById(R.id.tposicion);
        tnumpartidos = (TextView) findViewById(R.id.tnumpartidos);
        tcountpartidos = (TextView) findViewById(R.id.tcountpartidos);
        tinfoextra = (TextView) findViewById(R.id.tinfoextra);
        textra = (TextView) findViewById(R.id.textra);
        tplay = (TextView) findViewById(R.id.tplay);

        vhome0 = findViewById(R.id.vhome0);
        idivision = (ImageView) findViewById(R.id.idivision);

        last_part = (ListView) findViewById(R.id.lista);

        vblocked = findViewById(R.id.vblocked);

        // Returning true on ACTION_DOWN keeps the gesture coming to this view, so the ACTION_UP
        // that restores the normal background and sends the buy request is delivered.
        textra.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    textra.setBackgroundResource(R.drawable.bblue_press);
                    return true;
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    textra.setBackgroundResource(R.drawable.bblue);
                    peticionLeagueBuy();
                }

                return false;
            }
        });

        // Same press pattern as textra. On release, if Storage holds any cheats, the cheats dialog
        // opens with this activity as both context and owner. Otherwise matchmaking starts at once
        // through equipDone.
        tplay.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    tplay.setBackgroundResource(R.drawable.byellow_press);
                    return true;
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    tplay.setBackgroundResource(R.drawable.byellow);
                    // Miro a ver si ya tiene cheats equipados
                    if (Storage.getInstance(V_Liga.this).totalCheatsAmout() > 0)
                        Dialogs.getInstance(dialog).cargaVentanaCheats(V_Liga.this, V_Liga.this, 2, mW, mH, pref);
                    else
                        equipDone();
                }

                return false;
            }
        });

        tab0 = (ImageView) findViewById(R.id.tab0);
        // Closes this screen and returns to the activity below it, which the inline comment names
        // as home.
        tab0.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // Vuelvo a home
                finish();
                overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                return false;
            }
        });

        tab1 = (ImageView) findViewById(R.id.tab1);
        // tab1 to tab4 ignore touches. Their listeners only return false.
        tab1.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        tab2 = (ImageView) findViewById(R.id.tab2);
        tab2.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        tab3 = (ImageView) findViewById(R.id.tab3);
        tab3.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        tab4 = (ImageView) findViewById(R.id.tab4);
        tab4.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
    }

    /**
     * Lays out the status bar with its coin and diamond boxes, the league container and the bottom
     * tab bar, all in pixels derived from mW and mH. It also decides which tabs stay visible.
     */
    private void adjust() {
        Typeface.createFromAsset(this.getAssets(), "fonts/BRLNSDB.TTF");
        Typeface digital = Typeface.createFromAsset(this.getAssets(), "fonts/rifnum.ttf");

        // The root takes the adjusted width and is centred horizontally. When ajustaWidthRatio
        // narrows the width, the remaining screen width is split evenly on both sides.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(mW, mH);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        rel_main.setLayoutParams(params);

        // The status bar is one fourteenth of the height. For example, mH 1920 gives 137 px.
        params = new RelativeLayout.LayoutParams(mW, mH / 14);
        vstatus.setLayoutParams(params);

        // Coins
        params = new RelativeLayout.LayoutParams(mW / 3 + mW / 9 - mW / 12, mH / 20);
        // For mW 1080 and mH 1920, the coin box is 360 + 120 - 90 = 390 px wide and 96 px high,
        // offset 25 px down and 27 px right.
        params.topMargin = mH / 75;
        params.leftMargin = mW / 40;
        vcaja0.setLayoutParams(params);

        // The icon uses mH for both sides so it stays square on any aspect ratio. Its extra
        // margins (mH/200 and mW/150) place it just inside the coin box.
        params = new RelativeLayout.LayoutParams(mH / 25, mH / 25);
        params.topMargin = mH / 75 + mH / 200;
        params.leftMargin = mW / 40 + mW / 150;
        icoin.setLayoutParams(params);

        // The counter sits right of the icon. The text size is in raw pixels, 4 percent of the
        // width, so mW 1080 gives 43 px.
        params = new RelativeLayout.LayoutParams(mW / 3 - mW / 13, mH / 18);
        params.addRule(RelativeLayout.RIGHT_OF, icoin.getId());
        params.topMargin = mH / 40;
        tcoins.setLayoutParams(params);
        tcoins.setTextSize(TypedValue.COMPLEX_UNIT_PX, mW * 4 / 100);
        tcoins.setTypeface(digital);
        tcoins.setGravity(Gravity.CENTER_VERTICAL);
        // This raw number is only a first value. updateBancoUI in onResume replaces it with the
        // Util.bigNumberFormat form.
        tcoins.setText(String.valueOf(Storage.getInstance(V_Liga.this).getBanco().oro));
        // setGravity replaces the whole gravity, so only RIGHT remains after this call.
        tcoins.setGravity(Gravity.RIGHT);


        // Logo
        params = new RelativeLayout.LayoutParams(mW / 6, mH / 12);
        // The logo sits right of the coin box, and its negative top margin of mH/150 lifts it
        // slightly above the top edge.
        params.addRule(RelativeLayout.RIGHT_OF, vcaja0.getId());
        params.leftMargin = mW / 30;
        params.topMargin = -mH / 150;
        ilogo.setLayoutParams(params);

        // Diamond
        params = new RelativeLayout.LayoutParams(mW / 3 + mW / 9 - mW / 12, mH / 20);
        // The diamond box mirrors the coin box but is anchored right of the logo, so the two boxes
        // frame the logo.
        params.addRule(RelativeLayout.RIGHT_OF, ilogo.getId());
        params.topMargin = mH / 75;
        params.leftMargin = mW / 30;
        vcaja1.setLayoutParams(params);

        params = new RelativeLayout.LayoutParams(mH / 25, mH / 25);
        params.addRule(RelativeLayout.RIGHT_OF, ilogo.getId());
        params.topMargin = mH / 75 + mH / 200;
        params.leftMargin = mW / 30 + mW / 80;
        idiamond.setLayoutParams(params);

        params = new RelativeLayout.LayoutParams(mW / 3 - mW / 13 - mW / 100, mH / 18);
        params.addRule(RelativeLayout.RIGHT_OF, idiamond.getId());
        params.topMargin = mH / 40;
        tdiamonds.setLayoutParams(params);
        tdiamonds.setTextSize(TypedValue.COMPLEX_UNIT_PX, mW * 4 / 100);
        tdiamonds.setTypeface(digital);
        tdiamonds.setGravity(Gravity.CENTER_VERTICAL);
        tdiamonds.setText(String.valueOf(Storage.getInstance(V_Liga.this).getBanco().diamantes));
        tdiamonds.setGravity(Gravity.RIGHT);

        // The league area starts below the status bar (mH/14) and leaves mH/10 at the bottom for
        // the tab bar. For mH 1920, the height is 1920 - 192 - 137 = 1591 px.
        params = new RelativeLayout.LayoutParams(mW, mH - mH / 10 - mH / 14);
        params.topMargin = mH / 14;
        rel_liga.setLayoutParams(params);

        // *** Tabs ***
        params = new RelativeLayout.LayoutParams(mW, mH / 12);
        // The tab bar is one twelfth of the height and pinned to the bottom. Every tab and
        // separator below is also aligned to the parent bottom and chained with RIGHT_OF.
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        vtabs.setLayoutParams(params);

        // Each small tab is mW/5 - mW/10 wide, 216 - 108 = 108 px at mW 1080, with a mW/30 gap
        // before it.
        params = new RelativeLayout.LayoutParams(mW / 5 - mW / 10, mH / 12);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.leftMargin = mW / 30;
        tab0.setLayoutParams(params);

        // Separators are mW/250 wide, 4 px at mW 1080, and each is chained right of the tab before
        // it.
        params = new RelativeLayout.LayoutParams(mW / 250, mH / 12);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.RIGHT_OF, tab0.getId());
        params.leftMargin = mW / 30;
        vline0.setLayoutParams(params);

        params = new RelativeLayout.LayoutParams(mW / 5 - mW / 10, mH / 12);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.RIGHT_OF, vline0.getId());
        params.leftMargin = mW / 30;
        tab1.setLayoutParams(params);

        params = new RelativeLayout.LayoutParams(mW / 250, mH / 12);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.RIGHT_OF, tab1.getId());
        params.leftMargin = mW / 30;
        vline1.setLayoutParams(params);
        vline1.setVisibility(View.INVISIBLE);

        // The central highlight is anchored to tab1 rather than vline1 and is mH/10 tall, taller
        // than the bar, so it rises above the other tabs.
        params = new RelativeLayout.LayoutParams(mW / 5 + mW / 8 - mW / 180, mH / 10);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.RIGHT_OF, tab1.getId());
        params.leftMargin = mW / 30;
        vcentral.setLayoutParams(params);

        // The central tab is wider (mW/5 + mW/22) and lifted by mH/100 from the bottom.
        params = new RelativeLayout.LayoutParams(mW / 5 + mW / 22, mH / 16);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.RIGHT_OF, vline1.getId());
        params.leftMargin = mW / 30;
        params.bottomMargin = mH / 100;
        tab2.setLayoutParams(params);

        params = new RelativeLayout.LayoutParams(mW / 250, mH / 12);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.RIGHT_OF, tab2.getId());
        params.leftMargin = mW / 30;
        vline2.setLayoutParams(params);
        vline2.setVisibility(View.INVISIBLE);

        params = new RelativeLayout.LayoutParams(mW / 5 - mW / 10, mH / 12);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.RIGHT_OF, vline2.getId());
        params.leftMargin = mW / 30;
        tab3.setLayoutParams(params);

        params = new RelativeLayout.LayoutParams(mW / 250, mH / 12);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.RIGHT_OF, tab3.getId());
        params.leftMargin = mW / 30;
        vline3.setLayoutParams(params);

        params = new RelativeLayout.LayoutParams(mW / 5 - mW / 10, mH / 12);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.RIGHT_OF, vline3.getId());
        params.leftMargin = mW / 30;
        tab4.setLayoutParams(params);

        params = new RelativeLayout.LayoutParams(mW / 250, mH / 12);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.RIGHT_OF, tab4.getId());
        params.leftMargin = mW / 30;
        vline4.setLayoutParams(params);

        // The final state leaves only tab0, vline0 and tab2 visible. The others are INVISIBLE, not
        // GONE, so they still take their place and tab2's RIGHT_OF chain lands where it would with
        // every tab shown.
        vline3.setVisibility(View.INVISIBLE);
        vline4.setVisibility(View.INVISIBLE);
        tab4.setVisibility(View.INVISIBLE);

        vline1.setVisibility(View.INVISIBLE);
        vline2.setVisibility(View.INVISIBLE);

        vcentral.setVisibility(View.INVISIBLE);

        tab3.setVisibility(View.INVISIBLE);
        tab1.setVisibility(View.INVISIBLE);
        tab2.setVisibility(View.VISIBLE);
    }

    /**
     * Lays out the league block from top to bottom: title, banner, last-match list with its
     * overlay, division shield, daily counters, extra-match button with its diamond icon, and the
     * play button.
     */
    private void adjustLiga() {
        Typeface neutra2 = Typeface.createFromAsset(this.getAssets(), "fonts/BRLNSDB.TTF");
        Typeface digital = Typeface.createFromAsset(this.getAssets(), "fonts/rifnum.ttf");

        // The title spans the width minus 4 percent and is centred. Its text size is mW*4/110, 39
        // px at mW 1080.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(mW - mW/25, mH /35);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.topMargin = mH/150;
        tliga.setLayoutParams(params);
        tliga.setTextSize(TypedValue.COMPLEX_UNIT_PX, mW * 4 / 110);
        tliga.setTypeface(neutra2);
        tliga.setGravity(Gravity.CENTER_VERTICAL);
        tliga.setText(getString(R.string.l_liga));
        tliga.setGravity(Gravity.CENTER);

        params = new RelativeLayout.LayoutParams(mW - mW/25, mH/5 - mH/32);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.addRule(RelativeLayout.BELOW, tliga.getId());
        bliga.setLayoutParams(params);

        // The list and vblocked get identical params (386 px high at mH 1920: 480 - 128 + 34), so
        // the overlay covers exactly the list area.
        params = new RelativeLayout.LayoutParams(mW - mW/25, mH/4 - mH/15 + mH/55);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.addRule(RelativeLayout.BELOW, bliga.getId());
        params.topMargin = mH/150;
        last_part.setLayoutParams(params);

        params = new RelativeLayout.LayoutParams(mW - mW/25, mH/4 - mH/15 + mH/55);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.addRule(RelativeLayout.BELOW, bliga.getId());
        params.topMargin = mH/150;
        vblocked.setLayoutParams(params);
        // Brought to front so that, when visible, the overlay is drawn above the list it covers.
        vblocked.bringToFront();

        // Escudo
        params = new RelativeLayout.LayoutParams(mW / 4, mH / 6);
        // The shield block is mW/4 wide, starting mW/50 from the left, below the list.
        params.addRule(RelativeLayout.BELOW, last_part.getId());
        params.leftMargin = mW / 50;
        params.topMargin = mH / 35 - mH / 100;
        vhome0.setLayoutParams(params);

        // The division icon is inset inside the shield. At mW 1080 the shield spans x 21 to 291
        // and the icon spans x 72 to 252.
        params = new RelativeLayout.LayoutParams(mW / 4 - mW / 12, mH / 8);
        params.addRule(RelativeLayout.BELOW, last_part.getId());
        params.leftMargin = mW / 15;
        params.topMargin = mH / 30 - mH / 100;
        idivision.setLayoutParams(params);

        // The division number uses the same box as the icon but a smaller top margin (mH/36
        // against mH/30), so it is drawn over the icon, centred.
        params = new RelativeLayout.LayoutParams(mW / 4 - mW / 12, mH / 8);
        params.addRule(RelativeLayout.BELOW, last_part.getId());
        params.leftMargin = mW / 15;
        params.topMargin = mH / 36 - mH / 100;
        tdivision.setLayoutParams(params);
        tdivision.setTextSize(TypedValue.COMPLEX_UNIT_PX, mW * 7 / 100);
        tdivision.setTypeface(digital);
        tdivision.setGravity(Gravity.CENTER_VERTICAL);
        tdivision.setGravity(Gravity.CENTER);

        // The position text runs the width of the shield, directly under the division number.
        params = new RelativeLayout.LayoutParams(mW / 4, mH / 30);
        params.addRule(RelativeLayout.BELOW, tdivision.getId());
        params.leftMargin = mW / 50;
        tposicion.setLayoutParams(params);
        tposicion.setTextSize(TypedValue.COMPLEX_UNIT_PX, mW * 4 / 100);
        tposicion.setTypeface(digital);
        tposicion.setGravity(Gravity.CENTER_VERTICAL);
        tposicion.setGravity(Gravity.CENTER);

        // The right-hand column fills the width left by the shield: mW - mW/4 - mW/50, 789 px at
        // mW 1080.
        params = new RelativeLayout.LayoutParams(mW - mW / 4 - mW / 50, mH / 35);
        params.addRule(RelativeLayout.RIGHT_OF, vhome0.getId());
        params.addRule(RelativeLayout.BELOW, last_part.getId());
        params.topMargin = mH / 100;
        tnumpartidos.setLayoutParams(params);
        tnumpartidos.setTextSize(TypedValue.COMPLEX_UNIT_PX, mW * 5 / 100);
        tnumpartidos.setTypeface(neutra2);
        tnumpartidos.setGravity(Gravity.CENTER_VERTICAL);
        tnumpartidos.setGravity(Gravity.CENTER);
        tnumpartidos.setText(getString(R.string.m_daily_liga));

        params = new RelativeLayout.LayoutParams(mW - mW / 4 - mW / 50, mH / 35);
        params.addRule(RelativeLayout.RIGHT_OF, vhome0.getId());
        params.addRule(RelativeLayout.BELOW, tnumpartidos.getId());
        params.topMargin = mH / 150;
        tcountpartidos.setLayoutParams(params);
        tcountpartidos.setTextSize(TypedValue.COMPLEX_UNIT_PX, mW * 6 / 100);
        tcountpartidos.setTypeface(digital);
        tcountpartidos.setGravity(Gravity.CENTER_VERTICAL);
        tcountpartidos.setGravity(Gravity.CENTER);
        // A fixed starting text. updateLigaUI overwrites it with the stored count on every resume.
        tcountpartidos.setText("3 / 3");

        params = new RelativeLayout.LayoutParams(mW - mW / 4 - mW / 50, mH / 35);
        params.addRule(RelativeLayout.RIGHT_OF, vhome0.getId());
        params.addRule(RelativeLayout.BELOW, tcountpartidos.getId());
        params.topMargin = mH / 35;
        tinfoextra.setLayoutParams(params);
        tinfoextra.setTextSize(TypedValue.COMPLEX_UNIT_PX, mW * 5 / 100);
        tinfoextra.setTypeface(neutra2);
        tinfoextra.setGravity(Gravity.CENTER_VERTICAL);
        tinfoextra.setGravity(Gravity.CENTER);
        tinfoextra.setText(getString(R.string.m_daily_extra));

        // The buy button sits in the right column under the extra-match caption, shifted right by
        // mW/4 - mW/50.
        params = new RelativeLayout.LayoutParams(mW / 4 + mW / 100, mH / 18);
        params.addRule(RelativeLayout.BELOW, tinfoextra.getId());
        params.addRule(RelativeLayout.RIGHT_OF, vhome0.getId());
        params.topMargin = mH / 150;
        params.leftMargin = mW / 4 - mW / 50;
        textra.setLayoutParams(params);
        textra.setTextSize(TypedValue.COMPLEX_UNIT_PX, mW * 4 / 100);
        textra.setTypeface(neutra2);
        textra.setGravity(Gravity.CENTER_VERTICAL);
        // The button shows the price constant. Its text length also drives the diamond icon offset
        // below, so this setText must run first.
        textra.setText(Util.PRIZE_LEAGUE_EXTRA + "");
        textra.setGravity(Gravity.CENTER);
        textra.setPadding(0, 0, mW / 35, mH / 85);

        // *** Icono diamantes ***
        ImageView idiamondb = new ImageView(this);
        // The diamond icon on the buy button is created in code, not in the XML, and is added to
        // rel_liga below.
        idiamondb.setImageResource(R.drawable.ic_diamond_but);

        params = new RelativeLayout.LayoutParams(mH / 40, mH / 40);
        params.addRule(RelativeLayout.BELOW, tinfoextra.getId());
        params.addRule(RelativeLayout.RIGHT_OF, textra.getId());
        params.topMargin = -mH / 200 + mH / 48;

        // Se desplaza hacia la izquierda segun la longitud del texto del boton
        params.leftMargin = mW / 200 -
                ( (mW / 4 + mW / 100) / 2 )
                + mW * textra.getText().length() / 100;
        // The margin is relative to textra's right edge and moves the icon back inside the button.
        // At mW 1080 with a two-character price it is 5 - 140 + 21 = -114 px, and each extra
        // character moves the icon about mW/100 further right.
        idiamondb.setLayoutParams(params);
        // The icon is added to rel_liga, since it must share a parent with textra and tinfoextra
        // for the RIGHT_OF and BELOW rules to resolve.
        rel_liga.addView(idiamondb);


        // Boton jugar
        params = new RelativeLayout.LayoutParams(mW / 2, mH / 10);
        // The play button is half the width, centred, mH/20 below the shield block.
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.addRule(RelativeLayout.BELOW, vhome0.getId());
        params.topMargin = mH / 20;
        tplay.setLayoutParams(params);
        tplay.setTextSize(TypedValue.COMPLEX_UNIT_PX, mW * 6 / 100);
        tplay.setTypeface(neutra2);
        tplay.setGravity(Gravity.CENTER_VERTICAL);
        tplay.setText(getString(R.string.m_jugar_liga));
        tplay.setGravity(Gravity.CENTER);
        tplay.setPadding(0, 0, 0, mH / 85);
    }

    /**
     * Starts matchmaking. The play button calls it directly when Storage reports no cheats.
     */
    public void equipDone() {
        // *** Peticion Vs ***
        peticionNuevo();
    }

    /**
     * Shows the loading dialog, then sends the new-league-match request on a worker thread with
     * the stored id_user, or "" if absent, and the local player.
     */
    private void peticionNuevo() {
        cargaVentanaCargando(getString(R.string.m_conectando));

        Thread t = new Thread(new Runnable() {
            public void run() {
                try {
                    final String res = Peticiones.peticionNuevoLiga(pref.getString("id_user", ""),
                            Storage.getInstance(V_Liga.this).getJugador());
                    // Replies are handed to the main thread, because respuestaNuevo touches the
                    // dialog and the views.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // *** RESPUESTA ***
                            respuestaNuevo(res);
                        }
                    });
                } catch (IOException e) {
                    // On a network failure, the loading dialog is dismissed, and a no-internet
                    // dialog is shown only if Util.isOnline reports the device offline.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            errorPeticion("");
                        }
                    });
                }
            }
        });

        t.start();
    }

    /**
     * Handles the matchmaking reply. A plain "301" or "302" is an error code, not JSON. Otherwise,
     * a JSON object with exito true carries id_part and moves the screen into waiting. Any other
     * reply leaves the screen idle with the loading dialog gone.
     */
    private void respuestaNuevo(String response) {
        // Quito la ventana cargando
        if (dialog != null)
            dialog.dismiss();

        if (response != null && !"".equals(response)) {
            // The error codes are checked before parsing, because they arrive as bare strings.
            if (response.equals("301") || response.equals("302")) {
                errorPeticion(response);
                return;
            }

            // Parsea el JSon
            JSONObject parsed = (JSONObject) JSONValue.parse(response);
            if (parsed != null) {
                // toString accepts both a JSON boolean true and the string "true", since both
                // print as "true".
                String code = parsed.get("exito").toString();
                if (code.equals("true")) {
                    // Ya tengo mi id de partido, lo guardo
                    String id_part = parsed.get("id_part").toString();

                    // Guardo el id_part
                    SharedPreferences.Editor edit = pref.edit();
                    edit.putString("id_part", id_part);
                    // commit writes synchronously. peticionEspera reads id_part back from the
                    // preferences on every poll.
                    edit.commit();

                    // ***** Cargo la ventana de espera *****
                    esperando = true;
                    cargaVentanaEsperando();
                    checkEsperando();

                }
            }
        }
    }

    /**
     * Runs on each timer tick and starts a new thread every time without waiting for the previous
     * one, so replies can overlap or arrive after the waiting state ends.
     */
    private void peticionEspera() {
        Thread t = new Thread(new Runnable() {
            public void run() {
                try {
                    final String res = Peticiones.peticionEsperaLiga(pref.getString("id_user", ""),
                            pref.getString("id_part", ""));
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // *** RESPUESTA ***
                            respuestaEspera(res);
                        }
                    });
                } catch (IOException e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // While waiting, a failed poll is retried on the next tick and the
                            // waiting dialog stays open.
                            if (!esperando) errorPeticion("");
                        }
                    });
                }
            }
        });

        t.start();
    }

    /**
     * Handles one poll reply. It only acts while waiting, and it only acts when the reply has
     * exito true and ready true. Every other reply is ignored, and the next tick asks again.
     */
    private void respuestaEspera(String response) {
        // Drops replies that arrive after a cancel or after an earlier reply already found the
        // match. Since this check and the reset below both run on the main thread, only one ready
        // reply can go on.
        if (!esperando) return;
        if (response != null && !"".equals(response)) {
            if (response.equals("301") || response.equals("302")) {
                errorPeticion(response);
                return;
            }

            // Parsea el JSon
            JSONObject parsed = (JSONObject) JSONValue.parse(response);
            if (parsed != null) {
                String code = parsed.get("exito").toString();
                if (code.equals("true")) {
                    String ready = parsed.get("ready").toString();

                    if (ready.equals("true")) {
                        // Cleared first so that overlapping poll replies still on their way are
                        // dropped by the guard above.
                        esperando = false;
                        // *** OK! **
                        // Oculto la ventana esperando
                        if (dialog != null) dialog.cancel();

                        // Seteo el dialog a esperando_blocked
                        cargaVentanaEsperandoBlocked();

                        // Paro el timer de comprobación
                        timer.cancel();

                        // Obtengo los datos del rival
                        String nombre_rival = parsed.get("nick").toString();
                        // The reply must carry nick, color_pos, color0, color1, entrenador and
                        // car0 to car3, the numeric ones as integer text.
                        int color_pos = Integer.valueOf(parsed.get("color_pos").toString());
                        int comportamiento_color0 = Integer.valueOf(parsed.get("color0").toString());
                        int comportamiento_color1 = Integer.valueOf(parsed.get("color1").toString());
                        int id_entrenador = Integer.valueOf(parsed.get("entrenador").toString());

                        int car0 = Integer.valueOf(parsed.get("car0").toString());
                        int car1 = Integer.valueOf(parsed.get("car1").toString());
                        int car2 = Integer.valueOf(parsed.get("car2").toString());
                        int car3 = Integer.valueOf(parsed.get("car3").toString());

                        // Guardo toda esta info para el partido
                        SharedPreferences.Editor edit = pref.edit();
                        // Reply fields are stored under different names: color0 and color1 go to
                        // amis_color0 and amis_color1, color_pos goes to amis_pos, entrenador goes
                        // to amis_num, and car0 to car3 go to amis_car0 to amis_car3.
                        edit.putString("nombre_rival", nombre_rival);
                        edit.putInt("amis_color0", comportamiento_color0);
                        edit.putInt("amis_color1", comportamiento_color1);
                        edit.putInt("amis_pos", color_pos);
                        edit.putInt("amis_num", id_entrenador);

                        edit.putInt("amis_car0", car0);
                        edit.putInt("amis_car1", car1);
                        edit.putInt("amis_car2", car2);
                        edit.putInt("amis_car3", car3);

                        // These flags mark the stored match as an online league match and not a
                        // tournament one.
                        edit.putBoolean("esOnline", true);

                        edit.putBoolean("esLiga", true);
                        edit.putBoolean("esTorneo", false);

                        edit.commit();

                        // No loading dialog is opened here. The blocked waiting dialog stays up
                        // until respuestaLeagueNew dismisses it.
                        peticionLeagueNew();
                    }
                }
            }
        }
    }

    /**
     * Sends the cancel for the stored id_part behind a loading dialog. The timer and the waiting
     * flag are already cleared by the cancel button.
     */
    private void peticionCancelarPartido() {
        cargaVentanaCargando(getString(R.string.m_conectando));

        Thread t = new Thread(new Runnable() {
            public void run() {
                try {
                    final String res = Peticiones.peticionCancelarLiga(pref.getString("id_part", ""));
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // *** RESPUESTA ***
                            respuestaCancelarPartido(res);
                        }
                    });
                } catch (IOException e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            errorPeticion("");
                        }
                    });
                }
            }
        });

        t.start();
    }

    /**
     * Only closes the loading dialog. The reply is not read, and the league counts are left as
     * they were.
     */
    private void respuestaCancelarPartido(String response) {
        // Quito la ventana cargando
        if (dialog != null)
            dialog.dismiss();

    }

    /**
     * Fetches the league status for the stored db_id, which is -1 if never saved, behind a loading
     * dialog.
     */
    private void peticionLeagueStatus() {
        cargaVentanaCargando(getString(R.string.m_conectando));

        Thread t = new Thread(new Runnable() {
            public void run() {
                try {
                    // db_id is read as a long, unlike id_user and id_part, which are strings.
                    final String res = Peticiones.peticionLeagueStatus(pref.getLong("db_id", -1));
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // *** RESPUESTA ***
                            respuestaLeagueStatus(res);
                        }
                    });
                } catch (IOException e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            errorPeticion("");
                        }
                    });
                }
            }
        });

        t.start();
    }

    /**
     * Copies position, division and available_count from a successful reply into the stored
     * LigaDto, unlocks the division achievement when the division number rises, and redraws.
     */
    private void respuestaLeagueStatus(String response) {
        // Quito la ventana cargando
        if (dialog != null)
            dialog.dismiss();

        if (response != null && !"".equals(response)) {
            if (response.equals("301") || response.equals("302")) {
                errorPeticion(response);
                return;
            }

            // Parsea el JSon
            JSONObject parsed = (JSONObject) JSONValue.parse(response);
            if (parsed != null) {
                String code = parsed.get("exito").toString();
                if (code.equals("true")) {
                    int count = Integer.valueOf(parsed.get("available_count").toString());
                    int division = Integer.valueOf(parsed.get("division").toString());
                    int position = Integer.valueOf(parsed.get("position").toString());

                    // Achievement -> Subida de liga
                    if (pref.getInt("num_last_division", -1) == -1) {
                        // With no stored division (-1), the first reply only records its division,
                        // so no achievement is given for the starting division.
                        SharedPreferences.Editor edit = pref.edit();
                        edit.putInt("num_last_division", division);
                        edit.commit();
                    } else if (division > pref.getInt("num_last_division", -1)) {
                        // Pongo el achivemento
                        Logros.getInstance(this).nuevoLogro("up_division_league");

                        // Guardo el valor
                        SharedPreferences.Editor edit = pref.edit();
                        // A higher number unlocks the achievement and becomes the new mark. A
                        // lower number changes nothing. For example, with 3 stored, a reply of 2
                        // is ignored, a later 3 does nothing, and 4 unlocks it again.
                        edit.putInt("num_last_division", division);
                        edit.commit();
                    }

                    // Actualizo la liga
                    LigaDto liga = Storage.getInstance(this).getLiga();
                    // Read, modify, write: fields the reply does not carry, such as last_partido,
                    // keep their stored values.
                    liga.posicion = position;
                    liga.division = division;
                    liga.available_count = count;
                    Storage.getInstance(this).setLiga(liga);

                    // Actualizo la ui
                    updateLigaUI();
                }
            }
        }
    }

    /**
     * Asks the server to buy one extra league match for db_id, behind a loading dialog.
     */
    private void peticionLeagueBuy() {
        cargaVentanaCargando(getString(R.string.m_conectando));

        Thread t = new Thread(new Runnable() {
            public void run() {
                try {
                    final String res = Peticiones.peticionLeagueBuy(pref.getLong("db_id", -1));
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // *** RESPUESTA ***
                            respuestaLeagueBuy(res);
                        }
                    });
                } catch (IOException e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            errorPeticion("");
                        }
                    });
                }
            }
        });

        t.start();
    }

    /**
     * On success, the server's new gold and diamond totals go to Storage and the local count goes
     * up by one. On failure, error 2 opens the not-enough-money dialog, and any other code shows
     * nothing.
     */
    private void respuestaLeagueBuy(String response) {
        // Quito la ventana cargando
        if (dialog != null)
            dialog.dismiss();

        if (response != null && !"".equals(response)) {
            if (response.equals("301") || response.equals("302")) {
                errorPeticion(response);
                return;
            }

            // Parsea el JSon
            JSONObject parsed = (JSONObject) JSONValue.parse(response);
            if (parsed != null) {
                String code = parsed.get("exito").toString();
                if (code.equals("true")) {
                    // Obtengo el nuevo saldo
                    long oro = Long.valueOf(parsed.get("oro").toString());
                    // Both balances come from the server reply and are not computed locally from
                    // the price.
                    long diamantes = Long.valueOf(parsed.get("diamantes").toString());

                    // Actualizar estos diamantes en local
                    Storage.getInstance(V_Liga.this).updateBanco(oro, diamantes);
                    updateBancoUI();

                    // Actualizo la liga
                    LigaDto liga = Storage.getInstance(this).getLiga();
                    // The count is raised locally instead of asking the server again. For example,
                    // 0 becomes 1, which lets updateLigaUI enable the play button.
                    liga.available_count = liga.available_count + 1;
                    Storage.getInstance(this).setLiga(liga);

                    // Actualizo la ui
                    updateLigaUI();
                } else {
                    // error must be integer text. Only code 2 is handled.
                    int error = Integer.valueOf(parsed.get("error").toString());
                    if (error == 2) {
                        // Err, no tiene suficientes diamantes
                        // Cargar ventana ofreciendo que los compre
                        Dialogs.getInstance(dialog).cargaVentanaNoMoney(this, this, mW, mH);
                    }
                }
            }
        }
    }

    /**
     * Registers the league match for db_id once a rival is ready. Unlike the other requests, it
     * opens no dialog of its own.
     */
    private void peticionLeagueNew() {
        Thread t = new Thread(new Runnable() {
            public void run() {
                try {
                    final String res = Peticiones.peticionLeagueNew(pref.getLong("db_id", -1));
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // *** RESPUESTA ***
                            respuestaLeagueNew(res);
                        }
                    });
                } catch (IOException e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            errorPeticion("");
                        }
                    });
                }
            }
        });

        t.start();
    }

    /**
     * The reply text is not read. Any reply that arrives counts as success, while a network
     * failure goes to errorPeticion instead.
     */
    private void respuestaLeagueNew(String response) {
        // Quito la ventana cargando
        if (dialog != null)
            dialog.dismiss();

        // Resto un partido disponible
        LigaDto liga = Storage.getInstance(this).getLiga();
        liga.available_count = liga.available_count - 1;
        // Clamped so the count never goes below zero. For example, 0 stays 0 instead of becoming
        // -1.
        if (liga.available_count < 0) liga.available_count = 0;
        Storage.getInstance(this).setLiga(liga);

        // Actualizo la ui
        updateLigaUI();

        // And go!
        Intent myIntent = new Intent(getApplicationContext(), V_Vs.class);
        // V_Vs is started with SINGLE_TOP, and finish removes this screen, so going back from the
        // match does not return here.
        myIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(myIntent);
        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
        finish();
    }

    /**
     * Dismisses the current dialog and shows at most one error popup: version for "301",
     * maintenance for "302", and no internet for any other code only when the device is offline.
     * An empty code while online leaves no popup.
     */
    private void errorPeticion(String error) {
        // Quito la ventana cargando
        if (dialog != null)
            dialog.dismiss();

        // Saco los errores
        if (error.equals("301")) {
            // Pongo la ventana de no version
            Dialogs.getInstance(dialog).cargaVentanaNoVersion(this, this, mW, mH);
        } else if (error.equals("302")) {
            // Maintenimiento
            Dialogs.getInstance(dialog).cargaVentanaNoMaintain(this, this, mW, mH);
        } else if (!Util.isOnline(this)) {
            // Sin internet pues!!
            Dialogs.getInstance(dialog).cargaVentanaNoInternet(this, this, mW, mH);
        }
    }

    // Comprobamos cada 5 segundos si tenemos algun partido para jugar
    private void checkEsperando() {
        // Any previous timer is cancelled, so only one polling schedule runs. A cancelled Timer
        // cannot be rescheduled, which is why a new one is created.
        if (timer != null) timer.cancel();

        timer = new Timer();
        // Delay 0 and period 5000 ms: the first poll fires at once, then every five seconds on the
        // Timer's own thread.
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                Log.d("XXX","CHECKING!");
                peticionEspera();
            }
        }, 0, 5000);
    }

    /**
     * Builds and shows a loading popup with the given message and stores it in dialog, replacing
     * the earlier reference.
     */
    private void cargaVentanaCargando(String text) {
        Typeface neutra2 = Typeface.createFromAsset(this.getAssets(), "fonts/BRLNSDB.TTF");
        Typeface.createFromAsset(this.getAssets(), "fonts/rifnum.ttf");

        dialog = new Dialog(this, R.style.cust_dialog);
        dialog.setContentView(R.layout.dialog_cargando);

        View vfondo = dialog.findViewById(R.id.fondo);
        // Integer order matters: mW / 4 * 3 gives 810 at mW 1080 (270 * 3), and the height mH/8 -
        // mH/40 gives 240 - 48 = 192 at mH 1920.
        vfondo.setLayoutParams(new RelativeLayout.LayoutParams(mW / 4 * 3, mH / 8 - mH / 40));

        LottieAnimationView balon = (LottieAnimationView) dialog.findViewById(R.id.balon);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(mW / 6, mH / 12);
        params.topMargin = mH / 150;
        balon.setLayoutParams(params);

        TextView title = (TextView) dialog.findViewById(R.id.titulo);
        params = new RelativeLayout.LayoutParams(mW / 2, mH / 25);
        params.addRule(RelativeLayout.RIGHT_OF, balon.getId());
        params.topMargin = mH / 70;
        title.setLayoutParams(params);
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, mW * 5 / 100);
        title.setTypeface(neutra2);
        title.setText(getString(R.string.l_cargando));

        TextView info = (TextView) dialog.findViewById(R.id.info);
        params = new RelativeLayout.LayoutParams(mW / 2, mH / 25);
        params.addRule(RelativeLayout.RIGHT_OF, balon.getId());
        params.addRule(RelativeLayout.BELOW, title.getId());
        info.setLayoutParams(params);
        info.setTextSize(TypedValue.COMPLEX_UNIT_PX, mW * 4 / 100);
        info.setTypeface(neutra2);
        info.setText(text);

        // show() can throw when the activity window is no longer valid, for example after
        // finishing. The exception is swallowed and the popup is simply not shown.
        try {
            dialog.show();
        } catch (Exception e) {
        }
    }

    /**
     * Builds the matchmaking popup that stays up while polling. It has a hidden pin field and a
     * red cancel button, and it cannot be dismissed with back.
     */
    private void cargaVentanaEsperando() {
        Typeface neutra2 = Typeface.createFromAsset(this.getAssets(), "fonts/BRLNSDB.TTF");
        Typeface digital = Typeface.createFromAsset(this.getAssets(), "fonts/rifnum.ttf");

        dialog = new Dialog(this, R.style.cust_dialog);
        dialog.setContentView(R.layout.dialog_esperando);

        View vfondo = dialog.findViewById(R.id.fondo);
        vfondo.setLayoutParams(new RelativeLayout.LayoutParams(mW / 4 * 3, mH / 6 + mH / 40));

        LottieAnimationView balon = (LottieAnimationView) dialog.findViewById(R.id.balon);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(mW / 6, mH / 12);
        params.topMargin = mH / 150;
        balon.setLayoutParams(params);

        TextView title = (TextView) dialog.findViewById(R.id.titulo);
        params = new RelativeLayout.LayoutParams(mW / 2, mH / 25);
        params.addRule(RelativeLayout.RIGHT_OF, balon.getId());
        params.topMargin = mH / 70;
        title.setLayoutParams(params);
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, mW * 5 / 100);
        title.setTypeface(neutra2);
        title.setText(getString(R.string.m_partido_liga));

        TextView info = (TextView) dialog.findViewById(R.id.info);
        // The info text keeps the width from the dialog layout XML and only its height is
        // computed.
        params = new RelativeLayout.LayoutParams(info.getLayoutParams().width, mH / 25);
        params.addRule(RelativeLayout.RIGHT_OF, balon.getId());
        params.addRule(RelativeLayout.BELOW, title.getId());
        info.setLayoutParams(params);
        info.setTextSize(TypedValue.COMPLEX_UNIT_PX, mW * 4 / 100);
        info.setTypeface(neutra2);
        info.setText(getString(R.string.m_buscando_part));

        TextView pin = (TextView) dialog.findViewById(R.id.pin);
        params = new RelativeLayout.LayoutParams(pin.getLayoutParams().width, mH / 25);
        params.addRule(RelativeLayout.RIGHT_OF, info.getId());
        params.addRule(RelativeLayout.BELOW, title.getId());
        params.leftMargin = mW / 40;
        params.topMargin = -mH / 180;
        pin.setLayoutParams(params);
        pin.setTextSize(TypedValue.COMPLEX_UNIT_PX, mW * 5 / 100);
        pin.setTypeface(digital);
        pin.setText(" ");
        // The pin field is hidden, but INVISIBLE keeps its space, so the cancel button anchored
        // below it stays in place.
        pin.setVisibility(View.INVISIBLE);

        // Boton cancelar
        final TextView bcancelar = (TextView) dialog.findViewById(R.id.bcancelar);
        params = new RelativeLayout.LayoutParams(mW / 3 - mW / 14, mH / 14);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.addRule(RelativeLayout.BELOW, pin.getId());
        params.topMargin = mH / 80;
        bcancelar.setLayoutParams(params);
        bcancelar.setTextSize(TypedValue.COMPLEX_UNIT_PX, mW * 4 / 100);
        bcancelar.setTypeface(neutra2);
        bcancelar.setGravity(Gravity.CENTER);
        bcancelar.setText(getString(R.string.l_cancelar));
        bcancelar.setPadding(0, 0, 0, mH / 80);
        bcancelar.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    bcancelar.setBackgroundResource(R.drawable.bred_press);
                    return true;
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    bcancelar.setBackgroundResource(R.drawable.bred);

                    // The cancel order matters: clearing esperando first makes late poll replies
                    // be dropped. Then the popup closes and the timer stops before the cancel
                    // request opens its own loading dialog.
                    esperando = false;
                    dialog.dismiss();
                    if (timer != null) timer.cancel();

                    // Cancelo el partido
                    peticionCancelarPartido();
                }
                return false;
            }
        });

        // Not cancelable, so back and outside taps cannot close it. Only the cancel button or a
        // found match ends the wait.
        dialog.setCancelable(false);
        try {
            dialog.show();
        } catch (Exception e) {
        }
    }

    /**
     * Same popup as cargaVentanaEsperando, shown once a rival is found, while the league match
     * request runs. Its cancel button is gray and disabled.
     */
    private void cargaVentanaEsperandoBlocked() {
        Typeface neutra2 = Typeface.createFromAsset(this.getAssets(), "fonts/BRLNSDB.TTF");
        Typeface digital = Typeface.createFromAsset(this.getAssets(), "fonts/rifnum.ttf");

        dialog = new Dialog(this, R.style.cust_dialog);
        dialog.setContentView(R.layout.dialog_esperando);

        View vfondo = dialog.findViewById(R.id.fondo);
        vfondo.setLayoutParams(new RelativeLayout.LayoutParams(mW / 4 * 3, mH / 6 + mH / 40));

        LottieAnimationView balon = (LottieAnimationView) dialog.findViewById(R.id.balon);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(mW / 6, mH / 12);
        params.topMargin = mH / 150;
        balon.setLayoutParams(params);

        TextView title = (TextView) dialog.findViewById(R.id.titulo);
        params = new RelativeLayout.LayoutParams(mW / 2, mH / 25);
        params.addRule(RelativeLayout.RIGHT_OF, balon.getId());
        params.topMargin = mH / 70;
        title.setLayoutParams(params);
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, mW * 5 / 100);
        title.setTypeface(neutra2);
        title.setText(getString(R.string.m_partido_liga));

        TextView info = (TextView) dialog.findViewById(R.id.info);
        params = new RelativeLayout.LayoutParams(info.getLayoutParams().width, mH / 25);
        params.addRule(RelativeLayout.RIGHT_OF, balon.getId());
        params.addRule(RelativeLayout.BELOW, title.getId());
        info.setLayoutParams(params);
        info.setTextSize(TypedValue.COMPLEX_UNIT_PX, mW * 4 / 100);
        info.setTypeface(neutra2);
        info.setText(getString(R.string.m_buscando_part));

        TextView pin = (TextView) dialog.findViewById(R.id.pin);
        params = new RelativeLayout.LayoutParams(pin.getLayoutParams().width, mH / 25);
        params.addRule(RelativeLayout.RIGHT_OF, info.getId());
        params.addRule(RelativeLayout.BELOW, title.getId());
        params.leftMargin = mW / 40;
        params.topMargin = -mH / 180;
        pin.setLayoutParams(params);
        pin.setTextSize(TypedValue.COMPLEX_UNIT_PX, mW * 5 / 100);
        pin.setTypeface(digital);
        pin.setText(" ");
        pin.setVisibility(View.INVISIBLE);

        // Boton cancelar
        final TextView bcancelar = (TextView) dialog.findViewById(R.id.bcancelar);
        params = new RelativeLayout.LayoutParams(mW / 3 - mW / 14, mH / 14);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.addRule(RelativeLayout.BELOW, pin.getId());
        params.topMargin = mH / 80;
        bcancelar.setLayoutParams(params);
        bcancelar.setTextSize(TypedValue.COMPLEX_UNIT_PX, mW * 4 / 100);
        bcancelar.setTypeface(neutra2);
        bcancelar.setGravity(Gravity.CENTER);
        bcancelar.setText(getString(R.string.l_cancelar));
        bcancelar.setPadding(0, 0, 0, mH / 80);
        bcancelar.setBackgroundResource(R.drawable.bgray);
        // A disabled view does not receive touches through its OnTouchListener, so the handler
        // below cannot run while the button stays disabled.
        bcancelar.setEnabled(false);
        bcancelar.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    bcancelar.setBackgroundResource(R.drawable.bred_press);
                    return true;
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    bcancelar.setBackgroundResource(R.drawable.bred);

                    dialog.dismiss();
                    if (timer != null) timer.cancel();

                    // Cancelo el partido
                    peticionCancelarPartido();
                }
                return false;
            }
        });

        dialog.setCancelable(false);
        try {
            dialog.show();
        } catch (Exception e) {
        }
    }

}
