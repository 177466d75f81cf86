/*
 * Holds the full state and rules of a two-sided card match as String arrays: a 68-card deck with
 * its shuffled draw order, two three-card hands, a two-row by four-column board and three cheat
 * slots, where " " marks every empty cell. In local play, iniciaLogica builds, shuffles and deals
 * the deck. Plays are then tested with puedeTirar and its special-card and cheat variants and
 * applied with the matching tira methods. terminaTurno discards, refills, removes e4 players and
 * passes the turn, and compruebaGol scores. Online play starts with iniciaLogicaOnline, takes
 * hands and board from JSON setters, and records random outcomes as DecisionDto timestamps that
 * the other side replays. Campo, CartaJuego and Entrenador only receive animation and sound calls.
 */
package com.mivinia.cheatsteam.log;

import android.content.SharedPreferences;
import android.util.Log;

import com.mivinia.cheatsteam.dto.DecisionDto;
import com.mivinia.cheatsteam.ui.Campo;
import com.mivinia.cheatsteam.ui.CartaJuego;
import com.mivinia.cheatsteam.ui.Entrenador;
import com.mivinia.cheatsteam.util.Util;

import java.util.ArrayList;
import java.util.Random;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

/**
 * A player on the board is written as race letter, "_p", column digit, "e" and state digit, e.g.
 * "n_p2e0". So substring(4) reads "e0", substring(5) reads the state digit, and substring(0,3)
 * reads the "n_p" prefix that every state change keeps.
 */
public class Match {


	/**
	 * Deck card codes indexed by deck position; iniciaLogica fills all 68, and a reshuffle refills
	 * only the first discard.size() entries from the discard pile.
	 */
	public String[] imazo;
	/**
	 * Draw order: each used entry holds a deck index as a decimal string and stays " " until
	 * barajaMazo assigns it; a draw parses icartas[currentIndex] and reads imazo at that index.
	 */
	public String[] icartas;
	/**
	 * Hands: row 0 is player 0 (local) and row 1 is player 1 (rival or CPU), three slots each.
	 */
	public String[][] imanos;
	/**
	 * Board rows 0 and 1, four columns each; every move shown keeps a player in its own column, so
	 * a code's column digit matches the cell it sits in.
	 */
	public String[][] ijuego;
	/**
	 * Three cheat slots holding "t0".."t5" codes, set back to " " once a local cheat is applied.
	 */
	public String[] icheats;
	/**
	 * Extra-turn flags set by an e2 card; siguienteTurno clears the current player's flag instead
	 * of passing the turn.
	 */
	public boolean extraTurn0, extraTurn1;

	public int turn;
	public boolean enabledUI = false;
	public boolean rendicion = false;
	/**
	 * Goal counts per player; only compruebaGol increments them, the online check does not.
	 */
	public int score[] = new int[2];
	/**
	 * CPU level: debeTirar reacts to levels 0-2 and debeTirarEspecialCampo to 0-4; any other level
	 * falls through to playing the card.
	 */
	public int nivel_cpu = 0;
	/**
	 * currentIndex is the next position of icartas to draw; currentMax is the valid deck length,
	 * 68 after setup and the discard size after a reshuffle.
	 */
	public int currentIndex, currentMax;
	/**
	 * Discard pile: receives played a, c and e cards, discarded hands, and "p"+column for every
	 * player removed from the board.
	 */
	public ArrayList<String> discard;
	public boolean termina;
	public boolean simulando;
	
	/**
	 * Turn number stamped into each DecisionDto.
	 */
	public int num_turno;
	/**
	 * Decisions recorded online; existeDecision looks them up by timestamp.
	 */
	public ArrayList<DecisionDto> decisiones;
	public int cartaCPU;
	public int num_jug_cpu;

	/**
	 * Scores start at 0 and modo becomes the CPU level; the arrays stay null until iniciaLogica or
	 * iniciaLogicaOnline runs, so one of them must come first.
	 */
	public Match(int modo) {
		score[0] = 0;
		score[1] = 0;
		nivel_cpu = modo;
	}
	
	/**
	 * Online setup: blank hands, board and cheat slots as in iniciaLogica, but the deck is neither
	 * filled nor shuffled. Hands and board come later through reparteInicialesOnline, setManoRival
	 * and setJuegoOnline.
	 */
	public void iniciaLogicaOnline(int turnInicial){
		
		//Me viene el turno inicial
		this.turn = turnInicial;
		enabledUI = true;
		
		//Omitimos que barajamos porque en online no es necesario
		currentIndex = 0;
		currentMax = 68;
		discard = new ArrayList<String>();
		imazo = new String[68];
		icartas = new String[68];
		imanos = new String[2][3];
		ijuego = new String[2][4];
		icheats = new String[3];
		for (int i = 0; i<3; i++){
			imanos[0][i] = " ";
			imanos[1][i] = " ";
			icheats[i] = " ";
		}
		
		for (int i = 0; i<4; i++){
			ijuego[0][i] = " ";
			ijuego[1][i] = " ";
		}
		
		termina = false;
		simulando = false;
		num_turno = 0;
		decisiones = new ArrayList<DecisionDto>();
	}
	
	/**
	 * Copies board rows from objects with keys "pos0".."pos3". With numTurno 0, entry i lands on
	 * row (i+1)%2, so entry 0 fills row 1 and entry 1 fills row 0. On any other turn, entry i
	 * fills row i directly.
	 */
	public void setJuegoOnline(JSONArray carta_juegoT, int numTurno){
		
		for (int i = 0; i<carta_juegoT.size(); i++){
			JSONObject CartaT = (JSONObject) carta_juegoT.get(i);
			
			if (numTurno == 0){
				ijuego[(i+1)%2][0] = CartaT.get("pos0").toString();
				ijuego[(i+1)%2][1] = CartaT.get("pos1").toString();
				ijuego[(i+1)%2][2] = CartaT.get("pos2").toString();
				ijuego[(i+1)%2][3] = CartaT.get("pos3").toString();
			}
			else{

				ijuego[i][0] = CartaT.get("pos0").toString();
				ijuego[i][1] = CartaT.get("pos1").toString();
				ijuego[i][2] = CartaT.get("pos2").toString();
				ijuego[i][3] = CartaT.get("pos3").toString();				
				
			}
		}
	}
	
	/**
	 * Fills the rival hand slot i from entry i's "carta" value; slots past the array's size keep
	 * whatever they held.
	 */
	public void setManoRival(JSONArray carta_rivalT){
		for (int i = 0; i<carta_rivalT.size(); i++){
			JSONObject CartaT = (JSONObject) carta_rivalT.get(i);
		
			//Seteamos la mano del rival
			imanos[1][i] = CartaT.get("carta").toString();
		}	
	}

	/**
	 * Fills the local hand the same way, slot i from entry i's "carta".
	 */
	public void reparteInicialesOnline(JSONArray carta_iniciales){
		for (int i = 0; i<carta_iniciales.size(); i++){
			JSONObject CartaT = (JSONObject) carta_iniciales.get(i);
			
			//Seteamos mi mano
			imanos[0][i] = CartaT.get("carta").toString();
			
		}
	}
	
	/**
	 * Scans decisions in order and stops at the first equal timestamp; an empty list returns
	 * false, so a caller can tell whether a decision was already applied.
	 */
	public boolean existeDecision(String timestamp){
		boolean existe = false;
		for (int i = 0; i<decisiones.size() && !existe; i++){
			if (decisiones.get(i).timestamp.equals(timestamp)){
				existe = true;
			}
		}
		return existe;
	}
	
	/**
	 * Online end of turn only discards a hand that has no empty slot, meaning nothing was played;
	 * refilling, removing e4 players and changing the turn are not done here.
	 */
	public void terminaTurnoOnline(int turn){
		
		int huecos = numeroHuecos(turn);
		if (huecos == 0){
			vaciaMano(turn);
		}
		
	}
	
