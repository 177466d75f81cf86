/*
 * Marks achievements as done: each method loads the achievement list from Storage, sets one
 * entry's done flag and writes the whole list back. The single shared instance keeps the Context
 * from the first getInstance call.
 */
package com.mivinia.cheatsteam.log;

import android.content.Context;

import com.mivinia.cheatsteam.dto.LogroDto;

import java.util.ArrayList;

public class Logros {
    private static Logros instance=null;
    private Context ctx; 
    /**
     * Costructor
     */
    protected Logros(Context ctx){
        this.ctx=ctx;
    }
    /** Static 'instance' method */
    public static Logros getInstance( Context ctx ) {
       if(instance==null) {
           instance = new Logros(ctx);
       }
       return instance;
    }
    public void logroWinTorneo(int id_torneo){
        ArrayList<LogroDto> ll=Storage.getInstance(ctx).getLogros();
        // Tournament ids map to a fixed slice of the list, so id 3 marks entry 9. An id past the
        // list's end throws IndexOutOfBoundsException.
        ll.get(6+id_torneo).done=true;
        Storage.getInstance(ctx).setLogros(ll);
    }
    public void logroOwnTorneo(int id_torneo){
        ArrayList<LogroDto> ll=Storage.getInstance(ctx).getLogros();
        // This uses the same pattern with offset 26, so id 3 marks entry 29.
        ll.get(26+id_torneo).done=true;
        Storage.getInstance(ctx).setLogros(ll);
    }
    public void nuevoLogro(String logro_key){
        ArrayList<LogroDto> ll=Storage.getInstance(ctx).getLogros();
        boolean listo=false;
        // The loop stops at the first entry whose key matches, and the list is saved only then, so
        // an unknown key changes nothing.
        for(int i=0;i<ll.size()&&!listo;i++){
            if(ll.get(i).logro_key.equals(logro_key)){
                ll.get(i).done=true;
                Storage.getInstance(ctx).setLogros(ll);
                listo=true;
            }
        }
       
    }
}
