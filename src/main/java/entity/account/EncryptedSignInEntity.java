/*
 * Gson model that uses the same keys as SignInEntity and its parent. Every field is typed as
 * String, including the user id and the boolean flags.
 */
package entity.account;

import com.google.gson.annotations.SerializedName;

public class EncryptedSignInEntity {

    @SerializedName("user_id")
    public String userId;

    @SerializedName("api_access_token")
    public String apiAccessToken;

    @SerializedName("apple_account")
    public String appleAccount;

    @SerializedName("is_reregistration")
    public String isReregistration;

    @SerializedName("is_first_sign_in")
    public String isFirstSignIn;

    @SerializedName("refresh_token")
    public String refreshToken;
}
