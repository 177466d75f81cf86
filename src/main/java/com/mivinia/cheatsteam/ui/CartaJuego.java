/*
 * Drives the visuals of one card in play: the card image, an effect overlay for one-off hit and
 * doping GIFs, and a status overlay for wounded or immune GIFs. The inmune flag links the methods.
 * animaInmune sets it, while animaHerido, animaAtaque, animaDoping, animaMuerto and quitaEstatico
 * clear it. elevate reads it and hides an immune card 250 ms after raising it.
 */
package com.mivinia.cheatsteam.ui;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.mivinia.cheatsteam.R;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class CartaJuego {

	private GifDrawable tempGif =null;
	private GifDrawable statGif=null;
	public ImageView carta;
	public GifImageView effect;
	public GifImageView estado;
	private Context ctx;
	public ImageView place;
	private boolean inmune = false;
	
	public CartaJuego(ImageView carta, GifImageView effect, GifImageView estado, ImageView place, Context ctx){
		this.carta = carta;
		this.effect = effect;
		this.estado = estado;
		this.ctx = ctx;
		this.place = place;
		this.inmune = false;
	}
	
	public void quitaEstatico(){
		this.inmune = false;
		this.estado.setVisibility(View.GONE);
	}
	
	public void animaHerido(int num,String ini3){
		try {
			this.inmune = false;
			// Only the first three characters of ini3 are used. A shorter string makes substring
			// throw StringIndexOutOfBoundsException, which the IOException catch does not handle.
			// Example: ini3 "abcdef" with num 2 looks up drawable "abc2e3".
			ini3=ini3.substring(0, 3);
			// The resource must exist as a GIF. The wounded status uses the e3 suffix here, and
			// animaInmune uses e2 with the same prefix and number.
			this.statGif = new GifDrawable(ctx.getResources(), ctx.getResources().getIdentifier(ini3+num+"e3", "drawable", ctx.getPackageName()));
			this.estado.setVisibility(View.VISIBLE);
			this.estado.bringToFront();
			this.effect.bringToFront();
			this.estado.setImageDrawable(this.statGif);
		} catch (IOException e) {e.printStackTrace();}
	}
	
	public void animaInmune(int num,String ini3){
		try {
			this.inmune = true;
			ini3=ini3.substring(0, 3);
			this.statGif = new GifDrawable(ctx.getResources(), ctx.getResources().getIdentifier(ini3+num+"e2", "drawable", ctx.getPackageName()));
			this.estado.setVisibility(View.VISIBLE);
			this.estado.bringToFront();
			this.effect.bringToFront();
			this.estado.setImageDrawable(this.statGif);
		} catch (IOException e) {e.printStackTrace();}
	}
	
	public void animaAtaque(){
		try {
			this.inmune = false;
			// A new GifDrawable is decoded on every hit. The hit GIF is limited to one loop, while
			// the doping GIF keeps its own loop count. In both cases limpiaEfecto hides the
			// overlay after 1000 ms.
			this.tempGif = new GifDrawable(ctx.getResources(), R.drawable.gif_golpe);
			this.effect.setVisibility(View.VISIBLE);
			this.effect.bringToFront();
			this.effect.setImageDrawable(this.tempGif);
			this.tempGif.setLoopCount(1);
			limpiaEfecto();
		} catch (IOException e) {e.printStackTrace();}
	}
	
	public void animaDoping(){
		try {
			this.inmune = false;
			this.tempGif = new GifDrawable(ctx.getResources(), R.drawable.gif_dope);
			this.effect.setVisibility(View.VISIBLE);
			this.effect.bringToFront();
			this.effect.setImageDrawable(this.tempGif);
			limpiaEfecto();
		} catch (IOException e) {e.printStackTrace();}
	}
	
	public void animaMuerto(int dir){
		this.inmune = false;
		this.carta.bringToFront();
		ScaleAnimation anim1 = new ScaleAnimation(1, (float) 1.1, 1, (float) 1.1, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);			
		// -dir/10 is integer division done before conversion to float. dir 250 lifts the card 25
		// px, a negative dir moves it down, and any dir between -9 and 9 gives no movement.
		TranslateAnimation anim2 = new TranslateAnimation(0,0,0, -dir/10);
		AlphaAnimation anim3 = new AlphaAnimation(1, (float) 0);
		AnimationSet set = new AnimationSet(true);
		set.addAnimation(anim1);
		set.addAnimation(anim2);			
		set.addAnimation(anim3);
		// setAnimation attaches the set instead of starting it at once, so it runs when the card
		// is next drawn. Scale, move and fade all last 1000 ms together.
		set.setDuration(1000);
		this.carta.setAnimation(set);
	}
	
	public void elevate(){
		this.carta.bringToFront();
		ScaleAnimation anim1 = new ScaleAnimation((float) 1, (float) 1.5, (float) 1, (float) 1.5, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);  
		anim1.setDuration(250);
		this.carta.startAnimation(anim1);
		
		// An immune card disappears at 250 ms, the moment its scale to 150% ends.
		if (this.inmune)
			limpiaElevate();
	}
	
	private void limpiaElevate(){
		new Handler().postDelayed(new Runnable()
		{
			public void run() 
			{
				// INVISIBLE keeps the card's layout space, so the cards around it do not shift.
				carta.setVisibility(View.INVISIBLE);
			}
		}, 250);
	}
	
	private void limpiaEfecto(){
		new Handler().postDelayed(new Runnable()
		{
			public void run() 
			{
				effect.setVisibility(View.GONE);
			}
		}, 1000);
	}
	
}
