/*
 * Routes actions, business logic states and screen states for a screen. Fragments call onAction,
 * which runs the mapped handler. dispatch stores each state under its id, and while any stored
 * state has isBusinessLogic set, further actions are dropped. changeScreenState sends
 * TransitionState values to transitionState for the activity. It sends FragmentScreenState values
 * to the matching propertyMap LiveData that a fragment observes.
 */
package com.bellavia.android.matching.ui.base1_2

import android.app.Application
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.bellavia.android.matching.util.LogUtils

@Suppress("UNCHECKED_CAST")
abstract class BaseViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * The application, for view models that read `application` (getApplication() is generic).
     */
    val application: Application
        @JvmName("getApplicationOfViewModel") get() = getApplication()
    /**
     * Keyed by FragmentScreenState.id and by each fragment's propertyId.
     */
    abstract val propertyMap: Map<String, MutableLiveData<out Property>>

    /**
     * dispatch casts this to MutableMap and writes into it, so implementations must supply a
     * mutable map.
     */
    abstract val businessLogicStateMap: Map<String, BusinessLogicState>

    open val businessLogicLog = mutableListOf<String>()
    open val actionLog = mutableListOf<String>()
    open val screenStateLog = mutableListOf<String>()

    // Logic run for each incoming action.
    abstract val actionLogicMap: Map<Action, (Nothing) -> Unit>
    abstract val actionEventTagMap: Map<Action, List<String>>
    abstract val actionAdvertisementTagMap: Map<Action, List<String>>

    // Logic run for each dispatched business logic state.
    abstract val businessLogicMap: Map<*, (Nothing) -> Unit>

    /**
     * Observed by MVVMBaseActivity, which runs its receiver for each value.
     */
    internal val transitionState = MutableLiveData<TransitionState>()

    abstract val screenStateEventTagMap: Map<FragmentScreenState, List<String>>
    abstract val screenStateAdvertisementTagMap: Map<FragmentScreenState, List<String>>

    private fun sendEvent(tags: List<String>) {
    }

    private fun sendAdvertisement(tags: List<String>) {
    }

    open fun onAction(action: Action, data: Data? = null) {
        // Actions are ignored while any business logic is still in progress.
        val waitingForBusinessLogic = businessLogicStateMap.any { it.value.isBusinessLogic }
        if (waitingForBusinessLogic) {
            return
        }

        actionLog.add("${action::class.java.simpleName}.$action")
        LogUtils.d("Action", "${action::class.java.simpleName}.$action")

        (actionLogicMap[action] as ((Data?) -> Unit)?)?.invoke(data)
        actionEventTagMap[action]?.run {
            sendEvent(this)
        }
        actionAdvertisementTagMap[action]?.run {
            sendAdvertisement(this)
        }
    }

    fun dispatch(businessLogicState: BusinessLogicState, data: Data? = null) {
        val state = businessLogicState
        businessLogicLog.add("${state::class.java.simpleName}.$state")
        LogUtils.d("BusinessLogicState", "${state::class.java.simpleName}.$state")

        (businessLogicStateMap as MutableMap<String, BusinessLogicState>)[state.id] = state
        ((businessLogicMap as Map<Any, (Data?) -> Unit>)[state])?.invoke(data)
    }

    fun changeScreenState(screenState: ScreenState, data: Data? = null) {
        Log.d("omiai_debug" , "changeScreenState")
        screenStateLog.add("${screenState::class.java.simpleName}.$screenState")
        LogUtils.d("ScreenState", "${screenState::class.java.simpleName}.$screenState")
        if (screenState is TransitionState) {
            transitionState.value = screenState
            return
        }
        val state = screenState as FragmentScreenState
        // Unknown ids stop here, after logging but before any tags are sent.
        if (propertyMap[state.id] == null) return
        // Keep the current data when no new data is given.
        (propertyMap[state.id] as MutableLiveData<Property>?)?.apply {
            // If the LiveData has no value yet it stays null, because createNewProperty is called
            // on the current value.
            value = value?.createNewProperty(state, data ?: value?.data)
        }

        screenStateEventTagMap[state]?.run {
            sendEvent(this)
        }
        screenStateAdvertisementTagMap[state]?.run {
            sendAdvertisement(this)
        }
    }
}
