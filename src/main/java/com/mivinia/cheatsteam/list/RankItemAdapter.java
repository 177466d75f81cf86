/*
 * Builds each row of a ranking list from a ListRankDto: a trainer image drawn over nine colored
 * bars, a name, a formatted count and an icon for the count's kind. All sizes are fractions of the
 * screen width mW and height mH given to the constructor. The nine bars share the image's box and
 * are laid out as vertical or horizontal stripes by ajustaVertical0 or ajustaHorizontal0. Both
 * helpers chain the bars with RelativeLayout rules and then bring the image to the front. Bar
 * colors and the image come from resources looked up by name from the item's fields.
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

import androidx.core.content.ContextCompat;

import com.mivinia.cheatsteam.R;
import com.mivinia.cheatsteam.dto.ListRankDto;
import com.mivinia.cheatsteam.util.Util;

import java.util.ArrayList;

public class RankItemAdapter extends ArrayAdapter<ListRankDto>
{
    /**
     * Backing list shared with the ArrayAdapter superclass; getView reads items from it by
     * position.
     */
    private ArrayList<ListRankDto> ranks;
    private Context context;
    private int mW;
    private int mH;

    public RankItemAdapter(Context context, int textViewResourceId, ArrayList<ListRankDto> ranks, int mW, int mH)
    {
        super(context, textViewResourceId, ranks);

        this.ranks = ranks;
        this.context = context;
        this.mW = mW;
        this.mH = mH;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View v = convertView;

        // Recycled rows keep their earlier layout params, images and colors, so each row's values
        // are set again below.
        if (v == null)
        {
            LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.lista_rank, null);
        }

        Typeface _fontcap = Typeface.createFromAsset(context.getAssets(), "fonts/BRLNSDB.TTF");
        Typeface _fontjapa = Typeface.createFromAsset(context.getAssets(), "fonts/rifnum.ttf");
        Typeface _fontcuent = Typeface.createFromAsset(context.getAssets(), "fonts/scoreboard.ttf");

        ListRankDto rank = ranks.get(position);

        if (rank != null)
        {
            RelativeLayout rel_celda = (RelativeLayout) v.findViewById(R.id.rel_celda);

            TextView tname = (TextView) v.findViewById(R.id.tname);
            ImageView ientrena = (ImageView) v.findViewById(R.id.ientrena);

            TextView tcount=(TextView) v.findViewById(R.id.tcount);

            ImageView icount = (ImageView) v.findViewById(R.id.icount);

            // There are nine bars, indexed 0 to 8, and both layout helpers rely on exactly this
            // count and order.
            View[] vbarra=new View[9];
            vbarra[0]= v.findViewById(R.id.vbarra00);
            vbarra[1]= v.findViewById(R.id.vbarra01);
            vbarra[2]= v.findViewById(R.id.vbarra02);
            vbarra[3]= v.findViewById(R.id.vbarra03);
            vbarra[4]= v.findViewById(R.id.vbarra04);
            vbarra[5]= v.findViewById(R.id.vbarra05);
            vbarra[6]= v.findViewById(R.id.vbarra06);
            vbarra[7]= v.findViewById(R.id.vbarra07);
            vbarra[8]= v.findViewById(R.id.vbarra08);

            RelativeLayout.LayoutParams rparams = new RelativeLayout.LayoutParams(mW, mH/10);
            rel_celda.setLayoutParams(rparams);

            // Image box at mW=1080 and mH=1920: 180 px wide and 1920/12 - 1920/250 = 160 - 7 = 153
            // px tall, with margins of 21 px left and 16 px top. The same numbers are passed to
            // the bar helpers so the bars sit exactly behind the image.
            rparams = new RelativeLayout.LayoutParams(mW/6, mH/12-(mH/250));
            rparams.leftMargin = mW/50;
            rparams.topMargin = mH/120;
            ientrena.setLayoutParams(rparams);

            // A placeholder image and a vertical bar layout are set first; both are replaced below
            // once the item's fields have been read.
            ientrena.setImageDrawable(context.getResources().getDrawable(context.getResources().getIdentifier("en2_0" , "drawable",context.getPackageName())));

            ajustaVertical0(vbarra, ientrena, mH/120, mW/50, mH/12-(mH/250), mW/6);

            // The name line spans mW - mW/3 = 720 px and is 48 px tall at mH=1920, to the right of
            // the image.
            rparams = new RelativeLayout.LayoutParams(mW-(mW/3), mH/40);
            rparams.addRule(RelativeLayout.RIGHT_OF, ientrena.getId());
            rparams.addRule(RelativeLayout.CENTER_HORIZONTAL);

            rparams.topMargin = mH/70;
            rparams.leftMargin = mW/50;
            tname.setLayoutParams(rparams);
            tname.setTextSize(TypedValue.COMPLEX_UNIT_PX, mW*4/100);
            tname.setTypeface(_fontjapa);
            tname.setGravity(Gravity.CENTER_VERTICAL);
            tname.setText(rank.name);

            // The count line sits under the name and is mW/15 narrower (648 px at mW=1080) to
            // leave room for icount on its right.
            rparams = new RelativeLayout.LayoutParams(mW-(mW/3)-(mW/15), mH/40);
            rparams.addRule(RelativeLayout.RIGHT_OF, ientrena.getId());
            rparams.addRule(RelativeLayout.BELOW, tname.getId());
            rparams.addRule(RelativeLayout.CENTER_HORIZONTAL);

            rparams.topMargin = mH/80;
            rparams.leftMargin = mW/50;
            tcount.setLayoutParams(rparams);
            tcount.setTextSize(TypedValue.COMPLEX_UNIT_PX, mW*4/100);
            tcount.setTypeface(_fontjapa);
            tcount.setGravity(Gravity.CENTER_VERTICAL);
            // Concatenating with an empty string turns the formatted value into text for the
            // TextView.
            tcount.setText(""+Util.bigNumberFormat(rank.count));
            // This setGravity replaces the earlier CENTER_VERTICAL, so the count ends up
            // right-aligned against icount.
            tcount.setGravity(Gravity.RIGHT);

            // A square icon of mH/30 (64 px at mH=1920), placed right of the count and below the
            // name.
            rparams = new RelativeLayout.LayoutParams(mH/30, mH/30);
            rparams.addRule(RelativeLayout.RIGHT_OF, tcount.getId());
            rparams.addRule(RelativeLayout.BELOW, tname.getId());
            rparams.topMargin = mH/120;
            rparams.leftMargin = mW/70;
            icount.setLayoutParams(rparams);

            // A tipo of 0, 1 or 2 picks tab_balon_select, ic_coin or ic_diamond; other values set
            // no image, so a recycled row shows its previous one.
            if(rank.tipo == 0)
            {
                icount.setImageResource(R.drawable.tab_balon_select);
            }
            else if(rank.tipo == 1)
            {
                icount.setImageResource(R.drawable.ic_coin);
            }
            else if(rank.tipo == 2)
            {
                icount.setImageResource(R.drawable.ic_diamond);
            }

            // Even bars take the color resource ecol plus col0 and odd bars take ecol plus col1,
            // so the stripes alternate. With col0=3 and col1=7 the bars read ecol3, ecol7, ecol3,
            // and so on, ending on ecol3 at index 8.
            for(int i=0;i<vbarra.length;i++)
            {
                if((i%2)==0)
                {
                    vbarra[i].setBackgroundColor(ContextCompat.getColor(context, context.getResources().getIdentifier("ecol"+rank.col0 , "color",context.getPackageName())));
                }
                else
                {
                    vbarra[i].setBackgroundColor(ContextCompat.getColor(context, context.getResources().getIdentifier("ecol"+rank.col1 , "color",context.getPackageName())));
                }
            }

            // A pos_col of 0 stacks the bars as horizontal stripes; any other value keeps vertical
            // stripes.
            if(rank.pos_col== 0)
            {
                ajustaHorizontal0(vbarra,ientrena, mH/120, mW/50, mH/12-(mH/250), mW/6);
            }
            else
            {
                ajustaVertical0(vbarra, ientrena, mH/120, mW/50, mH/12-(mH/250), mW/6);
            }

            // The final image is chosen by the name en + num_entrena + _1, for example en4_1 when
            // num_entrena is 4.
            ientrena.setImageDrawable(context.getResources().getDrawable(context.getResources().getIdentifier("en"+rank.num_entrena+"_1" , "drawable",context.getPackageName())));

        }


        return v;
    }

    /**
     * Lays the nine bars side by side inside an iancho x ialton box, with top margin topn and left
     * margin ifaldan. Each bar is iancho/9 wide and the full height. The first bar is placed by
     * its margins, and each later bar is set RIGHT_OF the one before while repeating topn to stay
     * level. Integer division can leave a gap: iancho=180 gives 20-px bars that fill the box
     * exactly, but iancho=166 gives 18-px bars covering only 162 px. The image is brought to the
     * front at the end so the bars stay behind it.
     */
    private void ajustaVertical0(View[] vbarra, ImageView ientrena, int topn, int ifaldan, int ialton, int iancho) {
        RelativeLayout.LayoutParams rparams = new RelativeLayout.LayoutParams(iancho/9, ialton);
        rparams.topMargin = topn;
        rparams.leftMargin = ifaldan;
        vbarra[0].setLayoutParams(rparams);

        rparams = new RelativeLayout.LayoutParams(iancho/9, ialton);
        rparams.topMargin = topn;
        rparams.addRule(RelativeLayout.RIGHT_OF, vbarra[0].getId());
        vbarra[1].setLayoutParams(rparams);

        rparams = new RelativeLayout.LayoutParams(iancho/9, ialton);
        rparams.topMargin = topn;
        rparams.addRule(RelativeLayout.RIGHT_OF, vbarra[1].getId());
        vbarra[2].setLayoutParams(rparams);

        rparams = new RelativeLayout.LayoutParams(iancho/9, ialton);
        rparams.topMargin = topn;
        rparams.addRule(RelativeLayout.RIGHT_OF, vbarra[2].getId());
        vbarra[3].setLayoutParams(rparams);

        rparams = new RelativeLayout.LayoutParams(iancho/9, ialton);
        rparams.topMargin = topn;
        rparams.addRule(RelativeLayout.RIGHT_OF, vbarra[3].getId());
        vbarra[4].setLayoutParams(rparams);

        rparams = new RelativeLayout.LayoutParams(iancho/9, ialton);
        rparams.topMargin = topn;
        rparams.addRule(RelativeLayout.RIGHT_OF, vbarra[4].getId());
        vbarra[5].setLayoutParams(rparams);

        rparams = new RelativeLayout.LayoutParams(iancho/9, ialton);
        rparams.topMargin = topn;
        rparams.addRule(RelativeLayout.RIGHT_OF, vbarra[5].getId());
        vbarra[6].setLayoutParams(rparams);

        rparams = new RelativeLayout.LayoutParams(iancho/9, ialton);
        rparams.topMargin = topn;
        rparams.addRule(RelativeLayout.RIGHT_OF, vbarra[6].getId());
        vbarra[7].setLayoutParams(rparams);


        rparams = new RelativeLayout.LayoutParams(iancho/9, ialton);
        rparams.topMargin = topn;
        rparams.addRule(RelativeLayout.RIGHT_OF, vbarra[7].getId());
        vbarra[8].setLayoutParams(rparams);

        ientrena.bringToFront();
    }

    /**
     * Stacks the nine bars inside the same box as full-width stripes, each ialton/9 tall. The
     * first stripe uses topn and ifaldan as margins, and each later stripe goes BELOW the previous
     * one while repeating ifaldan to stay aligned on the left. With ialton=153 each stripe is 17
     * px, and together they fill the 153 px exactly. The method ends by bringing the image in
     * front of the stripes.
     */
    private void ajustaHorizontal0(View[] vbarra,ImageView ientrena, int topn, int ifaldan, int ialton, int iancho) {
        RelativeLayout.LayoutParams rparams = new RelativeLayout.LayoutParams( iancho, ialton/9);
        rparams.topMargin = topn;
        rparams.leftMargin = ifaldan;
        vbarra[0].setLayoutParams(rparams);

        rparams = new RelativeLayout.LayoutParams( iancho, ialton/9);
        rparams.addRule(RelativeLayout.BELOW, vbarra[0].getId());
        rparams.leftMargin = ifaldan;

        vbarra[1].setLayoutParams(rparams);

        rparams = new RelativeLayout.LayoutParams( iancho, ialton/9);
        rparams.addRule(RelativeLayout.BELOW, vbarra[1].getId());
        rparams.leftMargin = ifaldan;

        vbarra[2].setLayoutParams(rparams);

        rparams = new RelativeLayout.LayoutParams( iancho, ialton/9);
        rparams.addRule(RelativeLayout.BELOW, vbarra[2].getId());
        rparams.leftMargin = ifaldan;

        vbarra[3].setLayoutParams(rparams);

        rparams = new RelativeLayout.LayoutParams( iancho, ialton/9);
        rparams.addRule(RelativeLayout.BELOW, vbarra[3].getId());
        rparams.leftMargin = ifaldan;

        vbarra[4].setLayoutParams(rparams);

        rparams = new RelativeLayout.LayoutParams( iancho, ialton/9);
        rparams.addRule(RelativeLayout.BELOW, vbarra[4].getId());
        rparams.leftMargin = ifaldan;

        vbarra[5].setLayoutParams(rparams);

        rparams = new RelativeLayout.LayoutParams( iancho, ialton/9);
        rparams.addRule(RelativeLayout.BELOW, vbarra[5].getId());
        rparams.leftMargin = ifaldan;

        vbarra[6].setLayoutParams(rparams);

        rparams = new RelativeLayout.LayoutParams( iancho, ialton/9);
        rparams.addRule(RelativeLayout.BELOW, vbarra[6].getId());
        rparams.leftMargin = ifaldan;

        vbarra[7].setLayoutParams(rparams);


        rparams = new RelativeLayout.LayoutParams( iancho, ialton/9);
        rparams.addRule(RelativeLayout.BELOW, vbarra[7].getId());
        rparams.leftMargin = ifaldan;

        vbarra[8].setLayoutParams(rparams);

        ientrena.bringToFront();
    }
}
