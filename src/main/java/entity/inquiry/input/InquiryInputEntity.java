/*
 * Holds inquiry form input that Gson binds from snake_case keys; topic, os and browser arrive as
 * string-to-string maps rather than typed objects.
 */
package entity.inquiry.input;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class InquiryInputEntity {
    @SerializedName("ad_reward_inquiry_url")
    public String adRewardInquiryUrl;

    @SerializedName("email")
    public String email;

    @SerializedName("topic")
    public Map<String, String> topic;

    @SerializedName("os")
    public Map<String, String> os;

    @SerializedName("browser")
    public Map<String, String> browser;
}
