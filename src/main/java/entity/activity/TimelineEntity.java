/*
 * Gson model of a list of ActivityEntity items plus the footprint_referer string.
 */
package entity.activity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TimelineEntity {
    @SerializedName(value = "activities")
    public List<ActivityEntity> activities;

    /**
     * The Java name differs from the JSON key, and SerializedName binds the two.
     */
    @SerializedName(value = "footprint_referer")
    public String referrer;
}
