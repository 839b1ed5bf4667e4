/*
 * Gson result of adding a pickup. It combines the term state, read from the "state" key, with the
 * resulting wallet.
 */
package entity.event.pickup;

import com.google.gson.annotations.SerializedName;

import entity.account.TermEntity;
import entity.account.WalletEntity;

/**
 * ピックアップ追加の結果を格納するエンティティーです。
 */
public class PickupAddEntity {
    @SerializedName("state")
    public TermEntity state;
    @SerializedName("wallet")
    public WalletEntity wallet;
}
