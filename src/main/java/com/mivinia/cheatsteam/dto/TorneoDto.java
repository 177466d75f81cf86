/*
 * Holds four ints and two flags and round-trips them through a flat JSON object with text values.
 * The no-argument constructor marks it empty, and the other constructors and fromJSON set empty to
 * false.
 */
package com.mivinia.cheatsteam.dto;

import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

public class TorneoDto {
    public int id_torneo;
    public boolean blocked;
    public boolean en_curso;
    public int rating;
    public int best_result;
    public int retry;

    public boolean empty;

    public TorneoDto(){
        empty = true;
    }

    public TorneoDto(int id_torneo, boolean blocked, boolean en_curso, int rating, int best_result, int retry){
        this.id_torneo = id_torneo;
        this.blocked = blocked;
        this.en_curso = en_curso;
        this.rating = rating;
        this.best_result = best_result;
        this. retry = retry;

        empty = false;
    }

    public TorneoDto(String json){
        JSONObject jsonObject = (JSONObject) JSONValue.parse(json);

        this.id_torneo = Integer.valueOf(jsonObject.get("id_torneo").toString());
        // Boolean.valueOf maps only "true" in any case to true, so "1" or "yes" reads as false.
        this.blocked = Boolean.valueOf(jsonObject.get("blocked").toString());
        this.en_curso = Boolean.valueOf(jsonObject.get("en_curso").toString());
        this.rating = Integer.valueOf(jsonObject.get("rating").toString());
        this.best_result = Integer.valueOf(jsonObject.get("best_result").toString());
        // Integer.valueOf throws NumberFormatException for text outside the int range or with a
        // fraction.
        this.retry = Integer.valueOf(jsonObject.get("retry").toString());

        empty = false;
    }

    public String toJSON(){
        JSONObject jsonTorneo = new JSONObject();
        jsonTorneo.put("id_torneo", id_torneo + "");
        jsonTorneo.put("blocked", blocked + "");
        jsonTorneo.put("en_curso", en_curso + "");
        jsonTorneo.put("rating", rating + "");
        jsonTorneo.put("best_result", best_result + "");
        // Keys match the field names that both parsers read; for example, retry 2 is written as
        // "retry":"2".
        jsonTorneo.put("retry", retry + "");

        return(jsonTorneo.toJSONString());
    }

    /**
     * Parses the same six keys into this object; a missing key throws NullPointerException after
     * earlier fields have changed.
     */
    public void fromJSON(String json){
        JSONObject jsonObject = (JSONObject) JSONValue.parse(json);

        this.id_torneo = Integer.valueOf(jsonObject.get("id_torneo").toString());
        this.blocked = Boolean.valueOf(jsonObject.get("blocked").toString());
        this.en_curso = Boolean.valueOf(jsonObject.get("en_curso").toString());
        this.rating = Integer.valueOf(jsonObject.get("rating").toString());
        this.best_result = Integer.valueOf(jsonObject.get("best_result").toString());
        this.retry = Integer.valueOf(jsonObject.get("retry").toString());

        empty = false;
    }
}
