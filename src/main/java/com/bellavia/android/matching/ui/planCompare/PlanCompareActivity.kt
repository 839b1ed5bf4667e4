/*
 * Hosts the plan-compare screen, with PlanCompareFragment as its first fragment. Its view model
 * comes from PlanCompareViewModelFactory. A title passed through createIntent is read back in
 * initialize and set as the screen title. The up button sends OnTappedBack to the view model. When
 * the Back transition state comes back through receiverMap, back closes the activity with a
 * slide-out-to-right animation.
 */
package com.bellavia.android.matching.ui.planCompare

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.bellavia.android.matching.databinding.ActivityPlanCompareBinding
import com.bellavia.android.matching.model.FragmentTransactionAnimationParameters
import com.bellavia.android.matching.ui.base1_2.MVVMBaseActivity
import com.bellavia.android.matching.ui.base1_2.TransitionState
import com.bellavia.android.matching.util.extension.initializeWithCustomBackButton
import com.bellavia.android.matching.util.extension.overrideSlideExitToRightTransition
import com.omiai_jp.R

class PlanCompareActivity : MVVMBaseActivity<PlanCompareViewModel, ActivityPlanCompareBinding>(
    PlanCompareViewModel::class.java,
) {
    companion object {
        fun createIntent(
            context: Context?,
            title: String?,
        ): Intent {
            val intent = Intent(context, PlanCompareActivity::class.java)
            // This key must match the one read in initialize.
            intent.putExtra("bundle_key_title", title)
            return intent
        }
    }

    override val layoutResource: Int get() = R.layout.activity_plan_compare
    override val firstFragment: Fragment = PlanCompareFragment()
    override val fragmentTransactionAnimationParameters: FragmentTransactionAnimationParameters =
        FragmentTransactionAnimationParameters().rightToLeft()
    /**
     * Back is the only transition handled here.
     */
    override val receiverMap: Map<TransitionState, () -> Unit> =
        mapOf(
            PlanCompareTransitionState.Back to ::back,
        )
    override val viewModelProviderFactory: ViewModelProvider.Factory = PlanCompareViewModelFactory(this)

    override fun onSupportNavigateUp(): Boolean {
        // The action is sent before the default up handling runs.
        viewModel.onAction(PlanCompareAction.OnTappedBack)
        return super.onSupportNavigateUp()
    }

    override fun bindViewModel(viewModel: PlanCompareViewModel) {
        binding.viewModel = viewModel
    }

    override fun initialize() {
        // Base setup runs first, then the title and the custom back button are applied.
        super.initialize()
        title = intent.getStringExtra("bundle_key_title")
        initializeWithCustomBackButton()
    }

    private fun back() {
        finish()
        // Runs after finish so the exit animation applies to this activity's closing.
        overrideSlideExitToRightTransition()
    }
}
