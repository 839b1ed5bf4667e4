/*
 * Backend stand-in: points, plans and what points buy: plan lists, plan and point histories, the
 * running plan, highlight terms, pick-up cards, sorted-search and read-receipt rights, login bonus,
 * reward and portal links.
 * Nothing is ever paid here: the Play Store stand-in refuses every purchase, so there is no plan to renew
 * or stop and no charge in the history; points come only from presents, invitations and bonuses.
 * Every answer is computed from the Store and the request.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import standin.StandinServer.Fail;
import standin.StandinServer.Req;
import standin.Store.Member;

import static standin.StandinServer.o;

/**
 * register binds routes on the given StandinServer to lambdas that mostly read the caller through
 * r.me(), change fields on that Member or on the Store, and answer with JSON built by o or throw a
 * Fail. Timed rights (highlight, added pick-up cards, sorted search) are kept as start and end
 * milliseconds on the Member, and term turns them into a start_at/expired_at object only while the
 * end lies ahead, so an expired right reads as null. Daily state follows LocalDate.now():
 * refreshPickup resets the card count on a new day, and the login bonus steps through the
 * configured ticket list on consecutive days, wrapping at its end, and restarts at its first entry
 * after a gap. Prices, durations and counts come from Store settings and products, with the
 * defaults seen in the code passed to st.setting; array treats a missing or non-array key as an
 * empty list and find returns null when nothing matches.
 */
final class PurchaseRoutes {

    static final long HOUR = 60 * Store.MINUTE;

    private PurchaseRoutes() {
    }

