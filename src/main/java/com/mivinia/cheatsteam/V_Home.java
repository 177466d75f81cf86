/*
 * Runs the game's main menu screen: five tabs (shop, achievements, home, ranking, daily rewards)
 * whose views are looked up once in init, sized by AdjustHome, and rebuilt from the Storage
 * singleton and SharedPreferences on every onResume. Server work follows one pattern: a peticion
 * method shows a loading dialog, calls Peticiones on a background thread, and posts the raw
 * response through runOnUiThread to a matching respuesta method. That method parses the JSON,
 * updates Storage and the views, and sends the "301"/"302" strings or an IOException to
 * errorPeticion. Rewarded video ads and Play Billing purchases come back through listener
 * callbacks (onRewarded, onPurchasesUpdated) that lead into the same claim and buy requests. The
 * fields last_type_ads, last_num_ads and last_extra carry state from the moment an ad or purchase
 * starts until its callback or the next onResume. On first run, a tutorial steps through six dark
 * overlay views until it stores home_tutorial_done.
 */
package com.mivinia.cheatsteam;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.mivinia.cheatsteam.dto.DailyDto;
import com.mivinia.cheatsteam.dto.LigaDto;
import com.mivinia.cheatsteam.dto.ListRankDto;
import com.mivinia.cheatsteam.dto.LogroDto;
import com.mivinia.cheatsteam.dto.ShopItemDto;
import com.mivinia.cheatsteam.list.LogrosItemAdapter;
import com.mivinia.cheatsteam.list.RankItemAdapter;
import com.mivinia.cheatsteam.log.Logros;
import com.mivinia.cheatsteam.log.Match;
import com.mivinia.cheatsteam.log.Musica;
import com.mivinia.cheatsteam.log.Storage;
import com.mivinia.cheatsteam.log.Torneos;
import com.mivinia.cheatsteam.net.Peticiones;
import com.mivinia.cheatsteam.ui.AdjustHome;
import com.mivinia.cheatsteam.ui.Dialogs;
import com.mivinia.cheatsteam.util.Util;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

/**
 * The activity is registered as its own rewarded video listener in loadRewardedVideoAd and as its
 * own purchase listener in checkBilling, so ad results and purchase results both arrive as
 * callbacks on this instance.
 */
public class V_Home  extends Activity implements RewardedVideoAdListener, PurchasesUpdatedListener{
    /**
     * Created in initAdmob during onCreate, so it already exists when onResume, onPause and
     * onDestroy forward their lifecycle calls to it at the start of each method.
     */
    private RewardedVideoAd mRewardedVideoAd; //Instancia de anuncios por vídeo de la forma más básica posible

    /**
     * mW is replaced in onCreate by the result of Util.ajustaWidthRatio, so every size handed to
     * AdjustHome and used in actualizaEntrenador comes from that adjusted width, which may differ
     * from the physical width.
     */
    private int mH, mW; //Anchura y altura de la pantalla del dispositivo
    /**
     * Preferences file named by R.string.pref_name; it holds the tutorial flag, the ad counters,
     * the cache timestamps, the cheat counts, the trainer and card choices, and the db_id sent
     * with every server request.
     */
    public SharedPreferences pref;
    private InterstitialAd mInterstitialAd;

    /**
     * All view fields below are filled in init, which onCreate calls before any AdjustHome or
     * selectTab call; touching them before init runs would hit null.
     */
    public RelativeLayout rel_main, rel_home, rel_daily, rel_shop, rel_rank, rel_opciones, rel_sub_cheats, rel_sub_dinero;
    public RelativeLayout rel_sub_equipo, rel_sub_entrenador, rel_logros, rel_box_0, rel_box_1, rel_box_2;
    /**
     * Twenty trainer images indexed by shop item id minus 20, filled in init row by row from
     * equipo0_ent0 to equipo4_ent3, so index equals 4 times the row plus the column; for example
     * equipo2_ent1 sits at 9.
     */
    public ImageView ientrenas[];
    public ImageView equipo0_carta0, equipo0_carta1, equipo0_carta2, equipo0_carta3;
    public ImageView equipo1_carta0, equipo1_carta1, equipo1_carta2, equipo1_carta3;
    public ImageView equipo2_carta0, equipo2_carta1, equipo2_carta2, equipo2_carta3;
    public ImageView equipo3_carta0, equipo3_carta1, equipo3_carta2, equipo3_carta3;
    public ImageView equipo4_carta0, equipo4_carta1, equipo4_carta2, equipo4_carta3;
    public ImageView equipo0_ent0, equipo0_ent1, equipo0_ent2, equipo0_ent3;
    public ImageView equipo1_ent0, equipo1_ent1, equipo1_ent2, equipo1_ent3;
    public ImageView equipo2_ent0, equipo2_ent1, equipo2_ent2, equipo2_ent3;
    public ImageView equipo3_ent0, equipo3_ent1, equipo3_ent2, equipo3_ent3;
    public ImageView equipo4_ent0, equipo4_ent1, equipo4_ent2, equipo4_ent3;
    public ImageView money_0, money_1, money_2, money_3, money_4, money_5, money_6, money_7, money_8;
    /**
     * bshop holds the 49 shop buttons, indexed by position in the stored shop item list (0–19
     * cards, 20–39 trainers, 40–48 money packs); tamounts holds the nine amount labels, indexed by
     * shop item id minus 40.
     */
    public TextView[] bshop, tamounts;
    /**
     * Created in init with 40 empty slots and handed to AdjustHome.adjustShop in onCreate;
     * updateShopItems indexes it by shop list position for card and trainer items only.
     */
    public ImageView[] idiams;
    public ImageView idiscount;
    public ScrollView scroll_equipo, scroll_entrena, scroll_opciones;

    public TextView tent0, tent1, tent2, tent3, tent4, tent5, tent6, tent7, tent8, tent9, tamount0, tshopcheats;
    public TextView tent10, tent11, tent12, tent13, tent14, tent15, tent16, tent17, tent18, tent19, tcart00,tshopdinero, tshopcartas, tshopentrena;
    public TextView tcart10, tcart20, tcart30, tcart40, tcart01, tcart11, tcart21, tcart31, tcart41, tcart02, tcart12, tcart22, tcart32, tcart42;
    public TextView tcart03, tcart13, tcart23, tcart33, tcart43, tmoney0, tmoney1, tmoney2, tmoney3, tmoney4, tmoney5, tmoney6, tmoney7, tmoney8;
    public TextView tamount1, tamount2, tamount3, tamount4, tamount5, tamount6, tamount7, tamount8;
    public TextView tentrena0, tentrena1, tentrena2, tentrena3, tentrena4, tequipo0, tequipo1, tequipo2, tequipo3, tequipo4;
    public View vseparae0, vseparae1, vseparae2, vseparae3, vseparae4; //separa sub cartas
    public View vsepara0, vsepara1, vsepara2, vsepara3, vsepara4; //separa sub entrenadores

    public TextView trankwin, trankgold, trankdiam;
    public ListView list_rank;
    public ListView list_logros;
    public TextView tcoins, tdiamonds, tlogros;

    public ImageView icheat0, icheat1, icheat2, icheat3, icheat4, icheat5;
    public TextView tcheatbut0, tcheatbut1, tcheatbut2, tcheatbut3, tcheatbut4, tcheatbut5;
    public TextView tcheatnum0, tcheatnum1, tcheatnum2, tcheatnum3, tcheatnum4, tcheatnum5;

    public View vline0, vline1, vline2, vline3, vline4,vtabs;
    public ImageView tab0, tab1, tab2, tab3, tab4;

    public ImageView bamistoso, bliga, btorneo;
    public TextView tamistoso, tliga, ttorneo;

    public ImageView idivision, ibook, ilogo, icoin, idiamond, ientrena;
    public TextView tposicion, tdivision;
    public TextView tname;
    public ImageView carta0, carta1, carta2, carta3;
    /**
     * Nine board stripes that actualizaEntrenador paints alternately with the two colours the
     * player has chosen.
     */
    public View[] vbarras;

    public View vdark0, vdark1, vdark2, vdark3, vdark4, vdark5, vcentral;
    public View vhome0, vhome1;
    public TextView tdaily;
    public ImageView past_chest, chest, future_chest;
    public ImageView tima0, tima1, tima2;
    public TextView tads0, tads1, tads2, ttitulo0, ttitulo1, ttitulo2, tinfo0, tinfo1, tinfo2;
    public TextView tcont0, tcont1, tcont2;
    public LottieAnimationView stars_chest, stars_past_chest;
    public LottieAnimationView stars_ima0, stars_ima1, stars_ima2;
    public TextView tdaypast, tdayhoy, tdayayer;
    public LottieAnimationView confetti;

    public View vcaja0, vcaja1, vstatus;

    public ImageView ijugtuto;
    public TextView tjugtuto;

    /**
     * Besides the existing meaning, -1 means no ad is in progress; verAds sets it before showing
     * the video, and onResume puts it back to -1 after jumping to the daily tab.
     */
    private int last_type_ads = -1; //si estoy viendo un ads y que tipo
    /**
     * Which of the three ad reward items (0–2) the pending ad belongs to; onRewarded adds 2 to it
     * in the progress branch because the ad items start at position 2 of the daily list.
     */
    private int last_num_ads;


    /**
     * Set by updateDailysUI when an item's watched count equals its total; each tads touch handler
     * reads its flag to choose between watching another ad and claiming the reward.
     */
    private boolean ads0_ready = false, ads1_ready = false, ads2_ready = false;
    /**
     * True once the matching chest daily is completed; the chest touch handlers open the chest
     * dialog only while the flag is false.
     */
    private boolean chest0_ready = false, chest1_ready = false;

    private int tab_selected = 2;//0 shop // 1 logros // 2 home // 3 rank // 4 daily
    private int subtab_shop_selected = 0; //0 cartas // 1 entrenadore // 2 dinero //3 cheats
    private int subtab_rank_selected = 0; //0 win // 1 gold // 2 diamond

    /**
     * 0 when the claim starts from tapping a ready ad item, 1 when it starts from onRewarded;
     * respuestaClaim grants the card, trainer, ticket or cheat prize only when it is 0.
     */
    public int claim_type = 0;

    /**
     * Passed to Dialogs.getInstance on every dialog call in this class.
     */
    private Dialog dialog;
    /**
     * Built again by checkBilling each time the money subtab is selected; goAppPurchase launches
     * its billing flow on the most recent client.
     */
    private BillingClient billingClient;
    /**
     * Stays null until a SKU details query succeeds. While it is null, updateShopItems shows the
     * stored price with "$" on the in-app buttons, and goAppPurchase ignores taps.
     */
    private List<SkuDetails> last_skuDetailsList;
    /**
     * Tutorial progress from 0 to 8; tocaTutorial advances it by one per touch, and at 8 the
     * overlays are gone and no branch matches any more.
     */
    private int tuto_step;
    /**
     * Holds the "goShop" intent extra, where 0 means the home screen. onResume forces the home tab
     * only while this is 0. goAppPurchase sets it to -1, so coming back from the billing screen
     * keeps the shop tab.
     */
    private int last_extra = 0;

    /**
     * The order of steps matters: metrics come first because init's listeners and AdjustHome use
     * mW and mH; init must run before AdjustHome and selectTab, which use its views; initAdmob
     * must run before onResume touches mRewardedVideoAd.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Requests a fullscreen window, which hides the status bar over this screen.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.v_home);

        //Obtenemos las dimensiones de la pantalla del dispositivo
        DisplayMetrics metrics = new DisplayMetrics();
        // getRealMetrics measures the whole display, including areas taken by system bars, so mH
        // is the full physical height.
        getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        mH = metrics.heightPixels; //altura de la pantalla
        mW = metrics.widthPixels; //anchura de la pantalla
        // For example, a 1080 wide screen may come back narrower from ajustaWidthRatio if its
        // ratio falls outside the one the layout expects; everything after this uses the adjusted
        // width.
        mW = Util.ajustaWidthRatio(mW, mH);

        pref =  getSharedPreferences(getString(R.string.pref_name), Context.MODE_PRIVATE);
        init();

        AdjustHome.adjust(this, this, mW, mH);
        AdjustHome.adjustShop(this, this, mW, mH, idiams, pref);
        AdjustHome.adjustHome(this, this, mW, mH);
        AdjustHome.adjustDaily(this, this, mW, mH);
        AdjustHome.adjustRank(this, this, mW, mH);
        AdjustHome.adjustLogros(this, this, mW, mH);

        // The six match reward values are written back to their Util defaults every time the
        // activity is created, overwriting whatever was stored under these keys before.
        SharedPreferences.Editor editor = pref.edit();
        editor.putLong("reward_lose_friendly_bot", Util.DEFAULT_REWARD_LOSE_FRIENDLY_BOT);
        editor.putLong("reward_win_friendly_bot", Util.DEFAULT_REWARD_WIN_FRIENDLY_BOT);
        editor.putLong("reward_lose_friendly_online", Util.DEFAULT_REWARD_LOSE_FRIENDLY_ONLINE);
        editor.putLong("reward_win_friendly_online", Util.DEFAULT_REWARD_WIN_FRIENDLY_ONLINE);
        editor.putLong("reward_lose_torney", Util.DEFAULT_REWARD_LOSE_TORNEY);
        editor.putLong("reward_win_torney", Util.DEFAULT_REWARD_WIN_TORNEY);
        editor.commit();

        // Menu music starts here and is paused in onPause, resumed in onResume, and stopped in
        // onDestroy.
        Musica.getInstance(this).playMenu();
        checkFirebaseToken();
        initAdmob();

        // The shop tab is selected once unconditionally; the branches below then set the final
        // tab, so with extra 0 the home tab wins.
        selectTab(0);
        // Extra values map to 1 cards, 2 trainers, 3 and 5 money, and 4 cheats; any other nonzero
        // value leaves the shop tab shown without selecting a subtab.
        last_extra = getIntent().getIntExtra("goShop", 0);

        if(last_extra==0)
            selectTab(2);
        else if(last_extra==1) {
            selectTab(0);
            selectSubTabShop(0);
        }
        else if(last_extra==2) {
            selectTab(0);
            selectSubTabShop(1);
        }
        else if(last_extra==3) {
            selectTab(0);
            selectSubTabShop(2);
        }
        else if(last_extra==4) {
            selectTab(0);
            selectSubTabShop(3);
        }
        else if(last_extra==5) {
            selectTab(0);
            selectSubTabShop(2);
        }

        // The tutorial shows only while home_tutorial_done is missing or false; tocaTutorial
        // stores true after the last step.
        if(!pref.getBoolean("home_tutorial_done", false)) {
            tuto_step = 0;
            comienzaTutorial();
        }

        // The interstitial is created after the selectTab calls above. That order works only
        // because tabs 0 and 2, the only ones selected so far, never touch mInterstitialAd; tabs 1
        // and 3 call isLoaded on it.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        // Reloading on every close keeps an ad ready for the next isLoaded check in selectTab.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });

    }

    /**
     * Shows the six overlays and the hint, then brings each to the front so they sit above the
     * menu and receive the touches that init routes to tocaTutorial.
     */
    private void comienzaTutorial() {
        vdark0.setVisibility(View.VISIBLE);
        vdark1.setVisibility(View.VISIBLE);
        vdark2.setVisibility(View.VISIBLE);
        vdark3.setVisibility(View.VISIBLE);
        vdark4.setVisibility(View.VISIBLE);
        vdark5.setVisibility(View.VISIBLE);
        tjugtuto.setVisibility(View.VISIBLE);
        ijugtuto.setVisibility(View.VISIBLE);

        vdark0.bringToFront();
        vdark1.bringToFront();
        vdark2.bringToFront();
        vdark3.bringToFront();
        vdark4.bringToFront();
        vdark5.bringToFront();
        tjugtuto.bringToFront();
        ijugtuto.bringToFront();

        tjugtuto.setText(getString(R.string.m_tuto_25));
    }

