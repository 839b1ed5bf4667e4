/*
 * Configures BaseViewModel for the accept-rule screen through the maps it overrides: one property
 * LiveData, the shared event tags, an empty advertisement tag map and one business-logic handler.
 */
package com.bellavia.android.matching.ui.acceptRule

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.bellavia.android.matching.ui.base1_1.BaseViewModel
import com.bellavia.android.matching.ui.base1_1.Data
import com.bellavia.android.matching.ui.base1_1.FragmentScreenState
import com.bellavia.android.matching.ui.base1_1.Property

/**
 *
 * @constructor [BaseViewModel]
 * @see [BaseViewModel].
 */
class AcceptRuleViewModel(application: Application) : BaseViewModel(application) {
    override val transitionStateList = AcceptRuleTransitionState.values().asList()
    /**
     * Keyed by the id shared by all AcceptRuleScreenState values, so every state resolves to this
     * one LiveData, which starts in None with a default AcceptRuleData.
     */
    override val propertyMap = mapOf(
        AcceptRuleScreenState.values().first().id to
                MutableLiveData<AcceptRuleProperty>(
                    AcceptRuleProperty(
                        fragmentScreenState = AcceptRuleScreenState.None,
                        data = AcceptRuleData()
                    )
                )
    )
    override val eventTagMap = acceptRuleEventTag
    override val advertisementTagMap = mapOf<FragmentScreenState, List<String>>()
    /**
     * Only OnTappedAcceptRule has logic here: decideRequiredInput ignores its data and always
     * dispatches OnTappedAcceptRuleAndGoTelRequiredInput, so this code never dispatches the
     * Facebook variant.
     */
    override val businessLogicMap: Map<FragmentScreenState, (Data) -> Unit> =
        mapOf<FragmentScreenState, (Data) -> Unit>(
            AcceptRuleScreenState.OnTappedAcceptRule to this::decideRequiredInput
        )

    @Suppress("UNUSED_PARAMETER")
    private fun decideRequiredInput(data: Data) {
        dispatch(AcceptRuleScreenState.OnTappedAcceptRuleAndGoTelRequiredInput)
    }
}
