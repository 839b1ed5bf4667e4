/*
 * Builds ArchiveListViewModel from the activity's application and the three providers handed to
 * the factory. Any other requested class is refused.
 */
package com.bellavia.android.matching.ui.my_history

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.bellavia.spmodel.providerif.my_history.BlockExecuteProvider
import com.bellavia.spmodel.providerif.my_history.RelationArchiveProvider
import com.bellavia.spmodel.providerif.my_history.RelationArchiveToggleProvider

class ArchiveListViewModelFactory(
        private val activity: ArchiveListActivity,
        private val relationArchiveProvider: RelationArchiveProvider,
        private val relationArchiveToggleProvider: RelationArchiveToggleProvider,
        private val blockExecuteProvider: BlockExecuteProvider
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Only an exact class match is accepted. A subclass or any other ViewModel class falls
        // through to the exception below.
        if (modelClass == ArchiveListViewModel::class.java) {
            // The unchecked cast holds because modelClass was just confirmed to be
            // ArchiveListViewModel.
            @Suppress("UNCHECKED_CAST")
            return ArchiveListViewModel(
                    activity.application,
                    relationArchiveProvider,
                    relationArchiveToggleProvider,
                    blockExecuteProvider,
            ) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class : " + modelClass.name)
    }
}
