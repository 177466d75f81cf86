/*
 * Persists the player's whole game state as strings in one private SharedPreferences file, one key
 * per area: profile, bank, tournaments, matches, daily boxes, shop items, league, rankings and
 * achievements. Each area has a getter that reads its key and rebuilds DTOs from JSON, and a
 * setter that serialises DTOs back and commits right away. List areas share one layout: an outer
 * JSON object holding one array, where each element wraps a single DTO's own toJSON output under a
 * fixed key. updateArrays and restoreArrays turn won tournaments, unlocked items and finished
 * achievements into compact bracket strings and back. Every caller goes through the shared
 * instance from getInstance.
 */
package com.mivinia.cheatsteam.log;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.mivinia.cheatsteam.R;
import com.mivinia.cheatsteam.dto.BancoDto;
import com.mivinia.cheatsteam.dto.DailyDto;
import com.mivinia.cheatsteam.dto.JugadorDto;
import com.mivinia.cheatsteam.dto.LigaDto;
import com.mivinia.cheatsteam.dto.ListRankDto;
import com.mivinia.cheatsteam.dto.ListTorneoDto;
import com.mivinia.cheatsteam.dto.LogroDto;
import com.mivinia.cheatsteam.dto.PartidoDto;
import com.mivinia.cheatsteam.dto.ShopItemDto;
import com.mivinia.cheatsteam.dto.TorneoDto;
import com.mivinia.cheatsteam.util.Util;

import java.util.ArrayList;
import java.util.Locale;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

/**
 * The shop and achievement lists are created and saved the first time they are read. Profile,
 * bank, tournament and match getters instead return an empty DTO that is not saved.
 */
public class Storage {

    // VARIABLES
    private SharedPreferences pref;
    /**
     * Kept so achievement and tournament helpers can be reached through their own getInstance
     * calls from inside bank and restore operations.
     */
    private Context ctx;

    /**
     * Whole key for the single stored player profile JSON.
     */
    private String KEY_JUG = "jugador_me";
    private String KEY_BANCO = "banco_me";
    /**
     * Prefix only: the tournament id is appended, e.g. id 5 is stored under "torneo_id_5", so each
     * tournament has its own entry.
     */
    private String KEY_TORNEO = "torneo_id_";
    /**
     * Prefix only, joined with a tournament id like KEY_TORNEO, so every tournament's match list
     * is stored apart.
     */
    private String KEY_PARTIDOS = "partidos_id_";
    private String KEY_DAILYS = "dailys_me";
    private String KEY_SHOP = "shop_me";
    private String KEY_LIGA = "league_me";
    /**
     * Prefix only: the division number is appended, so division 2 is stored under "ranks_2".
     */
    private String KEY_RANK = "ranks_";
    private String KEY_LOGROS = "logros_me";

    //*****************
    // CONSTRUCTOR SINGLETON
    //*****************

    private static Storage instance = null;
    /**
     * Opens the preferences file named by the pref_name string resource in private mode. Every
     * getter and setter below uses this one handle.
     */
    protected Storage(Context ctx) {
        // INIT
        this.ctx = ctx;
        pref = ctx.getSharedPreferences(ctx.getString(R.string.pref_name), Context.MODE_PRIVATE);
    }

    /**
     * Lazily creates the instance on the first call and keeps it. Later calls ignore their context
     * argument and return the instance bound to the first context. The check is not synchronised,
     * so the first call is expected on a single thread.
     */
    public static Storage getInstance(Context ctx) {
        if (instance == null) instance = new Storage(ctx);
        return instance;
    }


    //*****************
    // PERSISTENCIA FICHAS DE JUGADORES
    //*****************

    // CREA USUARIO PRIMERA VEZ
    public void creaNuevoUser(){
        //CREA EL PRIMER USUARIO
        SharedPreferences.Editor editor = pref.edit();
        // DEFAULT
        String lang = Locale.getDefault().getLanguage();
        // Random starting look and player options come from Util.aleatorio. The chain below maps
        // only its results 0 to 3 onto the values 0, 3, 9 and 13.
        int colores0 = Util.aleatorio(0,14);
        int colores1 = Util.aleatorio(0,14);
        int pos = Util.aleatorio(0,1);
        int num = Util.aleatorio(0,3);
        // Maps the random pick onto 0, 3, 9 or 13, which are exactly the card ids of the four
        // free, unblocked card items (ids 20 to 23) in initShopItems. For example, a pick of 2
        // becomes 9, and card item 22 covers it.
        if ( num == 0) num=0; else
        if ( num == 1) num=3; else
        if ( num == 2) num=9; else
        if ( num == 3) num=13;
        // The four car values all start at 0.
        int car0 = 0;   // FILA 0
        int car1 = 0;   // FILA 0
        int car2 = 0;   // FILA 0
        int car3 = 0;   // FILA 0
        // USUARIO
        String name = "guest-"+Util.generaRandomPin();
        // Everything from here to the commit is written in one editor batch: login flag, account
        // id, language, share/rate/follow flags, counters, tutorial flags, cheat slots and profile
        // fields.
        editor.putBoolean("logged", true);
        editor.putString("id_user", Util.getCheatsID());
        editor.putString("lang", lang);
        // FLAGS
        editor.putInt("app_shared", 0);
        editor.putInt("app_rated", 0);
        editor.putInt("app_followed", 0);
        // CONTADORES JUEGO
        editor.putInt("num_ads", 0);
        editor.putInt("num_win_league", 0);
        editor.putInt("num_win_torney", 0);
        // -1 for the last division and for the three cheat slots below acts as an "unset" marker
        // rather than a real division or cheat.
        editor.putInt("num_last_division", -1);
        // TUTORIALES
        editor.putBoolean("play_tutorial_done", false);
        editor.putBoolean("home_tutorial_done", false);
        // ULTIMOS CHEATS USADOS
        editor.putInt("cheat0", -1);
        editor.putInt("cheat1", -1);
        editor.putInt("cheat2", -1);
        // CHEATS COMPRADOS
        editor.putInt("num_cheats_0", 0);
        editor.putInt("num_cheats_1", 0);
        editor.putInt("num_cheats_2", 0);
        editor.putInt("num_cheats_3", 0);
        editor.putInt("num_cheats_4", 0);
        editor.putInt("num_cheats_5", 0);
        // FICHA
        editor.putString("nombre", name);
        editor.putInt("color0", colores0);
        editor.putInt("color1", colores1);
        editor.putInt("pos", pos);
        editor.putInt("num", num);
        editor.putInt("car0", car0);
        editor.putInt("car1", car1);
        editor.putInt("car2", car2);
        editor.putInt("car3", car3);
        // Commit before reading back. The JugadorDto below is built from the values just written,
        // so the profile JSON matches these flat keys.
        editor.commit();

        //CREA FICHA JUGADOR
        JugadorDto jugadorDto = new JugadorDto(pref.getString("nombre",""), pref.getInt("color0",0), pref.getInt("color1",0),
                pref.getInt("pos",0), pref.getInt("num",0), pref.getInt("car0",0), pref.getInt("car1",0),
                pref.getInt("car2",0), pref.getInt("car3",0));
        // The profile is also stored as JSON under KEY_JUG. getJugador reads that copy, not the
        // flat keys written above.
        setJugador(jugadorDto);

        //CREA BANCO
        BancoDto bancoDto = new BancoDto(10000L, 5L, 0L);
        // Saves the fixed starting bank values. Until this runs, getBanco returns an empty
        // BancoDto.
        setBanco(bancoDto);
    }

