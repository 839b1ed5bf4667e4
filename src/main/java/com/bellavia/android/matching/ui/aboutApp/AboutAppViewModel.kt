/*
 * Drives the about-app screen through lookup tables: actionLogicMap routes the INITIALED and
 * BACK_PRESSED actions to handlers, which dispatch business-logic states that businessLogicMap
 * routes to further handlers. Both the initialization path and the back path end by dispatching
 * USER_ACTION_WAITING, which has no entry in businessLogicMap. The back path then also requests
 * the FINISH transition. Event tags are attached to the back action and to the initial display.
 */
package com.bellavia.android.matching.ui.aboutApp

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.bellavia.android.matching.ui.base1_2.Action
import com.bellavia.android.matching.ui.base1_2.BaseViewModel
import com.bellavia.android.matching.ui.base1_2.BusinessLogicState
import com.bellavia.android.matching.ui.base1_2.Data
import com.bellavia.android.matching.ui.base1_2.FragmentScreenState
import com.bellavia.android.matching.ui.base1_2.Property
import com.bellavia.android.matching.ui.base1_2.TransitionState

class AboutAppViewModel(application : Application) : BaseViewModel(application) {
    private val transitionStateList: List<TransitionState> = AboutAppTransitionState.values().asList()
    /**
     * Holds the single screen property under the screen-state id, which is the same for every
     * constant; it starts in NONE with an empty AboutAppData.
     */
    override val propertyMap: Map<String, MutableLiveData<out Property>> =
        mapOf(Pair(AboutAppScreenState.values().first().id, MutableLiveData(AboutAppProperty(AboutAppScreenState.NONE, AboutAppData()))))

    // アクション毎のタグ設定
    override val actionEventTagMap: Map<Action, List<String>> =
        mapOf(
            Pair(AboutAppAction.BACK_PRESSED, listOf("AboutApp_TapBack")),
            )
    /**
     * No advertisement tags are set for any action or screen state.
     */
    override val actionAdvertisementTagMap = mapOf<Action, List<String>>()

    // 画面状態毎のタグ設定
    override val screenStateEventTagMap: Map<FragmentScreenState, List<String>> =
        mapOf(
            Pair(AboutAppScreenState.DISPLAY_INITIAL, listOf("AboutApp_Initial")),
        )
    override val screenStateAdvertisementTagMap = mapOf<FragmentScreenState, List<String>>()

    override val actionLogicMap: Map<Action, (Data) -> Unit> =
        mapOf(
            Pair(AboutAppAction.INITIALED, this::initialed),
            Pair(AboutAppAction.BACK_PRESSED, this::backPressed),
        )

    override val businessLogicMap: Map<BusinessLogicState, (Data) -> Unit> =
        mapOf(
            Pair(AboutAppBusinessLogicState.INITIALIZATION, this::initialization),
            Pair(AboutAppBusinessLogicState.BACK_SCREEN, this::backScreen),
        )

    /**
     * Holds the current business-logic state under the first constant's id, starting at NONE.
     */
    override val businessLogicStateMap: Map<String, BusinessLogicState> = mutableMapOf(Pair(AboutAppBusinessLogicState.values().first().id, AboutAppBusinessLogicState.NONE))

    private fun backPressed(data: Data?) {
        dispatch(AboutAppBusinessLogicState.BACK_SCREEN)
    }

    /**
     * Returns the logic to USER_ACTION_WAITING, then requests the FINISH transition; the data
     * argument is unused.
     */
    private fun backScreen(data: Data?) {
        dispatch(AboutAppBusinessLogicState.USER_ACTION_WAITING)
        changeScreenState(AboutAppTransitionState.FINISH)
    }

    private fun initialed(data: Data?) {
        dispatch(AboutAppBusinessLogicState.INITIALIZATION)
    }

    private fun initialization(data: Data?) {
        dispatch(AboutAppBusinessLogicState.USER_ACTION_WAITING)
    }
}
