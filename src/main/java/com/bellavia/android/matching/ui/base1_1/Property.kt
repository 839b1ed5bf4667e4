/*
 * Value held in propertyMap LiveData: a state plus its data; createNewProperty builds the
 * replacement on each dispatch.
 */
package com.bellavia.android.matching.ui.base1_1

interface Property {

    val fragmentScreenState: FragmentScreenState
    val data: Data

    fun createNewProperty(screenState: FragmentScreenState, data: Data?): Property

}
