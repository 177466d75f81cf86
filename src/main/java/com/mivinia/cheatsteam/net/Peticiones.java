/*
 * Sends each game action to the server as a blocking HTTP POST with a URL-encoded form and returns
 * the response body as a String for the caller to parse. The calls fall into two groups. Account,
 * reward, shop, league and rank calls go to separate paths under dominio_core and carry a
 * version_code header. Match calls for leagues and friendlies all post to the single dominio_part
 * URL, choose the operation through a "service" form field and send no header. The only shared
 * state is the three static address strings; each method builds its own client, closes its
 * response and lets IOException propagate to the caller.
 */
package com.mivinia.cheatsteam.net;

import com.mivinia.cheatsteam.dto.JugadorDto;
import com.mivinia.cheatsteam.util.Util;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Every member is static, so callers use the class without creating an instance, and the three
 * public address fields can be reassigned by any code that sees them.
 */
public class Peticiones {

    // The server's address; the system property cheatsteam.server points the app at another one.
    public static String servidor = System.getProperty("cheatsteam.server", "http://203.0.113.10:8080");
    /**
     * Built once, when the class is initialised, from servidor's value at that moment; assigning
     * servidor later does not update this field or dominio_part, so both must be reassigned as
     * well. For example, with servidor "S", peticionDaily posts to "S/cheatsteam-core/daily".
     */
    public static String dominio_core = servidor + "/cheatsteam-core";
    /**
     * Every match request posts to this one URL, "S/cheatsteam-part/s_partida"; the path never
     * changes, so the "service" field in the body is what tells the server which operation to run.
     */
    public static String dominio_part = servidor + "/cheatsteam-part/s_partida";

    /**
     * Posts cheats_id, the player's profile fields and the three arr strings to /aut. The result
     * is either the body text or, when the server answers 301 or 302, that status code as text
     * ("301" or "302"), so callers must test for those two strings before treating the result as a
     * body. jugdto must not be null, because its fields are read directly.
     */
    public static String peticionAut(String cheats_id, String not_token, String lang, JugadorDto jugdto, String arrShop, String arrTorneo, String arrLogro) throws IOException {
        // Redirect following is turned off so OkHttp returns the 301 or 302 response itself
        // instead of following it; with the default client the status check below would never see
        // those codes.
        OkHttpClient client = new OkHttpClient.Builder().followRedirects(false).build();
        // Each profile value is prefixed with "" to turn it into a String; for name this means a
        // null name is sent as the text "null". The num field goes out as "entrenador", car0 to
        // car3 as carta0 to carta3, col0 and col1 as color0 and color1, and pos as pos_color.
        RequestBody formBody = new FormBody.Builder()
                .add("cheats_id", cheats_id)
                .add("name", "" + jugdto.name)
                .add("entrenador", "" + jugdto.num)
                .add("carta0", "" + jugdto.car0)
                .add("carta1", "" + jugdto.car1)
                .add("carta2", "" + jugdto.car2)
                .add("carta3", "" + jugdto.car3)
                .add("color0", "" + jugdto.col0)
                .add("color1", "" + jugdto.col1)
                .add("pos_color", "" + jugdto.pos)
                .add("not_token", not_token)
                .add("lang", lang)
                .add("arr_shop", arrShop)
                .add("arr_torneo", arrTorneo)
                .add("arr_logro", arrLogro)
                .build();

        // Util.VERSION_CODE is sent as decimal text in a version_code header, as in every request
        // built against dominio_core in this class.
        Request request = new Request.Builder()
                .header("version_code", "" + Util.VERSION_CODE)
                .url(dominio_core + "/aut")
                .post(formBody)
                .build();

        // The initial "" is overwritten inside the try, or the method leaves by exception, so an
        // empty result only means the server sent an empty body.
        String res = "";
        // Try-with-resources closes the response and releases its connection even when reading the
        // body throws.
        try (Response response = client.newCall(request).execute()) {
            // Only these two redirect codes are turned into text; any other status, such as 404 or
            // 500, falls through and returns whatever body the server sent.
            if (response.code() == 301 || response.code() == 302) {
                res = "" + response.code();
            } else {
                // string() reads the whole body into memory and can be read only once, so the text
                // is stored here before the response is closed.
                res = response.body().string();
            }
        }
        return res;
    }

