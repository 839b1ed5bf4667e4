/*
 * Drives an identity verification screen from a view model. Taps, text edits, birthday picks and
 * dialog buttons become IdentityVerificationAction values passed to onAction, usually with a copy
 * of the current IdentityVerificationData. The base class then delivers screen states, and
 * receiverMap routes each state to a handler that updates views, shows a dialog through the shared
 * DialogController, or starts another activity or fragment. Handlers that need the latest input
 * read it from viewModel.propertyMap under propertyId, so that entry must hold
 * IdentityVerificationData before any input arrives. initialize starts the flow with Redirect when
 * the host intent carries url_issuance_time, and with Initial otherwise.
 */
package com.bellavia.android.matching.ui.identityVerification

import android.app.DatePickerDialog
import android.content.Intent
import android.net.Uri
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.TextAppearanceSpan
import android.view.View
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.bellavia.android.matching.activity.web.OtherWebActivity
import com.bellavia.android.matching.databinding.FragmentIdentityVerificationBinding
import com.bellavia.android.matching.dialog.DialogController
import com.bellavia.android.matching.dialog.KtTransparentProgressDialogFragment
import com.bellavia.android.matching.fragment.web.WebViewBaseFragment
import com.bellavia.android.matching.scheme.AppUrlScheme
import com.bellavia.android.matching.ui.base1_2.BaseFragment
import com.bellavia.android.matching.ui.base1_2.Data
import com.bellavia.android.matching.ui.base1_2.FragmentScreenState
import com.bellavia.android.matching.ui.base1_2.Property
import com.bellavia.android.matching.ui.helpPage.HelpPageActivity
import com.bellavia.android.matching.ui.identityVerification.applicationComplete.IdentityVerificationApplicationCompleteFragment
import com.bellavia.android.matching.ui.identityVerification.dialogs.IdentificationNGUpperLimitExceededDialog
import com.bellavia.android.matching.ui.identityVerification.dialogs.IdentityVerificationCheckActivateFailDialog
import com.bellavia.android.matching.ui.identityVerification.dialogs.IdentityVerificationCheckActivatePriorPreparationFailDialog
import com.bellavia.android.matching.ui.identityVerification.dialogs.IdentityVerificationCheckActivatePriorPreparationUnderReviewDialog
import com.bellavia.android.matching.ui.identityVerification.dialogs.IdentityVerificationFailDialog
import com.bellavia.android.matching.ui.identityVerification.dialogs.IdentityVerificationSuccessDialog
import com.bellavia.android.matching.ui.identityVerification.dialogs.IdentityVerificationUnavailableAgeDialog
import com.bellavia.android.matching.ui.planCompare.PlanCompareActivity
import com.bellavia.android.matching.util.ActivityTransitionUtils
import com.bellavia.android.matching.util.view.CustomTextWatcher
import com.bellavia.spmodel.constant.Sex
import com.bellavia.spmodel.provider.LoginManager
import com.bellavia.spmodel.util.AccountEntityUtils
import com.omiai_jp.R
import java.util.Calendar
import java.util.Date

/**
 * Besides being the screen's fragment, it implements the click listeners of five dialog types, so
 * those dialogs report their button taps back here, where each tap is forwarded as an action.
 */
