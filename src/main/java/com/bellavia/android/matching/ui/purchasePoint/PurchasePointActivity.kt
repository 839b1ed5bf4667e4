/*
 * Hosts the point purchase screen and shows PurchasePointFragment first. Its view model is built
 * by a factory wired with a reward URL provider, a products provider and a Google Play billing
 * model, and is then bound into the layout. Back navigation goes through the view model as
 * OnTappedBack. The activity closes only when the Back transition state arrives, which receiverMap
 * routes to back().
 */
package com.bellavia.android.matching.ui.purchasePoint

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.bellavia.android.matching.databinding.ActivityPurchasePointBinding
import com.bellavia.android.matching.model.FragmentTransactionAnimationParameters
import com.bellavia.android.matching.thirdParty.billing.GooglePlayBillingModel
import com.bellavia.android.matching.ui.base1_2.MVVMBaseActivity
import com.bellavia.android.matching.ui.base1_2.TransitionState
import com.bellavia.android.matching.util.extension.initializeWithCustomBackButton
import com.bellavia.android.matching.util.extension.overrideSlideExitToRightTransition
import com.bellavia.spmodel.OsModelSettings
import com.bellavia.spmodel.provider.purchaseProducts.PurchaseProductsProviderImpl
import com.bellavia.spmodel.provider.rewardurl.RewardURLProviderImpl
import com.omiai_jp.R

class PurchasePointActivity :
    MVVMBaseActivity<PurchasePointViewModel, ActivityPurchasePointBinding>(PurchasePointViewModel::class.java) {

    override val layoutResource: Int
        get() = R.layout.activity_purchase_point
    override val firstFragment: Fragment = PurchasePointFragment()
    override val fragmentTransactionAnimationParameters: FragmentTransactionAnimationParameters =
        FragmentTransactionAnimationParameters().rightToLeft()
    override val receiverMap: Map<TransitionState, () -> Unit> = mapOf(
        PurchasePointTransitionState.Back to ::back
    )

    /**
     * Both providers share the okHttpClientIf from the OsModelSettings singleton. The run block is
     * evaluated once, while the activity is being constructed.
     */
    override val viewModelProviderFactory: ViewModelProvider.Factory = run {
        val provider = RewardURLProviderImpl(OsModelSettings.getInstance().okHttpClientIf)
        val purchaseProductsProviderImpl =
            PurchaseProductsProviderImpl(OsModelSettings.getInstance().okHttpClientIf)
        val billingModel = GooglePlayBillingModel()
        PurchasePointViewModelFactory(this, provider, purchaseProductsProviderImpl, billingModel)
    }

    override fun onSupportNavigateUp(): Boolean {
        // The action is sent first, and the default up handling still runs and supplies the return
        // value.
        viewModel.onAction(PurchasePointAction.OnTappedBack)
        return super.onSupportNavigateUp()
    }

    override fun bindViewModel(viewModel: PurchasePointViewModel) {
        binding.viewModel = viewModel
    }

    override fun initialize() {
        super.initialize()
        title = getString(R.string.PurchasePointTitle)
        initializeWithCustomBackButton()
    }

    /**
     * The superclass is not called, so the back key does not close the screen by itself. Closing
     * waits for the view model to emit the Back transition.
     */
    override fun onBackPressed() {
        viewModel.onAction(PurchasePointAction.OnTappedBack)
    }

    private fun back() {
        finish()
        overrideSlideExitToRightTransition()
    }
}