    /**
     * Sends the same profile and arr fields as peticionAut, plus db_id, google_id and email, to
     * /save_account. Unlike peticionAut, the client here keeps the default redirect handling, and
     * the status code is never examined, so error bodies come back exactly like successful ones.
     */
    public static String peticionSaveAccount(long db_id, String cheats_id, String google_id, String email, String not_token, String lang, JugadorDto jugdto, String arrShop, String arrTorneo, String arrLogro) throws IOException {
        OkHttpClient client = new OkHttpClient();
        // db_id is written in decimal, so 42L becomes "42"; the String arguments are added as
        // given, without the "" prefix used for the profile fields.
        RequestBody formBody = new FormBody.Builder()
                .add("db_id", "" + db_id)
                .add("cheats_id", cheats_id)
                .add("google_id", google_id)
                .add("email", email)
                .add("name", "" + jugdto.name)
                .add("entrenador", "" + jugdto.num)
                .add("carta0", "" + jugdto.car0)
                .add("carta1", "" + jugdto.car1)
                .add("carta2", "" + jugdto.car2)
                .add("carta3", "" + jugdto.car3)
                .add("color0", "" + jugdto.col0)
                .add("color1", "" + jugdto.col1)
                .add("pos_color", "" + jugdto.pos)
                .add("not_token", not_token)
                .add("lang", lang)
                .add("arr_shop", arrShop)
                .add("arr_torneo", arrTorneo)
                .add("arr_logro", arrLogro)
                .build();

        Request request = new Request.Builder()
                .header("version_code", "" + Util.VERSION_CODE)
                .url(dominio_core + "/save_account")
                .post(formBody)
                .build();

        String res = "";
        try (Response response = client.newCall(request).execute()) {
            res = response.body().string();
        }
        return res;
    }

    /**
     * Shows the shape most core calls follow: a form holding db_id is posted to a fixed path, here
     * /daily, and the body is returned unchanged.
     */
    public static String peticionDaily(long db_id) throws IOException {
        // A fresh OkHttpClient is built on every call, so requests made through this class share
        // no connection pool or dispatcher.
        OkHttpClient client = new OkHttpClient();
        final FormBody body = new FormBody.Builder()
                .add("db_id", "" + db_id)
                .build();
        final Request request = new Request.Builder()
                .header("version_code", "" + Util.VERSION_CODE)
                .url(dominio_core + "/daily")
                .post(body)
                .build();
        String res = "";
        // As in the other core calls below, the status code is not inspected; the caller receives
        // the body of any response, and only transport failures raise IOException.
        try (final Response response = client.newCall(request).execute()) {
            res = response.body().string();
        }
        return res;
    }

    /**
     * Posts both ints as decimal text together with db_id to /claim_daily; a negative value is
     * sent with its minus sign, for example "-1".
     */
    public static String peticionClaimDaily(long db_id, int id_daily, int tipo_daily) throws IOException {
        OkHttpClient client = new OkHttpClient();
        final FormBody body = new FormBody.Builder()
                .add("db_id", "" + db_id)
                .add("id_daily", "" + id_daily)
                .add("tipo_daily", "" + tipo_daily)
                .build();
        final Request request = new Request.Builder()
                .header("version_code", "" + Util.VERSION_CODE)
                .url(dominio_core + "/claim_daily")
                .post(body)
                .build();
        String res = "";
        try (final Response response = client.newCall(request).execute()) {
            res = response.body().string();
        }
        return res;
    }

    /**
     * oro and diamantes are longs written in decimal, so 1500 becomes "1500". They are posted to
     * /claim_reward along with db_id and the two int ids, and the fields are added in an order
     * that differs from the parameter order.
     */
    public static String peticionClaimReward(long db_id, long oro, long diamantes, int tipo_reward, int id_torneo_final) throws IOException {
        OkHttpClient client = new OkHttpClient();
        final FormBody body = new FormBody.Builder()
                .add("db_id", "" + db_id)
                .add("oro", "" + oro)
                .add("diamantes", "" + diamantes)
                .add("id_torneo_final", "" + id_torneo_final)
                .add("tipo_reward", "" + tipo_reward)
                .build();

        final Request request = new Request.Builder()
                .header("version_code", "" + Util.VERSION_CODE)
                .url(dominio_core + "/claim_reward")
                .post(body)
                .build();
        String res = "";
        try (final Response response = client.newCall(request).execute()) {
            res = response.body().string();
        }
        return res;
    }

