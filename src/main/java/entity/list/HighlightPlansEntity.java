/*
 * Groups a term state, a wallet and the list of highlight plans into one response bound from the
 * state, wallet and plans keys.
 */
package entity.list;

import com.google.gson.annotations.SerializedName;

import entity.account.TermEntity;
import entity.account.WalletEntity;
import entity.plan.HighlightPlanEntity;

import java.util.List;

public class HighlightPlansEntity {

    @SerializedName("state")
    public TermEntity state;

    @SerializedName("wallet")
    public WalletEntity wallet;

    @SerializedName("plans")
    public List<HighlightPlanEntity> plans;
}
