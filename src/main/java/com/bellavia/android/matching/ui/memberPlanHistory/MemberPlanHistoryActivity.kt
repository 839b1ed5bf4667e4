/*
 * Hosts the plan usage history screen and shows MemberPlanHistoryFragment first. The view model is
 * built through MemberPlanHistoryViewModelFactory with a history charge provider on the shared
 * OkHttp client. Both the toolbar up button and the system back key send OnTappedBack to the view
 * model, and receiverMap maps the Back transition state to back(), which finishes the activity.
 */
package com.bellavia.android.matching.ui.memberPlanHistory

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.bellavia.android.matching.databinding.ActivityMemberPlanHistoryBinding
import com.bellavia.android.matching.model.FragmentTransactionAnimationParameters
import com.bellavia.android.matching.ui.base1_2.MVVMBaseActivity
import com.bellavia.android.matching.ui.base1_2.TransitionState
import com.bellavia.android.matching.util.extension.initializeWithCustomBackButton
import com.bellavia.spmodel.OsModelSettings
import com.bellavia.spmodel.osinterface.OkHttpClientInterface
import com.bellavia.spmodel.provider.historyCharge.HistoryChargeProviderImpl

import com.omiai_jp.R

class MemberPlanHistoryActivity :
    MVVMBaseActivity<MemberPlanHistoryViewModel, ActivityMemberPlanHistoryBinding>(
        MemberPlanHistoryViewModel::class.java
    ) {

    /**
     * This is read from the OsModelSettings singleton. It must be declared before
     * viewModelProviderFactory, which reads it, because property initializers run top to bottom.
     */
    private val httpClientIf: OkHttpClientInterface = OsModelSettings.getInstance().okHttpClientIf

    override val layoutResource: Int
        get() = R.layout.activity_member_plan_history

    override val firstFragment: Fragment = MemberPlanHistoryFragment()

    /**
     * 外側レイアウトフラグメントトランザクションアニメーションパラメータ
     */
    override val fragmentTransactionAnimationParameters: FragmentTransactionAnimationParameters? =
        null

    override val receiverMap: Map<TransitionState, () -> Unit> = mapOf(
        MemberPlanHistoryTransitionState.Back to ::back,
    )

    /**
     * A new HistoryChargeProviderImpl is created for each activity instance.
     */
    override val viewModelProviderFactory: ViewModelProvider.Factory =
        MemberPlanHistoryViewModelFactory(this, HistoryChargeProviderImpl(httpClientIf))

    override fun onSupportNavigateUp(): Boolean {
        viewModel.onAction(MemberPlanHistoryAction.OnTappedBack)
        // Unlike onBackPressed, this also calls the superclass, so the default up result is
        // returned after the view model has been told.
        return super.onSupportNavigateUp()
    }

    override fun bindViewModel(viewModel: MemberPlanHistoryViewModel) {
        binding.viewModel = viewModel
    }

    override fun initialize() {
        super.initialize()

        // タイトル部分初期化
        title = resources.getString(R.string.history_charge_title)
        initializeWithCustomBackButton()

    }

    /**
     * super is not called, so back does not finish the activity directly. Closing goes through the
     * view model and back().
     */
    override fun onBackPressed() {
        viewModel.onAction(MemberPlanHistoryAction.OnTappedBack)
    }

    fun back() {
        finish()
    }
}
