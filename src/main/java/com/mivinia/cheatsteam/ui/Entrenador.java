/*
 * Builds the display for one of two sides: an image plus nine coloured bars in a RelativeLayout,
 * sized from the given width and height. Each constructor stores the views and sizes, then calls
 * one of four layout methods, which read mW and mH. It then colours the bars by alternating
 * between two color resources named "ecol" plus a number, and shows drawable "en"+num+"_0".
 * updateEstado later swaps only the suffix after the underscore. The RIGHT_OF and BELOW rules
 * chain the bars through their ids, so the nine bars need distinct ids in the same parent.
 */
package com.mivinia.cheatsteam.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

public class Entrenador {

    public ImageView imaEntrenador;
    /**
     * Must hold at least nine views; indexes 0 to 8 are laid out and coloured.
     */
    public View vbarras[];
    int num;
    private Context ctx;
    int who;
    int mW;
    int mH;
    /**
     * color0 and color1 are numeric suffixes for the "ecol" color resources: even-indexed bars use
     * color0 and odd-indexed bars use color1.
     */
    int color0;
    int color1;

    /**
     * who == 0 selects the left half and any other value the right half. orientacion == 1 selects
     * stacked horizontal bars and any other value a row of vertical bars.
     */
    public Entrenador(int who, int num, int orientacion, int color0, int color1, View[] barras, int pw, int ph, ImageView entre, Context cxt) {

        ctx = cxt;
        this.num = num;
        vbarras = barras;
        mW = pw;
        mH = ph;
        imaEntrenador = entre;

        // mW and mH are assigned above because the layout methods called here read them.
        if (who == 0) {
            // izquierda
            if (orientacion == 1) {
                // horizontal
                ajustaHorizontal0();
            } else {
                ajustaVertical0();
            }
            this.color0 = color0;
            this.color1 = color1;

        } else {
            // derecha
            if (orientacion == 1) {
                // horizontal
                ajustaHorizontal1();
            } else {
                ajustaVertical1();
            }
            this.color0 = color0;
            this.color1 = color1;

        }
        // Bars 0, 2, 4, 6 and 8 (five bars) get color0; bars 1, 3, 5 and 7 (four bars) get color1.
        // If an "ecol" name does not exist, getIdentifier returns 0 and ContextCompat.getColor
        // throws.
        for (int i = 0; i < 9; i++) {
            if (i % 2 == 0) {
                barras[i].setBackgroundColor(ContextCompat.getColor(cxt, cxt.getResources().getIdentifier("ecol"+this.color0, "color", cxt.getPackageName())));
            } else {
                barras[i].setBackgroundColor(ContextCompat.getColor(cxt, cxt.getResources().getIdentifier("ecol"+this.color1, "color", cxt.getPackageName())));
            }
        }
        imaEntrenador.setImageDrawable(cxt.getResources().getDrawable(cxt.getResources().getIdentifier("en"+num+"_"+"0", "drawable", cxt.getPackageName())));

    }

    /**
     * Fixed presets: who == 0 gives a vertical row on the left with colours 0 and 13. Any other
     * who gives horizontal stripes on the right with colours 13 and 9.
     */
    public Entrenador(int who, int num, View[] barras, int pw, int ph, ImageView entre, Context cxt) {

        ctx = cxt;
        this.num = num;
        vbarras = barras;
        mW = pw;
        mH = ph;
        imaEntrenador = entre;

        if (who == 0) {
            // izquierda
            ajustaVertical0();
            color0 = 0;
            color1 = 13;
        } else {
            // derecha
            ajustaHorizontal1();
            color0 = 13;
            color1 = 9;
        }
        for (int i = 0; i < 9; i++) {
            if (i % 2 == 0) {
                barras[i].setBackgroundColor(ContextCompat.getColor(cxt, cxt.getResources().getIdentifier("ecol"+color0, "color", cxt.getPackageName())));
            } else {
                barras[i].setBackgroundColor(ContextCompat.getColor(cxt, cxt.getResources().getIdentifier("ecol"+color1, "color", cxt.getPackageName())));
            }
        }
        imaEntrenador.setImageDrawable(cxt.getResources().getDrawable(cxt.getResources().getIdentifier("en"+num+"_"+"0", "drawable", cxt.getPackageName())));

    }

    /**
     * Any estado is accepted, but "en"+num+"_"+estado must name an existing drawable, or
     * getDrawable throws.
     */
    public void updateEstado(int estado) {

        imaEntrenador.setImageDrawable(ctx.getResources().getDrawable(ctx.getResources().getIdentifier("en"+num+"_"+estado, "drawable", ctx.getPackageName())));

    }


