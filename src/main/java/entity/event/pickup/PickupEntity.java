/*
 * Gson-mapped pickup data: a member list, a count of pickup cards, and the purchase state read as
 * a term entity from the "purchase_state" key.
 */
package entity.event.pickup;

import com.google.gson.annotations.SerializedName;

import entity.account.TermEntity;
import entity.member.MemberEntity;

import java.util.List;

/**
 * ピックアップの情報を格納するエンティティです。
 */
public class PickupEntity {
    @SerializedName("members")
    public List<MemberEntity> members;
    @SerializedName("pickup_cards")
    public int pickupCards;
    @SerializedName("purchase_state")
    public TermEntity purchaseState;
}