    /**
     * Each touch moves one step. Steps 1 to 6 each make one overlay transparent and darken the one
     * before it, so exactly one region is lit at a time; step 7 darkens the last one; the next
     * touch removes everything. For example, from tuto_step 3 the code darkens vdark2, lights
     * vdark3 and shows m_tuto_29.
     */
    private void tocaTutorial() {
        if(tuto_step==0) {
            tuto_step = 1;
            tjugtuto.setText(getString(R.string.m_tuto_26));
            vdark0.setBackgroundResource(R.drawable.transtuto);
        } else if(tuto_step==1) {
            tuto_step = 2;
            tjugtuto.setText(getString(R.string.m_tuto_27));
            vdark0.setBackgroundResource(R.drawable.darktuto);
            vdark1.setBackgroundResource(R.drawable.transtuto);
        } else if(tuto_step==2) {
            tuto_step = 3;
            tjugtuto.setText(getString(R.string.m_tuto_28));
            vdark1.setBackgroundResource(R.drawable.darktuto);
            vdark2.setBackgroundResource(R.drawable.transtuto);
        } else if(tuto_step==3) {
            tuto_step = 4;
            tjugtuto.setText(getString(R.string.m_tuto_29));
            vdark2.setBackgroundResource(R.drawable.darktuto);
            vdark3.setBackgroundResource(R.drawable.transtuto);
        } else if(tuto_step==4) {
            tuto_step = 5;
            tjugtuto.setText(getString(R.string.m_tuto_30));
            vdark3.setBackgroundResource(R.drawable.darktuto);
            vdark4.setBackgroundResource(R.drawable.transtuto);
        } else if(tuto_step==5) {
            tuto_step = 6;
            tjugtuto.setText(getString(R.string.m_tuto_31));
            vdark4.setBackgroundResource(R.drawable.darktuto);
            vdark5.setBackgroundResource(R.drawable.transtuto);
        } else if(tuto_step==6) {
            tuto_step = 7;
            tjugtuto.setText(getString(R.string.m_tuto_32));
            vdark5.setBackgroundResource(R.drawable.darktuto);
        } else if(tuto_step==7) {
            tuto_step = 8;
            // Final step: every overlay and the hint are removed, so touches reach the menu again.
            vdark0.setVisibility(View.GONE);
            vdark1.setVisibility(View.GONE);
            vdark2.setVisibility(View.GONE);
            vdark3.setVisibility(View.GONE);
            vdark4.setVisibility(View.GONE);
            vdark5.setVisibility(View.GONE);
            tjugtuto.setVisibility(View.GONE);
            ijugtuto.setVisibility(View.GONE);


            // The achievement is recorded before the flag, and the flag stops onCreate from
            // starting the tutorial on later launches.
            Logros.getInstance(this).nuevoLogro("tutorial");

            SharedPreferences.Editor editor = pref.edit();
            editor.putBoolean("home_tutorial_done", true);
            editor.commit();
        }
    }

    /**
     * Every data-driven section is rebuilt from Storage and preferences on each resume, so values
     * that changed while the activity was paused appear here.
     */
    @Override public void onResume() { mRewardedVideoAd.resume(this);
        super.onResume();
        updateBancoUI();
        updateDailysUI();
        updateShopItems();
        updateLigaUI();

        actualizaEntrenador();

        // A value other than -1 means the user is returning from a rewarded ad, so the daily tab
        // is opened to show the updated progress, and the marker is cleared.
        if(last_type_ads != -1) {
            selectTab(4);
            last_type_ads = -1;
        }
        else {
            // With any nonzero extra (a shop entry, or -1 after a billing flow) the current tab is
            // kept.
            if(last_extra==0)
                selectTab(2);
        }

        Musica.getInstance(this).playMenu();
    }

    /**
     * Ad pause comes before super.onPause, mirroring onResume where the ad is resumed first.
     */
    @Override public void onPause() { mRewardedVideoAd.pause(this);
        super.onPause();
        Musica.getInstance(this).pauseMenu();
    }

    @Override protected void onDestroy() { mRewardedVideoAd.destroy(this);
        super.onDestroy();
        Musica.getInstance(this).stopMenu();
    }

