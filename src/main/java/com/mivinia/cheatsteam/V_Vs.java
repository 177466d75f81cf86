/*
 * Shows a timed versus screen that sets the player's team against the rival before a match starts.
 * onCreate measures the real display, reads the shared preferences and calls init, adjust and
 * actualizaEntrenador in that order. init binds the views, adjust sizes and places every view in
 * pixels taken as fractions of the measured width and height, and actualizaEntrenador fills them
 * with stripe colours, portraits, names and card faces read from the same preferences. The mode
 * image and label come from the "esLiga" and "esTorneo" flags. A task posted for three seconds
 * later stops the menu music and opens the match screen or the online screen, chosen by
 * "esOnline", unless onDestroy has cleared enVista first.
 */
package com.mivinia.cheatsteam;

import static android.util.TypedValue.COMPLEX_UNIT_PX;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.mivinia.cheatsteam.log.Match;
import com.mivinia.cheatsteam.log.Musica;
import com.mivinia.cheatsteam.util.Util;

public class V_Vs extends Activity{
    //---atributos-----------
    private SharedPreferences pref;
    /**
     * Shared between onDestroy and the delayed task in onCreate. The posted Runnable is never
     * removed from the Handler, so this flag alone keeps it from launching a screen once this
     * activity is gone.
     */
    private boolean enVista = true;
    /**
     * Read once in onCreate. It chooses whether the delayed task opens V_Match (false) or V_Online
     * (true).
     */
    private boolean esOnline = false;
    /**
     * Real display height in pixels. Every vertical size and margin in adjust and
     * actualizaEntrenador is an integer fraction of it.
     */
    private int mH;
    /**
     * Display width after it passes through Util.ajustaWidthRatio with the height. Widths, text
     * sizes and the portrait square all derive from this value, not from the raw metric.
     */
    private int mW;
    //--contenidos----------
    private RelativeLayout rel_main;
    /**
     * Container for the player's own team. adjust places it at the top left of rel_main.
     */
    private RelativeLayout rel_jug_0;
    /**
     * Container for the rival team. adjust anchors it to the bottom right of rel_main.
     */
    private RelativeLayout rel_jug_1;
    /**
     * Image for the game mode. onCreate picks its drawable after adjust has sized it.
     */
    private ImageView bamistoso;
    private TextView tamistoso;
    private ImageView ientrena0;
    private TextView tname0;
    /**
     * The nine coloured strips drawn behind the player's portrait. Index i holds the view
     * vbarra0i. The ajusta methods chain each strip to the one at the previous index, so this
     * order sets the on-screen order.
     */
    private View[] vbarras0;
    /**
     * carta00 to carta03 form a two-by-two grid to the right of ientrena0: 00 and 01 on top, 02
     * and 03 below.
     */
    private ImageView carta00;
    private ImageView carta01;
    private ImageView carta02;
    private ImageView carta03;
    private ImageView ientrena1;
    private TextView tname1;
    /**
     * Rival counterpart of vbarras0, holding vbarra10 to vbarra18 in index order.
     */
    private View[] vbarras1;
    private ImageView carta10;
    private ImageView carta11;
    private ImageView carta12;
    private ImageView carta13;

