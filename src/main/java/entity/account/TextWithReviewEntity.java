/*
 * Gson model of one text value with its in-review flag.
 */
package entity.account;

import com.google.gson.annotations.SerializedName;

public class TextWithReviewEntity {

    @SerializedName("contents")
    public String contents;

    @SerializedName("in_review")
    public boolean inReview;
}
