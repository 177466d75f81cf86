/*
 * Builds and shows the app's popup windows, one carga method per window, setting view sizes in
 * code as fractions of the ints mW and mH passed in and all text sizes in pixels. A single lazily
 * created Dialogs instance keeps one Dialog field. Each carga method replaces that field with a
 * fresh dialog from nuevoDialog, and the dialog clears the field when it closes, so dismiss()
 * reaches the newest open window. Buttons are TextViews whose touch listeners show a pressed
 * background on ACTION_DOWN and act on ACTION_UP. Some windows lead into others: claiming in the
 * chest window opens the premio window, a slot in the cheat loadout opens the cheat picker, and
 * applying in the picker saves the slot to SharedPreferences and rebuilds the loadout. Results
 * leave through casts of the passed activity to V_Home, V_Tutorial, V_Amistoso, V_Torneo or
 * V_Liga, through Storage, and through intents that start V_Home or open system settings.
 */
package com.mivinia.cheatsteam.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.provider.Settings;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.mivinia.cheatsteam.R;
import com.mivinia.cheatsteam.V_Amistoso;
import com.mivinia.cheatsteam.V_Home;
import com.mivinia.cheatsteam.V_Liga;
import com.mivinia.cheatsteam.V_Torneo;
import com.mivinia.cheatsteam.V_Tutorial;
import com.mivinia.cheatsteam.dto.DailyDto;
import com.mivinia.cheatsteam.dto.LogroDto;
import com.mivinia.cheatsteam.log.Storage;
import com.mivinia.cheatsteam.util.Util;

/**
 * Every carga method creates and shows views, so callers must run it on the Android UI thread.
 */
public class Dialogs {

    /**
     * Kept in a static field once created, so the one dialog reference it holds is shared by every
     * caller and outlives any single activity that used it.
     */
    private static Dialogs instance;
    /**
     * Holds the constructor's dialog until the first carga call, then the window most recently
     * built by a carga method, or null once that window has closed.
     */
    private Dialog dialog;

    /**
     * The Dialog given on the first call becomes the initial value of the shared field. On later
     * calls the argument is not used and the existing instance is returned unchanged.
     */
    public static Dialogs getInstance(Dialog dialog) {
        if (instance==null){
            instance=new Dialogs(dialog);
        }
        return instance;
    }

