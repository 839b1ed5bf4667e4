/*
 * Gson model of the account summary. It holds the user id, sex code, dates, photos, wallet,
 * premium flag, grade, incentives and identification fields. AccountEntityUtils reads these for
 * its access checks, and its updateWallet replaces the wallet.
 */
package entity.account;

import com.google.gson.annotations.SerializedName;

import entity.constant.Grade;
import entity.constant.IdentificationState;
import entity.constant.IncentiveCode;
import entity.constant.RewardSegment;
import entity.member.partial.PhotoEntity;

import java.util.Date;
import java.util.List;

public class AccountSummaryEntity {

    /**
     * Stays false when the JSON omits the key.
     */
    @SerializedName("is_apple_review_version")
    public boolean isAppleReviewVersion = false;

    @SerializedName("user_id")
    public long userId;

    /**
     * canOnlineAnimation compares this numeric code with Sex.FEMALE.getValue().
     */
    @SerializedName("sex")
    public int sex;

    @SerializedName("birthday")
    public Date birthday;

    @SerializedName("registered_at")
    public Date registeredAt;

    @SerializedName("images")
    public List<PhotoEntity> images;

    @SerializedName("wallet")
    public WalletEntity wallet;

    /**
     * A boxed Boolean, so it stays null when the JSON omits the key.
     */
    @SerializedName("has_premium")
    public Boolean hasPremium;

    /**
     * Drives the switches in AccountEntityUtils that decide charge, activity, messaging and male
     * status.
     */
    @SerializedName("grade")
    public Grade grade;

    @SerializedName("violated")
    public boolean violated;

    @SerializedName("incentives")
    public List<IncentiveCode> incentives;

    @SerializedName("message_send_receive_expire")
    public Date messageSendReceiveExpire;

    @SerializedName("reward_segment")
    public RewardSegment rewardSegment;

    @SerializedName("identification_state")
    public IdentificationState identificationState;

    /**
     * An integer code, unlike the enum above. AccountEntityUtils compares it with
     * IdentificationStatus.CONFIRMED.code, and either field being confirmed unlocks access.
     */
    @SerializedName("identity_verification_state")
    public int identityVerificationState;
}