    /* METODOS GENERICOS */
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // Fullscreen is requested before setContentView, so the layout is built without the status
        // bar.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.v_vs);
        /*TOMAMOS LAS MEDIDAS*/
        DisplayMetrics metrics = new DisplayMetrics();
        // getRealMetrics reports the whole display, including areas used by system bars. That
        // matches the fullscreen window these sizes are laid out in.
        getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        mH=metrics.heightPixels;
        mW=metrics.widthPixels;
        // From here on mW is the adjusted width. Any new size should use mW and not
        // metrics.widthPixels, or it will not line up with the rest of the screen.
        mW=Util.ajustaWidthRatio(mW,mH);
        //--ahora las preferencias
        pref = getSharedPreferences(getString(R.string.pref_name), Context.MODE_PRIVATE);
        esOnline=pref.getBoolean("esOnline",false);
        /*INICIAMOS Y MONTAMOS LA VISTA*/
        init();
        adjust();
        actualizaEntrenador();
        //--segun el modo ajustamos la imagen
        if (pref.getBoolean("esLiga",false)){
            bamistoso.setImageResource(R.drawable.modo_liga);
            tamistoso.setText(getString(R.string.l_liga));
        } else if (pref.getBoolean("esTorneo",false)){
            bamistoso.setImageResource(R.drawable.modo_torneo);
            tamistoso.setText(getString(R.string.l_torneo));
        } else {
            bamistoso.setImageResource(R.drawable.modo_amistoso);
            tamistoso.setText(getString(R.string.l_amistoso));
        }
        //--y programamos la salida
        Handler handler = new Handler();
        handler.postDelayed(new Runnable(){
            public void run(){
                // If the activity was destroyed during the three seconds, enVista is false and the
                // task does nothing.
                if(enVista) {
                    if (!esOnline) {
                        // Both branches do the same steps and differ only in the target activity
                        // class.
                        Musica.getInstance(V_Vs.this).stopMenu();
                        //-pasamos a la siguiente actividad
                        Intent intent = new Intent(getApplicationContext(), V_Match.class);
                        // With FLAG_ACTIVITY_SINGLE_TOP, a target already at the top of the task
                        // is reused instead of stacked again.
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                        // finish removes this screen from the back stack, so backing out of the
                        // next screen does not return here.
                        finish();
                    } else {
                        Musica.getInstance(V_Vs.this).stopMenu();
                        //-pasamos a la siguiente actividad
                        Intent intent = new Intent(getApplicationContext(), V_Online.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                        finish();
                    }
                }
            }
        }, 3000);
    }

