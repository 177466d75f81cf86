/*
 * Holds a name, a long count and five ints, and round-trips them through a flat JSON object with
 * text values. Unlike most of the other DTOs here, it has no empty flag and no no-argument
 * constructor, so every instance is built either from values or from JSON.
 */
package com.mivinia.cheatsteam.dto;

import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

public class ListRankDto {
    public String name;
    public long count;
    public int num_entrena;
    public int pos_col;
    public int col0;
    public int col1;
    public int tipo;

    /**
     * The parameters num_ent and type are stored in num_entrena and tipo, and those field names
     * are also the JSON keys.
     */
    public ListRankDto(String name, long count, int num_ent, int pos_col, int col0, int col1, int type){
        this.name = name;
        this.count = count;
        this.num_entrena = num_ent;
        this.pos_col = pos_col;
        this.col0 = col0;
        this.col1 = col1;
        this.tipo = type;
    }

    public ListRankDto(String json){
        JSONObject jsonObject = (JSONObject) JSONValue.parse(json);

        this.name = jsonObject.get("name").toString();
        // count is parsed as long, so it accepts values beyond the int range that the other
        // numeric keys would reject.
        this.count = Long.valueOf(jsonObject.get("count").toString());
        this.num_entrena = Integer.valueOf(jsonObject.get("num_entrena").toString());
        this.pos_col = Integer.valueOf(jsonObject.get("pos_col").toString());
        this.col0 = Integer.valueOf(jsonObject.get("col0").toString());
        this.col1 = Integer.valueOf(jsonObject.get("col1").toString());
        this.tipo = Integer.valueOf(jsonObject.get("tipo").toString());
    }

    public String toJSON(){
        JSONObject jsonRank = new JSONObject();
        jsonRank.put("name", name + "");
        jsonRank.put("count", count + "");
        jsonRank.put("num_entrena", num_entrena  + "");
        jsonRank.put("pos_col", pos_col + "");
        jsonRank.put("col0", col0 + "");
        jsonRank.put("col1", col1 + "");
        jsonRank.put("tipo", tipo + "");

        return(jsonRank.toJSONString());
    }

    /**
     * Overwrites every field in place from the same seven keys that the constructor reads.
     */
    public void fromJSON(String json){
        JSONObject jsonObject = (JSONObject) JSONValue.parse(json);

        this.name = jsonObject.get("name").toString();
        this.count = Long.valueOf(jsonObject.get("count").toString());
        this.num_entrena = Integer.valueOf(jsonObject.get("num_entrena").toString());
        this.pos_col = Integer.valueOf(jsonObject.get("pos_col").toString());
        this.col0 = Integer.valueOf(jsonObject.get("col0").toString());
        this.col1 = Integer.valueOf(jsonObject.get("col1").toString());
        this.tipo = Integer.valueOf(jsonObject.get("tipo").toString());
    }
}
