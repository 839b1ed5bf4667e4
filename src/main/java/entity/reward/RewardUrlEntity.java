/*
 * Holds the single reward URL string read from the JSON key url.
 */
package entity.reward;

import com.google.gson.annotations.SerializedName;

public class RewardUrlEntity {
    @SerializedName("url")
    public String url;
}
