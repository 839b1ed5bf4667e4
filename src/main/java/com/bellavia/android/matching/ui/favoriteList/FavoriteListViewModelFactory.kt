/*
 * Builds the favorites list view model from the activity's application and the provider passed in.
 */
package com.bellavia.android.matching.ui.favoriteList

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.bellavia.spmodel.providerif.my_history.FavoriteListProvider

class FavoriteListViewModelFactory(
    private val activity: FavoriteListActivity,
    private val favoriteListProvider: FavoriteListProvider
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Only an exact class match is accepted, and any other class throws
        // IllegalArgumentException. The unchecked cast holds because T is FavoriteListViewModel
        // here.
        return if (modelClass == FavoriteListViewModel::class.java)
            FavoriteListViewModel(activity.application, favoriteListProvider) as T
        else
            throw IllegalArgumentException("Unknown ViewModel class : " + modelClass.name)
    }
}
