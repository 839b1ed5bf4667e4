/*
 * Shows the retire-caption matching screen and turns its button taps into actions for
 * RetiredViewModel. receiverMap ties each screen state to a handler: Initial does nothing, three
 * states open the search, photo or profile screen by app URL, and TransitionRetiredCaptionPrivacy
 * pushes the privacy fragment. None has no entry in the map. initialize wires all five buttons and
 * then sends Initial. propertyId reads the first screen state's id, which equals every state's id
 * because each returns the enum class's simple name.
 */
package com.bellavia.android.matching.ui.retired.retireCaptionMatching

import androidx.fragment.app.FragmentManager
import com.bellavia.android.matching.databinding.FragmentRetireCaptionMatchingBinding
import com.bellavia.android.matching.scheme.AppUrlScheme
import com.bellavia.android.matching.ui.base1_2.BaseFragment
import com.bellavia.android.matching.ui.base1_2.Data
import com.bellavia.android.matching.ui.base1_2.FragmentScreenState
import com.bellavia.android.matching.ui.base1_2.Property
import com.bellavia.android.matching.ui.retired.RetiredViewModel
import com.bellavia.android.matching.ui.retired.retireCaptionPrivacy.RetireCaptionPrivacyFragment
import com.omiai_jp.R

/**
 * Typed on RetiredViewModel, the one class RetiredViewModelFactory can create.
 */
class RetireCaptionMatchingFragment: BaseFragment<RetiredViewModel, FragmentRetireCaptionMatchingBinding>(RetiredViewModel::class.java) {

    /**
     * メソッドマップ
     */
    override val receiverMap: Map<FragmentScreenState, (Data?) -> Unit>
            = mapOf(
        RetireCaptionMatchingScreenState.Initial            to this::onInitial,
        RetireCaptionMatchingScreenState.TransitionSearch
                                                            to this::transitionSearch,
        RetireCaptionMatchingScreenState.TransitionConfigPhoto
                                                            to this::transitionConfigPhoto,
        RetireCaptionMatchingScreenState.TransitionConfigProfile
                                                            to this::transitionConfigProfile,
        RetireCaptionMatchingScreenState.TransitionRetiredCaptionPrivacy
                                                            to this::transitionRetiredCaptionPrivacy
    )

    /**
     * レイアウトID
     */
    override val layoutResource: Int
        get() = R.layout.fragment_retire_caption_matching

    /**
     * プロパティID
     */
    override val propertyId: String
        get() = RetireCaptionMatchingScreenState.values().first().id

    /**
     * ViewModelをバインディング
     */
    override fun bindViewModel(viewModel: RetiredViewModel) {
        binding.viewModel = viewModel
    }

    /**
     * Bindingの更新
     */
    override fun updateBinding(property: Property) {
        // The cast throws ClassCastException if a property from another screen arrives; only the
        // screen state reaches the binding, not the data.
        binding.screenState = (property as RetireCaptionMatchingProperty).fragmentScreenState
    }

    override fun initialize() {
        binding.findPartnerButton.setOnClickListener {
            onAction(RetireCaptionMatchingAction.OnTappedFindPartnerButton)
        }
        binding.registSubPhotoButton.setOnClickListener {
            onAction(RetireCaptionMatchingAction.OnTappedRegistSubPhotoButton)
        }
        binding.registProfileDetailButton.setOnClickListener {
            onAction(RetireCaptionMatchingAction.OnTappedRegistProfileDetailButton)
        }
        binding.proceedButton.setOnClickListener {
            onAction(RetireCaptionMatchingAction.OnTappedProceedButton)
        }
        binding.cancelButton.setOnClickListener {
            onAction(RetireCaptionMatchingAction.OnTappedCancelButton)
        }
        // Initial maps to onInitial, which does nothing in this fragment.
        onAction(RetireCaptionMatchingAction.Initial)
    }

    /**
     * 検索画面に遷移する
     */
    @Suppress("UNUSED_PARAMETER")
    private fun transitionSearch(data: Data?) {
        // The three app-URL handlers ignore data and differ only in the OtherAppUrl target.
        AppUrlScheme.startActivityForAppUrl(activity, AppUrlScheme.OtherAppUrl.SEARCH)
    }

    /**
     * 写真を設定画面に遷移する
     */
    @Suppress("UNUSED_PARAMETER")
    private fun transitionConfigPhoto(data: Data?) {
        AppUrlScheme.startActivityForAppUrl(activity, AppUrlScheme.OtherAppUrl.CONFIG_PHOTO)
    }

    /**
     * プロフィールを設定する画面に遷移する
     */
    @Suppress("UNUSED_PARAMETER")
    private fun transitionConfigProfile(data: Data?) {
        AppUrlScheme.startActivityForAppUrl(activity, AppUrlScheme.OtherAppUrl.CONFIG_PROFILE)
    }

    /**
     * 離脱キャプション確認画面に遷移する
     */
    @Suppress("UNUSED_PARAMETER")
    private fun transitionRetiredCaptionPrivacy(data: Data?) {
        // When the fragment has no FragmentManager, for example when it is not attached, the
        // transition is skipped without error.
        val manager: FragmentManager = fragmentManager ?: return
        manager.beginTransaction().run {
            // Recording the transaction on the back stack lets back pop the privacy fragment and
            // bring this screen back.
            addToBackStack(null)
            // Replaces whatever sits in R.id.container, so the hosting layout must provide that
            // container.
            replace(R.id.container, RetireCaptionPrivacyFragment())
            // commit runs the transaction later on the main thread, and it throws if called after
            // the activity has saved its state.
            commit()
        }
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onInitial(data: Data?) {
        // なにもせず
    }

}
