/*
 * Gson target holding the updated_application_ids array as strings; the field stays null if the
 * key is absent.
 */
package entity.job.activate;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CancelNgLimitEntity {

    @SerializedName("updated_application_ids")
    public List<String> updatedApplicationIds;

}
