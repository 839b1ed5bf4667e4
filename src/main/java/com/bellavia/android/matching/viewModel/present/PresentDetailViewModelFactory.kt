package com.bellavia.android.matching.viewModel.present

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.bellavia.android.matching.itemview.present.PresentItemView
import com.bellavia.spmodel.providerif.present.PresentDetailProvider

/**
 * Builds PresentDetailViewModel for the present shown on the detail screen.
 */
class PresentDetailViewModelFactory(
    private val provider: PresentDetailProvider,
    private val presentItemView: PresentItemView?
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Only this ViewModel can be built; any other class throws IllegalArgumentException.
        return when {
            modelClass == PresentDetailViewModel::class.java -> PresentDetailViewModel(provider, presentItemView) as T
            else -> throw IllegalArgumentException("Unknown ViewModel class : " + modelClass.name)
        }
    }
}
