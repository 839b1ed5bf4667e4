/*
 * Turns the three warning page actions into state changes. Initial moves the single shared
 * property to DisplayInitial, OnTappedSafetyGuide moves it to DisplaySafetyGuide, and OnTappedBack
 * raises the FINISH transition for the activity. actionLogicMap routes each action to its handler.
 * The tag maps attach event tags only to the safety guide tap and the DisplayInitial state.
 */
package com.bellavia.android.matching.ui.messageWarningPage

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.bellavia.android.matching.ui.base1_2.Action
import com.bellavia.android.matching.ui.base1_2.BaseViewModel
import com.bellavia.android.matching.ui.base1_2.BusinessLogicState
import com.bellavia.android.matching.ui.base1_2.Data
import com.bellavia.android.matching.ui.base1_2.FragmentScreenState
import com.bellavia.android.matching.ui.base1_2.Property
import com.bellavia.android.matching.ui.base1_2.TransitionState

/**
 * メッセージ注意画面の ViewModel。通信はなく、タップを画面状態に変えるだけ。
 */
class MessageWarningPageViewModel(application: Application) : BaseViewModel(application) {

    /**
     * Single entry under the shared screen-state id, starting at None.
     */
    override val propertyMap: Map<String, MutableLiveData<out Property>> =
        mapOf(Pair(MessageWarningPageScreenState.values().first().id, MutableLiveData(MessageWarningPageProperty(MessageWarningPageScreenState.None))))

    /**
     * 待ち合わせる業務ロジックがないので空（onAction は常に通る）
     */
    override val businessLogicStateMap: MutableMap<String, BusinessLogicState> = mutableMapOf()

    /**
     * All three actions are listed, and every handler ignores its Data argument.
     */
    override val actionLogicMap: Map<Action, (Data?) -> Unit> =
        mapOf(
            Pair(MessageWarningPageAction.Initial, this::initial),
            Pair(MessageWarningPageAction.OnTappedSafetyGuide, this::tappedSafetyGuide),
            Pair(MessageWarningPageAction.OnTappedBack, this::tappedBack),
        )

    // アクション毎のタグ設定
    override val actionEventTagMap: Map<Action, List<String>> =
        mapOf(
            Pair(MessageWarningPageAction.OnTappedSafetyGuide, listOf("MessageWarningPage_TapSafetyGuide")),
        )
    /**
     * No advertisement tags for any action.
     */
    override val actionAdvertisementTagMap = mapOf<Action, List<String>>()

    /**
     * Empty because nothing in this view model dispatches a business logic state.
     */
    override val businessLogicMap: Map<BusinessLogicState, (data: Data?) -> Unit> = mapOf()

    // 画面状態毎のタグ設定
    override val screenStateEventTagMap: Map<FragmentScreenState, List<String>> =
        mapOf(
            Pair(MessageWarningPageScreenState.DisplayInitial, listOf("MessageWarningPage_Initial")),
        )
    /**
     * No advertisement tags for any screen state.
     */
    override val screenStateAdvertisementTagMap = mapOf<FragmentScreenState, List<String>>()

    /**
     * Runs for Initial. DisplayInitial is the state that carries the MessageWarningPage_Initial
     * event tag.
     */
    private fun initial(data: Data?) {
        changeScreenState(MessageWarningPageScreenState.DisplayInitial)
    }

    private fun tappedSafetyGuide(data: Data?) {
        changeScreenState(MessageWarningPageScreenState.DisplaySafetyGuide)
    }

    private fun tappedBack(data: Data?) {
        // Passes a transition instead of a screen state; the activity's receiverMap pairs FINISH
        // with finish.
        changeScreenState(MessageWarningPageTransition.FINISH)
    }

    /**
     * 画面を閉じる遷移。アクティビティだけが受け取る。
     */
    enum class MessageWarningPageTransition : TransitionState {
        FINISH
    }
}
