/*
 * Wraps the JSON banners array as a list of CampaignEntity items.
 */
package entity.notification;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CampaignBannersEntity {
    @SerializedName("banners")
    public List<CampaignEntity> banners;
}
