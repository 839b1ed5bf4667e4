/*
 * Runs the retirement flow, starting on the reason fragment. The toolbar up arrow and the system
 * back key both send the same OnTappedBack action to the view model. receiverMap pairs the Back
 * transition state with back(), which pops one fragment or closes the activity.
 */
package com.bellavia.android.matching.ui.retired

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.bellavia.android.matching.databinding.ActivityRetiredBinding
import com.bellavia.android.matching.model.FragmentTransactionAnimationParameters
import com.bellavia.android.matching.ui.base1_2.MVVMBaseActivity
import com.bellavia.android.matching.ui.base1_2.TransitionState
import com.bellavia.android.matching.ui.retired.retireComplete.RetireCompleteFragment
import com.bellavia.android.matching.ui.retired.retireReason.RetireReasonAction
import com.bellavia.android.matching.ui.retired.retireReason.RetireReasonFragment
import com.bellavia.android.matching.ui.retired.retireReason.RetireReasonTransitionState
import com.bellavia.android.matching.util.extension.initializeWithCustomBackButton
import com.bellavia.android.matching.util.extension.overrideSlideExitToRightTransition
import com.omiai_jp.R

class RetiredActivity : MVVMBaseActivity<RetiredViewModel, ActivityRetiredBinding>(RetiredViewModel::class.java) {
    override val layoutResource: Int = R.layout.activity_retired

    override val firstFragment: Fragment = RetireReasonFragment()

    /**
     * Null leaves no custom fragment transaction animation set for this flow.
     */
    override var fragmentTransactionAnimationParameters: FragmentTransactionAnimationParameters? = null

    override val receiverMap: Map<TransitionState, () -> Unit> =
        mapOf(
            RetireReasonTransitionState.Back to this::back,
        )

    override val viewModelProviderFactory: ViewModelProvider.Factory = RetiredViewModelFactory(this)

    override fun onSupportNavigateUp(): Boolean {
        // The up arrow sends the same action as the back key, but still returns the superclass
        // result.
        viewModel.onAction(RetireReasonAction.OnTappedBack)
        return super.onSupportNavigateUp()
    }

    override fun bindViewModel(viewModel: RetiredViewModel) {
        binding.viewModel = viewModel
    }

    override fun initialize() {
        super.initialize()

        title = resources.getString(R.string.retire_title)

        initializeWithCustomBackButton()
    }

    override fun onBackPressed() {
        val fragments = supportFragmentManager.fragments
        // Back is ignored once the retirement has completed
        if (fragments.first() is RetireCompleteFragment) return
        // super.onBackPressed is not called, so the key only reaches the view model.
        viewModel.onAction(RetireReasonAction.OnTappedBack)
    }

    private fun back() {
        // An empty back stack means only the root fragment is showing, so the activity closes;
        // otherwise one entry is popped.
        if (supportFragmentManager.backStackEntryCount == 0) finish()
        else supportFragmentManager.popBackStack()
        // The slide-out animation applies in both cases.
        overrideSlideExitToRightTransition()
    }
}
