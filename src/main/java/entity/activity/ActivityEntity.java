/*
 * Gson model of one activity entry: a user's profile fields together with an activity id, category
 * id, summary text and reflect_at time. The boxed fields stay null when their key is missing.
 * thumbnailPath and relationState have initializers instead.
 */
package entity.activity;

import com.google.gson.annotations.SerializedName;

import entity.constant.RelationState;

import java.util.Date;

public class ActivityEntity {
    @SerializedName("activity_id")
    public Long activityId;
    @SerializedName("user_id")
    public Long userId;
    @SerializedName("nickname")
    public String nickname;
    @SerializedName("occupation")
    public String occupation;
    @SerializedName("address_country")
    public String addressCountry;
    @SerializedName("address_area")
    public String addressArea;
    @SerializedName("age")
    public Integer age;
    @SerializedName("image_path")
    public String imagePath;
    /**
     * Initialized rather than left null, so a response lacking thumbnail_path still leaves a
     * non-null string.
     */
    @SerializedName("thumbnail_path")
    public String thumbnailPath = "";
    @SerializedName("reflect_at")
    public Date reflectAt;
    @SerializedName("activity_category_id")
    public Integer activityCategoryId;
    @SerializedName("summary_text")
    public String summaryText;
    /**
     * Holds the raw int of a RelationState and defaults to NO_RELATION.state, which is 0, when the
     * key is absent. RelationState.of maps unknown ints back to NO_RELATION.
     */
    @SerializedName("relation_state")
    public Integer relationState = RelationState.NO_RELATION.state;
}
