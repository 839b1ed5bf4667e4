/*
 * Connects the first tutorial registration screen's user actions to its business logic.
 * actionLogicMap sends INITIALED and BACK_PRESSED to handlers. Those handlers dispatch
 * INITIALIZATION or BACK_SCREEN, which businessLogicMap pairs with the initialization and
 * backScreen handlers. Both of those handlers dispatch USER_ACTION_WAITING, and backScreen also
 * requests the FINISH transition.
 */
package com.bellavia.android.matching.ui.registration

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.bellavia.android.matching.ui.base1_2.Action
import com.bellavia.android.matching.ui.base1_2.BaseViewModel
import com.bellavia.android.matching.ui.base1_2.BusinessLogicState
import com.bellavia.android.matching.ui.base1_2.Data
import com.bellavia.android.matching.ui.base1_2.FragmentScreenState
import com.bellavia.android.matching.ui.base1_2.Property

/**
 * FirstTutorialRegistrationActivityのViewModel
 */
class FirstTutorialRegistrationViewModel(application: Application): BaseViewModel(application) {

    /**
     * There is a single entry, keyed by the shared screen-state id. It starts in NONE with a newly
     * built FirstTutorialRegistrationData.
     */
    override val propertyMap = mapOf<String, MutableLiveData<out Property>>(
        FirstTutorialRegistrationScreenState.values().first().id
                to MutableLiveData(FirstTutorialRegistrationProperty(FirstTutorialRegistrationScreenState.NONE, FirstTutorialRegistrationData()))
    )

    /**
     * No action or screen state is tied to event or advertisement tags, so all four tag maps are
     * empty.
     */
    override val actionEventTagMap = mapOf<Action, List<String>>(
    )

    override val actionAdvertisementTagMap = mapOf<Action, List<String>>(
    )
    override val screenStateEventTagMap = mapOf<FragmentScreenState, List<String>>(

    )
    override val screenStateAdvertisementTagMap = mapOf<FragmentScreenState, List<String>>(

    )

    override val actionLogicMap = mapOf<Action, (Data) -> Unit>(
        FirstTutorialRegistrationAction.INITIALED to this::initialed,
        FirstTutorialRegistrationAction.BACK_PRESSED to this::backPressed
    )

    override val businessLogicMap = mapOf<BusinessLogicState, (Data) -> Unit>(
        FirstTutorialRegistrationBusinessLogicState.INITIALIZATION to this::initialization,
        FirstTutorialRegistrationBusinessLogicState.BACK_SCREEN to this::backScreen
    )

    /**
     * This map is mutable and keyed by the id of the first business logic constant. It starts at
     * NONE.
     */
    override val businessLogicStateMap = mutableMapOf<String, BusinessLogicState>(
        FirstTutorialRegistrationBusinessLogicState.values().first().id to FirstTutorialRegistrationBusinessLogicState.NONE
    )

    /**
     * 初期化されたとき
     */
    private fun initialed(@Suppress("UNUSED_PARAMETER") data: Data) {
        dispatch(FirstTutorialRegistrationBusinessLogicState.INITIALIZATION)
    }

    /**
     * 戻るボタンが押されたとき
     */
    private fun backPressed(@Suppress("UNUSED_PARAMETER") data: Data) {
        dispatch(FirstTutorialRegistrationBusinessLogicState.BACK_SCREEN)
    }

    /**
     * 初期化
     */
    private fun initialization(@Suppress("UNUSED_PARAMETER") data: Data) {
        // Initialization loads nothing, so it goes straight to waiting for user input.
        dispatch(FirstTutorialRegistrationBusinessLogicState.USER_ACTION_WAITING)
    }

    /**
     * 前の画面に戻る
     */
    private fun backScreen(@Suppress("UNUSED_PARAMETER") data: Data) {
        // The logic state goes back to USER_ACTION_WAITING before the FINISH transition is
        // requested.
        dispatch(FirstTutorialRegistrationBusinessLogicState.USER_ACTION_WAITING)
        changeScreenState(FirstTutorialRegistrationTransitionState.FINISH)
    }
}
