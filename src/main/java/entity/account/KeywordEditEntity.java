/*
 * Gson model for keyword editing: the account's keywords, a list of popular keywords and whether
 * an edit is under review.
 */
package entity.account;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class KeywordEditEntity {

    @SerializedName("keywords")
    public List<String> keywords;

    @SerializedName("populars")
    public List<String> populars;

    @SerializedName("in_review")
    public boolean inReview;
}
