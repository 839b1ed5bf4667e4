/*
 * Gson model that pairs a wallet with a CostEntity giving the tickets, coupon and points spent.
 */
package entity.account;

import com.google.gson.annotations.SerializedName;

public class InvoiceEntity {

    @SerializedName("wallet")
    public WalletEntity wallet;

    @SerializedName("cost")
    public CostEntity cost;
}
