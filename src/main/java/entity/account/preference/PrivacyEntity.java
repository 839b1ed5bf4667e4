/*
 * Gson model of three boolean privacy flags bound to snake_case JSON keys. Each flag stays false
 * when its key is absent.
 */
package entity.account.preference;

import com.google.gson.annotations.SerializedName;

public class PrivacyEntity {
    @SerializedName(value = "opened")
    public boolean opened;

    @SerializedName(value = "opened_other_than_facebook")
    public boolean openedOtherThanFacebook;

    @SerializedName(value = "opened_in_popular")
    public boolean openedInPopular;

}
