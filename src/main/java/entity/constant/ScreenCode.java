/*
 * Enumerates the screens. Each screen has a string code that is also its Gson name, an optional
 * numeric function id and a referrer string. The static lookups scan values() in declaration
 * order: of(String) matches the code, of(int) matches the function id, and findByReferrer matches
 * either the code or the referrer. Constants that do not override getReferrer use their code as
 * the referrer, for example PICKUP gives "pickup".
 */
package entity.constant;

import com.google.gson.annotations.SerializedName;

/**
 * 利用画面のコードです。
 */
public enum ScreenCode {
    @SerializedName("search")
    SEARCH("search", 0) {
        @Override
        public String getReferrer() {
            return "SearchDetail";
        }
    },
    @SerializedName("timeline")
    TIMELINE("timeline", 6) {
        @Override
        public String getReferrer() {
            return "Timeline";
        }
    },
    @SerializedName("contest")
    CONTEST("contest", 2) {
        @Override
        public String getReferrer() {
            return "Contest";
        }
    },
    @SerializedName("special_events")
    SPECIAL_EVENTS("special_events", 3) {
        @Override
        public String getReferrer() {
            return "SpecialEvent";
        }
    },
    @SerializedName("retry")
    RETRY("retry"),
    @SerializedName("search_fresh")
    SEARCH_FRESH("search_fresh", 5) {
        @Override
        public String getReferrer() {
            return "SearchFresh";
        }
    },
    @SerializedName("footprint")
    FOOTPRINT("footprint", 1) {
        @Override
        public String getReferrer() {
            return "Footprint";
        }
    },
    @SerializedName("search_interests")
    SEARCH_INTERESTS("search_interests", 7) {
        @Override
        public String getReferrer() {
            return "SearchInterests";
        }
    },
    @SerializedName("search_login")
    SEARCH_LOGIN("search_login", 8) {
        @Override
        public String getReferrer() {
            return "SearchLogin";
        }
    },
    @SerializedName("received")
    RELATION_RECEIVED("received") {
        @Override
        public String getReferrer() {
            return "MypageFrom";
        }
    },
    @SerializedName("received_swipe")
    RECEIVED_SWIPE("received_swipe") {
        @Override
        public String getReferrer() {
            return "ReceivedSwipe";
        }
    },
    @SerializedName("received_skip")
    RECEIVED_SKIP("received_skip") {
        @Override
        public String getReferrer() {
            return "ReceivedSkip";
        }
    },
    @SerializedName("boost")
    RELATION_BOOST("boost"),
    @SerializedName("pickup")
    PICKUP("pickup", 9),
    @SerializedName("highlight")
    HIGHLIGHT("highlight", 10),
    @SerializedName("search_keyword")
    SEARCH_KEYWORD("search_keyword", 11),
    @SerializedName("invitation_publish")
    INVITATION_PUBLISH("invitation_publish", 12),
    @SerializedName("chance_time")
    CHANCE_TIME("chance_time", 13),
    @SerializedName("interest_tutorial")
    INTEREST_TUTORIAL("interest_tutorial", 14);

    /**
     * Matched by of(String) and findByReferrer. Every constant passes the same string as its
     * SerializedName value, so the JSON name and getCode always agree.
     */
    String code;
    /**
     * Null for RETRY, RELATION_BOOST, RELATION_RECEIVED, RECEIVED_SWIPE and RECEIVED_SKIP. The
     * values that are set are distinct and run from 0 to 14 with no 4, so of(int) finds at most
     * one match.
     */
    Integer functionId;

    /**
     * Passes a null functionId, so of(int) never returns a constant built through this
     * constructor.
     */
    @Deprecated
    ScreenCode(String code) {
        this(code, null);
    }

    ScreenCode(String code, Integer functionId) {
        this.code = code;
        this.functionId = functionId;
    }

    public String getCode() {
        return code;
    }

    public Integer getFunctionId() {
        return functionId;
    }

    /**
     * Returns the first constant whose code equals value, or null when none matches. A null value
     * also gives null. For example, of("footprint") returns FOOTPRINT.
     */
    public static ScreenCode of(String value) {
        for (ScreenCode code: values()) {
            if (code.code.equals(value)) {
                return code;
            }
        }
        return null;
    }

    /**
     * For example, of(6) returns TIMELINE, and of(4) returns null because no constant carries 4.
     * The null test below also keeps the Integer from being unboxed when it is null.
     */
    public static ScreenCode of(int id) {
        for (ScreenCode code: values()) {
            // functionIdを持たないコードは対象外
            if (code.functionId != null && code.functionId == id) {
                return code;
            }
        }
        return null;
    }

    /**
     * リファラーとして使う文字列を返す。既定ではコードを返す。
     * @return referrerCodeString
     */
    public String getReferrer() {
        return this.getCode();
    }

    /**
     * コードまたはリファラーが一致するScreenCodeを検索する
     * 見つからない場合nullを返す
     * @param referrer referrerStr
     * @return ScreenCode
     */
    public static ScreenCode findByReferrer(String referrer) {
        // For each constant in declaration order, the code is tested before the referrer.
        // "received" finds RELATION_RECEIVED by its code, and "MypageFrom" finds it by its
        // referrer. A null argument matches neither test, so the method returns null.
        for (ScreenCode code: values()) {
            if (code.getCode().equals(referrer)) {
                return code;
            }
            if (code.getReferrer().equals(referrer)) {
                return code;
            }
        }
        return null;
    }
}
