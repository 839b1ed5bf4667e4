/*
 * Screen where the user types the SMS verification code and sends it for sign-in. Click and text
 * handlers set up in initialize copy the view model's current data, change one field and dispatch
 * a screen state. receiverMap pairs five of those states with the private handlers below. A send
 * goes from the button to sendAuthenticationCodeRequest, then to FirebasePhoneAuthUtil, then to
 * authenticationCallback, which dispatches success or failure. Success finishes the activity with
 * the user id as its result; failure shows an error dialog, and closing that dialog comes back
 * through onActivityResult with request code 100.
 */
package com.bellavia.android.matching.smsAuth

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.Editable
import android.view.inputmethod.InputMethodManager
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.auth.AuthResult
import com.bellavia.android.matching.analysis.FirebaseAnalyticsUtils
import com.bellavia.android.matching.databinding.FragmentAuthenticationCodeInputBinding
import com.bellavia.android.matching.dialog.ConfirmationDialogFragment
import com.bellavia.android.matching.dialog.DialogController
import com.bellavia.android.matching.dialog.KtProgressDialogFragment
import com.bellavia.android.matching.listener.OnBackPressedListener
import com.bellavia.android.matching.phoneAuth.FirebasePhoneAuthUtil
import com.bellavia.android.matching.ui.base1_1.BaseFragment
import com.bellavia.android.matching.ui.base1_1.Data
import com.bellavia.android.matching.ui.base1_1.FragmentScreenState
import com.bellavia.android.matching.ui.base1_1.Property
import com.bellavia.android.matching.util.view.CustomTextWatcher
import com.omiai_jp.R