    /**
     * Lays nine bars side by side across the left half, each mW/2/9 wide, chaining each one
     * RIGHT_OF the previous bar. Example: mW=1080 and mH=1920 give 60 px wide bars, 384 px tall
     * (480-96), with a 96 px top margin.
     */
    public void ajustaVertical0() {
        RelativeLayout.LayoutParams eparam0 = new RelativeLayout.LayoutParams(mW / 2 / 9, mH / 4 - (mH / 4 / 5));
        eparam0.topMargin = mH / 4 / 5;
        // Only the first bar lacks a RIGHT_OF rule, so it starts at the parent's left edge.
        vbarras[0].setLayoutParams(eparam0);

        RelativeLayout.LayoutParams eparam1 = new RelativeLayout.LayoutParams(mW / 2 / 9, mH / 4 - (mH / 4 / 5));
        eparam1.topMargin = mH / 4 / 5;
        eparam1.addRule(RelativeLayout.RIGHT_OF, vbarras[0].getId());
        vbarras[1].setLayoutParams(eparam1);

        RelativeLayout.LayoutParams eparam2 = new RelativeLayout.LayoutParams(mW / 2 / 9, mH / 4 - (mH / 4 / 5));
        eparam2.topMargin = mH / 4 / 5;
        eparam2.addRule(RelativeLayout.RIGHT_OF, vbarras[1].getId());
        vbarras[2].setLayoutParams(eparam2);

        RelativeLayout.LayoutParams eparam3 = new RelativeLayout.LayoutParams(mW / 2 / 9, mH / 4 - (mH / 4 / 5));
        eparam3.topMargin = mH / 4 / 5;
        eparam3.addRule(RelativeLayout.RIGHT_OF, vbarras[2].getId());
        vbarras[3].setLayoutParams(eparam3);

        RelativeLayout.LayoutParams eparam4 = new RelativeLayout.LayoutParams(mW / 2 / 9, mH / 4 - (mH / 4 / 5));
        eparam4.topMargin = mH / 4 / 5;
        eparam4.addRule(RelativeLayout.RIGHT_OF, vbarras[3].getId());
        vbarras[4].setLayoutParams(eparam4);

        RelativeLayout.LayoutParams eparam5 = new RelativeLayout.LayoutParams(mW / 2 / 9, mH / 4 - (mH / 4 / 5));
        eparam5.topMargin = mH / 4 / 5;
        eparam5.addRule(RelativeLayout.RIGHT_OF, vbarras[4].getId());
        vbarras[5].setLayoutParams(eparam5);

        RelativeLayout.LayoutParams eparam6 = new RelativeLayout.LayoutParams(mW / 2 / 9, mH / 4 - (mH / 4 / 5));
        eparam6.topMargin = mH / 4 / 5;
        eparam6.addRule(RelativeLayout.RIGHT_OF, vbarras[5].getId());
        vbarras[6].setLayoutParams(eparam6);

        RelativeLayout.LayoutParams eparam7 = new RelativeLayout.LayoutParams(mW / 2 / 9, mH / 4 - (mH / 4 / 5));
        eparam7.topMargin = mH / 4 / 5;
        eparam7.addRule(RelativeLayout.RIGHT_OF, vbarras[6].getId());
        vbarras[7].setLayoutParams(eparam7);

        RelativeLayout.LayoutParams eparam8 = new RelativeLayout.LayoutParams(mW / 2 / 9, mH / 4 - (mH / 4 / 5));
        eparam8.topMargin = mH / 4 / 5;
        eparam8.addRule(RelativeLayout.RIGHT_OF, vbarras[7].getId());
        vbarras[8].setLayoutParams(eparam8);

        // Raises the image so it is drawn above the bars.
        imaEntrenador.bringToFront();
    }

