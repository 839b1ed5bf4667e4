/*
 * Hosts the first-tutorial registration screen in the MVVM base activity. It supplies the layout,
 * binds the view model to the binding, and shows FirstTutorialRegistrationFragment as its first
 * fragment, with no custom transaction animations and no transition receivers. During setup it
 * shows an action bar without a button and sets the title. On finish it overrides the exit
 * transition with a slide to the right. Callers start it through createIntent.
 */
package com.bellavia.android.matching.ui.registration

import android.content.Context
import android.content.Intent

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.bellavia.android.matching.databinding.ActivityFirstTutorialRegistrationBinding
import com.bellavia.android.matching.model.FragmentTransactionAnimationParameters
import com.bellavia.android.matching.ui.base1_2.MVVMBaseActivity
import com.bellavia.android.matching.ui.base1_2.TransitionState
import com.bellavia.android.matching.util.ActionBarUtils
import com.bellavia.android.matching.util.ActivityTransitionUtils
import com.omiai_jp.R

class FirstTutorialRegistrationActivity :
    MVVMBaseActivity<FirstTutorialRegistrationViewModel, ActivityFirstTutorialRegistrationBinding>(
        VMClass = FirstTutorialRegistrationViewModel::class.java
    ) {

    /** MVVMBaseActivityのbindViewModel。必ず記述。*/
    override fun bindViewModel(viewModel: FirstTutorialRegistrationViewModel) {
        binding.viewModel = viewModel
    }

    /** MVVMBaseActivityのlayoutResource。必ず記述。*/
    override val layoutResource: Int = R.layout.activity_first_tutorial_registration

    /** MVVMBaseActivityのinitialize。場合により記述。*/
    override fun initialize() {
        // Base setup runs first, so the action bar and title changes below are applied on top of
        // it.
        super.initialize()

        ActionBarUtils.initializeWithoutButton(this)
        setTitle(R.string.TutorialRegistrationTitle)
    }

    /** BaseActivityのfinish。場合により記述。*/
    override fun finish() {
        super.finish()

        // Runs after super.finish, so the slide-exit transition is tied to this finish call.
        ActivityTransitionUtils.overrideSlideExitToRightTransition(this)
    }

    /** MVVMBaseActivityのviewModelProviderFactory。必ず記述。*/
    override val viewModelProviderFactory: ViewModelProvider.Factory =
        FirstTutorialRegistrationViewModelFactory(
            activity = this
        )

    /** MVVMBaseActivityのfirstFragment。必須。*/
    override val firstFragment: Fragment = FirstTutorialRegistrationFragment()

    /** MVVMBaseActivityのfragmentTransactionAnimationParameters。場合により記述。*/
    override val fragmentTransactionAnimationParameters: FragmentTransactionAnimationParameters? = null

    /** MVVMBaseActivityのreceiverMap。必ず記述。*/
    override val receiverMap: Map<TransitionState, () -> Unit> = mapOf()

    companion object {
        fun createIntent(context: Context) =
            Intent(context, FirstTutorialRegistrationActivity::class.java)
    }
}
