/*
 * Shows a splash screen, then signs the user in with the server and moves on. One second after
 * onResume it either creates fresh local user data or refreshes local arrays, depending on the
 * logged preference, and in both cases sends an authorization request on a background thread. The
 * reply returns on the UI thread to respuestaAut, which stores the returned balances and database
 * id and opens the tutorial or home screen, or hands the codes 301 and 302 or a failure to
 * errorPeticion, which picks a dialog.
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
import android.util.TypedValue;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.mivinia.cheatsteam.log.Storage;
import com.mivinia.cheatsteam.net.Peticiones;
import com.mivinia.cheatsteam.ui.Dialogs;
import com.mivinia.cheatsteam.util.Util;

import java.io.IOException;

import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

public class V_Splash extends Activity {


    /**
     * Screen size as on the other screens; eventRatio is an extra side offset from
     * Util.ajustaEventRatio, added to the version label and animation margins.
     */
    private int mH, mW, eventRatio = 0;

    private ImageView iload;
    private TextView tversion;
    private LottieAnimationView balon;

    private SharedPreferences pref;
    private Dialog dialog;
    private final Handler handler = new Handler();


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.v_splash);

        DisplayMetrics  metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        mH = metrics.heightPixels;
        mW = metrics.widthPixels;
        // Computed before mW is replaced, so it works from the raw width.
        eventRatio = Util.ajustaEventRatio(mW, mH);
        mW = Util.ajustaWidthRatio(mW, mH);

        pref = getSharedPreferences(getString(R.string.pref_name), Context.MODE_PRIVATE);

        // init UI
        init();
        adjust();
    }





    @Override
    public void onResume()
    {
        super.onResume();


        // The delayed task keeps the splash up for at least one second; onPause removes it, so
        // leaving within that second cancels the sign-in, and each return to the foreground
        // schedules it again.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {


                // datos locales nuevo user
                if (!pref.getBoolean("logged", false)) {

                    // crea nueva DB user
                    Storage.getInstance(V_Splash.this).creaNuevoUser();

                    // peticion autorizacion
                    peticionAut();
                }

                // datos existentes
                else {

                    // actualiza arrays copias locales
                    Storage.getInstance(V_Splash.this).updateArrays();

                    // peticion autorizacion
                    peticionAut();
                }

            }
        }, 1000);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Passing null removes every pending callback and message on this handler.
        handler.removeCallbacksAndMessages(null);
    }





    /**
     * INIT
     */

    private void init() {

        iload = (ImageView) findViewById(R.id.iloading);
        tversion = (TextView) findViewById(R.id.tversion);
        balon = (LottieAnimationView) findViewById(R.id.balon);
    }






    /**
     * ADJUST
     */
    private void adjust() {

        Typeface font_regular =  Typeface.createFromAsset(getAssets(),"fonts/BRLNSDB.TTF");

        // splash
        RelativeLayout.LayoutParams pr_layi = new RelativeLayout.LayoutParams(mW, mH);
        pr_layi.addRule(RelativeLayout.CENTER_HORIZONTAL);
        iload.setLayoutParams(pr_layi);

        RelativeLayout.LayoutParams pr_layt0 = new RelativeLayout.LayoutParams((mW/4), (mH/20));
        // eventRatio pushes the version label in from the left edge.
        pr_layt0.leftMargin = (mW/40)+eventRatio;
        pr_layt0.topMargin = mH/60;
        tversion.setLayoutParams(pr_layt0);
        tversion.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4 * mW / 100);
        tversion.setTypeface(font_regular);


        // The animation sits in the top-right corner, mW/8 by mH/12, pushed in from the right by
        // eventRatio.
        RelativeLayout.LayoutParams pr_layb = new RelativeLayout.LayoutParams((mW/8), (mH/12));
        pr_layb.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        pr_layb.topMargin = mH/120;
        pr_layb.rightMargin = (mW/80)+eventRatio;
        balon.setLayoutParams(pr_layb);


    }





    /**
     * NET _________________________________________________________________________________
     */


    private void peticionAut() {

        // The network call runs off the main thread, and its result must come back through
        // runOnUiThread because respuestaAut and errorPeticion touch views and start activities.
        Thread t = new Thread(new Runnable() {
            public  void  run() {

                try {
                    // Missing preferences fall back to empty strings, "en" for the language and
                    // "[]" for the three arrays.
                    final String res = Peticiones.peticionAut(
                        pref.getString("id_user", ""),
                        pref.getString("not_token", ""),
                        pref.getString("lang", "en"),
                        Storage.getInstance(V_Splash.this).getJugador(),
                        pref.getString("arr_shop", "[]"),
                        pref.getString("arr_torneo", "[]"),
                        pref.getString("arr_logro", "[]")
                    );

                    runOnUiThread(new Runnable() {
                        public void run() {
                            respuestaAut(res);
                        }
                    });
                }
                catch (IOException e) {
                    // An IOException is handled like an empty reply, showing the offline dialog
                    // only when the device has no connection.
                    runOnUiThread(new Runnable() {
                        public void run() {
                            errorPeticion("");}
                        });
                }
            }
        });
        t.start();
    }











    /**
     * RESPUESTAS _______________________________________________________________________________
     */



    private void errorPeticion(String resp) {

        // Any dialog already open is closed before a new one is chosen.
        if (dialog != null)
            dialog.dismiss();

        // 301 and 302 each map to their own dialog; any other value shows the no-internet dialog
        // only when Util.isOnline reports offline, and otherwise nothing is shown and the splash
        // stays.
        if (resp.equals("301"))
            Dialogs.getInstance(dialog).cargaVentanaNoVersion(this, V_Splash.this, mW, mH);
        else if (resp.equals("302"))
            Dialogs.getInstance(dialog).cargaVentanaNoMaintain(this, V_Splash.this, mW, mH);

        else if (!Util.isOnline(this))
            Dialogs.getInstance(dialog).cargaVentanaNoInternet(this, V_Splash.this, mW, mH);
    }




    private void respuestaAut(String res) {

        // ok means a JSON object was parsed; montado means the server sent one of the two status
        // codes.
        boolean ok = false;
        boolean montado = false;

        if (res == null || "".equals(res)) {
        }
        else if (res.equals("301") || res.equals("302"))
            montado = true;

        else {

            // JSONValue.parse returns null for text it cannot parse, which leaves ok false and
            // routes to errorPeticion with an empty code.
            JSONObject resp = (JSONObject) JSONValue.parse(res);

            if (resp != null) {

                ok = true;

                // Values are read through toString, so numbers parsed as Long or as another type
                // both convert.
                long oro = Long.valueOf(resp.get("oro").toString());
                long diamantes = Long.valueOf(resp.get("diamantes").toString());
                long db_id = Long.valueOf(resp.get("db_id").toString());

                SharedPreferences.Editor editor = pref.edit();
                editor.putLong("db_id", db_id);
                // commit writes synchronously, so db_id is stored before the next screen opens.
                editor.commit();

                Storage.getInstance(this).updateBanco(oro, diamantes);
            }

        }

        if (ok) {

            // primer juego
            if (pref.getBoolean("play_tutorial_done", false) == false) {

                Intent vint = new Intent(getApplicationContext(), V_Tutorial.class);
                vint.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(vint);
                // finish removes the splash from the back stack so back does not return to it.
                finish();
                overridePendingTransition(R.anim.fadein, R.anim.fadeout);
            }
            else {

                Intent vint = new Intent(getApplicationContext(), V_Home.class);
                vint.putExtra("goShop", 0);
                vint.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(vint);
                finish();
                overridePendingTransition(R.anim.fadein, R.anim.fadeout);
            }
        }
        else {

            // Only a status code is forwarded; every other failure passes an empty string.
            if (!montado)
                errorPeticion("");
            else
                errorPeticion(res);
        }

    }
}
