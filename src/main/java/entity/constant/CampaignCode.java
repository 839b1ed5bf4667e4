/*
 * Enumerates campaign codes as strings. Each constant stores in key the same string that Gson
 * reads through SerializedName. The enum itself offers no reverse lookup from a key.
 */
package entity.constant;

import com.google.gson.annotations.SerializedName;

// 利用するキャンペーン名
public enum CampaignCode {
    /**
     * Gson resolves codes per enum type, so reusing these strings in another enum does not clash.
     */
    @SerializedName("7001")
    PREMIUM_SORT_INTEREST("7001"),
    @SerializedName("7002")
    INTRODUCTORY_PRICE("7002"),
    @SerializedName("7003")
    FRIEND_INVITATION("7003"),
    @SerializedName("7004")
    SALES("7004"),
    @SerializedName("7005")
    FRESHERS_CAMPAIGN("7005"),
    @SerializedName("7006")
    GOOGLE_SALES("7006"),
    @SerializedName("7007")
    SW_U25_SALE("7007"),
    @SerializedName("7008")
    LOTTERY_SALE("7008"),
    @SerializedName("7009")
    DATE_SPECIFIED_SALE("7009");

    /**
     * Public and non-final; it holds the code string, e.g. "7006" for GOOGLE_SALES.
     */
    public String key;

    CampaignCode(String key) {
        this.key = key;
    }
}
