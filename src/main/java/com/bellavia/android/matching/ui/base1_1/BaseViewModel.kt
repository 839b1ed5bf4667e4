/*
 * Drives screen flow through dispatch. A TransitionState is stored in transitionState. A
 * FragmentScreenState instead replaces the Property in the propertyMap LiveData keyed by the
 * state's id, and the fragment observing that LiveData then handles it. transitionStateList gives
 * the order of transitions, which isBack and previousTransitionState compare with the current
 * transitionState.
 */
package com.bellavia.android.matching.ui.base1_1

import android.app.Application
import android.util.Log
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.bellavia.android.matching.util.LogUtils

abstract class BaseViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * The application, for view models that read `application` (getApplication() is generic).
     */
    val application: Application
        /**
         * JvmName renames the getter so it does not clash on the JVM with the inherited
         * getApplication().
         */
        @JvmName("getApplicationOfViewModel") get() = getApplication()

    abstract val propertyMap: Map<String, MutableLiveData<out Property>>
    abstract val transitionStateList: List<TransitionState>
    abstract val businessLogicMap: Map<FragmentScreenState, ((Data) -> Unit)?>
    internal val transitionState = MutableLiveData<TransitionState>()
    abstract val eventTagMap: Map<FragmentScreenState, List<String>>
    abstract val advertisementTagMap: Map<FragmentScreenState, List<String>>
    /**
     * Every dispatch appends its state as class simple name, a dot and toString, e.g. a state of
     * class Step printing SHOW adds "Step.SHOW".
     */
    open val log = mutableListOf<String>()

    open fun dispatch(screenState: ScreenState, data: Data? = null) {
        Log.d("omiai_debug", "dispatch start")
        log += "${screenState::class.java.simpleName}.$screenState"
        LogUtils.d("ScreenState", "${screenState::class.java.simpleName}.$screenState")
        // Only TransitionState and FragmentScreenState are handled; any other ScreenState fails
        // the cast below with ClassCastException.
        if (screenState is TransitionState) {
            transitionState.value = screenState
            return
        } else {
            screenState as FragmentScreenState
        }
        // States whose id has no entry in propertyMap are ignored, so no event or advertisement
        // tags are sent for them either.
        propertyMap[screenState.id] ?: return
        // The new Property is built from the current one; passing null data keeps the current
        // data, and with no current value the result is null.
        val property = (propertyMap[screenState.id] as? LiveData<Property>?)?.value?.run {
            createNewProperty(screenState, data ?: this.data)
        }
        (propertyMap[screenState.id] as? MutableLiveData<Property>?)?.value = property
        eventTagMap[screenState]?.let { sendEvent(it) }
        advertisementTagMap[screenState]?.let { sendAdvertisement(it) }
        Log.d("omiai_debug", "dispatch end")
    }

    private fun sendEvent(it: List<String>) {}

    private fun sendAdvertisement(it: List<String>) {}

    /**
     * Finds, in list order, the first transition whose fragment class name matches a fragment in
     * the manager and reports whether it lies after the current transition. E.g. list [A, B, C],
     * current B (index 1), manager holding C: C is at index 2, so true. If the current state is
     * not in the list its index is -1, so any match gives true.
     */
    internal fun isBack(supportFragmentManager: FragmentManager): Boolean {
        val backTransitionFragmentNames = transitionStateList
            .filter {
                val fragmentNames = supportFragmentManager.fragments.map { it::class.java.simpleName }
                fragmentNames.contains(it.fragment()::class.java.simpleName)
            }
            .map { it.fragment() }
            .map { it::class.java.simpleName }
        // None of the listed fragments is present in the manager.
        if (backTransitionFragmentNames.isEmpty()) return false
        val currentIndex = transitionStateList.indexOf(transitionState.value)
        val backIndex = transitionStateList.indexOfFirst { it.fragment()::class.java.simpleName == backTransitionFragmentNames.first() }
        return backIndex > currentIndex
    }

    /**
     * Returns null when the current state is first in the list or not in it.
     */
    internal fun previousTransitionState(): TransitionState? {
        val index = transitionStateList.indexOf(transitionState.value)
        return if (index > 0) transitionStateList[index - 1] else null
    }

}
