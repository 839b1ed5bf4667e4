/*
 * Wraps the JSON results array of SampleIntroductoryEntity items.
 */
package entity.profile;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SampleIntroductorysEntity {
    @SerializedName("results")
    public List<SampleIntroductoryEntity> results;
}
