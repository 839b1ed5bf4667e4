/*
 * Hosts the Facebook friend info update screen: it builds its view model through a factory that
 * wraps a FacebookUpdateFriendProviderImpl on the shared OkHttp client interface, shows
 * FacebookUpdateFriendInfoFragment first and binds the view model to the layout. Both the toolbar
 * up button and the system back key send OnTappedBack to the view model instead of closing the
 * screen themselves. The activity finishes only when the view model emits the Back transition
 * state, which receiverMap routes to back().
 */
package com.bellavia.android.matching.ui.facebookUpdateFriendInfo

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.bellavia.android.matching.databinding.ActivityFacebookUpdateFriendInfoBinding
import com.bellavia.android.matching.model.FragmentTransactionAnimationParameters
import com.bellavia.android.matching.ui.base1_2.MVVMBaseActivity
import com.bellavia.android.matching.ui.base1_2.TransitionState
import com.bellavia.android.matching.util.extension.initializeWithCustomBackButton
import com.bellavia.spmodel.OsModelSettings
import com.bellavia.spmodel.osinterface.OkHttpClientInterface
import com.bellavia.spmodel.provider.facebookUpdateFriend.FacebookUpdateFriendProviderImpl
import com.omiai_jp.R

class FacebookUpdateFriendInfoActivity :
    MVVMBaseActivity<FacebookUpdateFriendInfoViewModel, ActivityFacebookUpdateFriendInfoBinding>(FacebookUpdateFriendInfoViewModel::class.java) {

    override val layoutResource: Int = R.layout.activity_facebook_update_friend_info
    /**
     * Read once during construction from the OsModelSettings singleton and used to build the
     * provider below.
     */
    private val httpClientIf: OkHttpClientInterface = OsModelSettings.getInstance().okHttpClientIf

    override val firstFragment: Fragment = FacebookUpdateFriendInfoFragment()
    override val fragmentTransactionAnimationParameters: FragmentTransactionAnimationParameters? = null
    override val receiverMap: Map<TransitionState, (() -> Unit)> = mapOf(
        FacebookUpdateFriendInfoTransitionState.Back to ::back
    )
    /**
     * Must stay declared after httpClientIf: Kotlin runs property initializers in declaration
     * order, so moving this above would pass an uninitialized client to the provider.
     */
    override val viewModelProviderFactory: ViewModelProvider.Factory =
        FacebookUpdateFriendProviderImpl(httpClientIf).let {
            FacebookUpdateFriendInfoViewModelFactory(this, it)
        }

    override fun onSupportNavigateUp(): Boolean {
        viewModel.onAction(FacebookUpdateFriendInfoAction.OnTappedBack)
        return super.onSupportNavigateUp()
    }

    override fun bindViewModel(viewModel: FacebookUpdateFriendInfoViewModel) {
        binding.viewModel = viewModel
    }

    override fun initialize() {
        super.initialize()
        title = resources.getString(R.string.facebook_update_friend_info_title)
        initializeWithCustomBackButton()
    }

    /**
     * Does not call super, so the back key never finishes the activity here; closing waits for the
     * view model's Back transition.
     */
    override fun onBackPressed() {
        viewModel.onAction(FacebookUpdateFriendInfoAction.OnTappedBack)
    }

    private fun back() {
        finish()
    }
}
