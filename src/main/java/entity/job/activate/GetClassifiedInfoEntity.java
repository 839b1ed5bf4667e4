/*
 * Wrapper whose applications array binds to ClassifiedApplicationEntity items, the variant
 * carrying photos.
 */
package entity.job.activate;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetClassifiedInfoEntity {

    @SerializedName("applications")
    public List<ClassifiedApplicationEntity> applications;

}
