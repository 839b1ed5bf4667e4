/*
 * Hosts the accept-rule screen on the MVVM base activity: it supplies the layout, the first
 * fragment and a factory for its view model, and binds that view model into the layout binding.
 */
package com.bellavia.android.matching.ui.acceptRule

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.bellavia.android.matching.databinding.ActivityAcceptRuleBinding
import com.bellavia.android.matching.ui.base1_1.MVVMBaseActivity
import com.bellavia.android.matching.ui.base1_1.TransitionState
import com.omiai_jp.R

class AcceptRuleActivity : MVVMBaseActivity<AcceptRuleViewModel, ActivityAcceptRuleBinding>(
    AcceptRuleViewModel::class.java
) {
    override val fragmentTransactionAnimationParameters = null
    override val layoutResource = R.layout.activity_accept_rule
    /**
     * The first fragment comes from fragment() on the first AcceptRuleTransitionState constant.
     */
    override val firstFragment: Fragment = AcceptRuleTransitionState.values().first().fragment()
    /**
     * No transition receivers are registered.
     */
    override val receiverMap = mapOf<TransitionState,() -> Unit>()
    override val viewModelProviderFactory: ViewModelProvider.Factory = AcceptRuleViewModelFactory(this)

    override fun bindViewModel(viewModel: AcceptRuleViewModel) {
        binding.viewModel = viewModel
    }
}
