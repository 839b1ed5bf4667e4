/*
 * Hosts the identity verification screen and shows IdentityVerificationFragment first. It binds
 * the view model into the layout. It builds the view model factory with two providers that share
 * one HTTP client. Back presses are passed to the view model as OnTappedBack, and receiverMap
 * pairs the Back transition state with back(), which closes the activity.
 */
package com.bellavia.android.matching.ui.identityVerification

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.bellavia.android.matching.databinding.ActivityIdentityVerificationBinding
import com.bellavia.android.matching.model.FragmentTransactionAnimationParameters
import com.bellavia.android.matching.scheme.AppUrlScheme
import com.bellavia.android.matching.ui.base1_2.MVVMBaseActivity
import com.bellavia.android.matching.ui.base1_2.TransitionState
import com.bellavia.android.matching.ui.identityVerification.applicationComplete.IdentityVerificationApplicationCompleteFragment
import com.bellavia.android.matching.util.extension.initializeWithCustomBackButton
import com.bellavia.spmodel.OsModelSettings
import com.bellavia.spmodel.provider.activatePriorPreparation.ActivatePriorPreparationProviderImpl
import com.bellavia.spmodel.provider.identityVerification.IdentityVerificationProviderImpl
import com.omiai_jp.R

/**
 * 本人確認画面の Activity クラス
 */
class IdentityVerificationActivity: MVVMBaseActivity<IdentityVerificationViewModel, ActivityIdentityVerificationBinding>(IdentityVerificationViewModel::class.java) {
    override val fragmentTransactionAnimationParameters: FragmentTransactionAnimationParameters? = null

    /**
     * Declared above viewModelProviderFactory because Kotlin runs property initializers in
     * declaration order. If this moved below the factory, both providers would be built before the
     * client is read.
     */
    private val httpClientIf = OsModelSettings.getInstance().okHttpClientIf

    override fun onSupportNavigateUp(): Boolean {
        viewModel.onAction(IdentityVerificationAction.OnTappedBack)
        // The view model is notified first, and the superclass result is still returned.
        return super.onSupportNavigateUp()
    }

    override val layoutResource: Int = R.layout.activity_identity_verification

    override val firstFragment: Fragment = IdentityVerificationFragment()

    override fun bindViewModel(viewModel: IdentityVerificationViewModel) {
        this.binding.viewModel = viewModel
    }

    override fun initialize() {
        super.initialize()
        title = resources.getString(R.string.identity_verification_title)
        this.initializeWithCustomBackButton()
    }

    private fun back() {
        val fragments = this.supportFragmentManager.fragments
        // Only the first fragment in the manager's list decides the route, and first() needs that
        // list to be non-empty.
        return when (fragments.first()) {
            // 「申請完了 画面 」 の場合
            is IdentityVerificationApplicationCompleteFragment -> {
                finish()
                AppUrlScheme.startActivityForAppUrl(this, AppUrlScheme.OtherAppUrl.OTHER_SETTINGS)
            }
            else -> finish()
        }
    }

    override fun onBackPressed() {
        // super is not called, so the back key does not finish the activity by itself. Closing is
        // left to the view model's handling of OnTappedBack.
        viewModel.onAction(IdentityVerificationAction.OnTappedBack)
    }

    override val receiverMap: Map<TransitionState, () -> Unit> = mapOf(
        IdentityVerificationTransitionState.Back to this::back
    )

    override val viewModelProviderFactory: ViewModelProvider.Factory = IdentityVerificationViewModelFactory(
        identityVerificationActivity = this,
        identityVerificationProvider = IdentityVerificationProviderImpl(httpClientIf),
        activatePriorPreparationProvider = ActivatePriorPreparationProviderImpl(httpClientIf)
    )

}
