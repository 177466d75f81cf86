/*
 * Moves a card image and its shadow image as a pair inside a RelativeLayout: it can follow a touch
 * point, jump to a point, slide with a TranslateAnimation, or deal a face-down card to a hand slot
 * and flip that slot to its face. Every placement sets both views' margins with the same
 * arithmetic, and the shadow is pushed right by shx/30 and down by shy/55. Images are found by
 * drawable resource name through the stored Context. Dealing depends on timing: a 250 ms slide,
 * then after a 250 ms delay a two-step flip of the hand image.
 */
package com.mivinia.cheatsteam.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mivinia.cheatsteam.R;
import com.mivinia.cheatsteam.log.Match;

public class CartaMov {

    public ImageView carta;
    public ImageView shadow;
    private Context ctx;

    public CartaMov(ImageView carta, ImageView shadow, Context ctx) {
        this.carta = carta;
        this.shadow = shadow;
        this.ctx = ctx;
    }

    public void ocultaCarta() {

        carta.setVisibility(View.GONE);
        shadow.setVisibility(View.GONE);

    }
    public void muestraCarta() {

        carta.setVisibility(View.VISIBLE);
        shadow.setVisibility(View.VISIBLE);
    }

    /**
     * Turns the name into a drawable id in the app's own package. Any failure is swallowed and the
     * previous image stays, including an unknown name, for which getIdentifier returns 0 and
     * getDrawable throws.
     */
    public void setImage(String nombreCarta) {
        String packageName;

        try {
            packageName = ctx.getPackageName();
            carta.setImageDrawable(ctx.getResources().getDrawable(ctx.getResources().getIdentifier(nombreCarta, "drawable", packageName)));
        }catch (Exception e) {

        }
    }

    /**
     * Centres the card horizontally on the touch point and puts the touch three quarters of the
     * way down the card. Example: width 100, height 160, touch (300,400) gives left 300-50=250 and
     * top 400-160/4*3=400-120=280. The integer division happens before the float subtraction.
     */
    public void accionMueve(MotionEvent event, int shx, int shy) {
        // The shadow is raised first and the card second, so the card ends up drawn above its
        // shadow.
        shadow.bringToFront();
        carta.bringToFront();

        RelativeLayout.LayoutParams lpcarta = (RelativeLayout.LayoutParams) carta.getLayoutParams();
        int xposcarta = (int) (event.getX() - carta.getLayoutParams().width / 2);
        int yposcarta = (int) (event.getY() - carta.getLayoutParams().height / 4 * 3);
        lpcarta.leftMargin = xposcarta;
        // The right and bottom margins are the negatives of the left and top margins, so the pair
        // always cancels out.
        lpcarta.rightMargin = -xposcarta;
        lpcarta.topMargin = yposcarta;
        lpcarta.bottomMargin = -yposcarta;
        carta.setLayoutParams(lpcarta);

        RelativeLayout.LayoutParams lpshadow = (RelativeLayout.LayoutParams) shadow.getLayoutParams();
        int xposshadow = (int) (event.getX() - shadow.getLayoutParams().width / 2);
        int yposshadow = (int) (event.getY() - shadow.getLayoutParams().height / 4 * 3);
        // The offset grows with the size values passed in. With shx=1080 and shy=1920, the shadow
        // sits 36 px right and 34 px down (1920/55 truncates to 34).
        lpshadow.leftMargin = xposshadow + shx / 30;
        lpshadow.rightMargin = -xposshadow;
        lpshadow.topMargin = yposshadow + shy / 55;
        lpshadow.bottomMargin = -yposshadow;
        shadow.setLayoutParams(lpshadow);
    }

    /**
     * Places both views at once with no animation, centring them on (xdest, ydest). It uses half
     * the height, where the touch version uses three quarters.
     */
    public void animacionMueveEspecial(final float xdest, final float ydest, final int shx, final int shy) {

        shadow.bringToFront();
        carta.bringToFront();

        RelativeLayout.LayoutParams lpcarta = (RelativeLayout.LayoutParams) carta.getLayoutParams();
        int xposcarta = (int) (xdest - carta.getLayoutParams().width / 2);
        int yposcarta = (int) (ydest - carta.getLayoutParams().height / 2);
        lpcarta.leftMargin = xposcarta;
        lpcarta.rightMargin = -xposcarta;
        lpcarta.topMargin = yposcarta;
        lpcarta.bottomMargin = -yposcarta;
        carta.setLayoutParams(lpcarta);

        RelativeLayout.LayoutParams lpshadow = (RelativeLayout.LayoutParams) shadow.getLayoutParams();
        int xposshadow = (int) (xdest - shadow.getLayoutParams().width / 2);
        int yposshadow = (int) (ydest - shadow.getLayoutParams().height / 2);
        lpshadow.leftMargin = xposshadow + shx / 30;
        lpshadow.rightMargin = -xposshadow;
        lpshadow.topMargin = yposshadow + shy / 55;
        lpshadow.bottomMargin = -yposshadow;
        shadow.setLayoutParams(lpshadow);

    }

