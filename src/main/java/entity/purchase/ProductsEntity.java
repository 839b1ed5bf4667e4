/*
 * Gathers purchase screen data from one JSON object: premium and subscription product lists, point
 * products, banner and image strings, several flags and two lottery campaigns. The flags are boxed
 * Booleans, so an omitted key leaves null, and callers must check for null before unboxing.
 */
package entity.purchase;

import com.google.gson.annotations.SerializedName;

import entity.notification.CampaignEntity;

import java.util.List;

public class ProductsEntity {
    @SerializedName("premium")
    public List<ProductEntity> premium;

    @SerializedName("subscription")
    public List<ProductEntity> subscription;

    @SerializedName("point")
    public List<PointEntity> point;

    @SerializedName("is_point_buy_first_time")
    public Boolean isPointBuyFirstTime;

    /**
     * These field names drop the _user suffix that the JSON keys carry.
     */
    @SerializedName("is_web_induction_point_user")
    public Boolean isWebInductionPoint;

    @SerializedName("is_web_induction_user")
    public Boolean isWebInduction;

    @SerializedName("merit_image")
    public String meritImage;

    @SerializedName("subscription_banner")
    public String subscriptionBanner;

    @SerializedName("is_show_premium_notice")
    public Boolean isShowPremiumNotice;

    @SerializedName("point_banner")
    public String pointBanner;

    @SerializedName("point_lottery")
    public CampaignEntity pointLottery;

    @SerializedName("premium_lottery")
    public CampaignEntity premiumLottery;
}
