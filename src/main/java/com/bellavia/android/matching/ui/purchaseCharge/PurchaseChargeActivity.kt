package com.bellavia.android.matching.ui.purchaseCharge

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.bellavia.android.matching.databinding.ActivityPurchaseChargeBinding
import com.bellavia.android.matching.model.FragmentTransactionAnimationParameters
import com.bellavia.android.matching.thirdParty.billing.GooglePlayBillingModel
import com.bellavia.android.matching.ui.base1_2.MVVMBaseActivity
import com.bellavia.android.matching.ui.base1_2.TransitionState
import com.bellavia.android.matching.util.extension.initializeWithCustomBackButton
import com.bellavia.android.matching.util.extension.overrideSlideExitToRightTransition
import com.bellavia.spmodel.OsModelSettings
import com.bellavia.spmodel.osinterface.OkHttpClientInterface
import com.bellavia.spmodel.provider.google.PurchaseChargeProviderImpl
import com.bellavia.spmodel.provider.purchaseSubscriptions.PurchaseSubscriptionsProviderImpl
import com.bellavia.spmodel.provider.rewardurl.RewardURLProviderImpl
import com.omiai_jp.R

/**
 * 有料会員購入のActivity
 */
class PurchaseChargeActivity : MVVMBaseActivity<PurchaseChargeViewModel, ActivityPurchaseChargeBinding>(
    PurchaseChargeViewModel::class.java
) {
    // Must be initialized before the providers below use it
    private val httpClientIf: OkHttpClientInterface = OsModelSettings.getInstance().okHttpClientIf

    override val layoutResource: Int
        get() = R.layout.activity_purchase_charge

    override val firstFragment: Fragment = PurchaseChargeFragment()

    override val fragmentTransactionAnimationParameters: FragmentTransactionAnimationParameters? =
        null

    /**
     * All three providers share the one client taken from OsModelSettings.
     */
    override val viewModelProviderFactory: ViewModelProvider.Factory =
        PurchaseChargeViewModelFactory(
            this,
            PurchaseSubscriptionsProviderImpl(httpClientIf),
            RewardURLProviderImpl(httpClientIf),
            PurchaseChargeProviderImpl(httpClientIf),
            GooglePlayBillingModel(),
        )

    /**
     * Back is the only transition handled, and it closes the activity.
     */
    override val receiverMap: Map<TransitionState, () -> Unit> = mapOf(
        PurchaseChargeTransitionState.Back to ::back
    )

    /**
     * Sends OnTappedBack before the default Up handling, so Up and system back raise the same
     * action.
     */
    override fun onSupportNavigateUp(): Boolean {
        viewModel.onAction(PurchaseChargeAction.OnTappedBack)
        return super.onSupportNavigateUp()
    }

    /**
     * The activity layout has no variables; the fragment binds the view model.
     */
    override fun bindViewModel(viewModel: PurchaseChargeViewModel) {
        // First use of binding sets the content view.
        binding.lifecycleOwner = this
    }

    override fun initialize() {
        super.initialize()
        title = resources.getString(R.string.PurchaseChargeTitle)
        initializeWithCustomBackButton()
    }

    /**
     * super is not called. The back key only notifies the view model, and closing waits for the
     * Back transition.
     */
    override fun onBackPressed() {
        viewModel.onAction(PurchaseChargeAction.OnTappedBack)
    }

    private fun back() {
        finish()
        overrideSlideExitToRightTransition()
    }
}
