/*
 * Shows the withdrawal confirmation step of the flow that shares RetiredViewModel. On initialize
 * it reads what the reason and option screens stored in the view model's property map, merges them
 * into RetireConfirmationData and sends that with the Initial action. Button taps become actions
 * sent through onAction, and receiverMap pairs the resulting screen states with handlers. Those
 * handlers open notification settings, replace this fragment with the completion screen or show
 * the API error dialog. updateBinding puts each new property's data on the layout binding, and
 * that bound data is what the retire tap sends back.
 */
package com.bellavia.android.matching.ui.retired.retireConfirmation

import android.content.Intent
import com.bellavia.android.matching.databinding.FragmentRetireConfirmationBinding
import com.bellavia.android.matching.dialog.DialogController
import com.bellavia.android.matching.dialog.ErrorDialogFragment
import com.bellavia.android.matching.ui.base1_2.BaseFragment
import com.bellavia.android.matching.ui.base1_2.Data
import com.bellavia.android.matching.ui.base1_2.FragmentScreenState
import com.bellavia.android.matching.ui.base1_2.Property
import com.bellavia.android.matching.ui.notificationSetting.NotificationSettingActivity
import com.bellavia.android.matching.ui.retired.RetiredViewModel
import com.bellavia.android.matching.ui.retired.retireComplete.RetireCompleteFragment
import com.bellavia.android.matching.ui.retired.retireOption.RetireOptionData
import com.bellavia.android.matching.ui.retired.retireOption.RetireOptionScreenState
import com.bellavia.android.matching.ui.retired.retireReason.RetireReasonData
import com.bellavia.android.matching.ui.retired.retireReason.RetireReasonScreenState
import com.bellavia.android.matching.util.ActivityTransitionUtils
import com.omiai_jp.R

/**
 * 退会注意事項のFragment
 */
class RetireConfirmationFragment : BaseFragment<RetiredViewModel, FragmentRetireConfirmationBinding>(RetiredViewModel::class.java) {
    /** レイアウトリソース */
    override val layoutResource = R.layout.fragment_retire_confirmation

    /**
     * 画面変更に伴い処理するべき"Initial"や"TransitionRetireComplete"などの処理領域
     */
    override val receiverMap: Map<FragmentScreenState, (Data?) -> Unit> = mapOf(
        RetireConfirmationScreenState.Initial to ::onInitial,
        RetireConfirmationScreenState.TransitionNotificationSetting to ::transitionNotificationSetting,
        RetireConfirmationScreenState.TransitionRetireComplete to ::transitionRetireComplete,
        RetireConfirmationScreenState.ShowErrorDialog to ::showErrorDialog
    )

    /**
     * 画面状態を取得するためのキー
     */
    override val propertyId = RetireConfirmationScreenState.values().first().id

    /**
     * 退会理由のフラグメントから受け取るパラメータ用のキー
     */
    private val retireReasonPropertyId = RetireReasonScreenState.values().first().id

    /**
     * 退会オプションのフラグメントから受け取るパラメータ用のキー
     */
    private val retireOptionPropertyId = RetireOptionScreenState.values().first().id

    /**
     * ダイアログ用クラス
     */
    private val dialogController by lazy {
        // Created on first use, so the child fragment manager is only read once a dialog is
        // actually needed.
        DialogController(this, childFragmentManager)
    }

    /**
     * No observers are set up here.
     */
    override fun bindViewModel(viewModel: RetiredViewModel) {
    }

    override fun updateBinding(property: Property) {
        // Assumes every property delivered here is a RetireConfirmationProperty; any other type
        // throws ClassCastException.
        binding.data = (property as RetireConfirmationProperty).data
    }

    override fun initialize() {
        // 通知設定へボタンのクリック処理
        binding.showNotificationSettingButton.setOnClickListener {
            // No data is passed because the notification-settings transition uses none.
            onAction(RetireConfirmationAction.OnTappedShowNotificationSetting)
        }

        // 退会するボタンのクリック処理
        binding.retiredButton.setOnClickListener {
            // Sends the currently bound data, that is the reason and opinion set through Initial,
            // so the retire requests use those values.
            onAction(RetireConfirmationAction.OnTappedRetired, binding.data)
        }

        // If the reason screen stored no property, `it?.value?.data` yields null and the non-null
        // cast throws. This screen must therefore be reached after the reason screen.
        val retireReasonData = (viewModel.propertyMap[retireReasonPropertyId]).let {
            it?.value?.data as RetireReasonData
        }

        // Same requirement for the option screen: missing data here makes the cast to
        // RetireOptionData throw.
        val retireOptionData = (viewModel.propertyMap[retireOptionPropertyId]).let {
            it?.value?.data as RetireOptionData
        }

        // データを画面に渡す
        onAction(RetireConfirmationAction.Initial, RetireConfirmationData(
            retireReason = retireReasonData.retireReason,
            retireOpinion = retireOptionData.retireOption
        ))
    }

    /**
     * 通知設定へ遷移する
     */
    @Suppress("UNUSED_PARAMETER")
    private fun transitionNotificationSetting(data: Data?) {
        // Opens settings as a separate activity, leaving this fragment in place underneath.
        startActivity(Intent(context, NotificationSettingActivity::class.java))
        // Called right after startActivity so the slide-from-right animation applies to this
        // launch.
        ActivityTransitionUtils.overrideSlideEnterFromRightTransition(activity)
    }

    /**
     * 退会完了画面に遷移する
     */
    @Suppress("UNUSED_PARAMETER")
    private fun transitionRetireComplete(data: Data?) {
        // When the fragment is detached, fragmentManager is null and the transition is skipped
        // without any error.
        val fm = fragmentManager ?: return
        val transaction = fm.beginTransaction()
        // Recording the transaction lets Back from the completion screen return to this
        // confirmation screen.
        transaction.addToBackStack(null)
        transaction.replace(R.id.container, RetireCompleteFragment())
        transaction.commit()
    }

    /**
     * エラーダイアログを表示する
     */
    private fun showErrorDialog(data: Data?) {
        // Null or any other data type is ignored, so no dialog appears.
        if (data is RetireConfirmationData) {
            // Shows data.apiError, which is an empty ApiError() unless an error was copied into
            // the data.
            ErrorDialogFragment.show(data.apiError, dialogController)
        }
    }

    /**
     * 初期処理
     */
    @Suppress("UNUSED_PARAMETER")
    private fun onInitial(data: Data?) {
    }
}
