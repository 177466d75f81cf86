/*
 * Builds each row of a tournament list from ListTorneoDto entries, sizing every child view from
 * the width and height given to the constructor rather than from the layout XML. getView reuses or
 * inflates a row, looks up its views and positions them with RelativeLayout rules. It fills in
 * match counts, entry price, gold and diamond prizes, a three-star rating and an action button
 * whose look depends on whether the tournament is in progress or blocked. Touching that button
 * calls back into the V_Torneos screen with the row position.
 */
package com.mivinia.cheatsteam.list;

import static android.widget.RelativeLayout.BELOW;
import static android.widget.RelativeLayout.RIGHT_OF;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivinia.cheatsteam.R;
import com.mivinia.cheatsteam.V_Torneos;
import com.mivinia.cheatsteam.dto.ListTorneoDto;
import com.mivinia.cheatsteam.util.Util;

import java.util.ArrayList;

public class TorneosItemAdapter extends ArrayAdapter<ListTorneoDto> {

    private Context context;
    private ArrayList<ListTorneoDto> torneos;
    /**
     * Pixel dimensions that every size and margin in getView is derived from; each row is mW wide
     * and mH/5 tall.
     */
    private int mW;
    private int mH;
    /**
     * Screen that is told, through tocaAccion, which row's action button was pressed.
     */
    private V_Torneos vtorneos;

    /**
     * The list is stored as the same reference handed to ArrayAdapter, so torneos.get(pos) in
     * getView reads the entry the adapter counts at that position.
     */
    public TorneosItemAdapter(Context context, int textViewResourceId,
                              ArrayList<ListTorneoDto> torneos, int w, int h, V_Torneos vtorneos) {
        super(context, textViewResourceId, torneos);
        this.torneos = torneos;
        this.context = context;
        this.mW = w;
        this.mH = h;
        this.vtorneos = vtorneos;
    }

