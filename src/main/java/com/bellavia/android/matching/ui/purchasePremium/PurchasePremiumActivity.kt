/*
 * Hosts the premium purchase screen. It builds the view model factory with a billing model and
 * three network providers that share one HTTP client. It also binds the view model to the layout.
 * Back taps, from the toolbar or the system, go to the view model as OnTappedBack instead of
 * closing the screen directly. The screen closes only when a DestroyScreen transition reaches
 * receiverMap, or when the toolbar's super call closes it.
 */
package com.bellavia.android.matching.ui.purchasePremium

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.bellavia.android.matching.databinding.ActivityPurchasePremiumBinding
import com.bellavia.android.matching.model.FragmentTransactionAnimationParameters
import com.bellavia.android.matching.thirdParty.billing.GooglePlayBillingModel
import com.bellavia.android.matching.ui.base1_2.MVVMBaseActivity
import com.bellavia.android.matching.ui.base1_2.TransitionState
import com.bellavia.android.matching.util.extension.initializeWithCustomBackButton
import com.bellavia.android.matching.util.extension.overrideSlideExitToRightTransition
import com.bellavia.spmodel.OsModelSettings
import com.bellavia.spmodel.osinterface.OkHttpClientInterface
import com.bellavia.spmodel.provider.pointUse.PointUseProviderImpl
import com.bellavia.spmodel.provider.premiumSelect.PremiumSelectProviderImpl
import com.bellavia.spmodel.provider.purchaseProducts.PurchaseProductsProviderImpl
import com.omiai_jp.R

class PurchasePremiumActivity : MVVMBaseActivity<PurchasePremiumViewModel, ActivityPurchasePremiumBinding>(
    PurchasePremiumViewModel::class.java
) {
    // Must be initialized before the providers below use it
    private val httpClientIf: OkHttpClientInterface = OsModelSettings.getInstance().okHttpClientIf

    override val layoutResource       : Int                  = R.layout.activity_purchase_premium

    override val firstFragment        : Fragment            = PurchasePremiumFragment()

    /**
     * Kotlin initializes properties in declaration order, so httpClientIf is already set when
     * these providers are built.
     */
    override val viewModelProviderFactory : ViewModelProvider.Factory    =
        PurchasePremiumViewModelFactory(
            this,
            GooglePlayBillingModel(),            //googleModel
            PointUseProviderImpl(httpClientIf),
            PurchaseProductsProviderImpl(httpClientIf),
            PremiumSelectProviderImpl(httpClientIf),
        )



    /**
     * The view model is told about the tap first, and the default up navigation still runs
     * afterwards.
     */
    override fun onSupportNavigateUp(): Boolean {
        viewModel.onAction(PurchasePremiumAction.OnTappedBack)
        return super.onSupportNavigateUp()
    }

    /**
     * Only DestroyScreen is handled here; it ends the activity through destroyScreen.
     */
    override val receiverMap: Map<TransitionState, () -> Unit> = mapOf(
        PurchasePremiumTransitionState.DestroyScreen to ::destroyScreen
    )

    override fun bindViewModel(viewModel: PurchasePremiumViewModel) {
        binding.viewModel = viewModel
    }

    override fun initialize() {
        super.initialize()
        setTitle(resources.getString(R.string.PurchaseStatusPremiumStatusTitle))
        initializeWithCustomBackButton()
    }

    private fun destroyScreen() {
        finish()
    }

    override var fragmentTransactionAnimationParameters: FragmentTransactionAnimationParameters? = null

    /**
     * super is not called, so the system back key never closes the activity by itself; the view
     * model has to emit DestroyScreen.
     */
    override fun onBackPressed() {
        viewModel.onAction(PurchasePremiumAction.OnTappedBack)
    }

    /**
     * The exit animation is applied after super.finish, so every finish path gets it, including
     * destroyScreen.
     */
    override fun finish() {
        super.finish()
        overrideSlideExitToRightTransition()
    }

}