    /**
     * Posts only db_id to /claim_tip and returns the body.
     */
    public static String peticionClaimTip(long db_id) throws IOException {
        OkHttpClient client = new OkHttpClient();
        final FormBody body = new FormBody.Builder()
                .add("db_id", "" + db_id)
                .build();
        final Request request = new Request.Builder()
                .header("version_code", "" + Util.VERSION_CODE)
                .url(dominio_core + "/claim_tip")
                .post(body)
                .build();
        String res = "";
        try (final Response response = client.newCall(request).execute()) {
            res = response.body().string();
        }
        return res;
    }

    /**
     * Posts db_id and id_torneo to /buy_ticket; both become decimal text.
     */
    public static String peticionBuyTicket(long db_id, int id_torneo) throws IOException {
        OkHttpClient client = new OkHttpClient();
        final FormBody body = new FormBody.Builder()
                .add("db_id", "" + db_id)
                .add("id_torneo", "" + id_torneo)
                .build();
        final Request request = new Request.Builder()
                .header("version_code", "" + Util.VERSION_CODE)
                .url(dominio_core + "/buy_ticket")
                .post(body)
                .build();
        String res = "";
        try (final Response response = client.newCall(request).execute()) {
            res = response.body().string();
        }
        return res;
    }

    /**
     * Posts db_id and id_cheat to /buy_cheat and returns the body unchanged.
     */
    public static String peticionBuyCheat(long db_id, int id_cheat) throws IOException {
        OkHttpClient client = new OkHttpClient();
        final FormBody body = new FormBody.Builder()
                .add("db_id", "" + db_id)
                .add("id_cheat", "" + id_cheat)
                .build();
        final Request request = new Request.Builder()
                .header("version_code", "" + Util.VERSION_CODE)
                .url(dominio_core + "/buy_cheat")
                .post(body)
                .build();
        String res = "";
        try (final Response response = client.newCall(request).execute()) {
            res = response.body().string();
        }
        return res;
    }

    /**
     * Posts db_id and id_shop_item to /buy_shop_item, built the same way as the other purchase
     * calls.
     */
    public static String peticionBuyShopItem(long db_id, int id_shop_item) throws IOException {
        OkHttpClient client = new OkHttpClient();
        final FormBody body = new FormBody.Builder()
                .add("db_id", "" + db_id)
                .add("id_shop_item", "" + id_shop_item)
                .build();
        final Request request = new Request.Builder()
                .header("version_code", "" + Util.VERSION_CODE)
                .url(dominio_core + "/buy_shop_item")
                .post(body)
                .build();
        String res = "";
        try (final Response response = client.newCall(request).execute()) {
            res = response.body().string();
        }
        return res;
    }

    /**
     * Posts only db_id to /league_status; this method and the next two send identical bodies and
     * differ only in their path.
     */
    public static String peticionLeagueStatus(long db_id) throws IOException {
        OkHttpClient client = new OkHttpClient();
        final FormBody body = new FormBody.Builder()
                .add("db_id", "" + db_id)
                .build();
        final Request request = new Request.Builder()
                .header("version_code", "" + Util.VERSION_CODE)
                .url(dominio_core + "/league_status")
                .post(body)
                .build();
        String res = "";
        try (final Response response = client.newCall(request).execute()) {
            res = response.body().string();
        }
        return res;
    }

    /**
     * Same single db_id body as peticionLeagueStatus, posted to /league_buy.
     */
    public static String peticionLeagueBuy(long db_id) throws IOException {
        OkHttpClient client = new OkHttpClient();
        final FormBody body = new FormBody.Builder()
                .add("db_id", "" + db_id)
                .build();
        final Request request = new Request.Builder()
                .header("version_code", "" + Util.VERSION_CODE)
                .url(dominio_core + "/league_buy")
                .post(body)
                .build();
        String res = "";
        try (final Response response = client.newCall(request).execute()) {
            res = response.body().string();
        }
        return res;
    }

    /**
     * Same single db_id body again, posted to /league_new.
     */
    public static String peticionLeagueNew(long db_id) throws IOException {
        OkHttpClient client = new OkHttpClient();
        final FormBody body = new FormBody.Builder()
                .add("db_id", "" + db_id)
                .build();
        final Request request = new Request.Builder()
                .header("version_code", "" + Util.VERSION_CODE)
                .url(dominio_core + "/league_new")
                .post(body)
                .build();
        String res = "";
        try (final Response response = client.newCall(request).execute()) {
            res = response.body().string();
        }
        return res;
    }

