/*
 * One application as listed by GetInfoEntity: status, ng_cause, name, birthday, document type and
 * two timestamps, all kept as strings whose field names copy the JSON spelling.
 */
package entity.job.activate;

import com.google.gson.annotations.SerializedName;

public class ApplicationEntity {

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

}
