/*
 * Groups one member's data into six sections, each bound by Gson from the JSON object under its
 * key, and any section absent from the input stays null.
 */
package entity.member;

import com.google.gson.annotations.SerializedName;

public class MemberEntity {
    @SerializedName("basis")
    public MemberBasisEntity basis;
    @SerializedName("detail")
    public MemberDetailEntity detail;
    @SerializedName("hope")
    public MemberHopeEntity hope;
    @SerializedName("relation")
    public MemberRelationEntity relation;
    @SerializedName("premium")
    public MemberPremiumEntity premium;
    @SerializedName("special")
    public MemberSpecialMessageEntity special;
}
