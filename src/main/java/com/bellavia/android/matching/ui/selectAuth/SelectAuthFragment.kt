/*
 * Offers the sign-in choices (Facebook, phone number by SMS, LINE) plus a help link, and turns
 * each tap into a SelectAuthAction passed to onAction. Screen states come back through
 * receiverMap, which pairs each state with the method that shows a dialog, opens a screen or
 * starts an auth flow. Results from launched activities and from dialogs that carry request codes
 * pass through onActivityResult: only RESULT_OK results go on, and they are routed by request
 * code. LINE results come back through a separate ActivityResult launcher and callback, which also
 * become actions. A successful outcome ends in the main or registration screen, and the hosting
 * activity is finished.
 */
package com.bellavia.android.matching.ui.selectAuth

import android.app.Activity
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.DialogFragment
import com.bellavia.android.matching.activity.web.OtherWebActivity
import com.bellavia.android.matching.databinding.FragmentSelectAuthBinding
import com.bellavia.android.matching.dialog.DialogController
import com.bellavia.android.matching.dialog.ErrorDialogFragment
import com.bellavia.android.matching.dialog.ProgressDialogFragment
import com.bellavia.android.matching.dialog.builder.KtCommonExecuteDialogBuilder
import com.bellavia.android.matching.fragment.web.WebViewBaseFragment
import com.bellavia.android.matching.phoneAuth.FirebasePhoneAuthUtil
import com.bellavia.android.matching.smsAuth.SMSActivity
import com.bellavia.android.matching.thirdParty.lineAuth.LineAuthResult
import com.bellavia.android.matching.thirdParty.lineAuth.LineAuthResultCallBack
import com.bellavia.android.matching.thirdParty.lineAuth.LineAuthService
import com.bellavia.android.matching.ui.base1_2.BaseFragment
import com.bellavia.android.matching.ui.base1_2.Data
import com.bellavia.android.matching.ui.base1_2.FragmentScreenState
import com.bellavia.android.matching.ui.base1_2.Property
import com.bellavia.android.matching.util.ActivityTransitionUtils
import com.bellavia.android.matching.util.process.UIProcessFactory
import com.bellavia.android.matching.util.process.UIProcessUtil
import com.bellavia.android.matching.util.process.processif.ProcessFactory
import com.bellavia.android.matching.util.process.processif.ProcessHandler
import com.bellavia.android.matching.util.process.type.ActivityProcessType
import com.bellavia.android.matching.util.process.type.DialogProcessType
import com.omiai_jp.R

