/*
 * Decides whether reward-type banners and popups are shown by combining a per-placement flag from
 * a remote config string with the logged-in account's reward segment. Each placement is a
 * RewardConductor entry. isOpenOnRemoteConfig maps each entry to one field of
 * RewardConductorEntity, which is parsed fresh from the remote string on every call, and
 * isOpenReward then applies segment rules on top of that flag. getParameterForPurchasePoint picks
 * the upper or lower point-purchase banner by segment and returns its position string.
 * getRewardConductorWithDaysLeft turns the span to a message's update time into one of the
 * expiring-message popups.
 */
package com.bellavia.android.matching.util

import com.google.gson.annotations.SerializedName
import com.bellavia.android.matching.analysis.FirebaseRemoteConfigUtils
import com.bellavia.spmodel.OsModelSettings
import com.bellavia.spmodel.provider.LoginManager
import com.bellavia.spmodel.util.KtAppDateUtils

import entity.constant.RewardSegment

import java.io.Serializable
import java.util.Date

/**
 * プロモーションカウンター（リワード性）で扱うロジックをまとめたクラス
 */
object RewardUtils {

    /** プロモーションカウンター用のリモートコンフィグ */
    class RewardConductorEntity : Serializable {
        /**
         * Every flag defaults to true, so the fallback instance built when parsing fails leaves
         * every placement open. The setters are private, so code outside the class can't change
         * these values.
         */
        @SerializedName("is_open_sort_interest") var isOpenSortInterest: Boolean = true
            private set
        @SerializedName("is_open_sort_login") var isOpenSortLogin: Boolean = true
            private set
        @SerializedName("is_open_sort_recommend") var isOpenSortRecommend: Boolean = true
            private set
        @SerializedName("is_open_sort_new_member") var isOpenSortNewMember: Boolean = true
            private set
        @SerializedName("is_open_sort_time_line") var isOpenSortTimeLine: Boolean = true
            private set
        @SerializedName("is_open_sort_key_word") var isOpenSortKeyWord: Boolean = true
            private set
        @SerializedName("is_open_omiai_point") var isOpenOmiaiPoint: Boolean = true
            private set
        @SerializedName("is_open_exchange_message") var isOpenExchangeMessage: Boolean = true
            private set
        @SerializedName("is_open_expiring_message") var isOpenExpiringMessage: Boolean = true
            private set
        @SerializedName("is_open_omiai_point_above_banner") var isOpenOmiaiPointAboveBanner: Boolean = true
            private set
        @SerializedName("is_open_omiai_point_under_banner") var isOpenOmiaiPointUnderBanner: Boolean = true
            private set
        @SerializedName("is_open_general_purchase_above_banner") var isOpenPurchaseAboveBanner: Boolean = true
            private set
        @SerializedName("is_open_general_purchase_under_banner") var isOpenPurchaseUnderBanner: Boolean = true
            private set
        @SerializedName("is_open_message_list_banner") var isOpenMessageListAboveBanner: Boolean = true
            private set
    }

    /** バナーポジション */
    enum class BannerPosition(val value: String) {
        /**
         * These value strings are what getParameterForPurchasePoint returns, and NOTHING signals
         * that no banner is wanted.
         */
        ABOVE("above"),
        UNDER("under"),
        NOTHING("")
    }

    /** (リワード性の)バナーの出現箇所/イベント */
    enum class RewardConductor(val sceneType: String) {
        SEARCH_SORT_INTEREST("search_sort_interest_banner"),
        SEARCH_SORT_LOGIN("search_sort_login_banner"),
        SEARCH_SORT_RECOMMEND("search_sort_recommend_banner"),
        SEARCH_NEW_MEMBER("search_new_member_banner"),
        SEARCH_TIMELINE("search_time_line_banner"),
        SEARCH_KEYWORD("search_input_keyword_banner"),
        OMIAI_POINT("break_in_omiai_point_banner"),
        EXCHANGE_MESSAGE("exchange_message_banner"),
        /**
         * The three expiring-message entries share one remote flag and one segment rule. They
         * differ only in the day band chosen by getRewardConductorWithDaysLeft.
         */
        EXPIRING_MESSAGE_IN_1_DAY("message_expire_1_days_ago_popup"),
        EXPIRING_MESSAGE_IN_2_DAYS("message_expire_2_days_ago_popup"),
        EXPIRING_MESSAGE_IN_3_DAYS("message_expire_3_days_ago_popup"),
        OMIAI_POINT_ABOVE("purchase_omiai_point_upper_banner"),
        OMIAI_POINT_UNDER("purchase_omiai_point_lower_banner"),
        PURCHASE_ABOVE("paid_charge_regist_upper_banner"),
        PURCHASE_UNDER("paid_charge_regist_lower_banner"),
        MESSAGE_LIST_ABOVE("message_list_upper_banner")
    }

