/*
 * Pushes the signed-in account's profile to the analytics SDK as user properties, and logs named
 * screen, tap and conversion events. Each of the five companion entry points reads the account
 * from LoginManager once. It then walks the UserPropertyName constants in a fixed order, asks each
 * constant's getPropertyValue for its string, and hands the name and value pair to
 * setUserProperty. A failure inside that walk is logged and swallowed, so the trailing event still
 * goes out. AnalyticsPage, AnalyticsSelectContent and AnalyticsCV each pair a label with a send
 * method that builds the event parameters and logs the event.
 */
package com.bellavia.android.matching.analysis

import android.content.Context
import android.os.Bundle

import com.google.firebase.analytics.FirebaseAnalytics
import com.bellavia.android.matching.util.LogUtils
import com.bellavia.spmodel.constant.Sex
import com.bellavia.spmodel.provider.LoginManager

import entity.account.AccountEntity
import entity.constant.AuthType
import entity.constant.Grade
import entity.constant.IdentificationState
import entity.constant.IdentificationStatus

/**
 * Holds no instance state; callers reach everything through the companion object and the nested
 * enums.
 */
class FirebaseAnalyticsUtils {

    /**
     * areaMap and the two age-bucket helpers are private here, so the only code that reaches them
     * is getPropertyValue in the nested UserPropertyName enum.
     */
    companion object {

        /**
         * Reads the account snapshot once and derives every property from it, so the values
         * reflect what LoginManager holds at call time. With a null account, every property except
         * DEVICE receives the unset label, and DEVICE always receives the Android label.
         */
        fun sendUserPropertiesAtTheTimeOfSignUp(context: Context) {
            // The shared tag groups all debug output from this file; the message names the trigger
            // that caused the upload.
            LogUtils.d("omiai_firebase", "新規登録時")
            // May be null before login; every getPropertyValue branch accepts a null entity.
            val entity = LoginManager.getInstance().accountEntity

            // One analytics instance serves every property and the closing event.
            val analytics = FirebaseAnalytics.getInstance(context)
            // A single try covers the whole sequence. An exception from any getPropertyValue call
            // skips the properties after it but is only logged, and the event after the catch is
            // still sent.
            try {
                // apply makes the enum constant the receiver, so value is the property name sent
                // to the SDK and getPropertyValue runs that constant's own branch.
                UserPropertyName.DEVICE.apply {
                    analytics.setUserProperty(value, getPropertyValue(entity))
                }
                UserPropertyName.GENDER.apply {
                    analytics.setUserProperty(value, getPropertyValue(entity))
                }
                // AGE and the two age-range properties further down all read basis.age, so within
                // one call they describe the same number.
                UserPropertyName.AGE.apply {
                    analytics.setUserProperty(value, getPropertyValue(entity))
                }
                // PREFECTURE resolves through LoginManager's master data, while AREA just below
                // uses the local areaMap, so the two properties can differ in coverage for the
                // same area code.
                UserPropertyName.PREFECTURE.apply {
                    analytics.setUserProperty(value, getPropertyValue(entity))
                }
                UserPropertyName.AREA.apply {
                    analytics.setUserProperty(value, getPropertyValue(entity))
                }
                // INCOME can send either of two empty labels, depending on whether basis or only
                // the income field is missing; see getPropertyValue.
                UserPropertyName.INCOME.apply {
                    analytics.setUserProperty(value, getPropertyValue(entity))
                }
                // The block runs only when a summary exists and its sex equals the male code. For
                // a female summary or a missing one, no member-status call is made at all.
                entity?.summary?.let {
                    // かつ男性会員
                    if (it.sex == Sex.MALE.value) {
                        UserPropertyName.MEMBER_STATUS.apply {
                            // The whole entity is passed so getPropertyValue can recheck login
                            // state and grade; a male with no grade still receives the unset
                            // label.
                            analytics.setUserProperty(value, getPropertyValue(entity))
                        }
                    }
                }
                // A null auth type sends the unset label. Any type not matched by name in
                // getPropertyValue sends the phone label.
                UserPropertyName.AUTH_TYPE.apply {
                    analytics.setUserProperty(value, getPropertyValue(entity))
                }
                UserPropertyName.AGE_RANGE_05.apply {
                    analytics.setUserProperty(value, getPropertyValue(entity))
                }
                UserPropertyName.AGE_RANGE_10.apply {
                    analytics.setUserProperty(value, getPropertyValue(entity))
                }
                // AGE_CONFIRMATION and IDENTIFICATION read different summary fields and treat a
                // null state differently, as traced in getPropertyValue.
                UserPropertyName.AGE_CONFIRMATION.apply {
                    analytics.setUserProperty(value, getPropertyValue(entity))
                }
                UserPropertyName.IDENTIFICATION.apply {
                    analytics.setUserProperty(value, getPropertyValue(entity))
                }
            } catch (e: Exception) {
                LogUtils.e("omiai_firebase", e.message, e)
            }
            // Logged after the try, so it is sent even when a property lookup threw. The SDK's
            // standard group-join event name is used here with null, meaning no parameters.
            analytics.logEvent("join_group", null)
        }

        /**
         * Runs the same property sequence and trailing event as the sign-up entry point, and only
         * the debug message differs. Each entry point repeats the list, so a new property must be
         * added to all five.
         */
        fun sendUserPropertiesAtTheTimeOfSignIn(context: Context) {
            LogUtils.d("omiai_firebase", "ログイン時")
            val entity = LoginManager.getInstance().accountEntity

            val analytics = FirebaseAnalytics.getInstance(context)
            try {
                UserPropertyName.DEVICE.apply {
                    analytics.setUserProperty(value, getPropertyValue(entity))
                }
                UserPropertyName.GENDER.apply {
                    analytics.setUserProperty(value, getPropertyValue(entity))
                }
                UserPropertyName.AGE.apply {
                    analytics.setUserProperty(value, getPropertyValue(entity))
                }
                UserPropertyName.PREFECTURE.apply {
                    analytics.setUserProperty(value, getPropertyValue(entity))
                }
                UserPropertyName.AREA.apply {
                    analytics.setUserProperty(value, getPropertyValue(entity))
                }
                UserPropertyName.INCOME.apply {
                    analytics.setUserProperty(value, getPropertyValue(entity))
                }
                // Same male-only guard as at sign-up; nothing is written for a female or missing
                // summary.
                entity?.summary?.let {
                    // かつ男性会員
                    if (it.sex == Sex.MALE.value) {
                        UserPropertyName.MEMBER_STATUS.apply {
                            analytics.setUserProperty(value, getPropertyValue(entity))
                        }
                    }
                }
                UserPropertyName.AUTH_TYPE.apply {
                    analytics.setUserProperty(value, getPropertyValue(entity))
                }
                UserPropertyName.AGE_RANGE_05.apply {
                    analytics.setUserProperty(value, getPropertyValue(entity))
                }
                UserPropertyName.AGE_RANGE_10.apply {
                    analytics.setUserProperty(value, getPropertyValue(entity))
                }
                UserPropertyName.AGE_CONFIRMATION.apply {
                    analytics.setUserProperty(value, getPropertyValue(entity))
                }
                UserPropertyName.IDENTIFICATION.apply {
                    analytics.setUserProperty(value, getPropertyValue(entity))
                }
            } catch (e: Exception) {
                LogUtils.e("omiai_firebase", e.message, e)
            }
            analytics.logEvent("join_group", null)
        }

        /**
         * Differs from the other entry points only in the member-status step: when the account or
         * its summary is missing, it explicitly writes the unset label instead of skipping.
         */
        fun sendUserPropertiesWhenLaunchingTheApp(context: Context) {
            LogUtils.d("omiai_firebase", "アプリ起動時")
            val entity = LoginManager.getInstance().accountEntity

            val analytics = FirebaseAnalytics.getInstance(context)
            try {
                UserPropertyName.DEVICE.apply {
                    analytics.setUserProperty(value, getPropertyValue(entity))
                }
                UserPropertyName.GENDER.apply {
                    analytics.setUserProperty(value, getPropertyValue(entity))
                }
                UserPropertyName.AGE.apply {
                    analytics.setUserProperty(value, getPropertyValue(entity))
                }
                UserPropertyName.PREFECTURE.apply {
                    analytics.setUserProperty(value, getPropertyValue(entity))
                }
                UserPropertyName.AREA.apply {
                    analytics.setUserProperty(value, getPropertyValue(entity))
                }
                UserPropertyName.INCOME.apply {
                    analytics.setUserProperty(value, getPropertyValue(entity))
                }
                // The null check smart-casts entity, so the next line reads entity.summary without
                // a safe call. A female summary writes nothing, and only a missing account or
                // summary reaches the else branch.
                if (entity?.summary != null) {
                    // かつ男性会員
                    if (entity.summary.sex == Sex.MALE.value) {
                        UserPropertyName.MEMBER_STATUS.apply {
                            analytics.setUserProperty(value, getPropertyValue(entity))
                        }
                    }
                } else {
                    // Writes the unset label directly, bypassing getPropertyValue and its
                    // login-state check.
                    analytics.setUserProperty(UserPropertyName.MEMBER_STATUS.value, UserPropertyValue.UNSETTING.value)
                }
                UserPropertyName.AUTH_TYPE.apply {
                    analytics.setUserProperty(value, getPropertyValue(entity))
                }
                UserPropertyName.AGE_RANGE_05.apply {
                    analytics.setUserProperty(value, getPropertyValue(entity))
                }
                UserPropertyName.AGE_RANGE_10.apply {
                    analytics.setUserProperty(value, getPropertyValue(entity))
                }
                UserPropertyName.AGE_CONFIRMATION.apply {
                    analytics.setUserProperty(value, getPropertyValue(entity))
                }
                UserPropertyName.IDENTIFICATION.apply {
                    analytics.setUserProperty(value, getPropertyValue(entity))
                }
            } catch (e: Exception) {
                LogUtils.e("omiai_firebase", e.message, e)
            }
            analytics.logEvent("join_group", null)
        }

        /**
         * Runs the same sequence as sign-up, then logs a screen view for the user-policy page
         * constant of AnalyticsPage on every return to the foreground.
         */
        fun sendUserPropertiesWhenInTheForeground(context: Context) {
            LogUtils.d("omiai_firebase", "フォアグラウンド復帰時")
            val entity = LoginManager.getInstance().accountEntity

            val analytics = FirebaseAnalytics.getInstance(context)
            try {
                UserPropertyName.DEVICE.apply {
                    analytics.setUserProperty(value, getPropertyValue(entity))
                }
                UserPropertyName.GENDER.apply {
                    analytics.setUserProperty(value, getPropertyValue(entity))
                }
                UserPropertyName.AGE.apply {
                    analytics.setUserProperty(value, getPropertyValue(entity))
                }
                UserPropertyName.PREFECTURE.apply {
                    analytics.setUserProperty(value, getPropertyValue(entity))
                }
                UserPropertyName.AREA.apply {
                    analytics.setUserProperty(value, getPropertyValue(entity))
                }
                UserPropertyName.INCOME.apply {
                    analytics.setUserProperty(value, getPropertyValue(entity))
                }
                entity?.summary?.let {
                    // かつ男性会員
                    if (it.sex == Sex.MALE.value) {
                        UserPropertyName.MEMBER_STATUS.apply {
                            analytics.setUserProperty(value, getPropertyValue(entity))
                        }
                    }
                }
                UserPropertyName.AUTH_TYPE.apply {
                    analytics.setUserProperty(value, getPropertyValue(entity))
                }
                UserPropertyName.AGE_RANGE_05.apply {
                    analytics.setUserProperty(value, getPropertyValue(entity))
                }
                UserPropertyName.AGE_RANGE_10.apply {
                    analytics.setUserProperty(value, getPropertyValue(entity))
                }
                UserPropertyName.AGE_CONFIRMATION.apply {
                    analytics.setUserProperty(value, getPropertyValue(entity))
                }
                UserPropertyName.IDENTIFICATION.apply {
                    analytics.setUserProperty(value, getPropertyValue(entity))
                }
            } catch (e: Exception) {
                LogUtils.e("omiai_firebase", e.message, e)
            }
            analytics.logEvent("join_group", null)
            // Runs after the join_group event and outside the try block. AnalyticsPage.send does
            // nothing if context is null.
            AnalyticsPage.UserPolicyPage.send(context)
        }

        /**
         * Runs the same property sequence and trailing event as the sign-up entry point. Its catch
         * passes only the exception message to the error log, without the throwable.
         */
        fun sendUserPropertiesEveryFiveMinutes(context: Context) {
            LogUtils.d("omiai_firebase", "5分毎")
            val entity = LoginManager.getInstance().accountEntity

            val analytics = FirebaseAnalytics.getInstance(context)
            try {
                UserPropertyName.DEVICE.apply {
                    analytics.setUserProperty(value, getPropertyValue(entity))
                }
                UserPropertyName.GENDER.apply {
                    analytics.setUserProperty(value, getPropertyValue(entity))
                }
                UserPropertyName.AGE.apply {
                    analytics.setUserProperty(value, getPropertyValue(entity))
                }
                UserPropertyName.PREFECTURE.apply {
                    analytics.setUserProperty(value, getPropertyValue(entity))
                }
                UserPropertyName.AREA.apply {
                    analytics.setUserProperty(value, getPropertyValue(entity))
                }
                UserPropertyName.INCOME.apply {
                    analytics.setUserProperty(value, getPropertyValue(entity))
                }
                entity?.summary?.let {
                    // かつ男性会員
                    if (it.sex == Sex.MALE.value) {
                        UserPropertyName.MEMBER_STATUS.apply {
                            analytics.setUserProperty(value, getPropertyValue(entity))
                        }
                    }
                }
                UserPropertyName.AUTH_TYPE.apply {
                    analytics.setUserProperty(value, getPropertyValue(entity))
                }
                UserPropertyName.AGE_RANGE_05.apply {
                    analytics.setUserProperty(value, getPropertyValue(entity))
                }
                UserPropertyName.AGE_RANGE_10.apply {
                    analytics.setUserProperty(value, getPropertyValue(entity))
                }
                UserPropertyName.AGE_CONFIRMATION.apply {
                    analytics.setUserProperty(value, getPropertyValue(entity))
                }
                UserPropertyName.IDENTIFICATION.apply {
                    analytics.setUserProperty(value, getPropertyValue(entity))
                }
            } catch (e: Exception) {
                LogUtils.e("omiai_firebase", e.message)
            }
            analytics.logEvent("join_group", null)
        }

        /**
         * The buckets are uneven: 18..22 spans five ages, 23..25 three, 26..29 four, then
         * five-year steps from 30 through 59. For example, 27 lands in 26..29 and 57 in 55..59.
         * Any age outside 18..59 falls through to the else label.
         */
        private fun getAgeRangeBy5YearText(age: Int): String {

            return when (age) {
                in 18..22 -> "18-22歳"
                in 23..25 -> "23-25歳"
                in 26..29 -> "26-29歳"
                in 30..34 -> "30-34歳"
                in 35..39 -> "35-39歳"
                in 40..44 -> "40-44歳"
                in 45..49 -> "45-49歳"
                in 50..54 -> "50-54歳"
                in 55..59 -> "55-59歳"
                else -> "60際以上"
            }
        }

        /**
         * Thresholds are checked top-down, so each branch needs only an upper bound. For example,
         * 35 fails < 20 and < 30 and stops at < 40, giving the thirties label. Every age below 20,
         * including single digits, gets the teens label, and 60 or more gets the final label.
         */
        private fun getAgeRangeBy10YearText(age: Int): String {

            return when {
                age < 20 -> "10代"
                age < 30 -> "20代"
                age < 40 -> "30代"
                age < 50 -> "40代"
                age < 60 -> "50代"
                else -> "60代以上"
            }
        }

        /**
         * Keys are the addressArea codes in JP-NN form, 47 entries from JP-01 to JP-47 with each
         * key once, and values are regional group labels. Groups are not contiguous by code: JP-15
         * shares its label with JP-19 and JP-20, while JP-16 to JP-18 form a separate group. A
         * code not in this map makes AREA fall back to the unset label.
         */
        private val areaMap: Map<String, String> = hashMapOf(
            "JP-01" to "北海道",
            "JP-02" to "東北",
            "JP-03" to "東北",
            "JP-04" to "東北",
            "JP-05" to "東北",
            "JP-06" to "東北",
            "JP-07" to "東北",
            "JP-08" to "関東",
            "JP-09" to "関東",
            "JP-10" to "関東",
            "JP-11" to "関東",
            "JP-12" to "関東",
            "JP-13" to "関東",
            "JP-14" to "関東",
            "JP-15" to "甲信越",
            "JP-16" to "北陸",
            "JP-17" to "北陸",
            "JP-18" to "北陸",
            "JP-19" to "甲信越",
            "JP-20" to "甲信越",
            "JP-21" to "東海",
            "JP-22" to "東海",
            "JP-23" to "東海",
            "JP-24" to "東海",
            "JP-25" to "近畿",
            "JP-26" to "近畿",
            "JP-27" to "近畿",
            "JP-28" to "近畿",
            "JP-29" to "近畿",
            "JP-30" to "近畿",
            "JP-31" to "中国",
            "JP-32" to "中国",
            "JP-33" to "中国",
            "JP-34" to "中国",
            "JP-35" to "中国",
            "JP-36" to "四国",
            "JP-37" to "四国",
            "JP-38" to "四国",
            "JP-39" to "四国",
            "JP-40" to "九州",
            "JP-41" to "九州",
            "JP-42" to "九州",
            "JP-43" to "九州",
            "JP-44" to "九州",
            "JP-45" to "九州",
            "JP-46" to "九州",
            "JP-47" to "九州"
        )
    }

