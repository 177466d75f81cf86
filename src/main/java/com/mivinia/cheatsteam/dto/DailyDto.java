/*
 * Carries eleven int, long and boolean fields and round-trips them through a flat JSON object in
 * which every value is text. toJSON writes each field under a key equal to the field name, and
 * both the string constructor and fromJSON read exactly those eleven keys back. A key renamed in
 * one of these three places must therefore be renamed in the other two. The empty flag is true
 * only after the no-argument constructor.
 */
package com.mivinia.cheatsteam.dto;

import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

public class DailyDto {
    public int id_daily;
    public int type;
    public int level;
    public long count;
    public int id_torneo;
    public int id_carta;
    public int id_entrena;
    public int tipo_daily;
    public int cont_ads;
    public int total_ads;
    public boolean completed;

    public boolean empty;

    public DailyDto(){
        empty = true;
    }

    /**
     * The parameter id_toreno is stored in id_torneo and written under the key id_torneo.
     */
    public DailyDto(int id_daily, int type, int level, long count, int id_toreno, int id_carta, int id_entrena, int tipo_daily, int cont_ads, int total_ads, boolean completed){
        this.id_daily = id_daily;
        this.type = type;
        this.level = level;
        this.count = count;
        this.id_torneo = id_toreno;
        this.id_carta = id_carta;
        this.id_entrena = id_entrena;
        this.tipo_daily = tipo_daily;
        this.cont_ads = cont_ads;
        this.total_ads = total_ads;
        this.completed = completed;

        empty = false;
    }

    public DailyDto(String json){
        JSONObject jsonObject = (JSONObject) JSONValue.parse(json);

        // Integer.valueOf rejects text beyond the int range or with a decimal point, such as
        // "3.0", and throws NumberFormatException; only count is parsed as long.
        this.id_daily = Integer.valueOf(jsonObject.get("id_daily").toString());
        this.type = Integer.valueOf(jsonObject.get("type").toString());
        this.level = Integer.valueOf(jsonObject.get("level").toString());
        this.count = Long.valueOf(jsonObject.get("count").toString());
        this.id_torneo = Integer.valueOf(jsonObject.get("id_torneo").toString());
        this.id_carta = Integer.valueOf(jsonObject.get("id_carta").toString());
        this.id_entrena = Integer.valueOf(jsonObject.get("id_entrena").toString());
        this.tipo_daily = Integer.valueOf(jsonObject.get("tipo_daily").toString());
        this.cont_ads = Integer.valueOf(jsonObject.get("cont_ads").toString());
        this.total_ads = Integer.valueOf(jsonObject.get("total_ads").toString());
        // Boolean.valueOf yields true only for "true" in any letter case; any other text,
        // including "1", yields false without an error.
        this.completed = Boolean.valueOf(jsonObject.get("completed").toString());

        empty = false;
    }

    public String toJSON(){
        JSONObject jsonDaily = new JSONObject();
        jsonDaily.put("id_daily", id_daily + "");
        jsonDaily.put("type", type + "");
        jsonDaily.put("level", level + "");
        jsonDaily.put("count", count + "");
        jsonDaily.put("id_torneo", id_torneo + "");
        jsonDaily.put("id_carta", id_carta + "");
        jsonDaily.put("id_entrena", id_entrena + "");
        jsonDaily.put("tipo_daily", tipo_daily + "");
        jsonDaily.put("cont_ads", cont_ads + "");
        jsonDaily.put("total_ads", total_ads + "");
        // completed is written as "true" or "false", which the Boolean.valueOf parse maps back
        // unchanged.
        jsonDaily.put("completed", completed + "");

        // JSONObject is a HashMap, so the key order in the returned text is not the order of the
        // put calls.
        return(jsonDaily.toJSONString());
    }

    /**
     * Same parsing as the string constructor.
     */
    public void fromJSON(String json){
        JSONObject jsonObject = (JSONObject) JSONValue.parse(json);

        this.id_daily = Integer.valueOf(jsonObject.get("id_daily").toString());
        this.type = Integer.valueOf(jsonObject.get("type").toString());
        this.level = Integer.valueOf(jsonObject.get("level").toString());
        this.count = Long.valueOf(jsonObject.get("count").toString());
        this.id_torneo = Integer.valueOf(jsonObject.get("id_torneo").toString());
        this.id_carta = Integer.valueOf(jsonObject.get("id_carta").toString());
        this.id_entrena = Integer.valueOf(jsonObject.get("id_entrena").toString());
        this.tipo_daily = Integer.valueOf(jsonObject.get("tipo_daily").toString());
        this.cont_ads = Integer.valueOf(jsonObject.get("cont_ads").toString());
        this.total_ads = Integer.valueOf(jsonObject.get("total_ads").toString());
        this.completed = Boolean.valueOf(jsonObject.get("completed").toString());

        empty = false;
    }
}