    /**
     * リワード性を表示させるか否かの判定を行います。ダイアログやバナー用のイベントについても適用できます。<br>
     * 利用法： RewardUtils.isOpenReward(RewardUtils.RewardConductor.***)
     * @param rewardConductor リワード性を紐づけたいロジック。
     * @return 指定された項目でリワード性を表示するならtrue。しないならfalse。
     */
    @JvmStatic
    fun isOpenReward(rewardConductor: RewardConductor): Boolean {
        // リモートフラグがfalseのものをはじきます。
        if (!isOpenOnRemoteConfig(rewardConductor)) {
            // The remote flag is checked first, so a placement switched off remotely stays hidden
            // for every segment.
            return false
        }

        // リワードの区分
        val segment = LoginManager.getInstance().accountEntity.summary.rewardSegment
        // 各区分ごとの表示非表示
        when (rewardConductor) {
            // Search banners show only to FREE_MORE and PAST_REWARD accounts; for example, a
            // FREE_FIRST_WEEK account gets false even when the remote flag is on.
            RewardConductor.SEARCH_SORT_INTEREST,
            RewardConductor.SEARCH_SORT_LOGIN,
            RewardConductor.SEARCH_SORT_RECOMMEND,
            RewardConductor.SEARCH_NEW_MEMBER,
            RewardConductor.SEARCH_TIMELINE,
            RewardConductor.SEARCH_KEYWORD -> {
                if (segment != RewardSegment.FREE_MORE && segment != RewardSegment.PAST_REWARD) {
                    return false
                }
            }
            RewardConductor.OMIAI_POINT -> {
                // 各区分で表示してよい
            }
            RewardConductor.EXCHANGE_MESSAGE -> {
                // The exchange-message banner is hidden for PAID and FEMALE accounts and allowed
                // for every other segment.
                if (segment == RewardSegment.PAID || segment == RewardSegment.FEMALE) {
                    return false
                }
            }
            RewardConductor.EXPIRING_MESSAGE_IN_1_DAY,
            RewardConductor.EXPIRING_MESSAGE_IN_2_DAYS,
            RewardConductor.EXPIRING_MESSAGE_IN_3_DAYS -> {
                // Expiring-message popups work the other way round: only PAID accounts see them.
                if (segment != RewardSegment.PAID) {
                    return false
                }
            }
            RewardConductor.MESSAGE_LIST_ABOVE -> {
                // Allows FREE_MORE, FREE_FIRST_WEEK, FREE_FIRST_MONTH and PAST_REWARD.
                // FREE_FIRST_DAY, PAID, PAST_PAID and FEMALE get false.
                if (segment != RewardSegment.FREE_MORE &&
                    segment != RewardSegment.FREE_FIRST_WEEK &&
                    segment != RewardSegment.FREE_FIRST_MONTH &&
                    segment != RewardSegment.PAST_REWARD) {
                    return false
                }
            }
            else -> return false
        }

        // Only entries that passed both their remote flag and their segment rule reach this line.
        // The four purchase-screen entries fall into else, so this method always returns false for
        // them.
        return true
    }

    /**
     * おみあいポイントの購入画面で利用するバナーの出現箇所をカウンターから判定した結果を返却します。
     * @return 出現させたいバナーの位置を表す文字列
     */
    @JvmStatic
    fun getParameterForPurchasePoint(): String {
        val rewardSegment = LoginManager.getInstance().accountEntity.summary.rewardSegment

        // This when has no else, so a new RewardSegment value needs a branch here before it
        // compiles. FREE_MORE and PAST_REWARD accounts get the upper banner, and every other
        // segment gets the lower one.
        val conductor = when(rewardSegment) {
            RewardSegment.PAID,
            RewardSegment.PAST_PAID,
            RewardSegment.FREE_FIRST_DAY,
            RewardSegment.FREE_FIRST_WEEK,
            RewardSegment.FREE_FIRST_MONTH,
            RewardSegment.FEMALE -> {
                RewardConductor.OMIAI_POINT_UNDER
            }
            RewardSegment.FREE_MORE,
            RewardSegment.PAST_REWARD -> {
                RewardConductor.OMIAI_POINT_ABOVE
            }
        }

        // Example: a PAST_REWARD account maps to OMIAI_POINT_ABOVE. If that banner's remote flag
        // is false the result is NOTHING's value, otherwise it is ABOVE's; the other position is
        // never tried as a fallback.
        if (!isOpenOnRemoteConfig(conductor)) {
            return BannerPosition.NOTHING.value
        } else {
            return when (conductor) {
                RewardConductor.OMIAI_POINT_ABOVE -> BannerPosition.ABOVE.value
                RewardConductor.OMIAI_POINT_UNDER -> BannerPosition.UNDER.value
                else -> BannerPosition.NOTHING.value
            }
        }
    }

