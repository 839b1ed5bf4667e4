/*
 * Lists the dialogs the app can show as a sealed hierarchy, so a when over it can cover every
 * subclass without an else branch. Each subclass holds the Context to show the dialog in and
 * string resource ids for its text. Most share one shape: body and buttonTitle ids,
 * negative-button and check-box flags that default to false, and, for some, a requestCode with no
 * default that every caller has to supply.
 */
package com.bellavia.android.matching.util.process.type

import android.content.Context

import com.omiai_jp.R

/**
 * ダイアログ表示プロセスの種別
 */
sealed class DialogProcessType {
    /**
     * Because requestCode is last and has no default, keeping the other defaults means naming it,
     * for example ConnectionError(context, requestCode = 1), which keeps the default body and
     * button title with no negative button or check box.
     */
    class ConnectionError(
        val context: Context,
        val body: Int = R.string.DialogCommonHttpRequestFailedMessage,
        val buttonTitle: Int = R.string.DialogCommonOk,
        val hasNegativeButton: Boolean = false,
        val hasCheck: Boolean = false,
        val requestCode: Int
    ) : DialogProcessType()

    class AccountNotFound : DialogProcessType() {
        lateinit var context: Context
            private set
        var body: Int = 0
            private set
        var buttonTitle: Int = 0
            private set
        var hasNegativeButton: Boolean = false
            private set
        var hasCheck: Boolean = false
            private set
        var requestCode: Int = 0
            private set
    }

    /**
     * Has no requestCode, so LineAuthError(context) alone builds it with every default.
     */
    class LineAuthError(
        val context: Context,
        val body: Int = R.string.line_login_unavailable_dialog_message,
        val buttonTitle: Int = R.string.DialogCommonOk,
        val hasNegativeButton: Boolean = false,
        val hasCheck: Boolean = false
    ) : DialogProcessType()

    /**
     * The only subclass with a title id; it has no button title, flags or requestCode.
     */
    class FacebookPermissionError(
        val context: Context,
        val title: Int = R.string.error_message_facebook_request_title,
        val body: Int = R.string.error_message_facebook_request_message
    ) : DialogProcessType()

    /**
     * Same fields and defaults as ConnectionError apart from the body resource, so it too needs
     * requestCode named when the defaults are kept.
     */
    class ForceUpdate(
        val context: Context,
        val body: Int = R.string.DialogLoginUpdateAppMessage,
        val buttonTitle: Int = R.string.DialogCommonOk,
        val hasNegativeButton: Boolean = false,
        val hasCheck: Boolean = false,
        val requestCode: Int
    ) : DialogProcessType()

    /**
     * Also shares the ConnectionError shape; only the default body id differs.
     */
    class ForcedUnsubscribeError(
        val context: Context,
        val body: Int = R.string.error_message_forced_unsubscribe,
        val buttonTitle: Int = R.string.DialogCommonOk,
        val hasNegativeButton: Boolean = false,
        val hasCheck: Boolean = false,
        val requestCode: Int
    ) : DialogProcessType()

    class ReregistrationLimitError : DialogProcessType() {
        lateinit var context: Context
            private set
        var body: Int = 0
            private set
        var buttonTitle: Int = 0
            private set
        var hasNegativeButton: Boolean = false
            private set
        var hasCheck: Boolean = false
            private set
        var requestCode: Int = 0
            private set
    }

    class NotExistDeviceCodeAccount : DialogProcessType() {
        lateinit var context: Context
            private set
        var body: Int = 0
            private set
        var buttonTitle: Int = 0
            private set
        var hasNegativeButton: Boolean = false
            private set
        var hasCheck: Boolean = false
            private set
        var requestCode: Int = 0
            private set
    }

    /**
     * Differs from NotExistAccount just by its default body id; both require requestCode.
     */
    class NotExistPhoneNumber(
        val context: Context,
        val body: Int = R.string.not_exist_phone_number_dialog_text,
        val buttonTitle: Int = R.string.DialogCommonOk,
        val hasNegativeButton: Boolean = false,
        val hasCheck: Boolean = false,
        val requestCode: Int
    ) : DialogProcessType()

    class NotExistAccount(
        val context: Context,
        val body: Int = R.string.not_exist_account_dialog_text,
        val buttonTitle: Int = R.string.DialogCommonOk,
        val hasNegativeButton: Boolean = false,
        val hasCheck: Boolean = false,
        val requestCode: Int
    ) : DialogProcessType()

    class AutoLogoutError : DialogProcessType() {
        lateinit var context: Context
            private set
        var body: Int = 0
            private set
        var buttonTitle: Int = 0
            private set
        var hasNegativeButton: Boolean = false
            private set
        var hasCheck: Boolean = false
            private set
        var requestCode: Int = 0
            private set
    }
}
