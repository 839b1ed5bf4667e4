/*
 * Wrapper whose applications array binds to plain ApplicationEntity items without any photos.
 */
package entity.job.activate;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetInfoEntity {

    @SerializedName("applications")
    public List<ApplicationEntity> applications;

}
