/*
 * Gson model holding the application_url string read from a JSON response.
 */
package entity.activate;

import com.google.gson.annotations.SerializedName;

public class StartEntity {

    @SerializedName(value = "application_url")
    public String applicationUrl;

}
