/*
 * Runs one online match screen: it sizes the board, hand, coaches and buttons from the screen
 * size, lets the local player drag hand cards or cheat cards onto the 2 by 4 board or the field
 * centre, and records each play as a decision string in match.decisiones. A 2-second poll sends
 * those decisions to the league or friendly endpoint while it is the local turn, and each reply
 * refreshes turn, board, hands and score. During the rival's turn the reply also brings the
 * rival's decisions, which are replayed one at a time with animations. Handler callbacks chain the
 * animations and check enVista first, match.enabledUI gates all input, and a one-second clock ends
 * the local turn after TURN_TIME ticks.
 */
package com.mivinia.cheatsteam;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.mivinia.cheatsteam.dto.DecisionDto;
import com.mivinia.cheatsteam.log.Logros;
import com.mivinia.cheatsteam.log.Match;
import com.mivinia.cheatsteam.log.Musica;
import com.mivinia.cheatsteam.net.Peticiones;
import com.mivinia.cheatsteam.ui.Campo;
import com.mivinia.cheatsteam.ui.CartaCentro;
import com.mivinia.cheatsteam.ui.CartaJuego;
import com.mivinia.cheatsteam.ui.CartaMov;
import com.mivinia.cheatsteam.ui.Dialogs;
import com.mivinia.cheatsteam.ui.Entrenador;
import com.mivinia.cheatsteam.util.Util;

import java.io.IOException;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Timer;
import java.util.TimerTask;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

import pl.droidsonroids.gif.GifImageView;

public class V_Online extends Activity{

	/**
	 * Screen height in pixels, read once in onCreate; adjust derives every vertical size and
	 * margin from it.
	 */
	private int mH;
	/**
	 * Screen width, replaced in onCreate by the result of Util.ajustaWidthRatio, so all horizontal
	 * layout uses the adjusted value rather than the raw display width.
	 */
	private int mW;
	/**
	 * Horizontal offset from Util.ajustaEventRatio, subtracted from the X of every touch in
	 * onTouchEvent so that raw screen coordinates line up with the views laid out on the adjusted
	 * width.
	 */
	private int eventRatio = 0;

	private SharedPreferences pref;

	// UI
	private RelativeLayout rel_main;
	private View vtop;
	private View vtrain;
	private View vfield;

	private View vbench;

	private ImageView ifieldlogo;

	private View vselected0;
	private View vselected1;

	private TextView score0;
	private TextView score1;

	private View vdivtrain;
	private TextView tname0;
	private TextView tname1;

	private ImageView icartas;
	private TextView bturno;

	private ImageView icheats;
	private TextView bcheats;

	private RelativeLayout vpensando;
	private LottieAnimationView ipensando;
	private TextView tpensando;

	Match match;
	private Campo campo;
	/**
	 * Board views indexed [row][column], 2 by 4, matching match.ijuego; row 0 is laid out on the
	 * left half and row 1 on the right half by adjust.
	 */
	private CartaJuego[][] juego;
	/**
	 * Floating card that follows the finger during a drag and also flies the rival's cards onto
	 * the board during replays.
	 */
	private CartaMov cartaMov;
	/**
	 * Card shown at the screen centre while a special card played on the field is animated, for
	 * both local and replayed rival plays.
	 */
	private CartaCentro cartaMid;

	private Entrenador[] entrenadores;

	private View[] vbarras;
	private View[] vbarras1;

	/**
	 * The three hand slots, index 0 to 2, shared by match.imanos[0] in normal mode and
	 * match.icheats in cheats mode.
	 */
	private ImageView[] mano;
	private ImageView mano0;
	private ImageView mano1;
	private ImageView mano2;

	private View place0;
	private View place1;
	private View place2;
	private RoundCornerProgressBar progress;

	/**
	 * Card width and height computed in adjust; they size the board, hand, floating cards and the
	 * replay animation targets.
	 */
	private int anchoCarta;
	private int altoCarta;

	/**
	 * Last exit dialog built by cargaVentanaSalirJuego; errorPeticion dismisses it before it shows
	 * an error dialog.
	 */
	private Dialog dialog;

	/**
	 * Set by a DOWN on a filled hand slot and cleared on UP; together with lastX, lastY and
	 * last_down_pos it lets ACTION_MOVE tell a real drag from a tap.
	 */
	boolean pre_moving = false;
	float lastX;
	float lastY;
	int last_down_pos;
	/**
	 * Slot index of the card being dragged, or -1 when none; the delayed centre-card runnables
	 * read this field, so it is reset to -1 only inside them.
	 */
	private int moving;

	/**
	 * Cleared in onDestroy; every delayed runnable and terminaPartido test it so none touches the
	 * views after the screen is gone.
	 */
	private boolean enVista = true;

	/**
	 * When true the hand row shows and plays match.icheats instead of match.imanos[0], and the
	 * bench background switches.
	 */
	boolean cheats_mode;
	/**
	 * Count of filled cheat slots, shown on the cheats button and used by actualizaHabla to decide
	 * whether that button appears.
	 */
	int num_cheats;

	/**
	 * Length of the local turn in one-second ticks; checkTurno ends the turn on tick TURN_TIME +
	 * 1.
	 */
	private static int TURN_TIME = 30;
	/**
	 * Poll timer, recreated by each pullEstado call; protimer is the separate one-second turn
	 * clock created by startTurno.
	 */
	private Timer timer;
	private Timer protimer;
	/**
	 * Ticks since startTurno; incremented on the turn clock's thread and read on the UI thread to
	 * draw the progress bar.
	 */
	private int time_count;

