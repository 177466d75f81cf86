/*
 * Runs one match screen of a card game between the local player (side 0) and a CPU opponent (side
 * 1), drawing and driving a Match object that keeps hands, cheat slots and the 2×4 board as string
 * arrays where " " marks an empty slot. onCreate sizes every view from the screen metrics, creates
 * the Match, deals three cards and then lets updateTurno hand control to whichever side match.turn
 * names. The player drags cards through onTouchEvent, while juegaCPU steps the CPU through its
 * three hand slots using chained Handler delays; both paths apply moves through Match and then
 * call updateJuego to redraw the board, play removals, detect goals and refresh the hand. A goal
 * leads to newMatch, which either restarts with a fresh deal or writes the result to
 * SharedPreferences and opens V_Resumen. The enVista flag and the protimer Timer are the shared
 * state that stop delayed work once the activity is destroyed.
 */
package com.mivinia.cheatsteam;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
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

import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.mivinia.cheatsteam.log.Logros;
import com.mivinia.cheatsteam.log.Match;
import com.mivinia.cheatsteam.log.Musica;
import com.mivinia.cheatsteam.ui.Campo;
import com.mivinia.cheatsteam.ui.CartaCentro;
import com.mivinia.cheatsteam.ui.CartaJuego;
import com.mivinia.cheatsteam.ui.CartaMov;
import com.mivinia.cheatsteam.ui.Entrenador;
import com.mivinia.cheatsteam.util.Util;

import java.util.Timer;
import java.util.TimerTask;

import pl.droidsonroids.gif.GifImageView;

/**
 * Activity holding all match UI state in fields, because the touch handler, Timer ticks and many
 * postDelayed callbacks all read and change it between calls.
 */
public class V_Match extends Activity {

	/**
	 * Length of the player's turn in one-second timer ticks; checkTurno ends the turn once
	 * time_count exceeds it, and the progress bar percentage is time_count * 100 / TURN_TIME.
	 */
	private static int TURN_TIME = 30;

	/**
	 * mW and mH are the usable width and height after Util's ratio adjustment; eventRatio is the
	 * horizontal offset taken off every touch x; anchoCarta and altoCarta are the card size and
	 * stay 0 until adjust() sets them.
	 */
	private int mW, mH, altoCarta, anchoCarta, eventRatio = 0;

	private SharedPreferences pref;

	private ImageView mano0, mano1, mano2, ifieldlogo, icartas, icheats;
	private LottieAnimationView ipensando;
	/**
	 * Same three hand views as mano0..mano2, indexed by hand slot so the index lines up with
	 * match.imanos[0][i] and match.icheats[i].
	 */
	private ImageView[] mano;
	private TextView score0, score1, tname0, tname1, bturno, bcheats, tpensando;
	/**
	 * vfield is the drop zone for cards that act on the whole field; vbench is the hand area whose
	 * background marks cheats mode.
	 */
	private View vselected0,vselected1,vtop,vbench,vfield;

	/**
	 * Hand slot currently being dragged, or -1 when no drag is active; it is set only after the
	 * finger moves past the 50 px threshold and stays set through delayed field animations that
	 * read it.
	 */
	private int moving;

	/**
	 * Board views indexed [side][position], mirroring match.ijuego; side 0 is the player, side 1
	 * the CPU.
	 */
	private CartaJuego juego[][];
	private Campo campo;
	private RoundCornerProgressBar progress;
	private RelativeLayout rel_main, vpensando;
	/**
	 * Game state shared by every method here; the fields used are imanos, icheats, ijuego, score,
	 * turn, enabledUI, cartaCPU and num_jug_cpu, and enabledUI gates all player input.
	 */
	Match match;
	private CartaMov cartaMov;
	private CartaCentro cartaMid;
	private Dialog dialog;
	private Entrenador[] entrenadores;
	private View vtrain, vdivtrain, place0, place1, place2;
    private View[] vbarras, vbarras1;
	/**
	 * Background Timer that calls checkTurno once a second during the player's turn; it is
	 * cancelled when the turn ends, the match ends, the player forfeits or the activity is
	 * destroyed.
	 */
	private Timer protimer;
	/**
	 * Seconds elapsed in the current player turn; written on the Timer thread in checkTurno and
	 * reset to 0 on the UI thread by startTurno and tocaTurno.
	 */
	private int time_count;
	/**
	 * When true the hand views show match.icheats instead of match.imanos[0], and drops are routed
	 * to the Match cheat methods.
	 */
	boolean cheats_mode;


	/**
	 * Builds the screen, sizes it, creates the match, deals the first hand and loads the three
	 * cheat slots from preferences.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Fullscreen flag is added before setContentView so the first layout already uses the
		// whole display height read below.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.v_match);

		DisplayMetrics displaymetrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        mH = displaymetrics.heightPixels;
        mW = displaymetrics.widthPixels;

        // eventRatio must be computed while mW still holds the raw display width, since the next
        // line overwrites mW with the adjusted width and both helpers take the raw pair.
        eventRatio = Util.ajustaEventRatio(mW, mH);
        mW = Util.ajustaWidthRatio(mW, mH);

        // Preferences are opened before init() because init builds both Entrenador objects from
        // stored values.
        pref = getSharedPreferences(getString(R.string.pref_name), Context.MODE_PRIVATE);

		// init() must run before adjust(), which sizes the views and Entrenador images that init
		// looks up and creates.
		init();

		adjust();

		// The turn and cheats buttons stay hidden until updateTurno shows them at the start of the
		// player's turn.
		bturno.setVisibility(View.INVISIBLE);
		icartas.setVisibility(View.INVISIBLE);
		bcheats.setVisibility(View.INVISIBLE);
		icheats.setVisibility(View.INVISIBLE);

		// Difficulty comes from "nivel_dif", defaulting to 0 when unset.
		match = new Match(pref.getInt("nivel_dif", 0));
		match.iniciaLogica(0);
		moving = -1;
		// All three slots are dealt, and passing true makes animaReparteCartas call updateTurno
		// 1500 ms later to start the first turn.
		int reparte[] = {1, 1, 1};
		animaReparteCartas(reparte, true);

		tname0.setText(pref.getString("nombre", ""));
		tname1.setText(pref.getString("nombre_rival", ""));

		// In a tournament the field logo is looked up by building the drawable name
		// "field_torneo_" plus the stored tournament id; otherwise a fixed logo is used.
		if (pref.getBoolean("esTorneo", false)) {
			int resID = getResources().getIdentifier("field_torneo_" + pref.getInt("amis_id_torneo", 0), "drawable", getPackageName());
			Drawable drawable = getResources().getDrawable(resID);
			ifieldlogo.setImageDrawable(drawable);
		}
		else {
			ifieldlogo.setImageResource(R.drawable.field_cheats);
		}

		// Each cheat slot becomes " " (empty) when its preference is -1, else "t" plus the stored
		// id; for example cheat0 = 5 gives "t5", and a missing key reads as 0 and gives "t0".
		if (pref.getInt("cheat0", 0) == -1)
			match.icheats[0] = " ";
		else
			match.icheats[0] = "t" + pref.getInt("cheat0", 0);

		if (pref.getInt("cheat1", 0) == -1)
			match.icheats[1] = " ";
		else
			match.icheats[1] = "t" + pref.getInt("cheat1", 0);

		if (pref.getInt("cheat2", 0) == -1)
			match.icheats[2] = " ";
		else
			match.icheats[2] = "t" + pref.getInt("cheat2", 0);

		// Counts the filled slots so the cheats button label and visibility reflect how many
		// cheats are left.
		num_cheats = 0;
		for (int i = 0; i < 3 ; i++) {
			if (!match.icheats[i].equals(" "))
				num_cheats++;
		}

        cheats_mode = false;
        // The count is padded with spaces on both sides, the same shape as the " 3 " placeholder
        // set in adjust().
        bcheats.setText(" " + num_cheats + " ");

	}

	@Override
	public void onResume() {
		super.onResume();

		// Game music follows the activity lifecycle: played on resume, paused on pause and stopped
		// on destroy.
		Musica.getInstance(this).playGame();
	}

	@Override
	public void onPause() {
		super.onPause();

		Musica.getInstance(this).pauseGame();
	}

	@Override
	protected void onDestroy() {

		// Cancelling the timer stops further checkTurno ticks, which would otherwise keep posting
		// UI work for a dead activity.
		if (protimer != null)
			protimer.cancel();

		// Clearing enVista turns every pending postDelayed runnable into a no-op, since each one
		// checks it first.
		enVista = false;
		super.onDestroy();

		Musica.getInstance(this).stopGame();
	}

	/**
	 * Number of filled cheat slots; updateTurno shows the cheats button only when it is above 0.
	 */
	int num_cheats;

	/**
	 * Recounts filled cheat slots from preferences rather than from match.icheats, treating -1
	 * (and, with this default, a missing key) as empty; for example cheat0 = 4, cheat1 = -1 and no
	 * cheat2 key gives 1.
	 */
	private void countNumCheats() {

		num_cheats = 0;
		if (pref.getInt("cheat0", -1) != -1)
			num_cheats++;
		if (pref.getInt("cheat1", -1) != -1)
			num_cheats++;
		if (pref.getInt("cheat2", -1) != -1)
			num_cheats++;

	}

	/**
	 * True when the release point lies strictly inside vfield's bounds and
	 * match.esEspecialDeCampoCheats accepts the dragged cheat slot for side 0; a point on the
	 * exact edge counts as outside.
	 */
	private boolean especialEnCampoCheats(MotionEvent event) {

		return event.getY() > vfield.getTop() && event.getY() < vfield.getBottom() && event.getX() > vfield.getLeft() && event.getX() < vfield.getRight()
				&& match.esEspecialDeCampoCheats(0, moving);

	}


	/**
	 * Same strict vfield hit test as the cheats version, but the dragged regular hand card is
	 * checked with match.esEspecialDeCampo.
	 */
	private boolean especialEnCampo(MotionEvent event) {

		return event.getY() > vfield.getTop() && event.getY() < vfield.getBottom() && event.getX() > vfield.getLeft() && event.getX() < vfield.getRight()
				&& match.esEspecialDeCampo(0, moving);

	}

	/**
	 * Slot and coordinates recorded at ACTION_DOWN; ACTION_MOVE compares against lastX and lastY
	 * to decide when a press becomes a drag.
	 */
	int last_down_pos;
	float lastX, lastY;

