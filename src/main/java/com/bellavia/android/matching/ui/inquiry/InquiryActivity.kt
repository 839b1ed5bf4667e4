/*
 * Hosts the inquiry screen and shows InquiryFragment first. It builds the view model through a
 * factory, backed by an inquiry provider that uses the shared OkHttp client. Toolbar up and system
 * back presses both go to the view model as BACK_PRESSED. The view model answers with transition
 * states, and receiverMap turns them into calls to back or transitionTopScreen.
 */
package com.bellavia.android.matching.ui.inquiry

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.bellavia.android.matching.databinding.ActivityInquiryBinding
import com.bellavia.android.matching.model.FragmentTransactionAnimationParameters
import com.bellavia.android.matching.scheme.AppUrlScheme
import com.bellavia.android.matching.ui.base1_2.MVVMBaseActivity
import com.bellavia.android.matching.ui.base1_2.TransitionState
import com.bellavia.android.matching.util.extension.initializeWithCustomBackButton
import com.bellavia.spmodel.OsModelSettings
import com.bellavia.spmodel.osinterface.OkHttpClientInterface
import com.bellavia.spmodel.provider.inquiry.InquiryProviderImpl
import com.omiai_jp.R

class InquiryActivity : MVVMBaseActivity<InquiryViewModel, ActivityInquiryBinding>(InquiryViewModel::class.java) {
    companion object {
    }

    /**
     * Each transition state the view model emits is dispatched to the function mapped here.
     */
    override val receiverMap: Map<TransitionState, () -> Unit> = mapOf(
            InquiryTransitionState.FINISH to ::back,
            InquiryTransitionState.TRANSITION_TOP_SCREEN to ::transitionTopScreen
    )
    /**
     * Kotlin runs property initializers in declaration order, so this must stay above
     * viewModelProviderFactory, which reads it.
     */
    private val httpClientIf: OkHttpClientInterface = OsModelSettings.getInstance().okHttpClientIf
    override val viewModelProviderFactory: ViewModelProvider.Factory =
            InquiryViewModelFactory(this, InquiryProviderImpl(httpClientIf))
    override val layoutResource: Int = R.layout.activity_inquiry
    override val firstFragment: Fragment = InquiryFragment()
    override val fragmentTransactionAnimationParameters: FragmentTransactionAnimationParameters? = null

    override fun onSupportNavigateUp(): Boolean {
        viewModel.onAction(InquiryAction.BACK_PRESSED)
        // After telling the view model, the default up navigation still runs.
        return super.onSupportNavigateUp()
    }

    override fun bindViewModel(viewModel: InquiryViewModel) {
        val specificUrl: String? = intent.getStringExtra("bundle_key_specific_url")
        binding.viewModel = viewModel
    }

    override fun initialize() {
        super.initialize()
        val specificUrl: String? = intent.getStringExtra("bundle_key_specific_url")
        initializeWithCustomBackButton()
        setTitle(R.string.AppSettingRowInquiry)
    }

    override fun onBackPressed() {
        // No super call here, so the back key is handled only through the view model and
        // receiverMap.
        viewModel.onAction(InquiryAction.BACK_PRESSED)
    }

    private fun back() {
        // An empty back stack closes the activity; otherwise one fragment is popped and the
        // activity stays.
        if (supportFragmentManager.backStackEntryCount == 0) {
            finish()
        } else {
            supportFragmentManager.popBackStack()
        }
    }

    private fun transitionTopScreen() {
        AppUrlScheme.startActivityForAppUrl(this, null)
    }
}
