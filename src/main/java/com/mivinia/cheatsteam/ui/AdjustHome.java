/*
 * Sizes and places the views of a home screen held by a V_Home instance. Every width, height,
 * margin and text size is computed in pixels from two integers: def, which the code uses as the
 * full width, and h, the full height. Each public method handles one area: adjust sets up the
 * frame, status bar and tab bar; adjustHome the home panel; adjustShop, adjustDaily, adjustRank
 * and adjustLogros their own sections; ajustaVertical0 and ajustaHorizontal0 lay out a row or a
 * column of nine bars. The methods mostly rewrite layout params and text on views that already
 * exist in vhome. adjustShop also creates coin and diamond ImageViews, adds them to three
 * containers and stores most of them in the vbarras array it is given. All methods touch views, so
 * Android requires them to run on the thread that owns those views.
 */
package com.mivinia.cheatsteam.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivinia.cheatsteam.R;
import com.mivinia.cheatsteam.V_Home;
import com.mivinia.cheatsteam.log.Storage;

/**
 * Has only static methods and no fields, so nothing is cached between calls. Callers pass the
 * Context, the V_Home holder and the two pixel dimensions every time, and each method loads its
 * typefaces from assets again.
 */
public class AdjustHome {




    /**
     * Lays out the shared header of four labels and four shop areas under it: a six-tile grid in
     * rel_sub_cheats, four titled rows of four cards in rel_sub_equipo, five titled rows of four
     * trainers in rel_sub_entrenador and a nine-tile grid in rel_sub_dinero. vbarras must have at
     * least 40 slots because indices 0 to 39 are written. Each call creates 6 coin and 35 diamond
     * ImageViews and adds them with addView, so calling it twice on the same containers adds a
     * second set. pref supplies the six stored item counts.
     */
    public static void adjustShop(Context context, V_Home vhome,int def,int h,ImageView vbarras[], SharedPreferences pref){




        // Loaded from the APK's assets on every call. This single face is applied to every label
        // in the method.
        Typeface LBbutton = Typeface.createFromAsset(context.getAssets(), "fonts/BRLNSDB.TTF");
        Typeface.createFromAsset(context.getAssets(), "fonts/rifnum.ttf");


        //_____________________________________________________   CHEATS


        vhome.tshopcheats.setLayoutParams(new RelativeLayout.LayoutParams(def/4-def/60,h/22));
        // Reads back the params object that was just installed so its margins can be changed. The
        // cast holds because a RelativeLayout.LayoutParams was set on the line above. The rules
        // only take effect if the label's parent is a RelativeLayout.
        RelativeLayout.LayoutParams tshopcheatsLayoutParams = (RelativeLayout.LayoutParams) vhome.tshopcheats.getLayoutParams();
        tshopcheatsLayoutParams.topMargin=h/250;
        tshopcheatsLayoutParams.leftMargin=def/70;
        // Installing the changed object again makes the view request a new layout. Changing fields
        // on the object alone does not tell the view its params changed. This create, read back,
        // change, set again pattern repeats for almost every view below.
        vhome.tshopcheats.setLayoutParams(tshopcheatsLayoutParams);
        // Text size is given in raw pixels, not scaled units. Java evaluates 4*def/100 left to
        // right, so with def=1080 it is 4320/100 = 43 px, not 4*(1080/100) = 40.
        vhome.tshopcheats.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4*def/100);
        vhome.tshopcheats.setTypeface(LBbutton);
        vhome.tshopcheats.setGravity(Gravity.CENTER_VERTICAL);
        // The label text comes from a string resource, so it follows the device locale.
        vhome.tshopcheats.setText(context.getString(R.string.l_trampas));
        vhome.tshopcheats.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);

        // The second label repeats the first one's size. Its smaller def/90 left margin (12 px) is
        // measured from the right edge of tshopcheats because of the RIGHT_OF rule below.
        vhome.tshopcartas.setLayoutParams(new RelativeLayout.LayoutParams(def/4-def/60,h/22));
        RelativeLayout.LayoutParams tshopcartasLayoutParams = (RelativeLayout.LayoutParams) vhome.tshopcartas.getLayoutParams();
        // RIGHT_OF is resolved by view id when layout runs. tshopcheats therefore needs an id that
        // is unique within this RelativeLayout, or the chain of four labels collapses.
        tshopcartasLayoutParams.addRule(RelativeLayout.RIGHT_OF, vhome.tshopcheats.getId());
        tshopcartasLayoutParams.topMargin=h/250;
        tshopcartasLayoutParams.leftMargin=def/90;
        vhome.tshopcartas.setLayoutParams(tshopcartasLayoutParams);
        vhome.tshopcartas.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4*def/100);
        vhome.tshopcartas.setTypeface(LBbutton);
        vhome.tshopcartas.setGravity(Gravity.CENTER_VERTICAL);
        vhome.tshopcartas.setText(context.getString(R.string.l_equipo_shop));
        vhome.tshopcartas.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);

        vhome.tshopentrena.setLayoutParams(new RelativeLayout.LayoutParams(def/4-def/60,h/22));
        RelativeLayout.LayoutParams tshopentrenaLayoutParams = (RelativeLayout.LayoutParams) vhome.tshopentrena.getLayoutParams();
        // Continues the chain: the third label sits RIGHT_OF the second, so moving or resizing an
        // earlier label shifts every label after it.
        tshopentrenaLayoutParams.addRule(RelativeLayout.RIGHT_OF, vhome.tshopcartas.getId());
        tshopentrenaLayoutParams.topMargin=h/250;
        tshopentrenaLayoutParams.leftMargin=def/90;
        vhome.tshopentrena.setLayoutParams(tshopentrenaLayoutParams);
        vhome.tshopentrena.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4*def/100);
        vhome.tshopentrena.setTypeface(LBbutton);
        vhome.tshopentrena.setGravity(Gravity.CENTER_VERTICAL);
        vhome.tshopentrena.setText(context.getString(R.string.l_entrenadores_shop));
        vhome.tshopentrena.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);

        vhome.tshopdinero.setLayoutParams(new RelativeLayout.LayoutParams(def/4-def/60,h/22));
        RelativeLayout.LayoutParams tshopdineroLayoutParams = (RelativeLayout.LayoutParams) vhome.tshopdinero.getLayoutParams();
        // The last header label closes the chain. With def=1080 its right edge is at 1059 px.
        tshopdineroLayoutParams.addRule(RelativeLayout.RIGHT_OF, vhome.tshopentrena.getId());
        tshopdineroLayoutParams.topMargin=h/250;
        tshopdineroLayoutParams.leftMargin=def/90;
        vhome.tshopdinero.setLayoutParams(tshopdineroLayoutParams);
        vhome.tshopdinero.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4*def/100);
        vhome.tshopdinero.setTypeface(LBbutton);
        vhome.tshopdinero.setGravity(Gravity.CENTER_VERTICAL);
        vhome.tshopdinero.setText(context.getString(R.string.l_dinero_shop));
        vhome.tshopdinero.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);

        // Height of each item tile in the first grid: h/5, which is 384 px when h=1920.
        int icheatsize=h/5;


        // The item area is h - h/3 + h/40 high, for example 1920 - 640 + 48 = 1328 px. It is
        // anchored BELOW tshopentrena, but all four header labels share the same height and top
        // margin, so any of them gives the same y.
        vhome.rel_sub_cheats.setLayoutParams(new RelativeLayout.LayoutParams(def,h - h/3 + h/40 ));
        RelativeLayout.LayoutParams sub_cheatsLayoutParams = (RelativeLayout.LayoutParams) vhome.rel_sub_cheats.getLayoutParams();
        sub_cheatsLayoutParams.addRule(RelativeLayout.BELOW, vhome.tshopentrena.getId());
        // h/150 (12 px) gap between the header row and the grid.
        sub_cheatsLayoutParams.topMargin=h/150;
        vhome.rel_sub_cheats.setLayoutParams(sub_cheatsLayoutParams);

        // Tiles are def/3 wide (360 px at def=1080), so three tiles chained RIGHT_OF each other
        // fill a row exactly. icheat0 has no horizontal rule, so it sits at the left edge of
        // rel_sub_cheats, h/30 (64 px) down.
        vhome.icheat0.setLayoutParams(new RelativeLayout.LayoutParams(def/3,icheatsize));
        RelativeLayout.LayoutParams icheat0LayoutParams = (RelativeLayout.LayoutParams) vhome.icheat0.getLayoutParams();
        icheat0LayoutParams.topMargin=h/30;
        vhome.icheat0.setLayoutParams(icheat0LayoutParams);
        // def/200 (5 px) of padding on the left and right shrinks the drawn image slightly inside
        // its 360 px slot, leaving a small gap between neighbouring tiles.
        vhome.icheat0.setPadding(def/200, 0, def/200, 0);

        // The count label is def/3 - def/20 wide (306 px) with a def/45 (24 px) left margin. That
        // leaves 360 - 306 - 24 = 30 px free on its right inside the column.
        vhome.tcheatnum0.setLayoutParams(new RelativeLayout.LayoutParams(def/3-def/20,h/30));
        RelativeLayout.LayoutParams tcheatnum0LayoutParams = (RelativeLayout.LayoutParams) vhome.tcheatnum0.getLayoutParams();
        // BELOW icheat0 places the count just under the tile image, with an h/300 (6 px) gap.
        tcheatnum0LayoutParams.addRule(RelativeLayout.BELOW, vhome.icheat0.getId());
        tcheatnum0LayoutParams.topMargin=h/300;
        tcheatnum0LayoutParams.leftMargin=def/45;
        vhome.tcheatnum0.setLayoutParams(tcheatnum0LayoutParams);
        vhome.tcheatnum0.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4*def/100);
        vhome.tcheatnum0.setTypeface(LBbutton);
        vhome.tcheatnum0.setGravity(Gravity.CENTER_VERTICAL);
        // Shows the stored count for slot 0. getInt returns the default 0 when the key
        // num_cheats_0 is missing. Concatenating with an empty string turns the int into text.
        vhome.tcheatnum0.setText(""+pref.getInt("num_cheats_0",0));
        vhome.tcheatnum0.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);

        // The price label sits under the count label in the same column. It has the same width and
        // is h/20 (96 px) high.
        vhome.tcheatbut0.setLayoutParams(new RelativeLayout.LayoutParams(def/3-def/20,h/20));
        RelativeLayout.LayoutParams tcheatbut0LayoutParams = (RelativeLayout.LayoutParams) vhome.tcheatbut0.getLayoutParams();
        tcheatbut0LayoutParams.addRule(RelativeLayout.BELOW, vhome.tcheatnum0.getId());
        tcheatbut0LayoutParams.topMargin=h/300;
        tcheatbut0LayoutParams.leftMargin=def/45;
        vhome.tcheatbut0.setLayoutParams(tcheatbut0LayoutParams);
        vhome.tcheatbut0.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4*def/100);
        vhome.tcheatbut0.setTypeface(LBbutton);
        vhome.tcheatbut0.setGravity(Gravity.CENTER_VERTICAL);
        // The price literal has to be set before the coin below is positioned, because the coin's
        // left margin is computed from the length of this text.
        vhome.tcheatbut0.setText("500");
        vhome.tcheatbut0.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
        // def/35 (30 px) of right padding keeps the centered digits clear of the coin that
        // overlaps the label's right side. h/85 (22 px) of bottom padding lifts the text.
        vhome.tcheatbut0.setPadding(0, 0, def/35, h/85);

        // The coin icon is built in code rather than held as a field of vhome. After it is added
        // to rel_sub_cheats this method keeps no reference to it.
        ImageView coin0= new ImageView(context);
        coin0.setImageResource(R.drawable.ic_coin);
        // Square icon of h/40, which is 48 px at h=1920.
        RelativeLayout.LayoutParams coin0LayoutParams=new RelativeLayout.LayoutParams(h/40,h/40);
        // The coin needs both rules. BELOW tcheatnum0 gives its row and RIGHT_OF tcheatbut0 its
        // column; the negative left margin then pulls it back over the price label.
        coin0LayoutParams.addRule(RelativeLayout.BELOW, vhome.tcheatnum0.getId());
        coin0LayoutParams.addRule(RelativeLayout.RIGHT_OF, vhome.tcheatbut0.getId());
        // -h/200 + h/60 = -9 + 32 = 23 px below the count label. The price label starts 6 px below
        // the count label and is 96 px high, so the 48 px coin (23 to 71) lies inside it
        // vertically.
        coin0LayoutParams.topMargin=-h/200+h/60;
        // Because the coin is RIGHT_OF the price label, this negative margin pulls it back over
        // the label: def/200 - (def/3 - def/15)/2 + length*def/100. For def=1080 and text 500: 5 -
        // 288/2 + 3*10 = 5 - 144 + 30 = -109 px, so the coin starts 109 px left of the label's
        // right edge. Each extra character moves it 10 px right, following the end of the centered
        // text.
        coin0LayoutParams.leftMargin=(def/200-(def/3-def/15)/2)+vhome.tcheatbut0.getText().length()*def/100;
        coin0.setLayoutParams(coin0LayoutParams);
        // addView appends the coin as the last child of rel_sub_cheats. That container must be the
        // RelativeLayout holding tcheatnum0 and tcheatbut0, or the BELOW and RIGHT_OF ids cannot
        // be resolved.
        vhome.rel_sub_cheats.addView(coin0);


        // RIGHT_OF icheat0 starts the second column 360 px from the left. The top margin repeats
        // h/30 because RIGHT_OF fixes only the horizontal position.
        vhome.icheat1.setLayoutParams(new RelativeLayout.LayoutParams(def/3,icheatsize));
        RelativeLayout.LayoutParams icheat1LayoutParams = (RelativeLayout.LayoutParams) vhome.icheat1.getLayoutParams();
        icheat1LayoutParams.addRule(RelativeLayout.RIGHT_OF, vhome.icheat0.getId());
        icheat1LayoutParams.topMargin=h/30;
        vhome.icheat1.setLayoutParams(icheat1LayoutParams);
        vhome.icheat1.setPadding(def/200, 0, def/200, 0);

        vhome.tcheatnum1.setLayoutParams(new RelativeLayout.LayoutParams(def/3-def/20,h/30));
        RelativeLayout.LayoutParams tcheatnum1LayoutParams = (RelativeLayout.LayoutParams) vhome.tcheatnum1.getLayoutParams();
        // The count label in column 1 needs BELOW icheat1 for its row and, on the next line,
        // RIGHT_OF icheat0 for its column. With BELOW alone it would fall back to the left edge.
        tcheatnum1LayoutParams.addRule(RelativeLayout.BELOW, vhome.icheat1.getId());
        tcheatnum1LayoutParams.addRule(RelativeLayout.RIGHT_OF, vhome.icheat0.getId());
        tcheatnum1LayoutParams.topMargin=h/300;
        tcheatnum1LayoutParams.leftMargin=def/45;
        vhome.tcheatnum1.setLayoutParams(tcheatnum1LayoutParams);
        vhome.tcheatnum1.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4*def/100);
        vhome.tcheatnum1.setTypeface(LBbutton);
        vhome.tcheatnum1.setGravity(Gravity.CENTER_VERTICAL);
        // Reads the count stored under num_cheats_1; it defaults to 0 like slot 0.
        vhome.tcheatnum1.setText(""+pref.getInt("num_cheats_1",0));
        vhome.tcheatnum1.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);


        vhome.tcheatbut1.setLayoutParams(new RelativeLayout.LayoutParams(def/3-def/20,h/20));
        RelativeLayout.LayoutParams tcheatbut1LayoutParams = (RelativeLayout.LayoutParams) vhome.tcheatbut1.getLayoutParams();
        tcheatbut1LayoutParams.addRule(RelativeLayout.BELOW, vhome.tcheatnum1.getId());
        // RIGHT_OF icheat0 rather than tcheatnum1: the image and the label in column 0 both start
        // at the left edge, and the label's own def/45 margin is added on top of that.
        tcheatbut1LayoutParams.addRule(RelativeLayout.RIGHT_OF, vhome.icheat0.getId());
        tcheatbut1LayoutParams.topMargin=h/300;
        tcheatbut1LayoutParams.leftMargin=def/45;
        vhome.tcheatbut1.setLayoutParams(tcheatbut1LayoutParams);
        vhome.tcheatbut1.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4*def/100);
        vhome.tcheatbut1.setTypeface(LBbutton);
        vhome.tcheatbut1.setGravity(Gravity.CENTER_VERTICAL);
        // All three first-row prices are the three-character literal 500, so their coins get the
        // same -109 px offset at def=1080.
        vhome.tcheatbut1.setText("500");
        vhome.tcheatbut1.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
        vhome.tcheatbut1.setPadding(0, 0, def/35, h/85);

        ImageView coin1= new ImageView(context);
        coin1.setImageResource(R.drawable.ic_coin);
        RelativeLayout.LayoutParams coin1LayoutParams=new RelativeLayout.LayoutParams(h/40,h/40);
        coin1LayoutParams.addRule(RelativeLayout.BELOW, vhome.tcheatnum1.getId());
        coin1LayoutParams.addRule(RelativeLayout.RIGHT_OF, vhome.tcheatbut1.getId());
        coin1LayoutParams.topMargin=-h/200+h/60;
        // Same formula as coin0 without the outer parentheses. Addition runs left to right, so the
        // value is identical: -109 px for a three-character price at def=1080.
        coin1LayoutParams.leftMargin=def/200-(def/3-def/15)/2+vhome.tcheatbut1.getText().length()*def/100;
        coin1.setLayoutParams(coin1LayoutParams);
        vhome.rel_sub_cheats.addView(coin1);


        vhome.icheat2.setLayoutParams(new RelativeLayout.LayoutParams(def/3,icheatsize));
        RelativeLayout.LayoutParams icheat2LayoutParams = (RelativeLayout.LayoutParams) vhome.icheat2.getLayoutParams();
        // The third column is RIGHT_OF icheat1. Its left edge is at 720 px and its right edge
        // exactly at def when def is a multiple of 3.
        icheat2LayoutParams.addRule(RelativeLayout.RIGHT_OF, vhome.icheat1.getId());
        icheat2LayoutParams.topMargin=h/30;
        vhome.icheat2.setLayoutParams(icheat2LayoutParams);
        vhome.icheat2.setPadding(def/200, 0, def/200, 0);

        vhome.tcheatnum2.setLayoutParams(new RelativeLayout.LayoutParams(def/3-def/20,h/30));
        RelativeLayout.LayoutParams tcheatnum2LayoutParams = (RelativeLayout.LayoutParams) vhome.tcheatnum2.getLayoutParams();
        tcheatnum2LayoutParams.addRule(RelativeLayout.BELOW, vhome.icheat2.getId());
        tcheatnum2LayoutParams.addRule(RelativeLayout.RIGHT_OF, vhome.icheat1.getId());
        tcheatnum2LayoutParams.topMargin=h/300;
        tcheatnum2LayoutParams.leftMargin=def/45;
        vhome.tcheatnum2.setLayoutParams(tcheatnum2LayoutParams);
        vhome.tcheatnum2.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4*def/100);
        vhome.tcheatnum2.setTypeface(LBbutton);
        vhome.tcheatnum2.setGravity(Gravity.CENTER_VERTICAL);
        // Reads num_cheats_2; missing keys show 0.
        vhome.tcheatnum2.setText(""+pref.getInt("num_cheats_2",0));
        vhome.tcheatnum2.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);

        vhome.tcheatbut2.setLayoutParams(new RelativeLayout.LayoutParams(def/3-def/20,h/20));
        RelativeLayout.LayoutParams tcheatbut2LayoutParams = (RelativeLayout.LayoutParams) vhome.tcheatbut2.getLayoutParams();
        tcheatbut2LayoutParams.addRule(RelativeLayout.BELOW, vhome.tcheatnum2.getId());
        tcheatbut2LayoutParams.addRule(RelativeLayout.RIGHT_OF, vhome.icheat1.getId());
        tcheatbut2LayoutParams.topMargin=h/300;
        tcheatbut2LayoutParams.leftMargin=def/45;
        vhome.tcheatbut2.setLayoutParams(tcheatbut2LayoutParams);
        vhome.tcheatbut2.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4*def/100);
        vhome.tcheatbut2.setTypeface(LBbutton);
        vhome.tcheatbut2.setGravity(Gravity.CENTER_VERTICAL);
        vhome.tcheatbut2.setText("500");
        vhome.tcheatbut2.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
        vhome.tcheatbut2.setPadding(0, 0, def/35, h/85);

        ImageView coin2= new ImageView(context);
        coin2.setImageResource(R.drawable.ic_coin);
        RelativeLayout.LayoutParams coin2LayoutParams=new RelativeLayout.LayoutParams(h/40,h/40);
        coin2LayoutParams.addRule(RelativeLayout.BELOW, vhome.tcheatnum2.getId());
        coin2LayoutParams.addRule(RelativeLayout.RIGHT_OF, vhome.tcheatbut2.getId());
        coin2LayoutParams.topMargin=-h/200+h/60;
        // The coin for slot 2 uses the same offset formula, anchored on tcheatbut2's text length.
        coin2LayoutParams.leftMargin=def/200-(def/3-def/15)/2+vhome.tcheatbut2.getText().length()*def/100;
        coin2.setLayoutParams(coin2LayoutParams);
        vhome.rel_sub_cheats.addView(coin2);



        // The second row starts BELOW tcheatbut0. All first-row price labels share height and
        // margins, so anchoring on column 0 sets the y for the whole row. The row gap is h/25 (76
        // px) instead of the first row's h/30.
        vhome.icheat3.setLayoutParams(new RelativeLayout.LayoutParams(def/3,icheatsize));
        RelativeLayout.LayoutParams icheat3LayoutParams = (RelativeLayout.LayoutParams) vhome.icheat3.getLayoutParams();
        icheat3LayoutParams.addRule(RelativeLayout.BELOW, vhome.tcheatbut0.getId());
        icheat3LayoutParams.topMargin=h/25;
        vhome.icheat3.setLayoutParams(icheat3LayoutParams);
        vhome.icheat3.setPadding(def/200, 0, def/200, 0);

        vhome.tcheatnum3.setLayoutParams(new RelativeLayout.LayoutParams(def/3-def/20,h/30));
        RelativeLayout.LayoutParams tcheatnum3LayoutParams = (RelativeLayout.LayoutParams) vhome.tcheatnum3.getLayoutParams();
        // The count in row 2 hangs under its own tile, icheat3, so the two rows keep identical
        // inner spacing.
        tcheatnum3LayoutParams.addRule(RelativeLayout.BELOW, vhome.icheat3.getId());
        tcheatnum3LayoutParams.topMargin=h/300;
        tcheatnum3LayoutParams.leftMargin=def/45;
        vhome.tcheatnum3.setLayoutParams(tcheatnum3LayoutParams);
        vhome.tcheatnum3.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4*def/100);
        vhome.tcheatnum3.setTypeface(LBbutton);
        vhome.tcheatnum3.setGravity(Gravity.CENTER_VERTICAL);
        // Reads num_cheats_3, the first slot of the second row.
        vhome.tcheatnum3.setText(""+pref.getInt("num_cheats_3",0));
        vhome.tcheatnum3.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);

        vhome.tcheatbut3.setLayoutParams(new RelativeLayout.LayoutParams(def/3-def/20,h/20));
        RelativeLayout.LayoutParams tcheatbut3LayoutParams = (RelativeLayout.LayoutParams) vhome.tcheatbut3.getLayoutParams();
        tcheatbut3LayoutParams.addRule(RelativeLayout.BELOW, vhome.tcheatnum3.getId());
        tcheatbut3LayoutParams.topMargin=h/300;
        tcheatbut3LayoutParams.leftMargin=def/45;
        vhome.tcheatbut3.setLayoutParams(tcheatbut3LayoutParams);
        vhome.tcheatbut3.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4*def/100);
        vhome.tcheatbut3.setTypeface(LBbutton);
        vhome.tcheatbut3.setGravity(Gravity.CENTER_VERTICAL);
        // A four-character price moves this coin: 5 - 144 + 40 = -99 px at def=1080, 10 px further
        // right than in the first row.
        vhome.tcheatbut3.setText("1000");
        vhome.tcheatbut3.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
        vhome.tcheatbut3.setPadding(0, 0, def/35, h/85);

        ImageView coin3= new ImageView(context);
        coin3.setImageResource(R.drawable.ic_coin);
        RelativeLayout.LayoutParams coin3LayoutParams=new RelativeLayout.LayoutParams(h/40,h/40);
        coin3LayoutParams.addRule(RelativeLayout.BELOW, vhome.tcheatnum3.getId());
        coin3LayoutParams.addRule(RelativeLayout.RIGHT_OF, vhome.tcheatbut3.getId());
        coin3LayoutParams.topMargin=-h/200+h/60;
        coin3LayoutParams.leftMargin=def/200-(def/3-def/15)/2+vhome.tcheatbut3.getText().length()*def/100;
        coin3.setLayoutParams(coin3LayoutParams);
        vhome.rel_sub_cheats.addView(coin3);


        vhome.icheat4.setLayoutParams(new RelativeLayout.LayoutParams(def/3,icheatsize));
        RelativeLayout.LayoutParams icheat4LayoutParams = (RelativeLayout.LayoutParams) vhome.icheat4.getLayoutParams();
        // RIGHT_OF icheat3 sets the column, and BELOW tcheatbut0 on the next line sets the row.
        // Without the BELOW rule this tile would sit in the first row at the top of the container.
        icheat4LayoutParams.addRule(RelativeLayout.RIGHT_OF, vhome.icheat3.getId());
        icheat4LayoutParams.addRule(RelativeLayout.BELOW, vhome.tcheatbut0.getId());
        icheat4LayoutParams.topMargin=h/25;
        vhome.icheat4.setLayoutParams(icheat4LayoutParams);
        vhome.icheat4.setPadding(def/200, 0, def/200, 0);

        vhome.tcheatnum4.setLayoutParams(new RelativeLayout.LayoutParams(def/3-def/20,h/30));
        RelativeLayout.LayoutParams tcheatnum4LayoutParams = (RelativeLayout.LayoutParams) vhome.tcheatnum4.getLayoutParams();
        tcheatnum4LayoutParams.addRule(RelativeLayout.BELOW, vhome.icheat4.getId());
        // The row-2 column-1 count label is positioned by its own image for y and by icheat3 for
        // x, matching the first-row pattern.
        tcheatnum4LayoutParams.addRule(RelativeLayout.RIGHT_OF, vhome.icheat3.getId());
        tcheatnum4LayoutParams.topMargin=h/300;
        tcheatnum4LayoutParams.leftMargin=def/45;
        vhome.tcheatnum4.setLayoutParams(tcheatnum4LayoutParams);
        vhome.tcheatnum4.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4*def/100);
        vhome.tcheatnum4.setTypeface(LBbutton);
        vhome.tcheatnum4.setGravity(Gravity.CENTER_VERTICAL);
        // Reads num_cheats_4.
        vhome.tcheatnum4.setText(""+pref.getInt("num_cheats_4",0));
        vhome.tcheatnum4.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);

        vhome.tcheatbut4.setLayoutParams(new RelativeLayout.LayoutParams(def/3-def/20,h/20));
        RelativeLayout.LayoutParams tcheatbut4LayoutParams = (RelativeLayout.LayoutParams) vhome.tcheatbut4.getLayoutParams();
        tcheatbut4LayoutParams.addRule(RelativeLayout.BELOW, vhome.tcheatnum4.getId());
        tcheatbut4LayoutParams.addRule(RelativeLayout.RIGHT_OF, vhome.icheat3.getId());
        tcheatbut4LayoutParams.topMargin=h/300;
        tcheatbut4LayoutParams.leftMargin=def/45;
        vhome.tcheatbut4.setLayoutParams(tcheatbut4LayoutParams);
        vhome.tcheatbut4.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4*def/100);
        vhome.tcheatbut4.setTypeface(LBbutton);
        vhome.tcheatbut4.setGravity(Gravity.CENTER_VERTICAL);
        // Same four-character price as slot 3, so the coin offset is again -99 px.
        vhome.tcheatbut4.setText("1000");
        vhome.tcheatbut4.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
        vhome.tcheatbut4.setPadding(0, 0, def/35, h/85);

        ImageView coin4= new ImageView(context);
        coin4.setImageResource(R.drawable.ic_coin);
        RelativeLayout.LayoutParams coin4LayoutParams=new RelativeLayout.LayoutParams(h/40,h/40);
        coin4LayoutParams.addRule(RelativeLayout.BELOW, vhome.tcheatnum4.getId());
        coin4LayoutParams.addRule(RelativeLayout.RIGHT_OF, vhome.tcheatbut4.getId());
        coin4LayoutParams.topMargin=-h/200+h/60;
        coin4LayoutParams.leftMargin=def/200-(def/3-def/15)/2+vhome.tcheatbut4.getText().length()*def/100;
        coin4.setLayoutParams(coin4LayoutParams);
        vhome.rel_sub_cheats.addView(coin4);


        vhome.icheat5.setLayoutParams(new RelativeLayout.LayoutParams(def/3,icheatsize));
        RelativeLayout.LayoutParams icheat5LayoutParams = (RelativeLayout.LayoutParams) vhome.icheat5.getLayoutParams();
        // The last tile of the second row follows icheat4 and also needs BELOW tcheatbut0 for its
        // row.
        icheat5LayoutParams.addRule(RelativeLayout.RIGHT_OF, vhome.icheat4.getId());
        icheat5LayoutParams.addRule(RelativeLayout.BELOW, vhome.tcheatbut0.getId());
        icheat5LayoutParams.topMargin=h/25;
        vhome.icheat5.setLayoutParams(icheat5LayoutParams);
        vhome.icheat5.setPadding(def/200, 0, def/200, 0);

        vhome.tcheatnum5.setLayoutParams(new RelativeLayout.LayoutParams(def/3-def/20,h/30));
        RelativeLayout.LayoutParams tcheatnum5LayoutParams = (RelativeLayout.LayoutParams) vhome.tcheatnum5.getLayoutParams();
        tcheatnum5LayoutParams.addRule(RelativeLayout.BELOW, vhome.icheat5.getId());
        tcheatnum5LayoutParams.addRule(RelativeLayout.RIGHT_OF, vhome.icheat4.getId());
        tcheatnum5LayoutParams.topMargin=h/300;
        tcheatnum5LayoutParams.leftMargin=def/45;
        vhome.tcheatnum5.setLayoutParams(tcheatnum5LayoutParams);
        vhome.tcheatnum5.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4*def/100);
        vhome.tcheatnum5.setTypeface(LBbutton);
        vhome.tcheatnum5.setGravity(Gravity.CENTER_VERTICAL);
        // Reads num_cheats_5, the last of the six stored counts.
        vhome.tcheatnum5.setText(""+pref.getInt("num_cheats_5",0));
        vhome.tcheatnum5.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);

        vhome.tcheatbut5.setLayoutParams(new RelativeLayout.LayoutParams(def/3-def/20,h/20));
        RelativeLayout.LayoutParams tcheatbut5LayoutParams = (RelativeLayout.LayoutParams) vhome.tcheatbut5.getLayoutParams();
        tcheatbut5LayoutParams.addRule(RelativeLayout.BELOW, vhome.tcheatnum5.getId());
        tcheatbut5LayoutParams.addRule(RelativeLayout.RIGHT_OF, vhome.icheat4.getId());
        tcheatbut5LayoutParams.topMargin=h/300;
        tcheatbut5LayoutParams.leftMargin=def/45;
        vhome.tcheatbut5.setLayoutParams(tcheatbut5LayoutParams);
        vhome.tcheatbut5.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4*def/100);
        vhome.tcheatbut5.setTypeface(LBbutton);
        vhome.tcheatbut5.setGravity(Gravity.CENTER_VERTICAL);
        // 2500 also has four characters, so its coin uses the -99 px offset at def=1080.
        vhome.tcheatbut5.setText("2500");
        vhome.tcheatbut5.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
        vhome.tcheatbut5.setPadding(0, 0, def/35, h/85);

        ImageView coin5= new ImageView(context);
        coin5.setImageResource(R.drawable.ic_coin);
        RelativeLayout.LayoutParams coin5LayoutParams=new RelativeLayout.LayoutParams(h/40,h/40);
        coin5LayoutParams.addRule(RelativeLayout.BELOW, vhome.tcheatnum5.getId());
        coin5LayoutParams.addRule(RelativeLayout.RIGHT_OF, vhome.tcheatbut5.getId());
        coin5LayoutParams.topMargin=-h/200+h/60;
        coin5LayoutParams.leftMargin=def/200-(def/3-def/15)/2+vhome.tcheatbut5.getText().length()*def/100;
        coin5.setLayoutParams(coin5LayoutParams);
        // The sixth and last coin. Coins are not stored in vbarras, unlike the diamond icons
        // further down.
        vhome.rel_sub_cheats.addView(coin5);






        //_____________________________________________________   EQUIPO


        vhome.scroll_equipo.setLayoutParams(new RelativeLayout.LayoutParams(def,h/2 + h + h/10));
        // The card scroll area is h/2 + h + h/10 high, 960 + 1920 + 192 = 3072 px at h=1920, far
        // taller than the screen. Like every shop area it is anchored BELOW tshopentrena with an
        // h/250 (7 px) gap.
        RelativeLayout.LayoutParams scroll_equipoLayoutParams = (RelativeLayout.LayoutParams) vhome.scroll_equipo.getLayoutParams();
        scroll_equipoLayoutParams.addRule(RelativeLayout.BELOW, vhome.tshopentrena.getId());
        scroll_equipoLayoutParams.topMargin= h/250;
        vhome.scroll_equipo.setLayoutParams(scroll_equipoLayoutParams);

        // rel_sub_equipo gets FrameLayout params, so its parent must accept FrameLayout params, as
        // a scroll view does. The cast on the next line relies on this exact type having just been
        // set.
        vhome.rel_sub_equipo.setLayoutParams(new FrameLayout.LayoutParams(def,h/2 + h + h/10));
        FrameLayout.LayoutParams rel_sub_equipoLayoutParams = (FrameLayout.LayoutParams) vhome.rel_sub_equipo.getLayoutParams();
        // Its height matches scroll_equipo's, so the scroll range is set by this inner layout's
        // content size.
        rel_sub_equipoLayoutParams.topMargin = h/250;
        vhome.rel_sub_equipo.setLayoutParams(rel_sub_equipoLayoutParams);


        // Shared sizes for the card rows at h=1920: card height h/5 = 384, separator thickness
        // h/350 = 5, row title height h/25 = 76, and gap h/100 = 19. The trainer rows reuse
        // vsepara, alto_titulo and margin too.
        int alto_cartas=h/5;
        int vsepara=h/350;
        int alto_titulo=h/25;
        int margin=h/100;

        // The first separator has no BELOW rule, so it sits at the top of rel_sub_equipo, one
        // margin (19 px) down and def wide.
        vhome.vsepara0.setLayoutParams(new RelativeLayout.LayoutParams(def,vsepara));
        RelativeLayout.LayoutParams vsepara0LayoutParams = (RelativeLayout.LayoutParams) vhome.vsepara0.getLayoutParams();
        vsepara0LayoutParams.topMargin=margin;
        vhome.vsepara0.setLayoutParams(vsepara0LayoutParams);

        // Row titles are def/3 wide (360 px) and centered with CENTER_HORIZONTAL. Like the
        // separator it has no BELOW rule, so both start 19 px down and the title is drawn over the
        // line.
        vhome.tequipo0.setLayoutParams(new RelativeLayout.LayoutParams(def/3,alto_titulo));
        RelativeLayout.LayoutParams tequipo0LayoutParams = (RelativeLayout.LayoutParams) vhome.tequipo0.getLayoutParams();
        tequipo0LayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        tequipo0LayoutParams.topMargin=margin;
        vhome.tequipo0.setLayoutParams(tequipo0LayoutParams);
        vhome.tequipo0.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4*def/100);
        vhome.tequipo0.setTypeface(LBbutton);
        vhome.tequipo0.setGravity(Gravity.CENTER_VERTICAL);
        // The row name is a fixed literal, not a string resource, so it does not change with the
        // locale.
        vhome.tequipo0.setText("NORMAL");
        vhome.tequipo0.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);

        // Cards are def/4 wide (270 px at def=1080), so four cards in a row fill the width with no
        // gaps.
        vhome.equipo0_carta0.setLayoutParams(new RelativeLayout.LayoutParams(def/4,alto_cartas));
        RelativeLayout.LayoutParams equipo0_carta0LayoutParams = (RelativeLayout.LayoutParams) vhome.equipo0_carta0.getLayoutParams();
        equipo0_carta0LayoutParams.addRule(RelativeLayout.BELOW, vhome.tequipo0.getId());
        // h/300 (6 px) below the row title.
        equipo0_carta0LayoutParams.topMargin = h/300;
        vhome.equipo0_carta0.setLayoutParams(equipo0_carta0LayoutParams);
        vhome.equipo0_carta0.setPadding(def/200, 0, def/200, 0);

        // Card buttons are def/4 - def/100 wide (260 px) with a def/200 (5 px) left margin, which
        // centers them under a 270 px card with 5 px spare on each side.
        vhome.tcart00.setLayoutParams(new RelativeLayout.LayoutParams(def/4-def/100,h/20));
        RelativeLayout.LayoutParams tcart00LayoutParams = (RelativeLayout.LayoutParams) vhome.tcart00.getLayoutParams();
        tcart00LayoutParams.addRule(RelativeLayout.BELOW, vhome.equipo0_carta0.getId());
        // A negative top margin of -h/200 (-9 px) pulls the button up so it overlaps the bottom of
        // the card.
        tcart00LayoutParams.topMargin = -h/200;
        tcart00LayoutParams.leftMargin = def/200;
        vhome.tcart00.setLayoutParams(tcart00LayoutParams);
        vhome.tcart00.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4*def/100);
        vhome.tcart00.setTypeface(LBbutton);
        vhome.tcart00.setGravity(Gravity.CENTER_VERTICAL);
        // Row 0 buttons show the l_equipar string and get no diamond icon, unlike the priced rows
        // below.
        vhome.tcart00.setText(context.getString(R.string.l_equipar));
        vhome.tcart00.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
        // Only bottom padding of h/85 (22 px) here. Priced buttons also add def/35 right padding
        // to make room for their icon.
        vhome.tcart00.setPadding(0, 0, 0, h/85);

        vhome.equipo0_carta1.setLayoutParams(new RelativeLayout.LayoutParams(def/4,alto_cartas));
        RelativeLayout.LayoutParams equipo0_carta1LayoutParams = (RelativeLayout.LayoutParams) vhome.equipo0_carta1.getLayoutParams();
        // RIGHT_OF equipo0_carta0 for the column plus BELOW tequipo0 for the row, the same
        // two-rule pattern used for every card after the first.
        equipo0_carta1LayoutParams.addRule(RelativeLayout.RIGHT_OF, vhome.equipo0_carta0.getId());
        equipo0_carta1LayoutParams.addRule(RelativeLayout.BELOW, vhome.tequipo0.getId());
        equipo0_carta1LayoutParams.topMargin = h/300;
        vhome.equipo0_carta1.setLayoutParams(equipo0_carta1LayoutParams);
        vhome.equipo0_carta1.setPadding(def/200, 0, def/200, 0);

        vhome.tcart01.setLayoutParams(new RelativeLayout.LayoutParams(def/4-def/100,h/20));
        RelativeLayout.LayoutParams tcart01LayoutParams = (RelativeLayout.LayoutParams) vhome.tcart01.getLayoutParams();
        // Column 1 to 3 buttons stay BELOW the row's first card. All cards in the row share height
        // and top margin, so their bottoms are level and any of them would give the same y.
        tcart01LayoutParams.addRule(RelativeLayout.BELOW, vhome.equipo0_carta0.getId());
        tcart01LayoutParams.addRule(RelativeLayout.RIGHT_OF, vhome.equipo0_carta0.getId());
        tcart01LayoutParams.topMargin = -h/200;
        tcart01LayoutParams.leftMargin = def/200;
        vhome.tcart01.setLayoutParams(tcart01LayoutParams);
        vhome.tcart01.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4*def/100);
        vhome.tcart01.setTypeface(LBbutton);
        vhome.tcart01.setGravity(Gravity.CENTER_VERTICAL);
        vhome.tcart01.setText(context.getString(R.string.l_equipar));
        vhome.tcart01.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
        vhome.tcart01.setPadding(0, 0, 0, h/85);

        vhome.equipo0_carta2.setLayoutParams(new RelativeLayout.LayoutParams(def/4,alto_cartas));
        RelativeLayout.LayoutParams equipo0_carta2LayoutParams = (RelativeLayout.LayoutParams) vhome.equipo0_carta2.getLayoutParams();
        equipo0_carta2LayoutParams.addRule(RelativeLayout.RIGHT_OF, vhome.equipo0_carta1.getId());
        equipo0_carta2LayoutParams.addRule(RelativeLayout.BELOW, vhome.tequipo0.getId());
        equipo0_carta2LayoutParams.topMargin = h/300;
        vhome.equipo0_carta2.setLayoutParams(equipo0_carta2LayoutParams);
        vhome.equipo0_carta2.setPadding(def/200, 0, def/200, 0);

        vhome.tcart02.setLayoutParams(new RelativeLayout.LayoutParams(def/4-def/100,h/20));
        RelativeLayout.LayoutParams tcart02LayoutParams = (RelativeLayout.LayoutParams) vhome.tcart02.getLayoutParams();
        tcart02LayoutParams.addRule(RelativeLayout.BELOW, vhome.equipo0_carta0.getId());
        tcart02LayoutParams.addRule(RelativeLayout.RIGHT_OF, vhome.equipo0_carta1.getId());
        tcart02LayoutParams.topMargin = -h/200;
        tcart02LayoutParams.leftMargin = def/200;
        vhome.tcart02.setLayoutParams(tcart02LayoutParams);
        vhome.tcart02.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4*def/100);
        vhome.tcart02.setTypeface(LBbutton);
        vhome.tcart02.setGravity(Gravity.CENTER_VERTICAL);
        vhome.tcart02.setText(context.getString(R.string.l_equipar));
        vhome.tcart02.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
        vhome.tcart02.setPadding(0, 0, 0, h/85);

        vhome.equipo0_carta3.setLayoutParams(new RelativeLayout.LayoutParams(def/4,alto_cartas));
        RelativeLayout.LayoutParams equipo0_carta3LayoutParams = (RelativeLayout.LayoutParams) vhome.equipo0_carta3.getLayoutParams();
        equipo0_carta3LayoutParams.addRule(RelativeLayout.RIGHT_OF, vhome.equipo0_carta2.getId());
        equipo0_carta3LayoutParams.addRule(RelativeLayout.BELOW, vhome.tequipo0.getId());
        equipo0_carta3LayoutParams.topMargin = h/300;
        vhome.equipo0_carta3.setLayoutParams(equipo0_carta3LayoutParams);
        vhome.equipo0_carta3.setPadding(def/200, 0, def/200, 0);

        vhome.tcart03.setLayoutParams(new RelativeLayout.LayoutParams(def/4-def/100,h/20));
        RelativeLayout.LayoutParams tcart03LayoutParams = (RelativeLayout.LayoutParams) vhome.tcart03.getLayoutParams();
        tcart03LayoutParams.addRule(RelativeLayout.BELOW, vhome.equipo0_carta0.getId());
        tcart03LayoutParams.addRule(RelativeLayout.RIGHT_OF, vhome.equipo0_carta2.getId());
        tcart03LayoutParams.topMargin = -h/200;
        tcart03LayoutParams.leftMargin = def/200;
        vhome.tcart03.setLayoutParams(tcart03LayoutParams);
        vhome.tcart03.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4*def/100);
        vhome.tcart03.setTypeface(LBbutton);
        vhome.tcart03.setGravity(Gravity.CENTER_VERTICAL);
        vhome.tcart03.setText(context.getString(R.string.l_equipar));
        vhome.tcart03.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
        vhome.tcart03.setPadding(0, 0, 0, h/85);

        vhome.vsepara1.setLayoutParams(new RelativeLayout.LayoutParams(def,vsepara));
        RelativeLayout.LayoutParams vsepara1LayoutParams = (RelativeLayout.LayoutParams) vhome.vsepara1.getLayoutParams();
        // Row 1 starts below tcart03, the last button of row 0. The separator and the title of the
        // next row both anchor there with the same margin, so they start at the same y.
        vsepara1LayoutParams.addRule(RelativeLayout.BELOW, vhome.tcart03.getId());
        vsepara1LayoutParams.topMargin=margin;
        vhome.vsepara1.setLayoutParams(vsepara1LayoutParams);

        vhome.tequipo1.setLayoutParams(new RelativeLayout.LayoutParams(def/3,alto_titulo));
        RelativeLayout.LayoutParams tequipo1LayoutParams = (RelativeLayout.LayoutParams) vhome.tequipo1.getLayoutParams();
        tequipo1LayoutParams.addRule(RelativeLayout.BELOW, vhome.tcart03.getId());
        tequipo1LayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        tequipo1LayoutParams.topMargin=margin;
        vhome.tequipo1.setLayoutParams(tequipo1LayoutParams);
        vhome.tequipo1.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4*def/100);
        vhome.tequipo1.setTypeface(LBbutton);
        vhome.tequipo1.setGravity(Gravity.CENTER_VERTICAL);
        // HOOLIGANS is a fixed literal title.
        vhome.tequipo1.setText("HOOLIGANS");
        vhome.tequipo1.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);

        vhome.equipo1_carta0.setLayoutParams(new RelativeLayout.LayoutParams(def/4,alto_cartas));
        RelativeLayout.LayoutParams equipo1_carta0LayoutParams = (RelativeLayout.LayoutParams) vhome.equipo1_carta0.getLayoutParams();
        equipo1_carta0LayoutParams.addRule(RelativeLayout.BELOW, vhome.tequipo1.getId());
        equipo1_carta0LayoutParams.topMargin = h/300;
        vhome.equipo1_carta0.setLayoutParams(equipo1_carta0LayoutParams);
        vhome.equipo1_carta0.setPadding(def/200, 0, def/200, 0);

        vhome.tcart10.setLayoutParams(new RelativeLayout.LayoutParams(def/4-def/100,h/20));
        RelativeLayout.LayoutParams tcart10LayoutParams = (RelativeLayout.LayoutParams) vhome.tcart10.getLayoutParams();
        tcart10LayoutParams.addRule(RelativeLayout.BELOW, vhome.equipo1_carta0.getId());
        tcart10LayoutParams.topMargin = -h/200;
        tcart10LayoutParams.leftMargin = def/200;
        vhome.tcart10.setLayoutParams(tcart10LayoutParams);
        vhome.tcart10.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4*def/100);
        vhome.tcart10.setTypeface(LBbutton);
        vhome.tcart10.setGravity(Gravity.CENTER_VERTICAL);
        // Priced rows put a literal amount on the button. The diamond icon placed next reads the
        // length of this text.
        vhome.tcart10.setText("100");
        vhome.tcart10.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
        // def/35 (30 px) of right padding shifts the centered amount left to make room for the
        // diamond.
        vhome.tcart10.setPadding(0, 0, def/35, h/85);

        // Slots 0 to 3 of vbarras get bare ImageViews that this method neither sizes nor adds to
        // any parent. This makes indices 4 to 19 line up with the 16 card diamonds that follow,
        // since row 0 has no icons.
        for(int i=0; i<4; i++) vbarras[i]=new ImageView(context);

        ImageView diamond0= new ImageView(context);
        diamond0.setImageResource(R.drawable.ic_diamond_but);
        // Diamond icons use the same h/40 (48 px) square as the coins.
        RelativeLayout.LayoutParams diamond0LayoutParams=new RelativeLayout.LayoutParams(h/40,h/40);
        diamond0LayoutParams.addRule(RelativeLayout.BELOW, vhome.equipo1_carta0.getId());
        diamond0LayoutParams.addRule(RelativeLayout.RIGHT_OF, vhome.tcart10.getId());
        // -h/200 + h/120 = -9 + 16 = 7 px below the card. The button starts 9 px above the card's
        // bottom, so the icon sits 16 px into the 96 px button.
        diamond0LayoutParams.topMargin=-h/200+h/120;
        // RIGHT_OF the button, then pulled back by half the button's width: 5 - 260/2 + 3*10 = -95
        // px for the three-character price 100 at def=1080. This puts the icon just after the
        // centered digits, and each extra character moves it 10 px right.
        diamond0LayoutParams.leftMargin=(def/200-(def/4-def/100)/2)+vhome.tcart10.getText().length()*def/100;
        diamond0.setLayoutParams(diamond0LayoutParams);
        // Each diamond becomes a new child of rel_sub_equipo, the same container as the cards and
        // buttons its rules refer to.
        vhome.rel_sub_equipo.addView(diamond0);
        // Stores the icon so code holding vbarras can reach it. Index 4 is the first card of row
        // 1.
        vbarras[4]=diamond0;




        vhome.equipo1_carta1.setLayoutParams(new RelativeLayout.LayoutParams(def/4,alto_cartas));
        RelativeLayout.LayoutParams equipo1_carta1LayoutParams = (RelativeLayout.LayoutParams) vhome.equipo1_carta1.getLayoutParams();
        equipo1_carta1LayoutParams.addRule(RelativeLayout.RIGHT_OF, vhome.equipo1_carta0.getId());
        equipo1_carta1LayoutParams.addRule(RelativeLayout.BELOW, vhome.tequipo1.getId());
        equipo1_carta1LayoutParams.topMargin = h/300;
        vhome.equipo1_carta1.setLayoutParams(equipo1_carta1LayoutParams);
        vhome.equipo1_carta1.setPadding(def/200, 0, def/200, 0);

        vhome.tcart11.setLayoutParams(new RelativeLayout.LayoutParams(def/4-def/100,h/20));
        RelativeLayout.LayoutParams tcart11LayoutParams = (RelativeLayout.LayoutParams) vhome.tcart11.getLayoutParams();
        tcart11LayoutParams.addRule(RelativeLayout.BELOW, vhome.equipo1_carta0.getId());
        tcart11LayoutParams.addRule(RelativeLayout.RIGHT_OF, vhome.equipo1_carta0.getId());
        tcart11LayoutParams.topMargin = -h/200;
        tcart11LayoutParams.leftMargin = def/200;
        vhome.tcart11.setLayoutParams(tcart11LayoutParams);
        vhome.tcart11.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4*def/100);
        vhome.tcart11.setTypeface(LBbutton);
        vhome.tcart11.setGravity(Gravity.CENTER_VERTICAL);
        // Same price and length as tcart10, so this icon gets the same -95 px offset.
        vhome.tcart11.setText("100");
        vhome.tcart11.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
        vhome.tcart11.setPadding(0, 0, def/35, h/85);

        ImageView diamond1= new ImageView(context);
        diamond1.setImageResource(R.drawable.ic_diamond_but);
        RelativeLayout.LayoutParams diamond1LayoutParams=new RelativeLayout.LayoutParams(h/40,h/40);
        diamond1LayoutParams.addRule(RelativeLayout.BELOW, vhome.equipo1_carta0.getId());
        diamond1LayoutParams.addRule(RelativeLayout.RIGHT_OF, vhome.tcart11.getId());
        diamond1LayoutParams.topMargin=-h/200+h/120;
        diamond1LayoutParams.leftMargin=(def/200-(def/4-def/100)/2)+vhome.tcart11.getText().length()*def/100;
        diamond1.setLayoutParams(diamond1LayoutParams);
        vhome.rel_sub_equipo.addView(diamond1);
        // Index 5, second card of row 1.
        vbarras[5]=diamond1;




        vhome.equipo1_carta2.setLayoutParams(new RelativeLayout.LayoutParams(def/4,alto_cartas));
        RelativeLayout.LayoutParams equipo1_carta2LayoutParams = (RelativeLayout.LayoutParams) vhome.equipo1_carta2.getLayoutParams();
        equipo1_carta2LayoutParams.addRule(RelativeLayout.RIGHT_OF, vhome.equipo1_carta1.getId());
        equipo1_carta2LayoutParams.addRule(RelativeLayout.BELOW, vhome.tequipo1.getId());
        equipo1_carta2LayoutParams.topMargin = h/300;
        vhome.equipo1_carta2.setLayoutParams(equipo1_carta2LayoutParams);
        vhome.equipo1_carta2.setPadding(def/200, 0, def/200, 0);

        vhome.tcart12.setLayoutParams(new RelativeLayout.LayoutParams(def/4-def/100,h/20));
        RelativeLayout.LayoutParams tcart12LayoutParams = (RelativeLayout.LayoutParams) vhome.tcart12.getLayoutParams();
        tcart12LayoutParams.addRule(RelativeLayout.BELOW, vhome.equipo1_carta0.getId());
        tcart12LayoutParams.addRule(RelativeLayout.RIGHT_OF, vhome.equipo1_carta1.getId());
        tcart12LayoutParams.topMargin = -h/200;
        tcart12LayoutParams.leftMargin = def/200;
        vhome.tcart12.setLayoutParams(tcart12LayoutParams);
        vhome.tcart12.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4*def/100);
        vhome.tcart12.setTypeface(LBbutton);
        vhome.tcart12.setGravity(Gravity.CENTER_VERTICAL);
        vhome.tcart12.setText("100");
        vhome.tcart12.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
        vhome.tcart12.setPadding(0, 0, def/35, h/85);

        ImageView diamond2= new ImageView(context);
        diamond2.setImageResource(R.drawable.ic_diamond_but);
        RelativeLayout.LayoutParams diamond2LayoutParams=new RelativeLayout.LayoutParams(h/40,h/40);
        diamond2LayoutParams.addRule(RelativeLayout.BELOW, vhome.equipo1_carta0.getId());
        diamond2LayoutParams.addRule(RelativeLayout.RIGHT_OF, vhome.tcart12.getId());
        diamond2LayoutParams.topMargin=-h/200+h/120;
        diamond2LayoutParams.leftMargin=(def/200-(def/4-def/100)/2)+vhome.tcart12.getText().length()*def/100;
        diamond2.setLayoutParams(diamond2LayoutParams);
        vhome.rel_sub_equipo.addView(diamond2);
        // Index 6.
        vbarras[6]=diamond2;




        vhome.equipo1_carta3.setLayoutParams(new RelativeLayout.LayoutParams(def/4,alto_cartas));
        RelativeLayout.LayoutParams equipo1_carta3LayoutParams = (RelativeLayout.LayoutParams) vhome.equipo1_carta3.getLayoutParams();
        equipo1_carta3LayoutParams.addRule(RelativeLayout.RIGHT_OF, vhome.equipo1_carta2.getId());
        equipo1_carta3LayoutParams.addRule(RelativeLayout.BELOW, vhome.tequipo1.getId());
        equipo1_carta3LayoutParams.topMargin = h/300;
        vhome.equipo1_carta3.setLayoutParams(equipo1_carta3LayoutParams);
        vhome.equipo1_carta3.setPadding(def/200, 0, def/200, 0);

        vhome.tcart13.setLayoutParams(new RelativeLayout.LayoutParams(def/4-def/100,h/20));
        RelativeLayout.LayoutParams tcart13LayoutParams = (RelativeLayout.LayoutParams) vhome.tcart13.getLayoutParams();
        tcart13LayoutParams.addRule(RelativeLayout.BELOW, vhome.equipo1_carta0.getId());
        tcart13LayoutParams.addRule(RelativeLayout.RIGHT_OF, vhome.equipo1_carta2.getId());
        tcart13LayoutParams.topMargin = -h/200;
        tcart13LayoutParams.leftMargin = def/200;
        vhome.tcart13.setLayoutParams(tcart13LayoutParams);
        vhome.tcart13.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4*def/100);
        vhome.tcart13.setTypeface(LBbutton);
        vhome.tcart13.setGravity(Gravity.CENTER_VERTICAL);
        vhome.tcart13.setText("100");
        vhome.tcart13.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
        vhome.tcart13.setPadding(0, 0, def/35, h/85);

        ImageView diamond3= new ImageView(context);
        diamond3.setImageResource(R.drawable.ic_diamond_but);
        RelativeLayout.LayoutParams diamond3LayoutParams=new RelativeLayout.LayoutParams(h/40,h/40);
        diamond3LayoutParams.addRule(RelativeLayout.BELOW, vhome.equipo1_carta0.getId());
        diamond3LayoutParams.addRule(RelativeLayout.RIGHT_OF, vhome.tcart13.getId());
        diamond3LayoutParams.topMargin=-h/200+h/120;
        diamond3LayoutParams.leftMargin=(def/200-(def/4-def/100)/2)+vhome.tcart13.getText().length()*def/100;
        diamond3.setLayoutParams(diamond3LayoutParams);
        vhome.rel_sub_equipo.addView(diamond3);
        // Index 7 ends row 1. Rows 2, 3 and 4 fill 8 to 11, 12 to 15 and 16 to 19 in the same
        // column order.
        vbarras[7]=diamond3;


        vhome.vsepara2.setLayoutParams(new RelativeLayout.LayoutParams(def,vsepara));
        RelativeLayout.LayoutParams vsepara2LayoutParams = (RelativeLayout.LayoutParams) vhome.vsepara2.getLayoutParams();
        // Row 2 is anchored on tcart13, the last button of row 1, exactly as row 1 was anchored on
        // tcart03.
        vsepara2LayoutParams.addRule(RelativeLayout.BELOW, vhome.tcart13.getId());
        vsepara2LayoutParams.topMargin=margin;
        vhome.vsepara2.setLayoutParams(vsepara2LayoutParams);

        vhome.tequipo2.setLayoutParams(new RelativeLayout.LayoutParams(def/3,alto_titulo));
        RelativeLayout.LayoutParams tequipo2LayoutParams = (RelativeLayout.LayoutParams) vhome.tequipo2.getLayoutParams();
        tequipo2LayoutParams.addRule(RelativeLayout.BELOW, vhome.tcart13.getId());
        tequipo2LayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        tequipo2LayoutParams.topMargin=margin;
        vhome.tequipo2.setLayoutParams(tequipo2LayoutParams);
        vhome.tequipo2.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4*def/100);
        vhome.tequipo2.setTypeface(LBbutton);
        vhome.tequipo2.setGravity(Gravity.CENTER_VERTICAL);
        // RASTAS is a fixed literal title.
        vhome.tequipo2.setText("RASTAS");
        vhome.tequipo2.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);

        vhome.equipo2_carta0.setLayoutParams(new RelativeLayout.LayoutParams(def/4,alto_cartas));
        RelativeLayout.LayoutParams equipo2_carta0LayoutParams = (RelativeLayout.LayoutParams) vhome.equipo2_carta0.getLayoutParams();
        equipo2_carta0LayoutParams.addRule(RelativeLayout.BELOW, vhome.tequipo2.getId());
        equipo2_carta0LayoutParams.topMargin = h/300;
        vhome.equipo2_carta0.setLayoutParams(equipo2_carta0LayoutParams);
        vhome.equipo2_carta0.setPadding(def/200, 0, def/200, 0);

        vhome.tcart20.setLayoutParams(new RelativeLayout.LayoutParams(def/4-def/100,h/20));
        RelativeLayout.LayoutParams tcart20LayoutParams = (RelativeLayout.LayoutParams) vhome.tcart20.getLayoutParams();
        tcart20LayoutParams.addRule(RelativeLayout.BELOW, vhome.equipo2_carta0.getId());
        tcart20LayoutParams.topMargin = -h/200;
        tcart20LayoutParams.leftMargin = def/200;
        vhome.tcart20.setLayoutParams(tcart20LayoutParams);
        vhome.tcart20.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4*def/100);
        vhome.tcart20.setTypeface(LBbutton);
        vhome.tcart20.setGravity(Gravity.CENTER_VERTICAL);
        // Row 2 price 300. It is three characters, so the icon offset is still -95 px.
        vhome.tcart20.setText("300");
        vhome.tcart20.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
        vhome.tcart20.setPadding(0, 0, def/35, h/85);

        ImageView diamond4= new ImageView(context);
        diamond4.setImageResource(R.drawable.ic_diamond_but);
        RelativeLayout.LayoutParams diamond4LayoutParams=new RelativeLayout.LayoutParams(h/40,h/40);
        diamond4LayoutParams.addRule(RelativeLayout.BELOW, vhome.equipo2_carta0.getId());
        diamond4LayoutParams.addRule(RelativeLayout.RIGHT_OF, vhome.tcart20.getId());
        diamond4LayoutParams.topMargin=-h/200+h/120;
        diamond4LayoutParams.leftMargin=(def/200-(def/4-def/100)/2)+vhome.tcart20.getText().length()*def/100;
        diamond4.setLayoutParams(diamond4LayoutParams);
        vhome.rel_sub_equipo.addView(diamond4);
        // Index 8, first card of row 2.
        vbarras[8]=diamond4;


        vhome.equipo2_carta1.setLayoutParams(new RelativeLayout.LayoutParams(def/4,alto_cartas));
        RelativeLayout.LayoutParams equipo2_carta1LayoutParams = (RelativeLayout.LayoutParams) vhome.equipo2_carta1.getLayoutParams();
        equipo2_carta1LayoutParams.addRule(RelativeLayout.RIGHT_OF, vhome.equipo2_carta0.getId());
        equipo2_carta1LayoutParams.addRule(RelativeLayout.BELOW, vhome.tequipo2.getId());
        equipo2_carta1LayoutParams.topMargin = h/300;
        vhome.equipo2_carta1.setLayoutParams(equipo2_carta1LayoutParams);
        vhome.equipo2_carta1.setPadding(def/200, 0, def/200, 0);

        vhome.tcart21.setLayoutParams(new RelativeLayout.LayoutParams(def/4-def/100,h/20));
        RelativeLayout.LayoutParams tcart21LayoutParams = (RelativeLayout.LayoutParams) vhome.tcart21.getLayoutParams();
        tcart21LayoutParams.addRule(RelativeLayout.BELOW, vhome.equipo2_carta0.getId());
        tcart21LayoutParams.addRule(RelativeLayout.RIGHT_OF, vhome.equipo2_carta0.getId());
        tcart21LayoutParams.topMargin = -h/200;
        tcart21LayoutParams.leftMargin = def/200;
        vhome.tcart21.setLayoutParams(tcart21LayoutParams);
        vhome.tcart21.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4*def/100);
        vhome.tcart21.setTypeface(LBbutton);
        vhome.tcart21.setGravity(Gravity.CENTER_VERTICAL);
        vhome.tcart21.setText("300");
        vhome.tcart21.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
        vhome.tcart21.setPadding(0, 0, def/35, h/85);

        ImageView diamond5= new ImageView(context);
        diamond5.setImageResource(R.drawable.ic_diamond_but);
        RelativeLayout.LayoutParams diamond5LayoutParams=new RelativeLayout.LayoutParams(h/40,h/40);
        diamond5LayoutParams.addRule(RelativeLayout.BELOW, vhome.equipo2_carta0.getId());
        diamond5LayoutParams.addRule(RelativeLayout.RIGHT_OF, vhome.tcart21.getId());
        diamond5LayoutParams.topMargin=-h/200+h/120;
        diamond5LayoutParams.leftMargin=(def/200-(def/4-def/100)/2)+vhome.tcart21.getText().length()*def/100;
        diamond5.setLayoutParams(diamond5LayoutParams);
        vhome.rel_sub_equipo.addView(diamond5);
        // Index 9.
        vbarras[9]=diamond5;


        vhome.equipo2_carta2.setLayoutParams(new RelativeLayout.LayoutParams(def/4,alto_cartas));
        RelativeLayout.LayoutParams equipo2_carta2LayoutParams = (RelativeLayout.LayoutParams) vhome.equipo2_carta2.getLayoutParams();
        equipo2_carta2LayoutParams.addRule(RelativeLayout.RIGHT_OF, vhome.equipo2_carta1.getId());
        equipo2_carta2LayoutParams.addRule(RelativeLayout.BELOW, vhome.tequipo2.getId());
        equipo2_carta2LayoutParams.topMargin = h/300;
        vhome.equipo2_carta2.setLayoutParams(equipo2_carta2LayoutParams);
        vhome.equipo2_carta2.setPadding(def/200, 0, def/200, 0);

        vhome.tcart22.setLayoutParams(new RelativeLayout.LayoutParams(def/4-def/100,h/20));
        RelativeLayout.LayoutParams tcart22LayoutParams = (RelativeLayout.LayoutParams) vhome.tcart22.getLayoutParams();
        tcart22LayoutParams.addRule(RelativeLayout.BELOW, vhome.equipo2_carta0.getId());
        tcart22LayoutParams.addRule(RelativeLayout.RIGHT_OF, vhome.equipo2_carta1.getId());
        tcart22LayoutParams.topMargin = -h/200;
        tcart22LayoutParams.leftMargin = def/200;
        vhome.tcart22.setLayoutParams(tcart22LayoutParams);
        vhome.tcart22.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4*def/100);
        vhome.tcart22.setTypeface(LBbutton);
        vhome.tcart22.setGravity(Gravity.CENTER_VERTICAL);
        vhome.tcart22.setText("300");
        vhome.tcart22.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
        vhome.tcart22.setPadding(0, 0, def/35, h/85);

        ImageView diamond6= new ImageView(context);
        diamond6.setImageResource(R.drawable.ic_diamond_but);
        RelativeLayout.LayoutParams diamond6LayoutParams=new RelativeLayout.LayoutParams(h/40,h/40);
        diamond6LayoutParams.addRule(RelativeLayout.BELOW, vhome.equipo2_carta0.getId());
        diamond6LayoutParams.addRule(RelativeLayout.RIGHT_OF, vhome.tcart22.getId());
        diamond6LayoutParams.topMargin=-h/200+h/120;
        diamond6LayoutParams.leftMargin=(def/200-(def/4-def/100)/2)+vhome.tcart22.getText().length()*def/100;
        diamond6.setLayoutParams(diamond6LayoutParams);
        vhome.rel_sub_equipo.addView(diamond6);
        // Index 10.
        vbarras[10]=diamond6;




        vhome.equipo2_carta3.setLayoutParams(new RelativeLayout.LayoutParams(def/4,alto_cartas));
        RelativeLayout.LayoutParams equipo2_carta3LayoutParams = (RelativeLayout.LayoutParams) vhome.equipo2_carta3.getLayoutParams();
        equipo2_carta3LayoutParams.addRule(RelativeLayout.RIGHT_OF, vhome.equipo2_carta2.getId());
        equipo2_carta3LayoutParams.addRule(RelativeLayout.BELOW, vhome.tequipo2.getId());
        equipo2_carta3LayoutParams.topMargin = h/300;
        vhome.equipo2_carta3.setLayoutParams(equipo2_carta3LayoutParams);
        vhome.equipo2_carta3.setPadding(def/200, 0, def/200, 0);

        vhome.tcart23.setLayoutParams(new RelativeLayout.LayoutParams(def/4-def/100,h/20));
        RelativeLayout.LayoutParams tcart23LayoutParams = (RelativeLayout.LayoutParams) vhome.tcart23.getLayoutParams();
        tcart23LayoutParams.addRule(RelativeLayout.BELOW, vhome.equipo2_carta0.getId());
        tcart23LayoutParams.addRule(RelativeLayout.RIGHT_OF, vhome.equipo2_carta2.getId());
        tcart23LayoutParams.topMargin = -h/200;
        tcart23LayoutParams.leftMargin = def/200;
        vhome.tcart23.setLayoutParams(tcart23LayoutParams);
        vhome.tcart23.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4*def/100);
        vhome.tcart23.setTypeface(LBbutton);
        vhome.tcart23.setGravity(Gravity.CENTER_VERTICAL);
        vhome.tcart23.setText("300");
        vhome.tcart23.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
        vhome.tcart23.setPadding(0, 0, def/35, h/85);

        ImageView diamond7= new ImageView(context);
        diamond7.setImageResource(R.drawable.ic_diamond_but);
        RelativeLayout.LayoutParams diamond7LayoutParams=new RelativeLayout.LayoutParams(h/40,h/40);
        diamond7LayoutParams.addRule(RelativeLayout.BELOW, vhome.equipo2_carta0.getId());
        diamond7LayoutParams.addRule(RelativeLayout.RIGHT_OF, vhome.tcart23.getId());
        diamond7LayoutParams.topMargin=-h/200+h/120;
        diamond7LayoutParams.leftMargin=(def/200-(def/4-def/100)/2)+vhome.tcart23.getText().length()*def/100;
        diamond7.setLayoutParams(diamond7LayoutParams);
        vhome.rel_sub_equipo.addView(diamond7);
        // Index 11 ends row 2.
        vbarras[11]=diamond7;


        vhome.vsepara3.setLayoutParams(new RelativeLayout.LayoutParams(def,vsepara));
        RelativeLayout.LayoutParams vsepara3LayoutParams = (RelativeLayout.LayoutParams) vhome.vsepara3.getLayoutParams();
        // Row 3 begins under tcart23 with the same separator-plus-title pair.
        vsepara3LayoutParams.addRule(RelativeLayout.BELOW, vhome.tcart23.getId());
        vsepara3LayoutParams.topMargin=margin;
        vhome.vsepara3.setLayoutParams(vsepara3LayoutParams);

        vhome.tequipo3.setLayoutParams(new RelativeLayout.LayoutParams(def/3,alto_titulo));
        RelativeLayout.LayoutParams tequipo3LayoutParams = (RelativeLayout.LayoutParams) vhome.tequipo3.getLayoutParams();
        tequipo3LayoutParams.addRule(RelativeLayout.BELOW, vhome.tcart23.getId());
        tequipo3LayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        tequipo3LayoutParams.topMargin=margin;
        vhome.tequipo3.setLayoutParams(tequipo3LayoutParams);
        vhome.tequipo3.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4*def/100);
        vhome.tequipo3.setTypeface(LBbutton);
        vhome.tequipo3.setGravity(Gravity.CENTER_VERTICAL);
        // YAKUZAS is a fixed literal title.
        vhome.tequipo3.setText("YAKUZAS");
        vhome.tequipo3.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);

        vhome.equipo3_carta0.setLayoutParams(new RelativeLayout.LayoutParams(def/4,alto_cartas));
        RelativeLayout.LayoutParams equipo3_carta0LayoutParams = (RelativeLayout.LayoutParams) vhome.equipo3_carta0.getLayoutParams();
        equipo3_carta0LayoutParams.addRule(RelativeLayout.BELOW, vhome.tequipo3.getId());
        equipo3_carta0LayoutParams.topMargin = h/300;
        vhome.equipo3_carta0.setLayoutParams(equipo3_carta0LayoutParams);
        vhome.equipo3_carta0.setPadding(def/200, 0, def/200, 0);

        vhome.tcart30.setLayoutParams(new RelativeLayout.LayoutParams(def/4-def/100,h/20));
        RelativeLayout.LayoutParams tcart30LayoutParams = (RelativeLayout.LayoutParams) vhome.tcart30.getLayoutParams();
        tcart30LayoutParams.addRule(RelativeLayout.BELOW, vhome.equipo3_carta0.getId());
        tcart30LayoutParams.topMargin = -h/200;
        tcart30LayoutParams.leftMargin = def/200;
        vhome.tcart30.setLayoutParams(tcart30LayoutParams);
        vhome.tcart30.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4*def/100);
        vhome.tcart30.setTypeface(LBbutton);
        vhome.tcart30.setGravity(Gravity.CENTER_VERTICAL);
        // Row 3 price 750. It is three characters like rows 1 and 2, so the icon stays at -95 px.
        vhome.tcart30.setText("750");
        vhome.tcart30.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
        vhome.tcart30.setPadding(0, 0, def/35, h/85);

        ImageView diamond8= new ImageView(context);
        diamond8.setImageResource(R.drawable.ic_diamond_but);
        RelativeLayout.LayoutParams diamond8LayoutParams=new RelativeLayout.LayoutParams(h/40,h/40);
        diamond8LayoutParams.addRule(RelativeLayout.BELOW, vhome.equipo3_carta0.getId());
        diamond8LayoutParams.addRule(RelativeLayout.RIGHT_OF, vhome.tcart30.getId());
        diamond8LayoutParams.topMargin=-h/200+h/120;
        diamond8LayoutParams.leftMargin=(def/200-(def/4-def/100)/2)+vhome.tcart30.getText().length()*def/100;
        diamond8.setLayoutParams(diamond8LayoutParams);
        vhome.rel_sub_equipo.addView(diamond8);
        // Index 12, first card of row 3.
        vbarras[12]=diamond8;


        vhome.equipo3_carta1.setLayoutParams(new RelativeLayout.LayoutParams(def/4,alto_cartas));
        RelativeLayout.LayoutParams equipo3_carta1LayoutParams = (RelativeLayout.LayoutParams) vhome.equipo3_carta1.getLayoutParams();
        equipo3_carta1LayoutParams.addRule(RelativeLayout.RIGHT_OF, vhome.equipo3_carta0.getId());
        equipo3_carta1LayoutParams.addRule(RelativeLayout.BELOW, vhome.tequipo3.getId());
        equipo3_carta1LayoutParams.topMargin = h/300;
        vhome.equipo3_carta1.setLayoutParams(equipo3_carta1LayoutParams);
        vhome.equipo3_carta1.setPadding(def/200, 0, def/200, 0);

        vhome.tcart31.setLayoutParams(new RelativeLayout.LayoutParams(def/4-def/100,h/20));
        RelativeLayout.LayoutParams tcart31LayoutParams = (RelativeLayout.LayoutParams) vhome.tcart31.getLayoutParams();
        tcart31LayoutParams.addRule(RelativeLayout.BELOW, vhome.equipo3_carta0.getId());
        tcart31LayoutParams.addRule(RelativeLayout.RIGHT_OF, vhome.equipo3_carta0.getId());
        tcart31LayoutParams.topMargin = -h/200;
        tcart31LayoutParams.leftMargin = def/200;
        vhome.tcart31.setLayoutParams(tcart31LayoutParams);
        vhome.tcart31.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4*def/100);
        vhome.tcart31.setTypeface(LBbutton);
        vhome.tcart31.setGravity(Gravity.CENTER_VERTICAL);
        vhome.tcart31.setText("750");
        vhome.tcart31.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
        vhome.tcart31.setPadding(0, 0, def/35, h/85);

        ImageView diamond9= new ImageView(context);
        diamond9.setImageResource(R.drawable.ic_diamond_but);
        RelativeLayout.LayoutParams diamond9LayoutParams=new RelativeLayout.LayoutParams(h/40,h/40);
        diamond9LayoutParams.addRule(RelativeLayout.BELOW, vhome.equipo3_carta0.getId());
        diamond9LayoutParams.addRule(RelativeLayout.RIGHT_OF, vhome.tcart31.getId());
        diamond9LayoutParams.topMargin=-h/200+h/120;
        diamond9LayoutParams.leftMargin=(def/200-(def/4-def/100)/2)+vhome.tcart31.getText().length()*def/100;
        diamond9.setLayoutParams(diamond9LayoutParams);
        vhome.rel_sub_equipo.addView(diamond9);
        // Index 13.
        vbarras[13]=diamond9;


        vhome.equipo3_carta2.setLayoutParams(new RelativeLayout.LayoutParams(def/4,alto_cartas));
        RelativeLayout.LayoutParams equipo3_carta2LayoutParams = (RelativeLayout.LayoutParams) vhome.equipo3_carta2.getLayoutParams();
        equipo3_carta2LayoutParams.addRule(RelativeLayout.RIGHT_OF, vhome.equipo3_carta1.getId());
        equipo3_carta2LayoutParams.addRule(RelativeLayout.BELOW, vhome.tequipo3.getId());
        equipo3_carta2LayoutParams.topMargin = h/300;
        vhome.equipo3_carta2.setLayoutParams(equipo3_carta2LayoutParams);
        vhome.equipo3_carta2.setPadding(def/200, 0, def/200, 0);

        vhome.tcart32.setLayoutParams(new RelativeLayout.LayoutParams(def/4-def/100,h/20));
        RelativeLayout.LayoutParams tcart32LayoutParams = (RelativeLayout.LayoutParams) vhome.tcart32.getLayoutParams();
        tcart32LayoutParams.addRule(RelativeLayout.BELOW, vhome.equipo3_carta0.getId());
        tcart32LayoutParams.addRule(RelativeLayout.RIGHT_OF, vhome.equipo3_carta1.getId());
        tcart32LayoutParams.topMargin = -h/200;
        tcart32LayoutParams.leftMargin = def/200;
        vhome.tcart32.setLayoutParams(tcart32LayoutParams);
        vhome.tcart32.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4*def/100);
        vhome.tcart32.setTypeface(LBbutton);
        vhome.tcart32.setGravity(Gravity.CENTER_VERTICAL);
        vhome.tcart32.setText("750");
        vhome.tcart32.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
        vhome.tcart32.setPadding(0, 0, def/35, h/85);

        ImageView diamond10= new ImageView(context);
        diamond10.setImageResource(R.drawable.ic_diamond_but);
        RelativeLayout.LayoutParams diamond10LayoutParams=new RelativeLayout.LayoutParams(h/40,h/40);
        diamond10LayoutParams.addRule(RelativeLayout.BELOW, vhome.equipo3_carta0.getId());
        diamond10LayoutParams.addRule(RelativeLayout.RIGHT_OF, vhome.tcart32.getId());
        diamond10LayoutParams.topMargin=-h/200+h/120;
        diamond10LayoutParams.leftMargin=(def/200-(def/4-def/100)/2)+vhome.tcart32.getText().length()*def/100;
        diamond10.setLayoutParams(diamond10LayoutParams);
        vhome.rel_sub_equipo.addView(diamond10);
        // Index 14.
        vbarras[14]=diamond10;




        vhome.equipo3_carta3.setLayoutParams(new RelativeLayout.LayoutParams(def/4,alto_cartas));
        RelativeLayout.LayoutParams equipo3_carta3LayoutParams = (RelativeLayout.LayoutParams) vhome.equipo3_carta3.getLayoutParams();
        equipo3_carta3LayoutParams.addRule(RelativeLayout.RIGHT_OF, vhome.equipo3_carta2.getId());
        equipo3_carta3LayoutParams.addRule(RelativeLayout.BELOW, vhome.tequipo3.getId());
        equipo3_carta3LayoutParams.topMargin = h/300;
        vhome.equipo3_carta3.setLayoutParams(equipo3_carta3LayoutParams);
        vhome.equipo3_carta3.setPadding(def/200, 0, def/200, 0);

        vhome.tcart33.setLayoutParams(new RelativeLayout.LayoutParams(def/4-def/100,h/20));
        RelativeLayout.LayoutParams tcart33LayoutParams = (RelativeLayout.LayoutParams) vhome.tcart33.getLayoutParams();
        tcart33LayoutParams.addRule(RelativeLayout.BELOW, vhome.equipo3_carta0.getId());
        tcart33LayoutParams.addRule(RelativeLayout.RIGHT_OF, vhome.equipo3_carta2.getId());
        tcart33LayoutParams.topMargin = -h/200;
        tcart33LayoutParams.leftMargin = def/200;
        vhome.tcart33.setLayoutParams(tcart33LayoutParams);
        vhome.tcart33.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4*def/100);
        vhome.tcart33.setTypeface(LBbutton);
        vhome.tcart33.setGravity(Gravity.CENTER_VERTICAL);
        vhome.tcart33.setText("750");
        vhome.tcart33.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
        vhome.tcart33.setPadding(0, 0, def/35, h/85);

        ImageView diamond11= new ImageView(context);
        diamond11.setImageResource(R.drawable.ic_diamond_but);
        RelativeLayout.LayoutParams diamond11LayoutParams=new RelativeLayout.LayoutParams(h/40,h/40);
        diamond11LayoutParams.addRule(RelativeLayout.BELOW, vhome.equipo3_carta0.getId());
        diamond11LayoutParams.addRule(RelativeLayout.RIGHT_OF, vhome.tcart33.getId());
        diamond11LayoutParams.topMargin=-h/200+h/120;
        diamond11LayoutParams.leftMargin=(def/200-(def/4-def/100)/2)+vhome.tcart33.getText().length()*def/100;
        diamond11.setLayoutParams(diamond11LayoutParams);
        vhome.rel_sub_equipo.addView(diamond11);
        // Index 15 ends row 3.
        vbarras[15]=diamond11;



        vhome.vsepara4.setLayoutParams(new RelativeLayout.LayoutParams(def,vsepara));
        RelativeLayout.LayoutParams vsepara4LayoutParams = (RelativeLayout.LayoutParams) vhome.vsepara4.getLayoutParams();
        // Row 4 is anchored on tcart32 instead of the row's last button. Both are in row 3 with
        // equal height and margins, so the y is the same.
        vsepara4LayoutParams.addRule(RelativeLayout.BELOW, vhome.tcart32.getId());
        vsepara4LayoutParams.topMargin=margin;
        vhome.vsepara4.setLayoutParams(vsepara4LayoutParams);

        vhome.tequipo4.setLayoutParams(new RelativeLayout.LayoutParams(def/3,alto_titulo));
        RelativeLayout.LayoutParams tequipo4LayoutParams = (RelativeLayout.LayoutParams) vhome.tequipo4.getLayoutParams();
        tequipo4LayoutParams.addRule(RelativeLayout.BELOW, vhome.tcart32.getId());
        tequipo4LayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        tequipo4LayoutParams.topMargin=margin;
        vhome.tequipo4.setLayoutParams(tequipo4LayoutParams);
        vhome.tequipo4.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4*def/100);
        vhome.tequipo4.setTypeface(LBbutton);
        vhome.tequipo4.setGravity(Gravity.CENTER_VERTICAL);
        // MADMAX is a fixed literal title.
        vhome.tequipo4.setText("MADMAX");
        vhome.tequipo4.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);

        vhome.equipo4_carta0.setLayoutParams(new RelativeLayout.LayoutParams(def/4,alto_cartas));
        RelativeLayout.LayoutParams equipo4_carta0LayoutParams = (RelativeLayout.LayoutParams) vhome.equipo4_carta0.getLayoutParams();
        equipo4_carta0LayoutParams.addRule(RelativeLayout.BELOW, vhome.tequipo4.getId());
        equipo4_carta0LayoutParams.topMargin = h/300;
        vhome.equipo4_carta0.setLayoutParams(equipo4_carta0LayoutParams);
        vhome.equipo4_carta0.setPadding(def/200, 0, def/200, 0);

        vhome.tcart40.setLayoutParams(new RelativeLayout.LayoutParams(def/4-def/100,h/20));
        RelativeLayout.LayoutParams tcart40LayoutParams = (RelativeLayout.LayoutParams) vhome.tcart40.getLayoutParams();
        tcart40LayoutParams.addRule(RelativeLayout.BELOW, vhome.equipo4_carta0.getId());
        tcart40LayoutParams.topMargin = -h/200;
        tcart40LayoutParams.leftMargin = def/200;
        vhome.tcart40.setLayoutParams(tcart40LayoutParams);
        vhome.tcart40.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4*def/100);
        vhome.tcart40.setTypeface(LBbutton);
        vhome.tcart40.setGravity(Gravity.CENTER_VERTICAL);
        // 1000 has four characters, so icons in this row use 5 - 130 + 40 = -85 px at def=1080.
        vhome.tcart40.setText("1000");
        vhome.tcart40.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
        vhome.tcart40.setPadding(0, 0, def/35, h/85);

        ImageView diamond12= new ImageView(context);
        diamond12.setImageResource(R.drawable.ic_diamond_but);
        RelativeLayout.LayoutParams diamond12LayoutParams=new RelativeLayout.LayoutParams(h/40,h/40);
        diamond12LayoutParams.addRule(RelativeLayout.BELOW, vhome.equipo4_carta0.getId());
        diamond12LayoutParams.addRule(RelativeLayout.RIGHT_OF, vhome.tcart40.getId());
        diamond12LayoutParams.topMargin=-h/200+h/120;
        diamond12LayoutParams.leftMargin=(def/200-(def/4-def/100)/2)+vhome.tcart40.getText().length()*def/100;
        diamond12.setLayoutParams(diamond12LayoutParams);
        vhome.rel_sub_equipo.addView(diamond12);
        // Index 16, first card of row 4.
        vbarras[16]=diamond12;




        vhome.equipo4_carta1.setLayoutParams(new RelativeLayout.LayoutParams(def/4,alto_cartas));
        RelativeLayout.LayoutParams equipo4_carta1LayoutParams = (RelativeLayout.LayoutParams) vhome.equipo4_carta1.getLayoutParams();
        equipo4_carta1LayoutParams.addRule(RelativeLayout.RIGHT_OF, vhome.equipo4_carta0.getId());
        equipo4_carta1LayoutParams.addRule(RelativeLayout.BELOW, vhome.tequipo4.getId());
        equipo4_carta1LayoutParams.topMargin = h/300;
        vhome.equipo4_carta1.setLayoutParams(equipo4_carta1LayoutParams);
        vhome.equipo4_carta1.setPadding(def/200, 0, def/200, 0);

        vhome.tcart41.setLayoutParams(new RelativeLayout.LayoutParams(def/4-def/100,h/20));
        RelativeLayout.LayoutParams tcart41LayoutParams = (RelativeLayout.LayoutParams) vhome.tcart41.getLayoutParams();
        tcart41LayoutParams.addRule(RelativeLayout.BELOW, vhome.equipo4_carta0.getId());
        tcart41LayoutParams.addRule(RelativeLayout.RIGHT_OF, vhome.equipo4_carta0.getId());
        tcart41LayoutParams.topMargin = -h/200;
        tcart41LayoutParams.leftMargin = def/200;
        vhome.tcart41.setLayoutParams(tcart41LayoutParams);
        vhome.tcart41.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4*def/100);
        vhome.tcart41.setTypeface(LBbutton);
        vhome.tcart41.setGravity(Gravity.CENTER_VERTICAL);
        vhome.tcart41.setText("1000");
        vhome.tcart41.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
        vhome.tcart41.setPadding(0, 0, def/35, h/85);

        ImageView diamond13= new ImageView(context);
        diamond13.setImageResource(R.drawable.ic_diamond_but);
        RelativeLayout.LayoutParams diamond13LayoutParams=new RelativeLayout.LayoutParams(h/40,h/40);
        diamond13LayoutParams.addRule(RelativeLayout.BELOW, vhome.equipo4_carta0.getId());
        diamond13LayoutParams.addRule(RelativeLayout.RIGHT_OF, vhome.tcart41.getId());
        diamond13LayoutParams.topMargin=-h/200+h/120;
        diamond13LayoutParams.leftMargin=(def/200-(def/4-def/100)/2)+vhome.tcart41.getText().length()*def/100;
        diamond13.setLayoutParams(diamond13LayoutParams);
        vhome.rel_sub_equipo.addView(diamond13);
        // Index 17.
        vbarras[17]=diamond13;


        vhome.equipo4_carta2.setLayoutParams(new RelativeLayout.LayoutParams(def/4,alto_cartas));
        RelativeLayout.LayoutParams equipo4_carta2LayoutParams = (RelativeLayout.LayoutParams) vhome.equipo4_carta2.getLayoutParams();
        equipo4_carta2LayoutParams.addRule(RelativeLayout.RIGHT_OF, vhome.equipo4_carta1.getId());
        equipo4_carta2LayoutParams.addRule(RelativeLayout.BELOW, vhome.tequipo4.getId());
        equipo4_carta2LayoutParams.topMargin = h/300;
        vhome.equipo4_carta2.setLayoutParams(equipo4_carta2LayoutParams);
        vhome.equipo4_carta2.setPadding(def/200, 0, def/200, 0);

        vhome.tcart42.setLayoutParams(new RelativeLayout.LayoutParams(def/4-def/100,h/20));
        RelativeLayout.LayoutParams tcart42LayoutParams = (RelativeLayout.LayoutParams) vhome.tcart42.getLayoutParams();
        tcart42LayoutParams.addRule(RelativeLayout.BELOW, vhome.equipo4_carta0.getId());
        tcart42LayoutParams.addRule(RelativeLayout.RIGHT_OF, vhome.equipo4_carta1.getId());
        tcart42LayoutParams.topMargin = -h/200;
        tcart42LayoutParams.leftMargin = def/200;
        vhome.tcart42.setLayoutParams(tcart42LayoutParams);
        vhome.tcart42.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4*def/100);
        vhome.tcart42.setTypeface(LBbutton);
        vhome.tcart42.setGravity(Gravity.CENTER_VERTICAL);
        vhome.tcart42.setText("1000");
        vhome.tcart42.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
        vhome.tcart42.setPadding(0, 0, def/35, h/85);

        ImageView diamond14= new ImageView(context);
        diamond14.setImageResource(R.drawable.ic_diamond_but);
        RelativeLayout.LayoutParams diamond14LayoutParams=new RelativeLayout.LayoutParams(h/40,h/40);
        diamond14LayoutParams.addRule(RelativeLayout.BELOW, vhome.equipo4_carta0.getId());
        diamond14LayoutParams.addRule(RelativeLayout.RIGHT_OF, vhome.tcart42.getId());
        diamond14LayoutParams.topMargin=-h/200+h/120;
        diamond14LayoutParams.leftMargin=(def/200-(def/4-def/100)/2)+vhome.tcart42.getText().length()*def/100;
        diamond14.setLayoutParams(diamond14LayoutParams);
        vhome.rel_sub_equipo.addView(diamond14);
        // Index 18.
        vbarras[18]=diamond14;




        vhome.equipo4_carta3.setLayoutParams(new RelativeLayout.LayoutParams(def/4,alto_cartas));
        RelativeLayout.LayoutParams equipo4_carta3LayoutParams = (RelativeLayout.LayoutParams) vhome.equipo4_carta3.getLayoutParams();
        equipo4_carta3LayoutParams.addRule(RelativeLayout.RIGHT_OF, vhome.equipo4_carta2.getId());
        equipo4_carta3LayoutParams.addRule(RelativeLayout.BELOW, vhome.tequipo4.getId());
        equipo4_carta3LayoutParams.topMargin = h/300;
        vhome.equipo4_carta3.setLayoutParams(equipo4_carta3LayoutParams);
        vhome.equipo4_carta3.setPadding(def/200, 0, def/200, 0);

        vhome.tcart43.setLayoutParams(new RelativeLayout.LayoutParams(def/4-def/100,h/20));
        RelativeLayout.LayoutParams tcart43LayoutParams = (RelativeLayout.LayoutParams) vhome.tcart43.getLayoutParams();
        tcart43LayoutParams.addRule(RelativeLayout.BELOW, vhome.equipo4_carta0.getId());
        tcart43LayoutParams.addRule(RelativeLayout.RIGHT_OF, vhome.equipo4_carta2.getId());
        tcart43LayoutParams.topMargin = -h/200;
        tcart43LayoutParams.leftMargin = def/200;
        vhome.tcart43.setLayoutParams(tcart43LayoutParams);
        vhome.tcart43.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4*def/100);
        vhome.tcart43.setTypeface(LBbutton);
        vhome.tcart43.setGravity(Gravity.CENTER_VERTICAL);
        vhome.tcart43.setText("1000");
        vhome.tcart43.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
        vhome.tcart43.setPadding(0, 0, def/35, h/85);

        ImageView diamond15= new ImageView(context);
        diamond15.setImageResource(R.drawable.ic_diamond_but);
        RelativeLayout.LayoutParams diamond15LayoutParams=new RelativeLayout.LayoutParams(h/40,h/40);
        diamond15LayoutParams.addRule(RelativeLayout.BELOW, vhome.equipo4_carta0.getId());
        diamond15LayoutParams.addRule(RelativeLayout.RIGHT_OF, vhome.tcart43.getId());
        diamond15LayoutParams.topMargin=-h/200+h/120;
        diamond15LayoutParams.leftMargin=(def/200-(def/4-def/100)/2)+vhome.tcart43.getText().length()*def/100;
        diamond15.setLayoutParams(diamond15LayoutParams);
        vhome.rel_sub_equipo.addView(diamond15);
        // Index 19, the last card icon.
        vbarras[19]=diamond15;


        //_____________________________________________________   ENTRENA


        vhome.scroll_entrena.setLayoutParams(new RelativeLayout.LayoutParams(def,h + h/3));
        // The trainer scroll area is h + h/3, 2560 px at h=1920. It sits in the same spot below
        // tshopentrena as the card and item areas, so the four areas overlap and this method does
        // not choose which one is shown.
        RelativeLayout.LayoutParams scroll_entrenaLayoutParams = (RelativeLayout.LayoutParams) vhome.scroll_entrena.getLayoutParams();
        scroll_entrenaLayoutParams.addRule(RelativeLayout.BELOW, vhome.tshopentrena.getId());
        scroll_entrenaLayoutParams.topMargin= h/250;
        vhome.scroll_entrena.setLayoutParams(scroll_entrenaLayoutParams);

        // FrameLayout params again, for the same reason as rel_sub_equipo: the cast on the next
        // line depends on this exact type.
        vhome.rel_sub_entrenador.setLayoutParams(new FrameLayout.LayoutParams(def,h + h/3));
        FrameLayout.LayoutParams rel_sub_entrenadorLayoutParams = (FrameLayout.LayoutParams) vhome.rel_sub_entrenador.getLayoutParams();
        rel_sub_entrenadorLayoutParams.topMargin = h/250;
        vhome.rel_sub_entrenador.setLayoutParams(rel_sub_entrenadorLayoutParams);

        // vsepara and margin are reused from the card section, giving the same 5 px separator and
        // 19 px spacing.
        vhome.vseparae0.setLayoutParams(new RelativeLayout.LayoutParams(def,vsepara));
        RelativeLayout.LayoutParams vseparae0LayoutParams = (RelativeLayout.LayoutParams) vhome.vseparae0.getLayoutParams();
        vseparae0LayoutParams.topMargin=margin;
        vhome.vseparae0.setLayoutParams(vseparae0LayoutParams);

        // Level titles match the card row titles: def/3 wide, alto_titulo high, centered.
        vhome.tentrena0.setLayoutParams(new RelativeLayout.LayoutParams(def/3,alto_titulo));
        RelativeLayout.LayoutParams tentrena0LayoutParams = (RelativeLayout.LayoutParams) vhome.tentrena0.getLayoutParams();
        tentrena0LayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        tentrena0LayoutParams.topMargin=margin;
        vhome.tentrena0.setLayoutParams(tentrena0LayoutParams);
        vhome.tentrena0.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4*def/100);
        vhome.tentrena0.setTypeface(LBbutton);
        vhome.tentrena0.setGravity(Gravity.CENTER_VERTICAL);
        // Joins the localized l_nivel text with a space and the level digit 0.
        vhome.tentrena0.setText(context.getString(R.string.l_nivel)+" 0");
        vhome.tentrena0.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);

        // Trainer images are def/4 - def/80 wide and def/4 high, 257 by 270 px at def=1080. Their
        // height comes from def rather than h, so the shape stays the same on any screen height.
        // Four images, each with a def/100 (10 px) left margin, take 4 × 267 = 1068 px.
        vhome.equipo0_ent0.setLayoutParams(new RelativeLayout.LayoutParams(def/4-def/80,def/4));
        RelativeLayout.LayoutParams equipo0_ent0LayoutParams = (RelativeLayout.LayoutParams) vhome.equipo0_ent0.getLayoutParams();
        equipo0_ent0LayoutParams.addRule(RelativeLayout.BELOW, vhome.tentrena0.getId());
        equipo0_ent0LayoutParams.topMargin = margin;
        equipo0_ent0LayoutParams.leftMargin = def/100;
        vhome.equipo0_ent0.setLayoutParams(equipo0_ent0LayoutParams);

        // The label matches the image's width and left margin so it sits directly under it. Its
        // top gap is a positive h/300, not the negative overlap used for card buttons.
        vhome.tent0.setLayoutParams(new RelativeLayout.LayoutParams(def/4-def/80,h/20));
        RelativeLayout.LayoutParams tent0LayoutParams = (RelativeLayout.LayoutParams) vhome.tent0.getLayoutParams();
        tent0LayoutParams.addRule(RelativeLayout.BELOW, vhome.equipo0_ent0.getId());
        tent0LayoutParams.leftMargin = def/100;
        tent0LayoutParams.topMargin = h/300;
        vhome.tent0.setLayoutParams(tent0LayoutParams);
        vhome.tent0.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4*def/100);
        vhome.tent0.setTypeface(LBbutton);
        vhome.tent0.setGravity(Gravity.CENTER_VERTICAL);
        // Level 0 trainers use the l_equipar label and get no diamond, like the first card row.
        vhome.tent0.setText(context.getString(R.string.l_equipar));
        vhome.tent0.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
        vhome.tent0.setPadding(0, 0, 0, h/85);

        vhome.equipo0_ent1.setLayoutParams(new RelativeLayout.LayoutParams(def/4-def/80,def/4));
        RelativeLayout.LayoutParams equipo0_ent1LayoutParams = (RelativeLayout.LayoutParams) vhome.equipo0_ent1.getLayoutParams();
        // RIGHT_OF plus BELOW, as for the cards. The def/100 left margin adds a 10 px gap between
        // trainer images.
        equipo0_ent1LayoutParams.addRule(RelativeLayout.RIGHT_OF, vhome.equipo0_ent0.getId());
        equipo0_ent1LayoutParams.addRule(RelativeLayout.BELOW, vhome.tentrena0.getId());
        equipo0_ent1LayoutParams.topMargin = margin;
        equipo0_ent1LayoutParams.leftMargin = def/100;
        vhome.equipo0_ent1.setLayoutParams(equipo0_ent1LayoutParams);


        vhome.tent1.setLayoutParams(new RelativeLayout.LayoutParams(def/4-def/80,h/20));
        RelativeLayout.LayoutParams tent1LayoutParams = (RelativeLayout.LayoutParams) vhome.tent1.getLayoutParams();
        tent1LayoutParams.addRule(RelativeLayout.BELOW, vhome.equipo0_ent0.getId());
        // tent1 is BELOW equipo0_ent0 and RIGHT_OF it. All level-0 images share height and
        // margins, so the four labels line up.
        tent1LayoutParams.addRule(RelativeLayout.RIGHT_OF, vhome.equipo0_ent0.getId());
        tent1LayoutParams.leftMargin = def/100;
        tent1LayoutParams.topMargin = h/300;
        vhome.tent1.setLayoutParams(tent1LayoutParams);
        vhome.tent1.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4*def/100);
        vhome.tent1.setTypeface(LBbutton);
        vhome.tent1.setGravity(Gravity.CENTER_VERTICAL);
        vhome.tent1.setText(context.getString(R.string.l_equipar));
        vhome.tent1.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
        vhome.tent1.setPadding(0, 0, 0, h/85);

        vhome.equipo0_ent2.setLayoutParams(new RelativeLayout.LayoutParams(def/4-def/80,def/4));
        RelativeLayout.LayoutParams equipo0_ent2LayoutParams = (RelativeLayout.LayoutParams) vhome.equipo0_ent2.getLayoutParams();
        equipo0_ent2LayoutParams.addRule(RelativeLayout.RIGHT_OF, vhome.equipo0_ent1.getId());
        equipo0_ent2LayoutParams.addRule(RelativeLayout.BELOW, vhome.tentrena0.getId());
        equipo0_ent2LayoutParams.topMargin = margin;
        equipo0_ent2LayoutParams.leftMargin = def/100;
        vhome.equipo0_ent2.setLayoutParams(equipo0_ent2LayoutParams);

        vhome.tent2.setLayoutParams(new RelativeLayout.LayoutParams(def/4-def/80,h/20));
        RelativeLayout.LayoutParams tent2LayoutParams = (RelativeLayout.LayoutParams) vhome.tent2.getLayoutParams();
        tent2LayoutParams.addRule(RelativeLayout.BELOW, vhome.equipo0_ent0.getId());
        tent2LayoutParams.addRule(RelativeLayout.RIGHT_OF, vhome.equipo0_ent1.getId());
        tent2LayoutParams.leftMargin = def/100;
        tent2LayoutParams.topMargin = h/300;
        vhome.tent2.setLayoutParams(tent2LayoutParams);
        vhome.tent2.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4*def/100);
        vhome.tent2.setTypeface(LBbutton);
        vhome.tent2.setGravity(Gravity.CENTER_VERTICAL);
        vhome.tent2.setText(context.getString(R.string.l_equipar));
        vhome.tent2.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
        vhome.tent2.setPadding(0, 0, 0, h/85);

        vhome.equipo0_ent3.setLayoutParams(new RelativeLayout.LayoutParams(def/4-def/80,def/4));
        RelativeLayout.LayoutParams equipo0_ent3LayoutParams = (RelativeLayout.LayoutParams) vhome.equipo0_ent3.getLayoutParams();
        equipo0_ent3LayoutParams.addRule(RelativeLayout.RIGHT_OF, vhome.equipo0_ent2.getId());
        equipo0_ent3LayoutParams.addRule(RelativeLayout.BELOW, vhome.tentrena0.getId());
        equipo0_ent3LayoutParams.topMargin = margin;
        equipo0_ent3LayoutParams.leftMargin = def/100;
        vhome.equipo0_ent3.setLayoutParams(equipo0_ent3LayoutParams);

        vhome.tent3.setLayoutParams(new RelativeLayout.LayoutParams(def/4-def/80,h/20));
        RelativeLayout.LayoutParams tent3LayoutParams = (RelativeLayout.LayoutParams) vhome.tent3.getLayoutParams();
        tent3LayoutParams.addRule(RelativeLayout.BELOW, vhome.equipo0_ent0.getId());
        tent3LayoutParams.addRule(RelativeLayout.RIGHT_OF, vhome.equipo0_ent2.getId());
        tent3LayoutParams.leftMargin = def/100;
        tent3LayoutParams.topMargin = h/300;
        vhome.tent3.setLayoutParams(tent3LayoutParams);
        vhome.tent3.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4*def/100);
        vhome.tent3.setTypeface(LBbutton);
        vhome.tent3.setGravity(Gravity.CENTER_VERTICAL);
        vhome.tent3.setText(context.getString(R.string.l_equipar));
        vhome.tent3.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
        vhome.tent3.setPadding(0, 0, 0, h/85);




        vhome.vseparae1.setLayoutParams(new RelativeLayout.LayoutParams(def,vsepara));
        RelativeLayout.LayoutParams vseparae1LayoutParams = (RelativeLayout.LayoutParams) vhome.vseparae1.getLayoutParams();
        // Level 1 starts below tent0. All level-0 labels share a row, so any of them would give
        // the same y.
        vseparae1LayoutParams.addRule(RelativeLayout.BELOW, vhome.tent0.getId());
        vseparae1LayoutParams.topMargin=margin;
        vhome.vseparae1.setLayoutParams(vseparae1LayoutParams);

        vhome.tentrena1.setLayoutParams(new RelativeLayout.LayoutParams(def/3,alto_titulo));
        RelativeLayout.LayoutParams tentrena1LayoutParams = (RelativeLayout.LayoutParams) vhome.tentrena1.getLayoutParams();
        tentrena1LayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        tentrena1LayoutParams.addRule(RelativeLayout.BELOW, vhome.tent0.getId());
        tentrena1LayoutParams.topMargin=margin;
        vhome.tentrena1.setLayoutParams(tentrena1LayoutParams);
        vhome.tentrena1.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4*def/100);
        vhome.tentrena1.setTypeface(LBbutton);
        vhome.tentrena1.setGravity(Gravity.CENTER_VERTICAL);
        // Level title for level 1, built the same way as level 0.
        vhome.tentrena1.setText(context.getString(R.string.l_nivel)+" 1");
        vhome.tentrena1.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);

        vhome.equipo1_ent0.setLayoutParams(new RelativeLayout.LayoutParams(def/4-def/80,def/4));
        RelativeLayout.LayoutParams equipo1_ent0LayoutParams = (RelativeLayout.LayoutParams) vhome.equipo1_ent0.getLayoutParams();
        equipo1_ent0LayoutParams.addRule(RelativeLayout.BELOW, vhome.tentrena1.getId());
        equipo1_ent0LayoutParams.topMargin = margin;
        equipo1_ent0LayoutParams.leftMargin = def/100;
        vhome.equipo1_ent0.setLayoutParams(equipo1_ent0LayoutParams);

        // First priced trainer label. Its top gap, left margin and width match the level-0 labels.
        vhome.tent4.setLayoutParams(new RelativeLayout.LayoutParams(def/4-def/80,h/20));
        RelativeLayout.LayoutParams tent4LayoutParams = (RelativeLayout.LayoutParams) vhome.tent4.getLayoutParams();
        tent4LayoutParams.addRule(RelativeLayout.BELOW, vhome.equipo1_ent0.getId());
        tent4LayoutParams.topMargin = h/300;
        tent4LayoutParams.leftMargin = def/100;
        vhome.tent4.setLayoutParams(tent4LayoutParams);
        vhome.tent4.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4*def/100);
        vhome.tent4.setTypeface(LBbutton);
        vhome.tent4.setGravity(Gravity.CENTER_VERTICAL);
        // Level 1 price 50. With two characters the diamond lands at 10 - 128 + 20 = -98 px at
        // def=1080.
        vhome.tent4.setText("50");
        vhome.tent4.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
        vhome.tent4.setPadding(0, 0, def/35, h/85);



        // Slots 20 to 23 get bare ImageViews like slots 0 to 3, so the 16 trainer diamonds fill 24
        // to 39.
        for(int i=20; i<24; i++) vbarras[i]=new ImageView(context);


        ImageView diamond16= new ImageView(context);
        diamond16.setImageResource(R.drawable.ic_diamond_but);
        RelativeLayout.LayoutParams diamond16LayoutParams=new RelativeLayout.LayoutParams(h/40,h/40);
        diamond16LayoutParams.addRule(RelativeLayout.BELOW, vhome.equipo1_ent0.getId());
        diamond16LayoutParams.addRule(RelativeLayout.RIGHT_OF, vhome.tent4.getId());
        // h/300 + h/120 = 6 + 16 = 22 px below the image. The label itself starts 6 px down, so
        // the icon is 16 px into it, matching the card rows.
        diamond16LayoutParams.topMargin=h/300+h/120;
        // Half of the 257 px label is 128, so the margin is def/100 - 128 + length*def/100. The
        // def/100 term matches the label's own 10 px left margin.
        diamond16LayoutParams.leftMargin=(def/100-(def/4-def/80)/2)+vhome.tent4.getText().length()*def/100;
        diamond16.setLayoutParams(diamond16LayoutParams);
        // Trainer diamonds go into rel_sub_entrenador, where their BELOW and RIGHT_OF anchors
        // live.
        vhome.rel_sub_entrenador.addView(diamond16);
        // Index 24 is the first level-1 trainer. Levels 1 to 4 use 24 to 27, 28 to 31, 32 to 35
        // and 36 to 39.
        vbarras[24]=diamond16;

        vhome.equipo1_ent1.setLayoutParams(new RelativeLayout.LayoutParams(def/4-def/80,def/4));
        RelativeLayout.LayoutParams equipo1_ent1LayoutParams = (RelativeLayout.LayoutParams) vhome.equipo1_ent1.getLayoutParams();
        equipo1_ent1LayoutParams.addRule(RelativeLayout.BELOW, vhome.tentrena1.getId());
        equipo1_ent1LayoutParams.addRule(RelativeLayout.RIGHT_OF, vhome.equipo1_ent0.getId());
        equipo1_ent1LayoutParams.topMargin = margin;
        equipo1_ent1LayoutParams.leftMargin = def/100;
        vhome.equipo1_ent1.setLayoutParams(equipo1_ent1LayoutParams);


        vhome.tent5.setLayoutParams(new RelativeLayout.LayoutParams(def/4-def/80,h/20));
        RelativeLayout.LayoutParams tent5LayoutParams = (RelativeLayout.LayoutParams) vhome.tent5.getLayoutParams();
        // tent5 is BELOW equipo1_ent1 while tent4 is BELOW equipo1_ent0. The images share size and
        // margins, so the labels still line up.
        tent5LayoutParams.addRule(RelativeLayout.BELOW, vhome.equipo1_ent1.getId());
        tent5LayoutParams.addRule(RelativeLayout.RIGHT_OF, vhome.equipo1_ent0.getId());
        tent5LayoutParams.topMargin = h/300;
        tent5LayoutParams.leftMargin = def/100;
        vhome.tent5.setLayoutParams(tent5LayoutParams);
        vhome.tent5.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4*def/100);
        vhome.tent5.setTypeface(LBbutton);
        vhome.tent5.setGravity(Gravity.CENTER_VERTICAL);
        vhome.tent5.setText("50");
        vhome.tent5.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
        vhome.tent5.setPadding(0, 0, def/35, h/85);


        ImageView diamond17= new ImageView(context);
        diamond17.setImageResource(R.drawable.ic_diamond_but);
        RelativeLayout.LayoutParams diamond17LayoutParams=new RelativeLayout.LayoutParams(h/40,h/40);
        // The icon uses equipo1_ent0 for BELOW even though it is in column 1. Both are in the same
        // row, so the y is the same.
        diamond17LayoutParams.addRule(RelativeLayout.BELOW, vhome.equipo1_ent0.getId());
        diamond17LayoutParams.addRule(RelativeLayout.RIGHT_OF, vhome.tent5.getId());
        diamond17LayoutParams.topMargin=h/300+h/120;
        diamond17LayoutParams.leftMargin=(def/100-(def/4-def/80)/2)+vhome.tent5.getText().length()*def/100;
        diamond17.setLayoutParams(diamond17LayoutParams);
        vhome.rel_sub_entrenador.addView(diamond17);
        // Index 25.
        vbarras[25]=diamond17;

        vhome.equipo1_ent2.setLayoutParams(new RelativeLayout.LayoutParams(def/4-def/80,def/4));
        RelativeLayout.LayoutParams equipo1_ent2LayoutParams = (RelativeLayout.LayoutParams) vhome.equipo1_ent2.getLayoutParams();
        equipo1_ent2LayoutParams.addRule(RelativeLayout.BELOW, vhome.tentrena1.getId());
        equipo1_ent2LayoutParams.addRule(RelativeLayout.RIGHT_OF, vhome.equipo1_ent1.getId());
        equipo1_ent2LayoutParams.topMargin = margin;
        equipo1_ent2LayoutParams.leftMargin = def/100;
        vhome.equipo1_ent2.setLayoutParams(equipo1_ent2LayoutParams);

        vhome.tent6.setLayoutParams(new RelativeLayout.LayoutParams(def/4-def/80,h/20));
        RelativeLayout.LayoutParams tent6LayoutParams = (RelativeLayout.LayoutParams) vhome.tent6.getLayoutParams();
        tent6LayoutParams.addRule(RelativeLayout.BELOW, vhome.equipo1_ent1.getId());
        tent6LayoutParams.addRule(RelativeLayout.RIGHT_OF, vhome.equipo1_ent1.getId());
        tent6LayoutParams.topMargin = h/300;
        tent6LayoutParams.leftMargin = def/100;
        vhome.tent6.setLayoutParams(tent6LayoutParams);
        vhome.tent6.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4*def/100);
        vhome.tent6.setTypeface(LBbutton);
        vhome.tent6.setGravity(Gravity.CENTER_VERTICAL);
        vhome.tent6.setText("50");
        vhome.tent6.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
        vhome.tent6.setPadding(0, 0, def/35, h/85);


        ImageView diamond18= new ImageView(context);
        diamond18.setImageResource(R.drawable.ic_diamond_but);
        RelativeLayout.LayoutParams diamond18LayoutParams=new RelativeLayout.LayoutParams(h/40,h/40);
        diamond18LayoutParams.addRule(RelativeLayout.BELOW, vhome.equipo1_ent0.getId());
        diamond18LayoutParams.addRule(RelativeLayout.RIGHT_OF, vhome.tent6.getId());
        diamond18LayoutParams.topMargin=h/300+h/120;
        diamond18LayoutParams.leftMargin=(def/100-(def/4-def/80)/2)+vhome.tent6.getText().length()*def/100;
        diamond18.setLayoutParams(diamond18LayoutParams);
        vhome.rel_sub_entrenador.addView(diamond18);
        // Index 26.
        vbarras[26]=diamond18;

        vhome.equipo1_ent3.setLayoutParams(new RelativeLayout.LayoutParams(def/4-def/80,def/4));
        RelativeLayout.LayoutParams equipo1_ent3LayoutParams = (RelativeLayout.LayoutParams) vhome.equipo1_ent3.getLayoutParams();
        equipo1_ent3LayoutParams.addRule(RelativeLayout.BELOW, vhome.tentrena1.getId());
        equipo1_ent3LayoutParams.addRule(RelativeLayout.RIGHT_OF, vhome.equipo1_ent2.getId());
        equipo1_ent3LayoutParams.topMargin = margin;
        equipo1_ent3LayoutParams.leftMargin = def/100;
        vhome.equipo1_ent3.setLayoutParams(equipo1_ent3LayoutParams);

        vhome.tent7.setLayoutParams(new RelativeLayout.LayoutParams(def/4-def/80,h/20));
        RelativeLayout.LayoutParams tent7LayoutParams = (RelativeLayout.LayoutParams) vhome.tent7.getLayoutParams();
        tent7LayoutParams.addRule(RelativeLayout.BELOW, vhome.equipo1_ent1.getId());
        tent7LayoutParams.addRule(RelativeLayout.RIGHT_OF, vhome.equipo1_ent2.getId());
        tent7LayoutParams.topMargin = h/300;
        tent7LayoutParams.leftMargin = def/100;
        vhome.tent7.setLayoutParams(tent7LayoutParams);
        vhome.tent7.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4*def/100);
        vhome.tent7.setTypeface(LBbutton);
        vhome.tent7.setGravity(Gravity.CENTER_VERTICAL);
        vhome.tent7.setText("50");
        vhome.tent7.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
        vhome.tent7.setPadding(0, 0, def/35, h/85);


        ImageView diamond19= new ImageView(context);
        diamond19.setImageResource(R.drawable.ic_diamond_but);
        RelativeLayout.LayoutParams diamond19LayoutParams=new RelativeLayout.LayoutParams(h/40,h/40);
        diamond19LayoutParams.addRule(RelativeLayout.BELOW, vhome.equipo1_ent0.getId());
        diamond19LayoutParams.addRule(RelativeLayout.RIGHT_OF, vhome.tent7.getId());
        diamond19LayoutParams.topMargin=h/300+h/120;
        diamond19LayoutParams.leftMargin=(def/100-(def/4-def/80)/2)+vhome.tent7.getText().length()*def/100;
        diamond19.setLayoutParams(diamond19LayoutParams);
        vhome.rel_sub_entrenador.addView(diamond19);
        // Index 27 ends level 1.
        vbarras[27]=diamond19;




        vhome.vseparae2.setLayoutParams(new RelativeLayout.LayoutParams(def,vsepara));
        RelativeLayout.LayoutParams vseparae2LayoutParams = (RelativeLayout.LayoutParams) vhome.vseparae2.getLayoutParams();
        // Level 2 hangs below tent7, the last level-1 label.
        vseparae2LayoutParams.addRule(RelativeLayout.BELOW, vhome.tent7.getId());
        vseparae2LayoutParams.topMargin=margin;
        vhome.vseparae2.setLayoutParams(vseparae2LayoutParams);

        vhome.tentrena2.setLayoutParams(new RelativeLayout.LayoutParams(def/3,alto_titulo));
        RelativeLayout.LayoutParams tentrena2LayoutParams = (RelativeLayout.LayoutParams) vhome.tentrena2.getLayoutParams();
        tentrena2LayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        tentrena2LayoutParams.addRule(RelativeLayout.BELOW, vhome.tent7.getId());
        tentrena2LayoutParams.topMargin=margin;
        vhome.tentrena2.setLayoutParams(tentrena2LayoutParams);
        vhome.tentrena2.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4*def/100);
        vhome.tentrena2.setTypeface(LBbutton);
        vhome.tentrena2.setGravity(Gravity.CENTER_VERTICAL);
        vhome.tentrena2.setText(context.getString(R.string.l_nivel)+" 2");
        vhome.tentrena2.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);

        vhome.equipo2_ent0.setLayoutParams(new RelativeLayout.LayoutParams(def/4-def/80,def/4));
        RelativeLayout.LayoutParams equipo2_ent0LayoutParams = (RelativeLayout.LayoutParams) vhome.equipo2_ent0.getLayoutParams();
        equipo2_ent0LayoutParams.addRule(RelativeLayout.BELOW, vhome.tentrena2.getId());
        equipo2_ent0LayoutParams.topMargin = margin;
        equipo2_ent0LayoutParams.leftMargin = def/100;
        vhome.equipo2_ent0.setLayoutParams(equipo2_ent0LayoutParams);

        vhome.tent8.setLayoutParams(new RelativeLayout.LayoutParams(def/4-def/80,h/20));
        RelativeLayout.LayoutParams tent8LayoutParams = (RelativeLayout.LayoutParams) vhome.tent8.getLayoutParams();
        tent8LayoutParams.addRule(RelativeLayout.BELOW, vhome.equipo2_ent0.getId());
        tent8LayoutParams.topMargin = h/300;
        tent8LayoutParams.leftMargin = def/100;
        vhome.tent8.setLayoutParams(tent8LayoutParams);
        vhome.tent8.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4*def/100);
        vhome.tent8.setTypeface(LBbutton);
        vhome.tent8.setGravity(Gravity.CENTER_VERTICAL);
        // Level 2 price 100. With three characters the diamond margin is 10 - 128 + 30 = -88 px.
        vhome.tent8.setText("100");
        vhome.tent8.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
        vhome.tent8.setPadding(0, 0, def/35, h/85);


        ImageView diamond20= new ImageView(context);
        diamond20.setImageResource(R.drawable.ic_diamond_but);
        RelativeLayout.LayoutParams diamond20LayoutParams=new RelativeLayout.LayoutParams(h/40,h/40);
        diamond20LayoutParams.addRule(RelativeLayout.BELOW, vhome.equipo2_ent0.getId());
        diamond20LayoutParams.addRule(RelativeLayout.RIGHT_OF, vhome.tent8.getId());
        diamond20LayoutParams.topMargin=h/300+h/120;
        diamond20LayoutParams.leftMargin=(def/100-(def/4-def/80)/2)+vhome.tent8.getText().length()*def/100;
        diamond20.setLayoutParams(diamond20LayoutParams);
        vhome.rel_sub_entrenador.addView(diamond20);
        // Index 28, first level-2 trainer.
        vbarras[28]=diamond20;

        vhome.equipo2_ent1.setLayoutParams(new RelativeLayout.LayoutParams(def/4-def/80,def/4));
        RelativeLayout.LayoutParams equipo2_ent1LayoutParams = (RelativeLayout.LayoutParams) vhome.equipo2_ent1.getLayoutParams();
        equipo2_ent1LayoutParams.addRule(RelativeLayout.BELOW, vhome.tentrena2.getId());
        equipo2_ent1LayoutParams.addRule(RelativeLayout.RIGHT_OF, vhome.equipo2_ent0.getId());
        equipo2_ent1LayoutParams.topMargin = margin;
        equipo2_ent1LayoutParams.leftMargin = def/100;
        vhome.equipo2_ent1.setLayoutParams(equipo2_ent1LayoutParams);


        vhome.tent9.setLayoutParams(new RelativeLayout.LayoutParams(def/4-def/80,h/20));
        RelativeLayout.LayoutParams tent9LayoutParams = (RelativeLayout.LayoutParams) vhome.tent9.getLayoutParams();
        tent9LayoutParams.addRule(RelativeLayout.BELOW, vhome.equipo2_ent0.getId());
        tent9LayoutParams.addRule(RelativeLayout.RIGHT_OF, vhome.equipo2_ent0.getId());
        tent9LayoutParams.topMargin = h/300;
        tent9LayoutParams.leftMargin = def/100;
        vhome.tent9.setLayoutParams(tent9LayoutParams);
        vhome.tent9.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4*def/100);
        vhome.tent9.setTypeface(LBbutton);
        vhome.tent9.setGravity(Gravity.CENTER_VERTICAL);
        vhome.tent9.setText("100");
        vhome.tent9.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
        vhome.tent9.setPadding(0, 0, def/35, h/85);


        ImageView diamond21= new ImageView(context);
        diamond21.setImageResource(R.drawable.ic_diamond_but);
        RelativeLayout.LayoutParams diamond21LayoutParams=new RelativeLayout.LayoutParams(h/40,h/40);
        diamond21LayoutParams.addRule(RelativeLayout.BELOW, vhome.equipo2_ent0.getId());
        diamond21LayoutParams.addRule(RelativeLayout.RIGHT_OF, vhome.tent9.getId());
        diamond21LayoutParams.topMargin=h/300+h/120;
        diamond21LayoutParams.leftMargin=(def/100-(def/4-def/80)/2)+vhome.tent9.getText().length()*def/100;
        diamond21.setLayoutParams(diamond21LayoutParams);
        vhome.rel_sub_entrenador.addView(diamond21);
        // Index 29.
        vbarras[29]=diamond21;

        vhome.equipo2_ent2.setLayoutParams(new RelativeLayout.LayoutParams(def/4-def/80,def/4));
        RelativeLayout.LayoutParams equipo2_ent2LayoutParams = (RelativeLayout.LayoutParams) vhome.equipo2_ent2.getLayoutParams();
        equipo2_ent2LayoutParams.addRule(RelativeLayout.BELOW, vhome.tentrena2.getId());
        equipo2_ent2LayoutParams.addRule(RelativeLayout.RIGHT_OF, vhome.equipo2_ent1.getId());
        equipo2_ent2LayoutParams.topMargin = margin;
        equipo2_ent2LayoutParams.leftMargin = def/100;
        vhome.equipo2_ent2.setLayoutParams(equipo2_ent2LayoutParams);

        vhome.tent10.setLayoutParams(new RelativeLayout.LayoutParams(def/4-def/80,h/20));
        RelativeLayout.LayoutParams tent10LayoutParams = (RelativeLayout.LayoutParams) vhome.tent10.getLayoutParams();
        tent10LayoutParams.addRule(RelativeLayout.BELOW, vhome.equipo2_ent0.getId());
        tent10LayoutParams.addRule(RelativeLayout.RIGHT_OF, vhome.equipo2_ent1.getId());
        tent10LayoutParams.topMargin = h/300;
        tent10LayoutParams.leftMargin = def/100;
        vhome.tent10.setLayoutParams(tent10LayoutParams);
        vhome.tent10.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4*def/100);
        vhome.tent10.setTypeface(LBbutton);
        vhome.tent10.setGravity(Gravity.CENTER_VERTICAL);
        vhome.tent10.setText("100");
        vhome.tent10.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
        vhome.tent10.setPadding(0, 0, def/35, h/85);


        ImageView diamond22= new ImageView(context);
        diamond22.setImageResource(R.drawable.ic_diamond_but);
        RelativeLayout.LayoutParams diamond22LayoutParams=new RelativeLayout.LayoutParams(h/40,h/40);
        diamond22LayoutParams.addRule(RelativeLayout.BELOW, vhome.equipo2_ent0.getId());
        diamond22LayoutParams.addRule(RelativeLayout.RIGHT_OF, vhome.tent10.getId());
        diamond22LayoutParams.topMargin=h/300+h/120;
        diamond22LayoutParams.leftMargin=(def/100-(def/4-def/80)/2)+vhome.tent10.getText().length()*def/100;
        diamond22.setLayoutParams(diamond22LayoutParams);
        vhome.rel_sub_entrenador.addView(diamond22);
        // Index 30.
        vbarras[30]=diamond22;

        vhome.equipo2_ent3.setLayoutParams(new RelativeLayout.LayoutParams(def/4-def/80,def/4));
        RelativeLayout.LayoutParams equipo2_ent3LayoutParams = (RelativeLayout.LayoutParams) vhome.equipo2_ent3.getLayoutParams();
        equipo2_ent3LayoutParams.addRule(RelativeLayout.BELOW, vhome.tentrena2.getId());
        equipo2_ent3LayoutParams.addRule(RelativeLayout.RIGHT_OF, vhome.equipo2_ent2.getId());
        equipo2_ent3LayoutParams.topMargin = margin;
        equipo2_ent3LayoutParams.leftMargin = def/100;
        vhome.equipo2_ent3.setLayoutParams(equipo2_ent3LayoutParams);

        vhome.tent11.setLayoutParams(new RelativeLayout.LayoutParams(def/4-def/80,h/20));
        RelativeLayout.LayoutParams tent11LayoutParams = (RelativeLayout.LayoutParams) vhome.tent11.getLayoutParams();
        tent11LayoutParams.addRule(RelativeLayout.BELOW, vhome.equipo2_ent0.getId());
        tent11LayoutParams.addRule(RelativeLayout.RIGHT_OF, vhome.equipo2_ent2.getId());
        tent11LayoutParams.topMargin = h/300;
        tent11LayoutParams.leftMargin = def/100;
        vhome.tent11.setLayoutParams(tent11LayoutParams);
        vhome.tent11.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4*def/100);
        vhome.tent11.setTypeface(LBbutton);
        vhome.tent11.setGravity(Gravity.CENTER_VERTICAL);
        vhome.tent11.setText("100");
        vhome.tent11.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
        vhome.tent11.setPadding(0, 0, def/35, h/85);


        ImageView diamond23= new ImageView(context);
        diamond23.setImageResource(R.drawable.ic_diamond_but);
        RelativeLayout.LayoutParams diamond23LayoutParams=new RelativeLayout.LayoutParams(h/40,h/40);
        diamond23LayoutParams.addRule(RelativeLayout.BELOW, vhome.equipo2_ent0.getId());
        diamond23LayoutParams.addRule(RelativeLayout.RIGHT_OF, vhome.tent11.getId());
        diamond23LayoutParams.topMargin=h/300+h/120;
        diamond23LayoutParams.leftMargin=(def/100-(def/4-def/80)/2)+vhome.tent11.getText().length()*def/100;
        diamond23.setLayoutParams(diamond23LayoutParams);
        vhome.rel_sub_entrenador.addView(diamond23);
        // Index 31 ends level 2.
        vbarras[31]=diamond23;


        vhome.vseparae3.setLayoutParams(new RelativeLayout.LayoutParams(def,vsepara));
        RelativeLayout.LayoutParams vseparae3LayoutParams = (RelativeLayout.LayoutParams) vhome.vseparae3.getLayoutParams();
        // Level 3 hangs below tent11.
        vseparae3LayoutParams.addRule(RelativeLayout.BELOW, vhome.tent11.getId());
        vseparae3LayoutParams.topMargin=margin;
        vhome.vseparae3.setLayoutParams(vseparae3LayoutParams);

        vhome.tentrena3.setLayoutParams(new RelativeLayout.LayoutParams(def/3,alto_titulo));
        RelativeLayout.LayoutParams tentrena3LayoutParams = (RelativeLayout.LayoutParams) vhome.tentrena3.getLayoutParams();
        tentrena3LayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        tentrena3LayoutParams.addRule(RelativeLayout.BELOW, vhome.tent11.getId());
        tentrena3LayoutParams.topMargin=margin;
        vhome.tentrena3.setLayoutParams(tentrena3LayoutParams);
        vhome.tentrena3.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4*def/100);
        vhome.tentrena3.setTypeface(LBbutton);
        vhome.tentrena3.setGravity(Gravity.CENTER_VERTICAL);
        vhome.tentrena3.setText(context.getString(R.string.l_nivel)+" 3");
        vhome.tentrena3.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);


        vhome.equipo3_ent0.setLayoutParams(new RelativeLayout.LayoutParams(def/4-def/80,def/4));
        RelativeLayout.LayoutParams equipo3_ent0LayoutParams = (RelativeLayout.LayoutParams) vhome.equipo3_ent0.getLayoutParams();
        equipo3_ent0LayoutParams.addRule(RelativeLayout.BELOW, vhome.tentrena3.getId());
        equipo3_ent0LayoutParams.topMargin = margin;
        equipo3_ent0LayoutParams.leftMargin = def/100;
        vhome.equipo3_ent0.setLayoutParams(equipo3_ent0LayoutParams);

        vhome.tent12.setLayoutParams(new RelativeLayout.LayoutParams(def/4-def/80,h/20));
        RelativeLayout.LayoutParams tent12LayoutParams = (RelativeLayout.LayoutParams) vhome.tent12.getLayoutParams();
        tent12LayoutParams.addRule(RelativeLayout.BELOW, vhome.equipo3_ent0.getId());
        tent12LayoutParams.topMargin = h/300;
        tent12LayoutParams.leftMargin = def/100;
        vhome.tent12.setLayoutParams(tent12LayoutParams);
        vhome.tent12.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4*def/100);
        vhome.tent12.setTypeface(LBbutton);
        vhome.tent12.setGravity(Gravity.CENTER_VERTICAL);
        // Level 3 price 200, three characters, so the diamond offset is -88 px.
        vhome.tent12.setText("200");
        vhome.tent12.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
        vhome.tent12.setPadding(0, 0, def/35, h/85);


        ImageView diamond24= new ImageView(context);
        diamond24.setImageResource(R.drawable.ic_diamond_but);
        RelativeLayout.LayoutParams diamond24LayoutParams=new RelativeLayout.LayoutParams(h/40,h/40);
        diamond24LayoutParams.addRule(RelativeLayout.BELOW, vhome.equipo3_ent0.getId());
        diamond24LayoutParams.addRule(RelativeLayout.RIGHT_OF, vhome.tent12.getId());
        diamond24LayoutParams.topMargin=h/300+h/120;
        diamond24LayoutParams.leftMargin=(def/100-(def/4-def/80)/2)+vhome.tent12.getText().length()*def/100;
        diamond24.setLayoutParams(diamond24LayoutParams);
        vhome.rel_sub_entrenador.addView(diamond24);
        // Index 32.
        vbarras[32]=diamond24;

        vhome.equipo3_ent1.setLayoutParams(new RelativeLayout.LayoutParams(def/4-def/80,def/4));
        RelativeLayout.LayoutParams equipo3_ent1LayoutParams = (RelativeLayout.LayoutParams) vhome.equipo3_ent1.getLayoutParams();
        equipo3_ent1LayoutParams.addRule(RelativeLayout.BELOW, vhome.tentrena3.getId());
        equipo3_ent1LayoutParams.addRule(RelativeLayout.RIGHT_OF, vhome.equipo3_ent0.getId());
        equipo3_ent1LayoutParams.topMargin = margin;
        equipo3_ent1LayoutParams.leftMargin = def/100;
        vhome.equipo3_ent1.setLayoutParams(equipo3_ent1LayoutParams);


        vhome.tent13.setLayoutParams(new RelativeLayout.LayoutParams(def/4-def/80,h/20));
        RelativeLayout.LayoutParams tent13LayoutParams = (RelativeLayout.LayoutParams) vhome.tent13.getLayoutParams();
        tent13LayoutParams.addRule(RelativeLayout.BELOW, vhome.equipo3_ent0.getId());
        tent13LayoutParams.addRule(RelativeLayout.RIGHT_OF, vhome.equipo3_ent0.getId());
        tent13LayoutParams.topMargin = h/300;
        tent13LayoutParams.leftMargin = def/100;
        vhome.tent13.setLayoutParams(tent13LayoutParams);
        vhome.tent13.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4*def/100);
        vhome.tent13.setTypeface(LBbutton);
        vhome.tent13.setGravity(Gravity.CENTER_VERTICAL);
        vhome.tent13.setText("200");
        vhome.tent13.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
        vhome.tent13.setPadding(0, 0, def/35, h/85);



        ImageView diamond25= new ImageView(context);
        diamond25.setImageResource(R.drawable.ic_diamond_but);
        RelativeLayout.LayoutParams diamond25LayoutParams=new RelativeLayout.LayoutParams(h/40,h/40);
        diamond25LayoutParams.addRule(RelativeLayout.BELOW, vhome.equipo3_ent0.getId());
        diamond25LayoutParams.addRule(RelativeLayout.RIGHT_OF, vhome.tent13.getId());
        diamond25LayoutParams.topMargin=h/300+h/120;
        diamond25LayoutParams.leftMargin=(def/100-(def/4-def/80)/2)+vhome.tent13.getText().length()*def/100;
        diamond25.setLayoutParams(diamond25LayoutParams);
        vhome.rel_sub_entrenador.addView(diamond25);
        // Index 33.
        vbarras[33]=diamond25;

        vhome.equipo3_ent2.setLayoutParams(new RelativeLayout.LayoutParams(def/4-def/80,def/4));
        RelativeLayout.LayoutParams equipo3_ent2LayoutParams = (RelativeLayout.LayoutParams) vhome.equipo3_ent2.getLayoutParams();
        equipo3_ent2LayoutParams.addRule(RelativeLayout.BELOW, vhome.tentrena3.getId());
        equipo3_ent2LayoutParams.addRule(RelativeLayout.RIGHT_OF, vhome.equipo3_ent1.getId());
        equipo3_ent2LayoutParams.topMargin = margin;
        equipo3_ent2LayoutParams.leftMargin = def/100;
        vhome.equipo3_ent2.setLayoutParams(equipo3_ent2LayoutParams);

        vhome.tent14.setLayoutParams(new RelativeLayout.LayoutParams(def/4-def/80,h/20));
        RelativeLayout.LayoutParams tent14LayoutParams = (RelativeLayout.LayoutParams) vhome.tent14.getLayoutParams();
        tent14LayoutParams.addRule(RelativeLayout.BELOW, vhome.equipo3_ent0.getId());
        tent14LayoutParams.addRule(RelativeLayout.RIGHT_OF, vhome.equipo3_ent1.getId());
        tent14LayoutParams.topMargin = h/300;
        tent14LayoutParams.leftMargin = def/100;
        vhome.tent14.setLayoutParams(tent14LayoutParams);
        vhome.tent14.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4*def/100);
        vhome.tent14.setTypeface(LBbutton);
        vhome.tent14.setGravity(Gravity.CENTER_VERTICAL);
        vhome.tent14.setText("200");
        vhome.tent14.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
        vhome.tent14.setPadding(0, 0, def/35, h/85);


        ImageView diamond26= new ImageView(context);
        diamond26.setImageResource(R.drawable.ic_diamond_but);
        RelativeLayout.LayoutParams diamond26LayoutParams=new RelativeLayout.LayoutParams(h/40,h/40);
        diamond26LayoutParams.addRule(RelativeLayout.BELOW, vhome.equipo3_ent0.getId());
        diamond26LayoutParams.addRule(RelativeLayout.RIGHT_OF, vhome.tent14.getId());
        diamond26LayoutParams.topMargin=h/300+h/120;
        diamond26LayoutParams.leftMargin=(def/100-(def/4-def/80)/2)+vhome.tent14.getText().length()*def/100;
        diamond26.setLayoutParams(diamond26LayoutParams);
        vhome.rel_sub_entrenador.addView(diamond26);
        // Index 34.
        vbarras[34]=diamond26;

        vhome.equipo3_ent3.setLayoutParams(new RelativeLayout.LayoutParams(def/4-def/80,def/4));
        RelativeLayout.LayoutParams equipo3_ent3LayoutParams = (RelativeLayout.LayoutParams) vhome.equipo3_ent3.getLayoutParams();
        equipo3_ent3LayoutParams.addRule(RelativeLayout.BELOW, vhome.tentrena3.getId());
        equipo3_ent3LayoutParams.addRule(RelativeLayout.RIGHT_OF, vhome.equipo3_ent2.getId());
        equipo3_ent3LayoutParams.topMargin = margin;
        equipo3_ent3LayoutParams.leftMargin = def/100;
        vhome.equipo3_ent3.setLayoutParams(equipo3_ent3LayoutParams);

        vhome.tent15.setLayoutParams(new RelativeLayout.LayoutParams(def/4-def/80,h/20));
        RelativeLayout.LayoutParams tent15LayoutParams = (RelativeLayout.LayoutParams) vhome.tent15.getLayoutParams();
        tent15LayoutParams.addRule(RelativeLayout.BELOW, vhome.equipo3_ent0.getId());
        tent15LayoutParams.addRule(RelativeLayout.RIGHT_OF, vhome.equipo3_ent2.getId());
        tent15LayoutParams.topMargin = h/300;
        tent15LayoutParams.leftMargin = def/100;
        vhome.tent15.setLayoutParams(tent15LayoutParams);
        vhome.tent15.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4*def/100);
        vhome.tent15.setTypeface(LBbutton);
        vhome.tent15.setGravity(Gravity.CENTER_VERTICAL);
        vhome.tent15.setText("200");
        vhome.tent15.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
        vhome.tent15.setPadding(0, 0, def/35, h/85);


        ImageView diamond27= new ImageView(context);
        diamond27.setImageResource(R.drawable.ic_diamond_but);
        RelativeLayout.LayoutParams diamond27LayoutParams=new RelativeLayout.LayoutParams(h/40,h/40);
        diamond27LayoutParams.addRule(RelativeLayout.BELOW, vhome.equipo3_ent0.getId());
        diamond27LayoutParams.addRule(RelativeLayout.RIGHT_OF, vhome.tent15.getId());
        diamond27LayoutParams.topMargin=h/300+h/120;
        diamond27LayoutParams.leftMargin=(def/100-(def/4-def/80)/2)+vhome.tent15.getText().length()*def/100;
        diamond27.setLayoutParams(diamond27LayoutParams);
        vhome.rel_sub_entrenador.addView(diamond27);
        // Index 35 ends level 3.
        vbarras[35]=diamond27;


        vhome.vseparae4.setLayoutParams(new RelativeLayout.LayoutParams(def,vsepara));
        RelativeLayout.LayoutParams vseparae4LayoutParams = (RelativeLayout.LayoutParams) vhome.vseparae4.getLayoutParams();
        // Level 4 hangs below tent15.
        vseparae4LayoutParams.addRule(RelativeLayout.BELOW, vhome.tent15.getId());
        vseparae4LayoutParams.topMargin=margin;
        vhome.vseparae4.setLayoutParams(vseparae4LayoutParams);

        vhome.tentrena4.setLayoutParams(new RelativeLayout.LayoutParams(def/3,alto_titulo));
        RelativeLayout.LayoutParams tentrena4LayoutParams = (RelativeLayout.LayoutParams) vhome.tentrena4.getLayoutParams();
        tentrena4LayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        tentrena4LayoutParams.addRule(RelativeLayout.BELOW, vhome.tent15.getId());
        tentrena4LayoutParams.topMargin=margin;
        vhome.tentrena4.setLayoutParams(tentrena4LayoutParams);
        vhome.tentrena4.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4*def/100);
        vhome.tentrena4.setTypeface(LBbutton);
        vhome.tentrena4.setGravity(Gravity.CENTER_VERTICAL);
        vhome.tentrena4.setText(context.getString(R.string.l_nivel)+" 4");
        vhome.tentrena4.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);

        vhome.equipo4_ent0.setLayoutParams(new RelativeLayout.LayoutParams(def/4-def/80,def/4));
        RelativeLayout.LayoutParams equipo4_ent0LayoutParams = (RelativeLayout.LayoutParams) vhome.equipo4_ent0.getLayoutParams();
        equipo4_ent0LayoutParams.addRule(RelativeLayout.BELOW, vhome.tentrena4.getId());
        equipo4_ent0LayoutParams.topMargin = margin;
        equipo4_ent0LayoutParams.leftMargin = def/100;
        vhome.equipo4_ent0.setLayoutParams(equipo4_ent0LayoutParams);

        vhome.tent16.setLayoutParams(new RelativeLayout.LayoutParams(def/4-def/80,h/20));
        RelativeLayout.LayoutParams tent16LayoutParams = (RelativeLayout.LayoutParams) vhome.tent16.getLayoutParams();
        tent16LayoutParams.addRule(RelativeLayout.BELOW, vhome.equipo4_ent0.getId());
        tent16LayoutParams.topMargin = h/300;
        tent16LayoutParams.leftMargin = def/100;
        vhome.tent16.setLayoutParams(tent16LayoutParams);
        vhome.tent16.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4*def/100);
        vhome.tent16.setTypeface(LBbutton);
        vhome.tent16.setGravity(Gravity.CENTER_VERTICAL);
        // Level 4 price 500, three characters, so the diamond offset is -88 px.
        vhome.tent16.setText("500");
        vhome.tent16.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
        vhome.tent16.setPadding(0, 0, def/35, h/85);


        ImageView diamond28= new ImageView(context);
        diamond28.setImageResource(R.drawable.ic_diamond_but);
        RelativeLayout.LayoutParams diamond28LayoutParams=new RelativeLayout.LayoutParams(h/40,h/40);
        diamond28LayoutParams.addRule(RelativeLayout.BELOW, vhome.equipo4_ent0.getId());
        diamond28LayoutParams.addRule(RelativeLayout.RIGHT_OF, vhome.tent16.getId());
        diamond28LayoutParams.topMargin=h/300+h/120;
        diamond28LayoutParams.leftMargin=(def/100-(def/4-def/80)/2)+vhome.tent16.getText().length()*def/100;
        diamond28.setLayoutParams(diamond28LayoutParams);
        vhome.rel_sub_entrenador.addView(diamond28);
        // Index 36.
        vbarras[36]=diamond28;

        vhome.equipo4_ent1.setLayoutParams(new RelativeLayout.LayoutParams(def/4-def/80,def/4));
        RelativeLayout.LayoutParams equipo4_ent1LayoutParams = (RelativeLayout.LayoutParams) vhome.equipo4_ent1.getLayoutParams();
        equipo4_ent1LayoutParams.addRule(RelativeLayout.BELOW, vhome.tentrena4.getId());
        equipo4_ent1LayoutParams.addRule(RelativeLayout.RIGHT_OF, vhome.equipo4_ent0.getId());
        equipo4_ent1LayoutParams.topMargin = margin;
        equipo4_ent1LayoutParams.leftMargin = def/100;
        vhome.equipo4_ent1.setLayoutParams(equipo4_ent1LayoutParams);


        vhome.tent17.setLayoutParams(new RelativeLayout.LayoutParams(def/4-def/80,h/20));
        RelativeLayout.LayoutParams tent17LayoutParams = (RelativeLayout.LayoutParams) vhome.tent17.getLayoutParams();
        tent17LayoutParams.addRule(RelativeLayout.BELOW, vhome.equipo4_ent0.getId());
        tent17LayoutParams.addRule(RelativeLayout.RIGHT_OF, vhome.equipo4_ent0.getId());
        tent17LayoutParams.topMargin = h/300;
        tent17LayoutParams.leftMargin = def/100;
        vhome.tent17.setLayoutParams(tent17LayoutParams);
        vhome.tent17.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4*def/100);
        vhome.tent17.setTypeface(LBbutton);
        vhome.tent17.setGravity(Gravity.CENTER_VERTICAL);
        vhome.tent17.setText("500");
        vhome.tent17.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
        vhome.tent17.setPadding(0, 0, def/35, h/85);


        ImageView diamond29= new ImageView(context);
        diamond29.setImageResource(R.drawable.ic_diamond_but);
        RelativeLayout.LayoutParams diamond29LayoutParams=new RelativeLayout.LayoutParams(h/40,h/40);
        diamond29LayoutParams.addRule(RelativeLayout.BELOW, vhome.equipo4_ent0.getId());
        diamond29LayoutParams.addRule(RelativeLayout.RIGHT_OF, vhome.tent17.getId());
        diamond29LayoutParams.topMargin=h/300+h/120;
        diamond29LayoutParams.leftMargin=(def/100-(def/4-def/80)/2)+vhome.tent17.getText().length()*def/100;
        diamond29.setLayoutParams(diamond29LayoutParams);
        vhome.rel_sub_entrenador.addView(diamond29);
        // Index 37.
        vbarras[37]=diamond29;

        vhome.equipo4_ent2.setLayoutParams(new RelativeLayout.LayoutParams(def/4-def/80,def/4));
        RelativeLayout.LayoutParams equipo4_ent2LayoutParams = (RelativeLayout.LayoutParams) vhome.equipo4_ent2.getLayoutParams();
        equipo4_ent2LayoutParams.addRule(RelativeLayout.BELOW, vhome.tentrena4.getId());
        equipo4_ent2LayoutParams.addRule(RelativeLayout.RIGHT_OF, vhome.equipo4_ent1.getId());
        equipo4_ent2LayoutParams.topMargin = margin;
        equipo4_ent2LayoutParams.leftMargin = def/100;
        vhome.equipo4_ent2.setLayoutParams(equipo4_ent2LayoutParams);

        vhome.tent18.setLayoutParams(new RelativeLayout.LayoutParams(def/4-def/80,h/20));
        RelativeLayout.LayoutParams tent18LayoutParams = (RelativeLayout.LayoutParams) vhome.tent18.getLayoutParams();
        tent18LayoutParams.addRule(RelativeLayout.BELOW, vhome.equipo4_ent0.getId());
        tent18LayoutParams.addRule(RelativeLayout.RIGHT_OF, vhome.equipo4_ent1.getId());
        tent18LayoutParams.topMargin = h/300;
        tent18LayoutParams.leftMargin = def/100;
        vhome.tent18.setLayoutParams(tent18LayoutParams);
        vhome.tent18.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4*def/100);
        vhome.tent18.setTypeface(LBbutton);
        vhome.tent18.setGravity(Gravity.CENTER_VERTICAL);
        vhome.tent18.setText("500");
        vhome.tent18.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
        vhome.tent18.setPadding(0, 0, def/35, h/85);


        ImageView diamond30= new ImageView(context);
        diamond30.setImageResource(R.drawable.ic_diamond_but);
        RelativeLayout.LayoutParams diamond30LayoutParams=new RelativeLayout.LayoutParams(h/40,h/40);
        diamond30LayoutParams.addRule(RelativeLayout.BELOW, vhome.equipo4_ent0.getId());
        diamond30LayoutParams.addRule(RelativeLayout.RIGHT_OF, vhome.tent18.getId());
        diamond30LayoutParams.topMargin=h/300+h/120;
        diamond30LayoutParams.leftMargin=(def/100-(def/4-def/80)/2)+vhome.tent18.getText().length()*def/100;
        diamond30.setLayoutParams(diamond30LayoutParams);
        vhome.rel_sub_entrenador.addView(diamond30);
        // Index 38.
        vbarras[38]=diamond30;

        vhome.equipo4_ent3.setLayoutParams(new RelativeLayout.LayoutParams(def/4-def/80,def/4));
        RelativeLayout.LayoutParams equipo4_ent3LayoutParams = (RelativeLayout.LayoutParams) vhome.equipo4_ent3.getLayoutParams();
        equipo4_ent3LayoutParams.addRule(RelativeLayout.BELOW, vhome.tentrena4.getId());
        equipo4_ent3LayoutParams.addRule(RelativeLayout.RIGHT_OF, vhome.equipo4_ent2.getId());
        equipo4_ent3LayoutParams.topMargin = margin;
        equipo4_ent3LayoutParams.leftMargin = def/100;
        vhome.equipo4_ent3.setLayoutParams(equipo4_ent3LayoutParams);

        vhome.tent19.setLayoutParams(new RelativeLayout.LayoutParams(def/4-def/80,h/20));
        RelativeLayout.LayoutParams tent19LayoutParams = (RelativeLayout.LayoutParams) vhome.tent19.getLayoutParams();
        tent19LayoutParams.addRule(RelativeLayout.BELOW, vhome.equipo4_ent0.getId());
        tent19LayoutParams.addRule(RelativeLayout.RIGHT_OF, vhome.equipo4_ent2.getId());
        tent19LayoutParams.topMargin = h/300;
        tent19LayoutParams.leftMargin = def/100;
        vhome.tent19.setLayoutParams(tent19LayoutParams);
        vhome.tent19.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4*def/100);
        vhome.tent19.setTypeface(LBbutton);
        vhome.tent19.setGravity(Gravity.CENTER_VERTICAL);
        vhome.tent19.setText("500");
        vhome.tent19.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
        vhome.tent19.setPadding(0, 0, def/35, h/85);



        ImageView diamond31= new ImageView(context);
        diamond31.setImageResource(R.drawable.ic_diamond_but);
        RelativeLayout.LayoutParams diamond31LayoutParams=new RelativeLayout.LayoutParams(h/40,h/40);
        diamond31LayoutParams.addRule(RelativeLayout.BELOW, vhome.equipo4_ent0.getId());
        diamond31LayoutParams.addRule(RelativeLayout.RIGHT_OF, vhome.tent19.getId());
        diamond31LayoutParams.topMargin=h/300+h/120;
        diamond31LayoutParams.leftMargin=(def/100-(def/4-def/80)/2)+vhome.tent19.getText().length()*def/100;
        diamond31.setLayoutParams(diamond31LayoutParams);
        vhome.rel_sub_entrenador.addView(diamond31);
        // Index 39 is the highest slot written. A vbarras array shorter than 40 throws
        // ArrayIndexOutOfBoundsException here, after all other views have already been changed.
        vbarras[39]=diamond31;







       //_____________________________________________________   DINERO


        vhome.rel_sub_dinero.setLayoutParams(new RelativeLayout.LayoutParams(def, h - h/3 + h/40));
        // The money area reuses the item area's height, h - h/3 + h/40 (1328 px at h=1920). It
        // gets RelativeLayout params directly, like rel_sub_cheats, rather than FrameLayout
        // params.
        RelativeLayout.LayoutParams rel_sub_dineroLayoutParams = (RelativeLayout.LayoutParams) vhome.rel_sub_dinero.getLayoutParams();
        rel_sub_dineroLayoutParams.addRule(RelativeLayout.BELOW, vhome.tshopentrena.getId());
        rel_sub_dineroLayoutParams.topMargin = h/250;
        vhome.rel_sub_dinero.setLayoutParams(rel_sub_dineroLayoutParams);

        // Tiles are square, def/3 - def/30 = 324 px at def=1080. Three of them with def/40 (27 px)
        // left margins take 3 × 351 = 1053 px.
        vhome.money_0.setLayoutParams(new RelativeLayout.LayoutParams(def/3-def/30,def/3-def/30));
        RelativeLayout.LayoutParams money_0LayoutParams = (RelativeLayout.LayoutParams) vhome.money_0.getLayoutParams();
        money_0LayoutParams.topMargin = h/40;
        money_0LayoutParams.leftMargin = def/40;
        vhome.money_0.setLayoutParams(money_0LayoutParams);

        // The amount label copies money_0's top and left margins and has no BELOW rule, so it lies
        // over the top band of the tile rather than under it.
        vhome.tamount0.setLayoutParams(new RelativeLayout.LayoutParams(def/3-def/30,h/20));
        RelativeLayout.LayoutParams tamount0LayoutParams = (RelativeLayout.LayoutParams) vhome.tamount0.getLayoutParams();
        tamount0LayoutParams.topMargin = h/40;
        tamount0LayoutParams.leftMargin = def/40;
        vhome.tamount0.setLayoutParams(tamount0LayoutParams);
        // 5*def/100 = 54 px at def=1080, larger than the 43 px used on the price lines.
        vhome.tamount0.setTextSize(TypedValue.COMPLEX_UNIT_PX, 5*def/100);
        vhome.tamount0.setTypeface(LBbutton);
        vhome.tamount0.setGravity(Gravity.CENTER_VERTICAL);
        vhome.tamount0.setText("40");
        // The final gravity is RIGHT only. The amount aligns to the right edge and, with no
        // vertical flag, to the top. def/35 (30 px) of right padding keeps the digits inside the
        // tile edge.
        vhome.tamount0.setGravity(Gravity.RIGHT);
        vhome.tamount0.setPadding(0, 0, def/35, 0);

        vhome.tmoney0.setLayoutParams(new RelativeLayout.LayoutParams(def/3-def/30,h/20));
        RelativeLayout.LayoutParams tmoney0LayoutParams = (RelativeLayout.LayoutParams) vhome.tmoney0.getLayoutParams();
        // The price line is BELOW the tile with an h/300 (6 px) gap.
        tmoney0LayoutParams.addRule(RelativeLayout.BELOW, vhome.money_0.getId());
        tmoney0LayoutParams.leftMargin = def/40;
        tmoney0LayoutParams.topMargin=h/300;
        vhome.tmoney0.setLayoutParams(tmoney0LayoutParams);
        vhome.tmoney0.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4*def/100);
        vhome.tmoney0.setTypeface(LBbutton);
        vhome.tmoney0.setGravity(Gravity.CENTER_VERTICAL);
        // The price is a fixed literal with a comma decimal and a euro sign. It is not read from a
        // resource or any billing data.
        vhome.tmoney0.setText("0,59 €");
        vhome.tmoney0.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
        vhome.tmoney0.setPadding(0, 0, 0, h/85);

        // A def/10 square badge (108 px) placed RIGHT_OF money_0 with the same margins as money_1,
        // so it covers money_1's top-left corner.
        vhome.idiscount.setLayoutParams(new RelativeLayout.LayoutParams(def/10,def/10));
        RelativeLayout.LayoutParams idiscountLayoutParams = (RelativeLayout.LayoutParams) vhome.idiscount.getLayoutParams();
        idiscountLayoutParams.addRule(RelativeLayout.RIGHT_OF, vhome.money_0.getId());
        idiscountLayoutParams.topMargin=h/40;
        idiscountLayoutParams.leftMargin = def/40;
        vhome.idiscount.setLayoutParams(idiscountLayoutParams);
        // bringToFront moves the badge to the end of its parent's child order, so it is drawn
        // above money_1 and its labels even though those are positioned afterwards.
        vhome.idiscount.bringToFront();

        vhome.money_1.setLayoutParams(new RelativeLayout.LayoutParams(def/3-def/30,def/3-def/30));
        RelativeLayout.LayoutParams money_1LayoutParams = (RelativeLayout.LayoutParams) vhome.money_1.getLayoutParams();
        // Second tile of row 0, one 27 px gap right of money_0.
        money_1LayoutParams.addRule(RelativeLayout.RIGHT_OF, vhome.money_0.getId());
        money_1LayoutParams.topMargin = h/40;
        money_1LayoutParams.leftMargin = def/40;
        vhome.money_1.setLayoutParams(money_1LayoutParams);

        vhome.tamount1.setLayoutParams(new RelativeLayout.LayoutParams(def/3-def/30,h/20));
        RelativeLayout.LayoutParams tamount1LayoutParams = (RelativeLayout.LayoutParams) vhome.tamount1.getLayoutParams();
        // The amount follows its tile's anchor and margins so it overlays that tile's top band.
        tamount1LayoutParams.addRule(RelativeLayout.RIGHT_OF, vhome.money_0.getId());
        tamount1LayoutParams.topMargin = h/40;
        tamount1LayoutParams.leftMargin = def/40;
        vhome.tamount1.setLayoutParams(tamount1LayoutParams);
        vhome.tamount1.setTextSize(TypedValue.COMPLEX_UNIT_PX, 5*def/100);
        vhome.tamount1.setTypeface(LBbutton);
        vhome.tamount1.setGravity(Gravity.CENTER_VERTICAL);
        vhome.tamount1.setText("220");
        vhome.tamount1.setGravity(Gravity.RIGHT);
        vhome.tamount1.setPadding(0, 0, def/35, 0);

        vhome.tmoney1.setLayoutParams(new RelativeLayout.LayoutParams(def/3-def/30,h/20));
        RelativeLayout.LayoutParams tmoney1LayoutParams = (RelativeLayout.LayoutParams) vhome.tmoney1.getLayoutParams();
        tmoney1LayoutParams.addRule(RelativeLayout.BELOW, vhome.money_0.getId());
        // Price line for tile 1: BELOW money_0 for the row, RIGHT_OF money_0 for the column.
        tmoney1LayoutParams.addRule(RelativeLayout.RIGHT_OF, vhome.money_0.getId());
        tmoney1LayoutParams.leftMargin = def/40;
        tmoney1LayoutParams.topMargin=h/300;
        vhome.tmoney1.setLayoutParams(tmoney1LayoutParams);
        vhome.tmoney1.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4*def/100);
        vhome.tmoney1.setTypeface(LBbutton);
        vhome.tmoney1.setGravity(Gravity.CENTER_VERTICAL);
        vhome.tmoney1.setText("1,99 €");
        vhome.tmoney1.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
        vhome.tmoney1.setPadding(0, 0, 0, h/85);


        vhome.money_2.setLayoutParams(new RelativeLayout.LayoutParams(def/3-def/30,def/3-def/30));
        RelativeLayout.LayoutParams money_2LayoutParams = (RelativeLayout.LayoutParams) vhome.money_2.getLayoutParams();
        // Third tile of row 0. Its right edge is at 1053 px at def=1080.
        money_2LayoutParams.addRule(RelativeLayout.RIGHT_OF, vhome.money_1.getId());
        money_2LayoutParams.topMargin = h/40;
        money_2LayoutParams.leftMargin = def/40;
        vhome.money_2.setLayoutParams(money_2LayoutParams);

        vhome.tamount2.setLayoutParams(new RelativeLayout.LayoutParams(def/3-def/30,h/20));
        RelativeLayout.LayoutParams tamount2LayoutParams = (RelativeLayout.LayoutParams) vhome.tamount2.getLayoutParams();
        tamount2LayoutParams.addRule(RelativeLayout.RIGHT_OF, vhome.money_1.getId());
        tamount2LayoutParams.topMargin = h/40;
        tamount2LayoutParams.leftMargin = def/40;
        vhome.tamount2.setLayoutParams(tamount2LayoutParams);
        vhome.tamount2.setTextSize(TypedValue.COMPLEX_UNIT_PX, 5*def/100);
        vhome.tamount2.setTypeface(LBbutton);
        vhome.tamount2.setGravity(Gravity.CENTER_VERTICAL);
        vhome.tamount2.setText("480");
        vhome.tamount2.setGravity(Gravity.RIGHT);
        vhome.tamount2.setPadding(0, 0, def/35, 0);

        vhome.tmoney2.setLayoutParams(new RelativeLayout.LayoutParams(def/3-def/30,h/20));
        RelativeLayout.LayoutParams tmoney2LayoutParams = (RelativeLayout.LayoutParams) vhome.tmoney2.getLayoutParams();
        tmoney2LayoutParams.addRule(RelativeLayout.BELOW, vhome.money_0.getId());
        tmoney2LayoutParams.addRule(RelativeLayout.RIGHT_OF, vhome.money_1.getId());
        tmoney2LayoutParams.leftMargin = def/40;
        tmoney2LayoutParams.topMargin=h/300;
        vhome.tmoney2.setLayoutParams(tmoney2LayoutParams);
        vhome.tmoney2.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4*def/100);
        vhome.tmoney2.setTypeface(LBbutton);
        vhome.tmoney2.setGravity(Gravity.CENTER_VERTICAL);
        vhome.tmoney2.setText("9,99 €");
        vhome.tmoney2.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
        vhome.tmoney2.setPadding(0, 0, 0, h/85);


        vhome.money_3.setLayoutParams(new RelativeLayout.LayoutParams(def/3-def/30,def/3-def/30));
        RelativeLayout.LayoutParams money_3LayoutParams = (RelativeLayout.LayoutParams) vhome.money_3.getLayoutParams();
        // Row 1 hangs below tmoney2, the price under row 0's third tile. All row-0 price lines
        // share height and margins, so any of them gives the same y.
        money_3LayoutParams.addRule(RelativeLayout.BELOW, vhome.tmoney2.getId());
        // The row gap here is margin (19 px), the h/100 defined for the card section.
        money_3LayoutParams.topMargin = margin;
        money_3LayoutParams.leftMargin = def/40;
        vhome.money_3.setLayoutParams(money_3LayoutParams);

        vhome.tamount3.setLayoutParams(new RelativeLayout.LayoutParams(def/3-def/30,h/20));
        RelativeLayout.LayoutParams tamount3LayoutParams = (RelativeLayout.LayoutParams) vhome.tamount3.getLayoutParams();
        tamount3LayoutParams.addRule(RelativeLayout.BELOW, vhome.tmoney2.getId());
        tamount3LayoutParams.topMargin = margin;
        tamount3LayoutParams.leftMargin = def/40;
        vhome.tamount3.setLayoutParams(tamount3LayoutParams);
        vhome.tamount3.setTextSize(TypedValue.COMPLEX_UNIT_PX, 5*def/100);
        vhome.tamount3.setTypeface(LBbutton);
        vhome.tamount3.setGravity(Gravity.CENTER_VERTICAL);
        vhome.tamount3.setText("1040");
        vhome.tamount3.setGravity(Gravity.RIGHT);
        vhome.tamount3.setPadding(0, 0, def/35, 0);

        vhome.tmoney3.setLayoutParams(new RelativeLayout.LayoutParams(def/3-def/30,h/20));
        RelativeLayout.LayoutParams tmoney3LayoutParams = (RelativeLayout.LayoutParams) vhome.tmoney3.getLayoutParams();
        // Row-1 price lines hang below money_3, the first tile of that row, for every column.
        tmoney3LayoutParams.addRule(RelativeLayout.BELOW, vhome.money_3.getId());
        tmoney3LayoutParams.leftMargin = def/40;
        tmoney3LayoutParams.topMargin=h/300;
        vhome.tmoney3.setLayoutParams(tmoney3LayoutParams);
        vhome.tmoney3.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4*def/100);
        vhome.tmoney3.setTypeface(LBbutton);
        vhome.tmoney3.setGravity(Gravity.CENTER_VERTICAL);
        vhome.tmoney3.setText("19,99 €");
        vhome.tmoney3.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
        vhome.tmoney3.setPadding(0, 0, 0, h/85);




        vhome.money_4.setLayoutParams(new RelativeLayout.LayoutParams(def/3-def/30,def/3-def/30));
        RelativeLayout.LayoutParams money_4LayoutParams = (RelativeLayout.LayoutParams) vhome.money_4.getLayoutParams();
        // money_4 needs RIGHT_OF money_0 for its column and, on the next line, BELOW tmoney2 for
        // its row.
        money_4LayoutParams.addRule(RelativeLayout.RIGHT_OF, vhome.money_0.getId());
        money_4LayoutParams.addRule(RelativeLayout.BELOW, vhome.tmoney2.getId());
        money_4LayoutParams.topMargin = margin;
        money_4LayoutParams.leftMargin = def/40;
        vhome.money_4.setLayoutParams(money_4LayoutParams);

        vhome.tamount4.setLayoutParams(new RelativeLayout.LayoutParams(def/3-def/30,h/20));
        RelativeLayout.LayoutParams tamount4LayoutParams = (RelativeLayout.LayoutParams) vhome.tamount4.getLayoutParams();
        tamount4LayoutParams.addRule(RelativeLayout.RIGHT_OF, vhome.money_0.getId());
        tamount4LayoutParams.addRule(RelativeLayout.BELOW, vhome.tmoney2.getId());
        tamount4LayoutParams.topMargin = margin;
        tamount4LayoutParams.leftMargin = def/40;
        vhome.tamount4.setLayoutParams(tamount4LayoutParams);
        vhome.tamount4.setTextSize(TypedValue.COMPLEX_UNIT_PX, 5*def/100);
        vhome.tamount4.setTypeface(LBbutton);
        vhome.tamount4.setGravity(Gravity.CENTER_VERTICAL);
        vhome.tamount4.setText("2240");
        vhome.tamount4.setGravity(Gravity.RIGHT);
        vhome.tamount4.setPadding(0, 0, def/35, 0);

        vhome.tmoney4.setLayoutParams(new RelativeLayout.LayoutParams(def/3-def/30,h/20));
        RelativeLayout.LayoutParams tmoney4LayoutParams = (RelativeLayout.LayoutParams) vhome.tmoney4.getLayoutParams();
        tmoney4LayoutParams.addRule(RelativeLayout.BELOW, vhome.money_3.getId());
        tmoney4LayoutParams.addRule(RelativeLayout.RIGHT_OF, vhome.money_0.getId());
        tmoney4LayoutParams.leftMargin = def/40;
        tmoney4LayoutParams.topMargin=h/300;
        vhome.tmoney4.setLayoutParams(tmoney4LayoutParams);
        vhome.tmoney4.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4*def/100);
        vhome.tmoney4.setTypeface(LBbutton);
        vhome.tmoney4.setGravity(Gravity.CENTER_VERTICAL);
        vhome.tmoney4.setText("39,99 €");
        vhome.tmoney4.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
        vhome.tmoney4.setPadding(0, 0, 0, h/85);



        vhome.money_5.setLayoutParams(new RelativeLayout.LayoutParams(def/3-def/30,def/3-def/30));
        RelativeLayout.LayoutParams money_5LayoutParams = (RelativeLayout.LayoutParams) vhome.money_5.getLayoutParams();
        // Third column of row 1, placed RIGHT_OF money_1 like money_2 in row 0.
        money_5LayoutParams.addRule(RelativeLayout.RIGHT_OF, vhome.money_1.getId());
        money_5LayoutParams.addRule(RelativeLayout.BELOW, vhome.tmoney2.getId());
        money_5LayoutParams.topMargin = margin;
        money_5LayoutParams.leftMargin = def/40;
        vhome.money_5.setLayoutParams(money_5LayoutParams);

        vhome.tamount5.setLayoutParams(new RelativeLayout.LayoutParams(def/3-def/30,h/20));
        RelativeLayout.LayoutParams tamount5LayoutParams = (RelativeLayout.LayoutParams) vhome.tamount5.getLayoutParams();
        tamount5LayoutParams.addRule(RelativeLayout.RIGHT_OF, vhome.money_1.getId());
        tamount5LayoutParams.addRule(RelativeLayout.BELOW, vhome.tmoney2.getId());
        tamount5LayoutParams.topMargin = margin;
        tamount5LayoutParams.leftMargin = def/40;
        vhome.tamount5.setLayoutParams(tamount5LayoutParams);
        vhome.tamount5.setTextSize(TypedValue.COMPLEX_UNIT_PX, 5*def/100);
        vhome.tamount5.setTypeface(LBbutton);
        vhome.tamount5.setGravity(Gravity.CENTER_VERTICAL);
        vhome.tamount5.setText("6000");
        vhome.tamount5.setGravity(Gravity.RIGHT);
        vhome.tamount5.setPadding(0, 0, def/35, 0);

        vhome.tmoney5.setLayoutParams(new RelativeLayout.LayoutParams(def/3-def/30,h/20));
        RelativeLayout.LayoutParams tmoney5LayoutParams = (RelativeLayout.LayoutParams) vhome.tmoney5.getLayoutParams();
        tmoney5LayoutParams.addRule(RelativeLayout.BELOW, vhome.money_3.getId());
        tmoney5LayoutParams.addRule(RelativeLayout.RIGHT_OF, vhome.money_1.getId());
        tmoney5LayoutParams.leftMargin = def/40;
        tmoney5LayoutParams.topMargin=h/300;
        vhome.tmoney5.setLayoutParams(tmoney5LayoutParams);
        vhome.tmoney5.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4*def/100);
        vhome.tmoney5.setTypeface(LBbutton);
        vhome.tmoney5.setGravity(Gravity.CENTER_VERTICAL);
        vhome.tmoney5.setText("99,99 €");
        vhome.tmoney5.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
        vhome.tmoney5.setPadding(0, 0, 0, h/85);



        vhome.money_6.setLayoutParams(new RelativeLayout.LayoutParams(def/3-def/30,def/3-def/30));
        RelativeLayout.LayoutParams money_6LayoutParams = (RelativeLayout.LayoutParams) vhome.money_6.getLayoutParams();
        money_6LayoutParams.addRule(RelativeLayout.BELOW, vhome.tmoney5.getId());
        // Row 2 uses alto_titulo (h/25, 76 px) as its gap instead of margin (19 px), leaving more
        // space above the last row.
        money_6LayoutParams.topMargin = alto_titulo;
        money_6LayoutParams.leftMargin = def/40;
        vhome.money_6.setLayoutParams(money_6LayoutParams);

        vhome.tamount6.setLayoutParams(new RelativeLayout.LayoutParams(def/3-def/30,h/20));
        RelativeLayout.LayoutParams tamount6LayoutParams =  (RelativeLayout.LayoutParams) vhome.tamount6.getLayoutParams();
        tamount6LayoutParams.addRule(RelativeLayout.BELOW, vhome.tmoney5.getId());
        tamount6LayoutParams.topMargin = alto_titulo;
        tamount6LayoutParams.leftMargin = def/40;
        vhome.tamount6.setLayoutParams(tamount6LayoutParams);
        vhome.tamount6.setTextSize(TypedValue.COMPLEX_UNIT_PX, 5*def/100);
        vhome.tamount6.setTypeface(LBbutton);
        vhome.tamount6.setGravity(Gravity.CENTER_VERTICAL);
        // The largest amount in the grid. At 54 px per line and 324 px wide it still fits on one
        // line in most fonts, but the width is not checked here.
        vhome.tamount6.setText("10000");
        vhome.tamount6.setGravity(Gravity.RIGHT);
        vhome.tamount6.setPadding(0, 0, def/35, 0);

        vhome.tmoney6.setLayoutParams(new RelativeLayout.LayoutParams(def/3-def/30,h/20));
        RelativeLayout.LayoutParams tmoney6LayoutParams = (RelativeLayout.LayoutParams) vhome.tmoney6.getLayoutParams();
        tmoney6LayoutParams.addRule(RelativeLayout.BELOW, vhome.money_6.getId());
        tmoney6LayoutParams.leftMargin = def/40;
        tmoney6LayoutParams.topMargin=h/300;
        vhome.tmoney6.setLayoutParams(tmoney6LayoutParams);
        vhome.tmoney6.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4*def/100);
        vhome.tmoney6.setTypeface(LBbutton);
        vhome.tmoney6.setGravity(Gravity.CENTER_VERTICAL);
        // The last row's price is a diamond amount shown with an icon, not a euro price.
        vhome.tmoney6.setText("50");
        vhome.tmoney6.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
        // Right padding here is def/20 (54 px), compared with def/35 (30 px) on tmoney7 and
        // tmoney8, so this text sits 24 px further left.
        vhome.tmoney6.setPadding(0, 0, def/20, h/85);

        ImageView diamond32 = new ImageView(context);
        diamond32.setImageResource(R.drawable.ic_diamond_but);
        RelativeLayout.LayoutParams diamond32LayoutParams = new RelativeLayout.LayoutParams(h/40, h/40);
        // The icon is BELOW money_6 and RIGHT_OF its price line. Its top margin h/300 + h/120 = 22
        // px matches the trainer diamonds.
        diamond32LayoutParams.addRule(RelativeLayout.BELOW, vhome.money_6.getId());
        diamond32LayoutParams.addRule(RelativeLayout.RIGHT_OF, vhome.tmoney6.getId());
        diamond32LayoutParams.topMargin = h/300+h/120;
        // There is no leading def/200 or def/100 term this time: -(def/3 - def/30)/2 +
        // length*def/100 = -162 + 20 = -142 px for the two-character 50 at def=1080. For 100 and
        // 200 the result is -132 px.
        diamond32LayoutParams.leftMargin = (-(def/3-def/30)/2+vhome.tmoney6.getText().length()*def/100);
        diamond32.setLayoutParams(diamond32LayoutParams);
        // Unlike the card and trainer diamonds, the three money-row diamonds are not stored in
        // vbarras, so they are reachable only through rel_sub_dinero's children.
        vhome.rel_sub_dinero.addView(diamond32);


        vhome.money_7.setLayoutParams(new RelativeLayout.LayoutParams(def/3-def/30,def/3-def/30));
        RelativeLayout.LayoutParams money_7LayoutParams = (RelativeLayout.LayoutParams) vhome.money_7.getLayoutParams();
        money_7LayoutParams.addRule(RelativeLayout.RIGHT_OF, vhome.money_0.getId());
        money_7LayoutParams.addRule(RelativeLayout.BELOW, vhome.tmoney5.getId());
        money_7LayoutParams.topMargin = alto_titulo;
        money_7LayoutParams.leftMargin = def/40;
        vhome.money_7.setLayoutParams(money_7LayoutParams);

        vhome.tamount7.setLayoutParams(new RelativeLayout.LayoutParams(def/3-def/30,h/20));
        RelativeLayout.LayoutParams tamount7LayoutParams = (RelativeLayout.LayoutParams) vhome.tamount7.getLayoutParams();
        tamount7LayoutParams.addRule(RelativeLayout.RIGHT_OF, vhome.money_0.getId());
        tamount7LayoutParams.addRule(RelativeLayout.BELOW, vhome.tmoney5.getId());
        tamount7LayoutParams.topMargin = alto_titulo;
        tamount7LayoutParams.leftMargin = def/40;
        vhome.tamount7.setLayoutParams(tamount7LayoutParams);
        vhome.tamount7.setTextSize(TypedValue.COMPLEX_UNIT_PX, 5*def/100);
        vhome.tamount7.setTypeface(LBbutton);
        vhome.tamount7.setGravity(Gravity.CENTER_VERTICAL);
        vhome.tamount7.setText("22000");
        vhome.tamount7.setGravity(Gravity.RIGHT);
        vhome.tamount7.setPadding(0, 0, def/35, 0);

        vhome.tmoney7.setLayoutParams(new RelativeLayout.LayoutParams(def/3-def/30,h/20));
        RelativeLayout.LayoutParams tmoney7LayoutParams = (RelativeLayout.LayoutParams) vhome.tmoney7.getLayoutParams();
        tmoney7LayoutParams.addRule(RelativeLayout.BELOW, vhome.money_6.getId());
        tmoney7LayoutParams.addRule(RelativeLayout.RIGHT_OF, vhome.money_0.getId());
        tmoney7LayoutParams.leftMargin = def/40;
        tmoney7LayoutParams.topMargin=h/300;
        vhome.tmoney7.setLayoutParams(tmoney7LayoutParams);
        vhome.tmoney7.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4*def/100);
        vhome.tmoney7.setTypeface(LBbutton);
        vhome.tmoney7.setGravity(Gravity.CENTER_VERTICAL);
        vhome.tmoney7.setText("100");
        vhome.tmoney7.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
        vhome.tmoney7.setPadding(0, 0, def/35, h/85);


        ImageView diamond33 = new ImageView(context);
        diamond33.setImageResource(R.drawable.ic_diamond_but);
        RelativeLayout.LayoutParams diamond33LayoutParams = new RelativeLayout.LayoutParams(h/40, h/40);
        diamond33LayoutParams.addRule(RelativeLayout.BELOW, vhome.money_6.getId());
        diamond33LayoutParams.addRule(RelativeLayout.RIGHT_OF, vhome.tmoney7.getId());
        diamond33LayoutParams.topMargin = h/300+h/120;
        // -162 + 30 = -132 px for the three-character 100.
        diamond33LayoutParams.leftMargin = (-(def/3-def/30)/2+vhome.tmoney7.getText().length()*def/100);
        diamond33.setLayoutParams(diamond33LayoutParams);
        vhome.rel_sub_dinero.addView(diamond33);



        vhome.money_8.setLayoutParams(new RelativeLayout.LayoutParams(def/3-def/30,def/3-def/30));
        RelativeLayout.LayoutParams money_8LayoutParams = (RelativeLayout.LayoutParams) vhome.money_8.getLayoutParams();
        money_8LayoutParams.addRule(RelativeLayout.RIGHT_OF, vhome.money_1.getId());
        money_8LayoutParams.addRule(RelativeLayout.BELOW, vhome.tmoney5.getId());
        money_8LayoutParams.topMargin = alto_titulo;
        money_8LayoutParams.leftMargin = def/40;
        vhome.money_8.setLayoutParams(money_8LayoutParams);

        vhome.tamount8.setLayoutParams(new RelativeLayout.LayoutParams(def/3-def/30,h/20));
        RelativeLayout.LayoutParams tamount8LayoutParams = (RelativeLayout.LayoutParams) vhome.tamount8.getLayoutParams();
        tamount8LayoutParams.addRule(RelativeLayout.RIGHT_OF, vhome.money_1.getId());
        tamount8LayoutParams.addRule(RelativeLayout.BELOW, vhome.tmoney5.getId());
        tamount8LayoutParams.topMargin = alto_titulo;
        tamount8LayoutParams.leftMargin = def/40;
        vhome.tamount8.setLayoutParams(tamount8LayoutParams);
        vhome.tamount8.setTextSize(TypedValue.COMPLEX_UNIT_PX, 5*def/100);
        vhome.tamount8.setTypeface(LBbutton);
        vhome.tamount8.setGravity(Gravity.CENTER_VERTICAL);
        vhome.tamount8.setText("48000");
        vhome.tamount8.setGravity(Gravity.RIGHT);
        vhome.tamount8.setPadding(0, 0, def/35, 0);

        vhome.tmoney8.setLayoutParams(new RelativeLayout.LayoutParams(def/3-def/30,h/20));
        RelativeLayout.LayoutParams tmoney8LayoutParams = (RelativeLayout.LayoutParams) vhome.tmoney8.getLayoutParams();
        tmoney8LayoutParams.addRule(RelativeLayout.BELOW, vhome.money_6.getId());
        tmoney8LayoutParams.addRule(RelativeLayout.RIGHT_OF, vhome.money_1.getId());
        tmoney8LayoutParams.leftMargin = def/40;
        tmoney8LayoutParams.topMargin=h/300;
        vhome.tmoney8.setLayoutParams(tmoney8LayoutParams);
        vhome.tmoney8.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4*def/100);
        vhome.tmoney8.setTypeface(LBbutton);
        vhome.tmoney8.setGravity(Gravity.CENTER_VERTICAL);
        vhome.tmoney8.setText("200");
        vhome.tmoney8.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
        vhome.tmoney8.setPadding(0, 0, def/35, h/85);


        ImageView diamond34 = new ImageView(context);
        diamond34.setImageResource(R.drawable.ic_diamond_but);
        RelativeLayout.LayoutParams diamond34LayoutParams = new RelativeLayout.LayoutParams(h/40, h/40);
        diamond34LayoutParams.addRule(RelativeLayout.BELOW, vhome.money_6.getId());
        diamond34LayoutParams.addRule(RelativeLayout.RIGHT_OF, vhome.tmoney8.getId());
        diamond34LayoutParams.topMargin = h/300+h/120;
        // Same -132 px offset for 200. This is the last view the method adds.
        diamond34LayoutParams.leftMargin = (-(def/3-def/30)/2+vhome.tmoney8.getText().length()*def/100);
        diamond34.setLayoutParams(diamond34LayoutParams);
        vhome.rel_sub_dinero.addView(diamond34);




    }


    /**
     * Sets the frame around every section. That covers the full-size rel_main, six stacked dark
     * boxes and two tutorial views (all hidden at the end of their block), the status bar with
     * coin and diamond totals, the five content containers under it, and the bottom tab bar. The
     * two totals are read from Storage's bank once, at the time of the call.
     */
    public static void adjust(Context context, V_Home vhome,int def,int h){


        Typeface LBbutton = Typeface.createFromAsset(context.getAssets(), "fonts/BRLNSDB.TTF");
        // The second face is used for the numeric coin and diamond totals.
        Typeface diamantes = Typeface.createFromAsset(context.getAssets(), "fonts/rifnum.ttf");

        // rel_main is exactly def by h and centered, so a parent wider than def shows equal space
        // on both sides.
        vhome.rel_main.setLayoutParams(new RelativeLayout.LayoutParams(def,h));
        RelativeLayout.LayoutParams rel_mainLayoutParams = (RelativeLayout.LayoutParams) vhome.rel_main.getLayoutParams();
        rel_mainLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.TRUE);
        vhome.rel_main.setLayoutParams(rel_mainLayoutParams);

        //OSCURECER CAJAS DE ESTADO


        int first_vdark = h/4;
        // Dark box heights at h=1920: first_vdark h/4 = 480, second_vdark h/5 = 384, tercera_caja
        // h/14 = 137. vdark_margin (h/100, 19 px) is reused further down as tab2's bottom margin.
        int second_vdark = h/5;
        int tercera_caja = h/14;
        int vdark_margin = h/100;
        int newsSize = h/4;

        // vdark0 has no rule, so it sits at the top. Its h/14 height equals the status bar height
        // set further down.
        vhome.vdark0.setLayoutParams(new RelativeLayout.LayoutParams(def, tercera_caja));

        // vdark1 is first_vdark - h/25 + h/220 = 480 - 76 + 8 = 412 px high, directly below
        // vdark0.
        RelativeLayout.LayoutParams vdark1LayoutParams = new RelativeLayout.LayoutParams(def, first_vdark-h/25+h/220);
        vdark1LayoutParams.addRule(RelativeLayout.BELOW, vhome.vdark0.getId());
        vhome.vdark1.setLayoutParams(vdark1LayoutParams);

        // vdark2 to vdark4 are each second_vdark + h/35 - h/32 + vdark_margin = 384 + 54 - 60 + 19
        // = 397 px high, chained with BELOW.
        RelativeLayout.LayoutParams vdark2LayoutParams = new RelativeLayout.LayoutParams(def, second_vdark+h/35-h/32+vdark_margin);
        vdark2LayoutParams.addRule(RelativeLayout.BELOW, vhome.vdark1.getId());
        vhome.vdark2.setLayoutParams(vdark2LayoutParams);

        RelativeLayout.LayoutParams vdark3LayoutParams = new RelativeLayout.LayoutParams(def, second_vdark+h/35-h/32+vdark_margin);
        vdark3LayoutParams.addRule(RelativeLayout.BELOW, vhome.vdark2.getId());
        vhome.vdark3.setLayoutParams(vdark3LayoutParams);

        RelativeLayout.LayoutParams vdark4LayoutParams = new RelativeLayout.LayoutParams(def, second_vdark+h/35-h/32+vdark_margin);
        vdark4LayoutParams.addRule(RelativeLayout.BELOW, vhome.vdark3.getId());
        vhome.vdark4.setLayoutParams(vdark4LayoutParams);

        // The last box is newsSize (480 px) high, below vdark4.
        RelativeLayout.LayoutParams vdark5LayoutParams = new RelativeLayout.LayoutParams(def, newsSize);
        vdark5LayoutParams.addRule(RelativeLayout.BELOW, vhome.vdark4.getId());
        vhome.vdark5.setLayoutParams(vdark5LayoutParams);





        //TUTORIAL

        RelativeLayout.LayoutParams ijugtutoLayoutParams = new RelativeLayout.LayoutParams(def/2,newsSize);
        // h - newsSize puts the image's top 480 px above the bottom of rel_main (1440 px at
        // h=1920). def/2 puts its left edge at the middle, so it fills the bottom-right area.
        ijugtutoLayoutParams.topMargin=h-newsSize;
        ijugtutoLayoutParams.leftMargin=def/2;
        vhome.ijugtuto.setLayoutParams(ijugtutoLayoutParams);

        // The tutorial text reuses the image's margin: 1440 - h/8 = 1200 px from the top and
        // def/12 (90 px) from the left, in a box 540 by 320 px.
        RelativeLayout.LayoutParams tjugtutoLayoutParams = new RelativeLayout.LayoutParams(def/2,h/6);
        tjugtutoLayoutParams.topMargin=ijugtutoLayoutParams.topMargin - h/8;
        tjugtutoLayoutParams.leftMargin=def/12;
        vhome.tjugtuto.setLayoutParams(tjugtutoLayoutParams);
        vhome.tjugtuto.setTextSize(TypedValue.COMPLEX_UNIT_PX, 5*def/100);
        vhome.tjugtuto.setTypeface(LBbutton);
        vhome.tjugtuto.setGravity(Gravity.CENTER);
        vhome.tjugtuto.setPadding(def/200, 0, def/200, h/40);

        // All dark boxes and both tutorial views end this block GONE, so they take no space until
        // other code makes them visible.
        vhome.vdark0.setVisibility(View.GONE);
        vhome.vdark1.setVisibility(View.GONE);
        vhome.vdark2.setVisibility(View.GONE);
        vhome.vdark3.setVisibility(View.GONE);
        vhome.vdark4.setVisibility(View.GONE);
        vhome.vdark5.setVisibility(View.GONE);
        vhome.ijugtuto.setVisibility(View.GONE);
        vhome.tjugtuto.setVisibility(View.GONE);





        //PARTE DE STATUS CAJAS
        vhome.vstatus.setLayoutParams(new RelativeLayout.LayoutParams(def, h/14));

        // Each status box is def/3 + def/9 wide minus the tutorial text's left margin: 360 + 120 -
        // 90 = 390 px at def=1080. This reads tjugtutoLayoutParams, so that object must be built
        // before this line.
        vhome.vcaja0.setLayoutParams(new RelativeLayout.LayoutParams(def/3+def/9-tjugtutoLayoutParams.leftMargin,h/20));
        RelativeLayout.LayoutParams vcaja0LayoutParams = (RelativeLayout.LayoutParams) vhome.vcaja0.getLayoutParams();
        vcaja0LayoutParams.topMargin=h/75;
        vcaja0LayoutParams.leftMargin=def/40;
        vhome.vcaja0.setLayoutParams(vcaja0LayoutParams);


        RelativeLayout.LayoutParams icoinLayoutParams = new RelativeLayout.LayoutParams(h/25,h/25);
        // The coin icon is offset from vcaja0's margins: 25 + 9 = 34 px down and 27 + 7 = 34 px
        // in, which puts the h/25 (76 px) icon at the box's left end.
        icoinLayoutParams.topMargin=vcaja0LayoutParams.topMargin+h/200;
        icoinLayoutParams.leftMargin=vcaja0LayoutParams.leftMargin + def/150;
        vhome.icoin.setLayoutParams(icoinLayoutParams);

        // The coin total is def/3 - def/13 wide (360 - 83 = 277 px) and RIGHT_OF icoin. Right
        // gravity ends the number near the box's right side.
        RelativeLayout.LayoutParams tcoinsLayoutParams = new RelativeLayout.LayoutParams(def/3-def/13,h/18);
        tcoinsLayoutParams.addRule(RelativeLayout.RIGHT_OF, vhome.icoin.getId());
        tcoinsLayoutParams.topMargin=h/40;
        vhome.tcoins.setLayoutParams(tcoinsLayoutParams);
        vhome.tcoins.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4*def/100);
        vhome.tcoins.setTypeface(diamantes);
        vhome.tcoins.setGravity(Gravity.CENTER_VERTICAL);
        // Storage.getInstance(context).getBanco().oro is read once and turned into text by
        // concatenating it with an empty string.
        vhome.tcoins.setText(""+Storage.getInstance(context).getBanco().oro);
        vhome.tcoins.setGravity(Gravity.RIGHT);

        // The logo is def/6 by h/12 (180 by 160 px), RIGHT_OF vcaja0 with a def/30 gap. A -h/150
        // (-12 px) top margin lets it rise above the 96 px box.
        RelativeLayout.LayoutParams ilogoLayoutParams = new RelativeLayout.LayoutParams(def/6,h/12);
        ilogoLayoutParams.addRule(RelativeLayout.RIGHT_OF, vhome.vcaja0.getId());
        ilogoLayoutParams.leftMargin=def/30;
        ilogoLayoutParams.topMargin=-h/150;
        vhome.ilogo.setLayoutParams(ilogoLayoutParams);



        // The second box mirrors vcaja0's size and top margin and sits RIGHT_OF the logo with the
        // same def/30 gap.
        RelativeLayout.LayoutParams vcaja1LayoutParams = new RelativeLayout.LayoutParams(def/3+def/9-tjugtutoLayoutParams.leftMargin, h/20);
        vcaja1LayoutParams.addRule(RelativeLayout.RIGHT_OF,vhome.ilogo.getId());
        vcaja1LayoutParams.topMargin=h/75;
        vcaja1LayoutParams.leftMargin=def/30;
        vhome.vcaja1.setLayoutParams(vcaja1LayoutParams);



        RelativeLayout.LayoutParams idiamondLayoutParams = new RelativeLayout.LayoutParams(h/25,h/25);
        idiamondLayoutParams.addRule(RelativeLayout.RIGHT_OF, vhome.ilogo.getId());
        // Shares icoin's top margin so both icons are level. Its left margin of def/80 + def/30 =
        // 13 + 36 = 49 px is measured from the logo's right edge, 13 px further in than vcaja1's
        // start.
        idiamondLayoutParams.topMargin=icoinLayoutParams.topMargin;
        idiamondLayoutParams.leftMargin=def/80+def/30;
        vhome.idiamond.setLayoutParams(idiamondLayoutParams);

        // def/100 narrower than tcoins, 267 px at def=1080.
        RelativeLayout.LayoutParams tdiamondsLayoutParams = new RelativeLayout.LayoutParams(def/3-def/13-def/100,h/18);
        tdiamondsLayoutParams.addRule(RelativeLayout.RIGHT_OF, vhome.idiamond.getId());
        tdiamondsLayoutParams.topMargin=h/40;
        vhome.tdiamonds.setLayoutParams(tdiamondsLayoutParams);
        vhome.tdiamonds.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4*def/100);
        vhome.tdiamonds.setTypeface(diamantes);
        vhome.tdiamonds.setGravity(Gravity.CENTER_VERTICAL);
        // The diamond total is read once from the same bank object, like the coin total.
        vhome.tdiamonds.setText(""+Storage.getInstance(context).getBanco().diamantes);
        vhome.tdiamonds.setGravity(Gravity.RIGHT);



        // Content height between the status bar (h/14) and the tab area (h/10): 1920 - 192 - 137 =
        // 1591 px at h=1920.
        int rel_home = h - h/10 - h/14;

        // Home, rank and logros add h/30 (64 px) to that height, daily uses it unchanged, and shop
        // adds h/10 (192 px). All of them start h/14 (137 px) down, directly under the status bar.
        RelativeLayout.LayoutParams rel_homeLayoutParams = new RelativeLayout.LayoutParams(def, rel_home + h/30);
        rel_homeLayoutParams.topMargin = h/14;
        vhome.rel_home.setLayoutParams(rel_homeLayoutParams);

        RelativeLayout.LayoutParams rel_dailyLayoutParams = new RelativeLayout.LayoutParams(def, rel_home);
        rel_dailyLayoutParams.topMargin = h/14;
        vhome.rel_daily.setLayoutParams(rel_dailyLayoutParams);

        RelativeLayout.LayoutParams rel_rankLayoutParams = new RelativeLayout.LayoutParams(def, rel_home + h/30);
        rel_rankLayoutParams.topMargin = h/14;
        vhome.rel_rank.setLayoutParams(rel_rankLayoutParams);

        RelativeLayout.LayoutParams rel_logrosLayoutParams = new RelativeLayout.LayoutParams(def, rel_home + h/30);
        rel_logrosLayoutParams.topMargin = h/14;
        vhome.rel_logros.setLayoutParams(rel_logrosLayoutParams);


        RelativeLayout.LayoutParams rel_shopLayoutParams = new RelativeLayout.LayoutParams(def,rel_home + h/10);
        rel_shopLayoutParams.topMargin = h/14;
        vhome.rel_shop.setLayoutParams(rel_shopLayoutParams);

        // confetti receives the same params object as rel_shop, not a copy. Any later change to
        // that object's margins or rules moves both views.
        vhome.confetti.setLayoutParams(rel_shopLayoutParams);
        // Moves confetti to the end of its parent's child order so it draws over views added
        // before it.
        vhome.confetti.bringToFront();


        // The tab bar is h/12 (160 px) high and pinned to the parent's bottom with
        // ALIGN_PARENT_BOTTOM.
        vhome.vtabs.setLayoutParams(new RelativeLayout.LayoutParams(def,h/12));
        RelativeLayout.LayoutParams vtabsLayoutParams = (RelativeLayout.LayoutParams) vhome.vtabs.getLayoutParams();
        vtabsLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);
        vhome.vtabs.setLayoutParams(vtabsLayoutParams);

        // Separator line width def/250, 4 px at def=1080.
        int sep=def/250;

        // The small tabs are def/5 - def/10 = 216 - 108 = 108 px wide and as tall as the bar. Each
        // tab and line after this is chained with RIGHT_OF and a def/30 (36 px) gap.
        vhome.tab0.setLayoutParams(new RelativeLayout.LayoutParams(def/5-def/10,h/12));
        RelativeLayout.LayoutParams tab0LayoutParams = (RelativeLayout.LayoutParams) vhome.tab0.getLayoutParams();
        tab0LayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);
        tab0LayoutParams.leftMargin=def/30;
        vhome.tab0.setLayoutParams(tab0LayoutParams);

        vhome.vline0.setLayoutParams(new RelativeLayout.LayoutParams(sep,h/12));
        RelativeLayout.LayoutParams vline0LayoutParams = (RelativeLayout.LayoutParams) vhome.vline0.getLayoutParams();
        vline0LayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);
        vline0LayoutParams.addRule(RelativeLayout.RIGHT_OF, vhome.tab0.getId());
        vline0LayoutParams.leftMargin=def/30;
        vhome.vline0.setLayoutParams(vline0LayoutParams);


        vhome.tab1.setLayoutParams(new RelativeLayout.LayoutParams(def/5-def/10,h/12));
        RelativeLayout.LayoutParams tab1LayoutParams = (RelativeLayout.LayoutParams) vhome.tab1.getLayoutParams();
        tab1LayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);
        tab1LayoutParams.addRule(RelativeLayout.RIGHT_OF, vhome.vline0.getId());
        tab1LayoutParams.leftMargin=def/30;
        vhome.tab1.setLayoutParams(tab1LayoutParams);

        vhome.vline1.setLayoutParams(new RelativeLayout.LayoutParams(sep,h/12));
        RelativeLayout.LayoutParams vline1LayoutParams = (RelativeLayout.LayoutParams) vhome.vline1.getLayoutParams();
        vline1LayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);
        vline1LayoutParams.addRule(RelativeLayout.RIGHT_OF, vhome.tab1.getId());
        vline1LayoutParams.leftMargin=def/30;
        vhome.vline1.setLayoutParams(vline1LayoutParams);
        // INVISIBLE hides the line but keeps its width and margin in the layout, so views chained
        // RIGHT_OF it keep their positions.
        vhome.vline1.setVisibility(View.INVISIBLE);


        // vcentral is def/5 + def/8 - def/180 = 216 + 135 - 6 = 345 px wide and h/10 = 192 px
        // high, so it rises 32 px above the 160 px bar. It is RIGHT_OF tab1, the same anchor as
        // vline1.
        vhome.vcentral.setLayoutParams(new RelativeLayout.LayoutParams(def/5+def/8-def/180,h/10));
        RelativeLayout.LayoutParams vcentralLayoutParams = (RelativeLayout.LayoutParams) vhome.vcentral.getLayoutParams();
        vcentralLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);
        vcentralLayoutParams.addRule(RelativeLayout.RIGHT_OF, vhome.tab1.getId());
        vcentralLayoutParams.leftMargin=def/30;
        vhome.vcentral.setLayoutParams(vcentralLayoutParams);


        // The middle tab is def/5 + def/22 = 216 + 49 = 265 px wide. vdark_margin (19 px) lifts it
        // from the bottom edge.
        vhome.tab2.setLayoutParams(new RelativeLayout.LayoutParams(def/5+def/22,h/12));
        RelativeLayout.LayoutParams tab2LayoutParams = (RelativeLayout.LayoutParams) vhome.tab2.getLayoutParams();
        tab2LayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);
        tab2LayoutParams.addRule(RelativeLayout.RIGHT_OF, vhome.vline1.getId());
        tab2LayoutParams.leftMargin=def/30;
        tab2LayoutParams.bottomMargin=vdark_margin;
        vhome.tab2.setLayoutParams(tab2LayoutParams);

        vhome.vline2.setLayoutParams(new RelativeLayout.LayoutParams(sep,h/12));
        RelativeLayout.LayoutParams vline2LayoutParams = (RelativeLayout.LayoutParams) vhome.vline2.getLayoutParams();
        vline2LayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);
        vline2LayoutParams.addRule(RelativeLayout.RIGHT_OF, vhome.tab2.getId());
        vline2LayoutParams.leftMargin=def/30;
        vhome.vline2.setLayoutParams(vline2LayoutParams);
        // vline2 is also hidden but kept in the chain, so tab3 stays RIGHT_OF it at the same x.
        vhome.vline2.setVisibility(View.INVISIBLE);


        vhome.tab3.setLayoutParams(new RelativeLayout.LayoutParams(def/5-def/10,h/12));
        RelativeLayout.LayoutParams tab3LayoutParams = (RelativeLayout.LayoutParams) vhome.tab3.getLayoutParams();
        tab3LayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);
        // tab3 resumes the normal 108 px tab width after the wide middle tab.
        tab3LayoutParams.addRule(RelativeLayout.RIGHT_OF, vhome.vline2.getId());
        tab3LayoutParams.leftMargin=def/30;
        vhome.tab3.setLayoutParams(tab3LayoutParams);


        vhome.vline3.setLayoutParams(new RelativeLayout.LayoutParams(sep,h/12));
        RelativeLayout.LayoutParams vline3LayoutParams = (RelativeLayout.LayoutParams) vhome.vline3.getLayoutParams();
        vline3LayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);
        vline3LayoutParams.addRule(RelativeLayout.RIGHT_OF, vhome.tab3.getId());
        vline3LayoutParams.leftMargin=def/30;
        vhome.vline3.setLayoutParams(vline3LayoutParams);


        vhome.tab4.setLayoutParams(new RelativeLayout.LayoutParams(def/5-def/10,h/12));
        RelativeLayout.LayoutParams tab4LayoutParams = (RelativeLayout.LayoutParams) vhome.tab4.getLayoutParams();
        tab4LayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);
        tab4LayoutParams.addRule(RelativeLayout.RIGHT_OF, vhome.vline3.getId());
        tab4LayoutParams.leftMargin=def/30;
        vhome.tab4.setLayoutParams(tab4LayoutParams);



        vhome.vline4.setLayoutParams(new RelativeLayout.LayoutParams(sep,h/12));
        RelativeLayout.LayoutParams vline4LayoutParams = (RelativeLayout.LayoutParams) vhome.vline4.getLayoutParams();
        vline4LayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);
        vline4LayoutParams.addRule(RelativeLayout.RIGHT_OF, vhome.tab4.getId());
        vline4LayoutParams.leftMargin=def/30;
        // The last separator, after tab4, stays visible.
        vhome.vline4.setLayoutParams(vline4LayoutParams);

    }


    /**
     * Lays out the home panel. A top panel holds a division badge with text, a position label, a
     * book icon, a trainer image with nine bars behind it, the player's name and four small cards
     * in a 2x2 grid. Below it is a scrolling list of three titled buttons. ancho is used twice:
     * first as the badge width, then reassigned as the card width.
     */
    public static void adjustHome(Context context, V_Home vhome,int def,int h){



        Typeface LBbutton = Typeface.createFromAsset(context.getAssets(), "fonts/BRLNSDB.TTF");
        Typeface diamantes = Typeface.createFromAsset(context.getAssets(), "fonts/rifnum.ttf");


        // margin is def/50 here, not the h/100 of adjustShop. At def=1080 and h=1920 the values
        // are: margin 21, margen_vertical 96, separacion 32, espacio 12, caja 320.
        int margin=def/50;
        int margen_vertical = h/20;
        int separacion = h/60;
        int espacio = h/150;
        int caja = h/6;
        // cajaH = caja - margen_vertical - h/80 = 320 - 96 - 24 = 200 px.
        int cajaH = caja - margen_vertical - h/80;
        // ancho = 270 - 60 = 210 px. desplazamiento = 49 + 23 = 72 px and is added to every badge
        // view's left margin, shifting the group right together.
        int ancho = def/4 - def/18;
        int desplazamiento = def/22 + def/46;

        vhome.vhome0.setLayoutParams(new RelativeLayout.LayoutParams(ancho, cajaH));
        RelativeLayout.LayoutParams vhome0LayoutParams = (RelativeLayout.LayoutParams) vhome.vhome0.getLayoutParams();
        // Top h/35 + h/55 = 54 + 34 = 88 px. Left is margin + def/60 + desplazamiento = 21 + 18 +
        // 72 = 111 px, so vhome0 spans 111 to 321 px.
        vhome0LayoutParams.topMargin = h/35+h/55;
        vhome0LayoutParams.leftMargin = margin + def/60 + desplazamiento;
        vhome.vhome0.setLayoutParams(vhome0LayoutParams);


        // The division image is (def/4 - def/12) - def/18 = 180 - 60 = 120 px wide and h/8 -
        // margen_vertical = 240 - 96 = 144 px high. Its left edge is at 72 + 9 + 72 = 153 px,
        // inside vhome0's span.
        vhome.idivision.setLayoutParams(new RelativeLayout.LayoutParams((def/4-def/12)-def/18, h/8 - margen_vertical));
        RelativeLayout.LayoutParams idivisionLayoutParams = (RelativeLayout.LayoutParams) vhome.idivision.getLayoutParams();
        idivisionLayoutParams.topMargin = h/30+h/55;
        idivisionLayoutParams.leftMargin = def/15 + def/120 + desplazamiento;
        vhome.idivision.setLayoutParams(idivisionLayoutParams);

        // tdivision copies idivision's size and left margin. Its top is h/36 + h/55 = 53 + 34 = 87
        // px, 11 px above the image's 98 px, and it overlays the image. No text is set here.
        vhome.tdivision.setLayoutParams(new RelativeLayout.LayoutParams((def/4-def/12)-def/18, h/8 - margen_vertical));
        RelativeLayout.LayoutParams tdivisionLayoutParams = (RelativeLayout.LayoutParams) vhome.tdivision.getLayoutParams();
        tdivisionLayoutParams.topMargin = h/36+h/55;
        tdivisionLayoutParams.leftMargin = def/15 + def/120 + desplazamiento;
        vhome.tdivision.setLayoutParams(tdivisionLayoutParams);
        vhome.tdivision.setTextSize(TypedValue.COMPLEX_UNIT_PX, 5*def/100);
        vhome.tdivision.setTypeface(diamantes);
        vhome.tdivision.setGravity(Gravity.CENTER_VERTICAL);
        vhome.tdivision.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);


        // tposicion is BELOW tdivision and uses vhome0's width and left margin: 210 px starting at
        // 111 px. Its text size is 3*def/100 = 32 px.
        vhome.tposicion.setLayoutParams(new RelativeLayout.LayoutParams(ancho, h/30));
        RelativeLayout.LayoutParams tposicionLayoutParams = (RelativeLayout.LayoutParams) vhome.tposicion.getLayoutParams();
        tposicionLayoutParams.addRule(RelativeLayout.BELOW, vhome.tdivision.getId());
        tposicionLayoutParams.leftMargin = margin + def/60 + desplazamiento;
        vhome.tposicion.setLayoutParams(tposicionLayoutParams);
        vhome.tposicion.setTextSize(TypedValue.COMPLEX_UNIT_PX, 3*def/100);
        vhome.tposicion.setTypeface(diamantes);
        vhome.tposicion.setGravity(Gravity.CENTER_VERTICAL);
        vhome.tposicion.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);

        // The book icon is def/8 by h/10 (135 by 192 px) at h/9 + separacion = 213 + 32 = 245 px
        // down and def/40 (27 px) in.
        vhome.ibook.setLayoutParams(new RelativeLayout.LayoutParams(def/8,h/10));
        RelativeLayout.LayoutParams ibookLayoutParams = (RelativeLayout.LayoutParams) vhome.ibook.getLayoutParams();
        ibookLayoutParams.topMargin=h/9+separacion;
        ibookLayoutParams.leftMargin=def/40;
        vhome.ibook.setLayoutParams(ibookLayoutParams);


        // vhome1 is the wide panel behind the group: def - def/25 = 1037 px by h/4 - h/25 = 404
        // px, 8 px from the top and margin (21 px) from the left.
        vhome.vhome1.setLayoutParams(new RelativeLayout.LayoutParams(def-def/25,h/4-h/25));
        RelativeLayout.LayoutParams vhome1LayoutParams = (RelativeLayout.LayoutParams) vhome.vhome1.getLayoutParams();
        vhome1LayoutParams.topMargin=h/220;
        vhome1LayoutParams.leftMargin=margin;
        vhome.vhome1.setLayoutParams(vhome1LayoutParams);


        // bringToFront moves each of these five to the end of its parent's child order in turn, so
        // ibook ends up last. If they share a parent with vhome1, they are drawn over it.
        vhome.vhome0.bringToFront();
        vhome.idivision.bringToFront();
        vhome.tdivision.bringToFront();
        vhome.tposicion.bringToFront();
        vhome.ibook.bringToFront();


        // ientrena is def/3 by caja - espacio, 360 by 308 px. Its left margin is def/30 + (def/3 -
        // def/16) + def/46 = 36 + 293 + 23 = 352 px.
        vhome.ientrena.setLayoutParams(new RelativeLayout.LayoutParams(def/3,caja-espacio));
        RelativeLayout.LayoutParams ientrenaLayoutParams = (RelativeLayout.LayoutParams) vhome.ientrena.getLayoutParams();
        ientrenaLayoutParams.topMargin=separacion;
        ientrenaLayoutParams.leftMargin=def/30+(def/3-def/16)+def/46;
        vhome.ientrena.setLayoutParams(ientrenaLayoutParams);
        // The drawable is looked up by the name en2_0 at runtime. getIdentifier returns 0 when no
        // such resource exists, and getDrawable then throws Resources.NotFoundException.
        vhome.ientrena.setImageDrawable(context.getResources().getDrawable(context.getResources().getIdentifier("en2_0", "drawable", context.getPackageName())));







        // Passes ientrena's own top, left, height and width so the nine bars cover the same
        // rectangle. Each bar is 360/9 = 40 px wide and 308 px high, starting at 352 px, and
        // ientrena is brought to front over them.
        ajustaVertical0(vhome, ientrenaLayoutParams.topMargin, ientrenaLayoutParams.leftMargin, (caja-espacio), def/3);



        // The name label is as wide as ientrena (def/3) and h/40 (48 px) high, BELOW it and at the
        // same left margin.
        vhome.tname.setLayoutParams(new RelativeLayout.LayoutParams(def/3, h/40));
        RelativeLayout.LayoutParams tnameLayoutParams = (RelativeLayout.LayoutParams) vhome.tname.getLayoutParams();
        tnameLayoutParams.addRule(RelativeLayout.BELOW, vhome.ientrena.getId());
        tnameLayoutParams.topMargin=h/250;
        tnameLayoutParams.leftMargin=def/30+(def/3-def/16)+def/46;
        vhome.tname.setLayoutParams(tnameLayoutParams);
        vhome.tname.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4*def/100);
        vhome.tname.setTypeface(LBbutton);
        vhome.tname.setGravity(Gravity.CENTER_VERTICAL);
        // vhome.pref must be non-null. A missing nombre key gives an empty label.
        vhome.tname.setText(vhome.pref.getString("nombre",""));
        vhome.tname.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);

        // ancho is reassigned to the card width def/6 - def/15 = 180 - 72 = 108 px. alto is h/14 =
        // 137 px.
        ancho=def/6-def/15;
        int alto=h/14;




        vhome.carta0.setLayoutParams(new RelativeLayout.LayoutParams(ancho,alto));
        RelativeLayout.LayoutParams carta0LayoutParams = (RelativeLayout.LayoutParams) vhome.carta0.getLayoutParams();
        // carta0 and carta2 are RIGHT_OF ientrena, which ends at 352 + 360 = 712 px, so the grid
        // starts at 742 px. The first row ends at 742 + 108 + 10 + 108 = 968 px.
        carta0LayoutParams.addRule(RelativeLayout.RIGHT_OF,vhome.ientrena.getId());
        carta0LayoutParams.topMargin = h/40;
        carta0LayoutParams.leftMargin = def/35;
        vhome.carta0.setLayoutParams(carta0LayoutParams);
        // Each card gets a fixed drawable here, one per position.
        vhome.carta0.setImageResource(R.drawable.n_p0e0_face);




        vhome.carta1.setLayoutParams(new RelativeLayout.LayoutParams(ancho,alto));
        RelativeLayout.LayoutParams carta1LayoutParams = (RelativeLayout.LayoutParams) vhome.carta1.getLayoutParams();
        carta1LayoutParams.addRule(RelativeLayout.RIGHT_OF,vhome.carta0.getId());
        carta1LayoutParams.topMargin = h/40;
        carta1LayoutParams.leftMargin = def/100;
        vhome.carta1.setLayoutParams(carta1LayoutParams);
        vhome.carta1.setImageResource(R.drawable.n_p1e0_face);



        vhome.carta2.setLayoutParams(new RelativeLayout.LayoutParams(ancho,alto));
        RelativeLayout.LayoutParams carta2LayoutParams = (RelativeLayout.LayoutParams) vhome.carta2.getLayoutParams();
        carta2LayoutParams.addRule(RelativeLayout.RIGHT_OF,vhome.ientrena.getId());
        // The second card row is BELOW carta0, espacio (12 px) lower, and uses the same def/35
        // left margin as carta0 so the columns start together.
        carta2LayoutParams.addRule(RelativeLayout.BELOW, vhome.carta0.getId());
        carta2LayoutParams.leftMargin = def/35;
        carta2LayoutParams.topMargin = espacio;
        vhome.carta2.setLayoutParams(carta2LayoutParams);
        vhome.carta2.setImageResource(R.drawable.n_p2e0_face);


        vhome.carta3.setLayoutParams(new RelativeLayout.LayoutParams(ancho,alto));
        RelativeLayout.LayoutParams carta3LayoutParams = (RelativeLayout.LayoutParams) vhome.carta3.getLayoutParams();
        carta3LayoutParams.addRule(RelativeLayout.RIGHT_OF,vhome.carta2.getId());
        carta3LayoutParams.addRule(RelativeLayout.BELOW, vhome.carta0.getId());
        // carta3 uses def/80 (13 px) from carta2, while carta1 uses def/100 (10 px) from carta0,
        // so the right column of the lower row starts 3 px further right.
        carta3LayoutParams.leftMargin = def/80;
        carta3LayoutParams.topMargin = espacio;
        vhome.carta3.setLayoutParams(carta3LayoutParams);
        vhome.carta3.setImageResource(R.drawable.n_p3e0_face);


        // bar_height = h/5 - h/32 = 384 - 60 = 324 px, the height of each large option button.
        int bar_height = h/5-h/32;

        // The scroll height covers three blocks of title, bar and gap plus h/12: (54 + 324 + 12) ×
        // 3 + 160 = 1330 px at h=1920. The same value goes to rel_opciones inside it.
        vhome.scroll_opciones.setLayoutParams(new RelativeLayout.LayoutParams(def, (h/35+bar_height+espacio)*3 + h/12));
        RelativeLayout.LayoutParams scroll_opcionesLayoutParams = (RelativeLayout.LayoutParams) vhome.scroll_opciones.getLayoutParams();
        scroll_opcionesLayoutParams.addRule(RelativeLayout.BELOW, vhome.vhome1.getId());
        // The scroll area hangs BELOW vhome1 with an espacio (12 px) gap.
        scroll_opcionesLayoutParams.topMargin = espacio;
        vhome.scroll_opciones.setLayoutParams(scroll_opcionesLayoutParams);


        // rel_opciones gets FrameLayout params, so its parent, presumably scroll_opciones, must
        // accept them; the cast on the next line depends on this type.
        vhome.rel_opciones.setLayoutParams(new FrameLayout.LayoutParams(def, (h/35+bar_height+espacio)*3 + h/12));
        FrameLayout.LayoutParams rel_opcionesLayoutParams = (FrameLayout.LayoutParams) vhome.rel_opciones.getLayoutParams();
        rel_opcionesLayoutParams.topMargin = h/250;
        vhome.rel_opciones.setLayoutParams(rel_opcionesLayoutParams);



        // alto_titulo here is h/35 (54 px). It is a local of this method and separate from
        // adjustShop's h/25.
        int alto_titulo = h/35;
        vhome.tamistoso.setLayoutParams(new RelativeLayout.LayoutParams(def-def/25,alto_titulo));
        RelativeLayout.LayoutParams tamistosoLayoutParams = (RelativeLayout.LayoutParams) vhome.tamistoso.getLayoutParams();
        tamistosoLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        vhome.tamistoso.setLayoutParams(tamistosoLayoutParams);
        // def*4/110 = 4320/110 = 39 px at def=1080, slightly smaller than the 43 px of 4*def/100.
        vhome.tamistoso.setTextSize(TypedValue.COMPLEX_UNIT_PX, def*4/110);
        vhome.tamistoso.setTypeface(LBbutton);
        vhome.tamistoso.setGravity(Gravity.CENTER_VERTICAL);
        vhome.tamistoso.setText(context.getString(R.string.l_amistoso));
        vhome.tamistoso.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);


        // bamistoso directly follows its title with no top margin. tliga and ttorneo then add
        // espacio above each title.
        vhome.bamistoso.setLayoutParams(new RelativeLayout.LayoutParams(def-def/25,bar_height));
        RelativeLayout.LayoutParams bamistosoLayoutParams = (RelativeLayout.LayoutParams) vhome.bamistoso.getLayoutParams();
        bamistosoLayoutParams.addRule(RelativeLayout.BELOW, vhome.tamistoso.getId());
        bamistosoLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        vhome.bamistoso.setLayoutParams(bamistosoLayoutParams);




        vhome.tliga.setLayoutParams(new RelativeLayout.LayoutParams(def-def/25,alto_titulo));
        RelativeLayout.LayoutParams tligaLayoutParams = (RelativeLayout.LayoutParams) vhome.tliga.getLayoutParams();
        // Each title is BELOW the previous bar, so the three title-and-bar blocks stack in code
        // order.
        tligaLayoutParams.addRule(RelativeLayout.BELOW, vhome.bamistoso.getId());
        tligaLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.TRUE);
        tligaLayoutParams.topMargin=espacio;
        vhome.tliga.setLayoutParams(tligaLayoutParams);
        vhome.tliga.setTextSize(TypedValue.COMPLEX_UNIT_PX, def*4/110);
        vhome.tliga.setTypeface(LBbutton);
        vhome.tliga.setGravity(Gravity.CENTER_VERTICAL);
        vhome.tliga.setText(context.getString(R.string.l_liga));
        vhome.tliga.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);


        vhome.bliga.setLayoutParams(new RelativeLayout.LayoutParams(def-def/25,bar_height));
        RelativeLayout.LayoutParams bligaLayoutParams = (RelativeLayout.LayoutParams) vhome.bliga.getLayoutParams();
        bligaLayoutParams.addRule(RelativeLayout.BELOW, vhome.tliga.getId());
        bligaLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.TRUE);
        vhome.bliga.setLayoutParams(bligaLayoutParams);



        vhome.ttorneo.setLayoutParams(new RelativeLayout.LayoutParams(def-def/25,alto_titulo));
        RelativeLayout.LayoutParams ttorneoLayoutParams = (RelativeLayout.LayoutParams) vhome.ttorneo.getLayoutParams();
        ttorneoLayoutParams.addRule(RelativeLayout.BELOW, vhome.bliga.getId());
        ttorneoLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.TRUE);
        ttorneoLayoutParams.topMargin=espacio;
        vhome.ttorneo.setLayoutParams(ttorneoLayoutParams);
        vhome.ttorneo.setTextSize(TypedValue.COMPLEX_UNIT_PX, def*4/110);
        vhome.ttorneo.setTypeface(LBbutton);
        vhome.ttorneo.setGravity(Gravity.CENTER_VERTICAL);
        vhome.ttorneo.setText(context.getString(R.string.l_torneo));
        vhome.ttorneo.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);


        // The last bar. Its bottom is near 3 × 390 = 1170 px, leaving about 160 px of the 1330 px
        // scroll height below it.
        vhome.btorneo.setLayoutParams(new RelativeLayout.LayoutParams(def-def/25,bar_height));
        RelativeLayout.LayoutParams btorneoLayoutParams = (RelativeLayout.LayoutParams) vhome.btorneo.getLayoutParams();
        btorneoLayoutParams.addRule(RelativeLayout.BELOW, vhome.ttorneo.getId());
        btorneoLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.TRUE);
        vhome.btorneo.setLayoutParams(btorneoLayoutParams);





    }


    /**
     * Starts the star animations and lays out the daily-reward screen: a title, three chests for
     * the previous, current and next day with captions, and three boxes, each with an image, a
     * title, an info line, an ads button and a counter. Several views keep the width or height
     * read from their current params, so those views must already carry params before this runs.
     */
    public static void adjustDaily(Context context, V_Home vhome,int def,int h){



        // stars_chest starts at once. The Handlers below start the others at 500 ms (ima0), 1000
        // ms (past_chest), 2000 ms (ima2) and 3500 ms (ima1), so the playing order follows the
        // delays, not the code order.
        vhome.stars_chest.playAnimation();
        // new Handler() binds to the calling thread's Looper and throws if that thread has none.
        // The delayed runnables keep a reference to vhome until they run, and this method does not
        // cancel them.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                vhome.stars_past_chest.playAnimation();
            }
        }, 1000);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                vhome.stars_ima0.playAnimation();
            }
        }, 500);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                vhome.stars_ima2.playAnimation();
            }
        }, 2000);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                vhome.stars_ima1.playAnimation();
            }
        }, 3500);



        Typeface LBbutton = Typeface.createFromAsset(context.getAssets(), "fonts/BRLNSDB.TTF");
        Typeface diamantes = Typeface.createFromAsset(context.getAssets(), "fonts/rifnum.ttf");



        // Builds new params from the current ones but keeps only width and height. The copy
        // constructor chosen for a ViewGroup.LayoutParams argument does not carry rules or
        // margins.
        RelativeLayout.LayoutParams tdailyLayoutParams = new RelativeLayout.LayoutParams(vhome.tdaily.getLayoutParams());
        // The one-argument addRule sets the rule to true.
        tdailyLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        tdailyLayoutParams.topMargin=h/80;
        vhome.tdaily.setLayoutParams(tdailyLayoutParams);
        // 6*def/100 = 64 px at def=1080, the largest text size in this class.
        vhome.tdaily.setTextSize(TypedValue.COMPLEX_UNIT_PX, 6*def/100);
        vhome.tdaily.setTypeface(LBbutton);
        vhome.tdaily.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
        vhome.tdaily.setText(context.getString(R.string.m_regalo_diario));


        // The current day's chest is def/3 - def/30 = 324 px square, centered below the title with
        // an h/80 (24 px) gap. stars_chest gets the same params object so the stars cover the
        // chest exactly.
        RelativeLayout.LayoutParams chestLayoutParams = new RelativeLayout.LayoutParams(def/3-def/30,def/3-def/30);
        chestLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        chestLayoutParams.addRule(RelativeLayout.BELOW, vhome.tdaily.getId());
        chestLayoutParams.topMargin=h/80;
        vhome.chest.setLayoutParams(chestLayoutParams);
        vhome.stars_chest.setLayoutParams(chestLayoutParams);



        // Width matches the chest. The height is whatever tdayhoy's params held before.
        RelativeLayout.LayoutParams tdayhoyLayoutParams = new RelativeLayout.LayoutParams(  def/3-def/30,  vhome.tdayhoy.getLayoutParams().height);
        tdayhoyLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        tdayhoyLayoutParams.addRule(RelativeLayout.BELOW, vhome.chest.getId());
        tdayhoyLayoutParams.topMargin=h/150;
        vhome.tdayhoy.setLayoutParams(tdayhoyLayoutParams);
        vhome.tdayhoy.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4*def/100);
        vhome.tdayhoy.setTypeface(LBbutton);
        vhome.tdayhoy.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
        vhome.tdayhoy.setText(context.getString(R.string.l_hoy));



        // The side chests are h/60 (32 px) smaller, 292 px square, and their top is h/80 + h/120 =
        // 40 px down instead of 24. That lines up their centers with the middle chest: 24 + 324/2
        // = 186 and 40 + 292/2 = 186.
        RelativeLayout.LayoutParams past_chestLayoutParams = new RelativeLayout.LayoutParams(def/3-def/30-h/60,def/3-def/30-h/60);
        // LEFT_OF chest with a def/40 (27 px) right margin leaves a 27 px gap to the middle chest.
        past_chestLayoutParams.addRule(RelativeLayout.LEFT_OF, vhome.chest.getId());
        past_chestLayoutParams.addRule(RelativeLayout.BELOW, vhome.tdaily.getId() );
        past_chestLayoutParams.topMargin=h/80+h/120;
        past_chestLayoutParams.rightMargin=def/40;
        vhome.past_chest.setLayoutParams(past_chestLayoutParams);
        // stars_past_chest shares this params object, so it covers past_chest exactly.
        vhome.stars_past_chest.setLayoutParams(past_chestLayoutParams);

        // The caption matches the side chest's width, keeps its existing height, and sits BELOW
        // past_chest with the same 27 px right gap.
        RelativeLayout.LayoutParams tdaypastLayoutParams = new RelativeLayout.LayoutParams(def/3-def/30-h/60 , vhome.tdaypast.getLayoutParams().height);
        tdaypastLayoutParams.addRule(RelativeLayout.LEFT_OF, vhome.chest.getId());
        tdaypastLayoutParams.addRule(RelativeLayout.BELOW, vhome.past_chest.getId());
        tdaypastLayoutParams.topMargin=h/150;
        tdaypastLayoutParams.rightMargin=def/40;
        vhome.tdaypast.setLayoutParams(tdaypastLayoutParams);
        vhome.tdaypast.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4*def/100);
        vhome.tdaypast.setTypeface(LBbutton);
        vhome.tdaypast.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
        vhome.tdaypast.setText(context.getString(R.string.l_ayer));


        RelativeLayout.LayoutParams future_chestLayoutParams = new RelativeLayout.LayoutParams(def/3-def/30-h/60,def/3-def/30-h/60);
        // The right-hand chest mirrors the left one, with no stars view attached.
        future_chestLayoutParams.addRule(RelativeLayout.RIGHT_OF, vhome.chest.getId());
        future_chestLayoutParams.addRule(RelativeLayout.BELOW, vhome.tdaily.getId() );
        future_chestLayoutParams.topMargin=h/80+h/120;
        future_chestLayoutParams.leftMargin=def/40;
        vhome.future_chest.setLayoutParams(future_chestLayoutParams);


        // Caption for the right-hand chest, placed under it and given the l_manana string.
        RelativeLayout.LayoutParams tdayayerLayoutParams = new RelativeLayout.LayoutParams(def/3-def/30-h/60 , vhome.tdayayer.getLayoutParams().height);
        tdayayerLayoutParams.addRule(RelativeLayout.RIGHT_OF, vhome.chest.getId());
        tdayayerLayoutParams.addRule(RelativeLayout.BELOW, vhome.future_chest.getId());
        tdayayerLayoutParams.topMargin=h/150;
        tdayayerLayoutParams.leftMargin=def/40;
        vhome.tdayayer.setLayoutParams(tdayayerLayoutParams);
        vhome.tdayayer.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4*def/100);
        vhome.tdayayer.setTypeface(LBbutton);
        vhome.tdayayer.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
        vhome.tdayayer.setText(context.getString(R.string.l_manana));




        // Each reward box is def - def/20 = 1026 px by h/8 = 240 px, centered and stacked with
        // h/40 (48 px) gaps. The first box is below tdayhoy.
        RelativeLayout.LayoutParams rel_box_0LayoutParams = new RelativeLayout.LayoutParams(def-def/20,h/8);
        rel_box_0LayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL );
        rel_box_0LayoutParams.addRule(RelativeLayout.BELOW, vhome.tdayhoy.getId());
        rel_box_0LayoutParams.topMargin=h/40;
        vhome.rel_box_0.setLayoutParams(rel_box_0LayoutParams);


        // The title keeps its current size. Its RIGHT_OF tima0 and tima0's BELOW ttitulo0 form no
        // cycle because RelativeLayout resolves horizontal and vertical rules separately. Setting
        // tima0's params afterwards works because rules are resolved at layout time.
        RelativeLayout.LayoutParams ttitulo0LayoutParams = new RelativeLayout.LayoutParams(vhome.ttitulo0.getLayoutParams().width, vhome.ttitulo0.getLayoutParams().height);
        ttitulo0LayoutParams.addRule(RelativeLayout.RIGHT_OF, vhome.tima0.getId());
        ttitulo0LayoutParams.topMargin=h/200;
        vhome.ttitulo0.setLayoutParams(ttitulo0LayoutParams);
        vhome.ttitulo0.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4*def/100);
        vhome.ttitulo0.setTypeface(LBbutton);
        vhome.ttitulo0.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
        vhome.ttitulo0.setText(context.getString(R.string.m_regalo_oro));


        // The image is def/4 (270 px) square and pulled up by h/50 (38 px) toward the title.
        // stars_ima0 shares the object.
        RelativeLayout.LayoutParams tima0LayoutParams = new RelativeLayout.LayoutParams(def/4,def/4);
        tima0LayoutParams.addRule(RelativeLayout.BELOW, vhome.ttitulo0.getId() );
        tima0LayoutParams.topMargin = -h/50;
        vhome.tima0.setLayoutParams(tima0LayoutParams);
        vhome.stars_ima0.setLayoutParams(tima0LayoutParams);


        // tinfo0 keeps its current height and gets def/3 (360 px) of width to the right of the
        // image, h/100 (19 px) below the title.
        RelativeLayout.LayoutParams tinfo0LayoutParams = new RelativeLayout.LayoutParams(def/3,vhome.tinfo0.getLayoutParams().height);
        tinfo0LayoutParams.addRule(RelativeLayout.BELOW, vhome.ttitulo0.getId());
        tinfo0LayoutParams.addRule(RelativeLayout.RIGHT_OF, vhome.tima0.getId());
        tinfo0LayoutParams.topMargin=h/100;
        vhome.tinfo0.setLayoutParams(tinfo0LayoutParams);
        vhome.tinfo0.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4*def/100);
        vhome.tinfo0.setTypeface(LBbutton);
        vhome.tinfo0.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
        vhome.tinfo0.setText(context.getString(R.string.m_info_oro));


        // The ads button is def/3 - def/20 = 306 px by h/14 = 137 px, aligned to the box's right
        // with a def/50 (21 px) margin and raised h/60 (32 px).
        RelativeLayout.LayoutParams tads0LayoutParams = new RelativeLayout.LayoutParams(def/3 - def/20,h/14);
        tads0LayoutParams.addRule(RelativeLayout.BELOW, vhome.ttitulo0.getId() );
        tads0LayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        tads0LayoutParams.rightMargin = def/50;
        tads0LayoutParams.topMargin = -h/60;
        vhome.tads0.setLayoutParams(tads0LayoutParams);
        vhome.tads0.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4*def/100);
        vhome.tads0.setTypeface(LBbutton);
        vhome.tads0.setGravity(Gravity.CENTER_VERTICAL);
        vhome.tads0.setText(context.getString(R.string.m_ver_ads));
        vhome.tads0.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
        vhome.tads0.setPadding(0, 0, 0, h/85);

        // The counter sits under the ads button and borrows tinfo0's height. Its text size is
        // def*3/100 = 32 px.
        RelativeLayout.LayoutParams tcont0LayoutParams = new RelativeLayout.LayoutParams(def/3 - def/20, vhome.tinfo0.getLayoutParams().height);
        tcont0LayoutParams.addRule(RelativeLayout.BELOW, vhome.tads0.getId() );
        tcont0LayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        tcont0LayoutParams.rightMargin=def/50;
        tcont0LayoutParams.topMargin=h/150;
        vhome.tcont0.setLayoutParams(tcont0LayoutParams);
        vhome.tcont0.setTextSize(TypedValue.COMPLEX_UNIT_PX, def*3/100);
        vhome.tcont0.setTypeface(diamantes);
        vhome.tcont0.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
        // The counter shows a fixed 5 / 5 literal here.
        vhome.tcont0.setText("5 / 5");





        RelativeLayout.LayoutParams rel_box_1LayoutParams = new RelativeLayout.LayoutParams(def-def/20,h/8);
        rel_box_1LayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL );
        rel_box_1LayoutParams.addRule(RelativeLayout.BELOW, vhome.rel_box_0.getId());
        rel_box_1LayoutParams.topMargin=h/40;
        vhome.rel_box_1.setLayoutParams(rel_box_1LayoutParams);


        // Box 1 repeats box 0's structure, keeping its title's current size.
        RelativeLayout.LayoutParams ttitulo1LayoutParams = new RelativeLayout.LayoutParams(vhome.ttitulo1.getLayoutParams().width, vhome.ttitulo1.getLayoutParams().height);
        ttitulo1LayoutParams.addRule(RelativeLayout.RIGHT_OF, vhome.tima1.getId());
        ttitulo1LayoutParams.topMargin=h/200;
        vhome.ttitulo1.setLayoutParams(ttitulo1LayoutParams);
        vhome.ttitulo1.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4*def/100);
        vhome.ttitulo1.setTypeface(LBbutton);
        vhome.ttitulo1.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
        vhome.ttitulo1.setText(context.getString(R.string.m_regalo_diamante));


        RelativeLayout.LayoutParams tima1LayoutParams = new RelativeLayout.LayoutParams(def/4,def/4);
        tima1LayoutParams.addRule(RelativeLayout.BELOW, vhome.ttitulo1.getId() );
        tima1LayoutParams.topMargin =-h/50;
        // stars_ima1, the last animation to start (at 3500 ms), shares this params object.
        vhome.tima1.setLayoutParams(tima1LayoutParams);
        vhome.stars_ima1.setLayoutParams(tima1LayoutParams);


        // tinfo1 takes its height from tinfo0's params. Those were already replaced above, but
        // they kept tinfo0's original height.
        RelativeLayout.LayoutParams tinfo1LayoutParams = new RelativeLayout.LayoutParams(def/3,vhome.tinfo0.getLayoutParams().height);
        tinfo1LayoutParams.addRule(RelativeLayout.BELOW, vhome.ttitulo1.getId() );
        tinfo1LayoutParams.addRule(RelativeLayout.RIGHT_OF, vhome.tima1.getId());
        tinfo1LayoutParams.topMargin=h/100;
        vhome.tinfo1.setLayoutParams(tinfo1LayoutParams);
        vhome.tinfo1.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4*def/100);
        vhome.tinfo1.setTypeface(LBbutton);
        vhome.tinfo1.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
        vhome.tinfo1.setText(context.getString(R.string.m_info_diamante));



        RelativeLayout.LayoutParams tads1LayoutParams = new RelativeLayout.LayoutParams(def/3 - def/20,h/14);
        tads1LayoutParams.addRule(RelativeLayout.BELOW, vhome.ttitulo1.getId() );
        tads1LayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        tads1LayoutParams.rightMargin = def/50;
        tads1LayoutParams.topMargin = -h/60;
        vhome.tads1.setLayoutParams(tads1LayoutParams);
        vhome.tads1.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4*def/100);
        vhome.tads1.setTypeface(LBbutton);
        vhome.tads1.setGravity(Gravity.CENTER_VERTICAL);
        vhome.tads1.setText(context.getString(R.string.m_ver_ads));
        vhome.tads1.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
        vhome.tads1.setPadding(0, 0, 0, h/85);

        // The counter height comes from tinfo1's params, which were just built with tinfo0's
        // height, so all three counters end up the same height.
        RelativeLayout.LayoutParams tcont1LayoutParams = new RelativeLayout.LayoutParams(def/3 - def/20, vhome.tinfo1.getLayoutParams().height);
        tcont1LayoutParams.addRule(RelativeLayout.BELOW, vhome.tads1.getId() );
        tcont1LayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        tcont1LayoutParams.rightMargin=def/50;
        tcont1LayoutParams.topMargin=h/150;
        vhome.tcont1.setLayoutParams(tcont1LayoutParams);
        vhome.tcont1.setTextSize(TypedValue.COMPLEX_UNIT_PX, def*3/100);
        vhome.tcont1.setTypeface(diamantes);
        vhome.tcont1.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
        vhome.tcont1.setText("5 / 5");








        RelativeLayout.LayoutParams rel_box_2LayoutParams = new RelativeLayout.LayoutParams(def-def/20,h/8);
        rel_box_2LayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL );
        rel_box_2LayoutParams.addRule(RelativeLayout.BELOW, vhome.rel_box_1.getId());
        rel_box_2LayoutParams.topMargin=h/40;
        vhome.rel_box_2.setLayoutParams(rel_box_2LayoutParams);


        RelativeLayout.LayoutParams ttitulo2LayoutParams = new RelativeLayout.LayoutParams(vhome.ttitulo2.getLayoutParams().width, vhome.ttitulo2.getLayoutParams().height);
        ttitulo2LayoutParams.addRule(RelativeLayout.RIGHT_OF, vhome.tima2.getId());
        ttitulo2LayoutParams.topMargin=h/200;
        vhome.ttitulo2.setLayoutParams(ttitulo2LayoutParams);
        vhome.ttitulo2.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4*def/100);
        vhome.ttitulo2.setTypeface(LBbutton);
        vhome.ttitulo2.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
        vhome.ttitulo2.setText(context.getString(R.string.m_regalo_secreto));


        RelativeLayout.LayoutParams tima2LayoutParams = new RelativeLayout.LayoutParams(def/4,def/4);
        tima2LayoutParams.addRule(RelativeLayout.BELOW, vhome.ttitulo2.getId() );
        // Copies box 1's image offset (-h/50, -38 px) so all three images sit the same way under
        // their titles.
        tima2LayoutParams.topMargin =tima1LayoutParams.topMargin;
        vhome.tima2.setLayoutParams(tima2LayoutParams);
        vhome.stars_ima2.setLayoutParams(tima2LayoutParams);


        // tinfo2 also takes tinfo0's height, so the three info lines match.
        RelativeLayout.LayoutParams tinfo2LayoutParams = new RelativeLayout.LayoutParams(def/3,vhome.tinfo0.getLayoutParams().height);
        tinfo2LayoutParams.addRule(RelativeLayout.BELOW, vhome.ttitulo2.getId() );
        tinfo2LayoutParams.addRule(RelativeLayout.RIGHT_OF, vhome.tima2.getId());
        tinfo2LayoutParams.topMargin=h/100;
        vhome.tinfo2.setLayoutParams(tinfo2LayoutParams);
        vhome.tinfo2.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4*def/100);
        vhome.tinfo2.setTypeface(LBbutton);
        vhome.tinfo2.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
        vhome.tinfo2.setText(context.getString(R.string.m_info_secreto));


        RelativeLayout.LayoutParams tads2LayoutParams = new RelativeLayout.LayoutParams(def/3 - def/20,h/14);
        tads2LayoutParams.addRule(RelativeLayout.BELOW, vhome.ttitulo2.getId() );
        tads2LayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        tads2LayoutParams.rightMargin = def/50;
        tads2LayoutParams.topMargin = -h/60;
        vhome.tads2.setLayoutParams(tads2LayoutParams);
        vhome.tads2.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4*def/100);
        vhome.tads2.setTypeface(LBbutton);
        vhome.tads2.setGravity(Gravity.CENTER_VERTICAL);
        vhome.tads2.setText(context.getString(R.string.m_ver_ads));
        vhome.tads2.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
        vhome.tads2.setPadding(0, 0, 0, h/85);

        RelativeLayout.LayoutParams tcont2LayoutParams = new RelativeLayout.LayoutParams(def/3 - def/20, vhome.tinfo2.getLayoutParams().height);
        tcont2LayoutParams.addRule(RelativeLayout.BELOW, vhome.tads2.getId() );
        tcont2LayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        tcont2LayoutParams.rightMargin=def/50;
        tcont2LayoutParams.topMargin=h/150;
        vhome.tcont2.setLayoutParams(tcont2LayoutParams);
        vhome.tcont2.setTextSize(TypedValue.COMPLEX_UNIT_PX, def*3/100);
        vhome.tcont2.setTypeface(diamantes);
        vhome.tcont2.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
        vhome.tcont2.setText("5 / 5");


    }


    /**
     * Lays out three equal header labels in a row and the rank list below them.
     */
    public static void adjustRank(Context context, V_Home vhome,int def,int h){



        Typeface LBbutton = Typeface.createFromAsset(context.getAssets(), "fonts/BRLNSDB.TTF");
        Typeface.createFromAsset(context.getAssets(), "fonts/rifnum.ttf");


        // Each header is def/3 - def/60 = 342 px wide. With left margins of 15, 12 and 12 the
        // three take 1065 of 1080 px.
        vhome.trankwin.setLayoutParams(new RelativeLayout.LayoutParams(def/3-def/60,h/22));
        RelativeLayout.LayoutParams trankwinLayoutParams = (RelativeLayout.LayoutParams) vhome.trankwin.getLayoutParams();
        trankwinLayoutParams.topMargin=h/250;
        trankwinLayoutParams.leftMargin=def/70;
        vhome.trankwin.setLayoutParams(trankwinLayoutParams);
        vhome.trankwin.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4*def/100);
        vhome.trankwin.setTypeface(LBbutton);
        vhome.trankwin.setGravity(Gravity.CENTER_VERTICAL);
        vhome.trankwin.setText(context.getString(R.string.l_ganados_rank));
        vhome.trankwin.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);

        vhome.trankgold.setLayoutParams(new RelativeLayout.LayoutParams(def/3-def/60,h/22));
        RelativeLayout.LayoutParams trankgoldLayoutParams = (RelativeLayout.LayoutParams) vhome.trankgold.getLayoutParams();
        trankgoldLayoutParams.addRule(RelativeLayout.RIGHT_OF, vhome.trankwin.getId());
        trankgoldLayoutParams.topMargin=h/250;
        trankgoldLayoutParams.leftMargin=def/90;
        vhome.trankgold.setLayoutParams(trankgoldLayoutParams);
        vhome.trankgold.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4*def/100);
        vhome.trankgold.setTypeface(LBbutton);
        vhome.trankgold.setGravity(Gravity.CENTER_VERTICAL);
        vhome.trankgold.setText(context.getString(R.string.l_oro_rank));
        vhome.trankgold.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);

        vhome.trankdiam.setLayoutParams(new RelativeLayout.LayoutParams(def/3-def/60,h/22));
        RelativeLayout.LayoutParams trankdiamLayoutParams = (RelativeLayout.LayoutParams) vhome.trankdiam.getLayoutParams();
        trankdiamLayoutParams.addRule(RelativeLayout.RIGHT_OF, vhome.trankgold.getId());
        trankdiamLayoutParams.topMargin=h/250;
        trankdiamLayoutParams.leftMargin=def/90;
        vhome.trankdiam.setLayoutParams(trankdiamLayoutParams);
        vhome.trankdiam.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4*def/100);
        vhome.trankdiam.setTypeface(LBbutton);
        vhome.trankdiam.setGravity(Gravity.CENTER_VERTICAL);
        vhome.trankdiam.setText(context.getString(R.string.l_diamantes_rank));
        vhome.trankdiam.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);


        // The list height subtracts h/6, two h/30 and h/15 from h: 1920 - 320 - 64 - 64 - 128 =
        // 1344 px.
        int hlist = h - h/6 - h/30 - h/30 - h/15;



        // def - def/15 = 1008 px wide, centered BELOW trankwin. The other two headers share its
        // row, so anchoring on the first is enough.
        vhome.list_rank.setLayoutParams(new RelativeLayout.LayoutParams(def - def/15, hlist));
        RelativeLayout.LayoutParams list_rankLayoutParams = (RelativeLayout.LayoutParams) vhome.list_rank.getLayoutParams();
        list_rankLayoutParams.addRule(RelativeLayout.BELOW, vhome.trankwin.getId());
        list_rankLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        list_rankLayoutParams.topMargin=h/80;
        vhome.list_rank.setLayoutParams(list_rankLayoutParams);


    }


    /**
     * Lays out one full-width title and the achievement list below it.
     */
    public static void adjustLogros(Context context, V_Home vhome,int def,int h){



        Typeface LBbutton = Typeface.createFromAsset(context.getAssets(), "fonts/BRLNSDB.TTF");
        Typeface.createFromAsset(context.getAssets(), "fonts/rifnum.ttf");


        // def - def/60 = 1062 px wide and centered. Its text size is 5*def/100 = 54 px, larger
        // than the rank headers.
        vhome.tlogros.setLayoutParams(new RelativeLayout.LayoutParams(def-def/60,h/22));
        RelativeLayout.LayoutParams tlogrosLayoutParams = (RelativeLayout.LayoutParams) vhome.tlogros.getLayoutParams();
        tlogrosLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.TRUE);
        tlogrosLayoutParams.topMargin=h/250;
        vhome.tlogros.setLayoutParams(tlogrosLayoutParams);
        vhome.tlogros.setTextSize(TypedValue.COMPLEX_UNIT_PX, 5*def/100);
        vhome.tlogros.setTypeface(LBbutton);
        vhome.tlogros.setGravity(Gravity.CENTER_VERTICAL);
        vhome.tlogros.setText(context.getString(R.string.l_logros));
        vhome.tlogros.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);


        // Same formula as the rank list but with h/20 in place of one h/30: 1920 - 320 - 96 - 64 -
        // 128 = 1312 px.
        int hlist = h - h/6 - h/20 - h/30 - h/15;



        // Same width and centering as list_rank, BELOW the single title.
        vhome.list_logros.setLayoutParams(new RelativeLayout.LayoutParams(def - def/15, hlist));
        RelativeLayout.LayoutParams list_logrosLayoutParams = (RelativeLayout.LayoutParams) vhome.list_logros.getLayoutParams();
        list_logrosLayoutParams.addRule(RelativeLayout.BELOW, vhome.tlogros.getId());
        list_logrosLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        list_logrosLayoutParams.topMargin=h/80;
        vhome.list_logros.setLayoutParams(list_logrosLayoutParams);
    }

    /**
     * Lays out vhome.vbarras[0] to [8] side by side across the rectangle given by topMargin,
     * leftMargin, height and width. Each bar is width/9 wide and the bars are chained with
     * RIGHT_OF, so they need distinct ids in the same RelativeLayout. With width 360 the bars are
     * 40 px each and fill it exactly. A width not divisible by 9 leaves up to 8 px uncovered on
     * the right.
     */
    public static void ajustaVertical0(V_Home vhome, int topMargin, int leftMargin, int height, int width){
        // Only bar 0 gets leftMargin. The others inherit that offset through the RIGHT_OF chain.
        RelativeLayout.LayoutParams vbarrasParams0=new RelativeLayout.LayoutParams(width/9, height);
        vbarrasParams0.topMargin=topMargin;
        vbarrasParams0.leftMargin=leftMargin;
        vhome.vbarras[0].setLayoutParams(vbarrasParams0);

        RelativeLayout.LayoutParams vbarrasParams1=new RelativeLayout.LayoutParams(width/9,height);
        // Every bar repeats topMargin because RIGHT_OF fixes only the horizontal position.
        vbarrasParams1.topMargin=topMargin;
        vbarrasParams1.addRule(RelativeLayout.RIGHT_OF, vhome.vbarras[0].getId());
        vhome.vbarras[1].setLayoutParams(vbarrasParams1);

        RelativeLayout.LayoutParams vbarrasParams2=new RelativeLayout.LayoutParams(width/9,height);
        vbarrasParams2.topMargin=topMargin;
        vbarrasParams2.addRule(RelativeLayout.RIGHT_OF, vhome.vbarras[1].getId());
        vhome.vbarras[2].setLayoutParams(vbarrasParams2);

        RelativeLayout.LayoutParams vbarrasParams3=new RelativeLayout.LayoutParams(width/9,height);
        vbarrasParams3.topMargin=topMargin;
        vbarrasParams3.addRule(RelativeLayout.RIGHT_OF, vhome.vbarras[2].getId());
        vhome.vbarras[3].setLayoutParams(vbarrasParams3);

        RelativeLayout.LayoutParams vbarrasParams4=new RelativeLayout.LayoutParams(width/9,height);
        vbarrasParams4.topMargin=topMargin;
        vbarrasParams4.addRule(RelativeLayout.RIGHT_OF, vhome.vbarras[3].getId());
        // Bar 4 continues the chain. Each bar's x depends on every bar before it, so reordering
        // these blocks breaks nothing only if each anchor keeps its id.
        vhome.vbarras[4].setLayoutParams(vbarrasParams4);


        RelativeLayout.LayoutParams vbarrasParams5=new RelativeLayout.LayoutParams(width/9,height);
        vbarrasParams5.topMargin=topMargin;
        vbarrasParams5.addRule(RelativeLayout.RIGHT_OF, vhome.vbarras[4].getId());
        vhome.vbarras[5].setLayoutParams(vbarrasParams5);


        RelativeLayout.LayoutParams vbarrasParams6=new RelativeLayout.LayoutParams(width/9,height);
        vbarrasParams6.topMargin=topMargin;
        vbarrasParams6.addRule(RelativeLayout.RIGHT_OF, vhome.vbarras[5].getId());
        vhome.vbarras[6].setLayoutParams(vbarrasParams6);


        RelativeLayout.LayoutParams vbarrasParams7=new RelativeLayout.LayoutParams(width/9,height);
        vbarrasParams7.topMargin=topMargin;
        vbarrasParams7.addRule(RelativeLayout.RIGHT_OF, vhome.vbarras[6].getId());
        vhome.vbarras[7].setLayoutParams(vbarrasParams7);


        RelativeLayout.LayoutParams vbarrasParams8=new RelativeLayout.LayoutParams(width/9,height);
        vbarrasParams8.topMargin=topMargin;
        vbarrasParams8.addRule(RelativeLayout.RIGHT_OF, vhome.vbarras[7].getId());
        // Bar 8 ends the row at leftMargin + 9 × (width/9), which is 352 + 360 = 712 px for
        // ientrena's values.
        vhome.vbarras[8].setLayoutParams(vbarrasParams8);

        // Moves ientrena to the end of its parent's child order so it is drawn over the bars,
        // assuming the bars share its parent.
        vhome.ientrena.bringToFront();
    }

    /**
     * The same nine bars turned on their side: each is full width and height/9 high, stacked with
     * BELOW. For height 308 each bar is 34 px, 306 px in all, leaving 2 px uncovered at the
     * bottom.
     */
    public static void ajustaHorizontal0(V_Home vhome, int topMargin, int leftMargin, int height, int width){
        RelativeLayout.LayoutParams vbarrasParams0=new RelativeLayout.LayoutParams(width, height/9);
        vbarrasParams0.topMargin=topMargin;
        vbarrasParams0.leftMargin=leftMargin;
        vhome.vbarras[0].setLayoutParams(vbarrasParams0);

        RelativeLayout.LayoutParams vbarrasParams1=new RelativeLayout.LayoutParams(width,height/9);
        // BELOW fixes only the vertical position, so every bar repeats leftMargin to stay in the
        // column. Only bar 0 gets topMargin.
        vbarrasParams1.addRule(RelativeLayout.BELOW, vhome.vbarras[0].getId());
        vbarrasParams1.leftMargin=leftMargin;
        vhome.vbarras[1].setLayoutParams(vbarrasParams1);

        RelativeLayout.LayoutParams vbarrasParams2=new RelativeLayout.LayoutParams(width, height/9);
        vbarrasParams2.addRule(RelativeLayout.BELOW, vhome.vbarras[1].getId());
        vbarrasParams2.leftMargin=leftMargin;
        vhome.vbarras[2].setLayoutParams(vbarrasParams2);

        RelativeLayout.LayoutParams vbarrasParams3=new RelativeLayout.LayoutParams(width,height/9);
        vbarrasParams3.addRule(RelativeLayout.BELOW, vhome.vbarras[2].getId());
        vbarrasParams3.leftMargin=leftMargin;
        vhome.vbarras[3].setLayoutParams(vbarrasParams3);

        RelativeLayout.LayoutParams vbarrasParams4=new RelativeLayout.LayoutParams(width, height/9);
        vbarrasParams4.addRule(RelativeLayout.BELOW, vhome.vbarras[3].getId());
        vbarrasParams4.leftMargin=leftMargin;
        vhome.vbarras[4].setLayoutParams(vbarrasParams4);


        RelativeLayout.LayoutParams vbarrasParams5=new RelativeLayout.LayoutParams(width, height/9);
        vbarrasParams5.addRule(RelativeLayout.BELOW, vhome.vbarras[4].getId());
        vbarrasParams5.leftMargin=leftMargin;
        vhome.vbarras[5].setLayoutParams(vbarrasParams5);


        RelativeLayout.LayoutParams vbarrasParams6=new RelativeLayout.LayoutParams(width, height/9);
        vbarrasParams6.addRule(RelativeLayout.BELOW, vhome.vbarras[5].getId());
        vbarrasParams6.leftMargin=leftMargin;
        vhome.vbarras[6].setLayoutParams(vbarrasParams6);


        RelativeLayout.LayoutParams vbarrasParams7=new RelativeLayout.LayoutParams(width, height/9);
        vbarrasParams7.addRule(RelativeLayout.BELOW, vhome.vbarras[6].getId());
        vbarrasParams7.leftMargin=leftMargin;
        vhome.vbarras[7].setLayoutParams(vbarrasParams7);


        RelativeLayout.LayoutParams vbarrasParams8=new RelativeLayout.LayoutParams(width, height/9);
        vbarrasParams8.addRule(RelativeLayout.BELOW, vhome.vbarras[7].getId());
        vbarrasParams8.leftMargin=leftMargin;
        // Bar 8 ends the column at topMargin + 9 × (height/9).
        vhome.vbarras[8].setLayoutParams(vbarrasParams8);

        // As in ajustaVertical0, ientrena is brought to front so it draws over the bars.
        vhome.ientrena.bringToFront();
    }

}