    /**
     * Each constant's value is the user property name sent to the SDK. The constant also selects
     * which branch of getPropertyValue computes the matching value.
     */
    enum class UserPropertyName(val value: String) {
        DEVICE("使用デバイス"),
        GENDER("性別"),
        AGE("年齢"),
        PREFECTURE("居住地_都道府県"),
        AREA("居住地_地域"),
        INCOME("年収"),
        MEMBER_STATUS("会員ステータス"),
        AUTH_TYPE("認証方法"),
        AGE_RANGE_05("年代_5歳刻み"),
        AGE_RANGE_10("年代_10歳刻み"),
        AGE_CONFIRMATION("年齢確認"),
        IDENTIFICATION("本人確認");

        /**
         * The when over this is exhaustive, so adding a constant forces a new branch here. A null
         * entity yields the UNSETTING label from every branch except DEVICE. Each result is logged
         * with the property name before it is returned.
         */
        fun getPropertyValue(entity: AccountEntity?): String {
            return when (this) {
                // Constant for every account, including a null one.
                DEVICE -> UserPropertyValue.DEVICE_ANDROID.value
                GENDER -> {
                    if (entity?.summary != null) {
                        // Any sex code other than the male one, including an unrecognised code,
                        // maps to the female label.
                        when (entity.summary.sex) {
                            Sex.MALE.value -> UserPropertyValue.GENDER_MALE.value
                            else -> UserPropertyValue.GENDER_FEMALE.value
                        }
                    } else {
                        UserPropertyValue.UNSETTING.value
                    }
                }
                AGE -> {
                    // age is nullable inside basis, so both a missing basis and a missing age give
                    // the unset label. Otherwise the number is sent as its decimal string, for
                    // example 31 becomes "31".
                    if (entity?.basis != null) {
                        entity.basis.age?.toString()
                            ?: UserPropertyValue.UNSETTING.value
                    } else{
                        UserPropertyValue.UNSETTING.value
                    }
                }
                PREFECTURE -> {
                    // Both the country and area codes must be present. The label comes from
                    // LoginManager's master data, not from areaMap.
                    if (entity?.basis != null && entity.basis.addressCountry != null && entity.basis.addressArea != null) {
                        LoginManager.getInstance().masterInfo.getArea(
                            entity.basis.addressCountry,
                            entity.basis.addressArea
                        )
                    } else{
                        UserPropertyValue.UNSETTING.value
                    }
                }
                AREA -> {
                    // Needs only addressArea, unlike PREFECTURE. For example, JP-19 yields the
                    // same group label as JP-15, and an unmapped code yields the unset label.
                    if (entity?.basis != null && entity.basis.addressArea != null) {
                        areaMap[entity.basis.addressArea] ?: UserPropertyValue.UNSETTING.value
                    } else {
                        UserPropertyValue.UNSETTING.value
                    }
                }
                INCOME -> {
                    // Two empty cases are kept apart: a missing basis or missing master data gives
                    // UNSETTING, while a present basis with a null annual income gives
                    // INCOME_UNSETTING.
                    if (entity?.basis != null && LoginManager.getInstance().masterInfo != null) {
                        val annualIncome = entity.basis.annualIncome
                        if (annualIncome != null) {
                            // The income code is turned into a string key, and the master data
                            // resolves it to its display label.
                            LoginManager.getInstance().masterInfo.getAnnualIncome(annualIncome.toString())
                        } else {
                            UserPropertyValue.INCOME_UNSETTING.value
                        }
                    } else {
                        UserPropertyValue.UNSETTING.value
                    }
                }
                // Login state is checked before the entity, so an entity still cached after logout
                // yields UNSETTING. Only the three grades matched below map to status labels, and
                // every other grade is unset.
                MEMBER_STATUS -> {
                    val summary = entity?.summary
                    val grade = summary?.grade

                    when {
                        !LoginManager.getInstance().isLoggedIn -> UserPropertyValue.UNSETTING.value
                        summary == null -> UserPropertyValue.UNSETTING.value
                        grade == null -> UserPropertyValue.UNSETTING.value
                        else -> when (grade) {
                            // 男性有料会員(定額払い)
                            Grade.MALE_CHARGED -> UserPropertyValue.STATUS_CHARGE.value

                            // 男性有料会員(リワード)
                            Grade.UNLIMITED_MESSAGE -> UserPropertyValue.STATUS_REWARD.value

                            // 男性無料会員
                            Grade.MALE_FREE -> UserPropertyValue.STATUS_FREE.value

                            else -> UserPropertyValue.UNSETTING.value
                        }
                    }
                }
                AUTH_TYPE -> {
                    // The when subject is the entity's auth type read through safe calls, so a
                    // null entity, auth or type all hit the null branch. Every type other than the
                    // three named ones falls to the phone label.
                    when (entity?.auth?.type) {
                        null -> UserPropertyValue.UNSETTING.value
                        AuthType.FACEBOOK -> UserPropertyValue.AUTH_TYPE_FACEBOOK.value
                        AuthType.APPLE_ID -> UserPropertyValue.AUTH_TYPE_APPLE.value
                        AuthType.LINE -> UserPropertyValue.AUTH_TYPE_LINE.value
                        else -> UserPropertyValue.AUTH_TYPE_PHONE.value
                    }
                }
                AGE_RANGE_05 -> {
                    if (entity?.basis != null) {
                        entity.basis.age?.let {
                            // The age is converted with toInt() before bucketing. For example, 24
                            // falls in 23..25.
                            getAgeRangeBy5YearText(it.toInt())
                        }
                            ?: UserPropertyValue.UNSETTING.value
                    } else {
                        UserPropertyValue.UNSETTING.value
                    }
                }
                AGE_RANGE_10 -> {
                    if (entity?.basis != null) {
                        entity.basis.age?.let {
                            // For example, 24 gives the twenties label and 60 gives the
                            // sixties-and-over label.
                            getAgeRangeBy10YearText(it.toInt())
                        }
                            ?: UserPropertyValue.UNSETTING.value
                    } else {
                        UserPropertyValue.UNSETTING.value
                    }
                }
                AGE_CONFIRMATION -> {
                    // A present summary whose identificationState is null gives the unset label.
                    // Any non-null state other than CONFIRMED counts as unconfirmed.
                    if (entity?.summary != null) {
                        entity.summary.identificationState?.let {
                            when (it) {
                                IdentificationState.CONFIRMED -> UserPropertyValue.AGE_CONFIRMED.value
                                else -> UserPropertyValue.AGE_UNCONFIRMED.value
                            }
                        } ?: UserPropertyValue.UNSETTING.value
                    } else {
                        UserPropertyValue.UNSETTING.value
                    }
                }
                IDENTIFICATION -> {
                    if (entity?.summary != null) {
                        // Compares the summary field with the status code, not with the enum
                        // itself. Here a null state on a present summary falls to the else branch
                        // and counts as unconfirmed, unlike AGE_CONFIRMATION.
                        when (entity.summary.identityVerificationState) {
                            IdentificationStatus.CONFIRMED.code -> UserPropertyValue.IDENTITY_CONFIRMED.value
                            else -> UserPropertyValue.IDENTITY_UNCONFIRMED.value
                        }
                    } else {
                        UserPropertyValue.UNSETTING.value
                    }
                }
            }.also {
                // also runs for every branch, logging the property name and the computed value
                // without changing the returned string.
                LogUtils.d("omiai_firebase", "${this.value}:$it")
            }
        }
    }