    /**
     * 指定された日時時点で伝達事項がイベントとして存在するかを判別します。
     * @param updateAt そのメッセージの最終更新日時。ステータス更新(メッセージの送信など)が行われた日時。
     * @return イベントとして定義されている[RewardConductor]のEnumを返却します。
     */
    @JvmStatic
    fun getRewardConductorWithDaysLeft(updateAt: Date): RewardConductor? {
        val span = KtAppDateUtils.getSpanToDate(updateAt)

        return when {
            // The bounds are tried in order and the first one the span fits under wins. With D as
            // MillisecondType.Day.second, a span of 1.5·D gives the 2-day popup. Any span up to D,
            // including zero or a negative span, gives the 1-day popup, and a span above 3·D gives
            // null.
            span <= KtAppDateUtils.MillisecondType.Day.second -> RewardConductor.EXPIRING_MESSAGE_IN_1_DAY
            span <= KtAppDateUtils.MillisecondType.Day.second * 2 -> RewardConductor.EXPIRING_MESSAGE_IN_2_DAYS
            span <= KtAppDateUtils.MillisecondType.Day.second * 3 -> RewardConductor.EXPIRING_MESSAGE_IN_3_DAYS
            else -> null
        }
    }

    /**
     * 指定された項目に対しリモートコンフィグのフラグに従い、その項目の表示やイベントの表示を検知します。
     * @param conductor リモートコンフィグで定義された項目。定義された項目はRewardUtils.RewardConductorに記載されています。
     * @return 指定された項目がリモートフラグでtrueに定義されていた場合はtrue。falseの場合もしくは指定された項目がない場合はfalse。
     */
    private fun isOpenOnRemoteConfig(conductor: RewardConductor): Boolean {
        // This when covers every RewardConductor entry without an else, so a new entry won't
        // compile until it is mapped to a flag here. Each call reparses the remote config.
        val remoteFlag = when (conductor) {
            RewardConductor.SEARCH_SORT_INTEREST -> getRewardConductorFromRemoteConfig().isOpenSortInterest
            RewardConductor.SEARCH_SORT_LOGIN -> getRewardConductorFromRemoteConfig().isOpenSortLogin
            RewardConductor.SEARCH_SORT_RECOMMEND -> getRewardConductorFromRemoteConfig().isOpenSortRecommend
            RewardConductor.SEARCH_NEW_MEMBER -> getRewardConductorFromRemoteConfig().isOpenSortNewMember
            RewardConductor.SEARCH_TIMELINE -> getRewardConductorFromRemoteConfig().isOpenSortTimeLine
            RewardConductor.SEARCH_KEYWORD -> getRewardConductorFromRemoteConfig().isOpenSortKeyWord
            RewardConductor.OMIAI_POINT -> getRewardConductorFromRemoteConfig().isOpenOmiaiPoint
            RewardConductor.EXCHANGE_MESSAGE -> getRewardConductorFromRemoteConfig().isOpenExchangeMessage
            RewardConductor.EXPIRING_MESSAGE_IN_1_DAY,
            RewardConductor.EXPIRING_MESSAGE_IN_2_DAYS,
            RewardConductor.EXPIRING_MESSAGE_IN_3_DAYS -> getRewardConductorFromRemoteConfig().isOpenExpiringMessage
            RewardConductor.MESSAGE_LIST_ABOVE -> getRewardConductorFromRemoteConfig().isOpenMessageListAboveBanner
            RewardConductor.OMIAI_POINT_ABOVE -> getRewardConductorFromRemoteConfig().isOpenOmiaiPointAboveBanner
            RewardConductor.OMIAI_POINT_UNDER -> getRewardConductorFromRemoteConfig().isOpenOmiaiPointUnderBanner
            RewardConductor.PURCHASE_ABOVE -> getRewardConductorFromRemoteConfig().isOpenPurchaseAboveBanner
            RewardConductor.PURCHASE_UNDER -> getRewardConductorFromRemoteConfig().isOpenPurchaseUnderBanner
        }

        return remoteFlag
    }

    /**
     * リモートコンフィグの解析を行う。
     */
    private fun getRewardConductorFromRemoteConfig(): RewardConductorEntity {
        val config: RewardConductorEntity

        // Any exception during lookup or conversion falls back to a default entity with all flags
        // true. This includes a null or mismatched result, which makes the cast throw. As a
        // result, an unreadable config opens every placement.
        config = try {
            OsModelSettings.getInstance().classConverterIf.convertClassFromString(
                FirebaseRemoteConfigUtils.getString(FirebaseRemoteConfigUtils.Parameter.REWARD_CONDUCTOR),
                RewardConductorEntity::class.java
            ) as RewardConductorEntity
        } catch (e: Exception) {
            RewardConductorEntity()
        }

        return config
    }

}
