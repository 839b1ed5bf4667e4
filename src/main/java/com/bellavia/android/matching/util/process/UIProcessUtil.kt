/*
 * Turns UI process type values into the parameter objects that the handlers consume: activity
 * intents, toast text, link-span definitions and dialog contents. Each category has a private map
 * from the exact runtime class of a type to a lambda that builds its parameter, and a public fetch
 * function that looks up the argument's class and invokes that lambda. The lambdas resolve string,
 * color and URL resources through the context carried by the type. The maps are built when the
 * object is first accessed.
 */
package com.bellavia.android.matching.util.process

import android.content.Intent
import android.net.Uri
import androidx.core.content.ContextCompat
import com.bellavia.android.matching.activity.MainActivity
import com.bellavia.android.matching.activity.registration.RegistrationActivity
import com.bellavia.android.matching.activity.web.OtherWebActivity
import com.bellavia.android.matching.fragment.web.WebViewBaseFragment
import com.bellavia.android.matching.ui.login.LoginActivity
import com.bellavia.android.matching.ui.selectAuth.SelectAuthActivity
import com.bellavia.android.matching.util.process.handler.ActivityTransitionHandler.ActivityTransitionHandleParameter
import com.bellavia.android.matching.util.process.handler.AlertDialogHandler.AlertDialogHandleParameter
import com.bellavia.android.matching.util.process.handler.ConfirmationDialogHandler.ConfirmationDialogHandleParameter
import com.bellavia.android.matching.util.process.handler.ShowToastHandler.ShowToastHandleParameter
import com.bellavia.android.matching.util.process.handler.SpannableStringHandler.LinkModel
import com.bellavia.android.matching.util.process.handler.SpannableStringHandler.LinkSpannableStringHandleParameter
import com.bellavia.android.matching.util.process.type.ActivityProcessType
import com.bellavia.android.matching.util.process.type.DialogProcessType
import com.bellavia.android.matching.util.process.type.SpannableProcessType
import com.bellavia.android.matching.util.process.type.ToastProcessType
import com.bellavia.android.matching.util.scheme.dynamiclinks.DynamicLinksScheme

/**
 * [UIProcess]系列のイベントから呼び出すモデルを生成するユーティリティ。
 */
object UIProcessUtil {

    /**
     * Keys are exact classes, so the lookup by javaClass finds an entry only for these listed
     * types, not for further subclasses of them. Each lambda's cast therefore always matches the
     * class it was found under.
     */
    private val activityTransitionModelInputMap: Map<Class<out ActivityProcessType>, (ActivityProcessType) -> ActivityTransitionHandleParameter> = mapOf(
            ActivityProcessType.WebView::class.java to { p ->
                p as ActivityProcessType.WebView
                // WebView, WebUserPolicy and WebPrivacyPolicy are built identically. The title and
                // URL resource ids are resolved to strings, and the URL is wrapped by
                // createPostInfo before both go into OtherWebActivity.createIntent.
                ActivityTransitionHandleParameter(
                        OtherWebActivity.createIntent(p.context, p.context.getString(p.titleResId), WebViewBaseFragment.createPostInfo(p.context.resources.getString(p.urlResId))))
            },
            ActivityProcessType.WebUserPolicy::class.java to { p ->
                p as ActivityProcessType.WebUserPolicy
                ActivityTransitionHandleParameter(
                        OtherWebActivity.createIntent(p.context, p.context.getString(p.titleResId), WebViewBaseFragment.createPostInfo(p.context.resources.getString(p.urlResId))))},
            ActivityProcessType.WebPrivacyPolicy::class.java to { p ->
                p as ActivityProcessType.WebPrivacyPolicy
                ActivityTransitionHandleParameter(
                        OtherWebActivity.createIntent(p.context, p.context.getString(p.titleResId), WebViewBaseFragment.createPostInfo(p.context.resources.getString(p.urlResId))))},
            ActivityProcessType.Login::class.java to { p ->
                p as ActivityProcessType.Login
                ActivityTransitionHandleParameter(
                        Intent(p.context, LoginActivity::class.java).apply {
                            // The scheme URI is forwarded as the intent data only when present;
                            // with a null schemaUri the intent carries no data.
                            p.schemaUri?.let { setData(it) }
                        }
                )
            },
            ActivityProcessType.SelectAuth::class.java to { p ->
                p as ActivityProcessType.SelectAuth
                ActivityTransitionHandleParameter(
                        Intent(p.context, SelectAuthActivity::class.java).apply {
                            p.schemaUri?.let { setData(it) }
                        }
                )
            },
            ActivityProcessType.Registration::class.java to { p ->
                p as ActivityProcessType.Registration
                // All registration inputs (auth type, token, SNS email and liseUserId) are passed
                // straight through to RegistrationActivity.createIntent.
                val intent = RegistrationActivity.createIntent(p.context, p.lastAuthType, p.authToken, p.snsEmail, p.liseUserId)
                val schemaUri = p.schemaUri
                // Unlike Login and SelectAuth, the URI is attached only when it is non-null and
                // DynamicLinksScheme classifies it as a first-code-input scheme. Any other URI is
                // dropped, and the intent is returned without data.
                intent.apply { if (schemaUri != null && DynamicLinksScheme.getUrlScheme(schemaUri).isFirstCodeInputScheme()) setData(schemaUri) }
                ActivityTransitionHandleParameter(intent)
            },
            ActivityProcessType.Main::class.java to { p ->
                p as ActivityProcessType.Main
                // This entry builds the intent from p.activity rather than p.context, so the Main
                // type must carry an activity.
                ActivityTransitionHandleParameter(
                        Intent(p.activity, MainActivity::class.java).apply {
                            p.schemaUri?.let { setData(it) }
                        }
                )
            },
            ActivityProcessType.WebHelpLogin::class.java to { p ->
                p as ActivityProcessType.WebHelpLogin
                // This is an implicit ACTION_VIEW intent with no target component. The URL string
                // resource is parsed into a Uri, and whichever installed app resolves the intent
                // opens it.
                ActivityTransitionHandleParameter(
                        Intent(Intent.ACTION_VIEW, Uri.parse(p.context.resources.getString(p.urlResId))))
            }
    )

