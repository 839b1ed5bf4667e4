/*
 * Describes one issued present with its id, type, title, caption and three timestamps, all filled
 * by Gson from JSON.
 */
package entity.present;

import com.google.gson.annotations.SerializedName;

import entity.constant.PresentType;

import java.util.Date;

public class PresentEntity {
    @SerializedName("present_issue_id")
    public Long presentIssueId;

    @SerializedName("type")
    public PresentType type;

    @SerializedName("title")
    public String title;

    @SerializedName("caption")
    public String caption;

    @SerializedName("accepted_at")
    public Date acceptedAt;

    @SerializedName("opened_at")
    public Date openedAt;

    @SerializedName("expire_date")
    public Date expireDate;

    /**
     * This field is primitive, so it reads false when the key is absent, while the boxed id stays
     * null instead.
     */
    @SerializedName("is_expired")
    public boolean isExpired;
}
