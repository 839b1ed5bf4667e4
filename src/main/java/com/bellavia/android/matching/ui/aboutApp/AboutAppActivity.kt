/*
 * Hosts the about-app screen: it supplies the layout, the first fragment and the view model
 * factory, and binds the view model into the layout. Both the toolbar up button and the system
 * back key are sent to the view model as BACK_PRESSED. When the view model emits the FINISH
 * transition, receiverMap calls back.
 */
package com.bellavia.android.matching.ui.aboutApp

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.bellavia.android.matching.databinding.ActivityAboutAppBinding
import com.bellavia.android.matching.model.FragmentTransactionAnimationParameters
import com.bellavia.android.matching.ui.base1_2.MVVMBaseActivity
import com.bellavia.android.matching.ui.base1_2.TransitionState
import com.bellavia.android.matching.util.extension.initializeWithCustomBackButton
import com.omiai_jp.R

/**
 * アプリについて Activity
 */
class AboutAppActivity : MVVMBaseActivity<AboutAppViewModel, ActivityAboutAppBinding>(
    AboutAppViewModel::class.java) {

    companion object {}

    override val fragmentTransactionAnimationParameters: FragmentTransactionAnimationParameters? = null

    override val layoutResource: Int = R.layout.activity_about_app

    override val firstFragment: Fragment = AboutAppFragment()

    override val receiverMap: Map<TransitionState, () -> Unit> =
        mapOf(AboutAppTransitionState.FINISH to ::back)

    override val viewModelProviderFactory: ViewModelProvider.Factory = AboutAppViewModelFactory(this)

    /**
     * The press is reported to the view model first, and super's result is returned unchanged.
     */
    override fun onSupportNavigateUp(): Boolean {
        viewModel.onAction(AboutAppAction.BACK_PRESSED)
        return super.onSupportNavigateUp()
    }

    override fun bindViewModel(viewModel: AboutAppViewModel) {
        binding.viewModel = viewModel
    }

    override fun initialize() {
        super.initialize()
        initializeWithCustomBackButton()
        setTitle(R.string.AppSettingRowAboutApp)
    }

    /**
     * super is not called, so the key only leaves the screen once the view model answers with
     * FINISH.
     */
    override fun onBackPressed() {
        viewModel.onAction(AboutAppAction.BACK_PRESSED)
    }

    /**
     * With no back stack entries there is nothing to pop, so the activity finishes; otherwise only
     * the top entry is popped.
     */
    private fun back() {
        if (supportFragmentManager.backStackEntryCount == 0) {
            finish()
        } else {
            supportFragmentManager.popBackStack()
        }
    }
}
