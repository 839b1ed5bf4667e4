/*
 * Gathers subscription screen data: subscription products, banners, a merit image, explanation
 * text and a lottery campaign. The campaign start and end times stay raw strings, unlike the Date
 * fields elsewhere, so any parsing happens in the caller.
 */
package entity.purchase;

import com.google.gson.annotations.SerializedName;

import entity.notification.CampaignEntity;

import java.util.List;

public class SubscriptionsEntity {
    @SerializedName("subscription")
    public List<ProductEntity> subscription;

    /**
     * This flag is boxed, so it is null when the key is missing.
     */
    @SerializedName("is_web_induction_user")
    public Boolean isWebInduction;

    @SerializedName("merit_image")
    public String meritImage;

    @SerializedName("subscription_banner")
    public String subscriptionBanner;

    @SerializedName("annotation_explanation")
    public String annotationExplanation;

    @SerializedName("recommend_banner")
    public String recommendBanner;

    @SerializedName("subscription_lottery")
    public CampaignEntity subscriptionLottery;

    @SerializedName("campaign_start_datetime")
    public String campaignStartDatetime;

    @SerializedName("campaign_end_datetime")
    public String campaignEndDatetime;
}