    /**
     * Stacks nine full-width bars (mW/2) downward, each one BELOW the previous. Only the first bar
     * takes the top margin. With mH=1920, each bar is 384/9 = 42 px tall, so the stack is 378 px,
     * slightly shorter than the vertical layout.
     */
    public void ajustaHorizontal0() {
        RelativeLayout.LayoutParams eparam0 = new RelativeLayout.LayoutParams(mW / 2, (mH / 4 - (mH / 4 / 5)) / 9);
        eparam0.topMargin = mH / 4 / 5;
        vbarras[0].setLayoutParams(eparam0);

        RelativeLayout.LayoutParams eparam1 = new RelativeLayout.LayoutParams(mW / 2, (mH / 4 - (mH / 4 / 5)) / 9);
        eparam1.addRule(RelativeLayout.BELOW, vbarras[0].getId());
        vbarras[1].setLayoutParams(eparam1);

        RelativeLayout.LayoutParams eparam2 = new RelativeLayout.LayoutParams(mW / 2, (mH / 4 - (mH / 4 / 5)) / 9);
        eparam2.addRule(RelativeLayout.BELOW, vbarras[1].getId());
        vbarras[2].setLayoutParams(eparam2);

        RelativeLayout.LayoutParams eparam3 = new RelativeLayout.LayoutParams(mW / 2, (mH / 4 - (mH / 4 / 5)) / 9);
        eparam3.addRule(RelativeLayout.BELOW, vbarras[2].getId());
        vbarras[3].setLayoutParams(eparam3);

        RelativeLayout.LayoutParams eparam4 = new RelativeLayout.LayoutParams(mW / 2, (mH / 4 - (mH / 4 / 5)) / 9);
        eparam4.addRule(RelativeLayout.BELOW, vbarras[3].getId());
        vbarras[4].setLayoutParams(eparam4);

        RelativeLayout.LayoutParams eparam5 = new RelativeLayout.LayoutParams(mW / 2, (mH / 4 - (mH / 4 / 5)) / 9);
        eparam5.addRule(RelativeLayout.BELOW, vbarras[4].getId());
        vbarras[5].setLayoutParams(eparam5);

        RelativeLayout.LayoutParams eparam6 = new RelativeLayout.LayoutParams(mW / 2, (mH / 4 - (mH / 4 / 5)) / 9);
        eparam6.addRule(RelativeLayout.BELOW, vbarras[5].getId());
        vbarras[6].setLayoutParams(eparam6);

        RelativeLayout.LayoutParams eparam7 = new RelativeLayout.LayoutParams(mW / 2, (mH / 4 - (mH / 4 / 5)) / 9);
        eparam7.addRule(RelativeLayout.BELOW, vbarras[6].getId());
        vbarras[7].setLayoutParams(eparam7);

        RelativeLayout.LayoutParams eparam8 = new RelativeLayout.LayoutParams(mW / 2, (mH / 4 - (mH / 4 / 5)) / 9);
        eparam8.addRule(RelativeLayout.BELOW, vbarras[7].getId());
        vbarras[8].setLayoutParams(eparam8);

        imaEntrenador.bringToFront();
    }

    /**
     * Same row as ajustaVertical0, but bar 0 is shifted right by mW/2. The other bars follow
     * through RIGHT_OF, so the whole row moves into the right half.
     */
    public void ajustaVertical1() {
        RelativeLayout.LayoutParams eparam0 = new RelativeLayout.LayoutParams(mW / 2 / 9, mH / 4 - (mH / 4 / 5));
        eparam0.topMargin = mH / 4 / 5;
        eparam0.leftMargin = mW / 2;
        vbarras[0].setLayoutParams(eparam0);

        RelativeLayout.LayoutParams eparam1 = new RelativeLayout.LayoutParams(mW / 2 / 9, mH / 4 - (mH / 4 / 5));
        eparam1.topMargin = mH / 4 / 5;
        eparam1.addRule(RelativeLayout.RIGHT_OF, vbarras[0].getId());
        vbarras[1].setLayoutParams(eparam1);

        RelativeLayout.LayoutParams eparam2 = new RelativeLayout.LayoutParams(mW / 2 / 9, mH / 4 - (mH / 4 / 5));
        eparam2.topMargin = mH / 4 / 5;
        eparam2.addRule(RelativeLayout.RIGHT_OF, vbarras[1].getId());
        vbarras[2].setLayoutParams(eparam2);

        RelativeLayout.LayoutParams eparam3 = new RelativeLayout.LayoutParams(mW / 2 / 9, mH / 4 - (mH / 4 / 5));
        eparam3.topMargin = mH / 4 / 5;
        eparam3.addRule(RelativeLayout.RIGHT_OF, vbarras[2].getId());
        vbarras[3].setLayoutParams(eparam3);

        RelativeLayout.LayoutParams eparam4 = new RelativeLayout.LayoutParams(mW / 2 / 9, mH / 4 - (mH / 4 / 5));
        eparam4.topMargin = mH / 4 / 5;
        eparam4.addRule(RelativeLayout.RIGHT_OF, vbarras[3].getId());
        vbarras[4].setLayoutParams(eparam4);

        RelativeLayout.LayoutParams eparam5 = new RelativeLayout.LayoutParams(mW / 2 / 9, mH / 4 - (mH / 4 / 5));
        eparam5.topMargin = mH / 4 / 5;
        eparam5.addRule(RelativeLayout.RIGHT_OF, vbarras[4].getId());
        vbarras[5].setLayoutParams(eparam5);

        RelativeLayout.LayoutParams eparam6 = new RelativeLayout.LayoutParams(mW / 2 / 9, mH / 4 - (mH / 4 / 5));
        eparam6.topMargin = mH / 4 / 5;
        eparam6.addRule(RelativeLayout.RIGHT_OF, vbarras[5].getId());
        vbarras[6].setLayoutParams(eparam6);

        RelativeLayout.LayoutParams eparam7 = new RelativeLayout.LayoutParams(mW / 2 / 9, mH / 4 - (mH / 4 / 5));
        eparam7.topMargin = mH / 4 / 5;
        eparam7.addRule(RelativeLayout.RIGHT_OF, vbarras[6].getId());
        vbarras[7].setLayoutParams(eparam7);

        RelativeLayout.LayoutParams eparam8 = new RelativeLayout.LayoutParams(mW / 2 / 9, mH / 4 - (mH / 4 / 5));
        eparam8.topMargin = mH / 4 / 5;
        eparam8.addRule(RelativeLayout.RIGHT_OF, vbarras[7].getId());
        vbarras[8].setLayoutParams(eparam8);

        imaEntrenador.bringToFront();
    }

