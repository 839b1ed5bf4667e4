/*
 * Shows the message warning page and opens the safety guide in an external viewer. initialize()
 * sends the Initial action and wires the link, and a tap on the link sends OnTappedSafetyGuide to
 * the view model. When the DisplaySafetyGuide screen state comes back through receiverMap,
 * displaySafetyGuide launches an ACTION_VIEW intent. updateBinding copies each new property's
 * screen state into the layout binding.
 */
package com.bellavia.android.matching.ui.messageWarningPage

import android.content.Intent
import android.net.Uri
import com.bellavia.android.matching.databinding.FragmentMessageWarningPageBinding
import com.bellavia.android.matching.ui.base1_2.BaseFragment
import com.bellavia.android.matching.ui.base1_2.Data
import com.bellavia.android.matching.ui.base1_2.FragmentScreenState
import com.bellavia.android.matching.ui.base1_2.Property
import com.omiai_jp.R

class MessageWarningPageFragment : BaseFragment<MessageWarningPageViewModel, FragmentMessageWarningPageBinding>(
        MessageWarningPageViewModel::class.java
) {
    override val layoutResource = R.layout.fragment_message_warning_page
    override val receiverMap: Map<FragmentScreenState, (Data) -> Unit> = mapOf(
            MessageWarningPageScreenState.DisplaySafetyGuide to ::displaySafetyGuide
    )
    /**
     * Uses the id of the first declared screen-state constant, so reordering that enum changes
     * this id.
     */
    override val propertyId = MessageWarningPageScreenState.values().first().id

    override fun bindViewModel(pageViewModel: MessageWarningPageViewModel) {
        binding.viewModel = pageViewModel
    }

    override fun updateBinding(property: Property) {
        // Smart-casts the property; any other Property type throws ClassCastException here.
        property as MessageWarningPageProperty
        binding.screenState = property.fragmentScreenState
    }

    override fun initialize() {
        onAction(MessageWarningPageAction.Initial)
        binding.safetyGuideLink.setOnClickListener { onTappedSaftyGuideLink() }
    }

    private fun onTappedSaftyGuideLink() {
        onAction(MessageWarningPageAction.OnTappedSafetyGuide)
    }

    private fun displaySafetyGuide(data: Data?) {
        // Does nothing while the fragment is detached, because activity is then null.
        activity?.let {
            val uri = Uri.parse(it.getString(R.string.safety))
            startActivity(Intent(Intent.ACTION_VIEW, uri))
        }
    }

}
