/*
 * Hosts email authentication, starting on the input fragment and pushing the send fragment on the
 * TransitionToSend state. receiverMap pairs each transition state with a handler, and both system
 * back and toolbar up are sent to the view model as OnTappedBack instead of navigating directly.
 * On finish the activity hands the auth token from the view model's send property back to its
 * caller.
 */
package com.bellavia.android.matching.ui.emailAuthentication

import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.bellavia.android.matching.databinding.ActivityEmailAuthenticationBinding
import com.bellavia.android.matching.model.FragmentTransactionAnimationParameters
import com.bellavia.android.matching.ui.base1_2.MVVMBaseActivity
import com.bellavia.android.matching.ui.base1_2.TransitionState
import com.bellavia.android.matching.util.ActivityTransitionUtils
import com.bellavia.android.matching.util.extension.initializeWithCustomBackButton
import com.bellavia.spmodel.OsModelSettings
import com.bellavia.spmodel.provider.verificationCode.VerificationCodeProviderImpl
import com.omiai_jp.R

class EmailAuthenticationActivity: MVVMBaseActivity<EmailAuthenticationViewModel,ActivityEmailAuthenticationBinding>(
    EmailAuthenticationViewModel::class.java) {

    companion object {
    }

    override val fragmentTransactionAnimationParameters: FragmentTransactionAnimationParameters? = null

    private val httpClientIf = OsModelSettings.getInstance().okHttpClientIf

    override val layoutResource: Int = R.layout.activity_email_authentication

    override val firstFragment: Fragment = EmailAuthenticationInputFragment()

    /**
     * Finish closes with a result, Back pops one fragment or closes, and TransitionToSend pushes
     * the send fragment.
     */
    override val receiverMap: Map<TransitionState, () -> Unit> = mapOf(
        EmailAuthenticationTransitionState.Finish to { finish() },
        EmailAuthenticationTransitionState.Back to { back() },
        EmailAuthenticationTransitionState.TransitionToSend to { transitionToSend() },
    )

    override val viewModelProviderFactory: ViewModelProvider.Factory =
        EmailAuthenticationViewModelFactory(this, VerificationCodeProviderImpl(httpClientIf))

    /**
     * Reports the tap first, then returns whatever the base implementation gives for up
     * navigation.
     */
    override fun onSupportNavigateUp(): Boolean {
        viewModel.onAction(EmailAuthenticationInputAction.OnTappedBack)
        return super.onSupportNavigateUp()
    }

    override fun bindViewModel(viewModel: EmailAuthenticationViewModel) {
        binding.viewModel = viewModel
    }

    override fun initialize() {
        super.initialize()
        setTitle("")
        initializeWithCustomBackButton()
    }

    /**
     * super is not called, so system back does nothing here beyond notifying the view model.
     */
    override fun onBackPressed() {
        viewModel.onAction(EmailAuthenticationInputAction.OnTappedBack)
    }

    override fun finish() {
        val intent = Intent()
        // The token is null when the send property or its data is missing, yet it still goes into
        // the extra and the result stays RESULT_OK.
        val authToken = viewModel.emailAuthenticationSendProperty?.data?.authToken
        intent.putExtra("sign_in_data", authToken)
        setResult(RESULT_OK, intent)
        super.finish()
        ActivityTransitionUtils.overrideSlideExitToRightTransition(this)
    }

    private fun back() {
        // An empty back stack means only the first fragment is showing, so backing out closes the
        // activity.
        if (supportFragmentManager.backStackEntryCount == 0) finish()
        else supportFragmentManager.popBackStack()
    }

    private fun transitionToSend() {
        supportFragmentManager.beginTransaction().run{
            // 次画面へ遷移するアニメーション
            setCustomAnimations(
                R.anim.fragment_slide_in_right,
                R.anim.fragment_slide_out_left,
                R.anim.fragment_slide_in_left,
                R.anim.fragment_slide_out_right
            )
            // The back stack entry lets back() return from the send fragment to the input
            // fragment, playing the last two animations.
            addToBackStack(null)
            replace(R.id.container, EmailAuthenticationSendFragment())
            commit()
        }
    }
}