	/**
	 * Local player index as numbered by the server, refreshed from every reply; compared with
	 * TURNO to know whose turn it is.
	 */
	int ID_JUG;
	/**
	 * Server winner field; -1 means the match is still going, any other value ends it in
	 * actualizaMarcador.
	 */
	int GANADOR;
	int NUM_GOLES;
	/**
	 * Index of the player whose turn it is, per the server; equal to ID_JUG during the local turn.
	 */
	int TURNO;
	/**
	 * Surrender flag from the server, saved for the summary screen by terminaPartido.
	 */
	boolean RENDICION;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);	
		setContentView(R.layout.v_online);

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		mH = dm.heightPixels;
		mW = dm.widthPixels;
		// eventRatio must be computed from the raw width before mW is overwritten with the
		// adjusted width on the next line.
		eventRatio = Util.ajustaEventRatio(mW, mH);
		mW = Util.ajustaWidthRatio(mW, mH);

		pref = getSharedPreferences(getString(R.string.pref_name), 0);

		// init must come before adjust, since adjust sizes the views and Entrenador objects that
		// init creates; both rely on mW, mH and pref being set above.
		init();
		adjust();

		bturno.setVisibility(View.INVISIBLE);
		icartas.setVisibility(View.INVISIBLE);

		bcheats.setVisibility(View.INVISIBLE);
		icheats.setVisibility(View.INVISIBLE);
		
		// Difficulty comes from the "nivel_dif" preference, 0 when unset; the local player takes
		// index 0 in the online logic.
		match = new Match(pref.getInt("nivel_dif",0));
		match.iniciaLogicaOnline(0);
		
		moving = -1;
		// Coaches are drawn before polling starts; pullEstado fires its first request at once, but
		// the reply is handled later on the UI thread, after onCreate has finished.
		actualizaEntrenador();
		pullEstado();

		ifieldlogo.setImageResource(R.drawable.field_cheats);

		// CHEATS
		if(pref.getInt("cheat0",0) == -1) match.icheats[0] = " ";
		else match.icheats[0] = "t" + pref.getInt("cheat0",0);
		// Slots 0 to 2 map the prefs keys cheat0 to cheat2 into match.icheats: a stored -1 becomes
		// " " (empty slot), any other value becomes "t" plus the id, e.g. 5 becomes "t5"; a
		// missing key reads as 0 here and becomes "t0".
		if(pref.getInt("cheat1",0) == -1) match.icheats[1] = " ";
		else match.icheats[1] = "t" + pref.getInt("cheat1",0);
		if(pref.getInt("cheat2",0) == -1) match.icheats[2] = " ";
		else match.icheats[2] = "t" + pref.getInt("cheat2",0);
		// The initial count is taken from match.icheats, so it counts every slot that is not " ".
		num_cheats = 0;
		for(int i = 0; i < 3; i++){
			if(!match.icheats[i].equals(" ")) num_cheats++;
		}

		cheats_mode = false;
		bcheats.setText(" " + num_cheats + " ");
	}

	@Override
	public void onResume(){
		super.onResume();
		Musica.getInstance(this).playGame();
	}

	@Override
	public void onPause(){
		super.onPause();
		Musica.getInstance(this).pauseGame();
	}

	@Override
	protected void onDestroy(){
		enVista = false;
		if(timer != null)timer.cancel();
		if(protimer != null)protimer.cancel();
		super.onDestroy();
		Musica.getInstance(this).stopGame();
	}

	private void countNumCheats(){
		// Recounts from prefs rather than from match.icheats, so a cheat consumed in onTouchEvent
		// (stored back as -1) stops counting at once; a missing key is read as -1 here and counts
		// as empty.
		num_cheats = 0;
		if(pref.getInt("cheat0", -1) != -1) num_cheats++;
		if(pref.getInt("cheat1", -1) != -1) num_cheats++;
		if(pref.getInt("cheat2", -1) != -1) num_cheats++;
	}

	//********** ZONA DE CONTROL//********** ZONA DE CONTROL//********** ZONA DE CONTROL//********** ZONA DE CONTROL//********** ZONA DE CONTROL//********** ZONA DE CONTROL
	private boolean especialEnCampoCheats(MotionEvent event){
		// True only when the point lies strictly inside vfield's bounds and match accepts the
		// cheat in slot moving as a field special; the strict comparisons leave out the border
		// pixels.
		if(event.getY() > vfield.getTop() && event.getY() < vfield.getBottom() 
				&& event.getX() > vfield.getLeft() && event.getX() < vfield.getRight()
				&& match.esEspecialDeCampoCheats(0,moving)){
			return true;
		} else return false;		
	}

	private boolean especialEnCampo(MotionEvent event){
		// Same test as especialEnCampoCheats but for a normal hand card in slot moving.
		if(event.getY() > vfield.getTop() && event.getY() < vfield.getBottom() 
				&& event.getX() > vfield.getLeft() && event.getX() < vfield.getRight()
				&& match.esEspecialDeCampo(0,moving)){
			return true;
		} else return false;		
	}

	public boolean onTouchEvent(MotionEvent event){
		// Shifts X by eventRatio before any hit test, so all comparisons below use layout
		// coordinates.
		event.setLocation(event.getX() - eventRatio, event.getY());
		// All input is dropped while enabledUI is false: during the rival's turn, during
		// animations and while a goal is being shown.
		if(match.enabledUI){

			if(event.getAction() == MotionEvent.ACTION_DOWN){

				if(cheats_mode){
					// A DOWN over a non-empty slot arms a drag; the pre_moving check keeps the
					// first slot hit if the loop finds more than one.
					for(int i = 0; i < 3; i++){
						if(event.getY() > mano[i].getTop() && event.getY() < mano[i].getBottom() 
								&& event.getX() > mano[i].getLeft() && event.getX() < mano[i].getRight()
								&& !match.icheats[i].equals(" ")){
							if(pre_moving == false){
								pre_moving = true;
								last_down_pos = i;

								lastX = event.getX();
								lastY = event.getY();
							}
						}
					}
				} else {
					for(int i = 0; i < 3; i++){
						if(event.getY() > mano[i].getTop() && event.getY() < mano[i].getBottom() 
								&& event.getX() > mano[i].getLeft() && event.getX() < mano[i].getRight()
								&& !match.imanos[0][i].equals(" ")){
							if(pre_moving == false){
								pre_moving = true;
								last_down_pos = i;

								lastX = event.getX();
								lastY = event.getY();
							}
						}
					}
				}


			} else if(event.getAction() == MotionEvent.ACTION_UP){
				// UP in cheats mode: disarms the drag, then tries to play the dragged cheat if a
				// drag was actually started.
				if(cheats_mode){
					pre_moving = false;
					
					if(moving != -1){
						boolean accion = false;
						int ii = -1;
						int jj = -1;
						String tecnica = " ";
						boolean usaCheat = false;
						
						// When the drop lies on the field and the cheat counts as a field special,
						// only the centre play is tried; otherwise the eight board cells are
						// scanned.
						if(especialEnCampoCheats(event)){
							if(match.puedeTirarEspecialCampoCheats(0, moving)){
								accion = true;
								// manejar carta centro
								tecnica = match.icheats[moving];
								usaCheat = true;
							}
						} else {
							// Scans all eight cells; the !accion test makes only the first cell
							// that contains the point and accepts the cheat take it.
							for(int i = 0; i < 2; i++){
								for(int j = 0; j < 4; j++){
									if(!accion
											&& event.getY() > juego[i][j].carta.getTop() && event.getY() < juego[i][j].carta.getBottom() 
											&& event.getX() > juego[i][j].carta.getLeft() && event.getX() < juego[i][j].carta.getRight()
											&& match.puedeTirarCheats(0,moving,i,j,true)){
										accion = true;
										ii = i;
										jj = j;
										tecnica = match.icheats[moving];
										
										// ACTUALIZAMOS CHEATS
										int num = pref.getInt("num_cheats_" + pref.getInt("cheat" + moving, 0), 0);
										SharedPreferences.Editor editor = pref.edit();
										editor.putInt("num_cheats_" + pref.getInt("cheat" + moving, 0), num-1);
										editor.putInt("cheat" + moving, -1);
										editor.commit();
										countNumCheats();
										Logros.getInstance(V_Online.this).nuevoLogro("use_cheat_" + match.icheats[moving].replace("t", ""));
										// ACTUALIZAMOS CHEATS FIN
										
										match.tiraCartaCheats(0,moving,i,j,juego[i][j],campo,entrenadores,pref);
									}
								}
							}
						}

						// Rejected drop: plays the refusal sound, hides the floating card and
						// shows the hand slot again, leaving the hand unchanged.
						if(!accion){
							campo.soundNope();
							cartaMov.ocultaCarta();
							mano[moving].setVisibility(View.VISIBLE);

							moving = -1;
						} else {							
							// A centre cheat consumes stock and slot the same way as the board
							// path above, but only after the centre play has been accepted.
							if(usaCheat){
								
								// ACTUALIZAMOS CHEATS
								int num = pref.getInt("num_cheats_" + pref.getInt("cheat" + moving, 0), 0);
								SharedPreferences.Editor editor = pref.edit();
								editor.putInt("num_cheats_" + pref.getInt("cheat" + moving, 0), num-1);
								editor.putInt("cheat" + moving, -1);
								editor.commit();
								countNumCheats();
								Logros.getInstance(V_Online.this).nuevoLogro("use_cheat_" + match.icheats[moving].replace("t", ""));
								// ACTUALIZAMOS CHEATS FIN
								
								String ac = ID_JUG + "_" + tecnica + "_CHEATMID";
								match.decisiones.add(new DecisionDto(Util.getTimestamp(),ac,true,match.num_turno));
								
								match.sonidoCartaCentroCheats(moving, campo);
								cartaMov.ocultaCarta();
								// Input stays locked while the centre card animates for 500 ms;
								// the effect itself is applied 1000 ms later.
								match.enabledUI = false;
								
								cartaMid.setCenterPosition(mW, mH);
								cartaMid.setImage(match.icheats[moving]);
								cartaMid.muestraCarta();
								cartaMid.animaCarta(500);								
								
								// The runnable reads the field moving rather than a captured copy,
								// so moving has to stay set until it runs; it is reset and input
								// unlocked inside it.
								new Handler().postDelayed(new Runnable()  
								{  
									public void run()  
									{  
										if(enVista){
											match.tiraEspecialCampoCheatsOnline(0,moving,campo,ID_JUG,false,"",juego);

											updateJuego();

											moving = -1;
											match.enabledUI = true;
										}
									}  
								}, 1000);
							} else {
								// Decision format "<ID_JUG>_<cheat>_<row>_<col>_CHEAT", e.g.
								// "1_t3_0_2_CHEAT"; the row is from the local view and the
								// receiver mirrors it.
								String ac = ID_JUG + "_" +  tecnica + "_" + ii + "_" + jj + "_CHEAT";
								match.decisiones.add(new DecisionDto(Util.getTimestamp(),ac,true,match.num_turno));

								updateJuego();

								moving = -1;
								cartaMov.ocultaCarta();
							}
						}
					}

				} else {

					// UP in normal mode follows the same pattern as the cheats branch, but with
					// hand cards from match.imanos[0] and no stock changes.
					pre_moving = false;
					if(moving != -1){
						boolean accion = false;
						boolean central = false;
						int ii = -1;
						int jj = -1;
						// A drop on the field with a card that counts as a field special tries
						// only the centre play; any other drop scans the board cells.
						if(especialEnCampo(event)){
							if(match.puedeTirarEspecialCampo(0, moving)){
								accion = true;
								central = true;
							}
						} else {
							for(int i = 0; i < 2; i++){
								for(int j = 0; j < 4; j++){
									if(!accion
											&& event.getY() > juego[i][j].carta.getTop() && event.getY() < juego[i][j].carta.getBottom() 
											&& event.getX() > juego[i][j].carta.getLeft() && event.getX() < juego[i][j].carta.getRight()
											&& match.puedeTirar(0,moving,i,j,true)){
										accion = true;
										ii = i;
										jj = j;

										// The board play is applied at once; its decision is added
										// after the scan, once accion is known.
										match.tiraCarta(0,moving,i,j,juego[i][j],campo,entrenadores,pref);
									}
								}
							}
						}

						if(!accion){
							campo.soundNope();
							cartaMov.ocultaCarta();
							mano[moving].setVisibility(View.VISIBLE);

							moving = -1;
						} else {
							if(central){
								// A centre play of the card "e0" is not added to the decisions, so
								// it is never sent or replayed; every other centre card is.
								if(!match.imanos[0][moving].equals("e0")){
									// Decision format "<ID_JUG>_<slot>_MID", e.g. "0_2_MID" for
									// hand slot 2.
									String ac = ID_JUG + "_" +  moving + "_MID";
									match.decisiones.add(new DecisionDto(Util.getTimestamp(),ac,true,match.num_turno));
								}
								
								match.sonidoCartaCentro(0, moving, campo);
								cartaMov.ocultaCarta();
								match.enabledUI = false;
								
								cartaMid.setCenterPosition(mW, mH);
								cartaMid.setImage(match.imanos[0][moving]);
								cartaMid.muestraCarta();
								cartaMid.animaCarta(500);								
								
								new Handler().postDelayed(new Runnable()  
								{  
									public void run()  
									{  
										if(enVista){
											match.tiraEspecialCampoOnline(0,moving,campo,ID_JUG,false,"");

											updateJuego();

											moving = -1;
											match.enabledUI = true;
										}
									}  
								}, 1000);
							} else {
								// Decision format "<ID_JUG>_<slot>_<row>_<col>": ID_JUG 1 playing
								// hand slot 2 on row 0, column 3 gives "1_2_0_3".
								String ac = ID_JUG + "_" + moving + "_" + ii + "_" + jj;
								match.decisiones.add(new DecisionDto(Util.getTimestamp(),ac,true,match.num_turno));

								updateJuego();

								moving = -1;
								cartaMov.ocultaCarta();
							}
						}
					}
				}
			} else if(event.getAction() == MotionEvent.ACTION_MOVE){
				// Once a drag is under way, every MOVE repositions the floating card under the
				// finger.
				if(moving != -1){
					cartaMov.muestraCarta();
					cartaMov.accionMueve(event,mW,mH);
				} else {
					if(pre_moving){
						float difX = Math.abs(lastX - event.getX());
						float difY = Math.abs(lastY - event.getY());
						// A drag starts only after the finger travels more than 50 px on either
						// axis from the DOWN point; shorter motions stay a tap, and UP then does
						// nothing because moving is still -1.
						if(difX > 50 || difY > 50){
							moving = last_down_pos;
							// COLOCA LA CARTA VISTA QUE CORRESPONDA
							if(cheats_mode) cartaMov.setImage(match.conviertePosicionEstado(match.icheats[last_down_pos], 0, pref));
							else cartaMov.setImage(match.conviertePosicionEstado(match.imanos[0][last_down_pos], 0, pref));
							mano[last_down_pos].setVisibility(View.INVISIBLE);
						}
					}
				}
			}
		}
		// Returns false for every event, including those it acted on.
		return false;
	}

	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// The menu key reports unhandled; back opens the exit confirmation; every other key
		// reports handled.
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			return false;
		}
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			cargaVentanaSalirJuego();
		}
		return true;
	}

	//***UPDATE MANO Y JUEGO***UPDATE MANO Y JUEGO***UPDATE MANO Y JUEGO***UPDATE MANO Y JUEGO***UPDATE MANO Y JUEGO***UPDATE MANO Y JUEGO***UPDATE MANO Y JUEGO
	//***UPDATE MANO Y JUEGO***UPDATE MANO Y JUEGO***UPDATE MANO Y JUEGO***UPDATE MANO Y JUEGO***UPDATE MANO Y JUEGO***UPDATE MANO Y JUEGO***UPDATE MANO Y JUEGO
	//***UPDATE MANO Y JUEGO***UPDATE MANO Y JUEGO***UPDATE MANO Y JUEGO***UPDATE MANO Y JUEGO***UPDATE MANO Y JUEGO***UPDATE MANO Y JUEGO***UPDATE MANO Y JUEGO
	private void updateJuego(){
		Log.d("LOL","updateJuego");
		// Each cell shows the drawable named by its ijuego string or hides when the string is " ";
		// a suffix "e2" starts the immune animation, "e3" the injured one, and anything else
		// clears the state overlay.
		for(int i = 0; i < 2; i++){
			for(int j = 0; j < 4; j++){
				if(!match.ijuego[i][j].equals(" ")){
					juego[i][j].carta.setVisibility(View.VISIBLE);
					juego[i][j].carta.setImageDrawable(getResources().getDrawable(
							getResources().getIdentifier(match.ijuego[i][j], "drawable", getPackageName())));

					if(match.ijuego[i][j].endsWith("e2")){
						juego[i][j].animaInmune(j,match.ijuego[i][j]);
					} else if(match.ijuego[i][j].endsWith("e3")){
						juego[i][j].animaHerido(j,match.ijuego[i][j]);
					} else {
						juego[i][j].quitaEstatico();
					}
				} else {
					juego[i][j].carta.setVisibility(View.INVISIBLE);
					juego[i][j].quitaEstatico();
				}
			}
		}

		// Death sequence: input locks, and after 500 ms each cell containing "_p" whose text from
		// index 4 on is exactly "e4" plays the death animation. 1000 ms later the dead are removed
		// and the board redrawn by a nested updateJuego, and input returns only on the local turn
		// (turn 0), 1500 ms in all.
		if(match.algunMuerto()){

			match.enabledUI = false;

			new Handler().postDelayed(new Runnable()  
			{  
				public void run()  
				{  					
					if(enVista){		
						for(int i = 0; i < 2; i++){
							for(int j = 0; j < 4; j++){		
								if(match.ijuego[i][j].contains("_p") && match.ijuego[i][j].substring(4).equals("e4")){
									campo.soundDead(j);
									juego[i][j].animaMuerto(mH);
								}
							}
						}

						new Handler().postDelayed(new Runnable()  
						{  
							public void run()  
							{  
								if(enVista){

									match.limpiaMuertosOnline();
									updateJuego();

									if(match.turn == 0){
										match.enabledUI = true;
									}

								}
							}  
						}, 1000);


					}
				}  
			}, 500);	

		}


		// compruebaGolOnline gives -1 for no goal, 0 for a local goal and another value for a
		// rival goal. Setting turn to -1 or -2 makes the turn >= 0 test fail on later redraws, so
		// a goal is handled once and simulaAccion ignores rival decisions until a new turn
		// arrives.
		final int marca = match.compruebaGolOnline();
		if(marca != -1 && match.turn >= 0){

			if(marca == 0) match.turn = -1;
			else match.turn = -2;

			campo.animaGol(marca, juego);


			bturno.setVisibility(View.INVISIBLE);
			icartas.setVisibility(View.INVISIBLE);
			bcheats.setVisibility(View.INVISIBLE);
			icheats.setVisibility(View.INVISIBLE);

			// After the 2500 ms goal animation the hand is emptied and hidden and a GOAL decision
			// names the scorer by server index: marca 0 gives ID_JUG, otherwise (ID_JUG + 1) % 2,
			// so ID_JUG 0 conceding records "GOAL_1". pullEstado restarts the poll so it goes out
			// at once, and the turn clock stops.
			new Handler().postDelayed(new Runnable()  
			{  
				public void run()  
				{  
					if(enVista){

						match.termina = true;
						match.vaciaMano(0);
						for(int i = 0; i < 3; i++) mano[i].setVisibility(View.INVISIBLE);

						if(marca == 0){
							match.decisiones.add(new DecisionDto(Util.getTimestamp(),"GOAL_" + ID_JUG,true,match.num_turno));
						} else {
							match.decisiones.add(new DecisionDto(Util.getTimestamp(),"GOAL_" + (ID_JUG +1)%2,true,match.num_turno));
						}
						
						match.enabledUI = false;
						bturno.setVisibility(View.INVISIBLE);
						icartas.setVisibility(View.INVISIBLE);
						bcheats.setVisibility(View.INVISIBLE);
						icheats.setVisibility(View.INVISIBLE);
						moving = -1;
												
						pullEstado();
						if(protimer != null)protimer.cancel();
					}
				}  
			}, 2500);						
		}

		// The hand is redrawn on every call, also while a death or goal sequence is pending.
		updateMano();
	}

	private void updateMano(){
		Log.d("LOL","updateMano");
		// Cheats mode shows each filled cheat slot and hides empty ones, then refreshes the count
		// on the button.
		if(cheats_mode){
			for(int i = 0; i < 3; i++){
				if(!match.icheats[i].equals(" ")){
					mano[i].setImageDrawable(getResources().getDrawable(getResources().
							getIdentifier(match.conviertePosicionEstado(match.icheats[i], 0, pref), "drawable", getPackageName())));
					mano[i].setVisibility(View.VISIBLE);
				} else {
					mano[i].setVisibility(View.INVISIBLE);
				}
			}
			countNumCheats();
			bcheats.setText(" " + num_cheats + " ");
			// When the last cheat is used, cheatsMode(!cheats_mode) switches back to normal, which
			// redraws the hand again in normal mode, and the cheats button is hidden.
			if(num_cheats == 0){
				cheatsMode(!cheats_mode);
				bcheats.setVisibility(View.INVISIBLE);
				icheats.setVisibility(View.INVISIBLE);
			}
		} else {
			int num = 0;
			int reparte = 0;
			for(int i = 0; i < 3; i++){
				if(!match.imanos[0][i].equals(" ")){
					mano[i].setImageDrawable(getResources().getDrawable(getResources().
							getIdentifier(match.conviertePosicionEstado(match.imanos[0][i], 0, pref), "drawable", getPackageName())));
					mano[i].setVisibility(View.VISIBLE);
					num++;
				} else {
					mano[i].setVisibility(View.INVISIBLE);
				}
			}
			// The end-turn label shows how many cards the next deal gives: the number of empty
			// slots, or 3 when the hand is full. One card in hand gives "+ 2", none or three give
			// "+ 3".
			if(num < 3) reparte = 3 - num;
			else reparte = 3;

			bturno.setText("+ " + reparte);
		}
	}

	private void updateScores(){
		score0.setText(""+match.score[0]);
		score1.setText(""+match.score[1]);

		// score[0] is always the local player; the coach state codes are 0 for a tie, 1 for
		// leading and 2 for trailing.
		if(match.score[0] == match.score[1]){
			score0.setTextColor(ContextCompat.getColor(this,R.color.score_white));
			score1.setTextColor(ContextCompat.getColor(this,R.color.score_white));
			entrenadores[0].updateEstado(0);
			entrenadores[1].updateEstado(0);
		} else if(match.score[0] > match.score[1]){
			score0.setTextColor(ContextCompat.getColor(this,R.color.score_green));
			score1.setTextColor(ContextCompat.getColor(this,R.color.score_red));
			entrenadores[0].updateEstado(1);
			entrenadores[1].updateEstado(2);
		} else {
			score0.setTextColor(ContextCompat.getColor(this,R.color.score_red));
			score1.setTextColor(ContextCompat.getColor(this,R.color.score_green));
			entrenadores[0].updateEstado(2);
			entrenadores[1].updateEstado(1);
		}
	}

	private void animaReparteCartas(int[] huecos, final boolean actualiza){
		Log.d("LOL","animaReparteCartas");
		// Input locks here; it comes back through actualizaHabla, called 1500 ms later when
		// actualiza is true or on a later poll reply.
		match.enabledUI = false;

		// huecos holds one flag per hand slot, 1 meaning a card is dealt there; each such slot
		// gets the card back image and is hidden until its deal animation.
		for(int i = 0; i < 3; i++){
			if(huecos[i] == 1) {				
				mano[i].setImageResource(R.drawable.dorso);
				mano[i].setVisibility(View.INVISIBLE);
			}
		}

		// retardo counts only dealt slots, so deals are 500 ms apart with no gaps: {0,1,1} deals
		// slot 1 at 0 ms and slot 2 at 500 ms.
		int retardo = 0;
		for(int i = 0; i < 3; i++){
			if(huecos[i] == 1){

				final int indice = i;

				new Handler().postDelayed(new Runnable()  
				{  
					public void run()  
					{  
						if(enVista){
							campo.soundReparte(indice);
							cartaMov.reparteMuestraCarta(indice,mano,match,mW,mH,altoCarta,anchoCarta);
						}
					}  
				}, retardo * 500);	

				retardo++;
			}
		}

		if(actualiza){
			new Handler().postDelayed(new Runnable()  
			{  
				public void run()  
				{  
					if(enVista)actualizaHabla();
				}  
			}, 1500);	
		}
	}

	private void terminaPartido(boolean ganas){
		if(enVista){
			// Saves local score, rival score, win flag and surrender flag for the summary screen,
			// then opens it and closes this screen; onDestroy then stops the poll timer.
			SharedPreferences.Editor editor = pref.edit();
			editor.putInt("amis_score0", match.score[0]);
			editor.putInt("amis_score1", match.score[1]);
			editor.putBoolean("amis_ganas", ganas);
			editor.putBoolean("rendicion", RENDICION);
			editor.commit();
			if(protimer != null)protimer.cancel();
			Intent i = new Intent(getApplicationContext(), V_Resumen.class);
			i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(i);	
			overridePendingTransition(R.anim.fadein, R.anim.fadeout);
			finish();
		}
	}

	private void cheatsMode(boolean val){
		// Sets the mode, redraws the hand for it and swaps the bench background.
		if(val) cheats_mode = true;
		else cheats_mode = false;
		updateMano();

		if(cheats_mode) vbench.setBackgroundResource(R.drawable.temp_wood_cheats);
		else vbench.setBackgroundResource(R.drawable.temp_wood2);
	}

	private void tocaTurno(boolean byTime){

		// Leaves cheats mode first so the hand shows normal cards while the turn is handed over.
		if(cheats_mode) cheatsMode(!cheats_mode);

		match.termina = true;
		// termina becomes true and is sent with the next request; the decision tells whether the
		// player ended the turn or the clock did.
		if(byTime == false) match.decisiones.add(new DecisionDto(Util.getTimestamp(),"END_TURN",true,match.num_turno));
		else match.decisiones.add(new DecisionDto(Util.getTimestamp(),"END_TURN_TIME",true,match.num_turno));
		bturno.setVisibility(View.INVISIBLE);
		icartas.setVisibility(View.INVISIBLE);
		bcheats.setVisibility(View.INVISIBLE);
		icheats.setVisibility(View.INVISIBLE);

		match.enabledUI = false;
		match.terminaTurnoOnline(0);

		// When all three slots are empty the hand views are hidden, so no card images from before
		// stay visible.
		if(match.numeroHuecos(0) == 3){
			for(int i = 0; i < 3; i++) mano[i].setVisibility(View.INVISIBLE);
		}

		Log.d("LOL","tocaTurno");
		// Restarting the poll sends the end of turn at once instead of up to 2 seconds later; the
		// turn clock is stopped after it.
		pullEstado();
		if(protimer != null)protimer.cancel();
	}

	//ESTADO***ESTADO***ESTADO***ESTADO***ESTADO***ESTADO***ESTADO***ESTADO***ESTADO***ESTADO***ESTADO	

	private void peticionEstado(){
		
		// Decisions go out only during the local turn and only when there are some; otherwise "[]"
		// is sent. The body looks like
		// {"decisiones":[{"timestamp":...,"accion":"0_2_MID","num_turno":"3"}]}, with num_turno
		// sent as text.
		String findec = "[]";
		if(TURNO == ID_JUG && match.decisiones.size() > 0){
									
			JSONObject ing = new JSONObject();
			JSONArray ingArray = new JSONArray();			
			for(int i = 0; i < match.decisiones.size(); i++){
				JSONObject ingObj = new JSONObject();
				ingObj.put("timestamp", match.decisiones.get(i).timestamp);
				ingObj.put("accion", match.decisiones.get(i).accion);							
				ingObj.put("num_turno", match.decisiones.get(i).num_turno + "");
				ingArray.add(ingObj);
			}
			ing.put("decisiones", ingArray);								
			findec = ing.toJSONString();		
		}
		final String fdec = findec;
		
		// The request runs on a new thread; the reply and any IOException are handed back with
		// runOnUiThread. termina, num_turno and rendicion are read from match on this thread at
		// send time.
		Thread t = new Thread(new Runnable() {
			public void run() {
				try {
					
					// The "esLiga" preference picks the league or friendly request; both take the
					// same arguments and their replies are handled alike.
					if(pref.getBoolean("esLiga", false)){
						final String res = Peticiones.peticionEstadoLiga(pref.getString("id_user", ""), pref.getString("id_part", ""), fdec, match.termina, match.num_turno,match.rendicion);
						runOnUiThread(new Runnable() {
							public void run() {
								respuestaEstado(res);
							}
						});		
					} else {
						final String res = Peticiones.peticionEstadoAmistoso(pref.getString("id_user", ""), pref.getString("id_part", ""), fdec, match.termina, match.num_turno,match.rendicion);
						runOnUiThread(new Runnable() {
							public void run() {
								respuestaEstado(res);
							}
						});		
					}
					
				} catch (IOException e) {							
					// A network failure reports an empty code, which errorPeticion treats as a
					// possible loss of connection.
					runOnUiThread(new Runnable() {
						public void run() {
							errorPeticion("");
						}
					});			
				}
			}
		});	
		t.start();
	}

	private void respuestaEstado(String respuesta){
		// A null or empty reply is ignored; a bare "301" or "302" is a status code, not JSON, and
		// shows the matching dialog.
		if(respuesta != null && !"".equals(respuesta)){
			if(respuesta.equals("301") || respuesta.equals("302")){
				errorPeticion(respuesta);				
			} else {

				Log.d("ZZZ",Arrays.toString(match.ijuego[0]) + Arrays.toString(match.ijuego[1]));
				Log.d("ZZZ",Arrays.toString(match.imanos[0]));


				// A reply that does not parse as a JSON object yields null and is ignored; a reply
				// whose "exito" is not "true" shows a short error toast.
				JSONObject obj = (JSONObject) JSONValue.parse(respuesta);
				if(obj != null){
					String exito = obj.get("exito").toString();
					if(exito.equals("true")){ // Con exito	
						
						actualizaEstado(obj);					
						
					} else { // Sin exito
						Toast.makeText(getApplicationContext(), "ERROR", Toast.LENGTH_SHORT).show();
					}
				}	
				
			}
		}
	}

	private void actualizaHabla(){
		// Local turn that has not been ended yet: the waiting panel hides and the local side's
		// highlight (vselected1) is shown.
		if(TURNO == ID_JUG && !match.termina){

			vpensando.setVisibility(View.GONE);
			vselected1.setVisibility(View.VISIBLE);
			vselected1.bringToFront();
			vselected0.setVisibility(View.INVISIBLE);

			// Input and the turn buttons are enabled only when no goal animation is running; the
			// cheats button also needs at least one cheat left.
			if(!campo.animandoGol){
				match.enabledUI = true;
				bturno.setVisibility(View.VISIBLE);
				icartas.setVisibility(View.VISIBLE);
				if(num_cheats > 0){
					bcheats.setVisibility(View.VISIBLE);
					icheats.setVisibility(View.VISIBLE);
				} else {
					bcheats.setVisibility(View.INVISIBLE);
					icheats.setVisibility(View.INVISIBLE);
				}
			}
			
		} else {
			vpensando.bringToFront();
			vpensando.setVisibility(View.VISIBLE);

			// The rival highlight switches only when TURNO is the other index; for any other value
			// both highlights stay as they were, while input and buttons are still disabled.
			if(TURNO == (ID_JUG + 1) % 2){
				vselected1.setVisibility(View.INVISIBLE);
				vselected0.setVisibility(View.VISIBLE);
				vselected0.bringToFront();				
			}			
				
			match.enabledUI = false;
			bturno.setVisibility(View.INVISIBLE);
			icartas.setVisibility(View.INVISIBLE);
			bcheats.setVisibility(View.INVISIBLE);
			icheats.setVisibility(View.INVISIBLE);
			
		}
	}
	
	private void errorPeticion(String codigo){
		// Any open dialog is closed first; an empty or other code shows the no-internet dialog
		// only when the device is offline, and nothing otherwise.
		if(dialog != null) dialog.dismiss();
		if(codigo.equals("301")){
			Dialogs.getInstance(dialog).cargaVentanaNoVersion(this,V_Online.this,mW,mH);
		} else if(codigo.equals("302")){
			Dialogs.getInstance(dialog).cargaVentanaNoMaintain(this,V_Online.this,mW,mH);
		} else {
			if(!Util.isOnline(this)) Dialogs.getInstance(dialog).cargaVentanaNoInternet(this,V_Online.this,mW,mH);
		}						
	}
	
	//SIMULACIONES***SIMULACIONES***SIMULACIONES***SIMULACIONES***SIMULACIONES***SIMULACIONES***SIMULACIONES
	//SIMULACIONES***SIMULACIONES***SIMULACIONES***SIMULACIONES***SIMULACIONES***SIMULACIONES***SIMULACIONES
	//SIMULACIONES***SIMULACIONES***SIMULACIONES***SIMULACIONES***SIMULACIONES***SIMULACIONES***SIMULACIONES
	private void ponCartaRivalCheats(final int i,final int j,final String cheat){
		
		// Flies the floating card to the target cell, aiming at x = cell x + anchoCarta/2 and y =
		// cell y + altoCarta/2 + altoCarta/6, i.e. slightly below the cell centre.
		cartaMov.muestraCarta();
		cartaMov.animacionMueveEspecial(juego[i][j].carta.getX() + anchoCarta/2,
				juego[i][j].carta.getY() + altoCarta/2 + altoCarta/6,
				mW,mH);
		
		new Handler().postDelayed(new Runnable()  
		{  
			public void run()  
			{  
				if(enVista){
										
					cartaMov.ocultaCarta();
					// After 500 ms the rival's cheat is applied as player 1 and the board redrawn.
					match.tiraCartaCheatsOnline(1,cheat,i,j,juego[i][j],campo,entrenadores,pref);

					updateJuego();
					
					// simulando is cleared 1000 ms later, which lets checkSimulaciones start the
					// next rival decision on a later poll.
					new Handler().postDelayed(new Runnable()  
					{  
						public void run()  
						{  
							if(enVista){
								match.simulando = false;
							}
						}  
					}, 1000);
					
				}
			}  
		}, 500);
	}
	
	private void ponCartaRival(final int i,final int j, final int pos){
				
		// Cards whose id starts with "e" get the special fly-in and a 500 ms wait; any other card
		// is applied at once.
		if(match.imanos[1][pos].startsWith("e")){
			cartaMov.muestraCarta();
			cartaMov.animacionMueveEspecial(juego[i][j].carta.getX() + anchoCarta/2,
					juego[i][j].carta.getY() + altoCarta/2 + altoCarta/6,
					mW,mH);
			
			new Handler().postDelayed(new Runnable()  
			{  
				public void run()  
				{  
					if(enVista){
											
						cartaMov.ocultaCarta();
						match.tiraCarta(1,pos,i,j,juego[i][j],campo,entrenadores,pref);

						updateJuego();
						
						new Handler().postDelayed(new Runnable()  
						{  
							public void run()  
							{  
								if(enVista){
									match.simulando = false;
								}
							}  
						}, 1000);
						
					}
				}  
			}, 500);
		} else {	
			cartaMov.ocultaCarta();
			match.tiraCarta(1,pos,i,j,juego[i][j],campo,entrenadores,pref);

			updateJuego();
			
			int delay = 1000;
			// The wait before clearing simulando grows to 2000 ms when someone died, which covers
			// the 1500 ms death sequence in updateJuego.
			if(match.algunMuerto()) delay = 2000;
			
			new Handler().postDelayed(new Runnable()  
			{  
				public void run()  
				{  
					if(enVista){
						match.simulando = false;
					}
				}  
			}, delay);
		}
	}
	
	private void simulaAccion(final String accion){

		Log.d("WWW","SIMULA! " + accion);
		
		// Rival decisions are replayed only while turn >= 0; during a goal sequence they are
		// dropped, since checkSimulaciones has already marked them done.
		if(match.turn >= 0){

			if(accion.equals("END_TURN") || accion.equals("END_TURN_TIME")){
				// End-of-turn and goal decisions only set termina; they play no animation and do
				// not set simulando.
				match.termina = true;
				
			} else if(accion.contains("GOAL")){
				match.termina = true;
			
			} else if(accion.contains("CHEATMID")){
				
				// "CHEATMID" is tested before "MID" and "CHEAT" because it contains both; the
				// cheat id is the second part, e.g. "0_t5_CHEATMID" gives "t5".
				String[] par = accion.split("_");
				Integer.valueOf(par[0]);
				final String cheat = par[1];
				match.simulando = true;
				
				match.sonidoCartaCentroCheatsOnline(cheat, campo);
				
				cartaMid.setCenterPosition(mW, mH);
				cartaMid.setImage(cheat);
				cartaMid.muestraCarta();
				cartaMid.animaCarta(500);								
				
				new Handler().postDelayed(new Runnable()  
				{  
					public void run()  
					{  
						if(enVista){
							match.tiraEspecialCampoOnlineCheats(1,cheat,campo,ID_JUG,true,accion,juego);
							updateJuego();
							match.simulando = false;
						}
					}  
				}, 1000);
				

			} else if(accion.contains("MID")){
				
				// "<id>_<slot>_MID": the slot indexes the rival hand match.imanos[1], whose card
				// is shown at the centre before the effect runs 1000 ms later.
				String[] par = accion.split("_");
				final int pos = Integer.valueOf(par[1]);
				match.simulando = true;

				match.sonidoCartaCentro(1, pos, campo);
				
				cartaMid.setCenterPosition(mW, mH);
				cartaMid.setImage(match.imanos[1][pos]);
				cartaMid.muestraCarta();
				cartaMid.animaCarta(500);							
				
				new Handler().postDelayed(new Runnable()  
				{  
					public void run()  
					{  
						if(enVista){
							match.tiraEspecialCampoOnline(1,pos,campo,ID_JUG,true,accion);
							updateJuego();
							match.simulando = false;
						}
					}  
				}, 1000);
				
			} else if(accion.contains("CHEAT")){
				
				String[] par = accion.split("_");
				final String cheat = par[1];
				// Rows are mirrored because the sender's row 0 is this side's row 1:
				// "1_t3_0_2_CHEAT" gives cheat "t3", i = 1, j = 2.
				final int i = (Integer.valueOf(par[2])+1)%2;
				final int j = Integer.valueOf(par[3]);
										
				// If the cheat converts to " ", nothing is animated or applied and simulando stays
				// false.
				if(!match.conviertePosicionEstado(cheat, 1, pref).equals(" ")){
					
					match.simulando = true;
					
					cartaMov.setImage(match.conviertePosicionEstado(cheat, 1, pref));
					cartaMov.muestraCarta();
										
					// The fly-in starts from (mW/2 + anchoCarta, altoCarta); columns 0 and 1 take
					// 375 ms and columns 2 and 3 take 750 ms, and the card is placed after that
					// same delay.
					int wAux = (mW/2) + anchoCarta;
					int hAux = altoCarta;
					int duration = 375;
					if(j != 0 && j != 1) duration *= 2;

					cartaMov.animacionMueve(wAux, hAux,
							juego[i][j].carta.getX(),juego[i][j].carta.getY(),mW,mH,
							altoCarta,anchoCarta,duration);

					new Handler().postDelayed(new Runnable()  
					{  
						public void run()  
						{  
							if(enVista){								
								ponCartaRivalCheats(i,j,cheat);
							}
						}  
					}, duration);

					
				}
				
			} else {
				// Plain board play: "1_2_0_3" gives rival hand slot pos = 2, row i = (0 + 1) % 2 =
				// 1 and column j = 3.
				String[] par = accion.split("_");
				final int pos = Integer.valueOf(par[1]);
				final int i = (Integer.valueOf(par[2])+1)%2;
				final int j = Integer.valueOf(par[3]);
										
				if(!match.conviertePosicionEstado(match.imanos[1][pos], 1, pref).equals(" ")){
					
					match.simulando = true;
					
					cartaMov.setImage(match.conviertePosicionEstado(match.imanos[1][pos], 1, pref));
					cartaMov.muestraCarta();
										
					int wAux = (mW/2) + anchoCarta;
					int hAux = altoCarta;
					int duration = 375;
					if(j != 0 && j != 1) duration *= 2;

					cartaMov.animacionMueve(wAux, hAux,
							juego[i][j].carta.getX(),juego[i][j].carta.getY(),mW,mH,
							altoCarta,anchoCarta,duration);

					new Handler().postDelayed(new Runnable()  
					{  
						public void run()  
						{  
							if(enVista){								
								ponCartaRival(i,j,pos);
							}
						}  
					}, duration);

					
				}
			}
					
		}
	}
	
	private void checkSimulaciones(){		
		if(!match.simulando){			
			// Each pending decision is marked done before it is checked, so one from another turn
			// is skipped for good rather than replayed later.
			for(int i = 0; i < match.decisiones.size(); i++){
				// Once a replay sets simulando, the rest of the loop starts nothing and later
				// decisions stay pending for the next poll; end-of-turn and goal decisions leave
				// simulando false, so the loop moves past them.
				if(!match.simulando)
					if(!match.decisiones.get(i).done){
						match.decisiones.get(i).done = true;
						if(match.decisiones.get(i).num_turno == match.num_turno){
							simulaAccion(match.decisiones.get(i).accion);		
						}
					}
			}			
		}
	}
	//SIMULACIONES FIN***SIMULACIONES FIN***SIMULACIONES FIN***SIMULACIONES FIN
	//SIMULACIONES FIN***SIMULACIONES FIN***SIMULACIONES FIN***SIMULACIONES FIN
	//SIMULACIONES FIN***SIMULACIONES FIN***SIMULACIONES FIN***SIMULACIONES FIN

	private void actualizaMarcador(JSONObject obj){
		int marcador0 = Integer.valueOf(obj.get("marcador0").toString());
		int marcador1 = Integer.valueOf(obj.get("marcador1").toString());
		// The server reports scores by server index; for ID_JUG 1 they are swapped so score[0] is
		// always the local player.
		if(ID_JUG == 1){
			match.score[0] = marcador1;
			match.score[1] = marcador0;
		} else {
			match.score[0] = marcador0;
			match.score[1] = marcador1;
		}

		updateScores();
		// The match ends when either score reaches NUM_GOLES or a winner is set, and counts as a
		// win only if the local score equals NUM_GOLES. Example: NUM_GOLES 3, ID_JUG 1, marcador0
		// 2 and marcador1 3 give score {3, 2} and a win.
		if(match.score[0] == NUM_GOLES || match.score[1] == NUM_GOLES || GANADOR != -1){
			terminaPartido(match.score[0] == NUM_GOLES ? true:false);
		}
	}
	
	private void actualizaDecisiones(JSONObject obj){
		
		// Rival decisions are merged only during the rival's turn; during the local turn the list
		// holds the local decisions waiting to be sent.
		if(TURNO != ID_JUG){
			JSONArray jdec = (JSONArray)obj.get("decisiones");
			for(int i = 0; i < jdec.size(); i++){
				JSONObject d = (JSONObject)jdec.get(i);
				// Duplicates are skipped by timestamp, so the same decision sent in several
				// replies is queued once, with done false.
				if(!match.existeDecision(d.get("timestamp").toString())){ 
					match.decisiones.add(
							new DecisionDto(d.get("timestamp").toString(),
									           d.get("accion").toString(),
									           false, 
									           Integer.valueOf(d.get("num_turno").toString())));
				}				
			}
			checkSimulaciones();
		}		
	}
	
	private void actualizaEstado(JSONObject obj){
		// These fields are overwritten from every reply, before any branch below reads them.
		GANADOR  = Integer.valueOf(obj.get("ganador").toString());
		NUM_GOLES  = Integer.valueOf(obj.get("num_goles").toString());
		ID_JUG  = Integer.valueOf(obj.get("id_jug").toString());
		TURNO  = Integer.valueOf(obj.get("turno").toString());
		RENDICION = Boolean.valueOf(obj.get("rendicion").toString());
		
		int num_turno  = Integer.valueOf(obj.get("num_turno").toString());
		
		// MANO Y JUEGO
		if(match.num_turno == 0 || num_turno == 0){
			Log.d("ZZZ","INICIO PARTIDA!");
			match.termina = false;
			match.num_turno = 1;
		
			JSONArray jsonarr_2 = (JSONArray)obj.get("mano");
			JSONArray jsonarr_3 = (JSONArray)obj.get("mano_rival");
			match.setManoRival(jsonarr_3);				
			match.reparteInicialesOnline(jsonarr_2);
						
			int[] huecos = {1,1,1};
			// The deal animation and its later actualizaHabla call are skipped once a winner is
			// known.
			if(GANADOR == -1){
				animaReparteCartas(huecos,true);
			}
			
			// If the turn is local the turn clock starts; otherwise it stops and the progress bar
			// empties.
			if(TURNO == ID_JUG) {
				match.turn = 0;
				startTurno();
			} else {
				match.turn = 1;
				if(protimer != null)protimer.cancel();
				time_count = 0;
				progress.setProgress(0f);
			}
			
		} else if(match.num_turno != num_turno){
			
			match.termina = false;
			match.num_turno = num_turno;
			match.decisiones = new ArrayList<DecisionDto>();
			
			JSONArray jsonarr_1 = (JSONArray)obj.get("juego");
			JSONArray jsonarr_2 = (JSONArray)obj.get("mano");
			JSONArray jsonarr_3 = (JSONArray)obj.get("mano_rival");
			match.setJuegoOnline(jsonarr_1,ID_JUG);
			match.setManoRival(jsonarr_3);
			updateJuego();
			
			// Empty slots and the deal count are read from the hand before reparteInicialesOnline
			// replaces it, so they name the slots being refilled; the hand is redrawn after
			// reparte * 500 ms, e.g. 1000 ms for two cards.
			int huecos[] = match.arrHuecos(0);		
			int reparte = match.numeroReparte(huecos);		
			match.reparteInicialesOnline(jsonarr_2);					

			if(GANADOR == -1){
				animaReparteCartas(huecos,false);
				
				new Handler().postDelayed(new Runnable()  
				{  
					public void run()  
					{  
						if(enVista)updateMano();
					}  
				}, reparte*500);				
			}
			
			if(TURNO == ID_JUG) {
				match.turn = 0;
				startTurno();
			} else {
				match.turn = 1;
				if(protimer != null)protimer.cancel();
				time_count = 0;
				progress.setProgress(0f);
			}
		}
		Log.d("ZZZ","match.num_turno " + match.num_turno);
		
		// Score, turn display and rival decisions are refreshed on every reply, also when the turn
		// number did not change; if actualizaMarcador ends the match, the two calls after it still
		// run for this reply.
		actualizaMarcador(obj);
		
		actualizaHabla();
		
		actualizaDecisiones(obj);
		
		Log.d("XXX",Arrays.toString(match.ijuego[0]) + Arrays.toString(match.ijuego[1]));
		Log.d("XXX",Arrays.toString(match.imanos[0]));				
		Log.d("XXX",Arrays.toString(match.imanos[1]));				

	}	
	
	private void actualizaEntrenador(){
		// The nine bars alternate colours: even indexes take "color0" and odd ones "color1", five
		// and four bars, each resolved as the colour resource "ecol" plus the stored number.
		for(int i = 0; i < 9; i++){			
			if(i%2 == 0){
				entrenadores[0].vbarras[i].setBackgroundColor(ContextCompat.getColor(this, getResources().getIdentifier(
						"ecol" + pref.getInt("color0", 0), "color", getPackageName())));
			} else {
				entrenadores[0].vbarras[i].setBackgroundColor(ContextCompat.getColor(this, getResources().getIdentifier(
						"ecol" + pref.getInt("color1", 0), "color", getPackageName())));
			}
		}
				
		// Pose comes from "pos": 0 selects the vertical layout, anything else the horizontal one.
		if(pref.getInt("pos", 0) == 0) entrenadores[0].ajustaVertical0();
		else entrenadores[0].ajustaHorizontal0();

		// The coach image is the drawable "en" + number + "_0".
		entrenadores[0].imaEntrenador.setImageDrawable(getResources().getDrawable(getResources().getIdentifier("en" + pref.getInt("num", 0) + "_0", "drawable", getPackageName())));
		
		tname0.setText(pref.getString("nombre", ""));
					
		// The rival coach is drawn the same way from the "amis_" preference keys and the
		// "nombre_rival" name.
		for(int i = 0; i < 9; i++){			
			if(i%2 == 0){
				entrenadores[1].vbarras[i].setBackgroundColor(ContextCompat.getColor(this, getResources().getIdentifier(
						"ecol" + pref.getInt("amis_color0", 0), "color", getPackageName())));
			} else {
				entrenadores[1].vbarras[i].setBackgroundColor(ContextCompat.getColor(this, getResources().getIdentifier(
						"ecol" + pref.getInt("amis_color1", 0), "color", getPackageName())));
			}
		}
		
		if(pref.getInt("amis_pos", 0) == 0) entrenadores[1].ajustaVertical1();
		else entrenadores[1].ajustaHorizontal1();
		
		Log.d("XXX","PFF " + pref.getInt("amis_num", 0));
		entrenadores[1].imaEntrenador.setImageDrawable(getResources().getDrawable(getResources().getIdentifier("en" + pref.getInt("amis_num", 0) + "_0", "drawable", getPackageName())));
		
		tname1.setText(pref.getString("nombre_rival", ""));		
	}
	
	/**
	 * Any previous poll timer is replaced. The first request fires at once, then one every 2000
	 * ms, each built on the UI thread.
	 */
	private void pullEstado(){
		if(timer != null)timer.cancel();
		timer = new Timer();
		timer.scheduleAtFixedRate(new TimerTask() {
			@Override
			public void run() {
				Log.d("XXX","ESTADO! J " + ID_JUG + " Nt " + match.num_turno + " T " + TURNO);
				runOnUiThread(new Runnable() {
					public void run() {
						peticionEstado();
					}
				});
			}
		}, 0, 2*1000);
	}
	
	private void startTurno(){
		// Resets the tick count and replaces any running clock; the first tick runs at once, so
		// time_count is 1 almost immediately, and ticks run checkTurno on the clock's own thread.
		time_count = 0;
		if(protimer != null)protimer.cancel();
		protimer = new Timer();		
		protimer.scheduleAtFixedRate(new TimerTask() {
			@Override
			public void run() {
				checkTurno();
			}
		}, 0, 1*1000);
	}
	
	private void checkTurno(){		
		time_count++;
		// After tick 31 the turn ends by time; the turn == 0 test makes a tick that arrives after
		// the turn has passed do nothing.
		if(time_count > TURN_TIME){
			runOnUiThread(new Runnable() {
				public void run() {
					if(match.turn == 0)tocaTurno(true);
				}
			});			
		} else {
			runOnUiThread(new Runnable() {
				public void run() {
					// Bar colour by tick: 1 to 9 prog0, 10 to 17 prog2, 18 to 24 prog3, 25 to 30
					// prog4.
					if(time_count < 10) progress.setProgressColor(ContextCompat.getColor(getApplicationContext(),R.color.prog0));
					else if(time_count < 18) progress.setProgressColor(ContextCompat.getColor(getApplicationContext(),R.color.prog2));
					else if(time_count < 25) progress.setProgressColor(ContextCompat.getColor(getApplicationContext(),R.color.prog3));
					else progress.setProgressColor(ContextCompat.getColor(getApplicationContext(),R.color.prog4));					
					// Integer percentage of the turn used: tick 15 gives 15 * 100 / 30 = 50, tick
					// 30 gives 100.
					progress.setProgress(time_count*100/(TURN_TIME));
				}
			});						
		}
	}

	//********** ZONA DE CONTROL//********** ZONA DE CONTROL//********** ZONA DE CONTROL//********** ZONA DE CONTROL//********** ZONA DE CONTROL//********** ZONA DE CONTROL
	private void init(){
		//********************** VARIABLES
		ImageView imaGol = findViewById(R.id.imaGol);
		LottieAnimationView confetti = findViewById(R.id.confetti);
		rel_main = findViewById(R.id.rel_main);
		// Campo receives the goal image and confetti views and drives sounds and goal animations
		// for the whole match.
		campo = new Campo(rel_main,imaGol,confetti,getApplicationContext());

		vtop = findViewById(R.id.vtop);
		vtrain = findViewById(R.id.vtrain);
		vfield = findViewById(R.id.vfield);
		
		vbench = findViewById(R.id.vbench);
		
		ifieldlogo = findViewById(R.id.ifieldlogo);

		vselected0 = findViewById(R.id.vselected0);
		vselected1 = findViewById(R.id.vselected1);

		score0 = findViewById(R.id.score0);
		score1 = findViewById(R.id.score1);

		tname0 = findViewById(R.id.tname0);
		tname1 = findViewById(R.id.tname1);
		
		vdivtrain = findViewById(R.id.vdivtrain);

		icheats = findViewById(R.id.icheats);
		bcheats = findViewById(R.id.bcheats);		
		// Both buttons use this pattern: DOWN shows the pressed image and returns true so the view
		// also receives the UP; UP restores the image and acts. Nothing happens while input is
		// locked.
		bcheats.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if(match.enabledUI){
					if(event.getAction() == MotionEvent.ACTION_DOWN){
						bcheats.setBackgroundResource(R.drawable.byellow_press);
						return true;
					} else if(event.getAction() == MotionEvent.ACTION_UP){
						bcheats.setBackgroundResource(R.drawable.byellow);
						cheatsMode(!cheats_mode);								
					}
				}
				return false;
			}
		});

		icartas = findViewById(R.id.icartas);
		bturno = findViewById(R.id.bturno);
		// UP on the end-turn button ends the local turn as a player decision, not a timeout.
		bturno.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if(match.enabledUI){
					if(event.getAction() == MotionEvent.ACTION_DOWN){
						bturno.setBackgroundResource(R.drawable.bgreen_press);
						return true;
					}
					else if(event.getAction() == MotionEvent.ACTION_UP){
						bturno.setBackgroundResource(R.drawable.bgreen);
						tocaTurno(false);								
					}
				}
				return false;
			}
		});


		vpensando = findViewById(R.id.vpensando);
		ipensando = findViewById(R.id.ipensando);
		tpensando = findViewById(R.id.tpensando);
		
		ImageView ientrena0 = findViewById(R.id.ientrena0);
		ImageView ientrena1 = findViewById(R.id.ientrena1);
		
		View vbarra00 = findViewById(R.id.vbarra00);	
		View vbarra01 = findViewById(R.id.vbarra01);		
		View vbarra02 = findViewById(R.id.vbarra02);		
		View vbarra03 = findViewById(R.id.vbarra03);		
		View vbarra04 = findViewById(R.id.vbarra04);		
		View vbarra05 = findViewById(R.id.vbarra05);		
		View vbarra06 = findViewById(R.id.vbarra06);		
		View vbarra07 = findViewById(R.id.vbarra07);		
		View vbarra08 = findViewById(R.id.vbarra08);

		// The local coach's nine bars, index 0 to 8, passed to entrenadores[0].
		vbarras = new View[9];
		vbarras[0] = vbarra00;
		vbarras[1] = vbarra01;
		vbarras[2] = vbarra02;
		vbarras[3] = vbarra03;
		vbarras[4] = vbarra04;
		vbarras[5] = vbarra05;
		vbarras[6] = vbarra06;
		vbarras[7] = vbarra07;
		vbarras[8] = vbarra08;

		View vbarra10 = findViewById(R.id.vbarra10);	
		View vbarra11 = findViewById(R.id.vbarra11);		
		View vbarra12 = findViewById(R.id.vbarra12);		
		View vbarra13 = findViewById(R.id.vbarra13);		
		View vbarra14 = findViewById(R.id.vbarra14);		
		View vbarra15 = findViewById(R.id.vbarra15);		
		View vbarra16 = findViewById(R.id.vbarra16);		
		View vbarra17 = findViewById(R.id.vbarra17);		
		View vbarra18 = findViewById(R.id.vbarra18);

		// The rival coach's nine bars, passed to entrenadores[1].
		vbarras1 = new View[9];
		vbarras1[0] = vbarra10;
		vbarras1[1] = vbarra11;
		vbarras1[2] = vbarra12;
		vbarras1[3] = vbarra13;
		vbarras1[4] = vbarra14;
		vbarras1[5] = vbarra15;
		vbarras1[6] = vbarra16;
		vbarras1[7] = vbarra17;
		vbarras1[8] = vbarra18;		

		entrenadores = new Entrenador[2];
		// Coaches are built with mW, mH and preference values, so onCreate sets those before
		// calling init.
		entrenadores[0] = new Entrenador(0,pref.getInt("num", 0),vbarras,mW,mH, ientrena0,getApplicationContext());
		entrenadores[1] = new Entrenador(1,pref.getInt("amis_num", 0),vbarras1,mW,mH, ientrena1,getApplicationContext());
		
		vdivtrain.bringToFront();
		
		progress = findViewById(R.id.progress);

		// CARTAS JUEGO
		ImageView carta00 = findViewById(R.id.carta00);
		ImageView carta01 = findViewById(R.id.carta01);
		ImageView carta02 = findViewById(R.id.carta02);
		ImageView carta03 = findViewById(R.id.carta03);
		ImageView carta10 = findViewById(R.id.carta10);		
		ImageView carta11 = findViewById(R.id.carta11);
		ImageView carta12 = findViewById(R.id.carta12);
		ImageView carta13 = findViewById(R.id.carta13);

		ImageView place00 = findViewById(R.id.place00);
		ImageView place01 = findViewById(R.id.place01);
		ImageView place02 = findViewById(R.id.place02);
		ImageView place03 = findViewById(R.id.place03);
		ImageView place10 = findViewById(R.id.place10);		
		ImageView place11 = findViewById(R.id.place11);
		ImageView place12 = findViewById(R.id.place12);
		ImageView place13 = findViewById(R.id.place13);

		GifImageView effect00 = findViewById(R.id.effect00);				
		GifImageView effect01 = findViewById(R.id.effect01);
		GifImageView effect02 = findViewById(R.id.effect02);
		GifImageView effect03 = findViewById(R.id.effect03);
		GifImageView effect10 = findViewById(R.id.effect10);		
		GifImageView effect11 = findViewById(R.id.effect11);
		GifImageView effect12 = findViewById(R.id.effect12);
		GifImageView effect13 = findViewById(R.id.effect13);

		GifImageView estado00 = findViewById(R.id.estado00);
		GifImageView estado01 = findViewById(R.id.estado01);
		GifImageView estado02 = findViewById(R.id.estado02);
		GifImageView estado03 = findViewById(R.id.estado03);
		GifImageView estado10 = findViewById(R.id.estado10);		
		GifImageView estado11 = findViewById(R.id.estado11);
		GifImageView estado12 = findViewById(R.id.estado12);
		GifImageView estado13 = findViewById(R.id.estado13);
		
		// CARTAS MANO
		mano0 = findViewById(R.id.mano0);
		mano1 = findViewById(R.id.mano1);
		mano2 = findViewById(R.id.mano2);

		// PLACES MANO
		place0 = findViewById(R.id.place0);
		place1 = findViewById(R.id.place1);
		place2 = findViewById(R.id.place2);
		
		// CUSTOM MUEVE
		ImageView movCard = findViewById(R.id.movCard);
		ImageView movShadow = findViewById(R.id.movShadow);
		// Floating and centre cards start hidden and appear only while a card is moving or played
		// at the centre.
		cartaMov = new CartaMov(movCard,movShadow, getApplicationContext());
		cartaMov.ocultaCarta();
		
		// CUSTOM MID
		ImageView midCard = findViewById(R.id.midCard);
		ImageView midShadow = findViewById(R.id.midShadow);
		cartaMid = new CartaCentro(midCard,midShadow, getApplicationContext());
		cartaMid.ocultaCarta();

		// ARRAYS MANOS
		mano = new ImageView[3];
		mano[0] = mano0;
		mano[1] = mano1;
		mano[2] = mano2;

		// ARRAYS JUEGO
		int[] dims = {2,4};
		// The reflective creation gives the same 2 by 4 array as new CartaJuego[2][4]; each cell
		// bundles the card, effect overlay, state overlay and placeholder views.
		juego = (CartaJuego[][]) Array.newInstance(CartaJuego.class, dims);		
		juego[0][0] = new CartaJuego(carta00,effect00,estado00,place00, getApplicationContext());
		juego[0][1] = new CartaJuego(carta01,effect01,estado01,place01, getApplicationContext());
		juego[0][2] = new CartaJuego(carta02,effect02,estado02,place02, getApplicationContext());
		juego[0][3] = new CartaJuego(carta03,effect03,estado03,place03, getApplicationContext());
		juego[1][0] = new CartaJuego(carta10,effect10,estado10,place10, getApplicationContext());
		juego[1][1] = new CartaJuego(carta11,effect11,estado11,place11, getApplicationContext());
		juego[1][2] = new CartaJuego(carta12,effect12,estado12,place12, getApplicationContext());
		juego[1][3] = new CartaJuego(carta13,effect13,estado13,place13, getApplicationContext());
	}

	private void adjust(){
		Typeface face1 = Typeface.createFromAsset(getAssets(), "fonts/BRLNSDB.TTF");	
		Typeface faceScore = Typeface.createFromAsset(getAssets(), "fonts/scoreboard.ttf");

		// MAIN
		RelativeLayout.LayoutParams re = new RelativeLayout.LayoutParams(mW,mH + mH/10);
		re.addRule(RelativeLayout.CENTER_HORIZONTAL);
		rel_main.setLayoutParams(re);

		// The top bar is mH/20 high; with mH = 2000 that is 100 px, the coach band below it 500 -
		// 100 = 400 px and the field 1000 px.
		re = new RelativeLayout.LayoutParams(mW,mH/4/5);
		vtop.setLayoutParams(re);

		re = new RelativeLayout.LayoutParams(mW/2,(mH/4)-mH/4/5);
		re.topMargin = (mH/4/5); 		
		vselected0.setLayoutParams(re);
		vselected0.bringToFront();
		vselected0.setVisibility(View.INVISIBLE);

		re = new RelativeLayout.LayoutParams(mW/2,(mH/4)-mH/4/5);
		re.topMargin = (mH/4/5); 
		re.addRule(RelativeLayout.RIGHT_OF,vselected0.getId());
		vselected1.setLayoutParams(re);
		vselected1.bringToFront();
		vselected1.setVisibility(View.INVISIBLE);

		// TNAMES//		
		re = new RelativeLayout.LayoutParams((mW/2) - ((mW/10) + (mW/12)),mH/4/5);
		re.leftMargin = mW/30;
		tname0.setLayoutParams(re);		
		tname0.setTextSize(TypedValue.COMPLEX_UNIT_PX, (mW*4)/100);
		tname0.setTypeface(face1);
		tname0.setGravity(Gravity.CENTER_VERTICAL);

		re = new RelativeLayout.LayoutParams((mW/2) - ((mW/10) + (mW/12)),mH/4/5);
		re.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		re.rightMargin = mW/30;
		tname1.setLayoutParams(re);		
		tname1.setTextSize(TypedValue.COMPLEX_UNIT_PX, (mW*4)/100);
		tname1.setTypeface(face1);
		tname1.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
		
		// *** SCORES
		re = new RelativeLayout.LayoutParams(mW/10,mH/4/5);
		// Scores sit either side of the centre: the local one starts mW/12 left of it and the
		// rival one mW/24 right of it.
		re.leftMargin = mW/2 - (mW/12);
		score0.setLayoutParams(re);		
		score0.setTextSize(TypedValue.COMPLEX_UNIT_PX, (mW*9)/100);
		score0.setTypeface(faceScore);

		re = new RelativeLayout.LayoutParams(mW/10,mH/4/5);
		re.leftMargin = mW/2 + (mW/12)/2;
		score1.setLayoutParams(re);		
		score1.setTextSize(TypedValue.COMPLEX_UNIT_PX, (mW*9)/100);
		score1.setTypeface(faceScore);

		// ENTRENADORES
		re = new RelativeLayout.LayoutParams(mW,(mH/4)-mH/4/5);
		re.addRule(RelativeLayout.BELOW,vtop.getId());
		vtrain.setLayoutParams(re);

		// A thin divider mW/200 wide, centred by placing its left edge half its width before mW/2.
		re = new RelativeLayout.LayoutParams(mW/200,mH/4);
		re.leftMargin = (mW/2) - (mW/400);
		vdivtrain.setLayoutParams(re);		
		
		re = new RelativeLayout.LayoutParams(mW/2,(mH/4)-mH/4/5);
		re.addRule(RelativeLayout.BELOW,vtop.getId());
		entrenadores[0].imaEntrenador.setLayoutParams(re);
		
		re = new RelativeLayout.LayoutParams(mW/2,(mH/4)-mH/4/5);
		re.addRule(RelativeLayout.RIGHT_OF,entrenadores[0].imaEntrenador.getId());
		re.addRule(RelativeLayout.BELOW,vtop.getId());
		entrenadores[1].imaEntrenador.setLayoutParams(re);

		re = new RelativeLayout.LayoutParams(mW,mH/2);
		re.addRule(RelativeLayout.BELOW,vtrain.getId());
		vfield.setLayoutParams(re);
		
		// Confetti
		campo.confetti.setLayoutParams(re);
		campo.confetti.setVisibility(View.INVISIBLE);
		
		re = new RelativeLayout.LayoutParams(mW/3,mW/3);
		re.addRule(RelativeLayout.BELOW,vtrain.getId());
		re.addRule(RelativeLayout.CENTER_HORIZONTAL);	
		re.topMargin = (mH/7) + (mH/60); 
		ifieldlogo.setLayoutParams(re);
				
		re = new RelativeLayout.LayoutParams(mW,(mH/4) + (mH/10));
		re.addRule(RelativeLayout.BELOW,vfield.getId());		
		vpensando.setLayoutParams(re);
		vpensando.setVisibility(View.GONE);
		
		re = new RelativeLayout.LayoutParams(mW/4,mW/4);
		re.topMargin = mH/50; 
		re.leftMargin = mW/12; 
		ipensando.setLayoutParams(re);		
		
		re = new RelativeLayout.LayoutParams((mW/4)*3,mW/3);
		re.addRule(RelativeLayout.RIGHT_OF,ipensando.getId());
		re.topMargin = (mH/16) + (mH/50); 
		tpensando.setTextSize(TypedValue.COMPLEX_UNIT_PX, (mW*6)/100);
		tpensando.setTypeface(face1);	
		tpensando.setLayoutParams(re);
		tpensando.setText(getString(R.string.m_esperando_rival));
				
		re = new RelativeLayout.LayoutParams(mW,(mH/4) + (mH/10));
		re.addRule(RelativeLayout.BELOW,vfield.getId());		
		vbench.setLayoutParams(re);
		
		// Card size: mW = 1080 gives 270 - 9 = 261 px wide; mH = 2000 gives 500 - 120 = 380 px
		// high.
		anchoCarta = (mW/4) - (mW/120);
		altoCarta = (mH/2)/2 - (mH/50*3);
		
		// JUEGO
		RelativeLayout.LayoutParams jp00 = new RelativeLayout.LayoutParams(anchoCarta,altoCarta);
		jp00.addRule(RelativeLayout.BELOW,vtrain.getId());		
		jp00.topMargin = (mH/20) + (mH/160); 
		jp00.leftMargin = mW/240; 
		juego[0][0].carta.setLayoutParams(jp00);
		RelativeLayout.LayoutParams jp02 = new RelativeLayout.LayoutParams(anchoCarta,altoCarta);
		jp02.addRule(RelativeLayout.BELOW,vtrain.getId());
		jp02.addRule(RelativeLayout.RIGHT_OF,juego[0][0].carta.getId());
		jp02.topMargin = (mH/20) - (mH/30); 
		jp02.leftMargin = mW/240; 
		juego[0][2].carta.setLayoutParams(jp02);
		RelativeLayout.LayoutParams jp01 = new RelativeLayout.LayoutParams(anchoCarta,altoCarta);
		jp01.addRule(RelativeLayout.BELOW,juego[0][0].carta.getId());
		jp01.topMargin = (mH/50) - (mH/80); 
		jp01.leftMargin = mW/240; 
		juego[0][1].carta.setLayoutParams(jp01);
		RelativeLayout.LayoutParams jp03 = new RelativeLayout.LayoutParams(anchoCarta,altoCarta);
		jp03.addRule(RelativeLayout.BELOW,juego[0][0].carta.getId());
		jp03.addRule(RelativeLayout.RIGHT_OF,juego[0][1].carta.getId());
		jp03.topMargin = (mH/50) + (mH/30); 
		jp03.leftMargin = mW/240; 
		juego[0][3].carta.setLayoutParams(jp03);

		RelativeLayout.LayoutParams jp12 = new RelativeLayout.LayoutParams(anchoCarta,altoCarta);
		jp12.addRule(RelativeLayout.BELOW,vtrain.getId());
		jp12.addRule(RelativeLayout.RIGHT_OF,juego[0][3].carta.getId());
		jp12.topMargin = (mH/20) - (mH/30); 
		jp12.leftMargin = mW/60; 
		juego[1][2].carta.setLayoutParams(jp12);
		RelativeLayout.LayoutParams jp13 = new RelativeLayout.LayoutParams(anchoCarta,altoCarta);
		jp13.addRule(RelativeLayout.BELOW,juego[0][0].carta.getId());
		jp13.addRule(RelativeLayout.RIGHT_OF,juego[0][3].carta.getId());
		jp13.topMargin = (mH/50) + (mH/30); 
		jp13.leftMargin = mW/60; 
		juego[1][3].carta.setLayoutParams(jp13);
		RelativeLayout.LayoutParams jp10 = new RelativeLayout.LayoutParams(anchoCarta,altoCarta);
		jp10.addRule(RelativeLayout.BELOW,vtrain.getId());
		jp10.addRule(RelativeLayout.RIGHT_OF,juego[1][3].carta.getId());
		jp10.topMargin = (mH/20) + (mH/160); 
		jp10.leftMargin = mW/240; 
		juego[1][0].carta.setLayoutParams(jp10);
		RelativeLayout.LayoutParams jp11 = new RelativeLayout.LayoutParams(anchoCarta,altoCarta);
		jp11.addRule(RelativeLayout.BELOW,juego[1][0].carta.getId());
		jp11.addRule(RelativeLayout.RIGHT_OF,juego[1][3].carta.getId());
		jp11.topMargin = (mH/50) - (mH/80); 
		jp11.leftMargin = mW/240; 
		juego[1][1].carta.setLayoutParams(jp11);

		// EFECTOS
		RelativeLayout.LayoutParams jpe00 = new RelativeLayout.LayoutParams(anchoCarta,altoCarta);
		jpe00.addRule(RelativeLayout.BELOW,vtrain.getId());				
		jpe00.topMargin = (mH/20) + (mH/160); 
		jpe00.leftMargin = mW/240; 
		juego[0][0].effect.setLayoutParams(jpe00);
		juego[0][0].estado.setLayoutParams(jpe00);
		RelativeLayout.LayoutParams jpe02 = new RelativeLayout.LayoutParams(anchoCarta,altoCarta);
		jpe02.addRule(RelativeLayout.BELOW,vtrain.getId());
		jpe02.addRule(RelativeLayout.RIGHT_OF,juego[0][0].carta.getId());
		jpe02.topMargin = (mH/20) - (mH/30); 
		jpe02.leftMargin = mW/240; 
		juego[0][2].effect.setLayoutParams(jpe02);
		juego[0][2].estado.setLayoutParams(jpe02);
		RelativeLayout.LayoutParams jpe01 = new RelativeLayout.LayoutParams(anchoCarta,altoCarta);
		jpe01.addRule(RelativeLayout.BELOW,juego[0][0].carta.getId());
		jpe01.topMargin = (mH/50) - (mH/80); 
		jpe01.leftMargin = mW/240; 
		juego[0][1].effect.setLayoutParams(jpe01);
		juego[0][1].estado.setLayoutParams(jpe01);
		RelativeLayout.LayoutParams jpe03 = new RelativeLayout.LayoutParams(anchoCarta,altoCarta);
		jpe03.addRule(RelativeLayout.BELOW,juego[0][0].carta.getId());
		jpe03.addRule(RelativeLayout.RIGHT_OF,juego[0][1].carta.getId());
		jpe03.topMargin = (mH/50) + (mH/30); 
		jpe03.leftMargin = mW/240; 
		juego[0][3].effect.setLayoutParams(jpe03);
		juego[0][3].estado.setLayoutParams(jpe03);

		RelativeLayout.LayoutParams jpe12 = new RelativeLayout.LayoutParams(anchoCarta,altoCarta);
		jpe12.addRule(RelativeLayout.BELOW,vtrain.getId());
		jpe12.addRule(RelativeLayout.RIGHT_OF,juego[0][3].carta.getId());
		jpe12.topMargin = (mH/20) - (mH/30); 
		jpe12.leftMargin = mW/60; 
		juego[1][2].effect.setLayoutParams(jpe12);
		juego[1][2].estado.setLayoutParams(jpe12);
		RelativeLayout.LayoutParams jpe13 = new RelativeLayout.LayoutParams(anchoCarta,altoCarta);
		jpe13.addRule(RelativeLayout.BELOW,juego[0][0].carta.getId());
		jpe13.addRule(RelativeLayout.RIGHT_OF,juego[0][3].carta.getId());
		jpe13.topMargin = (mH/50) + (mH/30); 
		jpe13.leftMargin = mW/60; 
		juego[1][3].effect.setLayoutParams(jpe13);
		juego[1][3].estado.setLayoutParams(jpe13);
		RelativeLayout.LayoutParams jpe10 = new RelativeLayout.LayoutParams(anchoCarta,altoCarta);
		jpe10.addRule(RelativeLayout.BELOW,vtrain.getId());
		jpe10.addRule(RelativeLayout.RIGHT_OF,juego[1][3].carta.getId());
		jpe10.topMargin = (mH/20) + (mH/160); 
		jpe10.leftMargin = mW/240; 
		juego[1][0].effect.setLayoutParams(jpe10);
		juego[1][0].estado.setLayoutParams(jpe10);
		RelativeLayout.LayoutParams jpe11 = new RelativeLayout.LayoutParams(anchoCarta,altoCarta);
		jpe11.addRule(RelativeLayout.BELOW,juego[1][0].carta.getId());
		jpe11.addRule(RelativeLayout.RIGHT_OF,juego[1][3].carta.getId());
		jpe11.topMargin = (mH/50) - (mH/80); 
		jpe11.leftMargin = mW/240; 
		juego[1][1].effect.setLayoutParams(jpe11);
		juego[1][1].estado.setLayoutParams(jpe11);

		juego[0][0].effect.setVisibility(View.INVISIBLE);
		juego[0][1].effect.setVisibility(View.INVISIBLE);
		juego[0][2].effect.setVisibility(View.INVISIBLE);
		juego[0][3].effect.setVisibility(View.INVISIBLE);
		juego[1][0].effect.setVisibility(View.INVISIBLE);
		juego[1][1].effect.setVisibility(View.INVISIBLE);
		juego[1][2].effect.setVisibility(View.INVISIBLE);
		juego[1][3].effect.setVisibility(View.INVISIBLE);

		juego[0][0].estado.setVisibility(View.INVISIBLE);
		juego[0][1].estado.setVisibility(View.INVISIBLE);
		juego[0][2].estado.setVisibility(View.INVISIBLE);
		juego[0][3].estado.setVisibility(View.INVISIBLE);
		juego[1][0].estado.setVisibility(View.INVISIBLE);
		juego[1][1].estado.setVisibility(View.INVISIBLE);
		juego[1][2].estado.setVisibility(View.INVISIBLE);
		juego[1][3].estado.setVisibility(View.INVISIBLE);
		
		// MANO
		RelativeLayout.LayoutParams mp0 = new RelativeLayout.LayoutParams(anchoCarta,altoCarta);
		mp0.addRule(RelativeLayout.BELOW,vfield.getId());
		mp0.leftMargin = mW/120; 
		mp0.topMargin = mH/50; 
		mano0.setLayoutParams(mp0);

		RelativeLayout.LayoutParams mp1 = new RelativeLayout.LayoutParams(anchoCarta,altoCarta);
		mp1.addRule(RelativeLayout.BELOW,vfield.getId());
		mp1.addRule(RelativeLayout.RIGHT_OF,mano0.getId());
		mp1.leftMargin = mW/180;
		mp1.topMargin = mH/50; 
		mano1.setLayoutParams(mp1);

		RelativeLayout.LayoutParams mp2 = new RelativeLayout.LayoutParams(anchoCarta,altoCarta);
		mp2.addRule(RelativeLayout.BELOW,vfield.getId());
		mp2.addRule(RelativeLayout.RIGHT_OF,mano1.getId());
		mp2.leftMargin = mW/180;
		mp2.topMargin = mH/50; 
		mano2.setLayoutParams(mp2);

		RelativeLayout.LayoutParams mpl0 = new RelativeLayout.LayoutParams(anchoCarta,altoCarta);
		mpl0.addRule(RelativeLayout.BELOW,vfield.getId());
		mpl0.leftMargin = mW/120; 
		mpl0.topMargin = mH/50; 
		place0.setLayoutParams(mpl0);

		RelativeLayout.LayoutParams mpl1 = new RelativeLayout.LayoutParams(anchoCarta,altoCarta);
		mpl1.addRule(RelativeLayout.BELOW,vfield.getId());
		mpl1.addRule(RelativeLayout.RIGHT_OF,place0.getId());
		mpl1.leftMargin = mW/180;
		mpl1.topMargin = mH/50; 
		place1.setLayoutParams(mpl1);

		RelativeLayout.LayoutParams mpl2 = new RelativeLayout.LayoutParams(anchoCarta,altoCarta);
		mpl2.addRule(RelativeLayout.BELOW,vfield.getId());
		mpl2.addRule(RelativeLayout.RIGHT_OF,place1.getId());
		mpl2.leftMargin = mW/180;
		mpl2.topMargin = mH/50; 
		place2.setLayoutParams(mpl2);

		// Hand cards are raised above their placeholders, which share the same positions.
		mano0.bringToFront();
		mano1.bringToFront();
		mano2.bringToFront();

		// Progress bar, end-turn button and cheats button stack in a column to the right of the
		// third hand card.
		RelativeLayout.LayoutParams prog = new RelativeLayout.LayoutParams(anchoCarta,(mH/50));
		prog.addRule(RelativeLayout.BELOW,vfield.getId());
		prog.addRule(RelativeLayout.RIGHT_OF,mano2.getId());
		prog.leftMargin = mW/180; 
		prog.topMargin = mH/50; 
		progress.setLayoutParams(prog);
		
		RelativeLayout.LayoutParams re2 = new RelativeLayout.LayoutParams(anchoCarta,mH/12);
		re2.addRule(RelativeLayout.BELOW,progress.getId());
		re2.addRule(RelativeLayout.RIGHT_OF,mano2.getId());
		re2.leftMargin = mW/180; 
		re2.topMargin = mH/120; 
		bturno.setLayoutParams(re2);
		bturno.setTextSize(TypedValue.COMPLEX_UNIT_PX, (mW*7)/100);
		bturno.setTypeface(face1);	
		bturno.setGravity(Gravity.CENTER_VERTICAL);
		bturno.setGravity(Gravity.CENTER);
		bturno.setPadding(0, 0, mW/12, mH/85);
		bturno.setText("+ 3");
		
		RelativeLayout.LayoutParams icns = new RelativeLayout.LayoutParams(mH/22,mH/22);
		icns.addRule(RelativeLayout.BELOW,progress.getId());
		icns.addRule(RelativeLayout.RIGHT_OF,bturno.getId());
		icns.topMargin = (mH/120) + (mH/65); 
		// The icon's left margin uses the label length at this moment ("+ 3", three characters)
		// and is computed once; later label changes do not move it.
		icns.leftMargin = mW/200 - anchoCarta/2 + (mW*bturno.getText().length())/100 - (mW/50); 
		icartas.setLayoutParams(icns);
		icartas.bringToFront();
	
		RelativeLayout.LayoutParams re3 = new RelativeLayout.LayoutParams(anchoCarta,mH/12);
		re3.addRule(RelativeLayout.BELOW,bturno.getId());
		re3.addRule(RelativeLayout.RIGHT_OF,mano2.getId());
		re3.leftMargin = mW/180; 
		re3.topMargin = mH/180; 
		bcheats.setLayoutParams(re3);
		bcheats.setTextSize(TypedValue.COMPLEX_UNIT_PX, (mW*7)/100);
		bcheats.setTypeface(face1);	
		bcheats.setGravity(Gravity.CENTER_VERTICAL);
		bcheats.setGravity(Gravity.CENTER);
		bcheats.setPadding(0, 0, mW/12, mH/85);
		bcheats.setText(" 3 ");
		
		RelativeLayout.LayoutParams icts = new RelativeLayout.LayoutParams(mH/15,mH/15);
		icts.addRule(RelativeLayout.BELOW,bturno.getId());
		icts.addRule(RelativeLayout.RIGHT_OF,bcheats.getId());
		icts.topMargin = (mH/180) + (mH/150); 
		// Same offset rule for the cheats icon, using the initial label " 3 ".
		icts.leftMargin = mW/200 - anchoCarta/2 + (mW*bcheats.getText().length())/100 - (mW/15); 
		icheats.setLayoutParams(icts);
		icheats.bringToFront();
		
		// Moving and centre cards are about 10% larger using integer steps: a width of 261 gives
		// 261/100 = 2, times 10 = 20, so 281 px.
		RelativeLayout.LayoutParams cms = new RelativeLayout.LayoutParams(anchoCarta + (anchoCarta/100)*10,altoCarta + (altoCarta/100)*10);
		cartaMov.carta.setLayoutParams(cms);
		RelativeLayout.LayoutParams cess = new RelativeLayout.LayoutParams(anchoCarta + (anchoCarta/100)*10,altoCarta + (altoCarta/100)*10);
		cartaMov.shadow.setLayoutParams(cess);
		
		RelativeLayout.LayoutParams cmd = new RelativeLayout.LayoutParams(anchoCarta + (anchoCarta/100)*10,altoCarta + (altoCarta/100)*10);
		cartaMid.carta.setLayoutParams(cmd);
		RelativeLayout.LayoutParams cesd = new RelativeLayout.LayoutParams(anchoCarta + (anchoCarta/100)*10,altoCarta + (altoCarta/100)*10);
		cartaMid.shadow.setLayoutParams(cesd);
		
		// The goal image covers most of the field width, mH/10 below the coach band, and starts
		// hidden.
		RelativeLayout.LayoutParams reg = new RelativeLayout.LayoutParams(mW - mW/7,mH/2 - mH/5);
		reg.addRule(RelativeLayout.BELOW,vtrain.getId());
		reg.addRule(RelativeLayout.CENTER_HORIZONTAL);	
		reg.topMargin = mH/10;
		campo.imaGol.setLayoutParams(reg);	
		campo.imaGol.setVisibility(View.INVISIBLE);

		// PLACES JUEGO
		RelativeLayout.LayoutParams jpa00 = new RelativeLayout.LayoutParams(anchoCarta,altoCarta);
		jpa00.addRule(RelativeLayout.BELOW,vtrain.getId());		
		jpa00.topMargin = (mH/20) + (mH/160); 
		jpa00.leftMargin = mW/240; 
		juego[0][0].place.setLayoutParams(jpa00);
		RelativeLayout.LayoutParams jpa02 = new RelativeLayout.LayoutParams(anchoCarta,altoCarta);
		jpa02.addRule(RelativeLayout.BELOW,vtrain.getId());
		jpa02.addRule(RelativeLayout.RIGHT_OF,juego[0][0].carta.getId());
		jpa02.topMargin = (mH/20) - (mH/30); 
		jpa02.leftMargin = mW/240; 
		juego[0][2].place.setLayoutParams(jpa02);
		RelativeLayout.LayoutParams jpa01 = new RelativeLayout.LayoutParams(anchoCarta,altoCarta);
		jpa01.addRule(RelativeLayout.BELOW,juego[0][0].carta.getId());
		jpa01.topMargin = (mH/50) - (mH/80); 
		jpa01.leftMargin = mW/240; 
		juego[0][1].place.setLayoutParams(jpa01);
		RelativeLayout.LayoutParams jpa03 = new RelativeLayout.LayoutParams(anchoCarta,altoCarta);
		jpa03.addRule(RelativeLayout.BELOW,juego[0][0].carta.getId());
		jpa03.addRule(RelativeLayout.RIGHT_OF,juego[0][1].carta.getId());
		jpa03.topMargin = (mH/50) + (mH/30); 
		jpa03.leftMargin = mW/240; 
		juego[0][3].place.setLayoutParams(jpa03);

		RelativeLayout.LayoutParams jpa12 = new RelativeLayout.LayoutParams(anchoCarta,altoCarta);
		jpa12.addRule(RelativeLayout.BELOW,vtrain.getId());
		jpa12.addRule(RelativeLayout.RIGHT_OF,juego[0][3].carta.getId());
		jpa12.topMargin = (mH/20) - (mH/30); 
		jpa12.leftMargin = mW/60; 
		juego[1][2].place.setLayoutParams(jpa12);
		RelativeLayout.LayoutParams jpa13 = new RelativeLayout.LayoutParams(anchoCarta,altoCarta);
		jpa13.addRule(RelativeLayout.BELOW,juego[0][0].carta.getId());
		jpa13.addRule(RelativeLayout.RIGHT_OF,juego[0][3].carta.getId());
		jpa13.topMargin = (mH/50) + (mH/30); 
		jpa13.leftMargin = mW/60; 
		juego[1][3].place.setLayoutParams(jpa13);
		RelativeLayout.LayoutParams jpa10 = new RelativeLayout.LayoutParams(anchoCarta,altoCarta);
		jpa10.addRule(RelativeLayout.BELOW,vtrain.getId());
		jpa10.addRule(RelativeLayout.RIGHT_OF,juego[1][3].carta.getId());
		jpa10.topMargin = (mH/20) + (mH/160); 
		jpa10.leftMargin = mW/240; 
		juego[1][0].place.setLayoutParams(jpa10);
		RelativeLayout.LayoutParams jpa11 = new RelativeLayout.LayoutParams(anchoCarta,altoCarta);
		jpa11.addRule(RelativeLayout.BELOW,juego[1][0].carta.getId());
		jpa11.addRule(RelativeLayout.RIGHT_OF,juego[1][3].carta.getId());
		jpa11.topMargin = (mH/50) - (mH/80); 
		jpa11.leftMargin = mW/240; 
		juego[1][1].place.setLayoutParams(jpa11);
	}

	private void cargaVentanaSalirJuego(){
		Typeface face1 = Typeface.createFromAsset(getAssets(), "fonts/BRLNSDB.TTF");
		Typeface.createFromAsset(getAssets(), "fonts/rifnum.ttf");

		// A new dialog is built on every call and kept in the field, so errorPeticion can dismiss
		// it.
		dialog = new Dialog(this,R.style.cust_dialog); 
		dialog.setContentView(R.layout.dialog_salir_juego);

		View reFondo = dialog.findViewById(R.id.fondo);
		RelativeLayout.LayoutParams rep = new RelativeLayout.LayoutParams(mW/4*3,mH/3 + mH/22);
		reFondo.setLayoutParams(rep);

		TextView titulo = dialog.findViewById(R.id.titulo);
		RelativeLayout.LayoutParams reg = new RelativeLayout.LayoutParams(mW/4*3,mH/28);
		reg.addRule(RelativeLayout.CENTER_HORIZONTAL);
		reg.topMargin = mH/70;
		titulo.setLayoutParams(reg);
		titulo.setTextSize(TypedValue.COMPLEX_UNIT_PX, (mW*5)/100);
		titulo.setTypeface(face1);	
		titulo.setText(getString(R.string.m_salir_juego));		
		titulo.setGravity(Gravity.CENTER);

		TextView info = dialog.findViewById(R.id.info);
		RelativeLayout.LayoutParams reg2 = new RelativeLayout.LayoutParams(mW/4*3,info.getLayoutParams().height);
		reg2.addRule(RelativeLayout.CENTER_HORIZONTAL);
		reg2.addRule(RelativeLayout.BELOW, titulo.getId());
		reg2.topMargin = mH/80;
		info.setLayoutParams(reg2);
		info.setTextSize(TypedValue.COMPLEX_UNIT_PX, (mW*4)/100);
		info.setTypeface(face1);
		info.setText(getString(R.string.m_confirm_salir_juego));
		info.setGravity(Gravity.CENTER);

		ImageView ima = dialog.findViewById(R.id.ima);
		RelativeLayout.LayoutParams reg3 = new RelativeLayout.LayoutParams(mW/3,mH/6);
		reg3.addRule(RelativeLayout.CENTER_HORIZONTAL);
		reg3.addRule(RelativeLayout.BELOW, info.getId());		
		ima.setLayoutParams(reg3);
		// The face image is chosen through Util.aleatorio(0, 19) and looked up as "face_dialog_"
		// plus that number.
		int f = Util.aleatorio(0, 19);
		ima.setImageResource(getResources().getIdentifier("face_dialog_" + f, "drawable", getPackageName()));

		RelativeLayout rel = dialog.findViewById(R.id.rel_botones);
		RelativeLayout.LayoutParams rep2 = new RelativeLayout.LayoutParams(rel.getLayoutParams());
		rep2.addRule(RelativeLayout.CENTER_HORIZONTAL);
		rep2.addRule(RelativeLayout.BELOW,ima.getId());
		rep2.topMargin = mH/50;
		rel.setLayoutParams(rep2);	



		TextView bcancelar = dialog.findViewById(R.id.bcancelar);
		bcancelar.setLayoutParams(new RelativeLayout.LayoutParams((mW/3)-(mW/14),mH/14));
		bcancelar.setTextSize(TypedValue.COMPLEX_UNIT_PX, (mW*4)/100);
		bcancelar.setTypeface(face1);	
		bcancelar.setGravity(Gravity.CENTER);
		bcancelar.setText(getString(R.string.l_cancelar));
		bcancelar.setPadding(0, 0, 0, mH/80);

		TextView baceptar = dialog.findViewById(R.id.baceptar);
		RelativeLayout.LayoutParams repb = new RelativeLayout.LayoutParams((mW/3)-(mW/14),mH/14);
		repb.addRule(RelativeLayout.RIGHT_OF,bcancelar.getId());
		repb.leftMargin = mW/60;
		baceptar.setLayoutParams(repb);
		baceptar.setTextSize(TypedValue.COMPLEX_UNIT_PX, (mW*4)/100);
		baceptar.setTypeface(face1);	
		baceptar.setGravity(Gravity.CENTER);
		baceptar.setText(getString(R.string.m_si_igualmente));
		baceptar.setPadding(0, 0, 0, mH/80);

		// Cancel only closes the dialog; the match carries on.
		bcancelar.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_DOWN){
					bcancelar.setBackgroundResource(R.drawable.bred_press);
					return true;
				}
				else if(event.getAction() == MotionEvent.ACTION_UP){
					bcancelar.setBackgroundResource(R.drawable.bred);
					dialog.dismiss();
				}
				return false;
			}
		});

		// Accept closes the dialog and surrenders through salirPartida.
		baceptar.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_DOWN){
					baceptar.setBackgroundResource(R.drawable.bgreen_press);
					return true;
				}
				else if(event.getAction() == MotionEvent.ACTION_UP){
					baceptar.setBackgroundResource(R.drawable.bgreen);
					dialog.dismiss();	
					
					salirPartida();
				}
				return false;
			}
		});

		// Any exception from show is swallowed, leaving the match running without the dialog.
		try{
			dialog.show();	
		} catch (Exception e){}			
	}

	private void salirPartida(){
		// The surrender flag is sent with every later request; the poll restarts so it goes out at
		// once. The screen stays until a reply carries a winner or the goal total, which
		// actualizaMarcador turns into terminaPartido.
		match.rendicion = true;
		pullEstado();	
		if(protimer != null)protimer.cancel();
	}
}
