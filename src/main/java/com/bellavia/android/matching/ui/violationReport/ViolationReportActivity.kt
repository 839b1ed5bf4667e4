/*
 * Hosts the violation-report flow, which starts on the input fragment and moves to the send and
 * complete fragments or opens web pages. receiverMap pairs each transition state with the method
 * here that carries it out, and the view model is built by a factory given a provider backed by
 * the shared HTTP client. Back and up presses are sent to the view model as actions instead of
 * being handled directly. Fragment steps go on the back stack, so back() unwinds them one at a
 * time before closing the activity.
 */
package com.bellavia.android.matching.ui.violationReport

import android.content.Context
import android.content.Intent

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.bellavia.android.matching.activity.web.OtherWebActivity
import com.bellavia.android.matching.databinding.ActivityViolationReportBinding
import com.bellavia.android.matching.fragment.web.WebViewBaseFragment
import com.bellavia.android.matching.model.FragmentTransactionAnimationParameters
import com.bellavia.android.matching.ui.base1_2.MVVMBaseActivity
import com.bellavia.android.matching.ui.base1_2.TransitionState
import com.bellavia.android.matching.util.ActivityTransitionUtils
import com.bellavia.android.matching.util.extension.initializeWithCustomBackButton
import com.bellavia.spmodel.OsModelSettings
import com.bellavia.spmodel.osinterface.OkHttpClientInterface
import com.bellavia.spmodel.provider.violation.ViolationProviderImpl

import com.omiai_jp.R

class ViolationReportActivity : MVVMBaseActivity<ViolationReportViewModel, ActivityViolationReportBinding>(ViolationReportViewModel::class.java) {
    companion object {
        /**
         * The reported user's id is stored under the "user_id" extra, which userId reads back;
         * starting the activity any other way leaves it missing.
         */
        fun callingIntent(context: Context, userId: String) = Intent(context, ViolationReportActivity::class.java).apply {
            putExtra("user_id", userId)
        }
    }

    /**
     * Taken from the OsModelSettings singleton at construction; here it is used only to build the
     * ViolationProviderImpl for the factory.
     */
    private val httpClientIf : OkHttpClientInterface = OsModelSettings.getInstance().okHttpClientIf

    ///////////////////////////
    // Override
    ///////////////////////////
    override val layoutResource: Int = R.layout.activity_violation_report

    override val firstFragment: Fragment = ViolationReportInputFragment()

    /**
     * Finish always closes the activity, while Back first pops a stacked fragment if there is one.
     */
    override val receiverMap: Map<TransitionState, () -> Unit> = mapOf(
        ViolationReportTransitionState.Finish to ::finish,
        ViolationReportTransitionState.Back to ::back,
        ViolationReportTransitionState.TransitionTermsOfUse to ::transitionTermsOfUse,
        ViolationReportTransitionState.TransitionViolationReportSend to ::transitionSend,
        ViolationReportTransitionState.TransitionViolationReportCompleted to ::transitionComplete,
        ViolationReportTransitionState.TransitionViolationReportHelpPage to ::transitionHelpPage
    )

    /**
     * Property initializers run in declaration order, so httpClientIf is already set when this
     * factory is created.
     */
    override val viewModelProviderFactory: ViewModelProvider.Factory = ViolationReportViewModelFactory(
        this,
        ViolationProviderImpl(httpClientIf)
    )

    ///////////////////////////
    // Params
    ///////////////////////////
    private val userId by lazy { intent.getStringExtra("user_id")!! }
    /**
     * userId reads the extra lazily on first access, and its !! throws if the activity was started
     * without "user_id".
     */
    val targetUserId: String get() = userId

    override var fragmentTransactionAnimationParameters: FragmentTransactionAnimationParameters? = null

    ///////////////////////////
    // LifeCycle
    ///////////////////////////
    override fun onSupportNavigateUp(): Boolean {
        // A close tap is reported to the view model before the default up handling runs.
        viewModel.onAction(ViolationReportInputAction.OnTappedClose)
        return super.onSupportNavigateUp()
    }

    override fun onBackPressed() {
        // super is not called, so the system back key never finishes the activity by itself; it
        // only sends OnTappedBack to the view model.
        viewModel.onAction(ViolationReportInputAction.OnTappedBack)
    }

    ///////////////////////////
    // ViewModel
    ///////////////////////////
    override fun bindViewModel(viewModel: ViolationReportViewModel) {
        binding.viewModel = viewModel
    }

    ///////////////////////////
    // Initialize
    ///////////////////////////
    override fun initialize() {
        // Base initialization runs first, then the title and the custom back button are applied.
        super.initialize()

        title = resources.getString(R.string.violation_report_title)
        initializeWithCustomBackButton()
    }

    ///////////////////////////
    // TransitionWorks
    ///////////////////////////
    override fun finish() {
        // RESULT_OK is set before finishing, so the caller gets it whichever path closed the
        // screen; the slide-out animation is applied after super.finish().
        setResult(RESULT_OK)
        super.finish()
        ActivityTransitionUtils.overrideSlideExitToRightTransition(this)
    }

    private fun back() {
        // An empty back stack means only the input fragment is showing, so Back closes the
        // activity; otherwise one level is popped, for example from the complete fragment back to
        // the send fragment.
        if (supportFragmentManager.backStackEntryCount == 0) {
            finish()
        } else {
            supportFragmentManager.popBackStack()
        }
    }

    private fun transitionTermsOfUse() {
        // The terms of use open in OtherWebActivity with request info built by createPostInfo from
        // the policy URL.
        val url = getString(R.string.url_user_policy)
        val title = getString(R.string.AppSettingRowUserPolicyEtcUserPolicy)
        startActivity(
            OtherWebActivity.createIntent(
                this,
                title,
                WebViewBaseFragment.createPostInfo(url)
            )
        )
    }

    private fun transitionSend() {
        // The replace is recorded on the back stack so back() can pop it and show the input
        // fragment again.
        supportFragmentManager.beginTransaction().apply {
            addToBackStack(null)
            replace(R.id.container, ViolationReportSendFragment())
            commit()
        }
    }

    private fun transitionComplete() {
        // This is stacked like the send step, so popping it returns to the send fragment.
        supportFragmentManager.beginTransaction().apply {
            addToBackStack(null)
            replace(R.id.container, ViolationReportCompleteFragment())
            commit()
        }
    }

    private fun transitionHelpPage() {
        // The help URL comes from inserting the violation-report inquiry string into the
        // zendesk_base_url format string, and it is then opened with createGetInfo.
        val baseUrl = getString(R.string.zendesk_base_url, getString(R.string.inquiry_yellow_card_violation_report))
        val title = getString(R.string.violation_report_help_title)
        startActivity(
            OtherWebActivity.createIntent(
                this,
                title,
                WebViewBaseFragment.createGetInfo(baseUrl)
            )
        )
    }
}
