/*
 * Tests of the backend stand-in (stubs/server/standin): plain, encrypted and signed calls, the
 * error envelope, and sign-up -> sign-in -> search / like / match reflecting the stored state.
 */
package standin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class StandinServerTest {

    private static StandinServer server;
    private static final HttpClient http = HttpClient.newHttpClient();

    @BeforeClass
    public static void up() throws Exception {
        server = StandinServer.start(0);
    }

    @AfterClass
    public static void down() {
        server.stop();
    }

    private static String url(String path) {
        return "http://127.0.0.1:" + server.port() + (path.startsWith("/") ? path : "/" + path);
    }

    /** A form POST; returns {status, body}. */
    private static Object[] form(String path, Map<String, String> params, String signature) throws Exception {
        StringBuilder b = new StringBuilder("package=test.app");
        for (Map.Entry<String, String> e : params.entrySet()) {
            b.append('&').append(URLEncoder.encode(e.getKey(), StandardCharsets.UTF_8)).append('=')
                    .append(URLEncoder.encode(e.getValue(), StandardCharsets.UTF_8));
        }
        HttpRequest.Builder req = HttpRequest.newBuilder(URI.create(url(path)))
                .header("Content-Type", "application/x-www-form-urlencoded")
                .POST(HttpRequest.BodyPublishers.ofString(b.toString()));
        if (signature != null) req.header("X-Test-Api-Signature", signature);
        HttpResponse<String> res = http.send(req.build(), HttpResponse.BodyHandlers.ofString());
        return new Object[]{res.statusCode(), JsonParser.parseString(res.body())};
    }

    /** An encrypted POST as the app sends it (JSON -> AES -> Base64); returns {status, decrypted body}. */
    private static Object[] enc(String path, Map<String, String> params, String[] install) throws Exception {
        JsonObject o = new JsonObject();
        params.forEach(o::addProperty);
        String body = server.encrypt(o.toString(), install[1]);
        HttpRequest req = HttpRequest.newBuilder(URI.create(url(path)))
                .header("Content-Type", "application/json")
                .header("x-test-api-unique-key", install[0])
                .POST(HttpRequest.BodyPublishers.ofString(body)).build();
        HttpResponse<String> res = http.send(req, HttpResponse.BodyHandlers.ofString());
        return new Object[]{res.statusCode(), JsonParser.parseString(server.decrypt(res.body(), install[1]))};
    }

    private static Map<String, String> m(String... kv) {
        Map<String, String> map = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) map.put(kv[i], kv[i + 1]);
        return map;
    }

    private static JsonObject ok(Object[] res) {
        assertEquals("answer " + res[1], 200, res[0]);
        return ((JsonElement) res[1]).getAsJsonObject();
    }

    private static JsonObject error(Object[] res) {
        assertTrue("error status " + res[0], (Integer) res[0] >= 400);
        return ((JsonElement) res[1]).getAsJsonObject().getAsJsonObject("error");
    }

    private static String[] install() throws Exception {
        JsonObject t = ok(form("crypto/token", m(), null));
        String id = null;
        for (String k : t.keySet()) if (k.endsWith("-api-unique-key")) id = t.get(k).getAsString();
        assertNotNull(id);
        return new String[]{id, t.get("token").getAsString()};
    }

    @Test
    public void plainCallsAnswerFromSettingsAndMaster() throws Exception {
        assertEquals(1, ok(form("service/summary", m("path", "/enabled/line"), null)).get("amount").getAsInt());
        assertEquals(0, ok(form("service/summary", m("path", "/enabled/unknown"), null)).get("amount").getAsInt());
        assertFalse(ok(form("index/update_check", m("version", "9.1.0"), null)).get("is_expired").getAsBoolean());
        JsonObject master = ok(form("master/master_info", m(), null));
        String version = master.get("version").getAsString();
        assertEquals("東京都", master.getAsJsonObject("result").getAsJsonObject("country_area").getAsJsonObject("JP").get("13").getAsString());
        JsonObject notModified = error(form("master/master_info", m("version", version), null));
        assertEquals("MasterInfoNotModified", notModified.get("type").getAsString());
        JsonArray switches = JsonParser.parseString(
                ((JsonElement) form("/encrypt/switches", m("paths[0]", "android/member/detail", "paths[1]", "android/footprint/leave"), null)[1]).toString())
                .getAsJsonArray();
        assertEquals(1, switches.get(0).getAsJsonObject().get("amount").getAsInt());
        assertEquals(0, switches.get(1).getAsJsonObject().get("amount").getAsInt());
    }

    @Test
    public void unknownAccessTokenIsSessionTimeout() throws Exception {
        JsonObject e = error(form("account/summary", m("omi_access_token", "nobody"), null));
        assertEquals("SessionTimeoutException", e.get("type").getAsString());
        assertEquals(1, e.get("code").getAsInt());
        assertEquals(1, e.getAsJsonArray("message").size());
    }

    @Test
    public void signatureIsCheckedOnSignedCalls() throws Exception {
        JsonObject e = error(form("message/sent", m("to_user_id", "101", "body", "x"), "forged"));
        assertEquals(StandinServer.SYSTEM_EXCEPTION, e.get("type").getAsString());
        assertEquals(4, e.get("code").getAsInt());
        String sig = ok(form("/account/signature", m(), null)).get("signature").getAsString();
        // a valid signature passes the check; the call then needs a session
        assertEquals("SessionTimeoutException", error(form("message/sent", m("to_user_id", "101", "body", "x"), sig)).get("type").getAsString());
    }

    @Test
    public void signUpSignInSearchLikeAndMessage() throws Exception {
        String[] inst = install();
        String authToken = "phone-" + UUID.randomUUID();
        // unknown credential: not signed up yet
        JsonObject noSignUp = error(enc("account/sign_in", m("auth_type", "6003", "auth_token", authToken), inst));
        assertEquals(4, noSignUp.get("code").getAsInt());

        JsonObject signedUp = ok(enc("account/sign_up", m("auth_type", "6003", "auth_token", authToken, "sex", "1",
                "birthday", "1993-05-01", "nickname", "テスト", "address_area", "13"), inst));
        long userId = signedUp.get("user_id").getAsLong();
        assertTrue(userId > 0);
        assertEquals(13, error(enc("account/sign_up", m("auth_type", "6003", "auth_token", authToken, "sex", "1",
                "birthday", "1993-05-01", "nickname", "テスト", "address_area", "13"), inst)).get("code").getAsInt());

        JsonObject signedIn = ok(enc("account/sign_in", m("auth_type", "6003", "auth_token", authToken), inst));
        assertEquals(userId, signedIn.get("user_id").getAsLong());
        String token = signedIn.get("api_access_token").getAsString();

        JsonObject account = ok(form("account/summary", m("omi_access_token", token), null));
        assertEquals("テスト", account.getAsJsonObject("basis").get("nickname").getAsString());
        assertEquals(30, account.getAsJsonObject("summary").getAsJsonObject("wallet").get("interests").getAsInt());

        // search: women aged 25-32, counted then listed
        ok(form("setting/profile_finish", m("omi_access_token", token, "height", "171"), null));
        int number = ok(form("search/recommend", m("omi_access_token", token, "begin_age", "25", "end_age", "32"), null)).get("number").getAsInt();
        JsonObject page = ok(form("search/recommend/results", m("omi_access_token", token, "page", "1", "limit", "24"), null));
        JsonArray results = page.getAsJsonArray("results");
        assertEquals(number, results.size());
        assertTrue(number > 0);
        for (JsonElement r : results) {
            int age = Integer.parseInt(r.getAsJsonObject().get("age").getAsString());
            assertTrue(age >= 25 && age <= 32);
            assertEquals("2", r.getAsJsonObject().get("sex").getAsString());
        }

        // a welcome like arrived from a member who likes new accounts
        JsonObject received = ok(form("relation/interest/received/unread", m("omi_access_token", token), null));
        assertTrue(received.get("received_count").getAsInt() > 0);

        // like a member who likes back: wallet goes down, a match appears, a message can be sent
        JsonObject wallet = ok(form("interest/deliver", m("omi_access_token", token, "to_user_id", "102", "action", "like"), null));
        assertEquals(29, wallet.get("interests").getAsInt());
        JsonObject matches = ok(form("relation/match", m("omi_access_token", token, "offset", "0", "size", "20"), null));
        assertEquals("102", matches.getAsJsonArray("results").get(0).getAsJsonObject().get("user_id").getAsString());
        String sig = ok(form("/account/signature", m(), null)).get("signature").getAsString();
        ok(form("message/sent", m("omi_access_token", token, "to_user_id", "102", "body", "はじめまして"), sig));
        JsonObject view = ok(form("message/view", m("omi_access_token", token, "to_user_id", "102"), null));
        assertEquals("はじめまして", view.getAsJsonArray("messages").get(0).getAsJsonObject().get("contentns").getAsString());

        // block: the member leaves the search
        ok(form("relation/block/execute", m("omi_access_token", token, "to_user_id", "102"), null));
        int after = ok(form("search/sort/login", m("omi_access_token", token), null)).get("number").getAsInt();
        JsonArray login = ok(form("search/sort/login/results", m("omi_access_token", token, "page", "1", "limit", "24"), null)).getAsJsonArray("results");
        assertEquals(after, login.size());
        for (JsonElement r : login) assertFalse("102".equals(r.getAsJsonObject().get("user_id").getAsString()));
    }

    @Test
    public void ivEqualsTheResourceValue() throws Exception {
        String xml = new String(Files.readAllBytes(Paths.get("src/main/res/values/settings.xml")), StandardCharsets.UTF_8);
        assertTrue(xml.contains(">" + StandinServer.DEFAULT_IV + "</string>"));
    }

    /** Signs up a new account and returns {access token, user id}. */
    private static String[] signUp(String sex, String nickname) throws Exception {
        String[] inst = install();
        String auth = "phone-" + UUID.randomUUID();
        JsonObject t = ok(enc("account/sign_up", m("auth_type", "6003", "auth_token", auth, "sex", sex,
                "birthday", "1994-04-01", "nickname", nickname, "address_area", "13"), inst));
        return new String[]{t.get("api_access_token").getAsString(), t.get("user_id").getAsString(), auth, inst[0], inst[1]};
    }

    @Test
    public void withdrawHidesTheMemberAndBlocksSignIn() throws Exception {
        String[] man = signUp("1", "たろう");
        String[] woman = signUp("2", "はなこ");
        ok(form("setting/first_profile", m("omi_access_token", woman[0], "height", "158", "holidays", "1"), null));
        ok(form("setting/first_profile", m("omi_access_token", man[0], "height", "172"), null));
        ok(form("search/sort/login", m("omi_access_token", man[0]), null));
        JsonArray before = ok(form("search/sort/login/results", m("omi_access_token", man[0], "page", "1", "limit", "100"), null)).getAsJsonArray("results");
        assertTrue(before.toString().contains("\"user_id\":\"" + woman[1] + "\""));

        ok(form("account/destroy", m("omi_access_token", woman[0], "reason", "1", "comment", "良い方に出会えました"), null));
        JsonArray after = ok(form("search/sort/login/results", m("omi_access_token", man[0], "page", "1", "limit", "100"), null)).getAsJsonArray("results");
        assertFalse(after.toString().contains("\"user_id\":\"" + woman[1] + "\""));
        assertEquals("NotFoundException", error(form("member/detail", m("omi_access_token", man[0], "to_user_id", woman[1]), null)).get("type").getAsString());
        assertEquals("SessionTimeoutException", error(form("account/summary", m("omi_access_token", woman[0]), null)).get("type").getAsString());
        assertEquals(4, error(enc("account/sign_in", m("auth_type", "6003", "auth_token", woman[2]), new String[]{woman[3], woman[4]})).get("code").getAsInt());
    }

    @Test
    public void acceptedPresentAddsPointsThatHighlightSpends() throws Exception {
        String[] me = signUp("1", "じろう");
        JsonArray open = ok(form("present/items", m("omi_access_token", me[0], "is_accepted", "0", "offset", "0", "size", "20"), null)).getAsJsonArray("results");
        String pointPresent = null;
        for (JsonElement e : open) if ("1".equals(e.getAsJsonObject().get("type").getAsString())) pointPresent = e.getAsJsonObject().get("present_issue_id").getAsString();
        assertNotNull(pointPresent);
        ok(form("present/accept", m("omi_access_token", me[0], "present_issue_id", pointPresent), null));
        assertEquals("PresentAcceptInvalid", error(form("present/accept", m("omi_access_token", me[0], "present_issue_id", pointPresent), null)).get("type").getAsString());
        JsonArray received = ok(form("present/items", m("omi_access_token", me[0], "is_accepted", "1", "offset", "0", "size", "20"), null)).getAsJsonArray("results");
        assertEquals(pointPresent, received.get(0).getAsJsonObject().get("present_issue_id").getAsString());
        JsonObject history = ok(form("charge/history/point", m("omi_access_token", me[0]), null));
        assertEquals(20, history.get("rest_point").getAsInt());
        assertEquals("20", history.getAsJsonArray("point_history").get(0).getAsJsonObject().get("point").getAsString());

        JsonObject reg = ok(form("highlight/register", m("omi_access_token", me[0], "plan_code", "5003"), null));
        assertEquals(10, reg.getAsJsonObject("wallet").get("points_usable").getAsInt());
        assertNotNull(ok(form("highlight/state", m("omi_access_token", me[0]), null)).get("expired_at"));
        assertEquals("NotEnoughException", error(form("highlight/register", m("omi_access_token", me[0], "plan_code", "5002"), null)).get("type").getAsString());
        // billing is unavailable: a Play purchase is never reflected
        assertEquals(5, error(form("google/reflect/point", m("omi_access_token", me[0], "purchase_data", "{}", "purchase_signature", "x"), null)).get("code").getAsInt());
    }

    @Test
    public void footprintBadgeClearsWhenSeen() throws Exception {
        String[] a = signUp("1", "さぶろう");
        String[] b = signUp("2", "ゆき");
        ok(form("footprint/leave", m("omi_access_token", b[0], "to_user_id", a[1], "referrer", "search"), null));
        assertTrue(ok(form("notification/recent", m("omi_access_token", a[0]), null)).get("has_footprint").getAsBoolean());
        JsonObject visitors = ok(form("footprint/visitors", m("omi_access_token", a[0], "offset", "0", "size", "20"), null));
        JsonObject first = visitors.getAsJsonArray("members").get(0).getAsJsonObject();
        assertEquals(b[1], first.getAsJsonObject("member").getAsJsonObject("basis").get("user_id").getAsString());
        assertTrue(first.get("is_new_arrival").getAsBoolean());
        ok(form("notification/update", m("omi_access_token", a[0], "code", "has_footprint"), null));
        assertFalse(ok(form("notification/recent", m("omi_access_token", a[0]), null)).get("has_footprint").getAsBoolean());
    }
}
