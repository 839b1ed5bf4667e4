/*
 * Same seven string fields as ApplicationEntity plus face_front_photo, face_animation and a list
 * of document photos, so one entry carries both the applicant data and its images.
 */
package entity.job.activate;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ClassifiedApplicationEntity {

    @SerializedName("status")
    public String status;

    @SerializedName("ng_cause")
    public String ng_cause;

    @SerializedName("birthday")
    public String birthday;

    @SerializedName("name")
    public String name;

    @SerializedName("id_document_type")
    public String id_document_type;

    @SerializedName("application_at")
    public String application_at;

    @SerializedName("examination_at")
    public String examination_at;

    @SerializedName("face_front_photo")
    public String face_front_photo;

    @SerializedName("face_animation")
    public String face_animation;

    /**
     * Each element wraps one image string; the list is null when the key is absent and empty when
     * the JSON array is empty.
     */
    @SerializedName("id_document_photos")
    public List<IdDocumentPhotoEntity> id_document_photos;

}