    /**
     * win is an int sent as decimal text, not a boolean, so 1 is sent as "1"; it goes with db_id
     * to /league_end.
     */
    public static String peticionLeagueEnd(long db_id, int win) throws IOException {
        OkHttpClient client = new OkHttpClient();
        final FormBody body = new FormBody.Builder()
                .add("db_id", "" + db_id)
                .add("win", "" + win)
                .build();
        final Request request = new Request.Builder()
                .header("version_code", "" + Util.VERSION_CODE)
                .url(dominio_core + "/league_end")
                .post(body)
                .build();
        String res = "";
        try (final Response response = client.newCall(request).execute()) {
            res = response.body().string();
        }
        return res;
    }

    /**
     * Posts db_id to the path "/rank", singular; renaming this method does not change the
     * endpoint.
     */
    public static String peticionRanks(long db_id) throws IOException {
        OkHttpClient client = new OkHttpClient();
        final FormBody body = new FormBody.Builder()
                .add("db_id", "" + db_id)
                .build();
        final Request request = new Request.Builder()
                .header("version_code", "" + Util.VERSION_CODE)
                .url(dominio_core + "/rank")
                .post(body)
                .build();
        String res = "";
        try (final Response response = client.newCall(request).execute()) {
            res = response.body().string();
        }
        return res;
    }

    /**
     * Posts service "nuevo_liga" with id_user and the profile to the match URL. Unlike the core
     * calls, nick is jugdto.name added directly rather than through "" +, pos goes out as
     * "color_pos" instead of "pos_color", and no version_code header is set.
     */
    public static String peticionNuevoLiga(String id_user, JugadorDto jugdto) throws IOException {
        OkHttpClient client = new OkHttpClient();
        RequestBody formBody = new FormBody.Builder()
                .add("service", "nuevo_liga")
                .add("nick", jugdto.name)
                .add("id_user", id_user)
                .add("color_pos", "" + jugdto.pos)
                .add("color0", "" + jugdto.col0)
                .add("color1", "" + jugdto.col1)
                .add("entrenador", "" + jugdto.num)
                .add("carta0", "" + jugdto.car0)
                .add("carta1", "" + jugdto.car1)
                .add("carta2", "" + jugdto.car2)
                .add("carta3", "" + jugdto.car3)
                .build();
        // All match requests use the shared dominio_part URL, so requests differ only in their
        // form body.
        Request request = new Request.Builder().url(dominio_part).post(formBody).build();

        String res = "";
        try (Response response = client.newCall(request).execute()) {
            res = response.body().string();
        }
        return res;
    }

    /**
     * Sends service "cancelar_liga" with only id_part; no user id is included.
     */
    public static String peticionCancelarLiga(String id_part) throws IOException {
        OkHttpClient client = new OkHttpClient();
        RequestBody formBody = new FormBody.Builder()
                .add("service", "cancelar_liga")
                .add("id_part", id_part)
                .build();
        Request request = new Request.Builder().url(dominio_part).post(formBody).build();

        String res = "";
        try (Response response = client.newCall(request).execute()) {
            res = response.body().string();
        }
        return res;
    }

    /**
     * Sends service "espera_liga" with id_part and id_user and returns the body unchanged for the
     * caller to interpret.
     */
    public static String peticionEsperaLiga(String id_user, String id_part) throws IOException {
        OkHttpClient client = new OkHttpClient();
        RequestBody formBody = new FormBody.Builder()
                .add("service", "espera_liga")
                .add("id_part", id_part)
                .add("id_user", id_user)
                .build();
        Request request = new Request.Builder().url(dominio_part).post(formBody).build();

        String res = "";
        try (Response response = client.newCall(request).execute()) {
            res = response.body().string();
        }
        return res;
    }

    /**
     * Both booleans become "true" or "false" and mi_num_turno becomes decimal text; decisiones is
     * passed as given. For example, rendicion true, termina false and turn 3 are sent as
     * rendicion=true, termina=false and mi_num_turno=3 under service "estado_liga".
     */
    public static String peticionEstadoLiga(String id_user, String id_part, String decisiones, boolean termina, int mi_num_turno, boolean rendicion) throws IOException {
        OkHttpClient client = new OkHttpClient();
        RequestBody formBody = new FormBody.Builder()
                .add("service", "estado_liga")
                .add("id_part", id_part)
                .add("id_user", id_user)
                .add("rendicion", "" + rendicion)
                .add("termina", "" + termina)
                .add("decisiones", decisiones)
                .add("mi_num_turno", "" + mi_num_turno)
                .build();
        Request request = new Request.Builder().url(dominio_part).post(formBody).build();

        String res = "";
        try (Response response = client.newCall(request).execute()) {
            res = response.body().string();
        }
        return res;
    }

