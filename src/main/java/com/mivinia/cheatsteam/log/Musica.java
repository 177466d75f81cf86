/*
 * Plays looping menu and gameplay background music through Android's MediaPlayer, gated by the
 * "music_on" preference, which defaults to on. One shared instance is built on the first
 * getInstance call. It creates its players up front and reads preferences through the Context
 * given then. The play, pause and stop methods each act on one player.
 */
package com.mivinia.cheatsteam.log;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;

import com.mivinia.cheatsteam.R;

public class Musica {
    private static Musica instance=null;
    private Context ctx; 
    private SharedPreferences pref;
    private MediaPlayer menu,gameplay;
    private MediaPlayer[] tap;
    /**
     * Costructor
     */
    protected Musica(Context ctx){
        this.ctx=ctx;
        menu= MediaPlayer.create(ctx, R.raw.menu);
    	gameplay= MediaPlayer.create(ctx, R.raw.gameplay);
    	tap=new MediaPlayer[4];
    	tap[0]=MediaPlayer.create(ctx, R.raw.tap0);
    	tap[1]=MediaPlayer.create(ctx, R.raw.tap0);
    	tap[2]=MediaPlayer.create(ctx, R.raw.tap0);
    	tap[3]=MediaPlayer.create(ctx, R.raw.tap0);
        pref=ctx.getSharedPreferences(ctx.getString(R.string.pref_name),Context.MODE_PRIVATE);
    }
    /** Static 'instance' method */
    public static Musica getInstance( Context ctx ) {
       if(instance==null) {
           instance = new Musica(ctx);
       }
       return instance;
    }
    public void playMenu(){
    	menu.setVolume(0.2f, 0.2f);
    	menu.setLooping(true);
    	// The preference is read on every call, so switching music off takes effect at the next
    	// play. Volume and looping are set even when the player stays silent.
    	if(pref.getBoolean("music_on", true)){
    		menu.start();	
        }    	
    }
    public void stopMenu(){
    	menu.stop();
    	// A released player cannot be started again, so a fresh one is created here. The next play
    	// then starts from the beginning, unlike after a pause.
    	menu.release();
    	menu= MediaPlayer.create(ctx, R.raw.menu);
    }
    public void pauseMenu(){
    	// Keeps the playback position, so playMenu resumes where it stopped.
    	menu.pause();
    }
    public void playGame(){
    	gameplay.setVolume(0.1f, 0.1f);
    	gameplay.setLooping(true);
    	if(pref.getBoolean("music_on", true)){
    		gameplay.start();	
       	}
    }
    public void stopGame(){
    	gameplay.stop();
    	gameplay.release();
    	gameplay= MediaPlayer.create(ctx, R.raw.gameplay);
    	
    }
    public void pauseGame(){
    	gameplay.pause();
    }
    public void soundTap(){
    }
}
