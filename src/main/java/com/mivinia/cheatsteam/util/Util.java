/*
 * Static helpers and shared tunable constants for a game app: timestamp and random-ID builders, a
 * random four-digit PIN, number formatting, foreground and connectivity checks, and screen-ratio
 * correction. ajustaWidthRatio and ajustaEventRatio run the same computation; one returns the
 * narrowed width and the other the left offset that centres it, so both depend on the same ratio
 * constants. The public static fields are mutable and shared by every caller.
 */
package com.mivinia.cheatsteam.util;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.util.Random;
import java.util.UUID;

public class Util {

	/**
	 * Returns true when getMyMemoryState reports any importance other than IMPORTANCE_FOREGROUND,
	 * or when the caller passes true, so either condition suppresses sound.
	 */
	public static boolean soundInBackGroundOrDisabled(boolean isDisabled){
		ActivityManager.RunningAppProcessInfo myProcess = new ActivityManager.RunningAppProcessInfo();
		ActivityManager.getMyMemoryState(myProcess);
		boolean isInBackground = myProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
		if(isInBackground || isDisabled == true){
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * Seconds since the epoch, whereas getTimestamp gives milliseconds.
	 */
	static public String getTimestampServer(){
		Long tsLong = System.currentTimeMillis()/1000;
		String ts = tsLong.toString();
		return ts;
	}
	
	static public String getTimestamp(){
		Long tsLong = System.currentTimeMillis();
		String ts = tsLong.toString();
		return ts;
	}
	
	public static String getUDID() {
		UUID uniqueKey = UUID.randomUUID();
		return uniqueKey.toString();
	}
	
	/**
	 * Joins a random UUID and the millisecond timestamp with an underscore, e.g. 36 UUID
	 * characters, "_", then a 13-digit time.
	 */
	public static String getCheatsID() {
		String idt = getUDID()+"_"+getTimestamp();
		return idt;
	}
	
	public static String[] nombres_entrenadores = new String[]{"james","axel",
		"akira","robert","marley","eduard","thomas","jerry","aleksi","william",
		"jose","miller","francisco","tom","albert","rick","anderson","genaro",
		"max","arnold"};
	
	public static long DEFAULT_REWARD_WIN_TORNEY = 300;
	public static long DEFAULT_REWARD_LOSE_TORNEY = 50;
	
	public static long DEFAULT_REWARD_WIN_LEAGUE = 300;
	public static long DEFAULT_REWARD_LOSE_LEAGUE = 50;
	
	public static long DEFAULT_REWARD_WIN_FRIENDLY_ONLINE = 100;
	public static long DEFAULT_REWARD_LOSE_FRIENDLY_ONLINE = 50;
	
	public static long DEFAULT_REWARD_WIN_FRIENDLY_BOT = 100;
	public static long DEFAULT_REWARD_LOSE_FRIENDLY_BOT = 50;
	
	public static int VERSION_CODE = 1;
	
	public static int TOTAL_ADS_ITEM_0 = 2;
	public static int TOTAL_ADS_ITEM_1 = 2;
	public static int TOTAL_ADS_ITEM_2 = 3;
	
	/**
	 * Both lifetimes are 600 seconds, written as minutes times sixty.
	 */
	public static int TIEMPO_CACHE_RANK = 10*60;
	public static int TIEMPO_CACHE_DAILY = 10*60;
	
	/**
	 * Inclusive at both ends: nextInt(end - start + 1) yields 0 to end - start, then start is
	 * added; if end is below start, nextInt throws.
	 */
	public static int aleatorio(int start, int end){
		return new Random().nextInt(end - start + 1) + start; 
	}
	
	public static String generaRandomPin() {
		String caracteres[]={"0","1","2","3","4","5","6","7","8","9"};
		String cad="";
		// four random digits
		for (int i=0;i<4;i++) {
		   // Digits are drawn independently, so repeats and leading zeros occur, but the result
		   // always has four characters.
		   cad+=caracteres[aleatorio(0,9)];	
		}
		return cad;
	}
	
	 public static String bigNumberFormat(long number){
         // Grouping follows the default locale, e.g. 1234567 becomes "1,234,567" in an English
         // locale.
         return String.format("%,d", number);
 	}
	 
	public static double MIN_RATIO = 1.75;
	/**
	 * Widths are computed with this slightly larger value so that after rounding to an int,
	 * height/width still reaches MIN_RATIO.
	 */
	public static double MIN_RATIO_EXTRA = 1.76;

	// narrows the width so that height/width reaches at least MIN_RATIO
	public static int ajustaWidthRatio(int m_w, int m_h){
		int resp;
		double ratio = (double)m_h / (double)m_w;
		if(ratio < MIN_RATIO){
			Log.d("LOL","mH "+m_h);
			Log.d("LOL","mW "+m_w);
			Log.d("LOL","RATIO "+ratio);
			
	    	// Example: width 1200, height 1920 gives ratio 1.6, below 1.75; 1920 / 1.76 = 1090.9,
	    	// rounded to 1091, and 1920 / 1091 is about 1.7599, which passes.
	    	double expected = ((double)m_h / (double)MIN_RATIO_EXTRA);
	    	Log.d("LOL","expected "+expected);	    		
	    	int expW = (int) Math.round(expected);
	    	Log.d("LOL","expW "+expW);
	    	double res_ratio = (double)m_h / (double)expW; 
	    	Log.d("LOL","res_ratio "+res_ratio); 	
	    	if(res_ratio>=MIN_RATIO){
	    		Log.d("LOL","ES BUENO!! ");
	    	}else{
	    		Log.d("LOL","ALGO MAL!! ");
	    	}
	    	resp = expW;
		}else{
	 		resp = m_w;
	 	}	
		return resp;
	}
	
	// horizontal offset that centres the narrowed width inside the original one
	public static int ajustaEventRatio(int m_w, int m_h){
		int resp;
		double ratio = (double)m_h / (double)m_w;
	    if(ratio < MIN_RATIO){   
	    	Log.d("LOL","mH "+m_h);
			Log.d("LOL","mW "+m_w);
			Log.d("LOL","RATIO "+ratio);
			
	    	double expected = ((double)m_h / (double)MIN_RATIO_EXTRA);
	    	Log.d("LOL","expected "+expected);	    		
	    	int expW = (int) Math.round(expected);
	    	Log.d("LOL","expW "+expW);
	    	double res_ratio = (double)m_h / (double)expW; 
	    	Log.d("LOL","res_ratio "+res_ratio); 	
	    	if(res_ratio>=MIN_RATIO){
	    		Log.d("LOL","ES BUENO!! ");
	    	}else{
	    		Log.d("LOL","ALGO MAL!! ");
	    	}
	    	// For the same 1200 by 1920 screen, (1200 - 1091) / 2 = 54, since integer division
	    	// drops the half pixel.
	    	resp = (m_w - expW) / 2;
	 	}else{
	 		resp = 0;
	 	}
	    return resp;
	}
	
	public static boolean isOnline(Context context) {
	    ConnectivityManager cm =(ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo netInfo = cm.getActiveNetworkInfo();
	    // A null active network means no connection; a connection still being set up counts as
	    // online.
	    if (netInfo != null && netInfo.isConnectedOrConnecting()) {
	        return true;
	    }
	    return false;
	}
	
	public static long PRIZE_LEAGUE_EXTRA = 10;
	public static int LEAGUE_MAX_POSITION = 20;
	public static int DAILY_LEAGUE_COUNT = 3;

}