    @Override
    public View getView(final int pos, View convertView, ViewGroup parent) {
        View rowView = convertView;

        // A recycled row keeps whatever state it was last given, so the code below sets both
        // outcomes of each choice (star on or off, overlay shown or gone, button enabled or not)
        // instead of only one.
        if (rowView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // Inflating with a null parent drops the root layout params from the XML; rcelda's
            // size is set explicitly further down.
            rowView = inflater.inflate(R.layout.lista_torneos, null);


        }

        // tfb is used for the action button label, tf for all the numeric and info text.
        Typeface tfb = Typeface.createFromAsset(context.getAssets(), "fonts/BRLNSDB.TTF");
        Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/rifnum.ttf");

        final ListTorneoDto t = torneos.get(pos);

        // A null entry leaves the row exactly as inflated or as recycled.
        if (t != null) {


            final View vblocked = rowView.findViewById(R.id.vblocked);

            final RelativeLayout rcelda = (RelativeLayout) rowView.findViewById(R.id.rel_celda);
            RelativeLayout rpartidos = (RelativeLayout) rowView.findViewById(R.id.rel_partidos);
            RelativeLayout rentrada= (RelativeLayout) rowView.findViewById(R.id.rel_entrada);
            RelativeLayout rpremio = (RelativeLayout) rowView.findViewById(R.id.rel_premio);

            ImageView itorneo = (ImageView) rowView.findViewById(R.id.itorneo);
            ImageView ipartidos = (ImageView) rowView.findViewById(R.id.ipartidos);
            ImageView igoles = (ImageView) rowView.findViewById(R.id.igoles);
            ImageView iticket = (ImageView) rowView.findViewById(R.id.iticket);
            ImageView ioro = (ImageView) rowView.findViewById(R.id.ioro);
            ImageView ioro1 = (ImageView) rowView.findViewById(R.id.ioro1);
            ImageView ipremio_oro = (ImageView) rowView.findViewById(R.id.ipremio_oro);
            ImageView idiamante = (ImageView) rowView.findViewById(R.id.idiamante);
            ImageView istar0 = (ImageView) rowView.findViewById(R.id.istar0);
            ImageView istar1 = (ImageView) rowView.findViewById(R.id.istar1);
            ImageView istar2 = (ImageView) rowView.findViewById(R.id.istar2);

            TextView tpartidos = (TextView) rowView.findViewById(R.id.tpartidos);
            TextView tticket = (TextView) rowView.findViewById(R.id.tticket);
            TextView tpremio_oro = (TextView) rowView.findViewById(R.id.tpremio_oro);
            TextView tpremio_diamante = (TextView) rowView.findViewById(R.id.tpremio_diamante);

            final TextView baccion = (TextView) rowView.findViewById(R.id.baccion);
            TextView tinfo = (TextView) rowView.findViewById(R.id.tinfo);


            // Example with mW=1080 and mH=1920: the row cell becomes 1080 by 384 pixels.
            rcelda.setLayoutParams(new RelativeLayout.LayoutParams(mW, (mH / 5)));


            // With the same sizes the tournament image is 360 by 320 pixels, with a left margin of
            // 7 and a top margin of 24 after integer division.
            RelativeLayout.LayoutParams itorneoP = new RelativeLayout.LayoutParams(mW / 3, (mH / 6));
            itorneoP.leftMargin = mW / 150;
            itorneoP.topMargin = mH / 80;
            itorneo.setLayoutParams(itorneoP);

            // Drawable name is built from the id, so id_torneo 3 looks up torneo_3; getIdentifier
            // returns 0 when no such drawable exists, so every tournament id needs a matching
            // drawable.
            String strg = "torneo_" + t.id_torneo;
            int id1 = context.getResources().getIdentifier(strg, "drawable", context.getPackageName());
            itorneo.setImageDrawable(context.getResources().getDrawable(id1));


            // Copying the current params keeps the width and height from the XML while adding the
            // rule that places this block to the right of the image.
            RelativeLayout.LayoutParams rpartidosP = new RelativeLayout.LayoutParams(rpartidos.getLayoutParams());
            rpartidosP.addRule(RIGHT_OF, itorneo.getId());
            rpartidosP.topMargin = mH/75;
            rpartidos.setLayoutParams(rpartidosP);


            // Icons are square and sized from the width only: 1080/10 gives 108 pixels.
            ipartidos.setLayoutParams(new RelativeLayout.LayoutParams(mW/10, mW/10));

            // All three text fields take their width from tticket's params; each later
            // reassignment copies that same width, so it stays the value from the XML.
            RelativeLayout.LayoutParams tpartidosP = new RelativeLayout.LayoutParams(tticket.getLayoutParams().width, mH / 30);
            tpartidosP.addRule(RIGHT_OF, ipartidos.getId());
            tpartidosP.leftMargin = mW / 150;
            tpartidosP.topMargin = mH / 150;
            tpartidos.setLayoutParams(tpartidosP);
            // Size is in raw pixels, 4% of the width: 1080*4/100 gives 43 pixels.
            tpartidos.setTextSize(TypedValue.COMPLEX_UNIT_PX, mW*4/100);
            tpartidos.setTypeface(tf);
            // For example 5 matches and 3 goals show as "5 x 3 ".
            tpartidos.setText(t.npartidos + " x " + t.ngoles + " ");
            tpartidos.setGravity(Gravity.CENTER_VERTICAL);

            RelativeLayout.LayoutParams igolesP = new RelativeLayout.LayoutParams(mW/10, mW/10);
            igolesP.addRule(RIGHT_OF, tpartidos.getId());
            igoles.setLayoutParams(igolesP);


            // The entry block sits right of the image and under the matches block.
            RelativeLayout.LayoutParams rticketP = new RelativeLayout.LayoutParams(rentrada.getLayoutParams());
            rticketP.addRule(RIGHT_OF, itorneo.getId());
            rticketP.addRule(BELOW, rpartidos.getId());
            rentrada.setLayoutParams(rticketP);

            iticket.setLayoutParams(new RelativeLayout.LayoutParams(mW/10, mW/10));

            RelativeLayout.LayoutParams tticketP = new RelativeLayout.LayoutParams(tticket.getLayoutParams().width, mH / 30);
            tticketP.addRule(RIGHT_OF, iticket.getId());
            tticketP.leftMargin = mW / 150;
            tticketP.topMargin = mH / 150;
            tticket.setLayoutParams(tticketP);
            // Smaller than the matches text: 1080*4/120 gives 36 pixels.
            tticket.setTextSize(TypedValue.COMPLEX_UNIT_PX, mW*4/120);
            tticket.setTypeface(tf);

            // The cast truncates toward zero before comparing, so any price that truncates to 0
            // shows the free label instead of a number.
            if((long)t.pentrada==0)
                tticket.setText(" " + context.getString(R.string.l_gratis) + " ");
            else
                tticket.setText(" " + Util.bigNumberFormat(t.pentrada) + " ");

            tticket.setGravity(Gravity.CENTER_VERTICAL);


            // Small coin icon after the price: 1080/22 gives 49 pixels, with 13-pixel side
            // margins.
            RelativeLayout.LayoutParams ioroP = new RelativeLayout.LayoutParams(mW/22, mW/22);
            ioroP.addRule(RIGHT_OF, tticket.getId());
            ioroP.topMargin = mH/80;
            ioroP.leftMargin = mW/80;
            ioroP.rightMargin = mW/80;
            ioro.setLayoutParams(ioroP);


            // The prize block is stacked under the entry block, completing three rows beside the
            // image.
            RelativeLayout.LayoutParams rpremioP = new RelativeLayout.LayoutParams(rpremio.getLayoutParams());
            rpremioP.addRule(RIGHT_OF, itorneo.getId());
            rpremioP.addRule(BELOW, rentrada.getId());
            rpremio.setLayoutParams(rpremioP);


            RelativeLayout.LayoutParams ipremio_oroP = new RelativeLayout.LayoutParams(mW/10, mW/10);
            ipremio_oroP.topMargin = mH/60;
            ipremio_oro.setLayoutParams(ipremio_oroP);

            RelativeLayout.LayoutParams tpremio_oroP = new RelativeLayout.LayoutParams(tticket.getLayoutParams().width, mH / 30);
            tpremio_oroP.addRule(RIGHT_OF, ipremio_oro.getId());
            tpremio_oroP.leftMargin = mW / 150;
            tpremio_oroP.topMargin = mH / 150;
            tpremio_oro.setLayoutParams(tpremio_oroP);
            tpremio_oro.setTextSize(TypedValue.COMPLEX_UNIT_PX, mW*4/120);
            tpremio_oro.setTypeface(tf);

            tpremio_oro.setText(" " + Util.bigNumberFormat(t.premio_oro) + " ");
            tpremio_oro.setGravity(Gravity.CENTER_VERTICAL);


            RelativeLayout.LayoutParams ioro1P = new RelativeLayout.LayoutParams(mW/22, mW/22);
            ioro1P.addRule(RIGHT_OF, tpremio_oro.getId());
            ioro1P.topMargin = mH/80;
            ioro1P.leftMargin = mW/80;
            ioro1P.rightMargin = mW/80;
            ioro1.setLayoutParams(ioro1P);


            // The diamond amount forms a second line: right of the gold prize icon and below the
            // gold amount.
            RelativeLayout.LayoutParams tpremio_diamanteP = new RelativeLayout.LayoutParams(tticket.getLayoutParams().width, mH / 30);
            tpremio_diamanteP.addRule(RIGHT_OF, ipremio_oro.getId());
            tpremio_diamanteP.addRule(BELOW, tpremio_oro.getId());
            tpremio_diamanteP.leftMargin = mW / 150;
            tpremio_diamanteP.topMargin = mH / 150;
            tpremio_diamante.setLayoutParams(tpremio_diamanteP);
            tpremio_diamante.setTextSize(TypedValue.COMPLEX_UNIT_PX, mW*4/120);
            tpremio_diamante.setTypeface(tf);


            tpremio_diamante.setText(" " + Util.bigNumberFormat(t.premio_diamantes) + " ");
            tpremio_diamante.setGravity(Gravity.CENTER_VERTICAL);

            RelativeLayout.LayoutParams idiamanteP = new RelativeLayout.LayoutParams(mW/22, mW/22);
            idiamanteP.addRule(RIGHT_OF, tpremio_diamante.getId());
            idiamanteP.addRule(BELOW, tpremio_oro.getId());
            idiamanteP.topMargin = mH/80;
            idiamanteP.leftMargin = mW/80;
            idiamanteP.rightMargin = mW/80;
            idiamante.setLayoutParams(idiamanteP);


            // The outer stars are mW/15 (72 pixels) and pushed down by mH/65 (29), while the
            // middle star is mW/12 (90) with a top margin of mH/120 (16), so the middle one stands
            // larger and higher.
            RelativeLayout.LayoutParams istar0P = new RelativeLayout.LayoutParams(mW/15, mW/15);
            istar0P.addRule(RIGHT_OF, rpartidos.getId());
            istar0P.leftMargin = mW/12;
            istar0P.topMargin = mH/65;
            istar0.setLayoutParams(istar0P);

            // Each star lights when rating exceeds its index: rating 2 lights the first two and
            // leaves the third unselected.
            if (t.rating > 0)
                istar0.setImageResource(R.drawable.ic_star_sel);
            else
                istar0.setImageResource(R.drawable.ic_star_unsel);


            RelativeLayout.LayoutParams istar1P = new RelativeLayout.LayoutParams(mW/12, mW/12);
            istar1P.addRule(RIGHT_OF, istar0.getId());
            istar1P.topMargin = mH/120;
            istar1.setLayoutParams(istar1P);

            if (t.rating > 1)
                istar1.setImageResource(R.drawable.ic_star_sel);
            else
                istar1.setImageResource(R.drawable.ic_star_unsel);


            RelativeLayout.LayoutParams istar2P = new RelativeLayout.LayoutParams(mW/15, mW/15);
            istar2P.addRule(RIGHT_OF, istar1.getId());
            istar2P.topMargin = mH/65;
            istar2.setLayoutParams(istar2P);

            if (t.rating > 2)
                istar2.setImageResource(R.drawable.ic_star_sel);
            else
                istar2.setImageResource(R.drawable.ic_star_unsel);


            // Button width is mW/3 minus mW/14: 360 minus 77 gives 283 pixels, and height is
            // 1920/14, 137 pixels.
            RelativeLayout.LayoutParams baccionP = new RelativeLayout.LayoutParams(mW/3 - mW/14, mH/14);
            baccionP.addRule(RIGHT_OF, rpartidos.getId());
            baccionP.addRule(BELOW, istar1.getId());
            baccionP.topMargin = mH/80;
            baccionP.leftMargin = mW/18;
            baccion.setLayoutParams(baccionP);
            baccion.setTextSize(TypedValue.COMPLEX_UNIT_PX, mW*4/100);
            baccion.setTypeface(tfb);
            baccion.setGravity(Gravity.CENTER);
            baccion.setPadding(0,0,0,mH/85);


            // In-progress tournaments get a blue continue button; others get a yellow play button.
            if(t.en_curso) {
                baccion.setBackgroundResource(R.drawable.bblue);
                baccion.setText(context.getString(R.string.l_continuar));
            }
            else {
                baccion.setBackgroundResource(R.drawable.byellow);
                baccion.setText(context.getString(R.string.l_jugar));
            }

            // A new listener is set on every bind and captures this call's t and pos, so a
            // recycled button always acts for the entry it currently shows.
            baccion.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    // The callback fires on ACTION_DOWN rather than on release; every other
                    // action, such as move, up or cancel, restores the normal background.
                    // Returning true consumes the events, so no click listener on the button runs.
                    if(event.getAction() == MotionEvent.ACTION_DOWN) {

                        if(t.en_curso)
                            baccion.setBackgroundResource(R.drawable.bblue_press);
                        else
                            baccion.setBackgroundResource(R.drawable.byellow_press);

                        vtorneos.tocaAccion(pos);
                    } else {

                        if(t.en_curso)
                            baccion.setBackgroundResource(R.drawable.bblue);
                        else
                            baccion.setBackgroundResource(R.drawable.byellow);

                    }
                    return true;

                }
            });



            // The info line sits under the button with the same width and keeps its height from
            // the XML.
            RelativeLayout.LayoutParams tinfoP = new RelativeLayout.LayoutParams(mW/3 - mW/14, tinfo.getLayoutParams().height);
            tinfoP.addRule(RIGHT_OF, rpartidos.getId());
            tinfoP.addRule(BELOW, baccion.getId());
            tinfoP.leftMargin = mW/18;
            tinfoP.topMargin = mH/150;
            tinfo.setLayoutParams(tinfoP);
            // 1080*3/100 gives 32-pixel text.
            tinfo.setTextSize(TypedValue.COMPLEX_UNIT_PX, mW*3/100);
            tinfo.setTypeface(tf);
            tinfo.setGravity(Gravity.CENTER);

            // A best result of 0 or less shows nothing; clearing the text matters because a
            // recycled row may still show an earlier entry's result.
            if(t.best_result > 0)
                tinfo.setText(context.getString(R.string.m_mejor_resultado) + " " + t.best_result);
            else
                tinfo.setText("");


            // The overlay covers the whole row, and bringToFront makes it draw above the other
            // children.
            vblocked.setLayoutParams(new RelativeLayout.LayoutParams(mW, mH/5));
            vblocked.bringToFront();

            // A blocked row gets a gray, disabled button; since a disabled view does not pass
            // touches to its OnTouchListener, tocaAccion is not reached. The else branch
            // re-enables the button because a recycled row may have been blocked before, and its
            // background was already reset by the en_curso choice above.
            if(t.blocked) {
                vblocked.setVisibility(View.VISIBLE);
                baccion.setBackgroundResource(R.drawable.bgray);
                baccion.setEnabled(false);
            } else {
                vblocked.setVisibility(View.GONE);
                baccion.setEnabled(true);
            }


        }


        // The row is returned even when the entry was null, so the list always gets a view for the
        // position.
        return rowView;
    }
}
