/*
 * Hosts the activation code screen with EmailActivationCodeFragment as its first fragment. The
 * view model comes from a factory given five HTTP providers that share one client. Initialization
 * reads the register flag and email from the launching intent, and the flag picks the toolbar
 * style. Back and up are forwarded to the view model, and the screen leaves only when the FINISH
 * transition state, mapped in receiverMap, runs back.
 */
package com.bellavia.android.matching.ui.emailActivation.code

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.bellavia.android.matching.databinding.ActivityEmailActivationCodeBinding
import com.bellavia.android.matching.model.FragmentTransactionAnimationParameters
import com.bellavia.android.matching.ui.base1_2.MVVMBaseActivity
import com.bellavia.android.matching.ui.base1_2.TransitionState
import com.bellavia.android.matching.util.LogUtils
import com.bellavia.android.matching.util.extension.initializeWithCustomBackButton
import com.bellavia.android.matching.util.extension.initializeWithoutButton
import com.bellavia.spmodel.OsModelSettings
import com.bellavia.spmodel.osinterface.OkHttpClientInterface
import com.bellavia.spmodel.provider.accountIdentityVerificationCodeComplete.AccountIdentityVerificationCodeCompleteProviderImpl
import com.bellavia.spmodel.provider.accountIdentityVerificationRequest.AccountIdentityVerificationRequestProviderImpl
import com.bellavia.spmodel.provider.accountIdentityVerificationState.AccountIdentityVerificationStateProviderImpl
import com.bellavia.spmodel.provider.getLineEmail.GetLineEmailProviderImpl
import com.bellavia.spmodel.provider.getLineNonce.GetLineNonceProviderImpl
import com.omiai_jp.R

/**
 * 認証コード Activity
 */
class EmailActivationCodeActivity :
    MVVMBaseActivity<EmailActivationCodeViewModel, ActivityEmailActivationCodeBinding>(
        EmailActivationCodeViewModel::class.java
    ) {
    companion object {
    }
    /**
     * @see [MVVMBaseActivity.fragmentTransactionAnimationParameters]
     */
    override val fragmentTransactionAnimationParameters: FragmentTransactionAnimationParameters? =
        null

    /**
     * ハンドリング対象の [TransitionState] とハンドリング処理のマッピングを定義します。
     */
    override val receiverMap: Map<TransitionState, () -> Unit> =
        mapOf<TransitionState, () -> Unit>(EmailActivationCodeTransitionState.FINISH to ::back)

    /**
     * HTTP通信を行うインスタンスを表します。
     */
    private val httpClientIf: OkHttpClientInterface =
        OsModelSettings.getInstance().okHttpClientIf

    /**
     * @see [BaseActivity.layoutResource]
     */
    override val layoutResource = R.layout.activity_email_activation_code

    /**
     * Fragmentの初期Fragmentを表します。
     */
    override val firstFragment: Fragment = EmailActivationCodeFragment()

    /**
     * @see [MVVMBaseActivity.viewModelProviderFactory]
     */
    override val viewModelProviderFactory: ViewModelProvider.Factory =
        EmailActivationCodeViewModelFactory(
            this,
            AccountIdentityVerificationRequestProviderImpl(httpClientIf),
            AccountIdentityVerificationStateProviderImpl(httpClientIf),
            GetLineNonceProviderImpl(httpClientIf),
            GetLineEmailProviderImpl(httpClientIf),
            AccountIdentityVerificationCodeCompleteProviderImpl(httpClientIf)
        )

    /**
     * Reports the up tap to the view model before the default navigate-up handling, and returns
     * whatever the base class returns.
     */
    override fun onSupportNavigateUp(): Boolean {
        viewModel.onAction(EmailActivationCodeAction.BACK_PRESSED)
        return super.onSupportNavigateUp()
    }


    /**
     * 指定された [EmailActivationCodeViewModel] インスタンスを [ActivityEmailActivationCodeBinding.viewModel] に紐づけます。
     *
     * @param viewModel [EmailActivationCodeViewModel] インスタンス
     */
    override fun bindViewModel(viewModel: EmailActivationCodeViewModel) {
        binding.viewModel = viewModel
    }

    override fun initialize() {
        super.initialize()
        // Missing extras get defaults: true for the register flag and an empty string for the
        // email. A launch without extras is therefore treated as coming from registration.
        viewModel.setIsFromRegister(intent.getBooleanExtra("key_is_auth_from_register", true))
        viewModel.setEmail(intent.getStringExtra("key_email") ?: "")

        // These log lines read the extras again, so a missing email is logged as the text null
        // rather than the empty string given to the view model.
        LogUtils.d("AUTH_CODE isRegister: ", intent.getBooleanExtra("key_is_auth_from_register", true).toString())
        LogUtils.d("AUTH_CODE email: ", intent.getStringExtra("key_email").toString())

        // Only an explicit false shows the custom back button; true and null both take the
        // no-button branch.
        when (viewModel.isComingFromRegister.value) {
            /** 登録画面以外から来た場合は左上に戻るボタンを表示 */
            false -> initializeWithCustomBackButton()
            /** それ以外はボタンなし */
            else -> initializeWithoutButton()
        }
        title = resources.getString(R.string.activation_email_edit_code_title)
    }

    /**
     * Does not call super, so the key alone closes nothing; leaving depends on FINISH reaching
     * back.
     */
    override fun onBackPressed() {
        viewModel.onAction(EmailActivationCodeAction.BACK_PRESSED)
    }


    /**
     * With no back stack entries the Activity finishes; otherwise one fragment is popped. For
     * example, one entry pushed over the first fragment returns to it.
     */
    private fun back() {
        if (supportFragmentManager.backStackEntryCount == 0) {
            finish()
        } else {
            supportFragmentManager.popBackStack()
        }
    }
}
