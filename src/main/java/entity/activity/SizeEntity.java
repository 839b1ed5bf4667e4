/*
 * Gson model with one boxed size count, which is null when the key is missing.
 */
package entity.activity;

import com.google.gson.annotations.SerializedName;

public class SizeEntity {
    @SerializedName("size")
    public Integer size;
}
