/*
 * Backend stand-in: paths of start-up, sign-in and registration, and the account's own data and
 * settings. Every answer is computed from the Store and the request.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import standin.StandinServer.Fail;
import standin.StandinServer.Req;
import standin.Store.Member;

import static standin.StandinServer.o;

final class StartRoutes {

    /** Field name of the install id in the crypto/token answer (the app's UuidEntity reads it). */
    static final String UNIQUE_KEY_FIELD = "x-omiai-api-unique-key";
    /** Profile codes the app may send at first profile registration and profile edit. */
    static final List<String> PROFILE_KEYS = List.of("height", "occupation", "annual_income", "form", "blood_type",
            "alcohol", "tobacco", "holidays", "school_education", "primary_condition", "child_flag", "inmate", "sibling",
            "sociality", "cost_of_firstdate", "hope_to_meet", "character_and_types", "double_date", "marital_history",
            "relocate", "hometown", "hometown_area", "nationality", "language", "charm_points", "occupation_text",
            "school_education_text", "tastes", "major_nationality");

    private StartRoutes() {
    }

    static void register(StandinServer s) {
        Store st = s.store();

        s.open("crypto/token", r -> {
            String[] install = st.newInstall();
            return o(UNIQUE_KEY_FIELD, install[0], "token", install[1]);
        });
        s.open("index/update_check", r -> o("is_expired",
                compareVersion(r.s("version", "0"), st.setting("min_version", "0")) < 0));
        s.open("service/summary", r -> {
            JsonObject table = st.settings.has("service_summary") ? st.settings.getAsJsonObject("service_summary") : new JsonObject();
            String path = r.s("path", "");
            JsonElement v = table.get(path);
            if (v == null) v = table.get(path.startsWith("/") ? path.substring(1) : "/" + path);
            return o("amount", v == null ? 0 : v.getAsInt());
        });
        s.open("encrypt/switches", r -> {
            List<String> enc = new ArrayList<>();
            if (st.settings.has("encrypt_paths")) {
                for (JsonElement e : st.settings.getAsJsonArray("encrypt_paths")) enc.add(switchKey(e.getAsString()));
            }
            JsonArray out = new JsonArray();
            for (String path : r.list("paths")) {
                out.add(o("path", path, "amount", enc.contains(switchKey(path)) ? 1 : 0));
            }
            return out;
        });
        s.open("account/signature", r -> o("signature", st.newSignature()));
        s.open("master/master_info", r -> {
            String version = st.setting("master_version", "1");
            if (version.equals(r.s("version"))) {
                throw new Fail(400, "MasterInfoNotModified", 1, "マスター情報は更新されていません。");
            }
            return o("version", version, "result", st.master);
        });
        for (String path : List.of("logging/remote_config_parameter", "logging/action", "logging/client_operation")) {
            s.open(path, r -> {
                st.logged.computeIfAbsent(path, k -> new ArrayList<>()).add(new LinkedHashMap<>(r.p));
                return new JsonObject();
            });
        }

        // ---- sign-in and sign-up (always encrypted) ----
        s.open("account/sign_in", r -> {
            String type = r.s("auth_type", "");
            Member m = null;
            if ("6008".equals(type)) {
                // auth_token = SHA-256 hex of "e-mail:code" for a code sent by verification_code/send
                String email = null;
                for (Map.Entry<String, String> e : st.sentCodes.entrySet()) {
                    if (sha256(e.getKey() + ":" + e.getValue()).equals(r.s("auth_token", ""))) email = e.getKey();
                }
                if (email == null) throw Fail.auth(5, "認証コードが正しくありません。");
                st.sentCodes.remove(email);
                for (Member x : st.all()) if (email.equalsIgnoreCase(x.email) && !x.seed) m = x;
            } else if ("6005".equals(type)) {
                throw Fail.auth(5, "引き継ぎコードによるログインは終了しました。");
            } else {
                String token = r.s("auth_token", "");
                if (token.isEmpty() && !"6004".equals(type)) throw Fail.auth(5, "ログインできませんでした。");
                m = accountOf(st, type, token);
            }
            if (m == null || m.retired) throw Fail.auth(4, "会員登録が完了していません。");
            return tokenEntity(st, m, false);
        });
        s.open("account/sign_up", r -> {
            String type = r.s("auth_type", "");
            String token = r.s("auth_token", "");
            if (token.isEmpty()) throw Fail.auth(5, "認証情報がありません。");
            if (accountOf(st, type, token) != null) throw Fail.auth(13, "すでに登録済みです。ログインしてください。");
            String nickname = r.s("nickname", "").trim();
            int sex = r.i("sex", 0);
            LocalDate birthday;
            try {
                birthday = LocalDate.parse(r.s("birthday", ""));
            } catch (DateTimeParseException e) {
                throw Fail.param("birthday");
            }
            if (nickname.isEmpty()) throw Fail.param("nickname");
            if (sex != 1 && sex != 2) throw Fail.param("sex");
            if (Period.between(birthday, LocalDate.now()).getYears() < 18) {
                throw Fail.auth(14, "18歳未満の方はご利用いただけません。");
            }
            Member m = st.newMember();
            m.authType = type;
            m.authToken = token;
            m.nickname = nickname;
            m.sex = sex;
            m.birthday = birthday;
            m.area = r.s("address_area", "13");
            m.email = r.s("email");
            m.lineUserId = "6009".equals(type) ? lineUserOf(token) : r.s("line_account");
            st.welcome(m);
            if (m.email != null && m.email.contains("@")) mailActivationCode(st, m, m.email);
            return tokenEntity(st, m, false);
        });
        s.open("account/line_nonce_create", r -> {
            String id = UUID.randomUUID().toString();
            String nonce = UUID.randomUUID().toString().replace("-", "");
            st.lineNonces.put(id, nonce);
            return o("nonceID", id, "nonce", nonce);
        });
        s.open("account/line_get_mail", r -> {
            if (!st.lineNonces.containsKey(r.s("nonce_id", ""))) throw Fail.param("nonce_id");
            String token = r.s("line_access_token", "");
            Member m = accountOf(st, "6009", token);
            return o("email", m != null ? m.email : null);
        });
        s.open("account/verification_code/issue_token", r -> {
            String email = r.s("email", "").trim();
            if (!email.contains("@")) throw Fail.param("email");
            String token = UUID.randomUUID().toString();
            st.codeTokens.put(token, email);
            return o("token", token);
        });
        s.open("account/verification_code/send", r -> {
            String email = st.codeTokens.get(r.s("token", ""));
            if (email == null) throw Fail.param("token");
            String code = String.format("%06d", new java.security.SecureRandom().nextInt(1000000));
            st.sentCodes.put(email, code);
            System.out.println("backend stand-in: login code for " + email + " = " + code);
            return new JsonObject();
        });

        // ---- signed-in start-up ----
        s.on("account/summary", r -> st.account(r.me(), r.baseUrl));
        s.on("account/detail", r -> st.account(r.me(), r.baseUrl));
        // callable after a withdrawal ended the session
        s.open("index/logout", r -> {
            st.sessions.remove(r.accessToken);
            return new JsonObject();
        });
        s.on("chance_time/check", r -> chanceTime(st, r.me()));
        s.on("account/identity_verification/state", r -> o("state_type", r.me().identityState));
        s.on("purchase/products", r -> {
            JsonObject p = new JsonObject();
            for (String key : st.products.keySet()) p.add(key, PurchaseRoutes.products(st, r, key));
            p.addProperty("is_point_buy_first_time", true);
            p.addProperty("is_web_induction_point_user", false);
            p.addProperty("is_web_induction_user", false);
            p.addProperty("is_show_premium_notice", false);
            return p;
        });
        // a plan paid by card, else one bought in Google Play (only a test gives either), renews at the start of next month
        s.on("account/purchase/status", r -> {
            Member m = r.me();
            boolean paid = m.cardPlan || m.plan != null;
            return o("premium", !paid ? null : o("settlement_type", m.cardPlan ? "credit" : "google_play", "is_auto_continuation", true,
                            "expire", Store.date(LocalDate.now().withDayOfMonth(1).plusMonths(1).atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli())),
                    "plan_name", paid ? "有料会員" : "無料会員",
                    // likes are given daily: the next give is at the start of tomorrow
                    "ticket_update_at", Store.date(LocalDate.now().plusDays(1).atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli()),
                    "pending_list", new ArrayList<>(), "google_pending_list", new ArrayList<>());
        });
        for (String path : List.of("google/reflect/charge", "google/reflect/premium", "google/reflect/point",
                "google/restore/charge", "google/purchase/charge", "google/purchase/finish")) {
            // the Play Store stand-in refuses every purchase: no purchase log can be matched
            s.on(path, r -> {
                throw new Fail(400, "GooglePlayPaymentException", 5, "購入履歴が見つかりません。");
            });
        }
        s.on("apns/token_finish", r -> {
            r.me().deviceToken = r.s("device_token", null);
            r.me().deviceAndroid = "1".equals(r.s("is_android", "0"));
            return new JsonObject();
        });
        s.on("account/idfa/register", r -> {
            r.me().advertisingId = r.s("identifier", null);
            return new JsonObject();
        });

        // ---- registration ----
        s.on("account/sign_up_photo", r -> {
            Member m = r.me();
            return o("url", m.photos.isEmpty() ? null : Store.photoUrl(r.baseUrl, m.photos.get(0)));
        });
        // first registration (FirstProfileRegistrationProvider) and later edits (EditProfileDetailFinishProvider)
        s.on("setting/first_profile", r -> profileFinish(st, r));
        s.on("setting/profile_finish", r -> profileFinish(st, r));
        s.on("setting/profile_index", r -> st.memberInfo(r.me(), null, r.baseUrl));
        s.on("photo/upload", r -> {
            Member m = r.me();
            if (r.files.isEmpty()) throw Fail.param("userfile");
            if (m.photos.size() >= st.setting("max_photos", 10)) throw Fail.param("userfile");
            byte[] bytes = r.files.values().iterator().next();
            if (r.s("photo_id") != null) {
                // replaces that photo's picture
                long id = r.l("photo_id");
                Store.Photo old = m.photos.stream().filter(x -> x.id == id).findFirst().orElseThrow(() -> Fail.notFound("写真"));
                old.bytes = bytes;
                old.at = System.currentTimeMillis();
                return o("photo_id", old.id, "path", Store.photoUrl(r.baseUrl, old), "is_main", old.main);
            }
            Store.Photo p = st.addPhoto(m, bytes, System.currentTimeMillis());
            if ("1".equals(r.s("is_main")) || "true".equals(r.s("is_main"))) setMain(m, p.id);
            if (m.profileFinished) st.addActivity(m, 2, m.nickname + "さんが写真を追加しました", p.id, p.at);
            return o("photo_id", p.id, "path", Store.photoUrl(r.baseUrl, p), "is_main", p.main);
        });
        s.on("photo/delete", r -> {
            st.removePhoto(r.me(), r.l("photo_id"));
            return new JsonObject();
        });
        s.on("photo/change_main", r -> {
            Member m = r.me();
            if (!r.files.isEmpty()) {
                // the sent picture becomes the main photo (PhotoChangeMainProvider)
                Store.Photo p = st.addPhoto(m, r.files.values().iterator().next(), System.currentTimeMillis());
                setMain(m, p.id);
                if (m.profileFinished) st.addActivity(m, 2, m.nickname + "さんがメイン写真を変更しました", p.id, p.at);
                return o("photo_id", p.id, "path", Store.photoUrl(r.baseUrl, p), "is_main", true);
            }
            setMain(m, r.l("photo_id"));
            return new JsonObject();
        });
        s.on("photo/reorder", r -> {
            setMain(r.me(), r.l("photo_id"));
            return new JsonObject();
        });
        s.on("search/condition/default_create", r -> {
            Member m = r.me();
            m.hopeBeginAge = r.s("from_age");
            m.hopeEndAge = r.s("to_age");
            putOrRemove(m.savedCondition, "begin_age", m.hopeBeginAge);
            putOrRemove(m.savedCondition, "end_age", m.hopeEndAge);
            // the desired areas (area[i]) become the search's residence (area0)
            m.savedCondition.keySet().removeIf(k -> k.startsWith("area0["));
            List<String> areas = r.list("area");
            for (int i = 0; i < areas.size(); i++) m.savedCondition.put("area0[" + i + "]", areas.get(i));
            return new JsonObject();
        });
        s.on("tutorial/interest/search", r -> {
            Member me = r.me();
            List<JsonObject> list = new ArrayList<>();
            for (Member m : st.visibleTo(me)) {
                if (st.like(me.id, m.id) == null && list.size() < st.setting("tutorial_candidates", 10)) {
                    list.add(st.memberEntity(m, me, r.baseUrl));
                }
            }
            return o("members", Store.arr(list), "pickup_cards", list.size(), "purchase_state", null);
        });
        s.on("tutorial/interest/deliver", r -> {
            Member me = r.me();
            Member to = MemberRoutes.target(st, r);
            if ("pass".equals(r.s("action"))) {
                st.addPass(me, to);
            } else {
                st.addLike(me, to, "like_free");
            }
            me.tutorialLikes++;
            // count: cards of the tutorial still to answer (the app ends the tutorial at 0)
            long left = st.visibleTo(me).stream().filter(m -> st.like(me.id, m.id) == null).count();
            return o("count", Math.max(0, Math.min(st.setting("tutorial_candidates", 10) - me.tutorialLikes, left)));
        });
        s.on("tutorial/search/check_status", r -> o("tutorial_status", r.me().tutorialSearch));
        s.on("tutorial/search/update_status", r -> {
            r.me().tutorialSearch = "1";
            return new JsonObject();
        });
        s.on("tutorial/mypage/check_status", r -> o("tutorial_status", r.me().tutorialMypage));
        s.on("tutorial/mypage/update_status", r -> {
            r.me().tutorialMypage = "1";
            return new JsonObject();
        });
        s.on("invitation/create", r -> o("invitation_code", invitationCode(r.me()),
                "gift", o("gift_name", st.setting("invitation_points", 0) + "ポイント", "points", st.setting("invitation_points", 0))));
        s.on("invitation/input", r -> {
            Member me = r.me();
            String code = r.s("invitation_code", "").trim();
            for (Member m : st.all()) {
                if (m.id != me.id && invitationCode(m).equalsIgnoreCase(code)) {
                    if (me.invitedBy != null) throw new Fail(400, "FriendInvitationException", 2, "招待コードは入力済みです。");
                    me.invitedBy = m.id;
                    st.movePoints(me, st.setting("invitation_points", 0), "招待コード入力特典", 1);
                    st.movePoints(m, st.setting("invitation_points", 0), "友だち招待特典", 1);
                    return new JsonObject();
                }
            }
            throw new Fail(400, "FriendInvitationException", 1, "招待コードが正しくありません。");
        });

        // ---- e-mail and identity verification ----
        s.on("account/identity_verification/request", r -> {
            Member m = r.me();
            String email = r.s("email", "").trim();
            if (!email.contains("@")) throw Fail.param("email");
            mailActivationCode(st, m, email);
            return new JsonObject();
        });
        s.on("account/identity_verification/code_complete", r -> {
            Member m = r.me();
            String code = st.prof(m, "_verification_code");
            if (code == null) throw new Fail(400, "AccountIdentityVerificationException", 1, "認証の申請がありません。");
            if (!code.equals(r.s("verification_code", "").trim())) {
                throw new Fail(400, "AccountIdentityVerificationException", 1, "認証コードが正しくありません。");
            }
            emailActivated(st, m);
            return new JsonObject();
        });
        s.on("account/identity_verification/complete", r -> {
            // the request_id of the link in the activation mail (EmailActivationTask)
            Member m = r.me();
            String link = m.email == null ? null : st.activationRequests.get(m.email);
            if (link == null || !link.endsWith("?request_id=" + r.s("request_id", ""))) {
                throw new Fail(400, "AccountIdentityVerificationException", 1, "認証の申請がありません。");
            }
            emailActivated(st, m);
            return new JsonObject();
        });
        s.on("account/email/get", r -> o("email", r.me().email));
        s.on("account/email", r -> o("email", r.me().email));
        s.on("account/email/edit", r -> {
            String email = r.s("email", "").trim();
            if (!email.contains("@")) throw Fail.param("email");
            r.me().email = email;
            return new JsonObject();
        });

        // ---- own profile and settings ----
        s.on("config/self_introductory", r -> o("self_introductory", r.me().introduction));
        s.on("config/self_introductory_finish", r -> {
            r.me().introduction = r.s("self_introductory", "");
            return new JsonObject();
        });
        s.on("account/keyword", r -> o("keywords", r.me().keywords, "populars", MemberRoutes.popularKeywords(st), "in_review", false));
        s.on("account/keyword/edit", r -> {
            r.me().keywords = new ArrayList<>(r.list("keyword"));
            return new JsonObject();
        });
        s.on("notice/index_push", r -> notice(r.me()));
        s.on("notice/update_push", r -> {
            Member m = r.me();
            JsonObject n = notice(m);
            // Each type lists its checked channels (1 push, 2 mail); an unchecked channel is left out. The answer
            // keys each checked channel by its own code. The app never sends publish_type, so it is kept then.
            for (String type : List.of("interest_type", "matching_type", "message_type", "other_type", "publish_type")) {
                List<String> v = r.list(type);
                JsonObject flags = new JsonObject();
                for (String code : v) flags.addProperty(code.trim(), Integer.parseInt(code.trim()));
                if (!v.isEmpty() || !type.equals("publish_type")) n.add(type, flags);
            }
            if (r.s("alert_interval_code") != null) n.addProperty("alert_interval_code", r.s("alert_interval_code"));
            for (String k : List.of("push_refuse_time_start", "push_refuse_time_end")) {
                if (r.s(k) != null) {
                    JsonArray hm = new JsonArray();
                    for (String part : r.s(k).split(":")) hm.add(Integer.parseInt(part.trim()));
                    n.add(k, hm);
                }
            }
            m.notice = n;
            return new JsonObject();
        });
        s.on("account/preference/privacy", r -> {
            Member m = r.me();
            return o("opened", m.opened, "opened_other_than_facebook", m.openedOtherThanFacebook, "opened_in_popular", m.openedInPopular);
        });
        s.on("account/preference/privacy/edit", r -> {
            Member m = r.me();
            if (r.s("opened") != null) m.opened = bool(r.s("opened"));
            if (r.s("opened_in_popular") != null) m.openedInPopular = bool(r.s("opened_in_popular"));
            if (r.s("opened_other_than_facebook") != null) m.openedOtherThanFacebook = bool(r.s("opened_other_than_facebook"));
            return new JsonObject();
        });
        s.on("account/preference/display/retired", r -> o("displayed", r.me().displayedRetired));
        s.on("account/preference/display/retired/edit", r -> {
            r.me().displayedRetired = bool(r.s("displayed", "1"));
            return new JsonObject();
        });
        s.on("account/destroy", r -> {
            r.me().retireReason = r.s("reason");
            r.me().retireComment = r.s("comment");
            r.me().retired = true;
            st.sessions.values().removeIf(id -> id == r.me.id);
            return new JsonObject();
        });
    }

    /** Profile items sent as a list ("key" for one value, "key[0]".. for several). */
    static final List<String> LIST_KEYS = List.of("holidays", "charm_points", "sociality", "language",
            "character_and_types", "tastes");

    /** Stores the sent profile items; the first call finishes the registration. */
    static JsonObject profileFinish(Store st, Req r) throws Fail {
        Member m = r.me();
        for (String key : PROFILE_KEYS) {
            List<String> many = r.list(key);
            if (LIST_KEYS.contains(key) || r.p.containsKey(key + "[0]") || r.p.containsKey(key + "[]")) {
                if (many.isEmpty() && r.s(key) == null) continue;
                JsonArray arr = new JsonArray();
                for (String v : many) {
                    try {
                        arr.add(Integer.parseInt(v.trim()));
                    } catch (NumberFormatException e) {
                        throw Fail.param(key);
                    }
                }
                m.prof.add(key, arr);
            } else if (r.s(key) != null) {
                m.prof.addProperty(key, r.s(key));
            }
        }
        if (r.s("nickname") != null && !r.s("nickname").trim().isEmpty()) m.nickname = r.s("nickname").trim();
        if (r.s("country") != null && !r.s("country").isEmpty()) m.country = r.s("country");
        if (r.s("area") != null && !r.s("area").isEmpty()) {
            if (!r.s("area").equals(m.area)) m.cityCode = null;
            m.area = r.s("area");
        }
        if (r.s("city") != null) m.cityCode = r.s("city").isEmpty() ? null : r.s("city");
        if (r.s("self_introductory") != null) m.introduction = r.s("self_introductory");
        if (r.s("introduction") != null) m.introduction = r.s("introduction");
        if (!m.profileFinished) {
            m.profileFinished = true;
            st.addActivity(m, 1, m.nickname + "さんが登録しました", null, System.currentTimeMillis());
        } else {
            st.addActivity(m, 3, m.nickname + "さんがプロフィールを更新しました", null, System.currentTimeMillis());
        }
        return new JsonObject();
    }

    /** The account signed up with this credential (any non-empty stand-in token maps to one account). */
    static String sha256(String s) {
        try {
            StringBuilder out = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("SHA-256").digest(s.getBytes(java.nio.charset.StandardCharsets.UTF_8))) {
                out.append(String.format("%02x", b));
            }
            return out.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static Member accountOf(Store st, String type, String token) {
        // a LINE account is found by its LINE user: each LINE login brings a new access token
        String lineUser = "6009".equals(type) ? lineUserOf(token) : null;
        for (Member m : st.all()) {
            if (!m.seed && (lineUser != null ? lineUser.equals(m.lineUserId) : token.equals(m.authToken))) return m;
        }
        return null;
    }

    /** The LINE user of an access token, as LINE's server tells it: the LINE stand-in's tokens are "line.<user id>.<random>". */
    static String lineUserOf(String token) {
        String[] part = token.split("\\.");
        return part.length == 3 && "line".equals(part[0]) ? part[1] : null;
    }

    static JsonObject tokenEntity(Store st, Member m, boolean rereg) {
        return o("user_id", m.id, "api_access_token", st.newSession(m), "is_reregistration", rereg);
    }

    static JsonObject chanceTime(Store st, Member m) {
        int left = Math.max(0, st.setting("chance_time_likes", 0) - m.chanceUsed);
        return o("enabled", m.chanceStartedAt > 0 && left > 0, "count", left,
                "state", m.chanceStartedAt > 0 ? o("start_at", Store.date(m.chanceStartedAt),
                        "expired_at", Store.date(m.chanceStartedAt + Store.DAY)) : null);
    }

    static String invitationCode(Member m) {
        String n = Long.toString(m.id * 7919, 36).toUpperCase();
        return "INV" + "00000".substring(Math.min(5, n.length())) + n;
    }

    /** The address is confirmed (by the mailed code or the mailed link): both are spent. */
    static void emailActivated(Store st, Member m) {
        m.identityState = "1";
        m.prof.remove("_verification_code");
        st.activationCodes.remove(m.email);
        st.activationRequests.remove(m.email);
    }

    static JsonObject notice(Member m) {
        if (m.notice == null) {
            Map<String, Integer> on = new LinkedHashMap<>();
            on.put("1", 1);
            on.put("2", 2);
            m.notice = o("push_refuse_time_start", List.of(0, 0), "push_refuse_time_end", List.of(0, 0),
                    "alert_interval_code", "1", "interest_type", on, "matching_type", on, "message_type", on,
                    "other_type", on, "publish_type", on);
        }
        return m.notice;
    }

    static void setMain(Member m, long photoId) throws Fail {
        if (m.photos.stream().noneMatch(p -> p.id == photoId)) throw Fail.notFound("写真");
        for (Store.Photo p : m.photos) p.main = p.id == photoId;
        m.photos.sort((x, y) -> Boolean.compare(y.main, x.main));
    }

    static void putOrRemove(Map<String, String> map, String k, String v) {
        if (v == null || v.isEmpty()) map.remove(k);
        else map.put(k, v);
    }

    static boolean bool(String v) {
        return "1".equals(v) || "true".equalsIgnoreCase(v);
    }

    /** Encrypt-switch key: without a leading "/", "android" and "/". */
    static String switchKey(String path) {
        String p = path.startsWith("/") ? path.substring(1) : path;
        if (p.startsWith("android/")) p = p.substring(8);
        return p.startsWith("/") ? p.substring(1) : p;
    }

    static int compareVersion(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? num(x[i]) : 0, q = i < y.length ? num(y[i]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    private static int num(String s) {
        try {
            return Integer.parseInt(s.replaceAll("[^0-9].*$", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Mails an activation code for the address (to the log) and keeps it to check the code entered. */
    static void mailActivationCode(Store st, Member m, String email) {
        m.email = email;
        m.identityState = "2";
        m.prof.addProperty("_verification_code", String.format("%06d", Math.abs(email.hashCode() + m.id) % 1000000));
        st.activationCodes.put(email, st.prof(m, "_verification_code"));
        System.out.println("backend stand-in: verification code for " + email + " = " + st.prof(m, "_verification_code"));
        // the mail also carries a link that completes the activation without the code: a dynamic link, whose deep
        // link the app activates (the app-scheme form only holds back the login tasks)
        st.activationRequests.put(email, "https://app.example/email_activation?request_id=" + UUID.randomUUID().toString().replace("-", ""));
        System.out.println("backend stand-in: activation link for " + email + " = https://link.example/?link="
                + java.net.URLEncoder.encode(st.activationRequests.get(email), java.nio.charset.StandardCharsets.UTF_8));
    }
}
