/*
 * Holds the URL that Gson reads from the JSON key "redirect_url".
 */
package entity.credit.start;

import com.google.gson.annotations.SerializedName;

public class SubscriptionEntity {
    @SerializedName("redirect_url")
    public String redirectUrl;
}
