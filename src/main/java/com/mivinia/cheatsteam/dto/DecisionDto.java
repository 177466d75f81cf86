/*
 * Plain holder for two strings, a done flag and an int, all set by its single constructor, with no
 * JSON support.
 */
package com.mivinia.cheatsteam.dto;

public class DecisionDto {
    public String accion;
    public String timestamp;
    public boolean done;
    public int num_turno;

    public DecisionDto(String time, String acc, boolean done, int num_t){
        timestamp = time;
        accion = acc;
        this.done = done;
        num_turno = num_t;
    }
}
