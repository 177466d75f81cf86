/*
 * Holds a fixed table of twenty tournaments and merges it with per-tournament progress kept in
 * Storage. A run starts with nuevoTorneo, grows by one match per round through insertaNuevoPartido
 * and records each result through insertaResultadoPartido. It ends with actualizaTorneo, which
 * stores rating and best result and can unlock the next tournament. getListaTorneos and
 * proximoBlocked work out which tournaments are unlocked. The single shared instance keeps the
 * Context from the first getInstance call.
 */
package com.mivinia.cheatsteam.log;

import android.content.Context;

import com.mivinia.cheatsteam.dto.JugadorDto;
import com.mivinia.cheatsteam.dto.ListTorneoDto;
import com.mivinia.cheatsteam.dto.PartidoDto;
import com.mivinia.cheatsteam.dto.TorneoDto;
import com.mivinia.cheatsteam.util.Util;

import java.util.ArrayList;

public class Torneos {
    private static Torneos instance=null;
    private Context ctx;
    /**
     * Ids run 0 to 19 in list order, so a list position equals its id_torneo. getCurrentTorneo,
     * nuevoTorneo and insertaNuevoPartido rely on this.
     */
    private ArrayList<ListTorneoDto> torneos;
    
    /**
     * Costructor
     */
    protected Torneos(Context ctx){
        this.ctx=ctx;
        torneos=new ArrayList<ListTorneoDto>();
        // Argument order, as getListaTorneos copies it: id_torneo, npartidos, ngoles, pentrada,
        // premio_oro, premio_diamantes, blocked, en_curso, rating, best_result, nivel. The state
        // columns here are replaced with stored values when the list is built.
        torneos.add(new ListTorneoDto(0, 4, 3, 0,  1000,   1,    true, false,  0, 0, 0));
        torneos.add(new ListTorneoDto(1, 5, 3, 1000, 2500,   2,    true, false,  0, 0, 0));
        torneos.add(new ListTorneoDto(2, 6, 3, 1800, 5400,   3,    true, false,  0, 0, 0));
        torneos.add(new ListTorneoDto(3, 7, 3, 2800, 9800,   4,    true, false,  0, 0, 0));
        torneos.add(new ListTorneoDto(4, 4, 5, 7200, 25920,  3,    true, false,  0, 0, 1));
        torneos.add(new ListTorneoDto(5, 8, 3, 9600, 38400,  5,    true, false,  0, 0, 1));
        torneos.add(new ListTorneoDto(6, 5, 5, 12600,56700,  8,    true, false,  0, 0, 1));
        torneos.add(new ListTorneoDto(7, 9, 3, 14400,64800,  9,    true, false,  0, 0, 1));
        torneos.add(new ListTorneoDto(8, 10,3, 27000,135000, 16,   true, false,  0, 0, 2));
        torneos.add(new ListTorneoDto(9, 6, 5, 32400,174960, 21,   true, false,  0, 0, 2));
        torneos.add(new ListTorneoDto(10,11,3, 36300,199650, 24,   true, false,  0, 0, 2));
        torneos.add(new ListTorneoDto(11,12,3, 43200,259200, 32,   true, false,  0, 0, 2));
        torneos.add(new ListTorneoDto(12,7, 5, 65520,412776, 45,   true, false,  0, 0, 3)); //nivel3
        torneos.add(new ListTorneoDto(13,8, 5, 80640,580608, 64,   true, false,  0, 0, 3));
        torneos.add(new ListTorneoDto(14,9, 5, 97200,787320, 87,   true, false,  0, 0, 3));
        torneos.add(new ListTorneoDto(15,10,5, 144000,1296000,144,  true, false,  0, 0, 3));
        torneos.add(new ListTorneoDto(16,11,5, 247500,2450250,245,  true, false,  0, 0, 4));//nivel4
        torneos.add(new ListTorneoDto(17,12,5, 378000,4082400,408,  true, false,  0, 0, 4));
        torneos.add(new ListTorneoDto(18,12,1, 600000,5000000,1000, true, false,  0, 0, 4));
        torneos.add(new ListTorneoDto(19,12,7, 1560000,5896800,2000,true, false,  0, 0, 4));
                      
    }
    /** Static 'instance' method */
    public static Torneos getInstance( Context ctx ) {
       if(instance==null) {
           instance = new Torneos(ctx);
       }
       return instance;
    }
    /*
     * dado un id_torneo devuelve la configuración info de este torneo
     */
    public ListTorneoDto getCurrentTorneo(int id_torneo){
    	// Looks up by position, so an id outside 0..19 throws IndexOutOfBoundsException.
    	return torneos.get(id_torneo);
    }
    /*
     * devuelve la lista de torneos con sus propiedades bloqueados o no
     */
    public ArrayList<ListTorneoDto> getListaTorneos(){
        ArrayList<ListTorneoDto> lv=new ArrayList<ListTorneoDto>();
    	boolean lastBlocked=true;
        for(int i=0;i<torneos.size();i++){
            TorneoDto torneo=Storage.getInstance(ctx).getTorneo(torneos.get(i).id_torneo);
            // A tournament with no stored record gets defaults: locked, not running, no rating and
            // no result. These defaults stay on the loaded object and are not saved.
            if(torneo.empty){
                torneo.blocked=true;
                torneo.en_curso=false;
                torneo.best_result=0;
                torneo.rating=0;
                torneo.retry=1;
            }
            ListTorneoDto nList=new ListTorneoDto(
                    torneos.get(i).id_torneo, 
                    torneos.get(i).npartidos, 
                    torneos.get(i).ngoles, 
                    torneos.get(i).pentrada, 
                    torneos.get(i).premio_oro, 
                    torneos.get(i).premio_diamantes, 
                    torneo.blocked, 
                    torneo.en_curso, 
                    torneo.rating, 
                    torneo.best_result, 
                    torneos.get(i).nivel);
                lv.add(nList);
        }
        // The first tournament is always playable, whatever is stored.
        lv.get(0).blocked=false;
        // Walks backwards from the last entry down to index 1. Once it meets an unlocked entry,
        // every earlier entry is unlocked too. Example: if only 0 and 5 are stored as unlocked,
        // entries 1 to 4 become unlocked and 6 onward stay locked.
        for(int i=lv.size()-1;i>0;i--){
        	if(lastBlocked&&!lv.get(i).blocked){
        		lastBlocked=false;
        	}else if(!lastBlocked){
        		lv.get(i).blocked=false;
        	}
        }
        
        return lv;
    }
    public int proximoBlocked(){
    	boolean ok=false;
    	ArrayList<ListTorneoDto> lv=getListaTorneos();
    	int pos=0;
    	// Finds the first locked entry. Entry 0 is never locked, so a result of 0 means no
    	// tournament is locked.
    	for(int i=0;i<lv.size()&&!ok;i++){
            if(lv.get(i).blocked){
                ok=true;
                pos=i;
            }
        }
    	return pos;
    }
    /**
     * Inicia un nuevo torneo
     */
    public void nuevoTorneo(int id_torneo){
        JugadorDto me=Storage.getInstance(ctx).getJugador();
        JugadorDto tux=generaJugadorRandom();
        ListTorneoDto infoTorneo=torneos.get(id_torneo);
        ArrayList<PartidoDto> partido=new ArrayList<PartidoDto>();
        // The first match gets id 0 and no score, pairing the player with a random opponent.
        // Saving this one-element list replaces any matches left from an earlier run.
        partido.add(new PartidoDto(
                0,false,0,0,
                generaLabelPartido(0,infoTorneo.npartidos),
                "","",me,tux
            ));
        //guarda registro de partido en torneo correspondiente
        Storage.getInstance(ctx).setPartidos(partido,id_torneo);
        
        //actualiza flags de en_curso=si y retry=1
        TorneoDto newTorneo=Storage.getInstance(ctx).getTorneo(id_torneo);
        newTorneo.en_curso=true;
        newTorneo.retry=1;
        Storage.getInstance(ctx).setTorneo(newTorneo,id_torneo);
    }
    public void insertaResultadoPartido(PartidoDto partido,int id_torneo){
        ArrayList<PartidoDto> partidos=Storage.getInstance(ctx).getPartidos(id_torneo);
        // A match id is also its list position, as insertaNuevoPartido assigns it, so the stored
        // entry is overwritten in place.
        partidos.set(partido.id_partido,partido);
        Storage.getInstance(ctx).setPartidos(partidos,id_torneo);
    }
    /**
     * Inserta un nuevo partido
     */
    public void insertaNuevoPartido(int id_torneo){
        ArrayList<PartidoDto> partidos=Storage.getInstance(ctx).getPartidos(id_torneo);
        int nPartidos=partidos.size();
        JugadorDto me=Storage.getInstance(ctx).getJugador();
        JugadorDto tux=generaJugadorRandom();
        ListTorneoDto infoTorneo=torneos.get(id_torneo);
        // The new id is the current count, so after matches 0 and 1 the next match gets id 2. Its
        // round label comes from that count and the tournament's npartidos.
        partidos.add(new PartidoDto(nPartidos, false, 0, 0,
            generaLabelPartido(nPartidos,infoTorneo.npartidos), 
            "", "", me, tux)
            );
        Storage.getInstance(ctx).setPartidos(partidos,id_torneo);
    }
    public void actualizaTorneo(int id_torneo,int rating,int best_result,boolean nextBlocked){
        TorneoDto tt=Storage.getInstance(ctx).getTorneo(id_torneo);
        // The run ends whether it was won or lost.
        tt.en_curso=false;
        if(rating>tt.rating){
            tt.rating=rating;
        }
        // rating only rises. best_result is the round the run ended in (1 won, 2 lost the final,
        // 4 the semifinal...), so the lowest is kept; 0 means none yet.
        if(tt.best_result==0 || best_result<tt.best_result){
            tt.best_result=best_result;
        }
        Storage.getInstance(ctx).setTorneo(tt,id_torneo);
        if(nextBlocked){
	        //desbloquea siguiente torneo
	        id_torneo++;
	        // Unlocks id_torneo + 1 only if that id exists in the table, so finishing tournament
	        // 19 unlocks nothing.
	        for(int i=0;i<torneos.size();i++){
	        	if(torneos.get(i).id_torneo==id_torneo){
	                TorneoDto next=Storage.getInstance(ctx).getTorneo(id_torneo);
	                next.blocked=false;
	                Storage.getInstance(ctx).setTorneo(next,id_torneo);
	        	}
	        }
        }
    }
    public int calculaRatePartido(int id_torneo){
        ArrayList<PartidoDto> partidos=Storage.getInstance(ctx).getPartidos(id_torneo);
        int tot_parcial=0;
        for(int i=0;i<partidos.size();i++){
            tot_parcial+=partidos.get(i).score1;
        }
        int rate=3; //perfect rate por defecto
        float avg=tot_parcial;
        avg=avg/partidos.size();        
        // Maps the average score1 per match to a rate from 1 to 3, where a lower average scores
        // higher. Scores 0, 1, 2 average 1.0 and give 3; scores 1, 2, 3 average 2.0 and give 2;
        // any average above 2 gives 1. With no matches the average is NaN, both comparisons fail,
        // and the result is 1.
        if(avg<=1){
            rate=3;
        }else if(avg<=2){
            rate=2;
        }else {
            rate=1;
        }
        return rate;
    }
    public JugadorDto generaJugadorRandom(){
        int d1=Util.aleatorio(0, 14);
        int d2=Util.aleatorio(0, 14);
        int leg=Util.aleatorio(0, 1);
        int logo=Util.aleatorio(0,19);
        int trainer=Util.aleatorio(0,4);
        int player1=Util.aleatorio(0,4);
        int player2=Util.aleatorio(0,4);
        int player3=Util.aleatorio(0,4);
        // The same random logo index picks the name from Util.nombres_entrenadores, so name and
        // logo stay paired.
        JugadorDto tux=new JugadorDto(Util.nombres_entrenadores[logo], d1, d2, leg, logo, trainer, player1, player2, player3);
        return tux;
    }
    private String generaLabelPartido(int nPartidos,int totales){	
    	String res="";
        // The last match of a run, at index npartidos - 1, is labelled FINAL.
        if(nPartidos==totales-1){
            res="FINAL";
        }else{
            int parte=totales-nPartidos;
            // parte counts the matches left, including this one. Math.pow returns a double, so the
            // text ends in ".0", which the next line cuts off. Example: with 4 matches and index
            // 1, parte is 3, 2^2 gives 4.0, and the label is "1 / 4".
            res="1 / "+Math.pow(2,parte-1);
            res=res.substring(0,res.length()-2);
        }
        return res;
    }
}
