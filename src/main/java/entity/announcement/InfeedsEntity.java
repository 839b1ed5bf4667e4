/*
 * Gson wrapper whose results list holds InfeedEntity items.
 */
package entity.announcement;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class InfeedsEntity {
    @SerializedName(value = "results")
    public List<InfeedEntity> results;
}
