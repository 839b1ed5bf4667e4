/*
 * Hosts the profile publication settings screen, wiring its layout, first fragment and a
 * view-model factory built from two privacy providers that share one HTTP client. Back taps from
 * the toolbar and the system back key both reach the view model as OnTappedBack, and receiverMap
 * pairs the Back transition state with back(), which closes the screen.
 */
package com.bellavia.android.matching.ui.profilePublication

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.bellavia.android.matching.databinding.ActivityProfilePublicationBinding
import com.bellavia.android.matching.model.FragmentTransactionAnimationParameters
import com.bellavia.android.matching.ui.base1_2.MVVMBaseActivity
import com.bellavia.android.matching.ui.base1_2.TransitionState
import com.bellavia.android.matching.util.extension.initializeWithCustomBackButton
import com.bellavia.spmodel.OsModelSettings
import com.bellavia.spmodel.osinterface.OkHttpClientInterface
import com.bellavia.spmodel.provider.profilePublication.AccountPreferencePrivacyEditProviderImpl
import com.bellavia.spmodel.provider.profilePublication.AccountPreferencePrivacyProviderImpl
import com.omiai_jp.R

/**
 * 公開範囲設定画面
 */
class ProfilePublicationActivity :
    MVVMBaseActivity<ProfilePublicationViewModel, ActivityProfilePublicationBinding>(
        ProfilePublicationViewModel::class.java
    ) {

    override val fragmentTransactionAnimationParameters: FragmentTransactionAnimationParameters? =
        null
    override val layoutResource = R.layout.activity_profile_publication
    override val firstFragment: Fragment = ProfilePublicationFragment()
    override val receiverMap: Map<TransitionState, () -> Unit> = mapOf(
        ProfilePublicationTransitionState.Back to ::back
    )
    // 各OS実装されたModelを生成するFactory
    private val httpClientIf: OkHttpClientInterface = OsModelSettings.getInstance().okHttpClientIf
    /**
     * This must stay below httpClientIf, since Kotlin runs property initializers in declaration
     * order and moving it up would hand both providers an uninitialized client.
     */
    override val viewModelProviderFactory: ViewModelProvider.Factory = ProfilePublicationViewModelFactory(
        this,
        AccountPreferencePrivacyProviderImpl(httpClientIf),
        AccountPreferencePrivacyEditProviderImpl(httpClientIf)
    )

    /**
     * 戻るボタン押下時のハンドラ。
     */
    override fun onSupportNavigateUp(): Boolean {
        viewModel.onAction(ProfilePublicationAction.OnTappedBack)
        return super.onSupportNavigateUp()
    }

    override fun bindViewModel(viewModel: ProfilePublicationViewModel) {
        binding.viewModel = viewModel
    }

    override fun initialize() {
        super.initialize()
        // タイトル
        title = resources.getString(R.string.SettingMenuPublication)
        // 戻るボタン
        initializeWithCustomBackButton()
    }

    /**
     * Super is not called, so the back key alone never finishes the activity; the screen closes
     * only through the Back transition state.
     */
    override fun onBackPressed() {
        viewModel.onAction(ProfilePublicationAction.OnTappedBack)
    }

    private fun back() {
        finish()
    }
}
