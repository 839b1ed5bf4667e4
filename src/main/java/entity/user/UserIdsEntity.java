/*
 * Wraps the JSON user_ids array as a list of Long ids.
 */
package entity.user;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserIdsEntity {
    @SerializedName("user_ids")
    public List<Long> userIds;
}
