/*
 * Backend stand-in: the in-memory state (installs, sessions, signatures, members, photos, likes,
 * matches, messages, footprints, favorites, blocks, presents, settings, the app's logs), loaded at start from the
 * small data file of members and master data, and the JSON shapes the app's entities parse
 * (MemberEntity, MemberInfo, AccountEntity, matching list rows). Callers hold the Store lock.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import static standin.StandinServer.a;
import static standin.StandinServer.o;

public final class Store {

    static final long MINUTE = 60_000L, DAY = 24 * 60 * MINUTE;

    public static final class Photo {
        long id;
        long owner;
        byte[] bytes;
        boolean main;
        long at;
    }

    public static final class Member {
        public long id;
        public String nickname;
        public int sex;
        LocalDate birthday;
        String country = "JP";
        String area;
        /** Profile codes (height, occupation, annual_income, form, blood_type, alcohol, tobacco, holidays..). */
        final JsonObject prof = new JsonObject();
        String introduction = "";
        long registeredAt;
        public long lastAccessAt;
        final List<Photo> photos = new ArrayList<>();
        boolean seed;
        String authType;
        String authToken;
        String email;
        String lineUserId;
        public int tickets;
        public int points;
        /** The plan the member holds (its product id), or null. Nothing can be bought here: only test code sets one. */
        public String plan;
        boolean autoLike;
        boolean likeBack;
        boolean retired;
        List<String> keywords = new ArrayList<>();
        String hopeBeginAge;
        String hopeEndAge;
        /** Search conditions last sent per search API ("search/recommend" ..). */
        final Map<String, Map<String, String>> searches = new LinkedHashMap<>();
        /** Saved search conditions (search/index). */
        final Map<String, String> savedCondition = new LinkedHashMap<>();
        JsonObject notice;
        boolean opened = true, openedInPopular = true, openedOtherThanFacebook = true, displayedRetired = true;
        String tutorialSearch = "0", tutorialMypage = "0";
        /** Push token (apns/token_finish) and advertising id (account/idfa/register). */
        public String deviceToken, advertisingId;
        boolean deviceAndroid;
        int tutorialLikes;
        int chanceUsed;
        long chanceStartedAt;
        boolean profileFinished;
        String identityState = "3";
        /** Document check (IdentificationState): 4001 unconfirmed, 4002 in review, 4003 confirmed. */
        String identification = "4001";
        int identificationNg;
        String cityCode;
        /** Notification codes (notification/update) -> when last seen. */
        final Map<String, Long> seen = new LinkedHashMap<>();
        final Set<String> readNews = new HashSet<>();
        /** Points moves, oldest first (charge/history/point). */
        final List<PointMove> pointLog = new ArrayList<>();
        LocalDate lastBonusDay;
        int bonusDays;
        long highlightStart, highlightEnd;
        long sortedSearchStart, sortedSearchEnd;
        LocalDate pickupDay;
        int pickupCards;
        long pickupAddStart, pickupAddEnd;
        final List<TweetPhoto> tweetPhotos = new ArrayList<>();
        String retireReason, retireComment;
        Long invitedBy;
        /** The member named at ctrl/violation, until the report is finished. */
        Long reportTarget;
        long activateIssuedAt;
        /** A plan paid by card (credit/start/customer_portal); nothing here sells one, only a test sets it. */
        public boolean cardPlan;
        /** When the friend info was last updated (friend/update), or 0. */
        public long friendsUpdatedAt;

        public int age() {
            return birthday == null ? 0 : Period.between(birthday, LocalDate.now()).getYears();
        }
    }

    public static final class Like {
        public long from, to;
        public String action;
        /** The message sent with the like (appeal / special message), or null. */
        public String letter;
        long at;
        boolean read, skipped;
    }

    public static final class Msg {
        public long id, from, to;
        public String body;
        Long photoId;
        public long at;
        boolean read;
    }

    static final class Foot {
        long from, to, at;
        String referrer;
    }

    static final class Present {
        long id, userId, expire;
        int type, points, tickets;
        String title, caption;
        Long openedAt, acceptedAt;
    }

    static final class PointMove {
        long at;
        String name;
        int points;
        int reason;
    }

    static final class TweetPhoto {
        long id, photoId, at;
        String tweet;
    }

    /** A report, an inquiry or a withdrawal reception kept for the operators. */
    static final class Inquiry {
        long id, userId, targetId, at;
        String kind, code1, code2, comment;
    }

    public static final class VideoCall {
        String channelId;
        long from, to, at;
        public final Map<String, String> result = new LinkedHashMap<>();
    }

    static final class Activity {
        long id, userId, at;
        int category;
        String summary;
        Long photoId;
    }

    public final JsonObject settings;
    final JsonObject master;
    final JsonObject products;
    final Map<String, String> installs = new LinkedHashMap<>();
    final Set<String> signatures = new HashSet<>();
    final Map<String, Long> sessions = new LinkedHashMap<>();
    final Map<Long, Member> members = new LinkedHashMap<>();
    final Map<Long, Photo> photos = new LinkedHashMap<>();
    public final List<Like> likes = new ArrayList<>();
    final Map<String, Long> matches = new LinkedHashMap<>();
    public final List<Msg> messages = new ArrayList<>();
    final List<Foot> footprints = new ArrayList<>();
    final Set<String> favorites = new HashSet<>();
    final Set<String> blocks = new HashSet<>();
    final Set<String> archives = new HashSet<>();
    final List<Present> presents = new ArrayList<>();
    final List<Activity> activities = new ArrayList<>();
    final Map<String, String> lineNonces = new LinkedHashMap<>();
    final Map<String, String> codeTokens = new LinkedHashMap<>();
    /** E-mail verification codes sent (account/verification_code/send): e-mail -> code. */
    public final Map<String, String> sentCodes = new LinkedHashMap<>();
    /** E-mail activation codes mailed (account/identity_verification/request): e-mail -> code. */
    public final Map<String, String> activationCodes = new LinkedHashMap<>();
    /** The deep link (with its request_id) of the activation link mailed to each address. */
    public final Map<String, String> activationRequests = new LinkedHashMap<>();
    final List<Inquiry> inquiries = new ArrayList<>();
    public final List<VideoCall> videoCalls = new ArrayList<>();
    /** What the app logged (logging/action, logging/client_operation ..): per path, the parameters of each call. */
    public final Map<String, List<Map<String, String>>> logged = new LinkedHashMap<>();
    /** Read-receipt rights bought for a pair ("male>female"). */
    final Set<String> alreadyRead = new HashSet<>();
    long seqInquiry = 1, seqTweet = 1;
    long seqMember = 1000, seqPhoto = 100000, seqMsg = 1, seqPresent = 1, seqActivity = 1;

    private Store(JsonObject data) {
        settings = data.has("settings") ? data.getAsJsonObject("settings") : new JsonObject();
        master = data.has("master") ? data.getAsJsonObject("master") : new JsonObject();
        products = data.has("products") ? data.getAsJsonObject("products") : new JsonObject();
        long now = System.currentTimeMillis();
        if (data.has("members")) {
            for (JsonElement e : data.getAsJsonArray("members")) {
                JsonObject j = e.getAsJsonObject();
                Member m = new Member();
                m.id = j.get("user_id").getAsLong();
                seqMember = Math.max(seqMember, m.id + 1);
                m.seed = true;
                m.profileFinished = true;
                m.nickname = j.get("nickname").getAsString();
                m.sex = j.get("sex").getAsInt();
                m.birthday = LocalDate.parse(j.get("birthday").getAsString());
                m.area = str(j, "area", "13");
                m.introduction = str(j, "introduction", "");
                m.registeredAt = now - j.get("registered_days_ago").getAsLong() * DAY;
                m.lastAccessAt = now - j.get("last_login_minutes_ago").getAsLong() * MINUTE;
                m.autoLike = j.has("auto_like") && j.get("auto_like").getAsBoolean();
                m.likeBack = j.has("like_back") && j.get("like_back").getAsBoolean();
                if (j.has("keywords")) {
                    for (JsonElement k : j.getAsJsonArray("keywords")) m.keywords.add(k.getAsString());
                }
                if (j.has("profile")) {
                    for (Map.Entry<String, JsonElement> p : j.getAsJsonObject("profile").entrySet()) m.prof.add(p.getKey(), p.getValue());
                }
                int n = j.has("photos") ? j.get("photos").getAsInt() : 1;
                for (int i = 0; i < n; i++) addPhoto(m, null, m.registeredAt);
                m.tickets = setting("initial_tickets", 30);
                members.put(m.id, m);
                addActivity(m, 1, m.nickname + "さんが登録しました", null, m.registeredAt);
            }
        }
    }

    public static Store load(Path data) throws IOException {
        JsonObject o = Files.exists(data) ? JsonParser.parseString(StandinServer.read(data)).getAsJsonObject() : new JsonObject();
        return new Store(o);
    }

    static String str(JsonObject j, String k, String def) {
        return j.has(k) && !j.get(k).isJsonNull() ? j.get(k).getAsString() : def;
    }

    int setting(String key, int def) {
        return settings.has(key) ? settings.get(key).getAsInt() : def;
    }

    String setting(String key, String def) {
        return str(settings, key, def);
    }

    public int memberCount() {
        return members.size();
    }

    // ---- installs, signatures, sessions ------------------------------------------------------

    String[] newInstall() {
        String id = UUID.randomUUID().toString();
        String token = UUID.randomUUID().toString().replace("-", "");
        installs.put(id, token);
        return new String[]{id, token};
    }

    String installKey(String id) {
        return installs.get(id);
    }

    List<String> installKeys() {
        List<String> keys = new ArrayList<>(installs.values());
        java.util.Collections.reverse(keys);
        return keys;
    }

    String newSignature() {
        String s = UUID.randomUUID().toString().replace("-", "");
        signatures.add(s);
        return s;
    }

    boolean isSignature(String s) {
        synchronized (this) {
            return s != null && signatures.contains(s);
        }
    }

    public String newSession(Member m) {
        String t = UUID.randomUUID().toString().replace("-", "") + Long.toHexString(m.id);
        sessions.put(t, m.id);
        return t;
    }

    Member memberByToken(String token) {
        Long id = sessions.get(token);
        return id == null ? null : members.get(id);
    }

    public Member member(long id) {
        return members.get(id);
    }

    List<Member> all() {
        return new ArrayList<>(members.values());
    }

    Member newMember() {
        Member m = new Member();
        m.id = seqMember++;
        m.registeredAt = m.lastAccessAt = System.currentTimeMillis();
        m.tickets = setting("initial_tickets", 30);
        m.points = setting("initial_points", 0);
        members.put(m.id, m);
        return m;
    }

    // ---- photos and activities ---------------------------------------------------------------

    Photo addPhoto(Member m, byte[] bytes, long at) {
        Photo p = new Photo();
        p.id = seqPhoto++;
        p.owner = m.id;
        p.bytes = bytes;
        p.at = at;
        p.main = m.photos.isEmpty();
        m.photos.add(p);
        photos.put(p.id, p);
        return p;
    }

    void removePhoto(Member m, long id) {
        m.photos.removeIf(p -> p.id == id);
        photos.remove(id);
        if (!m.photos.isEmpty() && m.photos.stream().noneMatch(p -> p.main)) m.photos.get(0).main = true;
    }

    byte[] photoBytes(String id) {
        try {
            Photo p = photos.get(Long.parseLong(id));
            if (p == null) return null;
            return p.bytes != null ? p.bytes : drawImage((int) (p.id * 2654435761L), 240, 240);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** A plain placeholder picture (PNG) whose colours follow the seed. */
    static byte[] drawImage(int seed, int w, int h) {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(120 + (seed & 0x7f), 120 + ((seed >> 8) & 0x7f), 120 + ((seed >> 16) & 0x7f)));
        g.fillRect(0, 0, w, h);
        g.setColor(Color.WHITE);
        g.fillOval(w / 2 - h / 5, h / 5, 2 * h / 5, 2 * h / 5);
        g.fillRoundRect(w / 2 - h / 3, 3 * h / 5, 2 * h / 3, h / 2, h / 4, h / 4);
        g.dispose();
        return png(img);
    }

    static byte[] png(BufferedImage img) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** A product banner: its label (name and price) on a plain ground. */
    static byte[] drawBanner(String label, int w, int h) {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, w, h);
        g.setColor(new Color(0xE8, 0x5A, 0x71));
        g.fillRoundRect(h / 8, h / 8, w - h / 4, h - h / 4, h / 3, h / 3);
        g.setColor(Color.WHITE);
        int size = h / 4;
        do {
            g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, size--));
        } while (g.getFontMetrics().stringWidth(label) > w - 2 * h / 3);
        g.drawString(label, h / 3, h * 3 / 5);
        g.dispose();
        return png(img);
    }

    void addActivity(Member m, int category, String summary, Long photoId, long at) {
        Activity a = new Activity();
        a.id = seqActivity++;
        a.userId = m.id;
        a.category = category;
        a.summary = summary;
        a.photoId = photoId;
        a.at = at;
        activities.add(a);
    }

    // ---- relations ---------------------------------------------------------------------------

    static String pair(long a, long b) {
        return a + ">" + b;
    }

    static String matchKey(long a, long b) {
        return Math.min(a, b) + "-" + Math.max(a, b);
    }

    Like like(long from, long to) {
        for (Like l : likes) if (l.from == from && l.to == to) return l;
        return null;
    }

    boolean matched(long a, long b) {
        return matches.containsKey(matchKey(a, b));
    }

    boolean blocked(long a, long b) {
        return blocks.contains(pair(a, b)) || blocks.contains(pair(b, a));
    }

    /** Records a like; a like back (or a like to a member who liked first) makes a match. */
    Like addLike(Member from, Member to, String action) {
        Like l = like(from.id, to.id);
        if (l == null) {
            l = new Like();
            l.from = from.id;
            l.to = to.id;
            likes.add(l);
        }
        l.action = action;
        l.at = System.currentTimeMillis();
        l.skipped = false;
        Like back = like(to.id, from.id);
        if (back != null && !"pass".equals(back.action)) {
            back.read = true;
            matches.putIfAbsent(matchKey(from.id, to.id), l.at);
        } else if (to.seed && to.likeBack) {
            Like auto = new Like();
            auto.from = to.id;
            auto.to = from.id;
            auto.action = "match";
            auto.at = l.at;
            auto.read = true;
            likes.add(auto);
            matches.putIfAbsent(matchKey(from.id, to.id), l.at);
        }
        return l;
    }

    /** Records a pass: never a match; a like the other sent first stays (skipped when it was to me). */
    Like addPass(Member from, Member to) {
        Like l = like(from.id, to.id);
        if (l == null) {
            l = new Like();
            l.from = from.id;
            l.to = to.id;
            likes.add(l);
        }
        l.action = "pass";
        l.at = System.currentTimeMillis();
        l.skipped = true;
        Like theirs = like(to.id, from.id);
        if (theirs != null) theirs.skipped = true;
        return l;
    }

    /** Members who like every new account of the other sex (data file "auto_like"). */
    void welcome(Member m) {
        for (Member s : all()) {
            if (s.seed && s.autoLike && s.sex != m.sex && like(s.id, m.id) == null) {
                Like l = new Like();
                l.from = s.id;
                l.to = m.id;
                l.action = "like";
                l.at = System.currentTimeMillis();
                likes.add(l);
            }
        }
        if (settings.has("signup_presents")) {
            for (JsonElement e : settings.getAsJsonArray("signup_presents")) {
                JsonObject j = e.getAsJsonObject();
                Present p = new Present();
                p.id = seqPresent++;
                p.userId = m.id;
                p.type = j.get("type").getAsInt();
                p.title = j.get("title").getAsString();
                p.caption = str(j, "caption", "");
                p.points = j.has("points") ? j.get("points").getAsInt() : 0;
                p.tickets = j.has("tickets") ? j.get("tickets").getAsInt() : 0;
                p.expire = System.currentTimeMillis() + j.get("days").getAsLong() * DAY;
                presents.add(p);
            }
        }
    }

    /** Opposite-sex members a member may see (not self, not blocked, not retired, profile done). */
    List<Member> visibleTo(Member me) {
        return members.values().stream()
                .filter(m -> m.id != me.id && m.sex != me.sex && !m.retired && m.profileFinished && !blocked(me.id, m.id))
                .collect(Collectors.toList());
    }

    int receivedLikes(Member m) {
        int n = 0;
        for (Like l : likes) if (l.to == m.id) n++;
        return n;
    }

    /** The next action the viewer can take towards m (InterestAction codes). */
    String nextAction(Member viewer, Member m) {
        if (viewer == null || viewer.id == m.id) return "";
        if (matched(viewer.id, m.id)) return "mail";
        Like theirs = like(m.id, viewer.id);
        if (theirs != null && !theirs.skipped) return "match";
        Like mine = like(viewer.id, m.id);
        // after a like the profile offers an appeal (RETRY "special"); after the appeal all is done
        if (mine != null) return "special".equals(mine.action) || "pass".equals(mine.action) ? "all_done" : "special";
        return "like";
    }

    // ---- JSON shapes -------------------------------------------------------------------------

    static final String DATE = "yyyy/MM/dd HH:mm:ss";

    static String date(long t) {
        return new SimpleDateFormat(DATE).format(new Date(t));
    }

    static String photoUrl(String base, Photo p) {
        return base + "photo/" + p.id + ".png";
    }

    JsonArray images(Member m, String base) {
        JsonArray arr = new JsonArray();
        for (Photo p : m.photos) {
            arr.add(o("thumb", photoUrl(base, p), "path", photoUrl(base, p), "is_main", p.main, "is_facebook", false));
        }
        return arr;
    }

    String prof(Member m, String key) {
        JsonElement e = m.prof.get(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    Integer profInt(Member m, String key) {
        try {
            return Integer.valueOf(prof(m, key));
        } catch (RuntimeException e) {
            return null;
        }
    }

    List<Integer> profInts(Member m, String key) {
        List<Integer> out = new ArrayList<>();
        JsonElement e = m.prof.get(key);
        if (e != null && e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) out.add(x.getAsInt());
        return out;
    }

    JsonObject basis(Member m, Member viewer, String base) {
        return o("user_id", m.id, "nickname", m.nickname, "age", m.age(), "country", m.country, "area", m.area,
                "match_percentage", viewer == null ? null : matchPercentage(viewer, m),
                "last_access_at", date(m.lastAccessAt), "registered_at", date(m.registeredAt),
                "occupation", profInt(m, "occupation"), "annual_income", profInt(m, "annual_income"),
                "height", profInt(m, "height"), "received_interests", receivedLikes(m), "sex", m.sex,
                "images", images(m, base), "violated", false, "retired", m.retired, "force_retired", false,
                "action", nextAction(viewer, m));
    }

    /** A likeness figure from shared profile codes (0-100). */
    int matchPercentage(Member a, Member b) {
        String[] keys = {"alcohol", "tobacco", "holidays", "form", "child_flag", "hope_to_meet"};
        int same = 0;
        for (String k : keys) {
            String x = prof(a, k), y = prof(b, k);
            if (x != null && x.equals(y)) same++;
        }
        return 50 + same * 50 / keys.length;
    }

    JsonObject memberEntity(Member m, Member viewer, String base) {
        JsonObject cityOf = city(m.area, m.cityCode);
        JsonObject detail = o("city", cityOf == null ? null : cityOf.get("disp_name").getAsString(), "hometown", prof(m, "hometown"), "hometown_area", prof(m, "hometown_area"),
                "nationality", prof(m, "nationality"), "is_identified", true, "is_ekyc_identified", false,
                "facebook_friends_count", 0, "fb_relationship_status", 0, "introduction", m.introduction,
                "charm_points", profInts(m, "charm_points"), "favorite_comments", new ArrayList<>(), "tastes", new ArrayList<>(),
                "language", profInts(m, "language"), "school_education", profInt(m, "school_education"),
                "form", profInt(m, "form"), "primary_condition", profInt(m, "primary_condition"),
                "child_flag", profInt(m, "child_flag"), "inmate", profInt(m, "inmate"), "tobacco", profInt(m, "tobacco"),
                "alcohol", profInt(m, "alcohol"), "sibling", profInt(m, "sibling"), "sociality", profInts(m, "sociality"),
                "holidays", profInts(m, "holidays"), "cost_of_firstdate", profInt(m, "cost_of_firstdate"),
                "hope_to_meet", profInt(m, "hope_to_meet"), "character_and_types", profInts(m, "character_and_types"),
                "annual_income", profInt(m, "annual_income"), "double_date", profInt(m, "double_date"),
                "blood_type", profInt(m, "blood_type"), "marital_history", profInt(m, "marital_history"),
                "keywords", m.keywords, "relocate", profInt(m, "relocate"));
        Like mine = viewer == null ? null : like(viewer.id, m.id);
        JsonObject relation = o("last_action_at", mine == null ? null : date(mine.at),
                "last_action_timestamp", mine == null ? null : mine.at / 1000,
                "is_dislike", mine != null && "pass".equals(mine.action),
                "is_favorite", viewer != null && favorites.contains(pair(viewer.id, m.id)));
        return o("basis", basis(m, viewer, base), "detail", detail,
                "hope", o("begin_age", m.hopeBeginAge, "end_age", m.hopeEndAge),
                "relation", relation, "premium", o("introduction_wide", m.introduction));
    }

    /** The flat member shape that MemberInfo reads (strings, "1"/"0" flags). */
    JsonObject memberInfo(Member m, Member viewer, String base) {
        JsonArray photoList = new JsonArray();
        for (Photo p : m.photos) {
            photoList.add(o("photo_id", p.id, "path", photoUrl(base, p), "thumb", photoUrl(base, p), "is_main", p.main));
        }
        Like mine = viewer == null ? null : like(viewer.id, m.id);
        Like theirs = viewer == null ? null : like(m.id, viewer.id);
        Long matchedAt = viewer == null ? null : matches.get(matchKey(viewer.id, m.id));
        long now = System.currentTimeMillis();
        JsonObject j = o("user_id", String.valueOf(m.id), "nickname", m.nickname, "age", String.valueOf(m.age()),
                "sex", String.valueOf(m.sex), "country", m.country, "area", m.area, "country_area", m.area,
                "action", nextAction(viewer, m), "self_introductory", m.introduction,
                "photograph_list", photoList,
                "is_favorite", viewer != null && favorites.contains(pair(viewer.id, m.id)) ? "1" : "0",
                "is_interest", mine != null ? "1" : "0", "is_interest_from", theirs != null ? "1" : "0",
                "is_online", now - m.lastAccessAt < 10 * MINUTE ? 1 : 0,
                "new_flag", now - m.registeredAt < 7 * DAY ? 1 : 0,
                "last_login_datetime", date(m.lastAccessAt), "last_access_datetime", date(m.lastAccessAt),
                "last_login_string", lastLoginText(now - m.lastAccessAt),
                "registed_datetime", date(m.registeredAt), "use_opening_datetime", date(m.registeredAt),
                "interest_at", theirs != null ? date(theirs.at) : mine != null ? date(mine.at) : null,
                "matching_at", matchedAt != null ? date(matchedAt) : null,
                "match_percentage", viewer == null ? null : matchPercentage(viewer, m),
                "received_interests", receivedLikes(m), "to_interests", String.valueOf(receivedLikes(m)),
                "secession_flag", m.retired ? "1" : "0", "is_age_confirmed", 1, "is_identity_verified", 1,
                "language", new ArrayList<>(), "attributes", new ArrayList<>(), "tastes", new ArrayList<>());
        JsonObject city = city(m.area, m.cityCode);
        if (city != null) j.add("city", city);
        for (Map.Entry<String, JsonElement> e : m.prof.entrySet()) {
            if (!j.has(e.getKey())) j.add(e.getKey(), e.getValue().isJsonArray() ? e.getValue() : StandinServer.el(e.getValue().getAsString()));
        }
        return j;
    }

    /** The city {code, disp_name} of the area from the data file's cities, or null. */
    JsonObject city(String area, String code) {
        if (code == null || area == null || !master.has("city") || !master.getAsJsonObject("city").has(area)) return null;
        for (JsonElement e : master.getAsJsonObject("city").getAsJsonArray(area)) {
            if (code.equals(str(e.getAsJsonObject(), "code", null))) return e.getAsJsonObject().deepCopy();
        }
        return null;
    }

    static String lastLoginText(long ago) {
        if (ago < 10 * MINUTE) return "オンライン";
        if (ago < DAY) return "24時間以内";
        if (ago < 3 * DAY) return "3日以内";
        if (ago < 7 * DAY) return "1週間以内";
        return "1週間以上";
    }

    /** A row of the match / message list (MatchingInfo). */
    JsonObject matchingInfo(Member me, Member m, String base) {
        Msg last = null;
        int unread = 0;
        for (Msg x : messages) {
            if ((x.from == me.id && x.to == m.id) || (x.from == m.id && x.to == me.id)) {
                last = x;
                if (x.to == me.id && !x.read) unread++;
            }
        }
        long at = last != null ? last.at : matches.get(matchKey(me.id, m.id));
        JsonObject j = memberInfo(m, me, base);
        j.addProperty("contents", last == null ? "" : last.body != null ? last.body : "画像を送信しました");
        j.addProperty("last_action_datetime", date(at));
        j.addProperty("message_status", last == null ? "0" : last.from == me.id ? "1" : "2");
        j.addProperty("is_new_matching", last == null ? "1" : "0");
        j.addProperty("read_flag", unread == 0 ? "1" : "0");
        j.addProperty("unread_count", unread);
        j.addProperty("forced_flag", "0");
        j.addProperty("is_retired", m.retired ? "1" : "0");
        j.addProperty("is_violated", "0");
        return j;
    }

    JsonObject wallet(Member m) {
        return o("points_usable", m.points, "points_free", m.points, "points_non_apple", 0, "points_apple", 0, "interests", m.tickets);
    }

    /** Adds (or with a negative figure takes) free points and writes the move to the history. */
    void movePoints(Member m, int points, String name, int reason) {
        m.points += points;
        PointMove mv = new PointMove();
        mv.at = System.currentTimeMillis();
        mv.name = name;
        mv.points = points;
        mv.reason = reason;
        m.pointLog.add(mv);
    }

    /** Spends points, or fails with NotEnoughException NOT_ENOUGH when too few are left. */
    void spendPoints(Member m, int points, String name) throws StandinServer.Fail {
        if (m.points < points) throw new StandinServer.Fail(400, "NotEnoughException", 2, "ポイントが足りません。");
        movePoints(m, -points, name, 2);
    }

    /** AccountEntity (account/summary, account/detail). */
    JsonObject account(Member m, String base) {
        JsonArray reviewImages = new JsonArray();
        for (Photo p : m.photos) reviewImages.add(o("is_main", p.main, "path", photoUrl(base, p), "photo_id", p.id, "in_review", false));
        int filled = m.prof.size() + (m.introduction.isEmpty() ? 0 : 1) + (m.photos.isEmpty() ? 0 : 1);
        JsonObject summary = o("is_apple_review_version", false, "user_id", m.id, "sex", m.sex,
                "birthday", m.birthday == null ? null : m.birthday.toString().replace('-', '/') + " 00:00:00",
                "registered_at", date(m.registeredAt), "images", images(m, base), "wallet", wallet(m),
                "has_premium", false, "grade", m.sex == 1 ? "1001" : "4003".equals(m.identification) ? "1006" : "1003", "violated", false,
                "incentives", new ArrayList<>(), "reward_segment", "free_first_day", "identification_state", m.identification,
                "identity_verification_state", Integer.parseInt(m.identityState));
        JsonObject detail = o("progress", o("current", Math.min(filled, 20), "total", 20),
                "introduction", o("contents", m.introduction, "in_review", false),
                "images", reviewImages, "keywords", o("items", m.keywords, "in_review", false));
        return o("basis", basis(m, null, base), "ranking", o("current", 0), "summary", summary, "detail", detail,
                "auth", o("type", m.authType, "is_account_linked", true));
    }

    /** Page of a list: offset/size (or page/limit, pages from 1). */
    static <T> List<T> page(List<T> list, int offset, int size) {
        if (offset >= list.size() || size <= 0) return new ArrayList<>();
        return new ArrayList<>(list.subList(offset, Math.min(list.size(), offset + size)));
    }

    static JsonArray arr(List<JsonObject> items) {
        JsonArray arr = new JsonArray();
        items.forEach(arr::add);
        return arr;
    }

    static JsonObject copy(JsonObject o) {
        return o.deepCopy();
    }

    static List<Object> list(Object... items) {
        return new ArrayList<>(List.of(items));
    }

    static JsonArray strings(List<String> s) {
        return a(s);
    }
}
