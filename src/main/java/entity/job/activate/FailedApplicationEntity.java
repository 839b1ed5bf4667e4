/*
 * Narrower application view keeping status, ng_cause and document type with the face and document
 * photos, but no name, birthday or timestamps.
 */
package entity.job.activate;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FailedApplicationEntity {

    @SerializedName("status")
    public String status;

    @SerializedName("ng_cause")
    public String ng_cause;

    @SerializedName("id_document_type")
    public String id_document_type;

    @SerializedName("face_front_photo")
    public String face_front_photo;

    @SerializedName("face_animation")
    public String face_animation;

    /**
     * Shares IdDocumentPhotoEntity with ClassifiedApplicationEntity, so both parse photo entries
     * the same way.
     */
    @SerializedName("id_document_photos")
    public List<IdDocumentPhotoEntity> id_document_photos;

}
