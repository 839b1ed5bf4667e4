/*
 * Drives the login screen, routing taps and sign-in results as LoginScreenState events into
 * LoginViewModel. receiverMap sends each state the view model emits back to a handler here, which
 * shows or dismisses progress, shows a dialog, launches a provider sign-in or opens the main
 * screen. Each provider tap only dispatches a Start*ServerSummaryProcess state, and the
 * RequestLineAuth and RequestAppleIDAuth states coming back are what launch LINE or Apple sign-in.
 * The provider callbacks then dispatch success or failure with data copied from
 * viewModel.currentProperty. SMS and email sign-in run as separate activities whose results, like
 * the follow-up dialogs, return through onActivityResult keyed by fixed request codes.
 */
package com.bellavia.android.matching.ui.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.StringRes
import androidx.fragment.app.DialogFragment
import com.bellavia.android.matching.activity.web.OtherWebActivity
import com.bellavia.android.matching.databinding.FragmentLoginBinding
import com.bellavia.android.matching.dialog.DialogController
import com.bellavia.android.matching.dialog.ErrorDialogFragment
import com.bellavia.android.matching.dialog.ProgressDialogFragment
import com.bellavia.android.matching.dialog.builder.KtCommonExecuteDialogBuilder
import com.bellavia.android.matching.fragment.web.WebViewBaseFragment
import com.bellavia.android.matching.phoneAuth.FirebasePhoneAuthUtil
import com.bellavia.android.matching.smsAuth.SMSActivity
import com.bellavia.android.matching.thirdParty.authService.AppleIDAuthCallback
import com.bellavia.android.matching.thirdParty.authService.AppleIDAuthConfiguration
import com.bellavia.android.matching.thirdParty.authService.AppleIDAuthService
import com.bellavia.android.matching.thirdParty.lineAuth.LineAuthResult
import com.bellavia.android.matching.thirdParty.lineAuth.LineAuthResultCallBack
import com.bellavia.android.matching.thirdParty.lineAuth.LineAuthService
import com.bellavia.android.matching.ui.base1_1.BaseFragment
import com.bellavia.android.matching.ui.base1_1.Data
import com.bellavia.android.matching.ui.base1_1.FragmentScreenState
import com.bellavia.android.matching.ui.base1_1.Property
import com.bellavia.android.matching.ui.emailAuthentication.EmailAuthenticationActivity
import com.bellavia.android.matching.util.ActivityTransitionUtils
import com.bellavia.android.matching.util.process.UIProcessFactory
import com.bellavia.android.matching.util.process.UIProcessUtil
import com.bellavia.android.matching.util.process.processif.ProcessFactory
import com.bellavia.android.matching.util.process.processif.ProcessHandler
import com.bellavia.android.matching.util.process.type.ActivityProcessType
import com.bellavia.android.matching.util.process.type.DialogProcessType
import com.omiai_jp.R

/**
 * 認証画面
 */