	/**
	 * Same test as compruebaGol but without touching score: returns 0 if all four row-0 cells hold
	 * players in a state other than e3 or e4, otherwise 1 if row 1 meets that test, otherwise -1.
	 */
	public int compruebaGolOnline(){
		int resultado = -1;
		
		//Comprobamos si ha ganado 0
		boolean sale = false;
		int i = 0;
		int cuenta = 0;
		while (i<4){
			// Only player codes contain "_p", so an empty " " column never counts and blocks the
			// goal.
			if (ijuego[0][i].contains("_p")){
				if (!ijuego[0][i].substring(4).equals("e4") && !ijuego[0][i].substring(4).equals("e3")){
					cuenta++;
				}
			}
			i++;
		}
		if (cuenta == 4){
			//Gol de local
			sale = true;
			resultado = 0;
		}
		
		//Si todavia no he encontrado ninguno miro a ver
		if (!sale){
			i = 0;
			cuenta = 0;
			while (i<4){
				if (ijuego[1][i].contains("_p")){
					if (!ijuego[1][i].substring(4).equals("e4") && !ijuego[1][i].substring(4).equals("e3")){
						cuenta++;
					}
				}
				i++;
			}
			if (cuenta == 4){
				//Gol de rival
				sale = true;
				resultado = 1;
			}
		}
		
		return resultado;
		
	}
	
	/**
	 * Blanks every e4 player on both rows; unlike limpiaMuertos, nothing is added to the discard
	 * pile.
	 */
	public void limpiaMuertosOnline(){

		//Eliminamos al muerto. Queremos que desaparezca ya
		for (int v = 0; v<2; v++){
			for (int w = 0; w<4; w++){
				if (ijuego[v][w].contains("_p") && ijuego[v][w].substring(4).equals("e4")){
					ijuego[v][w] = " ";
				}
			}
		}
		
	}
	
	/**
	 * Applies a board-wide cheat whose type is passed in: t2 swaps the rows, t3 raises every
	 * player on row rival, t4 hits every player on row 0, and t5 sets every player on both rows to
	 * e4. icheats is left untouched.
	 */
	public void tiraEspecialCampoOnlineCheats(int rival, String type, Campo campo, int jugador, boolean primera, String timestamp, CartaJuego[][] cartajuego){
		if (type.equals("t2")){
			//Intercambiar la fila 0 y la fila 1
			for (int i = 0; i<4; i++){
				String swap = ijuego[0][i];
				ijuego[0][i] = ijuego[1][i];
				ijuego[1][i] = swap;
			}	
		}
		else if (type.equals("t3")){
			for (int i = 0; i<4; i++){
				if (!ijuego[rival][i].equals(" ")){
					// Heal mapping: state 3 becomes 0, 0 becomes 1 and 1 becomes 2, while other
					// states keep their value; sound 2 plays only for the 1 to 2 step. For
					// example, "n_p1e0" becomes "n_p1e1".
					int sonido = 1;
					String cad = ijuego[rival][i].substring(5);
					int e = Integer.valueOf(cad);
					if (e==3){
						e = 0;
						sonido = 1;
					}
					else if (e==0){
						e = 1;
						sonido = 1;
					}
					else if (e==1){
						e = 2;
						sonido = 2;
					}
					// Rebuilds the code from the three-character prefix, the column and the new
					// state.
					ijuego[rival][i] = ijuego[rival][i].substring(0,3)+i+"e"+e;
					//Animacion a la carta que toca
					cartajuego[rival][i].animaDoping();
					campo.animaCampoDoping();
					campo.soundDope(sonido,i);
				}
			}		
		}
		else if (type.equals("t4")){
			for (int i = 0; i<4; i++){
				if (!ijuego[0][i].equals(" ")){
					// Attack mapping: 0 becomes 3, 1 becomes 0 and 3 becomes 4, while e2 and e4
					// stay. For example, "h_p0e3" becomes "h_p0e4", which algunMuerto then counts.
					String cad = ijuego[0][i].substring(5);
					int e = Integer.valueOf(cad);
					if (e==0){
						e = 3;
					}
					else if (e==1){
						e = 0;
					}
					else if (e==3){
						e = 4;
					}
					ijuego[0][i] = ijuego[0][i].substring(0,3)+i+"e"+e;
					cartajuego[0][i].animaAtaque();
					campo.animaCampoAtaque();
					campo.soundPunch();
				}
			}
		}
		else if (type.equals("t5")){
			for (int j = 0; j<2; j++){
				for (int i = 0; i<4; i++){
					if (!ijuego[j][i].equals(" ")){
						// Forces e4 on every occupied cell, so the next removal pass empties the
						// whole board.
						ijuego[j][i] = ijuego[j][i].substring(0,3)+i+"e4";
						cartajuego[j][i].animaAtaque();
						campo.animaCampoAtaque();
						campo.soundPunch();
					}
				}
			}				
		}
	}
	
	/**
	 * Local form of the board-wide cheats: reads the type from icheats[pos] and blanks that slot.
	 * Here t3 heals row 0 and t4 hits row 1, while t2 and t5 act as in the passed-type version.
	 */
	public void tiraEspecialCampoCheatsOnline(final int turn, int pos, Campo campo, final int jugador, final boolean primera, final String timestamp, CartaJuego[][] cartajuego){
		
		final String type = icheats[pos];
		if (type.equals("t2")){
			//Intercambiar la fila 0 y la fila 1
			for (int i = 0; i<4; i++){
				String swap = ijuego[0][i];
				ijuego[0][i] = ijuego[1][i];
				ijuego[1][i] = swap;
			}	
			icheats[pos] = " ";
		}
		else if (type.equals("t3")){
			//Solo se aplica a la fila 0
			for (int i = 0; i<4; i++){
				if (!ijuego[0][i].equals(" ")){
					int sonido = 1;
					String cad = ijuego[0][i].substring(5);
					int e = Integer.valueOf(cad);
					if (e==3){
						e = 0;
						sonido = 1;
					}
					else if (e==0){
						e = 1;
						sonido = 1;
					}
					else if (e==1){
						e = 2;
						sonido = 2;
					}
					ijuego[0][i] = ijuego[0][i].substring(0,3)+i+"e"+e;
					icheats[pos] = " ";
					//Animacion a la carta que toca
					cartajuego[0][i].animaDoping();
					campo.animaCampoDoping();
					campo.soundDope(sonido,i);
				}
			}
			// Blanking after the loop empties the slot even when the row had no players to affect.
			icheats[pos] = " ";
		}
		else if (type.equals("t4")){
			//Solo se aplica a la fila 1
			for (int i = 0; i<4; i++){
				if (!ijuego[1][i].equals(" ")){
					String cad = ijuego[1][i].substring(5);
					int e = Integer.valueOf(cad);
					if (e==0){
						e = 3;
					}
					else if (e==1){
						e = 0;
					}
					else if (e==3){
						e = 4;
					}
					ijuego[1][i] = ijuego[1][i].substring(0,3)+i+"e"+e;
					icheats[pos] = " ";
					cartajuego[1][i].animaAtaque();
					campo.animaCampoAtaque();
					campo.soundPunch();
				}
			}
			icheats[pos] = " ";
		}
		else if (type.equals("t5")){
			for (int j = 0; j<2; j++){
				for (int i = 0; i<4; i++){
					if (!ijuego[j][i].equals(" ")){
						ijuego[j][i] = ijuego[j][i].substring(0,3)+i+"e4";
						icheats[pos] = " ";
						cartajuego[j][i].animaAtaque();
						campo.animaCampoAtaque();
						campo.soundPunch();
					}
				}
			}			
			icheats[pos] = " ";
		}
	}
	
