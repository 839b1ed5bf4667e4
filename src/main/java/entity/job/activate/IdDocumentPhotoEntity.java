/*
 * Single document photo entry whose only field is the image string.
 */
package entity.job.activate;

import com.google.gson.annotations.SerializedName;

public class IdDocumentPhotoEntity {

    @SerializedName("image")
    public String image;

}