    /**
     * Labels sent as property values. UNSETTING is shared by every property whose input is
     * missing, while INCOME_UNSETTING is used only when basis exists but annualIncome is null.
     */
    enum class UserPropertyValue(val value: String) {
        UNSETTING("未設定(ログイン・会員登録前)"),
        DEVICE_ANDROID("Android"),
        GENDER_MALE("男性"),
        GENDER_FEMALE("女性"),
        STATUS_FREE("無料"),
        STATUS_CHARGE("有料"),
        STATUS_REWARD("リワード"),
        AUTH_TYPE_FACEBOOK("Facebook"),
        AUTH_TYPE_LINE("Line"),
        AUTH_TYPE_APPLE("Apple"),
        INCOME_UNSETTING("登録しない "),
        AUTH_TYPE_PHONE("電話番号"),
        AGE_CONFIRMED("年齢確認済"),
        AGE_UNCONFIRMED("年齢未確認"),
        IDENTITY_CONFIRMED("本人確認"),
        IDENTITY_UNCONFIRMED("本人未確認")
    }

    /**
     * Screen, dialog and toast labels. value is private, so callers reach it only through send.
     */
    enum class AnalyticsPage(private val value: String) {
        TopPage("［ページ］トップ"),
        AuthSelectPage("［ページ］認証方法選択_初回"),
        InputTelPage("［ページ］電話番号入力"),
        InputTelAuthCodePage("［ページ］電話番号認証コード入力"),
        UserPolicyPage("［ページ］利用規約"),
        PrivacyStatementPage("［ページ］プライバシーステートメント"),
        InputNicknamePage("［ページ］ニックネーム入力"),
        ProfilePhotoRegistrationFacebookPage("［ページ］プロフィール写真登録_Facebook"),
        InputMailPage("［ページ］メールアドレス入力"),
        RegisterOmiaiPage("［ページ］Omiai登録"),
        StartInputFirstProfileAdultPage("［ページ］プロフィール入力開始_成人"),
        StartInputFirstProfilePage("［ページ］プロフィール入力開始_未成年"),
        ProfilePhotoRegistrationTelephonePage("［ページ］プロフィール写真登録_電話番号"),
        DesiredConditionPage("［ページ］相手に求める条件_入力開始"),
        DesiredConditionResidencePage("［ページ］相手に求める条件_居住地選択"),
        SearchOrderRecommendedPage("［ページ］検索_おすすめ順"),
        SearchOrderRecommendedZeroPage("［ページ］検索_おすすめ順（0件）"),
        UserProfileDetailNormalPage("［ページ］ユーザープロフィール_通常"),
        UserProfileDetailPopularPage("［ページ］ユーザープロフィール_人気会員"),
        UserProfileDetailPickupPage("［ページ］ユーザープロフィール_ピックアップ"),
        SelectSexPage("［ダイアログ］性別選択"),
        InputBirthdayPage("［カレンダー］生年月日選択"),
        SelectResidencePage("［ダイアログ］居住地選択"),
        SelectHeightDialog("［ダイアログ］身長選択"),
        SelectJobPage("［ダイアログ］職業選択"),
        SelectTobaccoDialog("［ダイアログ］タバコ選択"),
        SelectAlcoholDialog("［ダイアログ］アルコール選択"),
        SelectHolidayDialog("［ダイアログ］休日選択"),
        SelectMaritalHistoryDialog("［ダイアログ］結婚歴選択"),
        DesiredConditionAgeSelectDialog("［ダイアログ］相手に求める条件_年齢選択_ダイアログ"),
        SelectCharacterAndTypesDialog("［ダイアログ］性格・タイプ選択"),