	/**
	 * Applies the hand card e0, e2 or e4 at imanos[turn][pos]; a pos or turn of -1 does nothing.
	 * For e0, primera true replays a swap decoded from the other side's timestamp, while false
	 * chooses at random and records the result as a decision.
	 */
	public void tiraEspecialCampoOnline(final int turn, int pos, Campo campo, final int jugador, final boolean primera, final String timestamp){
		if (pos != -1 && turn != -1){
		String tipo = imanos[turn][pos];
		if (tipo.equals("e0")){
			if (primera){
				//Desmontamos el time stamp para ver lo que ha salido. Colocamos la carta
				String[] arrayStr = timestamp.split("_");
				int poss = Integer.valueOf(arrayStr[5]);
				int pose = Integer.valueOf(arrayStr[4]);
				String carte = arrayStr[7].replace("#", "_");
				String carts = arrayStr[6].replace("#", "_");
				
				Log.d("WWW", poss+" "+pose+" "+carte+" "+carts);
				
				//Cambio la carta como corresponde
				Log.d("WWW", "FROM "+ijuego[0][poss]);
				// The sender's rows are mirrored: its moved player (field 7) lands on row 0 at its
				// column (field 5), and the player it took (field 6) lands on row 1 at field 4.
				// For example, "0_1_MID_ALEA_2_0_n#p2e0_h#p0e1" puts "h_p0e1" at row 0 column 0
				// and "n_p2e0" at row 1 column 2, then blanks row 0 column 2 and row 1 column 0.
				ijuego[0][poss] = carte;
				Log.d("WWW", "TO "+ijuego[0][poss]);
				Log.d("WWW", "FROM "+ijuego[1][pose]);
				ijuego[1][pose] = carts;
				Log.d("WWW", "TO "+ijuego[1][pose]);
				if (poss != pose){
					ijuego[0][pose] = " ";
					ijuego[1][poss] = " ";
				}
				imanos[turn][pos] = " ";
				insertaDescarte(tipo);
				
			}
			else{
				
				ArrayList<String> muere_yo = new ArrayList<String>();
				ArrayList<String> muere_ellos = new ArrayList<String>();
				
				ArrayList<Integer> posmuere_yo = new ArrayList<Integer>();
				ArrayList<Integer> posmuere_ellos = new ArrayList<Integer>();
				
				//Miro que jugadores de cada lado pueden cambiar de lado
				for (int i = 0; i<4; i++){
					// A candidate is a player not in state e2 whose opposite cell on the other row
					// is empty; each chosen player moves straight across into that empty cell.
					if (!ijuego[0][i].equals(" ") && !ijuego[0][i].substring(4).equals("e2")){
						if (ijuego[1][i].equals(" ")){
							muere_yo.add(ijuego[0][i]);
							posmuere_yo.add(i);
						}
					}
				}
				for (int i = 0; i<4; i++){
					if (!ijuego[1][i].equals(" ") && !ijuego[1][i].substring(4).equals("e2")){
						if (ijuego[0][i].equals(" ")){
							muere_ellos.add(ijuego[1][i]);
							posmuere_ellos.add(i);
						}
					}
				}
				
				//Seleccionamos al azar cual cambia de cada lado
				int quetira_yo = Util.aleatorio(0, muere_yo.size()-1);
				int quetira_ellos = Util.aleatorio(0, muere_ellos.size()-1);
				
				// Encodes both chosen columns and cards, with "_" turned into "#" so the receiving
				// side can split on "_".
				String timeStamp = jugador+"_"+pos+"_MID_ALEA_"+posmuere_ellos.get(quetira_ellos) +"_"+ posmuere_yo.get(quetira_yo) + "_" + muere_ellos.get(quetira_ellos).replace("_", "#") + "_" + muere_yo.get(quetira_yo).replace("_","#");
				decisiones.add(new DecisionDto(Util.getTimestamp(),timeStamp,true,num_turno));
				
				//Los colocamos
				ijuego[0][posmuere_ellos.get(quetira_ellos)] = muere_ellos.get(quetira_ellos);
				ijuego[1][posmuere_yo.get(quetira_yo)] = muere_yo.get(quetira_yo);
				
				// A row-0 candidate needs row 0 occupied in its column and a row-1 candidate needs
				// row 0 empty in its column, so the two columns always differ and both vacated
				// cells are blanked.
				if (posmuere_ellos.get(quetira_ellos) != posmuere_yo.get(quetira_yo)){
					ijuego[1][posmuere_ellos.get(quetira_ellos)] = " ";
					ijuego[0][posmuere_yo.get(quetira_yo)] = " ";
				}
					
				//Ya esta colocado en la mesa, solo queda borrarlo de la mano y descartarlo
				imanos[turn][pos] = " ";
				insertaDescarte(tipo);
			}
					
		}
		else if (tipo.equals("e2")){
			//Turno extra a donde corresponda
			if (turn == 0){
				extraTurn0 = true;
			}
			else{
				extraTurn1 = true;
			}
	
			//Solo queda borrarlo de la mano y descartarlo
			imanos[turn][pos] = " ";
			insertaDescarte(tipo);
	
		}
		else if (tipo.equals("e4")){
			//Intercambiar la fila 0 y la fila 1
			for (int i = 0; i<4; i++){
				String swap = ijuego[0][i];
				ijuego[0][i] = ijuego[1][i];
				ijuego[1][i] = swap;
			}
	
		//Solo queda borrarlo de la mano y descartarlo
				imanos[turn][pos] = " ";
				insertaDescarte(tipo);
		}
		}// if de turn != -1
	}
	
