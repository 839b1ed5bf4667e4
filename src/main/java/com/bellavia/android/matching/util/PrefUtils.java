/*
 * Keeps app settings and one-time UI flags in the private SharedPreferences file "app_pref". Six
 * private helpers open that file on every call and commit each write at once. Most public methods
 * read or write one fixed key with its own default. Stored values include the user id as a string,
 * the last auth type as its code, tokens and keys, times and counts as long or int, and flags that
 * record whether a dialog, tutorial or confirmation was shown or disabled. ConfirmationType
 * supplies keys for confirmations that default to being required.
 */
package com.bellavia.android.matching.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.bellavia.android.matching.adapter.search.SearchPagerAdapter;
import com.bellavia.spmodel.constant.Sex;
import com.bellavia.spmodel.provider.LoginManager;
import com.bellavia.spmodel.provider.RelationInterestSentProvider;
import com.bellavia.spmodel.util.AccountEntityUtils;

import entity.constant.AuthType;

import org.apache.commons.lang3.StringUtils;

public class PrefUtils {

    /**
     * Both defaults are null, so an absent key reads back as null rather than as a string.
     */
    private static final String DEFAULT_OMI_USER_ID = null;
    private static final String DEFAULT_SAVED_ORIGINAL_MESSAGE = null;

    // common method
    private static boolean putString(Context context, String key, String value) {
        // commit writes synchronously and reports success as a boolean; every public setter in
        // this class ignores that result.
        SharedPreferences pref = context.getSharedPreferences("app_pref",
                Context.MODE_PRIVATE);
        return pref.edit().putString(key, value).commit();
    }

    /**
     * Each key must keep a single type: reading a key through a getter of another type throws
     * ClassCastException, and a missing key returns defValue.
     */
    private static String getString(Context context, String key, String defValue) {
        SharedPreferences pref = context.getSharedPreferences("app_pref",
                Context.MODE_PRIVATE);
        String result = pref.getString(key, defValue);
        return result;
    }

    private static boolean putBoolean(Context context, String key, boolean value) {
        SharedPreferences pref = context.getSharedPreferences("app_pref",
                Context.MODE_PRIVATE);
        return pref.edit().putBoolean(key, value).commit();
    }

    private static boolean getBoolean(Context context, String key, boolean defValue) {
        SharedPreferences pref = context.getSharedPreferences("app_pref",
                Context.MODE_PRIVATE);
        boolean result = pref.getBoolean(key, defValue);
        return result;
    }

    private static boolean putInt(Context context, String key, int value) {
        SharedPreferences pref = context.getSharedPreferences("app_pref",
                Context.MODE_PRIVATE);
        return pref.edit().putInt(key, value).commit();
    }

    private static int getInt(Context context, String key, int defValue) {
        SharedPreferences pref = context.getSharedPreferences("app_pref",
                Context.MODE_PRIVATE);
        return pref.getInt(key, defValue);
    }

    /**
     * The long pair holds display times and the review close day; the int pair holds the tab
     * index, sort order and the review count.
     */
    private static boolean putLong(Context context, String key, long value) {
        SharedPreferences pref = context.getSharedPreferences("app_pref",
                Context.MODE_PRIVATE);
        return pref.edit().putLong(key, value).commit();
    }

    private static long getLong(Context context, String key, long defValue) {
        SharedPreferences pref = context.getSharedPreferences("app_pref",
                Context.MODE_PRIVATE);
        return pref.getLong(key, defValue);
    }

    @Deprecated
    public static String getOmiUserId(Context context) {
        // Reads the same key as getUserId but returns the raw stored string.
        return getString(context, "omi_user_id", DEFAULT_OMI_USER_ID);
    }

    public static Long getUserId(Context context) {
        // The id is stored as a string: null or empty gives null, "42" gives 42L, and a
        // non-numeric value makes parseLong throw.
        String strId = getString(context, "omi_user_id", DEFAULT_OMI_USER_ID);

        if (StringUtils.isEmpty(strId)) {
            return null;
        } else {
            return Long.parseLong(strId);
        }
    }

    public static void putUserId(Context context, Long omiaiUserId) {
        final String strOmiaiUserId;
        // Passing null to putString removes the key, so getUserId afterwards returns null.
        if (null == omiaiUserId) {
            strOmiaiUserId = null;
        } else {
            strOmiaiUserId = String.valueOf(omiaiUserId);
        }
        putString(context, "omi_user_id", strOmiaiUserId);
    }

    public static void putLastAuthType(Context context, AuthType authType) {
        // A null type clears the key; otherwise the enum's code string is stored and later turned
        // back through AuthType.of.
        if (authType == null) {
            PrefUtils.putString(context, "last_auth_type", null);
        } else {
            PrefUtils.putString(context, "last_auth_type", authType.code);
        }
    }

