/*
 * Gson maps the keys path, thumb, tweet and reflect_at onto these fields, and reflect_at becomes a
 * Date, so its text must match the Gson date format in use.
 */
package entity.member.premium;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class TweetPhotoEntity {
    @SerializedName("path")
    public String path;

    @SerializedName("thumb")
    public String thumb;

    @SerializedName("tweet")
    public String tweet;

    @SerializedName("reflect_at")
    public Date reflectAt;
}
