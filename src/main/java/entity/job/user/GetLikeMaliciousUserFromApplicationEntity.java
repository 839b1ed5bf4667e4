/*
 * Carries identification entries alongside a list of error strings, so one response can hold
 * results and failures together.
 */
package entity.job.user;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetLikeMaliciousUserFromApplicationEntity {

    /**
     * Uses boxed Integer and Long, so a missing sex or user_id stays null rather than becoming 0.
     */
    public static class Identification {

        @SerializedName("sex")
        public Integer sex;

        @SerializedName("image")
        public String image;

        @SerializedName("user_id")
        public Long userId;

    }

    @SerializedName("identification_list")
    public List<Identification> identificationList;

    @SerializedName("error_list")
    public List<String> errorList;

}
