/*
 * Shows the paid-stop screen inside the shared BaseFragment flow. Taps and startup become actions
 * sent to PaidStopViewModel. Each screen state that comes back is passed to updateBinding and
 * looked up in receiverMap, which runs the matching handler. The handlers open the help page, open
 * the customer portal in an external browser, or show an API error dialog. PaidStopData is the
 * payload that moves between these steps.
 */
package com.bellavia.android.matching.ui.paidStop

import android.content.Intent
import android.net.Uri
import com.bellavia.android.matching.databinding.FragmentPaidStopBinding
import com.bellavia.android.matching.dialog.DialogController
import com.bellavia.android.matching.dialog.KtApiErrorDialogFragment
import com.bellavia.android.matching.ui.base1_2.BaseFragment
import com.bellavia.android.matching.ui.base1_2.Data
import com.bellavia.android.matching.ui.base1_2.FragmentScreenState
import com.bellavia.android.matching.ui.base1_2.Property
import com.bellavia.android.matching.ui.helpPage.HelpPageActivity
import com.bellavia.android.matching.util.ActivityTransitionUtils
import com.omiai_jp.R

class PaidStopFragment : BaseFragment<PaidStopViewModel, FragmentPaidStopBinding>(PaidStopViewModel::class.java) {
    override val propertyId: String
        get() = PaidStopScreenState.values().first().id
    override val layoutResource: Int get() = R.layout.fragment_paid_stop

    /**
     * None has no receiver here, so only these four states trigger a screen action.
     */
    override val receiverMap: Map<FragmentScreenState, (Data?) -> Unit> =
        mapOf(
            PaidStopScreenState.Initial to ::onInitial,
            PaidStopScreenState.DisplayInquiryPaidAutoUpdating to ::displayInquiryPaidAutoUpdating,
            PaidStopScreenState.DisplayStripeCustomerPortalBrowser to ::displayStripeCustomerPortalBrowser,
            PaidStopScreenState.DisplayErrorDialog to ::displayErrorDialog,
        )

    /**
     * Lazy, so viewLifecycleOwner is read only when the first dialog is shown, after the view
     * exists; reading it earlier throws.
     */
    private val dialogController by lazy { DialogController(viewLifecycleOwner, childFragmentManager) }

    override fun bindViewModel(viewViewModel: PaidStopViewModel) {
        binding.viewModel = viewViewModel
    }

    /**
     * Properties of any other type are ignored, so the binding keeps its previous state and data.
     */
    override fun updateBinding(property: Property) {
        if (property is PaidStopProperty) {
            binding.screenState = property.fragmentScreenState
            binding.data = property.data
        }
    }

    /**
     * Wires both tap handlers before sending Initial, so the screen can react once the first state
     * arrives. The method-link tap sends no data, while the settings tap sends an empty
     * PaidStopData.
     */
    override fun initialize() {
        binding.paidStopMethodLink.setOnClickListener {
            onAction(PaidStopAction.OnTappedPaidStopMethodLink)
        }

        binding.paidStopChangedSettingButton.setOnClickListener {
            onAction(PaidStopAction.OnTappedPaidStopChangedSetting, PaidStopData())
        }

        onAction(PaidStopAction.Initial, PaidStopData())
    }

    /**
     * Initial has a receiver, but it has no screen action of its own.
     */
    private fun onInitial(data: Data?) {}

    private fun displayInquiryPaidAutoUpdating(data: Data?) {
        val title = getString(R.string.AppSettingRowInquiry)
        // Fills the help-site base URL format with the inquiry path string. If the fragment is
        // detached, activity is null and the URL extra is null.
        val specificUrl = activity?.getString(R.string.zendesk_base_url, getString(R.string.inquiry_paid_auto_updating))
        val intent = Intent(context, HelpPageActivity::class.java)
        intent.putExtra("bundle_key_specific_url", specificUrl)
        intent.putExtra("bundle_key_screen_name", title)
        startActivity(intent)
        // Applies the slide-in-from-right animation to the help page that was just started.
        ActivityTransitionUtils.overrideSlideEnterFromRightTransition(activity)
    }

    /**
     * data must be a non-null PaidStopData or the cast throws. No dialog is shown when apiError is
     * null.
     */
    private fun displayErrorDialog(data: Data?) {
        (data as PaidStopData).apiError?.let { KtApiErrorDialogFragment.show(it, dialogController) }
    }

    private fun displayStripeCustomerPortalBrowser(data: Data?) {
        // 外部ブラウザでDeeplink先へRedirect
        val deeplinkData = data as PaidStopData
        // The browser is launched only while an activity is attached. Otherwise nothing opens.
        activity?.let {
            val uri = Uri.parse(deeplinkData.redirectUrl)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            startActivity(intent)
        }
        // Sends Initial with an empty PaidStopData, the same call initialize makes, whether or not
        // a browser was launched.
        onAction(PaidStopAction.Initial, PaidStopData())
    }
}
