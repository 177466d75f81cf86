/*
 * Builds each row of an achievement list from a LogroDto: it inflates or reuses the row layout,
 * sizes every child from the screen width mW and height mH given to the constructor, and fills in
 * an icon, a text and a done or blocked state. The icon and text are looked up by name at run time
 * from the item's image_key and logro_key, so those keys must match drawable and string resources
 * in the app package. A done item shows the check mark, and any other item is covered by a
 * full-row blocking view.
 */
package com.mivinia.cheatsteam.list;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivinia.cheatsteam.R;
import com.mivinia.cheatsteam.dto.LogroDto;

import java.util.ArrayList;

public class LogrosItemAdapter extends ArrayAdapter<LogroDto>
{
    /**
     * Same list handed to the ArrayAdapter superclass; getView reads items from it by position.
     */
    private ArrayList<LogroDto> logros;
    private Context context;
    /**
     * Screen width and height in pixels; every size and margin in a row is a fraction of these
     * two.
     */
    private int mW;
    private int mH;

    public LogrosItemAdapter(Context context, int textViewResourceId, ArrayList<LogroDto> logros, int mW, int mH)
    {
        super(context, textViewResourceId, logros);

        this.logros = logros;
        this.context = context;
        this.mW = mW;
        this.mH = mH;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View v = convertView;

        // A recycled row is reused as it is, so each property set below must be set for every item
        // or it keeps the previous item's value.
        if (v == null)
        {
            LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.lista_logro, null);
        }

        View vblocked = v.findViewById(R.id.vblocked);

        Typeface _fontcap = Typeface.createFromAsset(context.getAssets(), "fonts/BRLNSDB.TTF");
        Typeface _fontjapa = Typeface.createFromAsset(context.getAssets(), "fonts/rifnum.ttf");
        Typeface _fontcuent = Typeface.createFromAsset(context.getAssets(), "fonts/scoreboard.ttf");

        LogroDto logro = logros.get(position);

        if (logro != null)
        {
            RelativeLayout rel_celda = (RelativeLayout) v.findViewById(R.id.rel_celda);

            TextView tlogro = (TextView) v.findViewById(R.id.tlogro);
            ImageView ilogro = (ImageView) v.findViewById(R.id.ilogro);
            ImageView icheck = (ImageView) v.findViewById(R.id.icheck);

            // With mW=1080 and mH=1920 the row is 1080x192 and the icon is 180x160, with margins
            // of 21 px left and 16 px top.
            RelativeLayout.LayoutParams rparams = new RelativeLayout.LayoutParams(mW, mH/10);
            rel_celda.setLayoutParams(rparams);

            rparams = new RelativeLayout.LayoutParams(mW/6, mH/12);
            rparams.leftMargin = mW/50;
            rparams.topMargin = mH/120;
            ilogro.setLayoutParams(rparams);

            // The drawable is resolved by name from image_key, so the key must name an existing
            // drawable in this package.
            ilogro.setImageDrawable(context.getResources().getDrawable(context.getResources().getIdentifier(logro.image_key , "drawable",context.getPackageName())));

            // The width leaves room for the icon and the check mark: 1080 - 360 - 72 - 72 = 576
            // px, and the height is 96 px at mH=1920.
            rparams = new RelativeLayout.LayoutParams(mW-(mW/3)-(mW/15)-(mW/15), mH/20);
            rparams.addRule(RelativeLayout.RIGHT_OF, ilogro.getId());
            rparams.addRule(RelativeLayout.CENTER_HORIZONTAL);

            rparams.topMargin = mH/60;
            rparams.leftMargin = mW/50;
            tlogro.setLayoutParams(rparams);
            // The size is in raw pixels, 4% of the width: 1080*4/100 = 43 px after integer
            // division.
            tlogro.setTextSize(TypedValue.COMPLEX_UNIT_PX, mW*4/100);
            tlogro.setTypeface(_fontjapa);
            tlogro.setGravity(Gravity.CENTER_VERTICAL);
            tlogro.setLines(2);

            if(logro.logro_key.startsWith("win_tourney_") || logro.logro_key.startsWith("own_tourney_"))
            {
                String texto_logro = context.getString(context.getResources().getIdentifier("logro_win_tourney" , "string",context.getPackageName()));
                if(logro.logro_key.startsWith("own_tourney_"))
                {
                    texto_logro = context.getString(context.getResources().getIdentifier("logro_own_tourney" , "string",context.getPackageName()));
                }

                // For the key win_tourney_cup, the split gives [win, tourney, cup] and sp[2]
                // selects the string torneo_cup; any part after a third underscore is dropped.
                String[] sp = logro.logro_key.split("_");

                String nombre = context.getString(context.getResources().getIdentifier("torneo_"+sp[2] , "string",context.getPackageName()));

                // The {name} placeholder in the chosen template is replaced by the tournament
                // name.
                texto_logro = texto_logro.replace("{name}", nombre);

                tlogro.setText(texto_logro);
            }
            else
            {
                // All other keys map directly to the string resource logro_ plus the key.
                tlogro.setText(context.getString(context.getResources().getIdentifier("logro_"+logro.logro_key , "string",context.getPackageName())));
            }


            rparams = new RelativeLayout.LayoutParams(mW/12, mW/12);
            rparams.addRule(RelativeLayout.RIGHT_OF, tlogro.getId());

            rparams.topMargin = mH/40;
            rparams.leftMargin = mW/15;
            icheck.setLayoutParams(rparams);

            // The blocker covers the whole row and is raised above the other children, so it hides
            // them while it is visible.
            rparams = new RelativeLayout.LayoutParams(mW, mH/10);

            vblocked.setLayoutParams(rparams);
            vblocked.bringToFront();

            // Both views are set in each branch, so a recycled row never keeps the previous item's
            // locked or done state.
            if(logro.done == true)
            {
                vblocked.setVisibility(View.INVISIBLE);
                icheck.setVisibility(View.VISIBLE);
            }
            else
            {
                vblocked.setVisibility(View.VISIBLE);
                icheck.setVisibility(View.INVISIBLE);
            }

        }


        return v;
    }
}