    /**
     * Replaces gold and diamonds with absolute values and leaves experience as stored. It then
     * checks wealth achievements against the new totals.
     */
    public void updateBanco(long gold, long diam){
        BancoDto banco = getBanco();
        banco.oro = gold;
        banco.diamantes = diam;
        setBanco(banco);

        // LOGROS RIQUEZA
        if (banco.oro >= 100000) Logros.getInstance(ctx).nuevoLogro("win_gold_1");
        if (banco.oro >= 250000) Logros.getInstance(ctx).nuevoLogro("win_gold_2");
        if (banco.oro >= 500000) Logros.getInstance(ctx).nuevoLogro("win_gold_3");
        if (banco.oro >= 1000000) Logros.getInstance(ctx).nuevoLogro("win_gold_4");

        if (banco.diamantes >= 250) Logros.getInstance(ctx).nuevoLogro("win_diamond_1");
        if (banco.diamantes >= 500) Logros.getInstance(ctx).nuevoLogro("win_diamond_2");
        if (banco.diamantes >= 1000) Logros.getInstance(ctx).nuevoLogro("win_diamond_3");
        if (banco.diamantes >= 5000) Logros.getInstance(ctx).nuevoLogro("win_diamond_4");
    }

    /**
     * Adds the given amounts to the stored bank and saves it. Unlike updateBanco, it makes no
     * achievement checks.
     */
    public void sumaBanco(long gold, long diam, long exp){
        BancoDto banco = getBanco();
        banco.oro = banco.oro + gold;
        banco.diamantes = banco.diamantes + diam;
        banco.experiencia = banco.experiencia + exp;
        setBanco(banco);
    }

    /**
     * Subtracts the given amounts from the stored bank and saves it. No lower bound is applied
     * here; puedeComprarTicket is the gold check shown for a purchase.
     */
    public void restaBanco(long gold, long diam, long exp){
        BancoDto banco = getBanco();
        banco.oro = banco.oro - gold;
        banco.diamantes = banco.diamantes - diam;
        banco.experiencia = banco.experiencia - exp;
        setBanco(banco);
    }


    /**
     * Builds three bracket strings (won tournaments, unlocked trainers and cards, finished
     * achievements) and stores them as arr_torneo, arr_shop and arr_logro. restoreArrays reads
     * back the same format.
     */
    public void updateArrays(){
        // ARRAY TORNEOS
        ArrayList<ListTorneoDto> listaTorneos = Torneos.getInstance(ctx).getListaTorneos();
        // Only tournaments with a rating above zero are written, each as id_rating. For example,
        // tournament 2 with rating 3 and tournament 5 with rating 1 give "[2_3,5_1]".
        String torneos_win = "[";
        for (int i=0; i<listaTorneos.size(); i++){
            if (listaTorneos.get(i).rating > 0){
                torneos_win = torneos_win + listaTorneos.get(i).id_torneo + "_" + listaTorneos.get(i).rating + ",";
            }
        }
        // Drops the trailing comma when at least one entry was added. With no entries, the string
        // is just "[]", which is the exact empty marker restoreArrays checks for.
        if(torneos_win.endsWith(",")){torneos_win = torneos_win.substring(0, torneos_win.length()-1);}
        torneos_win = torneos_win + "]";

        // ARRAY ITEMS
        ArrayList<ShopItemDto> listaShop = getShopItems();
        String items_unlock = "[";
        for (int i=0; i<listaShop.size(); i++){
            // Only types 0 and 1 (the trainer and card groups in initShopItems) are listed, and
            // only when unblocked. Gem and gold packs never appear.
            if ((listaShop.get(i).type == 0 || listaShop.get(i).type == 1) && !listaShop.get(i).blocked){
                items_unlock = items_unlock + listaShop.get(i).id_shop_item + ",";
            }
        }
        if(items_unlock.endsWith(",")){items_unlock = items_unlock.substring(0, items_unlock.length()-1);}
        items_unlock = items_unlock + "]";

        // ARRAY LOGROS
        ArrayList<LogroDto> listaLogros = getLogros();
        String logros_unlock = "[";
        for (int i=0; i<listaLogros.size(); i++){
            // Lists the id_logro of every achievement marked done. The show flag is not recorded.
            if (listaLogros.get(i).done){
                logros_unlock = logros_unlock + listaLogros.get(i).id_logro + ",";
            }
        }
        if(logros_unlock.endsWith(",")){logros_unlock = logros_unlock.substring(0, logros_unlock.length()-1);}
        logros_unlock = logros_unlock + "]";

        // LOG
        Log.d("SYNC", torneos_win + " - " + items_unlock + " - " + logros_unlock);

        // Writes all three strings in one commit, so they are always saved together.
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("arr_shop", items_unlock);
        editor.putString("arr_torneo", torneos_win);
        editor.putString("arr_logro", logros_unlock);
        editor.commit();
    }

