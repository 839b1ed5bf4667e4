/*
 * Hosts the tutorial like screen: it supplies a TutorialLikeFragment as the first fragment, binds
 * the view model to the layout and builds that view model through a factory that holds a provider
 * over the shared HTTP client. Initialization logs a start event, shows a close icon as the back
 * button and sets the title. Up navigation goes to the fragment in the container first, and falls
 * back to the default handling only when that fragment does not consume it.
 */
package com.bellavia.android.matching.ui.tutorial

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.bellavia.android.matching.databinding.ActivityTutorialLikeBinding
import com.bellavia.android.matching.dialog.DialogController
import com.bellavia.android.matching.listener.OnSupportNavigateUpCallback
import com.bellavia.android.matching.model.FragmentTransactionAnimationParameters
import com.bellavia.android.matching.ui.base1_2.MVVMBaseActivity
import com.bellavia.android.matching.ui.base1_2.TransitionState
import com.bellavia.android.matching.util.extension.initializeWithCustomBackButton
import com.bellavia.android.matching.util.log.ClientOperationUtils
import com.bellavia.spmodel.OsModelSettings
import com.bellavia.spmodel.provider.tutorial.TutorialLikeProviderImpl
import com.omiai_jp.R

class TutorialLikeActivity : MVVMBaseActivity<TutorialLikeViewModel, ActivityTutorialLikeBinding>(
    TutorialLikeViewModel::class.java
) {

    /**
     * Properties initialize in declaration order during construction, and viewModelProviderFactory
     * below reads this value, so it must stay declared above that property.
     */
    private val httpClientIf = OsModelSettings.getInstance().okHttpClientIf

    private val dialogController by lazy {
        DialogController(this, supportFragmentManager)
    }

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, TutorialLikeActivity::class.java)
        }
    }

    override val layoutResource: Int
        get() = R.layout.activity_tutorial_like

    override val firstFragment: Fragment = TutorialLikeFragment()

    override fun bindViewModel(viewModel: TutorialLikeViewModel) {
        binding.viewModel = viewModel
    }

    /**
     * Runs the base initialization first, then sends the tutorial start app log and sets up the
     * toolbar.
     */
    override fun initialize() {
        super.initialize()

        ClientOperationUtils.sendAppLog(
            this,
            R.string.AppLogClassTutorialLikeActivity,
            R.string.AppLogMethodInitialize,
            null,
            R.string.AppLogCommentStartTutorialLike
        )
        initializeWithCustomBackButton(R.drawable.ic_dialog_close)
        setTitle(R.string.TutorialLikeTitle)
    }

    /**
     * Built during construction from httpClientIf above; the factory keeps this activity so it can
     * pass its application to the view model.
     */
    override val viewModelProviderFactory: ViewModelProvider.Factory =
        TutorialLikeViewModelFactory(this, TutorialLikeProviderImpl(httpClientIf))

    /**
     * An empty map, so this activity registers no handler for any transition state.
     */
    override val receiverMap: Map<TransitionState, () -> Unit> = mapOf()

    /**
     * Null gives no custom animation parameters for fragment transactions.
     */
    override val fragmentTransactionAnimationParameters: FragmentTransactionAnimationParameters? = null

    /**
     * The fragment in R.id.container gets the first chance when it implements
     * OnSupportNavigateUpCallback; a false result from it, or a fragment without the callback,
     * falls through to the default handling.
     */
    override fun onSupportNavigateUp(): Boolean {
        val fragment = supportFragmentManager.findFragmentById(R.id.container)
        if (fragment is OnSupportNavigateUpCallback) {
            if (fragment.onSupportNavigateUp()) {
                return true
            }
        }
        return super.onSupportNavigateUp()
    }

    /**
     * Formats value into the TutorialLikeSubTitle string and shows it as the subtitle; nothing
     * happens when there is no support action bar.
     */
    fun setSubTitle(value: Int) {
        supportActionBar?.subtitle = getString(R.string.TutorialLikeSubTitle, value)
    }
}
