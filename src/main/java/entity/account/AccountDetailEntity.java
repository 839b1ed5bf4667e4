/*
 * Gson model of the profile parts of an account: creation progress plus introduction text, photos
 * and keywords. Each of the last three carries its own in-review flag.
 */
package entity.account;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AccountDetailEntity {

    @SerializedName("progress")
    public ProgressEntity progress;

    @SerializedName("introduction")
    public TextWithReviewEntity introduction;

    @SerializedName("images")
    public List<PhotoWithReviewEntity> images;

    @SerializedName("keywords")
    public TextListWithReviewEntity keywords;

}
