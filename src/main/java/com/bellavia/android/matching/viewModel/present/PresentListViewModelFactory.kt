package com.bellavia.android.matching.viewModel.present

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.bellavia.spmodel.providerif.present.PresentListProvider

/**
 * Builds PresentListViewModel with the provider it loads pages from.
 */
class PresentListViewModelFactory(
    private val provider: PresentListProvider
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Only this ViewModel can be built; any other class throws IllegalArgumentException.
        return when {
            modelClass == PresentListViewModel::class.java -> PresentListViewModel(provider) as T
            else -> throw IllegalArgumentException("Unknown ViewModel class : " + modelClass.name)
        }
    }
}
