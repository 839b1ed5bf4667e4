/*
 * Describes one campaign banner as an image, a path and two flags; a flag missing from the JSON
 * leaves its primitive field false.
 */
package entity.notification;

import com.google.gson.annotations.SerializedName;

public class CampaignEntity {
    @SerializedName("image")
    public String image;

    @SerializedName("path")
    public String path;

    @SerializedName("is_third_party_link")
    public boolean isThirdPartyLink;

    @SerializedName("is_external")
    public boolean isExternal;
}
