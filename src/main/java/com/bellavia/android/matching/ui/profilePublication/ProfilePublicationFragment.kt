/*
 * Drives a profile visibility settings screen built from three publish/private radio groups: all
 * users, non-Facebook members and popular members. A tap copies the current ProfilePublicationData
 * with changed flags and sends it through onAction. Screen states coming back are routed by
 * receiverMap to handlers that set radios, show views or toggle a progress dialog. Each binding
 * update enables or disables the two lower groups from the all-user flag. initialize attaches
 * every listener before it sends the Initial action.
 */
package com.bellavia.android.matching.ui.profilePublication

import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.annotation.IdRes
import com.bellavia.android.matching.databinding.FragmentProfilePublicationBinding
import com.bellavia.android.matching.dialog.DialogController
import com.bellavia.android.matching.dialog.KtTransparentProgressDialogFragment
import com.bellavia.android.matching.ui.base1_2.BaseFragment
import com.bellavia.android.matching.ui.base1_2.Data
import com.bellavia.android.matching.ui.base1_2.FragmentScreenState
import com.bellavia.android.matching.ui.base1_2.Property
import com.omiai_jp.R

class ProfilePublicationFragment : BaseFragment<ProfilePublicationViewModel, FragmentProfilePublicationBinding>(
    ProfilePublicationViewModel::class.java
) {
    override val layoutResource: Int = R.layout.fragment_profile_publication
    /**
     * Maps each screen state to the handler that applies its Data to the views.
     */
    override val receiverMap: Map<FragmentScreenState, (Data) -> Unit> = mapOf(
        ProfilePublicationScreenState.DisplayNonFacebookMembersPublication to ::displayNonFacebookMembersPublication,
        ProfilePublicationScreenState.SettingRadioButtonSelectedState to ::settingRadioButtonSelectedState,
        ProfilePublicationScreenState.CheckAllPublishRadioButtons to ::checkAllPublishRadioButtons,
        ProfilePublicationScreenState.CheckAllPrivateRadioButtons to ::checkAllPrivateRadioButtons,
        ProfilePublicationScreenState.DisplayIndicator to ::displayIndicator,
        ProfilePublicationScreenState.HideIndicator to ::hideIndicator
    )
    /**
     * Uses the id of the first declared ProfilePublicationScreenState, so reordering that enum
     * changes this value.
     */
    override val propertyId: String = ProfilePublicationScreenState.values().first().id
    /**
     * Lazy because viewLifecycleOwner can only be read once the fragment's view exists.
     */
    private val dialogController by lazy { DialogController(viewLifecycleOwner, childFragmentManager) }

    override fun bindViewModel(viewModel: ProfilePublicationViewModel) {
        binding.viewModel = viewModel
    }

    override fun updateBinding(property: Property) {
        // Both casts assume the property and its data are the publication types, otherwise they
        // throw ClassCastException.
        val publicationProperty = property as ProfilePublicationProperty
        binding.screenState = publicationProperty.fragmentScreenState
        val data = publicationProperty.data as ProfilePublicationData
        // When opened is false the non-Facebook and popular groups are disabled, so those choices
        // only apply while the profile is open to all users.
        setEnableRadioButtonsOtherThanAllUserPublication(data.opened)
    }

    override fun initialize() {
        binding.allUserPublicationRadio.profilePublishRadioGroup.setOnCheckedChangeListener { radioGroup, id ->
            val data = viewModel.profilePublicationProperty?.data as ProfilePublicationData
            // True only when the checked id is this group's publish button; the private button or
            // a cleared selection (-1) gives false.
            val opened = id == radioGroup.findViewById<RadioButton>(R.id.profile_publish).id
            // The all-user choice overwrites all three flags, e.g. choosing private yields opened,
            // openedOtherThanFacebook and openedInPopular all false.
            val newData = data
                .copy(
                    opened = opened,
                    openedOtherThanFacebook = opened,
                    openedInPopular = opened
                )
            onAction(ProfilePublicationAction.ChangeAllUserPublicationSelect, newData)
        }
        binding.nonFacebookMembersPublicationRadio.profilePublishRadioGroup.setOnCheckedChangeListener { radioGroup, id ->
            val data = viewModel.profilePublicationProperty?.data as ProfilePublicationData
            // Only the non-Facebook flag changes; opened and openedInPopular keep their current
            // values.
            val newData = data.copy(
                openedOtherThanFacebook = id == radioGroup.findViewById<RadioButton>(R.id.profile_publish).id
            )
            onAction(ProfilePublicationAction.ChangeNonFacebookMembersPublicationSelect, newData)
        }
        binding.popularMemberPublicationRadio.profilePublishRadioGroup.setOnCheckedChangeListener { radioGroup, id ->
            val data = viewModel.profilePublicationProperty?.data as ProfilePublicationData
            val newData = data.copy(
                openedInPopular = id == radioGroup.findViewById<RadioButton>(R.id.profile_publish).id
            )
            onAction(ProfilePublicationAction.ChangePopularMemberPublicationSelect, newData)
        }
        binding.configButton.setOnClickListener {
            // The config button forwards the current data unchanged, which may be null.
            val data = viewModel.profilePublicationProperty?.data
            onAction(ProfilePublicationAction.OnTappedConfigButton, data)
        }
        // Sent last so that listeners are in place before the first screen states arrive.
        onAction(ProfilePublicationAction.Initial)
    }

    private fun setEnableRadioButtonsOtherThanAllUserPublication(enable: Boolean) {
        setEnableAllRadioButtonIn(binding.nonFacebookMembersPublicationRadio.profilePublishRadioGroup, enable)
        setEnableAllRadioButtonIn(binding.popularMemberPublicationRadio.profilePublishRadioGroup, enable)
    }

    private fun setEnableAllRadioButtonIn(group: RadioGroup, enable: Boolean) {
        // Toggles every child view of the group, not only its radio buttons.
        for (i in 0 until group.childCount) {
            group.getChildAt(i).isEnabled = enable
        }
    }

    private fun displayNonFacebookMembersPublication(@Suppress("UNUSED_PARAMETER") data: Data?) {
        binding.nonFacebookMembersPublicationTitle.visibility = View.VISIBLE
        binding.nonFacebookMembersPublicationRadio.profilePrivate.visibility = View.VISIBLE
        binding.nonFacebookMembersPublicationRadio.profilePublish.visibility = View.VISIBLE
    }

    /**
     * RadioGroup.check notifies the checked-change listener when the selection changes, so these
     * calls can send Change actions from initialize.
     */
    private fun settingRadioButtonSelectedState(data: Data?) {
        data as ProfilePublicationData
        binding.allUserPublicationRadio.profilePublishRadioGroup.check(getResourceIdToCheck(data.opened))
        binding.nonFacebookMembersPublicationRadio.profilePublishRadioGroup.check(getResourceIdToCheck(data.openedOtherThanFacebook))
        binding.popularMemberPublicationRadio.profilePublishRadioGroup.check(getResourceIdToCheck(data.openedInPopular))
    }

    @Suppress("UNUSED_PARAMETER")
    private fun checkAllPublishRadioButtons(data: Data?) {
        checkRadios(R.id.profile_publish)
    }

    @Suppress("UNUSED_PARAMETER")
    private fun checkAllPrivateRadioButtons(data: Data?) {
        checkRadios(R.id.profile_private)
    }

    /**
     * Despite the parameter name, it receives either the publish or the private id; the all-user
     * group is left as it is.
     */
    private fun checkRadios(@IdRes profilePrivate: Int) {
        binding.nonFacebookMembersPublicationRadio.profilePublishRadioGroup.check(profilePrivate)
        binding.popularMemberPublicationRadio.profilePublishRadioGroup.check(profilePrivate)
    }

    private fun displayIndicator(@Suppress("UNUSED_PARAMETER") data: Data?) {
        // Shown and dismissed through the same dialogController, so hideIndicator closes the
        // dialog opened here.
        KtTransparentProgressDialogFragment.show(dialogController)
    }

    private fun hideIndicator(@Suppress("UNUSED_PARAMETER") data: Data?) {
        KtTransparentProgressDialogFragment.dismiss(dialogController)
    }

    private fun getResourceIdToCheck(opened: Boolean): Int {
        // true maps to the publish button and false to the private one, matching the id
        // comparisons in initialize.
        return if (opened) R.id.profile_publish else R.id.profile_private
    }
}
