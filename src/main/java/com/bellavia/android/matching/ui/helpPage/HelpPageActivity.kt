/*
 * Hosts the help screen and shows HelpPageFragment first. It builds the view model through a
 * factory that holds an inquiry provider made from the shared HTTP client, then binds that view
 * model into the layout. Toolbar and system back presses are both sent to the view model as
 * BACK_PRESSED. receiverMap links the FINISH and TRANSITION_TOP_SCREEN transition states to the
 * screen's back and top-screen handlers.
 */
package com.bellavia.android.matching.ui.helpPage

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.bellavia.android.matching.databinding.ActivityHelpPageBinding
import com.bellavia.android.matching.model.FragmentTransactionAnimationParameters
import com.bellavia.android.matching.scheme.AppUrlScheme
import com.bellavia.android.matching.ui.base1_2.MVVMBaseActivity
import com.bellavia.android.matching.ui.base1_2.TransitionState
import com.bellavia.android.matching.util.extension.initializeWithCustomBackButton
import com.bellavia.spmodel.OsModelSettings
import com.bellavia.spmodel.provider.inquiry.InquiryProviderImpl
import com.omiai_jp.R

class HelpPageActivity :
    MVVMBaseActivity<HelpPageViewModel, ActivityHelpPageBinding>(HelpPageViewModel::class.java) {
    /**
     * Declared above viewModelProviderFactory, whose initializer reads it, because Kotlin runs
     * property initializers in order.
     */
    private val httpClientIf = OsModelSettings.getInstance().okHttpClientIf

    override fun onSupportNavigateUp(): Boolean {
        viewModel.onAction(HelpPageAction.BACK_PRESSED)
        return super.onSupportNavigateUp()
    }

    /**
     * Does not call super, so a system back press only notifies the view model and does not close
     * or pop anything by itself.
     */
    override fun onBackPressed() {
        viewModel.onAction(HelpPageAction.BACK_PRESSED)
    }

    override val layoutResource = R.layout.activity_help_page

    override val firstFragment: Fragment = HelpPageFragment()


    override val fragmentTransactionAnimationParameters: FragmentTransactionAnimationParameters? =
        null

    override val receiverMap: Map<TransitionState, () -> Unit> = mapOf(
        HelpPageTransitionState.FINISH to this::back,
        HelpPageTransitionState.TRANSITION_TOP_SCREEN to this::transitionTopScreen
    )

    companion object {}

    override fun bindViewModel(viewModel: HelpPageViewModel) {
        binding.viewModel = viewModel
    }

    override val viewModelProviderFactory: ViewModelProvider.Factory =
        HelpPageViewModelFactory(
            this,
            InquiryProviderImpl(httpClientIf)
        )

    override fun initialize() {
        super.initialize()
        // getStringExtra returns null when the extra is absent, and the title is then set to null.
        val screenName = intent.getStringExtra("bundle_key_screen_name")
        initializeWithCustomBackButton()
        title = screenName
    }

    private fun back() {
        // With an empty back stack the activity finishes; with two entries, one is popped and the
        // activity stays open.
        if (supportFragmentManager.backStackEntryCount == 0) {
            finish()
        } else {
            supportFragmentManager.popBackStack()
        }
    }

    private fun transitionTopScreen() {
        AppUrlScheme.startActivityForAppUrl(this, null)
    }
}
