/*
 * Gson target for one letter: a numeric user_id plus nickname, image and contents strings.
 */
package entity.interest;

import com.google.gson.annotations.SerializedName;

public class LetterEntity {

    /**
     * A long, so a missing user_id key leaves 0 rather than null.
     */
    @SerializedName("user_id")
    public long userId;

    @SerializedName("nickname")
    public String nickname;

    @SerializedName("image")
    public String image;

    @SerializedName("contents")
    public String contents;

}
