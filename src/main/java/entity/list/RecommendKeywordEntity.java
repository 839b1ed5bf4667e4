/*
 * One recommended keyword paired with its path string.
 */
package entity.list;

import com.google.gson.annotations.SerializedName;

public class RecommendKeywordEntity {
    @SerializedName("path")
    public String path;

    @SerializedName("keyword")
    public String keyword;
}
