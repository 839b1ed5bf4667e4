/*
 * Supplies ViewModelProvider with a BlockListViewModel built from the activity's Application and
 * the given BlockListProvider.
 */
package com.bellavia.android.matching.ui.my_history.block_list

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.bellavia.spmodel.providerif.my_history.BlockListProvider

class BlockListViewModelFactory(private val activity: BlockListActivity, private val blockListProvider: BlockListProvider) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return if (modelClass == BlockListViewModel::class.java) {
            BlockListViewModel(activity.application, blockListProvider) as T
        } else {
            // Any other requested class fails with an IllegalArgumentException naming that class.
            throw IllegalArgumentException("Unknown ViewModel class : " + modelClass.name)
        }
    }
}
