/*
 * Holds two strings, two flags and an int, and round-trips them through a flat JSON object with
 * text values. The no-argument constructor marks it empty, and the other constructors and fromJSON
 * set empty to false.
 */
package com.mivinia.cheatsteam.dto;

import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

public class LogroDto {
    public String image_key;
    public String logro_key;
    public boolean done;
    public boolean show;
    public int id_logro;

    public boolean empty;

    public LogroDto(){
        empty = true;
    }

    public LogroDto(String image_key, String logro_key, boolean done, boolean show, int id_logro){
        this.image_key = image_key;
        this.logro_key = logro_key;
        this.done = done;
        this.show = show;
        this.id_logro = id_logro;

        empty = false;
    }

    public LogroDto(String json){
        JSONObject jsonObject = (JSONObject) JSONValue.parse(json);

        this.image_key = jsonObject.get("image_key").toString();
        this.logro_key = jsonObject.get("logro_key").toString();
        // done and show become true only for the text "true" in any case; any other value reads as
        // false rather than failing.
        this.done = Boolean.valueOf(jsonObject.get("done").toString());
        this.show = Boolean.valueOf(jsonObject.get("show").toString());
        this.id_logro = Integer.valueOf(jsonObject.get("id_logro").toString());

        empty = false;
    }

    public String toJSON(){
        JSONObject jsonLogro = new JSONObject();
        // A null string is written as the text "null" and is read back as that text, not as null.
        jsonLogro.put("image_key", image_key + "");
        jsonLogro.put("logro_key", logro_key + "");
        jsonLogro.put("done", done + "");
        jsonLogro.put("show", show + "");
        jsonLogro.put("id_logro", id_logro + "");

        return(jsonLogro.toJSONString());
    }

    /**
     * Same parse as the string constructor, applied to an existing object; a missing key throws
     * NullPointerException.
     */
    public void fromJSON(String json){
        JSONObject jsonObject = (JSONObject) JSONValue.parse(json);

        this.image_key = jsonObject.get("image_key").toString();
        this.logro_key = jsonObject.get("logro_key").toString();
        this.done = Boolean.valueOf(jsonObject.get("done").toString());
        this.show = Boolean.valueOf(jsonObject.get("show").toString());
        this.id_logro = Integer.valueOf(jsonObject.get("id_logro").toString());

        empty = false;
    }
}
