/*
 * Static checks and helpers over an account. Most of them switch on summary.grade, and some also
 * read the identification fields, the sex code or basis.age, to decide calls, messaging, activity
 * and male or adult status. updateWallet writes a new wallet into the summary and then hands that
 * summary to the account interface held by OsModelSettings. The grade checks read
 * accountEntity.summary with no null check, so callers must pass an account whose summary is set.
 */
package com.bellavia.spmodel.util;

import com.bellavia.spmodel.OsModelSettings;
import com.bellavia.spmodel.constant.Sex;

import entity.account.AccountEntity;
import entity.account.AccountSummaryEntity;
import entity.account.WalletEntity;
import entity.constant.IdentificationState;
import entity.constant.IdentificationStatus;

public class AccountEntityUtils {

    /**
     * 通話機能が使えるか返却する
     * @param summaryEntity アカウント概要情報
     * @param longPeriod 通話機能使用時間(ミリ秒)
     */
    public static boolean canOnlineAnimation(AccountSummaryEntity summaryEntity, long longPeriod) {
        if (summaryEntity == null) {
            return false;
        }

        // The limit is 3 * 3600 * 1000 = 10,800,000 ms, which is three hours. A period of exactly
        // 10,800,000 ms still passes on to the sex and premium test.
        if (longPeriod > 3 * 3600 * 1000) {
            return false;
        }

        // A female sex code returns true whatever the premium flag says. For any other sex,
        // hasPremium alone decides.
        return summaryEntity.sex == Sex.FEMALE.getValue() || summaryEntity.hasPremium;
    }

    public static Sex getSex(AccountEntity accountEntity) {
        // Converts the numeric sex code in basis with Sex.of.
        return Sex.of(accountEntity.basis.sex);
    }

    public static boolean isCharge(AccountEntity accountEntity) {
        // Only the two charged grades count. Every other grade, UNLIMITED_MESSAGE included,
        // returns false.
        switch (accountEntity.summary.grade) {
            case MALE_CHARGED:
            case FEMALE_CHARGED:
                return true;
            default:
                return false;
        }
    }

    public static int getTotalOmiaiPoint(AccountEntity accountEntity) {
        // Reads pointsUsable from the summary's wallet, so the wallet must be set.
        return accountEntity.summary.wallet.pointsUsable;
    }

    /**
     * お財布情報の更新
     */
    public static void updateWallet(AccountEntity accountEntity, WalletEntity walletEntity) {
        accountEntity.summary.wallet = walletEntity;
        // The summary is changed in place before it is handed on, so the account in memory and the
        // summary passed to updateSummary carry the same wallet.
        OsModelSettings.getInstance().getAccountIf().updateSummary(accountEntity.summary);
    }

    /**
     * アクティブユーザーか出力する
     */
    public static boolean hasActive(AccountEntity accountEntity) {
        switch (accountEntity.summary.grade) {
            case FEMALE_CHARGED:
            case MALE_CHARGED:
            case FEMALE_GUEST_IDENTIFIED:
            case FEMALE_IDENTIFIED:
                return true;
            // A free female counts as active only when one of the two identification fields
            // reports confirmed. One field is an enum and the other is an integer code compared
            // with IdentificationStatus.CONFIRMED.code.
            case FEMALE_FREE:
                AccountSummaryEntity summaryEntity = accountEntity.summary;
                return summaryEntity.identificationState == IdentificationState.CONFIRMED
                        || summaryEntity.identityVerificationState == IdentificationStatus.CONFIRMED.code;
            default:
                return false;
        }
    }

    /**
     * メッセージやり取り可能か返却する
     */
    public static boolean isAllowedToExchangeMessages(AccountEntity accountEntity){
        switch (accountEntity.summary.grade) {
            case MALE_CHARGED:
            case FEMALE_CHARGED:
            case FEMALE_GUEST_IDENTIFIED:
            case FEMALE_IDENTIFIED:
            // UNLIMITED_MESSAGE allows messaging outright, although hasActive does not treat it as
            // active.
            case UNLIMITED_MESSAGE:
                return true;
            case FEMALE_FREE:
            // These three grades use the same identification test that hasActive applies to
            // FEMALE_FREE: either confirmed field unlocks messaging.
            case FEMALE_NOT_IDENTIFIED:
            case FEMALE_GUEST_NOT_IDENTIFIED:
                AccountSummaryEntity summaryEntity = accountEntity.summary;
                return summaryEntity.identificationState == IdentificationState.CONFIRMED
                        || summaryEntity.identityVerificationState == IdentificationStatus.CONFIRMED.code;
            default:
                return false;
        }
    }

    public static boolean isMaleUser(AccountEntity accountEntity) {
        // MALE_CHARGED, UNLIMITED_MESSAGE and MALE_FREE count as male. Every other grade returns
        // false.
        switch (accountEntity.summary.grade) {
            case MALE_CHARGED:
            case UNLIMITED_MESSAGE:
            case MALE_FREE:
                return true;
            default:
                return false;
        }
    }

    public static boolean isAdult(AccountEntity accountEntity) {
        // The cutoff is inclusive: an age of 19 returns false and an age of 20 returns true.
        return accountEntity.basis.age >= 20;
    }
}