        UnselectableAuthDialog("［ダイアログ］認証方法選択不可_強制退会者"),
        SignInWithFacebookUnavailableUserDialog("［ダイアログ］Facebookでサインイン_利用不可_18歳未満恋人あり既婚者"),
        SignInWithFacebookPermissionDialog("［ダイアログ］Facebookでサインイン_アクセス許可設定"),
        UnavailableOverSeasTelDialog("［ダイアログ］海外電話番号利用不可"),
        UnavailableTelFiveTimeAuthDialog("［ダイアログ］電話番号認証利用不可_認証5回以上"),
        FailedTelAuthDialog("［ダイアログ］電話番号認証失敗"),
        CompletedSendMailAboutMailAuthDialog("［ダイアログ］メールアドレス認証メール送信完了"),
        ReregistrationLimitMailAuthDialog("［ダイアログ］メールアドレス認証メール送信不可_再登録上限回数到達"),
        ReservationForWithdrawalMailAuthDialog("［ダイアログ］メールアドレス認証メール送信不可_退会予約中"),
        UnavailableUnderEighteenDialog("［ダイアログ］利用不可_18歳未満恋人あり既婚者"),
        InvalidMailAddressDialog("［ダイアログ］無効なメールアドレス"),
        FailedCheckSignatureDialog("［ダイアログ］API署名無しエラー"),

