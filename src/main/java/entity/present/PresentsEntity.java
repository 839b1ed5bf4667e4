/*
 * Wraps the JSON results array as a list of PresentEntity items.
 */
package entity.present;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PresentsEntity {
    @SerializedName("results")
    public List<PresentEntity> results;
}
