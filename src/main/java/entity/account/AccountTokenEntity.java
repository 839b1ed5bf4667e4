/*
 * Gson model of a token response: the user id, the API access token and the re-registration flag.
 * SignInEntity extends it with sign-in fields.
 */
package entity.account;

import com.google.gson.annotations.SerializedName;

/**
 * アカウントトークン
 */
public class AccountTokenEntity {

    @SerializedName("user_id")
    public long userId;

    @SerializedName("api_access_token")
    public String apiAccessToken;

    @SerializedName("is_reregistration")
    public boolean isReregistration;
}