    /**
     * Throws NoSuchElementException from getValue when the argument's runtime class has no entry
     * in the map. For example, a Login value with schemaUri null yields an intent for
     * LoginActivity with no data.
     */
    fun fetchActivityTransitionHandleParameter(type: ActivityProcessType): ActivityTransitionHandleParameter =
            activityTransitionModelInputMap.getValue(type.javaClass).invoke(type)

    /**
     * Both toast types copy their text and length unchanged into the handler parameter. No
     * resource lookup happens here.
     */
    private val toastModelInputMap: Map<Class<out ToastProcessType>, (ToastProcessType) -> ShowToastHandleParameter> = mapOf(
            ToastProcessType.Sms::class.java to { p ->
                p as ToastProcessType.Sms
                ShowToastHandleParameter(p.text, p.length)
            },
            ToastProcessType.Facebook::class.java to { p ->
                p as ToastProcessType.Facebook
                ShowToastHandleParameter(p.text, p.length)
            }
    )

    /**
     * Same lookup contract as the activity fetch: an unlisted ToastProcessType class makes
     * getValue throw.
     */
    fun fetchShowToastHandleParameter(type: ToastProcessType): ShowToastHandleParameter =
            toastModelInputMap.getValue(type.javaClass).invoke(type)

    /**
     * Each entry reads parallel per-link collections (message id, underline flag, color id,
     * typeface, click action) by position. Index i across all of them forms one LinkModel.
     */
    private val spannableStringModelInputMap: Map<Class<out SpannableProcessType>, (SpannableProcessType) -> LinkSpannableStringHandleParameter> = mapOf(
            SpannableProcessType.LinkAcceptRule::class.java to { p ->
                p as SpannableProcessType.LinkAcceptRule
                // LinkAcceptRule builds two links from positions 0 and 1, so every one of its five
                // collections needs at least two entries or indexing fails. Entries beyond
                // position 1 are ignored. Color ids are resolved to color ints with
                // ContextCompat.getColor.
                LinkSpannableStringHandleParameter(
                        displayMessage = p.context.getString(p.displayMessageId),
                        models = listOf(
                                LinkModel(p.context.getString(p.linkMessageId[0]),
                                        p.linkUnderline[0],
                                        ContextCompat.getColor(p.context, p.linkColorId[0]),
                                        p.linkTypeface[0],
                                        p.clickAction[0]),
                                LinkModel(p.context.getString(p.linkMessageId[1]),
                                        p.linkUnderline[1],
                                        ContextCompat.getColor(p.context, p.linkColorId[1]),
                                        p.linkTypeface[1],
                                        p.clickAction[1])))
            },
            SpannableProcessType.LinkTopTerm::class.java to { p ->
                p as SpannableProcessType.LinkTopTerm
                // LinkTopTerm and LinkTopPrivacy (below) use only position 0, producing a single
                // LinkModel. Their collections need at least one entry.
                LinkSpannableStringHandleParameter(
                        displayMessage = p.context.getString(p.displayMessageId),
                        models = listOf(
                                LinkModel(p.context.getString(p.linkMessageId[0]),
                                        p.linkUnderline[0],
                                        ContextCompat.getColor(p.context, p.linkColorId[0]),
                                        p.linkTypeface[0],
                                        p.clickAction[0])))
            },
            SpannableProcessType.LinkTopPrivacy::class.java to { p ->
                p as SpannableProcessType.LinkTopPrivacy
                LinkSpannableStringHandleParameter(
                        displayMessage = p.context.getString(p.displayMessageId),
                        models = listOf(
                                LinkModel(p.context.getString(p.linkMessageId[0]),
                                        p.linkUnderline[0],
                                        ContextCompat.getColor(p.context, p.linkColorId[0]),
                                        p.linkTypeface[0],
                                        p.clickAction[0])))
            }
    )

    /**
     * Resolves the display message and link entries through the context held by the given type.
     * Throws from getValue if its class is not one of the three mapped types.
     */
    fun fetchLinkSpannableStringHandleParameter(type: SpannableProcessType): LinkSpannableStringHandleParameter =
            spannableStringModelInputMap.getValue(type.javaClass).invoke(type)