    /**
     * The menu key is reported as unhandled. The back key opens the exit confirmation instead of
     * closing the screen, and every other key is reported as handled.
     */
    @Override public boolean onKeyUp(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_MENU) { return false; }
        if (keyCode == KeyEvent.KEYCODE_BACK) { Dialogs.getInstance(dialog).cargaVentanaSalirApp(this, this, 0, mW, mH); }; return true; }

    @Override public void onRewardedVideoAdLoaded() { }
    @Override public void onRewardedVideoAdOpened() { }

    @Override
    public void onRewardedVideoStarted() {
    }

    @Override
    public void onRewardedVideoCompleted() {
    }

    /**
     * Counts each rewarded view in num_ads, checks the view-count achievements, and then either
     * advances an ad item's progress (type 0) or claims a reward (any other type).
     */
    @Override
    public void onRewarded(RewardItem reward) {


        Log.d("TXL", "onRewarded!!");

        SharedPreferences.Editor editor = pref.edit();
        editor.putInt("num_ads", pref.getInt("num_ads", 0)+1);
        editor.commit();

        // The three checks are independent and run on every reward, so at 250 views both the 100
        // and the 200 achievements are requested again each time.
        if(pref.getInt("num_ads", 0) >= 100)
            Logros.getInstance(this).nuevoLogro("watch_100_ads");
        if(pref.getInt("num_ads", 0) >= 200)
            Logros.getInstance(this).nuevoLogro("watch_200_ads");
        if(pref.getInt("num_ads", 0) >= 300)
            Logros.getInstance(this).nuevoLogro("watch_300_ads");

        // Progress branch: the item sits at position last_num_ads + 2 in the daily list; for
        // example last_num_ads 1 updates dailys.get(3) and the key cont_ads_item_1.
        if(last_type_ads == 0) { //avanzo pro del ads
            ArrayList<DailyDto> dailys = Storage.getInstance(this).getDailys();
            DailyDto daily = dailys.get(last_num_ads+2);
            daily.cont_ads++;
            Storage.getInstance(this).updateDaily(daily);

            SharedPreferences.Editor editor2 = pref.edit();
            // The counter is mirrored to preferences because respuestaDaily rebuilds the daily
            // list from these keys, and resets them to 0 when the server date changes.
            editor2.putInt("cont_ads_item_"+last_num_ads, daily.cont_ads);
            editor2.commit();

            updateDailysUI();
        } else { //he terminado el ads y quiero el premio
            // Claim branch: claim_type 1 tells respuestaClaim to update only the bank, without
            // granting an item prize.
            claim_type = 1;

            ArrayList<DailyDto> dailys = Storage.getInstance(this).getDailys();
            DailyDto daily = dailys.get(last_num_ads);
            peticionClaim(daily);
            Dialogs.getInstance(dialog).cargaVentanaPremio(this, mW, mH, daily);

        }
    }

    @Override public void onRewardedVideoAdLeftApplication() { }

    /**
     * Reloading after every close lets the next verAds call find an ad already loaded.
     */
    @Override
    public void onRewardedVideoAdClosed() {
        //Cargamos un nuevo vídeo una vez el usuario cierre el anterior
        loadRewardedVideoAd();
    }

    @Override public void onRewardedVideoAdFailedToLoad(int errorCode) {
    }

    /**
     * Each call requests a new ad for the unit in R.string.id_reward_admob and registers this
     * activity as the listener again.
     */
    private void loadRewardedVideoAd(){
            mRewardedVideoAd.loadAd(getString(R.string.id_reward_admob),
                    new AdRequest.Builder().build());
            mRewardedVideoAd.setRewardedVideoAdListener(this);
    }


    /**
     * Initializes the Mobile Ads SDK with the app id resource, gets the shared rewarded video
     * instance, and starts loading the first ad.
     */
    private void initAdmob() {
        MobileAds.initialize(this, getString(R.string.id_app_admob));
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        loadRewardedVideoAd();
        }


    /**
     * Asynchronously stores the current Firebase instance token under not_token. Because the
     * listener is bound to this activity, the callback is dropped if the activity stops before the
     * task finishes.
     */
    private void checkFirebaseToken() {
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnSuccessListener(this, new OnSuccessListener<InstanceIdResult>() {
                    @Override
                    public void onSuccess(InstanceIdResult instanceIdResult) {
                        String token = instanceIdResult.getToken();

                        Log.i("FCM Token", "received");

                        Log.d("TOKEN", "Refreshed token");
                        SharedPreferences pref = getSharedPreferences(getString(R.string.pref_name), Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = pref.edit();
                        editor.putString("not_token", token);
                        editor.commit();
                    }
                });
    }


    /**
     * Both labels show the Storage bank values through Util.bigNumberFormat.
     */
    private void updateBancoUI() {
        tcoins.setText(Util.bigNumberFormat(Storage.getInstance(this).getBanco().oro));
        tdiamonds.setText(Util.bigNumberFormat(Storage.getInstance(this).getBanco().diamantes));
    }

    /**
     * The daily list has a fixed layout: 0 is the past-day chest, 1 today's chest, and 2 to 4 the
     * three ad reward items. An empty list changes nothing, so the views keep their layout state
     * until the first respuestaDaily stores a list.
     */
    private void updateDailysUI() {

        ArrayList<DailyDto> dailys = Storage.getInstance(this).getDailys();

        if(dailys.size() > 0) {
            // A completed chest shows its open image without stars and sets its ready flag, which
            // makes its touch handler stop opening the chest dialog.
            if(dailys.get(0).completed) {
                stars_past_chest.setVisibility(View.INVISIBLE);
                past_chest.setImageResource(R.drawable.past_chest_open);
                chest0_ready = true;
            } else {
                stars_past_chest.setVisibility(View.VISIBLE);
                past_chest.setImageResource(R.drawable.past_chest);
                chest0_ready = false;
            }

            if(dailys.get(1).completed) {
                stars_chest.setVisibility(View.INVISIBLE);
                chest.setImageResource(R.drawable.chest_open);
                chest1_ready = true;
            } else {
                stars_chest.setVisibility(View.VISIBLE);
                chest.setImageResource(R.drawable.chest);
                chest1_ready = false;
            }

            // A completed ad item gets a disabled gray button and a hidden counter; it stays that
            // way until respuestaDaily rebuilds the list with completed false.
            if(dailys.get(2).completed) {
                stars_ima0.setVisibility(View.INVISIBLE);

                tads0.setBackgroundResource(R.drawable.bgray);
                tads0.setText(getString(R.string.l_reclamar));
                tads0.setEnabled(false);

                tcont0.setVisibility(View.INVISIBLE);
            } else {
                tads0.setEnabled(true);
                stars_ima0.setVisibility(View.VISIBLE);
                tcont0.setVisibility(View.VISIBLE);
                // The label shows ads still to watch over the total; for example, with a total of
                // 5 and cont_ads 2 it reads "3 / 5".
                tcont0.setText((Util.TOTAL_ADS_ITEM_0 -  dailys.get(2).cont_ads)+" / "+Util.TOTAL_ADS_ITEM_0);
                // Only exact equality turns the button into the yellow claim button; any count
                // below the total keeps the green watch button and the ready flag false.
                if(dailys.get(2).cont_ads == Util.TOTAL_ADS_ITEM_0) {
                    tads0.setBackgroundResource(R.drawable.byellow);
                    tads0.setText(getString(R.string.l_reclamar));
                    ads0_ready = true;
                }
                else {
                    tads0.setBackgroundResource(R.drawable.bgreen);
                    tads0.setText(getString(R.string.m_ver_ads));
                    ads0_ready = false;
                }
            }

            // Same rules as the first ad item, applied to position 3, its own total and its own
            // views.
            if(dailys.get(3).completed) {
                stars_ima1.setVisibility(View.INVISIBLE);

                tads1.setBackgroundResource(R.drawable.bgray);
                tads1.setText(getString(R.string.l_reclamar));
                tads1.setEnabled(false);

                tcont1.setVisibility(View.INVISIBLE);
            } else {
                tads1.setEnabled(true);
                stars_ima1.setVisibility(View.VISIBLE);
                tcont1.setVisibility(View.VISIBLE);
                tcont1.setText((Util.TOTAL_ADS_ITEM_1 -  dailys.get(3).cont_ads)+" / "+Util.TOTAL_ADS_ITEM_1);
                if(dailys.get(3).cont_ads == Util.TOTAL_ADS_ITEM_1) {
                    tads1.setBackgroundResource(R.drawable.byellow);
                    tads1.setText(getString(R.string.l_reclamar));
                    ads1_ready = true;
                }
                else {
                    tads1.setBackgroundResource(R.drawable.bgreen);
                    tads1.setText(getString(R.string.m_ver_ads));
                    ads1_ready = false;
                }
            }

            // Same rules as the first ad item, applied to position 4, its own total and its own
            // views.
            if(dailys.get(4).completed) {
                stars_ima2.setVisibility(View.INVISIBLE);

                tads2.setBackgroundResource(R.drawable.bgray);
                tads2.setText(getString(R.string.l_reclamar));
                tads2.setEnabled(false);

                tcont2.setVisibility(View.INVISIBLE);
            } else {
                tads2.setEnabled(true);
                stars_ima2.setVisibility(View.VISIBLE);
                tcont2.setVisibility(View.VISIBLE);
                tcont2.setText((Util.TOTAL_ADS_ITEM_2 -  dailys.get(4).cont_ads)+" / "+Util.TOTAL_ADS_ITEM_2);
                if(dailys.get(4).cont_ads == Util.TOTAL_ADS_ITEM_2) {
                    tads2.setBackgroundResource(R.drawable.byellow);
                    tads2.setText(getString(R.string.l_reclamar));
                    ads2_ready = true;
                }
                else {
                    tads2.setBackgroundResource(R.drawable.bgreen);
                    tads2.setText(getString(R.string.m_ver_ads));
                    ads2_ready = false;
                }
            }
        }
    }

    /**
     * Shows the stored league placement; a posicion of 0 means no placement, which shows dashes
     * and the ic_division_2 icon.
     */
    private void updateLigaUI() {
        LigaDto liga = Storage.getInstance(this).getLiga();

        if(liga.posicion == 0) {
            tdivision.setText("-");
            tposicion.setText("-");
            idivision.setImageResource(R.drawable.ic_division_2);
        } else {
            tdivision.setText("" + liga.division);
            tposicion.setText(liga.posicion + " / " + Util.LEAGUE_MAX_POSITION);

            // Division numbers map one below their drawable names: division 1 uses ic_division_0,
            // 2 uses ic_division_1, and any other value uses ic_division_2.
            if(liga.division==1)
                idivision.setImageResource(R.drawable.ic_division_0);
            else if(liga.division==2)
                idivision.setImageResource(R.drawable.ic_division_1);
            else
                idivision.setImageResource(R.drawable.ic_division_2);
        }
    }

    /**
     * Builds the trainer preview from preferences by composing resource names at runtime. If a
     * stored index has no matching colour or drawable, getIdentifier returns 0 and getColor or
     * getDrawable throws Resources.NotFoundException.
     */
    @SuppressLint("ResourceType")
    private void actualizaEntrenador() {
        //tablero
        for(int x=0; x<9; x++) {
            // Even stripes (0, 2, 4, 6, 8) take colour "ecol" plus color0 and odd stripes (1, 3,
            // 5, 7) take "ecol" plus color1, so with color0 2 and color1 5 the stripes alternate
            // ecol2 and ecol5.
            if(x%2==0)
                vbarras[x].setBackgroundColor(ContextCompat.getColor(this, getResources().getIdentifier("ecol"+pref.getInt("color0", 0), "color", getPackageName())));
            else
                vbarras[x].setBackgroundColor(ContextCompat.getColor(this, getResources().getIdentifier("ecol"+pref.getInt("color1", 0), "color", getPackageName())));
        }

        // Example with mW 1080: margen is 21, and the second size argument is 360 - 67 + 36 + 21 =
        // 350 after integer division. A pos of 0 picks the vertical layout; any other value picks
        // the horizontal one.
        int margen = mW/50;
        if(pref.getInt("pos",0)==0)
            AdjustHome.ajustaVertical0(this, mH/60, mW/3-mW/16+mW/30+margen, mH/6-mH/150, mW/3);
        else
            AdjustHome.ajustaHorizontal0(this, mH/60, mW/3-mW/16+mW/30+margen, mH/6-mH/150, mW/3);

        // Trainer image name is "en", then the stored trainer number, then "_0"; for example num 7
        // loads en7_0.
        ientrena.setImageDrawable(getResources().getDrawable(getResources().getIdentifier("en" + pref.getInt("num", 0) + "_0", "drawable", getPackageName())));

        tname.setText(pref.getString("nombre", ""));

        // Each slot uses its own key car0 to car3, and the matching p0 to p3 in the drawable name,
        // with the prefix from Match.getRaza for the stored card id.
        carta0.setImageDrawable(getResources().getDrawable(getResources().getIdentifier(Match.getRaza(pref.getInt("car0", 0)) + "_p0e0_face", "drawable", getPackageName())));
        carta1.setImageDrawable(getResources().getDrawable(getResources().getIdentifier(Match.getRaza(pref.getInt("car1", 0)) + "_p1e0_face", "drawable", getPackageName())));
        carta2.setImageDrawable(getResources().getDrawable(getResources().getIdentifier(Match.getRaza(pref.getInt("car2", 0)) + "_p2e0_face", "drawable", getPackageName())));
        carta3.setImageDrawable(getResources().getDrawable(getResources().getIdentifier(Match.getRaza(pref.getInt("car3", 0)) + "_p3e0_face", "drawable", getPackageName())));

    }

    /**
     * Walks the stored shop items and styles each button. The position x in the list is also the
     * index into bshop and idiams, so the stored order must follow the bshop layout built in init.
     * It also counts the unlocked cards and trainers for the collection achievements.
     */
    private void updateShopItems() {

        ArrayList<ShopItemDto> shop_items = Storage.getInstance(this).getShopItems();
        int total_cartas = 0, total_ent = 0;
        int total_hoo = 0, total_rasta = 0, total_yak = 0, total_mds = 0;

        if(shop_items.size() > 0) {
            for(int x=0; x<shop_items.size(); x++) {
                ShopItemDto si = shop_items.get(x);

                // In-app items are styled here only while no SKU prices are loaded; once
                // checkBilling has written localized prices, they are left alone.
                if(si.type == 2) { //compras in-app
                    if(last_skuDetailsList==null ) {
                        bshop[x].setBackgroundResource(R.drawable.bgreen);
                        bshop[x].setText(si.prize+"$");
                        // The amount label index is the shop item id minus 40, so in-app and type
                        // 3 items must have ids 40 to 48 to fit the nine tamounts slots.
                        tamounts[si.id_shop_item-40].setText(Util.bigNumberFormat(si.amount));
                    }
                } else if(si.type == 3) {
                    bshop[x].setBackgroundResource(R.drawable.bblue);
                    bshop[x].setText("" + (int)si.prize);
                    tamounts[si.id_shop_item-40].setText(Util.bigNumberFormat(si.amount));
                } else if(si.blocked) {
                    bshop[x].setBackgroundResource(R.drawable.bblue);
                    bshop[x].setText("" + (int)si.prize);
                    bshop[x].setPadding(0, 0, mW/35, mH/85);
                    idiams[x].setVisibility(View.VISIBLE);

                    if(si.type == 1)
                        ientrenas[si.id_shop_item-20].setImageDrawable(getResources().getDrawable(getResources().getIdentifier("en" + si.id_entrenador + "_0","drawable", getPackageName())));
                }
                else {


                    // Unlocked cards and trainers get the yellow equip button, which accionShop
                    // turns into opening the profile screen instead of a purchase.
                    bshop[x].setBackgroundResource(R.drawable.byellow);
                    bshop[x].setText(getString(R.string.l_equipar));
                    bshop[x].setPadding(0, 0, 0, mH/85);
                    idiams[x].setVisibility(View.INVISIBLE);

                    if(si.type == 1) {
                        total_ent++;
                        ientrenas[si.id_shop_item-20].setImageDrawable(getResources().getDrawable(getResources().getIdentifier("en" + si.id_entrenador + "_1","drawable", getPackageName())));
                    } else if(si.type == 0) {
                        total_cartas++;
                        // Card ids come in four-card groups: 4–7, 8–11, 12–15 and 16–19. Each
                        // group's achievement needs all four unlocked, while ids 0–3 only count
                        // toward total_cartas.
                        if(si.id_carta>=4 && si.id_carta<=7)
                            total_hoo++;

                        if(si.id_carta>=8 && si.id_carta<=11)
                            total_rasta++;

                        if(si.id_carta>=12 && si.id_carta<=15)
                            total_yak++;

                        if(si.id_carta>=16 && si.id_carta<=19)
                            total_mds++;
                    }
                }
            }
        }

        // Every check uses exact equality, so the all-cards and all-trainers achievements fire
        // only when exactly 20 of each are unlocked.
        if(total_cartas==20)
            Logros.getInstance(this).nuevoLogro("shop_all_cards");
        if(total_ent==20)
            Logros.getInstance(this).nuevoLogro("shop_all_trainers");
        if(total_hoo==4)
            Logros.getInstance(this).nuevoLogro("unlock_hooligan");
        if(total_rasta==4)
            Logros.getInstance(this).nuevoLogro("unlock_rasta");
        if(total_yak==4)
            Logros.getInstance(this).nuevoLogro("unlock_yakuza");
        if(total_mds==4)
            Logros.getInstance(this).nuevoLogro("unlock_madmax");
    }

    /**
     * Shows stored ranking list pos (0 wins, 1 gold, 2 diamonds) with the highest count first.
     * Sorting ascending and then reversing puts equal counts in reverse of their stable order; for
     * example counts 5, 9, 5 become 5, 5, 9 and then 9, 5, 5.
     */
    private void updateRanks(int pos) {
        ArrayList<ListRankDto> ranks = Storage.getInstance(this).getRank(pos);

        Collections.sort(ranks, new Comparator<ListRankDto>() {
            public int compare(ListRankDto s1, ListRankDto s2) {
                return Long.valueOf(s1.count).compareTo(s2.count);
            }
        });
        Collections.reverse(ranks);

        RankItemAdapter dailyItemAdapter = new RankItemAdapter(this, R.layout.lista_rank, ranks, mW, mH);
        list_rank.setAdapter(dailyItemAdapter);
    }

    /**
     * Rebuilt on every selection of the achievements tab: it sets a fresh adapter and click
     * listener, then writes the done count over the total in the header.
     */
    private void updateLogros() {
        ArrayList<LogroDto> logros = Storage.getInstance(this).getLogros();

        LogrosItemAdapter dailyItemAdapter = new LogrosItemAdapter(this, R.layout.lista_rank, logros, mW, mH);
        list_logros.setAdapter(dailyItemAdapter);
        list_logros.setOnItemClickListener( new AdapterView.OnItemClickListener() {
            @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click handler reads the list again from Storage at click time, and only
                // completed achievements open the detail dialog.
                ArrayList<LogroDto> logros = Storage.getInstance(V_Home.this).getLogros();

                if(logros.get(position).done)
                    Dialogs.getInstance(dialog).cargaVentanaLogro(V_Home.this, V_Home.this, mW, mH, logros.get(position));
            }
        });

        int total_done = 0;
        for(int x=0; x<logros.size(); x++) {
            if(logros.get(x).done)
                total_done++;
        }
        tlogros.setText(getString(R.string.l_logros)+" "+total_done+" / "+logros.size());
    }

    /**
     * Shows at most one newly earned achievement per call: the first one that is done but not yet
     * shown is marked as shown, saved, and displayed, and any others wait for later home tab
     * selections.
     */
    public void checkLogros() {
        ArrayList<LogroDto> logros = Storage.getInstance(this).getLogros();
        boolean hayNuevos = false;
        int pos = 0;


        for(int x=0; x<logros.size() && !hayNuevos; x++) {
            if(logros.get(x).done && !logros.get(x).show) {
                hayNuevos = true;
                pos = x;
            }
        }

        if(hayNuevos){
            logros.get(pos).show = true;
            Storage.getInstance(this).setLogros(logros);
            Dialogs.getInstance(dialog).cargaVentanaLogro(V_Home.this, V_Home.this, mW, mH, logros.get(pos));
        }
    }

    /**
     * Builds a new billing client and connects. After setup succeeds, it queries the six diamond
     * SKUs and writes their localized prices into the money buttons.
     */
    public void checkBilling() {
        billingClient = BillingClient
                .newBuilder(this)
                .setListener(this)
                .enablePendingPurchases()
                .build();

        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() ==  BillingClient.BillingResponseCode.OK) {
                    Log.d("EUROS", "BillingResponseCode.OK");

                    // Six SKUs line up with shop positions 40 to 45, which is also the range that
                    // accionShop sends to goAppPurchase and that handlePurchase maps back.
                    List<String> skuList = new ArrayList<> ();
                    skuList.add("diamonds_tier_1");
                    skuList.add("diamonds_tier_2");
                    skuList.add("diamonds_tier_3");
                    skuList.add("diamonds_tier_4");
                    skuList.add("diamonds_tier_5");
                    skuList.add("diamonds_tier_6");
                    SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                    params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);

                    billingClient.querySkuDetailsAsync(params.build(),
                            new SkuDetailsResponseListener() {
                                @Override
                                public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                        Log.d("EUROS", "BillingResponseCode.OK 2");

                                        last_skuDetailsList = skuDetailsList;
                                        // Prices are written from bshop[40] onward in the order
                                        // the query returns them. goAppPurchase indexes the same
                                        // list with id minus 40, so a button and its purchase
                                        // always use the same entry even if that order differs
                                        // from the request.
                                        int y=40;
                                        Log.d("EUROS", skuDetailsList.toString());
                                        for (SkuDetails skuDetails : skuDetailsList) {
                                            Log.d("EUROS", skuDetails.getSku());
                                            String sku = skuDetails.getSku();
                                            String price = skuDetails.getPrice();
                                            bshop[y].setText(price);
                                            y++;
                                        }

                                    }
                                }
                            });
                }
            }
            @Override
            public void onBillingServiceDisconnected() {
                Log.d("EUROS", "BillingResponseCode.ERROR");
            }
        });
    }


    /**
     * Looks up every view and attaches the listeners; besides onCreate, nothing else calls it.
     */
    private void init() {
        rel_main = (RelativeLayout) findViewById(R.id.rel_main);
        vdark0 = findViewById(R.id.vdark0);
        // Each overlay returns true for every event, so while the tutorial is visible its overlays
        // take every touch and the menu below receives none; only ACTION_DOWN advances a step.
        vdark0.setOnTouchListener(new View.OnTouchListener() { public boolean onTouch(View arg0, MotionEvent arg1) {
                if(arg1.getAction() == MotionEvent.ACTION_DOWN){
                    tocaTutorial();
                }
                return true;
            }});
        vdark1 = findViewById(R.id.vdark1);
        vdark1.setOnTouchListener(new View.OnTouchListener() { public boolean onTouch(View arg0, MotionEvent arg1) {
                if(arg1.getAction() == MotionEvent.ACTION_DOWN){
                    tocaTutorial();
                }
                return true;
            }});
        vdark2 = findViewById(R.id.vdark2);
        vdark2.setOnTouchListener(new View.OnTouchListener() { public boolean onTouch(View arg0, MotionEvent arg1) {
                if(arg1.getAction() == MotionEvent.ACTION_DOWN){
                    tocaTutorial();
                }
                return true;
            }});
        vdark3 = findViewById(R.id.vdark3);
        vdark3.setOnTouchListener(new View.OnTouchListener() { public boolean onTouch(View arg0, MotionEvent arg1) {
                if(arg1.getAction() == MotionEvent.ACTION_DOWN){
                    tocaTutorial();
                }
                return true;
            }});
        vdark4 = findViewById(R.id.vdark4);
        vdark4.setOnTouchListener(new View.OnTouchListener() { public boolean onTouch(View arg0, MotionEvent arg1) {
                if(arg1.getAction() == MotionEvent.ACTION_DOWN){
                    tocaTutorial();
                }
                return true;
            }});
        vdark5 = findViewById(R.id.vdark5);
        vdark5.setOnTouchListener(new View.OnTouchListener() { public boolean onTouch(View arg0, MotionEvent arg1) {
                if(arg1.getAction() == MotionEvent.ACTION_DOWN){
                    tocaTutorial();
                }
                return true;
            }});

        ijugtuto = (ImageView) findViewById(R.id.ijugtuto);
        tjugtuto = (TextView) findViewById(R.id.tjugtuto);

        rel_home = (RelativeLayout) findViewById(R.id.rel_home);
        rel_daily = (RelativeLayout) findViewById(R.id.rel_daily);
        rel_shop = (RelativeLayout) findViewById(R.id.rel_shop);
        rel_rank = (RelativeLayout) findViewById(R.id.rel_rank);
        rel_logros = (RelativeLayout) findViewById(R.id.rel_logros);
        confetti = (LottieAnimationView) findViewById(R.id.confetti);

        vstatus = findViewById(R.id.vstatus);
        vcaja0 = findViewById(R.id.vcaja0);
        // Returning false leaves the touch unconsumed, so this handler runs for every touch event
        // of a gesture, not only once per tap.
        vcaja0.setOnTouchListener(new View.OnTouchListener() { public boolean onTouch(View arg0, MotionEvent arg1) {
                Musica.getInstance(V_Home.this).soundTap();
                selectTab(0);
                selectSubTabShop(2);
                return false;
        }});

        vcaja1 = findViewById(R.id.vcaja1);
        vcaja1.setOnTouchListener(new View.OnTouchListener() { public boolean onTouch(View arg0, MotionEvent arg1) {
                Musica.getInstance(V_Home.this).soundTap();
                selectTab(0);
                selectSubTabShop(2);
                return false;
        }});
        vtabs = findViewById(R.id.vtabs);
        vline0 = findViewById(R.id.vline0);
        vline1 = findViewById(R.id.vline1);
        vline2 = findViewById(R.id.vline2);
        vline3 = findViewById(R.id.vline3);
        vline4 = findViewById(R.id.vline4);

        vcentral  = findViewById(R.id.vcentral);
        vhome0  = findViewById(R.id.vhome0);
        vhome1  = findViewById(R.id.vhome1);
        // Opens the profile screen with the single top flag and a fade transition, the same way
        // the mode buttons below open their screens.
        vhome1.setOnTouchListener(new View.OnTouchListener() { public boolean onTouch(View arg0, MotionEvent arg1) {
            Musica.getInstance(V_Home.this).soundTap();
            Intent intent = new Intent(getApplicationContext(), V_Profile.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            overridePendingTransition(R.anim.fadein, R.anim.fadeout);
            return false;
        }});

        icoin  = (ImageView) findViewById(R.id.icoin);
        idiamond  = (ImageView) findViewById(R.id.idiamond);
        ilogo  = (ImageView) findViewById(R.id.ilogo);

        carta0  = (ImageView) findViewById(R.id.carta0);
        carta1  = (ImageView) findViewById(R.id.carta1);
        carta2  = (ImageView) findViewById(R.id.carta2);
        carta3  = (ImageView) findViewById(R.id.carta3);

        ibook  = (ImageView) findViewById(R.id.ibook);
        // This handler returns true, so it receives the whole gesture and can start V_Reglas more
        // than once per gesture.
        ibook.setOnTouchListener(new View.OnTouchListener() { public boolean onTouch(View arg0, MotionEvent arg1) {
                Musica.getInstance(V_Home.this).soundTap();
                Intent intent = new Intent(getApplicationContext(), V_Reglas.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                return true;
        }});

        ientrena  = (ImageView) findViewById(R.id.ientrena);
        idivision  = (ImageView) findViewById(R.id.idivision);

        bamistoso  = (ImageView) findViewById(R.id.bamistoso);
        // Click listeners fire once per completed tap, unlike the touch listeners used for the
        // tabs and boxes in this method.
        bamistoso.setOnClickListener(new View.OnClickListener() { public void onClick(View v) {
            Musica.getInstance(V_Home.this).soundTap();
            Intent intent = new Intent(getApplicationContext(), V_Amistoso.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            overridePendingTransition(R.anim.fadein, R.anim.fadeout);
        }});


        bliga  = (ImageView) findViewById(R.id.bliga);
        bliga.setOnClickListener(new View.OnClickListener() { public void onClick(View v) {
                Musica.getInstance(V_Home.this).soundTap();
                Intent intent = new Intent(getApplicationContext(), V_Liga.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                overridePendingTransition(R.anim.fadein, R.anim.fadeout);
        }});

        btorneo  = (ImageView) findViewById(R.id.btorneo);
        btorneo.setOnClickListener(new View.OnClickListener() { public void onClick(View v) {
                Musica.getInstance(V_Home.this).soundTap();
                Intent intent = new Intent(getApplicationContext(), V_Torneos.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                overridePendingTransition(R.anim.fadein, R.anim.fadeout);
        }});

        View vbarra_0 = findViewById(R.id.vbarra00);
        View vbarra_1 = findViewById(R.id.vbarra01);
        View vbarra_2 = findViewById(R.id.vbarra02);
        View vbarra_3 = findViewById(R.id.vbarra03);
        View vbarra_4 = findViewById(R.id.vbarra04);
        View vbarra_5 = findViewById(R.id.vbarra05);
        View vbarra_6 = findViewById(R.id.vbarra06);
        View vbarra_7 = findViewById(R.id.vbarra07);
        View vbarra_8 = findViewById(R.id.vbarra08);
        // Collected into an array so actualizaEntrenador can colour the stripes in a loop by index
        // parity.
        vbarras = new View[9];
        vbarras[0] = vbarra_0; vbarras[1] = vbarra_1; vbarras[2] = vbarra_2; vbarras[3] = vbarra_3; vbarras[4] = vbarra_4;
        vbarras[5] = vbarra_5; vbarras[6] = vbarra_6; vbarras[7] = vbarra_7; vbarras[8] = vbarra_8;

        tcoins  = (TextView) findViewById(R.id.tcoins);
        tdiamonds  = (TextView) findViewById(R.id.tdiamonds);
        tname  = (TextView) findViewById(R.id.tname);
        tdivision  = (TextView) findViewById(R.id.tdivision);
        tposicion  = (TextView) findViewById(R.id.tposicion);
        tamistoso = (TextView) findViewById(R.id.tamistoso);
        tliga = (TextView) findViewById(R.id.tliga);
        ttorneo = (TextView) findViewById(R.id.ttorneo);
        tdaily = (TextView) findViewById(R.id.tdaily);
        tdaypast = (TextView) findViewById(R.id.tdaypast);
        tdayhoy = (TextView) findViewById(R.id.tdayhoy);
        tdayayer = (TextView) findViewById(R.id.tdayayer);




        ttitulo0 = (TextView) findViewById(R.id.ttitulo0);
        tinfo0 = (TextView) findViewById(R.id.tinfo0);
        tads0 = (TextView) findViewById(R.id.tads0);
        // Two modes, chosen by ads0_ready. Returning true on ACTION_DOWN keeps the gesture coming
        // to this view so ACTION_UP arrives; on ACTION_UP the handler either starts a type 0 ad
        // for item 0 or claims the reward.
        tads0.setOnTouchListener(new View.OnTouchListener() { public boolean onTouch(View arg0, MotionEvent arg1) {
                if(!ads0_ready) {
                    if (arg1.getAction() == MotionEvent.ACTION_DOWN) { tads0.setBackgroundResource(R.drawable.bgreen_press); return true;} else
                    if (arg1.getAction() == MotionEvent.ACTION_UP) { tads0.setBackgroundResource(R.drawable.bgreen); verAds(0, 0); }
                } else {
                    if (arg1.getAction() == MotionEvent.ACTION_DOWN) { tads0.setBackgroundResource(R.drawable.byellow_press); return true;} else
                    if (arg1.getAction() == MotionEvent.ACTION_UP) { tads0.setBackgroundResource(R.drawable.byellow); claim_type=0;
                        // The claim uses position 2 of the daily list and opens the prize dialog
                        // right away, without waiting for the server response handled by
                        // respuestaClaim.
                        ArrayList<DailyDto> dailys = Storage.getInstance(V_Home.this).getDailys();
                        DailyDto daily = dailys.get(2);
                        peticionClaim(daily);
                        Dialogs.getInstance(dialog).cargaVentanaPremio(V_Home.this, mW, mH, daily);
                    }
                }
                return false;
        }});
        tcont0 = (TextView) findViewById(R.id.tcont0);

        ttitulo1 = (TextView) findViewById(R.id.ttitulo1);
        tinfo1 = (TextView) findViewById(R.id.tinfo1);
        tads1 = (TextView) findViewById(R.id.tads1);
        // Same two-mode handler as the first item, for item 1, which claims position 3.
        tads1.setOnTouchListener(new View.OnTouchListener() { public boolean onTouch(View arg0, MotionEvent arg1) {
                if(!ads1_ready) {
                    if (arg1.getAction() == MotionEvent.ACTION_DOWN) { tads1.setBackgroundResource(R.drawable.bgreen_press); return true; } else
                    if (arg1.getAction() == MotionEvent.ACTION_UP) { tads1.setBackgroundResource(R.drawable.bgreen); verAds(0, 1); }
                } else {
                    if (arg1.getAction() == MotionEvent.ACTION_DOWN) { tads1.setBackgroundResource(R.drawable.byellow_press); return true; } else
                    if (arg1.getAction() == MotionEvent.ACTION_UP) { tads1.setBackgroundResource(R.drawable.byellow); claim_type=0;
                        ArrayList<DailyDto> dailys = Storage.getInstance(V_Home.this).getDailys();
                        DailyDto daily = dailys.get(3);
                        peticionClaim(daily);
                        Dialogs.getInstance(dialog).cargaVentanaPremio(V_Home.this, mW, mH, daily);
                    }
                }
            return false;
            }});
        tcont1 = (TextView) findViewById(R.id.tcont1);

        ttitulo2 = (TextView) findViewById(R.id.ttitulo2);
        tinfo2 = (TextView) findViewById(R.id.tinfo2);
        tads2 = (TextView) findViewById(R.id.tads2);
        // Same two-mode handler as the first item, for item 2, which claims position 4.
        tads2.setOnTouchListener(new View.OnTouchListener() { public boolean onTouch(View arg0, MotionEvent arg1) {
                if(!ads2_ready) {
                    if (arg1.getAction() == MotionEvent.ACTION_DOWN) { tads2.setBackgroundResource(R.drawable.bgreen_press); return true; } else
                    if (arg1.getAction() == MotionEvent.ACTION_UP) { tads2.setBackgroundResource(R.drawable.bgreen); verAds(0, 2);  }
                } else {
                    if (arg1.getAction() == MotionEvent.ACTION_DOWN) { tads2.setBackgroundResource(R.drawable.byellow_press); return true; } else
                    if (arg1.getAction() == MotionEvent.ACTION_UP) { tads2.setBackgroundResource(R.drawable.byellow); claim_type=0;
                        ArrayList<DailyDto> dailys = Storage.getInstance(V_Home.this).getDailys();
                        DailyDto daily = dailys.get(4);
                        peticionClaim(daily);
                        Dialogs.getInstance(dialog).cargaVentanaPremio(V_Home.this, mW, mH, daily);
                    }
                }
            return false;
        }});
        tcont2 = (TextView) findViewById(R.id.tcont2);

        tima0 = (ImageView) findViewById(R.id.tima0);
        tima1 = (ImageView) findViewById(R.id.tima1);
        tima2 = (ImageView) findViewById(R.id.tima2);

        past_chest = (ImageView) findViewById(R.id.past_chest);
        // Opens the chest dialog with index 0 only while the past-day chest is not completed; once
        // updateDailysUI marks it ready, touches do nothing.
        past_chest.setOnTouchListener(new View.OnTouchListener() { public boolean onTouch(View arg0, MotionEvent arg1) {
            if(!chest0_ready)
                Dialogs.getInstance(dialog).cargaVentanaAbrirCofre(V_Home.this, V_Home.this, mW, mH, 0);
            return false;
        }});

        chest = (ImageView) findViewById(R.id.chest);
        // Same check for today's chest, passing index 1 to the dialog.
        chest.setOnTouchListener(new View.OnTouchListener() { public boolean onTouch(View arg0, MotionEvent arg1) {
            if(!chest1_ready)
                Dialogs.getInstance(dialog).cargaVentanaAbrirCofre(V_Home.this, V_Home.this, mW, mH, 1);
            return false;
        }});

        future_chest = (ImageView) findViewById(R.id.future_chest);

        stars_past_chest = (LottieAnimationView) findViewById(R.id.stars_past_chest);
        stars_chest = (LottieAnimationView) findViewById(R.id.stars_chest);
        stars_ima0 = (LottieAnimationView) findViewById(R.id.stars_ima0);
        stars_ima1 = (LottieAnimationView) findViewById(R.id.stars_ima1);
        stars_ima2 = (LottieAnimationView) findViewById(R.id.stars_ima2);

        tshopcheats = (TextView) findViewById(R.id.tshopcheats);
        // The shop subtab handlers play no tap sound and return false, so they run for each touch
        // event of a gesture.
        tshopcheats.setOnTouchListener(new View.OnTouchListener() { public boolean onTouch(View arg0, MotionEvent arg1) {
                selectSubTabShop(3);

        return false;
        }});

        tshopcartas = (TextView) findViewById(R.id.tshopcartas);
        tshopcartas.setOnTouchListener(new View.OnTouchListener() { public boolean onTouch(View arg0, MotionEvent arg1) {
                selectSubTabShop(0);
                return false;
        }});

        tshopentrena = (TextView) findViewById(R.id.tshopentrena);
        tshopentrena.setOnTouchListener(new View.OnTouchListener() { public boolean onTouch(View arg0, MotionEvent arg1) {
                selectSubTabShop(1);
                return false;
        }});

        tshopdinero = (TextView) findViewById(R.id.tshopdinero);
        tshopdinero.setOnTouchListener(new View.OnTouchListener() { public boolean onTouch(View arg0, MotionEvent arg1) {
                selectSubTabShop(2);
                return false;
        }});


        scroll_equipo = (ScrollView) findViewById(R.id.scroll_equipo);
        scroll_entrena = (ScrollView) findViewById(R.id.scroll_entrena);
        rel_sub_cheats  = (RelativeLayout) findViewById(R.id.rel_sub_cheats);
        rel_sub_equipo  = (RelativeLayout) findViewById(R.id.rel_sub_equipo);
        rel_sub_entrenador = (RelativeLayout) findViewById(R.id.rel_sub_entrenador);
        rel_sub_dinero = (RelativeLayout) findViewById(R.id.rel_sub_dinero);
        rel_opciones = (RelativeLayout) findViewById(R.id.rel_opciones);
        scroll_opciones = (ScrollView) findViewById(R.id.scroll_opciones);
        idiscount = (ImageView) findViewById(R.id.idiscount);

        equipo0_carta0 = (ImageView) findViewById(R.id.equipo0_carta0);
        equipo0_carta1 = (ImageView) findViewById(R.id.equipo0_carta1);
        equipo0_carta2 = (ImageView) findViewById(R.id.equipo0_carta2);
        equipo0_carta3 = (ImageView) findViewById(R.id.equipo0_carta3);

        equipo1_carta0 = (ImageView) findViewById(R.id.equipo1_carta0);
        equipo1_carta1 = (ImageView) findViewById(R.id.equipo1_carta1);
        equipo1_carta2 = (ImageView) findViewById(R.id.equipo1_carta2);
        equipo1_carta3 = (ImageView) findViewById(R.id.equipo1_carta3);

        equipo2_carta0 = (ImageView) findViewById(R.id.equipo2_carta0);
        equipo2_carta1 = (ImageView) findViewById(R.id.equipo2_carta1);
        equipo2_carta2 = (ImageView) findViewById(R.id.equipo2_carta2);
        equipo2_carta3 = (ImageView) findViewById(R.id.equipo2_carta3);

        equipo3_carta0 = (ImageView) findViewById(R.id.equipo3_carta0);
        equipo3_carta1 = (ImageView) findViewById(R.id.equipo3_carta1);
        equipo3_carta2 = (ImageView) findViewById(R.id.equipo3_carta2);
        equipo3_carta3 = (ImageView) findViewById(R.id.equipo3_carta3);

        equipo4_carta0 = (ImageView) findViewById(R.id.equipo4_carta0);
        equipo4_carta1 = (ImageView) findViewById(R.id.equipo4_carta1);
        equipo4_carta2 = (ImageView) findViewById(R.id.equipo4_carta2);
        equipo4_carta3 = (ImageView) findViewById(R.id.equipo4_carta3);

        equipo0_ent0 = (ImageView) findViewById(R.id.equipo0_ent0);
        equipo0_ent1 = (ImageView) findViewById(R.id.equipo0_ent1);
        equipo0_ent2 = (ImageView) findViewById(R.id.equipo0_ent2);
        equipo0_ent3 = (ImageView) findViewById(R.id.equipo0_ent3);

        equipo1_ent0 = (ImageView) findViewById(R.id.equipo1_ent0);
        equipo1_ent1 = (ImageView) findViewById(R.id.equipo1_ent1);
        equipo1_ent2 = (ImageView) findViewById(R.id.equipo1_ent2);
        equipo1_ent3 = (ImageView) findViewById(R.id.equipo1_ent3);

        equipo2_ent0 = (ImageView) findViewById(R.id.equipo2_ent0);
        equipo2_ent1 = (ImageView) findViewById(R.id.equipo2_ent1);
        equipo2_ent2 = (ImageView) findViewById(R.id.equipo2_ent2);
        equipo2_ent3 = (ImageView) findViewById(R.id.equipo2_ent3);

        equipo3_ent0 = (ImageView) findViewById(R.id.equipo3_ent0);
        equipo3_ent1 = (ImageView) findViewById(R.id.equipo3_ent1);
        equipo3_ent2 = (ImageView) findViewById(R.id.equipo3_ent2);
        equipo3_ent3 = (ImageView) findViewById(R.id.equipo3_ent3);

        equipo4_ent0 = (ImageView) findViewById(R.id.equipo4_ent0);
        equipo4_ent1 = (ImageView) findViewById(R.id.equipo4_ent1);
        equipo4_ent2 = (ImageView) findViewById(R.id.equipo4_ent2);
        equipo4_ent3 = (ImageView) findViewById(R.id.equipo4_ent3);

        vseparae0 =  findViewById(R.id.vseparae0);
        vseparae1 =  findViewById(R.id.vseparae1);
        vseparae2 =  findViewById(R.id.vseparae2);
        vseparae3 =  findViewById(R.id.vseparae3);
        vseparae4 =  findViewById(R.id.vseparae4);

        tentrena0 = (TextView) findViewById(R.id.tentrena0);
        tentrena1 = (TextView) findViewById(R.id.tentrena1);
        tentrena2 = (TextView) findViewById(R.id.tentrena2);
        tentrena3 = (TextView) findViewById(R.id.tentrena3);
        tentrena4 = (TextView) findViewById(R.id.tentrena4);

        vsepara0 = findViewById(R.id.vsepara0);
        vsepara1 = findViewById(R.id.vsepara1);
        vsepara2 = findViewById(R.id.vsepara2);
        vsepara3 = findViewById(R.id.vsepara3);
        vsepara4 = findViewById(R.id.vsepara4);

        tequipo0  = (TextView) findViewById(R.id.tequipo0);
        tequipo1  = (TextView) findViewById(R.id.tequipo1);
        tequipo2  = (TextView) findViewById(R.id.tequipo2);
        tequipo3  = (TextView) findViewById(R.id.tequipo3);
        tequipo4  = (TextView) findViewById(R.id.tequipo4);


          tent0 = (TextView) findViewById(R.id.tent0);
          tent1 = (TextView) findViewById(R.id.tent1);
          tent2 = (TextView) findViewById(R.id.tent2);
          tent3 = (TextView) findViewById(R.id.tent3);
          tent4 = (TextView) findViewById(R.id.tent4);
          tent5 = (TextView) findViewById(R.id.tent5);
          tent6 = (TextView) findViewById(R.id.tent6);
          tent7 = (TextView) findViewById(R.id.tent7);
          tent8 = (TextView) findViewById(R.id.tent8);
          tent9 = (TextView) findViewById(R.id.tent9);
          tent10 = (TextView) findViewById(R.id.tent10);
          tent11 = (TextView) findViewById(R.id.tent11);
          tent12 = (TextView) findViewById(R.id.tent12);
          tent13 = (TextView) findViewById(R.id.tent13);
          tent14 = (TextView) findViewById(R.id.tent14);
          tent15 = (TextView) findViewById(R.id.tent15);
          tent16 = (TextView) findViewById(R.id.tent16);
          tent17 = (TextView) findViewById(R.id.tent17);
          tent18 = (TextView) findViewById(R.id.tent18);
          tent19 = (TextView) findViewById(R.id.tent19);

          tcart00 = (TextView) findViewById(R.id.tcart00);
          tcart10 = (TextView) findViewById(R.id.tcart10);
          tcart20 = (TextView) findViewById(R.id.tcart20);
          tcart30 = (TextView) findViewById(R.id.tcart30);
          tcart40 = (TextView) findViewById(R.id.tcart40);
          tcart01 = (TextView) findViewById(R.id.tcart01);
          tcart11 = (TextView) findViewById(R.id.tcart11);
          tcart21 = (TextView) findViewById(R.id.tcart21);
          tcart31 = (TextView) findViewById(R.id.tcart31);
          tcart41 = (TextView) findViewById(R.id.tcart41);
          tcart02 = (TextView) findViewById(R.id.tcart02);
          tcart12 = (TextView) findViewById(R.id.tcart12);
          tcart22 = (TextView) findViewById(R.id.tcart22);
          tcart32 = (TextView) findViewById(R.id.tcart32);
          tcart42 = (TextView) findViewById(R.id.tcart42);
          tcart03 = (TextView) findViewById(R.id.tcart03);
          tcart13 = (TextView) findViewById(R.id.tcart13);
          tcart23 = (TextView) findViewById(R.id.tcart23);
          tcart33 = (TextView) findViewById(R.id.tcart33);
          tcart43 = (TextView) findViewById(R.id.tcart43);

          tmoney0 = (TextView) findViewById(R.id.tmoney0);
          tmoney1 = (TextView) findViewById(R.id.tmoney1);
          tmoney2 = (TextView) findViewById(R.id.tmoney2);
          tmoney3 = (TextView) findViewById(R.id.tmoney3);

          tmoney4 = (TextView) findViewById(R.id.tmoney4);
          tmoney5 = (TextView) findViewById(R.id.tmoney5);
          tmoney6 = (TextView) findViewById(R.id.tmoney6);
          tmoney7 = (TextView) findViewById(R.id.tmoney7);
          tmoney8 = (TextView) findViewById(R.id.tmoney8);

        rel_box_0 = (RelativeLayout) findViewById(R.id.rel_box_0);
        rel_box_1 = (RelativeLayout) findViewById(R.id.rel_box_1);
        rel_box_2 = (RelativeLayout) findViewById(R.id.rel_box_2);

        money_0 = (ImageView) findViewById(R.id.money_0);
        money_1 = (ImageView) findViewById(R.id.money_1);
        money_2 = (ImageView) findViewById(R.id.money_2);
        money_3 = (ImageView) findViewById(R.id.money_3);

        money_4 = (ImageView) findViewById(R.id.money_4);
        money_5 = (ImageView) findViewById(R.id.money_5);
        money_6 = (ImageView) findViewById(R.id.money_6);
        money_7 = (ImageView) findViewById(R.id.money_7);
        money_8 = (ImageView) findViewById(R.id.money_8);

        tamount0 = (TextView) findViewById(R.id.tamount0);
        tamount1 = (TextView) findViewById(R.id.tamount1);
        tamount2 = (TextView) findViewById(R.id.tamount2);
        tamount3 = (TextView) findViewById(R.id.tamount3);
        tamount4 = (TextView) findViewById(R.id.tamount4);
        tamount5 = (TextView) findViewById(R.id.tamount5);
        tamount6 = (TextView) findViewById(R.id.tamount6);
        tamount7 = (TextView) findViewById(R.id.tamount7);
        tamount8 = (TextView) findViewById(R.id.tamount8);

        //shop items ientrenas tamounts bshop idiams
        idiams = new ImageView[40];
        ientrenas = new ImageView[20];
        ientrenas[0] = equipo0_ent0; ientrenas[1] = equipo0_ent1;  ientrenas[2] = equipo0_ent2;  ientrenas[3] = equipo0_ent3;
        ientrenas[4] = equipo1_ent0; ientrenas[5] = equipo1_ent1;  ientrenas[6] = equipo1_ent2;  ientrenas[7] = equipo1_ent3;
        ientrenas[8] = equipo2_ent0; ientrenas[9] = equipo2_ent1;  ientrenas[10] = equipo2_ent2;  ientrenas[11] = equipo2_ent3;
        ientrenas[12] = equipo3_ent0; ientrenas[13] = equipo3_ent1;  ientrenas[14] = equipo3_ent2;  ientrenas[15] = equipo3_ent3;
        ientrenas[16] = equipo4_ent0; ientrenas[17] = equipo4_ent1;  ientrenas[18] = equipo4_ent2;  ientrenas[19] = equipo4_ent3;


        // Nine amount labels for the money packs, indexed by shop item id minus 40.
        tamounts = new TextView[9];
        tamounts[0] = tamount0;
        tamounts[1] = tamount1;
        tamounts[2] = tamount2;
        tamounts[3] = tamount3;
        tamounts[4] = tamount4;
        tamounts[5] = tamount5;
        tamounts[6] = tamount6;
        tamounts[7] = tamount7;
        tamounts[8] = tamount8;


        // Card buttons are stored so bshop[4a + b] is tcart with digits a then b; for example
        // bshop[9] is tcart21. Trainers follow at 20 to 39, and money packs at 40 to 48.
        bshop = new TextView[49];
        bshop[0] = tcart00; bshop[1] = tcart01; bshop[2] = tcart02; bshop[3] = tcart03;
        bshop[4] = tcart10; bshop[5] = tcart11; bshop[6] = tcart12; bshop[7] = tcart13;
        bshop[8] = tcart20; bshop[9] = tcart21; bshop[10] = tcart22; bshop[11] = tcart23;
        bshop[12] = tcart30; bshop[13] = tcart31; bshop[14] = tcart32; bshop[15] = tcart33;
        bshop[16] = tcart40; bshop[17] = tcart41; bshop[18] = tcart42; bshop[19] = tcart43;

        bshop[20] = tent0; bshop[21] = tent1; bshop[22] = tent2; bshop[23] = tent3; bshop[24] = tent4;
        bshop[25] = tent5; bshop[26] = tent6; bshop[27] = tent7; bshop[28] = tent8; bshop[29] = tent9;
        bshop[30] = tent10; bshop[31] = tent11; bshop[32] = tent12; bshop[33] = tent13; bshop[34] = tent14;
        bshop[35] = tent15; bshop[36] = tent16; bshop[37] = tent17; bshop[38] = tent18; bshop[39] = tent19;

        bshop[40] = tmoney0; bshop[41] = tmoney1; bshop[42] = tmoney2; bshop[43] = tmoney3;
        bshop[44] = tmoney4; bshop[45] = tmoney5; bshop[46] = tmoney6; bshop[47] = tmoney7; bshop[48] = tmoney8;

        // Each listener captures its own index in a final local, so accionShop receives the
        // position of the button that was clicked.
        for(int x=0; x<bshop.length; x++) {
            final int id = x;
            bshop[x].setOnClickListener(new View.OnClickListener() { public void onClick(View v) { accionShop(id); }});
        }

        // The three rank subtabs pass 0, 1 and 2, matching the setRank slots written by
        // respuestaRanks.
        trankwin = (TextView) findViewById(R.id.trankwin);
        trankwin.setOnTouchListener(new View.OnTouchListener() { public boolean onTouch(View arg0, MotionEvent arg1) {
            selectSubTabRank(0);
            return false;
        }});

        trankgold = (TextView) findViewById(R.id.trankgold);
        trankgold.setOnTouchListener(new View.OnTouchListener() { public boolean onTouch(View arg0, MotionEvent arg1) {
            selectSubTabRank(1);
            return false;
        }});

        trankdiam = (TextView) findViewById(R.id.trankdiam);
        trankdiam.setOnTouchListener(new View.OnTouchListener() { public boolean onTouch(View arg0, MotionEvent arg1) {
            selectSubTabRank(2);
            return false;
        }});
        list_rank = (ListView) findViewById(R.id.list_rank);
        list_logros = (ListView) findViewById(R.id.list_logros);

        tlogros  = (TextView) findViewById(R.id.tlogros);

        icheat0  = (ImageView) findViewById(R.id.icheat0);
        icheat1  = (ImageView) findViewById(R.id.icheat1);
        icheat2  = (ImageView) findViewById(R.id.icheat2);
        icheat3  = (ImageView) findViewById(R.id.icheat3);
        icheat4  = (ImageView) findViewById(R.id.icheat4);
        icheat5  = (ImageView) findViewById(R.id.icheat5);

        tcheatnum0 = (TextView) findViewById(R.id.tcheatnum0);
        tcheatnum1 = (TextView) findViewById(R.id.tcheatnum1);
        tcheatnum2 = (TextView) findViewById(R.id.tcheatnum2);
        tcheatnum3 = (TextView) findViewById(R.id.tcheatnum3);
        tcheatnum4 = (TextView) findViewById(R.id.tcheatnum4);
        tcheatnum5 = (TextView) findViewById(R.id.tcheatnum5);

        tcheatbut0 = (TextView) findViewById(R.id.tcheatbut0);
        tcheatbut1 = (TextView) findViewById(R.id.tcheatbut1);
        tcheatbut2 = (TextView) findViewById(R.id.tcheatbut2);
        tcheatbut3 = (TextView) findViewById(R.id.tcheatbut3);
        tcheatbut4 = (TextView) findViewById(R.id.tcheatbut4);
        tcheatbut5 = (TextView) findViewById(R.id.tcheatbut5);

        // A local array is enough because the buttons are only needed to attach listeners; indexes
        // 0–5 match the num_cheats_N preference keys.
        TextView tcheatbutones[] = new TextView[6];
        tcheatbutones[0] = tcheatbut0; tcheatbutones[1] = tcheatbut1; tcheatbutones[2] = tcheatbut2;
        tcheatbutones[3] = tcheatbut3; tcheatbutones[4] = tcheatbut4; tcheatbutones[5] = tcheatbut5;

        for(int x=0; x<tcheatbutones.length; x++) {
            final int id = x;
            tcheatbutones[x].setOnClickListener(new View.OnClickListener() { public void onClick(View v) {
                accionCheats(id);
            }});
        }

        tab0  = (ImageView) findViewById(R.id.tab0);
        // The shop tab always opens on the money subtab, which also starts a billing connection
        // through checkBilling.
        tab0.setOnTouchListener(new View.OnTouchListener() { public boolean onTouch(View arg0, MotionEvent arg1) {
            selectTab(0);
            selectSubTabShop(2);
            return false;
        }});
        tab1  = (ImageView) findViewById(R.id.tab1);
        tab1.setOnTouchListener(new View.OnTouchListener() { public boolean onTouch(View arg0, MotionEvent arg1) {
            selectTab(1);
            return false;
        }});
        tab2  = (ImageView) findViewById(R.id.tab2);
        tab2.setOnTouchListener(new View.OnTouchListener() { public boolean onTouch(View arg0, MotionEvent arg1) {
            selectTab(2);
            return true;
        }});
        tab3  = (ImageView) findViewById(R.id.tab3);
        // Opening the ranking tab also resets the subtab to wins, showing stored data while
        // peticionRank may fetch fresh data.
        tab3.setOnTouchListener(new View.OnTouchListener() { public boolean onTouch(View arg0, MotionEvent arg1) {
            selectTab(3);
            selectSubTabRank(0);
            return false;
        }});
        tab4  = (ImageView) findViewById(R.id.tab4);
        tab4.setOnTouchListener(new View.OnTouchListener() { public boolean onTouch(View arg0, MotionEvent arg1) {
            selectTab(4);
            return false;
        }});
    }

    /**
     * The cheat index goes straight to the server purchase; the local count changes only after a
     * successful response.
     */
    public void accionCheats(int id) {
        peticionBuyShopCheat(id);
    }

    /**
     * id is the position in the stored shop list. Unlocked cards and trainers are equipped on the
     * profile screen. Everything else is bought: positions 40 to 45 through Play Billing, and all
     * other positions, including 46 to 48 and locked cards or trainers, through the server.
     */
    public void accionShop(int id) {
        ArrayList<ShopItemDto> shop_items = Storage.getInstance(this).getShopItems();

        boolean equiparable = (shop_items.get(id).type == 0 || shop_items.get(id).type == 1) && !shop_items.get(id).blocked;
        boolean comprable = !equiparable;

        if(comprable) {
            if(id>=40 && id<=45) //compras inapp
                goAppPurchase(id);
            else
                peticionBuyShopItem(id);
        } else {
            Intent intent = new Intent(getApplicationContext(), V_Profile.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            overridePendingTransition(R.anim.fadein, R.anim.fadeout);
        }
    }

    /**
     * Does nothing until checkBilling has loaded SKU details. For example, id 42 launches the flow
     * for list entry 2; last_extra becomes -1 so onResume keeps the shop tab after the billing
     * screen closes.
     */
    public void goAppPurchase(int id) {
        if(last_skuDetailsList != null ) {
            last_extra = -1;

            BillingFlowParams params= BillingFlowParams.newBuilder().setSkuDetails(last_skuDetailsList.get(id-40)).build();
            billingClient.launchBillingFlow(this, params);
        }
    }

    /**
     * The type and item are recorded before the ad is shown because onRewarded reads them when the
     * reward arrives. If no ad is loaded, this only requests one and the user must tap again.
     */
    public void verAds(int type, int num_ads) {
        last_type_ads = type; //si estoy viendo un ads y que tipo
        last_num_ads = num_ads;

        if(mRewardedVideoAd.isLoaded()) {
            mRewardedVideoAd.show();
        } else {
            loadRewardedVideoAd();
        }
    }

    /**
     * Resets every tab icon and hides every panel, then shows the one chosen; an id outside 0–4
     * leaves all panels hidden.
     */
    private void selectTab(int id) {
        tab_selected=id;

        tab0.setImageResource(R.drawable.tab_shop_unselect);
        tab1.setImageResource(R.drawable.tab_logros_unselect);
        tab2.setImageResource(R.drawable.tab_balon_unselect);
        tab3.setImageResource(R.drawable.tab_rank_unselect);
        tab4.setImageResource(R.drawable.tab_daily_unselect);

        rel_shop.setVisibility(View.GONE);
        rel_home.setVisibility(View.GONE);
        rel_rank.setVisibility(View.GONE);
        rel_daily.setVisibility(View.GONE);
        rel_logros.setVisibility(View.GONE);

        if(tab_selected==0) {
            tab0.setImageResource(R.drawable.tab_shop_select);
            rel_shop.setVisibility(View.VISIBLE);
        } else if(tab_selected==1) {
            // The achievements list is rebuilt before the panel becomes visible, and an
            // interstitial shows only when one is already loaded and Util.aleatorio returns 0.
            updateLogros();
            tab1.setImageResource(R.drawable.tab_logros_select);
            rel_logros.setVisibility(View.VISIBLE);

            if(mInterstitialAd.isLoaded() &&  Util.aleatorio(0,3) == 0)
                mInterstitialAd.show();

        } else if(tab_selected==2) {
            tab2.setImageResource(R.drawable.tab_balon_select);
            rel_home.setVisibility(View.VISIBLE);
            // Returning to the home tab is where newly earned achievements are announced, one per
            // selection.
            checkLogros();

        } else if(tab_selected==3) {
            tab3.setImageResource(R.drawable.tab_rank_select);
            rel_rank.setVisibility(View.VISIBLE);

            // Ranks are fetched or taken from cache on each selection, with the same
            // loaded-and-random condition for the interstitial as the achievements tab.
            peticionRank();
            if(mInterstitialAd.isLoaded() &&  Util.aleatorio(0,3) == 0)
                mInterstitialAd.show();
        } else if(tab_selected==4) {
            tab4.setImageResource(R.drawable.tab_daily_select);
            rel_daily.setVisibility(View.VISIBLE);

            // Daily data is fetched from the server unless the cached copy is still fresh.
            peticionDaily();
        }
    }

    /**
     * Resets all four subtab styles and panels, then shows the chosen one. The two scroll views
     * appear only for cards (0) and trainers (1); cheats (3) reload their six counts from
     * preferences, and money (2) starts a new billing connection.
     */
    private void selectSubTabShop(int id) {
        subtab_shop_selected=id;

        tshopcheats.setBackgroundResource(R.drawable.caja_opciones_unsel);
        tshopdinero.setBackgroundResource(R.drawable.caja_opciones_unsel);
        tshopentrena.setBackgroundResource(R.drawable.caja_opciones_unsel);
        tshopcartas.setBackgroundResource(R.drawable.caja_opciones_unsel);

        tshopcheats.setTextColor(ContextCompat.getColor(this, R.color.col_subtab_unsel));
        tshopdinero.setTextColor(ContextCompat.getColor(this, R.color.col_subtab_unsel));
        tshopentrena.setTextColor(ContextCompat.getColor(this, R.color.col_subtab_unsel));
        tshopcartas.setTextColor(ContextCompat.getColor(this, R.color.col_subtab_unsel));

        rel_sub_cheats.setVisibility(View.GONE);
        rel_sub_equipo.setVisibility(View.GONE);
        rel_sub_entrenador.setVisibility(View.GONE);
        rel_sub_dinero.setVisibility(View.GONE);

        scroll_entrena.setVisibility(View.GONE);
        scroll_equipo.setVisibility(View.GONE);

        if(subtab_shop_selected==3) { //cheat
            tshopcheats.setBackgroundResource(R.drawable.caja_opciones_sel);
            tshopcheats.setTextColor(ContextCompat.getColor(this, R.color.col_subtab_sel));

            rel_sub_cheats.setVisibility(View.VISIBLE);
            tcheatnum0.setText(""+pref.getInt("num_cheats_0", 0));
            tcheatnum1.setText(""+pref.getInt("num_cheats_1", 0));
            tcheatnum2.setText(""+pref.getInt("num_cheats_2", 0));
            tcheatnum3.setText(""+pref.getInt("num_cheats_3", 0));
            tcheatnum4.setText(""+pref.getInt("num_cheats_4", 0));
            tcheatnum5.setText(""+pref.getInt("num_cheats_5", 0));
        } else if(subtab_shop_selected==0) { //equipo
            tshopcartas.setBackgroundResource(R.drawable.caja_opciones_sel);
            tshopcartas.setTextColor(ContextCompat.getColor(this, R.color.col_subtab_sel));

            rel_sub_equipo.setVisibility(View.VISIBLE);
            scroll_equipo.setVisibility(View.VISIBLE);
        } else if(subtab_shop_selected==1) { //entrenadores
            tshopentrena.setBackgroundResource(R.drawable.caja_opciones_sel);
            tshopentrena.setTextColor(ContextCompat.getColor(this, R.color.col_subtab_sel));

            rel_sub_entrenador.setVisibility(View.VISIBLE);
            scroll_entrena.setVisibility(View.VISIBLE);
        } else if(subtab_shop_selected==2) { //dinero
            tshopdinero.setBackgroundResource(R.drawable.caja_opciones_sel);
            tshopdinero.setTextColor(ContextCompat.getColor(this, R.color.col_subtab_sel));

            rel_sub_dinero.setVisibility(View.VISIBLE);
            checkBilling();
        }
    }

    /**
     * Shows the stored list first and then styles the chosen subtab; after a network refresh,
     * respuestaRanks calls updateRanks again with this same index.
     */
    private void selectSubTabRank(int id) {
        subtab_rank_selected=id;
        updateRanks(subtab_rank_selected);

        trankwin.setBackgroundResource(R.drawable.caja_opciones_unsel);
        trankgold.setBackgroundResource(R.drawable.caja_opciones_unsel);
        trankdiam.setBackgroundResource(R.drawable.caja_opciones_unsel);

        trankwin.setTextColor(ContextCompat.getColor(this, R.color.col_subtab_unsel));
        trankgold.setTextColor(ContextCompat.getColor(this, R.color.col_subtab_unsel));
        trankdiam.setTextColor(ContextCompat.getColor(this, R.color.col_subtab_unsel));

        if(subtab_rank_selected==0) {
            trankwin.setBackgroundResource(R.drawable.caja_opciones_sel);
            trankwin.setTextColor(ContextCompat.getColor(this, R.color.col_subtab_sel));
        } else if(subtab_rank_selected==1) {
            trankgold.setBackgroundResource(R.drawable.caja_opciones_sel);
            trankgold.setTextColor(ContextCompat.getColor(this, R.color.col_subtab_sel));
        } else if(subtab_rank_selected==2) {
            trankdiam.setBackgroundResource(R.drawable.caja_opciones_sel);
            trankdiam.setTextColor(ContextCompat.getColor(this, R.color.col_subtab_sel));
        }
    }


    /**
     * Skips the network while the cached copy is fresh. The age is the current
     * Util.getTimestampServer value minus the stored cache_time_daily; for example, stored 1000,
     * now 1300 and a limit of 600 gives 300, which counts as fresh. An empty stored value always
     * triggers a request.
     */
    private void peticionDaily() {
        boolean cache_ready = false;
        String cache_time = pref.getString("cache_time_daily", "");

        if(!cache_time.equals("")) {
            Long transcurrido = Long.valueOf(Util.getTimestampServer()) - Long.valueOf(cache_time);

            Log.d("XXX", "CACHE " + transcurrido);

            if (transcurrido < Util.TIEMPO_CACHE_DAILY)
                cache_ready = true;
        }

        if(!cache_ready) {
            Dialogs.getInstance(dialog).cargaVentanaCargando(this, mW, mH, getString(R.string.m_conectando));
            // The request runs on its own thread so the network call stays off the main thread,
            // and its result goes back through runOnUiThread because respuestaDaily updates views.
            Thread t = new Thread(new Runnable() {
                public void run()
                {
                    try {
                        // db_id defaults to -1 when the preference is missing, and that value is
                        // sent as it is.
                        final String response = Peticiones.peticionDaily(pref.getLong("db_id", -1));
                        V_Home.this.runOnUiThread(new Runnable() {
                            public void run() {
                                respuestaDaily(response);
                            }
                        });

                    } catch (IOException e) { V_Home.this.runOnUiThread(new Runnable() {
                        public void run() {
                            errorPeticion("");
                        }
                    });
                    }
                }
            });
            t.start();
        }
    }

    /**
     * The loading dialog is closed first in every case. A null or empty response, unparsable JSON
     * or an exito other than "true" then stop without further change, while "301" and "302" go to
     * errorPeticion.
     */
    private void respuestaDaily(String resultado) {
        Dialogs.getInstance(dialog).dismiss();

        if(resultado!=null && !"".equals(resultado)) {
            if(!resultado.equals("301") && !resultado.equals("302")) {

                Log.d("XXX", resultado);

                JSONObject jsob = (JSONObject) JSONValue.parse(resultado);
                if(jsob!=null) {

                    String exito = jsob.get("exito").toString();
                    if (exito.equals("true")) { //va bien

                        SharedPreferences.Editor editor = pref.edit();
                        // The cache timestamp is written only after a successful response, so
                        // failed requests are retried on the next visit to the daily tab.
                        editor.putString("cache_time_daily", Util.getTimestampServer());
                        editor.commit();

                        String fecha_server = jsob.get("fecha_server").toString();

                        // A new server date starts a new day: stored dailies are deleted and the
                        // three ad counters go back to 0 before the list is rebuilt below.
                        if(!fecha_server.equals(pref.getString("last_daily_server", ""))) {
                            Storage.getInstance(this).deleteDailys();

                            SharedPreferences.Editor editor2 = pref.edit();
                            editor2.putString("last_daily_server", fecha_server);
                            editor2.putInt("cont_ads_item_0", 0);
                            editor2.putInt("cont_ads_item_1", 0);
                            editor2.putInt("cont_ads_item_2", 0);
                            editor2.commit();
                        }

                        JSONObject jsday_hoy = (JSONObject) jsob.get("day_hoy");
                        JSONObject jsday_ayer = (JSONObject) jsob.get("day_ayer");
                        JSONObject jsday_item0 = (JSONObject) jsob.get("day_item0");
                        JSONObject jsday_item1 = (JSONObject) jsob.get("day_item1");
                        JSONObject jsday_item2 = (JSONObject) jsob.get("day_item2");

                        ArrayList<DailyDto> dailys = Storage.getInstance(this).getDailys();

                        boolean exisite_ayer = false;
                        boolean exisite_hoy = false;
                        boolean exisite_item0 = false;
                        boolean exisite_item1 = false;
                        boolean exisite_item2 = false;

                        // Completed flags carry over by position from the current stored list;
                        // when that list comes back empty, as after a new day, every flag starts
                        // false.
                        if(dailys.size()>0) {
                            exisite_ayer = dailys.get(0).completed; //DIA PASADO
                            exisite_hoy = dailys.get(1).completed;  //DIA ACTUAL
                            exisite_item0 = dailys.get(2).completed;
                            exisite_item1 = dailys.get(3).completed;
                            exisite_item2 = dailys.get(4).completed;
                        }

                        // The five entries are rebuilt in the fixed layout order. The eighth
                        // argument is the slot position 0–4; chests pass -1 for the ad counter and
                        // total, and the ad items pass their saved counter and their Util total.
                        ArrayList<DailyDto> ndailys = new ArrayList<>();
                        ndailys.add(new DailyDto(Integer.valueOf(jsday_ayer.get("id_daily").toString()),
                                Integer.valueOf(jsday_ayer.get("type").toString()),
                                Integer.valueOf(jsday_ayer.get("level").toString()),
                                Long.valueOf(jsday_ayer.get("count").toString()),
                                Integer.valueOf(jsday_ayer.get("id_torneo").toString()),
                                Integer.valueOf(jsday_ayer.get("id_carta").toString()),
                                Integer.valueOf(jsday_ayer.get("id_entrena").toString()), 0, -1, -1, exisite_ayer));

                        ndailys.add(new DailyDto(Integer.valueOf(jsday_hoy.get("id_daily").toString()),
                                Integer.valueOf(jsday_hoy.get("type").toString()),
                                Integer.valueOf(jsday_hoy.get("level").toString()),
                                Long.valueOf(jsday_hoy.get("count").toString()),
                                Integer.valueOf(jsday_hoy.get("id_torneo").toString()),
                                Integer.valueOf(jsday_hoy.get("id_carta").toString()),
                                Integer.valueOf(jsday_hoy.get("id_entrena").toString()), 1, -1, -1, exisite_hoy));

                        ndailys.add(new DailyDto(Integer.valueOf(jsday_item0.get("id_daily").toString()),
                                Integer.valueOf(jsday_item0.get("type").toString()),
                                Integer.valueOf(jsday_item0.get("level").toString()),
                                Long.valueOf(jsday_item0.get("count").toString()),
                                Integer.valueOf(jsday_item0.get("id_torneo").toString()),
                                Integer.valueOf(jsday_item0.get("id_carta").toString()),
                                Integer.valueOf(jsday_item0.get("id_entrena").toString()), 2, pref.getInt("cont_ads_item_0", 0), Util.TOTAL_ADS_ITEM_0, exisite_item0));

                        ndailys.add(new DailyDto(Integer.valueOf(jsday_item1.get("id_daily").toString()),
                                Integer.valueOf(jsday_item1.get("type").toString()),
                                Integer.valueOf(jsday_item1.get("level").toString()),
                                Long.valueOf(jsday_item1.get("count").toString()),
                                Integer.valueOf(jsday_item1.get("id_torneo").toString()),
                                Integer.valueOf(jsday_item1.get("id_carta").toString()),
                                Integer.valueOf(jsday_item1.get("id_entrena").toString()), 3, pref.getInt("cont_ads_item_1", 0), Util.TOTAL_ADS_ITEM_1, exisite_item1));

                        ndailys.add(new DailyDto(Integer.valueOf(jsday_item2.get("id_daily").toString()),
                                Integer.valueOf(jsday_item2.get("type").toString()),
                                Integer.valueOf(jsday_item2.get("level").toString()),
                                Long.valueOf(jsday_item2.get("count").toString()),
                                Integer.valueOf(jsday_item2.get("id_torneo").toString()),
                                Integer.valueOf(jsday_item2.get("id_carta").toString()),
                                Integer.valueOf(jsday_item2.get("id_entrena").toString()), 4, pref.getInt("cont_ads_item_2", 0), Util.TOTAL_ADS_ITEM_2, exisite_item2));

                        // Replaces the stored list and refreshes the daily views from it.
                        Storage.getInstance(this).setDailys(ndailys);
                        updateDailysUI();
                    }
                }
            }
            else { //NO vA BIEN
                errorPeticion(resultado);
            }
        }
    }

    /**
     * Unlike the other requests, this shows no loading dialog and checks success on the background
     * thread. On success it marks the daily completed, saves it, and records the achievement for
     * tipo_daily 1 to 4; the raw response always goes to respuestaClaim on the UI thread.
     */
    public void peticionClaim(DailyDto daily) {
        Thread t = new Thread(new Runnable() {
            public void run()
            {
                try {
                    final String response = Peticiones.peticionClaimDaily(pref.getLong("db_id", -1), daily.id_daily, daily.tipo_daily);

                    // "301", "302" or a null response skip parsing, and String.valueOf turns a
                    // missing exito into "null", so only an explicit true marks the daily
                    // completed.
                    Object jsres = (response!=null && !response.equals("301") && !response.equals("302")) ? JSONValue.parse(response) : null;
                    if(jsres instanceof JSONObject && "true".equals(String.valueOf(((JSONObject) jsres).get("exito")))) {
                    daily.completed = true;
                    Storage.getInstance(V_Home.this).updateDaily(daily);

                    if(daily.tipo_daily==1) { //Chest
                        Logros.getInstance(V_Home.this).nuevoLogro("daily_chest");
                    }
                    if(daily.tipo_daily==2) {
                        Logros.getInstance(V_Home.this).nuevoLogro("daily_gold");
                    }
                    if(daily.tipo_daily==3) {
                        Logros.getInstance(V_Home.this).nuevoLogro("daily_diamonds");
                    }
                    if(daily.tipo_daily==4) {
                        Logros.getInstance(V_Home.this).nuevoLogro("daily_mistery");
                    }
                    }

                    // updateDailysUI runs before respuestaClaim, so the button states already
                    // reflect the saved completed flag when the prize is processed.
                    V_Home.this.runOnUiThread(new Runnable() {
                        public void run() {
                            updateDailysUI();
                            respuestaClaim(response); }
                    });
                } catch (IOException e) { V_Home.this.runOnUiThread(new Runnable() {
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
     * Applies a claim result. The bank always takes the server's oro and diamantes values on
     * success, and item prizes are granted only when claim_type is 0. No dismiss is needed because
     * peticionClaim never opens the loading dialog.
     */
    private void respuestaClaim(String resultado) {

        if(resultado!=null && !"".equals(resultado)) {
            if(!resultado.equals("301") && !resultado.equals("302")) {

                Log.d("XXX", resultado);

                JSONObject jsob = (JSONObject) JSONValue.parse(resultado);
                if(jsob!=null) {
                    String exito = jsob.get("exito").toString();
                    if (exito.equals("true")) {
                        long oro = Long.valueOf(jsob.get("oro").toString());
                        long diamantes = Long.valueOf(jsob.get("diamantes").toString());
                        Storage.getInstance(this).updateBanco(oro, diamantes);
                        updateBancoUI();

                        if(claim_type == 0) { //es claim
                            int id_carta = Integer.valueOf(jsob.get("id_carta").toString());
                            int id_entrena = Integer.valueOf(jsob.get("id_entrena").toString());
                            int id_torneo = Integer.valueOf(jsob.get("id_torneo").toString());
                            String ss = jsob.get("type").toString();

                            // For a CHEAT prize, id_carta holds the cheat index; its count grows
                            // by one, but the cheat labels refresh only when the cheat subtab is
                            // selected again.
                            if(ss.equals("CHEAT")) {
                                Logros.getInstance(this).nuevoLogro("mistery_cheat");

                                SharedPreferences.Editor editor = pref.edit();
                                editor.putInt("num_cheats_" + id_carta, pref.getInt("num_cheats_" + id_carta, 0) + 1);
                                editor.commit();

                                updateShopItems();
                            } else if(ss.equals("TICKET")) {
                                Logros.getInstance(this).nuevoLogro("mistery_ticket");

                                // A TICKET prize opens the next locked tournament that Torneos
                                // reports.
                                int id = Torneos.getInstance(this).proximoBlocked();
                                Torneos.getInstance(this).nuevoTorneo(id);
                            } else if(ss.equals("ENTRENADOR")) {
                                Logros.getInstance(this).nuevoLogro("mistery_trainer");

                                // A trainer or card prize unlocks every stored shop item whose
                                // id_entrenador or id_carta matches, whatever its type, then saves
                                // the list and restyles the shop.
                                ArrayList<ShopItemDto> shop_items = Storage.getInstance(this).getShopItems();
                                for(int x=0; x<shop_items.size(); x++) {
                                    if(shop_items.get(x).id_entrenador == id_entrena)
                                        shop_items.get(x).blocked = false;
                                }
                                Storage.getInstance(this).setShopItems(shop_items);
                                updateShopItems();

                            } else if(ss.equals("CARTA")) {
                                Logros.getInstance(this).nuevoLogro("mistery_card");

                                ArrayList<ShopItemDto> shop_items = Storage.getInstance(this).getShopItems();
                                for(int x=0; x<shop_items.size(); x++) {
                                    if(shop_items.get(x).id_carta == id_carta)
                                        shop_items.get(x).blocked = false;
                                }
                                Storage.getInstance(this).setShopItems(shop_items);
                                updateShopItems();
                            }
                        }
                    }
                }

            }
            else { //NO vA BIEN
                errorPeticion(resultado);
            }
        }
    }

    /**
     * id_shop_item is a shop list position. handlePurchase also calls this with 40 to 45 after a
     * Play purchase, so the server can credit the diamonds.
     */
    private void peticionBuyShopItem(int id_shop_item) {
            Dialogs.getInstance(dialog).cargaVentanaCargando(this, mW, mH, getString(R.string.m_conectando));
            Thread t = new Thread(new Runnable() { public void run()
                {
                    try {
                        final String response = Peticiones.peticionBuyShopItem(pref.getLong("db_id", -1), id_shop_item);
                        V_Home.this.runOnUiThread(new Runnable() { public void run() {
                            respuestaBuyShopItem(response, id_shop_item); }
                        });

                    } catch (IOException e) { V_Home.this.runOnUiThread(new Runnable() { public void run() {
                        errorPeticion(""); }
                    });
                    }
                }
           });
        t.start();
    }

    /**
     * On success, updates the bank, records the purchase achievements by item type, unlocks a
     * bought card or trainer at that list position, and restyles the shop. On failure only error 2
     * shows the not-enough-money dialog; other error codes are silent.
     */
    private void respuestaBuyShopItem(String resultado, int id_shop_item) {
        Dialogs.getInstance(dialog).dismiss();

        if(resultado!=null && !"".equals(resultado)) {
            if(!resultado.equals("301") && !resultado.equals("302")) {

                Log.d("XXX", resultado);

                JSONObject jsob = (JSONObject) JSONValue.parse(resultado);
                if(jsob!=null) {

                    String exito = jsob.get("exito").toString();
                    if (exito.equals("true")) { //va bien
                        long oro = Long.valueOf(jsob.get("oro").toString());
                        long diamantes = Long.valueOf(jsob.get("diamantes").toString());
                        Storage.getInstance(this).updateBanco(oro, diamantes);
                        updateBancoUI();

                        ArrayList<ShopItemDto> shop_items = Storage.getInstance(this).getShopItems();
                        Logros.getInstance(this).nuevoLogro("shop_item");

                        if(shop_items.get(id_shop_item).type==0)
                            Logros.getInstance(this).nuevoLogro("shop_card");
                        if(shop_items.get(id_shop_item).type==1)
                            Logros.getInstance(this).nuevoLogro("shop_trainer");
                        if(shop_items.get(id_shop_item).type==2)
                            Logros.getInstance(this).nuevoLogro("app_purchase");

                        if(shop_items.get(id_shop_item).type==0 || shop_items.get(id_shop_item).type==1) {
                            shop_items.get(id_shop_item).blocked = false;
                            Storage.getInstance(this).setShopItems(shop_items);
                        }

                        updateShopItems();
                    } else { //NO va bien
                        int error = Integer.valueOf(jsob.get("error").toString());
                        if(error==2) // no hay dinero
                            Dialogs.getInstance(dialog).cargaVentanaNoMoney(V_Home.this, V_Home.this, mW, mH);
                    }
                }
            }
            else { //NO vA BIEN
                errorPeticion(resultado);
            }
        }
    }

    /**
     * Same cache scheme as peticionDaily, using cache_time_rank and TIEMPO_CACHE_RANK. When the
     * cache is fresh nothing happens here, because selectSubTabRank has already shown the stored
     * lists.
     */
    private void peticionRank() {
        boolean cache_ready = false;
        String cache_time = pref.getString("cache_time_rank", "");

        if(!cache_time.equals("")) {
            Long transcurrido = Long.valueOf(Util.getTimestampServer()) - Long.valueOf(cache_time);
            Log.d("XXX", "CACHE " + transcurrido);

            if (transcurrido < Util.TIEMPO_CACHE_RANK)
                cache_ready = true;
        }

        if(!cache_ready) {
        //tirar peticion
            Dialogs.getInstance(dialog).cargaVentanaCargando(this, mW, mH, getString(R.string.m_conectando));
            Thread t = new Thread(new Runnable() {
                public void run()
                {
                    try {
                        final String response = Peticiones.peticionRanks(pref.getLong("db_id", -1));
                        V_Home.this.runOnUiThread(new Runnable() {
                            public void run() {
                                respuestaRanks(response);
                            }
                        });

                    } catch (IOException e) { V_Home.this.runOnUiThread(new Runnable() {
                        public void run() {
                            errorPeticion("");
                        }
                    });
                    }
                }
           });
            t.start();
        }
    }

    /**
     * Parses the three arrays rank_win, rank_gold and rank_diamond, each entry with seven fields,
     * stores them in slots 0, 1 and 2 to match the subtab numbers, and then redraws the current
     * subtab.
     */
    private void respuestaRanks(String resultado) {
        Dialogs.getInstance(dialog).dismiss();

        if (resultado != null && !"".equals(resultado)) {
            if (!resultado.equals("301") && !resultado.equals("302")) {
                Log.d("XXX", resultado);

                JSONObject jsob = (JSONObject) JSONValue.parse(resultado);
                if (jsob != null) {
                    String exito = jsob.get("exito").toString();
                    if (exito.equals("true")) { //va bien
                        // As with dailies, the cache timestamp is written only after a successful
                        // response.
                        SharedPreferences.Editor editor = pref.edit();
                        editor.putString("cache_time_rank", Util.getTimestampServer());
                        editor.commit();

                        ArrayList<ListRankDto> ranks_win = new ArrayList<>();
                        JSONArray jsrank_win = (JSONArray) jsob.get("rank_win");
                        for (int x = 0; x < jsrank_win.size(); x++) {
                            JSONObject jsrk = (JSONObject) jsrank_win.get(x);

                            String name = jsrk.get("name").toString();
                            long count = Long.valueOf(jsrk.get("count").toString());
                            int num_entrena = Integer.valueOf(jsrk.get("num_entrena").toString());
                            int pos_col = Integer.valueOf(jsrk.get("pos_col").toString());
                            int col0 = Integer.valueOf(jsrk.get("col0").toString());
                            int col1 = Integer.valueOf(jsrk.get("col1").toString());
                            int tipo = Integer.valueOf(jsrk.get("tipo").toString());

                            ranks_win.add(new ListRankDto(name, count, num_entrena, pos_col, col0, col1, tipo));
                        }
                        Storage.getInstance(this).setRank(ranks_win, 0);


                        ArrayList<ListRankDto> ranks_gold = new ArrayList<>();
                        JSONArray jsrank_gold = (JSONArray) jsob.get("rank_gold");
                        for (int x = 0; x < jsrank_gold.size(); x++) {
                            JSONObject jsrk = (JSONObject) jsrank_gold.get(x);

                            String name = jsrk.get("name").toString();
                            long count = Long.valueOf(jsrk.get("count").toString());
                            int num_entrena = Integer.valueOf(jsrk.get("num_entrena").toString());
                            int pos_col = Integer.valueOf(jsrk.get("pos_col").toString());
                            int col0 = Integer.valueOf(jsrk.get("col0").toString());
                            int col1 = Integer.valueOf(jsrk.get("col1").toString());
                            int tipo = Integer.valueOf(jsrk.get("tipo").toString());

                            ranks_gold.add(new ListRankDto(name, count, num_entrena, pos_col, col0, col1, tipo));
                        }
                        Storage.getInstance(this).setRank(ranks_gold, 1);

                        ArrayList<ListRankDto> ranks_diam = new ArrayList<>();
                        JSONArray jsrank_diam = (JSONArray) jsob.get("rank_diamond");
                        for (int x = 0; x < jsrank_diam.size(); x++) {
                            JSONObject jsrk = (JSONObject) jsrank_diam.get(x);

                            String name = jsrk.get("name").toString();
                            long count = Long.valueOf(jsrk.get("count").toString());
                            int num_entrena = Integer.valueOf(jsrk.get("num_entrena").toString());
                            int pos_col = Integer.valueOf(jsrk.get("pos_col").toString());
                            int col0 = Integer.valueOf(jsrk.get("col0").toString());
                            int col1 = Integer.valueOf(jsrk.get("col1").toString());
                            int tipo = Integer.valueOf(jsrk.get("tipo").toString());

                            ranks_diam.add(new ListRankDto(name, count, num_entrena, pos_col, col0, col1, tipo));
                        }
                        Storage.getInstance(this).setRank(ranks_diam, 2);

                        updateRanks(subtab_rank_selected);
                    }
                }
            }
            else { //NO vA BIEN
                errorPeticion(resultado);
            }
        }
    }


    /**
     * id_cheat 0–5 comes from the cheat button index and is sent with db_id to the server.
     */
    private void peticionBuyShopCheat(int id_cheat) {
        Dialogs.getInstance(dialog).cargaVentanaCargando(this, mW, mH, getString(R.string.m_conectando));
        Thread t = new Thread(new Runnable() {
            public void run()
            { try {
                    final String response = Peticiones.peticionBuyCheat(pref.getLong("db_id", -1), id_cheat);
                    V_Home.this.runOnUiThread(new Runnable() { public void run() {
                        respuestaBuyShopCheat(response, id_cheat); }
                    });

                } catch (IOException e) { V_Home.this.runOnUiThread(new Runnable() { public void run() {
                    errorPeticion(""); }
                });
                }
            }
        });
        t.start();
    }

    /**
     * The local count num_cheats_N rises only after the server confirms the purchase; all six
     * labels are then refreshed from preferences so they match the stored counts.
     */
    private void respuestaBuyShopCheat(String resultado, int id_cheat) {
        Dialogs.getInstance(dialog).dismiss();

        if(resultado!=null && !"".equals(resultado)) {
            if(!resultado.equals("301") && !resultado.equals("302")) {

                Log.d("XXX", resultado);

                JSONObject jsob = (JSONObject) JSONValue.parse(resultado);
                if(jsob!=null) {

                    String exito = jsob.get("exito").toString();
                    if (exito.equals("true")) { //va bien
                        long oro = Long.valueOf(jsob.get("oro").toString());
                        long diamantes = Long.valueOf(jsob.get("diamantes").toString());
                        Storage.getInstance(this).updateBanco(oro, diamantes);
                        updateBancoUI();

                        SharedPreferences.Editor editor = pref.edit();
                        editor.putInt("num_cheats_" + id_cheat, pref.getInt("num_cheats_" + id_cheat, 0) + 1);
                        editor.commit();

                        Logros.getInstance(this).nuevoLogro("shop_item");
                        Logros.getInstance(this).nuevoLogro("buy_cheat");
                        tcheatnum0.setText(""+pref.getInt("num_cheats_0", 0));
                        tcheatnum1.setText(""+pref.getInt("num_cheats_1", 0));
                        tcheatnum2.setText(""+pref.getInt("num_cheats_2", 0));
                        tcheatnum3.setText(""+pref.getInt("num_cheats_3", 0));
                        tcheatnum4.setText(""+pref.getInt("num_cheats_4", 0));
                        tcheatnum5.setText(""+pref.getInt("num_cheats_5", 0));
                    } else { //NO va bien
                        int error = Integer.valueOf(jsob.get("error").toString());
                        if(error==2) // no hay dinero
                            Dialogs.getInstance(dialog).cargaVentanaNoMoney(V_Home.this, V_Home.this, mW, mH);
                    }
                }
            }
            else { //NO vA BIEN
                errorPeticion(resultado);
            }
        }
    }

    /**
     * Closes any loading dialog and shows at most one explanation: version, maintenance, or no
     * internet. Any other error string while Util.isOnline reports a connection shows nothing.
     */
    private void errorPeticion(String error) {
        Dialogs.getInstance(dialog).dismiss();

        if(error.equals("301")) //no es la ultima version
            Dialogs.getInstance(dialog).cargaVentanaNoVersion(V_Home.this, V_Home.this, mW, mH);
        else if(error.equals("302")) //mantenimiento
            Dialogs.getInstance(dialog).cargaVentanaNoMaintain(V_Home.this, V_Home.this, mW, mH);
        else if(!Util.isOnline(this))
            Dialogs.getInstance(dialog).cargaVentanaNoInternet(V_Home.this, V_Home.this, mW, mH);

    }

    /**
     * Only an OK result with a non-null list is handled; cancelled or failed flows end silently.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        Log.d("EUROS", "onPurchasesUpdated");
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                handlePurchase(purchase);
            }
        }
    }

    /**
     * A purchased SKU is mapped to its shop position 40 to 45 and sent through peticionBuyShopItem
     * so the server credits it; a pending purchase only shows an information dialog, and other
     * states are ignored.
     */
    private void handlePurchase(Purchase purchase) {
        if(purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {

            if ("diamonds_tier_1".equals(purchase.getSku())) {
                peticionBuyShopItem(40);
            } else if ("diamonds_tier_2".equals(purchase.getSku())) {
                peticionBuyShopItem(41);
            } else if ("diamonds_tier_3".equals(purchase.getSku())) {
                peticionBuyShopItem(42);
            } else if ("diamonds_tier_4".equals(purchase.getSku())) {
                peticionBuyShopItem(43);
            } else if ("diamonds_tier_5".equals(purchase.getSku())) {
                peticionBuyShopItem(44);
            } else if ("diamonds_tier_6".equals(purchase.getSku())) {
                peticionBuyShopItem(45);
            }
        }
        else if(purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {
            Dialogs.getInstance(dialog).cargaVentanaNoPending(V_Home.this, V_Home.this, mW, mH);
        }
    }
}
