/*
 * Popular keywords as bare strings and recommended ones as objects pairing a keyword with a path.
 */
package entity.list;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class KeywordSelectionEntity {
    @SerializedName("populars")
    public List<String> populars;

    @SerializedName("recommends")
    public List<RecommendKeywordEntity> recommends;
}