    /**
     * Stores the three bracket strings as given, then applies them to the shop, tournament and
     * achievement data. Any value other than "[]" must be a comma-separated list in the
     * updateArrays format; an empty string or a non-numeric entry makes Integer.valueOf throw.
     */
    public void restoreArrays(String shop, String torneo, String logro){

        SharedPreferences.Editor editor = pref.edit();
        editor.putString("arr_shop", shop);
        editor.putString("arr_torneo", torneo);
        editor.putString("arr_logro", logro);
        editor.commit();

        // ARRAY ITEMS UNLOCK
        if (!shop.equals("[]")){
            // Strips the brackets and adds a comma before splitting. For example, "[4,24]" becomes
            // "4,24," and splits into "4" and "24", because split drops trailing empty strings.
            shop = shop.replace("[","");
            shop = shop.replace("]","") + ",";
            String[] itemsunlock = shop.split(",");
            ArrayList<ShopItemDto> listaShop = Storage.getInstance(ctx).getShopItems();
            for (int i=0; i<itemsunlock.length; i++){
                // Each id is used directly as a list index. This relies on the shop list holding
                // items in id order, as initShopItems creates them (0 to 48). An id past the end
                // throws IndexOutOfBoundsException.
                listaShop.get(Integer.valueOf(itemsunlock[i])).blocked = false;
            }
            // Saves the whole unblocked list in one write after the loop, not once per item.
            Storage.getInstance(ctx).setShopItems(listaShop);
        }

        // ARRAY TORNEOS
        if (!torneo.equals("[]")){
            // Same bracket stripping as above. "[2_3,5_1]" yields the entries "2_3" and "5_1".
            torneo = torneo.replace("[","");
            torneo = torneo.replace("]","") + ",";
            String[] torneowins = torneo.split(",");
            for (int i=0; i<torneowins.length; i++){
                String[] split = torneowins[i].split("_");
                // Each entry splits on "_" into tournament id and rating, e.g. "2_3" gives 2 and
                // 3. These go to Torneos.actualizaTorneo with the fixed extra arguments 1 and
                // true. An entry without "_" makes split[1] throw.
                Torneos.getInstance(ctx).actualizaTorneo(Integer.valueOf(split[0]), Integer.valueOf(split[1]), 1, true);
            }
        }

        // ARRAY LOGROS
        if (!logro.equals("[]")){
            logro = logro.replace("[","");
            logro = logro.replace("]","") + ",";
            String[] torneowins = logro.split(",");
            ArrayList<LogroDto> listaLogros = Storage.getInstance(ctx).getLogros();
            for (int i=0; i<torneowins.length; i++){
                // Like the shop restore, each id is used as an index into the achievement list, so
                // the order in initLogros must match the stored ids. Both done and show are set,
                // so restored achievements count as already seen.
                listaLogros.get(Integer.valueOf(torneowins[i])).done = true;
                listaLogros.get(Integer.valueOf(torneowins[i])).show = true;
            }
            Storage.getInstance(ctx).setLogros(listaLogros);
        }

    }

    //*****************
    // JUGADOR
    //*****************
    public JugadorDto getJugador(){
        // An empty string is the "nothing stored" marker. In that case a default JugadorDto is
        // returned and nothing is written back.
        String json = pref.getString(KEY_JUG,"");
        JugadorDto jugadorDto = new JugadorDto();
        if (!json.equals("")) {
            jugadorDto = new JugadorDto(json);
        }
        return jugadorDto;
    }
    /**
     * Overwrites the whole stored profile with the DTO's JSON and commits synchronously.
     */
    public void setJugador(JugadorDto jugadorDto){
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(KEY_JUG,jugadorDto.toJSON());
        editor.commit();
    }


    //*****************
    // DINERO
    //*****************
    public BancoDto getBanco(){
        // As with the profile, a missing bank returns a fresh BancoDto without saving it. Methods
        // that load, change and save the bank (updateBanco, sumaBanco, restaBanco) then persist
        // that default plus their changes.
        String json = pref.getString(KEY_BANCO,"");
        BancoDto bancoDto = new BancoDto();
        if (!json.equals("")) {
            bancoDto = new BancoDto(json);
        }
        return bancoDto;
    }
    /**
     * Replaces the stored bank JSON in full. Every bank change in this class ends here.
     */
    public void setBanco(BancoDto bancoDto){
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(KEY_BANCO,bancoDto.toJSON());
        editor.commit();
    }


    //*****************
    // TORNEO
    //*****************
    public TorneoDto getTorneo(int id_torneo){
        // Reads the per-tournament key, e.g. "torneo_id_7" for id 7. Unknown ids give an unsaved
        // default TorneoDto.
        String json = pref.getString(KEY_TORNEO + id_torneo ,"");
        TorneoDto torneoDto = new TorneoDto();
        if (!json.equals("")) {
            torneoDto = new TorneoDto(json);
        }
        return torneoDto;
    }
    /**
     * The id is passed separately from the DTO and alone decides the key, so a DTO can be saved
     * under any tournament id.
     */
    public void setTorneo(TorneoDto torneoDto, int id_torneo){
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(KEY_TORNEO + id_torneo, torneoDto.toJSON());
        editor.commit();
    }


    /**
     * True when stored gold is at least the entry fee. An equal amount qualifies: 500 gold can buy
     * a ticket costing 500. Nothing is deducted here.
     */
    public boolean puedeComprarTicket(long entrada){
        boolean puede = false;
        BancoDto banco = getBanco();
        if (banco.oro >= entrada){
            puede = true;
        }
        return puede;
    }

