/*
 * Drives the violation-report input screen by forwarding user input to the shared view model as
 * actions and reacting to the screen states that the base class dispatches through receiverMap.
 * Each text change, radio choice or button tap copies the view model's current input data with one
 * field replaced and sends it with an action, so the view model holds the single current copy.
 * updateBinding rebuilds the two radio groups only when the offered contents or points differ from
 * what is bound, then stores the new data in the binding. The block confirmation dialog reports
 * back through onActivityResult with BLOCK_DIALOG_REQUEST_CODE, which sends the block action.
 */
package com.bellavia.android.matching.ui.violationReport

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.TextAppearanceSpan
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.RadioButton
import android.widget.RadioGroup

import androidx.core.content.ContextCompat

import com.omiai_jp.R
import com.bellavia.android.matching.databinding.FragmentViolationReportInputBinding
import com.bellavia.android.matching.dialog.ConfirmationDialogFragment
import com.bellavia.android.matching.dialog.DialogController
import com.bellavia.android.matching.dialog.ErrorDialogFragment
import com.bellavia.android.matching.dialog.ProgressDialogFragment
import com.bellavia.android.matching.ui.base1_2.BaseFragment
import com.bellavia.android.matching.ui.base1_2.Data
import com.bellavia.android.matching.ui.base1_2.FragmentScreenState
import com.bellavia.android.matching.ui.base1_2.Property
import com.bellavia.android.matching.widget.function.SimpleSnackBar

/**
 * 違反報告入力
 */
