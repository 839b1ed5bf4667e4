/*
 * Builds FacebookUpdateFriendInfoViewModel from the activity's Application and the given provider,
 * which the default factory cannot supply as constructor arguments.
 */
package com.bellavia.android.matching.ui.facebookUpdateFriendInfo

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.bellavia.spmodel.providerif.facebookUpdateFriend.FacebookUpdateFriendProvider

internal class FacebookUpdateFriendInfoViewModelFactory(
    private val facebookUpdateFriendInfoActivity: FacebookUpdateFriendInfoActivity,
    private val facebookUpdateFriendProvider: FacebookUpdateFriendProvider
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Only this exact class is accepted. Any other class, subclasses included, ends in
        // IllegalArgumentException.
        if (modelClass == FacebookUpdateFriendInfoViewModel::class.java) {
            return FacebookUpdateFriendInfoViewModel(
                application = facebookUpdateFriendInfoActivity.application,
                facebookUpdateFriendProvider = facebookUpdateFriendProvider
            ) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class : ${modelClass.name}")
    }

}
