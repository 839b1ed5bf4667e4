/*
 * Holds a count from the JSON key count, null when missing.
 */
package entity.tutorial;

import com.google.gson.annotations.SerializedName;

public class TutorialInterestResultEntity {
    @SerializedName("count")
    public Integer count;
}
