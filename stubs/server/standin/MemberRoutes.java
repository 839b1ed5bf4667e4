/*
 * Backend stand-in: the member paths (search lists, profile view, likes, matches, messages,
 * footprints, favorites, blocks, badges and timeline, chance time, presents). Every answer is
 * computed from the Store and the request.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import standin.StandinServer.Fail;
import standin.StandinServer.Req;
import standin.Store.Like;
import standin.Store.Member;
import standin.Store.Msg;

import static standin.StandinServer.o;

final class MemberRoutes {

    /** Search APIs: hit-count path -> list path. */
    static final Map<String, String> SEARCHES = new LinkedHashMap<>();

    static {
        SEARCHES.put("search/recommend", "search/recommend/results");
        SEARCHES.put("search/fresh", "search/fresh/details");
        SEARCHES.put("search/sort/interests", "search/sort/interests/results");
        SEARCHES.put("search/sort/login", "search/sort/login/results");
    }

    /** Profile codes a search condition may name as a list of accepted values. */
    static final List<String> CODE_FILTERS = List.of("form", "blood_type", "occupation", "annual_income", "alcohol",
            "tobacco", "school_education", "child_flag", "marital_history", "hope_to_meet", "holidays", "sibling");

    private MemberRoutes() {
    }

    static void register(StandinServer s) {
        Store st = s.store();

        // ---- search ----
        for (Map.Entry<String, String> e : SEARCHES.entrySet()) {
            String countPath = e.getKey();
            s.on(countPath, r -> {
                Map<String, String> cond = new LinkedHashMap<>(r.p);
                cond.remove("omi_access_token");
                cond.remove("package");
                r.me().searches.put(countPath, cond);
                return o("number", search(st, r.me(), countPath).size());
            });
            s.on(e.getValue(), r -> {
                List<Member> hits = search(st, r.me(), countPath);
                int limit = r.i("limit", 24), page = Math.max(1, r.i("page", 1));
                List<JsonObject> rows = new ArrayList<>();
                for (Member m : Store.page(hits, (page - 1) * limit, limit)) rows.add(st.memberInfo(m, r.me(), r.baseUrl));
                return o("number", hits.size(), "results", Store.arr(rows), "footprint_referer", "SearchDetail");
            });
        }
        s.on("search/index", r -> condition(r.me()));
        s.on("search/index/reset", r -> {
            Member m = r.me();
            m.savedCondition.clear();
            StartRoutes.putOrRemove(m.savedCondition, "begin_age", m.hopeBeginAge);
            StartRoutes.putOrRemove(m.savedCondition, "end_age", m.hopeEndAge);
            return condition(m);
        });
        s.on("search/keyword/selection", r -> {
            JsonArray rec = new JsonArray();
            for (String k : popularKeywords(st)) rec.add(o("path", "/search/keyword?search_word=" + k, "keyword", k));
            return o("populars", popularKeywords(st), "recommends", rec);
        });
        s.on("search/keyword", r -> {
            String word = r.s("search_word", "").trim();
            List<Member> hits = st.visibleTo(r.me()).stream()
                    .filter(m -> !word.isEmpty() && (m.keywords.contains(word) || m.nickname.contains(word) || m.introduction.contains(word)))
                    .sorted(Comparator.comparingLong((Member m) -> m.lastAccessAt).reversed())
                    .collect(Collectors.toList());
            int page = Math.max(1, r.i("page", 1)), size = st.setting("keyword_page_size", 20);
            // past the last page: the app stops paging on DataReadException
            if (page > 1 && (page - 1) * size >= hits.size()) throw Fail.terminated();
            return members(st, r, Store.page(hits, (page - 1) * size, size));
        });
        s.on("search/highlight", r -> {
            // members with a running highlight term (highlight/register) come first
            long now = System.currentTimeMillis();
            List<Member> top = st.visibleTo(r.me()).stream()
                    .sorted(Comparator.comparing((Member m) -> m.highlightEnd > now).reversed()
                            .thenComparing(Comparator.comparingInt(st::receivedLikes).reversed()))
                    .limit(5).collect(Collectors.toList());
            JsonObject j = members(st, r, top);
            if (r.me().highlightEnd > now) j.addProperty("expired_at", Store.date(r.me().highlightEnd));
            else j.add("expired_at", null);
            return j;
        });
        s.on("member/popular", r -> {
            Member top = st.visibleTo(r.me()).stream().filter(m -> m.openedInPopular)
                    .max(Comparator.comparingInt(st::receivedLikes)).orElseThrow(() -> Fail.notFound("会員"));
            return st.memberEntity(top, r.me(), r.baseUrl);
        });
        s.on("announcement/infeed", r -> o("results", st.settings.has("infeeds") ? st.settings.get("infeeds") : new JsonArray()));
        s.on("announcement/recent", r -> st.settings.has("announcement") ? st.settings.getAsJsonObject("announcement") : new JsonObject());
        s.on("campaign/banner", r -> o("banners", new JsonArray()));

        // ---- profile view and footprints ----
        for (String path : List.of("member/detail", "activity/detail", "search/sort/login/detail", "search/sort/interests/detail")) {
            s.on(path, r -> {
                Member m = target(st, r);
                if (m.id != r.me().id && (m.retired || st.blocked(r.me().id, m.id))) throw Fail.notFound("会員");
                return st.memberEntity(m, r.me(), r.baseUrl);
            });
        }
        s.on("footprint/leave", r -> {
            Member m = target(st, r);
            if (m.id != r.me().id) {
                Store.Foot f = new Store.Foot();
                f.from = r.me().id;
                f.to = m.id;
                f.at = System.currentTimeMillis();
                f.referrer = r.s("referrer", r.s("footprint_referrer", ""));
                st.footprints.add(f);
            }
            return new JsonObject();
        });
        s.on("footprint/visitors", r -> {
            Member me = r.me();
            Map<Long, Long> latest = new LinkedHashMap<>();
            for (Store.Foot f : st.footprints) {
                if (f.to == me.id && !st.blocked(me.id, f.from) && !st.member(f.from).retired) latest.put(f.from, f.at);
            }
            long seenAt = me.seen.getOrDefault("has_footprint", 0L);
            List<Map.Entry<Long, Long>> list = latest.entrySet().stream()
                    .sorted(Map.Entry.<Long, Long>comparingByValue().reversed()).collect(Collectors.toList());
            List<Map.Entry<Long, Long>> page = Store.page(list, r.i("offset", 0), r.i("size", 20));
            if (page.isEmpty()) throw Fail.terminated();
            JsonArray rows = new JsonArray();
            for (Map.Entry<Long, Long> e : page) {
                rows.add(o("member", st.memberEntity(st.member(e.getKey()), me, r.baseUrl),
                        "visited_at", Store.date(e.getValue()), "is_new_arrival", e.getValue() > seenAt));
            }
            return o("members", rows, "footprint_referer", "footprint");
        });

        // ---- likes ----
        s.on("interest/cost", r -> o("wallet", st.wallet(r.me()), "cost", o("tickets", cost(r.s("action", "like")), "points", 0)));
        s.on("interest/deliver", r -> {
            Member me = r.me();
            Member to = target(st, r);
            String action = r.s("action", "like");
            if (to.id == me.id || to.sex == me.sex || st.blocked(me.id, to.id)) throw new Fail(400, "CtrlInterestInvalid", 1, "お相手が見つかりません。");
            if ("pass".equals(action)) {
                Like theirs = st.like(to.id, me.id);
                if (theirs != null) theirs.skipped = true;
                return st.wallet(me);
            }
            Like mine = st.like(me.id, to.id);
            // "special" (the profile's RETRY action) appeals again to a member already liked
            if (mine != null && !"pass".equals(mine.action) && !"special".equals(action)) throw new Fail(400, "CtrlInterestInvalid", 8, "すでにいいね！済みです。");
            int cost = cost(action);
            if (me.tickets < cost) {
                throw new Fail(400, "NotEnoughException", 2, "いいね！が足りません。");
            }
            me.tickets -= cost;
            st.addLike(me, to, action).letter = r.s("letter", null);
            return st.wallet(me);
        });
        s.on("relation/interest/received/unread", r -> {
            Member me = r.me();
            List<Member> list = received(st, me, false);
            JsonObject j = members(st, r, list);
            j.addProperty("received_count", list.size());
            j.addProperty("footprint_referrer", "interest_received");
            return j;
        });
        s.on("relation/interest/received/already_read", r -> {
            List<Member> list = Store.page(received(st, r.me(), true), r.i("offset", 0), r.i("size", 20));
            if (list.isEmpty()) throw Fail.terminated();
            JsonObject j = members(st, r, list);
            j.addProperty("footprint_referrer", "received_skip");
            return j;
        });
        s.on("interests/open", r -> {
            // Called by the received list's skip: the like is read and moves to the skipped list.
            Like l = st.like(target(st, r).id, r.me().id);
            if (l != null) {
                l.read = true;
                l.skipped = true;
            }
            return new JsonObject();
        });
        s.on("relation/interest/sent", r -> {
            Member me = r.me();
            List<Member> list = new ArrayList<>();
            for (int i = st.likes.size() - 1; i >= 0; i--) {
                Like l = st.likes.get(i);
                if (l.from == me.id && !"pass".equals(l.action) && !st.matched(me.id, l.to) && !st.blocked(me.id, l.to)) list.add(st.member(l.to));
            }
            // sort (RelationInterestSentProvider.SortType): 1 like date, 2 last login, 3 likes received
            String sort = r.s("sort", "1");
            if ("2".equals(sort)) list.sort(Comparator.comparingLong((Member m) -> m.lastAccessAt).reversed());
            if ("3".equals(sort)) list.sort(Comparator.comparingInt((Member m) -> st.receivedLikes(m)).reversed());
            List<Member> page = Store.page(list, r.i("offset", 0), r.i("size", 20));
            if (page.isEmpty()) throw Fail.terminated();
            return infoRows(st, r, page);
        });

        // ---- matches and messages ----
        s.on("relation/match", r -> {
            Member me = r.me();
            List<Member> list = matchList(st, me, false);
            List<Member> page = Store.page(list, r.i("offset", 0), r.i("size", 20));
            if (page.isEmpty()) throw Fail.terminated();
            List<JsonObject> rows = new ArrayList<>();
            for (Member m : page) rows.add(st.matchingInfo(me, m, r.baseUrl));
            return o("results", Store.arr(rows));
        });
        s.on("relation/archive/toggle", r -> {
            String key = Store.pair(r.me().id, target(st, r).id);
            if (!st.archives.remove(key)) st.archives.add(key);
            return new JsonObject();
        });
        s.on("relation/archive", r -> members(st, r, Store.page(matchList(st, r.me(), true), r.i("offset", 0), r.i("size", 20))));
        s.on("message/view", r -> {
            Member me = r.me();
            Member m = target(st, r);
            JsonArray rows = new JsonArray();
            for (Msg x : st.messages) {
                if ((x.from == me.id && x.to == m.id) || (x.from == m.id && x.to == me.id)) {
                    if (x.to == me.id) x.read = true;
                    rows.add(o("contentns", x.body, "created_at", Store.date(x.at),
                            "photograph_path", x.photoId == null ? null : r.baseUrl + "photo/" + x.photoId + ".png",
                            "user_id", String.valueOf(x.from), "is_stamp", false, "delete_flag", "0",
                            "under_inspection_flag", "0", "is_mosaic", "0", "is_read", x.read ? "1" : "0"));
                }
            }
            String pairKey = me.sex == 1 ? Store.pair(me.id, m.id) : Store.pair(m.id, me.id);
            return o("messages", rows, "authority_already_read", st.alreadyRead.contains(pairKey),
                    "can_already_read_api", me.sex == 1 && st.matched(me.id, m.id),
                    "can_publish_facebook", false, "is_matching", st.matched(me.id, m.id));
        });
        s.on("message/sent", r -> {
            Member me = r.me();
            Member to = target(st, r);
            if (!st.matched(me.id, to.id)) throw new Fail(400, "MessageSentInvalid", 2, "マッチングしていないお相手にはメッセージを送れません。");
            if (to.retired || st.blocked(me.id, to.id)) throw new Fail(400, "MessageSentInvalid", 4, "メッセージを送信できませんでした。");
            Msg m = new Msg();
            m.id = st.seqMsg++;
            m.from = me.id;
            m.to = to.id;
            m.at = System.currentTimeMillis();
            if (!r.files.isEmpty()) {
                m.photoId = st.addPhoto(new Member(), r.files.values().iterator().next(), m.at).id;
            } else {
                m.body = r.s("body", "").trim();
                if (m.body.isEmpty()) throw new Fail(400, "MessageSentInvalid", 3, "メッセージを入力してください。");
            }
            st.messages.add(m);
            return o("message_id", m.id);
        });

        // ---- favorites and blocks ----
        s.on("ctrl/favorite_finish", r -> {
            st.favorites.add(Store.pair(r.me().id, target(st, r).id));
            return new JsonObject();
        });
        s.on("ctrl/silent_favorite", r -> {
            st.favorites.remove(Store.pair(r.me().id, target(st, r).id));
            return new JsonObject();
        });
        s.on("mypage/list/favorite", r -> {
            Member me = r.me();
            List<Member> list = st.all().stream().filter(m -> st.favorites.contains(Store.pair(me.id, m.id)) && !st.blocked(me.id, m.id))
                    .collect(Collectors.toList());
            return infoPage(st, r, list);
        });
        s.on("relation/block/execute", r -> {
            Member me = r.me();
            Member m = target(st, r);
            st.blocks.add(Store.pair(me.id, m.id));
            st.favorites.remove(Store.pair(me.id, m.id));
            return new JsonObject();
        });
        s.on("relation/block", r -> {
            Member me = r.me();
            List<Member> list = st.all().stream().filter(m -> st.blocks.contains(Store.pair(me.id, m.id))).collect(Collectors.toList());
            return members(st, r, Store.page(list, r.i("offset", 0), r.i("size", 20)));
        });

        // ---- badges and timeline ----
        s.on("activity/header", r -> {
            long base = r.i("base_activity_id", 0);
            return o("size", timeline(st, r.me()).stream().filter(a -> a.id > base).count());
        });
        s.on("activity/timeline", r -> {
            long max = r.i("max_activity_id", 0);
            List<Store.Activity> list = timeline(st, r.me()).stream().filter(a -> max <= 0 || a.id < max)
                    .limit(r.i("size", 20)).collect(Collectors.toList());
            JsonArray rows = new JsonArray();
            for (Store.Activity a : list) {
                Member m = st.member(a.userId);
                Store.Photo photo = a.photoId != null ? st.photos.get(a.photoId) : m.photos.isEmpty() ? null : m.photos.get(0);
                rows.add(o("activity_id", a.id, "user_id", m.id, "nickname", m.nickname, "occupation", st.prof(m, "occupation"),
                        "address_country", m.country, "address_area", m.area, "age", m.age(),
                        "image_path", photo == null ? null : Store.photoUrl(r.baseUrl, photo),
                        "thumbnail_path", photo == null ? "" : Store.photoUrl(r.baseUrl, photo),
                        "reflect_at", Store.date(a.at), "activity_category_id", a.category, "summary_text", a.summary));
            }
            return o("activities", rows, "footprint_referer", "timeline");
        });

        // ---- chance time ----
        s.on("chance_time/register", r -> {
            Member me = r.me();
            if (me.chanceStartedAt == 0 && st.setting("chance_time_likes", 0) > 0) me.chanceStartedAt = System.currentTimeMillis();
            return StartRoutes.chanceTime(st, me);
        });
        s.on("chance_time/deliver", r -> {
            Member me = r.me();
            if (!StartRoutes.chanceTime(st, me).get("enabled").getAsBoolean()) {
                throw new Fail(400, "ChanceTimeException", 1, "チャンスタイムは終了しました。");
            }
            Member to = target(st, r);
            if (st.like(me.id, to.id) == null) {
                st.addLike(me, to, "like_free");
                me.chanceUsed++;
            }
            return new JsonObject();
        });

        // ---- presents ----
        s.on("present/items", r -> {
            Member me = r.me();
            boolean accepted = StartRoutes.bool(r.s("is_accepted", "0"));
            long now = System.currentTimeMillis();
            List<Store.Present> list = st.presents.stream()
                    .filter(p -> p.userId == me.id && (p.acceptedAt != null) == accepted)
                    .sorted(Comparator.comparingLong((Store.Present p) -> p.id).reversed()).collect(Collectors.toList());
            List<Store.Present> page = Store.page(list, r.i("offset", 0), r.i("size", 20));
            if (page.isEmpty()) throw Fail.terminated();
            JsonArray rows = new JsonArray();
            for (Store.Present p : page) {
                rows.add(o("present_issue_id", p.id, "type", String.valueOf(p.type), "title", p.title, "caption", p.caption,
                        "accepted_at", p.acceptedAt == null ? null : Store.date(p.acceptedAt),
                        "opened_at", p.openedAt == null ? null : Store.date(p.openedAt),
                        "expire_date", Store.date(p.expire), "is_expired", p.expire < now));
            }
            return o("results", rows);
        });
        s.on("present/open", r -> {
            Store.Present p = present(st, r);
            if (p.openedAt == null) p.openedAt = System.currentTimeMillis();
            return new JsonObject();
        });
        s.on("present/accept", r -> {
            Store.Present p = present(st, r);
            if (p.acceptedAt != null) throw new Fail(400, "PresentAcceptInvalid", 1, "受け取り済みです。");
            if (p.expire < System.currentTimeMillis()) throw new Fail(400, "PresentAcceptInvalid", 2, "有効期限が切れています。");
            p.acceptedAt = System.currentTimeMillis();
            if (p.openedAt == null) p.openedAt = p.acceptedAt;
            if (p.points != 0) st.movePoints(r.me(), p.points, p.title, 1);
            r.me().tickets += p.tickets;
            return new JsonObject();
        });
    }

    // ---- helpers -----------------------------------------------------------------------------

    /** The member named by to_user_id (or user_id). */
    static Member target(Store st, Req r) throws Fail {
        String id = r.s("to_user_id", r.s("user_id", ""));
        try {
            Member m = st.member(Long.parseLong(id.trim()));
            if (m == null) throw Fail.notFound("会員");
            return m;
        } catch (NumberFormatException e) {
            throw Fail.param("to_user_id");
        }
    }

    static int cost(String action) {
        switch (action) {
            case "match": case "like_free": case "pass": return 0;
            case "like_superior": return 10;
            case "like_topidol": return 5;
            case "like_idol": case "like_week": case "like_day": case "special": return 3;
            case "like_popular": return 2;
            default: return 1;
        }
    }

    /** Filters and orders the visible members by the conditions last sent to this search. */
    static List<Member> search(Store st, Member me, String api) {
        Map<String, String> cond = me.searches.getOrDefault(api, me.savedCondition);
        Req c = new Req();
        c.p.putAll(me.savedCondition);
        c.p.putAll(cond);
        int fromAge = c.i("begin_age", 0), toAge = c.i("end_age", 0);
        int fromH = c.i("begin_height", 0), toH = c.i("end_height", 0);
        List<String> areas = c.list("area0");
        List<Member> hits = new ArrayList<>();
        for (Member m : st.visibleTo(me)) {
            if (!m.opened) continue;
            if (fromAge > 0 && m.age() < fromAge) continue;
            if (toAge > 0 && m.age() > toAge) continue;
            Integer h = st.profInt(m, "height");
            if (fromH > 0 && (h == null || h < fromH)) continue;
            if (toH > 0 && (h == null || h > toH)) continue;
            if (!areas.isEmpty() && !areas.contains(m.area)) continue;
            boolean ok = true;
            for (String key : CODE_FILTERS) {
                List<String> accepted = c.list(key);
                if (!accepted.isEmpty()) {
                    List<String> have = new ArrayList<>();
                    com.google.gson.JsonElement v = m.prof.get(key);
                    if (v != null && v.isJsonArray()) v.getAsJsonArray().forEach(x -> have.add(x.getAsString()));
                    else if (v != null && !v.isJsonNull()) have.add(v.getAsString());
                    if (accepted.stream().noneMatch(have::contains)) ok = false;
                }
            }
            if (api.equals("search/fresh") && System.currentTimeMillis() - m.registeredAt > st.setting("fresh_days", 30) * Store.DAY) ok = false;
            if (ok) hits.add(m);
        }
        Comparator<Member> order;
        switch (api) {
            case "search/fresh": order = Comparator.comparingLong((Member m) -> m.registeredAt).reversed(); break;
            case "search/sort/interests": order = Comparator.comparingInt(st::receivedLikes).reversed(); break;
            case "search/sort/login": order = Comparator.comparingLong((Member m) -> m.lastAccessAt).reversed(); break;
            default: order = Comparator.comparingInt((Member m) -> st.matchPercentage(me, m)).reversed()
                    .thenComparing(Comparator.comparingLong((Member m) -> m.lastAccessAt).reversed());
        }
        hits.sort(order.thenComparingLong(m -> m.id));
        return hits;
    }

    /** Saved search conditions in the shape ConditionParamsInfo reads. */
    static JsonObject condition(Member me) {
        JsonObject j = new JsonObject();
        j.addProperty("sex", String.valueOf(me.sex == 1 ? 2 : 1));
        for (Map.Entry<String, String> e : me.savedCondition.entrySet()) {
            String k = e.getKey();
            if (!k.endsWith("]")) {
                j.addProperty(k, e.getValue());
                continue;
            }
            // a list item "name[i]" goes into the list "name"
            String name = k.substring(0, k.indexOf('['));
            if (!j.has(name)) j.add(name, new JsonArray());
            j.getAsJsonArray(name).add(e.getValue());
        }
        return j;
    }

    static List<String> popularKeywords(Store st) {
        Map<String, Integer> count = new LinkedHashMap<>();
        for (Member m : st.all()) for (String k : m.keywords) count.merge(k, 1, Integer::sum);
        return count.entrySet().stream().sorted(Map.Entry.<String, Integer>comparingByValue().reversed())
                .limit(10).map(Map.Entry::getKey).collect(Collectors.toList());
    }

    /** Members whose like to me is waiting (skipped = false) or was skipped (true). */
    static List<Member> received(Store st, Member me, boolean skipped) {
        List<Member> out = new ArrayList<>();
        for (int i = st.likes.size() - 1; i >= 0; i--) {
            Like l = st.likes.get(i);
            if (l.to == me.id && !"pass".equals(l.action) && l.skipped == skipped && !st.matched(me.id, l.from)
                    && !st.blocked(me.id, l.from) && !st.member(l.from).retired) {
                out.add(st.member(l.from));
            }
        }
        return out;
    }

    /** Matched members, newest activity first; archived ones only when archived = true. */
    static List<Member> matchList(Store st, Member me, boolean archived) {
        Map<Member, Long> at = new LinkedHashMap<>();
        for (Map.Entry<String, Long> e : st.matches.entrySet()) {
            String[] ids = e.getKey().split("-");
            long a = Long.parseLong(ids[0]), b = Long.parseLong(ids[1]);
            if (a != me.id && b != me.id) continue;
            Member other = st.member(a == me.id ? b : a);
            if (st.blocked(me.id, other.id) || st.archives.contains(Store.pair(me.id, other.id)) != archived) continue;
            if (other.retired && !me.displayedRetired) continue;
            long last = e.getValue();
            for (Msg x : st.messages) {
                if ((x.from == me.id && x.to == other.id) || (x.from == other.id && x.to == me.id)) last = Math.max(last, x.at);
            }
            at.put(other, last);
        }
        return at.entrySet().stream().sorted(Map.Entry.<Member, Long>comparingByValue().reversed())
                .map(Map.Entry::getKey).collect(Collectors.toList());
    }

    static List<Store.Activity> timeline(Store st, Member me) {
        List<Store.Activity> out = new ArrayList<>();
        for (int i = st.activities.size() - 1; i >= 0; i--) {
            Store.Activity a = st.activities.get(i);
            Member m = st.member(a.userId);
            if (m != null && m.sex != me.sex && !m.retired && !st.blocked(me.id, m.id)) out.add(a);
        }
        out.sort(Comparator.comparingLong((Store.Activity a) -> a.at).reversed().thenComparing(a -> -a.id));
        return out;
    }

    static Store.Present present(Store st, Req r) throws Fail {
        long id = r.l("present_issue_id");
        for (Store.Present p : st.presents) if (p.id == id && p.userId == r.me().id) return p;
        throw Fail.notFound("プレゼント");
    }

    /** MembersEntity: {"members":[MemberEntity..]}. */
    static JsonObject members(Store st, Req r, List<Member> list) throws Fail {
        List<JsonObject> rows = new ArrayList<>();
        for (Member m : list) rows.add(st.memberEntity(m, r.me(), r.baseUrl));
        return o("members", Store.arr(rows));
    }

    /** {"results":[MemberInfo..]} */
    static JsonObject infoRows(Store st, Req r, List<Member> list) throws Fail {
        List<JsonObject> rows = new ArrayList<>();
        for (Member m : list) rows.add(st.memberInfo(m, r.me(), r.baseUrl));
        return o("results", Store.arr(rows));
    }

    /** {"number":n,"results":[MemberInfo..]} paged by page/limit (from 1) or offset/size. */
    static JsonObject infoPage(Store st, Req r, List<Member> list) throws Fail {
        int size = r.i("limit", r.i("size", 20));
        int offset = r.s("page") != null ? (Math.max(1, r.i("page", 1)) - 1) * size : r.i("offset", 0);
        JsonObject j = infoRows(st, r, Store.page(list, offset, size));
        j.addProperty("number", list.size());
        return j;
    }
}
