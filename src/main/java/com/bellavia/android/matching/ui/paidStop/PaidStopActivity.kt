/*
 * Hosts the auto-renewal stop screen. It shows PaidStopFragment with no transition animation,
 * creates its ViewModel through a factory backed by a customer portal provider, and binds that
 * ViewModel to the layout. Both the toolbar up button and the system back key become an
 * OnTappedBack action. The Back transition coming from the ViewModel is routed by receiverMap to
 * back(), which finishes the activity.
 */
package com.bellavia.android.matching.ui.paidStop

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.bellavia.android.matching.databinding.ActivityPaidStopBinding
import com.bellavia.android.matching.model.FragmentTransactionAnimationParameters
import com.bellavia.android.matching.ui.base1_2.MVVMBaseActivity
import com.bellavia.android.matching.ui.base1_2.TransitionState
import com.bellavia.android.matching.util.extension.initializeWithCustomBackButton
import com.bellavia.spmodel.OsModelSettings
import com.bellavia.spmodel.provider.creditStartCustomerPortal.CreditStartCustomerPortalProviderImpl
import com.omiai_jp.R

/**
 * 自動更新停止のActivity
 */
class PaidStopActivity :
    MVVMBaseActivity<PaidStopViewModel, ActivityPaidStopBinding>(PaidStopViewModel::class.java) {
    override val layoutResource: Int
        get() = R.layout.activity_paid_stop
    override val firstFragment: Fragment = PaidStopFragment()
    override val fragmentTransactionAnimationParameters: FragmentTransactionAnimationParameters?
        get() = null

    override val receiverMap: Map<TransitionState, () -> Unit> = mapOf(
        PaidStopTransitionState.Back to ::back
    )

    /**
     * Built when the activity is constructed, using this activity and a provider that runs on the
     * shared OkHttp client from OsModelSettings.
     */
    override val viewModelProviderFactory: ViewModelProvider.Factory = PaidStopViewModelFactory(
        this,
        CreditStartCustomerPortalProviderImpl(OsModelSettings.getInstance().okHttpClientIf)
    )

    override fun onSupportNavigateUp(): Boolean {
        viewModel.onAction(PaidStopAction.OnTappedBack)
        // Returns whatever the base class returns after sending OnTappedBack, so the default up
        // handling still runs as well.
        return super.onSupportNavigateUp()
    }

    override fun bindViewModel(viewModel: PaidStopViewModel) {
        binding.viewModel = viewModel
    }

    override fun initialize() {
        super.initialize()
        title = resources.getString(R.string.paid_stop_title)
        initializeWithCustomBackButton()
    }

    /**
     * Does not call super, so the system back key does not finish the activity directly; closing
     * waits for the ViewModel's Back transition.
     */
    override fun onBackPressed() {
        viewModel.onAction(PaidStopAction.OnTappedBack)
    }

    private fun back() {
        finish()
    }
}
