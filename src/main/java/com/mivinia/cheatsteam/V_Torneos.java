/*
 * Shows the tournament list screen, with the player's gold and diamond balances in a top status
 * bar and a bottom tab bar. onCreate measures the screen, binds views in init, sizes them in
 * adjust and adjustTorneos as integer fractions of mW and mH, then fills the ListView from the
 * Torneos singleton; onResume rebuilds that list and refreshes the balances. tocaAccion takes a
 * row index into torneos: a running tournament opens V_Torneo after storing its id under
 * "sel_torneo", and any other unblocked one opens an entry dialog. Accepting that dialog runs
 * comprarEntrada on a worker thread, and the reply is handed back to respuestaBuyTicket or
 * errorPeticion on the UI thread. The dialog field is shared state: each dialog builder overwrites
 * it, and the response handlers dismiss whichever dialog it holds at that moment.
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
import com.mivinia.cheatsteam.list.TorneosItemAdapter;
import com.mivinia.cheatsteam.log.Musica;
import com.mivinia.cheatsteam.log.Storage;
import com.mivinia.cheatsteam.log.Torneos;
import com.mivinia.cheatsteam.net.Peticiones;
import com.mivinia.cheatsteam.ui.Dialogs;
import com.mivinia.cheatsteam.util.Util;

import java.io.IOException;
import java.util.ArrayList;

import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

public class V_Torneos extends Activity {
    /**
     * Private preferences file named by R.string.pref_name; "db_id" is read from it for the ticket
     * purchase, and "sel_torneo" is written to it before V_Torneo is started.
     */
    private SharedPreferences pref;
    /**
     * Ratio-adjusted screen width and real screen height in pixels. Every size and margin below is
     * an integer fraction of these, so each division truncates, e.g. mH = 1920 gives mH / 14 =
     * 137.
     */
    private int mW, mH;
    /**
     * Holds the most recently built dialog only; cargaVentanaEntrada and cargaVentanaCargando each
     * replace it, so a later dismiss closes just the newest one.
     */
    private Dialog dialog;
    /**
     * Backing list for the adapter; tocaAccion indexes into it, so it must stay the same list the
     * adapter is showing, which is why both are reassigned together.
     */
    ArrayList<ListTorneoDto> torneos;
    private TorneosItemAdapter adpt;

    // Layout
    private RelativeLayout rel_main;
    private View vstatus, vcaja0, vcaja1, vtabs, vline0, vline1, vline2, vline3, vline4, vcentral;
    private ImageView icoin, idiamond, ilogo, tab0, tab1, tab2, tab3, tab4;
    private TextView tcoins, tdiamonds;

    // Layout Torneos
    private RelativeLayout rel_torneos;
    private TextView ttorneo;
    private ImageView btorneo;
    private ListView lista;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order of the steps below matters: mW and mH must be set before adjust reads them,
        // and init must bind the views before adjust and adjustTorneos size them.
        super.onCreate(savedInstanceState);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.v_torneos);

        // Clients Info
        DisplayMetrics metrics = new DisplayMetrics();
        // getRealMetrics reports the full physical display, including system bar areas, which
        // matches the fullscreen flag set above.
        getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        mH = metrics.heightPixels;
        mW = metrics.widthPixels;
        // Only the width is adjusted; adjust later sizes rel_main to mW by mH and centres it
        // horizontally, so any difference from the physical width is split between both sides.
        mW = Util.ajustaWidthRatio(mW, mH);

        // Pref
        pref = getSharedPreferences(getString(R.string.pref_name), Context.MODE_PRIVATE);

        init();
        adjust();
        adjustTorneos();
        // adjust has already made vcentral invisible, so this background stays hidden while that
        // visibility holds.
        vcentral.setBackgroundResource(R.drawable.vcentraltabsel);
        tab2.setImageResource(R.drawable.tab_punch_unselect);

        // Creamos lista
        torneos = Torneos.getInstance(this).getListaTorneos();
        // The activity is passed both as context and as the last argument, and mW and mH are
        // passed so rows can be sized the same way as the rest of the screen.
        adpt = new TorneosItemAdapter(this, R.layout.lista_torneos, torneos, mW, mH, this);
        lista.setAdapter(adpt);
    }

    /**
     * onResume also runs right after onCreate, so on first start the list is built twice;
     * rebuilding here re-reads Torneos so rows reflect its current state when returning from
     * another screen.
     */
    public void onResume() {
        super.onResume();
        // Menu music plays only while this screen is in the foreground; onPause pauses it again.
        Musica.getInstance(this).playMenu();
        // Creamos lista
        torneos = Torneos.getInstance(this).getListaTorneos();
        adpt = new TorneosItemAdapter(this, R.layout.lista_torneos, torneos, mW, mH, this);
        lista.setAdapter(adpt);
        updateBancoUI();
    }

    public void onPause() {
        super.onPause();
        Musica.getInstance(this).pauseMenu();
    }

    /**
     * Returning false for the menu key leaves it unhandled; back closes the screen with a fade;
     * every other key is reported as handled.
     */
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            return false;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.fadein, R.anim.fadeout);
        }
        return true;
    }

    /**
     * Values go through bigNumberFormat here, while adjust writes the raw numbers; since onResume
     * calls this after onCreate, the formatted text replaces the raw text before the screen is
     * used.
     */
    private void updateBancoUI() {
        tcoins.setText(Util.bigNumberFormat(Storage.getInstance(this).getBanco().oro));
        tdiamonds.setText(Util.bigNumberFormat(Storage.getInstance(this).getBanco().diamantes));
    }

    // INICIAMOS VISTAS
    private void init() {
        rel_main = (RelativeLayout) findViewById(R.id.rel_main);
        rel_torneos = (RelativeLayout) findViewById(R.id.rel_torneos);
        vstatus = findViewById(R.id.vstatus);
        vcaja0 = findViewById(R.id.vcaja0);
        // Any touch on the gold box opens V_Home with extra goShop = 3, then finishAffinity closes
        // this activity and those below it in the same task.
        vcaja0.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Musica.getInstance(V_Torneos.this).soundTap();
                Intent intent = new Intent(getApplicationContext(), V_Home.class);
                intent.putExtra("goShop", 3);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                finishAffinity();
                return false;
            }
        });
        vcaja1 = findViewById(R.id.vcaja1);
        // Same action as the gold box, so both balance boxes lead to the same shop destination.
        vcaja1.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Musica.getInstance(V_Torneos.this).soundTap();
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
        tcoins = (TextView) findViewById(R.id.tcoins);
        tdiamonds = (TextView) findViewById(R.id.tdiamonds);
        ttorneo = (TextView) findViewById(R.id.ttorneo);
        lista = (ListView) findViewById(R.id.lista);

        tab0 = (ImageView) findViewById(R.id.tab0);
        // Tab 0 just finishes this screen with a fade, returning to whatever activity is below it.
        tab0.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                finish();
                overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                return false;
            }
        });
        tab1 = (ImageView) findViewById(R.id.tab1);
        // Tabs 1 to 4 consume no events and do nothing; adjust hides tabs 1, 3 and 4 and leaves
        // only tab 2 visible.
        tab1.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        tab2 = (ImageView) findViewById(R.id.tab2);
        tab2.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        tab3 = (ImageView) findViewById(R.id.tab3);
        tab3.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        tab4 = (ImageView) findViewById(R.id.tab4);
        tab4.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
    }

    /**
     * Lays out the status bar at the top (gold box, logo, diamond box), the tournament area below
     * it, and the tab bar at the bottom, all from mW and mH.
     */
    private void adjust() {
        Typeface.createFromAsset(getAssets(), "fonts/BRLNSDB.TTF");
        Typeface fNum = Typeface.createFromAsset(getAssets(), "fonts/rifnum.ttf");

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(mW, mH);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        rel_main.setLayoutParams(params);

        // With mW = 1080 and mH = 1920, the status bar is 1080 by 137 px.
        params = new RelativeLayout.LayoutParams(mW, mH / 14);
        vstatus.setLayoutParams(params);

        // Box width for mW = 1080 is 360 + 120 - 90 = 390 px, and its height is 96 px.
        params = new RelativeLayout.LayoutParams(mW / 3 + mW / 9 - mW / 12, mH / 20);
        params.topMargin = mH / 75;
        params.leftMargin = mW / 40;
        vcaja0.setLayoutParams(params);

        params = new RelativeLayout.LayoutParams(mH / 25, mH / 25);
        // The extra mH / 200 and mW / 150 offsets place the icon slightly inside the box's
        // top-left corner.
        params.topMargin = mH / 75 + mH / 200;
        params.leftMargin = mW / 40 + mW / 150;
        icoin.setLayoutParams(params);

        params = new RelativeLayout.LayoutParams(mW / 3 - mW / 13, mH / 18);
        params.addRule(RelativeLayout.RIGHT_OF, icoin.getId());
        params.topMargin = mH / 40;
        tcoins.setLayoutParams(params);
        // Text size is 4 % of the width, e.g. 1080 * 4 / 100 = 43 px.
        tcoins.setTextSize(TypedValue.COMPLEX_UNIT_PX, mW * 4 / 100);
        tcoins.setTypeface(fNum);
        tcoins.setGravity(Gravity.CENTER_VERTICAL);
        tcoins.setText("" + Storage.getInstance(this).getBanco().oro);
        // setGravity replaces the earlier value instead of combining with it, so only RIGHT
        // alignment remains in effect.
        tcoins.setGravity(Gravity.RIGHT);

        params = new RelativeLayout.LayoutParams(mW / 6, mH / 12);
        params.addRule(RelativeLayout.RIGHT_OF, vcaja0.getId());
        params.leftMargin = mW / 30;
        // A negative top margin lifts the logo above the status bar's top edge, letting it
        // overhang the bar.
        params.topMargin = -mH / 150;
        ilogo.setLayoutParams(params);

        params = new RelativeLayout.LayoutParams(mW / 3 + mW / 9 - mW / 12, mH / 20);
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
        tdiamonds.setTypeface(fNum);
        tdiamonds.setGravity(Gravity.CENTER_VERTICAL);
        tdiamonds.setText("" + Storage.getInstance(this).getBanco().diamantes);
        tdiamonds.setGravity(Gravity.RIGHT);

        // The two mH / 10 terms cancel exactly, so the height is mH - mH / 14 (1920 - 137 = 1783
        // px); it starts below the status bar and runs to the bottom, under the tab bar.
        params = new RelativeLayout.LayoutParams(mW, mH - mH / 10 - mH / 14 + mH / 10);
        params.topMargin = mH / 14;
        rel_torneos.setLayoutParams(params);

        params = new RelativeLayout.LayoutParams(mW, mH / 12);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        vtabs.setLayoutParams(params);

        // TAB 0
        params = new RelativeLayout.LayoutParams((mW / 5) - (mW / 10), mH / 12);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.leftMargin = mW / 30;
        tab0.setLayoutParams(params);

        // Separators are mW / 250 wide, 4 px at mW = 1080.
        params = new RelativeLayout.LayoutParams(mW / 250, mH / 12);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.RIGHT_OF, tab0.getId());
        params.leftMargin = mW / 30;
        vline0.setLayoutParams(params);

        // TAB 1
        params = new RelativeLayout.LayoutParams((mW / 5) - (mW / 10), mH / 12);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.RIGHT_OF, vline0.getId());
        params.leftMargin = mW / 30;
        tab1.setLayoutParams(params);

        params = new RelativeLayout.LayoutParams(mW / 250, mH / 12);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.RIGHT_OF, tab1.getId());
        params.leftMargin = mW / 30;
        vline1.setLayoutParams(params);
        findViewById(R.id.vline1).setVisibility(View.INVISIBLE);

        // TAB 2
        params = new RelativeLayout.LayoutParams((mW / 5) + (mW / 8) - (mW / 180), mH / 10);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.RIGHT_OF, tab1.getId());
        params.leftMargin = mW / 30;
        vcentral.setLayoutParams(params);

        params = new RelativeLayout.LayoutParams((mW / 5) + (mW / 22), mH / 16);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // vline1 is invisible but keeps its space, since INVISIBLE unlike GONE still takes part in
        // layout, so this RIGHT_OF chain keeps its positions.
        params.addRule(RelativeLayout.RIGHT_OF, vline1.getId());
        params.leftMargin = mW / 30;
        params.bottomMargin = mH / 100;
        tab2.setLayoutParams(params);

        params = new RelativeLayout.LayoutParams(mW / 250, mH / 12);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.RIGHT_OF, tab2.getId());
        params.leftMargin = mW / 30;
        vline2.setLayoutParams(params);
        findViewById(R.id.vline2).setVisibility(View.INVISIBLE);

        // TAB 3
        params = new RelativeLayout.LayoutParams((mW / 5) - (mW / 10), mH / 12);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.RIGHT_OF, vline2.getId());
        params.leftMargin = mW / 30;
        tab3.setLayoutParams(params);

        params = new RelativeLayout.LayoutParams(mW / 250, mH / 12);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.RIGHT_OF, tab3.getId());
        params.leftMargin = mW / 30;
        vline3.setLayoutParams(params);

        // TAB 4
        params = new RelativeLayout.LayoutParams((mW / 5) - (mW / 10), mH / 12);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.RIGHT_OF, vline3.getId());
        params.leftMargin = mW / 30;
        tab4.setLayoutParams(params);

        params = new RelativeLayout.LayoutParams(mW / 250, mH / 12);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.RIGHT_OF, tab4.getId());
        params.leftMargin = mW / 30;
        vline4.setLayoutParams(params);

        // Final visibility: tab0, vline0 and tab2 remain shown; every hidden view keeps its slot
        // so the anchored chain of positions does not shift.
        findViewById(R.id.vline3).setVisibility(View.INVISIBLE);
        findViewById(R.id.vline4).setVisibility(View.INVISIBLE);
        ((ImageView) findViewById(R.id.tab4)).setVisibility(View.INVISIBLE);
        ((ImageView) findViewById(R.id.tab3)).setVisibility(View.INVISIBLE);
        ((ImageView) findViewById(R.id.tab1)).setVisibility(View.INVISIBLE);
        ((ImageView) findViewById(R.id.tab2)).setVisibility(View.VISIBLE);
        findViewById(R.id.vline1).setVisibility(View.INVISIBLE);
        findViewById(R.id.vline2).setVisibility(View.INVISIBLE);
        findViewById(R.id.vcentral).setVisibility(View.INVISIBLE);
    }

    /**
     * Stacks the title text, the btorneo banner below it and the list below the banner inside
     * rel_torneos.
     */
    private void adjustTorneos() {
        Typeface fRuda = Typeface.createFromAsset(getAssets(), "fonts/BRLNSDB.TTF");
        Typeface.createFromAsset(getAssets(), "fonts/rifnum.ttf");

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(mW - mW / 25, mH / 35);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.topMargin = mH / 150;
        ttorneo.setLayoutParams(params);
        // For mW = 1080, the text size is 4320 / 110 = 39 px.
        ttorneo.setTextSize(TypedValue.COMPLEX_UNIT_PX, mW * 4 / 110);
        ttorneo.setTypeface(fRuda);
        ttorneo.setGravity(Gravity.CENTER_VERTICAL);
        ttorneo.setText(getString(R.string.l_torneo));
        ttorneo.setGravity(Gravity.CENTER);

        // For mH = 1920, the banner is 384 - 60 = 324 px tall.
        params = new RelativeLayout.LayoutParams(mW - mW / 25, mH / 5 - mH / 32);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.addRule(RelativeLayout.BELOW, ttorneo.getId());
        btorneo.setLayoutParams(params);

        // For mH = 1920, the list height is 960 + 160 + 192 - 106 - 128 = 1078 px.
        params = new RelativeLayout.LayoutParams(mW, mH / 2 + mH / 12 + mH / 10 - mH / 18 - mH / 15);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.addRule(RelativeLayout.BELOW, btorneo.getId());
        lista.setLayoutParams(params);
    }

    // Comprobamos si tocamos una accion en la lista
    public void tocaAccion(int id) {
        Log.d("XXX", "tocaAccion " + id);
        // id must be a valid position in torneos, since get throws IndexOutOfBoundsException
        // otherwise.
        ListTorneoDto selTorneo = torneos.get(id);
        // Si está bloqueado no hacemos acciones
        if (!selTorneo.blocked) {
            // Si el torneo no está en curso ofrecemos pagar la entrada
            if (!selTorneo.en_curso) {
                // A tournament that is not running needs its entry paid first; the price is shown
                // in the dialog, and the purchase happens only on accept.
                cargaVentanaEntrada(selTorneo.id_torneo, selTorneo.pentrada);
            } else {
                // Guardamos torneo seleccionado
                SharedPreferences.Editor editor = pref.edit();
                editor.putInt("sel_torneo", selTorneo.id_torneo);
                editor.commit();
                Intent intent = new Intent(getApplicationContext(), V_Torneo.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                overridePendingTransition(R.anim.fadein, R.anim.fadeout);
            }
        }
    }

    /**
     * Builds the pay-entry popup sized to three quarters of the width, with the tournament image,
     * price, prompt and cancel and accept buttons; accept triggers the purchase.
     */
    private void cargaVentanaEntrada(int id_torneo, long pEntrada) {
        Typeface fRuda = Typeface.createFromAsset(getAssets(), "fonts/BRLNSDB.TTF");
        Typeface.createFromAsset(getAssets(), "fonts/rifnum.ttf");

        dialog = new Dialog(this, R.style.cust_dialog);
        dialog.setContentView(R.layout.dialog_entrada);

        // Dividing before multiplying truncates first: mW = 1080 gives 270 * 3 = 810 px, and mW =
        // 1001 gives 250 * 3 = 750 px.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(mW / 4 * 3, mH / 3 + mH / 11);
        dialog.findViewById(R.id.fondo).setLayoutParams(params);

        TextView titulo = (TextView) dialog.findViewById(R.id.titulo);

        params = new RelativeLayout.LayoutParams(mW / 4 * 3, mH / 25);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.topMargin = mH / 150;
        titulo.setLayoutParams(params);
        titulo.setTextSize(TypedValue.COMPLEX_UNIT_PX, mW * 5 / 100);
        titulo.setTypeface(fRuda);
        titulo.setGravity(Gravity.CENTER);
        titulo.setText(getString(R.string.m_nuevo_torneo));

        ImageView itorneo = (ImageView) dialog.findViewById(R.id.itorneo);

        params = new RelativeLayout.LayoutParams(mW / 3, mH / 6);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.addRule(RelativeLayout.BELOW, titulo.getId());
        itorneo.setLayoutParams(params);
        // Looks up a drawable named "torneo_" plus the id; getIdentifier returns 0 when none
        // exists, and getDrawable then throws, so every tournament id needs a matching drawable.
        int idResource = getResources().getIdentifier("torneo_" + id_torneo, "drawable", getPackageName());
        itorneo.setImageDrawable(getResources().getDrawable(idResource));

        RelativeLayout rel_entrada = (RelativeLayout) dialog.findViewById(R.id.rel_entrada);

        // Keeps rel_entrada's width and height from the XML layout and only adds positioning
        // rules.
        params = new RelativeLayout.LayoutParams(rel_entrada.getLayoutParams());
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.addRule(RelativeLayout.BELOW, itorneo.getId());
        rel_entrada.setLayoutParams(params);

        ImageView iticket = (ImageView) dialog.findViewById(R.id.iticket);
        iticket.setLayoutParams(new RelativeLayout.LayoutParams(mW / 10, mW / 10));
        TextView tticket = (TextView) dialog.findViewById(R.id.tticket);

        params = new RelativeLayout.LayoutParams(tticket.getLayoutParams().width, mH / 30);
        params.addRule(RelativeLayout.RIGHT_OF, iticket.getId());
        params.leftMargin = mW / 80;
        params.topMargin = mH / 150;
        tticket.setLayoutParams(params);
        tticket.setTextSize(TypedValue.COMPLEX_UNIT_PX, mW * 4 / 100);
        tticket.setTypeface(fRuda);
        // A zero price shows the "free" label instead of the number; either text is padded with
        // one space on each side.
        if (pEntrada == 0) {
            tticket.setText(" " + getString(R.string.l_gratis) + " ");
        } else {
            tticket.setText(" " + Util.bigNumberFormat(pEntrada) + " ");
        }
        tticket.setGravity(Gravity.CENTER_VERTICAL);

        ImageView ioro = (ImageView) dialog.findViewById(R.id.ioro);

        params = new RelativeLayout.LayoutParams(mW / 22, mW / 22);
        params.addRule(RelativeLayout.RIGHT_OF, tticket.getId());
        params.topMargin = mH / 80;
        params.leftMargin = mW / 80;
        params.rightMargin = mW / 80;
        ioro.setLayoutParams(params);

        TextView info = (TextView) dialog.findViewById(R.id.info);

        params = new RelativeLayout.LayoutParams(mW / 4 * 3, mH / 25);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.addRule(RelativeLayout.BELOW, rel_entrada.getId());
        params.topMargin = mH / 80;
        info.setLayoutParams(params);
        info.setTextSize(TypedValue.COMPLEX_UNIT_PX, mW * 5 / 100);
        info.setTypeface(fRuda);
        info.setGravity(Gravity.CENTER);
        info.setText(getString(R.string.m_pagar_entrada));

        RelativeLayout rel_botones = (RelativeLayout) dialog.findViewById(R.id.rel_botones);

        // The button row takes its width and height from rel_entrada, so both rows share one size.
        params = new RelativeLayout.LayoutParams(rel_entrada.getLayoutParams());
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.addRule(RelativeLayout.BELOW, info.getId());
        params.topMargin = mH / 80;
        rel_botones.setLayoutParams(params);

        final TextView bcancelar = (TextView) dialog.findViewById(R.id.bcancelar);
        bcancelar.setLayoutParams(new RelativeLayout.LayoutParams(mW / 3 - mW / 14, mH / 14));
        bcancelar.setTextSize(TypedValue.COMPLEX_UNIT_PX, mW * 4 / 100);
        bcancelar.setTypeface(fRuda);
        bcancelar.setGravity(Gravity.CENTER);
        bcancelar.setText(getString(R.string.l_cancelar));
        bcancelar.setPadding(0, 0, 0, mH / 80);
        final TextView baceptar = (TextView) dialog.findViewById(R.id.baceptar);

        params = new RelativeLayout.LayoutParams(mW / 3 - mW / 14, mH / 14);
        params.addRule(RelativeLayout.RIGHT_OF, bcancelar.getId());
        params.leftMargin = mW / 60;
        baceptar.setLayoutParams(params);
        baceptar.setTextSize(TypedValue.COMPLEX_UNIT_PX, mW * 4 / 100);
        baceptar.setTypeface(fRuda);
        baceptar.setGravity(Gravity.CENTER);
        baceptar.setText(getString(R.string.l_aceptar));
        baceptar.setPadding(0, 0, 0, mH / 80);

        bcancelar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true on DOWN keeps later events of the gesture coming to this view; UP
                // restores the normal background and closes the dialog.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    bcancelar.setBackgroundResource(R.drawable.bred_press);
                    return true;
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    bcancelar.setBackgroundResource(R.drawable.bred);
                    dialog.dismiss();
                }
                return false;
            }
        });

        baceptar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    baceptar.setBackgroundResource(R.drawable.bgreen_press);
                    return true;
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    baceptar.setBackgroundResource(R.drawable.bgreen);
                    // Dismiss comes first because comprarEntrada immediately replaces the dialog
                    // field with the loading popup.
                    dialog.dismiss();
                    comprarEntrada(id_torneo);
                }
                return false;
            }
        });

        // Any exception thrown by show is swallowed, so the popup simply does not appear.
        try {
            dialog.show();
        } catch (Exception e) {
        }
    }

    /**
     * Builds a loading popup with an animation, a fixed title and the given info text, and stores
     * it in dialog so the response handlers can dismiss it.
     */
    private void cargaVentanaCargando(String info) {
        Typeface fRuda = Typeface.createFromAsset(getAssets(), "fonts/BRLNSDB.TTF");
        Typeface.createFromAsset(getAssets(), "fonts/rifnum.ttf");

        dialog = new Dialog(this, R.style.cust_dialog);
        dialog.setContentView(R.layout.dialog_cargando);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(mW / 4 * 3, mH / 8 - mH / 40);
        dialog.findViewById(R.id.fondo).setLayoutParams(params);

        LottieAnimationView balon = (LottieAnimationView) dialog.findViewById(R.id.balon);
        params = new RelativeLayout.LayoutParams(mW / 6, mH / 12);
        params.topMargin = mH / 150;
        balon.setLayoutParams(params);

        TextView titulo = (TextView) dialog.findViewById(R.id.titulo);

        params = new RelativeLayout.LayoutParams(mW / 2, mH / 25);
        params.addRule(RelativeLayout.RIGHT_OF, balon.getId());
        params.topMargin = mH / 70;
        titulo.setLayoutParams(params);
        titulo.setTextSize(TypedValue.COMPLEX_UNIT_PX, mW * 5 / 100);
        titulo.setTypeface(fRuda);
        titulo.setText(getString(R.string.l_cargando));

        TextView tinfo = (TextView) dialog.findViewById(R.id.info);

        params = new RelativeLayout.LayoutParams(mW / 2, mH / 25);
        params.addRule(RelativeLayout.RIGHT_OF, balon.getId());
        params.addRule(RelativeLayout.BELOW, titulo.getId());
        tinfo.setLayoutParams(params);
        tinfo.setTextSize(TypedValue.COMPLEX_UNIT_PX, mW * 4 / 100);
        tinfo.setTypeface(fRuda);
        tinfo.setText(info);

        try {
            dialog.show();
        } catch (Exception e) {
        }
    }

    private void comprarEntrada(int id_torneo) {
        // The loading popup is shown before the thread starts, so it is already the dialog that
        // respuestaBuyTicket or errorPeticion will dismiss.
        cargaVentanaCargando(getString(R.string.m_conectando));
        new Thread(new Runnable() {
            public void run() {
                try {
                    // The network call runs off the UI thread; "db_id" falls back to -1 when it
                    // has never been stored.
                    final String res = Peticiones.peticionBuyTicket(pref.getLong("db_id", -1), id_torneo);
                    // The result is handed to the UI thread because respuestaBuyTicket updates
                    // views and starts activities.
                    V_Torneos.this.runOnUiThread(new Runnable() {
                        public void run() {
                            respuestaBuyTicket(res, id_torneo);
                        }
                    });
                } catch (IOException e) {
                    V_Torneos.this.runOnUiThread(new Runnable() {
                        public void run() {
                            // An empty code makes errorPeticion fall through to its connectivity
                            // check.
                            errorPeticion("");
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Parses the purchase reply. On success, it updates the balances, registers the tournament,
     * stores it as selected and opens V_Torneo, following the same path tocaAccion takes for a
     * running tournament.
     */
    private void respuestaBuyTicket(String res, int id_torneo) {
        if (dialog != null) dialog.dismiss();
        // A null or empty reply closes the loading popup and shows nothing else.
        if ((res == null) || ("".equals(res))) {
            return;
        }
        // "301" and "302" are plain status codes rather than JSON, so they are routed to
        // errorPeticion before parsing.
        if ((res.equals("301")) || (res.equals("302"))) {
            errorPeticion(res);
            return;
        }
        Log.d("XXX", res);

        // json-simple's JSONValue.parse returns null for text it cannot parse, and such a reply is
        // dropped silently. A parsed reply must contain "exito", and on success also numeric "oro"
        // and "diamantes".
        JSONObject obj = (JSONObject) JSONValue.parse(res);
        if (obj != null) {
            String exito = obj.get("exito").toString();
            if (exito.equals("true")) {
                // Actualizamos Banco
                long oro = Long.valueOf(obj.get("oro").toString());
                long diamantes = Long.valueOf(obj.get("diamantes").toString());
                Storage.getInstance(this).updateBanco(oro, diamantes);
                updateBancoUI();
                // Nuevo Torneo
                Torneos.getInstance(this).nuevoTorneo(id_torneo);
                // Guardamos torneo seleccionado
                SharedPreferences.Editor editor = pref.edit();
                editor.putInt("sel_torneo", id_torneo);
                editor.commit();
                Intent intent = new Intent(getApplicationContext(), V_Torneo.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                overridePendingTransition(R.anim.fadein, R.anim.fadeout);
            } else {
                // Only error code 2 gives feedback, the not-enough-money popup; any other code
                // just leaves the screen as it was.
                int error = Integer.valueOf(obj.get("error").toString());
                if (error == 2) {
                    Dialogs.getInstance(dialog).cargaVentanaNoMoney(this, this, mW, mH);
                }
            }
        }
    }

    /**
     * res must not be null since equals is called on it; callers pass "", "301" or "302".
     */
    private void errorPeticion(String res) {
        if (dialog != null) dialog.dismiss();
        if (res.equals("301")) {
            Dialogs.getInstance(dialog).cargaVentanaNoVersion(this, this, mW, mH);
        } else if (res.equals("302")) {
            Dialogs.getInstance(dialog).cargaVentanaNoMaintain(this, this, mW, mH);
        } else {
            // A failed request while the device reports being online shows no popup at all.
            if (!Util.isOnline(this)) {
                Dialogs.getInstance(dialog).cargaVentanaNoInternet(this, this, mW, mH);
            }
        }
    }
}