    /**
     * First snaps both views so they are centred on the origin, then slides them by the
     * destination delta. The slide adds half a card width in X and half plus a sixth of a card
     * height in Y. Example: cardW=90 and cardH=120 add 45 and 60+20=80 px.
     */
    public void animacionMueve(final float xori, final float yori, final float xdest, final float ydest, final int shx, final int shy, final int cardH, final int cardW, final int tiempo) {

        shadow.bringToFront();
        carta.bringToFront();

        RelativeLayout.LayoutParams lpcarta = (RelativeLayout.LayoutParams) carta.getLayoutParams();
        int xposcarta = (int) (xori - carta.getLayoutParams().width / 2);
        int yposcarta = (int) (yori - carta.getLayoutParams().height / 2);
        lpcarta.leftMargin = xposcarta;
        lpcarta.rightMargin = -xposcarta;
        lpcarta.topMargin = yposcarta;
        lpcarta.bottomMargin = -yposcarta;
        carta.setLayoutParams(lpcarta);

        RelativeLayout.LayoutParams lpshadow = (RelativeLayout.LayoutParams) shadow.getLayoutParams();
        int xposshadow = (int) (xori - shadow.getLayoutParams().width / 2);
        int yposshadow = (int) (yori - shadow.getLayoutParams().height / 2);
        lpshadow.leftMargin = xposshadow + shx / 30;
        lpshadow.rightMargin = -xposshadow;
        lpshadow.topMargin = yposshadow + shy / 55;
        lpshadow.bottomMargin = -yposshadow;
        shadow.setLayoutParams(lpshadow);

        TranslateAnimation animation = new TranslateAnimation(0f, xdest - xori + (cardW / 2), 0f, (ydest - yori) + cardH / 2 + (cardH / 6));
        animation.setDuration(tiempo);
        // The card and shadow share one Animation object, so they move in lockstep for tiempo ms.
        carta.startAnimation(animation);
        shadow.startAnimation(animation);

        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // A TranslateAnimation moves only the drawing, not the layout margins. Hiding both
                // views at the end keeps them from reappearing at the origin.
                ocultaCarta();

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }

    /**
     * Shows the card back ("dorso") and slides it from (px/2, py) toward imaManos[i]'s x. The
     * target y is py - (cardH + cardH/2 - cardH/6); with cardH=120 that is py-160. The index i
     * must be valid for imaManos.
     */
    public void reparteMuestraCarta(int i, final ImageView[] imaManos, final Match partida, int px, int py, int cardH, int cardW) {

        setImage("dorso");
        muestraCarta();

        animacionMueve(px / 2, py, imaManos[i].getX(), py - (cardH + cardH / 2 - cardH / 6), px, py, cardH, cardW, 250);


        final int posimg = i;

        // Handler() binds to the calling thread's Looper, so this must run on a Looper thread such
        // as the UI thread. The 250 ms delay matches the slide duration.
        Handler handlerTimer = new Handler();
        handlerTimer.postDelayed(new Runnable() {
            public void run() {

                imaManos[posimg].setVisibility(View.VISIBLE);
                // The flip shrinks scaleX from 1 to 0 over 100 ms, swaps the drawable while the
                // image is edge-on, then grows it back over 100 ms.
                ObjectAnimator oa1 = ObjectAnimator.ofFloat(imaManos[posimg], "scaleX", 1f, 0f);
                final ObjectAnimator oa2 = ObjectAnimator.ofFloat(imaManos[posimg], "scaleX", 0f, 1f);
                oa1.setDuration(100);
                oa2.setDuration(100);
                oa1.setInterpolator(new DecelerateInterpolator());
                oa2.setInterpolator(new AccelerateDecelerateInterpolator());
                oa1.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // The face image name comes from partida.conviertePosicionEstado, using
                        // row 0 of partida.imanos at this slot and the app's private preferences
                        // file.
                        imaManos[posimg].setImageDrawable(ctx.getResources().getDrawable(ctx.getResources().getIdentifier(partida.conviertePosicionEstado(partida.imanos[0][posimg], 0, ctx.getSharedPreferences(ctx.getString(R.string.pref_name), Context.MODE_PRIVATE)), "drawable", ctx.getPackageName())));
                        oa2.start();
                    }
                });
                oa1.start();
            }
        }, 250);
    }
}
