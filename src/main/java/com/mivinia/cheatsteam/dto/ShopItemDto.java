/*
 * Holds six ints, a long, a float and a blocked flag, and round-trips them through a flat JSON
 * object whose values are all text. The no-argument constructor marks it empty, with every number
 * at 0 and blocked false; the other constructors and fromJSON set empty to false. Keys match the
 * field names, so toJSON output can be fed straight back to the string constructor or fromJSON.
 */
package com.mivinia.cheatsteam.dto;

import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

public class ShopItemDto {
    public int id_shop_item;
    public int type;
    public long amount;
    public float prize;
    public int prize_type;
    public boolean blocked;
    public int id_carta;
    public int id_entrenador;
    public int tier;

    public boolean empty;

    public ShopItemDto(){
        empty = true;
    }

    public ShopItemDto(int id_shop_item, int type, long amount, float prize, int prize_type, boolean blocked, int id_carta, int id_entrenador, int tier){
        this.id_shop_item = id_shop_item;
        this.type = type;
        this.amount = amount;
        this.prize = prize;
        this.prize_type = prize_type;
        this.blocked = blocked;
        this.id_carta = id_carta;
        this.id_entrenador = id_entrenador;
        this.tier = tier;

        empty = false;
    }

    public ShopItemDto(String json){
        JSONObject jsonObject = (JSONObject) JSONValue.parse(json);

        this.id_shop_item = Integer.valueOf(jsonObject.get("id_shop_item").toString());
        this.type = Integer.valueOf(jsonObject.get("type").toString());
        this.amount = Long.valueOf(jsonObject.get("amount").toString());
        // The float is parsed from text such as "9.99"; Float.toString in toJSON emits the
        // shortest text that parses back to the same float, so the value round-trips exactly.
        this.prize = Float.valueOf(jsonObject.get("prize").toString());
        this.prize_type = Integer.valueOf(jsonObject.get("prize_type").toString());
        // blocked reads true only for the text "true" in any case.
        this.blocked = Boolean.valueOf(jsonObject.get("blocked").toString());
        this.id_carta = Integer.valueOf(jsonObject.get("id_carta").toString());
        this.id_entrenador = Integer.valueOf(jsonObject.get("id_entrenador").toString());
        this.tier = Integer.valueOf(jsonObject.get("tier").toString());

        empty = false;
    }

    public String toJSON(){
        JSONObject jsonShop = new JSONObject();
        jsonShop.put("id_shop_item", id_shop_item + "");
        jsonShop.put("type", type + "");
        jsonShop.put("amount", amount + "");
        // prize + "" uses Float.toString, which switches to exponent form such as "1.0E7" for
        // large values; Float.valueOf accepts that form.
        jsonShop.put("prize", prize + "");
        jsonShop.put("prize_type", prize_type + "");
        jsonShop.put("blocked", blocked + "");
        jsonShop.put("id_carta", id_carta + "");
        jsonShop.put("id_entrenador", id_entrenador + "");
        jsonShop.put("tier", tier+ "");

        return(jsonShop.toJSONString());
    }

    /**
     * Same as the string constructor.
     */
    public void fromJSON(String json){
        // A missing key stops parsing with NullPointerException after earlier fields have already
        // been overwritten.
        JSONObject jsonObject = (JSONObject) JSONValue.parse(json);

        this.id_shop_item = Integer.valueOf(jsonObject.get("id_shop_item").toString());
        this.type = Integer.valueOf(jsonObject.get("type").toString());
        this.amount = Long.valueOf(jsonObject.get("amount").toString());
        this.prize = Float.valueOf(jsonObject.get("prize").toString());
        this.prize_type = Integer.valueOf(jsonObject.get("prize_type").toString());
        this.blocked = Boolean.valueOf(jsonObject.get("blocked").toString());
        this.id_carta = Integer.valueOf(jsonObject.get("id_carta").toString());
        this.id_entrenador = Integer.valueOf(jsonObject.get("id_entrenador").toString());
        this.tier = Integer.valueOf(jsonObject.get("tier").toString());

        empty = false;
    }
}
