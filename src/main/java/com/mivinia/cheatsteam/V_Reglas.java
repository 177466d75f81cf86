/*
 * Shows a full-screen activity with a coin and diamond balance bar on top, a list in the middle
 * and a bottom tab bar where only tab0 and tab2 stay visible. onCreate reads the real display size
 * into mW and mH, binds views and touch handlers in init, then sizes the views from those two
 * numbers in adjust and adjustTorneos, so init must run first. onResume refreshes the balance from
 * Storage and starts menu music, which onPause pauses. Either balance box opens V_Home with goShop
 * 3, while the first tab or the back key closes this screen with a fade.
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
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivinia.cheatsteam.list.ReglasItemAdapter;
import com.mivinia.cheatsteam.log.Musica;
import com.mivinia.cheatsteam.log.Storage;
import com.mivinia.cheatsteam.util.Util;

import java.util.ArrayList;

public class V_Reglas extends Activity {


    /**
     * Screen height and width in pixels; mW holds the width after Util.ajustaWidthRatio, and every
     * size set in adjust and adjustTorneos is a fraction of these two.
     */
    private int mH, mW;

    private ImageView tab0, tab1, tab2, tab3, tab4, icoin, idiamond, ilogo;
    private TextView tcoins, tdiamonds;
    private View vstatus, vcaja0, vcaja1, vtabs, vline0, vline1, vline2, vline3, vline4, vcentral;
    private ListView lista;

    private RelativeLayout rel_main, rel_reglas;
    private SharedPreferences pref;
    private ReglasItemAdapter adpt;

    private Dialog dialog;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.v_reglas);

        DisplayMetrics metrics = new DisplayMetrics();
        // Real metrics give the full display size, including areas such as system bars, which fits
        // the full-screen flag set above.
        getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        mH = metrics.heightPixels;
        mW = metrics.widthPixels;
        // Height is read before this call because the width adjustment takes both raw values.
        mW = Util.ajustaWidthRatio(mW, mH);

        pref = getSharedPreferences(getString(R.string.pref_name), Context.MODE_PRIVATE);

        // init must come first, since adjust and adjustTorneos set layout params on the views it
        // looks up and would hit null fields otherwise.
        init();
        adjust();
        adjustTorneos();

        // Set after adjust, which decides visibility; these lines only choose the images for the
        // central highlight and the middle tab.
        vcentral.setBackgroundResource(R.drawable.vcentraltabsel);
        tab2.setImageResource(R.drawable.tab_punch_unselect);


        // The adapter receives a list of eight entries, each 0.
        ArrayList<Integer> torneos = new ArrayList<Integer>();
        torneos.add(0);
        torneos.add(0);
        torneos.add(0);
        torneos.add(0);
        torneos.add(0);
        torneos.add(0);
        torneos.add(0);
        torneos.add(0);

        adpt = new ReglasItemAdapter(this, R.layout.lista_regla, torneos, mW, mH);
        lista.setAdapter(adpt);

    }




    @Override
    public void onResume()
    {
        super.onResume();

        // Music follows the visible lifetime of the screen: started here, paused in onPause.
        Musica.getInstance(this).playMenu();

        // Runs after onCreate, so the formatted balance replaces the raw numbers adjust wrote into
        // tcoins and tdiamonds, and it also picks up changes made while another screen was in
        // front.
        updateBancoUI();

    }




    @Override
    public void onPause()
    {
        super.onPause();

        Musica.getInstance(this).pauseMenu();
    }




    /**
     * The menu key returns false so the system handles it, back closes the screen with a fade, and
     * every other key is reported as handled.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event)
    {

        // Android menu
        if (keyCode == KeyEvent.KEYCODE_MENU)
            return false;

        else if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            finish();
            // Called right after finish so the fade animations replace the default transition.
            overridePendingTransition(R.anim.fadein, R.anim.fadeout);
        }


        return true;
    }






    /**
     * BANK
     */


    private void updateBancoUI() {

        // Both values come from the bank object held by Storage and pass through
        // Util.bigNumberFormat before display.
        tcoins.setText(Util.bigNumberFormat(Storage.getInstance(this).getBanco().oro));
        tdiamonds.setText(Util.bigNumberFormat(Storage.getInstance(this).getBanco().diamantes));
    }








    /**
     * INIT
     */



    private void init() {

        rel_main = (RelativeLayout) findViewById(R.id.rel_main);
        rel_reglas = (RelativeLayout) findViewById(R.id.rel_reglas);

        vstatus = findViewById(R.id.vstatus);
        vcaja0 = findViewById(R.id.vcaja0);
        // Both balance boxes share the same behaviour, so a change to one handler should be made
        // to the other too.
        vcaja0.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent)
            {

                Musica.getInstance(V_Reglas.this).soundTap();

                // GO SHOP
                Intent vint = new Intent(getApplicationContext(), V_Home.class);
                // goShop is 3 here, while V_Splash opens V_Home with 0.
                vint.putExtra("goShop", 3);
                // SINGLE_TOP reuses V_Home if it already sits on top of the task instead of
                // stacking a second copy.
                vint.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(vint);
                overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                // finishAffinity closes this activity and those below it in the task that share
                // its affinity, so back from the home screen does not return here.
                finishAffinity();

                // Returning false leaves the touch event unconsumed.
                return false;
            }
        });
        vcaja1 = findViewById(R.id.vcaja1);
        vcaja1.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent)
            {

                Musica.getInstance(V_Reglas.this).soundTap();

                // GO SHOP
                Intent vint = new Intent(getApplicationContext(), V_Home.class);
                vint.putExtra("goShop", 3);
                vint.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(vint);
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

        tcoins = (TextView) findViewById(R.id.tcoins);
        tdiamonds = (TextView) findViewById(R.id.tdiamonds);
        lista = (ListView) findViewById(R.id.lista);


        // Tab 0 only closes this screen, returning to whatever activity started it.
        tab0 = (ImageView) findViewById(R.id.tab0);
        tab0.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                finish();
                overridePendingTransition(R.anim.fadein, R.anim.fadeout);

                return false;
            }
        });

        // The handlers for tabs 1 to 4 only return false, so touching them does nothing here.
        tab1 = (ImageView) findViewById(R.id.tab1);
        tab1.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {


                return false;
            }
        });

        tab2 = (ImageView) findViewById(R.id.tab2);
        tab2.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {




                return false;
            }
        });

        tab3 = (ImageView) findViewById(R.id.tab3);
        tab3.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {



                return false;
            }
        });

        tab4 = (ImageView) findViewById(R.id.tab4);
        tab4.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {



                return false;
            }
        });
    }











    /**
     * ADJUST SIZES __________________________________________________________________________
     */


    private void adjust() {

        Typeface font_t = Typeface.createFromAsset(getAssets(), "fonts/BRLNSDB.TTF");
        // The rifnum face is the one applied to the balance numbers.
        Typeface font_r = Typeface.createFromAsset(getAssets(), "fonts/rifnum.ttf");

        // main
        RelativeLayout.LayoutParams pr_layMain = new RelativeLayout.LayoutParams(mW, mH);
        // The root takes the full adjusted width and is centred, so if ajustaWidthRatio narrowed
        // mW the leftover space is split on both sides.
        pr_layMain.addRule(RelativeLayout.CENTER_HORIZONTAL);
        rel_main.setLayoutParams(pr_layMain);


        // valores_top
        RelativeLayout.LayoutParams pr_laysta = new RelativeLayout.LayoutParams(mW, (mH/14));
        // The status strip is one fourteenth of the height; with mH 1920 that is 137 px.
        vstatus.setLayoutParams(pr_laysta);

        // Balance box width is mW/3 + mW/9 - mW/12; for mW 1080 that is 360 + 120 - 90 = 390 px,
        // with height mH/20 = 96 px.
        RelativeLayout.LayoutParams pr_layvp0 = new RelativeLayout.LayoutParams((mW/3)+(mW/9)-(mW/12), (mH / 20));
        pr_layvp0.topMargin = mH / 75;
        pr_layvp0.leftMargin =  mW / 40;
        vcaja0.setLayoutParams(pr_layvp0);

        // Icons are square with both sides mH/25, nudged inside the box by adding mH/200 and
        // mW/150 to the box margins.
        RelativeLayout.LayoutParams pr_layci = new RelativeLayout.LayoutParams(mH / 25, mH / 25);
        pr_layci.topMargin = (mH / 75) + (mH/200);
        pr_layci.leftMargin = (mW / 40) + (mW/150);
        icoin.setLayoutParams(pr_layci);

        RelativeLayout.LayoutParams pr_laytp0 = new RelativeLayout.LayoutParams((mW/3)-(mW/13), (mH/18));
        pr_laytp0.addRule(RelativeLayout.RIGHT_OF, icoin.getId());
        pr_laytp0.topMargin = mH / 40;
        tcoins.setLayoutParams(pr_laytp0);
        // Text size is in raw pixels at 4% of width, 4320/100 = 43 px for mW 1080, so it scales
        // with the screen rather than with density.
        tcoins.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4*mW/100);
        tcoins.setTypeface(font_r);
        tcoins.setGravity(Gravity.CENTER_VERTICAL);
        tcoins.setText(""+ Storage.getInstance(this).getBanco().oro);
        tcoins.setGravity(Gravity.RIGHT);


        RelativeLayout.LayoutParams pr_laylg = new RelativeLayout.LayoutParams((mW/6), (mH/12));
        // The logo sits right of the left box, and its negative top margin lifts it slightly above
        // the top edge.
        pr_laylg.addRule(RelativeLayout.RIGHT_OF, vcaja0.getId());
        pr_laylg.leftMargin = mW / 30;
        pr_laylg.topMargin = - mH / 150;
        ilogo.setLayoutParams(pr_laylg);

        RelativeLayout.LayoutParams pr_layvp1 = new RelativeLayout.LayoutParams((mW/3)+(mW/9)-(mW/12), (mH / 20));
        pr_layvp1.addRule(RelativeLayout.RIGHT_OF, ilogo.getId());
        pr_layvp1.topMargin = mH / 75;
        pr_layvp1.leftMargin =  mW / 30;
        vcaja1.setLayoutParams(pr_layvp1);

        RelativeLayout.LayoutParams pr_layci1 = new RelativeLayout.LayoutParams(mH / 25, mH / 25);
        pr_layci1.addRule(RelativeLayout.RIGHT_OF, ilogo.getId());
        pr_layci1.topMargin = (mH / 75) + (mH/200);
        pr_layci1.leftMargin = (mW / 30) + (mW/80);
        idiamond.setLayoutParams(pr_layci1);

        RelativeLayout.LayoutParams pr_laytp1 = new RelativeLayout.LayoutParams((mW/3)-(mW/13)-(mW/100), (mH/18));
        pr_laytp1.addRule(RelativeLayout.RIGHT_OF, idiamond.getId());
        pr_laytp1.topMargin = mH / 40;
        tdiamonds.setLayoutParams(pr_laytp1);
        tdiamonds.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4*mW/100);
        tdiamonds.setTypeface(font_r);
        tdiamonds.setGravity(Gravity.CENTER_VERTICAL);
        tdiamonds.setText(""+ Storage.getInstance(this).getBanco().diamantes);
        tdiamonds.setGravity(Gravity.RIGHT);


        // reglas
        RelativeLayout.LayoutParams pr_layrete = new RelativeLayout.LayoutParams(mW, + mH - (mH/10) - (mH/14) + (mH/10));
        pr_layrete.topMargin = mH/14;
        rel_reglas.setLayoutParams(pr_layrete);



        // tabs
        RelativeLayout.LayoutParams pr_layvtabs = new RelativeLayout.LayoutParams(mW, mH/12);
        // The bar is anchored to the bottom, and each tab and divider is chained with RIGHT_OF to
        // the view before it: tab0, vline0, tab1, vline1 and so on up to vline4.
        pr_layvtabs.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        vtabs.setLayoutParams(pr_layvtabs);

        // Side tabs are mW/5 - mW/10 wide, 216 - 108 = 108 px for mW 1080, each with a gap of
        // mW/30 before it.
        RelativeLayout.LayoutParams pr_layt0 = new RelativeLayout.LayoutParams((mW/5)-(mW/10), mH/12);
        pr_layt0.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        pr_layt0.leftMargin = mW/30;
        tab0.setLayoutParams(pr_layt0);

        RelativeLayout.LayoutParams pr_vline0 = new RelativeLayout.LayoutParams(mW/250, mH/12);
        pr_vline0.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        pr_vline0.addRule(RelativeLayout.RIGHT_OF, tab0.getId());
        pr_vline0.leftMargin = mW/30;
        vline0.setLayoutParams(pr_vline0);

        RelativeLayout.LayoutParams pr_layt1 = new RelativeLayout.LayoutParams((mW/5)-(mW/10), mH/12);
        pr_layt1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        pr_layt1.addRule(RelativeLayout.RIGHT_OF, vline0.getId());
        pr_layt1.leftMargin = mW/30;
        tab1.setLayoutParams(pr_layt1);

        RelativeLayout.LayoutParams pr_vline1 = new RelativeLayout.LayoutParams(mW/250, mH/12);
        pr_vline1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        pr_vline1.addRule(RelativeLayout.RIGHT_OF, tab1.getId());
        pr_vline1.leftMargin = mW/30;
        vline1.setLayoutParams(pr_vline1);
        vline1.setVisibility(View.INVISIBLE);

        // The central highlight is wider and taller than a side tab, 216 + 135 - 6 = 345 by 192 px
        // for 1080 by 1920, and is chained to tab1 rather than to vline1.
        RelativeLayout.LayoutParams pr_vcentral = new RelativeLayout.LayoutParams(
                (mW/5)+(mW/8)-(mW/180), mH/10
        );
        pr_vcentral.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        pr_vcentral.addRule(RelativeLayout.RIGHT_OF, tab1.getId());
        pr_vcentral.leftMargin = mW/30;
        vcentral.setLayoutParams(pr_vcentral);

        // The middle tab is 216 + 49 = 265 by 120 px for 1080 by 1920 and is raised mH/100 above
        // the bottom.
        RelativeLayout.LayoutParams pr_layt2 = new RelativeLayout.LayoutParams(
                (mW / 5) + (mW / 22), mH / 16
        );
        pr_layt2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        pr_layt2.addRule(RelativeLayout.RIGHT_OF, vline1.getId());
        pr_layt2.leftMargin = mW/30;
        pr_layt2.bottomMargin = mH/100;
        tab2.setLayoutParams(pr_layt2);

        RelativeLayout.LayoutParams pr_vline2 = new RelativeLayout.LayoutParams(mW/250, mH/12);
        pr_vline2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        pr_vline2.addRule(RelativeLayout.RIGHT_OF, tab2.getId());
        pr_vline2.leftMargin = mW/30;
        vline2.setLayoutParams(pr_vline2);
        vline2.setVisibility(View.INVISIBLE);

        RelativeLayout.LayoutParams pr_layt3 = new RelativeLayout.LayoutParams(
                (mW/5)-(mW/10), mH/12
        );
        pr_layt3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        pr_layt3.addRule(RelativeLayout.RIGHT_OF, vline2.getId());
        pr_layt3.leftMargin = mW/30;
        tab3.setLayoutParams(pr_layt3);

        RelativeLayout.LayoutParams pr_vline3 = new RelativeLayout.LayoutParams(mW/250, mH/12);
        pr_vline3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        pr_vline3.addRule(RelativeLayout.RIGHT_OF, tab3.getId());
        pr_vline3.leftMargin = mW/30;
        vline3.setLayoutParams(pr_vline3);

        RelativeLayout.LayoutParams pr_layt4 = new RelativeLayout.LayoutParams(
                (mW/5)-(mW/10), mH/12
        );
        pr_layt4.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        pr_layt4.addRule(RelativeLayout.RIGHT_OF, vline3.getId());
        pr_layt4.leftMargin = mW/30;
        tab4.setLayoutParams(pr_layt4);

        RelativeLayout.LayoutParams pr_vline4 = new RelativeLayout.LayoutParams(mW/250, mH/12);
        pr_vline4.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        pr_vline4.addRule(RelativeLayout.RIGHT_OF, tab4.getId());
        pr_vline4.leftMargin = mW/30;
        vline4.setLayoutParams(pr_vline4);


        // INVISIBLE rather than GONE keeps each hidden view's space, so the RIGHT_OF chain still
        // puts tab2 in its middle slot although tab1, tab3 and tab4 are hidden.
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
     * Sizes the list; onCreate calls it right after adjust.
     */
    private void adjustTorneos() {

        // config page adjust

        Typeface font_t = Typeface.createFromAsset(getAssets(),"fonts/BRLNSDB.TTF");
        Typeface font_r = Typeface.createFromAsset(getAssets(),"fonts/rifnum.ttf");



        // lista torneos
        RelativeLayout.LayoutParams pr_laypl = new RelativeLayout.LayoutParams(
                mW, (mH/2)+(mH/12)+(mH/10)-(mH/18)-(mH/15)+(mH/5) + (mH/40)
        );
        // The list height is mH/2 + mH/12 + mH/10 - mH/18 - mH/15 + mH/5 + mH/40, each term
        // truncated on its own; for mH 1920 that is 960 + 160 + 192 - 106 - 128 + 384 + 48 = 1510
        // px.
        pr_laypl.addRule(RelativeLayout.CENTER_HORIZONTAL);
        pr_laypl.topMargin = mH/150;
        lista.setLayoutParams(pr_laypl);





    }


}
