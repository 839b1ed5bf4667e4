/*
 * Turns an optional purchase status into values the paid-stop layout binds to: visibility flags
 * for each settlement type and plan kind, the plan name, and next-update date texts. Each flag
 * compares the settlementType of the charged or premium entry with a SettlementType typeName. A
 * missing status or entry makes that check false, so with no status every view is GONE and every
 * text is empty. The help button shows for Google Play or Apple on either plan, but never for
 * credit alone. redirectUrl and apiError are carried unchanged, and nothing here reads them.
 */
package com.bellavia.android.matching.ui.paidStop

import android.content.Context
import android.view.View
import com.bellavia.android.matching.ui.base1_2.Data
import com.bellavia.spmodel.entity.ApiError
import com.bellavia.spmodel.util.KtAppDateUtils
import com.omiai_jp.R
import entity.account.PaidEntity
import entity.account.PurchaseStatusEntity

/**
 * 自動更新停止のデータ
 */
data class PaidStopData(
    private val purchaseStatusEntity: PurchaseStatusEntity? = null,
    val redirectUrl: String? = null,
    val apiError: ApiError? = null
) : Data {

    /**
     * google画像のvisibility
     */
    val googleVisibility: Int
        get() = if (subscribeOnChargeGooglePlay() || subscribeOnPremiumGooglePlay()) View.VISIBLE else View.GONE

    /**
     * Charged GooglePlayのvisibility
     */
    val googleChargeVisibility: Int
        get() = if (subscribeOnChargeGooglePlay()) View.VISIBLE else View.GONE

    /**
     * Premium GooglePlayのvisibility
     */
    val googlePremiumVisibility: Int
        get() = if (subscribeOnPremiumGooglePlay()) View.VISIBLE else View.GONE

    /**
     * apple画像のvisibility
     */
    val appleVisibility: Int
        get() = if (subscribeOnChargeApple() || subscribeOnPremiumApple()) View.VISIBLE else View.GONE

    /**
     * Charged Appleのvisibility
     */
    val appleChargeVisibility: Int
        get() = if (subscribeOnChargeApple()) View.VISIBLE else View.GONE

    /**
     * Premium Appleのvisibility
     */
    val applePremiumVisibility: Int
        get() = if (subscribeOnPremiumApple()) View.VISIBLE else View.GONE

    /**
     * credit画像のvisibility
     */
    val creditVisibility: Int
        get() = if (subscribeOnChargeCredit() || subscribeOnPremiumCredit()) View.VISIBLE else View.GONE

    /**
     * Charged Creditのvisibility
     */
    val creditChargeVisibility: Int
        get() = if (subscribeOnChargeCredit()) View.VISIBLE else View.GONE

    /**
     * Premium Creditのvisibility
     */
    val creditPremiumVisibility: Int
        get() = if (subscribeOnPremiumCredit()) View.VISIBLE else View.GONE

    /**
     * 自動更新停止ボタンのvisibility
     */
    val helpButtonVisibility: Int
        get() = if (subscribeOnChargeGooglePlay() || subscribeOnPremiumGooglePlay() || subscribeOnChargeApple() || subscribeOnPremiumApple()) View.VISIBLE else View.GONE

    /**
     * 課金名
     */
    val planName: String
        get() = purchaseStatusEntity?.planName ?: ""

    /**
     * 次回更新日Charged
     */
    fun getNextUpdateCharged(context: Context): String {
        // Returns an empty string when there is no status or no charged entry. Otherwise the
        // expire value is formatted with the SLASH_YYYY_MM_DD pattern and placed into the
        // update-at string resource.
        val paid = displayPaidCharged ?: return ""
        val date = KtAppDateUtils.format(paid.expire, KtAppDateUtils.DateFormatType.SLASH_YYYY_MM_DD.format)
        return context.resources.getString(R.string.PurchaseStatusChargePlanUpdateAt, date)
    }

    /**
     * 次回更新日Premium
     */
    fun getNextUpdatePremium(context: Context): String {
        val paid = displayPaidPremium ?: return ""
        val date = KtAppDateUtils.format(paid.expire, KtAppDateUtils.DateFormatType.SLASH_YYYY_MM_DD.format)
        // Uses the same PurchaseStatusChargePlanUpdateAt resource as the charged text, so both
        // plans share one wording.
        return context.resources.getString(R.string.PurchaseStatusChargePlanUpdateAt, date)
    }

    /**
     * 有料会員プランか判断
     */
    private fun hasPremium(): Boolean {
        return purchaseStatusEntity?.premium != null
    }

    /**
     * チャットプランか判断
     */
    private fun hasCharged(): Boolean {
        return purchaseStatusEntity?.charged != null
    }

    /**
     * 表示するプレミアムを取得
     */
    private val displayPaidPremium: PaidEntity?
        get() {
            var paid: PaidEntity? = null
            // hasPremium checks this same field, so the result equals premium itself, or null when
            // the status or the premium entry is missing.
            if (hasPremium()) paid = purchaseStatusEntity?.premium
            return paid
        }

    /**
     * 表示する更新日Charged
     */
    private val displayPaidCharged: PaidEntity?
        get() {
            var paid: PaidEntity? = null
            // Same pattern as the premium getter, applied to the charged entry.
            if (hasCharged()) paid = purchaseStatusEntity?.charged
            return paid
        }

    /**
     * A null in the ?. chain compares null with the type name, which gives false. For example,
     * charged on Google Play with premium on credit makes googleVisibility,
     * googleChargeVisibility, creditVisibility, creditPremiumVisibility and helpButtonVisibility
     * VISIBLE.
     */
    private fun subscribeOnChargeGooglePlay(): Boolean {
        return purchaseStatusEntity?.charged?.settlementType == SettlementType.GOOGLE_PLAY.typeName
    }

    private fun subscribeOnPremiumGooglePlay(): Boolean {
        return purchaseStatusEntity?.premium?.settlementType == SettlementType.GOOGLE_PLAY.typeName
    }

    private fun subscribeOnChargeApple(): Boolean {
        return purchaseStatusEntity?.charged?.settlementType == SettlementType.APPLE.typeName
    }

    private fun subscribeOnPremiumApple(): Boolean {
        return purchaseStatusEntity?.premium?.settlementType == SettlementType.APPLE.typeName
    }

    /**
     * Credit matches only feed the credit views, never helpButtonVisibility.
     */
    private fun subscribeOnChargeCredit(): Boolean {
        return purchaseStatusEntity?.charged?.settlementType == SettlementType.CREDIT.typeName
    }

    private fun subscribeOnPremiumCredit(): Boolean {
        return purchaseStatusEntity?.premium?.settlementType == SettlementType.CREDIT.typeName
    }
}