    //*****************
    // PARTIDOS
    //*****************
    public ArrayList<PartidoDto> getPartidos(int id_torneo){
        // Returns an empty list when no matches are stored for the tournament, and stores nothing.
        ArrayList<PartidoDto> listapartidos = new ArrayList<>();
        String string = pref.getString(KEY_PARTIDOS + id_torneo ,"");
        if (!string.equals("")) {
            // Expects the layout setPartidos writes: {"partidos":[{"part":...},...]}. Each "part"
            // value is turned back into a string and parsed by PartidoDto's string constructor.
            JSONObject jsonObj = (JSONObject) JSONValue.parse(string);
            JSONArray array = (JSONArray) jsonObj.get("partidos");
            for (int i=0; i<array.size(); i++){
                JSONObject items = (JSONObject) array.get(i);
                String json = items.get("part").toString();
                listapartidos.add(new PartidoDto(json));
            }
        }
        return listapartidos;
    }
    public void setPartidos(ArrayList<PartidoDto> listaPartidos, int id_torneo){
        // Wraps each match's toJSON output under "part" inside a "partidos" array, then replaces
        // the tournament's whole stored list. An empty list stores an empty array.
        JSONObject objlevel1 = new JSONObject();
        JSONArray objlevel2 = new JSONArray();
        for (int i=0; i<listaPartidos.size(); i++){
            JSONObject inferior = new JSONObject();
            inferior.put("part", listaPartidos.get(i).toJSON());
            objlevel2.add(inferior);
        }
        objlevel1.put("partidos", objlevel2);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(KEY_PARTIDOS + id_torneo, objlevel1.toJSONString());
        editor.commit();
    }


    //*****************
    // DAILYS BOXES
    //*****************
    public void deleteDailys(){
        // Clears the daily boxes by writing an empty string, which getDailys then treats as
        // "nothing stored".
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(KEY_DAILYS,"");
        editor.commit();
    }

    // LISTA DAILYS
    public ArrayList<DailyDto> getDailys() {
        // Same wrapped-array layout as matches, with keys "dailys" and "daily". An empty or
        // cleared value gives an empty list.
        ArrayList<DailyDto> listaDailys = new ArrayList<>();
        String string = pref.getString(KEY_DAILYS,"");
        if (!string.equals("")) {
            JSONObject jsonObj = (JSONObject) JSONValue.parse(string);
            JSONArray array = (JSONArray) jsonObj.get("dailys");
            for (int i=0; i<array.size(); i++){
                JSONObject items = (JSONObject) array.get(i);
                String json = items.get("daily").toString();
                listaDailys.add(new DailyDto(json));
            }
        }
        return listaDailys;
    }

    /**
     * Rewrites the full daily list under KEY_DAILYS in one commit.
     */
    public void setDailys(ArrayList<DailyDto> listaDailys){
        JSONObject objlevel1 = new JSONObject();
        JSONArray objlevel2 = new JSONArray();
        for (int i=0; i<listaDailys.size(); i++){
            JSONObject inferior = new JSONObject();
            inferior.put("daily", listaDailys.get(i).toJSON());
            objlevel2.add(inferior);
        }
        objlevel1.put("dailys", objlevel2);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(KEY_DAILYS, objlevel1.toJSONString());
        editor.commit();
    }

    /**
     * Replaces every stored daily whose tipo_daily equals the given one. If none matches, the list
     * is saved again unchanged; the given daily is not added.
     */
    public void updateDaily(DailyDto daily){
        ArrayList<DailyDto> listaDailys = getDailys();
        for (int i=0; i<listaDailys.size(); i++){
            if(listaDailys.get(i).tipo_daily == daily.tipo_daily){
                listaDailys.set(i, daily);
            }
        }
        setDailys(listaDailys);
    }


