// Stand-in for the game's server, which can't be had here: the s_partida requests of
// net/Peticiones.java (league pairing, friendlies by PIN and the turn-by-turn match relay that
// V_Liga, V_Amistoso and V_Online poll), in memory. The clients judge the moves; this only relays
// them and keeps the ids, turns, hands, scores and the end of the match.
package standin.server;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeSet;

class MatchRelay {
    static final int LEAGUE_GOALS = 3;

    static class Match {
        String id, pin;
        boolean league;
        int goles, players, numTurno = 1, turno, ganador = -1;
        String[] user = new String[2];
        JSONObject[] profile = new JSONObject[2];
        String[][] mano = new String[2][3];
        List<String> deck = new ArrayList<>();
        int[] marcador = new int[2];
        boolean rendicion, clearBoard;
        boolean[] done = new boolean[2];
        JSONArray decisiones = new JSONArray();
    }

    private final Map<String, Match> matches = new HashMap<>();
    private final Map<String, Match> pins = new HashMap<>();
    private final Random rnd = new Random();
    private int next = 1;

    synchronized String handle(Map<String, String> f) {
        String service = f.getOrDefault("service", "");
        String user = f.get("id_user");
        Match m = matches.get(f.getOrDefault("id_part", ""));
        switch (service) {
            case "nuevo_liga": {
                for (Match w : matches.values())
                    if (w.league && w.players == 1 && !w.user[0].equals(user)) return join(w, f);
                return join(create(true, LEAGUE_GOALS), f);
            }
            case "crear_amistoso": {
                Match n = create(false, Math.max(1, Integer.parseInt(f.getOrDefault("num_goles", "3"))));
                do n.pin = String.valueOf(1000 + rnd.nextInt(9000)); while (pins.containsKey(n.pin));
                pins.put(n.pin, n);
                String r = join(n, f);
                JSONObject o = (JSONObject) JSONValue.parse(r);
                o.put("pin", n.pin);
                return o.toJSONString();
            }
            case "unir_amistoso": {
                Match w = pins.get(f.get("pin"));
                if (w == null || w.players != 1 || w.user[0].equals(user)) return GameServer.obj("exito", false).toJSONString();
                pins.remove(w.pin);
                return join(w, f);
            }
            case "cancelar_liga":
                if (m != null && m.players < 2) matches.remove(m.id);
                return GameServer.obj("exito", true).toJSONString();
            case "borrar_amistoso": {
                Match w = pins.remove(f.getOrDefault("pin", ""));
                if (w != null && w.players < 2) matches.remove(w.id);
                return GameServer.obj("exito", true).toJSONString();
            }
        }
        int p = m == null ? -1 : user == null ? -1 : user.equals(m.user[0]) ? 0 : user.equals(m.user[1]) ? 1 : -1;
        if (p < 0) return GameServer.obj("exito", false).toJSONString();
        if (service.startsWith("espera_")) {
            if (m.players < 2) return GameServer.obj("exito", true, "ready", false).toJSONString();
            JSONObject r = new JSONObject(m.profile[1 - p]);
            r.put("exito", true);
            r.put("ready", true);
            return r.toJSONString();
        }
        if (!service.startsWith("estado_") || m.players < 2) return GameServer.obj("exito", false).toJSONString();
        if (m.ganador == -1) {
            if ("true".equals(f.get("rendicion"))) {
                m.ganador = 1 - p;
                m.rendicion = true;
                m.marcador[1 - p] = m.goles;
            } else if (String.valueOf(m.numTurno).equals(f.get("mi_num_turno"))) {
                if (p == m.turno) addDecisiones(m, f.get("decisiones"));
                if ("true".equals(f.get("termina"))) m.done[p] = true;
                if (m.done[0] && m.done[1]) advance(m);
            }
        }
        JSONArray juego = new JSONArray();
        if (m.clearBoard)
            for (int i = 0; i < 2; i++) juego.add(GameServer.obj("pos0", " ", "pos1", " ", "pos2", " ", "pos3", " "));
        return GameServer.obj("exito", true, "ganador", m.ganador, "num_goles", m.goles, "id_jug", p, "turno", m.turno,
                "rendicion", m.rendicion, "num_turno", m.numTurno, "marcador0", m.marcador[0], "marcador1", m.marcador[1],
                "mano", hand(m.mano[p]), "mano_rival", hand(m.mano[1 - p]), "juego", juego,
                "decisiones", m.decisiones).toJSONString();
    }

