/*
 * Hosts the input-other-email screen. It builds its view model through a factory wired with three
 * network providers and shows the first fragment. Back and up presses become BACK_PRESSED actions
 * for the view model. Transition states are dispatched through receiverMap: BACK goes to back(),
 * which pops a fragment or finishes, and NOTIFICATION_SETTING opens the notification settings
 * screen.
 */
package com.bellavia.android.matching.ui.emailActivation.inputother

import android.content.Intent

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.bellavia.android.matching.databinding.ActivityEmailActivationInputOtherEmailBinding
import com.bellavia.android.matching.model.FragmentTransactionAnimationParameters
import com.bellavia.android.matching.ui.base1_2.MVVMBaseActivity
import com.bellavia.android.matching.ui.base1_2.TransitionState
import com.bellavia.android.matching.ui.notificationSetting.NotificationSettingActivity
import com.bellavia.android.matching.util.ActivityTransitionUtils
import com.bellavia.android.matching.util.extension.initializeWithCustomBackButton
import com.bellavia.spmodel.OsModelSettings
import com.bellavia.spmodel.provider.accountEmailGet.AccountEmailGetProviderImpl
import com.bellavia.spmodel.provider.accountIdentityVerificationRequest.AccountIdentityVerificationRequestProviderImpl
import com.bellavia.spmodel.provider.accountIdentityVerificationState.AccountIdentityVerificationStateProviderImpl
import com.omiai_jp.R

class EmailActivationInputOtherMailActivity :
    MVVMBaseActivity<EmailActivationInputOtherMailViewModel, ActivityEmailActivationInputOtherEmailBinding>(EmailActivationInputOtherMailViewModel::class.java) {

    /**
     * One HTTP client is shared by all three providers. It is declared above
     * viewModelProviderFactory so that it is already set when that initializer runs, since Kotlin
     * initializes properties in declaration order.
     */
    private val httpClientIf = OsModelSettings.getInstance().okHttpClientIf

    override val fragmentTransactionAnimationParameters: FragmentTransactionAnimationParameters? = null

    override val layoutResource: Int = R.layout.activity_email_activation_input_other_email

    override val firstFragment: Fragment = EmailActivationInputOtherMailFragment()

    /**
     * Each provider gets the shared client, and the factory keeps this activity so it can reach
     * its Application.
     */
    override val viewModelProviderFactory: ViewModelProvider.Factory = EmailActivationInputOtherMailViewModelFactory(
        this,
        AccountIdentityVerificationRequestProviderImpl(httpClientIf),
        AccountEmailGetProviderImpl(httpClientIf),
        AccountIdentityVerificationStateProviderImpl(httpClientIf)
    )

    override fun bindViewModel(viewModel: EmailActivationInputOtherMailViewModel) {
        binding.viewModel = viewModel
    }

    /**
     * Only BACK and NOTIFICATION_SETTING have handlers; any other transition state has no entry in
     * this map.
     */
    override val receiverMap: Map<TransitionState, () -> Unit> =
        mapOf(
            EmailActivationInputOtherMailTransitionState.BACK to { back() },
            EmailActivationInputOtherMailTransitionState.NOTIFICATION_SETTING to { transitionNotificationSetting() }
        )

    /**
     * Reports the up press to the view model before the default up handling runs.
     */
    override fun onSupportNavigateUp(): Boolean {
        viewModel.onAction(EmailActivationInputOtherMailAction.BACK_PRESSED)
        return super.onSupportNavigateUp()
    }

    /**
     * Base setup runs first, then the custom back button and the screen title are applied.
     */
    override fun initialize() {
        super.initialize()
        initializeWithCustomBackButton()
        setTitle(R.string.RegistrationInputEmailTitle)
    }

    /**
     * Replaces the default back behaviour: the press goes only to the view model, so this method
     * itself neither finishes nor pops anything.
     */
    override fun onBackPressed() {
        viewModel.onAction(EmailActivationInputOtherMailAction.BACK_PRESSED)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * With no fragments on the back stack the activity finishes; otherwise the title is reset to
     * the edit title and the top fragment is popped. For example, zero entries means finish and
     * one entry means pop.
     */
    private fun back() {
        if (supportFragmentManager.backStackEntryCount == 0) {
            finish()
        } else {
            setTitle(getString(R.string.activation_email_edit_title))
            supportFragmentManager.popBackStack()
        }
    }

    /**
     * Opens notification settings on top of this activity and applies the slide-from-right
     * animation right after starting it.
     */
    private fun transitionNotificationSetting() {
        startActivity(Intent(this, NotificationSettingActivity::class.java))
        ActivityTransitionUtils.overrideSlideEnterFromRightTransition(this)
    }

    companion object {

    }
}
