/*
 * Backend stand-in: badges and notices, news, questionnaires, inquiries and violation reports,
 * withdrawal reception, video-call checks and records, tweet photos, cities and self-introduction
 * samples, shared keywords, identity (document) verification. Every answer is computed from the
 * Store, the data file and the request.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import standin.StandinServer.Fail;
import standin.StandinServer.Req;
import standin.Store.Member;
import standin.Store.Msg;

import static standin.StandinServer.o;

final class InfoRoutes {

    private InfoRoutes() {
    }

    static void register(StandinServer s) {
        Store st = s.store();

        // ---- badges and notices ----
        s.on("notification/recent", r -> {
            Member me = r.me();
            long unreadMsgs = st.messages.stream().filter(x -> x.to == me.id && !x.read && !st.blocked(me.id, x.from)).count();
            long unreadLikes = MemberRoutes.received(st, me, false).stream().filter(m -> !st.like(m.id, me.id).read).count();
            long footSeen = me.seen.getOrDefault("has_footprint", 0L);
            boolean newFoot = st.footprints.stream().anyMatch(f -> f.to == me.id && f.at > footSeen && !st.blocked(me.id, f.from));
            boolean unreadNews = news(st).stream().anyMatch(n -> !me.readNews.contains(n.get("id").getAsString()));
            PurchaseRoutes.refreshPickup(st, me);
            boolean pickup = me.pickupCards > 0 && st.visibleTo(me).stream().anyMatch(m -> m.opened && st.like(me.id, m.id) == null);
            boolean announcement = st.settings.has("announcement") && !me.seen.containsKey("has_announcement");
            boolean presents = st.presents.stream().anyMatch(p -> p.userId == me.id && p.openedAt == null && p.expire > System.currentTimeMillis());
            // offered (not yet started) chance time: the start dialog, whose button registers it
            boolean chance = st.setting("chance_time_likes", 0) > 0 && me.chanceStartedAt == 0 && !seenToday(me, "has_chance_time_dialog");
            // push is on while some notice type keeps its push channel (1) checked
            boolean push = StartRoutes.notice(me).entrySet().stream().anyMatch(e -> e.getValue().isJsonObject() && e.getValue().getAsJsonObject().has("1"));
            return o("message_count", unreadMsgs, "received_count", unreadLikes, "has_footprint", newFoot,
                    "has_information", unreadNews, "require_activation", "4001".equals(me.identification), "has_special_events", false,
                    "has_pickup", pickup, "has_pickup_dialog", pickup && !seenToday(me, "has_pickup_dialog"),
                    "has_letter", false, "charge_failed", false,
                    "has_login_bonus", !LocalDate.now().equals(me.lastBonusDay) && !PurchaseRoutes.array(st.settings, "login_bonus_tickets").isEmpty(),
                    "has_announcement", announcement, "enable_push_notification", push,
                    "picked_up_date", me.pickupDay == null ? null : me.pickupDay.format(DateTimeFormatter.ofPattern("yyyy/MM/dd")) + " 00:00:00",
                    "footprint_read_date", footSeen == 0 ? null : Store.date(footSeen),
                    "needs_measure_message", false,
                    "require_edit_photo", me.photos.isEmpty() && st.setting("require_photo", 0) == 1,
                    "require_email", me.email == null && st.setting("require_email", 0) == 1,
                    "campaigns", new JsonArray(), "has_unopened_presents", presents, "has_chance_time_dialog", chance);
        });
        s.on("notification/update", r -> {
            String code = r.s("code", "");
            if (code.isEmpty()) throw Fail.param("code");
            r.me().seen.put(code, System.currentTimeMillis());
            return new JsonObject();
        });

        // ---- news and questionnaires ----
        s.on("information/list", r -> {
            Member me = r.me();
            List<JsonObject> page = Store.page(news(st), r.i("offset", 0), r.i("size", 20));
            if (page.isEmpty()) throw Fail.terminated();
            JsonArray rows = new JsonArray();
            for (JsonObject n : page) {
                JsonObject row = n.deepCopy();
                row.addProperty("readed_flag", me.readNews.contains(n.get("id").getAsString()) ? 1 : 0);
                rows.add(row);
            }
            return o("results", rows);
        });
        s.on("information/read", r -> {
            String id = r.s("id", "");
            if (news(st).stream().noneMatch(n -> n.get("id").getAsString().equals(id))) throw Fail.notFound("お知らせ");
            r.me().readNews.add(id);
            return new JsonObject();
        });
        s.on("questionnaire/show", r -> {
            String type = r.s("type", "");
            JsonObject q = st.settings.has("questionnaires") ? st.settings.getAsJsonObject("questionnaires") : new JsonObject();
            if (!q.has(type)) throw Fail.notFound("アンケート");
            return o("url", r.baseUrl + "web/questionnaire/" + type + "?user=" + hash("questionnaire", r.me().id));
        });

        // ---- inquiries, hashes ----
        s.on("account/hash", r -> o("hashed_user_id", hash("user", r.me().id)));
        s.on("inquiry/account_info", r -> o("hashed_user_id", hash("user", r.me().id),
                "hashed_email", r.me().email == null ? null : hash("email", r.me().email)));
        s.on("inquiry/input", r -> o("ad_reward_inquiry_url", r.baseUrl + "web/adreward/inquiry", "email", r.me().email,
                "topic", map(st.settings, "inquiry_topics"), "os", map(st.settings, "inquiry_os"),
                "browser", map(st.settings, "inquiry_browsers")));
        s.on("account/reception/secession", r -> {
            Member me = r.me();
            Store.Inquiry q = inquiry(st, me, "secession", null);
            q.code1 = r.s("reason");
            q.comment = r.s("comment");
            me.retireReason = q.code1;
            me.retireComment = q.comment;
            me.retired = true;
            st.sessions.values().removeIf(id -> id == me.id);
            return o("inquiry_id", q.id);
        });

        // ---- violation reports (always encrypted) ----
        s.on("ctrl/violation", r -> {
            Member me = r.me();
            Member target = MemberRoutes.target(st, r);
            if (target.id == me.id) throw Fail.param("user_id");
            me.reportTarget = target.id;
            return o("violation_contents", map(violation(st), "contents"), "violation_points", map(violation(st), "points"));
        });
        s.on("ctrl/violation_confirm", r -> {
            if (r.me().reportTarget == null) throw Fail.notFound("通報するお相手");
            String code1 = code(map(violation(st), "contents"), r.s("violation_content", ""));
            String code2 = code(map(violation(st), "points"), r.s("violation_point", ""));
            if (code1 == null) throw Fail.param("violation_content");
            if (code2 == null) throw Fail.param("violation_point");
            if (r.s("violation_comment", "").length() > st.setting("violation_comment_max", 1000)) throw Fail.param("violation_comment");
            return o("code1", code1, "code2", code2);
        });
        s.on("ctrl/violation_finish", r -> {
            Member me = r.me();
            if (me.reportTarget == null) throw Fail.notFound("通報するお相手");
            // code1 is the content and code2 the scene (point), as violation_confirm answers them
            String code1 = code(map(violation(st), "contents"), r.s("code1", ""));
            String code2 = code(map(violation(st), "points"), r.s("code2", ""));
            if (code1 == null) throw Fail.param("code1");
            if (code2 == null) throw Fail.param("code2");
            Store.Inquiry q = inquiry(st, me, "violation", me.reportTarget);
            q.code1 = code1;
            q.code2 = code2;
            q.comment = r.s("comment", "");
            me.reportTarget = null;
            return new JsonObject();
        });

        // ---- video calls ----
        s.on("message/video/check", r -> {
            Member me = r.me();
            Member to = MemberRoutes.target(st, r);
            videoCheck(st, me, to);
            return new JsonObject();
        });
        s.on("message/video/access_token", r -> {
            Member me = r.me();
            String channel = r.s("channel_id", "").trim();
            if (channel.isEmpty()) throw Fail.param("channel_id");
            Store.VideoCall call = st.videoCalls.stream().filter(c -> c.channelId.equals(channel)).findFirst().orElse(null);
            if (call == null) {
                call = new Store.VideoCall();
                call.channelId = channel;
                call.from = me.id;
                // the channel is named callerId-calleeId-seconds: the callee is known before he joins
                String[] ids = channel.split("-");
                if (ids.length == 3 && ids[0].equals(String.valueOf(me.id)) && ids[1].matches("\\d+")) call.to = Long.parseLong(ids[1]);
                call.at = System.currentTimeMillis();
                st.videoCalls.add(call);
            } else if (call.from != me.id && call.to == 0) {
                call.to = me.id;
            }
            if (call.from != me.id && call.to != me.id) throw new Fail(400, "VideoCallException", 16, "通話に参加できません。");
            long expire = System.currentTimeMillis() + st.setting("video_token_minutes", 60) * Store.MINUTE;
            return o("token", hash("video:" + channel + ":" + expire, me.id), "expire", Store.date(expire));
        });
        s.on("message/video/result", r -> {
            Member me = r.me();
            long from = r.l("from_user_id"), to = r.l("to_user_id");
            // the latest call of the caller to the callee
            Store.VideoCall call = null;
            for (Store.VideoCall c : st.videoCalls) if (c.from == from && c.to == to) call = c;
            if (call == null || (call.from != me.id && call.to != me.id)) throw Fail.notFound("通話");
            for (Map.Entry<String, String> e : r.p.entrySet()) {
                if (!e.getKey().equals("omi_access_token") && !e.getKey().equals("package")) call.result.put(e.getKey(), e.getValue());
            }
            return new JsonObject();
        });

        // ---- tweet photos ----
        s.on("tweet_photo/view", r -> {
            JsonArray infos = new JsonArray();
            for (Store.TweetPhoto t : r.me().tweetPhotos) {
                String url = r.baseUrl + "photo/" + t.photoId + ".png";
                infos.add(o("tweet_photo_id", t.id, "tweet", t.tweet, "photo", url, "thumb_photo", url, "under_inspection_flag", "0"));
            }
            return o("max", st.setting("max_tweet_photos", 5), "infos", infos);
        });
        s.on("tweet_photo/finish", r -> {
            Member me = r.me();
            if (r.files.isEmpty()) throw Fail.param("user_file");
            if (me.tweetPhotos.size() >= st.setting("max_tweet_photos", 5)) throw Fail.param("user_file");
            Store.TweetPhoto t = new Store.TweetPhoto();
            t.id = st.seqTweet++;
            t.at = System.currentTimeMillis();
            t.tweet = r.s("tweet", "");
            t.photoId = st.addPhoto(new Member(), r.files.values().iterator().next(), t.at).id;
            me.tweetPhotos.add(t);
            st.addActivity(me, 2, me.nickname + "さんがつぶやき写真を追加しました", t.photoId, t.at);
            return o("tweet_photo_id", t.id);
        });
        s.on("tweet_photo/edit", r -> {
            tweetPhoto(r).tweet = r.s("tweet", "");
            return new JsonObject();
        });
        s.on("tweet_photo/delete", r -> {
            Store.TweetPhoto t = tweetPhoto(r);
            r.me().tweetPhotos.remove(t);
            st.photos.remove(t.photoId);
            return new JsonObject();
        });

        // ---- profile helpers ----
        s.on("setting/profile_city", r -> {
            String area = r.s("area", "");
            JsonObject cities = st.master.has("city") ? st.master.getAsJsonObject("city") : new JsonObject();
            return o("result", cities.has(area) ? cities.getAsJsonArray(area).deepCopy() : new JsonArray());
        });
        s.on("profile/sample_introductory", r -> o("results", PurchaseRoutes.list(st.settings, "sample_introductories")));
        s.on("relation/keyword", r -> {
            Member me = r.me();
            Member m = MemberRoutes.target(st, r);
            List<String> match = m.keywords.stream().filter(me.keywords::contains).collect(Collectors.toList());
            List<String> other = m.keywords.stream().filter(k -> !me.keywords.contains(k)).collect(Collectors.toList());
            return o("keywords_match", match, "keywords_other", other);
        });
        s.on("relation/boost", r -> {
            Member me = r.me();
            List<Member> list = st.visibleTo(me).stream().filter(m -> m.opened && st.like(me.id, m.id) == null)
                    .sorted(Comparator.comparingLong((Member m) -> m.lastAccessAt).reversed())
                    .limit(Math.max(0, r.i("size", 4))).collect(Collectors.toList());
            return MemberRoutes.members(st, r, list);
        });
        // no social network account can be linked here: the friend count stays 0; the update's time is kept
        s.on("friend/update", r -> {
            r.me().friendsUpdatedAt = System.currentTimeMillis();
            return new JsonObject();
        });

        // ---- identity (document) verification ----
        s.on("activate/prior_preparation", r -> o("application_status", "4002".equals(r.me().identification) ? 2 : 1));
        s.on("activate/check", r -> {
            Member me = r.me();
            boolean over = me.identificationNg >= st.setting("activate_ng_limit", 3);
            return o("need_inquiry", over, "inquiry_url", over ? r.baseUrl + "web/inquiry" : null);
        });
        s.on("activate/start", r -> {
            Member me = r.me();
            if ("4003".equals(me.identification)) throw new Fail(400, "AccountIdentityVerificationException", 2, "年齢確認は完了しています。");
            if (r.s("last_name", "").trim().isEmpty()) throw Fail.param("last_name");
            if (r.s("first_name", "").trim().isEmpty()) throw Fail.param("first_name");
            LocalDate birthday = birthday(r.s("birthday", ""));
            if (birthday == null) throw Fail.param("birthday");
            if (!birthday.equals(me.birthday)) {
                me.identificationNg++;
                throw new Fail(400, "ParameterException", 1, "生年月日が登録内容と一致しません。");
            }
            me.activateIssuedAt = System.currentTimeMillis();
            return o("application_url", r.baseUrl + "web/activate?user=" + hash("activate", me.id) + "&issued=" + me.activateIssuedAt);
        });
        s.on("activate/finish", r -> {
            Member me = r.me();
            if (me.activateIssuedAt == 0) throw Fail.notFound("年齢確認の申請");
            // the application matched the registered birthday at activate/start: the check passes
            me.identification = "4003";
            me.activateIssuedAt = 0;
            return new JsonObject();
        });
    }

    // ---- helpers -----------------------------------------------------------------------------

    /** The news of the data file, newest first, with created_at from days_ago. */
    static List<JsonObject> news(Store st) {
        List<JsonObject> out = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (JsonElement e : PurchaseRoutes.array(st.settings, "news")) {
            JsonObject n = e.getAsJsonObject();
            long at = now - n.get("days_ago").getAsLong() * Store.DAY;
            out.add(o("id", n.get("id").getAsString(), "title", n.get("title").getAsString(),
                    "message", n.get("message").getAsString(), "created_at", Store.date(at),
                    "important", n.has("important") ? n.get("important").getAsInt() : 0, "_at", at));
        }
        out.sort(Comparator.comparingLong((JsonObject n) -> n.get("_at").getAsLong()).reversed());
        out.forEach(n -> n.remove("_at"));
        return out;
    }

    static boolean seenToday(Member m, String code) {
        Long at = m.seen.get(code);
        return at != null && at >= LocalDate.now().atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    /** Rules of a video call: matched and reachable, the caller on a paid plan (men) or checked (women). */
    static void videoCheck(Store st, Member me, Member to) throws Fail {
        if (to.retired || st.blocked(me.id, to.id) || !st.matched(me.id, to.id)) {
            throw new Fail(400, "VideoCallException", 16, "お相手は現在ビデオ通話をご利用いただけません。");
        }
        if (st.inquiries.stream().anyMatch(q -> "violation".equals(q.kind) && q.targetId == me.id)) {
            throw new Fail(400, "VideoCallException", 13, "ビデオ通話をご利用いただけません。");
        }
        if (me.sex == 1 && me.plan == null) throw new Fail(400, "VideoCallException", 11, "ビデオ通話は有料会員の方がご利用いただけます。");
        if (me.sex == 2 && !"4003".equals(me.identification)) throw new Fail(400, "VideoCallException", 12, "ビデオ通話には年齢確認が必要です。");
        int need = st.setting("video_chat_min_messages", 3);
        int sent = 0, got = 0;
        for (Msg x : st.messages) {
            if (x.from == me.id && x.to == to.id) sent++;
            if (x.from == to.id && x.to == me.id) got++;
        }
        if (sent < need || got < need) throw new Fail(400, "VideoCallException", 15, "メッセージのやりとりが足りません。");
        if (to.sex == 1 && to.plan == null) throw new Fail(400, "VideoCallException", 14, "お相手がビデオ通話の条件を満たしていません。");
    }

    static Store.Inquiry inquiry(Store st, Member me, String kind, Long target) {
        Store.Inquiry q = new Store.Inquiry();
        q.id = st.seqInquiry++;
        q.userId = me.id;
        q.targetId = target == null ? 0 : target;
        q.kind = kind;
        q.at = System.currentTimeMillis();
        st.inquiries.add(q);
        return q;
    }

    static JsonObject violation(Store st) {
        return st.settings.has("violation") ? st.settings.getAsJsonObject("violation") : new JsonObject();
    }

    static JsonObject map(JsonObject o, String key) {
        return o.has(key) && o.get(key).isJsonObject() ? o.getAsJsonObject(key).deepCopy() : new JsonObject();
    }

    /** The code of a choice sent as its code or as its label; null when it is neither. */
    static String code(JsonObject choices, String sent) {
        if (choices.has(sent)) return sent;
        for (Map.Entry<String, JsonElement> e : choices.entrySet()) {
            if (e.getValue().getAsString().equals(sent)) return e.getKey();
        }
        return null;
    }

    static Store.TweetPhoto tweetPhoto(Req r) throws Fail {
        long id = r.l("tweet_photo_id");
        for (Store.TweetPhoto t : r.me().tweetPhotos) if (t.id == id) return t;
        throw Fail.notFound("写真");
    }

    static LocalDate birthday(String s) {
        String digits = s.replaceAll("[^0-9]", "");
        if (digits.length() != 8) return null;
        try {
            return LocalDate.of(Integer.parseInt(digits.substring(0, 4)), Integer.parseInt(digits.substring(4, 6)),
                    Integer.parseInt(digits.substring(6, 8)));
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** A stable hex digest of a purpose and a value (user id, e-mail). */
    static String hash(String purpose, Object value) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest((purpose + ":" + value).getBytes(StandardCharsets.UTF_8));
            StringBuilder b = new StringBuilder();
            for (byte x : d) b.append(String.format("%02x", x & 0xff));
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
