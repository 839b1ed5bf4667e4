/*
 * The constants carry no fields: the string codes exist only in SerializedName, so Gson maps them
 * but Java code sees only the constants. There is no constant for 2016 or 2017.
 */
package entity.constant;

import com.google.gson.annotations.SerializedName;

public enum IncentiveCode {
    /** プロフィール設定 */
    @SerializedName("2012")
    SET_PROFILE,
    /** サブ写真設定 */
    @SerializedName("2013")
    SET_SUB_PHOTO,
    /** 自己紹介文設定 */
    @SerializedName("2014")
    SET_INTRODUCTION,
    /** マッチングの成立 */
    @SerializedName("2015")
    GUEST_BY_MATCHING,
    @SerializedName("2018")
    PREMIUM_BY_LONG_TERM_RECHARGE,
    @SerializedName("2019")
    PREMIUM_BY_LONG_TERM_CHARGE,
    ;
}
