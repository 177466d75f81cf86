// Stand-in for the game's server, which can't be had here: a plain in-memory HTTP server that
// answers the requests of net/Peticiones.java (form fields in, a JSON object with "exito" out; an
// unknown request gets 404), so the app's own code can run. Accounts, bank, daily chests, shop,
// rankings, league and tournament rewards live here; s_partida goes to MatchRelay.
package standin.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.ToLongFunction;

public class GameServer {
    // Entry fee (pentrada) of each tournament, log/Torneos.java.
    static final long[] FEE = {0, 1000, 1800, 2800, 7200, 9600, 12600, 14400, 27000, 32400, 36300,
            43200, 65520, 80640, 97200, 144000, 247500, 378000, 600000, 1560000};
    // Cheat prices in gold, as the shop screen shows them (ui/AdjustHome.java tcheatbut0..5).
    static final long[] CHEAT = {500, 500, 500, 1000, 1000, 2500};
    // log/Storage.java initShopItems: diamond price of items 0..39 by group of four.
    static final long[] ITEM = {0, 100, 300, 750, 1250, 0, 50, 100, 200, 500};
    // Items 40..45: diamond packs (bought in the store); 46..48: gold packs priced in diamonds.
    static final long[] PACK = {40, 220, 480, 1040, 2240, 6000, 10000, 22000, 48000};
    static final long[] PACK_PRICE = {50, 100, 200};
    // id_entrenador of shop items 20..39 (Storage.initShopItems).
    static final int[] TRAINER = {0, 3, 9, 13, 8, 10, 11, 14, 2, 4, 5, 17, 1, 6, 7, 12, 15, 16, 18, 19};
    static final String[] PROFILE = {"cheats_id", "name", "entrenador", "carta0", "carta1", "carta2",
            "carta3", "color0", "color1", "pos_color", "arr_shop", "arr_torneo", "arr_logro", "google_id", "email"};

    static class Account {
        long id, oro = 10000, diamantes = 5; // Storage.creaNuevoUser
        Map<String, String> p = new HashMap<>();
        int wins, played, available = 3; // Util.DAILY_LEAGUE_COUNT
        String leagueDay = "", dailyDay = "";
        JSONObject[] daily = new JSONObject[5];
        boolean[] claimed = new boolean[5];
    }

    private final HttpServer http;
    private final MatchRelay relay = new MatchRelay();
    private final List<Account> accounts = new ArrayList<>();
    private final Random rnd = new Random();
    private int nextDaily = 1;