    static void register(StandinServer s) {
        Store st = s.store();

        // ---- plans (never paid) ----
        s.on("premium/select", r -> o("premium", products(st, r, "premium"), "has_premium", false));
        s.on("purchase/subscriptions", r -> o("subscription", products(st, r, "subscription"),
                "is_web_induction_user", false, "subscription_banner", null, "recommend_banner", null,
                "merit_image", null, "subscription_lottery", null, "campaign_start_datetime", null,
                "campaign_end_datetime", null, "annotation_explanation", null));
        for (String path : List.of("premium/continue_input", "premium/continue_finish",
                "charge/continue_member", "charge/continue_member_finish")) {
            // renewal screens need a running plan, and no plan can be bought here
            s.on(path, r -> {
                throw noPlan();
            });
        }
        s.on("credit/start/customer_portal", r -> {
            Member m = r.me();
            // the card company's page where a plan paid by card is stopped; without such a plan there is nothing to stop
            if (!m.cardPlan) throw new Fail(400, "NotFoundException", 1, "ご契約中のクレジットカード決済がありません。");
            return o("redirect_url", r.baseUrl + "web/customer_portal?user=" + InfoRoutes.hash("portal", m.id));
        });
        s.on("charge/history/charge", r -> {
            Member m = r.me();
            // plan history: no charge can be made on this machine, so it holds no row
            return o("rest_point", m.points, "rest_point_apple", 0, "rest_point_free", m.points,
                    "charge_history", new JsonArray(), "is_credit_card_saved", false);
        });
        s.on("charge/history/point", r -> {
            Member m = r.me();
            JsonArray rows = new JsonArray();
            for (int i = m.pointLog.size() - 1; i >= 0; i--) {
                Store.PointMove mv = m.pointLog.get(i);
                rows.add(o("date", Store.date(mv.at), "name", mv.name, "point", String.valueOf(mv.points), "fee", 0,
                        "point_iphone", 0, "point_free", mv.points, "point_id", i + 1, "reason_cd", mv.reason));
            }
            return o("rest_point", m.points, "rest_point_apple", 0, "rest_point_free", m.points,
                    "point_history", rows, "is_credit_card_saved", false);
        });

        // ---- highlight (points) ----
        s.on("highlight/plans", r -> {
            Member m = r.me();
            JsonArray plans = new JsonArray();
            for (JsonElement e : array(st.settings, "highlight_plans")) {
                JsonObject p = e.getAsJsonObject();
                plans.add(o("plan_code", p.get("plan_code").getAsString(), "plan_name", p.get("plan_name").getAsString(),
                        "cost", o("tickets", 0, "coupon_code", null, "points", p.get("points").getAsInt())));
            }
            return o("state", term(m.highlightStart, m.highlightEnd), "wallet", st.wallet(m), "plans", plans);
        });
        s.on("highlight/state", r -> {
            JsonObject t = term(r.me().highlightStart, r.me().highlightEnd);
            return t == null ? "" : t;
        });
        s.on("highlight/register", r -> {
            Member m = r.me();
            JsonObject plan = find(array(st.settings, "highlight_plans"), "plan_code", r.s("plan_code", ""));
            if (plan == null) throw Fail.param("plan_code");
            st.spendPoints(m, plan.get("points").getAsInt(), "ハイライト " + plan.get("plan_name").getAsString());
            long now = System.currentTimeMillis();
            if (m.highlightEnd <= now) m.highlightStart = now;
            m.highlightEnd = Math.max(m.highlightEnd, now) + plan.get("hours").getAsLong() * HOUR;
            JsonObject j = o("wallet", st.wallet(m), "state", term(m.highlightStart, m.highlightEnd));
            for (String k : List.of("points_non_apple", "points_apple", "interests", "points_free", "points_usable")) {
                j.add(k, st.wallet(m).get(k));
            }
            return j;
        });

        // ---- pick-up cards ----
        s.on("event/pickup", r -> pickup(st, r));
        s.on("event/pickup/deliver", r -> {
            Member me = r.me();
            Member to = MemberRoutes.target(st, r);
            refreshPickup(st, me);
            if (me.pickupCards <= 0) throw new Fail(400, "NotEnoughException", 3, "本日のピックアップは終了しました。");
            String action = r.s("action", "pass");
            if ("like_free".equals(action)) {
                if (st.like(me.id, to.id) == null) st.addLike(me, to, "like_free");
            } else if (st.like(me.id, to.id) == null) {
                st.addPass(me, to);
            }
            me.pickupCards--;
            return pickup(st, r);
        });
        s.on("event/pickup/add", r -> {
            Member m = r.me();
            refreshPickup(st, m);
            long now = System.currentTimeMillis();
            if (m.pickupCards > 0) throw new Fail(400, "NotEnoughException", 6, "ピックアップがまだ残っています。");
            st.spendPoints(m, st.setting("pickup_add_points", 20), "ピックアップ追加");
            m.pickupCards += st.setting("pickup_add_cards", 10);
            m.pickupAddStart = now;
            m.pickupAddEnd = now + st.setting("pickup_add_minutes", 30) * Store.MINUTE;
            return o("state", term(m.pickupAddStart, m.pickupAddEnd), "wallet", st.wallet(m),
                    "pickup_cards", st.setting("pickup_add_cards", 10));
        });

        // ---- sorted search and read receipts (points) ----
        s.on("unbundle/sorted_search/status", r -> o("enabled", !array(st.settings, "unbundle_products").isEmpty(),
                "state", term(r.me().sortedSearchStart, r.me().sortedSearchEnd)));
        s.on("unbundle/sorted_search/purchase", r -> {
            Member m = r.me();
            JsonObject product = find(array(st.settings, "unbundle_products"), "product", r.s("product", ""));
            if (product == null) throw Fail.param("product");
            long now = System.currentTimeMillis();
            if (m.sortedSearchEnd > now) throw new Fail(400, "UnbundlePurchaseException", 2, "すでに購入済みです。");
            if (m.points < product.get("points").getAsInt()) throw new Fail(400, "UnbundlePurchaseException", 1, "ポイントが足りません。");
            st.spendPoints(m, product.get("points").getAsInt(), product.get("name").getAsString());
            m.sortedSearchStart = now;
            m.sortedSearchEnd = now + product.get("hours").getAsLong() * HOUR;
            return term(m.sortedSearchStart, m.sortedSearchEnd);
        });
        s.on("unbundle/already_read/purchase", r -> {
            Member me = r.me();
            long male = r.l("male_user_id"), female = r.l("female_user_id");
            if (me.id != male && me.id != female) throw Fail.param("male_user_id");
            if (!st.matched(male, female)) throw Fail.notFound("お相手");
            String key = Store.pair(male, female);
            if (st.alreadyRead.contains(key)) throw new Fail(400, "UnbundlePurchaseException", 2, "すでに購入済みです。");
            if (me.points < st.setting("already_read_points", 9)) throw new Fail(400, "UnbundlePurchaseException", 1, "ポイントが足りません。");
            st.spendPoints(me, st.setting("already_read_points", 9), "既読機能");
            st.alreadyRead.add(key);
            return new JsonObject();
        });

        // ---- login bonus ----
        s.on("incentive/login_bonus", r -> {
            Member m = r.me();
            List<Integer> tickets = new ArrayList<>();
            for (JsonElement e : array(st.settings, "login_bonus_tickets")) tickets.add(e.getAsInt());
            LocalDate today = LocalDate.now();
            if (tickets.isEmpty() || today.equals(m.lastBonusDay)) {
                // already given today: nothing to show
                return o("login_bonus_parts", new JsonArray(), "login_bonus_type", "20", "tickets_all", 0);
            }
            boolean first = m.lastBonusDay == null;
            m.bonusDays = m.lastBonusDay != null && m.lastBonusDay.plusDays(1).equals(today) ? (m.bonusDays + 1) % tickets.size() : 0;
            m.lastBonusDay = today;
            int got = tickets.get(m.bonusDays);
            if (first) got = st.setting("signup_bonus_tickets", got);
            m.tickets += got;
            JsonArray parts = new JsonArray();
            for (int i = 0; i < tickets.size(); i++) {
                String status = i < m.bonusDays ? "get" : i == m.bonusDays ? "today" : i == m.bonusDays + 1 ? "tomorrow" : "future";
                parts.add(o("tickets", i == m.bonusDays ? got : tickets.get(i), "login_bonus_status", status));
            }
            return o("login_bonus_parts", parts, "login_bonus_type", first ? "11" : "20", "tickets_all", got);
        });

        // ---- links ----
        s.on("reward/adreward/url", r -> o("url", r.baseUrl + "web/adreward?scene_type=" + r.s("scene_type", "")
                + "&user=" + InfoRoutes.hash("reward", r.me().id)));
    }