    /**
     * DialogProcessType values are split across this map and the alert map. The caller must use
     * the fetch function whose map holds the type, because a type present in only one map throws
     * in the other.
     */
    private val confirmationDialogModelInputMap: Map<Class<out DialogProcessType>, (DialogProcessType) -> ConfirmationDialogHandleParameter> = mapOf(
            DialogProcessType.ConnectionError::class.java to { p ->
                p as DialogProcessType.ConnectionError
                // Body and button title are string resource ids resolved here. The negative-button
                // flag, check flag and request code pass through as given.
                ConfirmationDialogHandleParameter(
                        p.context.getString(p.body), p.context.getString(p.buttonTitle), p.hasNegativeButton, p.hasCheck, p.requestCode)
            },
            DialogProcessType.AccountNotFound::class.java to { p ->
                p as DialogProcessType.AccountNotFound
                ConfirmationDialogHandleParameter(
                        p.context.getString(p.body), p.context.getString(p.buttonTitle), p.hasNegativeButton, p.hasCheck, p.requestCode)
            },
            DialogProcessType.ReregistrationLimitError::class.java to { p ->
                p as DialogProcessType.ReregistrationLimitError
                ConfirmationDialogHandleParameter(
                        p.context.getString(p.body), p.context.getString(p.buttonTitle), p.hasNegativeButton, p.hasCheck, p.requestCode)
            },
            DialogProcessType.ForcedUnsubscribeError::class.java to { p ->
                p as DialogProcessType.ForcedUnsubscribeError
                ConfirmationDialogHandleParameter(
                        p.context.getString(p.body), p.context.getString(p.buttonTitle), p.hasNegativeButton, p.hasCheck, p.requestCode)
            },
            DialogProcessType.ForceUpdate::class.java to { p ->
                p as DialogProcessType.ForceUpdate
                ConfirmationDialogHandleParameter(
                        p.context.getString(p.body), p.context.getString(p.buttonTitle), p.hasNegativeButton, p.hasCheck, p.requestCode)
            },
            DialogProcessType.NotExistAccount::class.java to { p ->
                p as DialogProcessType.NotExistAccount
                ConfirmationDialogHandleParameter(
                        p.context.getString(p.body), p.context.getString(p.buttonTitle), p.hasNegativeButton, p.hasCheck, p.requestCode)
            },
            DialogProcessType.NotExistPhoneNumber::class.java to { p ->
                p as DialogProcessType.NotExistPhoneNumber
                ConfirmationDialogHandleParameter(
                        p.context.getString(p.body), p.context.getString(p.buttonTitle), p.hasNegativeButton, p.hasCheck, p.requestCode)
            },
            DialogProcessType.NotExistDeviceCodeAccount::class.java to { p ->
                p as DialogProcessType.NotExistDeviceCodeAccount
                ConfirmationDialogHandleParameter(
                        p.context.getString(p.body), p.context.getString(p.buttonTitle), p.hasNegativeButton, p.hasCheck, p.requestCode)
            },
            DialogProcessType.AutoLogoutError::class.java to { p ->
                p as DialogProcessType.AutoLogoutError
                ConfirmationDialogHandleParameter(
                        p.context.getString(p.body), p.context.getString(p.buttonTitle), p.hasNegativeButton, p.hasCheck, p.requestCode)
            },
            DialogProcessType.LineAuthError::class.java to { p ->
                p as DialogProcessType.LineAuthError
                // LineAuthError passes only four arguments, so the request code is whatever value
                // the ConfirmationDialogHandleParameter constructor supplies when it is omitted.
                ConfirmationDialogHandleParameter(
                        p.context.getString(p.body), p.context.getString(p.buttonTitle), p.hasNegativeButton, p.hasCheck)
            }
    )

    /**
     * Accepts only the ten classes listed in the confirmation map. FacebookPermissionError is
     * absent from it and throws NoSuchElementException here.
     */
    fun fetchConfirmationDialogHandleParameter(type: DialogProcessType): ConfirmationDialogHandleParameter =
            confirmationDialogModelInputMap.getValue(type.javaClass).invoke(type)

    /**
     * FacebookPermissionError is the only alert-style dialog. It resolves a title and a body
     * string and has no button or request-code settings.
     */
    private val alertDialogModelInputMap: Map<Class<out DialogProcessType>, (DialogProcessType) -> AlertDialogHandleParameter> = mapOf(
            DialogProcessType.FacebookPermissionError::class.java to { p ->
                p as DialogProcessType.FacebookPermissionError
                AlertDialogHandleParameter(
                        p.context.getString(p.title), p.context.getString(p.body))
            }
    )

    /**
     * Any DialogProcessType other than FacebookPermissionError, including every confirmation
     * dialog type, makes getValue throw here.
     */
    fun fetchAlertDialogHandleParameter(type: DialogProcessType): AlertDialogHandleParameter =
            alertDialogModelInputMap.getValue(type.javaClass).invoke(type)

}
