/*
 * Shows the retire-reason choices and forwards user input as RetireReasonAction values to the
 * shared RetiredViewModel through onAction. The view model answers by moving the property stored
 * under propertyId to a RetireReasonScreenState. receiverMap then sends each of those states to
 * the handler that updates the proceed button or navigates away. initialize wires the radio group
 * and both buttons first and sends Initial last.
 */
package com.bellavia.android.matching.ui.retired.retireReason

import android.content.Intent
import android.widget.RadioButton
import com.bellavia.android.matching.activity.mypage.PurchaseStatusActivity
import com.bellavia.android.matching.databinding.FragmentRetireReasonBinding
import com.bellavia.android.matching.ui.base1_2.BaseFragment
import com.bellavia.android.matching.ui.base1_2.Data
import com.bellavia.android.matching.ui.base1_2.FragmentScreenState
import com.bellavia.android.matching.ui.base1_2.Property
import com.bellavia.android.matching.ui.retired.RetiredViewModel
import com.bellavia.android.matching.ui.retired.retireHappyReport.RetireHappyReportFragment
import com.bellavia.android.matching.util.ActivityTransitionUtils
import com.omiai_jp.R

class RetireReasonFragment : BaseFragment<RetiredViewModel, FragmentRetireReasonBinding>(
  RetiredViewModel::class.java
) {
  override val layoutResource: Int = R.layout.fragment_retire_reason

  /**
   * None has no entry in this map, so the fragment has no handler for it.
   */
  override val receiverMap: Map<FragmentScreenState, (Data?) -> Unit> = mapOf(
    RetireReasonScreenState.Initial to this::onInitial,
    RetireReasonScreenState.ChangeProceedProcedureButtonEnabled to this::changeProceedProcedureButtonEnabled,
    RetireReasonScreenState.TransitionRetireHappyReport to this::transitionRetireHappyReport,
    RetireReasonScreenState.TransitionPurchaseStatus to this::transitionPurchaseStatus
  )

  /**
   * All screen states share one id, so taking the first constant just yields the key
   * RetireReasonScreenState.
   */
  override val propertyId: String = RetireReasonScreenState.values().first().id

  override fun bindViewModel(viewModel: RetiredViewModel) {
    binding.viewModel = viewModel
  }

  override fun updateBinding(property: Property) {
    binding.screenState = (property as RetireReasonProperty).fragmentScreenState
  }

  override fun initialize() {
    binding.retireReasonRadioGroup.setOnCheckedChangeListener { _, id ->
      val property = viewModel.propertyMap[propertyId]?.value
      // The property under propertyId must already exist and hold RetireReasonData, or this cast
      // throws.
      val retireReasonData = property?.data as RetireReasonData
      val radioButton = binding.retireReasonRadioGroup.findViewById<RadioButton>(id)
      // The reason string is the checked button's tag, so each radio button needs a tag, and
      // picking any button also sets the proceed flag to true.
      val retireReason = radioButton.tag.toString()
      onAction(
        RetireReasonAction.ChangeRetireReason,
        retireReasonData.copy(
          retireReason = retireReason,
          processButtonIsEnabled = true
        )
      )
    }
    binding.proceedProcedureButton.setOnClickListener {
      onAction(RetireReasonAction.OnTappedProceedProcedureButton)
    }
    binding.checkMembershipStatusButton.setOnClickListener {
      onAction(RetireReasonAction.OnTappedShowPurchaseStatus)
    }

    // 初期化
    onAction(RetireReasonAction.Initial)
  }

  /**
   * 退会手続きへ移行するボタンを有効にする
   */
  fun changeProceedProcedureButtonEnabled(data: Data?) {
    val retireReasonData = data as RetireReasonData
    binding.proceedProcedureButton.isEnabled = retireReasonData.processButtonIsEnabled
  }


  fun onInitial(data: Data?) {
  }

  /**
   * [RetireHappyReportFragment]へ遷移する
   */
  fun transitionRetireHappyReport(data: Data?) {
    // If fragmentManager is null, no transition happens; the back stack entry lets back return to
    // this screen.
    fragmentManager?.let {
      val transaction = it.beginTransaction()
      transaction.addToBackStack(null)
      transaction.replace(R.id.container, RetireHappyReportFragment())
      transaction.commit()
    }
  }

  /**
   * 課金状況画面へ遷移する
   */
  fun transitionPurchaseStatus(data: Data?) {
    startActivity(Intent(context, PurchaseStatusActivity::class.java))
    // Finishes the host activity after starting PurchaseStatusActivity, then applies the
    // slide-in-from-right animation.
    activity?.finish()
    ActivityTransitionUtils.overrideSlideEnterFromRightTransition(activity)
  }

}
