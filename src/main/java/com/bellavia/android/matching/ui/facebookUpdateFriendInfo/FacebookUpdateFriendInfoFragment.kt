/*
 * Shows the Facebook friend info update button and reacts to screen states from the view model. On
 * initialize it wires the button to send OnTappedFacebookUpdateFriendInfo and sends Initial.
 * receiverMap maps the complete and failure screen states to dialogs, and updateBinding pushes
 * each new property's screen state into the layout binding.
 */
package com.bellavia.android.matching.ui.facebookUpdateFriendInfo

import com.bellavia.android.matching.databinding.FragmentFacebookUpdateFriendInfoBinding
import com.bellavia.android.matching.dialog.DialogController
import com.bellavia.android.matching.dialog.KtApiErrorDialogFragment
import com.bellavia.android.matching.dialog.KtOkDialogFragment
import com.bellavia.android.matching.ui.base1_2.BaseFragment
import com.bellavia.android.matching.ui.base1_2.Data
import com.bellavia.android.matching.ui.base1_2.FragmentScreenState
import com.bellavia.android.matching.ui.base1_2.Property
import com.omiai_jp.R

class FacebookUpdateFriendInfoFragment :
    BaseFragment<FacebookUpdateFriendInfoViewModel, FragmentFacebookUpdateFriendInfoBinding>(FacebookUpdateFriendInfoViewModel::class.java) {

    override val layoutResource: Int = R.layout.fragment_facebook_update_friend_info
    override val receiverMap: Map<FragmentScreenState, (Data) -> Unit> = mapOf(
        FacebookUpdateFriendInfoScreenState.DisplayFacebookUpdateFriendCompleteDialog to ::displayFacebookUpdateFriendCompleteDialog,
        FacebookUpdateFriendInfoScreenState.DisplayFacebookUpdateFriendFailureDialog to ::displayFacebookUpdateFriendFailureDialog
    )

    override fun bindViewModel(viewModel: FacebookUpdateFriendInfoViewModel) {
        binding.viewModel = viewModel
    }

    override fun updateBinding(property: Property) {
        // Casts without a check, so a Property of any other type throws ClassCastException.
        binding.screenState = (property as FacebookUpdateFriendInfoProperty).fragmentScreenState
    }

    override fun initialize() {
        binding.buttonFacebookUpdateFriendInfo.setOnClickListener { onTappedFacebookUpdateFriendInfoButton() }
        onAction(FacebookUpdateFriendInfoAction.Initial)
    }

    private fun onTappedFacebookUpdateFriendInfoButton() {
        onAction(FacebookUpdateFriendInfoAction.OnTappedFacebookUpdateFriendInfo)
    }

    private fun displayFacebookUpdateFriendCompleteDialog(data: Data) {
        KtOkDialogFragment.show(
            R.string.facebook_update_friend_complete_text,
            dialogController
        )
    }

    private fun displayFacebookUpdateFriendFailureDialog(data: Data) {
        (data as FacebookUpdateFriendInfoData).facebookUpdateFriendError?.let {
            KtApiErrorDialogFragment.show(it, dialogController)
        }
    }

    /**
     * Takes the id of the first enum constant; every constant returns the same simple class name,
     * so any constant would give this value.
     */
    override val propertyId: String = FacebookUpdateFriendInfoScreenState.values().first().id

    /**
     * Lazy, so viewLifecycleOwner is read only when a dialog is first shown; reading it before the
     * view exists throws.
     */
    private val dialogController: DialogController by lazy {
        DialogController(viewLifecycleOwner, childFragmentManager)
    }
}
