/*
 * Hosts the desired-condition screen on MVVMBaseActivity, supplying its layout, first fragment and
 * view-model factory. The factory pairs this activity with a DesiredConditionProviderImpl built on
 * the OkHttp client from OsModelSettings. bindViewModel gives the view model to the data-binding
 * layout, and each resume logs a page view to Firebase Analytics.
 */
package com.bellavia.android.matching.ui.registration.desired_condition

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.bellavia.android.matching.analysis.FirebaseAnalyticsUtils
import com.bellavia.android.matching.databinding.ActivityDesiredConditionBinding
import com.bellavia.android.matching.model.FragmentTransactionAnimationParameters
import com.bellavia.android.matching.ui.base1_2.MVVMBaseActivity
import com.bellavia.android.matching.ui.base1_2.TransitionState
import com.bellavia.spmodel.OsModelSettings
import com.bellavia.spmodel.osinterface.OkHttpClientInterface
import com.bellavia.spmodel.provider.registration.desired_condition.DesiredConditionProviderImpl
import com.omiai_jp.R

class DesiredConditionActivity : MVVMBaseActivity<DesiredConditionViewModel, ActivityDesiredConditionBinding>(
    DesiredConditionViewModel::class.java
) {

    companion object {}

    override val layoutResource = R.layout.activity_desired_condition

    override val firstFragment: Fragment = DesiredConditionFragment()

    override var fragmentTransactionAnimationParameters: FragmentTransactionAnimationParameters? = null
        private set

    override val receiverMap: Map<TransitionState, () -> Unit> = mapOf()

    /**
     * Must stay above viewModelProviderFactory, because property initialisers run in declaration
     * order and moving it below would hand the provider an uninitialised value.
     */
    private val httpClientIf: OkHttpClientInterface = OsModelSettings.getInstance().okHttpClientIf

    override val viewModelProviderFactory: ViewModelProvider.Factory = DesiredConditionViewModelFactory(
        this,
        DesiredConditionProviderImpl(httpClientIf)
    )

    override fun bindViewModel(viewModel: DesiredConditionViewModel) {
        binding.viewModel = viewModel
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to this screen logs the page again.
        FirebaseAnalyticsUtils.AnalyticsPage.DesiredConditionPage.send(this)
    }
}
