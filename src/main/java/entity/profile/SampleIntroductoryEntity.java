/*
 * Holds one sample introduction entry: an identifier, a description and the content text, read
 * from JSON.
 */
package entity.profile;

import com.google.gson.annotations.SerializedName;

public class SampleIntroductoryEntity {
    @SerializedName("identifier")
    public String identifier;

    @SerializedName("description")
    public String description;

    @SerializedName("content")
    public String content;
}
