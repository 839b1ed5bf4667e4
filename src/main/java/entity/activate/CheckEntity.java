/*
 * Gson model pairing a need_inquiry flag with an inquiry_url string read from JSON.
 */
package entity.activate;

import com.google.gson.annotations.SerializedName;

public class CheckEntity {
    @SerializedName(value = "need_inquiry")
    public boolean needInquiry;

    @SerializedName(value = "inquiry_url")
    public String inquiryUrl;
}
