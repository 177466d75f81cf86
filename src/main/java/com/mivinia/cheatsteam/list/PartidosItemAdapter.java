/*
 * Builds each row view of a list of PartidoDto items by inflating R.layout.lista_torneo or reusing
 * a recycled row, sizing every child in pixels as integer fractions of the width and height given
 * to the constructor, then filling texts, images and colours from the DTO. Each of the two player
 * sides has an icon drawn over nine coloured bars, which the ajusta helpers lay out as
 * side-by-side columns or stacked stripes depending on the player's pos. The two scores are
 * compared twice: once to pick the icon drawable suffixes, and once in updateScores to colour the
 * score texts. Touching the action text reports the row position to the V_Torneo passed in at
 * construction.
 */
package com.mivinia.cheatsteam.list;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.mivinia.cheatsteam.R;
import com.mivinia.cheatsteam.V_Torneo;
import com.mivinia.cheatsteam.dto.PartidoDto;
import com.mivinia.cheatsteam.log.Match;

import java.util.ArrayList;

public class PartidosItemAdapter extends ArrayAdapter<PartidoDto> {
	
	/**
	 * The same list instance handed to super, so the position ArrayAdapter passes to getView
	 * indexes directly into it.
	 */
	private ArrayList<PartidoDto> partidos;
	private Context context;
	private V_Torneo vtorneo;
	/**
	 * Pixel dimensions that every size, margin and text size in a row is derived from by integer
	 * division, so results are truncated (for example 1080/14 is 77, not 77.14).
	 */
	private int width,height;
	
	/**
	 * The resource id goes only to super; getView inflates R.layout.lista_torneo itself, so rows
	 * always use that layout whatever id is passed here.
	 */
	public PartidosItemAdapter(Context context, int resource, ArrayList<PartidoDto> objects, int width, int height, V_Torneo vtorneo) {
		super(context, resource, objects);
		
		this.partidos = objects;
		this.context = context;
		this.width = width;
		this.height = height;
		this.vtorneo = vtorneo;
	}

