/*
 * Shows the licence page bundled in the app's assets in a WebView and reports INITIALED to the
 * view model. It maps no screen states to receivers and ignores property updates, so the page
 * stays as loaded.
 */
package com.bellavia.android.matching.ui.aboutApp

import com.bellavia.android.matching.databinding.FragmentAboutAppBinding
import com.bellavia.android.matching.ui.base1_2.BaseFragment
import com.bellavia.android.matching.ui.base1_2.Data
import com.bellavia.android.matching.ui.base1_2.FragmentScreenState
import com.bellavia.android.matching.ui.base1_2.Property
import com.omiai_jp.R

/**
 * アプリについて Fragment
 */
class AboutAppFragment : BaseFragment<AboutAppViewModel, FragmentAboutAppBinding>(
    AboutAppViewModel::class.java) {

    companion object {}

    override val layoutResource: Int = R.layout.fragment_about_app

    override val receiverMap: Map<FragmentScreenState, (Data) -> Unit>
        get() = mapOf()

    /**
     * Takes the id of the first AboutAppScreenState constant; first() throws if that enum has no
     * values.
     */
    override val propertyId: String = AboutAppScreenState.values().first().id

    override fun bindViewModel(viewModel: AboutAppViewModel) {
        binding.viewModel = viewModel
    }

    override fun initialize() {
        // loadUrl loads asynchronously, so INITIALED is sent before the page has finished loading.
        binding.webView.loadUrl("file:///android_asset/licences.html")
        onAction(AboutAppAction.INITIALED, null)
    }

    override fun updateBinding(property: Property) {}
}
