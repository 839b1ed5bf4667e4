/*
 * Pairs one user's id, photo and score with a black-list user's id and photo under a single
 * application id.
 */
package entity.job.activate;

import com.google.gson.annotations.SerializedName;

public class GetManualExamineEntity {

    /**
     * The three long fields read 0 when their keys are missing, so 0 cannot be told apart from
     * absent.
     */
    @SerializedName("user_id")
    public long userId;

    @SerializedName("score")
    public long score;

    @SerializedName("application_id")
    public String applicationId;

    @SerializedName("black_list_user_id")
    public long blackListUserId;

    @SerializedName("black_list_user_photo")
    public String blackListUserPhoto;

    @SerializedName("user_photo")
    public String userPhoto;

}