	/**
	 * Returns the row for position, always re-applying layout params, texts, visibilities and
	 * listeners, because a recycled convertView still holds whatever the previous item set on it.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		View v = convertView;
		
		// A null convertView means there is no row to recycle, so one is inflated without a
		// parent; all of its sizes therefore come from the LayoutParams set below rather than from
		// the parent.
		if (v == null) {
			LayoutInflater vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.lista_torneo, null);
			
		}

		// Fonts are loaded from the app's assets on each call; createFromAsset throws a
		// RuntimeException if a path is missing.
		Typeface brlns = Typeface.createFromAsset(context.getAssets(), "fonts/BRLNSDB.TTF");
        Typeface rifnum = Typeface.createFromAsset(context.getAssets(), "fonts/rifnum.ttf");
        Typeface scoreboard = Typeface.createFromAsset(context.getAssets(), "fonts/scoreboard.ttf");
            
        // A null element skips all binding, and the row is returned exactly as inflated or as last
        // bound for another item.
        final PartidoDto p = partidos.get(position);
        
		if (p != null) {

			RelativeLayout rel_cel = (RelativeLayout) v.findViewById(R.id.rel_celda);
			
			RelativeLayout rel_jug_0 = (RelativeLayout) v.findViewById(R.id.rel_jug_0);
			RelativeLayout rel_jug_1 = (RelativeLayout) v.findViewById(R.id.rel_jug_1);
			
			TextView tname0 = (TextView) v.findViewById(R.id.tname0);
			ImageView carta00 = (ImageView) v.findViewById(R.id.carta00);
			ImageView carta01 = (ImageView) v.findViewById(R.id.carta01);
			ImageView carta02 = (ImageView) v.findViewById(R.id.carta02);
			ImageView carta03 = (ImageView) v.findViewById(R.id.carta03);
			ImageView ientrena0 = (ImageView) v.findViewById(R.id.ientrena0);
			
			View[] vbarra0 = new View[9];
			vbarra0[0] = v.findViewById(R.id.vbarra00);
			vbarra0[1] = v.findViewById(R.id.vbarra01);
			vbarra0[2] = v.findViewById(R.id.vbarra02);
			vbarra0[3] = v.findViewById(R.id.vbarra03);
			vbarra0[4] = v.findViewById(R.id.vbarra04);
			vbarra0[5] = v.findViewById(R.id.vbarra05);
			vbarra0[6] = v.findViewById(R.id.vbarra06);
			vbarra0[7] = v.findViewById(R.id.vbarra07);
			vbarra0[8] = v.findViewById(R.id.vbarra08);
					
			TextView tname1 = (TextView) v.findViewById(R.id.tname1);
			ImageView carta10 = (ImageView) v.findViewById(R.id.carta10);
			ImageView carta11 = (ImageView) v.findViewById(R.id.carta11);
			ImageView carta12 = (ImageView) v.findViewById(R.id.carta12);
			ImageView carta13 = (ImageView) v.findViewById(R.id.carta13);
			ImageView ientrena1 = (ImageView) v.findViewById(R.id.ientrena1);
			View[] vbarra1 = new View[9];
			vbarra1[0] = v.findViewById(R.id.vbarra10);
			vbarra1[1] = v.findViewById(R.id.vbarra11);
			vbarra1[2] = v.findViewById(R.id.vbarra12);
			vbarra1[3] = v.findViewById(R.id.vbarra13);
			vbarra1[4] = v.findViewById(R.id.vbarra14);
			vbarra1[5] = v.findViewById(R.id.vbarra15);
			vbarra1[6] = v.findViewById(R.id.vbarra16);
			vbarra1[7] = v.findViewById(R.id.vbarra17);
			vbarra1[8] = v.findViewById(R.id.vbarra18);
			
			TextView score0 = (TextView) v.findViewById(R.id.score0);
			TextView score1 = (TextView) v.findViewById(R.id.score1);
			TextView scoremid = (TextView) v.findViewById(R.id.scoremid);
			TextView ttipo = (TextView) v.findViewById(R.id.ttipo);
			
			RelativeLayout rel_premio = (RelativeLayout) v.findViewById(R.id.rel_premio);
			ImageView ioro = (ImageView) v.findViewById(R.id.ioro);
			TextView tpremio_oro = (TextView) v.findViewById(R.id.tpremio_oro);
			
			RelativeLayout rel_exp = (RelativeLayout) v.findViewById(R.id.rel_exp);
			TextView tpremio_exp = (TextView) v.findViewById(R.id.tpremio_exp);
			
			TextView baccion = (TextView) v.findViewById(R.id.baccion);
			
			// The whole cell is the full width and a fifth of the height; with 1080x1920 that is
			// 1080x384 pixels.
			LayoutParams rel_cel_lp = new LayoutParams(width, height/5);
			rel_cel.setLayoutParams(rel_cel_lp);
			
			// The type label is a quarter of the width by a thirtieth of the height, for example
			// 270x64 at 1080x1920.
			LayoutParams ttipo_lp = new LayoutParams(width/4, height/30);
			ttipo_lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
			ttipo.setLayoutParams(ttipo_lp);
			// Text sizes are given in raw pixels (COMPLEX_UNIT_PX), so they scale with the passed
			// width rather than with the user's font scale; 4% of 1080 is 43 px.
			ttipo.setTextSize(TypedValue.COMPLEX_UNIT_PX, (width*4)/100);
			ttipo.setTypeface(rifnum);
			ttipo.setGravity(Gravity.CENTER);
			ttipo.setText(p.tipo);
			
			// getLayoutParams() has the static type ViewGroup.LayoutParams, so this constructor
			// keeps only the inflated width and height; rules and margins are all set fresh below.
			LayoutParams scoremid_lp = new LayoutParams(scoremid.getLayoutParams());
			scoremid_lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
			scoremid_lp.topMargin=height/20;
			scoremid.setLayoutParams(scoremid_lp);
			scoremid.setTextSize(TypedValue.COMPLEX_UNIT_PX, (width*12)/100);
			scoremid.setTypeface(scoreboard);
			scoremid.setGravity(Gravity.CENTER);
			
			// score0 sits to the left of the centred middle text and score1 to its right, each
			// width/50 away from it, so the three read as one centred group; both share the same
			// topMargin so they align.
			LayoutParams score0_lp = new LayoutParams(score0.getLayoutParams());
			score0_lp.addRule(RelativeLayout.LEFT_OF,scoremid.getId());
			score0_lp.topMargin=height/20;
			score0_lp.rightMargin=width/50;
			score0.setLayoutParams(score0_lp);
			score0.setTextSize(TypedValue.COMPLEX_UNIT_PX, (width*12)/100);
			score0.setTypeface(scoreboard);
			score0.setGravity(Gravity.CENTER);
			
			LayoutParams score1_lp = new LayoutParams(score1.getLayoutParams());
			score1_lp.addRule(RelativeLayout.RIGHT_OF,scoremid.getId());
			score1_lp.topMargin=height/20;
			score1_lp.leftMargin=width/50;
			score1.setLayoutParams(score1_lp);
			score1.setTextSize(TypedValue.COMPLEX_UNIT_PX, (width*12)/100);
			score1.setTypeface(scoreboard);
			score1.setGravity(Gravity.CENTER);
			
			// The prize group is centred and placed under score0, so it follows the score row down
			// if the score text grows.
			LayoutParams rel_premio_lp = new LayoutParams(rel_premio.getLayoutParams());
			rel_premio_lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
			rel_premio_lp.addRule(RelativeLayout.BELOW,score0.getId());
			rel_premio_lp.topMargin=height/70;
			rel_premio.setLayoutParams(rel_premio_lp);
			
			// Keeps the inflated width but fixes the height at a thirtieth of the height so the
			// text lines up with the coin icon beside it.
			LayoutParams tpremio_oro_lp = new LayoutParams(tpremio_oro.getLayoutParams().width, height/30);
			tpremio_oro_lp.leftMargin=width/80;
			tpremio_oro.setLayoutParams(tpremio_oro_lp);
			tpremio_oro.setTextSize(TypedValue.COMPLEX_UNIT_PX, (width*4)/100);
			tpremio_oro.setTypeface(rifnum);
			// The spaces on both sides pad the value inside the label, for example "50" becomes "
			// 50 ".
			tpremio_oro.setText(" "+p.premio0+" ");
			tpremio_oro.setGravity(Gravity.CENTER_VERTICAL);
			
			// The coin is a square of width/22 on each side (49 px at width 1080) placed to the
			// right of the amount text.
			LayoutParams ioro_lp = new LayoutParams(width/22, width/22);
			ioro_lp.addRule(RelativeLayout.RIGHT_OF,tpremio_oro.getId());
			ioro_lp.topMargin=height/200;
			ioro_lp.leftMargin=width/80;
			ioro_lp.rightMargin=width/80;
			ioro.setLayoutParams(ioro_lp);
			
			LayoutParams rel_exp_lp = new LayoutParams(rel_exp.getLayoutParams());
			rel_exp_lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
			rel_exp_lp.addRule(RelativeLayout.BELOW,rel_premio.getId());
			rel_exp.setLayoutParams(rel_exp_lp);
			
			LayoutParams tpremio_exp_lp = new LayoutParams(tpremio_exp.getLayoutParams().width, height/30);
			tpremio_exp_lp.leftMargin=width/80;
			tpremio_exp_lp.rightMargin=width/80;
			tpremio_exp.setLayoutParams(tpremio_exp_lp);
			tpremio_exp.setTextSize(TypedValue.COMPLEX_UNIT_PX, (width*4)/100);
			tpremio_exp.setTypeface(rifnum);
			tpremio_exp.setText(" "+p.premio1+" ");
			tpremio_exp.setGravity(Gravity.CENTER_VERTICAL);
			
			// Width is a third of the row minus a fourteenth; at width 1080 that is 360 - 77 = 283
			// px, with height 1920/14 = 137 px.
			LayoutParams baccion_lp = new LayoutParams((width/3)-(width/14), height/14);
			baccion_lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
			baccion_lp.topMargin=height/22;
			baccion.setLayoutParams(baccion_lp);
			baccion.setTextSize(TypedValue.COMPLEX_UNIT_PX, (width*4)/100);
			baccion.setTypeface(brlns);
			baccion.setGravity(Gravity.CENTER);
			baccion.setText(context.getString(R.string.l_jugar)+"!");
			// Bottom padding lifts the text slightly off the bottom edge of the action label.
			baccion.setPadding(0,0,0,height/85);
			// A new listener replaces the old one on every bind, so a recycled row reports its
			// current position, not the one it was first built for.
			baccion.setOnTouchListener(new OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// Only ACTION_DOWN triggers the callback; returning false leaves the event
					// unconsumed so the view's own touch handling still runs.
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						vtorneo.tocaAccion(position);
					}
					return false;
				}
			});
			// Every visibility is set in both branches so a recycled row never keeps the state of
			// a previous item. A finished item hides the action and shows the prize unless premio0
			// is empty; an unfinished one shows only the action. rel_exp is invisible in both
			// branches.
			if (p.end){
				baccion.setVisibility(View.INVISIBLE);
				rel_premio.setVisibility(View.VISIBLE);
				rel_exp.setVisibility(View.INVISIBLE);
				// premio0 must not be null when end is true, since equals is called on it.
				if(p.premio0.equals("")){
					rel_premio.setVisibility(View.INVISIBLE);
				}
			}else{
				baccion.setVisibility(View.VISIBLE);
				rel_premio.setVisibility(View.INVISIBLE);
				rel_exp.setVisibility(View.INVISIBLE);
			}
			
			
			// Each player panel is a quarter plus a thirteenth of the width wide (270 + 83 = 353
			// px at width 1080) and as tall as the cell.
			rel_jug_0.setLayoutParams(new RelativeLayout.LayoutParams((width/4)+(width/13), height/5));
			
			// Icon box: a fifth of the width by a tenth of the height minus a two-hundredth, for
			// example 216x183 at 1080x1920. The same four numbers are passed to the ajusta
			// helpers, so the bars fill exactly this box.
			LayoutParams iconlp = new LayoutParams(width/5, (height/10)-(height/200));
			iconlp.leftMargin=width/16;
			iconlp.topMargin=height/60;
			ientrena0.setLayoutParams(iconlp);
				
			// The icon starts with the en2_0 drawable and the bars start as columns; both are
			// replaced further down once the DTO's num and pos are read.
			ientrena0.setImageDrawable(context.getResources().getDrawable(context.getResources().getIdentifier("en2_0", "drawable", context.getPackageName())));
			ajustaVertical0(vbarra0, ientrena0,height/60,width/16,(height/10)-(height/200),width/5);
			
			// The name label is centred under the icon, a quarter of the width wide and a sixtieth
			// of the height tall.
			LayoutParams tlp = new LayoutParams(width/4, height/60);
			tlp.addRule(RelativeLayout.BELOW,ientrena0.getId());
			tlp.addRule(RelativeLayout.CENTER_HORIZONTAL);
			
			tname0.setLayoutParams(tlp);
			tname0.setTextSize(TypedValue.COMPLEX_UNIT_PX, (width*3)/100);
			tname0.setTypeface(rifnum);
			tname0.setGravity(Gravity.CENTER_VERTICAL);
			tname0.setText(p.jug0.name);
			tname0.setGravity(Gravity.CENTER);
			
			// The four card slots form one row under the name; only the first has a left margin,
			// and each later slot is chained RIGHT_OF the previous one, so moving the first shifts
			// the whole row.
			LayoutParams carta00_lp = new LayoutParams(width/14, height/20);
			carta00_lp.addRule(RelativeLayout.BELOW,tname0.getId());
			carta00_lp.topMargin=height/150;
			carta00_lp.leftMargin=width/65;
			carta00.setLayoutParams(carta00_lp);
			// These drawables fill the slots only until the race-specific faces are set near the
			// end of the method.
			carta00.setImageResource(R.drawable.n_p0e0_face);
			
			LayoutParams carta01_lp = new LayoutParams(width/14, height/20);
			carta01_lp.addRule(RelativeLayout.BELOW,tname0.getId());
			carta01_lp.addRule(RelativeLayout.RIGHT_OF,carta00.getId());
			carta01_lp.topMargin=height/150;
			carta01.setLayoutParams(carta01_lp);
			carta01.setImageResource(R.drawable.n_p1e0_face);
			
			LayoutParams carta02_lp = new LayoutParams(width/14, height/20);
			carta02_lp.addRule(RelativeLayout.RIGHT_OF,carta01.getId());
			carta02_lp.addRule(RelativeLayout.BELOW,tname0.getId());
			carta02_lp.topMargin=height/150;
			carta02.setLayoutParams(carta02_lp);
			carta02.setImageResource(R.drawable.n_p2e0_face);
			
			LayoutParams carta03_lp = new LayoutParams(width/14, height/20);
			carta03_lp.addRule(RelativeLayout.RIGHT_OF,carta02.getId());
			carta03_lp.addRule(RelativeLayout.BELOW,tname0.getId());
			carta03_lp.topMargin=height/150;
			carta03.setLayoutParams(carta03_lp);
			carta03.setImageResource(R.drawable.n_p3e0_face);
			
			// The second panel has the same size as the first but is aligned to the parent's right
			// edge, mirroring the left side.
			RelativeLayout.LayoutParams rel_jug_1_lp = new RelativeLayout.LayoutParams((width/4)+(width/13), height/5);
			rel_jug_1_lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			rel_jug_1.setLayoutParams(rel_jug_1_lp);
			
			
			// A fresh params object is needed because the previous one is now attached to
			// ientrena0; sharing it would tie the two icons' layouts together.
			iconlp = new LayoutParams(width/5, (height/10)-(height/200));
			iconlp.leftMargin=width/16;
			iconlp.topMargin=height/60;
			ientrena1.setLayoutParams(iconlp);
			
			ientrena1.setImageDrawable(context.getResources().getDrawable(context.getResources().getIdentifier("en2_0", "drawable", context.getPackageName())));
			ajustaVertical1(vbarra1, ientrena1,height/60,width/16,(height/10)-(height/200),width/5);
			
			tlp = new LayoutParams(width/4, height/60);
			tlp.addRule(RelativeLayout.BELOW,ientrena1.getId());
			tlp.addRule(RelativeLayout.CENTER_HORIZONTAL);
			tname1.setLayoutParams(tlp);
			tname1.setTextSize(TypedValue.COMPLEX_UNIT_PX, (width*3)/100);
			tname1.setTypeface(rifnum);
			tname1.setGravity(Gravity.CENTER_VERTICAL);
			tname1.setText(p.jug1.name);
			tname1.setGravity(Gravity.CENTER);
			
			// The local names are reused, but each is a new object, so the left player's cards
			// keep their own params.
			carta00_lp = new LayoutParams(width/14, height/20);
			carta00_lp.addRule(RelativeLayout.BELOW,tname1.getId());
			carta00_lp.topMargin=height/150;
			carta00_lp.leftMargin=width/65;
			carta10.setLayoutParams(carta00_lp);
			carta10.setImageResource(R.drawable.n_p0e0_face);
			
			carta01_lp = new LayoutParams(width/14, height/20);
			carta01_lp.addRule(RelativeLayout.BELOW,tname1.getId());
			carta01_lp.addRule(RelativeLayout.RIGHT_OF,carta10.getId());
			carta01_lp.topMargin=height/150;
			carta11.setLayoutParams(carta01_lp);
			carta11.setImageResource(R.drawable.n_p1e0_face);
			
			carta02_lp = new LayoutParams(width/14, height/20);
			carta02_lp.addRule(RelativeLayout.RIGHT_OF,carta11.getId());
			carta02_lp.addRule(RelativeLayout.BELOW,tname1.getId());
			carta02_lp.topMargin=height/150;
			carta12.setLayoutParams(carta02_lp);
			carta12.setImageResource(R.drawable.n_p2e0_face);
			
			carta03_lp = new LayoutParams(width/14, height/20);
			carta03_lp.addRule(RelativeLayout.RIGHT_OF,carta12.getId());
			carta03_lp.addRule(RelativeLayout.BELOW,tname1.getId());
			carta03_lp.topMargin=height/150;
			carta13.setLayoutParams(carta03_lp);
			carta13.setImageResource(R.drawable.n_p3e0_face);
			
			tname0.setText(p.jug0.name);
			
			tname1.setText(p.jug1.name);
			
			// Bars alternate between the player's two colours
			for (int y=0;y<9;y++) {
				if(y%2==0){
					// Even indices 0, 2, 4, 6, 8 take col0 and odd indices 1, 3, 5, 7 take col1,
					// giving five stripes of one colour and four of the other. The colour is found
					// by the name "ecol" plus the value; an unknown name gives id 0, which
					// getColor rejects with an exception.
					vbarra0[y].setBackgroundColor(ContextCompat.getColor(context, context.getResources().getIdentifier("ecol"+p.jug0.col0, "color", context.getPackageName())));
				}else{
					vbarra0[y].setBackgroundColor(ContextCompat.getColor(context, context.getResources().getIdentifier("ecol"+p.jug0.col1, "color", context.getPackageName())));
				}
			}
			for (int y=0;y<9;y++) {
				if(y%2==0){
					vbarra1[y].setBackgroundColor(ContextCompat.getColor(context, context.getResources().getIdentifier("ecol"+p.jug1.col0, "color", context.getPackageName())));
				}else{
					vbarra1[y].setBackgroundColor(ContextCompat.getColor(context, context.getResources().getIdentifier("ecol"+p.jug1.col1, "color", context.getPackageName())));
				}
			}
			// pos 0 lays the bars out as horizontal stripes; any other value, not only 1, gives
			// vertical columns.
			if (p.jug0.pos==0){
				ajustaHorizontal0(vbarra0, ientrena0,height/60,width/16,(height/10)-(height/200),width/5);
			}else{
				ajustaVertical0(vbarra0, ientrena0,height/60,width/16,(height/10)-(height/200),width/5);
			}
			
			if (p.jug1.pos==0){
				ajustaHorizontal1(vbarra1, ientrena1,height/60,width/16,(height/10)-(height/200),width/5);
			}else{
				ajustaVertical1(vbarra1, ientrena1,height/60,width/16,(height/10)-(height/200),width/5);
			}
			
			// A tie gives both icons the suffix _0; otherwise the higher score gets _1 and the
			// lower _2. For example, 3 to 1 loads "en" + jug0.num + "_1" and "en" + jug1.num +
			// "_2". Each name must exist as a drawable, or getIdentifier returns 0 and getDrawable
			// throws.
			if (p.score0==p.score1){
				ientrena0.setImageDrawable(context.getResources().getDrawable(context.getResources().getIdentifier("en"+p.jug0.num+"_0", "drawable", context.getPackageName())));
				ientrena1.setImageDrawable(context.getResources().getDrawable(context.getResources().getIdentifier("en"+p.jug1.num+"_0", "drawable", context.getPackageName())));
			}else if (p.score0>p.score1){
				ientrena0.setImageDrawable(context.getResources().getDrawable(context.getResources().getIdentifier("en"+p.jug0.num+"_1", "drawable", context.getPackageName())));
				ientrena1.setImageDrawable(context.getResources().getDrawable(context.getResources().getIdentifier("en"+p.jug1.num+"_2", "drawable", context.getPackageName())));
			}else{
				ientrena0.setImageDrawable(context.getResources().getDrawable(context.getResources().getIdentifier("en"+p.jug0.num+"_2", "drawable", context.getPackageName())));
				ientrena1.setImageDrawable(context.getResources().getDrawable(context.getResources().getIdentifier("en"+p.jug1.num+"_1", "drawable", context.getPackageName())));
			}
			
			// Each slot's face is Match.getRaza of the matching card plus a suffix whose p-index
			// equals the slot (p0 to p3), replacing the n_ faces set earlier.
			carta00.setImageDrawable(context.getResources().getDrawable(context.getResources().getIdentifier(Match.getRaza(p.jug0.car0)+"_p0e0_face", "drawable", context.getPackageName())));
			carta01.setImageDrawable(context.getResources().getDrawable(context.getResources().getIdentifier(Match.getRaza(p.jug0.car1)+"_p1e0_face", "drawable", context.getPackageName())));
			carta02.setImageDrawable(context.getResources().getDrawable(context.getResources().getIdentifier(Match.getRaza(p.jug0.car2)+"_p2e0_face", "drawable", context.getPackageName())));
			carta03.setImageDrawable(context.getResources().getDrawable(context.getResources().getIdentifier(Match.getRaza(p.jug0.car3)+"_p3e0_face", "drawable", context.getPackageName())));
			carta10.setImageDrawable(context.getResources().getDrawable(context.getResources().getIdentifier(Match.getRaza(p.jug1.car0)+"_p0e0_face", "drawable", context.getPackageName())));
			carta11.setImageDrawable(context.getResources().getDrawable(context.getResources().getIdentifier(Match.getRaza(p.jug1.car1)+"_p1e0_face", "drawable", context.getPackageName())));
			carta12.setImageDrawable(context.getResources().getDrawable(context.getResources().getIdentifier(Match.getRaza(p.jug1.car2)+"_p2e0_face", "drawable", context.getPackageName())));
			carta13.setImageDrawable(context.getResources().getDrawable(context.getResources().getIdentifier(Match.getRaza(p.jug1.car3)+"_p3e0_face", "drawable", context.getPackageName())));
			
			// The scores are filled last; their colours follow the same comparison used just above
			// for the icons.
			updateScores(score0, score1, p.score0, p.score1);
			
		}
		
		// The same view is returned whether it was inflated or recycled, even when the item was
		// null.
		return v;
	}

	/**
	 * Writes both scores as decimal text and colours them by comparing them: white for a tie,
	 * score_green for the higher and score_red for the lower.
	 */
	private void updateScores(TextView score0, TextView score1, int s0, int s1) {
		
		score0.setText(""+s0);
		score1.setText(""+s1);
		
		// For example, s0 = 2 and s1 = 5 takes the last branch: score0 becomes red and score1
		// green.
		if (s0==s1){
			score0.setTextColor(ContextCompat.getColor(context, R.color.score_white));
			score1.setTextColor(ContextCompat.getColor(context, R.color.score_white));
		}else if (s0>s1){
			score0.setTextColor(ContextCompat.getColor(context, R.color.score_green));
			score1.setTextColor(ContextCompat.getColor(context, R.color.score_red));
		}else{
			score0.setTextColor(ContextCompat.getColor(context, R.color.score_red));
			score1.setTextColor(ContextCompat.getColor(context, R.color.score_green));
		}
	}

	
	/**
	 * Lays the nine bars out as side-by-side columns, each a ninth of the box width and the full
	 * box height. With a 216x183 box, each column is 24x183 and together they span 216 px. h and m
	 * are the box's top and left margins.
	 */
	private void ajustaVertical0(View[] vbarra0, ImageView ientrena0, int h, int m, int height, int width){
		
		RelativeLayout.LayoutParams lp0 = new RelativeLayout.LayoutParams(width/9, height);
		lp0.topMargin=h;
		lp0.leftMargin=m;
		// Only the first column carries the left margin; the rest are chained RIGHT_OF the one
		// before, so each must be given params that point at its predecessor's id.
		vbarra0[0].setLayoutParams(lp0);
		
		RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(width/9, height);
		lp1.topMargin=h;
		lp1.addRule(RelativeLayout.RIGHT_OF,vbarra0[0].getId());
		vbarra0[1].setLayoutParams(lp1);
		
		RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(width/9, height);
		lp2.topMargin=h;
		lp2.addRule(RelativeLayout.RIGHT_OF,vbarra0[1].getId());
		vbarra0[2].setLayoutParams(lp2);
		
		RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(width/9, height);
		lp3.topMargin=h;
		lp3.addRule(RelativeLayout.RIGHT_OF,vbarra0[2].getId());
		vbarra0[3].setLayoutParams(lp3);
		
		RelativeLayout.LayoutParams lp4 = new RelativeLayout.LayoutParams(width/9, height);
		lp4.topMargin=h;
		lp4.addRule(RelativeLayout.RIGHT_OF,vbarra0[3].getId());
		vbarra0[4].setLayoutParams(lp4);
		
		RelativeLayout.LayoutParams lp5 = new RelativeLayout.LayoutParams(width/9, height);
		lp5.topMargin=h;
		lp5.addRule(RelativeLayout.RIGHT_OF,vbarra0[4].getId());
		vbarra0[5].setLayoutParams(lp5);
		
		RelativeLayout.LayoutParams lp6 = new RelativeLayout.LayoutParams(width/9, height);
		lp6.topMargin=h;
		lp6.addRule(RelativeLayout.RIGHT_OF,vbarra0[5].getId());
		vbarra0[6].setLayoutParams(lp6);
		
		RelativeLayout.LayoutParams lp7 = new RelativeLayout.LayoutParams(width/9, height);
		lp7.topMargin=h;
		lp7.addRule(RelativeLayout.RIGHT_OF,vbarra0[6].getId());
		vbarra0[7].setLayoutParams(lp7);
		
		RelativeLayout.LayoutParams lp8 = new RelativeLayout.LayoutParams(width/9, height);
		lp8.topMargin=h;
		lp8.addRule(RelativeLayout.RIGHT_OF,vbarra0[7].getId());
		vbarra0[8].setLayoutParams(lp8);
		
		// Moves the icon to the end of its parent's drawing order so it is drawn above siblings
		// placed before it, such as the bars laid over the same box.
		ientrena0.bringToFront();
	}
	
/**
 * Lays the nine bars out as stacked stripes the full box width, each a ninth of the box height.
 * With a 183 px tall box each stripe is 20 px, so the stack is 180 px and leaves 3 px uncovered at
 * the bottom because of integer division.
 */
private void ajustaHorizontal0(View[] vbarra0, ImageView ientrena0, int h, int m, int height, int width){
		
		RelativeLayout.LayoutParams lp0 = new RelativeLayout.LayoutParams(width, height/9);
		lp0.topMargin=h;
		lp0.leftMargin=m;
		vbarra0[0].setLayoutParams(lp0);
		
		RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(width, height/9);
		// BELOW fixes only the vertical position, so each stripe repeats the left margin to stay
		// lined up with the first; only the first stripe needs the top margin.
		lp1.addRule(RelativeLayout.BELOW,vbarra0[0].getId());
		lp1.leftMargin=m;
		vbarra0[1].setLayoutParams(lp1);
		
		RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(width, height/9);
		lp2.addRule(RelativeLayout.BELOW,vbarra0[1].getId());
		lp2.leftMargin=m;
		vbarra0[2].setLayoutParams(lp2);
		
		RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(width, height/9);
		lp3.addRule(RelativeLayout.BELOW,vbarra0[2].getId());
		lp3.leftMargin=m;
		vbarra0[3].setLayoutParams(lp3);
		
		RelativeLayout.LayoutParams lp4 = new RelativeLayout.LayoutParams(width, height/9);
		lp4.addRule(RelativeLayout.BELOW,vbarra0[3].getId());
		lp4.leftMargin=m;
		vbarra0[4].setLayoutParams(lp4);
		
		RelativeLayout.LayoutParams lp5 = new RelativeLayout.LayoutParams(width, height/9);
		lp5.addRule(RelativeLayout.BELOW,vbarra0[4].getId());
		lp5.leftMargin=m;
		vbarra0[5].setLayoutParams(lp5);
		
		RelativeLayout.LayoutParams lp6 = new RelativeLayout.LayoutParams(width, height/9);
		lp6.addRule(RelativeLayout.BELOW,vbarra0[5].getId());
		lp6.leftMargin=m;
		vbarra0[6].setLayoutParams(lp6);
		
		RelativeLayout.LayoutParams lp7 = new RelativeLayout.LayoutParams(width, height/9);
		lp7.addRule(RelativeLayout.BELOW,vbarra0[6].getId());
		lp7.leftMargin=m;
		vbarra0[7].setLayoutParams(lp7);
		
		RelativeLayout.LayoutParams lp8 = new RelativeLayout.LayoutParams(width, height/9);
		lp8.addRule(RelativeLayout.BELOW,vbarra0[7].getId());
		lp8.leftMargin=m;
		vbarra0[8].setLayoutParams(lp8);
		
		// Same z-order step as in the column layout, keeping the icon above the freshly laid-out
		// stripes.
		ientrena0.bringToFront();
	}

