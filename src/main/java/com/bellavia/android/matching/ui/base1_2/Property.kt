/*
 * Screen snapshot; createNewProperty builds the replacement for a new state.
 */
package com.bellavia.android.matching.ui.base1_2

interface Property {
    fun createNewProperty(screenState: FragmentScreenState, data: Data?): Property

    val fragmentScreenState: FragmentScreenState
    val data: Data
}
