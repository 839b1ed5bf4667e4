/*
 * Shows the first-tutorial registration page. Tapping the next button opens the tutorial-like
 * screen and finishes the host activity, so this screen is left behind. On initialize it reports
 * TutorialLikeAction.INITIALED through onAction. updateBinding does nothing, and no screen state
 * has a receiver. Its property id is taken from the first screen-state entry.
 */
package com.bellavia.android.matching.ui.registration

import android.os.Bundle
import android.view.View

import com.bellavia.android.matching.databinding.FragmentFirstTutorialRegistrationBinding
import com.bellavia.android.matching.ui.base1_2.BaseFragment
import com.bellavia.android.matching.ui.base1_2.Data
import com.bellavia.android.matching.ui.base1_2.FragmentScreenState
import com.bellavia.android.matching.ui.base1_2.Property
import com.bellavia.android.matching.ui.tutorial.TutorialLikeAction
import com.bellavia.android.matching.ui.tutorial.TutorialLikeActivity
import com.omiai_jp.R

class FirstTutorialRegistrationFragment :
    BaseFragment<FirstTutorialRegistrationViewModel, FragmentFirstTutorialRegistrationBinding>(
        VMClass = FirstTutorialRegistrationViewModel::class.java
    ) {

    /** BaseFragmentのbindViewModel。必ず記述。*/
    override fun bindViewModel(viewModel: FirstTutorialRegistrationViewModel) {
        binding.viewModel = viewModel
    }

    /** BaseFragmentのlayoutResource。必ず記述。*/
    override val layoutResource: Int = R.layout.fragment_first_tutorial_registration

    /** BaseFragmentのinitialize。必ず記述。*/
    override fun initialize() {
        onAction(TutorialLikeAction.INITIALED, null)
    }

    /** BaseFragmentのupdateBinding。必ず記述。定常的にPropertyのdataをBindingに反映する*/
    override fun updateBinding(property: Property) {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // The host activity is finished after the next screen starts, so going back from the
        // tutorial screen does not return here; if the fragment is detached, activity is null and
        // nothing is finished.
        binding.buttonNext.setOnClickListener {
            val intent = TutorialLikeActivity.createIntent(requireContext())
            startActivity(intent)
            activity?.finish()
        }
    }

    /** BaseFragmentのreceiverMap。必須。*/
    override val receiverMap: Map<FragmentScreenState, (Data) -> Unit> = mapOf()

    /** BaseFragmentのpropertyId。必須。*/
    override val propertyId: String = FirstTutorialRegistrationScreenState.entries.first().id
}
