/*
 * Shows the caption privacy step of the retire flow, bound to a RetiredViewModel, and turns its
 * button taps into actions. initialize wires the proceed and cancel buttons, then sends Initial.
 * receiverMap links each screen state to a handler. One handler replaces the container with the
 * message confirmation screen, and another opens search through an app URL.
 */
package com.bellavia.android.matching.ui.retired.retireCaptionPrivacy

import com.bellavia.android.matching.databinding.FragmentRetireCaptionPrivacyBinding
import com.bellavia.android.matching.scheme.AppUrlScheme
import com.bellavia.android.matching.ui.base1_2.BaseFragment
import com.bellavia.android.matching.ui.base1_2.Data
import com.bellavia.android.matching.ui.base1_2.FragmentScreenState
import com.bellavia.android.matching.ui.base1_2.Property
import com.bellavia.android.matching.ui.retired.RetiredViewModel
import com.bellavia.android.matching.ui.retired.retireCaptionMessageConfirmation.RetireCaptionMessageConfirmationFragment
import com.omiai_jp.R

class RetireCaptionPrivacyFragment: BaseFragment<RetiredViewModel, FragmentRetireCaptionPrivacyBinding>(RetiredViewModel::class.java) {
    /**
     * Any constant's id reads the enum class, so this is the screen state class's simple name, not
     * the name of the first constant.
     */
    override val propertyId: String = RetireCaptionPrivacyScreenState.values().first().id
    override val layoutResource: Int = R.layout.fragment_retire_caption_privacy

    /**
     * None has no entry, so that state maps to no handler.
     */
    override val receiverMap = mapOf<FragmentScreenState, (Data?) -> Unit>(
        RetireCaptionPrivacyScreenState.Initial to ::onInitial,
        RetireCaptionPrivacyScreenState.TransitionRetiredCaptionMessageConfirmation to ::transitionRetiredCaptionMessageConfirmation,
        RetireCaptionPrivacyScreenState.TransitionSearch to ::transitionSearch,
    )

    override fun bindViewModel(viewModel: RetiredViewModel) {
        binding.viewModel = viewModel
    }

    override fun updateBinding(property: Property) {
        // The cast assumes the property belongs to this screen, and any other Property type throws
        // ClassCastException.
        binding.screenState = (property as RetireCaptionPrivacyProperty).fragmentScreenState
    }

    override fun initialize() {
        // フラグメントの画面固有のイベント登録
        binding.proceedButton.setOnClickListener { onAction(RetireCaptionPrivacyAction.OnTappedProceedButton) }
        binding.cancelButton.setOnClickListener { onAction(RetireCaptionPrivacyAction.OnTappedCancelButton) }

        onAction(RetireCaptionPrivacyAction.Initial)
    }

    /**
     *   transition ターン 関連
     */
    fun transitionRetiredCaptionMessageConfirmation(data: Data?) {
        //リタイア確認画面へ遷移
        fragmentManager?.beginTransaction()?.run {
            // If fragmentManager is null, the transition is skipped with no error. The back stack
            // entry lets Back restore this screen.
            addToBackStack(null)
            replace(R.id.container, RetireCaptionMessageConfirmationFragment())
            commit()
        }
    }

    fun transitionSearch(data: Data?) {
        // 検索画面へ遷移します
        AppUrlScheme.startActivityForAppUrl(activity, AppUrlScheme.OtherAppUrl.SEARCH)
    }

    /**
     *  onState 関連
     */

    fun onInitial(data: Data?) {
    }
}
