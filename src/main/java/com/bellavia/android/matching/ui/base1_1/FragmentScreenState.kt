/*
 * Screen state within a fragment; id selects its LiveData in propertyMap.
 */
package com.bellavia.android.matching.ui.base1_1

interface FragmentScreenState : ScreenState {

    val id: String

}
