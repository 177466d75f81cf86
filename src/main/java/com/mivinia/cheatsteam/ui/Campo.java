/*
 * Plays the game's field sounds and animations. The constructor preloads a MediaPlayer for every
 * clip once. Each sound method then sets a volume and starts its player only when
 * Util.soundInBackGroundOrDisabled returns false, and any exception from start is caught and
 * ignored. A goal runs as a timed chain: animaGol raises four cards of one row 250 ms apart and
 * shows the banner and confetti at 1000 ms. After the banner finishes scaling in and 1250 ms more,
 * animaCartel hides them, blows the whistle (which also rebuilds the crowd player) and clears
 * animandoGol.
 */
package com.mivinia.cheatsteam.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.mivinia.cheatsteam.R;
import com.mivinia.cheatsteam.util.Util;

public class Campo {

	public Animation shake, zoom;
	/**
	 * Set true at the start of animaGol and set back to false only in animaCartel's delayed
	 * callback, so it spans the whole goal sequence of about 1000 + 250 + 1250 = 2500 ms.
	 */
	public boolean animandoGol;

	public LottieAnimationView confetti;
	public ImageView imaGol;
	public RelativeLayout rel;
	private Context ctx;

	/**
	 * intros, dope1, dope2 and dead have four slots indexed by the player number p. nope and punch
	 * hold three copies of one clip so a new play can use a copy that is not already playing.
	 * reparte also holds three copies, but the caller picks which one.
	 */
	private MediaPlayer intros[], dope1[], dope2[], dead[], pito, gol, nope[], punch[], reparte[], 
	arbitro_cambio,	arbitro_expulsion, arbitro_robo, arbitro_error, arbitro_turno, arbitro_fuck;
	private SharedPreferences pref;

	public Campo(RelativeLayout rel, ImageView imaGol, LottieAnimationView confetti, Context ctx){
		
		this.rel = rel;
		this.shake = AnimationUtils.loadAnimation(ctx, R.anim.shake);
		this.zoom = AnimationUtils.loadAnimation(ctx, R.anim.zoom);	
		this.ctx = ctx;
		this.imaGol = imaGol;
		this.confetti = confetti;

		// In soundIntro, soundDead and soundDope the index must be 0 to 3: setVolume runs outside
		// the try, so a bad index throws ArrayIndexOutOfBoundsException to the caller.
		this.intros = new MediaPlayer[4];
		this.intros[0] = MediaPlayer.create(ctx, R.raw.intro_p0);
		this.intros[1] = MediaPlayer.create(ctx, R.raw.intro_p1);
		this.intros[2] = MediaPlayer.create(ctx, R.raw.intro_p2);
		this.intros[3] = MediaPlayer.create(ctx, R.raw.intro_p3);

		this.dope1 = new MediaPlayer[4];
		this.dope1[0] = MediaPlayer.create(ctx, R.raw.dope1_p0);
		this.dope1[1] = MediaPlayer.create(ctx, R.raw.dope1_p1);
		this.dope1[2] = MediaPlayer.create(ctx, R.raw.dope1_p2);
		this.dope1[3] = MediaPlayer.create(ctx, R.raw.dope1_p3);

		this.dope2 = new MediaPlayer[4];
		this.dope2[0] = MediaPlayer.create(ctx, R.raw.dope2_p0);
		this.dope2[1] = MediaPlayer.create(ctx, R.raw.dope2_p1);
		this.dope2[2] = MediaPlayer.create(ctx, R.raw.dope2_p2);
		this.dope2[3] = MediaPlayer.create(ctx, R.raw.dope2_p3);

		this.dead = new MediaPlayer[4];
		this.dead[0] = MediaPlayer.create(ctx, R.raw.dead_p0);
		this.dead[1] = MediaPlayer.create(ctx, R.raw.dead_p1);
		this.dead[2] = MediaPlayer.create(ctx, R.raw.dead_p2);
		this.dead[3] = MediaPlayer.create(ctx, R.raw.dead_p3);

		this.pito = MediaPlayer.create(ctx, R.raw.pito);
		this.gol = MediaPlayer.create(ctx, R.raw.crowd);

		this.nope = new MediaPlayer[3];
		this.nope[0] = MediaPlayer.create(ctx, R.raw.nope);
		this.nope[1] = MediaPlayer.create(ctx, R.raw.nope);
		this.nope[2] = MediaPlayer.create(ctx, R.raw.nope);

		this.punch = new MediaPlayer[3];
		this.punch[0] = MediaPlayer.create(ctx, R.raw.punch);
		this.punch[1] = MediaPlayer.create(ctx, R.raw.punch);
		this.punch[2] = MediaPlayer.create(ctx, R.raw.punch);
		
		this.reparte = new MediaPlayer[3];
		this.reparte[0] = MediaPlayer.create(ctx, R.raw.reparte);
		this.reparte[1] = MediaPlayer.create(ctx, R.raw.reparte);
		this.reparte[2] = MediaPlayer.create(ctx, R.raw.reparte);
		
		this.arbitro_cambio = MediaPlayer.create(ctx, R.raw.cambio);
		this.arbitro_expulsion = MediaPlayer.create(ctx, R.raw.expulsion);
		this.arbitro_robo = MediaPlayer.create(ctx, R.raw.robo);
		this.arbitro_error = MediaPlayer.create(ctx, R.raw.error);
		this.arbitro_turno = MediaPlayer.create(ctx, R.raw.turno);
		this.arbitro_fuck = MediaPlayer.create(ctx, R.raw.fuck);

		// Reading "sound_on" on every play means a change to the setting takes effect on the next
		// sound without rebuilding this object.
		pref = ctx.getSharedPreferences(ctx.getString(R.string.pref_name), Context.MODE_PRIVATE);
		this.animandoGol = false;
		
	}