        AuthMailConfirmationRequestDialog("［ダイアログ］認証メール確認依頼"),
        FinishedAuthMailDialog("［ダイアログ］メールアドレス認証完了"),
        SevenDaysLoginBonusDialog("［ダイアログ］7日間連続ログインボーナス"),
        StartChanceTimeDialog("［ダイアログ］チャンスタイム開始"),
        EighthDaysLoginBonusIdentityConfirmedWomanToast("［トースト］8日目以降ログインボーナス_無料会員男女"),
        EighthDaysLoginBonusPaidMemberToast("［トースト］8日目以降ログインボーナス_有料会員男性"),
        FinishedChanceTimeDialog("［ダイアログ］チャンスタイム終了"),
        ChanceTimeNotAvailableDialog("［ダイアログ］チャンスタイム利用不可"),

        TweetPhotoDetailDialog("［ダイアログ］つぶやきPhoto詳細"),
        SelectKindOfGoodDialog("［ダイアログ］いいね！種類選択"),
        SendSpecialGeedDialog("［ダイアログ］スペシャルいいね！送信"),
        ProhibitedCharacterStringDetectionDialog("［ダイアログ］入力禁止文字列検出"),
        ConfirmMessageTemplateDialog("［ダイアログ］メッセージテンプレート化の確認"),
        MessageInputPromptToast("［トースト］メッセージ入力促進"),

