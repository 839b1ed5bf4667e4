/*
 * Gson wrapper for a single email address.
 */
package entity.account;

import com.google.gson.annotations.SerializedName;

public class EmailEntity {

    @SerializedName("email")
    public String email;
}
