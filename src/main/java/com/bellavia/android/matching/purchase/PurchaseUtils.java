/*
 * Checks purchase records against the logged-in account to find purchases that still need
 * consuming or that look inconsistent. Gson parses each record's JSON string into PurchasedData,
 * and its productId is matched by substring against the PurchaseProductType values. Membership and
 * premium products are checked against the account from LoginManager and the record's
 * acknowledgement flag; point products are checked against purchaseState. shouldConsume and
 * getNeedConsumeList use the same five conditions: one answers yes or no, the other collects the
 * matching records.
 */
package com.bellavia.android.matching.purchase;

import com.google.gson.Gson;
import com.bellavia.spmodel.provider.LoginManager;
import com.bellavia.spmodel.util.AccountEntityUtils;

import entity.account.AccountEntity;

import java.util.ArrayList;
import java.util.List;

public class PurchaseUtils {

    /**
     * Each value is the substring searched for in a product id, so any id containing "premium"
     * counts as PREMIUM.
     */
    public enum PurchaseProductType {
        POINT("point"),
        MEMBER("charge"),
        PREMIUM("premium");

        final String value;

        PurchaseProductType(String value) {
            this.value = value;
        }
    }

    /**
     * Returns true at the first record that meets any of the five conditions, and false for an
     * empty list. Example: an unacknowledged record whose id contains "charge" returns true even
     * when the account is active.
     */
    public static boolean shouldConsume(List<PurchasedStringData> purchasedDataList) {
        AccountEntity accountEntity = LoginManager.getInstance().getAccountEntity();
        for (PurchasedStringData purchasedStringData : purchasedDataList) {
            PurchasedData purchasedData = new Gson().fromJson(purchasedStringData.purchasedDataStr,
                    PurchasedData.class);
            if (purchasedData.productId.contains(PurchaseProductType.MEMBER.value) &&
                    !AccountEntityUtils.hasActive(accountEntity)) {
                return true;
            }
            if (purchasedData.productId.contains(PurchaseProductType.MEMBER.value)
                    && !purchasedStringData.isAcknowledged) {
                return true;
            }
            if (purchasedData.productId.contains(PurchaseProductType.PREMIUM.value) &&
                    !accountEntity.summary.hasPremium) {
                return true;
            }
            if (purchasedData.productId.contains(PurchaseProductType.PREMIUM.value)
                    && !purchasedStringData.isAcknowledged) {
                return true;
            }
            // Point products are the only type judged by purchaseState; any value other than 2
            // counts.
            if (purchasedData.productId.contains(PurchaseProductType.POINT.value) &&
                    purchasedData.purchaseState != 2) {
                return true;
            }
        }
        return false;
    }

    /**
     * 購入状況の不整合を確認する
     * @param purchasedDataList 購入済みリスト
     * @return 購入状況に不整合がある場合はtrue、ない場合はfalse
     */
    public static boolean isRejected(List<PurchasedStringData> purchasedDataList) {
        AccountEntity accountEntity = LoginManager.getInstance().getAccountEntity();
        for (PurchasedStringData purchasedStringData : purchasedDataList) {
            PurchasedData purchasedData = new Gson().fromJson(purchasedStringData.purchasedDataStr,
                    PurchasedData.class);
            // && binds tighter than ||, so each test reads as (type matches and the account lacks
            // the state) or (type matches and the record is not acknowledged). Point products are
            // never checked here, unlike in shouldConsume.
            if (purchasedData.productId.contains(PurchaseProductType.MEMBER.value) &&
                    !AccountEntityUtils.hasActive(accountEntity) || (
                    purchasedData.productId.contains(PurchaseProductType.MEMBER.value)
                            && !purchasedStringData.isAcknowledged)) {
                return true;
            }
            if (purchasedData.productId.contains(PurchaseProductType.PREMIUM.value) &&
                    !accountEntity.summary.hasPremium || (
                    purchasedData.productId.contains(PurchaseProductType.PREMIUM.value)
                            && !purchasedStringData.isAcknowledged)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A null or empty list returns false. Otherwise it returns true when any record's product id
     * contains the type's value, whatever its acknowledgement or state.
     */
    public static boolean hasPurchasedByGooglePlay(
            List<PurchasedStringData> purchasedDataList,
            PurchaseProductType purchaseProductType) {
        if (purchasedDataList != null && !purchasedDataList.isEmpty()) {
            for (PurchasedStringData purchasedStringData : purchasedDataList) {
                PurchasedData purchasedData = new Gson()
                        .fromJson(purchasedStringData.purchasedDataStr, PurchasedData.class);
                if (purchasedData.productId.contains(purchaseProductType.value)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Each matching condition adds the record separately, so one record can appear more than once.
     * For example, an unacknowledged membership record on an account without an active plan is
     * added twice. Null or empty input gives a new empty list.
     */
    public static List<PurchasedStringData> getNeedConsumeList(List<PurchasedStringData> purchasedDataList) {
        List<PurchasedStringData> needConsumeList = new ArrayList<>();
        if (purchasedDataList == null || purchasedDataList.isEmpty()) {
            return needConsumeList;
        }
        AccountEntity entity = LoginManager.getInstance().getAccountEntity();
        for (PurchasedStringData purchasedStringData : purchasedDataList) {
            PurchasedData purchasedData = new Gson().fromJson(purchasedStringData.purchasedDataStr,
                    PurchasedData.class);
            if (purchasedData.productId.contains(PurchaseProductType.MEMBER.value) &&
                    !AccountEntityUtils.hasActive(entity)) {
                needConsumeList.add(purchasedStringData);
            }
            if (purchasedData.productId.contains(PurchaseProductType.MEMBER.value)
                    && !purchasedStringData.isAcknowledged) {
                needConsumeList.add(purchasedStringData);
            }
            if (purchasedData.productId.contains(PurchaseProductType.PREMIUM.value) &&
                    !entity.summary.hasPremium) {
                needConsumeList.add(purchasedStringData);
            }
            if (purchasedData.productId.contains(PurchaseProductType.PREMIUM.value)
                    && !purchasedStringData.isAcknowledged) {
                needConsumeList.add(purchasedStringData);
            }
            if (purchasedData.productId.contains(PurchaseProductType.POINT.value) &&
                    purchasedData.purchaseState != 2) {
                needConsumeList.add(purchasedStringData);
            }
        }
        return needConsumeList;
    }

    /**
     * The argument is parsed as purchase JSON, not used as a bare id, so callers must pass the
     * whole JSON string. The type test is the same substring match used elsewhere.
     */
    public static boolean isSpecifyType(String productId,
                                 PurchaseProductType type) {
        PurchasedData purchasedData = new Gson().fromJson(productId, PurchasedData.class);
        return purchasedData.productId.contains(type.value);
    }
}
