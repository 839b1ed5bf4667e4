/*
 * Extends AccountTokenEntity with an Apple account, a refresh token and a boxed first-sign-in
 * flag, so one Gson parse fills both the inherited keys and these.
 */
package entity.account;

import com.google.gson.annotations.SerializedName;

public class SignInEntity extends AccountTokenEntity {

    @SerializedName("apple_account")
    public String appleAccount;

    @SerializedName("is_first_sign_in")
    public Boolean isFirstSignIn;

    @SerializedName("refresh_token")
    public String refreshToken;
}
