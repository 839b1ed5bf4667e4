/*
 * Shows the identity-verification application-complete screen on the shared
 * IdentityVerificationViewModel and turns its screen states into UI updates or navigation. The
 * base fragment routes incoming states through receiverMap, while updateBinding pushes each
 * Property's screen state into the binding. initialize wires the purchase-status button and then
 * fires the initial action. A TransitionPurchaseStatus state opens PurchaseStatusActivity and
 * closes the host activity.
 */
package com.bellavia.android.matching.ui.identityVerification.applicationComplete

import android.content.Intent

import com.bellavia.android.matching.activity.mypage.PurchaseStatusActivity
import com.bellavia.android.matching.databinding.FragmentIdentityVerificationApplicationCompleteBinding
import com.bellavia.android.matching.ui.base1_2.BaseFragment
import com.bellavia.android.matching.ui.base1_2.Data
import com.bellavia.android.matching.ui.base1_2.FragmentScreenState
import com.bellavia.android.matching.ui.base1_2.Property
import com.bellavia.android.matching.ui.identityVerification.IdentityVerificationAction
import com.bellavia.android.matching.ui.identityVerification.IdentityVerificationData
import com.bellavia.android.matching.ui.identityVerification.IdentityVerificationViewModel
import com.bellavia.android.matching.util.ActivityTransitionUtils
import com.omiai_jp.R

class IdentityVerificationApplicationCompleteFragment: BaseFragment<IdentityVerificationViewModel, FragmentIdentityVerificationApplicationCompleteBinding>(IdentityVerificationViewModel::class.java) {

    override val layoutResource = R.layout.fragment_identity_verification_application_complete
    override val receiverMap = mapOf<FragmentScreenState, (Data)->Unit>(
        IdentityVerificationApplicationCompleteScreenState.Initial to ::initial,
        IdentityVerificationApplicationCompleteScreenState.TransitionPurchaseStatus to ::transitionPurchaseStatus
    )
    /**
     * Takes the id of the first entry, None; since no entry has its own body, every entry shares
     * the enum's simple class name, so any entry would give the same id.
     */
    override val propertyId = IdentityVerificationApplicationCompleteScreenState.values().first().id

    override fun bindViewModel(viewModel: IdentityVerificationViewModel) {
        binding.viewModel = viewModel
    }

    override fun updateBinding(property: Property) {
        // Throws ClassCastException if a Property belonging to another screen arrives here.
        val casedProperty = property as IdentityVerificationApplicationCompleteProperty

        binding.screenState = casedProperty.fragmentScreenState
    }

    override fun initialize() {

        binding.checkPurchaseStatusButton.setOnClickListener {
            onAction(IdentityVerificationApplicationCompleteAction.OnTappedCheckPurchaseStatusButton)
        }

        // The initial action is the parent IdentityVerificationAction with a fresh
        // IdentityVerificationData, sent only after the button listener is in place.
        onAction(IdentityVerificationAction.Initial, IdentityVerificationData())
    }

    private fun transitionPurchaseStatus(data: Data) {
        startActivity(Intent(context, PurchaseStatusActivity::class.java))
        // Finishing drops this screen from the back stack, and the transition helper is called
        // only after startActivity and finish.
        activity?.finish()
        ActivityTransitionUtils.overrideSlideEnterFromRightTransition(activity)
    }

    private fun initial(data: Data) {}
}
