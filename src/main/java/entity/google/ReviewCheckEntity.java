/*
 * Gson-mapped review check result. Gson parses the next review date into a Date and the matching
 * count into an int.
 */
package entity.google;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

/**
 * アプリレビューの確認結果を格納するクラスです。
 */
public class ReviewCheckEntity {
    @SerializedName("next_review_date")
    public Date nextReviewDate;
    @SerializedName("matching_count")
    public int matchingCount;
}