    private GameServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.start();
    }

    public static GameServer start(int port) {
        try {
            return new GameServer(port);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public int port() { return http.getAddress().getPort(); }

    public void stop() { http.stop(0); }

    public static void main(String[] args) {
        GameServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("http://127.0.0.1:" + s.port() + "/cheatsteam-core  http://127.0.0.1:" + s.port()
                + "/cheatsteam-part/s_partida");
    }

    private void serve(HttpExchange ex) throws IOException {
        Map<String, String> f = new HashMap<>();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String kv : body.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) f.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8),
                    URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
        String path = ex.getRequestURI().getPath();
        String res = null;
        try {
            if (path.equals("/cheatsteam-part/s_partida")) res = relay.handle(f);
            else if (path.startsWith("/cheatsteam-core/")) res = core(path.substring(17), f);
        } catch (RuntimeException e) {
            e.printStackTrace();
            res = null;
        }
        byte[] out = (res == null ? "" : res).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(res == null ? 404 : 200, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(out); }
    }

    static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject();
        for (int i = 0; i < kv.length; i += 2) o.put(kv[i], kv[i + 1]);
        return o;
    }

    private static String bank(Account a) { return obj("exito", true, "oro", a.oro, "diamantes", a.diamantes).toJSONString(); }

    private static final String NO_MONEY = obj("exito", false, "error", 2).toJSONString();

    private Account byId(String dbId) {
        for (Account a : accounts) if (String.valueOf(a.id).equals(dbId)) return a;
        return null;
    }

    private Account find(String key, String value) {
        if (value == null || value.isEmpty()) return null;
        for (Account a : accounts) if (value.equals(a.p.get(key))) return a;
        return null;
    }

    private synchronized String core(String op, Map<String, String> f) {
        if (op.equals("aut")) {
            Account a = find("cheats_id", f.get("cheats_id"));
            if (a == null) { a = new Account(); a.id = accounts.size() + 1; accounts.add(a); }
            for (String k : PROFILE) if (f.containsKey(k)) a.p.put(k, f.get(k));
            return obj("oro", a.oro, "diamantes", a.diamantes, "db_id", a.id).toJSONString();
        }
        if (op.equals("save_account")) {
            Account a = find("google_id", f.get("google_id")); // an account saved with this Google id before
            if (a == null || String.valueOf(a.id).equals(f.get("db_id"))) {
                if (a == null) a = byId(f.get("db_id"));
                if (a == null) { a = new Account(); a.id = accounts.size() + 1; accounts.add(a); }
                for (String k : PROFILE) if (f.containsKey(k)) a.p.put(k, f.get(k));
            }
            JSONObject r = obj("oro", a.oro, "diamantes", a.diamantes, "db_id", a.id);
            for (String k : PROFILE) r.put(k, a.p.getOrDefault(k, k.startsWith("arr_") ? "[]" : k.equals("name") ? "" : "0"));
            league(a, r);
            return r.toJSONString();
        }
        Account a = byId(f.get("db_id"));
        if (a == null) return obj("exito", false, "error", 1).toJSONString();
        switch (op) {
            case "daily": {
                daily(a);
                return obj("exito", true, "fecha_server", a.dailyDay, "day_ayer", a.daily[0], "day_hoy", a.daily[1],
                        "day_item0", a.daily[2], "day_item1", a.daily[3], "day_item2", a.daily[4]).toJSONString();
            }
            case "claim_daily": {
                daily(a);
                int slot = Integer.parseInt(f.get("tipo_daily"));
                JSONObject d = slot >= 0 && slot < 5 ? a.daily[slot] : null;
                if (d == null || a.claimed[slot] || !d.get("id_daily").toString().equals(f.get("id_daily")))
                    return obj("exito", false).toJSONString();
                a.claimed[slot] = true;
                int type = (Integer) d.get("type");
                long count = (Long) d.get("count");
                if (type == 0) a.oro += count;
                if (type == 1) a.diamantes += count;
                String[] names = {"ORO", "DIAMANTES", "TICKET", "ENTRENADOR", "CARTA", "CHEAT"};
                return obj("exito", true, "oro", a.oro, "diamantes", a.diamantes, "id_carta", d.get("id_carta"),
                        "id_entrena", d.get("id_entrena"), "id_torneo", d.get("id_torneo"), "type", names[type]).toJSONString();
            }
            case "claim_reward":
                a.oro += Long.parseLong(f.get("oro"));
                a.diamantes += Long.parseLong(f.get("diamantes"));
                return bank(a);
            case "claim_tip":
                a.oro += 50;
                return bank(a);
            case "buy_ticket":
                return pay(a, FEE[Integer.parseInt(f.get("id_torneo"))], 0);
            case "buy_cheat":
                return pay(a, CHEAT[Integer.parseInt(f.get("id_cheat"))], 0);
            case "buy_shop_item": {
                int id = Integer.parseInt(f.get("id_shop_item"));
                if (id < 40) return pay(a, 0, ITEM[id / 4]);
                if (id <= 45) { a.diamantes += PACK[id - 40]; return bank(a); }
                String r = pay(a, 0, PACK_PRICE[id - 46]);
                if (r != NO_MONEY) { a.oro += PACK[id - 40]; r = bank(a); }
                return r;
            }
            case "league_buy": {
                String r = pay(a, 0, 10); // Util.PRIZE_LEAGUE_EXTRA diamonds
                if (r != NO_MONEY) a.available++;
                return r;
            }
            case "league_new":
                leagueDay(a);
                if (a.available > 0) a.available--;
                return obj("exito", true).toJSONString();
            case "league_end":
                a.played++;
                if ("1".equals(f.get("win"))) a.wins++;
                // fall through
            case "league_status":
                return league(a, obj("exito", true, "available_count", leagueDay(a))).toJSONString();
            case "rank":
                return obj("exito", true, "rank_win", rank(0, x -> x.wins), "rank_gold", rank(1, x -> x.oro),
                        "rank_diamond", rank(2, x -> x.diamantes)).toJSONString();
        }
        return null;
    }

    private String pay(Account a, long gold, long diamonds) {
        if (a.oro < gold || a.diamantes < diamonds) return NO_MONEY;
        a.oro -= gold;
        a.diamantes -= diamonds;
        return bank(a);
    }

    private int leagueDay(Account a) {
        String today = LocalDate.now().toString();
        if (!today.equals(a.leagueDay)) { a.leagueDay = today; a.available = Math.max(a.available, 3); }
        return a.available;
    }

    // division/position from the league wins of the accounts that played (20 places per division).
    private JSONObject league(Account a, JSONObject r) {
        int pos = 0;
        if (a.played > 0) {
            pos = 1;
            for (Account b : accounts) if (b != a && b.played > 0 && b.wins > a.wins) pos++;
        }
        r.put("division", pos == 0 ? 0 : Math.min(3, 1 + (pos - 1) / 20));
        r.put("position", pos == 0 ? 0 : (pos - 1) % 20 + 1);
        return r;
    }

    private JSONArray rank(int tipo, ToLongFunction<Account> count) {
        List<Account> l = new ArrayList<>(accounts);
        l.sort(Comparator.comparingLong(count).reversed());
        JSONArray arr = new JSONArray();
        for (Account a : l.subList(0, Math.min(20, l.size())))
            arr.add(obj("name", a.p.getOrDefault("name", ""), "count", count.applyAsLong(a),
                    "num_entrena", num(a, "entrenador"), "pos_col", num(a, "pos_color"),
                    "col0", num(a, "color0"), "col1", num(a, "color1"), "tipo", tipo));
        return arr;
    }

    private static int num(Account a, String k) {
        try { return Integer.parseInt(a.p.get(k)); } catch (RuntimeException e) { return 0; }
    }

    // Today's prizes: yesterday's and today's chests, a gold item, a diamond item and a mystery item.
    private void daily(Account a) {
        String today = LocalDate.now().toString();
        if (today.equals(a.dailyDay)) return;
        a.dailyDay = today;
        a.claimed = new boolean[5];
        a.daily[0] = prize(0, 500 * (1 + rnd.nextInt(4)), -1, -1);
        a.daily[1] = rnd.nextBoolean() ? prize(0, 1000 * (1 + rnd.nextInt(3)), -1, -1) : prize(1, 2 + rnd.nextInt(4), -1, -1);
        a.daily[2] = prize(0, 250 * (2 + rnd.nextInt(7)), -1, -1);
        a.daily[3] = prize(1, 1 + rnd.nextInt(5), -1, -1);
        // Mystery: a locked card or trainer (from the arr_shop sent at /aut), a ticket or a cheat.
        List<Integer> unlocked = new ArrayList<>();
        for (String s : a.p.getOrDefault("arr_shop", "[]").replaceAll("[\\[\\] ]", "").split(","))
            if (!s.isEmpty()) unlocked.add(Integer.valueOf(s));
        List<Integer> locked = new ArrayList<>();
        for (int i = 4; i < 40; i++) if (i % 20 >= 4 && !unlocked.contains(i)) locked.add(i);
        int kind = rnd.nextInt(4);
        if (kind == 0 && !locked.isEmpty()) {
            int item = locked.get(rnd.nextInt(locked.size()));
            a.daily[4] = item < 20 ? prize(4, 1, item, -1) : prize(3, 1, -1, TRAINER[item - 20]);
        } else if (kind == 1) a.daily[4] = prize(2, 1, -1, -1);
        else a.daily[4] = prize(5, 1, rnd.nextInt(CHEAT.length), -1);
    }

    private JSONObject prize(int type, long count, int carta, int entrena) {
        return obj("id_daily", nextDaily++, "type", type, "level", 1, "count", count, "id_torneo", -1,
                "id_carta", Math.max(carta, 0), "id_entrena", Math.max(entrena, 0));
    }
}