	/**
	 * Local setup: localTurno -1 makes player 1 start, any other value makes player 0 start.
	 * Clears the flags and arrays, writes the 68 cards in a fixed order (21 p, 17 a, 20 c, 10 e)
	 * and blanks icartas so barajaMazo fills all 68 positions. It then deals three cards to each
	 * hand.
	 */
	public void iniciaLogica(int localTurno) {
		
		extraTurn0 = false;
		extraTurn1 = false;
		
		//Si recibimos -1 vamos nosotros segundos
		if (localTurno == -1){
			turn = 1;
		}
		else{
			turn = 0;
		}
		enabledUI = true;

		currentIndex = 0;
		currentMax = 68;
		discard = new ArrayList<String>();
		imazo = new String[68];
		icartas = new String[68];
		imanos = new String[2][3];
		ijuego = new String[2][4];
		icheats = new String[3];
		for (int i = 0; i<3; i++){
			imanos[0][i] = " ";
			imanos[1][i] = " ";
			icheats[i] = " ";
		}
		
		for (int i = 0; i<4; i++){
			ijuego[0][i] = " ";
			ijuego[1][i] = " ";
		}
		
		//Mazo. 
		imazo[0] = "p0";imazo[1] = "p0";imazo[2] = "p0";imazo[3] = "p0";imazo[4] = "p0";
		imazo[5] = "p1";imazo[6] = "p1";imazo[7] = "p1";imazo[8] = "p1";imazo[9] = "p1";
		imazo[10] = "p2";imazo[11] = "p2";imazo[12] = "p2";imazo[13] = "p2";imazo[14] = "p2";
		imazo[15] = "p3";imazo[16] = "p3";imazo[17] = "p3";imazo[18] = "p3";imazo[19] = "p3";
		// The lone p4, like a4 and the c4 copies, is a wildcard that puedeTirar accepts in any
		// column.
		imazo[20] = "p4";
		
		imazo[21] = "a0";imazo[22] = "a0";imazo[23] = "a0";imazo[24] = "a0";
		imazo[25] = "a1";imazo[26] = "a1";imazo[27] = "a1";imazo[28] = "a1";
		imazo[29] = "a2";imazo[30] = "a2";imazo[31] = "a2";imazo[32] = "a2";
		imazo[33] = "a3";imazo[34] = "a3";imazo[35] = "a3";imazo[36] = "a3";
		imazo[37] = "a4";
		
		imazo[38] = "c0";imazo[39] = "c0";imazo[40] = "c0";imazo[41] = "c0";
		imazo[42] = "c1";imazo[43] = "c1";imazo[44] = "c1";imazo[45] = "c1";
		imazo[46] = "c2";imazo[47] = "c2";imazo[48] = "c2";imazo[49] = "c2";
		imazo[50] = "c3";imazo[51] = "c3";imazo[52] = "c3";imazo[53] = "c3";
		imazo[54] = "c4";imazo[55] = "c4";imazo[56] = "c4";imazo[57] = "c4";
		
		imazo[58] = "e0";imazo[59] = "e0";imazo[60] = "e0";
		imazo[61] = "e1";imazo[62] = "e1";imazo[63] = "e1";
		imazo[64] = "e2";
		imazo[65] = "e3";imazo[66] = "e3";
		imazo[67] = "e4";
		
				
		// Every position must start as " " so huecosRestantes reports gaps and barajaMazo assigns
		// all 68.
		icartas[0] = " ";icartas[1] = " ";icartas[2] = " ";
		icartas[3] = " ";icartas[4] = " ";icartas[5] = " ";
		icartas[6] = " ";icartas[7] = " ";icartas[8] = " ";
		icartas[9] = " ";icartas[10] = " ";icartas[11] = " ";
		icartas[12] = " ";icartas[13] = " ";icartas[14] = " ";
		icartas[15] = " ";icartas[16] = " ";icartas[17] = " ";
		icartas[18] = " ";icartas[19] = " ";icartas[20] = " ";
		icartas[21] = " ";icartas[22] = " ";icartas[23] = " ";
		icartas[24] = " ";icartas[25] = " ";icartas[26] = " ";
		icartas[27] = " ";icartas[28] = " ";icartas[29] = " ";
		icartas[30] = " ";icartas[31] = " ";icartas[32] = " ";
		icartas[33] = " ";icartas[34] = " ";icartas[35] = " ";
		icartas[36] = " ";icartas[37] = " ";icartas[38] = " ";
		icartas[39] = " ";icartas[40] = " ";icartas[41] = " ";
		icartas[42] = " ";icartas[43] = " ";icartas[44] = " ";
		icartas[45] = " ";icartas[46] = " ";icartas[47] = " ";
		icartas[48] = " ";icartas[49] = " ";icartas[50] = " ";
		icartas[51] = " ";icartas[52] = " ";icartas[53] = " ";
		icartas[54] = " ";icartas[55] = " ";icartas[56] = " ";
		icartas[57] = " ";
		icartas[58] = " ";icartas[59] = " ";icartas[60] = " ";
		icartas[61] = " ";icartas[62] = " ";icartas[63] = " ";
		icartas[64] = " ";
		icartas[65] = " ";icartas[66] = " ";icartas[67] = " ";		

		// Shuffling must come first because reparteIniciales parses icartas[0..5].
		barajaMazo();
		reparteIniciales();

	}

	
	/**
	 * Draws one card per empty hand slot, filling the highest empty slot first because huecoVacio
	 * returns the last one it finds. When currentIndex reaches currentMax, the discard becomes the
	 * new deck and is reshuffled. For example, 12 discarded cards give currentMax 12, imazo[0..11]
	 * from the pile, and draws restart at icartas[0].
	 */
	public void reparteMasCartas (int origen){
		int huecos = numeroHuecos(origen);
		for (int i = 0; i<huecos; i++){
			//Cogemos del mazo la carta de currindex
			int pos = Integer.parseInt(icartas[currentIndex]);
			imanos[origen][huecoVacio(origen)] = imazo[pos];
			currentIndex++;
			if (currentIndex == currentMax){
				//Por si acaso se me acaba me vuelvo a rellenar las cartas con las del descarte
				currentMax = discard.size();
				currentIndex = 0;
				
				icartas = new String[68];
				// Entries at or past the new currentMax stay " "; the shuffle helpers only look
				// below currentMax.
				imazo = new String[68];
				for (int k = 0; k<68; k++){
					imazo[k] = " ";
					icartas[k] = " ";
				}
				for (int p = 0; p<currentMax; p++){
					imazo[p] = discard.get(p);
				}
				
				//Reseteamos el descarte para barajar
				discard = new ArrayList<String>();
				barajaMazo();
			}
		}
	}

	
	/**
	 * CPU choice for a targeted card: p, e1 and e3 may be held back by chance, while a, c and t
	 * cards are always played. At each level, prob is drawn from a range and the card is played
	 * only if queTira falls below it. For example, at level 1 with prob 80, queTira 83 returns
	 * false and queTira 40 returns true.
	 */
	public boolean debeTirar (int origen, int ipos, int port, int ipos_juego, boolean simula){
		//Falso si no quiere tirar
		boolean resultado = true;
		
		String carta = imanos[origen][ipos];
		String ocupa_juego = ijuego[port][ipos_juego];
		
		if (carta.startsWith("p")){
		
			//Con esto tiene 30% de no querer salir al campo. 
			if (nivel_cpu == 0){
				int prob = Util.aleatorio(60, 70);
				int queTira = Util.aleatorio(0, 100);
				if (queTira < prob){
					//Va a tirar
				}
				else{
					resultado = false;
				}
			}
			//Con esto tiene 20% de no querer saltar
			else if (nivel_cpu == 1){
				int prob = Util.aleatorio(75, 85);
				int queTira = Util.aleatorio(0, 100);
				if (queTira < prob){
					//Va a tirar
				}
				else{
					resultado = false;
				}
			}
			else if (nivel_cpu == 2){
				int prob = Util.aleatorio(90, 100);
				int queTira = Util.aleatorio(0, 100);
				if (queTira < prob){
					//Va a tirar
				}
				else{
					resultado = false;
				}
			}
			
		}
		else if (carta.startsWith("a")){
			//Los ataques siempre los tira
		}
		else if (carta.startsWith("c")){
			//Las curas siempre las tira
		}
		else if (carta.startsWith("e")){
			//Robar y expulsar solo los tirara si quiere el cpu
			if (carta.equals("e1")){
				if (nivel_cpu == 0){
					int prob = Util.aleatorio(60, 70);
					int queTira = Util.aleatorio(0, 100);
					if (queTira < prob){
						//Va a tirar
					}
					else{
						resultado = false;
					}
				}
				//Con esto tiene 20% de no querer saltar
				else if (nivel_cpu == 1){
					int prob = Util.aleatorio(75, 85);
					int queTira = Util.aleatorio(0, 100);
					if (queTira < prob){
						//Va a tirar
					}
					else{
						resultado = false;
					}
				}
				else if (nivel_cpu == 2){
					int prob = Util.aleatorio(90, 100);
					int queTira = Util.aleatorio(0, 100);
					if (queTira < prob){
						//Va a tirar
					}
					else{
						resultado = false;
					}
				}
				
			}
			else if (carta.equals("e3")){//Expulsa
				if (nivel_cpu == 0){
					int prob = Util.aleatorio(60, 70);
					int queTira = Util.aleatorio(0, 100);
					if (queTira < prob){
						//Va a tirar
					}
					else{
						resultado = false;
					}
				}
				//Con esto tiene 20% de no querer saltar
				else if (nivel_cpu == 1){
					int prob = Util.aleatorio(75, 85);
					int queTira = Util.aleatorio(0, 100);
					if (queTira < prob){
						//Va a tirar
					}
					else{
						resultado = false;
					}
				}
				else if (nivel_cpu == 2){
					int prob = Util.aleatorio(90, 100);
					int queTira = Util.aleatorio(0, 100);
					if (queTira < prob){
						//Va a tirar
					}
					else{
						resultado = false;
					}
				}
				
			}
		}
		else if (carta.startsWith("t")){
			//Cheats
		}
		
		return resultado;
	}
	
	
	/**
	 * CPU choice for board-wide cards. e0 is worth it when the CPU has more e3 players than the
	 * opponent, and e4 when the opponent has more players. Level 0 always plays them, level 1
	 * decides at random, levels 2 and 3 decide at random and then only if worth it, and level 4
	 * plays only if worth it. e2 is random at levels 0-2 and always played above. For example, e4
	 * with 1 CPU player against 3 gives conviene true.
	 */
	public boolean debeTirarEspecialCampo (int jugador, int pos){
		//Falso si no quiero tirarlo
		boolean resultado = true;
		String tipo = imanos[jugador][pos];
		
		if (tipo.equals("e0")){
			//Si tengo mas heridos yo que el, me conviene el cambio
			int miT = numeroHeridos(jugador);
			int elT = numeroHeridos((jugador+1)%2);
			boolean conviene = miT>elT;
			
			//En nivel 0 siempre lo tira
			if (nivel_cpu == 1){
				int prob = Util.aleatorio(75, 85);
				int queTira = Util.aleatorio(0, 100);
				if (queTira < prob){
					//Va a tirar
				}
				else{
					resultado = false;
				}
			}
			else if (nivel_cpu == 2){
				int prob = Util.aleatorio(70, 80);
				int queTira = Util.aleatorio(0, 100);
				if (queTira < prob){
					resultado = conviene;
				}
				else{
					resultado = false;
				}
			}
			else if (nivel_cpu == 3){
				int prob = Util.aleatorio(90, 100);
				int queTira = Util.aleatorio(0, 100);
				if (queTira < prob){
					resultado = conviene;
				}
				else{
					resultado = false;
				}
			}
			else if (nivel_cpu == 4){
				resultado = conviene;
			}
			
		}
		else if (tipo.equals("e2")){
			if (nivel_cpu == 0){
				int prob = Util.aleatorio(60, 70);
				int queTira = Util.aleatorio(0, 100);
				if (queTira < prob){
					//Va a tirar
				}
				else{
					resultado = false;
				}
			}
			//Con esto tiene 20% de no querer saltar
			else if (nivel_cpu == 1){
				int prob = Util.aleatorio(75, 85);
				int queTira = Util.aleatorio(0, 100);
				if (queTira < prob){
					//Va a tirar
				}
				else{
					resultado = false;
				}
			}
			else if (nivel_cpu == 2){
				int prob = Util.aleatorio(90, 100);
				int queTira = Util.aleatorio(0, 100);
				if (queTira < prob){
					//Va a tirar
				}
				else{
					resultado = false;
				}
			}
			
		}
		else if (tipo.equals("e4")){
			//Si tiene mas jugadores el que yo, me conviene intercambiar
			int miT = numeroJugadores(jugador);
			int elT = numeroJugadores((jugador+1)%2);
			
			boolean conviene = miT<elT;
			
			//En nivel 0 siempre lo tira
			if (nivel_cpu == 1){
				int prob = Util.aleatorio(75, 85);
				int queTira = Util.aleatorio(0, 100);
				if (queTira < prob){
					//Va a tirar
				}
				else{
					resultado = false;
				}
			}
			else if (nivel_cpu == 2){
				int prob = Util.aleatorio(70, 80);
				int queTira = Util.aleatorio(0, 100);
				if (queTira < prob){
					resultado = conviene;
				}
				else{
					resultado = false;
				}
			}
			else if (nivel_cpu == 3){
				int prob = Util.aleatorio(90, 100);
				int queTira = Util.aleatorio(0, 100);
				if (queTira < prob){
					resultado = conviene;
				}
				else{
					resultado = false;
				}
			}
			else if (nivel_cpu == 4){
				resultado = conviene;
			}
			
		}
		
		return resultado;
	}
	
	
	/**
	 * Counts occupied cells on one row.
	 */
	private int numeroJugadores(int jugador){
		int resultado = 0;
		
		for (int i = 0; i<4; i++){
			if (!ijuego[jugador][i].equals(" ")){
				resultado++;
			}
		}
		
		return resultado;
	}
	
