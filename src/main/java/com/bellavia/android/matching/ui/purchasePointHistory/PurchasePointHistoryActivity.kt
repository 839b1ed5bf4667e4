/*
 * Hosts the point history fragment through the MVVMBaseActivity flow and routes both the Up button
 * and the back key to the view model as OnTappedBack. The view model answers with the Back
 * transition, which receiverMap maps to back, and only that path closes the activity.
 */
package com.bellavia.android.matching.ui.purchasePointHistory

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.bellavia.android.matching.databinding.ActivityPurchasePointHistoryBinding
import com.bellavia.android.matching.model.FragmentTransactionAnimationParameters
import com.bellavia.android.matching.ui.base1_2.MVVMBaseActivity
import com.bellavia.android.matching.ui.base1_2.TransitionState
import com.bellavia.android.matching.util.extension.initializeWithCustomBackButton
import com.bellavia.spmodel.OsModelSettings
import com.bellavia.spmodel.osinterface.OkHttpClientInterface
import com.bellavia.spmodel.provider.historyPoint.HistoryPointProviderImpl

import com.omiai_jp.R

/**
 * ポイント履歴のActivity
 */
class PurchasePointHistoryActivity :
    MVVMBaseActivity<PurchasePointHistoryViewModel, ActivityPurchasePointHistoryBinding>(
        PurchasePointHistoryViewModel::class.java
    ) {

    /**
     * Declared before viewModelProviderFactory, which reads it during initialization.
     */
    private val httpClientIf: OkHttpClientInterface = OsModelSettings.getInstance().okHttpClientIf

    override val layoutResource: Int
        get() = R.layout.activity_purchase_point_history

    /**
     * Created once with the activity; the base class compares by identity to keep this fragment
     * off the back stack.
     */
    override val firstFragment: Fragment = PurchasePointHistoryFragment()

    override val fragmentTransactionAnimationParameters: FragmentTransactionAnimationParameters? =
        null

    /**
     * Back is the only transition handled here; any other state falls through to the base class's
     * fragment replace.
     */
    override val receiverMap: Map<TransitionState, () -> Unit> = mapOf(
        PurchasePointHistoryTransitionState.Back to ::back,
    )

    override val viewModelProviderFactory: ViewModelProvider.Factory =
        PurchasePointHistoryViewModelFactory(this, HistoryPointProviderImpl(httpClientIf))

    /**
     * The view model is told first; the super call then runs the default Up handling.
     */
    override fun onSupportNavigateUp(): Boolean {
        viewModel.onAction(PurchasePointHistoryAction.OnTappedBack)
        return super.onSupportNavigateUp()
    }

    /**
     * The activity layout has no variables; the fragment binds the view model.
     */
    override fun bindViewModel(viewModel: PurchasePointHistoryViewModel) {
        // First use of binding sets the content view.
        binding.lifecycleOwner = this
    }

    override fun initialize() {
        super.initialize()

        // タイトル部分初期化
        title = resources.getString(R.string.SettingMenuPointHistory)
        initializeWithCustomBackButton()
    }

    /**
     * super is not called, so the key alone never closes the screen; closing waits for the Back
     * transition.
     */
    override fun onBackPressed() {
        viewModel.onAction(PurchasePointHistoryAction.OnTappedBack)
    }

    fun back() {
        finish()
    }
}