    public static AuthType getLastAuthType(Context context) {
        final String authType = getString(context, "last_auth_type", null);
        // Only an absent key returns null directly; any stored code goes through AuthType.of.
        if (authType == null) {
            return null;
        } else {
            return AuthType.of(authType);
        }
    }

    public static void putOmiaiAccessToken(Context context, String token) {
        // The token and the getter below share one key; the getter's default is null when nothing
        // is stored.
        putString(context, "omiai_access_token", token);
    }

    public static String getOmiaiAccessToken(Context context) {
        return getString(context, "omiai_access_token", null);
    }

    public static void putSendFcmTokenToServer(Context context, boolean value) {
        // Set to true by NotificationUtils.sendRegistrationToServer once the server accepts the
        // token.
        putBoolean(context, "send_fcm_token_to_server", value);
    }

    public static boolean getSendFcmTokenToServer(Context context) {
        // Defaults to false, so a fresh install counts as not yet sent.
        return getBoolean(context, "send_fcm_token_to_server", false);
    }

    /**
     * @return 保存されていたオリジナルメッセージ
     */
    public static String getOriginalMessage(Context context) {
        return getString(context, "original_message", DEFAULT_SAVED_ORIGINAL_MESSAGE);
    }

    public static void putOriginalMessage(Context context, String text) {
        putString(context, "original_message", text);
    }

    public static void saveLastViewSearchTab(Context context, final int index) {
        // Stored as a plain int, with no check against the number of tabs.
        PrefUtils.putInt(context, "last_view_search_tab_index", index);
    }

    public static int getLastViewSearchTabIndex(Context context) {
        // The default index is computed on every call from the logged-in account's sex, even when
        // a stored index exists and is returned instead.
        final Sex sex = AccountEntityUtils.getSex(LoginManager.getInstance().getAccountEntity());
        return getInt(context, "last_view_search_tab_index", SearchPagerAdapter.SearchTab.SEARCH.getTabIndex(sex));
    }


    public static void setShownMessageWarning(Context context) {
        // This and the other shown or selected flags below store true and default to false, so
        // each one counts as not yet seen until its setter runs; no method here sets them back.
        PrefUtils.putBoolean(context, "is_shown_message_warning", true);
    }

    public static boolean isShownMessageWarning(Context context) {
        return PrefUtils.getBoolean(context, "is_shown_message_warning", false);
    }

    /**
     * テーマ選択済みか
     */
    public static void setInterestThemeSelected(Context context) {
        PrefUtils.putBoolean(context, "is_select_interest_theme", true);
    }

    public static boolean isSelectInterestTheme(Context context) {
        return PrefUtils.getBoolean(context, "is_select_interest_theme", false);
    }

    public static void setShownThanksInformation(final Context context) {
        PrefUtils.putBoolean(context, "is_shown_thanks_information", true);
    }

    public static boolean isShownThanksInformation(final Context context) {
        return PrefUtils.getBoolean(context, "is_shown_thanks_information", false);
    }

    public static void setShownSkipInformation(final Context context) {
        PrefUtils.putBoolean(context, "is_shown_skip_information", true);
    }

    public static boolean isShownSkipInformation(final Context context) {
        return PrefUtils.getBoolean(context, "is_shown_skip_information", false);
    }

    public static boolean isShownInterestInformation(Context context) {
        return PrefUtils.getBoolean(context, "is_shown_interest_information", false);
    }

    public static void setShownInterestInformation(final Context context) {
        PrefUtils.putBoolean(context, "is_shown_interest_information", true);
    }

    public static boolean isInitialAppLaunch(Context context) {
        // Defaults to true, and setIsInitialAppLaunch stores false, so this reports true only
        // until that setter first runs.
        return PrefUtils.getBoolean(context, "is_initial_app_launch", true);
    }

    public static void setIsInitialAppLaunch(final Context context) {
        PrefUtils.putBoolean(context, "is_initial_app_launch", false);
    }

    /**
     * @param context {@link Context}
     * @return true/false
     */
    public static boolean isFromSearchScheme(Context context) {
        return getBoolean(context, "is_from_search_scheme", false);
    }

    /**
     * @param context      {@link Context}
     * @param isFromScheme 検索スキームから起動時はtrue
     */
    public static void setFromSearchScheme(Context context, boolean isFromScheme) {
        // Takes its value from the caller, so unlike the one-way flags it can be cleared again.
        putBoolean(context, "is_from_search_scheme", isFromScheme);
    }

    public static void setNewRegistration(final Context context) {
        PrefUtils.putBoolean(context, "is_new_registration", true);
    }