	/**
	 * Counts players in state e3 on one row, the figure e0's choice compares between sides.
	 */
	private int numeroHeridos(int jugador){
		int resultado = 0;
		for (int i = 0; i<4; i++){
			if (!ijuego[jugador][i].equals(" ")){
				//Jugador vivo, vemos si herido
				if (ijuego[jugador][i].endsWith("e3")){
					resultado++;
				}
			}
		}
		
		return resultado;
	}
	
	/**
	 * Cheat legality: t0 needs the local row and an empty cell. t1 needs an occupied non-e2 cell
	 * on the other row (any row when simula) and an empty local cell in that column. Every other
	 * code returns false.
	 */
	public boolean puedeTirarCheats(int local, int pos, int port, int ipos_juego, boolean simula){
		boolean resultado = false;
		
		String cheat = icheats[pos];
		String ocupado = ijuego[port][ipos_juego];
		
		
		if (cheat.equals("t0")){
			//En el lado propio y solo donde no haya nadie
			if (port == local && ocupado.equals(" ")){
				if (cheat.equals("t0")){
					resultado = true;
				}
			}
		}
		else if (cheat.equals("t1")){
			if (!ocupado.equals(" ") && !ocupado.endsWith("e2") && (simula || port != local)){
				if (ijuego[local][ipos_juego].equals(" ")){
					resultado = true;
				}
			}
		}
		
		return resultado;
	}
	
	/**
	 * Applies the local cheat through the online method, then blanks its slot; only t0 and t1 are
	 * handled here.
	 */
	public void tiraCartaCheats(int local, int pos, int port, int ipos_juego, CartaJuego ctajuego, Campo campo, Entrenador[] entrenador, SharedPreferences pref){
		
		String cheat = icheats[pos];
		tiraCartaCheatsOnline(local, cheat, port, ipos_juego, ctajuego, campo, entrenador, pref);
		if (cheat.equals("t0") || cheat.equals("t1")){
			//Borramos la mano de lo cheats
			icheats[pos] = " ";
		}
	}

	/**
	 * Applies a t0/t1 cheat whose type arrives as an argument (the rival's, online); icheats stays
	 * as it is.
	 */
	public void tiraCartaCheatsOnline(int local, String cheat, int port, int ipos_juego, CartaJuego ctajuego, Campo campo, Entrenador[] entrenador, SharedPreferences pref){
		
		String ocupado = ijuego[port][ipos_juego];
		
		if (cheat.equals("t0")){
			
			int carta = 0;
			
			//Segun valor cartaplayer
			carta=pref.getInt("car"+ipos_juego, 0);

			int carta_ami = carta;
			if (port==1){
				carta_ami=pref.getInt("amis_car"+ipos_juego, 0);
				}
			
			// For example, getRaza(2) in column 1 gives "j_p1e0", a new player in state e0.
			String poner = getRaza(carta_ami)+"_"+"p"+ipos_juego+"e0";
			ijuego[port][ipos_juego] = poner;
			
			//Reproducimos sonido pasandole el puerto
			campo.soundIntro(ipos_juego);
			
		}
		else if (cheat.equals("t1")){
			//Cambiar de lado
			//Reproducir sonido largo
			campo.soundRobo();
			
			// The taken player moves to the same column on the local row, and its old cell is
			// emptied.
			ijuego[local][ipos_juego] = ijuego[port][ipos_juego];
			ijuego[port][ipos_juego] = " ";
		}
		

	}

	
	/**
	 * Legality of the hand card at (port, column); simula lifts the side rule for a, c, e1 and e3.
	 * Rules: p needs its own empty cell; a needs an occupied non-e2 cell on the other side; c
	 * needs its own occupied non-e2 cell; e1 takes from the other side into an empty own cell in
	 * the same column; e3 removes any occupied non-e2 cell on the other side. Numbered p, a and c
	 * cards must match the column, so "a2" fits only column 2 while "a4" fits any.
	 */
	public boolean puedeTirar(int origen, int pos, int port, int ipos_juego, boolean simula) {
		boolean resultado = false;

		String carta = imanos[origen][pos];
		String ocupado = ijuego[port][ipos_juego];

		if (carta.startsWith("p")) {
			String cual = "p" + ipos_juego;
			// Admitidos mismo port, el juego vacio y cual = ipos
			if (port == origen && ocupado.equals(" ")) {
				if (carta.equals(cual) || carta.equals("p4")){
					resultado = true;
				}
			}
		} else if (carta.startsWith("a")) {
			String cual = "a" + ipos_juego;
			// Al juego del otro, no puede ir a marcado nunca. a4 es comodin
			if (!ocupado.endsWith("e2") && !ocupado.equals(" ")){
				if (carta.equals(cual) || carta.equals("a4")){
					if (simula || port!=origen){
						resultado = true;
					}
				}
			}
		} else if (carta.startsWith("c")) {
			String cual = "c" + ipos_juego;
			// Mismo port, curar a alguien. c4 es comodin. No puede curar marcado
			if (!ocupado.endsWith("e2") && !ocupado.equals(" ")){
				if (carta.equals(cual) || carta.equals("c4")){
					if (simula || port==origen){
						resultado = true;
					}
				}
			}
		} 
		
		else if (carta.startsWith("e")) {
			if (carta.equals("e1")) {
				//Roba un jugador del otro lado, no puede robar marcado
				if (!ocupado.equals(" ") && !ocupado.endsWith("e2")) {
					if (simula || port != origen) {
						if (ijuego[origen][ipos_juego].equals(" ")){
							resultado = true;
						}
					}
				} 
				
			} else if (carta.equals("e3")) {
				// Cualquiera vivo, menos marcado e2
				
				if (!simula && port == origen) {
					resultado = false;
				} else {
					if (ocupado.equals(" ") || ocupado.endsWith("e2")){
						resultado = false;
					}
					else{
						resultado = true;
					}
				}
			}
		}
		return resultado;
	}
	
