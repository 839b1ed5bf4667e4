/*
 * Holds two string lists that Gson reads from the JSON keys keywords_match and keywords_other.
 */
package entity.member.Keyword;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class KeywordRelationEntity {
    @SerializedName("keywords_match")
    public List<String> keywordsMatch;
    @SerializedName("keywords_other")
    public List<String> keywordsOther;
}
