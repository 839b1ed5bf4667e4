/*
 * Hosts the email activation edit screen. It shows EmailActivationEditFragment first and builds
 * its view model through a factory wired with three HTTP-backed providers. Back presses,
 * navigate-up and a returning activity result are forwarded to the view model as actions.
 * Transition states that come back are looked up in receiverMap, which runs back or
 * transitionNotificationSetting.
 */
package com.bellavia.android.matching.ui.emailActivation.edit

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.bellavia.android.matching.databinding.ActivityEmailActivationEditBinding
import com.bellavia.android.matching.model.FragmentTransactionAnimationParameters
import com.bellavia.android.matching.ui.base1_2.MVVMBaseActivity
import com.bellavia.android.matching.ui.base1_2.TransitionState
import com.bellavia.android.matching.ui.notificationSetting.NotificationSettingActivity
import com.bellavia.android.matching.util.ActivityTransitionUtils
import com.bellavia.android.matching.util.extension.initializeWithCustomBackButton
import com.bellavia.spmodel.OsModelSettings
import com.bellavia.spmodel.osinterface.OkHttpClientInterface
import com.bellavia.spmodel.provider.accountEmailGet.AccountEmailGetProviderImpl
import com.bellavia.spmodel.provider.accountIdentityVerificationRequest.AccountIdentityVerificationRequestProviderImpl
import com.bellavia.spmodel.provider.accountIdentityVerificationState.AccountIdentityVerificationStateProviderImpl
import com.omiai_jp.R

class EmailActivationEditActivity
    : MVVMBaseActivity<EmailActivationEditViewModel, ActivityEmailActivationEditBinding>(EmailActivationEditViewModel::class.java) {

    // Declared before viewModelProviderFactory because property initializers run in declaration
    // order; if it were moved below, it would be null when the providers are built.
    private val httpClientIf: OkHttpClientInterface = OsModelSettings.getInstance().okHttpClientIf
    override val layoutResource: Int = R.layout.activity_email_activation_edit

    override val firstFragment: Fragment = EmailActivationEditFragment()

    // Maps transition states to handlers: BACK pops a fragment or finishes, and
    // NOTIFICATION_SETTING opens the notification settings screen.
    override val receiverMap: Map<TransitionState, () -> Unit> = mapOf(
        EmailActivationEditTransitionState.BACK to ::back,
        EmailActivationEditTransitionState.NOTIFICATION_SETTING to ::transitionNotificationSetting
    )

    override val viewModelProviderFactory: ViewModelProvider.Factory = EmailActivationEditViewModelFactory(
        this,
        AccountIdentityVerificationRequestProviderImpl(httpClientIf),
        AccountEmailGetProviderImpl(httpClientIf),
        AccountIdentityVerificationStateProviderImpl(httpClientIf)
    )

    // Up navigation is reported to the view model as BACK_PRESSED before the base class handles
    // it.
    override fun onSupportNavigateUp(): Boolean {
        viewModel.onAction(EmailActivationEditAction.BACK_PRESSED)
        return super.onSupportNavigateUp()
    }

    override fun bindViewModel(viewModel: EmailActivationEditViewModel) {
        binding.viewModel = viewModel
    }

    override fun initialize() {
        super.initialize()
        initializeWithCustomBackButton()
        setTitle(R.string.activation_email_edit_title)
    }

    // super is not called, so the default back handling does not run; the press only reaches the
    // view model as BACK_PRESSED.
    override fun onBackPressed() {
        viewModel.onAction(EmailActivationEditAction.BACK_PRESSED)
    }

    override val fragmentTransactionAnimationParameters: FragmentTransactionAnimationParameters? = null

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A result with request code 10000 and RESULT_OK restarts the screen's data load through
        // INITIAL; any other code or a cancelled result is ignored.
        if (requestCode == 10000 && resultCode == Activity.RESULT_OK) {
            viewModel.onAction(EmailActivationEditAction.INITIAL)
        }
    }

    fun back() {
        // With an empty back stack the activity finishes; otherwise the edit title is restored and
        // the top fragment is popped.
        if (supportFragmentManager.backStackEntryCount == 0) {
            finish()
        } else {
            title = getString(R.string.activation_email_edit_title)
            supportFragmentManager.popBackStack()
        }
    }

    private fun transitionNotificationSetting() {
        val intent = Intent(this, NotificationSettingActivity::class.java)
        startActivity(intent)
        // Applies the slide-in-from-right animation after starting the settings activity.
        ActivityTransitionUtils.overrideSlideEnterFromRightTransition(this)
    }

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, EmailActivationEditActivity::class.java)
        }
    }
}