	/**
	 * Applies a hand card without checking it, so callers run puedeTirar first. Played p cards do
	 * not go to the discard pile; a player returns there as "p"+column only when e3 or
	 * limpiaMuertos removes it. a and c cards use the same state mappings as the cheats and then
	 * go to the discard pile.
	 */
	public void tiraCarta(int origen, int pos, int port, int ipos_juego, CartaJuego ctajuego, Campo campo, Entrenador[] entrenador, SharedPreferences pref){
		String carta = imanos[origen][pos];
		String ocupado = ijuego[port][ipos_juego];
		if (carta.startsWith("p")) {
			
			int carta_jugad_local = 0;
			
			//Segun valor cartaplayer
			carta_jugad_local=pref.getInt("car"+ipos_juego, 0);

			int carta_ami = carta_jugad_local;
			if (port==1){
				carta_ami=pref.getInt("amis_car"+ipos_juego, 0);
			}
			
			String poner = getRaza(carta_ami)+"_"+"p"+ipos_juego+"e0";
			ijuego[port][ipos_juego] = poner;

			imanos[origen][pos] = " ";

			//Reproducir sonido
			campo.soundIntro(ipos_juego);
		} else if (carta.startsWith("a")) {
			// Animacion Angry, ataque a la carta y sonido
			try {
				int e;

				String cad = ijuego[port][ipos_juego].substring(5);

				e = Integer.valueOf(cad);
				if (e==0){
					e = 3;
				}
				else if (e==1){
					e = 0;
				}
				else if (e==3){
					e = 4;
				}
				// Writes the new state back, keeping prefix and column.
				ijuego[port][ipos_juego] = ijuego[port][ipos_juego].substring(0,3)+ipos_juego+"e"+e;

				//Borramos de lo que tenia
				imanos[origen][pos] = " ";
				//Ahora a descarte
				insertaDescarte(carta);

				//Animacion a la cabeza del entrenador
				entrenador[port].animacionAngry();
				//Animacion a la carta que toca
				ctajuego.animaAtaque();
				//Vibramos
				campo.animaCampoAtaque();
				campo.soundPunch();
			} catch (Exception e) {

			}
		} else if (carta.startsWith("c")) {
			// Animacion happy, cura a la carta y sonido
			try {

				int e, sonido;

				String salud = ijuego[port][ipos_juego].substring(5);

				e = Integer.valueOf(salud);
				sonido = 1;
				if (e==3){
					e = 0;
					sonido = 1;
				}
				else if (e==0){
					e = 1;
					sonido = 1;
				}
				else if (e==1){
					e = 2;
					sonido = 2;
				}
				//Cambiamos su valor, y reproducimos efecto
				ijuego[port][ipos_juego] = ijuego[port][ipos_juego].substring(0,3)+ipos_juego+"e"+e;

				imanos[origen][pos] = " ";
				insertaDescarte(carta);

				entrenador[port].animacionHappy();
				ctajuego.animaDoping();
				campo.animaCampoDoping();
				campo.soundDope(sonido,ipos_juego);

				

			} catch (Exception e) {

			}
		} else if (carta.startsWith("e")) {
			if (carta.equals("e1")) {
				
				campo.soundRobo();
				
				ijuego[origen][ipos_juego] = ijuego[port][ipos_juego];
				ijuego[port][ipos_juego] = " ";

				imanos[origen][pos] = " ";
				
				insertaDescarte(carta);

			} else if (carta.equals("e3")) {
				campo.soundExpulsion();

				ijuego[port][ipos_juego] = " ";

				imanos[origen][pos] = " ";

				// Discards both the expulsion card and a plain "p"+column code for the removed
				// player, so that player card re-enters the deck at the next reshuffle.
				insertaDescarte(carta);
				insertaDescarte("p"+ipos_juego);

			}
		}

	}
	
	/**
	 * t2-t5 act on the whole board; t0 and t1 need a target cell and go through puedeTirarCheats.
	 */
	public boolean esEspecialDeCampoCheats(int jugador, int pos){
		boolean resultado = false;
		String tipo = icheats[pos];
		

		if (tipo.equals("t2") || tipo.equals("t3") || tipo.equals("t4") || tipo.equals("t5")){
			resultado = true;
		}		
		
		return resultado;
	}
	
	/**
	 * e0, e2 and e4 act on the whole board; every other card needs a target through puedeTirar.
	 */
	public boolean esEspecialDeCampo(int jugador, int pos){
		boolean resultado = false;
		String tipo = imanos[jugador][pos];
		

		if (tipo.equals("e0") || tipo.equals("e2") || tipo.equals("e4")){
			resultado = true;
		}		
		
		return resultado;
	}
	
	
	/**
	 * e0 needs at least one candidate on each side, using the same rule as the swap itself, and
	 * the second scan runs only if the first found one. e2 and e4 are always allowed.
	 */
	public boolean puedeTirarEspecialCampo(int jugador, int pos) {
		boolean resultado = false;

		String tipo = imanos[jugador][pos];

		if (tipo.equals("e0")) {
			// Para el cambio de lado hace falta un jugador en cada lado
			// que pueda cambiar a un hueco libre del otro lado
			boolean flag = false;
			for (int i = 0; i < 4 && !flag; i++) {
				// Cualquier jugador en 0 no marcado
				if (!ijuego[0][i].equals(" ")
						&& !ijuego[0][i].substring(4).equals("e2")) {
					if (ijuego[1][i].equals(" ")) {
						flag = true;
					}

				}
			}
			boolean flag2 = false;
			if (flag) {
				for (int i = 0; i < 4 && !flag2; i++) {
					// Cualquier jugador en 1 no marcado
					if (!ijuego[1][i].equals(" ")
							&& !ijuego[1][i].substring(4).equals("e2")) {
						if (ijuego[0][i].equals(" ")) {
							flag2 = true;
						}
						
					}
				}
			}
			if (flag && flag2) {
				resultado = true;
			}

		} else if (tipo.equals("e2")) {
			//Siempre podemos tirarla
			resultado = true;
		} else if (tipo.equals("e4")) {
			//Siempre podemos sea quien sea
			resultado = true;
		}

		return resultado;
	}
	
	/**
	 * Reads the card setting for a column: "car"+tipo when itoca is 0, "amis_car"+tipo otherwise,
	 * defaulting to 0.
	 */
	public int getNumCartaJug(SharedPreferences pref, int itoca, int tipo){
		int i = 0;
		if (itoca==0){
			i=pref.getInt("car"+tipo, 0);
		}
		else{
			i=pref.getInt("amis_car"+tipo, 0);
		}
		return i;
	}
	
