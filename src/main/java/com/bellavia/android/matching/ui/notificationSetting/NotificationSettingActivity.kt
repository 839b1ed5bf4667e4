/*
 * Hosts the notification settings screen, showing NotificationSettingFragment first and binding
 * NotificationSettingViewModel to the layout. The view model is built by a factory given this
 * activity and a NoticeProviderImpl over the OkHttp client from OsModelSettings. Back and up taps
 * are reported to the view model as OnTappedBack, and the activity closes when the view model
 * emits the DestroyScreen transition state.
 */
package com.bellavia.android.matching.ui.notificationSetting

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.bellavia.android.matching.databinding.ActivityNotificationSettingBinding
import com.bellavia.android.matching.model.FragmentTransactionAnimationParameters
import com.bellavia.android.matching.ui.base1_2.MVVMBaseActivity
import com.bellavia.android.matching.ui.base1_2.TransitionState
import com.bellavia.android.matching.util.extension.initializeWithCustomBackButton
import com.bellavia.android.matching.util.extension.overrideSlideExitToRightTransition
import com.bellavia.spmodel.OsModelSettings
import com.bellavia.spmodel.provider.notice.NoticeProviderImpl
import com.omiai_jp.R

class NotificationSettingActivity: MVVMBaseActivity<NotificationSettingViewModel, ActivityNotificationSettingBinding>(NotificationSettingViewModel::class.java) {

    override val fragmentTransactionAnimationParameters: FragmentTransactionAnimationParameters? = null
    override val layoutResource = R.layout.activity_notification_setting
    override val firstFragment: Fragment = NotificationSettingFragment()
    /**
     * Pairs transition states with their handlers; DestroyScreen runs destroyScreen, which
     * finishes the activity.
     */
    override val receiverMap: Map<TransitionState, () -> Unit> = mapOf(
        NotificationSettingTransitionState.DestroyScreen to ::destroyScreen
    )
    override val viewModelProviderFactory: ViewModelProvider.Factory = NotificationSettingViewModelFactory(
        notificationSettingActivity = this,
        noticeProvider = NoticeProviderImpl(OsModelSettings.getInstance().okHttpClientIf)
    )

    override fun onSupportNavigateUp(): Boolean {
        viewModel.onAction(NotificationSettingAction.OnTappedBack)
        return super.onSupportNavigateUp()
    }

    override fun bindViewModel(viewModel: NotificationSettingViewModel) {
        binding.viewModel = viewModel
    }

    override fun initialize() {
        super.initialize()
        title = resources.getString(R.string.AppSettingRowNotificationSetting)
        initializeWithCustomBackButton()
    }

    /**
     * Skips super, so the back key alone never closes the screen; closing waits for the view model
     * to answer OnTappedBack.
     */
    override fun onBackPressed() {
        viewModel.onAction(NotificationSettingAction.OnTappedBack)
    }

    private fun destroyScreen() {
        finish()
    }

    override fun finish() {
        super.finish()
        // Runs after super.finish, so the slide-to-right exit applies to every close of this
        // activity, including destroyScreen.
        overrideSlideExitToRightTransition()
    }
}
