/*
 * Holds a hashed email and a hashed user id, which Gson reads from snake_case keys.
 */
package entity.inquiry.AccountInfo;

import com.google.gson.annotations.SerializedName;

public class AccountInfoEntity {
    @SerializedName("hashed_email")
    public String hashedEmail;
    @SerializedName("hashed_user_id")
    public String hashedUserID;
}