class SelectAuthFragment :
  BaseFragment<SelectAuthViewModel, FragmentSelectAuthBinding>(SelectAuthViewModel::class.java) {
  override val layoutResource = R.layout.fragment_select_auth

  /**
   * Pairs each screen state with the method that renders it; a state with no entry here has no
   * handler in this fragment.
   */
  override val receiverMap: Map<FragmentScreenState, (Data?) -> Unit> = mapOf(
    SelectAuthScreenState.DISPLAY_PROGRESS to ::displayProgress,
    SelectAuthScreenState.DISMISS_PROGRESS to ::dismissProgress,
    SelectAuthScreenState.DISPLAY_ERROR_DIALOG to ::displayErrorDialog,
    SelectAuthScreenState.DISPLAY_UNAVAILABLE_FACEBOOK_LOGIN_DIALOG to ::displayUnavailableFacebookLoginDialog,
    SelectAuthScreenState.DISPLAY_LINE_AUTH_VIEW to ::displayLineAuthView,
    SelectAuthScreenState.DISPLAY_LINE_AUTH_ERROR to ::displayLineAuthErrorDialog,
    SelectAuthScreenState.DISPLAY_TELEPHONE_AUTH_VIEW to ::displayTelephoneAuthView,
    SelectAuthScreenState.DISPLAY_SEARCH to ::displaySearch,
    SelectAuthScreenState.DISPLAY_FAILURE_LOGIN_DIALOG to ::displayFailureLoginDialog,
    SelectAuthScreenState.DISPLAY_REGISTRATION to ::displayRegistration,
    SelectAuthScreenState.DISPLAY_FORCE_RETIRE_DIALOG to ::displayForceRetireDialog,
    SelectAuthScreenState.DISPLAY_GET_RESTRICTION_RETRY_DIALOG to ::displayRetryDialogForGetRestrictionDialog,
    SelectAuthScreenState.DISPLAY_USER_POLICY to ::displayUserPolicy,
    SelectAuthScreenState.DISPLAY_PRIVACY to ::displayPrivacy,
    SelectAuthScreenState.DISPLAY_HELP_PAGE to ::displayHelpPage
  )

  /**
   * Relies on declaration order: the id comes from whichever SelectAuthScreenState constant is
   * declared first.
   */
  override val propertyId = SelectAuthScreenState.values().first().id

  /**
   * Handlers here run only for RESULT_OK results, because onActivityResult returns earlier for any
   * other result code.
   */
  private val receiverActivityResultMap = mapOf(
    REQUEST_CODE_SMS_AUTH to ::fromSmsAuth,
    REQUEST_CODE_ON_TAP_RETRY_DIALOG_FOR_GET_RESTRICTION to ::onTappedRetryDialogForGetRestrictionDialogButton,
    REQUEST_CODE_OPEN_FACEBOOK_LOGIN_ERROR_HELP to ::displayFacebookLoginErrorHelp
  )

  /**
   * These codes must match the ones given when the SMS screen is started and when the dialogs are
   * built. Both the Facebook and LINE error dialogs use 11005, so either one leads to the same
   * help page.
   */
  companion object {
    const val REQUEST_CODE_SMS_AUTH = 11001
    const val REQUEST_CODE_ON_TAP_RETRY_DIALOG_FOR_GET_RESTRICTION = 11004
    const val REQUEST_CODE_OPEN_FACEBOOK_LOGIN_ERROR_HELP = 11005
  }

  /**
   * Holds only the most recently shown progress dialog; dismissProgress acts on that one and does
   * nothing while it is null.
   */
  private var progressDialog: ProgressDialogFragment? = null

  /**
   * The handlers below are lazy because requireContext and viewLifecycleOwner need an attached
   * fragment with a created view; first use must come after that point.
   */
  private val processFactory: ProcessFactory by lazy {
    UIProcessFactory()
  }

  private val activityHandler: ProcessHandler by lazy {
    processFactory.fetch(UIProcessFactory.UIProcessType.Activity(requireContext()))
  }

  private val dialogController: DialogController by lazy {
    DialogController(viewLifecycleOwner, childFragmentManager)
  }

  private val confirmationDialogHandler by lazy {
    processFactory.fetch(UIProcessFactory.UIProcessType.ConfirmationDialog(requireContext()))
  }

  private val alertDialogHandler by lazy {
    processFactory.fetch(UIProcessFactory.UIProcessType.AlertDialog)
  }

  private val facebookAuthPermissionList = listOf(
    "user_birthday",
    "email",
    "user_friends",
    "user_link",
    "user_gender"
  )

  /**
   * The canceled check comes first, so a cancel never reaches the Facebook branch or the map. An
   * unknown code finds no map entry and is ignored. For example, code 11004 with RESULT_OK calls
   * onTappedRetryDialogForGetRestrictionDialogButton.
   */
  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)

    if (resultCode != Activity.RESULT_OK || requestCode == 0) {
      return
    }

    // Facebook login request code
    if (requestCode == 64206) {
      alreadyFacebookLogin(requestCode, resultCode, data)
      return
    }

    receiverActivityResultMap[requestCode]?.invoke(data)
  }

  override fun bindViewModel(viewModel: SelectAuthViewModel) {
    binding.viewModel = viewModel
  }

  override fun updateBinding(property: Property) {
    binding.screenState = (property as SelectAuthProperty).fragmentScreenState
  }

  /**
   * Listeners are attached before INITIAL is sent, so states produced by the initial action find
   * the buttons already wired.
   */
  override fun initialize() {
    binding.buttonFacebook.setOnClickListener { onTappedFacebookButton() }
    binding.buttonPhoneNumber.setOnClickListener { onTappedTelephoneAuthButton() }
    binding.buttonLine.setOnClickListener { onTappedLineButton() }
    binding.linkHelpPage.setOnClickListener { onTappedHelpPage() }

    onAction(SelectAuthAction.INITIAL)
  }

  private fun onTappedFacebookButton() {
    onAction(SelectAuthAction.ON_TAP_FACEBOOK_BUTTON)
  }

  private fun onTappedTelephoneAuthButton() {
    onAction(SelectAuthAction.ON_TAP_TELEPHONE_BUTTON)
  }

  private fun onTappedLineButton() {
    onAction(SelectAuthAction.ON_TAP_LINE_BUTTON)
  }

  /**
   * telephoneResult is null when data is null or the extra is absent, and it is passed on as null
   * in that case.
   */
  private fun fromSmsAuth(data: Intent?) {
    val inputData = SelectAuthLogicData(
      telephoneResult = data?.getStringExtra("bundle_key_firebase_uid")
    )
    onAction(SelectAuthAction.VALIDATE_TELEPHONE_AUTH, inputData)
  }

  private fun displayProgress(data: Data?) {
    ProgressDialogFragment().let {
      dialogController.show("ProgressDialogFragment", it)
      progressDialog = it
    }
  }

  private fun dismissProgress(data: Data?) {
    progressDialog?.dismissAllowingStateLoss()
  }

  /**
   * Shows nothing when data is not a SelectAuthData or when it holds no apiError.
   */
  private fun displayErrorDialog(data: Data?) {
    (data as? SelectAuthData)?.apiError?.let {
      ErrorDialogFragment.show(it, dialogController)
    }
  }

  /**
   * The dialog carries REQUEST_CODE_OPEN_FACEBOOK_LOGIN_ERROR_HELP, the key under which
   * receiverActivityResultMap holds displayFacebookLoginErrorHelp.
   */
  private fun displayUnavailableFacebookLoginDialog(data: Data?) {
    KtCommonExecuteDialogBuilder(requireContext())
      .setBody(R.string.facebook_login_unavailable_dialog_message)
      .setButtonText(R.string.facebook_login_unavailable_dialog_button_text)
      .setButtonType(5)
      .setRequestCode(REQUEST_CODE_OPEN_FACEBOOK_LOGIN_ERROR_HELP)
      .create().let {
        dialogController.show("facebook_login_error", it)
      }
  }

  /**
   * Signs out of Firebase phone auth before the SMS screen opens. The result returns under
   * REQUEST_CODE_SMS_AUTH and reaches fromSmsAuth.
   */
  private fun displayTelephoneAuthView(data: Data?) {
    FirebasePhoneAuthUtil.signOut()
    val intent = Intent(activity, SMSActivity::class.java).apply {
      putExtra("intent_key_is_register", true)
    }
    startActivityForResult(intent, REQUEST_CODE_SMS_AUTH)
  }

  private fun displayLineAuthErrorDialog(data: Data?) {
    KtCommonExecuteDialogBuilder(requireContext())
      .setBody(R.string.line_login_unavailable_dialog_message)
      .setButtonText(R.string.facebook_login_unavailable_dialog_button_text)
      .setButtonType(5)
      .setRequestCode(REQUEST_CODE_OPEN_FACEBOOK_LOGIN_ERROR_HELP)
      .create().let {
        dialogController.show("line_login_error", it)
      }
  }

  /**
   * The main screen receives the view model's schemaUri. The hosting activity is then finished, so
   * Back does not return to sign-in.
   */
  private fun displaySearch(data: Data?) {
    activityHandler.handle<Any?>(
      UIProcessUtil.fetchActivityTransitionHandleParameter(
        ActivityProcessType.Main(requireActivity(), viewModel.schemaUri)
      )
    )
    requireActivity().finish()
  }

  /**
   * Uses a hard cast, so the caller must pass a SelectAuthData here.
   */
  private fun displayFailureLoginDialog(data: Data?) {
    (data as SelectAuthData).loginError?.let {
      ErrorDialogFragment.show(it, dialogController)
    }
  }

  /**
   * Navigation happens only when both authToken and authType are present; otherwise nothing is
   * shown. The !! assertions below depend on that check. finishAffinity then closes this activity
   * and the activities below it in the task that share its affinity.
   */
  private fun displayRegistration(data: Data?) {
    val registrationData = data as? SelectAuthData ?: return
    if (registrationData.authToken != null && registrationData.authType != null) {
      activityHandler.handle<Any?>(
        UIProcessUtil.fetchActivityTransitionHandleParameter(
          ActivityProcessType.Registration(
            requireContext(),
            registrationData.authType!!,
            registrationData.authToken!!,
            registrationData.snsEmail,
            registrationData.lineUserId,
            viewModel.schemaUri
          )
        )
      )
      requireActivity().finishAffinity()
    }
  }

  /**
   * The handler may return null, in which case no dialog is shown; a non-null result is cast to
   * DialogFragment before display.
   */
  private fun displayForceRetireDialog(data: Data?) {
    confirmationDialogHandler.handle<Any?>(
      UIProcessUtil.fetchConfirmationDialogHandleParameter(
        DialogProcessType.ForcedUnsubscribeError(
          requireActivity(),
          requestCode = 11003
        )
      )
    )?.let {
      dialogController.show("forced_unsubscribe_error", it as DialogFragment)
    }
  }

  /**
   * The dialog uses request code 11004, so confirming it comes back through onActivityResult to
   * onTappedRetryDialogForGetRestrictionDialogButton.
   */
  private fun displayRetryDialogForGetRestrictionDialog(data: Data?) {
    confirmationDialogHandler.handle<Any?>(
      UIProcessUtil.fetchConfirmationDialogHandleParameter(
        DialogProcessType.ConnectionError(
          requireActivity(),
          body = R.string.error_message_retry,
          requestCode = REQUEST_CODE_ON_TAP_RETRY_DIALOG_FOR_GET_RESTRICTION
        )
      )
    )?.let {
      dialogController.show("get_restriction_data_error", it as DialogFragment)
    }
  }

  private fun onTappedRetryDialogForGetRestrictionDialogButton(data: Intent?) {
    onAction(SelectAuthAction.ON_TAP_CONFIRM_WITH_GET_RESTRICTION_RETRY_DIALOG)
  }

  /**
   * The page URL is the zendesk_base_url string with the facebook_login_error string filled into
   * its format argument.
   */
  private fun displayFacebookLoginErrorHelp(data: Intent?) {
    val title = getString(R.string.HelpTitle)
    val info = WebViewBaseFragment.createGetInfo(
      activity?.getString(
        R.string.zendesk_base_url,
        getString(R.string.facebook_login_error)
      )
    )
    startActivity(OtherWebActivity.createIntent(activity, title, info))
    ActivityTransitionUtils.overrideSlideEnterFromRightTransition(activity)
  }

  private fun alreadyFacebookLogin(requestCode: Int, resultCode: Int, data: Intent?) {
  }

  /**
   * Turns each LINE outcome into an action. Both a failure and an unavailable LINE map to
   * FAILED_LINE_AUTH. On success, the tokens and user id go out with the nonceEntity held in the
   * view model's current property.
   */
  private val lineAuthResult = LineAuthResult(object : LineAuthResultCallBack {
    override fun onLineAuthSuccess(lineAccessToken: String, lineIDToken: String, lineUserId: String) {
      onAction(
        SelectAuthAction.VALIDATE_LINE_AUTH,
        SelectAuthLogicData(
          lineAccessToken = lineAccessToken,
          lineIDToken = lineIDToken,
          lineUserId = lineUserId,
          nonceEntity = viewModel.selectAuthProperty?.data?.nonceEntity
        )
      )
    }

    override fun onLineAuthFailed() {
      onAction(SelectAuthAction.FAILED_LINE_AUTH)
    }

    override fun onLineUnavailable() {
      onAction(SelectAuthAction.FAILED_LINE_AUTH)
    }

    override fun onLineAuthCanceled() {
      onAction(SelectAuthAction.CANCEL_LINE_AUTH)
    }
  })

  /**
   * registerForActivityResult must be called before the fragment reaches STARTED; as a property
   * initializer it runs when the fragment is constructed. Each result goes to lineAuthResult,
   * which calls one of the callbacks above.
   */
  private val lineLoginLauncher =
    registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
      lineAuthResult.processResult(activityResult)
    }

  /**
   * Uses a hard cast on data. The nonce is read from the same nonceEntity that later goes out with
   * the LINE tokens.
   */
  private fun displayLineAuthView(data: Data?) {
    val nonce = (data as SelectAuthData).nonceEntity?.nonce ?: ""
    val lineAuthService = LineAuthService(requireActivity(), lineLoginLauncher, nonce)
    lineAuthService.requestLineAuth()
  }

  private fun onTappedHelpPage() {
    onAction(SelectAuthAction.ON_TAP_HELP_PAGE)
  }

  private fun displayUserPolicy(data: Data?) {
    activityHandler.handle<Any?>(
      UIProcessUtil.fetchActivityTransitionHandleParameter(
        ActivityProcessType.WebUserPolicy(requireContext())
      )
    )
  }

  private fun displayPrivacy(data: Data?) {
    activityHandler.handle<Any?>(
      UIProcessUtil.fetchActivityTransitionHandleParameter(
        ActivityProcessType.WebPrivacyPolicy(requireContext())
      )
    )
  }

  /**
   * The URL and title come from string resources; the new screen opens with the same slide-in
   * transition as the Facebook help page.
   */
  private fun displayHelpPage(data: Data?) {
    val url = resources.getString(R.string.help_page)
    val title = resources.getString(R.string.LoginLinkHelpPage)
    val infoEntity = WebViewBaseFragment.createGetInfo(url)
    startActivity(OtherWebActivity.createIntent(activity, title, infoEntity))
    ActivityTransitionUtils.overrideSlideEnterFromRightTransition(activity)
  }
}
