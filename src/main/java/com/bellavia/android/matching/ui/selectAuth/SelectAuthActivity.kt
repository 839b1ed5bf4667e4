/*
 * Hosts the login-method selection screen, showing SelectAuthFragment and creating
 * SelectAuthViewModel through a factory whose six providers share one HTTP client. Both the
 * hardware back key and the toolbar up button become the BACK_PRESSED action instead of closing
 * the screen directly. When the view model emits SelectAuthTransitionState.BACK, receiverMap
 * routes it to back(), which logs the back-link event and finishes the activity. A page-view
 * analytics event is sent on every resume.
 */
package com.bellavia.android.matching.ui.selectAuth

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.bellavia.android.matching.analysis.FirebaseAnalyticsUtils
import com.bellavia.android.matching.databinding.ActivitySelectAuthBinding
import com.bellavia.android.matching.model.FragmentTransactionAnimationParameters
import com.bellavia.android.matching.ui.base1_2.MVVMBaseActivity
import com.bellavia.android.matching.ui.base1_2.TransitionState
import com.bellavia.android.matching.util.extension.initializeWithCustomBackButton
import com.bellavia.spmodel.OsModelSettings
import com.bellavia.spmodel.provider.accountIdentityVerificationState.AccountIdentityVerificationStateProviderImpl
import com.bellavia.spmodel.provider.getLineEmail.GetLineEmailProviderImpl
import com.bellavia.spmodel.provider.getLineNonce.GetLineNonceProviderImpl
import com.bellavia.spmodel.provider.remoteConfigParameter.RemoteConfigParameterProviderImpl
import com.bellavia.spmodel.provider.service.ServiceSummaryProviderImpl
import com.bellavia.spmodel.provider.signIn.SignInProviderImpl
import com.omiai_jp.R

/**
 * [SelectAuthActivity] はログイン選択画面を表すActivityです。
 */
class SelectAuthActivity : MVVMBaseActivity<SelectAuthViewModel, ActivitySelectAuthBinding>(
    SelectAuthViewModel::class.java) {
    
    override val fragmentTransactionAnimationParameters: FragmentTransactionAnimationParameters? = null
    /**
     * Declared above viewModelProviderFactory because Kotlin runs property initializers in order;
     * placed below it, this would still be null when the providers are constructed.
     */
    private val httpClientIf = OsModelSettings.getInstance().okHttpClientIf
    
    override fun onSupportNavigateUp(): Boolean {
        // The up button goes through the same action as the back key, so the view model sees a
        // single back path; super's result is still returned.
        viewModel.onAction(SelectAuthAction.BACK_PRESSED)
        return super.onSupportNavigateUp()
    }
    
    override val layoutResource: Int
        get() = R.layout.activity_select_auth
    
    override val firstFragment: Fragment = SelectAuthFragment()
    
    /**
     * The BACK transition is the one entry in this map and leads to back().
     */
    override val receiverMap: Map<TransitionState, () -> Unit> = mapOf(
        SelectAuthTransitionState.BACK to ::back)
    
    override val viewModelProviderFactory: ViewModelProvider.Factory = SelectAuthViewModelFactory(
        this,
        SignInProviderImpl(httpClientIf),
        AccountIdentityVerificationStateProviderImpl(httpClientIf),
        GetLineNonceProviderImpl(httpClientIf),
        GetLineEmailProviderImpl(httpClientIf),
        ServiceSummaryProviderImpl(httpClientIf),
        RemoteConfigParameterProviderImpl(httpClientIf)
    )
    
    override fun bindViewModel(viewModel: SelectAuthViewModel) {
        binding.viewModel = viewModel
    }
    
    override fun initialize() {
        super.initialize()
        title = resources.getString(R.string.select_auth_title)
        initializeWithCustomBackButton()
    }
    
    override fun onBackPressed() {
        // super is not called, so the screen closes only if the view model answers with the BACK
        // transition.
        viewModel.onAction(SelectAuthAction.BACK_PRESSED)
    }
    
    /**
     * 画面戻る
     */
    private fun back() {
        FirebaseAnalyticsUtils.AnalyticsSelectContent.BackLink.send(this)
        finish()
    }
    
    override fun onResume() {
        super.onResume()
        FirebaseAnalyticsUtils.AnalyticsPage.AuthSelectPage.send(this)
    }
}
