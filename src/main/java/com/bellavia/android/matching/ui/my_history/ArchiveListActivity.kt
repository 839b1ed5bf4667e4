/*
 * Hosts the archive list screen, starting with ArchiveListFragment and no transition animation.
 * Its view model is built with new archive, archive-toggle and block providers. The toolbar up
 * button and the device back key both only report BACK_PRESSED to the view model. The screen
 * leaves only when the FINISH transition state arrives and receiverMap calls back().
 */
package com.bellavia.android.matching.ui.my_history

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.bellavia.android.matching.databinding.ActivityArchiveListBinding
import com.bellavia.android.matching.model.FragmentTransactionAnimationParameters
import com.bellavia.android.matching.ui.base1_2.MVVMBaseActivity
import com.bellavia.android.matching.ui.base1_2.TransitionState
import com.bellavia.android.matching.util.extension.initializeWithCustomBackButton
import com.bellavia.spmodel.providerif.my_history.BlockExecuteProvider
import com.bellavia.spmodel.providerif.my_history.RelationArchiveProvider
import com.bellavia.spmodel.providerif.my_history.RelationArchiveToggleProvider
import com.omiai_jp.R

class ArchiveListActivity : MVVMBaseActivity<ArchiveListViewModel, ActivityArchiveListBinding>(ArchiveListViewModel::class.java) {
    override val layoutResource = R.layout.activity_archive_list
    override val firstFragment: Fragment = ArchiveListFragment()
    override val fragmentTransactionAnimationParameters: FragmentTransactionAnimationParameters? = null
    override val receiverMap: Map<TransitionState, () -> Unit> = mapOf(
        ArchiveListTransitionState.FINISH to ::back
    )
    override val viewModelProviderFactory: ViewModelProvider.Factory = ArchiveListViewModelFactory(
        this,
        RelationArchiveProvider(),
        RelationArchiveToggleProvider(),
        BlockExecuteProvider()
    )

    companion object {}

    /** アクションバーの戻るボタン制御 **/
    override fun onSupportNavigateUp(): Boolean {
        viewModel.onAction(ArchiveListAction.BACK_PRESSED)
        // Returns whatever the base implementation decides, after the action has already been
        // sent.
        return super.onSupportNavigateUp()
    }

    override fun bindViewModel(viewModel: ArchiveListViewModel) {
        binding.viewModel = viewModel
    }

    override fun initialize() {
        super.initialize()
        initializeWithCustomBackButton()
        setTitle(R.string.ArchiveTitle)
    }

    /** 端末の戻るボタンイベント **/
    override fun onBackPressed() {
        // super is not called, so the key press does not close the screen by itself; closing goes
        // through back() via the FINISH state.
        viewModel.onAction(ArchiveListAction.BACK_PRESSED)
    }

    private fun back() {
        // Finishes when no fragment transactions are on the back stack; otherwise pops only the
        // top entry. For example, a count of 1 pops back to the first fragment and a count of 0
        // finishes.
        if(supportFragmentManager.backStackEntryCount == 0) {
            finish()
        } else {
            supportFragmentManager.popBackStack()
        }
    }
}
