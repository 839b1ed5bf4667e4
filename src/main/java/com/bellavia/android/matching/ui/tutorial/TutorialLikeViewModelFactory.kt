/*
 * Creates the tutorial like view model from the activity's application and the given provider.
 */
package com.bellavia.android.matching.ui.tutorial

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.bellavia.spmodel.providerif.tutorial.TutorialLikeProvider

class TutorialLikeViewModelFactory(
    private val activity: TutorialLikeActivity,
    private val tutorialLikeProvider: TutorialLikeProvider
) : ViewModelProvider.Factory {

    /**
     * Only TutorialLikeViewModel is supported; any other class throws IllegalArgumentException
     * naming it, and the unchecked cast to T matches because modelClass was just compared to that
     * class.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass == TutorialLikeViewModel::class.java) {
            return TutorialLikeViewModel(activity.application, tutorialLikeProvider) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class : ${modelClass.name}")
    }
}
