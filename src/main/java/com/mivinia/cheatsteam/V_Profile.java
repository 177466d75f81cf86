/*
 * Runs the game's profile screen. It is a full-screen activity that sizes every view by hand from
 * the display's pixel size. It shows the player's name, the coach image with nine two-colour
 * stripes, four team cards, the oro and diamantes balances and a four-tab inventory, and it opens
 * dialogs to edit each of these. Local state lives in the SharedPreferences file named by
 * R.string.pref_name and is copied into the JugadorDto held by the Storage singleton, after which
 * updateUI redraws from preferences. onCreate must find the views (init) before sizing them
 * (adjust, adjustProfile), and onResume rebuilds the balances and inventory strips each time the
 * screen comes back. Linking a Google account and claiming share, rate or follow rewards send
 * requests on worker threads, whose replies return on the UI thread or end in errorPeticion.
 */
package com.mivinia.cheatsteam;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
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
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.mivinia.cheatsteam.dto.DailyDto;
import com.mivinia.cheatsteam.dto.JugadorDto;
import com.mivinia.cheatsteam.dto.LigaDto;
import com.mivinia.cheatsteam.log.Logros;
import com.mivinia.cheatsteam.log.Match;
import com.mivinia.cheatsteam.log.Musica;
import com.mivinia.cheatsteam.log.Storage;
import com.mivinia.cheatsteam.net.Peticiones;
import com.mivinia.cheatsteam.ui.Dialogs;
import com.mivinia.cheatsteam.util.Util;

import java.io.IOException;
import java.util.Locale;
import java.util.Timer;

import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

/**
 * Registers itself as a View.OnClickListener, but its onClick only reacts to a view whose id is
 * benlazar. Every other control in the class uses its own anonymous OnTouchListener or
 * OnClickListener.
 */
public class V_Profile extends Activity implements View.OnClickListener {
    /**
     * Working display size in pixels, set once in onCreate; almost every size and margin below is
     * a fraction of these two. On a 1080 x 1920 screen, mW/30 is 36 px and mH/14 is 137 px. mW
     * holds the value returned by Util.ajustaWidthRatio, not the raw width.
     */
    private int mH, mW;
    private Timer timer;
    private SharedPreferences pref;
    /**
     * Interstitial ad, loaded in onCreate and loaded again after each close, so a later show() has
     * a fresh ad ready.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * Google sign-in client built in onCreate from options that request the e-mail address;
     * signIn() takes its sign-in intent from here.
     */
    GoogleSignInClient mGoogleSignInClient;
    /**
     * Request code for the sign-in activity; onActivityResult only acts on results carrying this
     * value.
     */
    static int RC_SIGN_IN = 6969;


    private View vtabs, vline0, vline1, vline2, vline3, vline4, vcentral, vsepara0, vsepara1;
    private RelativeLayout rel_main, rel_profile;
    private ImageView tab0, tab1, tab2, tab3, tab4;

    private ImageView icoin, idiamond, ilogo, ientrena;
    private TextView tcoins, tdiamonds, tname, tshare, tguardar, tajustes;

    private RelativeLayout rel_cheats, rel_entrena, rel_jugadores, rel_torneos;
    /**
     * Each inventory strip is a RelativeLayout inside its own HorizontalScrollView;
     * selectSubTabIntentory shows one container and scroller pair at a time and hides the other
     * three.
     */
    public HorizontalScrollView scroll_torneos, scroll_jugadores, scroll_entrena, scroll_cheats;
    private View vcajaequipo, vstatus;
    private View vcaja0, vcaja1;
    /**
     * Nine stripe views drawn behind the coach image, indices 0 to 8 in layout order; even indices
     * take colour color0 and odd ones take color1.
     */
    private View[] vbarras;

    private ImageView carta0, carta1, carta2, carta3;
    private TextView tcheats, tjugadores, tentrenadores, ttorneos;
    private TextView tequipo, tinventario;

    /**
     * Most recently opened dialog. Each cargaVentana method replaces it, and listeners read this
     * field when they run rather than the dialog they were created with, so dismiss() acts on
     * whichever dialog is current at that moment. The field is also what is passed to
     * Dialogs.getInstance.
     */
    private Dialog dialog;

    /**
     * Selected inventory sub-tab: 0 cheats, 1 coaches, 2 players, 3 tournaments, as branched on in
     * selectSubTabIntentory.
     */
    private int tab_inventory_selected=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full-screen flag is set on the window before the content view, so the status bar is
        // hidden for this screen.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.v_profile);

        DisplayMetrics metrics = new DisplayMetrics();
        // getRealMetrics reports the whole display, including areas used by system bars, so mH is
        // the full physical height. These dimensions must be known before init, adjust and
        // adjustProfile, which compute sizes from mW and mH.
        getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        mH = metrics.heightPixels;
        mW = metrics.widthPixels;
        mW = Util.ajustaWidthRatio(mW, mH);

        // Preferences are opened before adjustProfile and updateUI, which read nombre, num,
        // color0, color1, pos and car0 to car3 from this file.
        pref=getSharedPreferences(this.getString(R.string.pref_name),Context.MODE_PRIVATE);

        // Order matters: init assigns the view fields, adjust and adjustProfile then set layout
        // params on them, and only afterwards can updateUI and selectSubTabIntentory use those
        // fields without a NullPointerException.
        init();

        adjust();
        adjustProfile();

        // vcentral has been set INVISIBLE by adjust, so its background only shows if that
        // visibility is changed later; the tab2 image change is visible right away.
        vcentral.setBackgroundResource(R.drawable.vcentraltabsel);
        tab2.setImageResource(R.drawable.tab_punch_unselect);

        // updateUI runs after adjustProfile so the stripe orientation saved in pos replaces the
        // side-by-side layout that adjustProfile always starts with.
        updateUI();
        tab_inventory_selected=0;
        // Opens on sub-tab 0, the cheats strip; selectSubTabIntentory writes
        // tab_inventory_selected itself.
        selectSubTabIntentory(0);

        // DEFAULT_SIGN_IN plus requestEmail, so a signed-in account carries the e-mail address
        // that updateGoogle stores along with the id and photo URL.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail().build();

        mGoogleSignInClient = GoogleSignIn.getClient(this, gso);