	/**
	 * Same column layout as ajustaVertical0, applied to the second player's bars and icon.
	 */
	private void ajustaVertical1(View[] vbarra1, ImageView ientrena1, int h,int m, int height, int width){
		
		RelativeLayout.LayoutParams lp0 = new RelativeLayout.LayoutParams(width/9, height);
		lp0.topMargin=h;
		lp0.leftMargin=m;
		vbarra1[0].setLayoutParams(lp0);
		
		RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(width/9, height);
		lp1.topMargin=h;
		lp1.addRule(RelativeLayout.RIGHT_OF,vbarra1[0].getId());
		vbarra1[1].setLayoutParams(lp1);
		
		RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(width/9, height);
		lp2.topMargin=h;
		lp2.addRule(RelativeLayout.RIGHT_OF,vbarra1[1].getId());
		vbarra1[2].setLayoutParams(lp2);
		
		RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(width/9, height);
		lp3.topMargin=h;
		lp3.addRule(RelativeLayout.RIGHT_OF,vbarra1[2].getId());
		vbarra1[3].setLayoutParams(lp3);
		
		RelativeLayout.LayoutParams lp4 = new RelativeLayout.LayoutParams(width/9, height);
		lp4.topMargin=h;
		lp4.addRule(RelativeLayout.RIGHT_OF,vbarra1[3].getId());
		vbarra1[4].setLayoutParams(lp4);
		
		RelativeLayout.LayoutParams lp5 = new RelativeLayout.LayoutParams(width/9, height);
		lp5.topMargin=h;
		lp5.addRule(RelativeLayout.RIGHT_OF,vbarra1[4].getId());
		vbarra1[5].setLayoutParams(lp5);
		
		RelativeLayout.LayoutParams lp6 = new RelativeLayout.LayoutParams(width/9, height);
		lp6.topMargin=h;
		lp6.addRule(RelativeLayout.RIGHT_OF,vbarra1[5].getId());
		vbarra1[6].setLayoutParams(lp6);
		
		RelativeLayout.LayoutParams lp7 = new RelativeLayout.LayoutParams(width/9, height);
		lp7.topMargin=h;
		lp7.addRule(RelativeLayout.RIGHT_OF,vbarra1[6].getId());
		vbarra1[7].setLayoutParams(lp7);
		
		RelativeLayout.LayoutParams lp8 = new RelativeLayout.LayoutParams(width/9, height);
		lp8.topMargin=h;
		lp8.addRule(RelativeLayout.RIGHT_OF,vbarra1[7].getId());
		vbarra1[8].setLayoutParams(lp8);
		
		ientrena1.bringToFront();
	}
	