    private Match create(boolean league, int goles) {
        Match m = new Match();
        m.id = (league ? "L" : "F") + next++;
        m.league = league;
        m.goles = goles;
        matches.put(m.id, m);
        return m;
    }

    // Adds the caller as the next player (creator 0, joiner 1); the second one starts the match.
    private String join(Match m, Map<String, String> f) {
        int p = m.players++;
        m.user[p] = f.get("id_user");
        JSONObject prof = new JSONObject();
        for (String k : new String[]{"nick", "color_pos", "color0", "color1", "entrenador"}) prof.put(k, f.getOrDefault(k, "0"));
        for (int i = 0; i < 4; i++) prof.put("car" + i, f.getOrDefault("carta" + i, "0"));
        m.profile[p] = prof;
        if (m.players == 2) {
            m.turno = rnd.nextInt(2);
            deal(m);
        }
        return GameServer.obj("exito", true, "id_part", m.id).toJSONString();
    }

    private void deal(Match m) {
        for (int p = 0; p < 2; p++) for (int s = 0; s < 3; s++) m.mano[p][s] = draw(m);
    }

    // The offline deck's mix (log/Match.java iniciaLogica), reshuffled whenever it runs out.
    private String draw(Match m) {
        if (m.deck.isEmpty()) {
            int[][] mix = {{5, 5, 5, 5, 1}, {4, 4, 4, 4, 1}, {4, 4, 4, 4, 4}, {3, 3, 1, 2, 1}};
            String kinds = "pace";
            for (int k = 0; k < 4; k++)
                for (int n = 0; n < 5; n++)
                    for (int c = 0; c < mix[k][n]; c++) m.deck.add("" + kinds.charAt(k) + n);
            Collections.shuffle(m.deck, rnd);
        }
        return m.deck.remove(m.deck.size() - 1);
    }

    private static JSONArray hand(String[] cards) {
        JSONArray a = new JSONArray();
        for (String c : cards) a.add(GameServer.obj("carta", c));
        return a;
    }

    // Keeps the active player's decisions of the current turn, in order, once per timestamp.
    private void addDecisiones(Match m, String json) {
        Object o = JSONValue.parse(json == null ? "" : json);
        if (o instanceof JSONObject) o = ((JSONObject) o).get("decisiones");
        if (!(o instanceof JSONArray)) return;
        for (Object e : (JSONArray) o) {
            JSONObject d = (JSONObject) e;
            if (!String.valueOf(m.numTurno).equals(String.valueOf(d.get("num_turno")))) continue;
            boolean seen = false;
            for (Object x : m.decisiones) seen |= ((JSONObject) x).get("timestamp").equals(String.valueOf(d.get("timestamp")));
            if (seen) continue;
            m.decisiones.add(GameServer.obj("timestamp", String.valueOf(d.get("timestamp")),
                    "accion", String.valueOf(d.get("accion")), "num_turno", String.valueOf(m.numTurno)));
        }
    }

    // Both players are done with the turn: score a goal or refill the active hand, then next turn.
    private void advance(Match m) {
        int goal = -1;
        TreeSet<Integer> used = new TreeSet<>();
        for (Object x : m.decisiones) {
            String[] a = ((JSONObject) x).get("accion").toString().split("_");
            if (a[0].equals("GOAL") && a.length > 1 && a[1].matches("[01]")) goal = Integer.parseInt(a[1]);
            else if (a.length > 1 && a[1].matches("[012]")) used.add(Integer.valueOf(a[1]));
        }
        m.clearBoard = goal >= 0;
        if (goal >= 0) {
            if (++m.marcador[goal] >= m.goles) m.ganador = goal;
            deal(m);
            m.turno = 1 - goal;
        } else {
            if (used.isEmpty()) used.addAll(List.of(0, 1, 2));
            boolean again = false;
            for (int s : used) {
                again |= "e2".equals(m.mano[m.turno][s]);
                m.mano[m.turno][s] = draw(m);
            }
            if (!again) m.turno = 1 - m.turno;
        }
        m.numTurno++;
        m.decisiones = new JSONArray();
        m.done = new boolean[2];
    }
}
