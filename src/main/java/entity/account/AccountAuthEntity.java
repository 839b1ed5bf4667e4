/*
 * Gson model of an account's authentication data: the auth type used at the last login and whether
 * the account is linked.
 */
package entity.account;

import com.google.gson.annotations.SerializedName;

import entity.constant.AuthType;

/**
 * 認証系
 */
public class AccountAuthEntity {

    /**
     * 最後のログインときに認証したタイプ
     */
    @SerializedName("type")
    public AuthType type;

    @SerializedName("is_account_linked")
    public boolean isAccountLinked;
}