    //*****************
    // SHOP ITEMS
    //*****************
    // INIT
    private String initShopItems(){
        //INIT ARRAY
        ArrayList<ShopItemDto> inicial = new ArrayList<>();

        // TYPE ENTRENADORES
        inicial.add(new ShopItemDto(0, 0, 1, 0f, 0, false, 0, -1, 0));
        // The first argument counts 0 to 48 in list order, which restoreArrays relies on when it
        // uses stored ids as indexes. Trainer entries carry 0 to 19 in the seventh argument and -1
        // in the eighth.
        inicial.add(new ShopItemDto(1, 0, 1, 0f, 0, false, 1, -1, 0));
        inicial.add(new ShopItemDto(2, 0, 1, 0f, 0, false, 2, -1, 0));
        inicial.add(new ShopItemDto(3, 0, 1, 0f, 0, false, 3, -1, 0));

        // Each later block of four raises the price, sets the flag to true and raises the last
        // argument by one. Only the first four trainer entries start with price 0 and a false
        // flag.
        inicial.add(new ShopItemDto(4, 0, 1, 100f, 0, true, 4, -1, 1));
        inicial.add(new ShopItemDto(5, 0, 1, 100f, 0, true, 5, -1, 1));
        inicial.add(new ShopItemDto(6, 0, 1, 100f, 0, true, 6, -1, 1));
        inicial.add(new ShopItemDto(7, 0, 1, 100f, 0, true, 7, -1, 1));

        inicial.add(new ShopItemDto(8, 0, 1, 300f, 0, true, 8, -1, 2));
        inicial.add(new ShopItemDto(9, 0, 1, 300f, 0, true, 9, -1, 2));
        inicial.add(new ShopItemDto(10, 0, 1, 300f, 0, true, 10, -1, 2));
        inicial.add(new ShopItemDto(11, 0, 1, 300f, 0, true, 11, -1, 2));

        inicial.add(new ShopItemDto(12, 0, 1, 750f, 0, true, 12, -1, 3));
        inicial.add(new ShopItemDto(13, 0, 1, 750f, 0, true, 13, -1, 3));
        inicial.add(new ShopItemDto(14, 0, 1, 750f, 0, true, 14, -1, 3));
        inicial.add(new ShopItemDto(15, 0, 1, 750f, 0, true, 15, -1, 3));

        inicial.add(new ShopItemDto(16, 0, 1, 1250f, 0, true, 16, -1, 4));
        inicial.add(new ShopItemDto(17, 0, 1, 1250f, 0, true, 17, -1, 4));
        inicial.add(new ShopItemDto(18, 0, 1, 1250f, 0, true, 18, -1, 4));
        inicial.add(new ShopItemDto(19, 0, 1, 1250f, 0, true, 19, -1, 4));

        // TYPE CARTAS
        inicial.add(new ShopItemDto(20, 1, 1, 0f, 0, false, -1, 0, 0));
        // Card entries carry -1 for trainer and a card id in the eighth argument. The twenty
        // entries use each card id from 0 to 19 exactly once, which cartaBlocked looks up through
        // fila * 4 + colu.
        inicial.add(new ShopItemDto(21, 1, 1, 0f, 0, false, -1, 3, 0));
        inicial.add(new ShopItemDto(22, 1, 1, 0f, 0, false, -1, 9, 0));
        inicial.add(new ShopItemDto(23, 1, 1, 0f, 0, false, -1, 13, 0));

        inicial.add(new ShopItemDto(24, 1, 1, 50f, 0, true, -1, 8, 1));
        inicial.add(new ShopItemDto(25, 1, 1, 50f, 0, true, -1, 10, 1));
        inicial.add(new ShopItemDto(26, 1, 1, 50f, 0, true, -1, 11, 1));
        inicial.add(new ShopItemDto(27, 1, 1, 50f, 0, true, -1, 14, 1));

        inicial.add(new ShopItemDto(28, 1, 1, 100f, 0, true, -1, 2, 2));
        inicial.add(new ShopItemDto(29, 1, 1, 100f, 0, true, -1, 4, 2));
        inicial.add(new ShopItemDto(30, 1, 1, 100f, 0, true, -1, 5, 2));
        inicial.add(new ShopItemDto(31, 1, 1, 100f, 0, true, -1, 17, 2));

        inicial.add(new ShopItemDto(32, 1, 1, 200f, 0, true, -1, 1, 3));
        inicial.add(new ShopItemDto(33, 1, 1, 200f, 0, true, -1, 6, 3));
        inicial.add(new ShopItemDto(34, 1, 1, 200f, 0, true, -1, 7, 3));
        inicial.add(new ShopItemDto(35, 1, 1, 200f, 0, true, -1, 12, 3));

        inicial.add(new ShopItemDto(36, 1, 1, 500f, 0, true, -1, 15, 4));
        inicial.add(new ShopItemDto(37, 1, 1, 500f, 0, true, -1, 16, 4));
        inicial.add(new ShopItemDto(38, 1, 1, 500f, 0, true, -1, 18, 4));
        inicial.add(new ShopItemDto(39, 1, 1, 500f, 0, true, -1, 19, 4));

        //  TYPE GEMAS
        inicial.add(new ShopItemDto(40, 2, 40, 0.59f, 2, true, -1, -1, -1));
        // Types 2 and 3 carry -1 in all three last arguments, so they never match entrenaBlocked
        // or cartaBlocked lookups, and updateArrays never lists them.
        inicial.add(new ShopItemDto(41, 2, 220, 1.99f, 2, true, -1, -1, -1));
        inicial.add(new ShopItemDto(42, 2, 480, 9.99f, 2, true, -1, -1, -1));
        inicial.add(new ShopItemDto(43, 2, 1040, 19.99f, 2, true, -1, -1, -1));
        inicial.add(new ShopItemDto(44, 2, 2240, 39.99f, 2, true, -1, -1, -1));
        inicial.add(new ShopItemDto(45, 2, 6000, 99.99f, 2, true, -1, -1, -1));

        //  TYPE ORO
        inicial.add(new ShopItemDto(46, 3, 10000, 50f, 1, true, -1, -1, -1));
        inicial.add(new ShopItemDto(47, 3, 22000, 100f, 1, true, -1, -1, -1));
        inicial.add(new ShopItemDto(48, 3, 48000, 200f, 1, true, -1, -1, -1));

        // CREA JSON
        JSONObject level1 = new JSONObject();
        // Builds the same wrapped layout that getShopItems parses:
        // {"shop_items":[{"item":...},...]}.
        JSONArray level2 = new JSONArray();
        for (int i=0; i<inicial.size(); i++){
            JSONObject items = new JSONObject();
            items.put("item", inicial.get(i).toJSON());
            level2.add(items);
        }
        level1.put("shop_items", level2);
        String firstArray = level1.toJSONString();

        // GUARDA JSON EN SHARED PREFERENCES
        SharedPreferences.Editor editor = pref.edit();
        // Saves the starting list at once, so later reads and unlock changes work on this stored
        // copy.
        editor.putString(KEY_SHOP, firstArray);
        editor.commit();

        return firstArray;
    }

    // LISTA ITEMS
    public ArrayList<ShopItemDto> getShopItems() {
        ArrayList<ShopItemDto> listaItems = new ArrayList<>();
        String string = pref.getString(KEY_SHOP,"");
        // On the first read nothing is stored yet, so the default catalogue is built, saved and
        // parsed in the same call. Callers therefore always get the full list.
        if (string.equals("")) string = initShopItems();
        JSONObject jsonObj = (JSONObject) JSONValue.parse(string);
        JSONArray array = (JSONArray) jsonObj.get("shop_items");
        for (int i=0; i<array.size(); i++){
            JSONObject items = (JSONObject) array.get(i);
            String json = items.get("item").toString();
            listaItems.add(new ShopItemDto(json));
        }
        return listaItems;
    }
    /**
     * Replaces the whole stored catalogue. Any item left out of the given list is gone from
     * storage.
     */
    public void setShopItems(ArrayList<ShopItemDto> shopItemDtoArrayList){
        JSONObject objlevel1 = new JSONObject();
        JSONArray objlevel2 = new JSONArray();
        for (int i=0; i<shopItemDtoArrayList.size(); i++){
            JSONObject inferior = new JSONObject();
            inferior.put("item", shopItemDtoArrayList.get(i).toJSON());
            objlevel2.add(inferior);
        }
        objlevel1.put("shop_items", objlevel2);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(KEY_SHOP, objlevel1.toJSONString());
        editor.commit();
    }