	public void soundCambio(){
		this.arbitro_cambio.setVolume(0.4f, 0.4f);
		// The preference is negated before the call, so the helper receives true when sound is
		// turned off. An unset preference counts as on.
		if (!Util.soundInBackGroundOrDisabled(!pref.getBoolean("sound_on", true))){
			try { this.arbitro_cambio.start(); } catch (Exception e) {}
		}
	}
	
	public void soundExpulsion(){
		this.arbitro_expulsion.setVolume(0.4f, 0.4f);
		if (!Util.soundInBackGroundOrDisabled(!pref.getBoolean("sound_on", true))){
			try { this.arbitro_expulsion.start(); } catch (Exception e) {}
		}
	}
	
	public void soundRobo(){
		this.arbitro_robo.setVolume(0.4f, 0.4f);
		if (!Util.soundInBackGroundOrDisabled(!pref.getBoolean("sound_on", true))){
			try { this.arbitro_robo.start(); } catch (Exception e) {}
		}
	}
	
	public void soundError(){
		this.arbitro_error.setVolume(0.4f, 0.4f);
		if (!Util.soundInBackGroundOrDisabled(!pref.getBoolean("sound_on", true))){
			try { this.arbitro_error.start(); } catch (Exception e) {}
		}
	}
	
	public void soundTurno(){
		this.arbitro_turno.setVolume(0.4f, 0.4f);
		if (!Util.soundInBackGroundOrDisabled(!pref.getBoolean("sound_on", true))){
			try { this.arbitro_turno.start(); } catch (Exception e) {}
		}
	}
	
	public void soundFuck(){
		this.arbitro_fuck.setVolume(0.4f, 0.4f);
		if (!Util.soundInBackGroundOrDisabled(!pref.getBoolean("sound_on", true))){
			try { this.arbitro_fuck.start(); } catch (Exception e) {}
		}
	}
	
	public void soundPunch(){
		boolean encontrado = false;
		// Takes the first of the three copies that is idle; if all three are playing, the punch is
		// dropped. A copy counts as found even when sound is off, so the loop stops at the first
		// idle one either way.
		for (int i=0; i<3 && !encontrado; i++){
			if (!this.punch[i].isPlaying()){
				this.punch[i].setVolume(0.2f, 0.2f);
				if (!Util.soundInBackGroundOrDisabled(!pref.getBoolean("sound_on", true))){
					try { this.punch[i].start();} catch (Exception e) {}
				}
				encontrado = true;
			}
		}			
	}
	
	public void soundNope(){
		boolean encontrado = false;
		for (int i=0; i<3 && !encontrado; i++){
			// Unlike punch, no volume is set here, so nope plays at its player's current volume.
			if (!this.nope[i].isPlaying()){
				if (!Util.soundInBackGroundOrDisabled(!pref.getBoolean("sound_on", true))){
					try { this.nope[i].start();} catch (Exception e) {}
				}
				encontrado = true;
			}
		}			
	}
	
	public void soundReparte(int i){
		// The index i is used inside the try, so a value outside 0 to 2 is caught and simply plays
		// nothing.
		if (!Util.soundInBackGroundOrDisabled(!pref.getBoolean("sound_on", true))){
			try { this.reparte[i].start();} catch (Exception e) {}
		}
	}

