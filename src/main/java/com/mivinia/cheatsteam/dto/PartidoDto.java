/*
 * Holds an int id, an end flag, two scores, three strings and two JugadorDto objects, and
 * round-trips them through JSON. Each player's JSON text is nested as a string value inside the
 * outer object. Parsing therefore runs twice: JSONValue.parse on the outer text, then the
 * JugadorDto string constructor on each player string. LigaDto nests this class the same way and
 * writes an empty one as "".
 */
package com.mivinia.cheatsteam.dto;

import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

public class PartidoDto {
    public int id_partido;
    public boolean end;
    public int score0;
    public int score1;
    public String tipo;
    public String premio0;
    public String premio1;
    public JugadorDto jug0;
    public JugadorDto jug1;

    public boolean empty;

    public PartidoDto(){
        empty = true;
    }

    public PartidoDto(int id_partido, boolean end, int score0, int score1, String tipo, String premio0, String premio1, JugadorDto jug0, JugadorDto jug1){
        this.id_partido = id_partido;
        this.end = end;
        this.score0 = score0;
        this.score1 = score1;
        this.tipo = tipo;
        this.premio0 = premio0;
        this.premio1 = premio1;
        this.jug0 = jug0;
        this.jug1 = jug1;

        empty = false;
    }

    public PartidoDto(String json){
        JSONObject jsonObject = (JSONObject) JSONValue.parse(json);

        this.id_partido = Integer.valueOf(jsonObject.get("id_partido").toString());
        this.end = Boolean.valueOf(jsonObject.get("end").toString());
        this.score0 = Integer.valueOf(jsonObject.get("score0").toString());
        this.score1 = Integer.valueOf(jsonObject.get("score1").toString());
        this.tipo = jsonObject.get("tipo").toString();
        this.premio0 = jsonObject.get("premio0").toString();
        this.premio1 = jsonObject.get("premio1").toString();
        // Each player value must itself be a complete JugadorDto JSON text; a missing jug0 or jug1
        // key throws NullPointerException.
        this.jug0 = new JugadorDto(jsonObject.get("jug0").toString());
        this.jug1 = new JugadorDto(jsonObject.get("jug1").toString());

        empty = false;
    }

    public String toJSON(){
        JSONObject jsonPartido = new JSONObject();
        jsonPartido.put("id_partido", id_partido + "");
        jsonPartido.put("end", end + "");
        jsonPartido.put("score0", score0 + "");
        jsonPartido.put("score1", score1 + "");
        // A null tipo, premio0 or premio1 is written as the text "null" and parsed back as that
        // text.
        jsonPartido.put("tipo", tipo + "");
        jsonPartido.put("premio0", premio0 + "");
        jsonPartido.put("premio1", premio1 + "");
        // jug0 and jug1 must be non-null here; their JSON is embedded as an escaped string, for
        // example "jug0":"{\"name\":\"A\",...}".
        jsonPartido.put("jug0", jug0.toJSON() + "");
        jsonPartido.put("jug1", jug1.toJSON() + "");

        return(jsonPartido.toJSONString());
    }

    /**
     * Builds new JugadorDto objects rather than updating the old ones.
     */
    public void fromJSON(String json){
        // Unlike LigaDto, there is no empty-string check here, so the outer text must always
        // contain both players.
        JSONObject jsonObject = (JSONObject) JSONValue.parse(json);

        this.id_partido = Integer.valueOf(jsonObject.get("id_partido").toString());
        this.end = Boolean.valueOf(jsonObject.get("end").toString());
        this.score0 = Integer.valueOf(jsonObject.get("score0").toString());
        this.score1 = Integer.valueOf(jsonObject.get("score1").toString());
        this.tipo = jsonObject.get("tipo").toString();
        this.premio0 = jsonObject.get("premio0").toString();
        this.premio1 = jsonObject.get("premio1").toString();
        this.jug0 = new JugadorDto(jsonObject.get("jug0").toString());
        this.jug1 = new JugadorDto(jsonObject.get("jug1").toString());

        empty = false;
    }

}