        CannotSendGoodCauseShortageGoodAndPointDialog("［ダイアログ］いいね！送信不可（いいね！不足＆ポイント充足）"),
        NotSendGoodDialog("［ダイアログ］いいね！送信不可（いいね！不足＆ポイント不足）"),

        PromotionOfRecommendationFramesDialog("［ダイアログ］おすすめ枠掲載促進"),

        SendWatchWithMessageDialog("［ダイアログ］メッセージ付きみてね！送信"),
        CannotSendWatchCauseShortagePointDialog("［ダイアログ］みてね！送信不可（ポイント不足）"),

        ConfirmUsedMessageTemplateDialog("［ダイアログ］メッセージテンプレート利用確認"),
        MatchingEstablishedDialog("［ダイアログ］マッチング成立"),
        DescriptionDegreeOfMatchDialog("［ダイアログ］マッチ度説明"),
        ConfirmBlockDialog("［ダイアログ］ブロック確認"),
        DescriptionPopularMenberInfoRangeDialog("［ダイアログ］人気会員の公開範囲説明"),

        NoActionDialog("［ダイアログ］アクション不可");

        /**
         * A null context skips the event silently. Otherwise, each call logs the SDK's standard
         * screen_view event with the screen_name parameter set to this constant's label.
         */
        fun send(context: Context?) {
            context?.let {
                //firebase送信
                val bundle = Bundle()
                bundle.putString("screen_name", value)
                FirebaseAnalytics.getInstance(it).logEvent("screen_view", bundle)
                LogUtils.d("omiai_firebase", "screen_name:$value")
            }
        }
    }

