/*
 * Hosts the login screen as a base-activity subclass that supplies the layout, the first fragment
 * and a ViewModel factory. The factory wires LoginViewModel to sign-in,
 * identity-verification-state, service-summary and remote-config providers, which all share one
 * HTTP client. In initialize, the launching intent's data URI is handed to the ViewModel and the
 * title and custom back button are set up. Leaving the screen, by up navigation or by finish,
 * plays a slide-to-right exit transition.
 */
package com.bellavia.android.matching.ui.login

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.bellavia.android.matching.databinding.ActivityLoginBinding
import com.bellavia.android.matching.ui.base1_1.MVVMBaseActivity
import com.bellavia.android.matching.ui.base1_1.TransitionState
import com.bellavia.android.matching.util.extension.initializeWithCustomBackButton
import com.bellavia.android.matching.util.extension.overrideSlideExitToRightTransition
import com.bellavia.spmodel.OsModelSettings
import com.bellavia.spmodel.provider.accountIdentityVerificationState.AccountIdentityVerificationStateProviderImpl
import com.bellavia.spmodel.provider.remoteConfigParameter.RemoteConfigParameterProviderImpl
import com.bellavia.spmodel.provider.service.ServiceSummaryProviderImpl
import com.bellavia.spmodel.provider.signIn.SignInProviderImpl
import com.omiai_jp.R

class LoginActivity : MVVMBaseActivity<LoginViewModel, ActivityLoginBinding>(LoginViewModel::class.java) {

    override val fragmentTransactionAnimationParameters: Nothing? = null

    /**
     * Declared before viewModelProviderFactory because property initializers run in declaration
     * order; if it were moved below, the run block would read it before it is assigned.
     */
    private val httpClientIf = OsModelSettings.getInstance().getOkHttpClientIf()

    override val layoutResource: Int = R.layout.activity_login

    /**
     * The first constant of LoginTransitionState supplies the opening fragment, so reordering that
     * enum changes the start screen.
     */
    override val firstFragment: Fragment = LoginTransitionState.values().first().fragment()

    override val receiverMap: Map<TransitionState, (() -> Unit)> = mapOf()

    override val viewModelProviderFactory: ViewModelProvider.Factory = run {
        val signInProvider = SignInProviderImpl(httpClientIf)
        val accountIdentityVerificationStateProvider =
            AccountIdentityVerificationStateProviderImpl(httpClientIf)
        val serviceSummaryProvider = ServiceSummaryProviderImpl(httpClientIf)
        val remoteConfigParameterProvider = RemoteConfigParameterProviderImpl(httpClientIf)
        LoginViewModelFactory(
            this,
            signInProvider,
            accountIdentityVerificationStateProvider,
            serviceSummaryProvider,
            remoteConfigParameterProvider
        )
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return super.onSupportNavigateUp()
    }

    override fun finish() {
        super.finish()
        overrideSlideExitToRightTransition()
    }

    override fun bindViewModel(viewModel: LoginViewModel) {
        binding.viewModel = viewModel
    }

    override fun initialize() {
        // intent.data is null when the activity is not started with a data URI, and the ViewModel
        // receives it as is.
        viewModel.schemaUri = intent.data

        title = resources.getString(R.string.title_login)

        // 戻るボタンのイベントを実装する
        initializeWithCustomBackButton()
    }
}