	/**
	 * Local board-wide cheat from icheats[pos], with the same effects as
	 * tiraEspecialCampoCheatsOnline: t3 always heals row 0 and t4 always hits row 1, whatever
	 * jugador is.
	 */
	public void tiraEspecialCampoCheats(int jugador, int pos, Campo campo, CartaJuego[][] cartajuego){
		String cheat = icheats[pos];
		if (cheat.equals("t2")){
			//Intercambiar la fila 0 y la fila 1
			for (int i = 0; i<4; i++){
				String swap = ijuego[0][i];
				ijuego[0][i] = ijuego[1][i];
				ijuego[1][i] = swap;
			}	
			icheats[pos] = " ";
		}
		else if (cheat.equals("t3")){
			for (int i = 0; i<4; i++){
				if (!ijuego[0][i].equals(" ")){
					int sonido = 1;
					String cad = ijuego[0][i].substring(5);
					int e = Integer.valueOf(cad);
					if (e==3){
						e = 0;
						sonido = 1;
					}
					else if (e==0){
						e = 1;
						sonido = 1;
					}
					else if (e==1){
						e = 2;
						sonido = 2;
					}
					ijuego[0][i] = ijuego[0][i].substring(0,3)+i+"e"+e;
					icheats[pos] = " ";
					//Animacion a la carta que toca
					cartajuego[0][i].animaDoping();
					campo.animaCampoDoping();
					campo.soundDope(sonido,i);
				}
			}
			icheats[pos] = " ";
		}
		else if (cheat.equals("t4")){
			for (int i = 0; i<4; i++){
				if (!ijuego[1][i].equals(" ")){
					String cad = ijuego[1][i].substring(5);
					int e = Integer.valueOf(cad);
					if (e==0){
						e = 3;
					}
					else if (e==1){
						e = 0;
					}
					else if (e==3){
						e = 4;
					}
					ijuego[1][i] = ijuego[1][i].substring(0,3)+i+"e"+e;
					icheats[pos] = " ";
					cartajuego[1][i].animaAtaque();
					campo.animaCampoAtaque();
					campo.soundPunch();
				}
			}
			icheats[pos] = " ";
		}
		else if (cheat.equals("t5")){
			for (int j = 0; j<2; j++){
				for (int i = 0; i<4; i++){
					if (!ijuego[j][i].equals(" ")){
						ijuego[j][i] = ijuego[j][i].substring(0,3)+i+"e4";
						icheats[pos] = " ";
						cartajuego[j][i].animaAtaque();
						campo.animaCampoAtaque();
						campo.soundPunch();
					}
				}
			}			
			icheats[pos] = " ";
		}
	}
	
/**
 * Local version of the board-wide hand cards: same effects as tiraEspecialCampoOnline but no
 * decision is recorded. e0 requires puedeTirarEspecialCampo to have returned true.
 */
public void tiraEspecialCampo(int jugador, int pos, Campo campo){
		

	String tipo = imanos[jugador][pos];
	
	if (tipo.equals("e0")){
		//Cambio de lado de jugadores al azar
		ArrayList<String> muere_yo = new ArrayList<String>();
		ArrayList<String> muere_ellos = new ArrayList<String>();
		
		ArrayList<Integer> posmuere_yo = new ArrayList<Integer>();
		ArrayList<Integer> posmuere_ellos = new ArrayList<Integer>();
		
		//Miro que jugadores de cada lado pueden cambiar de lado
		for (int i = 0; i<4; i++){
			if (!ijuego[0][i].equals(" ") && !ijuego[0][i].substring(4).equals("e2")){
				if (ijuego[1][i].equals(" ")){
					muere_yo.add(ijuego[0][i]);
					posmuere_yo.add(i);
				}
			}
		}
		for (int i = 0; i<4; i++){
			if (!ijuego[1][i].equals(" ") && !ijuego[1][i].substring(4).equals("e2") ){
				if (ijuego[0][i].equals(" ")){
					muere_ellos.add(ijuego[1][i]);
					posmuere_ellos.add(i);
				}
			}
		}
		
		//Seleccionamos al azar cual cambia de cada lado
		int quetira_yo = Util.aleatorio(0, muere_yo.size()-1);
		int quetira_ellos = Util.aleatorio(0, muere_ellos.size()-1);
		
		//Los colocamos
		ijuego[0][posmuere_ellos.get(quetira_ellos)] = muere_ellos.get(quetira_ellos);
		ijuego[1][posmuere_yo.get(quetira_yo)] = muere_yo.get(quetira_yo);
		
		// The columns always differ, for the same reason as in the online swap, so both vacated
		// cells are blanked.
		if (posmuere_ellos.get(quetira_ellos) != posmuere_yo.get(quetira_yo)){
			ijuego[1][posmuere_ellos.get(quetira_ellos)] = " ";
			ijuego[0][posmuere_yo.get(quetira_yo)] = " ";
		}
		//Solo queda borrarlo de la mano y descartarlo
		imanos[jugador][pos] = " ";
		insertaDescarte(tipo);
		
	}
	else if (tipo.equals("e2")){
		//Turno extra a donde corresponda
		if (jugador == 0){
			extraTurn0 = true;
		}
		else{
			extraTurn1 = true;
		}

		//Solo queda borrarlo de la mano y descartarlo
		imanos[jugador][pos] = " ";
		insertaDescarte(tipo);

	}
	else if (tipo.equals("e4")){
		//Intercambiar la fila 0 y la fila 1
		for (int i = 0; i<4; i++){
			String swap = ijuego[0][i];
			ijuego[0][i] = ijuego[1][i];
			ijuego[1][i] = swap;
		}

	//Solo queda borrarlo de la mano y descartarlo
			imanos[jugador][pos] = " ";
			insertaDescarte(tipo);
	}
	
}

/**
 * Plays the sound matching a board-wide hand card; any other code plays nothing.
 */
public void sonidoCartaCentro (int jugador, int pos, Campo campo){

	String tipo = imanos[jugador][pos];
	
	if (tipo.equals("e0")){
		campo.soundCambio();
	}
	else if (tipo.equals("e2")){
		campo.soundTurno();
	}
	else if (tipo.equals("e4")){
		campo.soundError();
	}
}

/**
 * Only the cheat t5 has a sound here.
 */
public void sonidoCartaCentroCheats (int pos, Campo campo){

	String tipo = icheats[pos];
	
	if (tipo.equals("t5")){
		campo.soundFuck();
	}
}

public void sonidoCartaCentroCheatsOnline (String tipo, Campo campo){

	//Solo la t5 tiene sonido
	if (tipo.equals("t5")){
		campo.soundFuck();
	}
}

	/**
	 * End of turn in a fixed order: discard a hand with no gaps, record which slots are empty,
	 * refill, remove e4 players, then pass the turn. For example, after playing slots 0 and 2, the
	 * result is {1,0,1}, two cards are drawn and numeroReparte reports 2.
	 */
	public int[] terminaTurno(int turn) {
		// Comprobamos si todas sus posiciones estan ocupadas
		int huecos = numeroHuecos(turn);
		if (huecos == 0) {
			// Vaciamos mano
			vaciaMano(turn);
		}

		// Must be read before reparteMasCartas fills the slots, or every entry would be 0.
		int[] recibido = arrHuecos(turn);

		// Reparto mis huecos.
		reparteMasCartas(turn);

		// Detectamos si hay algun muerto para descartarlo
		boolean flag = algunMuerto();

		if (flag) {
			// Runs after the refill, so the "p"+column codes added here reach the deck only at a
			// later reshuffle.
			limpiaMuertos();
		}
		// Siguiente turno en cualquiera de los casos
		siguienteTurno();
		
		return recibido;
		
	}

	/**
	 * Plays the first legal card for player 1, searching hand slot, then row, then column; it does
	 * not consult debeTirar and returns false when nothing is legal.
	 */
	public boolean juegaCartaCPU (CartaJuego[][] cartajuego, Campo campo, Entrenador[] entrenador, SharedPreferences pref){
		boolean jugado = false;
		for (int i = 0; i<3 && !jugado; i++){
			for (int j = 0; j<2 && !jugado; j++){
				for (int k = 0; k<4 && !jugado; k++){
					if (puedeTirar(1, i, j, k,false)){
						tiraCarta(1, i, j, k, cartajuego[j][k], campo, entrenador, pref);
						jugado = true;
					}
				}
			}
		}
		
		return jugado;
	}
	
