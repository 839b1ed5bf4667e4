/*
 * Gson model exposing the application_status JSON integer, which stays 0 if absent.
 */
package entity.activate;

import com.google.gson.annotations.SerializedName;

public class PriorPreparationEntity {
    @SerializedName(value = "application_status")
    public int applicationStatus;

}