    public void updateitem(ShopItemDto update){
        ArrayList<ShopItemDto> listaShop = getShopItems();
        for ( int i=0; i < listaShop.size(); i++){
            // Matches by id_shop_item and swaps in the given object. An unknown id leaves the list
            // unchanged, but it is still written back.
            if (listaShop.get(i).id_shop_item == update.id_shop_item){
                listaShop.set(i, update);
            }
        }
        setShopItems(listaShop);
    }

    public boolean cartaBlocked(int fila, int colu){
        ArrayList<ShopItemDto> listaShopItems = getShopItems();
        // Turns a grid position into a card id, four per row. For example, row 2, column 1 gives
        // 9, which is card item 22 and starts unblocked. An id that no item carries stays blocked.
        int id_carta = fila * 4 + colu;
        boolean blocked = true;
        // LISTA LAS CARTAS QUE ESTAN EN LA SHOP - SOLO DESBLOQUEA LAS QUE ESTAN
        for ( int i=0; i < listaShopItems.size(); i++){
            if (listaShopItems.get(i).id_carta == id_carta){
                blocked = listaShopItems.get(i).blocked;
            }
        }
        return blocked;
    }

    public boolean entrenaBlocked(int id_ent){
        ArrayList<ShopItemDto> listaShopItems = getShopItems();
        boolean blocked = true;
        // LISTA LOS ENTRENADORES QUE ESTAN EN LA SHOP - SOLO DESBLOQUEA LOS QUE ESTAN
        for ( int i=0; i < listaShopItems.size(); i++){
            // Returns the blocked flag of the item with this trainer id. Ids with no matching item
            // count as blocked, and if several matched, the last one would decide.
            if (listaShopItems.get(i).id_entrenador == id_ent){
                blocked = listaShopItems.get(i).blocked;
            }
        }
        return blocked;
    }


    //*****************
    // CHEATS USABLES
    //*****************
    public int totalCheatsAmout(){
        // Sums the six purchase counters. Missing keys count as 0, so the total is 0 before
        // creaNuevoUser has run.
        int total = 0;
        total = total + pref.getInt("num_cheats_0",0);
        total = total + pref.getInt("num_cheats_1",0);
        total = total + pref.getInt("num_cheats_2",0);
        total = total + pref.getInt("num_cheats_3",0);
        total = total + pref.getInt("num_cheats_4",0);
        total = total + pref.getInt("num_cheats_5",0);
        return total;
    }


    //*****************
    // RANK LIGA
    //*****************
    // INIT
    private String initLiga(){
        //INIT LIGA USER
        LigaDto ini = new LigaDto();
        // A new league record starts with available_count 3, division 0, position 0 and an empty
        // last match. It is saved before being returned.
        ini.available_count = 3;
        ini.division = 0;
        ini.posicion = 0;
        ini.last_partido = new PartidoDto();
        String string = ini.toJSON();
        // GUARDA JSON EN SHARED PREFERENCES
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(KEY_LIGA, string);
        editor.commit();
        return string;
    }


    // LIGA
    public LigaDto getLiga(){
        String string = pref.getString(KEY_LIGA,"");
        // Creates and saves the default league on the first read. After that, the stored JSON is
        // always parsed.
        if (string.equals("")) string = initLiga();
        return new LigaDto(string);
    }


    /**
     * Overwrites the stored league in full with the given DTO.
     */
    public void setLiga(LigaDto updateLiga){
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(KEY_LIGA, updateLiga.toJSON());
        editor.commit();
    }


    // INIT
    private String initRank(int division){
        //INIT ARRAY
        ArrayList<ListRankDto> inicial = new ArrayList<>();

        // CREA JSON
        JSONObject level1 = new JSONObject();
        // The starting list is empty, so the loop adds nothing and the stored value is
        // {"rank":[]}.
        JSONArray level2 = new JSONArray();
        for (int i=0; i<inicial.size(); i++){
            JSONObject items = new JSONObject();
            items.put("row", inicial.get(i).toJSON());
            level2.add(items);
        }
        level1.put("rank", level2);
        String firstArray = level1.toJSONString();

        // GUARDA JSON EN SHARED PREFERENCES
        SharedPreferences.Editor editor = pref.edit();
        // Saved under the division-specific key, so each division has its own ranking, created the
        // first time it is read.
        editor.putString(KEY_RANK + division, firstArray);
        editor.commit();

        return firstArray;
    }


    // CLASIFICACIONES
    public ArrayList<ListRankDto> getRank(int division){
        ArrayList<ListRankDto> listaRank = new ArrayList<>();
        String string = pref.getString(KEY_RANK + division,"");
        // An unread division is initialised and saved, then parsed, so a new division gives an
        // empty list rather than an error.
        if (string.equals("")) string = initRank(division);
        JSONObject jsonObj = (JSONObject) JSONValue.parse(string);
        JSONArray array = (JSONArray) jsonObj.get("rank");
        for (int i=0; i<array.size(); i++){
            JSONObject items = (JSONObject) array.get(i);
            String json = items.get("row").toString();
            listaRank.add(new ListRankDto(json));
        }
        return listaRank;
    }


    /**
     * Replaces one division's ranking in full, using the same "rank"/"row" layout that getRank
     * parses.
     */
    public void setRank(ArrayList<ListRankDto> updateRank, int division){
        JSONObject objlevel1 = new JSONObject();
        JSONArray objlevel2 = new JSONArray();
        for (int i=0; i<updateRank.size(); i++){
            JSONObject inferior = new JSONObject();
            inferior.put("row", updateRank.get(i).toJSON());
            objlevel2.add(inferior);
        }
        objlevel1.put("rank", objlevel2);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(KEY_RANK + division, objlevel1.toJSONString());
        editor.commit();
    }


