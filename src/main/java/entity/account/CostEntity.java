/*
 * Gson model of what was spent: a count of tickets, a count of points and an optional coupon code.
 */
package entity.account;

import com.google.gson.annotations.SerializedName;

import entity.constant.CouponCode;

/**
 * 消費アイテム詳細
 */
public class CostEntity {

    @SerializedName("tickets")
    public int tickets;

    /**
     * クーポン
     */
    @SerializedName("coupon_code")
    public CouponCode coupon;

    @SerializedName("points")
    public int points;
}