class LoginFragment : BaseFragment<LoginViewModel, FragmentLoginBinding>(
    LoginViewModel::class.java
) {
    override val layoutResource: Int
        get() = R.layout.fragment_login
    override val receiverMap: Map<FragmentScreenState, (data: Data) -> Unit>
        get() = mapOf(
            LoginScreenState.OnScrolledKeyboardBackground to this::hideKeyboard,

            LoginScreenState.StartServerSummaryProcess to this::displayProgress,
            LoginScreenState.StartLineServerSummaryProcess to this::displayProgress,
            LoginScreenState.StartAppleServerSummaryProcess to this::displayProgress,
            LoginScreenState.SuccessServerSummaryProcess to this::dismissProgress,
            LoginScreenState.SuccessLineServerSummaryProcess to this::dismissProgress,
            LoginScreenState.SuccessAppleServerSummaryProcess to this::dismissProgress,
            LoginScreenState.FailedServerSummaryProcess to this::dismissProgress,

            LoginScreenState.DisplayUnavailableFacebookLoginDialog to this::displayUnavailableFacebookLoginDialog,
            LoginScreenState.DisplayUnavailableAppleLoginDialog to this::displayUnavailableAppleLoginDialog,
            LoginScreenState.DisplayUnavailableLineLoginDialog to this::displayUnavailableLineLoginDialog,
            LoginScreenState.ValidateFailureSmsAuth to this::displayConnectionErrorDialog,
            LoginScreenState.DisplayFailureFacebookAuth to this::displayConnectionErrorDialog,
            LoginScreenState.DisplayFacebookPermissionErrorDialog to this::displayFacebookPermissionErrorDialog,
            LoginScreenState.DisplayForcedUnsubscribeDialog to this::displayForcedUnsubscribeDialog,
            LoginScreenState.DisplayErrorDialog to this::displayErrorDialog,

            LoginScreenState.DisplaySuccessSignInWithFacebook to this::transitionToMain,
            LoginScreenState.DisplaySuccessSignInWithAppleID to this::transitionToMain,
            LoginScreenState.DisplaySuccessSignInWithFirebaseAuth to this::transitionToMain,
            LoginScreenState.DisplaySuccessSignInWithEmailAndVerificationCode to this::transitionToMain,
            LoginScreenState.DisplaySuccessLoginForAccountExistAndCodeNotExpired to this::transitionToMain,
            LoginScreenState.DisplaySuccessSignInWithLine to this::transitionToMain,
            LoginScreenState.TransitionToMain to this::transitionToMain,

            LoginScreenState.DisplayNotExistFacebookAccountDialog to this::displayNotExistFacebookAccountDialog,
            LoginScreenState.DisplayNotExistAppleIDAccountDialog to this::displayNotExistAppleIDAccountDialog,
            LoginScreenState.DisplayNotExistPhoneNumberDialog to this::displayNotExistPhoneNumberDialog,
            LoginScreenState.DisplayNotExistLineDialog to this::displayNotExistLineDialog,
            LoginScreenState.OnTappedAboutAccountLink to this::transitionToAboutTakeoverCode,
            LoginScreenState.OnTappedFacebookAuth to this::onTappedFacebookAuth,
            LoginScreenState.OnTappedAppleIDAuth to this::onTappedAppleIDAuth,
            LoginScreenState.OnTappedLineAuth to this::onTappedLineAuth,
            LoginScreenState.OnTappedSMSAuth to this::transitionToSmsAuth,
            LoginScreenState.DisplayGetRestrictionDataRetryDialog to this::displayRetryDialogForGetRestrictionData,
            LoginScreenState.RequestLineAuth to this::requestLineLogin,
            LoginScreenState.RequestAppleIDAuth to this::requestAppleIDLogin
        )
    /**
     * values() returns enum constants in declaration order, so this id is whichever
     * LoginScreenState is declared first, and reordering that enum changes it.
     */
    override val propertyId: String
        get() = LoginScreenState.values().first().id

    /**
     * Created on first use, and the handlers below are fetched from it lazily in the same way.
     */
    private val processFactory: ProcessFactory by lazy {
        UIProcessFactory()
    }
    /**
     * requireContext() throws when the fragment is detached, so the first access must happen while
     * attached, and lazy keeps the handler built with that first context.
     */
    private val activityHandler: ProcessHandler by lazy {
        processFactory.fetch(
            UIProcessFactory.UIProcessType.Activity(requireContext())
        )
    }
    private val confirmationDialogHandler: ProcessHandler by lazy {
        processFactory.fetch(
            UIProcessFactory.UIProcessType.ConfirmationDialog(requireContext())
        )
    }
    /**
     * Unlike the other two handlers, this one is fetched without a context.
     */
    private val alertDialogHandler: ProcessHandler by lazy {
        processFactory.fetch(
            UIProcessFactory.UIProcessType.AlertDialog
        )
    }
    /**
     * Reading viewLifecycleOwner throws outside the view's lifetime, so the first use must come
     * after the view exists, and lazy keeps that first owner for later calls.
     */
    private val dialogController by lazy {
        DialogController(viewLifecycleOwner, childFragmentManager)
    }

    /**
     * Holds the progress dialog most recently shown by displayProgress, which is the only one
     * dismissProgress closes.
     */
    private var progressDialog: ProgressDialogFragment? = null

    /**
     * Apple sign-in results go back to the view model as screen states, and launching is done by
     * requestAppleIDLogin, which passes this object to AppleIDAuthService.
     */
    private val appleIDAuthCallback = object : AppleIDAuthCallback {
        override fun onAppleIDAuthSuccess(authorizationCode: String) {
            // The authorization code goes into a copy of the current data. If currentProperty or
            // its data is null, the state is dispatched with null data.
            viewModel.dispatch(
                LoginScreenState.DisplaySuccessAppleIDAuth,
                viewModel.currentProperty?.data?.copy(
                    authorizationCode
                )
            )
        }

        override fun onAppleIDAuthFailed(error: Throwable) {
            // A null message is treated as empty, so it matches neither substring and is reported
            // as DisplayFailureAppleIDAuth. A message containing "handled" or "know" in any case
            // shows the unavailable dialog instead.
            val isUnavailable = (error.message ?: "").let { message ->
                message.contains("handled", ignoreCase = true) ||
                        message.contains("know", ignoreCase = true)
            }
            if (isUnavailable) {
                viewModel.dispatch(LoginScreenState.DisplayUnavailableAppleLoginDialog)
            } else {
                viewModel.dispatch(LoginScreenState.DisplayFailureAppleIDAuth)
            }
        }

        // Cancelling returns to UserActionWaiting, which lets the login buttons respond again.
        override fun onAppleIDAuthCanceled() {
            viewModel.dispatch(LoginScreenState.UserActionWaiting)
        }
    }

    /** LINEログイン後のCallback */
    private val lineAuthResult = LineAuthResult(object : LineAuthResultCallBack {
        // Only lineAccessToken is copied into the data; the ID token and user id are not passed
        // on.
        override fun onLineAuthSuccess(
            lineAccessToken: String,
            lineIDToken: String,
            lineUserId: String
        ) {
            viewModel.dispatch(
                LoginScreenState.DisplaySuccessLineAuth,
                viewModel.currentProperty?.data?.copy(
                    lineAccessToken
                )
            )
        }

        override fun onLineAuthFailed() {
            viewModel.dispatch(LoginScreenState.DisplayFailureLineAuth)
        }

        override fun onLineUnavailable() {
            viewModel.dispatch(LoginScreenState.DisplayUnavailableLineLoginDialog)
        }

        // A cancelled LINE sign-in dispatches the same state as a failed one.
        override fun onLineAuthCanceled() {
            viewModel.dispatch(LoginScreenState.DisplayFailureLineAuth)
        }
    })

    /** launcher for LINE Login */
    private val lineLoginLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
            lineAuthResult.processResult(activityResult)
        }

    /**
     * Gives the data-binding layout its view model.
     */
    override fun bindViewModel(viewModel: LoginViewModel) {
        binding.viewModel = viewModel
    }

    /**
     * The cast throws ClassCastException for any Property that is not a LoginProperty.
     */
    override fun observe(property: Property) {
        property as LoginProperty
        binding.screenState = property.fragmentScreenState
        binding.isValidLoginButton = property.data.isValidLoginButton
    }

    /**
     * Wires all listeners first and dispatches Initial last.
     */
    override fun initialize() {
        // Tapping the background moves focus to it, and the focus listener below turns that into
        // OnScrolledKeyboardBackground, which receiverMap sends to hideKeyboard.
        binding.parentView.setOnClickListener {
            binding.parentView.requestFocus()
        }

        binding.parentView.setOnFocusChangeListener { _: View, focused: Boolean ->
            if (focused) {
                viewModel.dispatch(LoginScreenState.OnScrolledKeyboardBackground)
            }
        }

        binding.buttonFacebook.setOnClickListener {
            // Taps are ignored unless the view model reports isUserActionWaiting. The same guard
            // sits on all four sign-in buttons.
            if (!viewModel.isUserActionWaiting) return@setOnClickListener
            viewModel.dispatch(LoginScreenState.OnTappedFacebookAuth)
        }

        binding.buttonAppleId.setOnClickListener {
            if (!viewModel.isUserActionWaiting) return@setOnClickListener
            viewModel.dispatch(LoginScreenState.OnTappedAppleIDAuth)
        }

        binding.buttonPhoneNumber.setOnClickListener {
            if (!viewModel.isUserActionWaiting) return@setOnClickListener
            viewModel.dispatch(LoginScreenState.OnTappedSMSAuth)
        }

        binding.buttonLine.setOnClickListener {
            if (!viewModel.isUserActionWaiting) return@setOnClickListener
            viewModel.dispatch(LoginScreenState.OnTappedLineAuth)
        }
        // The help link has no isUserActionWaiting guard and opens the help page through
        // openWebView.
        binding.linkHelpPage.setOnClickListener {
            openWebView(R.string.help_page, R.string.LoginLinkHelpPage)
        }
        viewModel.dispatch(LoginScreenState.Initial)
    }

    /**
     * Results other than RESULT_OK are dropped before the switch. Each request code matches what
     * the launching method or dialog below passes, and codes with no branch, such as 0, do nothing
     * here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            // 5001 is set by transitionToSmsAuth.
            5001 -> {
                fromSmsAuth(data)
            }
            // 5003 is the Facebook not-exist-account dialog.
            5003 -> {
                viewModel.dispatch(LoginScreenState.OnTappedConfirmWithNotExistFacebookAccountDialog)
            }
            // 5006 is the Apple ID not-exist-account dialog, and confirming it only returns the
            // screen to waiting for input.
            5006 -> {
                viewModel.dispatch(LoginScreenState.UserActionWaiting)
            }
            // 5004 is the not-exist-phone-number dialog.
            5004 -> {
                viewModel.dispatch(LoginScreenState.OnTappedConfirmWithNotExistPhoneNumberDialog)
            }
            // 5010 is the LINE not-exist-account dialog.
            5010 -> {
                viewModel.dispatch(LoginScreenState.OnTappedConfirmWithNotExistLineDialog)
            }
            // 5007 is the retry dialog, and confirming it asks the view model to fetch restriction
            // data again.
            5007 -> {
                viewModel.dispatch(LoginScreenState.ActionGetRestrictionData)
            }
            // 5008 is shared by the Facebook, Apple and LINE unavailable dialogs, so confirming
            // any of them opens email authentication.
            5008 -> transitionToEmailAuthentication()
            // 5009 is the result from EmailAuthenticationActivity.
            5009 -> {
                signInWithEmailAndVerificationCode(data)
            }
        }
    }

    /**
     * Only dispatches the start state. receiverMap then shows the progress dialog for that state.
     */
    @Suppress("UNUSED_PARAMETER")
    private fun onTappedFacebookAuth(data: Data) {
        viewModel.dispatch(LoginScreenState.StartServerSummaryProcess)
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onTappedAppleIDAuth(data: Data) {
        viewModel.dispatch(LoginScreenState.StartAppleServerSummaryProcess)
    }

    /**
     * Uses the deprecated fragmentManager, which is null when the fragment is not attached, and in
     * that case nothing is launched. The redirect URI is the server URI format string filled with
     * the redirect-path resource, and results arrive in appleIDAuthCallback.
     */
    @Suppress("UNUSED_PARAMETER")
    private fun requestAppleIDLogin(data: Data) {
        @Suppress("DEPRECATION")
        fragmentManager?.let { fragmentManager ->
            AppleIDAuthService(
                fragmentManager,
                "apple_id_authentication",
                AppleIDAuthConfiguration.Builder()
                    .clientId(getString(R.string.apple_id_auth_client_id))
                    .redirectUri(
                        getString(
                            R.string.omiai_server_uri_web,
                            getString(R.string.apple_id_auth_redirect_url)
                        )
                    )
                    .build(),
                appleIDAuthCallback
            )
                .login()
        }
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onTappedLineAuth(data: Data) {
        viewModel.dispatch(LoginScreenState.StartLineServerSummaryProcess)
    }

    /**
     * A new LineAuthService is built on each request. Its result comes back through
     * lineLoginLauncher to lineAuthResult.processResult and then to the callback above. That
     * launcher is registered as a field because registerForActivityResult must be called before
     * the fragment is started.
     */
    private fun requestLineLogin(data: Data) {
        val lineAuthService = LineAuthService(requireActivity(), lineLoginLauncher)
        lineAuthService.requestLineAuth()
    }

    @Suppress("UNUSED_PARAMETER")
    private fun hideKeyboard(data: Data) {
        // The safe calls skip hiding the keyboard when the fragment has no activity or the service
        // is not an InputMethodManager.
        val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE)
                as? InputMethodManager
        imm?.hideSoftInputFromWindow(binding.parentView.windowToken, 0)
    }

    @Suppress("UNUSED_PARAMETER")
    private fun transitionToAboutTakeoverCode(data: Data) {
        // Does nothing while the fragment has no context.
        context?.let {
            activityHandler.handle<Any?>(
                UIProcessUtil.fetchActivityTransitionHandleParameter(
                    ActivityProcessType.WebView(
                        it,
                        urlResId = R.string.inquiry_login_migration_method
                    )
                )
            )
        }
    }

    @Suppress("UNUSED_PARAMETER")
    private fun transitionToSmsAuth(data: Data) {
        // Signs out of Firebase phone auth before launching SMSActivity, so that flow starts
        // without an existing Firebase session. Its result returns under 5001.
        FirebasePhoneAuthUtil.signOut()
        @Suppress("DEPRECATION")
        startActivityForResult(
            Intent(activity, SMSActivity::class.java),
            5001
        )
    }

    @Suppress("UNUSED_PARAMETER")
    private fun transitionToMain(data: Data) {
        // Starts the main screen with the view model's schemaUri.
        activityHandler.handle<Any?>(
            UIProcessUtil.fetchActivityTransitionHandleParameter(
                ActivityProcessType.Main(
                    requireActivity(),
                    schemaUri = viewModel.schemaUri
                )
            )
        )
        // finishAffinity closes this activity and those below it in the task, so back navigation
        // cannot return to login.
        requireActivity().finishAffinity()
    }

    @Suppress("UNUSED_PARAMETER")
    private fun displayProgress(data: Data?) {
        // Each call creates a new dialog and overwrites progressDialog with it.
        ProgressDialogFragment().also {
            dialogController.show("ProgressDialogFragment", it)
            progressDialog = it
        }
    }

    @Suppress("UNUSED_PARAMETER")
    private fun dismissProgress(data: Data?) {
        // Dismisses allowing state loss, so it does not throw when called after the activity state
        // is saved.
        progressDialog?.dismissAllowingStateLoss()
    }

    @Suppress("UNUSED_PARAMETER")
    private fun displayUnavailableFacebookLoginDialog(data: Data?) {
        // Confirming opens email authentication through request code 5008. Button type 6 is passed
        // as given.
        KtCommonExecuteDialogBuilder(requireContext())
            .setBody(R.string.facebook_unavailable_dialog_message)
            .setButtonText(R.string.facebook_unavailable_dialog_button_text)
            .setBodyTextSize(resources.getDimension(R.dimen.common_normal_text_size).toInt())
            .setButtonType(6)
            .setButtonTextSize(resources.getDimension(R.dimen.common_normal_text_size).toInt())
            .setRequestCode(5008)
            .create()
            .let {
                dialogController.show("facebook_login_error", it)
            }
    }

    @Suppress("UNUSED_PARAMETER")
    private fun displayUnavailableAppleLoginDialog(data: Data?) {
        // Same layout as the Facebook dialog, with the Apple message and its own tag, and it also
        // uses 5008.
        KtCommonExecuteDialogBuilder(requireContext())
            .setBody(R.string.apple_unavailable_dialog_message)
            .setButtonText(R.string.facebook_unavailable_dialog_button_text)
            .setBodyTextSize(resources.getDimension(R.dimen.common_normal_text_size).toInt())
            .setButtonType(6)
            .setButtonTextSize(resources.getDimension(R.dimen.common_normal_text_size).toInt())
            .setRequestCode(5008)
            .create()
            .let {
                dialogController.show("apple_id_login_error", it)
            }
    }

    @Suppress("UNUSED_PARAMETER")
    private fun displayUnavailableLineLoginDialog(data: Data?) {
        // Same layout again, with the LINE message and its own tag, and 5008 as well.
        KtCommonExecuteDialogBuilder(requireContext())
            .setBody(R.string.line_unavailable_dialog_message)
            .setButtonText(R.string.facebook_unavailable_dialog_button_text)
            .setBodyTextSize(resources.getDimension(R.dimen.common_normal_text_size).toInt())
            .setButtonType(6)
            .setButtonTextSize(resources.getDimension(R.dimen.common_normal_text_size).toInt())
            .setRequestCode(5008)
            .create()
            .let {
                dialogController.show("line_login_error", it)
            }
    }

    @Suppress("UNUSED_PARAMETER")
    private fun displayConnectionErrorDialog(data: Data) {
        // Shows nothing while detached. Request code 0 has no branch in onActivityResult.
        activity?.let {
            val dialog = confirmationDialogHandler.handle<Any?>(
                UIProcessUtil.fetchConfirmationDialogHandleParameter(
                    DialogProcessType.ConnectionError(
                        it,
                        requestCode = 0
                    )
                )
            ) as? DialogFragment
            // The as? cast yields null when the handler returns something other than a
            // DialogFragment, and then no dialog is shown. The dialog methods below follow the
            // same pattern.
            if (dialog != null) {
                dialogController.show("connection_error", dialog)
            }
        }
    }

    private fun displayFacebookPermissionErrorDialog(data: Data) {
        // No request code is given, so this dialog triggers no onActivityResult branch.
        val dialog = alertDialogHandler.handle<Any?>(
            UIProcessUtil.fetchAlertDialogHandleParameter(
                DialogProcessType.FacebookPermissionError(
                    requireActivity()
                )
            )
        ) as? DialogFragment
        if (dialog != null) {
            dialogController.show("facebook_permission_error", dialog)
        }
    }

    @Suppress("UNUSED_PARAMETER")
    private fun displayForcedUnsubscribeDialog(data: Data) {
        val dialog = confirmationDialogHandler.handle<Any?>(
            UIProcessUtil.fetchConfirmationDialogHandleParameter(
                DialogProcessType.ForcedUnsubscribeError(
                    requireActivity(),
                    requestCode = 0
                )
            )
        ) as? DialogFragment
        if (dialog != null) {
            dialogController.show("forced_unsubscribe_error", dialog)
        }
    }

    private fun displayErrorDialog(data: Data) {
        (data as LoginData).apiError?.let {
            ErrorDialogFragment.show(it, dialogController)
        }
    }

    private fun fromSmsAuth(data: Intent?) {
        // The Firebase UID comes back from SMSActivity as an intent extra.
        val firebaseUId = data?.run {
            getStringExtra("bundle_key_firebase_uid")
        }
        // A missing intent or UID dispatches ValidateFailureSmsAuth, which receiverMap sends to
        // the connection error dialog.
        if (firebaseUId == null) {
            viewModel.dispatch(LoginScreenState.ValidateFailureSmsAuth)
            return
        }
        // The UID goes into a copy of the current data, as in the provider callbacks.
        viewModel.dispatch(
            LoginScreenState.ValidateSuccessSMSAuth,
            viewModel.currentProperty?.data?.copy(
                firebaseUId
            )
        )
    }

    private fun displayNotExistFacebookAccountDialog(data: Data) {
        // Confirming this dialog returns under 5003 and dispatches
        // OnTappedConfirmWithNotExistFacebookAccountDialog.
        val dialog = confirmationDialogHandler.handle<Any?>(
            UIProcessUtil.fetchConfirmationDialogHandleParameter(
                DialogProcessType.NotExistAccount(
                    requireActivity(),
                    requestCode = 5003
                )
            )
        ) as? DialogFragment
        if (dialog != null) {
            dialogController.show(
                "not_exist_facebook_account",
                dialog
            )
        }
    }

    @Suppress("UNUSED_PARAMETER")
    private fun displayNotExistAppleIDAccountDialog(data: Data) {
        // Uses the same dialog type as Facebook but with code 5006, so confirming only returns to
        // UserActionWaiting.
        val dialog = confirmationDialogHandler.handle<Any?>(
            UIProcessUtil.fetchConfirmationDialogHandleParameter(
                DialogProcessType.NotExistAccount(
                    requireActivity(),
                    requestCode = 5006
                )
            )
        ) as? DialogFragment
        if (dialog != null) {
            dialogController.show(
                "not_exist_apple_account",
                dialog
            )
        }
    }

    @Suppress("UNUSED_PARAMETER")
    private fun displayNotExistPhoneNumberDialog(data: Data) {
        // Confirming returns under 5004 and dispatches
        // OnTappedConfirmWithNotExistPhoneNumberDialog.
        val dialog = confirmationDialogHandler.handle<Any?>(
            UIProcessUtil.fetchConfirmationDialogHandleParameter(
                DialogProcessType.NotExistPhoneNumber(
                    requireActivity(),
                    requestCode = 5004
                )
            )
        ) as? DialogFragment
        if (dialog != null) {
            dialogController.show(
                "not_exist_firebase_account",
                dialog
            )
        }
    }

    @Suppress("UNUSED_PARAMETER")
    private fun displayNotExistLineDialog(data: Data) {
        // Confirming returns under 5010 and dispatches OnTappedConfirmWithNotExistLineDialog.
        val dialog = confirmationDialogHandler.handle<Any?>(
            UIProcessUtil.fetchConfirmationDialogHandleParameter(
                DialogProcessType.NotExistAccount(
                    requireActivity(),
                    requestCode = 5010
                )
            )
        ) as? DialogFragment
        if (dialog != null) {
            dialogController.show(
                "not_exist_firebase_account",
                dialog
            )
        }
    }

    private fun displayRetryDialogForGetRestrictionData(data: Data) {
        // Shows the connection error dialog with the retry message. Confirming returns under 5007
        // and triggers ActionGetRestrictionData.
        val dialog = confirmationDialogHandler.handle<Any?>(
            UIProcessUtil.fetchConfirmationDialogHandleParameter(
                DialogProcessType.ConnectionError(
                    requireActivity(),
                    body = R.string.error_message_retry,
                    requestCode = 5007
                )
            )
        ) as? DialogFragment
        if (dialog != null) {
            dialogController.show(
                "get_restriction_data_error",
                dialog
            )
        }
    }

    /**
     * The result returns under 5009, and the slide transition is applied after the activity
     * starts.
     */
    private fun transitionToEmailAuthentication() {
        @Suppress("DEPRECATION")
        startActivityForResult(
            Intent(context, EmailAuthenticationActivity::class.java),
            5009
        )
        ActivityTransitionUtils.overrideSlideEnterFromRightTransition(activity)
    }

    private fun signInWithEmailAndVerificationCode(data: Intent?) {
        // A missing intent or missing "sign_in_data" extra ends the call without dispatching
        // anything.
        val stringSignInData = data?.getStringExtra(
            "sign_in_data"
        ) ?: return

        // The raw sign-in string goes into a copy of the current data for the view model to use.
        viewModel.dispatch(
            LoginScreenState.RequestSignInWithEmailAndVerificationCode,
            viewModel.currentProperty?.data?.copy(
                stringSignInData
            )
        )
    }

    /**
     * Resolves both string resources, passes the title as the page info and opens the URL in
     * OtherWebActivity with the slide-in transition.
     */
    private fun openWebView(
        @StringRes titleId: Int,
        @StringRes urlId: Int
    ) {
        val title = resources.getString(titleId)
        val url = resources.getString(urlId)
        val info = WebViewBaseFragment.createGetInfo(title)
        val intent = OtherWebActivity.createIntent(activity, url, info)
        startActivity(intent)
        ActivityTransitionUtils.overrideSlideEnterFromRightTransition(activity)
    }

    companion object {
    }
}