class IdentityVerificationFragment :
    BaseFragment<IdentityVerificationViewModel, FragmentIdentityVerificationBinding>(
        IdentityVerificationViewModel::class.java
    ), IdentityVerificationCheckActivateFailDialog.OnClickListener,
    IdentityVerificationSuccessDialog.OnClickListener,
    IdentificationNGUpperLimitExceededDialog.OnClickListener,
    IdentityVerificationCheckActivatePriorPreparationFailDialog.OnClickListener,
    IdentityVerificationCheckActivatePriorPreparationUnderReviewDialog.OnClickListener {

    /**
     * The key comes from the first constant in IdentityVerificationScreenState's declaration
     * order, so reordering that type changes which propertyMap entry every lookup in this class
     * reads.
     */
    override val propertyId: String = IdentityVerificationScreenState.values().first().id

    override val layoutResource: Int = R.layout.fragment_identity_verification

    /**
     * Each screen state maps to exactly one handler taking Data. Several handlers ignore the
     * argument, and a state missing from this map gets no handler in this class.
     */
    override val receiverMap: Map<FragmentScreenState, (Data) -> Unit> = mapOf(
        IdentityVerificationScreenState.Initial to ::initial,
        IdentityVerificationScreenState.ShowInputBirthdayPicker to ::showInputBirthdayPicker,
        IdentityVerificationScreenState.ChangedBirthday to ::changedBirthday,
        IdentityVerificationScreenState.ShowUnavailableAgeDialog to ::showUnavailableAgeDialog,
        IdentityVerificationScreenState.DisplayIdentityVerificationSiteWithExternalBrowser to ::displayIdentityVerificationSiteWithExternalBrowser,
        IdentityVerificationScreenState.DisplayIndicator to ::displayIndicator,
        IdentityVerificationScreenState.HideIndicator to ::hideIndicator,
        IdentityVerificationScreenState.DisplayNGUpperLimitExceededDialog to ::displayNGUpperLimitExceededDialog,
        IdentityVerificationScreenState.DisplayCheckActivatePriorPreparationFailDialog to ::displayCheckActivatePriorPreparationFailDialog,
        IdentityVerificationScreenState.DisplayCheckActivatePriorPreparationUnderReviewDialog to ::displayCheckActivatePriorPreparationUnderReviewDialog,
        IdentityVerificationScreenState.DisplayCheckActivateFailDialog to ::displayCheckActivateFailDialog,
        IdentityVerificationScreenState.DisplayIdentifyVerificationSuccessDialog to ::displayIdentifyVerificationSuccessDialog,
        IdentityVerificationScreenState.DisplayIdentifyVerificationFailDialog to ::displayIdentifyVerificationFailDialog,
        IdentityVerificationScreenState.TransitionPlanCompare to ::transitionPlanCompare,
        IdentityVerificationScreenState.TransitionPrivacyStatement to ::transitionPrivacyStatement,
        IdentityVerificationScreenState.TransitionIdentityVerificationQuestions to ::transitionIdentityVerificationQuestions,
        IdentityVerificationScreenState.TransitionMypage to ::displayMypage,
        IdentityVerificationScreenState.TransitionInquiryForm to ::displayInquiryForm,
        IdentityVerificationScreenState.TransitionApplicationComplete to ::transitionApplicationComplete,
    )

    /**
     * Lazy because viewLifecycleOwner may only be read once the view exists, so the first dialog
     * must be shown after view creation. Once built, the same instance serves every dialog and the
     * progress indicator.
     */
    private val dialogController: DialogController by lazy {
        DialogController(viewLifecycleOwner, childFragmentManager)
    }

    override fun bindViewModel(viewModel: IdentityVerificationViewModel) {
        binding.viewModel = viewModel
    }

    /**
     * The cast throws ClassCastException if the view model ever emits a Property of another type.
     */
    override fun updateBinding(property: Property) {
        val viewState = property as IdentityVerificationProperty

        // Pushing both the state and its data into the binding lets layout expressions react to
        // them in addition to the receiverMap handlers.
        binding.screenState = viewState.fragmentScreenState
        binding.data = viewState.data
    }

    override fun initialize() {
        //Initialize UI
        binding.meritForFemaleLink.setOnClickListener {
            onAction(IdentityVerificationAction.OnTappedMeritForFemaleLink)
        }

        binding.modifyBirthdayButton.setOnClickListener {
            onAction(IdentityVerificationAction.OnTappedModifyBirthdayButton)
        }

        // Each keystroke copies the latest stored data with only lastName replaced, so the
        // birthday and first name already held are kept. The cast throws if no data is stored yet
        // for propertyId.
        binding.lastNameInput.addTextChangedListener(object :
            CustomTextWatcher {
            override fun afterTextChanged(changeableText: Editable?) {
                val data = viewModel.propertyMap[propertyId]?.value?.data as IdentityVerificationData
                onAction(
                    IdentityVerificationAction.OnChangeLastName, data.copy(
                        lastName = binding.lastNameInput.text.toString()
                    )
                )
            }
        })

        // Same pattern as the last name watcher, but only firstName is replaced in the copy.
        binding.firstNameInput.addTextChangedListener(object :
            CustomTextWatcher {
            override fun afterTextChanged(changeableText: Editable?) {
                val data = viewModel.propertyMap[propertyId]?.value?.data as IdentityVerificationData
                onAction(
                    IdentityVerificationAction.OnChangeFirstName, data.copy(
                        firstName = binding.firstNameInput.text.toString()
                    )
                )
            }
        })

        // Sends the stored data unchanged, since the watchers and the picker have already copied
        // each edit into it.
        binding.startIdentityVerification.setOnClickListener {
            val data = viewModel.propertyMap[propertyId]?.value?.data as IdentityVerificationData
            onAction(IdentityVerificationAction.OnTappedStartIdentityVerification, data)
        }

        // LinkMovementMethod is needed for the ClickableSpan in this text to receive taps; without
        // it the link would look coloured but do nothing.
        binding.personalInformationNotice.apply {
            text = makeLinkString(
                R.string.identity_verification_personal_information_notice,
                R.string.identity_verification_personal_information_notice_link
            ) {
                onAction(IdentityVerificationAction.OnTappedPrivacyStatementLink)
            }
            movementMethod = LinkMovementMethod.getInstance()
        }

        binding.identityVerificationQuestions.setOnClickListener {
            onAction(IdentityVerificationAction.OnTappedIdentityVerificationQuestions)
        }

        // A redirect sends data with only urlIssuanceTime set, leaving every other field at its
        // default, whereas a normal start sends fully default data.
        activity?.intent?.getStringExtra("url_issuance_time")?.let {
            val data = IdentityVerificationData(urlIssuanceTime = it)
            onAction(IdentityVerificationAction.Redirect, data)
        } ?: run {
            onAction(IdentityVerificationAction.Initial, IdentityVerificationData())
        }
    }

    /**
     * Formats the link text into the full string resource, then finds its first occurrence with
     * indexOf and spans exactly that range. For a full text "See %1$s here" and link "policy", the
     * result is "See policy here" with start 4 and end 10. The full text must contain the link
     * text, because indexOf returns -1 otherwise and the span range is then invalid.
     */
    private fun makeLinkString(
        @StringRes fullTextId: Int,
        @StringRes linkTextId: Int,
        onClickLink: () -> Unit
    ): SpannableStringBuilder {
        val builder = SpannableStringBuilder()
        val link = resources.getString(linkTextId)
        val fullText = resources.getString(fullTextId, link)
        builder.append(fullText)

        val start = fullText.indexOf(link)
        val end = start + link.length
        builder.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    onClickLink()
                }

                // After the default link styling is applied, only the colour is overridden with
                // R.color.Main. The !! assumes the fragment is still attached whenever the text is
                // drawn.
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = ContextCompat.getColor(context!!, R.color.Main)
                }
            },
            start,
            end,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        return builder
    }

    @Suppress("UNUSED_PARAMETER")
    fun initial(data: Data) {
        if (AccountEntityUtils.getSex(LoginManager.getInstance().accountEntity) == Sex.FEMALE) {
            binding.bannerForMale.visibility = View.GONE
            binding.bannerForFemale.visibility = View.VISIBLE
        }

        binding.birthDayInputNotice.text = emphasizeSomeWords(
            R.string.identity_verification_birth_day_input_notice,
            R.string.identity_verification_birth_day_input_notice_emphasize,
        )

        binding.fullNameInputNotice.text = emphasizeSomeWords(
            R.string.identity_verification_full_name_input_notice,
            R.string.identity_verification_full_name_input_notice_emphasize,
        )

        // The cast throws if the Initial state is delivered with data of another type.
        binding.registeredBirthday.text = (data as IdentityVerificationData).birthdayStr
    }

    /**
     * Uses the same format-then-indexOf approach as makeLinkString, but applies the MainBoldText
     * text appearance instead of a clickable span. The full text must contain the emphasized
     * words.
     */
    private fun emphasizeSomeWords(
        @StringRes fullTextId: Int,
        @StringRes emphasizeTextId: Int
    ): SpannableStringBuilder {
        val builder = SpannableStringBuilder()
        val emphasize = resources.getString(emphasizeTextId)
        val fullText = resources.getString(fullTextId, emphasize)
        val span = TextAppearanceSpan(context, R.style.MainBoldText)
        builder.append(fullText)

        val start = fullText.indexOf(emphasize)
        builder.setSpan(
            span,
            start,
            start + emphasize.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        return builder
    }

    @Suppress("UNUSED_PARAMETER")
    fun transitionPlanCompare(data: Data?) {
        // The plan comparison screen is opened with its title passed through the activity's own
        // intent factory.
        val title = resources.getString(R.string.PlanComparisonTitle)
        startActivity(PlanCompareActivity.createIntent(requireActivity(), title))
    }

    @Suppress("UNUSED_PARAMETER")
    fun transitionPrivacyStatement(data: Data?) {
            // The privacy statement opens in the in-app web activity and slides in from the right.
            // The transition override is called right after startActivity so that it applies to
            // this launch.
            val url = getString(R.string.url_privacy_statement)
            val title = getString(R.string.LoginLinkPrivacyStatement)
            val postInfo = WebViewBaseFragment.createPostInfo(url)
            startActivity(OtherWebActivity.createIntent(activity, title, postInfo))
            ActivityTransitionUtils.overrideSlideEnterFromRightTransition(activity)
    }

    @Suppress("UNUSED_PARAMETER")
    fun transitionIdentityVerificationQuestions(data: Data?) {
        // The URL is built by formatting the questions path into the base URL resource. If the
        // fragment is detached, activity is null, so the URL extra becomes null.
        val title = getString(R.string.AppSettingRowInquiry)
        val path = getString(R.string.questions_about_identity_verification)
        val url = activity?.getString(R.string.zendesk_base_url, path)
        val intent = Intent(context, HelpPageActivity::class.java)
        intent.putExtra("bundle_key_specific_url", url)
        intent.putExtra("bundle_key_screen_name", title)
        startActivity(intent)
        ActivityTransitionUtils.overrideSlideEnterFromRightTransition(activity)
    }

    @Suppress("UNUSED_PARAMETER")
    fun showInputBirthdayPicker(data: Data) {
        val data = viewModel.propertyMap[propertyId]?.value?.data as IdentityVerificationData

        // Calendar.MONTH is zero-based, and DatePickerDialog expects a zero-based month too, so
        // the value passes through unchanged. For example, a stored 15 March gives month 2.
        val calendar = Calendar.getInstance()
        calendar.time = data.birthday
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH)

        activity?.apply {
            // The callback's month m is also zero-based and goes straight into Calendar.set. Hours
            // and minutes keep the current time of day from getInstance.
            val dialog = DatePickerDialog(this, { _, y: Int, m: Int, d: Int ->
                val selected = Calendar.getInstance().apply {
                    set(y, m, d)
                }
                // The data is read again at pick time rather than reusing the copy from when the
                // dialog opened, so name edits made meanwhile are not overwritten.
                val data = viewModel.propertyMap[propertyId]?.value?.data as IdentityVerificationData
                onAction(
                    IdentityVerificationAction.OnChangeBirthday,
                    data.copy(birthday = selected.time)
                )
            }, year, month, dayOfMonth)

            // Capping the picker at the current moment stops a future birthday from being chosen.
            dialog.datePicker.maxDate = Date().time
            dialog.show()
        }
    }

    @Suppress("UNUSED_PARAMETER")
    fun changedBirthday(data: Data) {
        // Only the displayed text is refreshed here; the new birthday itself was already sent to
        // the view model with OnChangeBirthday.
        binding.registeredBirthday.text = (data as IdentityVerificationData).birthdayStr
    }

    @Suppress("UNUSED_PARAMETER")
    fun showUnavailableAgeDialog(data: Data) {
        val dialog = IdentityVerificationUnavailableAgeDialog.newInstance()
        dialogController.show("identity_verification_unavailable_age", dialog)
    }

    @Suppress("UNUSED_PARAMETER")
    fun displayIdentityVerificationSiteWithExternalBrowser(data: Data) {
        // The cast throws if the data is not IdentityVerificationData. The early return avoids
        // calling startActivity while the fragment has no host activity.
        data as IdentityVerificationData
        activity ?: return

        val uri = Uri.parse(data.identityVerificationUrl)
        // ACTION_VIEW hands the verification URL to whatever app handles it, typically an external
        // browser, rather than the in-app web activity.
        val intent = Intent(Intent.ACTION_VIEW, uri)
        startActivity(intent)
    }

    @Suppress("UNUSED_PARAMETER")
    fun displayIndicator(data: Data) {
        // The indicator is shown and dismissed through the same dialogController, so
        // DisplayIndicator and HideIndicator states must be paired for it to go away.
        KtTransparentProgressDialogFragment.show(controller = dialogController)
    }

    @Suppress("UNUSED_PARAMETER")
    fun hideIndicator(data: Data) {
        KtTransparentProgressDialogFragment.dismiss(controller = dialogController)
    }

    @Suppress("UNUSED_PARAMETER")
    fun displayNGUpperLimitExceededDialog(data: Data) {
        // This dialog is shown under the tag "check_activate_fail", the same tag used by
        // displayCheckActivateFailDialog.
        val dialog: IdentificationNGUpperLimitExceededDialog = IdentificationNGUpperLimitExceededDialog.newInstance()
        dialogController.show("check_activate_fail", dialog)
    }

    @Suppress("UNUSED_PARAMETER")
    fun displayCheckActivatePriorPreparationFailDialog(data: Data) {
        // Data of any other type makes this handler return silently with no dialog shown; the same
        // guard appears in the other handlers that read failMessage.
        if (data !is IdentityVerificationData) {
            return
        }
        val dialog: IdentityVerificationCheckActivatePriorPreparationFailDialog =
            IdentityVerificationCheckActivatePriorPreparationFailDialog.newInstance(data.failMessage)
        dialogController.show("activate_prior_preparation_fail", dialog)
    }

    @Suppress("UNUSED_PARAMETER")
    fun displayCheckActivatePriorPreparationUnderReviewDialog(data: Data) {
        if (data !is IdentityVerificationData) {
            return
        }
        // Unlike the fail dialog, the message comes from a string resource, not from the data,
        // which is only type-checked.
        val message = requireContext().getString(R.string.identity_verification_activate_prior_preparation_fail_dialog_message)
        val dialog: IdentityVerificationCheckActivatePriorPreparationUnderReviewDialog =
            IdentityVerificationCheckActivatePriorPreparationUnderReviewDialog.newInstance(message)
        dialogController.show("activate_prior_preparation_under_review", dialog)
    }

    @Suppress("UNUSED_PARAMETER")
    fun displayCheckActivateFailDialog(data: Data) {
        val dialog: IdentityVerificationCheckActivateFailDialog
        if (data !is IdentityVerificationData) {
            return
        }
        dialog = IdentityVerificationCheckActivateFailDialog.newInstance(data.failMessage)
        dialogController.show("check_activate_fail", dialog)
    }

    @Suppress("UNUSED_PARAMETER")
    fun displayIdentifyVerificationSuccessDialog(data: Data) {
        val dialog = IdentityVerificationSuccessDialog.newInstance()
        dialogController.show("identity_verification_success", dialog)
    }

    @Suppress("UNUSED_PARAMETER")
    fun displayIdentifyVerificationFailDialog(data: Data) {
        // The dialog is declared before the type check, so that failMessage is read only after the
        // smart cast to IdentityVerificationData.
        val dialog: IdentityVerificationFailDialog
        if (data !is IdentityVerificationData) {
            return
        }
        dialog = IdentityVerificationFailDialog.newInstance(data.failMessage)
        dialogController.show("identity_verification_fail", dialog)
    }

    @Suppress("UNUSED_PARAMETER")
    fun displayMypage(data: Data) {
        // Opens the settings screen through the app URL scheme instead of an explicit intent.
        AppUrlScheme.startActivityForAppUrl(activity, AppUrlScheme.OtherAppUrl.OTHER_SETTINGS)
    }

    @Suppress("UNUSED_PARAMETER")
    fun displayInquiryForm(data: Data) {
        if (data !is IdentityVerificationData) {
            return
        }

        // The inquiry URL from the data is opened in an external viewer. The host activity is then
        // finished, so returning from that viewer does not land back on this screen.
        val intent = Intent(Intent.ACTION_VIEW)
        val uri = Uri.parse(data.inquiryUrl)
        intent.data = uri
        startActivity(intent)
        activity?.finish()
    }

    @Suppress("UNUSED_PARAMETER")
    fun transitionApplicationComplete(data: Data) {
        // Replaces R.id.container in the manager that holds this fragment, and adds the change to
        // the back stack so back returns here. If the fragment is not attached, fragmentManager is
        // null and nothing happens.
        fragmentManager?.let {
            it.beginTransaction()
                .apply {
                    addToBackStack(null)
                    replace(R.id.container, IdentityVerificationApplicationCompleteFragment())
                }
                .commit()
        }
    }

    /**
     * Each dialog callback below only forwards a matching action to the view model, which decides
     * the next screen state. No dialog is dismissed or navigated from here directly.
     */
    override fun onClickFailOk() {
        onAction(IdentityVerificationAction.OnTappedCheckActivateFailDialogOk)
    }

    override fun onClickSuccessOk() {
        onAction(IdentityVerificationAction.OnTappedSuccessDialogOk)
    }

    override fun onClickDialogCloseButton() {
        onAction(IdentityVerificationAction.OnTappedDialogCloseButton)
    }

    override fun onClickInquiryFormButton() {
        onAction(IdentityVerificationAction.OnTappedInquiryFormButton)
    }

    override fun onClickCheckActivatePriorPreparationFailOk() {
        onAction(IdentityVerificationAction.OnTappedCheckActivatePriorPreparationFailDialogOk)
    }

    override fun onClickCheckActivatePriorPreparationUnderReviewOk() {
        onAction(IdentityVerificationAction.OnTappedCheckActivatePriorPreparationUnderReviewDialogOk)
    }
}
