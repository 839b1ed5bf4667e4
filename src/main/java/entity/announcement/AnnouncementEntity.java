/*
 * Gson model of one announcement: an image, its link target and two flags about that link.
 * isExternal is boxed and can be null, while isThirdPartyLink defaults to false.
 */
package entity.announcement;

import com.google.gson.annotations.SerializedName;

public class AnnouncementEntity {
    @SerializedName(value = "image")
    public String image;

    @SerializedName(value = "link_to")
    public String linkTo;

    @SerializedName(value = "is_external")
    public Boolean isExternal;

    @SerializedName(value = "is_third_party_link")
    public boolean isThirdPartyLink;
}