    /**
     * Protected, so instances come from getInstance or a subclass. The stored dialog can be closed
     * through dismiss() before any carga method has run.
     */
    protected Dialogs(Dialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Closes whatever the shared field holds at the moment: the latest carga window unless it has
     * already closed and cleared the field, in which case nothing happens.
     */
    public void dismiss(){
        if (dialog!=null){
            dialog.dismiss();
        }
    }

    /**
     * Crea el dialog de una ventana; suelta la referencia cuando se cierra, si sigue siendo el actual.
     */
    private Dialog nuevoDialog(Context ctx) {
        // Each call makes a new Dialog with the cust_dialog theme, so no views or listeners carry
        // over from one window to the next.
        final Dialog d = new Dialog(ctx, R.style.cust_dialog);
        d.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface di) {
                // Dialog delivers dismiss callbacks through a posted message. When a button closes
                // one window and at once opens the next, as the chest claim does, this callback
                // for the old dialog may run after the field already holds the new one. The
                // identity check keeps the new reference instead of nulling it.
                if (dialog == d) dialog = null;
            }
        });
        return d;
    }

    /**
     * Ventana popup (dialog) para confirmar salir aplicacion.
     */
    public void cargaVentanaSalirApp(final Context ctx, final Activity act, final int from, int mW, int mH){
        // The font is loaded from assets on every call and applied to the title, message and both
        // buttons of this window; every other carga method repeats the same load.
        Typeface custom_font = Typeface.createFromAsset(ctx.getAssets(), "fonts/BRLNSDB.TTF");
        Typeface.createFromAsset(ctx.getAssets(), "fonts/rifnum.ttf");
        // Replaces the shared field with this window's dialog. An earlier window that is still
        // open is not closed here, and from now on dismiss() reaches only this one.
        dialog = nuevoDialog(ctx);
        dialog.setContentView(R.layout.dialog_salir_app);

        View rfondo = dialog.findViewById(R.id.fondo);
        // Sizes use integer division left to right. For mW 1080 and mH 1920 the panel is 1080/4*3
        // = 810 px wide and 1920/3 + 1920/40 = 640 + 48 = 688 px tall. Dividing before multiplying
        // truncates first, so mW 1081 also gives 810.
        rfondo.setLayoutParams(new RelativeLayout.LayoutParams(mW/4*3, mH/3 + mH/40));

        TextView titulo = (TextView) dialog.findViewById(R.id.titulo);
        RelativeLayout.LayoutParams tparams = new RelativeLayout.LayoutParams(mW/4*3, mH/28);
        tparams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        tparams.topMargin = mH/70;
        titulo.setLayoutParams(tparams);
        // COMPLEX_UNIT_PX makes this a raw pixel size tied to mW, 5*1080/100 = 54 px, which the
        // system font scale setting does not change.
        titulo.setTextSize(TypedValue.COMPLEX_UNIT_PX, 5*mW/100);
        titulo.setTypeface(custom_font);
        titulo.setText(ctx.getString(R.string.m_salir_app));
        titulo.setGravity(Gravity.CENTER);

        TextView info = (TextView) dialog.findViewById(R.id.info);
        RelativeLayout.LayoutParams iparams = new RelativeLayout.LayoutParams(mW/4*3, mH/28);
        iparams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // The BELOW rules chain the column top to bottom: message under title, picture under
        // message, button row under picture.
        iparams.addRule(RelativeLayout.BELOW, titulo.getId());
        info.setLayoutParams(iparams);
        info.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4*mW/100);
        info.setTypeface(custom_font);
        info.setText(ctx.getString(R.string.m_confirm_salir_app));
        info.setGravity(Gravity.CENTER);

        ImageView ima =(ImageView) dialog.findViewById(R.id.ima);
        RelativeLayout.LayoutParams toparams = new RelativeLayout.LayoutParams(mW/3, mH/6);
        toparams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        toparams.addRule(RelativeLayout.BELOW, info.getId());
        ima.setLayoutParams(toparams);
        // Builds a face_dialog_ drawable name from the number Util.aleatorio returns for bounds 0
        // and 19. It resolves that name to an id at run time with getIdentifier in the app's own
        // package, which yields 0 for a name with no matching drawable.
        String face = "face_dialog_" + Util.aleatorio(0, 19);
        int face_res = ctx.getResources().getIdentifier(face, "drawable", ctx.getPackageName());
        ima.setImageResource(face_res);

        RelativeLayout rel_botones = (RelativeLayout) dialog.findViewById(R.id.rel_botones);
        // Copying the row's current params keeps the width and height from the layout file while
        // the centering and BELOW rules are added.
        RelativeLayout.LayoutParams parRel = new RelativeLayout.LayoutParams(rel_botones.getLayoutParams());
        parRel.addRule(RelativeLayout.CENTER_HORIZONTAL);
        parRel.addRule(RelativeLayout.BELOW, ima.getId());
        parRel.topMargin = mH/80;
        rel_botones.setLayoutParams(parRel);

        final TextView bcancelar = (TextView) dialog.findViewById(R.id.bcancelar);
        // Each button is the picture width less mW/14: with mW 1080 that is 360 - 77 = 283 px
        // wide, and 1920/14 = 137 px tall.
        RelativeLayout.LayoutParams boparams = new RelativeLayout.LayoutParams(toparams.width - mW/14, mH/14);
        bcancelar.setLayoutParams(boparams);
        bcancelar.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4*mW/100);
        bcancelar.setTypeface(custom_font);
        bcancelar.setGravity(Gravity.CENTER);
        bcancelar.setText(ctx.getString(R.string.l_cancelar));
        // The bottom padding of mH/80, 24 px at mH 1920, raises the label inside the button
        // background.
        bcancelar.setPadding(0, 0, 0, mH/80);

        final TextView baceptar= (TextView) dialog.findViewById(R.id.baceptar);
        boparams = new RelativeLayout.LayoutParams(toparams.width - mW/14, mH/14);
        // RIGHT_OF puts the accept button after cancel inside the row, with mW/60 (18 px at mW
        // 1080) between them.
        boparams.addRule(RelativeLayout.RIGHT_OF, bcancelar.getId());
        boparams.leftMargin = mW/60;
        baceptar.setLayoutParams(boparams);
        baceptar.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4*mW/100);
        baceptar.setTypeface(custom_font);
        baceptar.setGravity(Gravity.CENTER);
        baceptar.setText(ctx.getString(R.string.m_si_salir));
        baceptar.setPadding(0, 0, 0, mH/80);

        // Handlers capture this exact dialog instead of reading the field. nuevoDialog's listener
        // nulls the field once the window closes, and the next carga call overwrites it.
        final Dialog finalDialog = dialog;
        bcancelar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true on ACTION_DOWN claims the gesture, so the view keeps receiving
                // its later events, including the ACTION_UP that performs the action. Returning
                // false there would leave ACTION_UP undelivered. Every other action falls through
                // to false.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    bcancelar.setBackgroundResource(R.drawable.bred_press);
                    return true;
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    bcancelar.setBackgroundResource(R.drawable.bred);
                    // Cancel only closes the popup and leaves act running.
                    finalDialog.dismiss();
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
                    finalDialog.dismiss();
                    // from decides the cast: 0 means act must be a V_Home, and any other value a
                    // V_Tutorial. An activity of the other type makes the cast throw
                    // ClassCastException.
                    if (from == 0) {
                        ((V_Home) act).finish();
                    } else {
                        ((V_Tutorial) act).finish();
                    }
                }
                return false;
            }
        });
        // Any exception from show() is discarded, so if the window cannot be shown the caller gets
        // neither a popup nor an error.
        try{
            dialog.show();
        }catch (Exception e){}
    }

    /**
     * Ventana popup (dialog) para preguntar si deseo abrir cofre diario.
     */
    public void cargaVentanaAbrirCofre(final Context ctx, final V_Home vhome, int mW, int mH, final int cual){
        // cual switches the whole window between two variants. 0 uses the m_regalo_ayer and
        // m_reclama_ayer texts, the past_chest picture and a disabled claim button. Any other
        // value uses m_regalo_hoy, m_reclama_mejora and the chest picture.
        Typeface custom_font = Typeface.createFromAsset(ctx.getAssets(), "fonts/BRLNSDB.TTF");
        Typeface.createFromAsset(ctx.getAssets(), "fonts/rifnum.ttf");
        dialog = nuevoDialog(ctx);
        dialog.setContentView(R.layout.dialog_abrir_cofre);

        View rfondo = dialog.findViewById(R.id.fondo);
        // The panel is 810 x 640 px for mW 1080 and mH 1920, shorter than the exit window because
        // it adds nothing to mH/3.
        rfondo.setLayoutParams(new RelativeLayout.LayoutParams(mW/4*3, mH/3));

        TextView titulo = (TextView) dialog.findViewById(R.id.titulo);
        RelativeLayout.LayoutParams tparams = new RelativeLayout.LayoutParams(mW/4*3, mH/28);
        tparams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        tparams.topMargin = mH/70;
        titulo.setLayoutParams(tparams);
        titulo.setTextSize(TypedValue.COMPLEX_UNIT_PX, 5*mW/100);
        titulo.setTypeface(custom_font);
        if (cual==0) {
            titulo.setText(ctx.getString(R.string.m_regalo_ayer));
        }else{
            titulo.setText(ctx.getString(R.string.m_regalo_hoy));
        }
        titulo.setGravity(Gravity.CENTER);

        TextView info = (TextView) dialog.findViewById(R.id.info);
        RelativeLayout.LayoutParams iparams = new RelativeLayout.LayoutParams(mW/4*3, mH/28);
        iparams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        iparams.addRule(RelativeLayout.BELOW, titulo.getId());
        info.setLayoutParams(iparams);
        info.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4*mW/100);
        info.setTypeface(custom_font);
        if (cual==0) {
            info.setText(ctx.getString(R.string.m_reclama_ayer));
        } else {
            info.setText(ctx.getString(R.string.m_reclama_mejora));
        }
        info.setGravity(Gravity.CENTER);

        ImageView ima =(ImageView) dialog.findViewById(R.id.ima);
        LottieAnimationView stars = (LottieAnimationView) dialog.findViewById(R.id.stars_ima);
        // The chest area is mW/3 - mW/30 on both sides, computed from mW only so it stays square:
        // 360 - 36 = 324 px at mW 1080.
        RelativeLayout.LayoutParams toparams = new RelativeLayout.LayoutParams(mW/3-mW/30, mW/3-mW/30);
        toparams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        toparams.addRule(RelativeLayout.BELOW, info.getId());
        toparams.topMargin = mH/250;
        ima.setLayoutParams(toparams);
        if (cual==0) {
            ima.setImageResource(R.drawable.past_chest);
        }else{
            ima.setImageResource(R.drawable.chest);
        }
        // The same LayoutParams object goes to the Lottie view, so the animation takes the chest's
        // size, centering, BELOW rule and margin and occupies the same spot. Changing toparams
        // after this line would move both views.
        stars.setLayoutParams(toparams);

        RelativeLayout rel_botones = (RelativeLayout) dialog.findViewById(R.id.rel_botones);
        RelativeLayout.LayoutParams parRel = new RelativeLayout.LayoutParams(rel_botones.getLayoutParams());
        parRel.addRule(RelativeLayout.CENTER_HORIZONTAL);
        parRel.addRule(RelativeLayout.BELOW, ima.getId());
        // The button row sits mH/250 below the chest, 7 px at mH 1920.
        parRel.topMargin = toparams.topMargin;
        rel_botones.setLayoutParams(parRel);

        final TextView babrir = (TextView) dialog.findViewById(R.id.babrir);
        // Both buttons are mW/3 - mW/14 wide: 360 - 77 = 283 px at mW 1080.
        RelativeLayout.LayoutParams boparams = new RelativeLayout.LayoutParams(mW/3 - mW/14, mH/14);
        babrir.setLayoutParams(boparams);
        babrir.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4*mW/100);
        babrir.setTypeface(custom_font);
        babrir.setGravity(Gravity.CENTER);
        babrir.setText(ctx.getString(R.string.l_reclamar));
        babrir.setPadding(0, 0, 0, mH/80);
        // A disabled view does not pass touches to its OnTouchListener. For cual 0 the claim
        // handler below therefore never runs, and only the ad button acts.
        if (cual==0){
            babrir.setEnabled(false);
            babrir.setBackgroundResource(R.drawable.bgray);
        }

        final TextView bads= (TextView) dialog.findViewById(R.id.bads);
        boparams = new RelativeLayout.LayoutParams(mW/3 - mW/14, mH/14);
        boparams.addRule(RelativeLayout.RIGHT_OF, babrir.getId());
        boparams.leftMargin = mW/60;
        bads.setLayoutParams(boparams);
        bads.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4*mW/100);
        bads.setTypeface(custom_font);
        bads.setGravity(Gravity.CENTER);
        bads.setText(ctx.getString(R.string.m_ver_ads));
        bads.setPadding(0, 0, 0, mH/80);

        final Dialog finalDialog = dialog;
        babrir.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    babrir.setBackgroundResource(R.drawable.byellow_press);
                    return true;
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    babrir.setBackgroundResource(R.drawable.byellow);
                    finalDialog.dismiss();
                    // cual is passed straight to get on what getDailys returns, so the same number
                    // that chose the window's variant also picks the DailyDto that is claimed and
                    // shown.
                    DailyDto dailyDto = Storage.getInstance(vhome).getDailys().get(cual);
                    // claim_type is set to 1 before peticionClaim is called, so the value is
                    // already in place during that call.
                    vhome.claim_type = 1;
                    vhome.peticionClaim(dailyDto);
                    // The premio window is built right after this one is dismissed and replaces
                    // the shared field. nuevoDialog's identity check keeps that new reference when
                    // this dialog's late dismiss callback arrives.
                    cargaVentanaPremio(ctx, mW, mH, dailyDto);
                }
                return false;
            }
        });
        bads.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    bads.setBackgroundResource(R.drawable.bgreen_press);
                    return true;
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    bads.setBackgroundResource(R.drawable.bgreen);
                    finalDialog.dismiss();
                    // The ad path hands 1 and cual to V_Home.verAds and opens no further window
                    // from here.
                    vhome.verAds(1, cual);
                }
                return false;
            }
        });
        try {
            dialog.show();
        } catch (Exception e){}
    }

    /**
     * Shows what a daily claim granted, with message and picture both chosen by dailyDto.type from
     * 0 to 5. bcontinuar only closes the window. The chest window's claim handler calls it with
     * the same DailyDto it passed to peticionClaim.
     */
    public void cargaVentanaPremio(Context ctx, int mW, int mH, final DailyDto dailyDto){
        Typeface custom_font = Typeface.createFromAsset(ctx.getAssets(), "fonts/BRLNSDB.TTF");
        Typeface.createFromAsset(ctx.getAssets(), "fonts/rifnum.ttf");
        dialog = nuevoDialog(ctx);
        dialog.setContentView(R.layout.dialog_premio);

        View rfondo = dialog.findViewById(R.id.fondo);
        // The panel is 810 x 960 px for mW 1080 and mH 1920.
        rfondo.setLayoutParams(new RelativeLayout.LayoutParams(mW/4*3, mH/2));

        TextView titulo = (TextView) dialog.findViewById(R.id.titulo);
        RelativeLayout.LayoutParams tparams = new RelativeLayout.LayoutParams(mW/4*3, mH/28);
        tparams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        tparams.topMargin = mH/70;
        titulo.setLayoutParams(tparams);
        titulo.setTextSize(TypedValue.COMPLEX_UNIT_PX, 5*mW/100);
        titulo.setTypeface(custom_font);
        titulo.setText(ctx.getString(R.string.l_premio));
        titulo.setGravity(Gravity.CENTER);

        TextView info = (TextView) dialog.findViewById(R.id.info);
        RelativeLayout.LayoutParams iparams = new RelativeLayout.LayoutParams(mW/4*3, mH/28);
        iparams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        iparams.addRule(RelativeLayout.BELOW, titulo.getId());
        info.setLayoutParams(iparams);
        info.setTextSize(TypedValue.COMPLEX_UNIT_PX, 5*mW/100);
        info.setTypeface(custom_font);
        // The message is "+ count name!", with the name string picked by type: 0 l_oro, 1
        // l_diamantes, 2 l_ticket, 3 l_trainer, 4 l_card, 5 l_cheat. For example, type 1 with
        // count 50 reads "+ 50 " plus l_diamantes plus "!". Any type outside 0 to 5 leaves the
        // layout's own text.
        if (dailyDto.type == 0){
            info.setText("+ " + dailyDto.count + " " + ctx.getString(R.string.l_oro) + "!");
        } else if (dailyDto.type == 1){
            info.setText("+ " + dailyDto.count + " " + ctx.getString(R.string.l_diamantes) + "!");
        } else if (dailyDto.type == 2){
            info.setText("+ " + dailyDto.count + " " + ctx.getString(R.string.l_ticket) + "!");
        } else if (dailyDto.type == 3){
            info.setText("+ " + dailyDto.count + " " + ctx.getString(R.string.l_trainer) + "!");
        } else if (dailyDto.type == 4){
            info.setText("+ " + dailyDto.count + " " + ctx.getString(R.string.l_card) + "!");
        } else if (dailyDto.type == 5){
            info.setText("+ " + dailyDto.count + " " + ctx.getString(R.string.l_cheat) + "!");
        }
        info.setGravity(Gravity.CENTER);

        LottieAnimationView stars = (LottieAnimationView) dialog.findViewById(R.id.stars_ima);
        // The star animation is 810 - 180 = 630 px wide and 1920/4 = 480 px tall at mW 1080 and mH
        // 1920, placed mH/60 (32 px) under the message.
        RelativeLayout.LayoutParams sparams = new RelativeLayout.LayoutParams(mW/4*3 - mW/6, mH/4);
        sparams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        sparams.addRule(RelativeLayout.BELOW, info.getId());
        sparams.topMargin = mH/60;
        stars.setLayoutParams(sparams);

        ImageView ima =(ImageView) dialog.findViewById(R.id.ima);
        // The picture shares the stars' height, top margin and BELOW anchor but is mW/7 narrower,
        // 630 - 154 = 476 px. Both views are centered on the same area.
        RelativeLayout.LayoutParams iimparams = new RelativeLayout.LayoutParams(sparams.width - mW/7, sparams.height);
        iimparams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        iimparams.addRule(RelativeLayout.BELOW, info.getId());
        iimparams.topMargin = sparams.topMargin;
        ima.setLayoutParams(iimparams);
        // Like the message, the picture follows type. A type outside 0 to 5 keeps whatever image
        // the layout sets.
        if (dailyDto.type == 0){
            ima.setImageResource(R.drawable.gold_stack);
        } else if (dailyDto.type == 1){
            ima.setImageResource(R.drawable.diamond_stack);
        } else if (dailyDto.type == 2){
            ima.setImageResource(R.drawable.ic_ticket);
        } else if (dailyDto.type == 3){
            // Type 3 pictures are found by name from id_entrena: id_entrena 3 gives en3_0.
            ima.setImageDrawable(ctx.getResources().getDrawable(ctx.getResources().getIdentifier("en"+dailyDto.id_entrena + "_0", "drawable", ctx.getPackageName())));
        } else if (dailyDto.type == 4){
            // Type 4 card names combine a prefix from this five-entry array with a p number.
            // id_carta/4 picks the prefix and id_carta%4 the number, so ids 0 to 19 cover all
            // twenty pairs. An id_carta of 20 or more indexes past the array and throws
            // ArrayIndexOutOfBoundsException.
            String[] countries = new String[] {"n_", "h_", "j_", "y_", "m_"};
            Log.d("LLL", "id_carta " + dailyDto.id_carta);
            // For example, id_carta 6 gives prefix index 1 and remainder 2, which yields
            // h_p2e0_face. The next line rebuilds the same name for the lookup.
            String res = countries[dailyDto.id_carta/4] + "p" + dailyDto.id_carta%4 + "e0_face";
            Log.d("LLL", "res " + res);
            ima.setImageDrawable(ctx.getResources().getDrawable(ctx.getResources().getIdentifier(countries[dailyDto.id_carta/4] + "p" + dailyDto.id_carta%4 + "e0_face", "drawable", ctx.getPackageName())));
        } else if (dailyDto.type == 5){
            // Type 5 reads id_carta as a cheat number and uses the t-prefixed drawables the cheat
            // windows also use, so 2 gives t2.
            ima.setImageDrawable(ctx.getResources().getDrawable(ctx.getResources().getIdentifier("t"+dailyDto.id_carta, "drawable", ctx.getPackageName())));
        }

        final TextView bcontinuar = (TextView) dialog.findViewById(R.id.bcontinuar);
        RelativeLayout.LayoutParams boparams = new RelativeLayout.LayoutParams(mW/3, mH/14);
        boparams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // The button is anchored under the stars view, which has the picture's height and top
        // margin, so it clears both overlaid views.
        boparams.addRule(RelativeLayout.BELOW, stars.getId());
        boparams.topMargin = mH/60;
        bcontinuar.setLayoutParams(boparams);
        bcontinuar.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4*mW/100);
        bcontinuar.setTypeface(custom_font);
        bcontinuar.setGravity(Gravity.CENTER);
        bcontinuar.setText(ctx.getString(R.string.l_continuar));
        bcontinuar.setPadding(0, 0, 0, mH/80);

        final Dialog finalDialog = dialog;
        bcontinuar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    bcontinuar.setBackgroundResource(R.drawable.bblue_press);
                    return true;
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    bcontinuar.setBackgroundResource(R.drawable.bblue);
                    finalDialog.dismiss();
                }
                return false;
            }
        });
        try{
            dialog.show();
        }catch (Exception e){}
    }

    /**
     * Ventana popup (dialog) para mostrar que estamos cargando.
     */
    public void cargaVentanaCargando(Context ctx, int mW, int mH, String body){
        // Shows a Lottie ball on the left with the l_cargando title and the caller's body text to
        // its right. It has no buttons or touch handling, so the caller closes it with dismiss(),
        // which works only while this is still the window in the field.
        Typeface custom_font = Typeface.createFromAsset(ctx.getAssets(), "fonts/BRLNSDB.TTF");
        Typeface.createFromAsset(ctx.getAssets(), "fonts/rifnum.ttf");
        dialog = nuevoDialog(ctx);
        dialog.setContentView(R.layout.dialog_cargando);

        View rfondo = dialog.findViewById(R.id.fondo);
        // This window is a short strip: 810 px wide and 1920/8 - 1920/40 = 240 - 48 = 192 px tall
        // at mW 1080 and mH 1920.
        rfondo.setLayoutParams(new RelativeLayout.LayoutParams(mW /4*3, mH/8 - mH/40));

        LottieAnimationView balon =(LottieAnimationView) dialog.findViewById(R.id.balon);
        // The ball is 1080/6 = 180 by 1920/12 = 160 px and anchors both text views through
        // RIGHT_OF.
        RelativeLayout.LayoutParams toparams = new RelativeLayout.LayoutParams(mW/6, mH/12);
        toparams.topMargin = mH/150;
        balon.setLayoutParams(toparams);

        TextView titulo = (TextView) dialog.findViewById(R.id.titulo);
        RelativeLayout.LayoutParams tparams = new RelativeLayout.LayoutParams(mW/2, mH/25);
        tparams.addRule(RelativeLayout.RIGHT_OF, balon.getId());
        tparams.topMargin = mH/70;
        titulo.setLayoutParams(tparams);
        titulo.setTextSize(TypedValue.COMPLEX_UNIT_PX, 5*mW/100);
        titulo.setTypeface(custom_font);
        titulo.setText(ctx.getString(R.string.l_cargando));

        TextView info = (TextView) dialog.findViewById(R.id.info);
        RelativeLayout.LayoutParams iparams = new RelativeLayout.LayoutParams(mW/2, mH/25);
        iparams.addRule(RelativeLayout.RIGHT_OF, balon.getId());
        iparams.addRule(RelativeLayout.BELOW, titulo.getId());
        info.setLayoutParams(iparams);
        info.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4*mW/100);
        info.setTypeface(custom_font);
        // body is shown exactly as given, with no resource lookup.
        info.setText(body);
        try{
            dialog.show();
        }catch (Exception e){}
    }

    /**
     * Ventana popup (dialog) para informar de que no hay dinero (de ningun tipo).
     */
    public void cargaVentanaNoMoney(Context ctx, Activity act, int mW, int mH){
        // The left button (l_continuar) only closes the window. The right one (m_obtener_mas)
        // starts V_Home with a goShop extra of 5 and finishes act's task group.
        Typeface custom_font = Typeface.createFromAsset(ctx.getAssets(), "fonts/BRLNSDB.TTF");
        Typeface.createFromAsset(ctx.getAssets(), "fonts/rifnum.ttf");
        dialog = nuevoDialog(ctx);
        dialog.setContentView(R.layout.dialog_no_money);

        View rfondo = dialog.findViewById(R.id.fondo);
        // The panel is 810 x (480 + 128) = 608 px at mW 1080 and mH 1920. cargaVentanaNoInternet,
        // cargaVentanaNoVersion and cargaVentanaNoMaintain reuse this layout and panel size.
        rfondo.setLayoutParams(new RelativeLayout.LayoutParams(mW/4*3, mH/4 + mH/15));

        TextView titulo = (TextView) dialog.findViewById(R.id.titulo);
        RelativeLayout.LayoutParams tparams = new RelativeLayout.LayoutParams(mW/4*3, mH/25);
        tparams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        tparams.topMargin = mH/150;
        titulo.setLayoutParams(tparams);
        titulo.setTextSize(TypedValue.COMPLEX_UNIT_PX, 5*mW/100);
        titulo.setTypeface(custom_font);
        titulo.setGravity(Gravity.CENTER);
        titulo.setText(ctx.getString(R.string.m_no_money));

        // In this layout the picture view has the id itorneo and serves as the face image.
        ImageView ima =(ImageView) dialog.findViewById(R.id.itorneo);
        RelativeLayout.LayoutParams toparams = new RelativeLayout.LayoutParams(mW/3, mH/6);
        toparams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        toparams.addRule(RelativeLayout.BELOW, titulo.getId());
        ima.setLayoutParams(toparams);
        ima.setImageResource(R.drawable.no_money_face);

        RelativeLayout rel_botones = (RelativeLayout) dialog.findViewById(R.id.rel_botones);
        RelativeLayout.LayoutParams parRel = new RelativeLayout.LayoutParams(rel_botones.getLayoutParams());
        parRel.addRule(RelativeLayout.CENTER_HORIZONTAL);
        parRel.addRule(RelativeLayout.BELOW, ima.getId());
        parRel.topMargin = mH/80;
        rel_botones.setLayoutParams(parRel);

        final TextView bcancelar = (TextView) dialog.findViewById(R.id.bcancelar);
        RelativeLayout.LayoutParams boparams = new RelativeLayout.LayoutParams(toparams.width - mW/14, mH/14);
        bcancelar.setLayoutParams(boparams);
        bcancelar.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4*mW/100);
        bcancelar.setTypeface(custom_font);
        bcancelar.setGravity(Gravity.CENTER);
        bcancelar.setText(ctx.getString(R.string.l_continuar));
        bcancelar.setPadding(0, 0, 0, mH/80);

        final TextView baceptar= (TextView) dialog.findViewById(R.id.baceptar);
        boparams = new RelativeLayout.LayoutParams(toparams.width - mW/14, mH/14);
        boparams.addRule(RelativeLayout.RIGHT_OF, bcancelar.getId());
        boparams.leftMargin = mW/60;
        baceptar.setLayoutParams(boparams);
        baceptar.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4*mW/100);
        baceptar.setTypeface(custom_font);
        baceptar.setGravity(Gravity.CENTER);
        baceptar.setText(ctx.getString(R.string.m_obtener_mas));
        baceptar.setPadding(0, 0, 0, mH/80);

        bcancelar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    bcancelar.setBackgroundResource(R.drawable.bblue_press);
                    return true;
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    bcancelar.setBackgroundResource(R.drawable.bblue);
                    // This handler reads the shared field, not a captured copy, so it closes
                    // whatever dialog the field holds when the finger lifts.
                    dialog.dismiss();
                }
                return false;
            }
        });
        baceptar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    baceptar.setBackgroundResource(R.drawable.byellow_press);
                    return true;
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    baceptar.setBackgroundResource(R.drawable.byellow);
                    dialog.dismiss();

                    // The intent targets V_Home through the application context and carries goShop
                    // 5. overridePendingTransition sets a fade for the switch, then finishAffinity
                    // finishes act and the activities below it in the task that share its
                    // affinity.
                    Intent i = new Intent(ctx.getApplicationContext(), V_Home.class);
                    i.putExtra("goShop", 5);
                    ctx.startActivity(i);
                    act.overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                    act.finishAffinity();
                }
                return false;
            }
        });
        try{
            dialog.show();
        }catch (Exception e){}
    }

    /**
     * Ventana popup (dialog) para seleccionar los cheat (at) que vamos a utilizar en la partida.
     */
    public void cargaVentanaCheats(Context ctx, Activity act, int from, int mW, int mH, SharedPreferences pref){
        // Shows the three slots stored under cheat0, cheat1 and cheat2 in pref. Touching a slot
        // swaps this window for cargaVentanaSelectCheat on that slot, which comes back here after
        // an apply. The bottom button reports to the activity chosen by from.
        Typeface custom_font = Typeface.createFromAsset(ctx.getAssets(), "fonts/BRLNSDB.TTF");
        Typeface.createFromAsset(ctx.getAssets(), "fonts/rifnum.ttf");
        dialog = nuevoDialog(ctx);
        dialog.setContentView(R.layout.dialog_cheats);

        View rfondo = dialog.findViewById(R.id.fondo);
        // This panel is wider than the others: 1080/5*4 = 864 px, with height 480 + 137 = 617 px
        // at mH 1920.
        rfondo.setLayoutParams(new RelativeLayout.LayoutParams(mW/5*4, mH/4 + mH/14));

        TextView titulo = (TextView) dialog.findViewById(R.id.titulo);
        RelativeLayout.LayoutParams tparams = new RelativeLayout.LayoutParams(mW/4*3, mH/25);
        tparams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        tparams.topMargin = mH/150;
        titulo.setLayoutParams(tparams);
        titulo.setTextSize(TypedValue.COMPLEX_UNIT_PX, 5*mW/100);
        titulo.setTypeface(custom_font);
        titulo.setGravity(Gravity.CENTER);
        titulo.setText(ctx.getString(R.string.m_cheats_equipados));

        ImageView ima0 =(ImageView) dialog.findViewById(R.id.icheat0);
        // Each slot is mW/4 - mW/40 = 270 - 27 = 243 px wide and mH/6 = 320 px tall at mW 1080 and
        // mH 1920. The first has a left margin of mW/23 (46 px); the others sit mW/50 (21 px)
        // after the slot before them.
        RelativeLayout.LayoutParams ompar = new RelativeLayout.LayoutParams(mW/4-mW/40, mH/6);
        ompar.addRule(RelativeLayout.BELOW, titulo.getId());
        ompar.topMargin = mH/70;
        ompar.leftMargin = mW/23;
        ima0.setLayoutParams(ompar);

        // A stored -1 marks an empty slot and shows place_wood. A missing key reads as 0 and shows
        // t0 rather than the empty picture.
        int cod0 = pref.getInt("cheat0", 0);
        if (cod0 == -1){
            ima0.setImageResource(R.drawable.place_wood);
        }else {
            // Cheat pictures are resolved by name, so cheat 3 gives t3.
            ima0.setImageDrawable(ctx.getResources().getDrawable(ctx.getResources().getIdentifier("t"+ cod0, "drawable", ctx.getPackageName())));
        }

        ImageView ima1 =(ImageView) dialog.findViewById(R.id.icheat1);
        ompar = new RelativeLayout.LayoutParams(mW/4-mW/40, mH/6);
        ompar.addRule(RelativeLayout.BELOW, titulo.getId());
        ompar.addRule(RelativeLayout.RIGHT_OF, ima0.getId());
        ompar.leftMargin = mW/50;
        ompar.topMargin = mH/70;
        ima1.setLayoutParams(ompar);

        int cod1 = pref.getInt("cheat1", 0);
        if (cod1 == -1){
            ima1.setImageResource(R.drawable.place_wood);
        }else {
            ima1.setImageDrawable(ctx.getResources().getDrawable(ctx.getResources().getIdentifier("t" + cod1, "drawable", ctx.getPackageName())));
        }

        ImageView ima2 =(ImageView) dialog.findViewById(R.id.icheat2);
        ompar = new RelativeLayout.LayoutParams(mW/4-mW/40, mH/6);
        ompar.addRule(RelativeLayout.BELOW, titulo.getId());
        ompar.addRule(RelativeLayout.RIGHT_OF, ima1.getId());
        ompar.leftMargin = mW/50;
        ompar.topMargin = mH/70;
        ima2.setLayoutParams(ompar);

        int cod2 = pref.getInt("cheat2", 0);
        if (cod2 == -1){
            ima2.setImageResource(R.drawable.place_wood);
        }else {
            ima2.setImageDrawable(ctx.getResources().getDrawable(ctx.getResources().getIdentifier("t" + cod2, "drawable", ctx.getPackageName())));
        }

        final TextView bcontinuar = (TextView) dialog.findViewById(R.id.bcontinuar);
        RelativeLayout.LayoutParams boparams = new RelativeLayout.LayoutParams(mW/3-mW/14, mH/14);
        boparams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // All three slots share height and top margin, so anchoring below the first puts the
        // button under the whole row.
        boparams.addRule(RelativeLayout.BELOW, ima0.getId());
        boparams.topMargin = mH/70;
        bcontinuar.setLayoutParams(boparams);
        bcontinuar.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4*mW/100);
        bcontinuar.setTypeface(custom_font);
        bcontinuar.setGravity(Gravity.CENTER);
        bcontinuar.setText(ctx.getString(R.string.l_jugar));
        bcontinuar.setPadding(0, 0, 0, mH/80);
        // from 3 only relabels the button to l_aceptar. The if chain in the handler covers only 0,
        // 1 and 2, so for 3 no activity is called.
        if (from == 3){
            bcontinuar.setText(ctx.getString(R.string.l_aceptar));
        }

        ima0.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Slots act at once on ACTION_DOWN, with no pressed look. The loadout closes and
                // the picker opens for that slot index. The picker gets the same act, from and
                // pref so it can rebuild this window afterwards.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    dialog.dismiss();
                    cargaVentanaSelectCheat(ctx, act, from, mW, mH, 0, pref);
                    return true;
                }
                return false;
            }
        });
        ima1.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    dialog.dismiss();
                    cargaVentanaSelectCheat(ctx, act, from, mW, mH, 1, pref);
                    return true;
                }
                return false;
            }
        });
        ima2.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    dialog.dismiss();
                    cargaVentanaSelectCheat(ctx, act, from, mW, mH, 2, pref);
                    return true;
                }
                return false;
            }
        });

        bcontinuar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    bcontinuar.setBackgroundResource(R.drawable.bblue_press);
                    return true;
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    bcontinuar.setBackgroundResource(R.drawable.bblue);
                    dialog.dismiss();

                    // from names the type act must have: 0 V_Amistoso, 1 V_Torneo, 2 V_Liga. Each
                    // gets equipDone after the window closes, and a mismatch between from and act
                    // throws ClassCastException.
                    if (from == 0) {
                        ((V_Amistoso) act).equipDone();
                    } else if (from == 1) {
                        ((V_Torneo) act).equipDone();
                    } else if (from == 2) {
                        ((V_Liga) act).equipDone();
                    }
                }
                return false;
            }
        });
        try{
            dialog.show();
        }catch (Exception e){}
    }

    /**
     * Ventana popup (dialog) para cambiar el cheat (at) que vamos a utilizar en la partida.
     */
    public void cargaVentanaSelectCheat(final Context ctx, final Activity act, final int from, int mW, int mH, int pos, final SharedPreferences pref){
        // Edits slot pos, the number in the key cheat+pos. The arrows cycle a candidate cheat
        // through 0 to 5 and show how many copies are not yet equipped. The bottom button either
        // writes the candidate into the slot and returns to cargaVentanaCheats, or, when none
        // remain, starts V_Home with goShop 4.
        Typeface custom_font = Typeface.createFromAsset(ctx.getAssets(), "fonts/BRLNSDB.TTF");
        Typeface.createFromAsset(ctx.getAssets(), "fonts/rifnum.ttf");
        dialog = nuevoDialog(ctx);
        dialog.setContentView(R.layout.dialog_cambiar_cheats);

        View rfondo = dialog.findViewById(R.id.fondo);
        // The panel is 810 px wide and 960 - 25 + 48 = 983 px tall at mW 1080 and mH 1920.
        rfondo.setLayoutParams(new RelativeLayout.LayoutParams(mW/4*3, mH/2 - mH/75 + mH/40));

        TextView titulo = (TextView) dialog.findViewById(R.id.titulo);
        RelativeLayout.LayoutParams tparams = new RelativeLayout.LayoutParams(mW/4*3, mH/28);
        tparams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        tparams.topMargin = mH/70;
        titulo.setLayoutParams(tparams);
        titulo.setTextSize(TypedValue.COMPLEX_UNIT_PX, 5*mW/100);
        titulo.setTypeface(custom_font);
        titulo.setText(ctx.getString(R.string.m_cambiar_cheat));
        titulo.setGravity(Gravity.CENTER);

        // topMarg is 128 px at mH 1920. bottomMarg serves as a left margin for the preview and its
        // count: mW/8 + mW/40 = 135 + 27 = 162 px at mW 1080.
        int topMarg = mH/15;
        int bottomMarg = mW/8 + mW/40;
        // cheat equipado en la posicion pos; -1 (vacio) se muestra como el cheat 0
        final String[] current = new String[1];
        // The candidate is kept as a decimal string in a one-element array because the anonymous
        // listeners below must change it, and Java lets them capture only effectively final
        // locals. Every use parses it back with Integer.parseInt.
        current[0] = pref.getInt("cheat"+pos, 0) + "";
        if (Integer.parseInt(current[0]) == -1) current[0] = "0";

        final ImageView ijugador = (ImageView) dialog.findViewById(R.id.ijugador);
        // The preview is mW/3 + mW/10 = 360 + 108 = 468 px wide and mH/5 + mH/10 = 384 + 192 = 576
        // px tall at mW 1080 and mH 1920.
        RelativeLayout.LayoutParams ijparams = new RelativeLayout.LayoutParams(mW/3 + mW/10, mH/5 + mH/10);
        ijparams.topMargin = topMarg;
        ijparams.leftMargin = bottomMarg;
        ijugador.setLayoutParams(ijparams);
        ijugador.setImageDrawable(ctx.getResources().getDrawable(ctx.getResources().getIdentifier("t"+current[0], "drawable", ctx.getPackageName())));

        final TextView tamount = (TextView) dialog.findViewById(R.id.tamount);
        RelativeLayout.LayoutParams tjparams = new RelativeLayout.LayoutParams(ijparams.width, mH/30);
        tjparams.addRule(RelativeLayout.BELOW, ijugador.getId());
        tjparams.topMargin = mH/250;
        tjparams.leftMargin = bottomMarg;
        tamount.setLayoutParams(tjparams);
        tamount.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4*mW/100);
        tamount.setTypeface(custom_font);
        tamount.setGravity(Gravity.CENTER_VERTICAL);
        // The count is num_cheats_N minus the slots already holding N. With num_cheats_2 = 3,
        // cheat0 = 2, cheat1 = 2 and cheat2 = -1 it shows 3 - 2 = 1. The edited slot is counted
        // too, so if it already holds N and num_cheats_N is 1, the count is 0.
        tamount.setText(pref.getInt("num_cheats_"+current[0], 0) - equipedCheats(pref, Integer.parseInt(current[0])) +"");
        tamount.setGravity(Gravity.CENTER);

        final TextView tmenos= (TextView) dialog.findViewById(R.id.tmenos);
        RelativeLayout.LayoutParams ompar = new RelativeLayout.LayoutParams(mH/16, mH/16);
        ompar.leftMargin = mW/80;
        // The arrow boxes are mH/16 = 120 px square with their top at 320 + 42 = 362 px. Their
        // centers, at 422 px, sit close to the preview's center at 128 + 288 = 416 px. With no
        // horizontal rule, tmenos stays at the mW/80 left margin.
        ompar.topMargin = mH/6 + mH/45;
        tmenos.setLayoutParams(ompar);
        tmenos.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10*mW/100);
        tmenos.setTypeface(custom_font);
        tmenos.setGravity(Gravity.CENTER_VERTICAL);
        tmenos.setText("<");
        tmenos.setGravity(Gravity.CENTER);
        tmenos.setPadding(0, -mH/280, 0, mH/55);

        final TextView tmas = (TextView) dialog.findViewById(R.id.tmas);
        ompar = new RelativeLayout.LayoutParams(mH/16, mH/16);
        // tmas goes right of the preview, mirroring tmenos on the other side.
        ompar.addRule(RelativeLayout.RIGHT_OF, ijugador.getId());
        ompar.leftMargin = mW/80;
        ompar.topMargin = mH/6 + mH/45;
        tmas.setLayoutParams(ompar);
        tmas.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10*mW/100);
        tmas.setTypeface(custom_font);
        tmas.setGravity(Gravity.CENTER_VERTICAL);
        tmas.setText(">");
        tmas.setGravity(Gravity.CENTER);
        tmas.setPadding(0, -mH/280, 0, mH/55);

        final TextView baplicar= (TextView) dialog.findViewById(R.id.baplicar);
        ompar = new RelativeLayout.LayoutParams(mW/3, mH/14);
        ompar.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // The apply button is centered under the count text, mH/50 (38 px) below it.
        ompar.addRule(RelativeLayout.BELOW, tamount.getId());
        ompar.topMargin= mH/50;
        baplicar.setLayoutParams(ompar);
        baplicar.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4*mW/100);
        baplicar.setTypeface(custom_font);
        baplicar.setGravity(Gravity.CENTER);
        baplicar.setText(ctx.getString(R.string.l_aplicar));
        baplicar.setPadding(0, 0, 0, mH/80);

        //set previsualizacion
        if (pref.getInt("num_cheats_"+current[0], 0) - equipedCheats(pref, Integer.parseInt(current[0])) == 0){
            // A count of exactly 0 turns the button yellow with l_comprar. Any other value,
            // negative included, keeps it blue with l_aplicar.
            baplicar.setBackgroundResource(R.drawable.byellow);
            baplicar.setText(ctx.getString(R.string.l_comprar));
        } else {
            baplicar.setBackgroundResource(R.drawable.bblue);
            baplicar.setText(ctx.getString(R.string.l_aplicar));
        }

        // Each arrow refreshes the preview on ACTION_UP with a new picture, a new count and the
        // same zero test for the button, so all three stay in step with current.
        tmenos.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    tmenos.setBackgroundResource(R.drawable.bgreen_box_press);
                    return true;
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    tmenos.setBackgroundResource(R.drawable.bgreen_box);
                    current[0]= (Integer.parseInt(current[0])-1) + "";
                    // Stepping below 0 wraps to 5, so from cheat 0 the left arrow shows t5.
                    if (Integer.parseInt(current[0]) < 0) current[0]="5";
                    ijugador.setImageDrawable(ctx.getResources().getDrawable(ctx.getResources().getIdentifier("t"+current[0], "drawable", ctx.getPackageName())));
                    tamount.setText(pref.getInt("num_cheats_"+current[0], 0) - equipedCheats(pref, Integer.parseInt(current[0])) +"");
                    if (pref.getInt("num_cheats_"+current[0], 0) - equipedCheats(pref, Integer.parseInt(current[0])) == 0){
                        baplicar.setBackgroundResource(R.drawable.byellow);
                        baplicar.setText(ctx.getString(R.string.l_comprar));
                    } else {
                        baplicar.setBackgroundResource(R.drawable.bblue);
                        baplicar.setText(ctx.getString(R.string.l_aplicar));
                    }
                }
                return false;
            }
        });

        tmas.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    tmas.setBackgroundResource(R.drawable.bgreen_box_press);
                    return true;
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    tmas.setBackgroundResource(R.drawable.bgreen_box);
                    current[0]= (Integer.parseInt(current[0])+1) + "";
                    // Stepping past 5 wraps to 0, so from cheat 5 the right arrow shows t0.
                    if (Integer.parseInt(current[0]) > 5) current[0]="0";
                    ijugador.setImageDrawable(ctx.getResources().getDrawable(ctx.getResources().getIdentifier("t"+current[0], "drawable", ctx.getPackageName())));
                    tamount.setText(pref.getInt("num_cheats_"+current[0], 0) - equipedCheats(pref, Integer.parseInt(current[0])) +"");
                    if (pref.getInt("num_cheats_"+current[0], 0) - equipedCheats(pref, Integer.parseInt(current[0])) == 0){
                        baplicar.setBackgroundResource(R.drawable.byellow);
                        baplicar.setText(ctx.getString(R.string.l_comprar));
                    } else {
                        baplicar.setBackgroundResource(R.drawable.bblue);
                        baplicar.setText(ctx.getString(R.string.l_aplicar));
                    }
                }
                return false;
            }
        });

        baplicar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // The pressed colour uses the same zero test as the preview, so it matches the
                    // label already shown.
                    if (pref.getInt("num_cheats_"+current[0], 0) - equipedCheats(pref, Integer.parseInt(current[0])) == 0){
                        baplicar.setBackgroundResource(R.drawable.byellow_press);
                    } else {
                        baplicar.setBackgroundResource(R.drawable.bblue_press);
                    }
                    return true;
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    // With none available, V_Home is started with goShop 4 and
                    // FLAG_ACTIVITY_SINGLE_TOP, which reuses a V_Home already at the top of the
                    // task instead of stacking another. act's affinity group is then finished as
                    // in cargaVentanaNoMoney.
                    if (pref.getInt("num_cheats_"+current[0], 0) - equipedCheats(pref, Integer.parseInt(current[0])) == 0){
                        baplicar.setBackgroundResource(R.drawable.byellow);
                        dialog.dismiss();
                        Intent i = new Intent(ctx.getApplicationContext(), V_Home.class);
                        i.putExtra("goShop", 4);
                        i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        ctx.startActivity(i);
                        act.overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                        act.finishAffinity();
                    } else {
                        baplicar.setBackgroundResource(R.drawable.bblue);
                        // commit writes the slot before the loadout is rebuilt, so the reopened
                        // cargaVentanaCheats shows the candidate in slot pos.
                        SharedPreferences.Editor ed = pref.edit();
                        ed.putInt("cheat"+pos, Integer.parseInt(current[0]));
                        ed.commit();
                        dialog.dismiss();
                        cargaVentanaCheats(ctx, act, from, mW, mH, pref);
                    }
                }
                return false;
            }
        });
        try{
            dialog.show();
        }catch (Exception e){}
    }

    /**
     * Devuelve el numero de veces que se encuentra el cheat 'cheat' equipado.
     */
    private int equipedCheats(SharedPreferences pref, int cheat){
        // Counts matches over the three slot keys, so the result is 0 to 3. A missing key reads as
        // 0, so for cheat 0 unset slots count as equipped. A slot stored as -1 matches no cheat
        // from 0 to 5.
        int cant = 0;
        if (pref.getInt("cheat0", 0) == cheat) cant++;
        if (pref.getInt("cheat1", 0) == cheat) cant++;
        if (pref.getInt("cheat2", 0) == cheat) cant++;
        // Logged under tag ZZZ on every call; a single arrow or apply touch in the picker makes
        // several calls.
        Log.d("ZZZ", "equipedCheats " + cheat + "  -> " + cant);
        return cant;
    }

    /**
     * Uses the premio layout for a logro. The message is a string resource named after
     * logroDto.logro_key and the picture a drawable named by image_key. bcontinuar closes the
     * window and then calls checkLogros, so act must be a V_Home or the cast throws
     * ClassCastException.
     */
    public void cargaVentanaLogro(Context ctx, Activity act, int mW, int mH, LogroDto logroDto){
        Typeface custom_font = Typeface.createFromAsset(ctx.getAssets(), "fonts/BRLNSDB.TTF");
        Typeface.createFromAsset(ctx.getAssets(), "fonts/rifnum.ttf");
        dialog = nuevoDialog(ctx);
        dialog.setContentView(R.layout.dialog_premio);

        View rfondo = dialog.findViewById(R.id.fondo);
        rfondo.setLayoutParams(new RelativeLayout.LayoutParams(mW /4*3, mH/2));

        TextView titulo = (TextView) dialog.findViewById(R.id.titulo);
        RelativeLayout.LayoutParams tparams = new RelativeLayout.LayoutParams(mW /4*3, mH/28);
        tparams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        tparams.topMargin = mH/70;
        titulo.setLayoutParams(tparams);
        titulo.setTextSize(TypedValue.COMPLEX_UNIT_PX, 5*mW /100);
        titulo.setTypeface(custom_font);
        titulo.setText(ctx.getString(R.string.l_logro));
        titulo.setGravity(Gravity.CENTER);

        TextView info = (TextView) dialog.findViewById(R.id.info);
        // The message box is mW/3*2 = 720 px wide and mH/18 = 106 px tall at mW 1080 and mH 1920,
        // narrower than in the premio window and fixed at two lines.
        RelativeLayout.LayoutParams iparams = new RelativeLayout.LayoutParams(mW /3*2, mH/18);
        iparams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        iparams.addRule(RelativeLayout.BELOW, titulo.getId());
        info.setLayoutParams(iparams);
        info.setTextSize(TypedValue.COMPLEX_UNIT_PX, 5*mW /100);
        info.setTypeface(custom_font);
        info.setLines(2);

        // Keys starting with win_tourney_ use the logro_win_tourney template, and keys starting
        // with own_tourney_ use logro_own_tourney. The {name} placeholder in the template is
        // filled with a tournament string.
        if (logroDto.logro_key.startsWith("win_tourney_") || logroDto.logro_key.startsWith("own_tourney_")) {
            String param = ctx.getString(ctx.getResources().getIdentifier("logro_win_tourney", "string", ctx.getPackageName()));

            if (logroDto.logro_key.startsWith("own_tourney_")) {
                param = ctx.getString(ctx.getResources().getIdentifier("logro_own_tourney", "string", ctx.getPackageName()));
            }

            // Splitting on underscores puts the tournament part third: win_tourney_5 gives win,
            // tourney, 5, and trozos[2] selects the string torneo_5. Only that piece is used, so
            // any further segments are ignored.
            String[] trozos = logroDto.logro_key.split("_");

            String txt = param.replace("{name}",ctx.getString(ctx.getResources().getIdentifier("torneo_" + trozos[2], "string", ctx.getPackageName())));

            info.setText(txt);
        } else {
            // Any other key maps straight to a string named logro_ plus the key, so first_win
            // would need logro_first_win.
            info.setText(ctx.getString(ctx.getResources().getIdentifier("logro_" + logroDto.logro_key, "string", ctx.getPackageName())));
        }

        info.setGravity(Gravity.CENTER);

        LottieAnimationView stars = (LottieAnimationView) dialog.findViewById(R.id.stars_ima);
        RelativeLayout.LayoutParams sparams = new RelativeLayout.LayoutParams(mW /4*3 - mW/6, mH/4);
        sparams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        sparams.addRule(RelativeLayout.BELOW, info.getId());
        sparams.topMargin = mH/60;
        stars.setLayoutParams(sparams);

        ImageView ima =(ImageView) dialog.findViewById(R.id.ima);
        RelativeLayout.LayoutParams iimparams = new RelativeLayout.LayoutParams(sparams.width - mW/7, sparams.height);
        iimparams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        iimparams.addRule(RelativeLayout.BELOW, info.getId());
        iimparams.topMargin = sparams.topMargin;
        ima.setLayoutParams(iimparams);
        // image_key is used as the whole drawable name, with no prefix added.
        ima.setImageDrawable(ctx.getResources().getDrawable(ctx.getResources().getIdentifier(logroDto.image_key, "drawable", ctx.getPackageName())));

        final TextView bcontinuar = (TextView) dialog.findViewById(R.id.bcontinuar);
        RelativeLayout.LayoutParams boparams = new RelativeLayout.LayoutParams(mW /3, mH/14);
        boparams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        boparams.addRule(RelativeLayout.BELOW, stars.getId());
        boparams.topMargin = mH/60;
        bcontinuar.setLayoutParams(boparams);
        bcontinuar.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4*mW /100);
        bcontinuar.setTypeface(custom_font);
        bcontinuar.setGravity(Gravity.CENTER);
        bcontinuar.setText(ctx.getString(R.string.l_continuar));
        bcontinuar.setPadding(0, 0, 0, mH/80);

        final Dialog finalDialog = dialog;
        bcontinuar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    bcontinuar.setBackgroundResource(R.drawable.bblue_press);
                    return true;
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    bcontinuar.setBackgroundResource(R.drawable.bblue);
                    finalDialog.dismiss();

                    ((V_Home)act).checkLogros();
                }
                return false;
            }
        });
        try{
            dialog.show();
        }catch (Exception e){}
    }

    /**
     * Reuses the cargaVentanaNoMoney layout with the right button hidden. The one remaining
     * button, labelled l_comprobar, closes the window and opens the device settings.
     */
    public void cargaVentanaNoInternet(Context ctx, final Activity act, int mW, int mH){
        Typeface custom_font = Typeface.createFromAsset(ctx.getAssets(), "fonts/BRLNSDB.TTF");
        Typeface.createFromAsset(ctx.getAssets(), "fonts/rifnum.ttf");
        dialog = nuevoDialog(ctx);
        dialog.setContentView(R.layout.dialog_no_money);

        View rfondo = dialog.findViewById(R.id.fondo);
        rfondo.setLayoutParams(new RelativeLayout.LayoutParams(mW/4*3, mH/4 + mH/15));

        TextView titulo = (TextView) dialog.findViewById(R.id.titulo);
        RelativeLayout.LayoutParams tparams = new RelativeLayout.LayoutParams(mW/4*3, mH/25);
        tparams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        tparams.topMargin = mH/150;
        titulo.setLayoutParams(tparams);
        titulo.setTextSize(TypedValue.COMPLEX_UNIT_PX, 5*mW/100);
        titulo.setTypeface(custom_font);
        titulo.setGravity(Gravity.CENTER);
        titulo.setText(ctx.getString(R.string.m_no_internet));

        ImageView ima =(ImageView) dialog.findViewById(R.id.itorneo);
        RelativeLayout.LayoutParams toparams = new RelativeLayout.LayoutParams(mW/3, mH/6);
        toparams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        toparams.addRule(RelativeLayout.BELOW, titulo.getId());
        ima.setLayoutParams(toparams);
        ima.setImageResource(R.drawable.no_money_face);

        RelativeLayout rel_botones = (RelativeLayout) dialog.findViewById(R.id.rel_botones);
        RelativeLayout.LayoutParams parRel = new RelativeLayout.LayoutParams(rel_botones.getLayoutParams());
        parRel.addRule(RelativeLayout.CENTER_HORIZONTAL);
        parRel.addRule(RelativeLayout.BELOW, ima.getId());
        parRel.topMargin = mH/80;
        rel_botones.setLayoutParams(parRel);

        final TextView bcancelar = (TextView) dialog.findViewById(R.id.bcancelar);
        RelativeLayout.LayoutParams boparams = new RelativeLayout.LayoutParams(toparams.width - mW/14, mH/14);
        bcancelar.setLayoutParams(boparams);
        bcancelar.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4*mW/100);
        bcancelar.setTypeface(custom_font);
        bcancelar.setGravity(Gravity.CENTER);
        bcancelar.setText(ctx.getString(R.string.l_comprobar));
        bcancelar.setPadding(0, 0, 0, mH/80);

        final TextView baceptar= (TextView) dialog.findViewById(R.id.baceptar);
        boparams = new RelativeLayout.LayoutParams(toparams.width - mW/14, mH/14);
        boparams.addRule(RelativeLayout.RIGHT_OF, bcancelar.getId());
        boparams.leftMargin = mW/60;
        baceptar.setLayoutParams(boparams);
        baceptar.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4*mW/100);
        baceptar.setTypeface(custom_font);
        baceptar.setGravity(Gravity.CENTER);
        baceptar.setText(ctx.getString(R.string.m_obtener_mas));
        baceptar.setPadding(0, 0, 0, mH/80);
        // GONE takes the button out of layout and touch delivery, so the left button stands alone
        // in the row and the listener attached below stays idle while it is hidden.
        baceptar.setVisibility(View.GONE);

        bcancelar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    bcancelar.setBackgroundResource(R.drawable.bblue_press);
                    return true;
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    bcancelar.setBackgroundResource(R.drawable.bblue);
                    dialog.dismiss();

                    // Settings.ACTION_SETTINGS opens the device settings. Starting it for a result
                    // with request code 9003 lets act tell this return apart in onActivityResult.
                    Intent intent = new Intent(Settings.ACTION_SETTINGS);
                    act.startActivityForResult(intent, 9003);
                }
                return false;
            }
        });
        baceptar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    baceptar.setBackgroundResource(R.drawable.byellow_press);
                    return true;
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    baceptar.setBackgroundResource(R.drawable.byellow);
                    dialog.dismiss();
                }
                return false;
            }
        });
        try {
            dialog.show();
        } catch (Exception e){}
    }

    /**
     * Uses the same layout with the version_face picture and the right button hidden. Its one
     * button, labelled l_comprobar, closes the window and finishes act along with the
     * same-affinity activities below it, starting nothing first.
     */
    public void cargaVentanaNoVersion(Context ctx, final Activity act, int mW, int mH){
        Typeface custom_font = Typeface.createFromAsset(ctx.getAssets(), "fonts/BRLNSDB.TTF");
        Typeface.createFromAsset(ctx.getAssets(), "fonts/rifnum.ttf");
        dialog = nuevoDialog(ctx);
        dialog.setContentView(R.layout.dialog_no_money);

        View rfondo = dialog.findViewById(R.id.fondo);
        rfondo.setLayoutParams(new RelativeLayout.LayoutParams(mW/4*3, mH/4 + mH/15));

        TextView titulo = (TextView) dialog.findViewById(R.id.titulo);
        RelativeLayout.LayoutParams tparams = new RelativeLayout.LayoutParams(mW/4*3, mH/25);
        tparams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        tparams.topMargin = mH/150;
        titulo.setLayoutParams(tparams);
        titulo.setTextSize(TypedValue.COMPLEX_UNIT_PX, 5*mW/100);
        titulo.setTypeface(custom_font);
        titulo.setGravity(Gravity.CENTER);
        titulo.setText(ctx.getString(R.string.m_no_version));

        ImageView ima =(ImageView) dialog.findViewById(R.id.itorneo);
        RelativeLayout.LayoutParams toparams = new RelativeLayout.LayoutParams(mW/3, mH/6);
        toparams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        toparams.addRule(RelativeLayout.BELOW, titulo.getId());
        ima.setLayoutParams(toparams);
        ima.setImageResource(R.drawable.version_face);

        RelativeLayout rel_botones = (RelativeLayout) dialog.findViewById(R.id.rel_botones);
        RelativeLayout.LayoutParams parRel = new RelativeLayout.LayoutParams(rel_botones.getLayoutParams());
        parRel.addRule(RelativeLayout.CENTER_HORIZONTAL);
        parRel.addRule(RelativeLayout.BELOW, ima.getId());
        parRel.topMargin = mH/80;
        rel_botones.setLayoutParams(parRel);

        final TextView bcancelar = (TextView) dialog.findViewById(R.id.bcancelar);
        RelativeLayout.LayoutParams boparams = new RelativeLayout.LayoutParams(toparams.width - mW/14, mH/14);
        bcancelar.setLayoutParams(boparams);
        bcancelar.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4*mW/100);
        bcancelar.setTypeface(custom_font);
        bcancelar.setGravity(Gravity.CENTER);
        bcancelar.setText(ctx.getString(R.string.l_comprobar));
        bcancelar.setPadding(0, 0, 0, mH/80);

        final TextView baceptar= (TextView) dialog.findViewById(R.id.baceptar);
        boparams = new RelativeLayout.LayoutParams(toparams.width - mW/14, mH/14);
        boparams.addRule(RelativeLayout.RIGHT_OF, bcancelar.getId());
        boparams.leftMargin = mW/60;
        baceptar.setLayoutParams(boparams);
        baceptar.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4*mW/100);
        baceptar.setTypeface(custom_font);
        baceptar.setGravity(Gravity.CENTER);
        baceptar.setText(ctx.getString(R.string.m_obtener_mas));
        baceptar.setPadding(0, 0, 0, mH/80);
        baceptar.setVisibility(View.GONE);

        bcancelar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    bcancelar.setBackgroundResource(R.drawable.bblue_press);
                    return true;
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    bcancelar.setBackgroundResource(R.drawable.bblue);
                    dialog.dismiss();
                    act.finishAffinity();
                }
                return false;
            }
        });
        baceptar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    baceptar.setBackgroundResource(R.drawable.byellow_press);
                    return true;
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    baceptar.setBackgroundResource(R.drawable.byellow);
                    dialog.dismiss();
                }
                return false;
            }
        });
        try {
            dialog.show();
        } catch (Exception e){}
    }

    /**
     * Shows the server_face picture with m_no_maintain. Its single visible button, labelled
     * l_salir, closes the window and finishes act's affinity group, the same exit
     * cargaVentanaNoVersion uses.
     */
    public void cargaVentanaNoMaintain(Context ctx, final Activity act, int mW, int mH){
        Typeface custom_font = Typeface.createFromAsset(ctx.getAssets(), "fonts/BRLNSDB.TTF");
        Typeface.createFromAsset(ctx.getAssets(), "fonts/rifnum.ttf");
        dialog = nuevoDialog(ctx);
        dialog.setContentView(R.layout.dialog_no_money);

        View rfondo = dialog.findViewById(R.id.fondo);
        rfondo.setLayoutParams(new RelativeLayout.LayoutParams(mW/4*3, mH/4 + mH/15));

        TextView titulo = (TextView) dialog.findViewById(R.id.titulo);
        RelativeLayout.LayoutParams tparams = new RelativeLayout.LayoutParams(mW/4*3, mH/25);
        tparams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        tparams.topMargin = mH/150;
        titulo.setLayoutParams(tparams);
        titulo.setTextSize(TypedValue.COMPLEX_UNIT_PX, 5*mW/100);
        titulo.setTypeface(custom_font);
        titulo.setGravity(Gravity.CENTER);
        titulo.setText(ctx.getString(R.string.m_no_maintain));

        ImageView ima =(ImageView) dialog.findViewById(R.id.itorneo);
        RelativeLayout.LayoutParams toparams = new RelativeLayout.LayoutParams(mW/3, mH/6);
        toparams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        toparams.addRule(RelativeLayout.BELOW, titulo.getId());
        ima.setLayoutParams(toparams);
        ima.setImageResource(R.drawable.server_face);

        RelativeLayout rel_botones = (RelativeLayout) dialog.findViewById(R.id.rel_botones);
        RelativeLayout.LayoutParams parRel = new RelativeLayout.LayoutParams(rel_botones.getLayoutParams());
        parRel.addRule(RelativeLayout.CENTER_HORIZONTAL);
        parRel.addRule(RelativeLayout.BELOW, ima.getId());
        parRel.topMargin = mH/80;
        rel_botones.setLayoutParams(parRel);

        final TextView bcancelar = (TextView) dialog.findViewById(R.id.bcancelar);
        RelativeLayout.LayoutParams boparams = new RelativeLayout.LayoutParams(toparams.width - mW/14, mH/14);
        bcancelar.setLayoutParams(boparams);
        bcancelar.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4*mW/100);
        bcancelar.setTypeface(custom_font);
        bcancelar.setGravity(Gravity.CENTER);
        bcancelar.setText(ctx.getString(R.string.l_salir));
        bcancelar.setPadding(0, 0, 0, mH/80);

        final TextView baceptar= (TextView) dialog.findViewById(R.id.baceptar);
        boparams = new RelativeLayout.LayoutParams(toparams.width - mW/14, mH/14);
        boparams.addRule(RelativeLayout.RIGHT_OF, bcancelar.getId());
        boparams.leftMargin = mW/60;
        baceptar.setLayoutParams(boparams);
        baceptar.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4*mW/100);
        baceptar.setTypeface(custom_font);
        baceptar.setGravity(Gravity.CENTER);
        baceptar.setText(ctx.getString(R.string.l_salir));
        baceptar.setPadding(0, 0, 0, mH/80);
        baceptar.setVisibility(View.GONE);

        bcancelar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    bcancelar.setBackgroundResource(R.drawable.bblue_press);
                    return true;
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    bcancelar.setBackgroundResource(R.drawable.bblue);
                    dialog.dismiss();
                    act.finishAffinity();
                }
                return false;
            }
        });
        baceptar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    baceptar.setBackgroundResource(R.drawable.byellow_press);
                    return true;
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    baceptar.setBackgroundResource(R.drawable.byellow);
                    dialog.dismiss();
                }
                return false;
            }
        });
        try {
            dialog.show();
        } catch (Exception e){}
    }

    /**
     * Shows server_face with a two-line m_no_pending title. Unlike cargaVentanaNoMaintain, its
     * l_salir button only closes the popup and leaves act running.
     */
    public void cargaVentanaNoPending(Context ctx, final Activity act, int mW, int mH){
        Typeface custom_font = Typeface.createFromAsset(ctx.getAssets(), "fonts/BRLNSDB.TTF");
        Typeface.createFromAsset(ctx.getAssets(), "fonts/rifnum.ttf");
        dialog = nuevoDialog(ctx);
        dialog.setContentView(R.layout.dialog_no_money);

        View rfondo = dialog.findViewById(R.id.fondo);
        // This panel is taller than the others on this layout, mH/4 + mH/12 = 480 + 160 = 640 px
        // at mH 1920, to fit a two-line title box of mH/15 = 128 px.
        rfondo.setLayoutParams(new RelativeLayout.LayoutParams(mW/4*3, mH/4 + mH/12));

        TextView titulo = (TextView) dialog.findViewById(R.id.titulo);
        RelativeLayout.LayoutParams tparams = new RelativeLayout.LayoutParams(mW/4*3, mH/15);
        tparams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        tparams.topMargin = mH/150;
        titulo.setLayoutParams(tparams);
        titulo.setTextSize(TypedValue.COMPLEX_UNIT_PX, 5*mW/100);
        titulo.setTypeface(custom_font);
        titulo.setGravity(Gravity.CENTER);
        titulo.setText(ctx.getString(R.string.m_no_pending));
        titulo.setLines(2);
        titulo.setGravity(Gravity.CENTER);

        ImageView ima =(ImageView) dialog.findViewById(R.id.itorneo);
        RelativeLayout.LayoutParams toparams = new RelativeLayout.LayoutParams(mW/3, mH/6);
        toparams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        toparams.addRule(RelativeLayout.BELOW, titulo.getId());
        ima.setLayoutParams(toparams);
        ima.setImageResource(R.drawable.server_face);

        RelativeLayout rel_botones = (RelativeLayout) dialog.findViewById(R.id.rel_botones);
        RelativeLayout.LayoutParams parRel = new RelativeLayout.LayoutParams(rel_botones.getLayoutParams());
        parRel.addRule(RelativeLayout.CENTER_HORIZONTAL);
        parRel.addRule(RelativeLayout.BELOW, ima.getId());
        parRel.topMargin = mH/80;
        rel_botones.setLayoutParams(parRel);

        final TextView bcancelar = (TextView) dialog.findViewById(R.id.bcancelar);
        RelativeLayout.LayoutParams boparams = new RelativeLayout.LayoutParams(toparams.width - mW/14, mH/14);
        bcancelar.setLayoutParams(boparams);
        bcancelar.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4*mW/100);
        bcancelar.setTypeface(custom_font);
        bcancelar.setGravity(Gravity.CENTER);
        bcancelar.setText(ctx.getString(R.string.l_salir));
        bcancelar.setPadding(0, 0, 0, mH/80);

        final TextView baceptar= (TextView) dialog.findViewById(R.id.baceptar);
        boparams = new RelativeLayout.LayoutParams(toparams.width - mW/14, mH/14);
        boparams.addRule(RelativeLayout.RIGHT_OF, bcancelar.getId());
        boparams.leftMargin = mW/60;
        baceptar.setLayoutParams(boparams);
        baceptar.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4*mW/100);
        baceptar.setTypeface(custom_font);
        baceptar.setGravity(Gravity.CENTER);
        baceptar.setText(ctx.getString(R.string.l_continuar));
        baceptar.setPadding(0, 0, 0, mH/80);
        baceptar.setVisibility(View.GONE);

        bcancelar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    bcancelar.setBackgroundResource(R.drawable.bblue_press);
                    return true;
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    bcancelar.setBackgroundResource(R.drawable.bblue);
                    dialog.dismiss();
                }
                return false;
            }
        });
        baceptar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    baceptar.setBackgroundResource(R.drawable.byellow_press);
                    return true;
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    baceptar.setBackgroundResource(R.drawable.byellow);
                    dialog.dismiss();
                }
                return false;
            }
        });
        try {
            dialog.show();
        } catch (Exception e){}
    }

}