    //*****************
    // LOGROS
    //*****************

    // INIT
    private String initLogros(){
        //INIT ARRAY
        ArrayList<LogroDto> inicial = new ArrayList<>();

        // The last argument runs from 0 to 99 in list order. restoreArrays uses stored achievement
        // ids as indexes into this list, and updateBanco refers to entries like win_gold_1 by
        // their second argument, so renaming or reordering entries changes those lookups.
        inicial.add(new LogroDto("ic_handshake", "tutorial", false, false, 0));
        inicial.add(new LogroDto("ic_handshake", "win_bot", false, false, 1));
        inicial.add(new LogroDto("ic_handshake", "win_friend", false, false, 2));

        inicial.add(new LogroDto("tab_shop_select", "shop_item", false, false, 3));
        inicial.add(new LogroDto("tab_shop_select", "shop_trainer", false, false, 4));
        inicial.add(new LogroDto("tab_shop_select", "shop_card", false, false, 5));

        inicial.add(new LogroDto("torneo_0", "win_tourney_0", false, false, 6));
        inicial.add(new LogroDto("torneo_1", "win_tourney_1", false, false, 7));
        inicial.add(new LogroDto("torneo_2", "win_tourney_2", false, false, 8));
        inicial.add(new LogroDto("torneo_3", "win_tourney_3", false, false, 9));
        inicial.add(new LogroDto("torneo_4", "win_tourney_4", false, false, 10));
        inicial.add(new LogroDto("torneo_5", "win_tourney_5", false, false, 11));
        inicial.add(new LogroDto("torneo_6", "win_tourney_6", false, false, 12));
        inicial.add(new LogroDto("torneo_7", "win_tourney_7", false, false, 13));
        inicial.add(new LogroDto("torneo_8", "win_tourney_8", false, false, 14));
        inicial.add(new LogroDto("torneo_9", "win_tourney_9", false, false, 15));
        inicial.add(new LogroDto("torneo_10", "win_tourney_10", false, false, 16));
        inicial.add(new LogroDto("torneo_11", "win_tourney_11", false, false, 17));
        inicial.add(new LogroDto("torneo_12", "win_tourney_12", false, false, 18));
        inicial.add(new LogroDto("torneo_13", "win_tourney_13", false, false, 19));
        inicial.add(new LogroDto("torneo_14", "win_tourney_14", false, false, 20));
        inicial.add(new LogroDto("torneo_15", "win_tourney_15", false, false, 21));
        inicial.add(new LogroDto("torneo_16", "win_tourney_16", false, false, 22));
        inicial.add(new LogroDto("torneo_17", "win_tourney_17", false, false, 23));
        inicial.add(new LogroDto("torneo_18", "win_tourney_18", false, false, 24));
        inicial.add(new LogroDto("torneo_19", "win_tourney_19", false, false, 25));

        inicial.add(new LogroDto("torneo_0", "own_tourney_0", false, false, 26));
        inicial.add(new LogroDto("torneo_1", "own_tourney_1", false, false, 27));
        inicial.add(new LogroDto("torneo_2", "own_tourney_2", false, false, 28));
        inicial.add(new LogroDto("torneo_3", "own_tourney_3", false, false, 29));
        inicial.add(new LogroDto("torneo_4", "own_tourney_4", false, false, 30));
        inicial.add(new LogroDto("torneo_5", "own_tourney_5", false, false, 31));
        inicial.add(new LogroDto("torneo_6", "own_tourney_6", false, false, 32));
        inicial.add(new LogroDto("torneo_7", "own_tourney_7", false, false, 33));
        inicial.add(new LogroDto("torneo_8", "own_tourney_8", false, false, 34));
        inicial.add(new LogroDto("torneo_9", "own_tourney_9", false, false, 35));
        inicial.add(new LogroDto("torneo_10", "own_tourney_10", false, false, 36));
        inicial.add(new LogroDto("torneo_11", "own_tourney_11", false, false, 37));
        inicial.add(new LogroDto("torneo_12", "own_tourney_12", false, false, 38));
        inicial.add(new LogroDto("torneo_13", "own_tourney_13", false, false, 39));
        inicial.add(new LogroDto("torneo_14", "own_tourney_14", false, false, 40));
        inicial.add(new LogroDto("torneo_15", "own_tourney_15", false, false, 41));
        inicial.add(new LogroDto("torneo_16", "own_tourney_16", false, false, 42));
        inicial.add(new LogroDto("torneo_17", "own_tourney_17", false, false, 43));
        inicial.add(new LogroDto("torneo_18", "own_tourney_18", false, false, 44));
        inicial.add(new LogroDto("torneo_19", "own_tourney_19", false, false, 45));

        // All entries start with both flags false; restoreArrays later sets done and show to true
        // for restored ids.
        inicial.add(new LogroDto("tab_shop_select", "shop_all_trainers", false, false, 46));
        inicial.add(new LogroDto("tab_shop_select", "shop_all_cards", false, false, 47));
        inicial.add(new LogroDto("ic_launcher", "share_app", false, false, 48));

        inicial.add(new LogroDto("tab_rank_select", "win_league_match", false, false, 49));
        inicial.add(new LogroDto("tab_rank_select", "up_division_league", false, false, 50));

        inicial.add(new LogroDto("tab_daily_select", "daily_gold", false, false, 51));
        inicial.add(new LogroDto("tab_daily_select", "daily_diamonds", false, false, 52));
        inicial.add(new LogroDto("mistery_bag", "daily_mistery", false, false, 53));
        inicial.add(new LogroDto("chest", "daily_chest", false, false, 54));

        inicial.add(new LogroDto("ic_google", "register", false, false, 55));
        inicial.add(new LogroDto("ic_ads", "watch_100_ads", false, false, 56));
        inicial.add(new LogroDto("ic_ads", "watch_200_ads", false, false, 57));
        inicial.add(new LogroDto("ic_ads", "watch_300_ads", false, false, 58));
        inicial.add(new LogroDto("tab_shop_select", "app_purchase", false, false, 59));

        inicial.add(new LogroDto("ic_jeringa", "buy_cheat", false, false, 60));
        inicial.add(new LogroDto("t0", "use_cheat_0", false, false, 61));
        inicial.add(new LogroDto("t1", "use_cheat_1", false, false, 62));
        inicial.add(new LogroDto("t2", "use_cheat_2", false, false, 63));
        inicial.add(new LogroDto("t3", "use_cheat_3", false, false, 64));
        inicial.add(new LogroDto("t4", "use_cheat_4", false, false, 65));
        inicial.add(new LogroDto("t5", "use_cheat_5", false, false, 66));

        inicial.add(new LogroDto("tab_rank_select", "win_50_league", false, false, 67));
        inicial.add(new LogroDto("tab_rank_select", "win_100_league", false, false, 68));
        inicial.add(new LogroDto("tab_rank_select", "win_250_league", false, false, 69));
        inicial.add(new LogroDto("tab_rank_select", "win_500_league", false, false, 70));

        inicial.add(new LogroDto("tab_balon_select", "torney_clean", false, false, 71));
        inicial.add(new LogroDto("tab_balon_select", "league_clean", false, false, 72));
        inicial.add(new LogroDto("tab_balon_select", "final_clean", false, false, 73));

        inicial.add(new LogroDto("tab_rank_select", "win_50_torney", false, false, 74));
        inicial.add(new LogroDto("tab_rank_select", "win_100_torney", false, false, 75));
        inicial.add(new LogroDto("tab_rank_select", "win_250_torney", false, false, 76));
        inicial.add(new LogroDto("tab_rank_select", "win_500_torney", false, false, 77));

        // These eight wealth tiers are the names updateBanco passes to nuevoLogro when gold or
        // diamond totals reach its thresholds.
        inicial.add(new LogroDto("ic_coin", "win_gold_1", false, false, 78));
        inicial.add(new LogroDto("ic_coin", "win_gold_2", false, false, 79));
        inicial.add(new LogroDto("ic_coin", "win_gold_3", false, false, 80));
        inicial.add(new LogroDto("ic_coin", "win_gold_4", false, false, 81));

        inicial.add(new LogroDto("ic_diamond", "win_diamond_1", false, false, 82));
        inicial.add(new LogroDto("ic_diamond", "win_diamond_2", false, false, 83));
        inicial.add(new LogroDto("ic_diamond", "win_diamond_3", false, false, 84));
        inicial.add(new LogroDto("ic_diamond", "win_diamond_4", false, false, 85));

        inicial.add(new LogroDto("tab_shop_select", "unlock_hooligan", false, false, 86));
        inicial.add(new LogroDto("tab_shop_select", "unlock_rasta", false, false, 87));
        inicial.add(new LogroDto("tab_shop_select", "unlock_yakuza", false, false, 88));
        inicial.add(new LogroDto("tab_shop_select", "unlock_madmax", false, false, 89));
        inicial.add(new LogroDto("ic_launcher", "rate_app", false, false, 90));
        inicial.add(new LogroDto("ic_launcher", "follow", false, false, 91));
        inicial.add(new LogroDto("mistery_bag", "mistery_ticket", false, false, 92));
        inicial.add(new LogroDto("mistery_bag", "mistery_trainer", false, false, 93));
        inicial.add(new LogroDto("mistery_bag", "mistery_card", false, false, 94));
        inicial.add(new LogroDto("mistery_bag", "mistery_cheat", false, false, 95));
        inicial.add(new LogroDto("tab_balon_select", "goal_1_bot", false, false, 96));
        inicial.add(new LogroDto("tab_balon_select", "goal_1_friend", false, false, 97));
        inicial.add(new LogroDto("tab_balon_select", "goal_max_bot", false, false, 98));
        inicial.add(new LogroDto("tab_balon_select", "goal_max_friend", false, false, 99));


        // CREA JSON
        JSONObject level1 = new JSONObject();
        JSONArray level2 = new JSONArray();
        for (int i=0; i<inicial.size(); i++){
            JSONObject items = new JSONObject();
            items.put("logro", inicial.get(i).toJSON());
            level2.add(items);
        }
        level1.put("logros", level2);
        String firstArray = level1.toJSONString();

        // GUARDA JSON EN SHARED PREFERENCES
        SharedPreferences.Editor editor = pref.edit();
        // Persists the starting list right away, so later updates modify the stored copy and do
        // not rebuild this default.
        editor.putString(KEY_LOGROS, firstArray);
        editor.commit();
        return firstArray;
    }