    /**
     * Tap labels for links and menus. value is private and is read only by send.
     */
    enum class AnalyticsSelectContent(private val value: String) {
        StartLink("［リンク］新しくはじめる（初回）"),
        AlreadySignUpLink("［リンク］すでに登録されている方"),
        StartOnFacebookLink("［リンク］Facebookで開始"),
        StartOnLineLink("［リンク］Lineで開始"),
        StartOnTelLink("［リンク］電話番号で開始"),
        BackLink("［リンク］戻る"),
        SendTelLink("［リンク］電話番号送信"),
        ResendTelAuthCodeLink("［リンク］電話番号認証コード再送信"),
        SendTelAuthCodeLink("［リンク］電話番号認証コード送信"),
        RegisterNicknameLink("［リンク］ニックネーム"),
        RegisterGenderLink("［リンク］性別"),
        RegisterBirthdayLink("［リンク］生年月日"),
        RegisterResidenceLink("［リンク］居住地"),
        RegisterMailAddressLink("［リンク］メールアドレス"),
        StartOmiaiLink("［リンク］はじめる"),
        DecisionLink("［リンク］決定"),
        CancelLink("［リンク］キャンセル"),
        OkLink("［リンク］OK"),
        NextLink("［リンク］次へ"),
        HeightLink("［リンク］身長"),
        JobLink("［リンク］職業"),
        TobaccoLink("［リンク］タバコ"),
        AlcoholLink("［リンク］お酒"),
        HolidayLink("［リンク］休日"),
        MaritalHistoryLink("［リンク］結婚歴"),
        CharacterAndTypesLink("［リンク］性格・タイプ"),
        UploadPhotoLink("［リンク］写真アップロード"),
        ChangePhotoLink("［リンク］写真変更"),
        AgeLink("［リンク］年齢"),
        OmiaiLink("［リンク］Omiaiをはじめる"),
        PhotoAcquisitionMethodSelectionMenu("［メニュー］写真取得方法選択"),
        SelectPhotoFromAlbumLink("［リンク］アルバムから選択"),
        TakePhotoLink("［リンク］写真を撮る"),
        ResendMailLink("［リンク］メール再送"),
        CloseLink("［リンク］閉じる"),
        ChangeSearchConditionsLink("［リンク］検索条件を変更"),
        SendFreeGoodLink("［リンク］無料でいいね！送信"),
        DegreeOfMatchLink("［リンク］マッチ度"),
        SelectActionProfileLink("［リンク］プロフィール_アクション選択"),
        EnterProfileLink("［リンク］プロフィールを入力"),
        AfterwardsLink("［リンク］あとで"),
        SendGoodLink("［リンク］いいね！送信"),
        SendSpecialGoodLink("［リンク］スペシャルいいね！送信"),
        ProfileTabLink("［リンク］プロフィール_タブ"),
        TweetPhotoTabLink("［リンク］つぶやきPhoto_タブ"),
        SendWatchLink("［リンク］みてね！送信"),
        SendFashionableLink("［リンク］オシャレだね！送信"),
        SendExcellenceLink("［リンク］仕事できそう！送信"),
        SendReliableLink("［リンク］頼れそう！送信"),
        SendNiceSmileLink("［リンク］笑顔が素敵！送信"),
        SendGetAlongWellLink("［リンク］気が合いそう！送信"),
        SendKindLink("［リンク］優しそう！送信"),
        SendSameHobbiesLink("［リンク］趣味が一緒！送信"),
        MakeTemplateLink("［リンク］はい（テンプレート化する）"),
        NotMakeTemplateLink("［リンク］いいえ（テンプレート化しない）"),
        UsePointLink("［リンク］ポイントを利用"),
        DescriptionPointDetailLink("［リンク］ポイント詳細説明"),
        DescriptionRewardDetailLink("［リンク］リワード詳細説明"),
        SendWatchWithMessageDialogLink("［リンク］メッセージ付きみてね！送信ダイアログ"),
        DescriptionWatchLink("［リンク］みてね！説明"),
        SendWatchWithMessageLink("［リンク］メッセージ付きみてね！送信"),

        UseTemplateLink("［リンク］はい（テンプレート利用する）"),
        UnuseTemplateLink("［リンク］いいえ（テンプレート利用しない）"),

        SendGreetingLink("［リンク］あいさつをする"),
        FavoriteRegistrationLink("［リンク］お気に入りに登録"),
        BlockLink("［リンク］ブロック"),
        ViolationReportLink("［リンク］違反報告"),
        ThanksLink("［リンク］ありがとう"),

        SeeOtherPopularMemberLink("［リンク］他の人気会員を見る"),
        SendFreeGoodPickUpLink("［リンク］無料でいいね送信（ピックアップ）"),

        ;

