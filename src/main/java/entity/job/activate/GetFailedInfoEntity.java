/*
 * Wrapper whose applications array binds to FailedApplicationEntity items, under the same key as
 * the other wrappers.
 */
package entity.job.activate;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetFailedInfoEntity {

    @SerializedName("applications")
    public List<FailedApplicationEntity> applications;

}
