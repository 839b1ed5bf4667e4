/*
 * Gson model of a highlight registration result: the updated wallet and the display term. The flat
 * point and ticket fields repeat the wallet's own keys and are marked deprecated. As in
 * WalletEntity, the JSON key interests fills the tickets field.
 */
package entity.account;

import com.google.gson.annotations.SerializedName;

/**
 * ハイライト登録結果
 */
public class HighlightRegisterEntity {

    /**
     * The same WalletEntity type whose pointsUsable AccountEntityUtils reports as the total.
     */
    @SerializedName("wallet")
    public WalletEntity wallet;

    /**
     * ハイライト掲載の有効期限
     */
    @SerializedName("state")
    public TermEntity state;

    /**
     * @deprecated 利用不可
     */
    @SerializedName("points_non_apple")
    @Deprecated
    public int pointsNonApple;

    /**
     * @deprecated 利用不可
     */
    @SerializedName("points_apple")
    @Deprecated
    public int pointsApple;

    /**
     * @deprecated 利用不可
     */
    @SerializedName("interests")
    @Deprecated
    public int tickets;

    /**
     * @deprecated 利用不可
     */
    @SerializedName("points_free")
    @Deprecated
    public int pointsFree;

    /**
     * @deprecated 利用不可
     */
    @SerializedName("points_usable")
    @Deprecated
    public int pointsUsable;
}