	/**
	 * Row 0 is checked first, so if both rows qualify only player 0 scores; the winner's score
	 * rises by one.
	 */
	public int compruebaGol() {

		int resultado = -1;

		boolean sale = false;
		// Comprobamos si ha ganado el local: 4 jugadores sanos en su lado
		int i = 0;
		int cuenta = 0;
		while (i < 4) {
			if (ijuego[0][i].contains("_p")) {
				if (!ijuego[0][i].substring(4).equals("e4")
						&& !ijuego[0][i].substring(4).equals("e3")) {
					cuenta++;
				}
			}
			i++;
		}
		if (cuenta == 4) {
			// Gol de local
			sale = true;
			score[0]++;
			resultado = 0;
		}

		// Si todavia no he encontrado ninguno miro a ver
		if (!sale) {
			// Comprobamos si ha ganado el rival
			i = 0;
			cuenta = 0;
			while (i < 4) {
				if (ijuego[1][i].contains("_p")) {
					if (!ijuego[1][i].substring(4).equals("e4")
							&& !ijuego[1][i].substring(4).equals("e3")) {
						cuenta++;
					}
				}
				i++;
			}
			if (cuenta == 4) {
				// Gol de rival
				sale = true;
				score[1]++;
				resultado = 1;
			}
		}
		
		return resultado;
	}

	/**
	 * Turns "p0".."p3" into a full board code, taking the race from "car"+digit, or
	 * "amis_car"+digit when itoca is 1. "p4" and codes without "p" pass through unchanged. For
	 * example, "p3" with car3 set to 1 and itoca 0 gives "h_p3e0".
	 */
	public String conviertePosicionEstado(String posicion, int itoca, SharedPreferences pref) {

		String resultado = "";

		int cartasogn = 0;
		if (posicion.contains("p") && !posicion.equals("p4")) {
			int carta_ami = Integer.valueOf(posicion.substring(1, 2));
			cartasogn = pref.getInt("car"+carta_ami, 0);
			
			if (itoca==1){
				cartasogn = pref.getInt("amis_car"+carta_ami, 0);
			}
			
			//Es personaje con efecto de la carta
			resultado = getRaza(cartasogn)+"_"+posicion+"e0";
			
			
		}
		else{
			resultado = posicion;
		}

		return resultado;
	}
	
	/**
	 * Stops at the first e4 player, letting terminaTurno skip limpiaMuertos when none exists.
	 */
	public boolean algunMuerto() {
		boolean resultado = false;
		for (int i = 0; i < 2 && !resultado; i++) {
			for (int j = 0; j < 4 && !resultado; j++) {
				if (ijuego[i][j].contains("_p")) {
					if (ijuego[i][j].substring(4).equals("e4")) {
						resultado = true;
					}
				}

			}
		}
		return resultado;
	}

	/**
	 * Blanks each e4 player and discards "p"+column for it.
	 */
	public void limpiaMuertos() {

		// Eliminamos al muerto y apuntamos
		for (int v = 0; v < 2; v++) {
			for (int w = 0; w < 4; w++) {
				if (ijuego[v][w].contains("_p")) {
					if (ijuego[v][w].substring(4).equals("e4")) {

						ijuego[v][w] = " ";
						insertaDescarte("p" + w);
					}
				}
			}
		}
	}
	
	/**
	 * Rejection sampling: draws an index in 0..currentMax-1, keeps it only if icartas does not
	 * already hold it, and puts it in the first " " slot, until no gap remains below currentMax.
	 * With currentMax 0, the loop never runs.
	 */
	private void barajaMazo() {
		int posRef = currentMax - 1;
		int min = 0;
		int max = posRef;

		while (huecosRestantes()) {
			Random rand = new Random();
			int rdn = rand.nextInt(max + min + 1) + min;
			if (!yaExisteCarta(rdn)) {
				insertaCarta(rdn);
			}
		}
	}

	/**
	 * Player 0 gets icartas[0..2] and player 1 gets [3..5]; currentIndex then moves past those six
	 * so draws continue with the seventh card.
	 */
	private void reparteIniciales() {
		for (int j = 0; j < 3; j++) {
			int pos = Integer.parseInt(icartas[j]);
			imanos[0][j] = imazo[pos];
		}
		for (int j = 3; j < 6; j++) {
			int pos = Integer.parseInt(icartas[j]);
			imanos[1][j - 3] = imazo[pos];
		}

		currentIndex += 6;
	}

	/**
	 * True while any position below currentMax is still " ".
	 */
	private boolean huecosRestantes() {
		boolean resultado = false;
		for (int i = 0; i < currentMax && !resultado; i++) {
			if (icartas[i].equals(" ")) {
				resultado = true;
			}
		}
		return resultado;
	}

	/**
	 * Compares by decimal string because icartas stores indices as text.
	 */
	private boolean yaExisteCarta(int n) {
		boolean resultado = false;
		for (int i = 0; i < currentMax && !resultado; i++) {
			if (icartas[i].equals("" + n)) {
				resultado = true;
			}
		}
		return resultado;
	}

	/**
	 * Writes into the first blank slot and ends the loop by setting i to currentMax.
	 */
	private void insertaCarta(int n) {
		for (int i = 0; i < currentMax; i++) {
			if (icartas[i].equals(" ")) {
				icartas[i] = "" + n;
				i = currentMax;
			}
		}
	}

	/**
	 * Returns the highest empty slot, or -1 for a full hand; reparteMasCartas calls it once per
	 * counted gap, so each call finds one.
	 */
	private int huecoVacio(int turn) {
		int resultado = -1;

		for (int i = 0; i < 3; i++) {
			if (imanos[turn][i].equals(" ")) {
				resultado = i;
			}
		}
		return resultado;
	}

	/**
	 * Marks each empty slot with 1 and each filled slot with 0.
	 */
	public int[] arrHuecos(int turn) {
		int[] resultado = { 0, 0, 0 };

		for (int i = 0; i < 3; i++) {
			if (imanos[turn][i].equals(" ")) {
				resultado[i] = 1;
			}
		}
		return resultado;
	}

	public int numeroHuecos(int turn) {
		int resultado = 0;

		for (int i = 0; i < 3; i++) {
			if (imanos[turn][i].equals(" ")) {
				resultado++;
			}
		}
		return resultado;
	}

	/**
	 * Counts the 1 entries among the first three, i.e. the cards terminaTurno drew.
	 */
	public int numeroReparte(int[] arr) {
		int resultado = 0;

		for (int i = 0; i < 3; i++) {
			if (arr[i] == 1) {
				resultado++;
			}
		}
		return resultado;
	}

	private void insertaDescarte(String carta) {
		discard.add(carta);
	}

	/**
	 * Sends every non-empty slot to the discard pile and blanks all three.
	 */
	public void vaciaMano(int origen) {
		for (int i = 0; i < 3; i++) {
			if (!imanos[origen][i].equals(" ")) {
				String carta = imanos[origen][i];
				insertaDescarte(carta);
			}
			imanos[origen][i] = " ";
		}
	}

	/**
	 * A set extra-turn flag for the current player is cleared and the turn stays; otherwise the
	 * turn alternates between 0 and 1.
	 */
	private void siguienteTurno() {

		if (turn==0){
			if (extraTurn0){
				extraTurn0 = false;
			}
			else{
				turn = turn + 1;
				turn = turn % 2;
			}
		}
		else{
			if (extraTurn1){
				extraTurn1 = false;
			}
			else{
				turn = turn + 1;
				turn = turn % 2;
			}
		}
	}

	/**
	 * Maps 0 to "n", 1 to "h", 2 to "j" and 3 to "y"; any other value, negatives included, gives
	 * "m".
	 */
	public static String getRaza(int num) {

		String resultado = "";

		if (num==0){
			resultado = "n";
		}
		else if (num==1){
			resultado = "h";
		}
		else if (num==2){
			resultado = "j";
		}
		else if (num ==3){
			resultado = "y";
		}
		else{
			resultado = "m";
		}
		return resultado;
	}

	/**
	 * Allows any cheat in any slot for any player.
	 */
	public boolean puedeTirarEspecialCampoCheats(int origen, int pos) {
		boolean resultado = true;
		
		return resultado;
	}

}
