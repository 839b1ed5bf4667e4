/*
 * Drives the SMS phone-number entry screen. Input and clicks become screen-state dispatches on the
 * shared SMSViewModel, and receiverMap routes each dispatched state back to a handler here. A send
 * request joins the selected country's number to the input and passes it to FirebasePhoneAuthUtil
 * with phoneAuthCallbacks; those callbacks dispatch success, failure or auto-verification states
 * that carry a copy of the current PhoneNumberInputData. Auto-verification leads to a sign-in, and
 * authenticationCallback either returns the Firebase uid to the calling activity or shows an error
 * dialog. Error dialogs use request code 100, and onActivityResult clears the stored error message
 * when that code comes back.
 */
package com.bellavia.android.matching.smsAuth

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.Editable
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ScrollView
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.FirebaseException
import com.google.firebase.FirebaseTooManyRequestsException
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.PhoneAuthCredential
import com.google.firebase.auth.PhoneAuthProvider
import com.bellavia.android.matching.analysis.FirebaseAnalyticsUtils
import com.bellavia.android.matching.databinding.FragmentPhoneNumberInputBinding
import com.bellavia.android.matching.dialog.ConfirmationDialogFragment
import com.bellavia.android.matching.dialog.DialogController
import com.bellavia.android.matching.dialog.KtProgressDialogFragment
import com.bellavia.android.matching.phoneAuth.FirebasePhoneAuthUtil
import com.bellavia.android.matching.ui.base1_1.BaseFragment
import com.bellavia.android.matching.ui.base1_1.Data
import com.bellavia.android.matching.ui.base1_1.FragmentScreenState
import com.bellavia.android.matching.ui.base1_1.Property
import com.bellavia.android.matching.util.KeyboardObserver
import com.bellavia.android.matching.util.view.CustomTextWatcher
import com.omiai_jp.R

class PhoneNumberInputFragment : BaseFragment<SMSViewModel, FragmentPhoneNumberInputBinding>(SMSViewModel::class.java) {

    override val layoutResource: Int = R.layout.fragment_phone_number_input

    /**
     * Created on first use, so childFragmentManager is only read once a dialog is actually shown.
     */
    private val dialogController: DialogController by lazy { DialogController(this, childFragmentManager) }

    /** ユーザが認証に利用する FirebaseAuth */
    private lateinit var auth: FirebaseAuth
    private lateinit var keyboardObserver: KeyboardObserver

    /**
     * Each callback reads currentPhoneNumberInputProperty when it fires and copies its data, so
     * the dispatched state keeps the latest input plus the one new field; if there is no current
     * property, the dispatched data is null.
     */
    private var phoneAuthCallbacks: PhoneAuthProvider.OnVerificationStateChangedCallbacks =
        object : PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
            // 本アプリからの自動検証成功時
            override fun onVerificationCompleted(credential: PhoneAuthCredential) {
                val data = viewModel.currentPhoneNumberInputProperty?.data?.copy(credential = credential)
                viewModel.dispatch(PhoneNumberInputScreenState.SignInWithPhoneAuthCredentialRequest, data)
            }
            // 本アプリからの自動検証失敗時
            override fun onVerificationFailed(e: FirebaseException) {
                val currentProperty = viewModel.currentPhoneNumberInputProperty
                // FirebaseTooManyRequestsException selects the send-limit message and any other
                // exception the common one; when the activity is gone the message falls back to an
                // empty string.
                val data = if (e is FirebaseTooManyRequestsException) {
                    // 送信回数が上限を超えた場合
                    FirebaseAnalyticsUtils.AnalyticsPage.UnavailableTelFiveTimeAuthDialog.send(context!!)
                    currentProperty?.data?.copy(errorMessage = activity?.getString(R.string.send_phone_number_limit_error)
                            ?: "")
                } else {
                    currentProperty?.data?.copy(errorMessage = activity?.getString(R.string.send_phone_number_common_error)
                            ?: "")
                }
                viewModel.dispatch(PhoneNumberInputScreenState.SendPhoneNumberFailure, data)
            }