    /**
     * Sends service "crear_amistoso" with num_goles as decimal text, followed by the same nick,
     * id_user and profile fields as peticionNuevoLiga.
     */
    public static String peticionCrearAmistoso(String id_user, JugadorDto jugdto, int num_goles) throws IOException {
        OkHttpClient client = new OkHttpClient();
        RequestBody formBody = new FormBody.Builder()
                .add("service", "crear_amistoso")
                .add("num_goles", "" + num_goles)
                .add("nick", jugdto.name)
                .add("id_user", id_user)
                .add("color_pos", "" + jugdto.pos)
                .add("color0", "" + jugdto.col0)
                .add("color1", "" + jugdto.col1)
                .add("entrenador", "" + jugdto.num)
                .add("carta0", "" + jugdto.car0)
                .add("carta1", "" + jugdto.car1)
                .add("carta2", "" + jugdto.car2)
                .add("carta3", "" + jugdto.car3)
                .build();
        Request request = new Request.Builder().url(dominio_part).post(formBody).build();

        String res = "";
        try (Response response = client.newCall(request).execute()) {
            res = response.body().string();
        }
        return res;
    }

    /**
     * Sends service "borrar_amistoso" and identifies the friendly by pin rather than by id_part,
     * with no user id.
     */
    public static String peticionBorrarAmistoso(String pin) throws IOException {
        OkHttpClient client = new OkHttpClient();
        RequestBody formBody = new FormBody.Builder()
                .add("service", "borrar_amistoso")
                .add("pin", pin)
                .build();
        Request request = new Request.Builder().url(dominio_part).post(formBody).build();

        String res = "";
        try (Response response = client.newCall(request).execute()) {
            res = response.body().string();
        }
        return res;
    }

    /**
     * Sends service "unir_amistoso" with the pin and the same profile fields as
     * peticionCrearAmistoso, without num_goles.
     */
    public static String peticionUnirAmistoso(String id_user, JugadorDto jugdto, String pin) throws IOException {
        OkHttpClient client = new OkHttpClient();
        RequestBody formBody = new FormBody.Builder()
                .add("service", "unir_amistoso")
                .add("pin", pin)
                .add("nick", jugdto.name)
                .add("id_user", id_user)
                .add("color_pos", "" + jugdto.pos)
                .add("color0", "" + jugdto.col0)
                .add("color1", "" + jugdto.col1)
                .add("entrenador", "" + jugdto.num)
                .add("carta0", "" + jugdto.car0)
                .add("carta1", "" + jugdto.car1)
                .add("carta2", "" + jugdto.car2)
                .add("carta3", "" + jugdto.car3)
                .build();
        Request request = new Request.Builder().url(dominio_part).post(formBody).build();

        String res = "";
        try (Response response = client.newCall(request).execute()) {
            res = response.body().string();
        }
        return res;
    }

    /**
     * Has the same fields as peticionEsperaLiga; only the service value "espera_amistoso" differs.
     */
    public static String peticionEsperaAmistoso(String id_user, String id_part) throws IOException {
        OkHttpClient client = new OkHttpClient();
        RequestBody formBody = new FormBody.Builder()
                .add("service", "espera_amistoso")
                .add("id_part", id_part)
                .add("id_user", id_user)
                .build();
        Request request = new Request.Builder().url(dominio_part).post(formBody).build();

        String res = "";
        try (Response response = client.newCall(request).execute()) {
            res = response.body().string();
        }
        return res;
    }

    /**
     * Has the same fields and encoding as peticionEstadoLiga and differs only by the service value
     * "estado_amistoso", so a change to one field set must be made in both methods.
     */
    public static String peticionEstadoAmistoso(String id_user, String id_part, String decisiones, boolean termina, int mi_num_turno, boolean rendicion) throws IOException {
        OkHttpClient client = new OkHttpClient();
        RequestBody formBody = new FormBody.Builder()
                .add("service", "estado_amistoso")
                .add("id_part", id_part)
                .add("id_user", id_user)
                .add("rendicion", "" + rendicion)
                .add("termina", "" + termina)
                .add("decisiones", decisiones)
                .add("mi_num_turno", "" + mi_num_turno)
                .build();
        Request request = new Request.Builder().url(dominio_part).post(formBody).build();

        String res = "";
        try (Response response = client.newCall(request).execute()) {
            res = response.body().string();
        }
        return res;
    }
}