    public static void setReRegistration(final Context context) {
        PrefUtils.putBoolean(context, "is_re_registration", true);
    }

    /**
     * @param context {@link Context}
     * @param type    {@link com.bellavia.android.matching.util.PrefUtils.ConfirmationType}
     */
    public static void disableConfirmation(Context context, ConfirmationType type) {
        // Writes false under the enum's key; requireConfirmation defaults to true, so the
        // confirmation stays required until this runs.
        PrefUtils.putBoolean(context, type.key, false);
    }

    /**
     * @param context {@link Context}
     * @param type    {@link com.bellavia.android.matching.util.PrefUtils.ConfirmationType}
     * @return 確認ダイアログ表示が必要なときはtrue、無効にしているときはfalse
     */
    public static boolean requireConfirmation(Context context, ConfirmationType type) {
        return PrefUtils.getBoolean(context, type.key, true);
    }

    /**
     * マッチ度の説明を選択済みか
     */
    public static void setMatchPercentageWhatsSelected(Context context) {
        PrefUtils.putBoolean(context, "is_select_match_percentage_whats", true);
    }

    public static boolean isSelectMatchPercentageWhats(Context context) {
        return PrefUtils.getBoolean(context, "is_select_match_percentage_whats", false);
    }

    public static void setDisablePopularMemberConfirmation(Context context) {
        // Unlike the ConfirmationType keys, these disable flags store true to disable and default
        // to false.
        PrefUtils.putBoolean(context, "is_disable_popular_member_confirmation", true);
    }

    public static boolean isDisablePopularMemberConfirmation(Context context) {
        return PrefUtils.getBoolean(context, "is_disable_popular_member_confirmation", false);
    }

    public static void setDisablePhotoUploadCaution(Context context) {
        PrefUtils.putBoolean(context, "is_disable_picture_upload_caution", true);
    }

    public static boolean isDisablePhotoUploadCaution(Context context) {
        return PrefUtils.getBoolean(context, "is_disable_picture_upload_caution", false);
    }

    public static void setDisableCustomerCenterCheck(final Context context) {
        PrefUtils.putBoolean(context, "is_disable_customer_center_check", true);
    }

    public static boolean isDisableCustomerCenterCheck(Context context) {
        return PrefUtils.getBoolean(context, "is_disable_customer_center_check", false);
    }

    public static void setDisableTweetDeleteConfirmation(Context context) {
        PrefUtils.putBoolean(context, "is_disable_tweet_delete_confirmation", true);
    }

    public static boolean isDisableTweetDeleteConfirmation(Context context) {
        return PrefUtils.getBoolean(context, "is_disable_tweet_delete_confirmation", false);
    }

    /**
     * キーワードの初回ダイアログを表示済みにする
     */
    public static void setIsKeywordFirstTime(Context context) {
        PrefUtils.putBoolean(context, "is_shown_keyword_first_time_dialog", true);
    }

    /**
     * キーワードの初回ダイアログを表示済みか
     */
    public static boolean isKeywordFirstTime(Context context) {
        return PrefUtils.getBoolean(context, "is_shown_keyword_first_time_dialog", false);
    }

    /**
     * 新着メンバーの初回ダイアログを表示済みにする
     */
    public static void setIsNewMemberFirstTime(Context context) {
        PrefUtils.putBoolean(context, "is_shown_new_member_first_time_dialog", true);
    }

    /**
     * 新着メンバーの初回ダイアログを表示済みか
     */
    public static boolean isNewMemberFirstTime(Context context) {
        return PrefUtils.getBoolean(context, "is_shown_new_member_first_time_dialog", false);
    }

    /**
     * @param context             {@link Context}
     * @param displayHighlightDay 画像ハイライトアピールのダイアログを表示した日時
     */
    public static void setHighlightAppealDialogDisplayedTime(Context context, long displayHighlightDay) {
        // The value is stored as given; the caller chooses its unit.
        PrefUtils.putLong(context, "highlight_appeal_dialog_displayed_time", displayHighlightDay);
    }

    /**
     * @param context {@link Context}
     * @return 画像ハイライトアピールのダイアログを表示した日時。デフォルトは0。
     */
    public static long getHighlightAppealDialogDisplayedTime(Context context) {
        return PrefUtils.getLong(context, "highlight_appeal_dialog_displayed_time", 0);
    }

    /**
     * @param context   {@link Context}
     */
    public static void disableEditDisplayRetiredDialog(Context context) {
        // Stores false under a key whose stored value means the dialog should show.
        // needShowEditDisplayRetiredDialog defaults to true, so the dialog is due until this runs.
        PrefUtils.putBoolean(context, "is_disable_edit_display_retired_dialog", false);
    }

