/*
 * Keeps three long counters and converts them to and from a flat JSON object whose values are all
 * strings. The no-argument constructor leaves empty true, and the other constructors and fromJSON
 * set it false.
 */
package com.mivinia.cheatsteam.dto;

import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

public class BancoDto {
    public long oro;
    public long diamantes;
    public long experiencia;

    public boolean empty;

    public BancoDto(){
        empty = true;
    }

    public BancoDto(long oro, long diamantes, long experiencia){
        this.oro = oro;
        this.diamantes = diamantes;
        this.experiencia = experiencia;

        empty = false;
    }

    public BancoDto(String json){
        JSONObject jsonObject = (JSONObject) JSONValue.parse(json);

        this.oro = Long.valueOf(jsonObject.get("oro").toString());
        this.diamantes = Long.valueOf(jsonObject.get("diamantes").toString());
        this.experiencia = Long.valueOf(jsonObject.get("experiencia").toString());

        empty = false;
    }

    public String toJSON(){
        JSONObject jsonBanco = new JSONObject();
        // Values are stored as text, so oro 1500 is written as "oro":"1500"; the parsers read it
        // back through toString and Long.valueOf.
        jsonBanco.put("oro", oro + "");
        jsonBanco.put("diamantes", diamantes + "");
        jsonBanco.put("experiencia", experiencia + "");

        return(jsonBanco.toJSONString());
    }

    /**
     * A missing key throws NullPointerException partway through, after earlier fields have already
     * been overwritten.
     */
    public void fromJSON(String json){
        JSONObject jsonObject = (JSONObject) JSONValue.parse(json);

        this.oro = Long.valueOf(jsonObject.get("oro").toString());
        this.diamantes = Long.valueOf(jsonObject.get("diamantes").toString());
        this.experiencia = Long.valueOf(jsonObject.get("experiencia").toString());

        empty = false;
    }
}