	/**
	 * Same stripe layout as ajustaHorizontal0, applied to the second player's bars and icon.
	 */
	private void ajustaHorizontal1(View[] vbarra1, ImageView ientrena1, int h, int m, int height, int width){
		
		RelativeLayout.LayoutParams lp0 = new RelativeLayout.LayoutParams(width, height/9);
		lp0.topMargin=h;
		lp0.leftMargin=m;
		vbarra1[0].setLayoutParams(lp0);
		
		RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(width, height/9);
		lp1.addRule(RelativeLayout.BELOW,vbarra1[0].getId());
		lp1.leftMargin=m;
		vbarra1[1].setLayoutParams(lp1);
		
		RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(width, height/9);
		lp2.addRule(RelativeLayout.BELOW,vbarra1[1].getId());
		lp2.leftMargin=m;
		vbarra1[2].setLayoutParams(lp2);
		
		RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(width, height/9);
		lp3.addRule(RelativeLayout.BELOW,vbarra1[2].getId());
		lp3.leftMargin=m;
		vbarra1[3].setLayoutParams(lp3);
		
		RelativeLayout.LayoutParams lp4 = new RelativeLayout.LayoutParams(width, height/9);
		lp4.addRule(RelativeLayout.BELOW,vbarra1[3].getId());
		lp4.leftMargin=m;
		vbarra1[4].setLayoutParams(lp4);
		
		RelativeLayout.LayoutParams lp5 = new RelativeLayout.LayoutParams(width, height/9);
		lp5.addRule(RelativeLayout.BELOW,vbarra1[4].getId());
		lp5.leftMargin=m;
		vbarra1[5].setLayoutParams(lp5);
		
		RelativeLayout.LayoutParams lp6 = new RelativeLayout.LayoutParams(width, height/9);
		lp6.addRule(RelativeLayout.BELOW,vbarra1[5].getId());
		lp6.leftMargin=m;
		vbarra1[6].setLayoutParams(lp6);
		
		RelativeLayout.LayoutParams lp7 = new RelativeLayout.LayoutParams(width, height/9);
		lp7.addRule(RelativeLayout.BELOW,vbarra1[6].getId());
		lp7.leftMargin=m;
		vbarra1[7].setLayoutParams(lp7);
		
		RelativeLayout.LayoutParams lp8 = new RelativeLayout.LayoutParams(width, height/9);
		lp8.addRule(RelativeLayout.BELOW,vbarra1[7].getId());
		lp8.leftMargin=m;
		vbarra1[8].setLayoutParams(lp8);
		
		// Brings the second icon above its bars, as in the first player's layout.
		ientrena1.bringToFront();
	}
}
