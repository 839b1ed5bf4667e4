/*
 * Gson model holding one boolean read from the JSON key "displayed".
 */
package entity.account.preference;

import com.google.gson.annotations.SerializedName;

public class DisplayEntity {
    @SerializedName(value = "displayed")
    public boolean displayed;

}