	/**
	 * Handles dragging a hand card (or a cheat in cheats mode) onto the board or onto the field,
	 * in three phases: DOWN picks the slot, MOVE starts and follows the drag, UP validates and
	 * applies the play through Match.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Shifts x by eventRatio before any hit test, so all bounds checks below compare in the
		// adjusted coordinate space.
		event.setLocation(event.getX() - eventRatio, event.getY());
		// While enabledUI is false (dealing, animations, CPU turn, after a goal) every touch is
		// ignored.
		if (match.enabledUI) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // In cheats mode only non-empty cheat slots can be picked, otherwise only
                // non-empty hand slots; the !pre_moving test keeps the first matching slot and
                // ignores presses while one is pending.
                if (cheats_mode) {
                    for (int i = 0; i < 3; i++) {
                        if (event.getY() > mano[i].getTop() && event.getY() < mano[i].getBottom() && event.getX() > mano[i].getLeft() && event.getX() < mano[i].getRight() && !match.icheats[i].equals(" ") && !pre_moving) {
							pre_moving = true;
                            last_down_pos = i;
                            lastX = event.getX();
                            lastY = event.getY();
                        }
                    }
                } else {
                    for (int i = 0; i < 3; i++) {
                        if (event.getY() > mano[i].getTop() && event.getY() < mano[i].getBottom() && event.getX() > mano[i].getLeft() && event.getX() < mano[i].getRight() && !match.imanos[0][i].equals(" ") && !pre_moving) {
							pre_moving = true;
                            last_down_pos = i;
                            lastX = event.getX();
                            lastY = event.getY();
                        }
                    }
                }
			}

			else if (event.getAction() == MotionEvent.ACTION_UP) {

				// Cheats-mode release: a field-wide cheat is animated and applied after a delay, a
				// board cheat is applied at once, and anything else is refused.
				if (cheats_mode) {
					// pre_moving is cleared on every release, so a tap that never passed the drag
					// threshold simply ends here without playing.
					pre_moving = false;
					if (moving != -1) {

						boolean puede_tirar = false;

						boolean animar = false;

						// The field check comes first, so a release over vfield that also covers
						// board cells is treated as a field play when the cheat qualifies.
						if (especialEnCampoCheats(event)){
							puede_tirar = match.puedeTirarEspecialCampoCheats(0, moving);

							if (puede_tirar)
								animar = true;
						}
						else {

							// Scans the 8 board cells and stops at the first cell under the finger
							// where the play is accepted; overlapping cells that refuse do not
							// stop the scan.
							for (int x = 0; x < 2 && !puede_tirar; x++) {
								for (int y = 0; y < 4 && !puede_tirar; y++) {
									if (event.getY() > juego[x][y].carta.getTop() && event.getY() < juego[x][y].carta.getBottom()
											&& event.getX() > juego[x][y].carta.getLeft() && event.getX() < juego[x][y].carta.getRight()) {

										puede_tirar = match.puedeTirarCheats(0, moving, x, y, true);

										if (puede_tirar) {

											// Consumes the cheat before applying it: the per-type
											// counter "num_cheats_<id>" drops by one and the slot
											// preference becomes -1, committed synchronously; for
											// example cheat1 = 7 with num_cheats_7 = 2 leaves
											// num_cheats_7 = 1 and cheat1 = -1.
											SharedPreferences.Editor editor = pref.edit();
											int num = pref.getInt("num_cheats_" + pref.getInt("cheat" + moving, 0), 0);
											editor.putInt("num_cheats_" + pref.getInt("cheat" + moving, 0), num - 1);
											editor.putInt("cheat" + moving, -1);
											editor.commit();

											// Refreshes num_cheats from the preferences just
											// written.
											countNumCheats();

                                            // Achievement key is "use_cheat_" plus the slot string
                                            // with "t" removed, so "t7" gives "use_cheat_7";
                                            // match.icheats still holds the cheat here because
                                            // only preferences changed.
                                            Logros.getInstance(V_Match.this).nuevoLogro("use_cheat_" + match.icheats[moving].replace("t", ""));

											match.tiraCartaCheats(0, moving, x, y, juego[x][y], campo, entrenadores, pref);
										}
									}
								}
							}
						}
						// Refused drop: plays the refusal sound, hides the floating card, shows
						// the hand slot again and clears the drag.
						if (!puede_tirar) {
							campo.soundNope();
							cartaMov.ocultaCarta();
							mano[moving].setVisibility(View.VISIBLE);
							moving = -1;
						}
						else {

							// animar is only set by the field branch, so board cheats already
							// consumed in the scan go to the else branch and are not charged
							// twice.
							if (animar) {

								SharedPreferences.Editor editor = pref.edit();
								int num = pref.getInt("num_cheats_" + pref.getInt("cheat" + moving, 0), 0);
								editor.putInt("num_cheats_" + pref.getInt("cheat" + moving, 0), num - 1);
								editor.putInt("cheat" + moving, -1);
								editor.commit();
								countNumCheats();

                                Logros.getInstance(V_Match.this).nuevoLogro("use_cheat_" + match.icheats[moving].replace("t", ""));

								match.sonidoCartaCentroCheats(moving, campo);
								cartaMov.ocultaCarta();

								// Input stays locked for the 1000 ms until the field cheat is
								// applied, so no second drag can start meanwhile.
								match.enabledUI = false;

								cartaMid.setCenterPosition(mW, mH);
								cartaMid.setImage(match.icheats[moving]);
								cartaMid.muestraCarta();
								cartaMid.animaCarta(500);

								// moving is still the slot index when this runs, which is why it
								// is reset only inside the runnable; clearing it earlier would
								// pass -1 to tiraEspecialCampoCheats.
								new Handler().postDelayed(new Runnable() {
									@Override
									public void run() {
										if (enVista) {
											match.tiraEspecialCampoCheats(0, moving, campo, juego);

											updateJuego();

											moving = -1;

											match.enabledUI = true;
										}
									}

								}, 1000);
							}

							else {
								// Board play already applied by tiraCartaCheats; the board and
								// hand are redrawn and the drag cleared.
								updateJuego();

								moving = -1;
								cartaMov.ocultaCarta();
							}
						}
					}
				}

				else {

					boolean puede_tirar = false;

					// Regular-card release, same structure as the cheats branch but with the plain
					// Match methods and no preference bookkeeping.
					pre_moving = false;
					if (moving != -1) {

						boolean animar = false;

						// A field-wide card is checked before the board scan, as in cheats mode.
						if (especialEnCampo(event)){
							puede_tirar = match.puedeTirarEspecialCampo(0, moving);

							if (puede_tirar)
								animar = true;
						}
						else {

							// Stops at the first board cell under the finger where
							// match.puedeTirar accepts the card, then applies it immediately with
							// tiraCarta.
							for (int x = 0; x < 2 && !puede_tirar; x++) {
								for (int y = 0; y < 4 && !puede_tirar; y++) {
									if (event.getY() > juego[x][y].carta.getTop() && event.getY() < juego[x][y].carta.getBottom()
											&& event.getX() > juego[x][y].carta.getLeft() && event.getX() < juego[x][y].carta.getRight()) {

										puede_tirar = match.puedeTirar(0, moving, x, y, true);

										if (puede_tirar) {

											match.tiraCarta(0, moving, x, y, juego[x][y], campo, entrenadores, pref);

										}
									}
								}
							}
						}
						// Refused drop restores the hand card and clears the drag.
						if (!puede_tirar) {
							campo.soundNope();
							cartaMov.ocultaCarta();
							mano[moving].setVisibility(View.VISIBLE);
							moving = -1;
						}
						else {

							// Field-wide card: sound and center-card animation first, then the
							// effect is applied 1000 ms later with input locked in between.
							if (animar) {

								match.sonidoCartaCentro(0, moving, campo);
								cartaMov.ocultaCarta();

								match.enabledUI = false;

								cartaMid.setCenterPosition(mW, mH);
								cartaMid.setImage(match.imanos[0][moving]);
								cartaMid.muestraCarta();
								cartaMid.animaCarta(500);

								// As in cheats mode, moving must stay set until this runnable
								// reads it.
								new Handler().postDelayed(new Runnable() {
									@Override
									public void run() {
										if (enVista) {

											match.tiraEspecialCampo(0, moving, campo);

											updateJuego();
											moving = -1;

											match.enabledUI = true;
										}
									}

								}, 1000);
							}

							else {
								// Board play was already applied in the scan; only redrawing and
								// clearing the drag remain.
								updateJuego();
								moving = -1;
								cartaMov.ocultaCarta();

							}
						}
					}
				}


			}

			else if (event.getAction() == MotionEvent.ACTION_MOVE) {
				// An active drag just keeps the floating card shown and follows the finger.
				if (moving != -1) {

					cartaMov.muestraCarta();
					cartaMov.accionMueve(event, mW, mH);

				}
				else if (pre_moving) {
					// A press becomes a drag once the finger moves more than 50 px on either axis;
					// for example down at (200, 900) then move to (230, 960) gives difY = 60,
					// which starts the drag.
					float difX = 0, difY = 0;
					difX = Math.abs(lastX - event.getX());
					difY = Math.abs(lastY - event.getY());

					if (difX > 50 || difY > 50) {
						moving = last_down_pos;

						// The floating card image comes from match.conviertePosicionEstado on the
						// picked slot, using the cheat array or the hand array to match the
						// current mode.
						if (cheats_mode)
							cartaMov.setImage(match.conviertePosicionEstado(match.icheats[last_down_pos], 0, pref));
						else
							cartaMov.setImage(match.conviertePosicionEstado(match.imanos[0][last_down_pos], 0, pref));
						// The hand slot is hidden while its card is being dragged and shown again
						// on a refused drop.
						mano[last_down_pos].setVisibility(View.INVISIBLE);
					}
				}
			}

		}

		// Always returns false, including for events this method acted on.
		return false;
	};

	/**
	 * Menu is left unconsumed; back opens the leave-match dialog instead of finishing, and every
	 * other key is reported as consumed.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			return false;
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			cargaVentanaSalirJuego();
		}
		return true;
	}

	/**
	 * Redraws all 8 board cells from match.ijuego, starts the removal sequence when something must
	 * go, detects a goal, then refreshes the hand.
	 */
	private void updateJuego() {
		Log.d("LOL", "updateJuego");

		for (int i = 0; i < 2; i++) {
			for (int j = 0; j < 4; j++) {
				// A cell string is used directly as the drawable name; its suffix picks the
				// overlay: "e2" runs animaInmune, "e3" runs animaHerido, anything else clears the
				// overlay with quitaEstatico.
				if (!match.ijuego[i][j].equals(" ")) {
					Log.d("updateJuego", "c: " + match.ijuego[i][j]);
					juego[i][j].carta.setVisibility(View.VISIBLE);

					juego[i][j].carta.setImageDrawable(getResources().getDrawable(getResources().getIdentifier(match.ijuego[i][j], "drawable", getPackageName())));

					if (match.ijuego[i][j].endsWith("e2")) {
						juego[i][j].animaInmune(j, match.ijuego[i][j]);
					}
					else if (match.ijuego[i][j].endsWith("e3")) {
						juego[i][j].animaHerido(j, match.ijuego[i][j]);
					}
					else {
						juego[i][j].quitaEstatico();
					}

				} else {
					// Empty cells are hidden and their overlay cleared, so a removed card leaves
					// nothing behind.
					juego[i][j].carta.setVisibility(View.INVISIBLE);
					juego[i][j].quitaEstatico();
				}
			}
		}

		// Removal sequence: lock input, after 500 ms animate the matching cells, after 1000 ms
		// more call limpiaMuertos and redraw, which re-enters this method.
		if (match.algunMuerto()) {
			match.enabledUI = false;
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					if (enVista) {
						for (int i = 0; i < 2; i++) {
							for (int j = 0; j < 4; j++) {
								// Only cells containing "_p" whose text from the fifth character
								// onward is exactly "e4" get the sound and animation.
								if (match.ijuego[i][j].contains("_p")) {
									if (match.ijuego[i][j].substring(4).equals("e4")) {
										campo.soundDead(j);
										juego[i][j].animaMuerto(mH);
									}
								}
							}
						}
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								if (enVista) {
									// Input is re-enabled only if it is the player's turn; during
									// the CPU turn the CPU chain keeps it locked.
									match.limpiaMuertos();
									updateJuego();
									if (match.turn == 0)
										match.enabledUI = true;
								}

							}
						}, 1000);
					}
				}
			}, 500);
		}

		// compruebaGol returns -1 when no goal happened, otherwise the scoring side.
		int goll = 0;
		if ((goll = match.compruebaGol()) != -1) {
			// Setting turn to -1 (side 0 scored) or -2 (side 1 scored) takes it off 0 and 1, so
			// the timer callback, the CPU chain and updateTurno all stop acting; newMatch later
			// passes this value to iniciaLogica.
			if (goll == 0)
				match.turn = -1;
			else
				match.turn = -2;

			match.enabledUI = false;
			vpensando.setVisibility(View.GONE);
			campo.animaGol(goll, juego);
			bturno.setVisibility(View.INVISIBLE);
			icartas.setVisibility(View.INVISIBLE);
			bcheats.setVisibility(View.INVISIBLE);
			icheats.setVisibility(View.INVISIBLE);

			// The scores and the next round or the results screen follow 2500 ms later, after the
			// goal animation.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					if (enVista) {
						updateScores();
						newMatch();

					}
				}
			}, 2500);
		}

		// Runs even after a goal or while removals are pending, so the hand always reflects the
		// current arrays.
		updateMano();
	}

	/**
	 * Refreshes the three hand views from the array for the current mode and updates the button
	 * labels.
	 */
	private void updateMano() {
		Log.d("LOL", "updateMano");
		int cartas = 0;
        if (cheats_mode) {
            for (int i = 0; i < 3; i++) {
                if (!match.icheats[i].equals(" ")) {
					mano[i].setImageDrawable(getResources().getDrawable(getResources().getIdentifier(match.conviertePosicionEstado(match.icheats[i], 0, pref), "drawable", getPackageName())));
					mano[i].setVisibility(View.VISIBLE);
                } else {
					mano[i].setVisibility(View.INVISIBLE);
                }
            }
			// Recounts cheats after a play; when none remain, cheats mode is left (cheats_mode is
			// true here, so the toggle sets it false) and the cheats button is hidden.
			countNumCheats();
			bcheats.setText(" " + num_cheats + " ");
			Log.d("LOLAZO", "num_cheats " + num_cheats);
			if (num_cheats == 0) {
				// cheatsMode calls updateMano again, which now takes the regular branch and shows
				// the normal hand.
				cheatsMode(!cheats_mode);
				bcheats.setVisibility(View.INVISIBLE);
				icheats.setVisibility(View.INVISIBLE);

			}
        } else {
            for (int i = 0; i < 3; i++) {
                if (!match.imanos[0][i].equals(" ")) {
					mano[i].setImageDrawable(getResources().getDrawable(getResources().getIdentifier(match.conviertePosicionEstado(match.imanos[0][i], 0, pref), "drawable", getPackageName())));
					mano[i].setVisibility(View.VISIBLE);
                    cartas++;
                } else {
					mano[i].setVisibility(View.INVISIBLE);
                }
            }

			// Turns the number of held cards into the turn button label: 1 card gives "+ 2", 0
			// gives "+ 3", and a full hand of 3 also shows "+ 3".
			if (cartas < 3)
				cartas = 3 - cartas;
			else
				cartas = 3;
			bturno.setText("+ " + cartas);


        }
	}

	/**
	 * Writes both scores and colors them: white on a tie, green for the leader and red for the
	 * other; both trainers get state 0 on a tie, and otherwise the leader gets 1 and the trailing
	 * side 2.
	 */
	private void updateScores() {
		score0.setText(match.score[0] + "");
		score1.setText(match.score[1] + "");
		if (match.score[0] == match.score[1]) {
			score0.setTextColor(ContextCompat.getColor(this, R.color.score_white));
			score1.setTextColor(ContextCompat.getColor(this, R.color.score_white));
			entrenadores[0].updateEstado(0);
			entrenadores[1].updateEstado(0);
		} else if (match.score[0] > match.score[1]) {
			score0.setTextColor(ContextCompat.getColor(this, R.color.score_green));
			score1.setTextColor(ContextCompat.getColor(this, R.color.score_red));
			entrenadores[0].updateEstado(1);
			entrenadores[1].updateEstado(2);
		} else {
			score0.setTextColor(ContextCompat.getColor(this, R.color.score_red));
			score1.setTextColor(ContextCompat.getColor(this, R.color.score_green));
			entrenadores[0].updateEstado(2);
			entrenadores[1].updateEstado(1);
		}
	}

	/**
	 * Starts whichever turn match.turn names; any other value, such as the negative values set
	 * after a goal, changes nothing.
	 */
	public void updateTurno() {
		Log.d("LOL", "updateTurno");
		if (match.turn == 0) {
			// Player turn: hide the waiting overlay, start the 30-second timer and show the turn
			// controls.
			vpensando.setVisibility(View.GONE);
			startTurno();

			// The highlight view shown for turn 0 is vselected1, and for turn 1 it is vselected0.
			vselected1.setVisibility(View.VISIBLE);
			vselected0.setVisibility(View.INVISIBLE);

			bturno.setVisibility(View.VISIBLE);
			icartas.setVisibility(View.VISIBLE);
			// The cheats button appears only while at least one cheat slot is filled.
			if (num_cheats>0) {
				bcheats.setVisibility(View.VISIBLE);
				icheats.setVisibility(View.VISIBLE);
			}
			else {
				bcheats.setVisibility(View.INVISIBLE);
				icheats.setVisibility(View.INVISIBLE);
			}

			match.enabledUI = true;
		} else if (match.turn == 1) {
			// CPU turn: the waiting overlay is brought above the hand area and the player controls
			// are hidden and locked.
			vpensando.bringToFront();
			vpensando.setVisibility(View.VISIBLE);

			vselected1.setVisibility(View.INVISIBLE);
			vselected0.setVisibility(View.VISIBLE);

			bturno.setVisibility(View.INVISIBLE);
			icartas.setVisibility(View.INVISIBLE);
			bcheats.setVisibility(View.INVISIBLE);
			icheats.setVisibility(View.INVISIBLE);

			match.enabledUI = false;
			// The CPU scan restarts from hand slot 0 with no plays counted, which juegaCPU relies
			// on to decide when the turn ends.
			match.cartaCPU = 0;
			match.num_jug_cpu = 0;
			juegaCPU();
		}
	}

	/**
	 * Deals into each slot where reparte[i] == 1: the slots first show the card back and are
	 * hidden, then each is revealed by cartaMov.reparteMuestraCarta on its own delay.
	 */
	private void animaReparteCartas(int reparte[], boolean t) {
		Log.d("LOL", "animaReparteCartas");
		// Input is locked for the deal; it is re-enabled later by updateTurno.
		match.enabledUI = false;

		final int cartas = 3;

		for (int i = 0; i < cartas; i++) {
			if (reparte[i] == 1) {
				mano[i].setImageResource(R.drawable.dorso);
				mano[i].setVisibility(View.INVISIBLE);
			}
		}
		// j counts only the slots actually dealt, so the stagger has no gaps; reparte {0, 1, 1}
		// deals slot 1 at 0 ms and slot 2 at 500 ms.
		int j = 0;
		for (int i = 0; i < cartas; i++) {
			if (reparte[i] == 1) {
				final int k = i;
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						if (enVista) {
							campo.soundReparte(k);
							cartaMov.reparteMuestraCarta(k, mano, match, mW, mH, altoCarta, anchoCarta);
						}
					}
				}, j * 500);
				j++;
			}
		}

		// With t set, the turn starts after a fixed 1500 ms, which covers the three-card deal at
		// 0, 500 and 1000 ms; tocaTurno passes false and times the turn switch itself.
		if (t) {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					if (enVista) {
						updateTurno();
					}
				}
			}, 1500);
		}

	}

	/**
	 * Plays one CPU hand slot (match.cartaCPU) and continues with the next slot, either by direct
	 * recursion or from a delayed callback, until all three slots are handled, then ends the CPU
	 * turn.
	 */
	private void juegaCPU() {

		// Each callback in the chain may run after a goal has changed turn, so the whole step does
		// nothing unless it is still the CPU's turn.
		if (match.turn == 1) {
			// 0: no play, 1: special field card, 2: card onto a field position
			int x = 0;
			int juego_i = 0, juego_j = 0;
			// A field-wide card is played only when both puedeTirarEspecialCampo and
			// debeTirarEspecialCampo accept it.
			if (match.esEspecialDeCampo(1, match.cartaCPU)) {
				if (match.puedeTirarEspecialCampo(1, match.cartaCPU)) {
					if (match.debeTirarEspecialCampo(1, match.cartaCPU))
						x = 1;
				}
			} else {
				// Any other card goes to the first board cell, scanning side then position, that
				// both puedeTirar and debeTirar accept.
				boolean juega = false;
				for (int i = 0; i < 2 && !juega; i++) {
					for (int j = 0; j < 4 && !juega; j++) {
						if (match.puedeTirar(1, match.cartaCPU, i, j, false)) {
							if (match.debeTirar(1, match.cartaCPU, i, j, false)) {
								juega = true;
								juego_i = i;
								juego_j = j;
								x = 2;
							}
						}
					}
				}
			}
			// No play for this slot: move to the next slot; skipped slots recurse directly, so at
			// most three frames stack up.
			if (x == 0) {
				match.cartaCPU++;
				if (match.cartaCPU > 2) {
					// If the CPU played nothing at all this turn, the end of turn waits 1000 ms
					// and rechecks turn; after at least one play it ends at once.
					if (match.num_jug_cpu == 0) {
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								if (enVista && match.turn == 1) {
									tocaTurno(1);
								}
							}
						}, 1000);
					}
					else
						tocaTurno(1);
				} else {
					juegaCPU();
				}
			} else if (x == 1) {

				// Field-wide play: counted, shown as the center-card animation, then applied 1000
				// ms later.
				match.sonidoCartaCentro(1, match.cartaCPU, campo);
				match.num_jug_cpu++;
				cartaMid.setCenterPosition(mW, mH);
				cartaMid.setImage(match.imanos[1][match.cartaCPU]);
				cartaMid.muestraCarta();
				cartaMid.animaCarta(500);

				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						if (enVista) {
							match.tiraEspecialCampo(1, match.cartaCPU, campo);
							updateJuego();
							// cartaCPU advances only after tiraEspecialCampo, because that call
							// reads it as the slot being played.
							match.cartaCPU++;

							if (match.cartaCPU > 2) {
								// updateJuego may have set a goal turn value, in which case the
								// CPU turn is not ended here.
								if (match.turn == 1) {
									tocaTurno(1);
								}
							} else {
								juegaCPU();
							}
						}
					}

				}, 1000);
			} else if (x == 2) {

				// Board play: the floating card is shown with the CPU card image and moved between
				// a fixed point and the target cell, then ponCartaCPU finishes the play when the
				// move ends.
				match.num_jug_cpu++;

				cartaMov.setImage(match.conviertePosicionEstado(match.imanos[1][match.cartaCPU], 1, pref));
				cartaMov.muestraCarta();

				// The fixed point is (mW / 2 + anchoCarta, altoCarta); with mW = 1080 and
				// anchoCarta = 261 that is x = 801.
				int end_x, end_y;
				end_x = mW / 2 + anchoCarta;
				end_y = altoCarta;
				float start_x = juego[juego_i][juego_j].carta.getX();
				float start_y = juego[juego_i][juego_j].carta.getY();

				final int duration;

				// Positions 0 and 1 get a 375 ms move and positions 2 and 3 get 750 ms; the same
				// value delays ponCartaCPU so it fires when the move ends.
				if (juego_j == 0 || juego_j == 1) {
					duration = 375;
				} else {
					duration = 750;
				}

				cartaMov.animacionMueve(end_x, end_y, start_x, start_y, mW, mH, altoCarta, anchoCarta, duration);

				// Copies into finals because the anonymous runnable can only capture effectively
				// final locals.
				final int finalJuego_i = juego_i;
				final int finalJuego_j = juego_j;
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						if (enVista)
							ponCartaCPU(finalJuego_i, finalJuego_j);
					}
				}, duration);
			}
		}
	}

	/**
	 * Completes a CPU board play for the current slot, then schedules the next slot or the end of
	 * the CPU turn.
	 */
	private void ponCartaCPU(final int juego_i, final int juego_j) {
		// Cards whose name starts with "e" get a second animation toward the cell center, offset
		// down by altoCarta / 6, and are applied 500 ms later.
		if (match.imanos[1][match.cartaCPU].startsWith("e")) {
			cartaMov.muestraCarta();
			cartaMov.animacionMueveEspecial(juego[juego_i][juego_j].carta.getX() + anchoCarta / 2, juego[juego_i][juego_j].carta.getY() + altoCarta / 2 + altoCarta / 6, mW, mH);

			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					if (enVista) {
						cartaMov.ocultaCarta();
						match.tiraCarta(1, match.cartaCPU, juego_i, juego_j, juego[juego_i][juego_j], campo, entrenadores, pref);
						updateJuego();
						// Advances after tiraCarta, which still needs cartaCPU to point at the
						// slot just played.
						match.cartaCPU++;

						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								if (enVista) {
									if (match.cartaCPU > 2) {
										if (match.turn == 1) {
											tocaTurno(1);
										}
									} else {
										juegaCPU();
									}
								}
							}
						}, 1000);
					}
				}
			}, 500);
		}
		else {
			// Other cards are applied at once, since the move animation has already ended.
			cartaMov.ocultaCarta();

			int movDelay = 1000;

			match.tiraCarta(1, match.cartaCPU, juego_i, juego_j, juego[juego_i][juego_j], campo, entrenadores, pref);
			updateJuego();

			match.cartaCPU++;

			// When a removal sequence has started, the wait grows to 2000 ms so the next step
			// comes after updateJuego's 500 ms plus 1000 ms removal chain.
			if (match.algunMuerto())
				movDelay = 2000;
			else
				movDelay = 1000;

			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					if (enVista) {
						if (match.cartaCPU > 2) {
							if (match.turn == 1) {
								tocaTurno(1);
							}
						} else {
							juegaCPU();
						}
					}
				}
			}, movDelay);
		}
	}

	/**
	 * True from an ACTION_DOWN on a playable slot until the next ACTION_UP; while set, other
	 * presses are ignored and a move may start the drag.
	 */
	boolean pre_moving;

	/**
	 * Switches the hand between regular cards and cheats, redraws it from the chosen array and
	 * swaps the bench background to signal the mode.
	 */
	private void cheatsMode(boolean b) {
		if (b)
			cheats_mode = true;
		else
			cheats_mode = false;

		updateMano();

		if (cheats_mode)
			vbench.setBackgroundResource(R.drawable.temp_wood_cheats);
		else
			vbench.setBackgroundResource(R.drawable.temp_wood2);

	}

	/**
	 * Ends the given side's turn; called by the turn button and the timer with 0 and by the CPU
	 * chain with 1.
	 */
	private void tocaTurno(int turn) {
		Log.d("LOL", "tocaTurno");

        // Leaves cheats mode first so the hand shows the regular cards again for the deal and the
        // next turn.
        if (cheats_mode)
            cheatsMode(!cheats_mode);

		// match.terminaTurno returns the per-slot deal flags used by animaReparteCartas.
		int reparte[] = match.terminaTurno(turn);
        if (turn == 0) {
			if (protimer != null)
				protimer.cancel();
			// Stops the turn timer and empties the progress bar before the next turn starts.
			time_count = 0;
			progress.setProgress(0);

			bturno.setVisibility(View.INVISIBLE);
			icartas.setVisibility(View.INVISIBLE);
			bcheats.setVisibility(View.INVISIBLE);
			icheats.setVisibility(View.INVISIBLE);

            // The switch to the next turn waits numeroReparte(reparte) × 500 ms; for example a
            // value of 2 waits 1000 ms, matching two deal steps 500 ms apart.
            int segundos = match.numeroReparte(reparte);
            animaReparteCartas(reparte, false);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (enVista) {
                        updateMano();
                        updateTurno();
                    }
                }
            }, segundos * 500);

        }
        else {
            // The CPU's turn ends without a deal animation, so the hand is redrawn and the turn
            // switched at once.
            updateMano();
            updateTurno();
        }
	}

	/**
	 * Called 2500 ms after a goal: ends the match when either score equals the goal target
	 * "amis_num_goles", otherwise restarts the round with a new deal.
	 */
	private void newMatch() {
		Log.d("LOL", "newMatch");
		int animar = 0;
		boolean ganas = false;
		// Side 0 is checked first, so only reaching the target as side 0 sets ganas; with a target
		// of 3, a 3–1 score ends the match as a win.
		if (match.score[0] == pref.getInt("amis_num_goles", 0)) {
			animar = 0;
			ganas = true;
		}
		else if (match.score[1] == pref.getInt("amis_num_goles", 0)) {
			animar = 0;
		}
		else
			animar = 1;

		if (animar != 0) {
			bturno.setVisibility(View.INVISIBLE);
			icartas.setVisibility(View.INVISIBLE);
			bcheats.setVisibility(View.INVISIBLE);
			icheats.setVisibility(View.INVISIBLE);
			// iniciaLogica receives the -1 or -2 set by updateJuego for the side that scored.
			match.iniciaLogica(match.turn);
			moving = -1;

			// Redraws the reset board before the deal starts.
			updateJuego();

			// Dealing all three slots with t set starts the next turn through updateTurno after
			// 1500 ms.
			int reparte[] = {1, 1, 1};
			animaReparteCartas(reparte, true);

			// Cheat slots are reloaded from preferences, so cheats consumed this match (now -1)
			// stay empty.
			if (pref.getInt("cheat0", 0) == -1)
				match.icheats[0] = " ";
			else
				match.icheats[0] = "t" + pref.getInt("cheat0", 0);

			if (pref.getInt("cheat1", 0) == -1)
				match.icheats[1] = " ";
			else
				match.icheats[1] = "t" + pref.getInt("cheat1", 0);

			if (pref.getInt("cheat2", 0) == -1)
				match.icheats[2] = " ";
			else
				match.icheats[2] = "t" + pref.getInt("cheat2", 0);

			// Cheats mode is reset directly instead of through cheatsMode, which would also redraw
			// the hand during the deal.
			cheats_mode = false;
			vbench.setBackgroundResource(R.drawable.temp_wood2);
		}
		else {
			// Results are stored for the summary screen; "rendicion" false separates a normal end
			// from a forfeit.
			SharedPreferences.Editor editor = pref.edit();
			editor.putInt("amis_score0", match.score[0]);
			editor.putInt("amis_score1", match.score[1]);
			editor.putBoolean("amis_ganas", ganas);
			editor.putBoolean("rendicion", false);
			editor.commit();

			if (protimer != null)
				protimer.cancel();

			// SINGLE_TOP reuses a V_Resumen already at the top of the stack, and finish() removes
			// this screen after the fade transition.
			Intent i = new Intent(getApplicationContext(), V_Resumen.class);
			i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(i);
			overridePendingTransition(R.anim.fadein, R.anim.fadeout);
			finish();
		}
	}

	/**
	 * Runs on the Timer thread once a second; it only bumps the counter there and posts all view
	 * work to the UI thread.
	 */
	private void checkTurno() {

		time_count++;

		// After the 31st tick (about 30 s, since the first tick fires immediately) the turn ends,
		// but only if it is still the player's turn.
		if (time_count > TURN_TIME) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (match.turn == 0)
						tocaTurno(0);
				}
			});
		} else {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Bar color bands by elapsed ticks: under 10, under 18, under 25, then the
					// last color up to the limit.
					if (time_count < 10)
						progress.setProgressColor(ContextCompat.getColor(getApplicationContext(), R.color.prog0));
					else if (time_count < 18)
						progress.setProgressColor(ContextCompat.getColor(getApplicationContext(), R.color.prog2));
					else if (time_count < 25)
						progress.setProgressColor(ContextCompat.getColor(getApplicationContext(), R.color.prog3));
					else
						progress.setProgressColor(ContextCompat.getColor(getApplicationContext(), R.color.prog4));
					// Integer percentage of the turn used; for example 15 ticks gives 15 * 100 /
					// 30 = 50.
					progress.setProgress(time_count * 100 / TURN_TIME);
				}
			});

		}
	}

	/**
	 * Starts the player's turn timer from zero, replacing any timer still running so only one ever
	 * ticks.
	 */
	private void startTurno() {
		time_count = 0;

		if (protimer != null) {
			protimer.cancel();
		}
		protimer = new Timer();
		// Fixed-rate ticks every 1000 ms with no initial delay, so the first checkTurno sets
		// time_count to 1 right away.
		protimer.scheduleAtFixedRate(new TimerTask() {
			@Override
			public void run() {
				checkTurno();
			}
		}, 0, 1000);

	}

	/**
	 * Looks up every view and wraps them in helper objects; it must run before adjust() and before
	 * any listener can use match.
	 */
	private void init() {

		ImageView imaGol = (ImageView) findViewById(R.id.imaGol);
		rel_main = (RelativeLayout) findViewById(R.id.rel_main);
		LottieAnimationView confetti = (LottieAnimationView) findViewById(R.id.confetti);

		// Campo receives the main layout, the goal image and the confetti view and is used here
		// for sounds and goal animations.
		campo = new Campo(rel_main, imaGol, confetti, getApplicationContext());

		vtop = findViewById(R.id.vtop);

		vtrain = findViewById(R.id.vtrain);

		vfield = findViewById(R.id.vfield);

		vbench = findViewById(R.id.vbench);

		ifieldlogo = (ImageView) findViewById(R.id.ifieldlogo);

		vselected0 = findViewById(R.id.vselected0);

		vselected1 = findViewById(R.id.vselected1);

		score0 = (TextView) findViewById(R.id.score0);

		score1 = (TextView) findViewById(R.id.score1);

		tname0 = (TextView) findViewById(R.id.tname0);

		tname1 = (TextView) findViewById(R.id.tname1);

		vdivtrain = findViewById(R.id.vdivtrain);

		icartas = (ImageView) findViewById(R.id.icartas);

		icheats = (ImageView) findViewById(R.id.icheats);

		bcheats = (TextView) findViewById(R.id.bcheats);
		// Cheats toggle: ACTION_DOWN returns true so the later ACTION_UP is delivered here, and
		// the release switches cheats mode; presses are ignored while input is locked.
		bcheats.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				if (match.enabledUI) {
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						bcheats.setBackgroundResource(R.drawable.byellow_press);
						return true;
					}
					else if (event.getAction() == MotionEvent.ACTION_UP) {
						bcheats.setBackgroundResource(R.drawable.byellow);

						cheatsMode(!cheats_mode);
					}
				}
				return false;
			}
		});

		bturno = (TextView) findViewById(R.id.bturno);
		// Turn button: same press pattern; the release ends the player's turn through
		// tocaTurno(0).
		bturno.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				if (match.enabledUI) {
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						bturno.setBackgroundResource(R.drawable.bgreen_press);
						return true;
					}
					else if (event.getAction() == MotionEvent.ACTION_UP) {
						bturno.setBackgroundResource(R.drawable.bgreen);
						tocaTurno(0);
					}
				}
				return false;
			}
		});

		ImageView ientrena0 = (ImageView) findViewById(R.id.ientrena0);
		ImageView ientrena1 = (ImageView) findViewById(R.id.ientrena1);

		View vbarra00 = findViewById(R.id.vbarra00);
		View vbarra01 = findViewById(R.id.vbarra01);
		View vbarra02 = findViewById(R.id.vbarra02);
		View vbarra03 = findViewById(R.id.vbarra03);
		View vbarra04 = findViewById(R.id.vbarra04);
		View vbarra05 = findViewById(R.id.vbarra05);
		View vbarra06 = findViewById(R.id.vbarra06);
		View vbarra07 = findViewById(R.id.vbarra07);
		View vbarra08 = findViewById(R.id.vbarra08);

		// Nine bar views per trainer, in id order 00–08 for side 0 and 10–18 for side 1, handed to
		// the matching Entrenador.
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
		// Side 0 reads its settings from "num", "pos", "color0" and "color1", side 1 from the same
		// keys prefixed with "amis_"; mW and mH are already adjusted when these are built.
		entrenadores[0] = new Entrenador(0, pref.getInt("num", 0), pref.getInt("pos", 0), pref.getInt("color0", 0), pref.getInt("color1", 0), vbarras, mW, mH, ientrena0, getApplicationContext());
		entrenadores[1] = new Entrenador(1, pref.getInt("amis_num", 0), pref.getInt("amis_pos", 0), pref.getInt("amis_color0", 0), pref.getInt("amis_color1", 0), vbarras1, mW, mH, ientrena1, getApplicationContext());

		// Keeps the trainer divider above both trainer images.
		vdivtrain.bringToFront();

		progress = (RoundCornerProgressBar) findViewById(R.id.progress);

		ImageView carta00 = (ImageView) findViewById(R.id.carta00);
		ImageView carta01 = (ImageView) findViewById(R.id.carta01);
		ImageView carta02 = (ImageView) findViewById(R.id.carta02);
		ImageView carta03 = (ImageView) findViewById(R.id.carta03);
		ImageView carta10 = (ImageView) findViewById(R.id.carta10);
		ImageView carta11 = (ImageView) findViewById(R.id.carta11);
		ImageView carta12 = (ImageView) findViewById(R.id.carta12);
		ImageView carta13 = (ImageView) findViewById(R.id.carta13);

		ImageView place00 = (ImageView) findViewById(R.id.place00);
		ImageView place01 = (ImageView) findViewById(R.id.place01);
		ImageView place02 = (ImageView) findViewById(R.id.place02);
		ImageView place03 = (ImageView) findViewById(R.id.place03);
		ImageView place10 = (ImageView) findViewById(R.id.place10);
		ImageView place11 = (ImageView) findViewById(R.id.place11);
		ImageView place12 = (ImageView) findViewById(R.id.place12);
		ImageView place13 = (ImageView) findViewById(R.id.place13);

		GifImageView effect00 = (GifImageView) findViewById(R.id.effect00);
		GifImageView effect01 = (GifImageView) findViewById(R.id.effect01);
		GifImageView effect02 = (GifImageView) findViewById(R.id.effect02);
		GifImageView effect03 = (GifImageView) findViewById(R.id.effect03);
		GifImageView effect10 = (GifImageView) findViewById(R.id.effect10);
		GifImageView effect11 = (GifImageView) findViewById(R.id.effect11);
		GifImageView effect12 = (GifImageView) findViewById(R.id.effect12);
		GifImageView effect13 = (GifImageView) findViewById(R.id.effect13);

		GifImageView estado00 = (GifImageView) findViewById(R.id.estado00);
		GifImageView estado01 = (GifImageView) findViewById(R.id.estado01);
		GifImageView estado02 = (GifImageView) findViewById(R.id.estado02);
		GifImageView estado03 = (GifImageView) findViewById(R.id.estado03);
		GifImageView estado10 = (GifImageView) findViewById(R.id.estado10);
		GifImageView estado11 = (GifImageView) findViewById(R.id.estado11);
		GifImageView estado12 = (GifImageView) findViewById(R.id.estado12);
		GifImageView estado13 = (GifImageView) findViewById(R.id.estado13);

		mano0 = (ImageView) findViewById(R.id.mano0);
		mano1 = (ImageView) findViewById(R.id.mano1);
		mano2 = (ImageView) findViewById(R.id.mano2);

		place0 = findViewById(R.id.place0);
		place1 = findViewById(R.id.place1);
		place2 = findViewById(R.id.place2);

		ImageView movCard = (ImageView) findViewById(R.id.movCard);
		ImageView movShadow = (ImageView) findViewById(R.id.movShadow);
		// The floating drag card starts hidden and is shown only during drags, deals and CPU
		// moves.
		cartaMov = new CartaMov(movCard, movShadow, getApplicationContext());
		cartaMov.ocultaCarta();

		ImageView midCard = (ImageView) findViewById(R.id.midCard);
		ImageView midShadow = (ImageView) findViewById(R.id.midShadow);
		// Center card used to show field-wide plays; hidden until a play animates it.
		cartaMid = new CartaCentro(midCard, midShadow, getApplicationContext());
		cartaMid.ocultaCarta();

		vpensando = (RelativeLayout) findViewById(R.id.vpensando);
		ipensando = (LottieAnimationView) findViewById(R.id.ipensando);
		tpensando = (TextView) findViewById(R.id.tpensando);

		mano = new ImageView[3];
		mano[0] = mano0;
		mano[1] = mano1;
		mano[2] = mano2;

		// Each board cell bundles its card, effect, state and placeholder views; effect and state
		// are hidden in adjust().
		juego = new CartaJuego[2][4];

		juego[0][0] = new CartaJuego(carta00, effect00, estado00, place00, getApplicationContext());
		juego[0][1] = new CartaJuego(carta01, effect01, estado01, place01, getApplicationContext());
		juego[0][2] = new CartaJuego(carta02, effect02, estado02, place02, getApplicationContext());
		juego[0][3] = new CartaJuego(carta03, effect03, estado03, place03, getApplicationContext());

		juego[1][0] = new CartaJuego(carta10, effect10, estado10, place10, getApplicationContext());
		juego[1][1] = new CartaJuego(carta11, effect11, estado11, place11, getApplicationContext());
		juego[1][2] = new CartaJuego(carta12, effect12, estado12, place12, getApplicationContext());
		juego[1][3] = new CartaJuego(carta13, effect13, estado13, place13, getApplicationContext());

	}

	/**
	 * Sizes and places every view as fractions of mW and mH; the numbers below assume mW = 1080
	 * and mH = 1920.
	 */
	private void adjust() {

		Typeface fuente = Typeface.createFromAsset(getAssets(), "fonts/BRLNSDB.TTF");
		Typeface fuente2 = Typeface.createFromAsset(getAssets(), "fonts/scoreboard.ttf");

		// main
		RelativeLayout.LayoutParams lpMain = new RelativeLayout.LayoutParams(mW, mH + mH / 10);
		// The main layout is mH + mH / 10 tall (2112 px in the example), taller than the screen
		// height.
		lpMain.addRule(RelativeLayout.CENTER_HORIZONTAL);
		rel_main.setLayoutParams(lpMain);

		// vtop
		RelativeLayout.LayoutParams lpTop = new RelativeLayout.LayoutParams(mW, ((mH / 4) / 5));
		// Top bar height is mH / 4 / 5 (96 px); the trainer strip below it fills the rest of the
		// first quarter (480 − 96 = 384 px).
		vtop.setLayoutParams(lpTop);

		// vselected
		RelativeLayout.LayoutParams lpSel0 = new RelativeLayout.LayoutParams(mW / 2, mH / 4 - mH / 4 / 5);
		// Both highlight panes cover half the width under the top bar and start hidden until
		// updateTurno picks one.
		lpSel0.topMargin = mH / 4 / 5;
		vselected0.setLayoutParams(lpSel0);
		vselected0.bringToFront();
		vselected0.setVisibility(View.INVISIBLE);

		RelativeLayout.LayoutParams lpSel1 = new RelativeLayout.LayoutParams(mW / 2, mH / 4 - mH / 4 / 5);
		lpSel1.topMargin = mH / 4 / 5;
		lpSel1.addRule(RelativeLayout.RIGHT_OF, vselected0.getId());
		vselected1.setLayoutParams(lpSel1);
		vselected1.bringToFront();
		vselected1.setVisibility(View.INVISIBLE);

		// tnames
		RelativeLayout.LayoutParams lpTname0 = new RelativeLayout.LayoutParams((mW / 2) - (mW / 10 + mW / 12), mH / 4 / 5);
		// Name boxes leave the center mW / 10 + mW / 12 free for the scores, and the text size is
		// 4% of the width.
		lpTname0.leftMargin = mW / 30;
		tname0.setLayoutParams(lpTname0);
		tname0.setTextSize(TypedValue.COMPLEX_UNIT_PX, mW * 4 / 100);
		tname0.setTypeface(fuente);
		tname0.setGravity(Gravity.CENTER_VERTICAL);

		RelativeLayout.LayoutParams lpTname1 = new RelativeLayout.LayoutParams((mW / 2) - (mW / 10 + mW / 12), mH / 4 / 5);
		lpTname1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lpTname1.rightMargin = mW / 30;
		tname1.setLayoutParams(lpTname1);
		tname1.setTextSize(TypedValue.COMPLEX_UNIT_PX, mW * 4 / 100);
		tname1.setTypeface(fuente);
		tname1.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);

		// scores
		RelativeLayout.LayoutParams lpScore0 = new RelativeLayout.LayoutParams(mW / 10, mH / 4 / 5);
		// The two score boxes sit either side of the center, with text at 9% of the width in the
		// scoreboard font.
		lpScore0.leftMargin = mW / 2 - mW / 12;
		score0.setLayoutParams(lpScore0);
		score0.setTextSize(TypedValue.COMPLEX_UNIT_PX, mW * 9 / 100);
		score0.setTypeface(fuente2);

		RelativeLayout.LayoutParams lpScore1 = new RelativeLayout.LayoutParams(mW / 10, mH / 4 / 5);
		lpScore1.leftMargin = mW / 2 + mW / 12 / 2;
		score1.setLayoutParams(lpScore1);
		score1.setTextSize(TypedValue.COMPLEX_UNIT_PX, mW * 9 / 100);
		score1.setTypeface(fuente2);

		// vtrain
		RelativeLayout.LayoutParams lpTrain = new RelativeLayout.LayoutParams(mW, mH / 4 - mH / 4 / 5);
		// Trainer strip sits under the top bar; the board and logo are placed relative to it.
		lpTrain.addRule(RelativeLayout.BELOW, vtop.getId());
		vtrain.setLayoutParams(lpTrain);

		// vdivtrain
		RelativeLayout.LayoutParams lpDivTrain = new RelativeLayout.LayoutParams(mW / 200, mH / 4);
		lpDivTrain.leftMargin = mW / 2 - mW / 400;
		vdivtrain.setLayoutParams(lpDivTrain);

		// entrenadores
		RelativeLayout.LayoutParams lpEntr0 = new RelativeLayout.LayoutParams(mW / 2, mH / 4 - mH / 4 / 5);
		lpEntr0.addRule(RelativeLayout.BELOW, vtop.getId());
		entrenadores[0].imaEntrenador.setLayoutParams(lpEntr0);

		RelativeLayout.LayoutParams lpEntr1 = new RelativeLayout.LayoutParams(mW / 2, mH / 4 - mH / 4 / 5);
		lpEntr1.addRule(RelativeLayout.RIGHT_OF, entrenadores[0].imaEntrenador.getId());
		lpEntr1.addRule(RelativeLayout.BELOW, vtop.getId());
		entrenadores[1].imaEntrenador.setLayoutParams(lpEntr1);

		// campo
		RelativeLayout.LayoutParams lpField = new RelativeLayout.LayoutParams(mW, mH / 2);
		// The field takes half the height (960 px) below the trainer strip, and the confetti view
		// shares the same bounds.
		lpField.addRule(RelativeLayout.BELOW, vtrain.getId());
		vfield.setLayoutParams(lpField);

		campo.confetti.setLayoutParams(lpField);
		campo.confetti.setVisibility(View.INVISIBLE);

		// Square logo one third of the width wide, centered on the field.
		RelativeLayout.LayoutParams lpLogo = new RelativeLayout.LayoutParams(mW / 3, mW / 3);
		lpLogo.addRule(RelativeLayout.BELOW, vtrain.getId());
		lpLogo.addRule(RelativeLayout.CENTER_HORIZONTAL);
		lpLogo.topMargin = mH / 7 + mH / 60;
		ifieldlogo.setLayoutParams(lpLogo);

		// vpensando
		RelativeLayout.LayoutParams lpPensando = new RelativeLayout.LayoutParams(mW, mH / 4 + mH / 10);
		// The waiting overlay covers the same area as the bench below the field and starts hidden.
		lpPensando.addRule(RelativeLayout.BELOW, vfield.getId());
		vpensando.setLayoutParams(lpPensando);
		vpensando.setVisibility(View.GONE);

		RelativeLayout.LayoutParams lpIpensando = new RelativeLayout.LayoutParams(mW / 4, mW / 4);
		lpIpensando.topMargin = mH / 50;
		lpIpensando.leftMargin = mW / 12;
		ipensando.setLayoutParams(lpIpensando);

		RelativeLayout.LayoutParams lpTpensando = new RelativeLayout.LayoutParams(mW / 4 * 3, mW / 3);
		lpTpensando.addRule(RelativeLayout.RIGHT_OF, ipensando.getId());
		lpTpensando.topMargin = mH / 16 + mH / 50;
		tpensando.setTextSize(TypedValue.COMPLEX_UNIT_PX, mW * 6 / 100);
		tpensando.setTypeface(fuente);
		tpensando.setLayoutParams(lpTpensando);
		tpensando.setText(getString(R.string.m_esperando_rival));

		// vbench
		RelativeLayout.LayoutParams lpBench = new RelativeLayout.LayoutParams(mW, mH / 4 + mH / 10);
		// Bench height mH / 4 + mH / 10 = 672 px in the example.
		lpBench.addRule(RelativeLayout.BELOW, vfield.getId());
		vbench.setLayoutParams(lpBench);

		// juego
		anchoCarta = mW / 4 - mW / 120;
		// Card size in integer pixels: anchoCarta = 270 − 9 = 261 and altoCarta = 480 − 38 * 3 =
		// 366, since mH / 50 truncates to 38 before the multiply.
		altoCarta = mH / 2 / 2 - mH / 50 * 3;

		// Side 0 uses two columns, positions 0 and 1 on the left, 2 and 3 beside them; side 1
		// mirrors it with 2 and 3 inner and 0 and 1 outermost; 0 and 2 form the top row, and the
		// top margins stagger the cards.
		RelativeLayout.LayoutParams lpJ00 = new RelativeLayout.LayoutParams(anchoCarta, altoCarta);
		lpJ00.addRule(RelativeLayout.BELOW, vtrain.getId());
		lpJ00.topMargin = mH / 20 + mH / 160;
		lpJ00.leftMargin = mW / 240;
		juego[0][0].carta.setLayoutParams(lpJ00);

		// Position 2 starts higher than position 0 (mH / 20 − mH / 30 against mH / 20 + mH / 160),
		// and position 3 lower than position 1.
		RelativeLayout.LayoutParams lpJ02 = new RelativeLayout.LayoutParams(anchoCarta, altoCarta);
		lpJ02.addRule(RelativeLayout.BELOW, vtrain.getId());
		lpJ02.addRule(RelativeLayout.RIGHT_OF, juego[0][0].carta.getId());
		lpJ02.topMargin = mH / 20 - mH / 30;
		lpJ02.leftMargin = mW / 240;
		juego[0][2].carta.setLayoutParams(lpJ02);

		RelativeLayout.LayoutParams lpJ01 = new RelativeLayout.LayoutParams(anchoCarta, altoCarta);
		lpJ01.addRule(RelativeLayout.BELOW, juego[0][0].carta.getId());
		lpJ01.topMargin = mH / 50 - mH / 80;
		lpJ01.leftMargin = mW / 240;
		juego[0][1].carta.setLayoutParams(lpJ01);

		RelativeLayout.LayoutParams lpJ03 = new RelativeLayout.LayoutParams(anchoCarta, altoCarta);
		lpJ03.addRule(RelativeLayout.BELOW, juego[0][0].carta.getId());
		lpJ03.addRule(RelativeLayout.RIGHT_OF, juego[0][1].carta.getId());
		lpJ03.topMargin = mH / 50 + mH / 30;
		lpJ03.leftMargin = mW / 240;
		juego[0][3].carta.setLayoutParams(lpJ03);

		// The wider mW / 60 left margin opens a gap between the two sides' columns.
		RelativeLayout.LayoutParams lpJ12 = new RelativeLayout.LayoutParams(anchoCarta, altoCarta);
		lpJ12.addRule(RelativeLayout.BELOW, vtrain.getId());
		lpJ12.addRule(RelativeLayout.RIGHT_OF, juego[0][3].carta.getId());
		lpJ12.topMargin = mH / 20 - mH / 30;
		lpJ12.leftMargin = mW / 60;
		juego[1][2].carta.setLayoutParams(lpJ12);

		RelativeLayout.LayoutParams lpJ13 = new RelativeLayout.LayoutParams(anchoCarta, altoCarta);
		lpJ13.addRule(RelativeLayout.BELOW, juego[0][0].carta.getId());
		lpJ13.addRule(RelativeLayout.RIGHT_OF, juego[0][3].carta.getId());
		lpJ13.topMargin = mH / 50 + mH / 30;
		lpJ13.leftMargin = mW / 60;
		juego[1][3].carta.setLayoutParams(lpJ13);

		RelativeLayout.LayoutParams lpJ10 = new RelativeLayout.LayoutParams(anchoCarta, altoCarta);
		lpJ10.addRule(RelativeLayout.BELOW, vtrain.getId());
		lpJ10.addRule(RelativeLayout.RIGHT_OF, juego[1][3].carta.getId());
		lpJ10.topMargin = mH / 20 + mH / 160;
		lpJ10.leftMargin = mW / 240;
		juego[1][0].carta.setLayoutParams(lpJ10);

		RelativeLayout.LayoutParams lpJ11 = new RelativeLayout.LayoutParams(anchoCarta, altoCarta);
		lpJ11.addRule(RelativeLayout.BELOW, juego[1][0].carta.getId());
		lpJ11.addRule(RelativeLayout.RIGHT_OF, juego[1][3].carta.getId());
		lpJ11.topMargin = mH / 50 - mH / 80;
		lpJ11.leftMargin = mW / 240;
		juego[1][1].carta.setLayoutParams(lpJ11);


		// Effect and state overlays reuse each card's exact placement so they sit on top of the
		// card.
		RelativeLayout.LayoutParams lpE00 = new RelativeLayout.LayoutParams(anchoCarta, altoCarta);
		lpE00.addRule(RelativeLayout.BELOW, vtrain.getId());
		lpE00.topMargin = mH / 20 + mH / 160;
		lpE00.leftMargin = mW / 240;
		juego[0][0].effect.setLayoutParams(lpE00);
		juego[0][0].estado.setLayoutParams(lpE00);

		RelativeLayout.LayoutParams lpE02 = new RelativeLayout.LayoutParams(anchoCarta, altoCarta);
		lpE02.addRule(RelativeLayout.BELOW, vtrain.getId());
		lpE02.addRule(RelativeLayout.RIGHT_OF, juego[0][0].carta.getId());
		lpE02.topMargin = mH / 20 - mH / 30;
		lpE02.leftMargin = mW / 240;
		juego[0][2].effect.setLayoutParams(lpE02);
		juego[0][2].estado.setLayoutParams(lpE02);

		RelativeLayout.LayoutParams lpE01 = new RelativeLayout.LayoutParams(anchoCarta, altoCarta);
		lpE01.addRule(RelativeLayout.BELOW, juego[0][0].carta.getId());
		lpE01.topMargin = mH / 50 - mH / 80;
		lpE01.leftMargin = mW / 240;
		juego[0][1].effect.setLayoutParams(lpE01);
		juego[0][1].estado.setLayoutParams(lpE01);

		RelativeLayout.LayoutParams lpE03 = new RelativeLayout.LayoutParams(anchoCarta, altoCarta);
		lpE03.addRule(RelativeLayout.BELOW, juego[0][0].carta.getId());
		lpE03.addRule(RelativeLayout.RIGHT_OF, juego[0][1].carta.getId());
		lpE03.topMargin = mH / 50 + mH / 30;
		lpE03.leftMargin = mW / 240;
		juego[0][3].effect.setLayoutParams(lpE03);
		juego[0][3].estado.setLayoutParams(lpE03);

		RelativeLayout.LayoutParams lpE12 = new RelativeLayout.LayoutParams(anchoCarta, altoCarta);
		lpE12.addRule(RelativeLayout.BELOW, vtrain.getId());
		lpE12.addRule(RelativeLayout.RIGHT_OF, juego[0][3].carta.getId());
		lpE12.topMargin = mH / 20 - mH / 30;
		lpE12.leftMargin = mW / 60;
		juego[1][2].effect.setLayoutParams(lpE12);
		juego[1][2].estado.setLayoutParams(lpE12);

		RelativeLayout.LayoutParams lpE13 = new RelativeLayout.LayoutParams(anchoCarta, altoCarta);
		lpE13.addRule(RelativeLayout.BELOW, juego[0][0].carta.getId());
		lpE13.addRule(RelativeLayout.RIGHT_OF, juego[0][3].carta.getId());
		lpE13.topMargin = mH / 50 + mH / 30;
		lpE13.leftMargin = mW / 60;
		juego[1][3].effect.setLayoutParams(lpE13);
		juego[1][3].estado.setLayoutParams(lpE13);

		RelativeLayout.LayoutParams lpE10 = new RelativeLayout.LayoutParams(anchoCarta, altoCarta);
		lpE10.addRule(RelativeLayout.BELOW, vtrain.getId());
		lpE10.addRule(RelativeLayout.RIGHT_OF, juego[1][3].carta.getId());
		lpE10.topMargin = mH / 20 + mH / 160;
		lpE10.leftMargin = mW / 240;
		juego[1][0].effect.setLayoutParams(lpE10);
		juego[1][0].estado.setLayoutParams(lpE10);

		RelativeLayout.LayoutParams lpE11 = new RelativeLayout.LayoutParams(anchoCarta, altoCarta);
		lpE11.addRule(RelativeLayout.BELOW, juego[1][0].carta.getId());
		lpE11.addRule(RelativeLayout.RIGHT_OF, juego[1][3].carta.getId());
		lpE11.topMargin = mH / 50 - mH / 80;
		lpE11.leftMargin = mW / 240;
		juego[1][1].effect.setLayoutParams(lpE11);
		juego[1][1].estado.setLayoutParams(lpE11);

		// Overlays start hidden; CartaJuego shows them when a state animation runs.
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

		// mano

		RelativeLayout.LayoutParams lpMano0 = new RelativeLayout.LayoutParams(anchoCarta, altoCarta);
		// Three hand slots under the field, each the size of a board card.
		lpMano0.addRule(RelativeLayout.BELOW, vfield.getId());
		lpMano0.leftMargin = mW / 120;
		lpMano0.topMargin = mH / 50;
		mano0.setLayoutParams(lpMano0);

		RelativeLayout.LayoutParams lpMano1 = new RelativeLayout.LayoutParams(anchoCarta, altoCarta);
		lpMano1.addRule(RelativeLayout.BELOW, vfield.getId());
		lpMano1.addRule(RelativeLayout.RIGHT_OF, mano0.getId());
		lpMano1.leftMargin = mW / 180;
		lpMano1.topMargin = mH / 50;
		mano1.setLayoutParams(lpMano1);

		RelativeLayout.LayoutParams lpMano2 = new RelativeLayout.LayoutParams(anchoCarta, altoCarta);
		lpMano2.addRule(RelativeLayout.BELOW, vfield.getId());
		lpMano2.addRule(RelativeLayout.RIGHT_OF, mano1.getId());
		lpMano2.leftMargin = mW / 180;
		lpMano2.topMargin = mH / 50;
		mano2.setLayoutParams(lpMano2);

		// place

		RelativeLayout.LayoutParams lpPlace0 = new RelativeLayout.LayoutParams(anchoCarta, altoCarta);
		// Placeholders use the same geometry as the hand slots so they show beneath an empty slot.
		lpPlace0.addRule(RelativeLayout.BELOW, vfield.getId());
		lpPlace0.leftMargin = mW / 120;
		lpPlace0.topMargin = mH / 50;
		place0.setLayoutParams(lpPlace0);

		RelativeLayout.LayoutParams lpPlace1 = new RelativeLayout.LayoutParams(anchoCarta, altoCarta);
		lpPlace1.addRule(RelativeLayout.BELOW, vfield.getId());
		lpPlace1.addRule(RelativeLayout.RIGHT_OF, place0.getId());
		lpPlace1.leftMargin = mW / 180;
		lpPlace1.topMargin = mH / 50;
		place1.setLayoutParams(lpPlace1);

		RelativeLayout.LayoutParams lpPlace2 = new RelativeLayout.LayoutParams(anchoCarta, altoCarta);
		lpPlace2.addRule(RelativeLayout.BELOW, vfield.getId());
		lpPlace2.addRule(RelativeLayout.RIGHT_OF, place1.getId());
		lpPlace2.leftMargin = mW / 180;
		lpPlace2.topMargin = mH / 50;
		place2.setLayoutParams(lpPlace2);

		// Hand cards are raised above the placeholders that share their position.
		mano0.bringToFront();
		mano1.bringToFront();
		mano2.bringToFront();


		// Turn progress bar to the right of the third hand slot, as wide as a card and mH / 50
		// tall.
		RelativeLayout.LayoutParams lpProgress = new RelativeLayout.LayoutParams(anchoCarta, mH / 50);
		lpProgress.addRule(RelativeLayout.BELOW, vfield.getId());
		lpProgress.addRule(RelativeLayout.RIGHT_OF, mano2.getId());
		lpProgress.leftMargin = mW / 180;
		lpProgress.topMargin = mH / 50;
		progress.setLayoutParams(lpProgress);

		// Turn button under the progress bar, with right padding that leaves room for the card
		// icon drawn over it.
		RelativeLayout.LayoutParams lpBturno = new RelativeLayout.LayoutParams(anchoCarta, mH / 12);
		lpBturno.addRule(RelativeLayout.BELOW, progress.getId());
		lpBturno.addRule(RelativeLayout.RIGHT_OF, mano2.getId());
		lpBturno.leftMargin = mW / 180;
		lpBturno.topMargin = mH / 120;
		bturno.setLayoutParams(lpBturno);
		bturno.setTextSize(TypedValue.COMPLEX_UNIT_PX, mW * 7 / 100);
		bturno.setTypeface(fuente);
		bturno.setGravity(Gravity.CENTER_VERTICAL);
		bturno.setGravity(Gravity.CENTER);
		bturno.setPadding(0, 0, mW / 12, mH / 85);
		bturno.setText("+ 3");

		RelativeLayout.LayoutParams lpIcartas = new RelativeLayout.LayoutParams(mH / 22, mH / 22);
		lpIcartas.addRule(RelativeLayout.BELOW, progress.getId());
		lpIcartas.addRule(RelativeLayout.RIGHT_OF, bturno.getId());
		lpIcartas.topMargin = mH / 120 + mH / 65;
		// The icon margin is based on the label length when this runs ("+ 3", 3 chars): 5 − 130 +
		// 32 − 21 = −114 px, pulling it back over the button; it is not recomputed when the label
		// changes.
		lpIcartas.leftMargin = mW / 200 - anchoCarta / 2 + mW * bturno.getText().length() / 100 - mW / 50;
		icartas.setLayoutParams(lpIcartas);
		icartas.bringToFront();


		// Cheats button under the turn button, styled the same way.
		RelativeLayout.LayoutParams lpBcheats = new RelativeLayout.LayoutParams(anchoCarta, mH / 12);
		lpBcheats.addRule(RelativeLayout.BELOW, bturno.getId());
		lpBcheats.addRule(RelativeLayout.RIGHT_OF, mano2.getId());
		lpBcheats.leftMargin = mW / 180;
		lpBcheats.topMargin = mH / 180;
		bcheats.setLayoutParams(lpBcheats);
		bcheats.setTextSize(TypedValue.COMPLEX_UNIT_PX, mW * 7 / 100);
		bcheats.setTypeface(fuente);
		bcheats.setGravity(Gravity.CENTER_VERTICAL);
		bcheats.setGravity(Gravity.CENTER);
		bcheats.setPadding(0, 0, mW / 12, mH / 85);
		bcheats.setText(" 3 ");

		RelativeLayout.LayoutParams lpIcheats = new RelativeLayout.LayoutParams(mH / 15, mH / 15);
		lpIcheats.addRule(RelativeLayout.BELOW, bturno.getId());
		lpIcheats.addRule(RelativeLayout.RIGHT_OF, bcheats.getId());
		lpIcheats.topMargin = mH / 180 + mH / 150;
		// Same rule with the " 3 " label: 5 − 130 + 32 − 72 = −165 px in the example.
		lpIcheats.leftMargin = mW / 200 - anchoCarta / 2 + mW * bcheats.getText().length() / 100 - mW / 15;
		icheats.setLayoutParams(lpIcheats);
		icheats.bringToFront();

		// Floating and center cards are 10% larger, with integer steps: 261 / 100 * 10 = 20 gives
		// 281 px wide, and 366 / 100 * 10 = 30 gives 396 px tall.
		RelativeLayout.LayoutParams lpMovCarta = new RelativeLayout.LayoutParams(anchoCarta + anchoCarta / 100 * 10, altoCarta + altoCarta / 100 * 10);
		cartaMov.carta.setLayoutParams(lpMovCarta);

		RelativeLayout.LayoutParams lpMovSombra = new RelativeLayout.LayoutParams(anchoCarta + anchoCarta / 100 * 10, altoCarta + altoCarta / 100 * 10);
		cartaMov.shadow.setLayoutParams(lpMovSombra);

		RelativeLayout.LayoutParams lpMidCarta = new RelativeLayout.LayoutParams(anchoCarta + anchoCarta / 100 * 10, altoCarta + altoCarta / 100 * 10);
		cartaMid.carta.setLayoutParams(lpMidCarta);

		RelativeLayout.LayoutParams lpMidSombra = new RelativeLayout.LayoutParams(anchoCarta + anchoCarta / 100 * 10, altoCarta + altoCarta / 100 * 10);
		cartaMid.shadow.setLayoutParams(lpMidSombra);


		// Goal image centered over the field, narrower than the screen by mW / 7, hidden until a
		// goal.
		RelativeLayout.LayoutParams lpGol = new RelativeLayout.LayoutParams(mW - mW / 7, mH / 2 - mH / 5);
		lpGol.addRule(RelativeLayout.BELOW, vtrain.getId());
		lpGol.addRule(RelativeLayout.CENTER_HORIZONTAL);
		lpGol.topMargin = mH / 10;
		campo.imaGol.setLayoutParams(lpGol);
		campo.imaGol.setVisibility(View.INVISIBLE);

		// Board placeholders follow the same placements as the board cards.
		RelativeLayout.LayoutParams lpP00 = new RelativeLayout.LayoutParams(anchoCarta, altoCarta);
		lpP00.addRule(RelativeLayout.BELOW, vtrain.getId());
		lpP00.topMargin = mH / 20 + mH / 160;
		lpP00.leftMargin = mW / 240;
		juego[0][0].place.setLayoutParams(lpP00);

		RelativeLayout.LayoutParams lpP02 = new RelativeLayout.LayoutParams(anchoCarta, altoCarta);
		lpP02.addRule(RelativeLayout.BELOW, vtrain.getId());
		lpP02.addRule(RelativeLayout.RIGHT_OF, juego[0][0].carta.getId());
		lpP02.topMargin = mH / 20 - mH / 30;
		lpP02.leftMargin = mW / 240;
		juego[0][2].place.setLayoutParams(lpP02);

		RelativeLayout.LayoutParams lpP01 = new RelativeLayout.LayoutParams(anchoCarta, altoCarta);
		lpP01.addRule(RelativeLayout.BELOW, juego[0][0].carta.getId());
		lpP01.topMargin = mH / 50 - mH / 80;
		lpP01.leftMargin = mW / 240;
		juego[0][1].place.setLayoutParams(lpP01);

		RelativeLayout.LayoutParams lpP03 = new RelativeLayout.LayoutParams(anchoCarta, altoCarta);
		lpP03.addRule(RelativeLayout.BELOW, juego[0][0].carta.getId());
		lpP03.addRule(RelativeLayout.RIGHT_OF, juego[0][1].carta.getId());
		lpP03.topMargin = mH / 50 + mH / 30;
		lpP03.leftMargin = mW / 240;
		juego[0][3].place.setLayoutParams(lpP03);

		RelativeLayout.LayoutParams lpP12 = new RelativeLayout.LayoutParams(anchoCarta, altoCarta);
		lpP12.addRule(RelativeLayout.BELOW, vtrain.getId());
		lpP12.addRule(RelativeLayout.RIGHT_OF, juego[0][3].carta.getId());
		lpP12.topMargin = mH / 20 - mH / 30;
		lpP12.leftMargin = mW / 60;
		juego[1][2].place.setLayoutParams(lpP12);

		RelativeLayout.LayoutParams lpP13 = new RelativeLayout.LayoutParams(anchoCarta, altoCarta);
		lpP13.addRule(RelativeLayout.BELOW, juego[0][0].carta.getId());
		lpP13.addRule(RelativeLayout.RIGHT_OF, juego[0][3].carta.getId());
		lpP13.topMargin = mH / 50 + mH / 30;
		lpP13.leftMargin = mW / 60;
		juego[1][3].place.setLayoutParams(lpP13);

		RelativeLayout.LayoutParams lpP10 = new RelativeLayout.LayoutParams(anchoCarta, altoCarta);
		lpP10.addRule(RelativeLayout.BELOW, vtrain.getId());
		lpP10.addRule(RelativeLayout.RIGHT_OF, juego[1][3].carta.getId());
		lpP10.topMargin = mH / 20 + mH / 160;
		lpP10.leftMargin = mW / 240;
		juego[1][0].place.setLayoutParams(lpP10);

		RelativeLayout.LayoutParams lpP11 = new RelativeLayout.LayoutParams(anchoCarta, altoCarta);
		lpP11.addRule(RelativeLayout.BELOW, juego[1][0].carta.getId());
		lpP11.addRule(RelativeLayout.RIGHT_OF, juego[1][3].carta.getId());
		lpP11.topMargin = mH / 50 - mH / 80;
		lpP11.leftMargin = mW / 240;
		juego[1][1].place.setLayoutParams(lpP11);

	}

	/**
	 * Builds and shows the leave-match confirmation each time back is released; a new Dialog
	 * replaces the dialog field on every call.
	 */
	private void cargaVentanaSalirJuego() {

		Typeface fuente = Typeface.createFromAsset(getAssets(), "fonts/BRLNSDB.TTF");
		Typeface fuente2 = Typeface.createFromAsset(getAssets(), "fonts/rifnum.ttf");


		dialog = new Dialog(V_Match.this, R.style.cust_dialog);
		dialog.setContentView(R.layout.dialog_salir_juego);

		// The dialog background is three quarters of the width and mH / 3 + mH / 22 tall.
		RelativeLayout.LayoutParams lpFondo = new RelativeLayout.LayoutParams(mW / 4 * 3, mH / 3 + mH / 22);
		dialog.findViewById(R.id.fondo).setLayoutParams(lpFondo);

		TextView titulo = (TextView) dialog.findViewById(R.id.titulo);
		RelativeLayout.LayoutParams lpTitulo = new RelativeLayout.LayoutParams(mW / 4 * 3, mH / 28);
		lpTitulo.addRule(RelativeLayout.CENTER_HORIZONTAL);
		lpTitulo.topMargin = mH / 70;
		titulo.setLayoutParams(lpTitulo);
		titulo.setTextSize(TypedValue.COMPLEX_UNIT_PX, mW * 5 / 100);
		titulo.setTypeface(fuente);
		titulo.setText(getString(R.string.m_salir_juego));
		titulo.setGravity(Gravity.CENTER);

		TextView info = (TextView) dialog.findViewById(R.id.info);
		RelativeLayout.LayoutParams lpInfo = new RelativeLayout.LayoutParams(mW / 4 * 3, info.getLayoutParams().height);
		lpInfo.addRule(RelativeLayout.CENTER_HORIZONTAL);
		lpInfo.addRule(RelativeLayout.BELOW, titulo.getId());
		lpInfo.topMargin = mH / 80;
		info.setLayoutParams(lpInfo);
		info.setTextSize(TypedValue.COMPLEX_UNIT_PX, mW * 4 / 100);
		info.setTypeface(fuente);
		info.setText(getString(R.string.m_confirm_salir_juego));
		info.setGravity(Gravity.CENTER);

		ImageView ima = (ImageView) dialog.findViewById(R.id.ima);
		RelativeLayout.LayoutParams lpIma = new RelativeLayout.LayoutParams(mW / 3, mH / 6);
		lpIma.addRule(RelativeLayout.CENTER_HORIZONTAL);
		lpIma.addRule(RelativeLayout.BELOW, info.getId());
		ima.setLayoutParams(lpIma);
		// Picks one of the numbered face images at random through Util.aleatorio(0, 19).
		int resID = getResources().getIdentifier("face_dialog_" + Util.aleatorio(0, 19), "drawable", getPackageName());
		ima.setImageResource(resID);

		RelativeLayout rel_botones = (RelativeLayout) dialog.findViewById(R.id.rel_botones);
		RelativeLayout.LayoutParams lpRel_botones = new RelativeLayout.LayoutParams(rel_botones.getLayoutParams());
		lpRel_botones.addRule(RelativeLayout.CENTER_HORIZONTAL);
		lpRel_botones.addRule(RelativeLayout.BELOW, ima.getId());
		lpRel_botones.topMargin = mH / 50;
		rel_botones.setLayoutParams(lpRel_botones);

		// Cancel only dismisses the dialog, leaving the match running.
		final TextView bcancelar = (TextView) dialog.findViewById(R.id.bcancelar);
		bcancelar.setLayoutParams(new RelativeLayout.LayoutParams(mW / 3 - mW / 14, mH / 14));
		bcancelar.setTextSize(TypedValue.COMPLEX_UNIT_PX, mW * 4 / 100);
		bcancelar.setTypeface(fuente);
		bcancelar.setGravity(Gravity.CENTER);
		bcancelar.setText(getString(R.string.l_cancelar));
		bcancelar.setPadding(0, 0, 0, mH / 80);

		final TextView baceptar = (TextView) dialog.findViewById(R.id.baceptar);
		RelativeLayout.LayoutParams lpBaceptar = new RelativeLayout.LayoutParams(mW / 3 - mW / 14, mH / 14);
		lpBaceptar.addRule(RelativeLayout.RIGHT_OF, bcancelar.getId());
		lpBaceptar.leftMargin = mW / 60;
		baceptar.setLayoutParams(lpBaceptar);
		baceptar.setTextSize(TypedValue.COMPLEX_UNIT_PX, mW * 4 / 100);
		baceptar.setTypeface(fuente);
		baceptar.setGravity(Gravity.CENTER);
		baceptar.setText(getString(R.string.m_si_igualmente));
		baceptar.setPadding(0, 0, 0, mH / 80);

		// ACTION_DOWN returns true so the release reaches this listener; the pressed drawable is
		// swapped back on release.
		bcancelar.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent m) {
				if (m.getAction() == MotionEvent.ACTION_DOWN) {
					bcancelar.setBackgroundResource(R.drawable.bred_press);
					return true;
				} else if (m.getAction() == MotionEvent.ACTION_UP) {
					bcancelar.setBackgroundResource(R.drawable.bred);
					dialog.dismiss();
				}

				return false;
			}
		});

		baceptar.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent m) {
				if (m.getAction() == MotionEvent.ACTION_DOWN) {
					baceptar.setBackgroundResource(R.drawable.bgreen_press);
					return true;
				} else if (m.getAction() == MotionEvent.ACTION_UP) {
					baceptar.setBackgroundResource(R.drawable.bgreen);
					dialog.dismiss();

					// Accepting dismisses the dialog first, then forfeits and leaves the screen.
					salirPartida();

				}

				return false;
			}
		});

		// Any exception from show() is swallowed, so a dialog that cannot be shown leaves the
		// match as it was.
		try {
			dialog.show();
		} catch (Exception e) {
		}
	}

	/**
	 * Forfeit: the rival's score is raised to the goal target so the summary records a loss.
	 */
	private void salirPartida() {
		match.score[1] = pref.getInt("amis_num_goles", 0);

		SharedPreferences.Editor editor = pref.edit();
		editor.putInt("amis_score0", match.score[0]);
		editor.putInt("amis_score1", match.score[1]);
		// ganas is false and "rendicion" true, which tells this exit apart from the normal end
		// stored by newMatch.
		editor.putBoolean("amis_ganas", false);
		editor.putBoolean("rendicion", true);
		editor.commit();

		// The turn timer is stopped before leaving so no tick runs after finish().
		if (protimer != null)
			protimer.cancel();

		// Same handoff to V_Resumen as a normal match end: single top, fade transition, then
		// finish.
		Intent i = new Intent(getApplicationContext(), V_Resumen.class);
		i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(i);
		overridePendingTransition(R.anim.fadein, R.anim.fadeout);
		finish();
	}

	/**
	 * True from construction until onDestroy; each postDelayed runnable here checks it so
	 * callbacks that fire after destruction touch no views and no match state.
	 */
	private boolean enVista = true;
}