        /**
         * A null context sends nothing. The label goes in the custom_event parameter, and
         * custom_click is the fixed string "1" on every call.
         */
        fun send(context: Context?) {
            context?.let {
                //firebase送信
                val bundle = Bundle()
                bundle.putString("custom_event", value)
                bundle.putString("custom_click", "1")
                // Uses the SDK's standard select_content event name, but carries the label in the
                // custom parameters instead of the standard content parameters.
                FirebaseAnalytics.getInstance(it).logEvent("select_content", bundle)
                LogUtils.d("omiai_firebase", "select_content:$value")
            }
        }
    }

    /**
     * Pairs a parameter key with a parameter value. Every constant uses the same From key and
     * differs only in its value.
     */
    enum class HighLightEventParam(private val key: String, private val value: String) {
        FromScheme("From", "Scheme"),
        FromFootPrint("From", "FootPrint"),
        FromPickup("From", "Pickup"),
        FromRecommend("From",  "Recommend"),
        FromHighlightAppeal("From", "HighlightAppeal"),
        FromMessageList("From", "MessageList"),
        FromReceivedList("From", "ReceivedList"),
        ;
    }

    /**
     * Conversion events. Unlike AnalyticsPage and AnalyticsSelectContent, the label itself is the
     * event name rather than a parameter value.
     */
    enum class AnalyticsCV(private val value: String) {
        RegisterCV("CV_登録UID発行"),
        StartUseCV("CV_Omiai利用開始"),
        FinishedSendFreeGoodCV("CV_無料でいいね送信完了"),
        FinishedSendGoodCV("CV_いいね送信完了"),
        FinishedSendSpecialGoodCV("CV_スペシャルいいね送信完了"),
        FinishedSendWatchCV("CV_みてね送信完了"),
        FinishedSendFashionableCV("CV_オシャレだね送信完了"),
        FinishedSendExcellenceCV("CV_仕事できそう送信完了"),
        FinishedSendReliableCV("CV_頼れそう送信完了"),
        FinishedSendNiceSmileCV("CV_笑顔が素敵送信完了"),
        FinishedSendGetAlongWellCV("CV_気が合いそう送信完了"),
        FinishedSendKindCV("CV_優しそう送信完了"),
        FinishedSendSameHobbiesCV("CV_趣味が一緒送信完了"),
        FinishedSendWatchWithMessageCV("CV_メッセージ付きみてね送信完了"),
        MatchingCV("CV_マッチング"),
        FinishedFavoriteRegistrationCV("CV_お気に入り登録完了"),
        FinishedFavoriteReleaseCV("CV_お気に入り解除完了"),
        FinishedBlockCV("CV_ブロック完了"),
        FinishedCompleteRegistrationCV("CV_CompleteRegistration"),
        FinishedReCompleteRegistration("CV_ReCompleteRegistration"),
        FinishedCompleteRegistrationMale("CV_CompleteRegistrationMale"),
        FinishedCompleteRegistrationFemale("CV_CompleteRegistrationFemale"),
        FinishedPurchaseCharge("CV_PurchaseCharge"),
        FinishedPurchasePointCV("CV_PurchasePoint"),
        FinishedPurchasePremium("CV_PurchasePremium"),

        /**
         * These registration age windows overlap. The first six cover 18-19 up through 40 and over
         * in separate bands, and the four after them span wider windows such as 20 to 34, so one
         * age can fall within several constants.
         */
        CompleteRegistrationMale_18_19("complete_registration_male_18_19"),
        CompleteRegistrationMale_20_24("complete_registration_male_20_24"),
        CompleteRegistrationMale_25_29("complete_registration_male_25_29"),
        CompleteRegistrationMale_30_34("complete_registration_male_30_34"),
        CompleteRegistrationMale_35_39("complete_registration_male_35_39"),
        CompleteRegistrationMale_40plus("complete_registration_male_40_"),

        CompleteRegistrationMale_20_34("complete_registration_male_20_34"),
        CompleteRegistrationMale_20_39("complete_registration_male_20_39"),
        CompleteRegistrationMale_25_34("complete_registration_male_25_34"),
        CompleteRegistrationMale_25_39("complete_registration_male_25_39"),

        CompleteRegistrationFemale_18_19("complete_registration_female_18_19"),
        CompleteRegistrationFemale_20_24("complete_registration_female_20_24"),
        CompleteRegistrationFemale_25_29("complete_registration_female_25_29"),
        CompleteRegistrationFemale_30_34("complete_registration_female_30_34"),
        CompleteRegistrationFemale_35_39("complete_registration_female_35_39"),
        CompleteRegistrationFemale_40plus("complete_registration_female_40_"),

        FinishedSendFreeGoodPickUpCV("CV_無料でいいね送信完了_ピックアップ")
        ,
        InAppReviewFeedBack("select_review_pre_dialog")
        ;

        /**
         * Logs the label as the event name with no parameters. context is non-null here, unlike
         * the other send methods, so this one never silently skips.
         */
        fun send(context: Context) {
            val analytics = FirebaseAnalytics.getInstance(context)
            analytics.logEvent(value, null)
            LogUtils.d("omiai_firebase", "cv:$value")
        }

        /**
         * The value parameter shadows the enum's own field, so this.value is the event name and
         * value is the feedback text. uid goes in the UID parameter, and a null context sends
         * nothing.
         */
        fun sendDialogEvent(context: Context?, uid: String, value: String) {
            context?.let { c ->
                val bundle = Bundle()
                bundle.putString("UID", uid)
                bundle.putString("feedback", value)
                val analytics = FirebaseAnalytics.getInstance(c)
                analytics.logEvent(this.value, bundle)
                LogUtils.d("omiai_firebase", "select_content:${this.value}")
            }
        }
    }
}