    @Override
    protected void onDestroy(){
        // Cleared before super.onDestroy. A pending postDelayed call still fires after destruction
        // and relies on this check to stop.
        enVista=false;
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Binds every view field to the layout inflated in onCreate. It must run before adjust,
     * actualizaEntrenador or any ajusta method, all of which dereference these fields.
     */
    private void init(){
        rel_main = findViewById(R.id.rel_main);
        rel_jug_0 = findViewById(R.id.rel_jug_0);
        rel_jug_1 = findViewById(R.id.rel_jug_1);
        bamistoso = findViewById(R.id.bamistoso);
        tamistoso = findViewById(R.id.tamistoso);
        carta00 = findViewById(R.id.carta00);
        carta01 = findViewById(R.id.carta01);
        carta02 = findViewById(R.id.carta02);
        carta03 = findViewById(R.id.carta03);
        carta10 = findViewById(R.id.carta10);
        carta11 = findViewById(R.id.carta11);
        carta12 = findViewById(R.id.carta12);
        carta13 = findViewById(R.id.carta13);
        ientrena0 = findViewById(R.id.ientrena0);
        ientrena1 = findViewById(R.id.ientrena1);
        //barras de colores custom
        View b00 = findViewById(R.id.vbarra00);
        View b01 = findViewById(R.id.vbarra01);
        View b02 = findViewById(R.id.vbarra02);
        View b03 = findViewById(R.id.vbarra03);
        View b04 = findViewById(R.id.vbarra04);
        View b05 = findViewById(R.id.vbarra05);
        View b06 = findViewById(R.id.vbarra06);
        View b07 = findViewById(R.id.vbarra07);
        View b08 = findViewById(R.id.vbarra08);
        // The array holds exactly nine strips, the count the loops and ajusta methods expect. It
        // is filled in id order so that index i is vbarra0i.
        vbarras0 = new View[9];
        vbarras0[0] = b00;
        vbarras0[1] = b01;
        vbarras0[2] = b02;
        vbarras0[3] = b03;
        vbarras0[4] = b04;
        vbarras0[5] = b05;
        vbarras0[6] = b06;
        vbarras0[7] = b07;
        vbarras0[8] = b08;
        tname0 = findViewById(R.id.tname0);
        tname1 = findViewById(R.id.tname1);
        View b10 = findViewById(R.id.vbarra10);
        View b11 = findViewById(R.id.vbarra11);
        View b12 = findViewById(R.id.vbarra12);
        View b13 = findViewById(R.id.vbarra13);
        View b14 = findViewById(R.id.vbarra14);
        View b15 = findViewById(R.id.vbarra15);
        View b16 = findViewById(R.id.vbarra16);
        View b17 = findViewById(R.id.vbarra17);
        View b18 = findViewById(R.id.vbarra18);
        // Filled in the same order as vbarras0, so index i is vbarra1i.
        vbarras1 = new View[9];
        vbarras1[0] = b10;
        vbarras1[1] = b11;
        vbarras1[2] = b12;
        vbarras1[3] = b13;
        vbarras1[4] = b14;
        vbarras1[5] = b15;
        vbarras1[6] = b16;
        vbarras1[7] = b17;
        vbarras1[8] = b18;
    }

    /**
     * Gives every view explicit RelativeLayout params in pixels derived from mW and mH, replacing
     * the sizes from the XML. It also sets default images and text that actualizaEntrenador
     * overwrites afterwards.
     */
    private void adjust(){
        //Texto del modo
        Typeface adjustiocl = Typeface.createFromAsset(getAssets(), "fonts/BRLNSDB.TTF");
        Typeface tiporob = Typeface.createFromAsset(getAssets(), "fonts/rifnum.ttf");
        // For mW=1080 and mH=1920, the label is 1080-43=1037 px wide and 1920/35=54 px tall.
        RelativeLayout.LayoutParams prl1 = new RelativeLayout.LayoutParams((mW-mW/25), (mH/35));
        prl1.addRule(RelativeLayout.CENTER_HORIZONTAL);
        prl1.topMargin = mH/150;
        tamistoso.setLayoutParams(prl1);
        // Multiplying before dividing keeps integer precision: 1080*4/110 = 4320/110 = 39 px,
        // about 3.6% of the width.
        tamistoso.setTextSize(COMPLEX_UNIT_PX, mW*4/110);
        tamistoso.setTypeface(adjustiocl);
        tamistoso.setGravity(Gravity.CENTER_VERTICAL);
        // This text is overwritten in onCreate by the mode branch.
        tamistoso.setText(getString(R.string.l_amistoso));
        //-centramos el texto
        tamistoso.setGravity(Gravity.CENTER);
        // Imagen Modo de juego
        prl1 = new RelativeLayout.LayoutParams((mW-mW/25), mH/5-mH/32);
        prl1.addRule(RelativeLayout.CENTER_HORIZONTAL);
        prl1.addRule(RelativeLayout.BELOW, tamistoso.getId());
        bamistoso.setLayoutParams(prl1);
        //--ahora el relative principal
        prl1 = new RelativeLayout.LayoutParams(mW, (mH-(mH/5-mH/32)));
        prl1.addRule(RelativeLayout.CENTER_HORIZONTAL);
        prl1.addRule(RelativeLayout.BELOW, bamistoso.getId());
        rel_main.setLayoutParams(prl1);
        //--LAYOUT JUGADOR 0
        prl1 = new RelativeLayout.LayoutParams((mW/2+mW/5), (mH/4-mH/25));
        prl1.topMargin = mH/70;
        prl1.leftMargin = mW/45;
        rel_jug_0.setLayoutParams(prl1);
        //--foto entrenador
        prl1 = new RelativeLayout.LayoutParams((mW/3), (mW/3));
        prl1.topMargin = mH/60;
        prl1.leftMargin = mW/37;
        ientrena0.setLayoutParams(prl1);
        // The portrait drawable is looked up by resource name. actualizaEntrenador later replaces
        // it with the one chosen in preferences.
        Drawable img = getResources().getDrawable(getResources().getIdentifier("en2_0", "drawable", getPackageName()));
        ientrena0.setImageDrawable(img);
        // The strips get the same margins and square size as the portrait, so they sit directly
        // behind it.
        ajustaVertical0(mH/60, mW/37, (mW/3), (mW/3));
        //--Nombre del entrenador
        prl1 = new RelativeLayout.LayoutParams((mW/3), mH/40);
        prl1.addRule(RelativeLayout.BELOW, ientrena0.getId());
        prl1.leftMargin = mW/37;
        tname0.setLayoutParams(prl1);
        tname0.setTextSize(COMPLEX_UNIT_PX, mW*4/100);
        tname0.setTypeface(adjustiocl);
        tname0.setGravity(Gravity.CENTER_VERTICAL);
        // This text is overwritten by the "nombre" preference in actualizaEntrenador.
        tname0.setText("cheluteeeeeeeeeeeeeeeeewwwwwwww");
        //-centramos el texto
        tname0.setGravity(Gravity.CENTER);
        //--foto carta 00
        prl1 = new RelativeLayout.LayoutParams(((mW/6)-(mW/40)), mH/10);
        // Top-left card: right of the portrait with a wider left gap (mW/35) than the gap between
        // cards (mW/150).
        prl1.addRule(RelativeLayout.RIGHT_OF, ientrena0.getId());
        prl1.topMargin = mH/150;
        prl1.leftMargin = mW/35;
        carta00.setLayoutParams(prl1);
        carta00.setImageResource(R.drawable.n_p0e0_face);
        //--foto carta 01
        prl1 = new RelativeLayout.LayoutParams(((mW/6)-(mW/40)), mH/10);
        prl1.addRule(RelativeLayout.RIGHT_OF, carta00.getId());
        prl1.topMargin = mH/150;
        prl1.leftMargin = mW/150;
        carta01.setLayoutParams(prl1);
        carta01.setImageResource(R.drawable.n_p1e0_face);
        //--foto carta 02
        prl1 = new RelativeLayout.LayoutParams(((mW/6)-(mW/40)), mH/10);
        // The second row is anchored below carta00 and again right of the portrait, so it aligns
        // under the first row.
        prl1.addRule(RelativeLayout.RIGHT_OF, ientrena0.getId());
        prl1.addRule(RelativeLayout.BELOW, carta00.getId());
        prl1.leftMargin = mW/35;
        carta02.setLayoutParams(prl1);
        carta02.setImageResource(R.drawable.n_p2e0_face);
        //--foto carta 03
        prl1 = new RelativeLayout.LayoutParams(((mW/6)-(mW/40)), mH/10);
        prl1.addRule(RelativeLayout.RIGHT_OF, carta02.getId());
        prl1.addRule(RelativeLayout.BELOW, carta00.getId());
        prl1.leftMargin = mW/150;
        carta03.setLayoutParams(prl1);
        carta03.setImageResource(R.drawable.n_p3e0_face);
        //--LAYOUT JUGADOR 1
        prl1 = new RelativeLayout.LayoutParams((mW/2+mW/5), (mH/4-mH/25));
        prl1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        prl1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        prl1.bottomMargin = mH/22;
        prl1.rightMargin = mW/45;
        rel_jug_1.setLayoutParams(prl1);
        //--foto entrenador
        prl1 = new RelativeLayout.LayoutParams((mW/3), (mW/3));
        prl1.topMargin = mH/60;
        prl1.leftMargin = mW/37;
        ientrena1.setLayoutParams(prl1);
        img = getResources().getDrawable(getResources().getIdentifier("en2_0", "drawable", getPackageName()));
        ientrena1.setImageDrawable(img);
        // Default vertical stripes behind the rival portrait, relaid by actualizaEntrenador from
        // "amis_pos".
        ajustaVertical1(mH/60, mW/37, (mW/3), (mW/3));
        //--Nombre del entrenador
        prl1 = new RelativeLayout.LayoutParams((mW/3), mH/40);
        prl1.addRule(RelativeLayout.BELOW, ientrena1.getId());
        prl1.leftMargin = mW/37;
        tname1.setLayoutParams(prl1);
        tname1.setTextSize(COMPLEX_UNIT_PX, mW*4/100);
        tname1.setTypeface(adjustiocl);
        tname1.setGravity(Gravity.CENTER_VERTICAL);
        tname1.setText("cheluteeeeeeeeeeeeeeeeewwwwwwww");
        //-centramos el texto
        tname1.setGravity(Gravity.CENTER);
        //--foto carta 10
        prl1 = new RelativeLayout.LayoutParams(((mW/6)-(mW/40)), mH/10);
        prl1.addRule(RelativeLayout.RIGHT_OF, ientrena1.getId());
        prl1.topMargin = mH/150;
        prl1.leftMargin = mW/35;
        carta10.setLayoutParams(prl1);
        carta10.setImageResource(R.drawable.n_p0e0_face);
        //--foto carta 11
        prl1 = new RelativeLayout.LayoutParams(((mW/6)-(mW/40)), mH/10);
        prl1.addRule(RelativeLayout.RIGHT_OF, carta10.getId());
        prl1.topMargin = mH/150;
        prl1.leftMargin = mW/150;
        carta11.setLayoutParams(prl1);
        carta11.setImageResource(R.drawable.n_p1e0_face);
        //--foto carta 12
        prl1 = new RelativeLayout.LayoutParams(((mW/6)-(mW/40)), mH/10);
        prl1.addRule(RelativeLayout.RIGHT_OF, ientrena1.getId());
        prl1.addRule(RelativeLayout.BELOW, carta10.getId());
        prl1.leftMargin = mW/35;
        carta12.setLayoutParams(prl1);
        carta12.setImageResource(R.drawable.n_p2e0_face);
        //--foto carta 13
        prl1 = new RelativeLayout.LayoutParams(((mW/6)-(mW/40)), mH/10);
        prl1.addRule(RelativeLayout.RIGHT_OF, carta12.getId());
        prl1.addRule(RelativeLayout.BELOW, carta10.getId());
        prl1.leftMargin = mW/150;
        carta13.setLayoutParams(prl1);
        carta13.setImageResource(R.drawable.n_p3e0_face);
    }

    /**
     * Splits a rectangle into nine columns, each anchura/9 wide and altura tall. Only the first
     * column gets the left margin desp; every later one is RIGHT_OF the previous index, so they
     * tile left to right. With anchura=360 each column is 40 px and nine fill it exactly. With
     * 1000 each is 111, leaving 1 px uncovered on the right.
     */
    private void ajustaVertical0(int topmargin,int desp,int altura,int anchura){
        RelativeLayout.LayoutParams prl2 = new RelativeLayout.LayoutParams(anchura/9, altura);
        prl2.topMargin = topmargin;
        // Later columns set no leftMargin, so they touch the column before them without gaps.
        prl2.leftMargin = desp;
        vbarras0[0].setLayoutParams(prl2);
        prl2 = new RelativeLayout.LayoutParams(anchura/9, altura);
        prl2.topMargin = topmargin;
        prl2.addRule(RelativeLayout.RIGHT_OF, vbarras0[0].getId());
        vbarras0[1].setLayoutParams(prl2);
        prl2 = new RelativeLayout.LayoutParams(anchura/9, altura);
        prl2.topMargin = topmargin;
        prl2.addRule(RelativeLayout.RIGHT_OF, vbarras0[1].getId());
        vbarras0[2].setLayoutParams(prl2);
        prl2 = new RelativeLayout.LayoutParams(anchura/9, altura);
        prl2.topMargin = topmargin;
        prl2.addRule(RelativeLayout.RIGHT_OF, vbarras0[2].getId());
        vbarras0[3].setLayoutParams(prl2);
        prl2 = new RelativeLayout.LayoutParams(anchura/9, altura);
        prl2.topMargin = topmargin;
        prl2.addRule(RelativeLayout.RIGHT_OF, vbarras0[3].getId());
        vbarras0[4].setLayoutParams(prl2);
        prl2 = new RelativeLayout.LayoutParams(anchura/9, altura);
        prl2.topMargin = topmargin;
        prl2.addRule(RelativeLayout.RIGHT_OF, vbarras0[4].getId());
        vbarras0[5].setLayoutParams(prl2);
        prl2 = new RelativeLayout.LayoutParams(anchura/9, altura);
        prl2.topMargin = topmargin;
        prl2.addRule(RelativeLayout.RIGHT_OF, vbarras0[5].getId());
        vbarras0[6].setLayoutParams(prl2);
        prl2 = new RelativeLayout.LayoutParams(anchura/9, altura);
        prl2.topMargin = topmargin;
        prl2.addRule(RelativeLayout.RIGHT_OF, vbarras0[6].getId());
        vbarras0[7].setLayoutParams(prl2);
        prl2 = new RelativeLayout.LayoutParams(anchura/9, altura);
        prl2.topMargin = topmargin;
        prl2.addRule(RelativeLayout.RIGHT_OF, vbarras0[7].getId());
        vbarras0[8].setLayoutParams(prl2);
        // The strips overlap the portrait's area, so the portrait is raised above them in drawing
        // order.
        ientrena0.bringToFront();
    }

    /**
     * Splits the rectangle into nine rows, each altura/9 tall and anchura wide. Only the first row
     * gets topMargin; each later row is BELOW the previous index. All rows get leftMargin because
     * nothing else aligns them horizontally.
     */
    private void ajustaHorizontal0(int topmargin,int desp,int altura,int anchura) {
        RelativeLayout.LayoutParams prl2 = new RelativeLayout.LayoutParams(anchura, altura/9);
        prl2.topMargin = topmargin;
        prl2.leftMargin = desp;
        vbarras0[0].setLayoutParams(prl2);
        prl2 = new RelativeLayout.LayoutParams(anchura, altura/9);
        prl2.addRule(RelativeLayout.BELOW, vbarras0[0].getId());
        prl2.leftMargin = desp;
        vbarras0[1].setLayoutParams(prl2);
        prl2 = new RelativeLayout.LayoutParams(anchura, altura/9);
        prl2.addRule(RelativeLayout.BELOW, vbarras0[1].getId());
        prl2.leftMargin = desp;
        vbarras0[2].setLayoutParams(prl2);
        prl2 = new RelativeLayout.LayoutParams(anchura, altura/9);
        prl2.addRule(RelativeLayout.BELOW, vbarras0[2].getId());
        prl2.leftMargin = desp;
        vbarras0[3].setLayoutParams(prl2);
        prl2 = new RelativeLayout.LayoutParams(anchura, altura/9);
        prl2.addRule(RelativeLayout.BELOW, vbarras0[3].getId());
        prl2.leftMargin = desp;
        vbarras0[4].setLayoutParams(prl2);
        prl2 = new RelativeLayout.LayoutParams(anchura, altura/9);
        prl2.addRule(RelativeLayout.BELOW, vbarras0[4].getId());
        prl2.leftMargin = desp;
        vbarras0[5].setLayoutParams(prl2);
        prl2 = new RelativeLayout.LayoutParams(anchura, altura/9);
        prl2.addRule(RelativeLayout.BELOW, vbarras0[5].getId());
        prl2.leftMargin = desp;
        vbarras0[6].setLayoutParams(prl2);
        prl2 = new RelativeLayout.LayoutParams(anchura, altura/9);
        prl2.addRule(RelativeLayout.BELOW, vbarras0[6].getId());
        prl2.leftMargin = desp;
        vbarras0[7].setLayoutParams(prl2);
        prl2 = new RelativeLayout.LayoutParams(anchura, altura/9);
        prl2.addRule(RelativeLayout.BELOW, vbarras0[7].getId());
        prl2.leftMargin = desp;
        vbarras0[8].setLayoutParams(prl2);
        // Keeps the portrait drawn above the horizontal strips.
        ientrena0.bringToFront();
    }

    /**
     * Same column tiling as ajustaVertical0, applied to vbarras1 and ientrena1.
     */
    private void ajustaVertical1(int topmargin,int desp,int altura,int anchura){
        RelativeLayout.LayoutParams prl2 = new RelativeLayout.LayoutParams(anchura/9, altura);
        prl2.topMargin = topmargin;
        prl2.leftMargin = desp;
        vbarras1[0].setLayoutParams(prl2);
        prl2 = new RelativeLayout.LayoutParams(anchura/9, altura);
        prl2.topMargin = topmargin;
        prl2.addRule(RelativeLayout.RIGHT_OF, vbarras1[0].getId());
        vbarras1[1].setLayoutParams(prl2);
        prl2 = new RelativeLayout.LayoutParams(anchura/9, altura);
        prl2.topMargin = topmargin;
        prl2.addRule(RelativeLayout.RIGHT_OF, vbarras1[1].getId());
        vbarras1[2].setLayoutParams(prl2);
        prl2 = new RelativeLayout.LayoutParams(anchura/9, altura);
        prl2.topMargin = topmargin;
        prl2.addRule(RelativeLayout.RIGHT_OF, vbarras1[2].getId());
        vbarras1[3].setLayoutParams(prl2);
        prl2 = new RelativeLayout.LayoutParams(anchura/9, altura);
        prl2.topMargin = topmargin;
        prl2.addRule(RelativeLayout.RIGHT_OF, vbarras1[3].getId());
        vbarras1[4].setLayoutParams(prl2);
        prl2 = new RelativeLayout.LayoutParams(anchura/9, altura);
        prl2.topMargin = topmargin;
        prl2.addRule(RelativeLayout.RIGHT_OF, vbarras1[4].getId());
        vbarras1[5].setLayoutParams(prl2);
        prl2 = new RelativeLayout.LayoutParams(anchura/9, altura);
        prl2.topMargin = topmargin;
        prl2.addRule(RelativeLayout.RIGHT_OF, vbarras1[5].getId());
        vbarras1[6].setLayoutParams(prl2);
        prl2 = new RelativeLayout.LayoutParams(anchura/9, altura);
        prl2.topMargin = topmargin;
        prl2.addRule(RelativeLayout.RIGHT_OF, vbarras1[6].getId());
        vbarras1[7].setLayoutParams(prl2);
        prl2 = new RelativeLayout.LayoutParams(anchura/9, altura);
        prl2.topMargin = topmargin;
        prl2.addRule(RelativeLayout.RIGHT_OF, vbarras1[7].getId());
        vbarras1[8].setLayoutParams(prl2);
        ientrena1.bringToFront();
    }

    /**
     * Same row tiling as ajustaHorizontal0, applied to vbarras1 and ientrena1.
     */
    private void ajustaHorizontal1(int topmargin,int desp,int altura,int anchura) {
        RelativeLayout.LayoutParams prl2 = new RelativeLayout.LayoutParams(anchura, altura/9);
        prl2.topMargin = topmargin;
        prl2.leftMargin = desp;
        vbarras1[0].setLayoutParams(prl2);
        prl2 = new RelativeLayout.LayoutParams(anchura, altura/9);
        prl2.addRule(RelativeLayout.BELOW, vbarras1[0].getId());
        prl2.leftMargin = desp;
        vbarras1[1].setLayoutParams(prl2);
        prl2 = new RelativeLayout.LayoutParams(anchura, altura/9);
        prl2.addRule(RelativeLayout.BELOW, vbarras1[1].getId());
        prl2.leftMargin = desp;
        vbarras1[2].setLayoutParams(prl2);
        prl2 = new RelativeLayout.LayoutParams(anchura, altura/9);
        prl2.addRule(RelativeLayout.BELOW, vbarras1[2].getId());
        prl2.leftMargin = desp;
        vbarras1[3].setLayoutParams(prl2);
        prl2 = new RelativeLayout.LayoutParams(anchura, altura/9);
        prl2.addRule(RelativeLayout.BELOW, vbarras1[3].getId());
        prl2.leftMargin = desp;
        vbarras1[4].setLayoutParams(prl2);
        prl2 = new RelativeLayout.LayoutParams(anchura, altura/9);
        prl2.addRule(RelativeLayout.BELOW, vbarras1[4].getId());
        prl2.leftMargin = desp;
        vbarras1[5].setLayoutParams(prl2);
        prl2 = new RelativeLayout.LayoutParams(anchura, altura/9);
        prl2.addRule(RelativeLayout.BELOW, vbarras1[5].getId());
        prl2.leftMargin = desp;
        vbarras1[6].setLayoutParams(prl2);
        prl2 = new RelativeLayout.LayoutParams(anchura, altura/9);
        prl2.addRule(RelativeLayout.BELOW, vbarras1[6].getId());
        prl2.leftMargin = desp;
        vbarras1[7].setLayoutParams(prl2);
        prl2 = new RelativeLayout.LayoutParams(anchura, altura/9);
        prl2.addRule(RelativeLayout.BELOW, vbarras1[7].getId());
        prl2.leftMargin = desp;
        vbarras1[8].setLayoutParams(prl2);
        ientrena1.bringToFront();
    }

    /**
     * Reads both teams' appearance from the shared preferences and applies it: stripe colours and
     * orientation, portrait, name and the four card faces. Player keys are plain, and rival keys
     * carry the "amis_" prefix (the rival name uses "nombre_rival"). Missing keys default to 0 or
     * an empty name.
     */
    private void actualizaEntrenador(){
        //--atributos propios
        for (int i=0;i<9;i++){
            // Even indices 0,2,4,6,8 take "color0" and odd ones take "color1", giving five stripes
            // of the first colour and four of the second. The colour resource is found by the name
            // "ecol" plus the stored number. If no such resource exists, getIdentifier returns 0
            // and ContextCompat.getColor throws.
            if (i%2==0) vbarras0[i].setBackgroundColor(ContextCompat.getColor(this, getResources().getIdentifier("ecol"+ pref.getInt("color0",0), "color", getPackageName())));
            else vbarras0[i].setBackgroundColor(ContextCompat.getColor(this, getResources().getIdentifier("ecol"+ pref.getInt("color1",0), "color", getPackageName())));
        }
        // A "pos" of 0 gives vertical stripes, and any other value gives horizontal ones. Both use
        // the portrait's margins and size.
        if (pref.getInt("pos",0)==0){
            ajustaVertical0(mH/60, mW/37, (mW/3), (mW/3));
        } else {
            ajustaHorizontal0(mH/60, mW/37, (mW/3), (mW/3));
        }
        // The portrait name is "en" + number + "_0"; for example, num=3 loads en3_0.
        Drawable img = getResources().getDrawable(getResources().getIdentifier("en"+ pref.getInt("num",0)+"_0", "drawable", getPackageName()));
        ientrena0.setImageDrawable(img);
        tname0.setText(pref.getString("nombre",""));
        //--atributos rival
        for (int i=0;i<9;i++){
            // Same alternating colour rule as the player's strips, using the rival's two colour
            // keys.
            if (i%2==0) vbarras1[i].setBackgroundColor(ContextCompat.getColor(this, getResources().getIdentifier("ecol"+ pref.getInt("amis_color0",0), "color", getPackageName())));
            else vbarras1[i].setBackgroundColor(ContextCompat.getColor(this, getResources().getIdentifier("ecol"+ pref.getInt("amis_color1",0), "color", getPackageName())));
        }
        if (pref.getInt("amis_pos",0)==0){
            ajustaVertical1(mH/60, mW/37, (mW/3), (mW/3));
        } else {
            ajustaHorizontal1(mH/60, mW/37, (mW/3), (mW/3));
        }
        // Logs the rival portrait number at debug level before it is resolved to a drawable.
        Log.d("XXX", "PFF " + pref.getInt("amis_num",0));
        img = getResources().getDrawable(getResources().getIdentifier("en"+ pref.getInt("amis_num",0)+"_0", "drawable", getPackageName()));
        ientrena1.setImageDrawable(img);
        tname1.setText(pref.getString("nombre_rival",""));
        //--cartas propias
        img = getResources().getDrawable(getResources().getIdentifier(Match.getRaza(pref.getInt("car0", 0))+"_p0e0_face", "drawable", getPackageName()));
        carta00.setImageDrawable(img);
        img = getResources().getDrawable(getResources().getIdentifier(Match.getRaza(pref.getInt("car1", 0))+"_p1e0_face", "drawable", getPackageName()));
        carta01.setImageDrawable(img);
        img = getResources().getDrawable(getResources().getIdentifier(Match.getRaza(pref.getInt("car2", 0))+"_p2e0_face", "drawable", getPackageName()));
        carta02.setImageDrawable(img);
        img = getResources().getDrawable(getResources().getIdentifier(Match.getRaza(pref.getInt("car3", 0))+"_p3e0_face", "drawable", getPackageName()));
        carta03.setImageDrawable(img);
        //--cartas rival
        img = getResources().getDrawable(getResources().getIdentifier(Match.getRaza(pref.getInt("amis_car0", 0))+"_p0e0_face", "drawable", getPackageName()));
        carta10.setImageDrawable(img);
        img = getResources().getDrawable(getResources().getIdentifier(Match.getRaza(pref.getInt("amis_car1", 0))+"_p1e0_face", "drawable", getPackageName()));
        carta11.setImageDrawable(img);
        img = getResources().getDrawable(getResources().getIdentifier(Match.getRaza(pref.getInt("amis_car2", 0))+"_p2e0_face", "drawable", getPackageName()));
        carta12.setImageDrawable(img);
        img = getResources().getDrawable(getResources().getIdentifier(Match.getRaza(pref.getInt("amis_car3", 0))+"_p3e0_face", "drawable", getPackageName()));
        carta13.setImageDrawable(img);
    }

    /**
     * super.onKeyUp is never called. Every key except menu reports itself as handled, so
     * Activity's default key-up handling does not run for those keys. The menu key returns false
     * and is left unhandled.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event){
        return keyCode != KeyEvent.KEYCODE_MENU;
    }
}
