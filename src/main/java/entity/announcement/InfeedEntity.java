/*
 * Gson model of one in-feed item: a name, an image, a link target and two link flags. The boxed
 * isExternal can be null when missing, but the primitive isThirdPartyLink falls back to false.
 */
package entity.announcement;

import com.google.gson.annotations.SerializedName;

public class InfeedEntity {
    @SerializedName(value = "name")
    public String name;

    @SerializedName(value = "image")
    public String image;

    @SerializedName(value = "link_to")
    public String linkTo;

    @SerializedName(value = "is_external")
    public Boolean isExternal;

    @SerializedName(value = "is_third_party_link")
    public boolean isThirdPartyLink;
}