            // 認証コードの送信完了時
            override fun onCodeSent(verificationId: String, token: PhoneAuthProvider.ForceResendingToken) {
                // The verificationId is kept for the code-input step, and the token is stored so a
                // later sendPhoneNumberRequest passes it back to FirebasePhoneAuthUtil.
                val data = viewModel.currentPhoneNumberInputProperty?.data?.copy(verificationId = verificationId, resendingToken = token)
                viewModel.dispatch(PhoneNumberInputScreenState.SendPhoneNumberSuccess, data)
            }
        }

    private var authenticationCallback: OnCompleteListener<AuthResult> =
        OnCompleteListener<AuthResult> { task ->
            val currentProperty = viewModel.currentPhoneNumberInputProperty
            if (task.isSuccessful) {
                // The uid stored here is what signInWithPhoneAuthCredentialSuccess hands back to
                // the calling activity.
                val data = currentProperty?.data?.copy(firebaseAuthUid = task.result?.user!!.uid)
                viewModel.dispatch(PhoneNumberInputScreenState.SignInWithPhoneAuthCredentialSuccess, data)
            } else {
                val data = currentProperty?.data?.copy(errorMessage = activity?.getString(R.string.sign_in_with_phone_number_auth_credential_error)
                        ?: "")
                viewModel.dispatch(PhoneNumberInputScreenState.SignInWithPhoneAuthCredentialFailure, data)
            }
        }

    /**
     * States dispatched from this class but absent from this map, such as Initial,
     * InputPhoneNumber, ValidatePhoneNumber and CloseErrorDialog, have no handler in this
     * fragment.
     */
    override val receiverMap: Map<FragmentScreenState, (Data) -> Unit> = mapOf(
            PhoneNumberInputScreenState.SendPhoneNumberRequest to ::sendPhoneNumberRequest,
            PhoneNumberInputScreenState.ValidationError to ::validationError,
            PhoneNumberInputScreenState.SendPhoneNumberSuccess to ::sendPhoneNumberSuccess,
            PhoneNumberInputScreenState.SendPhoneNumberFailure to ::sendPhoneNumberFailure,
            PhoneNumberInputScreenState.SignInWithPhoneAuthCredentialRequest to ::signInWithPhoneAuthCredentialRequest,
            PhoneNumberInputScreenState.SignInWithPhoneAuthCredentialSuccess to ::signInWithPhoneAuthCredentialSuccess,
            PhoneNumberInputScreenState.SignInWithPhoneAuthCredentialFailure to ::signInWithPhoneAuthCredentialFailure,
            PhoneNumberInputScreenState.ClickForeignPhoneNumberSelectLink to ::clickForeignPhoneNumberSelectLink,
            PhoneNumberInputScreenState.ClickGooglePrivacyPolicyLink to ::clickGooglePrivacyPolicyLink,
            PhoneNumberInputScreenState.ClickGoogleTermsLink to ::clickGoogleTermsLink
    )

    /**
     * Uses the id of the first declared PhoneNumberInputScreenState constant.
     */
    override val propertyId: String = PhoneNumberInputScreenState.values().first().id

    override fun observe(property: Property) {
        val latestData = (property as PhoneNumberInputProperty).data
        val currentCountryData = viewModel.currentCountrySelectProperty?.data
        val currentCountry = currentCountryData?.country
        // With no country selection data the country is null, which counts as not Japan.
        val isJapan = currentCountry == CountryNumber.Japan

        // For Japan the length must be exactly 11: a 10-character entry leaves sending disabled
        // and an 11-character entry enables it; other countries need at least 1 character and have
        // no upper limit.
        val minimumPhoneNumberLength = if (isJapan) {
            11
        } else {
            1
        }

        val maximumPhoneNumberLength = if (isJapan) {
            11
        } else {
            Int.MAX_VALUE
        }

        val placeholder = if (isJapan) {
            activity?.getString(R.string.default_phone_number)
        } else {
            ""
        }

        binding.phoneNumberMaxLength = maximumPhoneNumberLength
        binding.phoneNumber = latestData.phoneNumber
        binding.placeholder = placeholder
        // Length counts every typed character, so only the count is checked here, not whether they
        // are digits.
        binding.isApproveSendPhoneNumber = latestData.phoneNumber.length >= minimumPhoneNumberLength
        binding.countryName = currentCountryData?.country?.displayName()
        binding.hasInput = latestData.phoneNumber.isNotEmpty()
    }

    override fun bindViewModel(viewModel: SMSViewModel) {
        binding.viewModel = viewModel
    }

    override fun initialize() {
        // sendPhoneNumberRequest reads auth, so this must run before any send is dispatched.
        auth = FirebaseAuth.getInstance()

        binding.rootLayout.setOnClickListener { hideKeyboard() }

        binding.toolbarActionbar.toolbarActionbar.setNavigationOnClickListener {
            FirebaseAnalyticsUtils.AnalyticsSelectContent.BackLink.send(requireContext())
            hideKeyboard()
            activity?.finish()
        }

        binding.googlePrivacyPolicy.setOnClickListener {
            viewModel.dispatch(PhoneNumberInputScreenState.ClickGooglePrivacyPolicyLink)
        }

        binding.googleTerms.setOnClickListener {
            viewModel.dispatch(PhoneNumberInputScreenState.ClickGoogleTermsLink)
        }

        binding.selectCountry.setOnClickListener {
            viewModel.dispatch(PhoneNumberInputScreenState.ClickForeignPhoneNumberSelectLink)
        }

        binding.phoneNumberSendButton.setOnClickListener {
            FirebaseAnalyticsUtils.AnalyticsSelectContent.SendTelLink.send(requireContext())
            // Clicks are dropped unless the view model reports it is waiting for user action on
            // this screen.
            if (!viewModel.isUserActionWaitingOnPhoneNumberInput) return@setOnClickListener
            // The register flow dispatches ValidatePhoneNumber instead of sending; every other
            // flow sends right away.
            if (viewModel.isFromRegister) {
                viewModel.dispatch(PhoneNumberInputScreenState.ValidatePhoneNumber)
            } else {
                viewModel.dispatch(PhoneNumberInputScreenState.SendPhoneNumberRequest)
            }
        }

        binding.phoneNumberInputArea.addTextChangedListener(object : CustomTextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                // The same guard keeps text changes out of the state while the view model is not
                // waiting for input.
                if (!viewModel.isUserActionWaitingOnPhoneNumberInput) return
                val data = viewModel.currentPhoneNumberInputProperty?.data?.copy(phoneNumber = editable.toString())
                viewModel.dispatch(PhoneNumberInputScreenState.InputPhoneNumber, data)
            }
        })

        keyboardObserver = KeyboardObserver(binding.rootLayout)
        keyboardObserver.addStateChangeListener(stateChangeListener)

        // INVISIBLE keeps the selector's layout space while hiding it in the register flow.
        if (viewModel.isFromRegister) {
            binding.selectCountry.visibility = View.INVISIBLE
        }

        // Dispatched last, after every listener is attached, so the first state reaches a fully
        // wired screen.
        viewModel.dispatch(PhoneNumberInputScreenState.Initial)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only request code 100, used by all three error dialogs here, is handled; resultCode is
        // ignored, so any close of such a dialog clears errorMessage to an empty string.
        when (requestCode) {
            100 -> {
                val property = viewModel.currentPhoneNumberInputProperty
                val latestData = property?.data?.copy(errorMessage = "")
                viewModel.dispatch(PhoneNumberInputScreenState.CloseErrorDialog, latestData)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removes the listener added in initialize so keyboard changes no longer touch the
        // destroyed view's binding.
        keyboardObserver.removeStateChangeListener(stateChangeListener)
    }

    /** 電話番号の入力が成功した際の電話番号送信処理を行う */
    private fun sendPhoneNumberRequest(data: Data) {
        // The progress dialog shown here is dismissed by the send success or failure handler, or,
        // after auto-verification, by the sign-in success or failure handler.
        KtProgressDialogFragment.show(dialogController)

        val latestData = data as PhoneNumberInputData
        val countryNumber = viewModel.currentCountrySelectProperty?.data?.country

        activity?.let {
            // The country number and the typed number are joined with no separator, and the input
            // is used exactly as typed.
            val phoneNumber = countryNumber?.number + latestData.phoneNumber
            // Nothing is sent when the fragment has no activity.
            FirebasePhoneAuthUtil.sendPhoneNumber(phoneNumber, auth, latestData.resendingToken, it, phoneAuthCallbacks)
        }
    }

    /** 電話番号が対応地域範囲外の場合のエラー処理を行う */
    @Suppress("UNUSED_PARAMETER")
    private fun validationError(data: Data) {
        // A fixed message with a single button; request code 100 ties its closing to
        // onActivityResult.
        val fragment = ConfirmationDialogFragment.Builder(requireContext())
                .setBody(R.string.phone_number_validate_error)
                .setHasNegativeButton(false)
                .setRequestCode(100)
                .create()
        dialogController.show("tag_error_dialog", fragment)
        FirebaseAnalyticsUtils.AnalyticsPage.UnavailableOverSeasTelDialog.send(requireContext())
    }

    /** 電話番号の送信成功時の処理を行う */
    @Suppress("UNUSED_PARAMETER")
    private fun sendPhoneNumberSuccess(data: Data) {
        KtProgressDialogFragment.dismiss(dialogController)
        // The verificationId saved by onCodeSent is already in the state when the code-input
        // screen opens.
        viewModel.dispatch(SMSTransitionState.AUTHENTICATION_CODE_INPUT)
    }

    /** 電話番号の送信失敗時の処理を行う */
    private fun sendPhoneNumberFailure(data: Data) {
        KtProgressDialogFragment.dismiss(dialogController)

        // The cast both checks the type and lets errorMessage be read without another cast below.
        data as PhoneNumberInputData
        val fragment = ConfirmationDialogFragment.Builder(requireContext())
                .setBody(data.errorMessage)
                .setHasNegativeButton(false)
                .setRequestCode(100)
                .create()
        dialogController.show("tag_error_dialog", fragment)
    }

    /** 海外の電話番号選択リンク押下時の処理を行う */
    @Suppress("UNUSED_PARAMETER")
    private fun clickForeignPhoneNumberSelectLink(data: Data) {
        viewModel.dispatch(SMSTransitionState.COUNTRY_SELECT)
    }

    /** GooglePrivacyPolicyのリンク押下時の処理を行う */
    @Suppress("UNUSED_PARAMETER")
    private fun clickGooglePrivacyPolicyLink(data: Data) {
        activity?.let {
            val googlePrivacyPolicy = Uri.parse(it.getString(R.string.google_privacy_policy))
            startActivity(Intent(Intent.ACTION_VIEW, googlePrivacyPolicy))
        }
    }

    /** GoogleTermsのリンク押下時の処理を行う */
    @Suppress("UNUSED_PARAMETER")
    private fun clickGoogleTermsLink(data: Data) {
        activity?.let {
            val googleTerms = Uri.parse(it.getString(R.string.google_terms))
            startActivity(Intent(Intent.ACTION_VIEW, googleTerms))
        }
    }

    /** 自動検証が成立した場合のサインイン処理を行う */
    private fun signInWithPhoneAuthCredentialRequest(data: Data) {
        // Returns without signing in when the data is not PhoneNumberInputData or has no
        // credential; the check also smart-casts credential to non-null for the call below.
        if (!(data is PhoneNumberInputData && data.credential != null)) return

        FirebasePhoneAuthUtil.signInWithPhoneAuthCredential(data.credential, authenticationCallback)
    }

    /** サインイン成功時の処理を行う */
    private fun signInWithPhoneAuthCredentialSuccess(data: Data) {
        KtProgressDialogFragment.dismiss(dialogController)
        // 結果を呼び出し元に返して画面を閉じる
        val intent = Intent().apply {
            // The calling activity reads the uid under this key from the result intent.
            putExtra("bundle_key_firebase_uid", (data as PhoneNumberInputData).firebaseAuthUid)
        }
        activity?.setResult(Activity.RESULT_OK, intent)
        activity?.finish()
    }

    /** サインイン失敗時の処理を行う */
    private fun signInWithPhoneAuthCredentialFailure(data: Data) {
        KtProgressDialogFragment.dismiss(dialogController)

        data as PhoneNumberInputData
        val fragment = ConfirmationDialogFragment.Builder(requireContext())
                .setBody(data.errorMessage)
                .setHasNegativeButton(false)
                .setRequestCode(100)
                .create()
        dialogController.show("tag_error_dialog", fragment)
    }

    /** キーボードの表示状態が変化した時のリスナー */
    private var stateChangeListener = object : KeyboardObserver.StateChangeListener {
        override fun keyboardStateChange(state: KeyboardObserver.State) {
            // Only SHOW scrolls scrollArea to its bottom; hiding the keyboard changes nothing.
            if (state == KeyboardObserver.State.SHOW) {
                binding.scrollArea.fullScroll(ScrollView.FOCUS_DOWN)
            }
        }
    }

    /** キーボードを非表示にする */
    private fun hideKeyboard() {
        // Using the root layout's window token hides the keyboard whichever child view holds
        // focus.
        val imeManager = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imeManager.hideSoftInputFromWindow(binding.rootLayout.windowToken, 0)
    }

    override fun onResume() {
        super.onResume()
        // Logged on every resume, including returns from the country selector or the browser.
        FirebaseAnalyticsUtils.AnalyticsPage.InputTelPage.send(requireContext())
    }

    companion object {}
}
