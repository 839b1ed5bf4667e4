/*
 * Collects counts and flags about recent account activity that Gson reads from one JSON object.
 * The no-argument constructor seeds every counter, every flag and the campaign list. As a result,
 * a key absent from the JSON leaves zero, false or an empty list instead of null, and only the two
 * Date fields start as null.
 */
package entity.notification;

import com.google.gson.annotations.SerializedName;

import entity.constant.CampaignCode;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RecentEntity {
    /**
     * The field is named mails but takes the value of message_count; received takes
     * received_count.
     */
    @SerializedName("message_count")
    public Integer mails;

    @SerializedName("received_count")
    public Integer received;

    @SerializedName("has_footprint")
    public Boolean hasFootprint;

    @SerializedName("has_information")
    public Boolean hasInformation;

    @SerializedName("require_activation")
    public Boolean requireActivation;

    @SerializedName("has_special_events")
    public Boolean hasSpecialEvents;

    @SerializedName("has_pickup")
    public Boolean hasPickup;

    @SerializedName("has_pickup_dialog")
    public Boolean hasPickupDialog;

    @SerializedName("has_letter")
    public Boolean hasLetter;

    @SerializedName("charge_failed")
    public Boolean chargeFailed;

    @SerializedName("has_login_bonus")
    public Boolean hasLoginBonus;

    @SerializedName("has_announcement")
    public Boolean hasAnnouncement;

    @SerializedName("enable_push_notification")
    public Boolean enablePushNotification;

    /**
     * The constructor does not set this, so it stays null when the key is missing, as does
     * footprintReadDate.
     */
    @SerializedName("picked_up_date")
    public Date pickedUpDate;

    @SerializedName("footprint_read_date")
    public Date footprintReadDate;

    @SerializedName("needs_measure_message")
    public Boolean needsMeasureMessage;

    @SerializedName("require_edit_photo")
    public Boolean requireEditPhoto;

    @SerializedName("require_email")
    public Boolean requireEmail;

    @SerializedName("campaigns")
    public List<CampaignCode> campaigns;

    @SerializedName("has_unopened_presents")
    public Boolean hasUnopenedPresents;

    @SerializedName("has_chance_time_dialog")
    public Boolean hasChanceTimeDialog;

    /**
     * Gson calls this constructor before copying JSON keys, so a default survives only for keys
     * the response omits. A key sent with an explicit null still overwrites the default with null,
     * so callers reading these boxed fields can meet null.
     */
    public RecentEntity() {
        mails = 0;
        received = 0;
        hasFootprint = false;
        hasInformation = false;
        requireActivation = false;
        hasSpecialEvents = false;
        hasPickup = false;
        hasPickupDialog = false;
        hasLetter = false;
        chargeFailed = false;
        hasLoginBonus = false;
        hasAnnouncement = false;
        enablePushNotification = false;
        needsMeasureMessage = false;
        requireEditPhoto = false;
        requireEmail = false;
        hasUnopenedPresents = false;
        hasChanceTimeDialog = false;
        campaigns = new ArrayList<>();
    }
}
