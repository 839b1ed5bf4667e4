/*
 * Hosts the favorite list screen by configuring the base activity with its layout, first fragment
 * and a view model factory built from this activity and a new FavoriteListProvider. Toolbar-up and
 * system back both become BACK_PRESSED for the view model. The view model's FINISH state, mapped
 * in receiverMap, then calls back to close one fragment or the whole activity.
 */
package com.bellavia.android.matching.ui.favoriteList

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.bellavia.android.matching.databinding.ActivityFavoriteListBinding
import com.bellavia.android.matching.model.FragmentTransactionAnimationParameters
import com.bellavia.android.matching.ui.base1_2.MVVMBaseActivity
import com.bellavia.android.matching.ui.base1_2.TransitionState
import com.bellavia.android.matching.util.extension.initializeWithCustomBackButton
import com.bellavia.spmodel.providerif.my_history.FavoriteListProvider
import com.omiai_jp.R

class FavoriteListActivity : MVVMBaseActivity<FavoriteListViewModel, ActivityFavoriteListBinding>(FavoriteListViewModel::class.java) {
    override fun bindViewModel(viewModel: FavoriteListViewModel) {
        binding.viewModel = viewModel
    }

    override val layoutResource: Int = R.layout.activity_favorite_list
    override val firstFragment: Fragment = FavoriteListFragment()
    override val fragmentTransactionAnimationParameters: FragmentTransactionAnimationParameters? = null
    override val viewModelProviderFactory: ViewModelProvider.Factory = FavoriteListViewModelFactory(this, FavoriteListProvider())
    /**
     * Each entry runs when the view model reports that state; only FINISH is handled here.
     */
    override val receiverMap: Map<TransitionState, () -> Unit> = mapOf(
        FavoriteListTransitionState.FINISH to this::back
    )

    override fun initialize() {
        super.initialize()

        initializeWithCustomBackButton()
        setTitle(R.string.FavoriteTitle)
    }

    /**
     * 関連ボタンを押して戻る
     */
    override fun onSupportNavigateUp(): Boolean {
        viewModel.onAction(FavoriteListAction.BACK_PRESSED)
        return super.onSupportNavigateUp()
    }

    /**
     * システムに戻るを押す
     */
    override fun onBackPressed() {
        // Back handling is delegated to the view model, which emits FINISH
        viewModel.onAction(FavoriteListAction.BACK_PRESSED)
    }

    /**
     * Finishes only when the fragment back stack is empty, otherwise pops one entry; e.g. with one
     * entry, the first FINISH pops it and the next finishes the activity.
     */
    fun back() {
        if (supportFragmentManager.backStackEntryCount == 0) {
            finish()
        } else {
            supportFragmentManager.popBackStack()
        }
    }

    companion object {
    }

}
