/*
 * Holds a name and eight int fields and converts them to and from a flat JSON object with text
 * values; PartidoDto nests two of these as JSON strings. The no-argument constructor marks the
 * object empty and leaves name null and every int at 0. The other constructors and fromJSON clear
 * the flag.
 */
package com.mivinia.cheatsteam.dto;

import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

public class JugadorDto {
    public String name;
    public int col0;
    public int col1;
    public int pos;
    public int num;
    public int car0;
    public int car1;
    public int car2;
    public int car3;

    public boolean empty;

    public JugadorDto(){
        empty = true;
    }

    public JugadorDto(String name, int col0, int col1, int pos, int num, int car0, int car1, int car2, int car3){
        this.name = name;
        this.col0 = col0;
        this.col1 = col1;
        this.pos = pos;
        this.num = num;
        this.car0 = car0;
        this.car1 = car1;
        this.car2 = car2;
        this. car3= car3;

        empty = false;
    }

    public JugadorDto(String json){
        JSONObject jsonObject = (JSONObject) JSONValue.parse(json);

        // The name is taken as whatever text is stored, so if toJSON wrote a null name it comes
        // back as the four-letter text "null", not as null.
        this.name = jsonObject.get("name").toString();
        this.col0 = Integer.valueOf(jsonObject.get("col0").toString());
        this.col1 = Integer.valueOf(jsonObject.get("col1").toString());
        this.pos = Integer.valueOf(jsonObject.get("pos").toString());
        this.num = Integer.valueOf(jsonObject.get("num").toString());
        this.car0 = Integer.valueOf(jsonObject.get("car0").toString());
        this.car1 = Integer.valueOf(jsonObject.get("car1").toString());
        this.car2 = Integer.valueOf(jsonObject.get("car2").toString());
        this.car3 = Integer.valueOf(jsonObject.get("car3").toString());

        empty = false;
    }

    /**
     * Produces the same keys that the parsers read; for example, col0 7 is written as "col0":"7".
     */
    public String toJSON(){
        JSONObject jsonJugador = new JSONObject();
        jsonJugador.put("name", name + "");
        jsonJugador.put("col0", col0 + "");
        jsonJugador.put("col1", col1 + "");
        jsonJugador.put("pos", pos + "");
        jsonJugador.put("num", num + "");
        jsonJugador.put("car0", car0 + "");
        jsonJugador.put("car1", car1 + "");
        jsonJugador.put("car2", car2 + "");
        jsonJugador.put("car3", car3 + "");

        return(jsonJugador.toJSONString());
    }

    /**
     * Same steps as the string constructor, applied to an existing object; a missing key throws
     * NullPointerException after some fields have already changed.
     */
    public void fromJSON(String json){
        JSONObject jsonObject = (JSONObject) JSONValue.parse(json);

        this.name = jsonObject.get("name").toString();
        this.col0 = Integer.valueOf(jsonObject.get("col0").toString());
        this.col1 = Integer.valueOf(jsonObject.get("col1").toString());
        this.pos = Integer.valueOf(jsonObject.get("pos").toString());
        this.num = Integer.valueOf(jsonObject.get("num").toString());
        this.car0 = Integer.valueOf(jsonObject.get("car0").toString());
        this.car1 = Integer.valueOf(jsonObject.get("car1").toString());
        this.car2 = Integer.valueOf(jsonObject.get("car2").toString());
        this.car3 = Integer.valueOf(jsonObject.get("car3").toString());

        empty = false;
    }
}
