/*
 * Gson model of a list of strings with a flag saying whether it is under review.
 */
package entity.account;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TextListWithReviewEntity {

    @SerializedName("items")
    public List<String> items;

    @SerializedName("in_review")
    public boolean inReview;
}
