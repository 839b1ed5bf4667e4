/*
 * Gson root of the account. It groups the basis, ranking, summary, detail and auth sections under
 * matching JSON keys. AccountEntityUtils reads its summary and basis.
 */
package entity.account;

import com.google.gson.annotations.SerializedName;

import entity.member.MemberBasisEntity;
import entity.member.partial.RankingEntity;

public class AccountEntity {

    @SerializedName("basis")
    public MemberBasisEntity basis;

    @SerializedName("ranking")
    public RankingEntity ranking;

    @SerializedName("summary")
    public AccountSummaryEntity summary;

    @SerializedName("detail")
    public AccountDetailEntity detail;

    @SerializedName("auth")
    public AccountAuthEntity auth;
}