    // LOGROS
    public ArrayList<LogroDto> getLogros(){
        ArrayList<LogroDto> listaLogros = new ArrayList<>();
        String string = pref.getString(KEY_LOGROS,"");

        // The first read builds and saves the 100 default achievements. Later reads parse the
        // stored list with its done and show flags.
        if (string.equals("")) string = initLogros();

        JSONObject jsonObj = (JSONObject) JSONValue.parse(string);
        JSONArray array = (JSONArray) jsonObj.get("logros");
        for (int i=0; i<array.size(); i++){
            JSONObject items = (JSONObject) array.get(i);
            String json = items.get("logro").toString();
            listaLogros.add(new LogroDto(json));
        }
        return listaLogros;
    }


    /**
     * Rewrites the complete achievement list in one commit, using the "logros"/"logro" wrapped
     * layout that getLogros parses.
     */
    public void setLogros(ArrayList<LogroDto> updateLogros){
        JSONObject objlevel1 = new JSONObject();
        JSONArray objlevel2 = new JSONArray();
        for (int i=0; i<updateLogros.size(); i++){
            JSONObject inferior = new JSONObject();
            inferior.put("logro", updateLogros.get(i).toJSON());
            objlevel2.add(inferior);
        }
        objlevel1.put("logros", objlevel2);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(KEY_LOGROS, objlevel1.toJSONString());
        editor.commit();
    }



}
