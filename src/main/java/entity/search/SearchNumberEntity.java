/*
 * Holds one number from the JSON key number, null when absent.
 */
package entity.search;

import com.google.gson.annotations.SerializedName;

public class SearchNumberEntity {
    @SerializedName("number")
    public Integer number;
}
