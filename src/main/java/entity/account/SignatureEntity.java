/*
 * Gson wrapper for a single signature string.
 */
package entity.account;

import com.google.gson.annotations.SerializedName;

public class SignatureEntity {

    @SerializedName("signature")
    public String signature;
}