class AuthenticationCodeInputFragment:
    BaseFragment<SMSViewModel, FragmentAuthenticationCodeInputBinding>(SMSViewModel::class.java),
    OnBackPressedListener {

    override val layoutResource: Int = R.layout.fragment_authentication_code_input

    /**
     * Built lazily, on the first progress or error dialog, not when the fragment is constructed.
     */
    private val dialogController by lazy { DialogController(this, childFragmentManager) }

    /**
     * InputAuthenticationCode and CloseErrorDialog are also dispatched by this fragment but have
     * no entry in this map.
     */
    @Suppress("UNCHECKED_CAST")
    override val receiverMap: Map<FragmentScreenState, (Data) -> Unit> = mapOf(
        AuthenticationCodeInputScreenState.Initial to ::init,
        AuthenticationCodeInputScreenState.ClickResendAuthenticationCode to ::clickResendAuthenticationCode,
        AuthenticationCodeInputScreenState.SendAuthenticationCodeRequest to ::sendAuthenticationCodeRequest,
        AuthenticationCodeInputScreenState.SendAuthenticationCodeFailure to ::sendAuthenticationCodeFailure,
        AuthenticationCodeInputScreenState.SendAuthenticationCodeSuccess to ::sendAuthenticationCodeSuccess
    )

    override fun observe(property: Property) {
        // Assumes only AuthenticationCodeInputProperty reaches this fragment; any other Property
        // type throws ClassCastException here.
        property as AuthenticationCodeInputProperty
        binding.isApproveSendAuthenticationCode = property.data.isApproveSendAuthenticationCode()
        binding.hasInput = property.data.hasInput()
    }

    /**
     * Uses the id of the first declared AuthenticationCodeInputScreenState constant.
     */
    override val propertyId: String = AuthenticationCodeInputScreenState.values().first().id

    override fun onBackPressed() {
        viewModel.dispatch(SMSTransitionState.PHONE_NUMBER_INPUT)
        FirebaseAnalyticsUtils.AnalyticsSelectContent.BackLink.send(requireContext())
    }

    override fun bindViewModel(viewModel: SMSViewModel) {
        binding.viewModel = viewModel
    }

    override fun initialize() {

        binding.rootLayout.setOnClickListener {
            hideKeyboard()
        }

        binding.verifyCode.addTextChangedListener(object : CustomTextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                // Each text change copies the current data with the field's full text; if there is
                // no current property, null is dispatched as the data.
                val data = viewModel.currentAuthenticationCodeInputProperty?.data?.copy(
                    authenticationCode = editable.toString()
                )
                viewModel.dispatch(AuthenticationCodeInputScreenState.InputAuthenticationCode, data)
            }
        })

        binding.resendVerifyCode.setOnClickListener {
            // Resending clears the typed code, and its handler sends the user back to phone-number
            // input.
            val data = viewModel.currentAuthenticationCodeInputProperty?.data?.copy(
                authenticationCode = ""
            )
            viewModel.dispatch(AuthenticationCodeInputScreenState.ClickResendAuthenticationCode, data)
            FirebaseAnalyticsUtils.AnalyticsSelectContent.ResendTelAuthCodeLink.send(requireContext())
        }

        binding.verifyCodeSendButton.setOnClickListener {
            // Taps are ignored unless the view model reports it is waiting on user action, so a
            // second tap during a request does nothing.
            if (!viewModel.isUserActionWaitingOnAuthenticationCodeInput) {
                return@setOnClickListener
            }
            // Clears any earlier error before a new attempt.
            val data = viewModel.currentAuthenticationCodeInputProperty?.data?.copy(
                errorMessage = ""
            )
            viewModel.dispatch(AuthenticationCodeInputScreenState.SendAuthenticationCodeRequest, data)
            FirebaseAnalyticsUtils.AnalyticsSelectContent.SendTelAuthCodeLink.send(requireContext())
        }

        binding.toolbarActionbar.toolbarActionbar.setNavigationOnClickListener {
            FirebaseAnalyticsUtils.AnalyticsSelectContent.BackLink.send(requireContext())
            hideKeyboard()
            viewModel.dispatch(SMSTransitionState.PHONE_NUMBER_INPUT)
        }

        // Starts the screen with an empty code; the Initial handler focuses the field and opens
        // the keyboard.
        val data = viewModel.currentAuthenticationCodeInputProperty?.data?.copy(
            authenticationCode = ""
        )
        viewModel.dispatch(AuthenticationCodeInputScreenState.Initial, data)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        when (requestCode) {
            // 100 is the request code given to the error dialog in sendAuthenticationCodeFailure,
            // so this runs when that dialog closes and clears its message.
            100 -> {
                val data = viewModel.currentAuthenticationCodeInputProperty?.data?.copy(
                    errorMessage = ""
                )
                viewModel.dispatch(AuthenticationCodeInputScreenState.CloseErrorDialog, data)
            }
        }
    }

    private fun clickResendAuthenticationCode(data: Data) {
        viewModel.dispatch(SMSTransitionState.PHONE_NUMBER_INPUT)
    }

    private fun sendAuthenticationCodeRequest(data: Data) {
        hideKeyboard()
        data as AuthenticationCodeInputData
        // The verification id comes from the phone-number step's property, not from this screen's
        // data.
        val verificationId = viewModel.currentPhoneNumberInputProperty?.data?.verificationId
        val authenticationCode = data.authenticationCode
        // A missing id or a blank code (for example "   ") returns before the progress dialog
        // opens, so no request is sent.
        if (verificationId.isNullOrBlank() || authenticationCode.isBlank()) {
            return
        }
        // The progress dialog stays open until the success or failure handler dismisses it.
        KtProgressDialogFragment.show(dialogController)
        FirebasePhoneAuthUtil.sendAuthenticationCode(verificationId, authenticationCode, authenticationCallback)
    }

    private fun sendAuthenticationCodeFailure(data: Data) {
        KtProgressDialogFragment.dismiss(dialogController)
        val errorDialog = ConfirmationDialogFragment.Builder(requireContext())
            .setBody((data as AuthenticationCodeInputData).errorMessage)
            .setHasNegativeButton(false)
            .setRequestCode(100)
            .create()
        dialogController.show("tag_error_dialog", errorDialog!!)
        FirebaseAnalyticsUtils.AnalyticsPage.FailedTelAuthDialog.send(requireContext())
    }

    /**
     * Both outcomes go back through dispatch rather than updating the UI directly. Success copies
     * the signed-in user's uid into the data; failure stores a resource error string, or an empty
     * string if the fragment has no activity.
     */
    private var authenticationCallback = OnCompleteListener<AuthResult> { task ->
        val property = viewModel.currentAuthenticationCodeInputProperty
        val data = if (task.isSuccessful) {
            property?.data?.copy(
                firebaseAuthUid = task.result?.user!!.uid
            )
        } else {
            property?.data?.copy(
                errorMessage = activity?.getString(R.string.send_authentication_code_error) ?: ""
            )
        }
        val screenState = if (task.isSuccessful) {
            AuthenticationCodeInputScreenState.SendAuthenticationCodeSuccess
        } else {
            AuthenticationCodeInputScreenState.SendAuthenticationCodeFailure
        }
        viewModel.dispatch(screenState, data)
    }

    private fun sendAuthenticationCodeSuccess(data: Data) {
        KtProgressDialogFragment.dismiss(dialogController)
        // The uid is returned to the calling activity under "bundle_key_firebase_uid", together
        // with RESULT_OK.
        val intent = Intent().apply {
            putExtra("bundle_key_firebase_uid", (data as AuthenticationCodeInputData).firebaseAuthUid)
        }
        activity?.setResult(Activity.RESULT_OK, intent)
        activity?.finish()
    }

    private fun init(data: Data) {
        showKeyboard()
    }

    private fun showKeyboard() {
        // Focus is requested first so the field is the focused view when the keyboard is shown for
        // it.
        binding.verifyCode.requestFocus()
        val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(binding.verifyCode, 0)
    }

    private fun hideKeyboard() {
        // Hides the keyboard using the root layout's window token, so it works whichever view
        // holds focus.
        val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(binding.rootLayout.windowToken, 0)
    }

    override fun onStart() {
        super.onStart()
        // The page view is logged on every onStart, including each return from the background.
        FirebaseAnalyticsUtils.AnalyticsPage.InputTelAuthCodePage.send(requireContext())
    }
}
