/*
 * Gson wrapper for a single sign-up photo URL.
 */
package entity.account;

import com.google.gson.annotations.SerializedName;

public class SignUpPhotoEntity {

    @SerializedName("url")
    public String url;
}
