/*
 * Gson model of one profile photo: its path, boxed id, main-photo flag and in-review flag.
 */
package entity.account;

import com.google.gson.annotations.SerializedName;

/**
 * 審査状態付きの写真
 */
public class PhotoWithReviewEntity {

    @SerializedName("is_main")
    public boolean isMain;

    @SerializedName("path")
    public String path;

    @SerializedName("photo_id")
    public Long photoId;

    @SerializedName("in_review")
    public boolean inReview;
}