    /**
     * ダイアログを表示する必要があるか
     * @param context   {@link Context}
     */
    public static boolean needShowEditDisplayRetiredDialog(Context context) {
        return PrefUtils.getBoolean(context, "is_disable_edit_display_retired_dialog", true);
    }

    /** 引き継ぎコードの有効期限を保持 */
    public static void putTakeoverCodeExpireDate(Context context, String expireDate) {
        // Stored as given, with no parsing or format check.
        putString(context, "takeover_code_expire_date", expireDate);
    }

    /** 引き継ぎコードを保持 */
    public static void putTakeoverCode(Context context, String takeoverCode) {
        putString(context, "takeover_code", takeoverCode);
    }

    /**
     * @param context {@link Context}
     * @param date    期限間近ダイアログを表示した日時
     */
    public static void setExpiringDialogDisplayedTime(Context context, long date) {
        PrefUtils.putLong(context, "expiring_message_dialog_displayed_time", date);
    }

    /**
     * @param context {@link Context}
     * @return 期限間近ダイアログを表示した日時。デフォルトは0。
     */
    public static long getExpiringDialogDisplayedTime(Context context) {
        return PrefUtils.getLong(context, "expiring_message_dialog_displayed_time", 0);
    }

    /* 並び順 */
    public static void setInterestSearchSortOrder(Context context, RelationInterestSentProvider.SortType sortType) {
        // Only the enum's int index is kept, so a stored value maps to whichever SortType has that
        // index when it is read.
        PrefUtils.putInt(context, "interest_search_sort_order", sortType.index);
    }

    public static int getInterestSearchSortOrder(Context context) {
        // Returns the raw int index rather than the enum, defaulting to INTEREST_DATE's index.
        return PrefUtils.getInt(context,
                "interest_search_sort_order",
                RelationInterestSentProvider.SortType.INTEREST_DATE.index);
    }

    public static void setIsDisablePickupMemberTutorial(Context context) {
        PrefUtils.putBoolean(context, "is_disable_pickup_member_tutorial", true);
    }

    public static boolean isDisablePickupMemberTutorial(Context context) {
        return PrefUtils.getBoolean(context, "is_disable_pickup_member_tutorial", false);
    }

    /* 署名設定 */
    public static void putOmiaiSignature(Context context, String signature) {
        putString(context, "omiai_signature", signature);
    }

    public static String getOmiaiSignature(Context context) {
        // This and the two getters below default to an empty string, while getOmiaiAccessToken
        // defaults to null.
        return getString(context, "omiai_signature", "");
    }

    /* ユニークキー設定 */
    public static void setOmiaiUniqueKey(Context context, String uniqueKey) {
        putString(context, "omiai_header_unique_key", uniqueKey);
    }

    public static String getOmiaiUniqueKey(Context context) {
        return getString(context, "omiai_header_unique_key", "");
    }

    /* 暗号化用UUID設定 */
    public static void setEncSecretUuid(Context context, String encSecretUuid) {
        putString(context, "enc_secret_uuid", encSecretUuid);
    }

    public static String getEncSecretUuid(Context context) {
        return getString(context, "enc_secret_uuid", "");
    }

    public static void setInAppReviewCloseDay(Context context, Long closeDay) {
        // closeDay is unboxed to long, so passing null throws NullPointerException.
        putLong(context, "in_app_review_close_day", closeDay);
    }

    public static Long getInAppReviewCloseDay(Context context) {
        // The primitive result is boxed into the Long return value, so this never returns null and
        // gives 0 when unset.
        return getLong(context, "in_app_review_close_day", 0);
    }

    public static void setDisplayInAppReviewCount(Context context, int displayCount) {
        putInt(context, "display_in_app_review_count", displayCount);
    }

    public static int getDisplayInAppReviewCount(Context context) {
        return getInt(context, "display_in_app_review_count", 0);
    }

    public static void setInClickReviewButton(Context context, Boolean isClick) {
        // isClick is unboxed to boolean, so it must not be null.
        putBoolean(context, "is_click_review_button", isClick);
    }

    public static Boolean getIsClickReviewButton(Context context) {
        // Defaults to false and is boxed into the Boolean result, so it is never null.
        return getBoolean(context, "is_click_review_button", false);
    }

    /**
     * 確認ダイアログの表示制御に使うキー
     */
    public enum ConfirmationType {
        /**
         * Every key must differ from all other keys in app_pref, because all of them share one
         * preferences file.
         */
        Archive("confirmation_archive"),
        UsePoint("confirmation_use_point"),
        ExpiringMessage("confirmation_expiring_message");

        /**
         * Used as the boolean preference key by requireConfirmation and disableConfirmation.
         */
        String key;

        ConfirmationType(String key) {
            this.key = key;
        }
    }

}