    /**
     * BELOW sets only vertical placement. Each bar therefore repeats leftMargin mW/2; without it,
     * bars 1 to 8 would fall back to the left edge.
     */
    public void ajustaHorizontal1() {
        RelativeLayout.LayoutParams eparam0 = new RelativeLayout.LayoutParams(mW / 2, (mH / 4 - (mH / 4 / 5)) / 9);
        eparam0.topMargin = mH / 4 / 5;
        eparam0.leftMargin = mW / 2;
        vbarras[0].setLayoutParams(eparam0);

        RelativeLayout.LayoutParams eparam1 = new RelativeLayout.LayoutParams(mW / 2, (mH / 4 - (mH / 4 / 5)) / 9);
        eparam1.leftMargin = mW / 2;
        eparam1.addRule(RelativeLayout.BELOW, vbarras[0].getId());
        vbarras[1].setLayoutParams(eparam1);

        RelativeLayout.LayoutParams eparam2 = new RelativeLayout.LayoutParams(mW / 2, (mH / 4 - (mH / 4 / 5)) / 9);
        eparam2.leftMargin = mW / 2;
        eparam2.addRule(RelativeLayout.BELOW, vbarras[1].getId());
        vbarras[2].setLayoutParams(eparam2);

        RelativeLayout.LayoutParams eparam3 = new RelativeLayout.LayoutParams(mW / 2, (mH / 4 - (mH / 4 / 5)) / 9);
        eparam3.leftMargin = mW / 2;
        eparam3.addRule(RelativeLayout.BELOW, vbarras[2].getId());
        vbarras[3].setLayoutParams(eparam3);

        RelativeLayout.LayoutParams eparam4 = new RelativeLayout.LayoutParams(mW / 2, (mH / 4 - (mH / 4 / 5)) / 9);
        eparam4.leftMargin = mW / 2;
        eparam4.addRule(RelativeLayout.BELOW, vbarras[3].getId());
        vbarras[4].setLayoutParams(eparam4);

        RelativeLayout.LayoutParams eparam5 = new RelativeLayout.LayoutParams(mW / 2, (mH / 4 - (mH / 4 / 5)) / 9);
        eparam5.leftMargin = mW / 2;
        eparam5.addRule(RelativeLayout.BELOW, vbarras[4].getId());
        vbarras[5].setLayoutParams(eparam5);

        RelativeLayout.LayoutParams eparam6 = new RelativeLayout.LayoutParams(mW / 2, (mH / 4 - (mH / 4 / 5)) / 9);
        eparam6.leftMargin = mW / 2;
        eparam6.addRule(RelativeLayout.BELOW, vbarras[5].getId());
        vbarras[6].setLayoutParams(eparam6);

        RelativeLayout.LayoutParams eparam7 = new RelativeLayout.LayoutParams(mW / 2, (mH / 4 - (mH / 4 / 5)) / 9);
        eparam7.leftMargin = mW / 2;
        eparam7.addRule(RelativeLayout.BELOW, vbarras[6].getId());
        vbarras[7].setLayoutParams(eparam7);

        RelativeLayout.LayoutParams eparam8 = new RelativeLayout.LayoutParams(mW / 2, (mH / 4 - (mH / 4 / 5)) / 9);
        eparam8.leftMargin = mW / 2;
        eparam8.addRule(RelativeLayout.BELOW, vbarras[7].getId());
        vbarras[8].setLayoutParams(eparam8);

        imaEntrenador.bringToFront();
    }

    public void animacionHappy() {

    }

    public void animacionAngry() {

    }

}
