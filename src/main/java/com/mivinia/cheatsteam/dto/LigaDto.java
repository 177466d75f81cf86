/*
 * Holds three int counters and the last PartidoDto, and serialises the match as a JSON string
 * nested inside the outer object. An empty match is written as an empty string and read back as a
 * new empty PartidoDto, so after parsing, last_partido is never null.
 */
package com.mivinia.cheatsteam.dto;

import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

public class LigaDto {
    public int available_count;
    public int division;
    public int posicion;

    public PartidoDto last_partido;

    public boolean empty;

    public LigaDto(){
        empty = true;
    }

    public LigaDto(int available_count, int division, int posicion, PartidoDto partido){
        this.available_count = available_count;
        this.division = division;
        this.posicion = posicion;
        this.last_partido = partido;

        empty = false;
    }

    public LigaDto(String json){
        JSONObject jsonObject = (JSONObject) JSONValue.parse(json);

        this.available_count = Integer.valueOf(jsonObject.get("available_count").toString());
        this.division = Integer.valueOf(jsonObject.get("division").toString());
        this.posicion = Integer.valueOf(jsonObject.get("posicion").toString());
        // This empty-string test mirrors toJSON: "" means no match, and anything else must be a
        // full PartidoDto JSON text.
        if(!jsonObject.get("last_partido").toString().equals(""))
            this.last_partido = new PartidoDto(jsonObject.get("last_partido").toString());
        else
            this.last_partido = new PartidoDto();

        empty = false;
    }

    public String toJSON(){
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("available_count", available_count + "");
        jsonObject.put("division", division + "");
        jsonObject.put("posicion", posicion + "");
        // Requires last_partido to be non-null, which the no-argument constructor does not
        // provide; toJSONString escapes the match text, so it arrives as one string value.
        if(!last_partido.empty)
            jsonObject.put("last_partido", last_partido.toJSON() + "");
        else
            jsonObject.put("last_partido", "");

        return(jsonObject.toJSONString());
    }

    /**
     * Replaces last_partido with a new object rather than updating the existing one.
     */
    public void fromJSON(String json){
        JSONObject jsonObject = (JSONObject) JSONValue.parse(json);

        this.available_count = Integer.valueOf(jsonObject.get("available_count").toString());
        this.division = Integer.valueOf(jsonObject.get("division").toString());
        this.posicion = Integer.valueOf(jsonObject.get("posicion").toString());
        if(!jsonObject.get("last_partido").toString().equals(""))
            this.last_partido = new PartidoDto(jsonObject.get("last_partido").toString());
        else
            this.last_partido = new PartidoDto();

        empty = false;
    }
}