	public void soundGol(){
		this.gol.setVolume(0.3f, 0.3f);
		if (!Util.soundInBackGroundOrDisabled(!pref.getBoolean("sound_on", true))){
			try { this.gol.start(); } catch (Exception e) {}
		}
	}

	public void soundPito(){
		this.pito.setVolume(0.1f, 0.1f);
		if (!Util.soundInBackGroundOrDisabled(!pref.getBoolean("sound_on", true))){
			try { this.pito.start(); } catch (Exception e) {}
		}

		// A stopped MediaPlayer must be prepared again before start works. The crowd player is
		// therefore released and recreated after every whistle, so the next soundGol can start the
		// fresh instance, which soundGol gives its 0.3 volume.
		this.gol.stop();
		this.gol.release();
		this.gol= MediaPlayer.create(this.ctx, R.raw.crowd);
	}

	public void soundIntro(int p){
		this.intros[p].setVolume(0.4f, 0.4f);
		if (!Util.soundInBackGroundOrDisabled(!pref.getBoolean("sound_on", true))){
			try { this.intros[p].start(); } catch (Exception e) {}
		}
	}

	public void soundDead(int p){
		this.dead[p].setVolume(0.3f, 0.3f);
		if (!Util.soundInBackGroundOrDisabled(!pref.getBoolean("sound_on", true))){
			try { this.dead[p].start(); } catch (Exception e) {}
		}
	}

	public void soundDope(int doping,int p){
		// doping chooses the clip set, 1 or 2; any other value plays nothing and leaves p
		// unchecked.
		if (doping ==1){
			this.dope1[p].setVolume(0.4f, 0.4f);
			if (!Util.soundInBackGroundOrDisabled(!pref.getBoolean("sound_on", true))){
				try { this.dope1[p].start(); } catch (Exception e) {}
			}
		}else if (doping ==2){
			this.dope2[p].setVolume(0.4f, 0.4f);
			if (!Util.soundInBackGroundOrDisabled(!pref.getBoolean("sound_on", true))){
				try { this.dope2[p].start(); } catch (Exception e) {}
			}
		}
	}

	public void animaCampoAtaque(){
		rel.startAnimation(shake);
	}

	public void animaCampoDoping(){
		rel.startAnimation(zoom);
	}
	
	/**
	 * juego[who] needs at least four cards. Card 0 rises at once and cards 1 to 3 at 250, 500 and
	 * 750 ms, so the last 250 ms rise ends at 1000 ms, just as the banner appears. new Handler()
	 * binds to the calling thread's Looper, so this must run on a thread that has one, normally
	 * the UI thread.
	 */
	public void animaGol(final int who, final CartaJuego[][] juego){
		this.animandoGol = true;
		soundGol();
		juego[who][0].elevate();
		new Handler().postDelayed(new Runnable(){
			
			public void run() {
				juego[who][1].elevate();
			}
			 
		}, 250);
		new Handler().postDelayed(new Runnable(){
			
			public void run() {
				juego[who][2].elevate();
			}
			 
		}, 500);
		new Handler().postDelayed(new Runnable(){
			
			public void run() {
				juego[who][3].elevate();
			}
			 
		}, 750);
		new Handler().postDelayed(new Runnable(){
			
			public void run() {
				animaCartel();
			}
			 
		}, 1000);
	}
	
	public void animaCartel(){
		imaGol.setVisibility(View.VISIBLE);
		imaGol.bringToFront();
		confetti.setVisibility(View.VISIBLE);
		confetti.playAnimation();
		confetti.bringToFront();
		// The banner grows from 20% to full size around its own centre over 250 ms.
		ScaleAnimation anim = new ScaleAnimation((float) 0.2, (float) 1, (float) 0.2, (float) 1, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);  
		anim.setDuration(250);
		imaGol.startAnimation(anim);
		anim.setAnimationListener(new Animation.AnimationListener() 
		{
			public void onAnimationStart(Animation animation) 
			{
			}

			public void onAnimationRepeat(Animation animation) {}

			public void onAnimationEnd(Animation animation) 
			{
				// The banner and confetti stay up 1250 ms after the scale ends, and only then does
				// the goal sequence count as finished.
				new Handler().postDelayed(new Runnable()
				{
					public void run() 
					{
						confetti.setVisibility(View.INVISIBLE);
						imaGol.setVisibility(View.INVISIBLE);
						soundPito();
						animandoGol = false;
					}
				}, 1250);
			}
		});
	}

}
