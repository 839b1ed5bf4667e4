/*
 * Holds one side menu JSON response that Gson fills by matching each @SerializedName key to the
 * public field beneath it; the class has no logic.
 */
package entity.web;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SideMenuEntity {

    @SerializedName("attributes")
    public List<String> attributes;

    @SerializedName("charge_flag")
    public String chargeFlag;

    @SerializedName("enable_flag")
    public String enableFlag;

    @SerializedName("is_need_fee")
    public String isNeedFee;

    @SerializedName("main_photo_url")
    public String mainPhotoUrl;

    @SerializedName("new_footprint")
    public boolean newFootprint;

    @SerializedName("new_notice")
    public boolean newNotice;

    @SerializedName("nickname")
    public String nickname;

    @SerializedName("remaining_apple_point")
    public String remainingApplePoint;

    @SerializedName("remaining_interest")
    public String remainingInterest;

    /**
     * The JSON key is remaining_pc_point, so renaming this field does not change which key it
     * reads.
     */
    @SerializedName("remaining_pc_point")
    public String remainingNonApplePoint;

    /**
     * Int and boolean fields stay 0 or false when their key is absent, while String fields stay
     * null.
     */
    @SerializedName("remaining_point")
    public int remainingPoint;

    @SerializedName("status")
    public String status;

    @SerializedName("unread_interest_from")
    public int unreadInterestFrom;

    @SerializedName("unread_mail")
    public int unreadMail;

    @SerializedName("unread_message")
    public int unreadMessage;

    @SerializedName("unread_which")
    public int unreadWhich;

    @SerializedName("user_id")
    public String userId;
}
