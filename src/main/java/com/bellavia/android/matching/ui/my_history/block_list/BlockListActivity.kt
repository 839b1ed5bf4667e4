/*
 * Hosts the block list screen. It starts with BlockListFragment and builds BlockListViewModel
 * through a factory given a new BlockListProvider. Both the toolbar up button and the system back
 * key go to the view model as BACK_PRESSED. When the FINISH transition arrives, receiverMap runs
 * back(), which either pops a fragment or closes the activity.
 */
package com.bellavia.android.matching.ui.my_history.block_list

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.bellavia.android.matching.databinding.ActivityBlockListBinding
import com.bellavia.android.matching.model.FragmentTransactionAnimationParameters
import com.bellavia.android.matching.ui.base1_2.MVVMBaseActivity
import com.bellavia.android.matching.ui.base1_2.TransitionState
import com.bellavia.android.matching.util.extension.initializeWithCustomBackButton
import com.bellavia.spmodel.providerif.my_history.BlockListProvider
import com.omiai_jp.R

class BlockListActivity : MVVMBaseActivity<BlockListViewModel, ActivityBlockListBinding>(BlockListViewModel::class.java) {

    companion object {}
    override val layoutResource: Int = R.layout.activity_block_list

    override val fragmentTransactionAnimationParameters: FragmentTransactionAnimationParameters? = null

    /**
     * Up reports BACK_PRESSED and still runs the default up handling, unlike onBackPressed, which
     * only reports.
     */
    override fun onSupportNavigateUp(): Boolean {
        viewModel.onAction(BlockListAction.BACK_PRESSED)
        return super.onSupportNavigateUp()
    }

    override val firstFragment: Fragment = BlockListFragment()

    override val receiverMap: Map<TransitionState, () -> (Unit)> = mapOf(
            BlockListTransitionState.FINISH to ::back
    )

    /**
     * The factory is created as a property initializer. It keeps a reference to this activity and
     * reads its application only when the view model is created.
     */
    override val viewModelProviderFactory: ViewModelProvider.Factory = BlockListViewModelFactory(this, BlockListProvider())

    override fun bindViewModel(viewModel: BlockListViewModel) {
        binding.viewModel = viewModel
    }

    override fun initialize() {
        super.initialize()
        initializeWithCustomBackButton()
        // ====================================================================================================
        // タイトル設定
        // ====================================================================================================
        setTitle(R.string.BlockTitle)
    }

    /**
     * super.onBackPressed is not called. Leaving the screen depends on the FINISH transition
     * reaching back().
     */
    override fun onBackPressed() {
        viewModel.onAction(BlockListAction.BACK_PRESSED)
    }

    /**
     * With no back stack entries, only the first fragment is showing, so the activity finishes.
     * Otherwise the top entry is popped.
     */
    fun back() {
        if (supportFragmentManager.backStackEntryCount == 0) {
            finish()
        } else {
            supportFragmentManager.popBackStack()
        }
    }
}
