/*
 * Maps the JSON strings "20" and "11" to NORMAL and SIGN_UP. Each constant also keeps the same
 * number as an int, which getType returns.
 */
package entity.incentive.login_bonus;

import com.google.gson.annotations.SerializedName;

/**
 * ボーナスのタイプを管理する列挙です。
 */
public enum LoginBonusType {
    @SerializedName("20")
    NORMAL(20),

    @SerializedName("11")
    SIGN_UP(11);

    int loginBonusType;

    LoginBonusType(int  type) {
        loginBonusType = type;
    }

    /**
     * Returns 20 for NORMAL and 11 for SIGN_UP. The bonus entities use this number as their
     * default type.
     */
    public int getType() {
        return loginBonusType;
    }
}
