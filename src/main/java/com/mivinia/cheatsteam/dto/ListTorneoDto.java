/*
 * Plain holder of six ints, three longs and two booleans, set once by its constructor, with no
 * JSON support.
 */
package com.mivinia.cheatsteam.dto;

public class ListTorneoDto {
    public int id_torneo;
    public int npartidos;
    public int ngoles;
    public long pentrada;
    public long premio_oro;
    public long premio_diamantes;
    public int nivel;
    public boolean blocked;
    public boolean en_curso;
    public int rating;
    public int best_result;

    /**
     * nivel is the last parameter even though its field is declared after premio_diamantes, so
     * callers must pass it at the end.
     */
    public ListTorneoDto(int id_torneo, int npartidos, int ngoles, long pentrada, long premio_oro, long premio_diamantes, boolean blocked, boolean en_curso, int rating, int best_result, int nivel){
        this.id_torneo = id_torneo;
        this.npartidos = npartidos;
        this.ngoles = ngoles;
        this.pentrada = pentrada;
        this.premio_oro = premio_oro;
        this.premio_diamantes = premio_diamantes;
        this.nivel = nivel;
        this.blocked = blocked;
        this.en_curso = en_curso;
        this.rating = rating;
        this.best_result = best_result;
    }
}