class ViolationReportInputFragment :
    BaseFragment<ViolationReportViewModel, FragmentViolationReportInputBinding>(
        ViolationReportViewModel::class.java
    ) {
    companion object {
        /**
         * Request code given to the block confirmation dialog; onActivityResult matches on it to
         * send the block action.
         */
        const val BLOCK_DIALOG_REQUEST_CODE = 100
    }

    /**
     * Lazy so childFragmentManager is read only once the fragment is in use; every dialog on this
     * screen goes through this one controller.
     */
    private val dialogController: DialogController by lazy { DialogController(this, childFragmentManager) }

    override val layoutResource: Int get() {
        return R.layout.fragment_violation_report_input
    }

    override fun bindViewModel(viewModel: ViolationReportViewModel) {
        binding.viewModel = viewModel
    }

    override fun initialize() {
        // リンク付きテキストを生成
        val linkText = getString(R.string.violation_report_input_description_link_text)
        // The format string takes the link text as its argument, so the link text sits inside the
        // sentence and buildAccentSpannableString can find it again by searching.
        val linkTextFormat = getString(R.string.violation_report_input_description_text_format, linkText)
        binding.descriptionText.text = buildAccentSpannableString(linkTextFormat, linkText)
        // The whole description view is clickable, not only the styled part.
        binding.descriptionText.setOnClickListener {
            onAction(ViolationReportInputAction.OnTappedTermsOfUse)
        }
        binding.violationReportReasonEditText.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Each keystroke sends the full comment text; if the view model has no
                    // property yet, the copy is null and null is sent as the data.
                    s?.let {
                        onAction(ViolationReportInputAction.OnChangeDetail,
                            viewModel.getViolationReportInputProperty()?.data?.copy(
                                violationComment = s.toString()
                            ))
                    }
                }

                override fun afterTextChanged(s: Editable?) {
                }
            }
        )
        binding.confirmButton.setOnClickListener {
            // Sends whatever data the view model holds at tap time, leaving the view model to
            // decide whether it can proceed.
            val data = viewModel.getViolationReportInputProperty()?.data
            onAction(ViolationReportInputAction.OnTappedConfirm, data)
        }
        // Falls back to an empty id when the host activity is not a ViolationReportActivity.
        val targetProfileId =
            (activity as? ViolationReportActivity)?.targetUserId ?: ""

        // Keeps data the view model already holds if it is valid, for example when the view is
        // rebuilt, and otherwise starts fresh data for the target user; Initial is sent in both
        // cases.
        val data = viewModel.getViolationReportInputProperty()?.data
        if (data != null && data.isValid()){
            onAction(ViolationReportInputAction.Initial, data)
        }
        else{
            onAction(ViolationReportInputAction.Initial,
                ViolationReportInputData(targetProfileId)
            )
        }

    }

    /**
     * Maps each screen state to its handler; the three error states share showErrorDialog, and
     * both confirm-button states share updateConfirmButton.
     */
    override val receiverMap: Map<FragmentScreenState, (Data?) -> Unit> get() {
        return mapOf(
            ViolationReportInputScreenState.Initial to ::onInitial,
            ViolationReportInputScreenState.ShowProgressDialog to ::showProgressDialog,
            ViolationReportInputScreenState.DismissProgressDialog to ::dismissProgressDialog,
            ViolationReportInputScreenState.DisplayFetchViolationInfoError to ::showErrorDialog,
            ViolationReportInputScreenState.ConfirmationButtonDisabled to ::updateConfirmButton,
            ViolationReportInputScreenState.ConfirmationButtonEnabled to ::updateConfirmButton,
            ViolationReportInputScreenState.DisplayBlockConfirmDialog to ::displayBlockConfirmDialog,
            ViolationReportInputScreenState.DisplayBlockSuccessSnackBar to ::displayBlockSuccessSnackBar,
            ViolationReportInputScreenState.DisplayBlockError to ::showErrorDialog,
            ViolationReportInputScreenState.DisplayViolationConfirmError to ::showErrorDialog
        )
    }

    /**
     * Holds the most recent progress dialog so dismissProgressDialog can close it; each show
     * replaces the reference.
     */
    private var progressDialog: ProgressDialogFragment? = null
    fun showProgressDialog(data: Data?) {
        val dialog = ProgressDialogFragment()
        dialogController.show("ProgressDialogFragment", dialog)
        progressDialog = dialog
    }

    fun dismissProgressDialog(data: Data?) {
        // Allowing state loss lets the dismiss go through even after the fragment's state has been
        // saved.
        progressDialog?.dismissAllowingStateLoss()
    }

    /**
     * Shows an error only when the data is ViolationReportInputData carrying an apiError; any
     * other data is ignored.
     */
    fun showErrorDialog(data: Data?) {
        (data as? ViolationReportInputData)?.apiError?.let { apiError ->
            ErrorDialogFragment.show(apiError, dialogController)
        }
    }

    fun updateConfirmButton(data: Data?) {

    }

    fun onInitial(data: Data?) {
    }

    /**
     * The reported user's id rides along as the dialog's extra.
     */
    fun displayBlockConfirmDialog(data: Data?) {
        (data as? ViolationReportInputData)?.let {
            ConfirmationDialogFragment.Builder(requireContext())
                .setBody(R.string.CommonDialogBlockMessage)
                .setPositiveLabel(R.string.CommonDialogBlockButtonTitle)
                .setHasCheck(false)
                .setRequestCode(BLOCK_DIALOG_REQUEST_CODE)
                .setExtra(it.userId)
                .create().apply {
                    dialogController.show(
                        "block_confirm",
                        this
                    )
                }
        }
    }

    fun displayBlockSuccessSnackBar(data: Data?) {
        SimpleSnackBar.showComplete(activity, R.string.ProfileBlockSettingCompletedToast)
    }

    /**
     * Results other than OK go straight to the superclass, so only an OK result with the block
     * request code sends the block action with the view model's current data.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode != Activity.RESULT_OK) {
            super.onActivityResult(requestCode, resultCode, data)
            return
        }
        when (requestCode) {
            BLOCK_DIALOG_REQUEST_CODE -> {
                if (resultCode == Activity.RESULT_OK) {
                    onAction(
                       ViolationReportInputAction.OnTappedBlockOnBlockConfirmDialog,
                        viewModel.getViolationReportInputProperty()?.data
                    )
                }
            }
            else -> {
                super.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    override val propertyId: String get() {
        // Uses the id of the first declared screen state as this screen's property id.
        return ViolationReportInputScreenState.values().first().id
    }

    override fun updateBinding(property: Property) {

        // Properties of any other type leave the binding untouched.
        if (property !is ViolationReportInputProperty) return

        // Radio buttons carry their item key as the tag; the listener acts only when a button
        // becomes checked, not unchecked, and copies the current data with that key as the chosen
        // content.
        val contentsOnCheckedChangeListener =
            CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
                if (isChecked) {
                    val data = viewModel.getViolationReportInputProperty()?.data?.copy(
                        violationContent = buttonView.tag as String
                    )
                    onAction(ViolationReportInputAction.OnTappedSpecificContent, data)
                }
            }
        val pointsOnCheckedChangeListener =
            CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
                if (isChecked) {
                    val data = viewModel.getViolationReportInputProperty()?.data?.copy(
                        violationPoint = buttonView.tag as String
                    )
                    onAction(ViolationReportInputAction.OnTappedScene, data)
                }
            }
        // Compares against binding.data, which still holds the previous property, so this must run
        // before the assignment at the end; rebuilding only on change avoids recreating the
        // buttons on every update.
        property.data?.let {
            it.violationInfo?.let { violationInfo ->
                if (violationInfo.isNotEqualsViolationContents(binding.data?.violationInfo)){
                    setupContentRadioGroup(
                        binding.violationReportContentsGroup,
                        violationInfo.violation_contents,
                        contentsOnCheckedChangeListener
                    )
                }
                if (violationInfo.isNotEqualsViolationPoints(binding.data?.violationInfo)){
                    setupPointRadioGroup(
                        binding.violationReportPointsGroup,
                        violationInfo.violation_points,
                        pointsOnCheckedChangeListener
                    )
                }
            }
        }
        // Moves focus to the description the first time the data turns ready, that is, when the
        // old bound data was not ready and the new data is; nothing happens when nothing was bound
        // yet.
        binding.data?.let{
            if(!it.isReadyData() && property.data.isReadyData()){
                binding.descriptionText.requestFocus()
            }
        }

        binding.data = property.data
    }

    private fun setupContentRadioGroup(
        radioGroup: RadioGroup,
        itemMap: Map<String, String>,
        onCheckedChangeListener: CompoundButton.OnCheckedChangeListener
    ) {
        // Reads the chosen content before clearing, so the matching key is checked again after the
        // rebuild.
        val data = viewModel.getViolationReportInputProperty()?.data
        radioGroup.removeAllViews()
        // Adds one button per map key in the map's iteration order, with a divider between
        // buttons; keys a, b, c give a, divider, b, divider, c.
        itemMap.keys.forEach { key ->
            val radioButton = createRadioButton(itemMap[key], key, onCheckedChangeListener)
            radioGroup.addView(radioButton)
            if (key == data?.violationContent) {
                // Checking a button calls that button's own change listener as well, so restoring
                // the selection also sends OnTappedSpecificContent.
                radioGroup.check(radioButton.id)
            }
            // Comparing with the last key keeps a divider from following the final button.
            if (key != itemMap.keys.last()) {
                radioGroup.addView(createDivider())
            }
        }
    }

    private fun setupPointRadioGroup(
        radioGroup: RadioGroup,
        itemMap: Map<String, String>,
        onCheckedChangeListener: CompoundButton.OnCheckedChangeListener
    ) {
        // Same steps as setupContentRadioGroup, but the restored selection comes from
        // violationPoint.
        val data = viewModel.getViolationReportInputProperty()?.data
        radioGroup.removeAllViews()
        itemMap.keys.forEach { key ->
            val radioButton = createRadioButton(itemMap[key], key, onCheckedChangeListener)
            radioGroup.addView(radioButton)
            if (key == data?.violationPoint){
                radioGroup.check(radioButton.id)
            }
            if (key != itemMap.keys.last()) {
                radioGroup.addView(createDivider())
            }
        }
    }

    private fun createDivider(): View {
        // The background is resolved from the theme's listDivider attribute, so the divider
        // follows the current theme.
        return View(requireContext(), null, android.R.attr.listDivider)
            .also {
                val resValue = TypedValue()
                requireContext().theme.resolveAttribute(android.R.attr.listDivider, resValue, true)
                it.background = ContextCompat.getDrawable(it.context, resValue.resourceId)
            }
    }

    private fun createRadioButton(
        text: String?,
        buttonTag: String?,
        onCheckedChangeListener: CompoundButton.OnCheckedChangeListener
    ): RadioButton {
        // Styled through the app's radio button style attribute; the tag holds the map key that
        // the listeners copy into the data.
        return RadioButton(
            requireContext(),
            null,
            R.attr.violationReportRadioButtonStyle
        ).apply {
            this.text = text
            this.tag = buttonTag
            this.setOnCheckedChangeListener(onCheckedChangeListener)
            val marginLayoutParams = ViewGroup.MarginLayoutParams(
                ViewGroup.MarginLayoutParams.MATCH_PARENT,
                ViewGroup.MarginLayoutParams.WRAP_CONTENT
            )
            // These margins are raw pixels, not dp.
            marginLayoutParams.setMargins(
                16,
                0,
                16,
                0
            )
            this.layoutParams = marginLayoutParams
        }
    }

    private fun buildAccentSpannableString(
        text: String,
        accentText: String
    ): SpannableStringBuilder {
        // Appends the whole text and applies the LinkText appearance only to the first occurrence
        // of accentText.
        val ssb = SpannableStringBuilder()
        val accentColour =
            TextAppearanceSpan(context, R.style.LinkText)
        ssb.append(text)
        val index = text.indexOf(accentText)
        ssb.setSpan(accentColour, index, index + accentText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return ssb
    }

}