        // The ad is requested right away so it may be ready within the 3-second check below.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        // After the user closes an ad a new one is requested, so the next isLoaded() check can
        // succeed.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
        // Three seconds after creation the ad is shown only if it has finished loading and
        // Util.aleatorio(0,3) returns 0. If the ad is not loaded yet, nothing is shown and no
        // further check is scheduled.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(mInterstitialAd.isLoaded()){
                    if(Util.aleatorio(0,3)==0) {
                        mInterstitialAd.show();
                    }
                }
            }
        }
        ,3000) ;

    }

    @Override
    public void onClick(View v) {
        // Starts sign-in only for the view with id benlazar; clicks from any other view are
        // ignored.
        if (v.getId()==R.id.benlazar){
            signIn();
        }
    }
    /**
     * Launches the Google sign-in screen for a result; the outcome comes back in onActivityResult
     * tagged with RC_SIGN_IN.
     */
    private void signIn() {
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes pass through with no action. getSignedInAccountFromIntent wraps the
        // returned intent in a Task that already holds either the account or an ApiException.
        if (requestCode == RC_SIGN_IN) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleSignInResult(task);
        }
    }
    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        // getResult(ApiException.class) rethrows a failed or cancelled sign-in as ApiException, so
        // that case logs its status code and passes null to updateGoogle.
        try {
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            updateGoogle(account);
        } catch (ApiException e) {
            Log.w("TXL", "signInResult:failed code=" + e.getStatusCode());
            updateGoogle(null);
        }
    }
    /**
     * A null account does nothing, so a failed sign-in leaves preferences and server state as they
     * were. For a real account it stores e-mail, id and photo URL (an empty string when the
     * account has no photo), lets Storage refresh its arrays, then sends the account to the server
     * through peticionSaveAccount.
     */
    private void updateGoogle(GoogleSignInAccount account) {
        if(account!=null) {
            Log.d("TXL", "Hey google logged! "+ account.getEmail());
            Log.d("TXL", "Hey google logged! "+ account.getId());
            String google_img="";
            if(account.getPhotoUrl()!=null){
                google_img=account.getPhotoUrl().toString();
            }
            Log.d("TXL", "Hey google logged! "+ google_img);

            SharedPreferences.Editor editor = pref.edit();
            editor.putString("google_email",account.getEmail());
            editor.putString("google_id",account.getId());
            editor.putString("google_image",google_img);
            // commit() writes synchronously, so google_id and google_email are stored before
            // peticionSaveAccount reads them back from pref on its worker thread.
            editor.commit();
            // Runs before peticionSaveAccount, which reads arr_shop, arr_torneo and arr_logro from
            // preferences for the request.
            Storage.getInstance(V_Profile.this).updateArrays();
            peticionSaveAccount();
        }
    }



    @Override
    public void onResume() {
        super.onResume();
        updateBancoUI();
        updateInventory();
        Musica.getInstance(this).playMenu();
    }
    @Override
    public void onPause() {
        super.onPause();
        // Menu music pauses while the screen is hidden; onResume starts it again.
        Musica.getInstance(this).pauseMenu();
    }
    @Override
    protected void onDestroy() {
        // timer is cancelled only when it holds a Timer; a null field is skipped.
        if(timer!=null)timer.cancel();
        super.onDestroy();
    }

    @Override public boolean onKeyUp(int keyCode, KeyEvent event) {
        // MENU returns false so the key is not consumed; BACK closes the screen with the fadein
        // and fadeout animations; any other key returns true and is consumed with no action.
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
     * Redraws the name, coach image, stripe colours and stripe layout, and the four team cards
     * from preferences alone, so callers must commit their preference changes first. Drawables are
     * looked up by built names; a name with no matching drawable makes getIdentifier return 0, and
     * getDrawable then throws Resources.NotFoundException.
     */
    private void updateUI(){
        tname.setText(pref.getString("nombre",""));

        // Coach drawable name is "en" + num + "_0"; with num 7 that is en7_0. The same pattern
        // appears in adjustProfile and the coach dialog.
        ientrena.setImageDrawable(getResources().getDrawable(getResources().getIdentifier("en"+pref.getInt("num",0)+"_0", "drawable", getPackageName())));
        // Alternating colours by index parity: with color0 2 and color1 5, stripes 0, 2, 4, 6 and
        // 8 use ecol2 and stripes 1, 3, 5 and 7 use ecol5.
        for (int i = 0; i <9 ; i++) {
            if (i%2==0) {
                vbarras[i].setBackgroundColor(ContextCompat.getColor(this, getResources().getIdentifier("ecol"+pref.getInt("color0",0), "color", getPackageName())));
            }else{
                vbarras[i].setBackgroundColor(ContextCompat.getColor(this, getResources().getIdentifier("ecol"+pref.getInt("color1",0), "color", getPackageName())));
            }
        }
        // Same origin and size as adjustProfile uses: on 1080 x 1920, top is 32, left is 36+54=90,
        // height is 320-12=308 and width 360. pos 0 lays the stripes side by side; any other value
        // stacks them.
        int left = mW/30;
        int top = mH/60;
        if (pref.getInt("pos",0)==0){
            ajustaVertical0(vbarras,ientrena,top,left+mW/20,mH/6-mH/150,mW/3);
        }else{
            ajustaHorizontal0(vbarras,ientrena,top,left+mW/20,mH/6-mH/150,mW/3);
        }

        // Card slot k shows Match.getRaza(car k) + "_p" + k + "e0", so the slot number is part of
        // the drawable name and the same car value gives a different image in each slot.
        carta0.setImageDrawable(getResources().getDrawable(getResources().getIdentifier(Match.getRaza(pref.getInt("car0",0))+"_p0e"+0, "drawable", getPackageName())));
        carta1.setImageDrawable(getResources().getDrawable(getResources().getIdentifier(Match.getRaza(pref.getInt("car1",0))+"_p1e"+0, "drawable", getPackageName())));
        carta2.setImageDrawable(getResources().getDrawable(getResources().getIdentifier(Match.getRaza(pref.getInt("car2",0))+"_p2e"+0, "drawable", getPackageName())));
        carta3.setImageDrawable(getResources().getDrawable(getResources().getIdentifier(Match.getRaza(pref.getInt("car3",0))+"_p3e"+0, "drawable", getPackageName())));
    }
    /**
     * Shows both balances through Util.bigNumberFormat, replacing the raw numbers adjust wrote; it
     * runs on every resume and after each server reply that changes the bank.
     */
    private void updateBancoUI(){
        tcoins.setText(Util.bigNumberFormat(Storage.getInstance(this).getBanco().oro));
        tdiamonds.setText(Util.bigNumberFormat(Storage.getInstance(this).getBanco().diamantes));
    }
    /**
     * Rebuilds the coach, player and tournament strips from Storage, packing only unlocked
     * coaches, unlocked cards and tournaments with a rating from the left. The cheats strip is not
     * touched here; its counts come from adjustProfile. Because it runs from onResume, it replaces
     * the unfiltered 20-item strips that adjustProfile built in onCreate.
     */
    private void updateInventory(){
        rel_entrena.removeAllViews();
        rel_jugadores.removeAllViews();
        rel_torneos.removeAllViews();
        // pos counts items actually placed, not loop indices, so locked items leave no gap: if
        // coaches 0 and 2 are unlocked but 1 is not, coach 2 is drawn at pos 1.
        int pos=0;
        for (int i=0; i< 20; i++){
            if (!Storage.getInstance(this).entrenaBlocked(i)) {

                ImageView ico = new ImageView(this);
                // Each coach icon is mW/3-mW/80 wide and mW/3-mH/30 high: 360-13=347 by 360-64=296
                // px on 1080 x 1920.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(mW / 3 - mW / 80,mW/3-mH/30);
                params.topMargin = mH / 75;
                // Left edge steps by one icon width plus a gap: at width 1080, mW/100 is 10 and
                // the step is 360-13+10=357, so pos 2 starts at 10+714=724 px.
                params.leftMargin = mW / 100 + ((mW / 3 - mW / 80 + mW / 100) * pos);
                ico.setLayoutParams(params);
                ico.setBackgroundResource(R.drawable.cajaback);
                // Strip icons use the _1 coach drawable, while the profile and dialog previews use
                // _0.
                ico.setImageDrawable(getResources().getDrawable(getResources().getIdentifier("en" + i + "_1", "drawable", getPackageName())));
                rel_entrena.addView(ico);
                pos++;
            }
        }
        // Twenty player cards fall into five groups of four: i/4 picks the prefix and i%4 picks
        // the slot. For i=9 the drawable is j_p1e0_face and cartaBlocked is asked with (2,1).
        String[] letras = {"n_", "h_", "j_", "y_", "m_"};
        pos=0;
        for (int i=0; i< 20; i++){
            if (!Storage.getInstance(this).cartaBlocked(i/4,i%4)) {

                ImageView tab = new ImageView(this);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(mW / 3 - mW / 20, mH / 5 - mH / 20);
                params.topMargin = mH / 75;
                // Cards step by mW/3-mW/20+mW/150: 360-54+7=313 px at width 1080, starting at
                // mW/200, 5 px.
                params.leftMargin = mW / 200 + ((mW / 3 - mW / 20 + mW / 150) * pos);
                tab.setLayoutParams(params);
                tab.setPadding(mW / 200, 0, mW / 200, 0);
                tab.setImageDrawable(getResources().getDrawable(getResources().getIdentifier(letras[i / 4] + "p" + (i % 4) + "e" + 0 + "_face", "drawable", getPackageName())));
                rel_jugadores.addView(tab);
                final int final_i=i;
                // Tapping a card opens the editor for slot i%4, not for the tapped card itself;
                // for i=9 that is slot 1, and the dialog preview starts from the value saved in
                // car1.
                tab.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cargaVentanaCarta(final_i%4);
                    }
                });
                pos++;

            }
        }
        // space shifts the tournament icons and stars down by mH/150, 12 px on a 1920-high screen;
        // adjustProfile uses mH/75 for the first, unfiltered build.
        int space=mH/150;
        pos=0;
        for (int i=0; i< 20; i++){




            // Only tournaments whose rating is above 0 appear; getTorneo(i) is read for each i
            // from 0 to 19, and again below for the star count.
            if (Storage.getInstance(this).getTorneo(i).rating>0) {

                ImageView ico = new ImageView(this);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(mW / 3, mH/6 - mH/20);
                // Tournament columns are mW/3+mW/30 apart, 360+36=396 px at width 1080, starting
                // mW/150 (7 px) from the left.
                params.leftMargin = mW / 150 + ((mW / 3 + mW / 30) * pos);
                // Icon top is mH/150 + mW/15 + space: 12+72+12=96 px on 1080 x 1920.
                params.topMargin = mH / 150 +  mW / 15 + space;
                ico.setLayoutParams(params);
                ico.setImageDrawable(getResources().getDrawable(getResources().getIdentifier("torneo_" + i, "drawable", getPackageName())));
                rel_torneos.addView(ico);

                ImageView ico0 = new ImageView(this);
                RelativeLayout.LayoutParams params0 = new RelativeLayout.LayoutParams(mW/15,  mW / 15);
                params0.addRule(RelativeLayout.BELOW, ico.getId());
                params0.topMargin =   mH / 200 + space;
                // The three stars share the column offset and step right by mW/15+mW/150, 72+7=79
                // px at width 1080, so their left edges are 67, 146 and 225 plus 396 times pos.
                params0.leftMargin = mW / 16 + ((mW / 3 + mW / 30) * pos);
                ico0.setLayoutParams(params0);
                ico0.setImageResource(R.drawable.ic_star_unsel);
                rel_torneos.addView(ico0);
                ImageView ico1 = new ImageView(this);
                RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(mW/15,  mW / 15);
                params1.addRule(RelativeLayout.BELOW, ico.getId());
                params1.addRule(RelativeLayout.RIGHT_OF, ico0.getId());
                params1.topMargin =   mH / 200 + space;
                params1.leftMargin = mW / 16 + ((mW / 15 + mW / 150)) + ((mW / 3 + mW / 30) * pos);
                ico1.setLayoutParams(params1);
                ico1.setImageResource(R.drawable.ic_star_unsel);
                rel_torneos.addView(ico1);
                ImageView ico2 = new ImageView(this);
                RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(mW/15,  mW / 15);
                params2.addRule(RelativeLayout.BELOW, ico.getId());
                params2.addRule(RelativeLayout.RIGHT_OF, ico1.getId());
                params2.topMargin =   mH / 200 + space;
                params2.leftMargin = mW / 16 + ((mW / 15 + mW / 150)*2) + ((mW / 3 + mW / 30) * pos);
                ico2.setLayoutParams(params2);
                ico2.setImageResource(R.drawable.ic_star_unsel);
                rel_torneos.addView(ico2);

                // Rating fills stars from the left: rating 2 selects the first two and leaves the
                // third unselected; rating 3 or more selects all three.
                int rating=Storage.getInstance(this).getTorneo(i).rating;
                if (rating>0)ico0.setImageResource(R.drawable.ic_star_sel);
                if (rating>1)ico1.setImageResource(R.drawable.ic_star_sel);
                if (rating>2)ico2.setImageResource(R.drawable.ic_star_sel);


                pos++;
            }
        }
    }
    /**
     * Resets all four labels to the unselected look and hides all four strips with their
     * scrollers, then styles and shows only the pair for cual. A value outside 0 to 3 leaves every
     * strip hidden and every label unselected.
     */
    private void selectSubTabIntentory(int cual){
        tab_inventory_selected=cual;
        tcheats.setBackgroundResource(R.drawable.caja_opciones_unsel);
        tentrenadores.setBackgroundResource(R.drawable.caja_opciones_unsel);
        tjugadores.setBackgroundResource(R.drawable.caja_opciones_unsel);
        ttorneos.setBackgroundResource(R.drawable.caja_opciones_unsel);
        tcheats.setTextColor(ContextCompat.getColor(this, R.color.col_subtab_unsel));
        tentrenadores.setTextColor(ContextCompat.getColor(this, R.color.col_subtab_unsel));
        tjugadores.setTextColor(ContextCompat.getColor(this, R.color.col_subtab_unsel));
        ttorneos.setTextColor(ContextCompat.getColor(this, R.color.col_subtab_unsel));

        rel_cheats.setVisibility(View.GONE);
        rel_entrena.setVisibility(View.GONE);
        rel_jugadores.setVisibility(View.GONE);
        rel_torneos.setVisibility(View.GONE);
        scroll_torneos.setVisibility(View.GONE);
        scroll_jugadores.setVisibility(View.GONE);
        scroll_entrena.setVisibility(View.GONE);
        scroll_cheats.setVisibility(View.GONE);

        // Index to strip: 0 cheats, 1 coaches (tentrenadores), 2 players (tjugadores), 3
        // tournaments; init wires each label to its index.
        if (tab_inventory_selected==0){
            tcheats.setBackgroundResource(R.drawable.caja_opciones_sel);
            tcheats.setTextColor(ContextCompat.getColor(this, R.color.col_subtab_sel));
            rel_cheats.setVisibility(View.VISIBLE);
            scroll_cheats.setVisibility(View.VISIBLE);
        }else if (tab_inventory_selected==1) {
            tentrenadores.setBackgroundResource(R.drawable.caja_opciones_sel);
            tentrenadores.setTextColor(ContextCompat.getColor(this, R.color.col_subtab_sel));
            rel_entrena.setVisibility(View.VISIBLE);
            scroll_entrena.setVisibility(View.VISIBLE);
        }else if (tab_inventory_selected==2){
            tjugadores.setBackgroundResource(R.drawable.caja_opciones_sel);
            tjugadores.setTextColor(ContextCompat.getColor(this, R.color.col_subtab_sel));
            rel_jugadores.setVisibility(View.VISIBLE);
            scroll_jugadores.setVisibility(View.VISIBLE);
        }else if (tab_inventory_selected==3){
            ttorneos.setBackgroundResource(R.drawable.caja_opciones_sel);
            ttorneos.setTextColor(ContextCompat.getColor(this, R.color.col_subtab_sel));
            rel_torneos.setVisibility(View.VISIBLE);
            scroll_torneos.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Sets the JVM default locale and the resources configuration to the given language code. It
     * then starts the splash activity, and finishAffinity closes this task's activities, so every
     * screen is built again with strings for the new locale.
     */
    private void cambiarIdioma(String idioma){
        Resources res = getResources();
        Configuration conf = res.getConfiguration();
        Locale loc = new Locale(idioma);
        Locale.setDefault(loc);
        conf.locale = loc;
        res.updateConfiguration(conf, res.getDisplayMetrics());

        // FLAG_ACTIVITY_SINGLE_TOP only affects an existing splash instance at the top of the
        // stack; finishAffinity below removes this activity and the others in the task.
        Intent intent = new Intent(getApplicationContext(), V_Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
        finishAffinity();
    }
    /**
     * Finds every view in v_profile and attaches the touch handlers; no sizes are set here. It
     * must run after setContentView and before adjust and adjustProfile, which use the fields
     * assigned here.
     */
    private void init(){

        rel_main=(RelativeLayout)findViewById(R.id.rel_main);
        rel_profile=(RelativeLayout)findViewById(R.id.rel_profile);
        rel_cheats=(RelativeLayout)findViewById(R.id.rel_cheats);
        rel_entrena=(RelativeLayout)findViewById(R.id.rel_entrena);
        rel_jugadores=(RelativeLayout)findViewById(R.id.rel_jugadores);
        rel_torneos=(RelativeLayout)findViewById(R.id.rel_torneos);
        scroll_torneos=(HorizontalScrollView)findViewById(R.id.scroll_torneos);
        scroll_jugadores=(HorizontalScrollView)findViewById(R.id.scroll_jugadores);
        scroll_entrena=(HorizontalScrollView)findViewById(R.id.scroll_entrena);
        scroll_cheats=(HorizontalScrollView)findViewById(R.id.scroll_cheats);

        vcajaequipo=findViewById(R.id.vcajaequipo);
        vstatus=findViewById(R.id.vstatus);
        vcaja0=findViewById(R.id.vcaja0);
        // Both balance boxes open V_Home with goShop set to 3 and close this task's activities.
        // The handler does not check the event action, so it acts on the first event it receives,
        // when the finger goes down.
        vcaja0.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                Musica.getInstance(V_Profile.this).soundTap();
                Intent intent = new Intent(getApplicationContext(), V_Home.class);
                intent.putExtra("goShop", 3);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                finishAffinity();
                return false;
            }
        });
        vcaja1=findViewById(R.id.vcaja1);
        vcaja1.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                Musica.getInstance(V_Profile.this).soundTap();
                Intent intent = new Intent(getApplicationContext(), V_Home.class);
                intent.putExtra("goShop", 3);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                finishAffinity();
                return false;
            }
        });
        vtabs=findViewById(R.id.vtabs);
        vline0=findViewById(R.id.vline0);
        vline1=findViewById(R.id.vline1);
        vline2=findViewById(R.id.vline2);
        vline3=findViewById(R.id.vline3);
        vline4=findViewById(R.id.vline4);
        vcentral=findViewById(R.id.vcentral);
        vsepara0=findViewById(R.id.vsepara0);
        vsepara1=findViewById(R.id.vsepara1);
        icoin=(ImageView)findViewById(R.id.icoin);
        idiamond=(ImageView)findViewById(R.id.idiamond);
        ilogo=(ImageView)findViewById(R.id.ilogo);
        ientrena=(ImageView)findViewById(R.id.ientrena);
        // The coach image and the four card images also act on the first touch event, opening
        // their editor without waiting for the finger to lift.
        ientrena.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                cargaVentanaEntrenador();
                return false;
            }
        });
        carta0=(ImageView)findViewById(R.id.carta0);
        // Each of the four cards opens the card editor for its own slot, 0 to 3, matching the carN
        // preference key used by updateUI.
        carta0.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                cargaVentanaCarta(0);
                return false;
            }
        });
        carta1=(ImageView)findViewById(R.id.carta1);
        carta1.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                cargaVentanaCarta(1);
                return false;
            }
        });
        carta2=(ImageView)findViewById(R.id.carta2);
        carta2.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                cargaVentanaCarta(2);
                return false;
            }
        });
        carta3=(ImageView)findViewById(R.id.carta3);
        carta3.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                cargaVentanaCarta(3);
                return false;
            }
        });
        View vb0=findViewById(R.id.vbarra00);
        View vb1=findViewById(R.id.vbarra01);
        View vb2=findViewById(R.id.vbarra02);
        View vb3=findViewById(R.id.vbarra03);
        View vb4=findViewById(R.id.vbarra04);
        View vb5=findViewById(R.id.vbarra05);
        View vb6=findViewById(R.id.vbarra06);
        View vb7=findViewById(R.id.vbarra07);
        View vb8=findViewById(R.id.vbarra08);
        vbarras=new View[9];
        // Stripe order in the array follows ids vbarra00 to vbarra08, which is the order
        // ajustaVertical0 and ajustaHorizontal0 chain them in.
        vbarras[0]=vb0;vbarras[1]=vb1;vbarras[2]=vb2;vbarras[3]=vb3;vbarras[4]=vb4;vbarras[5]=vb5;vbarras[6]=vb6;vbarras[7]=vb7;vbarras[8]=vb8;
        tcoins=(TextView)findViewById(R.id.tcoins);
        tdiamonds=(TextView)findViewById(R.id.tdiamonds);
        tname=(TextView)findViewById(R.id.tname);
        // Tapping the name opens the rename dialog on the first touch event.
        tname.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                cargaVentanaNombre();
                return false;
            }
        });
        tshare=(TextView)findViewById(R.id.tshare);
        // Pressed-state pattern used by the buttons in this class: ACTION_DOWN swaps in the _press
        // drawable and returns true so the view keeps receiving the gesture; ACTION_UP restores
        // the normal drawable and runs the action; any other event returns false.
        tshare.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction()== MotionEvent.ACTION_DOWN){
                    tshare.setBackgroundResource(R.drawable.byellow_press);
                    return true;
                }else if (event.getAction()== MotionEvent.ACTION_UP){
                    tshare.setBackgroundResource(R.drawable.byellow);
                    cargaVentantaShare();
                }
                return false;
            }
        });
        tguardar=(TextView)findViewById(R.id.tguardar);
        // Opens the account dialog from which Google sign-in starts.
        tguardar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction()== MotionEvent.ACTION_DOWN){
                    tguardar.setBackgroundResource(R.drawable.bgreen_press);
                    return true;
                }else if (event.getAction()== MotionEvent.ACTION_UP){
                    tguardar.setBackgroundResource(R.drawable.bgreen);
                    cargaVentanaGuardar();
                }
                return false;
            }
        });
        tajustes=(TextView)findViewById(R.id.tajustes);
        // Opens the settings dialog for music, sounds and language.
        tajustes.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction()== MotionEvent.ACTION_DOWN){
                    tajustes.setBackgroundResource(R.drawable.bblue_press);
                    return true;
                }else if (event.getAction()== MotionEvent.ACTION_UP){
                    tajustes.setBackgroundResource(R.drawable.bblue);
                    cargaVentantaAjustes();
                }
                return false;
            }
        });
        tequipo=(TextView)findViewById(R.id.tequipo);
        tinventario=(TextView)findViewById(R.id.tinventario);
        tcheats=(TextView)findViewById(R.id.tcheats);
        tjugadores=(TextView)findViewById(R.id.tjugadores);
        tentrenadores=(TextView)findViewById(R.id.tentrenadores);
        ttorneos=(TextView)findViewById(R.id.ttorneos);
        tcheats=(TextView)findViewById(R.id.tcheats);
        // Sub-tab handlers switch on the first touch event; the players label maps to index 2 and
        // the coaches label to 1, as selectSubTabIntentory expects.
        tcheats.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                selectSubTabIntentory(0);
                return false;
            }
        });
        tjugadores=(TextView)findViewById(R.id.tjugadores);
        tjugadores.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                selectSubTabIntentory(2);
                return false;
            }
        });
        tentrenadores=(TextView)findViewById(R.id.tentrenadores);
        tentrenadores.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                selectSubTabIntentory(1);
                return false;
            }
        });

        ttorneos=(TextView)findViewById(R.id.ttorneos);
        ttorneos.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                selectSubTabIntentory(3);
                return false;
            }
        });
        /**** TABS *****/
        tab0=(ImageView)findViewById(R.id.tab0);
        // Only tab0 navigates: it finishes this activity with a fade, returning to whatever
        // activity is below it. The handlers for tabs 1 to 4 return false and take no action.
        tab0.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                finish();
                overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                return false;
            }
        });
        tab1=(ImageView)findViewById(R.id.tab1);
        tab1.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        tab2=(ImageView)findViewById(R.id.tab2);
        tab2.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        tab3=(ImageView)findViewById(R.id.tab3);
        tab3.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        tab4=(ImageView)findViewById(R.id.tab4);
        tab4.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
    }
    /**
     * Sizes the top bar (coin box, logo, diamond box) and the bottom tab strip in pixels from mW
     * and mH, replacing the sizes from XML. At the end, only tab0, vline0 and tab2 remain visible
     * in the tab strip.
     */
    private void adjust(){
        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/BRLNSDB.TTF"); // fuente basica
        Typeface font2 = Typeface.createFromAsset(getAssets(), "fonts/rifnum.ttf"); // fuente numeros

        // rel_main takes the working size and is centred horizontally, so any difference between
        // mW and the parent width is split on both sides.
        RelativeLayout.LayoutParams params_rel_main = new RelativeLayout.LayoutParams(mW, mH);
        params_rel_main.addRule(RelativeLayout.CENTER_HORIZONTAL);
        rel_main.setLayoutParams(params_rel_main);
        // vstatus spans the width and is mH/14 high, 137 px on a 1920-high screen; rel_profile
        // starts at that same offset.
        RelativeLayout.LayoutParams params_vstatus = new RelativeLayout.LayoutParams(mW, mH/14);
        vstatus.setLayoutParams(params_vstatus);
        /**************************************** BARRA DE ARRIBA ***************************************/
        RelativeLayout.LayoutParams params_vcaja0 = new RelativeLayout.LayoutParams(mW/3+mW/9-mW/12, mH/20);
        // vcaja0 is mW/3+mW/9-mW/12 wide, 360+120-90=390 px at width 1080, and mH/20 high, 96 px.
        params_vcaja0.topMargin = mH/75;
        params_vcaja0.leftMargin = mW/40;
        vcaja0.setLayoutParams(params_vcaja0);
        RelativeLayout.LayoutParams params_icoin = new RelativeLayout.LayoutParams(mH/25,  mH/25);
        params_icoin.topMargin = mH/75+mH/200;
        params_icoin.leftMargin = mW/40+mW/150;
        icoin.setLayoutParams(params_icoin);

        // Coin text sits right of the coin icon, mW/3-mW/13 wide (360-83=277 px). Its text size is
        // in raw pixels, mW*4/100, which is 43 px at width 1080 whatever the screen density.
        RelativeLayout.LayoutParams params_tcoins = new RelativeLayout.LayoutParams(mW/3-mW/13,  mH/18);
        params_tcoins.addRule(RelativeLayout.RIGHT_OF,icoin.getId());
        params_tcoins.topMargin = mH/40;
        tcoins.setLayoutParams(params_tcoins);
        tcoins.setTextSize(TypedValue.COMPLEX_UNIT_PX, mW*4/100);
        tcoins.setTypeface(font2);
        tcoins.setGravity(Gravity.CENTER_VERTICAL);
        tcoins.setText(""+Storage.getInstance(this).getBanco().oro);
        // setGravity replaces the earlier value, so RIGHT is the gravity in effect. The raw number
        // written above is replaced with the formatted one by updateBancoUI during onResume.
        tcoins.setGravity(Gravity.RIGHT);


        // Logo sits right of the coin box, mW/6 by mH/12, lifted by mH/150 so it reaches slightly
        // above the boxes.
        RelativeLayout.LayoutParams params_ilogo = new RelativeLayout.LayoutParams(mW/6,  mH/12);
        params_ilogo.addRule(RelativeLayout.RIGHT_OF,vcaja0.getId());
        params_ilogo.leftMargin = mW/30;
        params_ilogo.topMargin = -mH/150;
        ilogo.setLayoutParams(params_ilogo);

        RelativeLayout.LayoutParams params_vcaja1 = new RelativeLayout.LayoutParams(mW/3+mW/9-mW/12, mH/20);
        params_vcaja1.addRule(RelativeLayout.RIGHT_OF,ilogo.getId());
        params_vcaja1.topMargin = mH/75;
        params_vcaja1.leftMargin = mW/30;
        vcaja1.setLayoutParams(params_vcaja1);
        // The diamond icon and box both chain off the logo, with the icon mW/80 further in than
        // the box so it sits inside it.
        RelativeLayout.LayoutParams params_idiamond = new RelativeLayout.LayoutParams(mH/25,  mH/25);
        params_idiamond.addRule(RelativeLayout.RIGHT_OF,ilogo.getId());
        params_idiamond.topMargin = mH/75+mH/200;
        params_idiamond.leftMargin = mW/30+mW/80;
        idiamond.setLayoutParams(params_idiamond);

        RelativeLayout.LayoutParams params_tdiamonds = new RelativeLayout.LayoutParams(mW/3-mW/13-mW/100,  mH/18);
        params_tdiamonds.addRule(RelativeLayout.RIGHT_OF,idiamond.getId());
        params_tdiamonds.topMargin = mH/40;
        tdiamonds.setLayoutParams(params_tdiamonds);
        tdiamonds.setTextSize(TypedValue.COMPLEX_UNIT_PX, mW*4/100);
        tdiamonds.setTypeface(font2);
        tdiamonds.setGravity(Gravity.CENTER_VERTICAL);
        tdiamonds.setText(""+Storage.getInstance(this).getBanco().diamantes);
        tdiamonds.setGravity(Gravity.RIGHT);

        // rel_profile fills the space between the status strip (mH/14) and a bottom band of mH/10:
        // on a 1920-high screen it starts at 137 and is 1920-192-137=1591 px tall.
        RelativeLayout.LayoutParams params_profile = new RelativeLayout.LayoutParams(mW, mH-mH/10-mH/14);
        params_profile.topMargin = mH/14;
        rel_profile.setLayoutParams(params_profile);

        /********************************** Bottom Tabs ***************************************/
        RelativeLayout.LayoutParams params_vtabs = new RelativeLayout.LayoutParams(mW, mH/12);
        // Tab bar is mH/12 high and pinned to the parent bottom. Tabs and divider lines are
        // chained left to right with RIGHT_OF, each mW/30 from the one before; narrow tabs are
        // mW/5-mW/10, which is 216-108=108 px at width 1080.
        params_vtabs.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        vtabs.setLayoutParams(params_vtabs);
        RelativeLayout.LayoutParams params_tab0 = new RelativeLayout.LayoutParams(mW/5-mW/10, mH/12);
        params_tab0.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params_tab0.leftMargin = mW/30;
        tab0.setLayoutParams(params_tab0);
        RelativeLayout.LayoutParams params_vline0 = new RelativeLayout.LayoutParams(mW/250, mH/12);
        params_vline0.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params_vline0.addRule(RelativeLayout.RIGHT_OF,tab0.getId());
        params_vline0.leftMargin = mW/30;
        vline0.setLayoutParams(params_vline0);
        RelativeLayout.LayoutParams params_tab1 = new RelativeLayout.LayoutParams(mW/5-mW/10, mH/12);
        params_tab1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params_tab1.addRule(RelativeLayout.RIGHT_OF,vline0.getId());
        params_tab1.leftMargin = mW/30;
        tab1.setLayoutParams(params_tab1);


        RelativeLayout.LayoutParams params_vline1 = new RelativeLayout.LayoutParams(mW/250, mH/12);
        params_vline1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params_vline1.addRule(RelativeLayout.RIGHT_OF,tab1.getId());
        params_vline1.leftMargin = mW/30;
        vline1.setLayoutParams(params_vline1);
        vline1.setVisibility(View.INVISIBLE);

        // vcentral is taller than the other tabs (mH/10 against mH/12) and wider; tab2 sits inside
        // it, mH/100 above the bottom.
        RelativeLayout.LayoutParams params_vcentral = new RelativeLayout.LayoutParams(mW/5+mW/8-mW/180, mH/10);
        params_vcentral.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params_vcentral.addRule(RelativeLayout.RIGHT_OF,tab1.getId());
        params_vcentral.leftMargin = mW/30;
        vcentral.setLayoutParams(params_vcentral);
        RelativeLayout.LayoutParams params_tab2 = new RelativeLayout.LayoutParams(mW/5+mW/22, mH/16);
        params_tab2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params_tab2.addRule(RelativeLayout.RIGHT_OF,vline1.getId());
        params_tab2.leftMargin = mW/30;
        params_tab2.bottomMargin = mH/100;
        tab2.setLayoutParams(params_tab2);


        RelativeLayout.LayoutParams params_vline2 = new RelativeLayout.LayoutParams(mW/250, mH/12);
        params_vline2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params_vline2.addRule(RelativeLayout.RIGHT_OF,tab2.getId());
        params_vline2.leftMargin = mW/30;
        vline2.setLayoutParams(params_vline2);
        vline2.setVisibility(View.INVISIBLE);

        RelativeLayout.LayoutParams params_tab3 = new RelativeLayout.LayoutParams(mW/5-mW/10, mH/12);
        params_tab3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params_tab3.addRule(RelativeLayout.RIGHT_OF,vline2.getId());
        params_tab3.leftMargin = mW/30;
        tab3.setLayoutParams(params_tab3);
        RelativeLayout.LayoutParams params_vline3 = new RelativeLayout.LayoutParams(mW/250, mH/12);
        params_vline3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params_vline3.addRule(RelativeLayout.RIGHT_OF,tab3.getId());
        params_vline3.leftMargin = mW/30;
        vline3.setLayoutParams(params_vline3);
        RelativeLayout.LayoutParams params_tab4 = new RelativeLayout.LayoutParams(mW/5-mW/10, mH/12);
        params_tab4.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params_tab4.addRule(RelativeLayout.RIGHT_OF,vline3.getId());
        params_tab4.leftMargin = mW/30;
        tab4.setLayoutParams(params_tab4);
        RelativeLayout.LayoutParams params_vline4 = new RelativeLayout.LayoutParams(mW/250, mH/12);
        params_vline4.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params_vline4.addRule(RelativeLayout.RIGHT_OF,tab4.getId());
        params_vline4.leftMargin = mW/30;
        vline4.setLayoutParams(params_vline4);


        vline3.setVisibility(View.INVISIBLE);
        vline4.setVisibility(View.INVISIBLE);

        // Visibility set here is final for these views. INVISIBLE keeps each hidden view's space,
        // so the RIGHT_OF chain still places tab2 where it would be with every tab shown.
        tab4.setVisibility(View.INVISIBLE);
        tab3.setVisibility(View.INVISIBLE);
        tab1.setVisibility(View.INVISIBLE);
        tab2.setVisibility(View.VISIBLE);
        vline1.setVisibility(View.INVISIBLE);
        vline2.setVisibility(View.INVISIBLE);
        vcentral.setVisibility(View.INVISIBLE);

    }
    /**
     * Sizes and fills the profile area: coach with stripes, name, three buttons, team row,
     * inventory labels and the four inventory strips. Every strip is filled unfiltered here;
     * onResume's updateInventory then rebuilds the coach, player and tournament strips with only
     * unlocked or rated entries, while the cheat strip keeps what is built here.
     */
    private void adjustProfile(){

        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/BRLNSDB.TTF"); // fuente basica
        Typeface font2 = Typeface.createFromAsset(getAssets(), "fonts/rifnum.ttf"); // fuente numeros



        /*** ENTRENADOR ***/
        int left = mW/30;
        // Coach image is mW/3 by mH/6-mH/150, 360 by 308 px on 1080 x 1920, placed at top 32 and
        // left 36+54=90.
        int top = mH/60;
        RelativeLayout.LayoutParams params0 = new RelativeLayout.LayoutParams(mW/3,  mH/6-mH/150);
        params0.topMargin = top;
        params0.leftMargin = left+mW/20;
        ientrena.setLayoutParams(params0);
        ientrena.setImageDrawable(getResources().getDrawable(getResources().getIdentifier("en"+pref.getInt("num",0)+"_0", "drawable", getPackageName())));
        // Stripes always start side by side here; updateUI, called later in onCreate, switches
        // them to stacked when pos is not 0.
        ajustaVertical0(vbarras,ientrena,top,left+mW/20,mH/6-mH/150,mW/3);

        RelativeLayout.LayoutParams params_tname = new RelativeLayout.LayoutParams(mW/3+mW/10,  mH/30);
        // Name label sits right under the coach image, mW/3+mW/10 wide (468 px at width 1080),
        // mW/30 from the left.
        params_tname.addRule(RelativeLayout.BELOW,ientrena.getId());
        params_tname.topMargin = mH/250;
        params_tname.leftMargin = left;
        tname.setLayoutParams(params_tname);
        tname.setTextSize(TypedValue.COMPLEX_UNIT_PX, mW*4/100);
        tname.setTypeface(font);
        tname.setGravity(Gravity.CENTER_VERTICAL);
        tname.setText(pref.getString("nombre",""));
        tname.setGravity(Gravity.CENTER);

        // The three buttons stack in a column to the right of the name label: tguardar first,
        // tshare below it, then tajustes below tshare, each mW/3+mW/40 wide.
        RelativeLayout.LayoutParams params_guardar = new RelativeLayout.LayoutParams(mW/3+mW/40,  mH/16);
        params_guardar.addRule(RelativeLayout.RIGHT_OF,tname.getId());
        params_guardar.topMargin = mH/80;
        params_guardar.leftMargin = mW/12;
        tguardar.setLayoutParams(params_guardar);
        tguardar.setTextSize(TypedValue.COMPLEX_UNIT_PX, mW*4/100);
        tguardar.setTypeface(font);
        tguardar.setGravity(Gravity.CENTER_VERTICAL);
        tguardar.setText(getString(R.string.m_guardar_cuenta));
        tguardar.setGravity(Gravity.CENTER);
        // Bottom padding of mH/85 lifts the text above the bottom edge of the button drawable.
        tguardar.setPadding(0,0,0,mH/85);

        RelativeLayout.LayoutParams params_share = new RelativeLayout.LayoutParams(mW/3+mW/40,  mH/16);
        params_share.addRule(RelativeLayout.RIGHT_OF,tname.getId());
        params_share.addRule(RelativeLayout.BELOW,tguardar.getId());
        params_share.topMargin = mH/150;
        params_share.leftMargin = mW/12;
        tshare.setLayoutParams(params_share);
        tshare.setTextSize(TypedValue.COMPLEX_UNIT_PX, mW*4/100);
        tshare.setTypeface(font);
        tshare.setGravity(Gravity.CENTER_VERTICAL);
        tshare.setText(getString(R.string.m_share_this));
        tshare.setGravity(Gravity.CENTER);
        tshare.setPadding(0,0,0,mH/85);

        RelativeLayout.LayoutParams params_ajustes = new RelativeLayout.LayoutParams(mW/3+mW/40,  mH/16);
        params_ajustes.addRule(RelativeLayout.RIGHT_OF,tname.getId());
        params_ajustes.addRule(RelativeLayout.BELOW,tshare.getId());
        params_ajustes.topMargin = mH/150;
        params_ajustes.leftMargin = mW/12;
        tajustes.setLayoutParams(params_ajustes);
        tajustes.setTextSize(TypedValue.COMPLEX_UNIT_PX, mW*4/100);
        tajustes.setTypeface(font);
        tajustes.setGravity(Gravity.CENTER_VERTICAL);
        tajustes.setText(getString(R.string.l_ajustes));
        tajustes.setGravity(Gravity.CENTER);
        tajustes.setPadding(0,0,0,mH/85);


        RelativeLayout.LayoutParams params_separa0 = new RelativeLayout.LayoutParams(mW, mH/350);
        params_separa0.addRule(RelativeLayout.BELOW,tname.getId());
        params_separa0.topMargin = mH/100;
        vsepara0.setLayoutParams(params_separa0);


        // Team title is centred under the name label; vcajaequipo, a full-width band mH/5 high, is
        // placed under the title behind the four cards.
        RelativeLayout.LayoutParams params_tequipo = new RelativeLayout.LayoutParams(mW/3,  mH/25);
        params_tequipo.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params_tequipo.addRule(RelativeLayout.BELOW,tname.getId());
        params_tequipo.topMargin = mH/100;
        tequipo.setLayoutParams(params_tequipo);
        tequipo.setTextSize(TypedValue.COMPLEX_UNIT_PX, mW*4/100);
        tequipo.setTypeface(font);
        tequipo.setGravity(Gravity.CENTER_VERTICAL);
        tequipo.setText(getString(R.string.l_equipo));
        tequipo.setGravity(Gravity.CENTER);

        RelativeLayout.LayoutParams params_caja = new RelativeLayout.LayoutParams(mW, mH/5);
        params_caja.addRule(RelativeLayout.BELOW,tequipo.getId());
        params_caja.topMargin = mH/200;
        vcajaequipo.setLayoutParams(params_caja);

        // Four cards mW/4 wide fill the row through a RIGHT_OF chain: 270 px each at width 1080,
        // with mW/200 side padding inside each.
        RelativeLayout.LayoutParams params_carta0 = new RelativeLayout.LayoutParams(mW/4,  mH/5);
        params_carta0.addRule(RelativeLayout.BELOW,tequipo.getId());
        params_carta0.topMargin = mH/300;
        carta0.setLayoutParams(params_carta0);
        carta0.setPadding(mW/200,0,mW/200,0);

        RelativeLayout.LayoutParams params_carta1 = new RelativeLayout.LayoutParams(mW/4,  mH/5);
        params_carta1.addRule(RelativeLayout.BELOW,tequipo.getId());
        params_carta1.addRule(RelativeLayout.RIGHT_OF,carta0.getId());
        params_carta1.topMargin = mH/300;
        carta1.setLayoutParams(params_carta1);
        carta1.setPadding(mW/200,0,mW/200,0);

        RelativeLayout.LayoutParams params_carta2 = new RelativeLayout.LayoutParams(mW/4,  mH/5);
        params_carta2.addRule(RelativeLayout.BELOW,tequipo.getId());
        params_carta2.addRule(RelativeLayout.RIGHT_OF,carta1.getId());
        params_carta2.topMargin = mH/300;
        carta2.setLayoutParams(params_carta2);
        carta2.setPadding(mW/200,0,mW/200,0);

        RelativeLayout.LayoutParams params_carta3 = new RelativeLayout.LayoutParams(mW/4,  mH/5);
        params_carta3.addRule(RelativeLayout.BELOW,tequipo.getId());
        params_carta3.addRule(RelativeLayout.RIGHT_OF,carta2.getId());
        params_carta3.topMargin = mH/300;
        carta3.setLayoutParams(params_carta3);
        carta3.setPadding(mW/200,0,mW/200,0);


        RelativeLayout.LayoutParams params_separa1 = new RelativeLayout.LayoutParams(mW, mH/350);
        // Separator and inventory title both hang below carta0, which stands for the whole card
        // row since all four share its top and height.
        params_separa1.addRule(RelativeLayout.BELOW,carta0.getId());
        params_separa1.topMargin = mH/100;
        vsepara1.setLayoutParams(params_separa1);


        RelativeLayout.LayoutParams params_tinventario = new RelativeLayout.LayoutParams(mW/3,  mH/25);
        params_tinventario.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params_tinventario.addRule(RelativeLayout.BELOW,carta0.getId());
        params_tinventario.topMargin = mH/100;
        tinventario.setLayoutParams(params_tinventario);
        tinventario.setTextSize(TypedValue.COMPLEX_UNIT_PX, mW*4/100);
        tinventario.setTypeface(font);
        tinventario.setGravity(Gravity.CENTER_VERTICAL);
        tinventario.setText(getString(R.string.l_inventario));
        tinventario.setGravity(Gravity.CENTER);

        // Four sub-tab labels, mW/4-mW/60 wide (270-18=252 px at width 1080), sit in a row under
        // the inventory title; the first is mW/70 from the left and the rest mW/90 from the
        // previous label.
        RelativeLayout.LayoutParams params_ttrampas = new RelativeLayout.LayoutParams(mW/4-mW/60,  mH/22);
        params_ttrampas.addRule(RelativeLayout.BELOW,tinventario.getId());
        params_ttrampas.topMargin = mH/250;
        params_ttrampas.leftMargin = mW/70;
        tcheats.setLayoutParams(params_ttrampas);
        tcheats.setTextSize(TypedValue.COMPLEX_UNIT_PX, mW*4/100);
        tcheats.setTypeface(font);
        tcheats.setGravity(Gravity.CENTER_VERTICAL);
        tcheats.setText(getString(R.string.l_trampas));
        tcheats.setGravity(Gravity.CENTER);

        RelativeLayout.LayoutParams params_tentrena = new RelativeLayout.LayoutParams(mW/4-mW/60,  mH/22);
        params_tentrena.addRule(RelativeLayout.RIGHT_OF,tcheats.getId());
        params_tentrena.addRule(RelativeLayout.BELOW,tinventario.getId());
        params_tentrena.topMargin = mH/250;
        params_tentrena.leftMargin = mW/90;
        tentrenadores.setLayoutParams(params_tentrena);
        tentrenadores.setTextSize(TypedValue.COMPLEX_UNIT_PX, mW*4/100);
        tentrenadores.setTypeface(font);
        tentrenadores.setGravity(Gravity.CENTER_VERTICAL);
        tentrenadores.setText(getString(R.string.l_entrenadores_shop));
        tentrenadores.setGravity(Gravity.CENTER);

        RelativeLayout.LayoutParams params_tjugadores = new RelativeLayout.LayoutParams(mW/4-mW/60,  mH/22);
        params_tjugadores.addRule(RelativeLayout.RIGHT_OF,tentrenadores.getId());
        params_tjugadores.addRule(RelativeLayout.BELOW,tinventario.getId());
        params_tjugadores.topMargin = mH/250;
        params_tjugadores.leftMargin = mW/90;
        tjugadores.setLayoutParams(params_tjugadores);
        tjugadores.setTextSize(TypedValue.COMPLEX_UNIT_PX, mW*4/100);
        tjugadores.setTypeface(font);
        tjugadores.setGravity(Gravity.CENTER_VERTICAL);
        tjugadores.setText(getString(R.string.l_jugadores));
        tjugadores.setGravity(Gravity.CENTER);

        RelativeLayout.LayoutParams params_transas = new RelativeLayout.LayoutParams(mW/4-mW/60,  mH/22);
        params_transas.addRule(RelativeLayout.RIGHT_OF,tjugadores.getId());
        params_transas.addRule(RelativeLayout.BELOW,tinventario.getId());
        params_transas.topMargin = mH/250;
        params_transas.leftMargin = mW/90;
        ttorneos.setLayoutParams(params_transas);
        ttorneos.setTextSize(TypedValue.COMPLEX_UNIT_PX, mW*4/100);
        ttorneos.setTypeface(font);
        ttorneos.setGravity(Gravity.CENTER_VERTICAL);
        ttorneos.setText(getString(R.string.l_torneos));
        ttorneos.setGravity(Gravity.CENTER);


        // Cheat scroller and container are 2*mW-mW/6 wide, 1980 px at width 1080, enough for six
        // items: the last starts at 5+327*5=1640 px and ends at 1946. The other three strips are
        // given mW as their width.
        RelativeLayout.LayoutParams params_scroll_cheats = new RelativeLayout.LayoutParams(2*mW-mW/6,  mH/4);
        params_scroll_cheats.addRule(RelativeLayout.BELOW,tcheats.getId());
        params_scroll_cheats.topMargin = mH/80;
        scroll_cheats.setLayoutParams(params_scroll_cheats);
        FrameLayout.LayoutParams params_rel_cheats = new FrameLayout.LayoutParams(2*mW-mW/6,  mH/4);
        params_rel_cheats.topMargin = mH/250;
        rel_cheats.setLayoutParams(params_rel_cheats);
        // One image t0 to t5 and one count label per cheat; the count comes from num_cheats_i in
        // preferences, 0 when the key is absent.
        for (int i=0; i<6; i++){
            ImageView tab = new ImageView(this);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(mW/3-mW/20, mH/5-mH/13);
            params.topMargin = mH/300;
            // Cheats step by mW/3-mW/20+mW/50, 360-54+21=327 px at width 1080.
            params.leftMargin = mW/200 + ((mW/3-mW/20+mW/50) * i);
            tab.setLayoutParams(params);
            tab.setPadding(mW/200,0,mW/200,0);
            tab.setImageDrawable(getResources().getDrawable(getResources().getIdentifier("t"+i, "drawable", getPackageName())));
            rel_cheats.addView(tab);
            TextView cantidad = new TextView(this);
            RelativeLayout.LayoutParams _params = new RelativeLayout.LayoutParams(mW/3-mW/20, mH/30);
            // Count label top is the icon height plus two mH/300 gaps: on a 1920-high screen
            // 384-147=237, plus 6 plus 6 gives 249, so the label starts 6 px under the icon, whose
            // own top margin is 6.
            _params.topMargin = mH/5-mH/13+mH/300+mH/300;
            _params.leftMargin = mW/200 + ((mW/3-mW/20+mW/50) * i);
            cantidad.setLayoutParams(_params);
            cantidad.setTextSize(TypedValue.COMPLEX_UNIT_PX, mW*4/100);
            cantidad.setTypeface(font);
            cantidad.setGravity(Gravity.CENTER_VERTICAL);
            cantidad.setText(""+pref.getInt("num_cheats_"+(i), 0));
            cantidad.setGravity(Gravity.CENTER);
            cantidad.setBackgroundResource(R.drawable.cajabackrect);
            cantidad.setTextColor(Color.parseColor("#f0fbcf"));

            rel_cheats.addView(cantidad);



        }
        // A click on the cheats strip opens Dialogs.cargaVentanaCheats with the value 3, the
        // window size and the preferences.
        rel_cheats.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialogs.getInstance(dialog).cargaVentanaCheats(V_Profile.this,V_Profile.this,3, mW, mH, pref );
            }
        });
        RelativeLayout.LayoutParams params_scroll_entrena = new RelativeLayout.LayoutParams(mW,  mH/4);
        params_scroll_entrena.addRule(RelativeLayout.BELOW,tcheats.getId());
        params_scroll_entrena.topMargin = mH/80;
        scroll_entrena.setLayoutParams(params_scroll_entrena);
        FrameLayout.LayoutParams params_rel_entrena = new FrameLayout.LayoutParams(mW,  mH/4);
        params_rel_entrena.topMargin = mH/250;
        rel_entrena.setLayoutParams(params_rel_entrena);
        // All 20 coaches are placed here whatever their unlock state; updateInventory replaces
        // them with the unlocked set on resume.
        for (int i=0; i< 20; i++){
            ImageView entrena = new ImageView(this);
            // Icons here are mW/3 high with a top margin of mH/35; updateInventory uses a shorter
            // mW/3-mH/30 height and an mH/75 margin.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(mW/3-mW/80, mW/3);
            params.topMargin = mH/35;
            params.leftMargin = mW/100 +((mW/3-mW/80+mW/100) * i);
            entrena.setLayoutParams(params);
            entrena.setBackgroundResource(R.drawable.cajaback);
            entrena.setImageDrawable(getResources().getDrawable(getResources().getIdentifier("en"+i+"_1", "drawable", getPackageName())));
            rel_entrena.addView(entrena);

        }
        // A click on the coaches strip opens the coach editor, the same dialog the coach image
        // opens.
        rel_entrena.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cargaVentanaEntrenador();

            }
        });

        RelativeLayout.LayoutParams params_scroll_jugadores = new RelativeLayout.LayoutParams(mW,  mH/4);
        params_scroll_jugadores.addRule(RelativeLayout.BELOW,tcheats.getId());
        params_scroll_jugadores.topMargin = mH/80;
        scroll_jugadores.setLayoutParams(params_scroll_jugadores);
        FrameLayout.LayoutParams params_rel_jugadores = new FrameLayout.LayoutParams(mW,  mH/4);
        params_rel_jugadores.topMargin = mH/250;
        rel_jugadores.setLayoutParams(params_rel_jugadores);
        String[] letras = {"n_", "h_", "j_", "y_", "m_"};
        for (int i=0; i< 20; i++){
            ImageView tab = new ImageView(this);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(mW/3-mW/20, mH/5);
            params.topMargin = mH/50;
            params.leftMargin = mW/200 + ((mW/3-mW/20+mW/150) * i);
            tab.setLayoutParams(params);
            tab.setPadding(mW/200,0,mW/200,0);
            // Same card naming as updateInventory, taller at mH/5; a click opens the editor for
            // slot i%4.
            tab.setImageDrawable(getResources().getDrawable(getResources().getIdentifier(letras[i/4]+"p"+(i%4)+"e"+0+"_face", "drawable", getPackageName())));
            rel_jugadores.addView(tab);
            final int final_i=i;
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cargaVentanaCarta(final_i%4);
                }
            });

        }
        RelativeLayout.LayoutParams params_scroll_torneos = new RelativeLayout.LayoutParams(mW,  mH/4);
        params_scroll_torneos.addRule(RelativeLayout.BELOW,tcheats.getId());
        params_scroll_torneos.topMargin = mH/80;
        scroll_torneos.setLayoutParams(params_scroll_torneos);
        FrameLayout.LayoutParams params_rel_torneos = new FrameLayout.LayoutParams(mW,  mH/4);
        params_rel_torneos.topMargin = mH/250;
        rel_torneos.setLayoutParams(params_rel_torneos);
        // All tournament stars start selected here; updateInventory redraws them from each rating
        // and drops unrated tournaments.
        int space=mH/75;
        for (int i=0; i< 20; i++){
            ImageView ico = new ImageView(this);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(mW/3, mH/6);
            params.leftMargin = mW / 150 + ((mW / 3 + mW / 30) * i);
            params.topMargin = mH / 150 +  mW / 15 + space;
            ico.setLayoutParams(params);

            ico.setImageDrawable(getResources().getDrawable(getResources().getIdentifier("torneo_" + i, "drawable", getPackageName())));
            rel_torneos.addView(ico);

            ImageView ico0 = new ImageView(this);
            RelativeLayout.LayoutParams paramsIco0 = new RelativeLayout.LayoutParams(mW/15,  mW / 15);
            paramsIco0.addRule(RelativeLayout.BELOW, ico.getId());
            paramsIco0.topMargin =   mH / 200 + space;
            paramsIco0.leftMargin = mW / 16 + ((mW / 3 + mW / 30) * i);
            ico0.setLayoutParams(paramsIco0);
            ico0.setImageResource(R.drawable.ic_star_sel);
            rel_torneos.addView(ico0);
            ImageView ico1 = new ImageView(this);
            RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(mW/15,  mW / 15);
            params1.addRule(RelativeLayout.BELOW, ico.getId());
            params1.addRule(RelativeLayout.RIGHT_OF, ico0.getId());
            params1.topMargin =   mH / 200 + space;
            params1.leftMargin = mW / 16 + ((mW / 15 + mW / 150)) + ((mW / 3 + mW / 30) * i);
            ico1.setLayoutParams(params1);
            ico1.setImageResource(R.drawable.ic_star_sel);
            rel_torneos.addView(ico1);
            ImageView ico2 = new ImageView(this);
            RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(mW/15,  mW / 15);
            params2.addRule(RelativeLayout.BELOW, ico.getId());
            params2.addRule(RelativeLayout.RIGHT_OF, ico1.getId());
            params2.topMargin =   mH / 200 + space;
            params2.leftMargin = mW / 16 + ((mW / 15 + mW / 150)*2) + ((mW / 3 + mW / 30) * i);
            ico2.setLayoutParams(params2);
            ico2.setImageResource(R.drawable.ic_star_sel);
            rel_torneos.addView(ico2);
        }
    }
    /////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    private void ajustaVertical0(View[] vis, ImageView ientrena,int top, int left, int altura, int ancho ){
        RelativeLayout.LayoutParams params_v0 = new RelativeLayout.LayoutParams(ancho/9,  altura);
        params_v0.topMargin = top;
        params_v0.leftMargin = left;
        vis[0].setLayoutParams(params_v0);
        RelativeLayout.LayoutParams params_v1 = new RelativeLayout.LayoutParams(ancho/9,  altura);
        params_v1.topMargin = top;
        params_v1.addRule(RelativeLayout.RIGHT_OF, vis[0].getId());
        vis[1].setLayoutParams(params_v1);
        RelativeLayout.LayoutParams params_v2 = new RelativeLayout.LayoutParams(ancho/9,  altura);
        params_v2.topMargin = top;
        params_v2.addRule(RelativeLayout.RIGHT_OF, vis[1].getId());
        vis[2].setLayoutParams(params_v2);
        RelativeLayout.LayoutParams params_v3 = new RelativeLayout.LayoutParams(ancho/9,  altura);
        params_v3.topMargin = top;
        params_v3.addRule(RelativeLayout.RIGHT_OF, vis[2].getId());
        vis[3].setLayoutParams(params_v3);
        RelativeLayout.LayoutParams params_v4 = new RelativeLayout.LayoutParams(ancho/9,  altura);
        params_v4.topMargin = top;
        params_v4.addRule(RelativeLayout.RIGHT_OF, vis[3].getId());
        vis[4].setLayoutParams(params_v4);
        RelativeLayout.LayoutParams params_v5 = new RelativeLayout.LayoutParams(ancho/9,  altura);
        params_v5.topMargin = top;
        params_v5.addRule(RelativeLayout.RIGHT_OF, vis[4].getId());
        vis[5].setLayoutParams(params_v5);
        RelativeLayout.LayoutParams params_v6 = new RelativeLayout.LayoutParams(ancho/9,  altura);
        params_v6.topMargin = top;
        params_v6.addRule(RelativeLayout.RIGHT_OF, vis[5].getId());
        vis[6].setLayoutParams(params_v6);
        RelativeLayout.LayoutParams params_v7 = new RelativeLayout.LayoutParams(ancho/9,  altura);
        params_v7.topMargin = top;
        params_v7.addRule(RelativeLayout.RIGHT_OF, vis[6].getId());
        vis[7].setLayoutParams(params_v7);
        RelativeLayout.LayoutParams params_v8 = new RelativeLayout.LayoutParams(ancho/9,  altura);
        params_v8.topMargin = top;
        params_v8.addRule(RelativeLayout.RIGHT_OF, vis[7].getId());
        vis[8].setLayoutParams(params_v8);
        ientrena.bringToFront();
    }
    /**
     * Stacks the nine stripes top to bottom, each ancho wide and altura/9 high; only vis[0] gets
     * the top margin and the rest chain with BELOW. With altura 308 each stripe is 34 px, 306 in
     * all. Both layout methods read vis[0] to vis[8], so vis needs at least nine entries.
     */
    private void ajustaHorizontal0(View[] vis, ImageView ientrena,int top, int left, int altura, int ancho ){
        RelativeLayout.LayoutParams params_v0 = new RelativeLayout.LayoutParams(ancho,  altura/9);
        params_v0.topMargin = top;
        params_v0.leftMargin = left;
        vis[0].setLayoutParams(params_v0);
        RelativeLayout.LayoutParams params_v1 = new RelativeLayout.LayoutParams(ancho,  altura/9);
        params_v1.addRule(RelativeLayout.BELOW, vis[0].getId());
        params_v1.leftMargin = left;
        vis[1].setLayoutParams(params_v1);
        RelativeLayout.LayoutParams params_v2 = new RelativeLayout.LayoutParams(ancho,  altura/9);
        params_v2.addRule(RelativeLayout.BELOW, vis[1].getId());
        params_v2.leftMargin = left;
        vis[2].setLayoutParams(params_v2);
        RelativeLayout.LayoutParams params_v3 = new RelativeLayout.LayoutParams(ancho,  altura/9);
        params_v3.addRule(RelativeLayout.BELOW, vis[2].getId());
        params_v3.leftMargin = left;
        vis[3].setLayoutParams(params_v3);
        RelativeLayout.LayoutParams params_v4 = new RelativeLayout.LayoutParams(ancho,  altura/9);
        params_v4.addRule(RelativeLayout.BELOW, vis[3].getId());
        params_v4.leftMargin = left;
        vis[4].setLayoutParams(params_v4);
        RelativeLayout.LayoutParams params_v5 = new RelativeLayout.LayoutParams(ancho,  altura/9);
        params_v5.addRule(RelativeLayout.BELOW, vis[4].getId());
        params_v5.leftMargin = left;
        vis[5].setLayoutParams(params_v5);
        RelativeLayout.LayoutParams params_v6 = new RelativeLayout.LayoutParams(ancho,  altura/9);
        params_v6.addRule(RelativeLayout.BELOW, vis[5].getId());
        params_v6.leftMargin = left;
        vis[6].setLayoutParams(params_v6);
        RelativeLayout.LayoutParams params_v7 = new RelativeLayout.LayoutParams(ancho,  altura/9);
        params_v7.addRule(RelativeLayout.BELOW, vis[6].getId());
        params_v7.leftMargin = left;
        vis[7].setLayoutParams(params_v7);
        RelativeLayout.LayoutParams params_v8 = new RelativeLayout.LayoutParams(ancho,  altura/9);
        params_v8.addRule(RelativeLayout.BELOW, vis[7].getId());
        params_v8.leftMargin = left;
        vis[8].setLayoutParams(params_v8);
        ientrena.bringToFront();
    }
    /**
     * Rename dialog, pre-filled with the current nombre. Accept saves only non-empty text, to
     * preferences and to the Storage player, then redraws; cancel just closes it.
     */
    private void cargaVentanaNombre() {
        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/BRLNSDB.TTF"); // fuente basica
        Typeface font2 = Typeface.createFromAsset(getAssets(), "fonts/rifnum.ttf"); // fuente numeros

        dialog = new Dialog(V_Profile.this, R.style.cust_dialog);
        dialog.setContentView(R.layout.dialog_cambiar_nombre);

        View fondo=dialog.findViewById(R.id.fondo);
        // Background panel is three quarters of the width, mW/4*3, 810 px at width 1080; the
        // division happens first, so widths that are not multiples of 4 round down before the
        // multiply.
        fondo.setLayoutParams(new RelativeLayout.LayoutParams(mW/4*3,mH/4+mH/70));


        TextView titulo=(TextView)dialog.findViewById(R.id.titulo);
        RelativeLayout.LayoutParams paramst = new RelativeLayout.LayoutParams(mW/4*3, mH/28);
        paramst.addRule(RelativeLayout.CENTER_HORIZONTAL);
        paramst.topMargin = mH/70;
        titulo.setLayoutParams(paramst);
        titulo.setTextSize(TypedValue.COMPLEX_UNIT_PX, mW*5/100);
        titulo.setTypeface(font);
        titulo.setText(getString(R.string.m_cambiar_nombre));
        titulo.setGravity(Gravity.CENTER);


        TextView info=(TextView)dialog.findViewById(R.id.info);
        RelativeLayout.LayoutParams paramsi = new RelativeLayout.LayoutParams(mW/4*3, mH/28);
        paramsi.addRule(RelativeLayout.CENTER_HORIZONTAL);
        paramsi.addRule(RelativeLayout.BELOW, titulo.getId());
        info.setLayoutParams(paramsi);
        info.setTextSize(TypedValue.COMPLEX_UNIT_PX, mW*4/100);
        info.setTypeface(font);
        info.setText(getString(R.string.m_introduce_name));
        info.setGravity(Gravity.CENTER);

        final EditText campo_pin=(EditText)dialog.findViewById(R.id.campo_pin);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(mW/3*2, mH/18);
        params.topMargin = mH/80;
        params.addRule(RelativeLayout.BELOW,info.getId());
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);

        campo_pin.setLayoutParams(params);
        campo_pin.setTextSize(TypedValue.COMPLEX_UNIT_PX, mW*5/100);
        campo_pin.setTypeface(font2);
        campo_pin.setHint(getString(R.string.l_nombre));
        campo_pin.setGravity(Gravity.CENTER);
        // Field starts with the stored name, or empty when nombre is unset, in which case the hint
        // shows.
        campo_pin.setText(pref.getString("nombre",""));

        RelativeLayout rel_botones=(RelativeLayout)dialog.findViewById(R.id.rel_botones);
        RelativeLayout.LayoutParams params_rel_botones = new RelativeLayout.LayoutParams(rel_botones.getLayoutParams());
        params_rel_botones.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params_rel_botones.addRule(RelativeLayout.BELOW,campo_pin.getId());
        params_rel_botones.topMargin = mH/80;
        rel_botones.setLayoutParams(params_rel_botones);

        final TextView bcancelar=(TextView)dialog.findViewById(R.id.bcancelar);
        RelativeLayout.LayoutParams paramsc = new RelativeLayout.LayoutParams(mW/3-mW/14, mH/14);
        bcancelar.setLayoutParams(paramsc);
        bcancelar.setTextSize(TypedValue.COMPLEX_UNIT_PX, mW*4/100);
        bcancelar.setTypeface(font);
        bcancelar.setGravity(Gravity.CENTER);
        bcancelar.setText(getString(R.string.l_cancelar));
        bcancelar.setPadding(0,0,0,mH/80);

        final TextView baceptar=(TextView)dialog.findViewById(R.id.baceptar);
        RelativeLayout.LayoutParams params_a = new RelativeLayout.LayoutParams(mW/3-mW/14, mH/14);
        params_a.addRule(RelativeLayout.RIGHT_OF, bcancelar.getId());
        params_a.leftMargin = mW/60;
        baceptar.setLayoutParams(params_a);
        baceptar.setTextSize(TypedValue.COMPLEX_UNIT_PX, mW*4/100);
        baceptar.setTypeface(font);
        baceptar.setGravity(Gravity.CENTER);
        baceptar.setText(getString(R.string.l_aceptar));
        baceptar.setPadding(0,0,0,mH/80);

        bcancelar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction()== MotionEvent.ACTION_DOWN){
                    bcancelar.setBackgroundResource(R.drawable.bred_press);
                    return true;
                }else if (event.getAction()== MotionEvent.ACTION_UP){
                    bcancelar.setBackgroundResource(R.drawable.bred);
                    // Cancel closes the dialog without reading the field, so nothing is saved.
                    dialog.dismiss();

                }
                return false;
            }
        });
        baceptar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction()== MotionEvent.ACTION_DOWN){
                    baceptar.setBackgroundResource(R.drawable.bgreen_press);
                    return true;
                }else if (event.getAction()== MotionEvent.ACTION_UP){
                    baceptar.setBackgroundResource(R.drawable.bgreen);
                    // Empty text is ignored: the dialog stays open and nothing is saved. Text made
                    // only of spaces has a non-zero length and is accepted.
                    if (campo_pin.getText().toString().length()>0){
                        dialog.dismiss();
                        SharedPreferences.Editor editor = pref.edit();
                        editor.putString("nombre",campo_pin.getText().toString());
                        editor.commit();
                        // Storage's JugadorDto gets the same name, keeping both copies in step;
                        // updateUI reads the preference.
                        JugadorDto jugador=Storage.getInstance(V_Profile.this).getJugador();
                        jugador.name=campo_pin.getText().toString();
                        Storage.getInstance(V_Profile.this).setJugador(jugador);
                        updateUI();
                    }
                }
                return false;
            }
        });

        // An exception from show(), such as when the activity window is already gone, is caught
        // and ignored, so the dialog simply does not appear. The other dialogs below use the same
        // guard.
        try {
            dialog.show();
        } catch (Exception e) {
        }
    }
    /**
     * Coach editor: previews the coach with its stripes at a larger size and lets the user cycle
     * the coach (0 to 19), both stripe colours (0 to 14) and the stripe orientation. Apply either
     * saves all four values or, for a locked coach, sends the user to V_Home with goShop 2.
     * Nothing is saved until apply.
     */
    private void cargaVentanaEntrenador() {
        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/BRLNSDB.TTF"); // fuente basica
        Typeface font2 = Typeface.createFromAsset(getAssets(), "fonts/rifnum.ttf"); // fuente numeros

        dialog = new Dialog(V_Profile.this, R.style.cust_dialog);
        dialog.setContentView(R.layout.dialog_cambiar_entrenador);

        View fondo=dialog.findViewById(R.id.fondo);
        // Panel is 810 by mH/2-mH/40, 960-48=912 px on 1080 x 1920.
        fondo.setLayoutParams(new RelativeLayout.LayoutParams(mW/4*3,mH/2-mH/40));


        TextView titulo=(TextView)dialog.findViewById(R.id.titulo);
        RelativeLayout.LayoutParams paramst = new RelativeLayout.LayoutParams(mW/4*3, mH/28);
        paramst.addRule(RelativeLayout.CENTER_HORIZONTAL);
        paramst.topMargin = mH/70;
        titulo.setLayoutParams(paramst);
        titulo.setTextSize(TypedValue.COMPLEX_UNIT_PX, mW*5/100);
        titulo.setTypeface(font);
        titulo.setText(getString(R.string.m_cambiar_entrenador));
        titulo.setGravity(Gravity.CENTER);

        // Preview is mW/3+mW/10 square, 468 px at width 1080, at top mH/15 (128 px) and left
        // mW/40+mW/8, 27+135=162 px.
        int top = mH/15;
        int left = mW/40+mW/8;

        // Local preview that shadows the ientrena field; changes to it do not reach the profile
        // screen until apply calls updateUI.
        final ImageView ientrena=(ImageView)dialog.findViewById(R.id.ientrena);
        RelativeLayout.LayoutParams params_veri0 = new RelativeLayout.LayoutParams(mW/3+mW/10,  mW/3+mW/10);
        params_veri0.topMargin = top;
        params_veri0.leftMargin = left;
        ientrena.setLayoutParams(params_veri0);
        ientrena.setImageDrawable(getResources().getDrawable(getResources().getIdentifier("en"+pref.getInt("num",0)+"_0", "drawable", getPackageName())));
        // The dialog layout reuses the vbarra00 to vbarra08 ids, looked up inside the dialog, so
        // these are nine views separate from the profile's vbarras.
        View[] vbarrasd={dialog.findViewById(R.id.vbarra00),dialog.findViewById(R.id.vbarra01),dialog.findViewById(R.id.vbarra02),dialog.findViewById(R.id.vbarra03),
                dialog.findViewById(R.id.vbarra04),dialog.findViewById(R.id.vbarra05),dialog.findViewById(R.id.vbarra06),dialog.findViewById(R.id.vbarra07),dialog.findViewById(R.id.vbarra08)};


        // Stripes in the dialog start in the saved orientation and colours, with the same parity
        // rule as updateUI.
        if (pref.getInt("pos",0)==0){
            ajustaVertical0(vbarrasd,ientrena,top,left,mW/3+mW/10,mW/3+mW/10);
        }else{
            ajustaHorizontal0(vbarrasd,ientrena,top,left,mW/3+mW/10,mW/3+mW/10);
        }
        for (int i = 0; i <9 ; i++) {
            if (i%2==0) {
                vbarrasd[i].setBackgroundColor(ContextCompat.getColor(this, getResources().getIdentifier("ecol"+pref.getInt("color0",0), "color", getPackageName())));
            }else{
                vbarrasd[i].setBackgroundColor(ContextCompat.getColor(this, getResources().getIdentifier("ecol"+pref.getInt("color1",0), "color", getPackageName())));
            }
        }

        final TextView tmenos=(TextView)dialog.findViewById(R.id.tmenos);
        RelativeLayout.LayoutParams params_tmenos = new RelativeLayout.LayoutParams(mH/16,  mH/16);
        params_tmenos.leftMargin = mW/80;
        // Both arrows sit mH/10+mH/30 from the top, 192+64=256 px on a 1920-high screen; tmas
        // chains right of the preview.
        params_tmenos.topMargin = mH/10+mH/30;
        tmenos.setLayoutParams(params_tmenos);
        tmenos.setTextSize(TypedValue.COMPLEX_UNIT_PX, mW*10/100);
        tmenos.setTypeface(font);
        tmenos.setGravity(Gravity.CENTER_VERTICAL);
        tmenos.setText("<");
        tmenos.setGravity(Gravity.CENTER);
        tmenos.setPadding(0,-mH/280,0,mH/55);
        final TextView tmas=(TextView)dialog.findViewById(R.id.tmas);
        RelativeLayout.LayoutParams params_tmas = new RelativeLayout.LayoutParams(mH/16,  mH/16);
        params_tmas.addRule(RelativeLayout.RIGHT_OF,ientrena.getId());
        params_tmas.leftMargin = mW/80;
        params_tmas.topMargin = mH/10+mH/30;
        tmas.setLayoutParams(params_tmas);
        tmas.setTextSize(TypedValue.COMPLEX_UNIT_PX, mW*10/100);
        tmas.setTypeface(font);
        tmas.setGravity(Gravity.CENTER_VERTICAL);
        tmas.setText(">");
        tmas.setGravity(Gravity.CENTER);
        tmas.setPadding(0,-mH/280,0,mH/55);
        // Colour, colour and orientation pickers sit in a centred row under the preview; each
        // vfront view shares its picker's params so it covers the same square.
        RelativeLayout rel_colores=(RelativeLayout)dialog.findViewById(R.id.rel_colores);
        RelativeLayout.LayoutParams params_rel_colores = new RelativeLayout.LayoutParams(rel_colores.getLayoutParams());
        params_rel_colores.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params_rel_colores.addRule(RelativeLayout.BELOW,ientrena.getId());
        params_rel_colores.topMargin = mH/60;
        rel_colores.setLayoutParams(params_rel_colores);

        final View vcolor0=dialog.findViewById(R.id.vcolor0);
        View vfront0=dialog.findViewById(R.id.vfront0);
        RelativeLayout.LayoutParams params_c0 = new RelativeLayout.LayoutParams(mH/12,  mH/12);
        vcolor0.setLayoutParams(params_c0);
        vfront0.setLayoutParams(params_c0);

        final View vcolor1=dialog.findViewById(R.id.vcolor1);
        View vfront1=dialog.findViewById(R.id.vfront1);
        RelativeLayout.LayoutParams params_c1 = new RelativeLayout.LayoutParams(mH/12,  mH/12);
        params_c1.addRule(RelativeLayout.RIGHT_OF,vcolor0.getId());
        params_c1.leftMargin = mW/80;
        vcolor1.setLayoutParams(params_c1);
        vfront1.setLayoutParams(params_c1);

        final ImageView vpos=(ImageView)dialog.findViewById(R.id.vpos);
        View vfront2=dialog.findViewById(R.id.vfront2);
        RelativeLayout.LayoutParams params_c2 = new RelativeLayout.LayoutParams(mH/12,  mH/12);
        params_c2.addRule(RelativeLayout.RIGHT_OF,vcolor1.getId());
        params_c2.leftMargin = mW/80;
        vpos.setLayoutParams(params_c2);
        vfront2.setLayoutParams(params_c2);


        final TextView baplicar=(TextView)dialog.findViewById(R.id.baplicar);
        RelativeLayout.LayoutParams params_a = new RelativeLayout.LayoutParams(mW/3, mH/14);
        params_a.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params_a.addRule(RelativeLayout.BELOW, rel_colores.getId());
        params_a.topMargin = mH/50;
        baplicar.setLayoutParams(params_a);
        baplicar.setTextSize(TypedValue.COMPLEX_UNIT_PX, mW*4/100);
        baplicar.setTypeface(font);
        baplicar.setGravity(Gravity.CENTER);
        baplicar.setText(getString(R.string.l_aplicar));
        baplicar.setPadding(0,0,0,mH/80);

        // Edits are held in one-element arrays because locals captured by anonymous classes must
        // be effectively final; the array reference stays fixed while its content changes.
        final int[] current ={pref.getInt("num",0)};
        tmenos.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    tmenos.setBackgroundResource(R.drawable.bgreen_box_press);
                    return true;
                } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    tmenos.setBackgroundResource(R.drawable.bgreen_box);
                    // Wraps around: stepping back from 0 gives 19, and stepping forward from 19
                    // gives 0, so coaches 0 to 19 form a ring.
                    current[0]--;
                    if (current[0] < 0) current[0] = 19;
                    ientrena.setImageDrawable(getResources().getDrawable(getResources().getIdentifier("en" + current[0] + "_0", "drawable", getPackageName())));
                    // The apply button is relabelled and recoloured for locked coaches so the
                    // release action below matches what the button says.
                    if(Storage.getInstance(V_Profile.this).entrenaBlocked(current[0])){
                        baplicar.setBackgroundResource(R.drawable.byellow);
                        baplicar.setText(getString(R.string.l_desbloquear));
                    }else{
                        baplicar.setBackgroundResource(R.drawable.bblue);
                        baplicar.setText(getString(R.string.l_aplicar));
                    }
                }
                return false;
            }
        });
        tmas.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    tmas.setBackgroundResource(R.drawable.bgreen_box_press);
                    return true;
                } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    tmas.setBackgroundResource(R.drawable.bgreen_box);
                    current[0]++;
                    if (current[0] > 19) current[0] = 0;
                    ientrena.setImageDrawable(getResources().getDrawable(getResources().getIdentifier("en" + current[0] + "_0", "drawable", getPackageName())));
                    if(Storage.getInstance(V_Profile.this).entrenaBlocked(current[0])){
                        baplicar.setBackgroundResource(R.drawable.byellow);
                        baplicar.setText(getString(R.string.l_desbloquear));
                    }else{
                        baplicar.setBackgroundResource(R.drawable.bblue);
                        baplicar.setText(getString(R.string.l_aplicar));
                    }
                }
                return false;
            }
        });

        // Colour swatches start at the saved values, 0 when color0 or color1 was never stored.
        vcolor0.setBackgroundColor(ContextCompat.getColor(this, getResources().getIdentifier("ecol"+pref.getInt("color0",0), "color", getPackageName())));
        vcolor1.setBackgroundColor(ContextCompat.getColor(this, getResources().getIdentifier("ecol"+pref.getInt("color1",0), "color", getPackageName())));

        final int[] current_color0 = {pref.getInt("color0",0)};
        final int[] current_color1 = {pref.getInt("color1",0)};
        final int[] current_pos = {pref.getInt("pos",0)};

        // Colour handlers do not check the event action, so each touch event delivered advances
        // the colour. Values run 0 to 14 and wrap to 0, so 15 presses return to the start; all
        // nine stripes are repainted with both current colours.
        vcolor0.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                current_color0[0]++;
                if(current_color0[0]>14)current_color0[0]=0;
                vcolor0.setBackgroundColor(ContextCompat.getColor(V_Profile.this, getResources().getIdentifier("ecol"+current_color0[0] , "color", getPackageName())));
                for (int i = 0; i <9 ; i++) {
                    if (i%2==0) {
                        vbarrasd[i].setBackgroundColor(ContextCompat.getColor(V_Profile.this, getResources().getIdentifier("ecol"+current_color0[0], "color", getPackageName())));
                    }else{
                        vbarrasd[i].setBackgroundColor(ContextCompat.getColor(V_Profile.this, getResources().getIdentifier("ecol"+current_color1[0], "color", getPackageName())));
                    }
                }
                return false;
            }
        });
        vcolor1.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                current_color1[0]++;
                if(current_color1[0]>14)current_color1[0]=0;
                vcolor1.setBackgroundColor(ContextCompat.getColor(V_Profile.this, getResources().getIdentifier("ecol"+current_color1[0] , "color", getPackageName())));
                for (int i = 0; i <9 ; i++) {
                    if (i%2==0) {
                        vbarrasd[i].setBackgroundColor(ContextCompat.getColor(V_Profile.this, getResources().getIdentifier("ecol"+current_color0[0], "color", getPackageName())));
                    }else{
                        vbarrasd[i].setBackgroundColor(ContextCompat.getColor(V_Profile.this, getResources().getIdentifier("ecol"+current_color1[0], "color", getPackageName())));
                    }
                }
                return false;
            }
        });
        // Toggles between 0, side by side, and 1, stacked, also without an action check; the
        // stripes are laid out again with the same top, left and 468 px size, and the button icon
        // follows.
        vpos.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                current_pos[0]++;
                if(current_pos[0]>1)current_pos[0]=0;
                if (current_pos[0]==0) {
                    ajustaVertical0(vbarrasd,ientrena,top,left,mW/3+mW/10,mW/3+mW/10);
                    vpos.setImageResource(R.drawable.vertical);
                }else{
                    ajustaHorizontal0(vbarrasd,ientrena,top,left,mW/3+mW/10,mW/3+mW/10);
                    vpos.setImageResource(R.drawable.horizontal);
                }

                return false;
            }
        });
        // Lock state is checked again on press and release instead of being read from the button
        // text. A locked coach opens V_Home with goShop 2 and closes this task's activities; an
        // unlocked one saves coach, colours and orientation to preferences and to the Storage
        // player, then redraws. Both paths end by dismissing the dialog.
        baplicar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction()== MotionEvent.ACTION_DOWN){
                    if(Storage.getInstance(V_Profile.this).entrenaBlocked(current[0])){
                        baplicar.setBackgroundResource(R.drawable.byellow_press);
                    }else{
                        baplicar.setBackgroundResource(R.drawable.bblue_press);
                    }
                    return true;
                }else if (event.getAction()== MotionEvent.ACTION_UP){
                    if(Storage.getInstance(V_Profile.this).entrenaBlocked(current[0])){
                        baplicar.setBackgroundResource(R.drawable.byellow);
                        Intent intent = new Intent(getApplicationContext(), V_Home.class);
                        intent.putExtra("goShop", 2);
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                        finishAffinity();
                    }else{
                        baplicar.setBackgroundResource(R.drawable.bblue);
                        SharedPreferences.Editor editor = pref.edit();
                        // Preferences and the JugadorDto receive the same four values: num and
                        // col0, col1, pos on the DTO match num, color0, color1, pos in
                        // preferences.
                        editor.putInt("num",current[0]);
                        editor.putInt("color0",current_color0[0]);
                        editor.putInt("color1",current_color1[0]);
                        editor.putInt("pos",current_pos[0]);
                        editor.commit();
                        JugadorDto jugador=Storage.getInstance(V_Profile.this).getJugador();
                        jugador.num=current[0];
                        jugador.col0=current_color0[0];
                        jugador.col1=current_color1[0];
                        jugador.pos=current_pos[0];
                        Storage.getInstance(V_Profile.this).setJugador(jugador);

                        updateUI();
                    }
                    dialog.dismiss();
                }
                return false;
            }
        });
        try {
            dialog.show();
        } catch (Exception e) {

        }
    }
    /**
     * Card editor for team slot num (0 to 3): it cycles the card value 0 to 4 for that slot and
     * previews Match.getRaza(value) + "_p" + num + "e0". Apply saves car<num> and the matching
     * JugadorDto field; a locked value opens V_Home with goShop 1 instead.
     */
    private void cargaVentanaCarta(int num) {
        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/BRLNSDB.TTF"); // fuente basica
        Typeface font2 = Typeface.createFromAsset(getAssets(), "fonts/rifnum.ttf"); // fuente numeros

        dialog = new Dialog(V_Profile.this, R.style.cust_dialog);
        dialog.setContentView(R.layout.dialog_cambiar_jugador);

        View fondo=dialog.findViewById(R.id.fondo);
        fondo.setLayoutParams(new RelativeLayout.LayoutParams(mW/4*3,mH/2-mH/45));


        TextView titulo=(TextView)dialog.findViewById(R.id.titulo);
        RelativeLayout.LayoutParams paramst = new RelativeLayout.LayoutParams(mW/4*3, mH/28);
        paramst.addRule(RelativeLayout.CENTER_HORIZONTAL);
        paramst.topMargin = mH/70;
        titulo.setLayoutParams(paramst);
        titulo.setTextSize(TypedValue.COMPLEX_UNIT_PX, mW*5/100);
        titulo.setTypeface(font);
        titulo.setText(getString(R.string.m_cambiar_jugador));
        titulo.setGravity(Gravity.CENTER);

        int top = mH/15;
        int left = mW/40+mW/8;

        final ImageView ientrena=(ImageView)dialog.findViewById(R.id.ijugador);
        // Preview is 468 px wide and mH/5+mH/10 high, 384+192=576 px on a 1920-high screen; the
        // arrows sit mH/6+mH/45 from the top, 320+42=362 px.
        RelativeLayout.LayoutParams params_veri0 = new RelativeLayout.LayoutParams(mW/3+mW/10,  mH/5+mH/10);
        params_veri0.topMargin = top;
        params_veri0.leftMargin = left;
        ientrena.setLayoutParams(params_veri0);
        ientrena.setImageDrawable(getResources().getDrawable(getResources().getIdentifier(Match.getRaza(pref.getInt("car"+num,0))+"_p"+num+"e0", "drawable", getPackageName())));

        final TextView tmenos=(TextView)dialog.findViewById(R.id.tmenos);
        RelativeLayout.LayoutParams params_tmenos = new RelativeLayout.LayoutParams(mH/16,  mH/16);
        params_tmenos.leftMargin = mW/80;
        params_tmenos.topMargin = mH/6+mH/45;
        tmenos.setLayoutParams(params_tmenos);
        tmenos.setTextSize(TypedValue.COMPLEX_UNIT_PX, mW*10/100);
        tmenos.setTypeface(font);
        tmenos.setGravity(Gravity.CENTER_VERTICAL);
        tmenos.setText("<");
        tmenos.setGravity(Gravity.CENTER);
        tmenos.setPadding(0,-mH/280,0,mH/55);
        final TextView tmas=(TextView)dialog.findViewById(R.id.tmas);
        RelativeLayout.LayoutParams params_tmas = new RelativeLayout.LayoutParams(mH/16,  mH/16);
        params_tmas.addRule(RelativeLayout.RIGHT_OF,ientrena.getId());
        params_tmas.leftMargin = mW/80;
        params_tmas.topMargin = mH/6+mH/45;
        tmas.setLayoutParams(params_tmas);
        tmas.setTextSize(TypedValue.COMPLEX_UNIT_PX, mW*10/100);
        tmas.setTypeface(font);
        tmas.setGravity(Gravity.CENTER_VERTICAL);
        tmas.setText(">");
        tmas.setGravity(Gravity.CENTER);
        tmas.setPadding(0,-mH/280,0,mH/55);

        final TextView baplicar=(TextView)dialog.findViewById(R.id.baplicar);
        RelativeLayout.LayoutParams params_a = new RelativeLayout.LayoutParams(mW/3, mH/14);
        params_a.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params_a.addRule(RelativeLayout.BELOW, ientrena.getId());
        params_a.topMargin = mH/50;
        baplicar.setLayoutParams(params_a);
        baplicar.setTextSize(TypedValue.COMPLEX_UNIT_PX, mW*4/100);
        baplicar.setTypeface(font);
        baplicar.setGravity(Gravity.CENTER);
        baplicar.setText(getString(R.string.l_aplicar));
        baplicar.setPadding(0,0,0,mH/80);

        // Start value is the saved card for this slot; for num 2 the key is car2, 0 when absent.
        final int[] current ={pref.getInt("car"+num,0)};
        tmenos.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    tmenos.setBackgroundResource(R.drawable.bgreen_box_press);
                    return true;
                } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    tmenos.setBackgroundResource(R.drawable.bgreen_box);
                    current[0]--;
                    // Ring of five: stepping back from 0 gives 4, and stepping forward from 4
                    // gives 0.
                    if (current[0] < 0) current[0] = 4;
                    ientrena.setImageDrawable(getResources().getDrawable(getResources().getIdentifier(Match.getRaza(current[0])+"_p"+num+"e"+0, "drawable", getPackageName())));

                    // cartaBlocked takes the card value first and the slot second, the same order
                    // updateInventory uses with i/4 and i%4.
                    if(Storage.getInstance(V_Profile.this).cartaBlocked(current[0],num)){
                        baplicar.setBackgroundResource(R.drawable.byellow);
                        baplicar.setText(getString(R.string.l_desbloquear));
                    }else{
                        baplicar.setBackgroundResource(R.drawable.bblue);
                        baplicar.setText(getString(R.string.l_aplicar));
                    }
                }
                return false;
            }
        });
        tmas.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    tmas.setBackgroundResource(R.drawable.bgreen_box_press);
                    return true;
                } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    tmas.setBackgroundResource(R.drawable.bgreen_box);
                    current[0]++;
                    if (current[0] > 4) current[0] = 0;
                    ientrena.setImageDrawable(getResources().getDrawable(getResources().getIdentifier(Match.getRaza(current[0])+"_p"+num+"e"+0, "drawable", getPackageName())));

                    if(Storage.getInstance(V_Profile.this).cartaBlocked(current[0],num)){
                        baplicar.setBackgroundResource(R.drawable.byellow);
                        baplicar.setText(getString(R.string.l_desbloquear));
                    }else{
                        baplicar.setBackgroundResource(R.drawable.bblue);
                        baplicar.setText(getString(R.string.l_aplicar));
                    }

                }
                return false;
            }
        });

        baplicar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction()== MotionEvent.ACTION_DOWN){
                    if(Storage.getInstance(V_Profile.this).cartaBlocked(current[0],num)){
                        baplicar.setBackgroundResource(R.drawable.byellow_press);
                    }else{
                        baplicar.setBackgroundResource(R.drawable.bblue_press);
                    }
                    return true;
                }else if (event.getAction()== MotionEvent.ACTION_UP){
                    if(Storage.getInstance(V_Profile.this).cartaBlocked(current[0],num)){
                        baplicar.setBackgroundResource(R.drawable.byellow);
                        Intent intent = new Intent(getApplicationContext(), V_Home.class);
                        intent.putExtra("goShop", 1);
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                        finishAffinity();
                    }else{
                        // An unlocked choice writes car<num> to preferences, then the matching
                        // field of the Storage player, then redraws the team row through updateUI.
                        baplicar.setBackgroundResource(R.drawable.bblue);
                        SharedPreferences.Editor editor = pref.edit();
                        editor.putInt("car"+num,current[0]);
                        editor.commit();
                        JugadorDto jugador=Storage.getInstance(V_Profile.this).getJugador();
                        // Only slots 0 to 3 set a JugadorDto field; any other num would still
                        // write car<num> to preferences while leaving the DTO unchanged.
                        if (num==0){
                            jugador.car0=current[0];
                        }else if (num==1){
                            jugador.car1=current[0];
                        }else if (num==2){
                            jugador.car2=current[0];
                        }else if (num==3){
                            jugador.car3=current[0];
                        }
                        Storage.getInstance(V_Profile.this).setJugador(jugador);
                        updateUI();
                    }
                    dialog.dismiss();
                }
                return false;
            }
        });
        try {
            dialog.show();
        } catch (Exception e) {

        }
    }
    /**
     * Account dialog: shows the Google logo and a bind button. When google_logged is true, it
     * instead loads the stored photo URL cropped to a circle with Glide, and greys out and
     * disables the button. respuestaSaveAccount reopens this dialog after a save so the linked
     * state is shown.
     */
    private void cargaVentanaGuardar() {
        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/BRLNSDB.TTF"); // fuente basica
        Typeface font2 = Typeface.createFromAsset(getAssets(), "fonts/rifnum.ttf"); // fuente numeros

        dialog = new Dialog(V_Profile.this, R.style.cust_dialog);
        dialog.setContentView(R.layout.dialog_guardar_cuenta);


        View fondo=dialog.findViewById(R.id.fondo);
        // Panel height is mH/4+mH/70+mH/11, 480+27+174=681 px on a 1920-high screen.
        fondo.setLayoutParams(new RelativeLayout.LayoutParams(mW/4*3,mH/4+mH/70+mH/11));


        TextView titulo=(TextView)dialog.findViewById(R.id.titulo);
        RelativeLayout.LayoutParams paramst = new RelativeLayout.LayoutParams(mW/4*3, mH/28);
        paramst.addRule(RelativeLayout.CENTER_HORIZONTAL);
        paramst.topMargin = mH/70;
        titulo.setLayoutParams(paramst);
        titulo.setTextSize(TypedValue.COMPLEX_UNIT_PX, mW*5/100);
        titulo.setTypeface(font);
        titulo.setText(getString(R.string.m_guardar_recu_cuenta));
        titulo.setGravity(Gravity.CENTER);

        RelativeLayout rel_imas=(RelativeLayout)dialog.findViewById(R.id.rel_imas);
        RelativeLayout.LayoutParams params_img = new RelativeLayout.LayoutParams(rel_imas.getLayoutParams());
        params_img.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params_img.addRule(RelativeLayout.BELOW, titulo.getId());
        params_img.topMargin = mH/80;
        rel_imas.setLayoutParams(params_img);

        ImageView igoogle=(ImageView)dialog.findViewById(R.id.igoogle);
        igoogle.setLayoutParams(new RelativeLayout.LayoutParams(mW/6, mW/6));
        ImageView iuser=(ImageView)dialog.findViewById(R.id.iuser);
        RelativeLayout.LayoutParams params_u = new RelativeLayout.LayoutParams(mW/6, mW/6);
        params_u.addRule(RelativeLayout.RIGHT_OF, igoogle.getId());
        iuser.setLayoutParams(params_u);
        // The avatar view stays GONE unless google_logged is true.
        iuser.setVisibility(View.GONE);

        TextView info=(TextView)dialog.findViewById(R.id.info);
        // The info text keeps the height from XML and narrows to mW/4*3-mW/20, 810-54=756 px at
        // width 1080.
        RelativeLayout.LayoutParams paramsi = new RelativeLayout.LayoutParams(mW/4*3-mW/20, info.getLayoutParams().height);
        paramsi.addRule(RelativeLayout.CENTER_HORIZONTAL);
        paramsi.addRule(RelativeLayout.BELOW, rel_imas.getId());
        info.setLayoutParams(paramsi);
        info.setTextSize(TypedValue.COMPLEX_UNIT_PX, mW*4/100);
        info.setTypeface(font);
        info.setText(getString(R.string.m_guardar_info));
        info.setGravity(Gravity.CENTER);

        final TextView benlazar=(TextView)dialog.findViewById(R.id.benlazar);
        RelativeLayout.LayoutParams paramsc = new RelativeLayout.LayoutParams(mW/3+mW/20, mH/14);
        paramsc.addRule(RelativeLayout.CENTER_HORIZONTAL);
        paramsc.addRule(RelativeLayout.BELOW, info.getId());
        paramsc.topMargin = mH/80;
        benlazar.setLayoutParams(paramsc);
        benlazar.setTextSize(TypedValue.COMPLEX_UNIT_PX, mW*4/100);
        benlazar.setTypeface(font);
        benlazar.setGravity(Gravity.CENTER);
        benlazar.setText(getString(R.string.m_bind_account));
        benlazar.setPadding(0,0,0,mH/80);

        // Release closes this dialog, then starts sign-in; the result comes back through
        // onActivityResult and, on success, ends in respuestaSaveAccount.
        benlazar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction()== MotionEvent.ACTION_DOWN){
                    benlazar.setBackgroundResource(R.drawable.bgreen_press);
                    return true;
                }else if (event.getAction()== MotionEvent.ACTION_UP){
                    benlazar.setBackgroundResource(R.drawable.bgreen);
                    dialog.dismiss();
                    signIn();

                }
                return false;
            }
        });
        // Glide loads into iuser without blocking; "-" is used as the URL when no image was
        // stored. setEnabled(false) also stops the bind button's touch listener, since View only
        // calls an OnTouchListener for enabled views.
        if (pref.getBoolean("google_logged",false)==true){
            Glide.with(getApplicationContext()).load(pref.getString("google_image","-"))
                    .apply(RequestOptions.circleCropTransform()).into(iuser);
            iuser.setVisibility(View.VISIBLE);
            benlazar.setEnabled(false);
            benlazar.setBackgroundResource(R.drawable.bgray);
        }
        try {
            dialog.show();
        } catch (Exception e) {

        }
    }
    /**
     * Settings dialog: music and sound toggles, a language button that opens the language dialog
     * in its place, and a close button. Each toggle flips its preference on release, then reads it
     * back to set the label and colour.
     */
    private void cargaVentantaAjustes(){
        boolean sound_op=pref.getBoolean("sound_on",true);
        boolean music_op=pref.getBoolean("music_on",true);

        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/BRLNSDB.TTF"); // fuente basica
        Typeface font2 = Typeface.createFromAsset(getAssets(), "fonts/rifnum.ttf"); // fuente numeros

        dialog = new Dialog(V_Profile.this, R.style.cust_dialog);
        dialog.setContentView(R.layout.dialog_ajustes);

        View fondo=dialog.findViewById(R.id.fondo);
        fondo.setLayoutParams(new RelativeLayout.LayoutParams(mW/4*3,mH/3+mH/12));


        TextView titulo=(TextView)dialog.findViewById(R.id.titulo);
        RelativeLayout.LayoutParams paramst = new RelativeLayout.LayoutParams(mW/4*3, mH/28);
        paramst.addRule(RelativeLayout.CENTER_HORIZONTAL);
        paramst.topMargin = mH/70;
        titulo.setLayoutParams(paramst);
        titulo.setTextSize(TypedValue.COMPLEX_UNIT_PX, mW*5/100);
        titulo.setTypeface(font);
        titulo.setText(getString(R.string.l_ajustes));
        titulo.setGravity(Gravity.CENTER);


        final TextView bmusica=(TextView)dialog.findViewById(R.id.bmusica);
        RelativeLayout.LayoutParams paramsm = new RelativeLayout.LayoutParams(mW/3+mW/20, mH/14);
        paramsm.addRule(RelativeLayout.CENTER_HORIZONTAL);
        paramsm.addRule(RelativeLayout.BELOW, titulo.getId());
        paramsm.topMargin = mH/80;
        bmusica.setLayoutParams(paramsm);
        bmusica.setTextSize(TypedValue.COMPLEX_UNIT_PX, mW*4/100);
        bmusica.setTypeface(font);
        bmusica.setGravity(Gravity.CENTER);
        bmusica.setText(getString(R.string.l_music));
        bmusica.setPadding(0,0,0,mH/80);

        final TextView bsonido=(TextView)dialog.findViewById(R.id.bsonido);
        RelativeLayout.LayoutParams paramss = new RelativeLayout.LayoutParams(mW/3+mW/20, mH/14);
        paramss.addRule(RelativeLayout.CENTER_HORIZONTAL);
        paramss.addRule(RelativeLayout.BELOW, bmusica.getId());
        paramss.topMargin = mH/80;
        bsonido.setLayoutParams(paramss);
        bsonido.setTextSize(TypedValue.COMPLEX_UNIT_PX, mW*4/100);
        bsonido.setTypeface(font);
        bsonido.setGravity(Gravity.CENTER);
        bsonido.setText(getString(R.string.l_sounds));
        bsonido.setPadding(0,0,0,mH/80);


        final TextView bidioma=(TextView)dialog.findViewById(R.id.bidioma);
        RelativeLayout.LayoutParams paramsi = new RelativeLayout.LayoutParams(mW/3+mW/20, mH/14);
        paramsi.addRule(RelativeLayout.CENTER_HORIZONTAL);
        paramsi.addRule(RelativeLayout.BELOW, bsonido.getId());
        paramsi.topMargin = mH/80;
        bidioma.setLayoutParams(paramsi);
        bidioma.setTextSize(TypedValue.COMPLEX_UNIT_PX, mW*4/100);
        bidioma.setTypeface(font);
        bidioma.setGravity(Gravity.CENTER);
        bidioma.setText(getString(R.string.l_idioma));
        bidioma.setPadding(0,0,0,mH/80);




        final TextView bcontinuar=(TextView)dialog.findViewById(R.id.bcontinuar);
        RelativeLayout.LayoutParams paramsc = new RelativeLayout.LayoutParams(mW/3+mW/20, mH/14);
        paramsc.addRule(RelativeLayout.CENTER_HORIZONTAL);
        paramsc.addRule(RelativeLayout.BELOW, bidioma.getId());
        paramsc.topMargin = mH/60;
        bcontinuar.setLayoutParams(paramsc);
        bcontinuar.setTextSize(TypedValue.COMPLEX_UNIT_PX, mW*4/100);
        bcontinuar.setTypeface(font);
        bcontinuar.setGravity(Gravity.CENTER);
        bcontinuar.setText(getString(R.string.l_continuar));
        bcontinuar.setPadding(0,0,0,mH/80);

        // Initial labels come from the values read at the start, true when the key was never set.
        if(sound_op) {
            bsonido.setText(getString(R.string.l_sounds)+" ON");
            bsonido.setBackgroundResource(R.drawable.bgreen);
        }else{
            bsonido.setText(getString(R.string.l_sounds)+" OFF");
            bsonido.setBackgroundResource(R.drawable.bred);

        }
        if(music_op) {
            bmusica.setText(getString(R.string.l_music)+" ON");
            bmusica.setBackgroundResource(R.drawable.bgreen);
        }else{
            bmusica.setText(getString(R.string.l_music)+" OFF");
            bmusica.setBackgroundResource(R.drawable.bred);

        }
        bmusica.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction()== MotionEvent.ACTION_DOWN){
                    // The pressed colour follows the current flag: green while it is on, red while
                    // it is off.
                    if(pref.getBoolean("music_on",true)){
                        bmusica.setBackgroundResource(R.drawable.bgreen_press);
                    }else{
                        bmusica.setBackgroundResource(R.drawable.bred_press);
                    }
                    return true;
                }else if (event.getAction()== MotionEvent.ACTION_UP){
                    if(pref.getBoolean("music_on",true)){
                        bmusica.setBackgroundResource(R.drawable.bgreen);
                    }else{
                        bmusica.setBackgroundResource(R.drawable.bred);
                    }

                    SharedPreferences.Editor editor = pref.edit();
                    // Flips the stored flag, with true as the default when absent. commit() is
                    // synchronous, so the read right after sees the new value. Music also starts
                    // or pauses at once.
                    editor.putBoolean("music_on",(pref.getBoolean("music_on",true)==true ? false : true));
                    editor.commit();
                    if(pref.getBoolean("music_on",true)){
                        bmusica.setText(getString(R.string.l_music)+" ON");
                        bmusica.setBackgroundResource(R.drawable.bgreen);
                        Musica.getInstance(V_Profile.this).playMenu();
                    }else{
                        bmusica.setText(getString(R.string.l_music)+" OFF");
                        bmusica.setBackgroundResource(R.drawable.bred);
                        Musica.getInstance(V_Profile.this).pauseMenu();
                    }
                }
                return false;
            }
        });
        bsonido.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction()== MotionEvent.ACTION_DOWN){
                    if(pref.getBoolean("sound_on",true)){
                        bsonido.setBackgroundResource(R.drawable.bgreen_press);
                    }else{
                        bsonido.setBackgroundResource(R.drawable.bred_press);
                    }
                    return true;
                }else if (event.getAction()== MotionEvent.ACTION_UP){
                    if(pref.getBoolean("sound_on",true)){
                        bsonido.setBackgroundResource(R.drawable.bgreen);
                    }else{
                        bsonido.setBackgroundResource(R.drawable.bred);
                    }
                    SharedPreferences.Editor editor = pref.edit();
                    // Same flip for sound_on; this handler changes no playback itself, only the
                    // stored flag and the button.
                    editor.putBoolean("sound_on",(pref.getBoolean("sound_on",true)==true ? false : true));
                    editor.commit();
                    if(pref.getBoolean("sound_on",true)){
                        bsonido.setText(getString(R.string.l_sounds)+" ON");
                        bsonido.setBackgroundResource(R.drawable.bgreen);
                    }else{
                        bsonido.setText(getString(R.string.l_sounds)+" OFF");
                        bsonido.setBackgroundResource(R.drawable.bred);

                    }
                }
                return false;
            }
        });

        // Closes settings and opens the language dialog, after which the dialog field refers to
        // the new one.
        bidioma.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction()== MotionEvent.ACTION_DOWN){

                    bidioma.setBackgroundResource(R.drawable.bgreen_press);
                    return true;
                }else if (event.getAction()== MotionEvent.ACTION_UP){

                    bidioma.setBackgroundResource(R.drawable.bgreen);
                    dialog.dismiss();
                    cargaVentantaIdioma();
                }
                return false;
            }
        });
        bcontinuar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction()== MotionEvent.ACTION_DOWN){
                    bcontinuar.setBackgroundResource(R.drawable.bblue_press);
                    return true;
                }else if (event.getAction()== MotionEvent.ACTION_UP){
                    bcontinuar.setBackgroundResource(R.drawable.bblue);
                    // Continue only closes the dialog; each toggle has already committed its
                    // change.
                    dialog.dismiss();
                }
                return false;
            }
        });
        try {
            dialog.show();
        } catch (Exception e) {

        }
    }
    /**
     * Share dialog with three reward buttons (share, rate, follow), each with a coin icon added in
     * code, and a close button. Each button records an achievement, opens the matching screen, and
     * five seconds later grants a one-time reward if its flag is still 0.
     */
    private void cargaVentantaShare(){


        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/BRLNSDB.TTF"); // fuente basica
        Typeface font2 = Typeface.createFromAsset(getAssets(), "fonts/rifnum.ttf"); // fuente numeros

        dialog = new Dialog(V_Profile.this, R.style.cust_dialog);
        dialog.setContentView(R.layout.dialog_share);

        // Coin icons are added to rel_dial at runtime, each with BELOW and RIGHT_OF rules tied to
        // its button.
        RelativeLayout rl = (RelativeLayout)dialog.findViewById(R.id.rel_dial);

        View fondo=dialog.findViewById(R.id.fondo);
        fondo.setLayoutParams(new RelativeLayout.LayoutParams(mW/4*3,mH/3+mH/12));


        TextView titulo=(TextView)dialog.findViewById(R.id.titulo);
        RelativeLayout.LayoutParams paramst = new RelativeLayout.LayoutParams(mW/4*3, mH/28);
        paramst.addRule(RelativeLayout.CENTER_HORIZONTAL);
        paramst.topMargin = mH/70;
        titulo.setLayoutParams(paramst);
        titulo.setTextSize(TypedValue.COMPLEX_UNIT_PX, mW*5/100);
        titulo.setTypeface(font);
        titulo.setText(getString(R.string.m_share_this));
        titulo.setGravity(Gravity.CENTER);


        final TextView bshare=(TextView)dialog.findViewById(R.id.bshare);
        RelativeLayout.LayoutParams paramsm = new RelativeLayout.LayoutParams(mW/3+mW/20, mH/14);
        paramsm.addRule(RelativeLayout.CENTER_HORIZONTAL);
        paramsm.addRule(RelativeLayout.BELOW, titulo.getId());
        paramsm.topMargin = mH/80;
        bshare.setLayoutParams(paramsm);
        bshare.setTextSize(TypedValue.COMPLEX_UNIT_PX, mW*4/100);
        bshare.setTypeface(font);
        bshare.setGravity(Gravity.CENTER);
        bshare.setText(getString(R.string.m_share_app));
        // Right padding of mW/35 shifts the text left, away from the coin icon placed to its
        // right.
        bshare.setPadding(0,0,mW/35,mH/80);

        ImageView co0=new ImageView(this);
        co0.setImageResource(R.drawable.ic_coin);
        RelativeLayout.LayoutParams cparams0C = new RelativeLayout.LayoutParams(mH/40, mH/40);
        cparams0C.addRule(RelativeLayout.BELOW, titulo.getId());
        cparams0C.addRule(RelativeLayout.RIGHT_OF, bshare.getId());
        cparams0C.topMargin = mH/30;
        cparams0C.leftMargin = mW/10+mW/80;
        co0.setLayoutParams(cparams0C);
        rl.addView(co0);


        final TextView brate=(TextView)dialog.findViewById(R.id.brate);
        RelativeLayout.LayoutParams paramsr = new RelativeLayout.LayoutParams(mW/3+mW/20, mH/14);
        paramsr.addRule(RelativeLayout.CENTER_HORIZONTAL);
        paramsr.addRule(RelativeLayout.BELOW, bshare.getId());
        paramsr.topMargin = mH/80;
        brate.setLayoutParams(paramsr);
        brate.setTextSize(TypedValue.COMPLEX_UNIT_PX, mW*4/100);
        brate.setTypeface(font);
        brate.setGravity(Gravity.CENTER);
        brate.setText(getString(R.string.m_rate_app));
        brate.setPadding(0,0,mW/35,mH/80);

        ImageView co1=new ImageView(this);
        co1.setImageResource(R.drawable.ic_coin);
        RelativeLayout.LayoutParams cparams1C = new RelativeLayout.LayoutParams(mH/40, mH/40);
        cparams1C.addRule(RelativeLayout.BELOW, bshare.getId());
        cparams1C.addRule(RelativeLayout.RIGHT_OF, brate.getId());
        cparams1C.topMargin = mH/30;
        cparams1C.leftMargin = mW/10+mW/80;
        co1.setLayoutParams(cparams1C);
        rl.addView(co1);


        final TextView bfollow=(TextView)dialog.findViewById(R.id.bfollow);
        RelativeLayout.LayoutParams paramsf = new RelativeLayout.LayoutParams(mW/3+mW/20, mH/14);
        paramsf.addRule(RelativeLayout.CENTER_HORIZONTAL);
        paramsf.addRule(RelativeLayout.BELOW, brate.getId());
        paramsf.topMargin = mH/80;
        bfollow.setLayoutParams(paramsf);
        bfollow.setTextSize(TypedValue.COMPLEX_UNIT_PX, mW*4/100);
        bfollow.setTypeface(font);
        bfollow.setGravity(Gravity.CENTER);
        bfollow.setText(getString(R.string.m_follow_us));
        bfollow.setPadding(0,0,mW/35,mH/80);

        ImageView co2=new ImageView(this);
        co2.setImageResource(R.drawable.ic_coin);
        RelativeLayout.LayoutParams cparams2C = new RelativeLayout.LayoutParams(mH/40, mH/40);
        cparams2C.addRule(RelativeLayout.BELOW, brate.getId());
        cparams2C.addRule(RelativeLayout.RIGHT_OF, bfollow.getId());
        cparams2C.topMargin = mH/30;
        cparams2C.leftMargin = mW/10+mW/80;
        co2.setLayoutParams(cparams2C);
        rl.addView(co2);


        final TextView bcontinuar=(TextView)dialog.findViewById(R.id.bcontinuar);
        RelativeLayout.LayoutParams paramsc = new RelativeLayout.LayoutParams(mW/3+mW/20, mH/14);
        paramsc.addRule(RelativeLayout.CENTER_HORIZONTAL);
        paramsc.addRule(RelativeLayout.BELOW, bfollow.getId());
        paramsc.topMargin = mH/60;
        bcontinuar.setLayoutParams(paramsc);
        bcontinuar.setTextSize(TypedValue.COMPLEX_UNIT_PX, mW*4/100);
        bcontinuar.setTypeface(font);
        bcontinuar.setGravity(Gravity.CENTER);
        bcontinuar.setText(getString(R.string.l_continuar));
        bcontinuar.setPadding(0,0,0,mH/80);


        bshare.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction()== MotionEvent.ACTION_DOWN){
                    bshare.setBackgroundResource(R.drawable.byellow_press);
                    return true;
                }else if (event.getAction()== MotionEvent.ACTION_UP){
                    bshare.setBackgroundResource(R.drawable.byellow);
                    dialog.dismiss();
                    // The achievement is recorded on every tap; only the coin reward below is
                    // limited to once.
                    Logros.getInstance(V_Profile.this).nuevoLogro("share_app");

                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    sharingIntent.setType("text/plain");
                    String shareBody = getString(R.string.m_share_text);
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                    sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Cheats Team");
                    // Sharing goes through the system chooser with a plain-text body from
                    // m_share_text.
                    startActivity(Intent.createChooser(sharingIntent, "Share"));

                    // Five seconds later, if app_shared is 0, it is set to 1 first, then the
                    // server claim runs and a reward dialog of type 0 with count 50 opens. Because
                    // the flag is committed before the request, the claim and dialog run at most
                    // once while the flag stays 1.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (pref.getInt("app_shared", 0) == 0) {
                                SharedPreferences.Editor editor = pref.edit();
                                editor.putInt("app_shared", 1);
                                editor.commit();
                                peticionClaimTip();
                                DailyDto premio = new DailyDto();
                                premio.type = 0;
                                premio.count = 50L;
                                Dialogs.getInstance(dialog).cargaVentanaPremio(V_Profile.this, mW, mH, premio);
                            }
                        }
                    }
                    , 5000) ;
                }
                return false;
            }
        });
        brate.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction()== MotionEvent.ACTION_DOWN){
                    brate.setBackgroundResource(R.drawable.byellow_press);
                    return true;
                }else if (event.getAction()== MotionEvent.ACTION_UP){
                    brate.setBackgroundResource(R.drawable.byellow);
                    dialog.dismiss();
                    String url="https://play.google.com/store/apps/details?id=com.mivinia.cheatsteam";
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    i.setPackage("com.android.vending");
                    // Restricts the view intent to the com.android.vending package, so only that
                    // app can handle the store page.
                    startActivity(i);
                    Logros.getInstance(V_Profile.this).nuevoLogro("rate_app");
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Same one-time pattern as sharing, keyed on app_rated.
                            if(pref.getInt("app_rated",0)==0){
                                SharedPreferences.Editor editor = pref.edit();
                                editor.putInt("app_rated",1);
                                editor.commit();
                                peticionClaimTip();
                                DailyDto premio = new DailyDto();
                                premio.type = 0;
                                premio.count = 50L;
                                Dialogs.getInstance(dialog).cargaVentanaPremio(V_Profile.this, mW, mH, premio);
                            }
                        }
                    }
                    , 5000) ;
                }
                return false;
            }
        });
        bfollow.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction()== MotionEvent.ACTION_DOWN){
                    bfollow.setBackgroundResource(R.drawable.byellow_press);
                    return true;
                }else if (event.getAction()== MotionEvent.ACTION_UP){
                    bfollow.setBackgroundResource(R.drawable.byellow);
                    dialog.dismiss();
                    // Opens the follow page through a plain ACTION_VIEW intent, with no package
                    // restriction.
                    String url="https://social.example/team/";
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    startActivity(i);
                    Logros.getInstance(V_Profile.this).nuevoLogro("follow");
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Same one-time pattern, keyed on app_followed.
                            if(pref.getInt("app_followed",0)==0){
                                SharedPreferences.Editor editor = pref.edit();
                                editor.putInt("app_followed",1);
                                editor.commit();
                                peticionClaimTip();
                                DailyDto premio = new DailyDto();
                                premio.type = 0;
                                premio.count = 50L;
                                Dialogs.getInstance(dialog).cargaVentanaPremio(V_Profile.this, mW, mH, premio);
                            }
                        }
                    }
                    , 5000) ;
                }
                return false;
            }
        });
        bcontinuar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction()== MotionEvent.ACTION_DOWN){
                    bcontinuar.setBackgroundResource(R.drawable.bblue_press);
                    return true;
                }else if (event.getAction()== MotionEvent.ACTION_UP){
                    bcontinuar.setBackgroundResource(R.drawable.bblue);
                    dialog.dismiss();
                }
                return false;
            }
        });
        try {
            dialog.show();
        } catch (Exception e) {

        }

    }
    /**
     * Language dialog: four buttons close it and call cambiarIdioma with en, es, de or fr;
     * continue only closes it.
     */
    private void cargaVentantaIdioma(){
        boolean sound_op=pref.getBoolean("sound_on",true);
        boolean music_op=pref.getBoolean("music_on",true);

        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/BRLNSDB.TTF"); // fuente basica
        Typeface font2 = Typeface.createFromAsset(getAssets(), "fonts/rifnum.ttf"); // fuente numeros

        dialog = new Dialog(V_Profile.this, R.style.cust_dialog);
        dialog.setContentView(R.layout.dialog_idioma);

        View fondo=dialog.findViewById(R.id.fondo);
        // Panel height is mH/3+mH/12+mH/12, 640+160+160=960 px on a 1920-high screen, one mH/12
        // taller than settings to fit a fourth button.
        fondo.setLayoutParams(new RelativeLayout.LayoutParams(mW/4*3,mH/3+mH/12+mH/12));


        TextView titulo=(TextView)dialog.findViewById(R.id.titulo);
        RelativeLayout.LayoutParams paramst = new RelativeLayout.LayoutParams(mW/4*3, mH/28);
        paramst.addRule(RelativeLayout.CENTER_HORIZONTAL);
        paramst.topMargin = mH/70;
        titulo.setLayoutParams(paramst);
        titulo.setTextSize(TypedValue.COMPLEX_UNIT_PX, mW*5/100);
        titulo.setTypeface(font);
        titulo.setText(getString(R.string.l_idioma));
        titulo.setGravity(Gravity.CENTER);


        final TextView benglish=(TextView)dialog.findViewById(R.id.benglish);
        RelativeLayout.LayoutParams paramse = new RelativeLayout.LayoutParams(mW/3+mW/20, mH/14);
        paramse.addRule(RelativeLayout.CENTER_HORIZONTAL);
        paramse.addRule(RelativeLayout.BELOW, titulo.getId());
        paramse.topMargin = mH/80;
        benglish.setLayoutParams(paramse);
        benglish.setTextSize(TypedValue.COMPLEX_UNIT_PX, mW*4/100);
        benglish.setTypeface(font);
        benglish.setGravity(Gravity.CENTER);
        benglish.setText(getString(R.string.l_ingles));
        benglish.setPadding(0,0,0,mH/80);

        final TextView bspanish=(TextView)dialog.findViewById(R.id.bspanish);
        RelativeLayout.LayoutParams paramss = new RelativeLayout.LayoutParams(mW/3+mW/20, mH/14);
        paramss.addRule(RelativeLayout.CENTER_HORIZONTAL);
        paramss.addRule(RelativeLayout.BELOW, benglish.getId());
        paramss.topMargin = mH/80;
        bspanish.setLayoutParams(paramss);
        bspanish.setTextSize(TypedValue.COMPLEX_UNIT_PX, mW*4/100);
        bspanish.setTypeface(font);
        bspanish.setGravity(Gravity.CENTER);
        bspanish.setText(getString(R.string.l_espanol));
        bspanish.setPadding(0,0,0,mH/80);


        final TextView bgerman=(TextView)dialog.findViewById(R.id.bgerman);
        RelativeLayout.LayoutParams paramsge = new RelativeLayout.LayoutParams(mW/3+mW/20, mH/14);
        paramsge.addRule(RelativeLayout.CENTER_HORIZONTAL);
        paramsge.addRule(RelativeLayout.BELOW, bspanish.getId());
        paramsge.topMargin = mH/80;
        bgerman.setLayoutParams(paramsge);
        bgerman.setTextSize(TypedValue.COMPLEX_UNIT_PX, mW*4/100);
        bgerman.setTypeface(font);
        bgerman.setGravity(Gravity.CENTER);
        bgerman.setText(getString(R.string.l_aleman));
        bgerman.setPadding(0,0,0,mH/80);

        final TextView bfrench=(TextView)dialog.findViewById(R.id.bfrench);
        RelativeLayout.LayoutParams paramsfr = new RelativeLayout.LayoutParams(mW/3+mW/20, mH/14);
        paramsfr.addRule(RelativeLayout.CENTER_HORIZONTAL);
        paramsfr.addRule(RelativeLayout.BELOW, bgerman.getId());
        paramsfr.topMargin = mH/80;
        bfrench.setLayoutParams(paramsfr);
        bfrench.setTextSize(TypedValue.COMPLEX_UNIT_PX, mW*4/100);
        bfrench.setTypeface(font);
        bfrench.setGravity(Gravity.CENTER);
        bfrench.setText(getString(R.string.l_frances));
        bfrench.setPadding(0,0,0,mH/80);

        final TextView bcontinuar=(TextView)dialog.findViewById(R.id.bcontinuar);
        RelativeLayout.LayoutParams paramsc = new RelativeLayout.LayoutParams(mW/3+mW/20, mH/14);
        paramsc.addRule(RelativeLayout.CENTER_HORIZONTAL);
        paramsc.addRule(RelativeLayout.BELOW, bfrench.getId());
        paramsc.topMargin = mH/60;
        bcontinuar.setLayoutParams(paramsc);
        bcontinuar.setTextSize(TypedValue.COMPLEX_UNIT_PX, mW*4/100);
        bcontinuar.setTypeface(font);
        bcontinuar.setGravity(Gravity.CENTER);
        bcontinuar.setText(getString(R.string.l_continuar));
        bcontinuar.setPadding(0,0,0,mH/80);

        benglish.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction()== MotionEvent.ACTION_DOWN){
                    benglish.setBackgroundResource(R.drawable.bgreen_press);
                    return true;
                }else if (event.getAction()== MotionEvent.ACTION_UP){

                    benglish.setBackgroundResource(R.drawable.bgreen);
                    dialog.dismiss();
                    // cambiarIdioma restarts at the splash screen and closes this task's
                    // activities, so nothing after this call runs on the current screen.
                    cambiarIdioma("en");
                }
                return false;
            }
        });
        bspanish.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction()== MotionEvent.ACTION_DOWN){
                    bspanish.setBackgroundResource(R.drawable.bgreen_press);
                    return true;
                }else if (event.getAction()== MotionEvent.ACTION_UP){
                    bspanish.setBackgroundResource(R.drawable.bgreen);
                    dialog.dismiss();
                    cambiarIdioma("es");
                }
                return false;
            }
        });
        bgerman.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction()== MotionEvent.ACTION_DOWN){
                    bgerman.setBackgroundResource(R.drawable.bgreen_press);
                    return true;
                }else if (event.getAction()== MotionEvent.ACTION_UP){
                    bgerman.setBackgroundResource(R.drawable.bgreen);
                    dialog.dismiss();
                    cambiarIdioma("de");
                }
                return false;
            }
        });
        bfrench.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction()== MotionEvent.ACTION_DOWN){
                    bfrench.setBackgroundResource(R.drawable.bgreen_press);
                    return true;
                }else if (event.getAction()== MotionEvent.ACTION_UP){
                    bfrench.setBackgroundResource(R.drawable.bgreen);
                    dialog.dismiss();
                    cambiarIdioma("fr");
                }
                return false;
            }
        });
        bcontinuar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction()== MotionEvent.ACTION_DOWN){
                    bcontinuar.setBackgroundResource(R.drawable.bblue_press);
                    return true;
                }else if (event.getAction()== MotionEvent.ACTION_UP){
                    bcontinuar.setBackgroundResource(R.drawable.bblue);
                    dialog.dismiss();
                }
                return false;
            }
        });
        try {
            dialog.show();
        } catch (Exception e) {

        }
    }
    /**
     * Sends the stored db_id, -1 when none, on a worker thread, since Android does not allow
     * network calls on the main thread. The reply goes to respuestaClaimTip on the UI thread; an
     * IOException goes to errorPeticion with an empty code, which only shows a dialog when the
     * device is offline.
     */
    private void peticionClaimTip(){
        new Thread(new Runnable() {
            public void run() {
                try {

                    final String response_server= Peticiones.peticionClaimTip(pref.getLong("db_id",-1));
                    // The reply is posted back with runOnUiThread because respuestaClaimTip
                    // updates views.
                    runOnUiThread(new Runnable() {
                        public void run() {
                            respuestaClaimTip(response_server);
                        }
                    });
                } catch (IOException e){
                    runOnUiThread(new Runnable() {
                        public void run() {
                            errorPeticion("");
                        }
                    });
                }
            }
        }).start();
    }
    /**
     * A null or empty reply is ignored. 301 and 302 are routed to errorPeticion. Otherwise the
     * reply must parse as a JSON object whose exito is the string true; oro and diamantes are then
     * passed to Storage.updateBanco and the top bar is redrawn. A reply that does not parse gives
     * null and is ignored.
     */
    private void respuestaClaimTip(String respuesta){
        if (respuesta==null || respuesta.equals(""))return;

        Log.d("XXX",respuesta);
        if (respuesta.equals("301") || respuesta.equals("302")) {
            errorPeticion(respuesta);
        }else{
            JSONObject obj = (JSONObject) JSONValue.parse(respuesta);
            if (obj!=null){
                // Expects exito, oro and diamantes to be present; get returns null for a missing
                // key, and toString on that null throws.
                if (obj.get("exito").toString().equals("true")){
                    long oro=Long.valueOf(obj.get("oro").toString());
                    long diamantes=Long.valueOf(obj.get("diamantes").toString());
                    Storage.getInstance(V_Profile.this).updateBanco(oro,diamantes);
                    updateBancoUI();
                }
            }
        }
    }
    /**
     * Shows the loading dialog through Dialogs, then sends ids, notification token, language, the
     * Storage player and the three array strings on a worker thread. respuestaSaveAccount
     * dismisses the loading dialog; on an IOException the catch branch dismisses it before
     * errorPeticion.
     */
    private void peticionSaveAccount(){
        Dialogs.getInstance(dialog).cargaVentanaCargando(V_Profile.this, mW, mH, getString(R.string.m_conectando));
        new Thread(new Runnable() {
            public void run() {
                try {

                    // Defaults when a key is absent: db_id -1, empty strings for id_user, google
                    // ids and not_token, en for lang, and "[]" for each array.
                    final String response_server= Peticiones.peticionSaveAccount(
                            pref.getLong("db_id",-1),
                            pref.getString("id_user",""),
                            pref.getString("google_id",""),
                            pref.getString("google_email",""),
                            pref.getString("not_token",""),
                            pref.getString("lang","en"),
                            Storage.getInstance(V_Profile.this).getJugador(),
                            pref.getString("arr_shop","[]"),
                            pref.getString("arr_torneo","[]"),
                            pref.getString("arr_logro","[]")
                    );
                    runOnUiThread(new Runnable() {
                        public void run() {
                            respuestaSaveAccount(response_server);
                        }
                    });
                } catch (IOException e){
                    runOnUiThread(new Runnable() {
                        public void run() {
                            Dialogs.getInstance(dialog).dismiss();
                            errorPeticion("");
                        }
                    });
                }
            }
        }).start();
    }
    /**
     * Closes the loading dialog first, whatever the reply. A null or empty reply stops here and
     * leaves "google_logged" unset, so the account dialog is not reopened. A "301" or "302" code
     * goes to errorPeticion and stops here too. Any other reply marks the account linked further
     * down, even one that does not parse as JSON.
     */
    private void respuestaSaveAccount(String response){
        Dialogs.getInstance(dialog).dismiss();
        if (response==null || response.equals(""))return;
        if (response.equals("301") || response.equals("302")) { errorPeticion(response); return; }
        JSONObject obj = (JSONObject) JSONValue.parse(response);
        if (obj!=null) {
            // Every key read in this block must exist: get returns null for a missing one and
            // toString then throws, and a value that is not a number makes valueOf throw
            // NumberFormatException.
            long oro=Long.valueOf(obj.get("oro").toString());
            long diamantes=Long.valueOf(obj.get("diamantes").toString());
            // The server's db_id replaces the local one; later requests such as peticionClaimTip
            // send it.
            long db_id=Long.valueOf(obj.get("db_id").toString());
            SharedPreferences.Editor editor = pref.edit();
            editor.putLong("db_id",db_id);
            editor.commit();
            Storage.getInstance(V_Profile.this).updateBanco(oro,diamantes);

            String arr_logro=obj.get("arr_logro").toString();
            String arr_torneo=obj.get("arr_torneo").toString();
            String arr_shop=obj.get("arr_shop").toString();
            // Shop, tournament and achievement arrays come back as strings and are handed to
            // Storage together.
            Storage.getInstance(V_Profile.this).restoreArrays(arr_shop,arr_torneo,arr_logro );
            int division=Integer.valueOf(obj.get("division").toString());
            int position=Integer.valueOf(obj.get("position").toString());
            // Only position and division are set from the reply; every other LigaDto field keeps
            // the value Storage already had.
            LigaDto liga=Storage.getInstance(V_Profile.this).getLiga();
            liga.posicion=position;
            liga.division=division;
            Storage.getInstance(V_Profile.this).setLiga(liga);


            // cheats_id is stored under id_user, the key peticionSaveAccount sends on the next
            // save.
            String cheats_id=obj.get("cheats_id").toString();
            String name=obj.get("name").toString();
            int color0=Integer.valueOf(obj.get("color0").toString());
            int color1=Integer.valueOf(obj.get("color1").toString());
            int carta0=Integer.valueOf(obj.get("carta0").toString());
            int carta1=Integer.valueOf(obj.get("carta1").toString());
            int carta2=Integer.valueOf(obj.get("carta2").toString());
            int carta3=Integer.valueOf(obj.get("carta3").toString());
            int entrenador=Integer.valueOf(obj.get("entrenador").toString());
            int pos_color=Integer.valueOf(obj.get("pos_color").toString());

            // The server profile overwrites the local name, both colours, the stripe orientation,
            // the coach and the four cards in preferences and in the JugadorDto held by Storage.
            // updateUI() at the end draws from these preferences.
            editor.putString("id_user",cheats_id);
            editor.putString("nombre",name);
            editor.putInt("color0",color0);
            editor.putInt("color1",color1);
            editor.putInt("pos",pos_color);
            editor.putInt("num",entrenador);
            editor.putInt("car0",carta0);
            editor.putInt("car1",carta1);
            editor.putInt("car2",carta2);
            editor.putInt("car3",carta3);

            editor.commit();
            // A new JugadorDto is built from the same nine values, in the order name, color0,
            // color1, pos_color, entrenador, then the four cards.
            Storage.getInstance(V_Profile.this).setJugador(new JugadorDto(name,color0,color1,pos_color,entrenador,carta0,carta1,carta2,carta3));

        }
        // Set for every non-empty reply other than "301" or "302", including one that parsed to
        // null. cargaVentanaGuardar()
        // reads this flag to decide between the linked and unlinked look.
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean("google_logged",true);
        editor.commit();
        // The register achievement is recorded on each successful save reply, not only the first.
        Logros.getInstance(V_Profile.this).nuevoLogro("register");
        // cargaVentanaGuardar reads google_logged, now true, so the reopened dialog shows the
        // avatar and a disabled bind button.
        cargaVentanaGuardar();
        updateBancoUI();
        updateUI();


    }
    /**
     * Dismisses the current dialog when there is one, then chooses: 301 opens
     * Dialogs.cargaVentanaNoVersion, 302 opens cargaVentanaNoMaintain, and any other code opens
     * cargaVentanaNoInternet only when Util.isOnline reports offline; otherwise nothing is shown.
     * respuesta must not be null, since equals is called on it.
     */
    private void errorPeticion(String respuesta) {
        if (dialog != null) dialog.dismiss();
        if (respuesta.equals("301")) {
            Dialogs.getInstance(dialog).cargaVentanaNoVersion(this, V_Profile.this, mW, mH);
        } else if (respuesta.equals("302")) {
            Dialogs.getInstance(dialog).cargaVentanaNoMaintain(this, V_Profile.this, mW, mH);
        } else if (!Util.isOnline(this)) {
            Dialogs.getInstance(dialog).cargaVentanaNoInternet(this, V_Profile.this, mW, mH);
        }
    }
}