    static Fail noPlan() {
        return new Fail(400, "GooglePlayPaymentException", 8, "ご契約中のプランがありません。");
    }

    /** A TermEntity {start_at, expired_at} while the term runs, else null. */
    static JsonObject term(long start, long end) {
        if (end <= System.currentTimeMillis()) return null;
        return o("start_at", Store.date(start), "expired_at", Store.date(end));
    }

    static void refreshPickup(Store st, Member m) {
        LocalDate today = LocalDate.now();
        if (!today.equals(m.pickupDay)) {
            m.pickupDay = today;
            m.pickupCards = st.setting("pickup_daily", 10);
        }
    }

    /** PickupEntity: today's cards (members not yet liked or passed), the count left, the added term. */
    static JsonObject pickup(Store st, Req r) throws Fail {
        Member me = r.me();
        refreshPickup(st, me);
        List<Member> candidates = st.visibleTo(me).stream().filter(m -> m.opened && st.like(me.id, m.id) == null)
                .sorted(Comparator.comparingInt((Member m) -> st.matchPercentage(me, m)).reversed().thenComparingLong(m -> m.id))
                .limit(Math.max(0, me.pickupCards)).collect(Collectors.toList());
        JsonArray members = new JsonArray();
        for (Member m : candidates) members.add(st.memberEntity(m, me, r.baseUrl));
        return o("members", members, "pickup_cards", Math.min(me.pickupCards, candidates.size()),
                "purchase_state", term(me.pickupAddStart, me.pickupAddEnd));
    }

    static JsonArray array(JsonObject o, String key) {
        return o.has(key) && o.get(key).isJsonArray() ? o.getAsJsonArray(key) : new JsonArray();
    }

    /** A product list of the data, each product with its banner: a picture the stand-in draws from its label. */
    static JsonArray products(Store st, Req r, String key) {
        JsonArray out = new JsonArray();
        for (JsonElement e : array(st.products, key)) {
            JsonObject p = e.getAsJsonObject().deepCopy();
            p.remove("label");
            p.addProperty("banner", r.baseUrl + "asset/banner/" + p.get("product_id").getAsString() + ".png");
            out.add(p);
        }
        return out;
    }

    /** The label of a product of the data, or null. */
    static String productLabel(Store st, String productId) {
        for (String key : st.products.keySet()) {
            JsonObject p = find(array(st.products, key), "product_id", productId);
            if (p != null && p.has("label")) return p.get("label").getAsString();
        }
        return null;
    }

    static JsonArray list(JsonObject o, String key) {
        return array(o, key).deepCopy();
    }

    static JsonObject find(JsonArray arr, String key, String value) {
        for (JsonElement e : arr) {
            JsonObject j = e.getAsJsonObject();
            if (j.has(key) && value.equals(j.get(key).getAsString())) return j;
        }
        return null;
    }
}
